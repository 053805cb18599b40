/*
 * Opens MainActivity on the "my" tab with seeded member answers and checks the member name, invite
 * code, fan count and earnings shown. It then checks that the first service row is the
 * subscriptions entry and that tapping it starts MyCollectionActivity.
 */
package priteria.huaniupaipai.com.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import priteria.huaniupaipai.com.JobTest;
import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.MainActivity;
import priteria.huaniupaipai.com.activity.MyCollectionActivity;

public class MyTabJobTest extends JobTest {
    @Test
    public void myTabShowsMemberAndEarningsAndOpensSubscriptions() throws Exception {
        backend.put("/api/member/memberBasic/getMemberIndex",
                "{\"code\":10000,\"data\":{\"username\":\"花牛会员甲\",\"identity\":1,\"inviteCode\":\"Q7W8E9\"}}");
        backend.put("/api/member/memberBasic/getMyMember", "{\"code\":10000,\"data\":{\"inviteCode\":\"Q7W8E9\","
                + "\"totalRevenue\":1234.5,\"waitAmount\":66.6,\"sumFans\":17,\"isEshop\":0,\"isMerchantStore\":0}}");
        Bundle extras = new Bundle();
        extras.putInt("position", 3);
        MainActivity main = launch(MainActivity.class, extras);
        assertTrue(main.findViewById(R.id.tabMyTextview).isSelected());   // the "my" tab is highlighted
        assertNotNull(backend.takeRequest("/api/member/memberBasic/getMyMember", 2000));
        assertTrue(waitFor(() -> texts(main).contains("花牛会员甲")));
        String shown = texts(main);
        // The invite code is shown with its label, the fan count with its suffix, and totalRevenue
        // as 1234.5 without rounding.
        assertTrue(shown, shown.contains("邀请码：Q7W8E9") && shown.contains("17个粉丝") && shown.contains("1234.5"));

        View my = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // If more than one MyFragment is attached, the last one found is the one checked.
            if (f instanceof MyFragment) my = f.getView();
        }
        RecyclerView services = my.findViewById(R.id.recyclerMyService);
        View first = services.getChildAt(0);
        // The service list's first row must be the subscriptions entry; tapping that row opens the
        // collection screen.
        assertEquals("我的订阅", ((TextView) first.findViewById(R.id.title)).getText().toString());
        first.performClick();
        assertEquals(MyCollectionActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
