package com.fentedex.gasstationfinder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.fentedex.backend.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (not part of the suite: run it with -Dtest=StartApp): the backend
 * stand-in on 127.0.0.1 (-Dbackend.port, default 8910) beside the app, main launched as the launcher
 * does, and main's screen texts printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(Integer.getInteger("backend.port", 8910));
        try {
            TestApp.newProcess();
            main m = TestApp.start();
            System.out.println("backend stand-in on http://127.0.0.1:" + server.port() + ", main._sserverurl = " + main._sserverurl);
            print(m.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    /**
     * Walks depth-first in child order; isShown is false under any hidden ancestor, so texts
     * inside hidden groups are skipped even though the walk still enters them.
     */
    static void print(View v) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).length() > 0)
            System.out.println("  " + ((TextView) v).getText());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                print(((ViewGroup) v).getChildAt(i));
    }
}
