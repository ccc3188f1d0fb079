/*
 * Drives the discussion-forum screens under Robolectric without a server. Each test builds a
 * screen with Robolectric.buildActivity, taps views through Finger, and hands a canned reply from
 * Replies straight to the screen's WebserviceResponse. It then checks the views, the latest
 * dialog, or the Intent the screen started next. signIn runs before every test and stores the same
 * signed-in user, so ownership checks see one fixed user id. The JSON and model helpers below
 * build rows with the field names the screens read, and repliesOf packs the three objects the
 * reply screen takes from its Intent.
 */
package com.zenvitor.practicemanagement;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.zenvitor.practicemanagement.DiscussionForum.Activity_em_user_create_group;
import com.zenvitor.practicemanagement.DiscussionForum.Activity_em_user_create_group_type_selection;
import com.zenvitor.practicemanagement.DiscussionForum.Activity_em_user_group_action;
import com.zenvitor.practicemanagement.DiscussionForum.Activity_em_user_group_comments_reply;
import com.zenvitor.practicemanagement.DiscussionForum.Activity_em_user_group_create_post;
import com.zenvitor.practicemanagement.DiscussionForum.Activity_em_user_group_post_list;
import com.zenvitor.practicemanagement.DiscussionForum.Activity_user_discussionforum_profile;
import com.zenvitor.practicemanagement.DiscussionForum.Fargment_user_group;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import model.DiscussionForum.Model_em_user_group;
import model.DiscussionForum.Model_em_user_group_post;
import model.DiscussionForum.Model_em_user_post_comment;
import model.Model_user_profile_view;
import utils.PrefManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forum groups, posts, comments and replies. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {

    /**
     * Runs before every test. The stored user id 41 is also the GroupAdmin in group and groupItem
     * and the UserIDP in reply, so those fixtures belong to the signed-in user, while author 77
     * does not.
     */
    @Before
    public void signIn() {
        PrefManager pref = new PrefManager(PracticeManager.mContext);
        // The arguments are positional; the third is the first name the forum tab greets in
        // forumTabGreetsTheDoctorListsGroupsAndOpensOnesPosts.
        pref.createUserLogin("41", "Dr.", "Asha", "Mehta", "", "", "", "", "", "", "", "", "", "asha", "", "1", "Pune",
                "", "", "", "", "", "true", "true", "false");
        pref.setUserType("user");
        // Pins the stored current date; the post, comment and reply timestamps below fall an hour
        // or less before it, so the results do not depend on the machine clock.
        pref.setCurrentDate("2026/12/12 10:00:00");
        Replies.offline();
        // Uses Robolectric's ConnectivityManager shadow to report the default network as not
        // active; every reply in these tests is handed in through WebserviceResponse instead.
        shadowOf((ConnectivityManager) PracticeManager.mContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setDefaultNetworkActive(false);
    }

    /**
     * Reads the message of the newest dialog. The cast assumes that dialog is a framework
     * AlertDialog, and String.valueOf turns a null message into the text "null", so a missing
     * message fails the assertion with a readable value.
     */
    private static String latestMessage() {
        return String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
    }

    /**
     * Builds the same group that groupItem describes, with its fields in groupItem's key order:
     * name, id, admin, created, type id, type, status, default discussion, details JSON and
     * notification count. Admin 41 makes the signed-in user its owner.
     */
    private static Model_em_user_group group() {
        return new Model_em_user_group("Airway Club", "9", "41", "2026-12-01 10:00:00", "1", "Private", "0", "", "[]", "0");
    }

    /**
     * One group row for a list reply. Replies.item takes alternating keys and values; only the id
     * and name vary, so the two rows in the forum-tab test differ only in those.
     */
    private static JSONObject groupItem(String id, String name) {
        return Replies.item("GroupName", name, "GroupIDP", id, "GroupAdmin", "41", "GroupCreated", "2026-12-01 10:00:00",
                "GroupTypeIDP", "1", "GroupType", "Private", "ChatGroupStatus", "0", "DefaultDiscussion", "",
                "DescussionDetails", "[]", "NewNotification", "0");
    }

    /**
     * One post row. authorId decides whose post it is (77 is another user, 41 the signed-in one).
     * CompleteStatus "0" leaves the post open; aClosedPostTakesNoReplies shows that "1" closes it
     * on the reply screen.
     */
    private static JSONObject post(String id, String topic, String authorId) {
        return Replies.item("DiscussionForumIDP", id, "Topic", topic, "Description", "", "Media", "[]",
                "TotalLikes", "0", "TotalComments", "0", "MyLike", "false", "MySave", "false",
                "TimeStamp", "2026-12-12 09:00:00", "FirstName", "Ravi", "LastName", "Kulkarni", "Photo", "",
                "UserID", authorId, "CompleteStatus", "0");
    }

    /**
     * One reply row by the signed-in user. ReplyCount simply reuses the id string; the tests only
     * count rows and never read it.
     */
    private static JSONObject reply(String id, String text) {
        return Replies.item("UserIDP", "41", "Salutation", "Dr.", "FirstName", "Asha", "LastName", "Mehta",
                "Photo", "", "DiscussionReply_ReplyIDP", id, "ReplyContent", text, "ImageStatus", "0", "Image", "",
                "TimeStamp", "2026-12-12 09:30:00", "ReplyCount", id);
    }

    @Test
    public void forumTabGreetsTheDoctorListsGroupsAndOpensOnesPosts() {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its views are laid out before Finger checks their size.
        Activity_pm_home home = Robolectric.buildActivity(Activity_pm_home.class).setup().get();
        Finger.tap(home.findViewById(R.id.btn_pm_home_group));
        // The tab swaps a fragment into fl_pm_home_container; idling again lets a pending
        // transaction run before the fragment is looked up.
        ShadowLooper.idleMainLooper();
        Fargment_user_group forum = (Fargment_user_group) home.getSupportFragmentManager().findFragmentById(R.id.fl_pm_home_container);
        // The space before the comma is part of the greeting the screen builds, so the expected
        // text keeps it.
        assertEquals("Hi , Asha", ((TextView) home.findViewById(R.id.em_tv_user_name)).getText().toString());

        // Handing the two rows to the fragment stands in for the network round trip; the idle that
        // follows lets the RecyclerView lay out its rows.
        forum.WebserviceResponse(Replies.ok(groupItem("9", "Airway Club"), groupItem("10", "Pain Forum")), true, "", 0);
        ShadowLooper.idleMainLooper();
        RecyclerView list = home.findViewById(R.id.em_rv);
        assertEquals(2, list.getAdapter().getItemCount());
        // getChildAt(1) is the second laid-out row, the group with id 10. The extra checked below
        // proves the tapped row's model, not the first one, is passed on as GroupObject.
        Finger.tap(list.getChildAt(1));

        // getNextStartedActivity removes the Intent it returns, so each call sees the next start
        // in order.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Activity_em_user_group_post_list.class.getName(), next.getComponent().getClassName());
        assertEquals("Pain Forum", ((Model_em_user_group) next.getParcelableExtra("GroupObject")).getGroup_name());
    }

    @Test
    public void adminSeesMembersAndDeletingTheGroupReturnsHome() {
        // The "admin" role is what makes the action card read Delete Group below; obj_group
        // carries the group the screen acts on.
        Intent intent = new Intent(PracticeManager.mContext, Activity_em_user_group_action.class)
                .putExtra("group_role", "admin").putExtra("obj_group", group());
        Activity_em_user_group_action action = Robolectric.buildActivity(Activity_em_user_group_action.class, intent).setup().get();
        // Two member rows come back, one of them the signed-in admin; both are listed.
        action.WebserviceResponse(Replies.ok(
                Replies.item("UserIDP", "41", "Salutation", "Dr.", "FirstName", "Asha", "LastName", "Mehta", "Photo", "", "Mobile", "9876543210"),
                Replies.item("UserIDP", "77", "Salutation", "Dr.", "FirstName", "Ravi", "LastName", "Kulkarni", "Photo", "", "Mobile", "9876500000")),
                true, "", 120);
        assertEquals(2, ((RecyclerView) action.findViewById(R.id.rv_userList)).getAdapter().getItemCount());
        assertEquals("Delete Group", ((TextView) action.findViewById(R.id.tv_action)).getText().toString());

        Finger.tap(action.findViewById(R.id.cv_action));
        // The first tap opens a confirmation dialog; only its positive button goes on with the
        // deletion.
        Finger.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        ShadowLooper.idleMainLooper();
        // The OK status for the delete, tagged 122, both starts Activity_pm_home and finishes this
        // screen.
        action.WebserviceResponse(Replies.status("OK", ""), true, "", 122);
        assertEquals(Activity_pm_home.class.getName(), shadowOf(action).getNextStartedActivity().getComponent().getClassName());
        assertTrue(action.isFinishing());
    }

    @Test
    public void newGroupNeedsANameThenTakesTheTypeAndShowsTheMessage() {
        Activity_em_user_create_group_type_selection type =
                Robolectric.buildActivity(Activity_em_user_create_group_type_selection.class).setup().get();
        // Two group types come back: row 0 is type 1 and row 1 is type 2.
        type.WebserviceResponse(Replies.ok(Replies.item("GroupTypeIDP", "1", "GroupType", "Private"),
                Replies.item("GroupTypeIDP", "2", "GroupType", "Public")), true, "", 1);
        EditText name = type.findViewById(R.id.ed_group_name);
        // With the name still empty, Next only sets an error on the name field and starts nothing.
        Finger.tap(type.findViewById(R.id.btn_next));
        assertEquals("Enter group name", String.valueOf(name.getError()));

        name.setText("Airway Club");
        ((ListView) type.findViewById(R.id.lv_group_type)).setItemChecked(1, true);
        Finger.tap(type.findViewById(R.id.btn_next));
        Intent next = shadowOf(type).getNextStartedActivity();
        assertEquals("2", next.getStringExtra("groupTypeIDP"));
        assertEquals("Airway Club", next.getStringExtra("groupName"));

        // The next screen is built from the very Intent the selection screen started, so its
        // extras arrive unchanged.
        Activity_em_user_create_group create = Robolectric.buildActivity(Activity_em_user_create_group.class, next).setup().get();
        // Gives the search field focus, as it would have after typing; the next test covers the
        // case where no view holds focus.
        shadowOf(create).setCurrentFocus(create.findViewById(R.id.ed_search));
        Finger.tap(create.findViewById(R.id.tv_create_group));
        create.WebserviceResponse(Replies.status("OK", "Group created"), true, "", 108);
        assertEquals("Group created", latestMessage());
    }

    @Test
    public void creatingAGroupWithNoFieldFocusedSendsIt() {
        // Supplies by hand the extras the type-selection screen would pass, plus action "create".
        Intent intent = new Intent(PracticeManager.mContext, Activity_em_user_create_group.class)
                .putExtra("action", "create").putExtra("groupTypeIDP", "1").putExtra("groupName", "Pain Forum");
        Activity_em_user_create_group create = Robolectric.buildActivity(Activity_em_user_create_group.class, intent).setup().get();
        // Without setCurrentFocus, the activity shadow reports no focused view at the moment of
        // the tap.
        Finger.tap(create.findViewById(R.id.tv_create_group));
        create.WebserviceResponse(Replies.status("OK", "Group created"), true, "", 108);
        assertEquals("Group created", latestMessage());
    }

    @Test
    public void postListShowsPostsAndTheAuthorsOwnProfile() {
        Intent intent = new Intent(PracticeManager.mContext, Activity_em_user_group_post_list.class).putExtra("GroupObject", group());
        Activity_em_user_group_post_list posts = Robolectric.buildActivity(Activity_em_user_group_post_list.class, intent).setup().get();
        // Two posts come back, the first by user 77 and the second by the signed-in user.
        posts.WebserviceResponse(Replies.ok(post("301", "Difficult airway", "77"), post("302", "Spinal needles", "41")), true, "", 120);
        ShadowLooper.idleMainLooper();
        RecyclerView list = posts.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Difficult airway", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // Tapping the first post's author icon asks for that author's profile.
        Finger.tap(list.getChildAt(0).findViewById(R.id.iv_userIcon));
        // The profile reply uses FName and LName rather than the post's FirstName and LastName;
        // the first name read back from the started Intent comes from this reply.
        posts.WebserviceResponse(Replies.ok(Replies.item("UserIDP", "77", "Salutation", "Dr.", "FName", "Ravi", "LName", "Kulkarni",
                "Photo", "ravi.jpg")), true, "", 352);
        Intent next = shadowOf(posts).getNextStartedActivity();
        assertEquals(Activity_user_discussionforum_profile.class.getName(), next.getComponent().getClassName());
        assertEquals("Ravi", ((Model_user_profile_view) next.getParcelableExtra("user_object")).getFirstName());
    }

    @Test
    public void newPostNeedsASubjectThenShowsTheMessageAndCloses() {
        Intent intent = new Intent(PracticeManager.mContext, Activity_em_user_group_create_post.class).putExtra("GroupObject", group());
        Activity_em_user_group_create_post create = Robolectric.buildActivity(Activity_em_user_group_create_post.class, intent).setup().get();
        EditText title = create.findViewById(R.id.ed_title);
        // Focuses the empty title, so the submit that follows runs with a focused field.
        shadowOf(create).setCurrentFocus(title);
        Finger.tap(create.findViewById(R.id.btn_submit));
        // The empty subject's error sits on the TextInputLayout til_title, not on the EditText.
        assertEquals("Post Subject should not be empty", String.valueOf(((TextInputLayout) create.findViewById(R.id.til_title)).getError()));

        title.setText("Difficult airway");
        Finger.tap(create.findViewById(R.id.btn_submit));
        // The OK status shows the server's message in a dialog, and only its positive button
        // closes the screen.
        create.WebserviceResponse(Replies.status("OK", "Post created"), true, "", 1);
        ShadowLooper.idleMainLooper();
        assertEquals("Post created", latestMessage());
        Finger.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        ShadowLooper.idleMainLooper();
        assertTrue(create.isFinishing());
        // After the post is made, the static Activity_em_user_group_post_list.POST_STATUS reads
        // "true".
        assertEquals("true", Activity_em_user_group_post_list.POST_STATUS);
    }

    /**
     * completeStatus is the post's second-to-last constructor argument: "0" gives the open post
     * and "1" the closed one in the two tests below.
     */
    private static Intent repliesOf(String completeStatus) {
        Model_em_user_post_comment comment = new Model_em_user_post_comment("77", "Dr.", "Ravi", "Kulkarni", "", "501",
                "Use a bougie", "0", "", "2026-12-12 09:10:00", "2", "1", "", 0, "");
        Model_em_user_group_post post = new Model_em_user_group_post("301", "Difficult airway", "", "[]", "0", "1",
                "false", "false", "2026-12-12 09:00:00", "Ravi Kulkarni", "", "77", "", "", "", "", completeStatus, 0);
        return new Intent(PracticeManager.mContext, Activity_em_user_group_comments_reply.class)
                .putExtra("commentObject", comment).putExtra("GroupObject", group()).putExtra("PostObject", post);
    }

    @Test
    public void repliesListAndANewReplyJoinsIt() {
        Activity_em_user_group_comments_reply replies = Robolectric.buildActivity(Activity_em_user_group_comments_reply.class,
                repliesOf("0")).setup().get();
        // Two existing replies fill the list.
        replies.WebserviceResponse(Replies.ok(reply("601", "Agreed"), reply("602", "Video laryngoscope too")), true, "", 10);
        RecyclerView list = replies.findViewById(R.id.em_user_group_comments_reply_recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());

        EditText text = replies.findViewById(R.id.ed_comment);
        // Focuses the comment field before typing, as a user typing there would have it.
        shadowOf(replies).setCurrentFocus(text);
        text.setText("Thanks");
        Finger.tap(replies.findViewById(R.id.fab_reply_post));
        // The reply with the new row 603 grows the list from 2 to 3 and empties the input.
        replies.WebserviceResponse(Replies.ok(reply("603", "Thanks")), true, "", 1);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("", text.getText().toString());
    }

    @Test
    public void aClosedPostTakesNoReplies() {
        Activity_em_user_group_comments_reply replies = Robolectric.buildActivity(Activity_em_user_group_comments_reply.class,
                repliesOf("1")).setup().get();
        // A closed post hides the writing row and shows the disabled row in its place.
        assertEquals(View.GONE, replies.findViewById(R.id.ll_write_comment_reply).getVisibility());
        assertEquals(View.VISIBLE, replies.findViewById(R.id.ll_write_comment_disable).getVisibility());
    }
}
