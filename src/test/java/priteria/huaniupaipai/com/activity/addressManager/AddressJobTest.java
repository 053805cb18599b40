/*
 * Tests the address list and the add and edit form. The list shows each address as province, city,
 * region and street joined into one string. Its edit button opens the form with that address, and
 * a row tap returns the address to the caller. The form sends the typed fields to addAddress or
 * updateAddress, depending on the result extra. The add test picks a region through the bottom
 * sheet and calls the screen's input-tips callback directly, so no map search runs.
 */
package priteria.huaniupaipai.com.activity.addressManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import backend.BackendStandIn;
import priteria.huaniupaipai.com.JobTest;
import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.AddressListBeanV2;

public class AddressJobTest extends JobTest {
    /**
     * One saved address with id 7. defaultAddress 2 lets the edit test check that an untouched
     * value is sent back as it came.
     */
    private static final String LIST = "{\"code\":10000,\"data\":[{\"id\":7,\"receiverName\":\"张三\",\"phone\":\"13800001111\","
            + "\"province\":\"浙江省\",\"city\":\"杭州市\",\"region\":\"西湖区\",\"detailedAddress\":\"文三路8号\",\"defaultAddress\":2}]}";

    @Test
    public void listShowsAddressesAndReturnsTheTappedOne() {
        backend.put("/api/member/memberAddress/getAddressById", LIST);
        Bundle extras = new Bundle();
        // With isClickBack set, the test expects a tap on a row to set a result rather than only
        // open something.
        extras.putBoolean("isClickBack", true);
        AddressManagerActivity screen = launch(AddressManagerActivity.class, extras);
        assertTrue(texts(screen), texts(screen).contains("浙江省杭州市西湖区文三路8号"));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.getChildAt(0).findViewById(R.id.edit).performClick();
        Intent edit = nextStarted(screen);
        assertEquals(UpdateAddressActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(7, ((AddressListBeanV2.Data) edit.getSerializableExtra("data")).getId());
        list.getChildAt(0).performClick();
        // The caller receives result code 1010, with the joined address string and its id 7 in the
        // result intent.
        assertEquals(1010, shadowOf(screen).getResultCode());
        Intent back = shadowOf(screen).getResultIntent();
        assertEquals("浙江省杭州市西湖区文三路8号", back.getStringExtra("allDetailAddress"));
        assertEquals(7, back.getIntExtra("id", 0));
    }

    @Test
    public void addSendsTheTypedFieldsAndTheRegionPickedFromTheAsset() throws Exception {
        Bundle extras = new Bundle();
        // result -1 opens the form for a new address, which goes to addAddress. The edit test uses
        // 1 with a data extra, which goes to updateAddress.
        extras.putInt("result", -1);
        UpdateAddressActivity screen = launch(UpdateAddressActivity.class, extras);
        ((EditText) screen.findViewById(R.id.userName)).setText("李四");
        ((EditText) screen.findViewById(R.id.userMobile)).setText("13900002222");
        screen.findViewById(R.id.LinAddressArea).performClick();
        settle();
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("BottomDialog");
        assertNotNull(sheet);
        // Submitting the sheet without moving its wheels takes its default selection, which the
        // area line then shows as province plus district.
        sheet.getView().findViewById(R.id.submit).performClick();
        assertEquals("北京市东城区", ((TextView) screen.findViewById(R.id.addressArea)).getText().toString());
        EditText details = screen.findViewById(R.id.addressDetails);
        // The details field must hold focus and be visible before the tips arrive, because the
        // suggestions list is checked against that focused state.
        details.requestFocus();
        assertTrue(details.hasFocus() && details.isShown());
        details.setText("长安街1号");
        com.amap.api.services.help.Tip tip = new com.amap.api.services.help.Tip();
        tip.setName("长安街1号院");
        tip.setDistrict("北京市东城区");
        tip.setAddress("长安街");
        // Calls the tips callback directly with one tip and code 1000. The test expects the
        // suggestions list to show while the details field keeps focus.
        screen.onGetInputtips(java.util.Collections.singletonList(tip), 1000);
        assertTrue(details.hasFocus() && screen.findViewById(R.id.recyclerView).isShown());
        screen.findViewById(R.id.submit).performClick();
        BackendStandIn.Recorded sent = backend.takeRequest("/api/member/memberAddress/addAddress", 3000);
        assertNotNull(sent);
        // Province and city are both expected to be the same municipality name, split from the
        // area picked in the sheet. A new address is expected to go out with defaultAddress 1.
        for (String field : new String[]{"\"receiverName\":\"李四\"", "\"phone\":\"13900002222\"", "\"province\":\"北京市\"",
                "\"city\":\"北京市\"", "\"region\":\"东城区\"", "\"detailedAddress\":\"长安街1号\"", "\"defaultAddress\":1"}) {
            assertTrue(sent.body, sent.body.contains(field));
        }
        // The screen closes itself after the add request. Waiting until it is finishing comes
        // before reading the result code, so the code is read after it has been set.
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void editShowsTheAddressAndSendsTheChangeWithItsId() throws Exception {
        // The edit extra is parsed from LIST with Gson, so the form gets the same object the list
        // screen passes in its data extra.
        AddressListBeanV2.Data data = new com.google.gson.Gson().fromJson(LIST, AddressListBeanV2.class).getData().get(0);
        Bundle extras = new Bundle();
        extras.putInt("result", 1);
        extras.putSerializable("data", data);
        UpdateAddressActivity screen = launch(UpdateAddressActivity.class, extras);
        assertEquals("浙江省杭州市西湖区", ((TextView) screen.findViewById(R.id.addressArea)).getText().toString());
        ((EditText) screen.findViewById(R.id.userName)).setText("王五");
        screen.findViewById(R.id.submit).performClick();
        BackendStandIn.Recorded sent = backend.takeRequest("/api/member/memberAddress/updateAddress", 3000);
        assertNotNull(sent);
        // Edits go out as a PUT carrying id 7. Fields that were not retyped, such as the city and
        // defaultAddress 2, must pass through unchanged.
        assertEquals("PUT", sent.method);
        for (String field : new String[]{"\"id\":7", "\"receiverName\":\"王五\"", "\"city\":\"杭州市\"", "\"defaultAddress\":2"}) {
            assertTrue(sent.body, sent.body.contains(field));
        }
    }
}
