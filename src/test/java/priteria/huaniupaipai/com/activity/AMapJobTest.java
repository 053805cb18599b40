/*
 * Robolectric tests for the two map screens. The store map screen shows the store name and address
 * from its extras, and its guide button opens a sheet of map apps. Picking an app that is not
 * installed shows a toast and opens a market link. The place picker stays open when submit is
 * tapped with nothing chosen, and once location consent is recorded it holds exactly one bound
 * service connection until the screen is torn down.
 */
package priteria.huaniupaipai.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.amap.api.location.AMapLocationClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import priteria.huaniupaipai.com.JobTest;
import priteria.huaniupaipai.com.R;

public class AMapJobTest extends JobTest {
    @Test
    public void storeMapShowsTheStore() {
        Bundle extras = new Bundle();
        // The location extra is a single string holding two numbers joined by a pipe.
        extras.putString("location", "120.15|30.27");
        extras.putString("storeName", "蜀香火锅");
        extras.putString("storeAddress", "文三路1号");
        AMapActivity screen = launch(AMapActivity.class, extras);
        assertTrue(texts(screen), texts(screen).contains("蜀香火锅") && texts(screen).contains("文三路1号"));
        screen.findViewById(R.id.guideLin).performClick();
        settle();
        // The sheet is looked up by the tag the screen shows it under. If the guide tap had not
        // opened it, the cast result would be null and the next line would fail.
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("DialogInstance");
        LinearLayout maps = sheet.getDialog().findViewById(R.id.dlgList);
        assertEquals("高德地图", ((TextView) maps.getChildAt(0)).getText().toString());
        // Nothing is installed on the Robolectric device, so choosing the first map app takes the
        // not-installed branch checked below.
        maps.getChildAt(0).performClick();
        assertEquals("您尚未安装高德地图", ShadowToast.getTextOfLatestToast());
        // After the toast, the screen starts a market intent for that app instead of the map app
        // itself.
        assertEquals("market://details?id=com.autonavi.minimap", nextStarted(screen).getDataString());
    }

    @Test
    public void placePickerOpensAndKeepsTheScreenUntilAPlaceIsChosen() {
        AMapChoiceActivity screen = launch(AMapChoiceActivity.class, null);
        screen.findViewById(priteria.huaniupaipai.com.R.id.submit).performClick();
        // With no place chosen, submit must leave the screen open rather than finishing it with an
        // empty result.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void leavingThePlacePickerStopsItsLocationRequest() {
        // The location client is built only once the location privacy consent is recorded, as MerchantEntryActivity records it.
        AMapLocationClient.updatePrivacyShow(RuntimeEnvironment.getApplication(), true, true);
        AMapLocationClient.updatePrivacyAgree(RuntimeEnvironment.getApplication(), true);
        try {
            // A controller is used instead of launch so the test can drive pause, stop and destroy
            // itself.
            ActivityController<AMapChoiceActivity> screen = Robolectric.buildActivity(AMapChoiceActivity.class).setup();
            settle();
            // One bound connection after setup shows the picker started its location request.
            assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
            screen.pause().stop().destroy();
            settle();
            // Tearing the screen down must release that binding, or the location request would
            // outlive the screen.
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
        } finally {
            // Consent is withdrawn in finally so that later tests sharing the application start
            // without a location client, even when an assertion above fails.
            AMapLocationClient.updatePrivacyAgree(RuntimeEnvironment.getApplication(), false);
        }
    }
}
