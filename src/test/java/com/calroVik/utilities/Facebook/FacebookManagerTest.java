/*
 * Runs the Facebook helper under Robolectric against an in-memory graph. GraphRequest answers from
 * the GRAPH JSON, and login and dialog screens are answered by hand through the activity's result
 * path. The NativeSide shadow records each callback handle the helper fires, with a value when it
 * has one, so each test ends by checking which handles fired and in what order. Session, user and
 * list state sit in the helper's static fields, so the set-up resets them before each test.
 */
package com.calroVik.utilities.Facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.calroVik.columnsChallenge.ColumnsChallenge;
import com.calroVik.columnsChallenge.NativeSide;
import com.calroVik.utilities.R;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.GameRequestDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeSide.Facebook.class)
public class FacebookManagerTest {
    /**
     * Graph keyed by path. Request ids split at the underscore give the '/123' and '/124' paths
     * that deleting a request removes; the '999_1' entry carries no data and is left out by
     * getRequests.
     */
    private static final String GRAPH = "{"
            + "'/me': {'id': '42', 'first_name': 'Ann', 'last_name': 'Lee', 'email': 'ann@mail.test',"
            + " 'gender': 'female', 'locale': 'en_GB', 'friends': {'data': [{'id': '7', 'name': 'Bob'}, {'id': '8', 'name': 'Cy'}]}},"
            + "'/me/invitable_friends': {'data': [{'id': 'tokA', 'name': 'Dee', 'picture': {'data': {'url': 'http://img.test/dee'}}},"
            + " {'id': 'tokB', 'name': 'Eve'}]},"
            + "'/me/apprequests': {'data': [{'id': '123_456', 'data': '02|Lives', 'from': {'id': '7', 'name': 'Bob'}},"
            + " {'id': '999_1', 'from': {'id': '9', 'name': 'Zed'}},"
            + " {'id': '124_457', 'data': '01|Coins', 'from': {'id': '8', 'name': 'Cy'}}]},"
            + "'/123': {}, '/124': {}}";

    private ColumnsChallenge activity;
    private ShadowActivity screen;
    private JSONObject graph;

    @Before
    public void start() throws Exception {
        graph = new JSONObject(GRAPH);
        // Each GraphRequest reads from and deletes in this object, which is rebuilt for each test,
        // so tests can edit it and check deletions with graph.has.
        GraphRequest.setGraph(graph);
        NativeSide.calls.clear();
        activity = Robolectric.buildActivity(ColumnsChallenge.class).setup().get();
        screen = shadowOf(activity);
        // logOut without handles ends any session left over from an earlier test and fires no
        // callback; the next line empties the invitable friends list the same way.
        FacebookManager.logOut();
        ReflectionHelpers.setStaticField(FacebookManager.class, "invitableFriends", null);
    }

    /** Answers the screen that was opened last, as the stand-in login or dialog screen would. */
    private Intent answer(int resultCode, Intent result) {
        // Takes the next screen recorded as started for a result and delivers the answer through
        // the activity's onActivityResult, the path ColumnsChallenge forwards to the helper. The
        // intent is returned so its extras can be checked.
        Intent opened = screen.getNextStartedActivityForResult().intent;
        screen.receiveResult(opened, resultCode, result);
        return opened;
    }

    private void logIn() {
        FacebookManager.logIn(1, 2);
        // Handle 1 fires on success and 2 on failure; an OK result carrying a TOKEN extra counts
        // as a successful login, so each call adds "1".
        answer(Activity.RESULT_OK, new Intent().putExtra(CallbackManager.TOKEN, "token"));
    }

    @Test
    public void logInOpensTheLoginScreenAndLoadsTheUser() {
        FacebookManager.logIn(1, 2);
        Intent opened = answer(Activity.RESULT_OK, new Intent().putExtra(CallbackManager.TOKEN, "token"));

        assertEquals(LoginManager.ACTION, opened.getAction());
        assertEquals(Arrays.asList("email", "user_friends"), opened.getStringArrayListExtra(LoginManager.PERMISSIONS));
        assertTrue(FacebookManager.isSessionActive());
        assertEquals("Ann", FacebookManager.getUserName());
        assertEquals(Collections.singletonList("1"), NativeSide.calls);
    }

    @Test
    public void aFailedLoginFiresTheCancelCallbackOnceAndLeavesNoSession() {
        logIn();
        // A second login that is canceled leaves no session, even though logIn() had opened one.
        FacebookManager.logIn(1, 2);
        Intent opened = answer(Activity.RESULT_CANCELED, null);
        // Delivering the same result a second time does not fire the cancel handle again, so "2"
        // appears once.
        screen.receiveResult(opened, Activity.RESULT_CANCELED, null);
        assertFalse(FacebookManager.isSessionActive());
        assertEquals(Arrays.asList("1", "2"), NativeSide.calls);

        FacebookManager.logIn(3, 4);
        // An ERROR extra wins over the OK code and fires the failure handle 4; after it, a
        // canceled login whose failure handle is 0 records nothing.
        answer(Activity.RESULT_OK, new Intent().putExtra(CallbackManager.ERROR, "no network"));
        FacebookManager.logIn(5, 0);
        answer(Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("1", "2", "4"), NativeSide.calls);
    }

