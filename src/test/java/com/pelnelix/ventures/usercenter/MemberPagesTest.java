/*
 * Reaches the screens the Me page opens for the seeded member and checks them against the
 * StubServer's JSON state. These cover history, collections, messages and notice paging, follows,
 * daily sign-in points, addresses, feedback and the invite code. Most tests start with openMe,
 * which saves the member, starts the app, opens the Me tab and waits for the member's name. Tests
 * that change server data before a screen loads must do it before opening that screen. textIn
 * finds plain TextViews inside dialogs, where app.find by id does not reach.
 */
package com.pelnelix.ventures.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.login.LoginTest;
import com.pelnelix.ventures.share.login.ShareActivity;
import com.pelnelix.ventures.testing.AppDriver;
import com.pelnelix.ventures.usercenter.view.FeedBackActivity;
import com.pelnelix.ventures.usercenter.view.FocusFansActivity;
import com.pelnelix.ventures.usercenter.view.PcUserHistoryActivity;
import com.pelnelix.ventures.usercenter.view.PersonalHomePageActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The screens the Me page opens (U5, U8, U9, U10, U11), each reached from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class MemberPagesTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    private AppDriver openMe(StubServer server) {
        UserCenterTest.logIn(context, server, "13800000001");
        AppDriver app = new AppDriver().start();
        assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000));
        app.tab(UserCenterTest.ME_TAB);
        // The seeded member's name on the Me page shows the member info has loaded.
        assertTrue(app.dump(), app.waitFor(() -> app.findText("林晓") != null, 10000));
        return app;
    }

    /** U5: history lists the member's own entries; select all + delete removes them at the stand-in. */
    @Test
    public void historyListsAndDeletes() {
        StubServer server = AppDriver.server();
        try (AppDriver app = openMe(server)) {
            app.clickText("历史");
            assertTrue(app.waitFor(() -> app.top() instanceof PcUserHistoryActivity, 10000));
            assertTrue(app.dump(), app.waitFor(() -> app.findText("城市新闻：地铁新线开通") != null, 10000));
            assertNotNull(app.findText("天气：本周气温回升"));
            // This title is in the footprints but belongs to another member, so the list is
            // expected to show only the member's own entries.
            assertEquals(null, app.findText("体育：市运会开幕"));
            app.clickText("编辑");
            app.click(app.find("tv_all_select"));
            app.click(app.find("stv_delete"));
            // The empty view shows the list went empty after the deletion answer came back.
            assertTrue(app.dump(), app.waitFor(() -> app.find("ll_empty_view").isShown(), 10000));
            for (JsonElement e : server.state.getAsJsonArray("memberFootprints")) {
                assertFalse(e.getAsJsonObject().get("member_id").getAsInt() == 1);
            }
            // Exactly one footprint remains, the other member's one, so the delete removed only
            // member 1's entries.
            assertEquals(1, server.state.getAsJsonArray("memberFootprints").size());
        }
    }

    /** U5: the collections page lists the member's collected articles. */
    @Test
    public void collectionsListed() {
        StubServer server = AppDriver.server();
        try (AppDriver app = openMe(server)) {
            app.clickText("收藏");
            assertTrue(app.waitFor(() -> app.top() instanceof com.pelnelix.ventures.usercenter.view.UserCollectionActivity, 10000));
            assertTrue(app.dump(), app.waitFor(() -> app.findText("文化：老街改造完成") != null, 10000));
        }
    }

    /** U6: the messages row opens the notices for all, the member's own reminders and praises. */
    @Test
    public void messagesListed() {
        StubServer server = AppDriver.server();
        try (AppDriver app = openMe(server)) {
            // reach is retried until the row can be reached on the Me page, before clickText taps
            // it.
            assertTrue(app.waitFor(() -> app.reach("消息通知"), 10000));
            app.clickText("消息通知");
            assertTrue(app.dump(), app.waitFor(() -> app.findText("系统维护通知") != null, 10000));
            assertTrue(app.dump(), app.waitFor(() -> app.findText("签到提醒") != null, 10000));
            assertNotNull(app.findText("查看详情"));
            // the praises of the member's contents; a tap opens the praiser's home page
            assertTrue(app.dump(), app.waitFor(() -> app.findText("赞了你的评论：地铁新线开通，出行更方便") != null, 10000));
            // Tapping a praise opens the praiser's home page, checked by the praiser's name
            // appearing there.
            app.clickText("赞了你的评论：地铁新线开通，出行更方便");
            assertTrue(app.waitFor(() -> app.top() instanceof PersonalHomePageActivity, 10000));
            assertTrue(app.dump(), app.waitFor(() -> app.findText("周舟") != null, 10000));
        }
    }

    /** U6: with more notices than a page holds, pulling the list up loads the next page of them. */
    @Test
    public void noticesPagedOnPullUp() {
        StubServer server = AppDriver.server();
        try (AppDriver app = openMe(server)) {
            JsonArray notices = server.state.getAsJsonArray("memberNotices");
            // Adds 24 copies of the first notice with ids 101 to 124 and titles 通知1 to 通知24; the
            // Me page is open but the notices screen is not, so its first request already sees
            // them.
            for (int i = 1; i <= 24; i++) {
                JsonObject notice = notices.get(0).getAsJsonObject().deepCopy();
                notice.addProperty("id", 100 + i);
                notice.addProperty("title", "通知" + i);
                notices.add(notice);
            }
            assertTrue(app.waitFor(() -> app.reach("消息通知"), 10000));
            app.clickText("消息通知");
            assertTrue(app.dump(), app.waitFor(() -> app.findText("系统维护通知") != null, 10000));
            ((SmartRefreshLayout) app.find("springview")).autoLoadMore();
            assertTrue(app.dump(), app.waitFor(() -> app.reach("通知24"), 10000));
        }
    }

    /** U7: the member's home page counts the stored follows; tapping them lists the followed members. */
    @Test
    public void followsListedFromHomePage() {
        StubServer server = AppDriver.server();
        try (AppDriver app = openMe(server)) {
            app.clickText("我的主页");
            assertTrue(app.waitFor(() -> app.top() instanceof PersonalHomePageActivity, 10000));
            // The home page's follow count is expected to read "1" from the stored follows before
            // the list is opened.
            assertTrue(app.dump(), app.waitFor(() -> "1".contentEquals(((android.widget.TextView) app.find("tv_focus_num")).getText()), 10000));
            // the action other screens open a member's home page with
            assertEquals(PersonalHomePageActivity.class.getName(), context.getPackageManager()
                    .resolveActivity(new android.content.Intent(context.getPackageName() + ".personal.home.page"), 0).activityInfo.name);
            app.click(app.find("ll_focus"));
            assertTrue(app.waitFor(() -> app.top() instanceof FocusFansActivity, 10000));
            assertTrue(app.dump(), app.waitFor(() -> app.findText("周舟") != null, 10000));
        }
    }

    /**
     * U8: signing in on the sign-in page adds the day's points and the streak at the stand-in; the
     * Me tab, shown again, fetches the member and shows the new points, and so does the sign-in page.
     */
    @Test
    public void signInAddsPoints() {
        StubServer server = AppDriver.server();
        // Clears the saved user so the app starts logged out; this test logs in through the UI
        // instead of openMe.
        TMSharedPUtil.clearTMUser(context);
        // Reads the server's points for member 1 before anything happens; each later expectation
        // is derived from this value.
        int before = server.state.getAsJsonObject("memberPoints").get("1").getAsInt();
        try (AppDriver app = new AppDriver().start()) {
            assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000));
            app.tab(UserCenterTest.ME_TAB);
            assertTrue(app.dump(), app.waitFor(() -> app.findText("登录/注册") != null, 10000));
            app.clickText("登录/注册");
            // requestCode asks for a login code for the mobile and returns it for typing.
            app.type(app.find("et_login_code"), LoginTest.requestCode(app, server, "13800000001"));
            app.click(app.find("btn_login"));
            assertTrue(app.dump(), app.waitFor(() -> app.findText("林晓") != null, 10000));
            // the member's points are on the Me page before the user opens 签到
            assertTrue(app.dump(), app.waitFor(() -> ((TextView) app.find("tv_sign")).getText().toString().startsWith("积分 " + before), 10000));
            app.clickText("签到");
            assertTrue(app.waitFor(() -> app.top() instanceof MemberSignInActivity, 10000));
            assertTrue(app.dump(), app.waitFor(() -> app.find("sign_in_enable").isShown(), 10000));
            assertNotNull(app.findText("已连续签到0天"));
            assertNotNull(app.findText("立即签到"));
            app.click(app.find("center_rl"));
            // The server's "memberSigns" object gets key "1" only once the sign-in is stored, so
            // this wait orders the assertions below.
            assertTrue(app.waitFor(() -> server.state.getAsJsonObject("memberSigns").has("1"), 10000));
            assertEquals(1, server.state.getAsJsonObject("memberSigns").getAsJsonObject("1").get("streak").getAsInt());
            // One sign-in adds 5 points: from 120 the stored total becomes 125, and the streak
            // starts at 1.
            assertEquals(before + 5, server.state.getAsJsonObject("memberPoints").get("1").getAsInt());
            String after = String.valueOf(before + 5);
            assertTrue(app.waitFor(() -> app.find("reward_message_tv") != null, 10000));
            // Taps the success text on the reward panel; the total on the sign-in page must then
            // read the new value.
            app.clickText("签到成功");
            assertTrue(app.dump(), app.waitFor(() -> after.contentEquals(((TextView) app.find("sum_sign_in_point")).getText()), 10000));
            app.top().finish();
            assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000));
            // Switching to tab 0 and back shows the Me tab again, which must fetch the member and
            // show the new points.
            app.tab(0);
            app.tab(UserCenterTest.ME_TAB);
            TextView sign = (TextView) app.find("tv_sign");
            assertTrue(app.dump(), app.waitFor(() -> sign.getText().toString().startsWith("积分 " + after), 10000));
            // fetched once, not again and again
            int fetches = server.requests.size();
            app.idle(1000);
            assertTrue(server.requests.stream().skip(fetches).noneMatch(r -> r.path.endsWith("getMemberInfoNew")));
            app.clickText("签到");
            assertTrue(app.waitFor(() -> app.top() instanceof MemberSignInActivity, 10000));
            // The sign-in page opened again must show the same new total.
            assertTrue(app.dump(), app.waitFor(() -> after.contentEquals(((TextView) app.find("sum_sign_in_point")).getText()), 10000));
        }
    }

    /** U10: the address page lists the member's stored addresses. */
    @Test
    public void addressesListed() {
        StubServer server = AppDriver.server();
        try (AppDriver app = openMe(server)) {
            app.clickText("收货地址");
            assertTrue(app.waitFor(() -> app.top() instanceof UserAddressSettingActivity, 10000));
            // The list item joins name and mobile with two spaces, so the text searched must match
            // exactly.
            assertTrue(app.dump(), app.waitFor(() -> app.findText("林晓  13800000001") != null, 10000));
            assertNotNull(app.findText("浙江省杭州市西湖区文三路 100 号"));
        }
    }

    /** U10: the add button opens the editor; name, mobile, region and details are stored as a new address. */
    @Test
    public void addressAddedThroughEditor() {
        StubServer server = AppDriver.server();
        try (AppDriver app = openMe(server)) {
            app.clickText("收货地址");
            // Waits for the existing address to load first, so the count of 2 checked later means
            // exactly one was added.
            assertTrue(app.waitFor(() -> app.findText("林晓  13800000001") != null, 10000));
            app.click(app.find("fl_add_address"));
            assertTrue(app.waitFor(() -> app.top() instanceof UserAddressEditActivity, 10000));
            app.type(app.find("name"), "周舟");
            app.type(app.find("mobile"), "13900000002");
            app.type(app.find("details"), "城东区八一路 8 号");
            app.click(app.find("district"));
            // The region picker is a dialog, so its confirm button is found with textIn under the
            // dialog's decor view; it is accepted without changing the selection.
            app.click(textIn(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
            app.click(app.find("save_tv"));
            assertTrue(app.waitFor(() -> server.state.getAsJsonArray("memberAddresses").size() == 2, 10000));
            // The new address is second in the server's list, after the seeded one.
            JsonObject added = server.state.getAsJsonArray("memberAddresses").get(1).getAsJsonObject();
            assertEquals("城东区八一路 8 号", added.get("details").getAsString());
            // The province expected is the one the picker offers when confirmed untouched.
            assertEquals("北京市", added.get("province").getAsString());
        }
    }

    /** U11: feedback text is stored at the stand-in and the success panel shows. */
    @Test
    public void feedbackStored() {
        StubServer server = AppDriver.server();
        try (AppDriver app = openMe(server)) {
            app.clickText("意见反馈");
            assertTrue(app.waitFor(() -> app.top() instanceof FeedBackActivity, 10000));
            app.type(app.find("et_feedback"), "夜间模式字太小");
            app.click(app.find("btn_submit"));
            assertTrue(app.dump(), app.waitFor(() -> app.find("ll_feed_success").isShown(), 10000));
            JsonObject last = null;
            // Takes the last element in the server's "memberOpinions" array, the one just stored;
            // it stays null if the array is empty.
            for (JsonElement e : server.state.getAsJsonArray("memberOpinions")) {
                last = e.getAsJsonObject();
            }
            assertEquals("夜间模式字太小", last.get("message").getAsString());
            assertEquals(1, last.get("member_id").getAsInt());
        }
    }

    /** U9: the invite page shows the member's code, labelled, and shares an invite; a unit code entered is stored at the stand-in. */
    @Test
    public void inviteStoresUnitCode() {
        StubServer server = AppDriver.server();
        try (AppDriver app = openMe(server)) {
            app.clickText("邀请有奖");
            assertTrue(app.waitFor(() -> app.top() instanceof InviteAwardActivity, 10000));
            assertTrue(app.dump(), app.waitFor(() -> app.findText("邀请好友注册，双方各得积分") != null, 10000));
            // The member's code is shown as "1" next to its "邀请码" label.
            assertNotNull(app.findText("1"));
            assertNotNull(app.findText("邀请码"));
            // the invite share names the member and the app
            app.click(app.find("invite_friend_btn"));
            assertTrue(app.waitFor(() -> app.top() instanceof ShareActivity, 10000));
            // The share screen receives a TMLinkShare in the "share_param" extra, and its title
            // names the member and the app.
            assertEquals("您的好友林晓邀请您使用新闻客户端",
                    ((TMLinkShare) app.top().getIntent().getSerializableExtra("share_param")).getTitle());
            // Closing the share screen must return to the invite page, where the code entry is
            // still available.
            app.top().finish();
            assertTrue(app.waitFor(() -> app.top() instanceof InviteAwardActivity, 10000));
            app.type(app.find("invite_unit_code_et"), "8001");
            app.click(app.find("submit_btn"));
            assertTrue(app.waitFor(() -> server.state.getAsJsonObject("memberInvites").has("1"), 10000));
            // The stored invite for member 1 holds the entered unit code, read from "invitec_code"
            // as a number.
            assertEquals(8001, server.state.getAsJsonObject("memberInvites").getAsJsonObject("1").get("invitec_code").getAsInt());
        }
    }

    /** An unknown unit code is refused by the stand-in: nothing is stored for the member. */
    @Test
    public void unknownUnitCodeRefused() {
        StubServer server = AppDriver.server();
        try (AppDriver app = openMe(server)) {
            app.clickText("邀请有奖");
            assertTrue(app.waitFor(() -> app.top() instanceof InviteAwardActivity, 10000));
            assertTrue(app.waitFor(() -> app.findText("邀请好友注册，双方各得积分") != null, 10000));
            // Records the request count so the wait matches only the addInvite request sent after
            // this submit.
            int before = server.requests.size();
            app.type(app.find("invite_unit_code_et"), "9999");
            app.click(app.find("submit_btn"));
            assertTrue(app.waitFor(() -> server.requests.stream().skip(before)
                    .anyMatch(r -> r.path.endsWith("/api/Invite/addInvite")), 10000));
            // Gives the app 300 ms after the request is seen before the server's state is read.
            app.idle(300);
            JsonObject mine = server.state.getAsJsonObject("memberInvites").getAsJsonObject("1");
            // Passes if member 1 has no invite, an invite without a code, or a code other than
            // 9999, so an invite stored earlier does not fail the test.
            assertTrue(mine == null || !mine.has("invitec_code") || mine.get("invitec_code").getAsInt() != 9999);
        }
    }

    /** The view under root showing text (the picker's buttons are plain TextViews). */
    static View textIn(View root, String text) {
        // Depth-first, parent before children: a TextView whose text equals the given text is
        // returned at once; contentEquals compares any CharSequence, spans included.
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            return root;
        }
        // The instanceof check in the loop condition makes a view without children run zero
        // iterations, and the first match in child order is returned.
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            View hit = textIn(((android.view.ViewGroup) root).getChildAt(i), text);
            if (hit != null) {
                return hit;
            }
        }
        // Null when no view under root shows the text; the caller's click then receives null.
        return null;
    }
}
