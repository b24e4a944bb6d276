/*
 * Robolectric tests of the commerce screens against BackendStubServer: the map's markers and
 * search, the nearest-first list with filtering and a detail dialog, and a favourite pick that
 * leads through account confirmation to the map. Shown content is read by laying out a container
 * and joining its children's text.
 */
package com.ixberio.klikinapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.*;
import android.view.ViewGroup;
import android.widget.*;

import com.ixberio.klikinapp.views.activities.*;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

public class CommerceScreensTest extends AppTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    private static String shown(ViewGroup view) {
        // Forcing measure and layout makes a ListView create its rows; without it getChildCount
        // would be 0.
        view.measure(0, 0);
        view.layout(0, 0, 1000, 1000);
        String texts = "";
        for (int i = 0; i < view.getChildCount(); i++) {
            // Each child is cast to TextView, and its text is joined with ";", as in "Cafe
            // Sol;Cafe Turia;".
            texts += ((TextView) view.getChildAt(i)).getText() + ";";
        }
        return texts;
    }

    @Test
    public void mapShowsFranchiseCommercesSearchesAndOpensList() {
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class).setup();
        idle();
        MapActivity activity = controller.get();
        ViewGroup map = activity.findViewById(R.id.map);
        // No location permission is granted here, and the map expects the commerces in the order
        // the server returns them.
        assertEquals("Cafe Sol;Libros Gracia;Cafe Turia;Meridiano Bar;", shown(map));

        SearchView search = activity.findViewById(R.id.search);
        // Submitting posts a CommercesSearchEvent; idle then delivers the filtered result posted
        // to the main looper.
        search.setQuery("cafe", true);
        idle();
        assertEquals("Cafe Sol;Cafe Turia;", shown(map));
        search.setQuery("", false);
        // With the query emptied first, iconifying reaches onClose, which posts the reset event
        // and brings back all four commerces.
        search.setIconified(true);
        idle();
        assertEquals("Cafe Sol;Libros Gracia;Cafe Turia;Meridiano Bar;", shown(map));

        activity.findViewById(R.id.list).performClick();
        assertEquals("CommercesListActivity", next(activity));
        // Pausing and resuming runs the presenter's lifecycle hooks, and search must still work
        // afterwards.
        controller.pause().resume();
        search.setQuery("libros", true);
        idle();
        assertEquals("Libros Gracia;", shown(map));
    }

    @Test
    public void listsNearestFirstFiltersAndShowsCommerce() {
        // Permission and a cached GPS fix are set before opening, so onCreate loads with a
        // position and does not request permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location madrid = new Location(LocationManager.GPS_PROVIDER);
        madrid.setLatitude(40.4168);
        madrid.setLongitude(-3.7038);
        shadowOf((LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, madrid);
        CommercesListActivity activity = open(CommercesListActivity.class, null);
        ListView list = activity.findViewById(R.id.list);
        // Nearest first, with the commerce that has no distance last, as sortByDistance orders
        // them.
        assertEquals("Cafe Sol (27 m);Cafe Turia (303170 m);Libros Gracia (505673 m);Meridiano Bar;", shown(list));

        SearchView search = activity.findViewById(R.id.search);
        search.setQuery("libros", true);
        idle();
        assertEquals("Libros Gracia (505673 m);", shown(list));
        // The query is emptied without submitting, yet all four rows must come back.
        search.setQuery("", false);
        idle();
        assertEquals(4, list.getChildCount());

        // Row 0 is the nearest commerce, so the dialog shows its name as title and its short
        // description.
        list.performItemClick(null, 0, 0);
        assertEquals("Cafe Sol Coffee in Madrid", dialogText());
    }

    @Test
    public void favouriteTapConfirmsAccountThenGoesHome() {
        Intent intent = new Intent(mContext, FavoriteCommercesListActivity.class).putExtra("user", "new@example.com");
        FavoriteCommercesListActivity favourites = open(FavoriteCommercesListActivity.class, intent);
        // With no permission here, onCreate only made the request; calling the callback by hand
        // triggers a load with a null position.
        favourites.onRequestPermissionsResult(0, null, null);
        idle();
        ((ListView) favourites.findViewById(R.id.list)).performItemClick(null, 1, 1);
        // The Intent that the tap on row 1 started is opened as the confirmation screen, whose
        // text must name the user and that commerce.
        ConfirmationAccountActivity activity = open(ConfirmationAccountActivity.class, shadowOf(favourites).getNextStartedActivity());
        assertTrue(((TextView) activity.findViewById(R.id.text)).getText().toString().matches(".*new@example.com.*Libros Gracia"));
        activity.findViewById(R.id.go_on).performClick();
        // go_on must open the map.
        assertEquals("MapActivity", next(activity));
    }
}
