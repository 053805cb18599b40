/*
 * Drives the settings, profile, WeChat binding, verification and phone binding screens through
 * their user jobs. Each test launches one screen, taps views by id or a button of the latest
 * dialog, and then checks one of three things. These are the backend requests that follow, global
 * state such as the login flag and MyApplication's base URLs, or the next activity the screen
 * started. Two tests post android.os.Message objects on the default EventBus to play the part of
 * other screens: an avatar pick and a WeChat auth code.
 */
package priteria.huaniupaipai.com.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStandIn;
import priteria.huaniupaipai.com.JobTest;
import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.AuthenticationDetailsInfoActivity;
import priteria.huaniupaipai.com.activity.AuthenticationInfoActivity;
import priteria.huaniupaipai.com.activity.BindWxAccountActivity;
import priteria.huaniupaipai.com.activity.LoginActivity;
import priteria.huaniupaipai.com.framework.application.MyApplication;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.openCamera.bean.PictureBean;
import priteria.huaniupaipai.com.framework.openCamera.videorecord.PhotoCount;
import priteria.huaniupaipai.com.framework.utils.Utils;

public class SettingsJobTest extends JobTest {
    @Test
    public void logoutClearsTheMemberAndOpensLogin() {
        SettingActivity screen = launch(SettingActivity.class, null);
        // The version must read 版本号V, three dot-separated numbers and a line break: "版本号V1.2.3\n"
        // matches, "版本号V1.2" does not.
        assertTrue(texts(screen), texts(screen).matches("(?s).*版本号V\\d+\\.\\d+\\.\\d+\n.*"));   // MainActivity's update check splits it the same way
        screen.findViewById(R.id.loginOutText).performClick();
        // Confirming with dlgRight logs out at once, so isLogin must already be false and the
        // login screen started.
        ShadowDialog.getLatestDialog().findViewById(R.id.dlgRight).performClick();
        assertFalse(Utils.isLogin(RuntimeEnvironment.getApplication()));
        assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void environmentSwitchRewritesTheUrls() {
        SettingActivity screen = launch(SettingActivity.class, null);
        // The code gives systemBtn no listener of its own; its handler is the screen's onClick.
        screen.onClick(screen.findViewById(R.id.systemBtn));
        settle();
        // The environment list appears as a DialogFragment tagged DialogInstance; its dlgList rows
        // are TextViews, and child 1 must be the test environment.
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("DialogInstance");
        LinearLayout list = sheet.getDialog().findViewById(R.id.dlgList);
        assertEquals("测试环境", ((TextView) list.getChildAt(1)).getText().toString());
        list.getChildAt(1).performClick();
        // Tapping it must rewrite BaseUrl and BaseSocketUrl together and send the user back to
        // login.
        assertEquals("https://testgateway.app.example/", MyApplication.BaseUrl);
        assertEquals("wss://testsocket.app.example/socketMsg", MyApplication.BaseSocketUrl);
        assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void profileShowsTheMemberAndOpensNicknameEdit() {
        PersonInfoActivity screen = launch(PersonInfoActivity.class, null);
        String shown = texts(screen);
        // The phone number must be shown masked, with only the first three and last four digits
        // visible.
        assertTrue(shown, shown.contains("测试会员") && shown.contains("138****0000") && shown.contains("拍拍达人"));
        screen.findViewById(R.id.accountNameLL).performClick();
        Intent next = nextStarted(screen);
        assertEquals(UpdateNickNameActivity.class.getName(), next.getComponent().getClassName());
        // The nickname screen gets the whole PersonInfoBean.Data as a Serializable extra named
        // data, not just the name.
        assertEquals("测试会员", ((PersonInfoBean.Data) next.getSerializableExtra("data")).getUsername());
    }

    @Test
    public void profileDepositRowOffersTheReturnWays() throws Exception {
        // returnType 1 is the account's current return type when the row is tapped.
        backend.put("/api/member/memberCapital/getPwdAndReturnType", "{\"code\":10000,\"data\":{\"returnType\":1}}");
        PersonInfoActivity screen = launch(PersonInfoActivity.class, null);
        screen.findViewById(R.id.earnestLL).performClick();
        settle();
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("DialogInstance");
        LinearLayout list = sheet.getDialog().findViewById(R.id.dlgList);
        // Child 1 of the sheet is the return-to-balance choice; tapping it must send setReturnType
        // with the choice, 1, in the path.
        assertEquals("退回余额", ((TextView) list.getChildAt(1)).getText().toString());
        list.getChildAt(1).performClick();
        assertNotNull(backend.takeRequest("/api/member/memberCapital/setReturnType/1", 3000));
    }

    @Test
    public void pickedAvatarIsUploaded() throws Exception {
        PersonInfoActivity screen = launch(PersonInfoActivity.class, null);
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "head.jpg");
        // Three bytes are enough, since the upload is only checked for its part name and file
        // name.
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        PictureBean picked = new PictureBean();
        picked.setPath(photo.getPath());
        // photoPaths is static and shared between tests, so it is cleared before adding the one
        // picked file.
        PhotoCount.photoPaths.clear();
        PhotoCount.photoPaths.add(picked);
        Message done = Message.obtain();   // what PictureListActivity posts for the eventCode PersonInfoActivity gives it
        done.what = 1015;
        org.greenrobot.eventbus.EventBus.getDefault().post(done);
        BackendStandIn.Recorded sent = backend.takeRequest("/api/member/upload/img", 3000);
        assertNotNull(sent);
        // The upload must be a multipart part named file that carries the file name head.jpg.
        assertTrue(sent.body, sent.body.contains("name=\"file\"; filename=\"head.jpg\""));
    }

    @Test
    public void nicknameEditSendsTheNewName() throws Exception {
        // Gson builds a Data with only username set, which the edit field must show on launch.
        PersonInfoBean.Data data = new com.google.gson.Gson().fromJson("{\"username\":\"测试会员\"}", PersonInfoBean.Data.class);
        Bundle extras = new Bundle();
        extras.putSerializable("data", data);
        UpdateNickNameActivity screen = launch(UpdateNickNameActivity.class, extras);
        EditText edit = screen.findViewById(R.id.edit);
        assertEquals("测试会员", edit.getText().toString());
        edit.setText("新昵称");
        screen.findViewById(R.id.submit).performClick();
        BackendStandIn.Recorded sent = backend.takeRequest("/api/member/memberBasic/upUsername", 3000);
        assertNotNull(sent);
        // The rename goes as an HTTP PUT with the name URL-encoded in the query, so the query is
        // decoded before looking for the new name.
        assertEquals("PUT", sent.method);
        assertTrue(sent.query, sent.query.contains("name=") && java.net.URLDecoder.decode(sent.query, "UTF-8").contains("新昵称"));
    }

    @Test
    public void weChatBindingUnbindsAfterConfirming() throws Exception {
        backend.put("/api/member/memberCapital/withdrawType", "{\"code\":10000,\"data\":{\"wxNickname\":\"微信昵称\"}}");
        BindWxAccountActivity screen = launch(BindWxAccountActivity.class, null);
        assertTrue(texts(screen).contains("已绑定微信"));
        screen.findViewById(R.id.submit).performClick();
        // In this dialog dlgLeft is the button that goes ahead with unbinding, and the unbundleWx
        // request must follow.
        ShadowDialog.getLatestDialog().findViewById(R.id.dlgLeft).performClick();
        assertNotNull(backend.takeRequest("/api/member/userInfo/unbundleWx", 3000));
        // settle lets the unbind answer reach the screen before its status text is checked.
        settle();
        assertTrue(texts(screen).contains("未绑定微信"));
    }

    @Test
    public void weChatAuthCodeIsSentToBind() throws Exception {
        BindWxAccountActivity screen = launch(BindWxAccountActivity.class, null);
        Message code = Message.obtain();
        code.what = 1051;
        // The auth code in obj must be sent unchanged as the only query parameter of
        // gainMemberInfo.
        code.obj = "wx-code-1";
        org.greenrobot.eventbus.EventBus.getDefault().post(code);
        BackendStandIn.Recorded sent = backend.takeRequest("/api/member/userInfo/gainMemberInfo", 3000);
        assertNotNull(sent);
        assertEquals("code=wx-code-1", sent.query);
    }

    @Test
    public void verificationEntryOpensTheDetails() {
        AuthenticationInfoActivity screen = launch(AuthenticationInfoActivity.class, null);
        screen.findViewById(R.id.submit).performClick();
        Intent next = nextStarted(screen);
        assertEquals(AuthenticationDetailsInfoActivity.class.getName(), next.getComponent().getClassName());
        // The details screen is launched with the extras the entry screen put in its intent, as
        // the real start would pass them.
        AuthenticationDetailsInfoActivity details = launch(AuthenticationDetailsInfoActivity.class, next.getExtras());
        assertTrue(texts(details).contains("实名认证"));
    }

    @Test
    public void cancellingThePasswordLeavesThePhoneBindingUnapplied() {
        UpdateMobileActivity screen = launch(UpdateMobileActivity.class, null);
        screen.findViewById(R.id.submit).performClick();
        // The first submit offers a dialog whose dlgRight leads on, so the second submit reaches
        // the password dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dlgRight).performClick();   // 去设置
        screen.findViewById(R.id.submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlgLeft).performClick();    // 取消 the password
        settle();
        // After cancelling the password, no review status may be shown, and submit must stay
        // clickable so the user can try again.
        assertFalse(texts(screen), texts(screen).contains("审核中"));
        assertTrue(screen.findViewById(R.id.submit).isClickable());
    }
}