    @Test
    public void logInShadowLoadsTheUserOnlyWithAToken() {
        // Opens no screen. Without a current access token it fires the failure handle and the name
        // keeps its ' ' fallback; with a token set directly it loads the user and fires the
        // success handle.
        FacebookManager.logInShadow(1, 2);
        assertEquals(" ", FacebookManager.getUserName());

        AccessToken.setCurrentAccessToken(new AccessToken("token"));
        FacebookManager.logInShadow(3, 4);
        assertEquals("Ann", FacebookManager.getUserName());
        assertEquals(Arrays.asList("2", "3"), NativeSide.calls);
    }

    @Test
    public void userAndFriendsComeFromMeWithFallbacksWhenNotLoaded() throws Exception {
        // Before any login, text falls back to ' ', the id string to '', the numeric id to 0 and
        // the friend count to -1.
        assertEquals(" ", FacebookManager.getUserEmail());
        assertEquals("", FacebookManager.getUserIDString());
        assertEquals(0, FacebookManager.getUserID());
        assertEquals(-1, FacebookManager.getFriendsCount());

        logIn();
        assertEquals("Lee", FacebookManager.getUserLastName());
        assertEquals("ann@mail.test", FacebookManager.getUserEmail());
        assertEquals("female", FacebookManager.getUserGender());
        assertEquals("en_GB", FacebookManager.getUserLocale());
        assertEquals(42, FacebookManager.getUserID());
        assertEquals(2, FacebookManager.getFriendsCount());
        assertEquals("8", FacebookManager.getFriendIdAt(1));
        assertEquals("Cy", FacebookManager.getFriendNameAt(1));
        // An index past the two friends gives '' instead of throwing.
        assertEquals("", FacebookManager.getFriendIdAt(2));

        FacebookManager.logOut();
        // With the friends field gone, a fresh login still loads the user, but the count falls
        // back to -1, as when nothing is loaded.
        graph.getJSONObject("/me").remove("friends");
        logIn();
        assertEquals("Ann", FacebookManager.getUserName());
        assertEquals(-1, FacebookManager.getFriendsCount());
        assertEquals(Arrays.asList("1", "1"), NativeSide.calls);
    }

    @Test
    public void invitableFriendsComeFromTheGraphAndAnErrorGivesNone() {
        logIn();
        FacebookManager.getInvitableFriendsTokens(9);
        assertEquals(2, FacebookManager.getInvitableFriendsTokenCount());
        assertEquals("tokB", FacebookManager.getInvitableFriendToken(1));
        assertEquals("Dee", FacebookManager.getInvitableFriendTokenNameAt(0));
        assertEquals("http://img.test/dee", FacebookManager.getInvitableFriendTokenImageURLAt(0));
        // The second invitable friend has no picture, so its url falls back to ''.
        assertEquals("", FacebookManager.getInvitableFriendTokenImageURLAt(1));

        // The list is emptied before the failing fetch, so nothing left from the first fetch can
        // explain the count of 0; the failed fetch still fires its handle 10.
        ReflectionHelpers.setStaticField(FacebookManager.class, "invitableFriends", null);
        graph.remove("/me/invitable_friends");
        FacebookManager.getInvitableFriendsTokens(10);
        assertEquals(0, FacebookManager.getInvitableFriendsTokenCount());
        assertEquals(Arrays.asList("1", "9", "10"), NativeSide.calls);
    }

    @Test
    public void inviteFriendsSendsTheInvitationAndCountsTheFriends() {
        logIn();
        FacebookManager.getInvitableFriendsTokens(9);
        // Index 5 is past the two invitable friends, so no dialog opens and nothing fires.
        FacebookManager.inviteFriends("5", 11);
        assertNull(screen.getNextStartedActivityForResult());

        FacebookManager.inviteFriends("1,0", 11);
        // The canceled dialog fires nothing. Its intent is checked below: 'to' lists tokens in the
        // order of the indices, so "1,0" gives tokB then tokA.
        Intent opened = answer(Activity.RESULT_CANCELED, null);
        FacebookManager.inviteFriends("1,0", 12);
        answer(Activity.RESULT_OK, new Intent());

        assertEquals(GameRequestDialog.ACTION, opened.getAction());
        assertEquals("tokB,tokA", opened.getStringExtra("to"));
        assertEquals(activity.getString(R.string.INVITATION_MESSAGE), opened.getStringExtra("message"));
        assertEquals(activity.getString(R.string.INVITE_BUTTON), opened.getStringExtra("title"));
        // Only the accepted invitation fires: handle 12 with value 2, the number of friends
        // invited.
        assertEquals(Arrays.asList("1", "9", "12:2"), NativeSide.calls);
    }

