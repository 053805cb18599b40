/*
 * Covers the new-user course flow: the course list, a course's detail page with its live room over
 * a socket, the bargain request, and the reward list. COURSE is one course in JSON, reused as list
 * data and, parsed by Gson, as the serialized bean that course puts into the detail extras. Socket
 * traffic appears in backend.requests as entries with method FRAME, whose bodies are matched with
 * spaces removed. messageType 1 marks joining a product's room and 2 marks leaving it.
 */
package priteria.huaniupaipai.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import priteria.huaniupaipai.com.JobTest;
import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.NewUserProductBean;
import priteria.huaniupaipai.com.framework.bean.CourseUserBargainBean;

public class NewUserCourseJobTest extends JobTest {
    private static final String COURSE = "{\"productId\":11,\"productName\":\"课程一\",\"guaranteedPrice\":\"9.9\",\"price\":\"99\",\"icon\":\"\",\"productPic\":\"\","
            + "\"list\":[{\"name\":\"王小明\",\"price\":90,\"profit\":4.5,\"offerTime\":1700000000}]}";

    /** The extras NewUserTrainActivityV2 passes for a course; roomId 1 is what the course's room row adds. */
    private static Bundle course(int roomId) {
        Bundle b = new Bundle();
        b.putInt("productId", 11);
        b.putString("name", "课程一");
        b.putString("price", "99");
        b.putString("guaranteedPrice", "9.9");
        // roomId 0 goes in under intentRoomId and any other value under roomId. With roomId 1 the
        // page shows "帮TA还价" instead of "发起还价".
        b.putInt(roomId == 0 ? "intentRoomId" : "roomId", roomId);
        b.putSerializable("newUserProductBean", new Gson().fromJson(COURSE, NewUserProductBean.Data.class));
        return b;
    }

    /**
     * Searches depth-first for the first view with the given id that has a click listener. It
     * clicks that view and returns performClick's result, or returns false when no such view is
     * found.
     */
    private static boolean clickListened(android.view.View view, int id) {
        if (view.getId() == id && view.hasOnClickListeners()) return view.performClick();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (clickListened(((android.view.ViewGroup) view).getChildAt(i), id)) return true;
            }
        }
        return false;
    }

    @Test
    public void courseListShowsCoursesAndOpensOne() {
        backend.put("/api/member/memberBasic/course", "{\"code\":10000,\"data\":[" + COURSE + ","
                + COURSE.replace("11", "12").replace("课程一", "课程二") + "," + COURSE.replace("11", "13").replace("课程一", "课程三") + ","
                + COURSE.replace("11", "14").replace("课程一", "课程四") + "]}");
        NewUserTrainActivityV2 screen = launch(NewUserTrainActivityV2.class, null);
        String shown = texts(screen);
        assertTrue(shown, shown.contains("课程一") && shown.contains("课程二") && shown.contains("9.9"));
        RecyclerView list = screen.findViewById(R.id.recycler);
        // The first row's goodsLin2 holds the second course, so the click opens productId 12.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.goodsLin2).performClick();
        Intent next = nextStarted(screen);
        assertEquals(NewUserCourseDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(12, next.getIntExtra("productId", 0));
        assertEquals("课程二", next.getStringExtra("name"));
    }

    @Test
    public void courseOpensItsRoomOverTheSocket() {
        NewUserCourseDetailsActivity screen = launch(NewUserCourseDetailsActivity.class, course(0));
        String shown = texts(screen);
        assertTrue(shown, shown.contains("课程一") && shown.contains("发起还价"));
        // Opening the detail page joins the room of product 11 over the socket.
        assertTrue(waitFor(() -> backend.requests().stream().anyMatch(r -> "FRAME".equals(r.method)
                && r.body.replace(" ", "").contains("\"messageType\":1,\"productId\":11"))));
    }

    @Test
    public void closingTheCourseLeavesItsRoom() {
        ActivityController<NewUserCourseDetailsActivity> page = Robolectric.buildActivity(NewUserCourseDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewUserCourseDetailsActivity.class).putExtras(course(0))).setup();
        settle();
        assertTrue(waitFor(() -> backend.requests().stream().anyMatch(r -> "FRAME".equals(r.method)
                && r.body.replace(" ", "").contains("\"messageType\":1,\"productId\":11"))));
        // Destroying the page sends the leave frame for the same product.
        page.pause().stop().destroy();
        assertTrue(waitFor(() -> backend.requests().stream().anyMatch(r -> "FRAME".equals(r.method)
                && r.body.replace(" ", "").contains("\"messageType\":2,\"productId\":11"))));
        settle();
        // the closed page does not join the room again
        assertEquals(1, backend.requests().stream().filter(r -> "FRAME".equals(r.method)
                && r.body.replace(" ", "").contains("\"messageType\":1,")).count());
    }

    @Test
    public void helpingInTheRoomSendsTheBargain() throws Exception {
        backend.put("/api/member/memberBasic/courseBargain", "{\"code\":10000,\"data\":[{\"name\":\"王小明\",\"price\":88,\"profit\":3.3}]}");
        NewUserCourseDetailsActivity screen = launch(NewUserCourseDetailsActivity.class, course(1));
        assertTrue(texts(screen).contains("帮TA还价"));
        // A room row also holds an R.id.submit view, so the screen's own button is the one with the listener.
        clickListened(screen.getWindow().getDecorView(), R.id.submit);
        // The bargain request carries only the productId, and its answer opens the dialog that
        // holds dlgOpen.
        assertEquals("productId=11", backend.takeRequest("/api/member/memberBasic/courseBargain", 3000).query);
        settle();
        assertNotNull(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dlgOpen));
    }

    @Test
    public void rewardListShowsTheBargainers() {
        Bundle extras = new Bundle();
        extras.putSerializable("courseUserBargainBean", new Gson().fromJson(
                "{\"code\":10000,\"data\":[{\"name\":\"王小明\",\"price\":88,\"profit\":3.3},{\"name\":\"李四\",\"price\":85,\"profit\":2}]}",
                CourseUserBargainBean.class));
        CourseRedEnvelopeActivity screen = launch(CourseRedEnvelopeActivity.class, extras);
        String shown = texts(screen);
        // Two entries, both claimed, leave 0; profit 3.3 is shown with two decimals as "3.30".
        assertTrue(shown, shown.contains("共2个奖励金，剩余0个未抢") && shown.contains("王小明") && shown.contains("3.30"));
    }
}
