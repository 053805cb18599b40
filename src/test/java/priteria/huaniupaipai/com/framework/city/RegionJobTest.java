/*
 * Drives the city picker and its search screen and checks that a tap on either list finishes with
 * result code 1011 and a JSON string under "result" whose city field is the tapped entry, so
 * callers can read both screens the same way.
 */
package priteria.huaniupaipai.com.framework.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;

import priteria.huaniupaipai.com.JobTest;
import priteria.huaniupaipai.com.R;

public class RegionJobTest extends JobTest {
    @Test
    public void pickedCityGoesBackToTheCaller() throws Exception {
        RegionSelectionActivity screen = launch(RegionSelectionActivity.class, null);
        ListView list = screen.findViewById(R.id.region_list);
        // The city is read from the adapter at position 1, so the test follows whatever list data
        // the screen loads instead of a fixed name.
        String city = (String) list.getAdapter().getItem(1);
        assertTrue(texts(screen).contains(city));
        // The tap goes through the list's own click path with the row view, position 1 and id 1,
        // as a user's tap would.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(1011, shadowOf(screen).getResultCode());
        // The result extra is a JSON string, not the bare city, so it is parsed and its city field
        // is compared.
        assertEquals(city, new JSONObject(shadowOf(screen).getResultIntent().getStringExtra("result")).getString("city"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void searchListsMatchesAndAnswersLikeThePicker() throws Exception {
        RegionSelectionSearchActivity screen = launch(RegionSelectionSearchActivity.class, null);
        ((EditText) screen.findViewById(R.id.region_search_input)).setText("杭州");
        settle();
        ListView list = screen.findViewById(R.id.region_search_list);
        // Typing 杭州 is expected to put the full name 杭州市 first, so the search matches on a part of
        // the name.
        assertEquals("杭州市", list.getAdapter().getItem(0));
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(1011, shadowOf(screen).getResultCode());
        assertEquals("杭州市", new JSONObject(shadowOf(screen).getResultIntent().getStringExtra("result")).getString("city"));
    }
}