    @Test
    public void askForItemsAsksTheFriendsWithTheTypedData() {
        // Before login this opens and fires nothing; after login, "0,2" names an index past the
        // two friends and opens nothing either.
        FacebookManager.askForItemsTo("0", "Lives", 12);
        logIn();
        FacebookManager.askForItemsTo("0,2", "Lives", 12);
        assertNull(screen.getNextStartedActivityForResult());

        FacebookManager.askForItemsTo("0,1", "Lives", 12);
        Intent opened = answer(Activity.RESULT_OK, new Intent());

        assertEquals("ASKFOR", opened.getStringExtra("action_type"));
        // The ask type "01" is joined to the item name with '|', and the recipients are the friend
        // ids at indices 0 and 1.
        assertEquals("01|Lives", opened.getStringExtra("data"));
        assertEquals(Arrays.asList("7", "8"), opened.getStringArrayListExtra("recipients"));
        assertEquals(Arrays.asList("1", "12"), NativeSide.calls);
    }

    @Test
    public void getRequestsKeepsOnlyOurRequests() throws Exception {
        // Adds a request whose data is "03"; it and '999_1' are left out, so the two kept are the
        // 123 and 124 requests, in graph order.
        graph.getJSONObject("/me/apprequests").getJSONArray("data")
                .put(new JSONObject("{'id': '125_1', 'data': '03', 'from': {'id': '9', 'name': 'Zed'}}"));
        logIn();
        FacebookManager.getRequests(13);

        assertEquals(2, FacebookManager.getRequestsCount());
        assertEquals("02", FacebookManager.getTypeRequestAt(0));
        // The id is the part of "123_456" before the underscore, and the type is the part of the
        // data before '|'.
        assertEquals("123", FacebookManager.getIdRequestAt(0));
        assertEquals("Bob", FacebookManager.getRequestFromAt(0));
        assertEquals("8", FacebookManager.getRequestFromIDAt(1));
        assertFalse(FacebookManager.isTypeRequestAsk(0));
        // Type "01", the one askForItemsTo writes, counts as an ask; "02" does not.
        assertTrue(FacebookManager.isTypeRequestAsk(1));
        // getRequests fires 13 with 2, the number of requests kept.
        assertEquals(Arrays.asList("1", "13:2"), NativeSide.calls);
    }

    @Test
    public void deleteRequestsDeletesThemInTheGraph() {
        logIn();
        FacebookManager.getRequests(13);
        // Index 0 has id "123", so a DELETE on '/123' removes that path from the graph; the local
        // list drops it too, and index 0 becomes "124".
        FacebookManager.deleteRequests("0", 14);

        assertFalse(graph.has("/123"));
        assertEquals("124", FacebookManager.getIdRequestAt(0));
        assertEquals(Arrays.asList("1", "13:2", "14:1"), NativeSide.calls);
    }

    @Test
    public void sendItemsSendsToTheSendersAndDeletesTheirRequestsOnlyOnSuccess() {
        logIn();
        FacebookManager.getRequests(13);
        FacebookManager.sendItemsTo("0,1", "Lives", 15);
        // A canceled send deletes nothing and fires nothing, so both requests remain.
        answer(Activity.RESULT_CANCELED, null);
        assertEquals(2, FacebookManager.getRequestsCount());

        FacebookManager.sendItemsTo("0,1", "Lives", 15);
        Intent opened = answer(Activity.RESULT_OK, new Intent());

        assertEquals("SEND", opened.getStringExtra("action_type"));
        // Sending uses type "02"; the recipients are the senders of requests 0 and 1, and only the
        // accepted send deletes both their requests.
        assertEquals("02|Lives", opened.getStringExtra("data"));
        assertEquals(Arrays.asList("7", "8"), opened.getStringArrayListExtra("recipients"));
        assertFalse(graph.has("/123") || graph.has("/124"));
        assertEquals(Arrays.asList("1", "13:2", "15:0"), NativeSide.calls);
    }

    @Test
    public void logOutAsksFirstAndEndsTheSessionOnYes() {
        logIn();
        FacebookManager.logOut(16, 17);
        // logOut with handles asks first, with a title and message taken from string resources.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.FACEBOOK_LOGOUT_TITLE), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.FACEBOOK_LOGOUT_MESSAGE), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The click reaches the dialog's listener through a message on the main looper, so the
        // looper is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        // No keeps the session and fires the second handle, 17.
        assertTrue(FacebookManager.isSessionActive());

        FacebookManager.logOut(16, 17);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Yes ends the session, resets the name to ' ' and fires the first handle, 16.
        assertFalse(FacebookManager.isSessionActive());
        assertEquals(" ", FacebookManager.getUserName());
        assertEquals(Arrays.asList("1", "17", "16"), NativeSide.calls);
    }
}
