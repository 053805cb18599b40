/*
 * Opens MainActivity on tab position 1 and checks the first page request for category products,
 * the categories and goods shown, and the screens started by tapping the first goods card and the
 * search button.
 */
package priteria.huaniupaipai.com.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Test;

import backend.BackendStandIn;
import priteria.huaniupaipai.com.JobTest;
import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.FlashShotDetailsActivityV2;
import priteria.huaniupaipai.com.activity.HomeSearchActivity;
import priteria.huaniupaipai.com.activity.MainActivity;

public class FlashShotTabJobTest extends JobTest {
    @Test
    public void tabShowsCategoriesAndProductsAndOpensDetailAndSearch() throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("position", 1);
        MainActivity main = launch(MainActivity.class, extras);
        BackendStandIn.Recorded asked = backend.takeRequest("/open/merchant/category/getProductByCategoryDescription", 3000);
        // The first page is asked for with empty keywords, queryType 2 and page 1 in the JSON
        // body.
        assertTrue(asked.body, asked.body.contains("\"keywords\":\"\"") && asked.body.contains("\"queryType\":2") && asked.body.contains("\"page\":1"));
        assertTrue(waitFor(() -> texts(main).contains("无线蓝牙耳机")));
        String shown = texts(main);
        assertTrue(shown, shown.contains("数码") && shown.contains("家居") && shown.contains("99.00"));

        View tab = null, list = null;
        // FlashShotFragmentV2's own view holds the search button, while its first child fragment's
        // view holds the goods cards.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FlashShotFragmentV2) {
                tab = f.getView();
                list = f.getChildFragmentManager().getFragments().get(0).getView();
            }
        }
        list.findViewById(R.id.goodsLin1).performClick();
        Intent next = nextStarted(main);
        assertEquals(FlashShotDetailsActivityV2.class.getName(), next.getComponent().getClassName());
        // The detail intent must carry the tapped goods' productId as an int extra, 101 here; the
        // default of 0 would show a missing extra.
        assertEquals(101, next.getIntExtra("productId", 0));

        tab.findViewById(R.id.search).performClick();
        assertEquals(HomeSearchActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
