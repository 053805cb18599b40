package priteria.huaniupaipai.com.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;

import priteria.huaniupaipai.com.JobTest;

public class AMapJobTest extends JobTest {
    @Test
    public void storeMapShowsTheStore() {
        Bundle extras = new Bundle();
        extras.putString("location", "120.15|30.27");
        extras.putString("storeName", "蜀香火锅");
        extras.putString("storeAddress", "文三路1号");
        AMapActivity screen = launch(AMapActivity.class, extras);
        assertTrue(texts(screen), texts(screen).contains("蜀香火锅") && texts(screen).contains("文三路1号"));
    }

    @Test
    public void placePickerOpensAndKeepsTheScreenUntilAPlaceIsChosen() {
        AMapChoiceActivity screen = launch(AMapChoiceActivity.class, null);
        screen.findViewById(priteria.huaniupaipai.com.R.id.submit).performClick();
        assertFalse(screen.isFinishing());
    }
}
