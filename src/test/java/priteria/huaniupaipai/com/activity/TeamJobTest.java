/*
 * Drives the team screens under Robolectric. Each test loads canned JSON answers into the shared
 * backend, launches one screen with extras, and then checks three things: the rendered text, the
 * intents the screen starts and the requests it records. FANS and fans() supply data that several
 * tests reuse. clickRow is the common way to tap a list row; it scrolls first so that the row's
 * view holder exists. The answers are put in place before launch because the assertions expect the
 * screens to request data as they open.
 */
package priteria.huaniupaipai.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import priteria.huaniupaipai.com.JobTest;
import priteria.huaniupaipai.com.R;

public class TeamJobTest extends JobTest {
    /**
     * Children-list answer made of cases. The first case is keyed to size=3 and carries one fan
     * with memberId 2002 and total 1. The last case has no condition and carries two newcomers
     * with total 2. One path can therefore feed both the fans list and the newcomers list with
     * different rows.
     */
    private static final String FANS = "[{\"when\":{\"size\":\"3\"},\"answer\":{\"code\":10000,\"total\":1,\"data\":"
            + "[{\"memberId\":2002,\"username\":\"粉丝甲\",\"identity\":1,\"childrenNumber\":4}]}},"
            + "{\"answer\":{\"code\":10000,\"total\":2,\"data\":[{\"username\":\"新人乙\",\"createTime\":\"2024-01-02T10:00:00\"},"
            + "{\"username\":\"新人丙\",\"createTime\":\"2024-01-02T11:00:00\"}]}}]";

    /**
     * Extras shared by the team screens. The fan counts are 12, 5 and 7, where 5 + 7 = 12, and the
     * test expects 12 on screen. memberLevelId is 2 for the team and members screens and 0 for the
     * normal-member screen.
     */
    private static Bundle fans(int memberLevelId) {
        Bundle extras = new Bundle();
        extras.putInt("sumFans", 12);
        extras.putInt("vipFans", 5);
        extras.putInt("plainFans", 7);
        extras.putInt("memberLevelId", memberLevelId);
        return extras;
    }

