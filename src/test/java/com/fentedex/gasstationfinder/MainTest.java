/*
 * Starts the app's main screen in a fresh process, adds one active station, types its code into
 * main's customer code field, and then taps main's four buttons in turn. For each tap it takes the
 * next started activity and checks its class name and that it reached its first layout. The button
 * and find helpers are also used by the other tests to reach a button by its exact visible text.
 */
package com.fentedex.gasstationfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    @Before
    public void setUp() throws Exception {
        TestApp.newProcess();
    }

    static Button button(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text);
    }

    /**
     * Searches the view tree depth first and returns the first Button whose text equals text
     * exactly. It returns null when nothing matches, so a caller that clicks the result fails with
     * a NullPointerException once a label changes.
     */
    static Button find(View v, String text) {
        if (v instanceof Button && ((Button) v).getText().toString().equals(text))
            return (Button) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = find(((ViewGroup) v).getChildAt(i), text);
                if (b != null)
                    return b;
            }
        return null;
    }

    @Test
    public void mainOpensEachScreen() throws Exception {
        main m = TestApp.start();
        assertTrue(main.mostCurrent == m);
        cpublic._gasstationstructure g = new cpublic._gasstationstructure();
        g.Initialize();
        g.CustomerCode = "1001";
        g.Status = 1;
        cpublic._addgasstation(main.processBA, g);
        ((android.widget.EditText) main.mostCurrent._edtcustomercode.getObject()).setText("1001");
        String[][] entries = {{"جستجوی جایگاه", "search"}, {"درخواست سوخت", "requestpido"}, {"پرداخت در جایگاه", "payviaqrcode"}, {"صفحه من", "profile"}};
        for (String[] e : entries) {
            button(m, e[0]).performClick();
            TestApp.idle();
            Activity a = TestApp.next();
            assertEquals(e[1], a.getClass().getSimpleName());
            assertEquals(true, TestApp.get(a.getClass(), "afterFirstLayout"));
        }
    }
}
