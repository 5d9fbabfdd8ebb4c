/*
 * Bridges Cocos2d-x native code and the Facebook Android SDK. Native code calls these static
 * methods with opaque long callback handles. Each method does its SDK work on the UI thread, then
 * reports back on the GL thread through nativeFacebookCallback or nativeFacebookIntCallback.
 * initialize must run first, because it sets mActivity and callbackManager, and the host activity
 * must forward results to onActivityResult so login and dialog callbacks fire. Shared static lists
 * are filled by fetch methods: userLocal and friends by loadUserInfo, invitableFriends by
 * getInvitableFriendsTokens, and requests by getRequests. The index-based getters and actions then
 * refer to positions in those lists.
 */
package com.calroVik.utilities.Facebook;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.calroVik.utilities.R;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookManager {
    private static final String TAG = "EEC - FacebookManager";
    
    /**
     * Type tag that askForItemsTo puts before '|' in a request's data. getRequests stores the part
     * before '|' as typeRequest, and isTypeRequestAsk compares that value with this tag.
     */
    private static final String ASK_FOR = "01";
    /**
     * Type tag that sendItemsTo puts before '|' in the data of the requests it sends.
     */
    private static final String SEND_ID = "02";
    
    // Definitions of request types
    private enum RequestType {NONE, LOGIN};
    
    // Native functions to make this bindings working
    public static native void nativeFacebookCallback(long callback);
    /**
     * The int variant also carries a value; every caller here passes the current size of requests.
     */
    public static native void nativeFacebookIntCallback(long callback, int value);
    
    // Local variables to save the cocos2dx callback
    private static long callback;
    /**
     * Native handle that logIn stores and the login callback fires on cancel or error. It is reset
     * to DEFAULT_CALLBACK after it fires, so one login fires it at most once.
     */
    private static long cancelCallback;
    /**
     * A value of 0 marks that no cancel callback is pending.
     */
    private static long DEFAULT_CALLBACK = 0;
    
    // We also need to save the request type a user is trying to do
    private static RequestType requestType = RequestType.NONE;
    
    // Here we save friends, invite friends, requests and user locale info
    private static JSONObject userLocal;
    /**
     * Null until getInvitableFriendsTokens completes. inviteFriends and the invitable-friend
     * getters take indexes into this array.
     */
    private static JSONArray invitableFriends;
    /**
     * Taken from friends.data of the user info. It is null when that field is absent or after
     * logOut, which getFriendsCount reports as -1.
     */
    private static JSONArray friends;
    /**
     * Each map has the keys typeRequest, element, requestID, from and fromID. Native indexes point
     * at positions here, and those positions shift once deleteRequests or sendItemsTo removes
     * entries.
     */
    private static final List<Map<String, String>> requests = new ArrayList<>();
    
    // So we need a SDK Callback Manager
    static CallbackManager callbackManager;
    
    private static int RC_REQUEST = 64210;
    
    /**
     * Set by initialize. Every method that posts to the UI or GL thread dereferences it, so
     * nothing else may run before initialize.
     */
    static Cocos2dxActivity mActivity = null;
    
    //////////////////////////////////////////////////////
    // Public Activity Functions
    //////////////////////////////////////////////////////
    
    public static void askForItemsTo(final String indexes, final String message, final long callback) {
        // Indexes into the friends list
        final String[] ids = indexes.split(",");
        
        // indexes are comma-separated positions in friends; for example "0,2" gives the ids of
        // friends[0] and friends[2]. A null friends array, a non-numeric index or an out-of-range
        // index throws here, and the catch then drops the whole call, so no dialog opens and no
        // callback fires.
        try {
            final List<String> askIds = new ArrayList<>();
            
            for (String id : ids)
                askIds.add((String)((JSONObject)friends.get(Integer.parseInt(id))).get("id"));
            
            // The game request dialog is built and shown on the UI thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GameRequestContent content = new GameRequestContent.Builder().setActionType(GameRequestContent.ActionType.ASKFOR)
                            .setMessage(message)
                            .setRecipients(askIds) // ids de los destinatarios
                            .setData(ASK_FOR+"|"+message) // el tipo de request y el mensaje, separados por '|'
                            .build();
                    
                    FacebookDialogBase shareDialog = new GameRequestDialog(mActivity);
                    // The dialog result comes back through the shared callbackManager, so it
                    // arrives only if onActivityResult is forwarded.
                    shareDialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
                        @Override
                        public void onSuccess(GameRequestDialog.Result result) {
                            // Only success notifies native code, on the GL thread; cancel and
                            // error just log, and the callback never fires for them.
                            mActivity.runOnGLThread(new Runnable() {
                                
                                @Override
                                public void run () {
                                    nativeFacebookCallback(callback);
                                }
                            });
                        }
                        
                        @Override
                        public void onCancel() {
                            Log.i(TAG, "onCancel: askForItemsTo");
                        }
                        
                        @Override
                        public void onError(FacebookException error) {
                            Log.i(TAG, "onError: askForItemsTo");
                        }
                    });
                    shareDialog.show(content);
                    
                }
            });
        }
        
        catch (Exception e) {
            
        }
    }
    
    /**
     * All indexes are resolved to map objects before anything is removed, so they refer to the
     * list as it was at call time. For example, "0,1" deletes the first two entries, not the first
     * and then the one that shifts into slot 0. Nothing catches parse or range errors here, so
     * they reach the caller.
     */
    public static void deleteRequests(final String indexes, final long callback) {
        // Get the IDs of the requests to delete
        final String[] ids = indexes.split(",");
        final List<Map<String, String>> delList = new ArrayList<>();
        
        for (String id : ids)
            delList.add(requests.get(Integer.parseInt(id)));
        
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (final Map<String, String> m : delList) {
                    // The local entry is removed at once, whatever the server's answer to the
                    // DELETE turns out to be.
                    requests.remove(m);
                    
                    // We are going to use Graph Requests
                    GraphRequest request = new GraphRequest();
                    request.setAccessToken(AccessToken.getCurrentAccessToken());
                    // The path uses requestID, the part of the Graph id before '_' that
                    // getRequests saved.
                    request.setGraphPath ("/" + (m.get("requestID")));
                    request.setHttpMethod (HttpMethod.DELETE);
                    
                    request.setCallback(new GraphRequest.Callback () {
                        @Override public void onCompleted(GraphResponse response) {
                            Log.i(TAG, "onCompleted: deleteRequests");
                        }
                    });
                    
                    // Execute the Graph Request
                    request.executeAsync();
                }

                // This is posted once every DELETE has been started, not once they finish, so the
                // count reflects local removals only.
                mActivity.runOnGLThread(new Runnable() {
                    
                    @Override
                    public void run () {
                        nativeFacebookIntCallback(callback, requests.size());
                    }
                });
            }
        });
    }
    
    /**
     * Any failure returns "", including a null friends array, an out-of-range index or a missing
     * field.
     */
    public static String getFriendIdAt(int index) {
        try {
            return ((JSONObject)friends.get(index)).getString("id");
        }
        
        catch (Exception e) {
            return "";
        }
    }
    
    public static String getFriendNameAt(int index) {
        try {
            return ((JSONObject)friends.get(index)).getString("name");
        }
        
        catch (Exception e) {
            return "";
        }
    }
    
    public static int getFriendsCount() {
        // -1 means the friends list was never loaded, which keeps it apart from an empty list (0).
        return friends != null ? friends.length():-1;
    }
    
    public static String getIdRequestAt(int index) {
        // Nothing is caught here, so an index outside requests throws IndexOutOfBoundsException.
        return requests.get(index).get("requestID");
    }
    
    public static String getInvitableFriendToken(int index) {
        try {
            return ((JSONObject)invitableFriends.get(index)).getString("id");
        }
        
        catch (Exception e) {
            return "";
        }
    }
    
    public static String getInvitableFriendTokenImageURLAt(int index) {
        try {
            // The URL is read from the nested path picture.data.url; if any level is missing, ""
            // is returned.
            return ((JSONObject)((JSONObject)((JSONObject)invitableFriends.get(index)).get("picture")).get("data")).getString("url");
        }
        
        catch (Exception e) {
            return "";
        }
    }
    
    public static String getInvitableFriendTokenNameAt (int index) {
        try {
            return ((JSONObject)invitableFriends.get(index)).getString("name");
        }
        
        catch (Exception e) {
            return "";
        }
    }
    
    public static int getInvitableFriendsTokenCount() {
        // -1 means not fetched yet, 0 means the fetch returned nothing.
        return invitableFriends != null ? invitableFriends.length():-1;
    }
    
    public static void getInvitableFriendsTokens(final long callback) {
        // We are going to use the Graph API directly to get this info
        if (invitableFriends != null && invitableFriends.length() > 0) {
            mActivity.runOnGLThread(new Runnable() {
                
                @Override
                public void run () {
                    nativeFacebookCallback(callback);
                }
            });
        }
        
        // Run the code in the application thread
        else {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Graph Parameters
                    final Bundle parameters = new Bundle();
                    // Asks for up to 500 entries; only the data array of this single response is
                    // read.
                    parameters.putString("limit", "500");
                    
                    // We are going to use Graph Requests
                    GraphRequest request = new GraphRequest();
                    request.setAccessToken(AccessToken.getCurrentAccessToken());
                    request.setParameters(parameters);
                    request.setGraphPath("/me/invitable_friends");
                    request.setHttpMethod(HttpMethod.GET);
                    
                    request.setCallback(new GraphRequest.Callback () {
                        @Override
                        public void onCompleted(GraphResponse response) {
                            try {
                                // When getError() is non-null the list becomes empty and the
                                // callback still fires, so the count reads 0. If "data" is
                                // missing, the exception is swallowed and the callback never
                                // fires.
                                invitableFriends = response.getError() == null ? response.getJSONObject().getJSONArray("data"): new JSONArray();
                                
                                mActivity.runOnGLThread(new Runnable() {
                                    @Override public void run () {
                                        nativeFacebookCallback(callback);
                                    }
                                });
                            }
                            
                            catch (Exception e) {
                            
                            }
                        }
                    });
                    
                    request.executeAsync();
                }
            });
        }
    }
    
    public static String getRequestFromAt(int index) {
        // Like the other request getters, this throws when the index is out of range.
        return requests.get(index).get("from");
    }
    
    public static String getRequestFromIDAt(int index) {
        return requests.get(index).get("fromID");
    }
    
    /**
     * Each success replaces the whole list. Only entries whose "data" field holds two
     * '|'-separated parts are kept. For example, data "02|Lives" with id "123_456" gives
     * typeRequest "02", element "Lives" and requestID "123". The callback fires only when at least
     * one request was kept. With zero requests, or a non-null getError(), native code hears
     * nothing.
     */
    public static void getRequests(final long callback) {
        // Graph requests are created and started from the UI thread, and results go back to native
        // code on the GL thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run () {
                new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/apprequests", null, HttpMethod.GET, new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        if (response.getError() == null) {
                            try {
                                // Clear the list of requests
                                requests.clear();
                                
                                // Now get the requests from JSON
                                JSONArray json = response.getJSONObject().getJSONArray("data");
                                
                                // Entries whose data lacks a '|' separator are skipped, so indexes
                                // in requests need not match positions in the Graph response.
                                for (int i = 0; i < json.length(); i++) {
                                    JSONObject obj = json.getJSONObject(i);
                                    
                                    // Check to see if all of the requests in the array are ours
                                    if (obj.has("data") && obj.getString("data").split("\\|").length > 1) {
                                        Map<String, String> map = new HashMap<>();
                                        
                                        String[] data = (obj.getString("data")).split("\\|");
                                        
                                        map.put("typeRequest", data[0]);
                                        map.put("element",     data[1]);
                                        map.put("requestID",   (obj.getString("id")).split("_")[0]);
                                        map.put("from",        obj.getJSONObject("from").getString("name"));
                                        map.put("fromID",      obj.getJSONObject("from").getString("id"));
                                        
                                        // Save the requests
                                        requests.add(map);
                                    }
                                }
                                
                                if (requests.size() > 0) {
                                    mActivity.runOnGLThread(new Runnable() {
                                        @Override public void run () {
                                            nativeFacebookIntCallback(callback, requests.size());
                                        }
                                    });
                                }
                            }
                            
                            catch (JSONException e) {
                            
                            }
                        }
                    }
                }).executeAsync();
            }
        });
    }
    
    public static int getRequestsCount() {
        // Counts only the kept local entries; deletions started by deleteRequests or sendItemsTo
        // are already subtracted.
        return requests.size();
    }
    
    public static String getTypeRequestAt(int index) {
        return requests.get(index).get("typeRequest");
    }
    
    public static String getUserEmail() {
        try {
            // The user getters return a single space when no user info is loaded or the field is
            // missing.
            return userLocal != null ? userLocal.getString("email"):" ";
        }
        
        catch (JSONException e) {
            return " ";
        }
    }
    
    public static String getUserGender() {
        try {
            return userLocal != null ? userLocal.getString("gender"):" ";
        }
        
        catch (JSONException e) {
            return " ";
        }
    }
    
    public static long getUserID() {
        // Returns 0 when no user info is loaded; otherwise it parses the string id into a long.
        return userLocal != null ? Long.parseLong(getUserIDString()):0;
    }
    
    public static String getUserIDString() {
        try {
            // Returns "" when no user info is loaded but " " when the id field is missing.
            return userLocal != null ? userLocal.getString("id"):"";
        }
        
        catch (JSONException e) {
            return " ";
        }
    }
    
    public static String getUserLastName() {
        try {
            return userLocal != null ? userLocal.getString("last_name"):" ";
        }
        
        catch (JSONException e) {
            return " ";
        }
    }
    
    public static String getUserLocale () {
        try {
            return userLocal != null ? userLocal.getString("locale"):" ";
        }
        
        catch (JSONException e) {
            return " ";
        }
    }
    
    public static String getUserName() {
        try {
            return userLocal != null ? userLocal.getString("first_name"):" ";
        }
        
        catch (JSONException e) {
            return " ";
        }
    }
    
    /**
     * Sets the SDK app id before sdkInitialize and creates the one callbackManager that login and
     * all game request dialogs share.
     */
    public static void initialize(Cocos2dxActivity a, String appId) {
        // Save the Cocos2dxActivity as a variable
        mActivity = a;
        
        // Save the App Id and the Context
        FacebookSdk.setApplicationId(appId);
        FacebookSdk.sdkInitialize(mActivity.getApplicationContext());
        
        callbackManager = CallbackManager.Factory.create();
        
        // Login results pass through this single callback. requestType limits the follow-up work
        // to logins started by logIn, because that method sets it to LOGIN.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                Log.i(TAG, "Initialize Success");
                
                // Check to see if we ask for the user info or not
                if (requestType == RequestType.LOGIN)
                    loadUserInfo(callback);
                
                // Set the default request type
                requestType = RequestType.NONE;
            }
            
            @Override
            public void onCancel () {
                // A cancelled or failed login logs out any current token, then fires the stored
                // cancel handle once on the GL thread.
                if (requestType == RequestType.LOGIN) {
                    if (AccessToken.getCurrentAccessToken() != null)
                        LoginManager.getInstance().logOut();
                    
                    // We check to see if we have a cancel callback from LogIn
                    if (cancelCallback != DEFAULT_CALLBACK) {
                        mActivity.runOnGLThread(new Runnable() {
                            @Override public void run () {
                                nativeFacebookCallback(cancelCallback);
                                
                                // Resetting here means a later cancel cannot fire the same handle
                                // again.
                                cancelCallback = DEFAULT_CALLBACK;
                            }
                        });
                    }
                }
                
                // Set the default request type
                requestType = RequestType.NONE;
            }
            
            @Override
            public void onError(FacebookException error) {
                // Same handling as onCancel: log out any token, then fire and clear the cancel
                // handle.
                if (requestType == RequestType.LOGIN) {
                    if (AccessToken.getCurrentAccessToken() != null)
                        LoginManager.getInstance().logOut();
                    
                    // We check to see if we have a cancel callback from LogIn
                    if (cancelCallback != DEFAULT_CALLBACK) {
                        mActivity.runOnGLThread(new Runnable() {
                            @Override public void run () {
                                nativeFacebookCallback(cancelCallback);
                                
                                cancelCallback = DEFAULT_CALLBACK;
                            }
                        });
                    }
                }
                
                // Set the default request type
                requestType = RequestType.NONE;
            }
        });
    }
    
    /**
     * Builds a comma-led id list; for example, indexes "1,3" give ",idA,idB", where idA and idB
     * are the ids of invitableFriends[1] and [3]. InviteRunnable strips the leading comma. Any
     * lookup or parse error is caught here and the invite is dropped without a callback.
     */
    public static void inviteFriends(final String indexes, final long callback) {
        // Get the IDs of the friends we want to invite
        final String[]  keys       = indexes.split(",");
        
        try {
            final StringBuilder ids = new StringBuilder();
            
            for (String k : keys) {
                JSONObject inviteFriend = (JSONObject) invitableFriends.get(Integer.parseInt(k));
                ids.append(",").append(inviteFriend.get("id"));
            }
            
            mActivity.runOnUiThread(new InviteRunnable(ids, callback, keys));
        }
        
        catch (Exception e) {
            
        }
    }
    
    /**
     * A session counts as active whenever the SDK holds a current access token.
     */
    public static boolean isSessionActive() {
        // Return the state of the session
        return AccessToken.getCurrentAccessToken() != null;
    }
    
    public static boolean isTypeRequestAsk(int index) {
        // Uses getTypeRequestAt, so an out-of-range index throws.
        return ASK_FOR.equals(getTypeRequestAt(index));
    }
    
    /**
     * Fetches only when userLocal is null. If user info is already cached, it returns without
     * firing the callback.
     */
    public static void loadUserInfo(final long callback) {
        // Run the code in the application thread
        if (userLocal == null)
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // We call the graph just to get the user info with the "me" parameter
                    GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                        @Override public void onCompleted(JSONObject object, GraphResponse response) {
                            // A null object or an error response leaves the state unchanged, and
                            // native code is not notified.
                            if (object != null && response.getError() == null) {
                                try {
                                    // Save the user data localy in order to check if we got the user info
                                    userLocal = object;
                                    
                                    // Get the friends of the user
                                    friends = userLocal.has("friends") ? userLocal.getJSONObject("friends").getJSONArray("data") : null;
                                    
                                    mActivity.runOnGLThread(new Runnable() {
                                        @Override public void run () {
                                            nativeFacebookCallback(callback);
                                            
                                            // Clears the login callback field after firing, even
                                            // when this call came from logInShadow rather than
                                            // logIn.
                                            FacebookManager.callback = DEFAULT_CALLBACK;
                                        }
                                    });
                                }
                                
                                catch (JSONException e) {
                                    Log.d(TAG, "Error loadUserInfo"+e.getMessage());
                                }
                            }
                        }
                    });
                    
                    // Set the parameters for the request
                    Bundle parameters = new Bundle();
                    // Friends are capped at 250 in the same request that reads the profile fields
                    // the user getters use.
                    parameters.putString("fields", "friends.limit(250),id,first_name,last_name,email,gender,locale");
                    request.setParameters(parameters);
                    
                    // Execute the request
                    request.executeAsync();
                }
            });
    }
    
    /**
     * The callback handles are stored in fields because the result arrives later, in the
     * LoginManager callback registered by initialize.
     */
    public static void logIn(final long callback, final long cancelCallback) {
        // Save the callbacks
        FacebookManager.callback = callback;
        FacebookManager.cancelCallback = cancelCallback;
        
        // Set the permissions for the LogIn request
        List<String> permissions = new ArrayList<>();
        // Asks for email and friend-list read permissions; the email and friends data that
        // loadUserInfo reads rely on them.
        permissions.add("email");
        permissions.add("user_friends");
        
        // Call the login manager
        LoginManager.getInstance().logInWithReadPermissions (mActivity, permissions);
        
        // Set the request type
        requestType = RequestType.LOGIN;
    }
    
    /**
     * Shows no login UI. With a current token it loads user info; without one it fires
     * cancelCallback directly, without storing it. With a token and cached user info, nothing
     * fires.
     */
    public static void logInShadow(final long callback, final long cancelCallback) {
        if (AccessToken.getCurrentAccessToken() != null) {
            loadUserInfo(callback);
        }
        
        else {
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run () {
                    nativeFacebookCallback(cancelCallback);
                }
            });
        }
    }
    
    /**
     * Clears only the user profile and friends; invitableFriends and requests are kept.
     */
    public static void logOut() {
        LoginManager.getInstance().logOut();
        
        userLocal = null;
        friends = null;
    }
    
    /**
     * Shows a confirmation dialog that a touch outside cannot dismiss. Yes logs out and fires
     * successCallback, No fires cancelCallback, and either button closes the dialog.
     */
    public static void logOut(final long successCallback, final long cancelCallback) {
        mActivity.runOnUiThread(new Runnable () {
            @Override
            public void run() {
                // Create Alert Dialog
                AlertDialog logoutDialog = new AlertDialog.Builder(mActivity).create();
                
                // Define Properties
                logoutDialog.setCanceledOnTouchOutside(false);
                logoutDialog.setTitle(mActivity.getString(R.string.FACEBOOK_LOGOUT_TITLE));
                logoutDialog.setMessage(mActivity.getString(R.string.FACEBOOK_LOGOUT_MESSAGE));
                logoutDialog.setButton(DialogInterface.BUTTON_POSITIVE, mActivity.getString(R.string.YES), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Logout and the cache clearing finish before native code hears of
                        // success.
                        logOut();
    
                        mActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                nativeFacebookCallback(successCallback);
                            }
                        });
                        
                        dialog.dismiss();
                    }
                });
                
                logoutDialog.setButton(DialogInterface.BUTTON_NEGATIVE, mActivity.getString(R.string.NO), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run () {
                                nativeFacebookCallback(cancelCallback);
                            }
                        });
                        
                        dialog.dismiss();
                    }
                });
                
                logoutDialog.show();
            }
        });
    }
    
    /**
     * The host activity must call this from its own onActivityResult, or no login or dialog
     * callback will fire.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Replies to the chosen requests: the recipients are the senders (fromID) of the requests at
     * those indexes. On success it deletes those requests on the server and locally, then reports
     * the new count. Parse or range errors in indexes reach the caller.
     */
    public static void sendItemsTo(final String indexes, final String message, final long callback) {
        // Get the IDs of the requests to delete
        final String[]           ids     = indexes.split(",");
        final List<Map<String, String>> delList = new ArrayList<>();
        final List<String>             sendIds = new ArrayList<>();
        
        for(String id : ids) {
            delList.add(requests.get(Integer.parseInt(id)));
            sendIds.add(requests.get(Integer.parseInt(id)).get("fromID"));
        }
        
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The data carries the SEND tag and the message separated by '|', the same format
                // getRequests parses.
                GameRequestContent content = new GameRequestContent.Builder().setActionType(GameRequestContent.ActionType.SEND)
                        .setMessage(message)
                        .setRecipients(sendIds) // ids de los destinatarios
                        .setData(SEND_ID+"|"+message) // el tipo de request y el mensaje, separados por '|'
                        .build();
    
                FacebookDialogBase shareDialog = new GameRequestDialog(mActivity);
                shareDialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
                    @Override
                    public void onSuccess(GameRequestDialog.Result result) {
                        // Delete the request
                        for (final Map<String, String> m : delList) {
                            // We are going to use Graph Requests
                            GraphRequest request = new GraphRequest();
                            request.setAccessToken(AccessToken.getCurrentAccessToken());
                            request.setGraphPath("/" + (m.get("requestID")));
                            request.setHttpMethod(HttpMethod.DELETE);
                            request.setCallback(new GraphRequest.Callback() {
                                @Override
                                public void onCompleted(GraphResponse response) {
                                }
                            });
                            
                            // Execute the Graph Request
                            request.executeAsync();
                            
                            // Remove the Request from requests
                            requests.remove(m);
                        }
                
                        // The count is taken after the local removals, without waiting for the
                        // DELETE calls to finish.
                        mActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                // Get the new number of requests
                                nativeFacebookIntCallback(callback, requests.size());
                            }
                        });
                    }
            
                    @Override
                    public void onCancel() {
                        Log.i(TAG, "onCancel: sendItemsTo");
                    }
            
                    @Override
                    public void onError(FacebookException error) {
                        Log.i(TAG, "onError: sendItemsTo");
                    }
                });
                shareDialog.show(content);
            }
        });
    }
}
