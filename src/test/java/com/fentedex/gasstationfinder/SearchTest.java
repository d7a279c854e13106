/*
 * Tests the station search screen against the app's local store, filled through cpublic. open adds
 * four fuel types, two zones and four stations, Azadi D being the inactive one. It also writes the
 * user's location at latitude 35.69 and opens search from main. Text search, the fuel type tab and
 * tapping a card are checked by reading each card as its label texts joined by "|". storeRoundTrip
 * exercises the add, update, exists and get calls for each kind of record in the store.
 */
package com.fentedex.gasstationfinder;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.MapFragmentWrapper;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    static final String N = "نام جایگاه : ";
    main m;
    BA ba;

    @Before
    public void setUp() throws Exception {
        TestApp.newProcess();
        m = TestApp.start();
        ba = main.processBA;
    }

    void fuel(int id, String name, int status) throws Exception {
        cpublic._fueltypestructure f = new cpublic._fueltypestructure();
        f.Initialize();
        f.ID = id; f.FuelType = name; f.Status = status; f.Group = 1;
        cpublic._addfueltype(ba, f);
    }

    /**
     * The customer code is 1000 plus the id, and the longitude is always 51.4. In fuelBits, fuel
     * id n is bit 1 << (n - 1): 1 is Benzin, 2 is Super, and 4 is Gas (id 3), as the expected
     * cards show.
     */
    void station(int id, String name, int fuelBits, int status, double lat) throws Exception {
        cpublic._gasstationstructure g = new cpublic._gasstationstructure();
        g.Initialize();
        g.ID = id; g.CustomerCode = "" + (1000 + id); g.Name = name; g.Address = "Street"; g.FuelType = fuelBits;
        g.Status = status; g.Lat = lat; g.Lon = 51.4; g.ZoneID = 10; g.AreaID = 11;
        cpublic._addgasstation(ba, g);
    }

    /** The store filled, the user at (35.69, 51.4) in location.dat as locationservice writes it, search opened from main. */
    search open() throws Exception {
        fuel(1, "Benzin", 1); fuel(2, "Super", 1); fuel(3, "Gas", 1); fuel(4, "Old", 0);
        for (int id = 10; id <= 11; id++) {
            cpublic._zoneareastructure z = new cpublic._zoneareastructure();
            z.Initialize(); z.ID = id; z.Title = "Z" + id; z.Status = 1;
            cpublic._addzonearea(ba, z);
        }
        station(1, "Azadi A", 1, 1, 35.70);
        station(2, "Azadi B", 1 | 4, 1, 35.80);
        // Seen from latitude 35.69, Azadi C is about 55 m away, A about 1.1 km and B about 12.2
        // km, since 0.01 degree of latitude is about 1.11 km. This gives the expected
        // nearest-first order.
        station(3, "Azadi C", 2, 1, 35.6905);
        station(4, "Azadi D", 1, 0, 35.69);
        RandomAccessFile raf = new RandomAccessFile();
        raf.Initialize(Common.File.getDirInternal(), "location.dat", false);
        // The position is stamped with the current time, the same way the location service writes
        // it.
        raf.WriteObject(Arrays.asList(35.69, 51.4, Common.DateTime.getNow(), 0f, 0f), false, 0);
        raf.Close();
        MainTest.button(m, "جستجوی جایگاه").performClick();
        TestApp.idle();
        return (search) TestApp.next();
    }

    static View view(View v, String text) {
        // Returns the first view, depth first, whose text from text() equals text exactly. A card
        // therefore matches only on all of its labels joined together.
        if (text.equals(text(v)))
            return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (view(((ViewGroup) v).getChildAt(i), text) != null)
                return view(((ViewGroup) v).getChildAt(i), text);
        return null;
    }

    /** A label's text, or the texts of a card's labels joined by "|". */
    static String text(View v) {
        // A label gives its own text, and a group joins its children's texts with "|", so an empty
        // child shows up as "||".
        String s = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            s += (i > 0 ? "|" : "") + text(((ViewGroup) v).getChildAt(i));
        return s;
    }

    static List<String> cards() {
        ViewGroup p = (ViewGroup) search.mostCurrent._sv.getPanel().getObject();
        List<String> r = new ArrayList<>();
        for (int i = 0; i < p.getChildCount(); i++)
            r.add(text(p.getChildAt(i)));
        return r;
    }

    void find(search s, String text) {
        ((EditText) s._edtsearch.getObject()).setText(text);
        // The search control is found by its one-glyph label and clicked.
        view(s.getWindow().getDecorView(), "\uf002").performClick();
        TestApp.idle();
    }

    @Test
    public void textSearchListsActiveMatchesNearestFirst() throws Exception {
        search s = open();
        find(s, "azadi");
        // Zones 10 and 11 show as Z۱۰ and Z۱۱. Distances under a kilometre are given in metres,
        // and longer ones in kilometres with one decimal.
        String at = "|آدرس : ناحیه Z۱۰ - منطقه Z۱۱ - Street|فاصله خطی ";
        assertEquals(Arrays.asList(N + "Azadi C|نوع سوخت : Super " + at + "۵۵ متر", N + "Azadi A|نوع سوخت : Benzin " + at + "۱.۱ كیلومتر ",
                N + "Azadi B|نوع سوخت : Benzin - Gas " + at + "۱۲.۲ كیلومتر "), cards());
        // A local search shows no progress dialog.
        assertNull(Msgbox.progressDialog);
    }

    @Test
    public void textSearchShortEmptyCodeUnmatchedAndCap() throws Exception {
        search s = open();
        find(s, "azadi");
        find(s, "az");
        // A query of fewer than three characters only shows a toast and keeps the previous three
        // cards.
        assertEquals("برای جستجو حداقل باید ۳ کارکتر وارد کنید", ShadowToast.getTextOfLatestToast());
        assertEquals(3, cards().size());
        find(s, " ");
        // A blank query is ignored: no second toast, and the cards stay.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(3, cards().size());
        // the keyboard's search action, with the customer code in Persian digits
        ((EditText) s._edtsearch.getObject()).setText("۱۰۰۳");
        ((EditText) s._edtsearch.getObject()).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.idle();
        assertEquals(1, cards().size());
        assertTrue(cards().get(0).startsWith(N + "Azadi C|"));
        find(s, "1004"); // the inactive station's code
        assertEquals(Arrays.asList("هیچ نتیجه ای یافت نشد."), cards());
        for (int i = 10; i < 70; i++)
            station(i, "Far " + i, 1, 1, 36 + i / 100.0);
        find(s, "Far");
        // Only 51 of the 60 matches are listed, nearest first, so card index 50 is Far 60.
        assertEquals(51, cards().size());
        assertTrue(cards().get(50).startsWith(N + "Far ۶۰|"));
    }

    @Test
    public void fuelTabListsStationsHoldingTheType() throws Exception {
        search s = open();
        view(s.getWindow().getDecorView(), "بر اساس نوع سوخت").performClick();
        // Only active types are listed, so Old is missing. Each type is followed by a child with
        // empty text, which gives the doubled "|".
        assertEquals("Gas||Super||Benzin|", text((View) s._hsv.getPanel().getObject()));
        s._lblfuel[0].getObject().performClick(); // Gas, id 3: bit 4 is only in Azadi B's 1|4
        TestApp.idle();
        assertEquals(1, cards().size());
        assertTrue(cards().get(0).startsWith(N + "Azadi B|"));
        view(s.getWindow().getDecorView(), "بر اساس نام یا آدرس").performClick();
        // Switching back to the name tab clears the results.
        assertEquals(0, cards().size());
    }

    @Test
    public void tappingCardMovesMainsCameraAndClosesSearch() throws Exception {
        search s = open();
        find(s, "1002");
        ((ViewGroup) search.mostCurrent._sv.getPanel().getObject()).getChildAt(0).performClick();
        TestApp.idle();
        assertTrue(s.isFinishing());
        MapFragmentWrapper.CameraPosition c = m._mapfragment1.GetMap().getCameraPosition().getObject();
        // Tapping Azadi B, code 1002, centres main's map on its position at zoom 16 and closes
        // search.
        assertEquals("35.8, 51.4, 16.0", c.target.latitude + ", " + c.target.longitude + ", " + c.zoom);
    }

    @Test
    public void storeRoundTrip() throws Exception {
        cpublic._gasstationstructure g = new cpublic._gasstationstructure();
        g.Initialize();
        g.ID = 7; g.CustomerCode = "2001"; g.Tel = "0219"; g.Status = 1; g.Lat = 35.1; g.Lon = 51.2; g.Facility = 6;
        assertFalse(cpublic._isgasstationexists(ba, "2001"));
        cpublic._addgasstation(ba, g);
        g.Name = "N2"; g.Tel = "0218"; g.LastUpdate = 1700000000000L;
        cpublic._updategasstation(ba, g);
        assertTrue(cpublic._isgasstationexists(ba, "2001") && cpublic._isgasstationexist(ba, "2001"));
        // The record read back by code equals the updated one, and the store's last update equals
        // the station's LastUpdate.
        assertEquals(g.toString() + g.LastUpdate, cpublic._getgasstationbycustomercode(ba, "2001").toString() + cpublic._getgasstationlastupdate(ba));
        g.Status = 0;
        cpublic._updategasstation(ba, g);
        // Once its status is 0, the station no longer counts as existing, and lookup by code
        // returns a record whose CustomerCode is empty, so the joined string is just "false".
        assertEquals("false", cpublic._isgasstationexist(ba, "2001") + cpublic._getgasstationbycustomercode(ba, "2001").CustomerCode);
        g.CustomerCode = "2002"; g.Status = -1;
        cpublic._addgasstation(ba, g);
        g.CustomerCode = "2003"; g.Status = 1; g.Lat = 0;
        cpublic._addgasstation(ba, g);
        // Three stations are stored, with statuses 0, -1, and 1 at latitude 0, and the count
        // reports only one of them.
        assertEquals(1, cpublic._getstationcount(ba));

        fuel(2, "Super", 0);
        cpublic._fueltypestructure f = new cpublic._fueltypestructure();
        f.Initialize(); f.ID = 2; f.FuelType = "Super+"; f.Status = 1; f.Group = 3;
        cpublic._updatefueltype(ba, f);
        // The update replaces the inactive Super added under id 2. Fuel types are read back from a
        // map keyed by ID.
        assertEquals(true + f.toString(), cpublic._isfueltypeexists(ba, 2) + cpublic._getfueltypes(ba).Get(2).toString());

        cpublic._zoneareastructure z = new cpublic._zoneareastructure();
        z.Initialize(); z.ID = 5;
        cpublic._addzonearea(ba, z);
        z.Title = "Z2";
        cpublic._updatezonearea(ba, z);
        // The updated title is returned for id 5, and an empty name for id 6, which was never
        // added.
        assertEquals("trueZ2|", cpublic._iszoneareaexists(ba, 5) + cpublic._getzoneareaname(ba, 5) + "|" + cpublic._getzoneareaname(ba, 6));

        cpublic._facilitiesstructure fa = new cpublic._facilitiesstructure();
        fa.Initialize(); fa.ID = 3; fa.Status = 1;
        cpublic._addfacilities(ba, fa);
        fa.Facility = "WC";
        cpublic._updatefacilities(ba, fa);
        assertEquals(true + fa.toString(), cpublic._isfacilitiesexists(ba, 3) + cpublic._getfacilities(ba).Get(3).toString());

        cpublic._newsstructure n = new cpublic._newsstructure();
        n.Initialize(); n.ID = 4; n.Status = 1;
        cpublic._addnews(ba, n);
        n.Title = "T"; n.LastUpdate = 70;
        cpublic._updatenews(ba, n);
        // The news last update follows the updated item's LastUpdate of 70, and tips do the same
        // below with 90.
        assertEquals(true + n.toString() + 70, cpublic._isnewsexists(ba, 4) + cpublic._getnews(ba).Get(4).toString() + cpublic._getnewslastupdate(ba));

        cpublic._tipsstructure t = new cpublic._tipsstructure();
        t.Initialize(); t.ID = 9; t.Status = 1;
        cpublic._addtips(ba, t);
        t.Message = "M"; t.LastUpdate = 90;
        cpublic._updatetips(ba, t);
        assertEquals(true + t.toString() + 90, cpublic._istipsexists(ba, 9) + cpublic._gettips(ba).Get(9).toString() + cpublic._gettipslastupdate(ba));
    }
}
