/*
 * Walks the message centre through its screens: the badge counts and message list, a single
 * message with its link, the code-check screen that yields account credentials, and the typed
 * message lists. Each screen is launched with extras built by extras, fed by stubbed replies, and
 * checked by its requests, its visible text and the Intent it starts. That Intent's extras are
 * reused to launch the next screen. A stub given as a JSON array of when/answer rules picks its
 * answer by request fields, and the rule without when serves every other request.
 */
package priteria.huaniupaipai.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import backend.BackendStandIn;
import priteria.huaniupaipai.com.JobTest;
import priteria.huaniupaipai.com.R;

public class MessagesJobTest extends JobTest {
    /**
     * Builds a Bundle from alternating key/value arguments. Integer values go in with putInt and
     * every other value is cast to String, so keys must be Strings, values Integer or String, and
     * the arguments must come in pairs.
     */
    private static Bundle extras(Object... kv) {
        Bundle b = new Bundle();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof Integer) b.putInt((String) kv[i], (Integer) kv[i + 1]);
            else b.putString((String) kv[i], (String) kv[i + 1]);
        }
        return b;
    }

    @Test
    public void messageCentreShowsBadgesAndListAndOpensMessage() throws Exception {
        backend.put("/api/user/messageUser/getParentAllMessageType",
                "{\"code\":10000,\"data\":[{\"id\":1,\"num\":150},{\"id\":2,\"num\":3}]}");
        backend.put("/api/user/messageUser/getAllMessage", "{\"code\":10000,\"data\":["
                + "{\"id\":31,\"type\":\"系统通知\",\"message\":\"您的账号已开通\",\"status\":0}]}");
        MessageActivity screen = launch(MessageActivity.class, null);
        BackendStandIn.Recorded list = backend.takeRequest("/api/user/messageUser/getAllMessage", 2000);
        // The list is asked for type id 2 on its first page.
        assertTrue(list.query, list.query.contains("id=2") && list.query.contains("page=1"));
        assertTrue(waitFor(() -> texts(screen).contains("您的账号已开通")));
        String shown = texts(screen);
        // A count of 150 is shown as "99", while 3 is shown as it is.
        assertTrue(shown, shown.contains("99\n") && shown.contains("3\n"));

        RecyclerView recycler = screen.findViewById(R.id.recycler);
        recycler.getChildAt(0).performClick();
        Intent next = nextStarted(screen);
        assertEquals(MessageTypeDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The clicked row passes on the message's id and its type text.
        assertEquals(31, next.getIntExtra("id", 0));
        assertEquals("系统通知", next.getStringExtra("type"));
    }

    @Test
    public void messageShowsAndItsLinkOpensCodeEntry() throws Exception {
        backend.put("/api/user/messageUser/getMessageById", "{\"code\":10000,\"data\":{\"id\":31,\"caption\":\"开通账号\","
                + "\"message\":\"请输入验证码获取账号\",\"time\":\"2024-05-01T10:00:00\",\"link\":\"点击获取\",\"linkType\":1,\"linkStatus\":0}}");
        MessageTypeDetailsActivity screen = launch(MessageTypeDetailsActivity.class, extras("id", 31, "type", "系统通知"));
        assertTrue(backend.takeRequest("/api/user/messageUser/getMessageById", 2000).query.contains("id=31"));
        String shown = texts(screen);
        assertTrue(shown, shown.contains("系统通知") && shown.contains("开通账号") && shown.contains("请输入验证码获取账号")
                && shown.contains("2024-05-01 10:00:00"));
        screen.findViewById(R.id.linkLin).performClick();
        Intent next = nextStarted(screen);
        assertEquals(MessageDetailsCheckCodeActivity.class.getName(), next.getComponent().getClassName());
        // The link row opens code entry for the same message id.
        assertEquals(31, next.getIntExtra("id", 0));
    }

    @Test
    public void rightCodeOpensAccountWithItsCredentials() throws Exception {
        backend.put("/api/user/messageUser/checkInitAccountCode", "[{\"when\":{\"code\":\"1234\"},\"answer\":{\"code\":10000,"
                + "\"data\":{\"userName\":\"shop1001\",\"password\":\"pw5678\"}}},{\"answer\":{\"code\":16001,\"message\":\"验证码错误\"}}]");
        MessageDetailsCheckCodeActivity screen = launch(MessageDetailsCheckCodeActivity.class, extras("id", 31));
        // Opening the screen sends the code request for message 31 without any click.
        assertTrue(backend.takeRequest("/api/user/messageUser/sendInitAccountCode", 2000).query.contains("id=31"));
        EditText input = screen.findViewById(R.id.etPassword);
        input.setText("9999");
        // Setting the text alone triggers the check; no button is pressed.
        settle();
        assertTrue(backend.takeRequest("/api/user/messageUser/checkInitAccountCode", 2000).query.contains("code=9999"));
        // After the 16001 answer the input is cleared and no password is shown.
        assertEquals("", input.getText().toString());
        assertEquals("", ((android.widget.TextView) screen.findViewById(R.id.password1)).getText().toString());

        input.setText("1234");
        Intent[] next = new Intent[1];
        // The Intent is kept in an array so the lambda can assign it while waitFor polls until a
        // screen is started.
        assertTrue(waitFor(() -> (next[0] = nextStarted(screen)) != null));
        assertEquals(CreateAccountActivity.class.getName(), next[0].getComponent().getClassName());
        // On the right code the check screen finishes itself. Its Intent's extras carry the user
        // name and password on to CreateAccountActivity.
        assertTrue(screen.isFinishing());
        CreateAccountActivity account = launch(CreateAccountActivity.class, next[0].getExtras());
        String shown = texts(account);
        assertTrue(shown, shown.contains("shop1001") && shown.contains("pw5678"));
    }

    @Test
    public void couponMessagesAreListed() throws Exception {
        backend.put("/open/user/message/getMessageByTypeId", "{\"code\":10000,\"data\":[{\"caption\":\"优惠券到账\","
                + "\"message\":\"满100减20已发放\",\"createTime\":\"2024-05-01T10:00:00\",\"isRead\":2}]}");
        // Launched with type 5, the list shows each row's caption and message.
        MessageListActivity screen = launch(MessageListActivity.class, extras("type", 5));
        String shown = texts(screen);
        assertTrue(shown, shown.contains("优惠券到账") && shown.contains("满100减20已发放"));
    }

    @Test
    public void taskMessagesShowTheirTextAndOwnReadState() throws Exception {
        backend.put("/open/user/message/getMessageByTypeId", "{\"code\":10000,\"data\":["
                + "{\"caption\":\"任务完成\",\"message\":\"奖励已到账\",\"createTime\":\"2024-05-01T10:00:00\",\"isRead\":1},"
                + "{\"caption\":\"新任务\",\"message\":\"请查看任务\",\"createTime\":\"2024-05-02T09:30:00\",\"isRead\":2}]}");
        MessageListActivity screen = launch(MessageListActivity.class, extras("type", 7));
        String shown = texts(screen);
        assertTrue(shown, shown.contains("任务完成") && shown.contains("奖励已到账") && shown.contains("2024-05-01 10:00:00")
                && shown.contains("新任务") && shown.contains("请查看任务"));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // isRead 1 hides a row's red dot and isRead 2 shows it, so each row keeps its own read
        // state.
        assertEquals(android.view.View.GONE, list.getChildAt(0).findViewById(R.id.redDot).getVisibility());
        assertEquals(android.view.View.VISIBLE, list.getChildAt(1).findViewById(R.id.redDot).getVisibility());
    }
}