    /**
     * Scrolling and settling come before the lookup because findViewHolderForAdapterPosition
     * returns null for a position that has no bound holder. Without them, performClick would fail
     * on a row that is not yet laid out.
     */
    private void clickRow(Activity screen, int recycler, int position) {
        RecyclerView list = screen.findViewById(recycler);
        list.scrollToPosition(position);
        settle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void teamListsFansAndSwitchesToShops() {
        backend.put("/api/member/memberBasic/getChildrenList", FANS);
        backend.put("/api/member/memberBasic/getMyMember", "{\"code\":10000,\"data\":{\"parentName\":\"上级丁\",\"parentPhone\":\"13912345678\"}}");
        MyTeamActivity screen = launch(MyTeamActivity.class, fans(2));
        String shown = texts(screen);
        // The parent phone 13912345678 must appear as 139****5678: the first three and last four
        // digits are kept and the middle four are masked.
        assertTrue(shown, shown.contains("12") && shown.contains("上级丁") && shown.contains("139****5678"));
        // The total of 2 in the unconditioned case is what the newcomer count line is expected to
        // show, next to the first newcomer's name.
        assertTrue(shown, shown.contains("粉丝甲") && shown.contains("今天新增用户2人") && shown.contains("新人乙"));
        // Row 0 of this list is expected to open the details of member 2002, the single fan from
        // the size=3 case. The started intent carries that id as userId.
        clickRow(screen, R.id.recyclerAddNew, 0);
        Intent member = nextStarted(screen);
        assertEquals(TeamDetailsActivity.class.getName(), member.getComponent().getClassName());
        assertEquals(2002, member.getIntExtra("userId", 0));
        // the list tab "商户列表" lists shops
        clickRow(screen, R.id.recyclerAddTabNew, 1);
        // The tab switch shows up only as a new children-list request with type=3. The test
        // therefore polls the recorded requests instead of reading the screen.
        assertTrue(waitFor(() -> backend.requests().stream().anyMatch(r -> r.path.endsWith("getChildrenList") && r.query.contains("type=3"))));
    }

    @Test
    public void teamSeeMoreTurnsToCollapseOnTheLastPage() {
        // Four fans over pages of three. Page 1 returns three, page 2 returns the fourth, and the
        // unconditioned case answers any other request with an empty list and total 0.
        backend.put("/api/member/memberBasic/getChildrenList", "[{\"when\":{\"size\":\"3\",\"page\":\"1\"},\"answer\":{\"code\":10000,\"total\":4,\"data\":"
                + "[{\"username\":\"粉丝甲\"},{\"username\":\"粉丝乙\"},{\"username\":\"粉丝丙\"}]}},"
                + "{\"when\":{\"size\":\"3\",\"page\":\"2\"},\"answer\":{\"code\":10000,\"total\":4,\"data\":[{\"username\":\"粉丝丁\"}]}},"
                + "{\"answer\":{\"code\":10000,\"total\":0,\"data\":[]}}]");
        MyTeamActivity screen = launch(MyTeamActivity.class, fans(2));
        android.widget.TextView more = screen.findViewById(R.id.textMoreAgent);
        assertEquals("查看更多", more.getText().toString());
        // Tapping the link asks for page 2. Once 3 + 1 rows reach the total of 4, the label must
        // change to the collapse text.
        more.performClick();
        assertTrue(waitFor(() -> texts(screen).contains("粉丝丁")));
        assertEquals("收起", more.getText().toString());
    }

    @Test
    public void normalMemberTeamListsFans() {
        backend.put("/api/member/memberBasic/getChildrenList", FANS);
        // memberLevelId 0 goes with the normal-member screen, which reads the same FANS cases as
        // the team screen.
        MyTeamNormalActivity screen = launch(MyTeamNormalActivity.class, fans(0));
        String shown = texts(screen);
        assertTrue(shown, shown.contains("粉丝甲") && shown.contains("新人乙"));
        screen.findViewById(R.id.inviteFriend).performClick();
        assertEquals(InvitationPosterActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void teamDetailsShowsTheMembersTeam() throws Exception {
        backend.put("/api/member/team/getTeamNum", "{\"code\":10000,\"data\":{\"identity\":2,\"totalNumber\":33,\"vipNumber\":8,\"plainNumber\":25}}");
        backend.put("/api/member/memberBasic/getOthersByMemberId", "{\"code\":10000,\"data\":{\"member\":{\"username\":\"粉丝甲\",\"phone\":\"13700001111\"},\"basic\":{\"wechatCode\":\"wx2002\"}}}");
        backend.put("/api/member/memberBasic/getChildrenList", FANS);
        Intent open = new Intent();
        open.putExtra("userId", 2002);
        open.putExtra("JumpCount", 1);
        TeamDetailsActivity screen = launch(TeamDetailsActivity.class, open.getExtras());
        // Both the team count and the children list must be requested with mid=2002, the userId
        // passed in the extras.
        assertTrue(backend.takeRequest("/api/member/team/getTeamNum", 1000).query.contains("mid=2002"));
        assertTrue(backend.takeRequest("/api/member/memberBasic/getChildrenList", 1000).query.contains("mid=2002"));
        String shown = texts(screen);
        // 33 is totalNumber from getTeamNum, and 13700001111 is masked to 137****1111 by the same
        // rule as the parent phone.
        assertTrue(shown, shown.contains("33") && shown.contains("粉丝甲") && shown.contains("137****1111"));
        // the contact card names the member's WeChat code as such
        screen.findViewById(R.id.sendMessage).performClick();
        assertEquals("微信号：wx2002", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlgContent)).getText().toString());
    }

    @Test
    public void teamMembersListsTheChosenRole() throws Exception {
        // A plain answer with no cases, so every children-list request receives the one member
        // with identity 2.
        backend.put("/api/member/memberBasic/getChildrenList", "{\"code\":10000,\"total\":1,\"data\":[{\"memberId\":3003,\"username\":\"团长戊\",\"identity\":2}]}");
        Bundle extras = fans(2);
        // position 0 is expected to produce a request with type=2 and a count line of one member.
        extras.putInt("position", 0);
        TeamMembersActivity screen = launch(TeamMembersActivity.class, extras);
        assertTrue(backend.takeRequest("/api/member/memberBasic/getChildrenList", 1000).query.contains("type=2"));
        String shown = texts(screen);
        assertTrue(shown, shown.contains("共有拍拍团长 1人") && shown.contains("团长戊"));
    }

    @Test
    public void posterShowsTheCodeCopiesTheLinkAndDrawsThePoster() {
        backend.put("/open/panel/findShareAll", "{\"code\":10000,\"data\":[{\"title\":\"海报一\",\"shareUrl\":\"https://h5.example/p1\"},"
                + "{\"title\":\"海报二\",\"shareUrl\":\"https://h5.example/p2\",\"shareContent\":\"来拍\"}]}");
        InvitationPosterActivity screen = launch(InvitationPosterActivity.class, null);
        assertTrue(texts(screen).contains("A1B2C3"));
        // The pager must hold one page per entry in the findShareAll answer, which gives two pages
        // here.
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.viewPager)).getAdapter().getCount());
        screen.findViewById(R.id.copy).performClick();
        settle();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is expected to be the second entry's shareUrl with the invite code
        // appended as a code query parameter.
        assertEquals("https://h5.example/p2?code=A1B2C3", clip.getPrimaryClip().getItemAt(0).getText().toString());
        screen.findViewById(R.id.share).performClick();
        settle();
        // The share button is expected to open a dialog that holds the drawn poster and the
        // member's name line.
        android.app.Dialog poster = ShadowDialog.getLatestDialog();
        assertNotNull(poster.findViewById(R.id.dlgPoster));
        assertEquals("测试会员 邀请您", ((android.widget.TextView) poster.findViewById(R.id.dlgName)).getText().toString());
    }

    @Test
    public void teamDetailsLoadsTheNextPageOfMembers() {
        // Cases keyed on page only. Page 1 has three of the four members, page 2 has the fourth,
        // and any later page gets an empty list that still reports total 4.
        backend.put("/api/member/memberBasic/getChildrenList", "[{\"when\":{\"page\":\"1\"},\"answer\":{\"code\":10000,\"total\":4,\"data\":"
                + "[{\"username\":\"粉丝甲\"},{\"username\":\"粉丝乙\"},{\"username\":\"粉丝丙\"}]}},"
                + "{\"when\":{\"page\":\"2\"},\"answer\":{\"code\":10000,\"total\":4,\"data\":[{\"username\":\"粉丝丁\"}]}},"
                + "{\"answer\":{\"code\":10000,\"total\":4,\"data\":[]}}]");
        Bundle open = new Bundle();
        open.putInt("userId", 2002);
        TeamDetailsActivity screen = launch(TeamDetailsActivity.class, open);
        assertTrue(texts(screen), waitFor(() -> texts(screen).contains("粉丝丁")));
        // Exactly two list requests are allowed: the screen is expected to stop paging once its
        // rows reach the total of 4 and never ask for page 3.
        assertEquals(2, backend.requests().stream().filter(r -> r.path.endsWith("getChildrenList")).count());
    }
}
