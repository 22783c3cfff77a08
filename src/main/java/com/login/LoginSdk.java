/*
 * Process-wide entry point for the login library. It keeps one LoginSdk built from a Context and a
 * ConfigManager, holds login-screen options set through chained setters, and answers login state
 * from the shared-preference flags "isLogComplete" and "isRegComplete". openLogin and
 * openLoginPageCallBack read those two flags to choose a path: report success to registered
 * OnLoginCallback listeners, open the profile screen, sync or register the user over the network
 * and retry, or launch a login activity. getAccessToken hands out Firebase ID tokens: callers
 * queue under a user-id key, refresh and anonymous sign-in each run one at a time, and the cached
 * GetTokenResult answers later callers until it nears expiry. Several members read or write fields
 * through the static ourInstance, so getInstance must have run first.
 */
package com.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.config.ConfigProvider;
import com.config.config.ConfigManager;
import com.config.util.ConfigHelper;
import com.config.util.Logger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.gson.Gson;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;
import com.login.activity.LibLoginUserDeleteActivity;
import com.login.activity.LoginActivity;
import com.login.model.LibLoginModelLoginUser;
import com.login.model.LoginProperty;
import com.login.model.UserProfile;
import com.login.util.LoginClassUtil;
import com.login.util.LoginNetworkManager;
import com.login.util.LoginSharedPrefUtil;
import com.login.util.LoginToast;
import com.login.util.LoginUtil;
import com.login.util.OnLoginCallback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class LoginSdk {
    public static final int INTENT_LOGIN = 1000;

    /**
     * Created lazily by either getInstance overload. Whichever overload runs first fixes the
     * Context and ConfigManager; later calls with other arguments get the existing instance
     * unchanged.
     */
    private static LoginSdk ourInstance;
    private final static Gson gson = new Gson();

    private final Picasso picasso;
    private final ConfigManager configManager;
    /**
     * One-shot listener: notifyResultLoginCallback calls it at most once and then sets it to null,
     * so it must be set again before each flow that should report through it.
     */
    private OnLoginCallback onResultLoginCall;
    private LoginProperty loginProperty;
    private boolean isEnableMobileAuthentication = false;
    private boolean isEnableMobileAuthSuggestions = true;
    private boolean isHeaderTitle = true;
    private boolean isGoogleLogin = true;
    private boolean isEmailLogin = true;
    /**
     * Stored and returned unchanged; this class gives its values no meaning of its own.
     */
    private int mDesignType = 0;
    /**
     * Filled by setLoginCallback. updateOnLoginCallbackArrayList notifies these listeners once and
     * then clears the list.
     */
    private final ArrayList<OnLoginCallback> onLoginCallbackArrayList = new ArrayList<>();
    /**
     * Filled by setLoginCallbackSingleton. These listeners are notified on every
     * updateOnLoginCallbackArrayList call, and this class never removes them.
     */
    private final ArrayList<OnLoginCallback> onLoginCallbackSingleton = new ArrayList<>();


    /**
     * Read by getAppPackageName and isBasicDetailUpdated. getContext refills it from
     * ConfigProvider.context when it is null.
     */
    private Context context;
    private String userImageUrl;
    /**
     * Cached signed-in user. getFirebaseUser fills it lazily; reInitFirebaseUser and a successful
     * anonymous sign-in replace it.
     */
    private FirebaseUser firebaseUser;
    private FirebaseAuth firebaseAuth;
    private ConfigHelper.InitializationCallback configInitializationCallback;
    /**
     * True while a forced ID-token refresh is in flight. Callers arriving meanwhile only queue
     * their callback and are answered when that refresh completes, instead of starting a second
     * refresh.
     */
    private boolean isIdTokenRefresh = false;


    /**
     * Last ID token fetched. getAccessToken serves it directly while isTokenResultExpired says it
     * is still fresh.
     */
    private GetTokenResult tokenResult;
    /**
     * True while anonymous sign-in runs. A second signInAnonymously call during that time does
     * nothing and never calls its own callback.
     */
    private boolean isSignInAnonymously = false;
    /**
     * Pending token callbacks keyed by the caller's user id. A second request under the same key
     * replaces the earlier callback, so only the latest one is answered. The map is created
     * lazily.
     */
    private ConcurrentHashMap<Integer, OnAccessTokenComplete> onAccessTokenCompleteHashMap = null;

    /**
     * Optional app hook. getLoginClass launches its activity class in place of LoginActivity.
     */
    private OnLoginCallback.Custom mCustomLoginListener;

    /**
     * Fetches the Picasso singleton and FirebaseAuth eagerly, so the default FirebaseApp must
     * already be initialized when the first getInstance call happens.
     */
    private LoginSdk(Context context, ConfigManager configManager) {
        this.context = context;
        this.configManager = configManager;
        this.picasso = Picasso.get();
        this.firebaseAuth = getFirebaseAuth();
    }

    /**
     * Divides by 1000 to get whole seconds, which is the unit of GetTokenResult expiration times.
     * For example, at 1,000,000,000 ms it returns 1,000,300.
     */
    private long getCurrentTimeStampThreshHold(){
        return (System.currentTimeMillis() / 1000L) + 300L; // lets add 5 minutes for buffer
    }

    /**
     * A missing token counts as expired. A present token counts as expired once fewer than 300 s
     * remain: expiry 1,000,200 against a threshold of 1,000,300 gives true.
     */
    private boolean isTokenResultExpired(){
        boolean isExpired = true;
        if(tokenResult != null) {
            isExpired = tokenResult.getExpirationTimestamp() < getCurrentTimeStampThreshHold();
            Logger.d("Login Token Expired : " + isExpired);
            Logger.d("Login Token Expired time : " + tokenResult.getExpirationTimestamp());
            Logger.d("Login Token Expired time thresh: " + getCurrentTimeStampThreshHold());
        }
        return isExpired;
    }

    /**
     * May still return null when nobody is signed in. Because null is not cached, the next call
     * asks FirebaseAuth again.
     */
    private FirebaseUser getFirebaseUser() {
        if(firebaseUser == null) {
            firebaseUser = getFirebaseAuth().getCurrentUser();
        }
        return firebaseUser;
    }

    /**
     * Throws IllegalStateException when ConfigProvider.context has not been set yet and no
     * instance exists.
     */
    public static LoginSdk getInstance() {
        if(ourInstance == null) {
            Context context = ConfigProvider.context;
            if(context == null) {
                throw new IllegalStateException("ConfigProvider.context == null");
            }
            ourInstance = new LoginSdk(context, ConfigManager.getInstance());
        }

        return ourInstance;
    }

    /**
     * The supplied Context and ConfigManager are ignored if an instance already exists.
     */
    public static LoginSdk getInstance(Context context, ConfigManager configManager) {
        if(ourInstance == null) {
            ourInstance = new LoginSdk(context, configManager);
        }

        return ourInstance;
    }

    public FirebaseAuth getFirebaseAuth() {
        if(firebaseAuth == null) {
            firebaseAuth = FirebaseAuth.getInstance();
        }
        return firebaseAuth;
    }

    /**
     * Clears both caches. The next user lookup reads FirebaseAuth afresh, and the next
     * getAccessToken has no token, so it refreshes or signs in.
     */
    public void reInitFirebaseUser(){
        Logger.d("Login reInitFirebaseUser");
        firebaseUser = null;
        tokenResult = null;
        getFirebaseUser();
    }

    public static void deleteUser(Activity activity) {
        deleteUser(activity, "login_host");
    }

    public static void deleteUserStateResult(Activity activity) {
        deleteUser(activity, "host_login_state");
    }

    /**
     * Does nothing for a null activity. Without a stored Firebase id it only shows a toast.
     * Otherwise it passes the host tag under the "login_host" extra to the deletion screen.
     */
    public static void deleteUser(Activity activity, String host) {
        if(activity == null) return;

        if(TextUtils.isEmpty(getUserFirebaseId(activity))) {
            BaseUtil.showToastCentre(activity, "You are not logged in.");
            return;
        }

        Intent intent = new Intent(activity, LibLoginUserDeleteActivity.class);
        intent.putExtra("login_host", host);
        activity.startActivity(intent);
    }

    /**
     * When no property is set, getLoginProperty supplies a new default LoginProperty, so the flag
     * then comes from that default.
     */
    public static boolean isFastResultUserIdSync() {
        return getInstance().getLoginProperty() != null && getInstance().getLoginProperty().isFastResultUserIdSync();
    }

    public OnLoginCallback getResultLoginCallback() {
        return onResultLoginCall;
    }

    public LoginSdk setResultLoginCallback(OnLoginCallback onLoginCallback) {
        this.onResultLoginCall = onLoginCallback;
        return this;
    }

    public int getDesignType() {
        return mDesignType;
    }

    public LoginSdk setDesignType(int designType) {
        this.mDesignType = designType;
        return this;
    }

    /**
     * requestType 1 reports success, 2 reports failure with e, and 3 reports a skip. Any other
     * value calls nothing but still clears the listener.
     */
    public void notifyResultLoginCallback(int requestType, Exception e) {
        if(onResultLoginCall != null) {
            switch (requestType) {
                case 1:
                    onResultLoginCall.onLoginSuccess();
                    break;
                case 2:
                    onResultLoginCall.onLoginFailure(e);
                    break;
                case 3:
                    onResultLoginCall.onLoginSkipped();
                    break;
            }

            onResultLoginCall = null;
        }
    }

    /**
     * Reads through ourInstance, so this throws NullPointerException if getInstance has never run.
     */
    public static String getUserImageUrl() {
        return ourInstance.userImageUrl;
    }

    public static String getUserPhoneNumber(Context context) {
        return LoginSharedPrefUtil.getUserPhoneNumber(context);
    }

    /**
     * Callers get the getClone result rather than the stored field. When nothing is stored, each
     * call returns a new default LoginProperty.
     */
    public LoginProperty getLoginProperty() {
        if (loginProperty == null) {
            return new LoginProperty();
        }
        return loginProperty.getClone();
    }

    public ConcurrentHashMap<Integer, OnAccessTokenComplete> getOnAccessTokenCompleteHashMap() {
        if(onAccessTokenCompleteHashMap == null){
            onAccessTokenCompleteHashMap = new ConcurrentHashMap<>();
        }
        return onAccessTokenCompleteHashMap;
    }

    public void addOnAccessTokenComplete(int userId, OnAccessTokenComplete onComplete) {
        getOnAccessTokenCompleteHashMap().put(userId, onComplete);
    }

    /**
     * Copies the pending callbacks and clears the shared map before calling them. A callback that
     * queues a new request during notification therefore lands in the emptied map for the next
     * round instead of being called in this loop.
     */
    private void notifyOnAccessTokenListener(boolean isSuccess, String token) {
        if(getOnAccessTokenCompleteHashMap() != null && getOnAccessTokenCompleteHashMap().size() > 0) {
            ConcurrentHashMap<Integer, OnAccessTokenComplete> listeners = new ConcurrentHashMap<>(getOnAccessTokenCompleteHashMap());
            getOnAccessTokenCompleteHashMap().clear();
            for (Integer key : listeners.keySet()) {
                if(listeners.get(key) != null) {
                    listeners.get(key).onComplete(isSuccess, token);
                }
            }
        }
    }

    /**
     * Queues the callback first, then takes one of three paths. With no user it signs in
     * anonymously. With no refresh running and a token that is missing or near expiry it forces a
     * refresh. With a fresh cached token it answers at once. When a refresh is already running,
     * the callback waits in the map and that refresh's completion answers it.
     */
    public void getAccessToken(OnAccessTokenComplete onAccessTokenComplete, int userId) {
        addOnAccessTokenComplete(userId, onAccessTokenComplete);
        if(getFirebaseUser() == null) {
            // The result goes to every queued callback, including those added while the sign-in
            // was running.
            signInAnonymously((bol, token) -> {
                notifyOnAccessTokenListener(bol, token);
            });

        }
        else if(!isIdTokenRefresh && (tokenResult == null || isTokenResultExpired())) {
            isIdTokenRefresh = true;
            // Passing true forces Firebase to fetch a new token rather than return its cached one.
            getFirebaseUser().getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                @Override
                public void onComplete(Task<GetTokenResult> task) {
                    // Cleared before the listeners are notified, so a listener that calls
                    // getAccessToken again while being notified gets its own answer.
                    isIdTokenRefresh = false;
                    if(task.isSuccessful()) {
                        tokenResult = task.getResult();
                        if(tokenResult != null) {
                            notifyOnAccessTokenListener(true, tokenResult.getToken());
                        }
                        else{
                            Logger.d("AccessToken - null");
                            // A successful task with no result is still reported as a failure with
                            // an empty token.
                            notifyOnAccessTokenListener(false, "");
                        }
                    }
                    else{
                        Logger.d("AccessToken - getIdToken failed");
                        notifyOnAccessTokenListener(false, "");
                    }
                }
            });
        }
        else if(tokenResult != null && !isTokenResultExpired()){
            notifyOnAccessTokenListener(true, tokenResult.getToken());
        }
    }

    public static String getUserId(Context context) {
        return LoginSharedPrefUtil.getUserId(context);
    }

    public static String getUserFirebaseId(Context context) {
        return LoginSharedPrefUtil.getUserFirebaseId(context);
    }


    public void openLogin(Context context) {
        openLogin(context, false, false);
    }

    /**
     * With both flags set and no profile edit requested, listeners get success and no screen
     * opens. Registered only, or both flags with an edit, gives success from the splash and
     * otherwise opens the profile screen. Logged in but not registered syncs the user when
     * fast-result sync is on; otherwise it does nothing. With neither flag, a splash start that is
     * offline reports success without showing login; every other case opens mobile login.
     */
    public void openLogin(Context context, boolean isSplashOpen, boolean isOpenEditProfilePage) {
        boolean isRegComplete = isRegComplete();
        boolean isLoginComplete = isLoginComplete();
        if(isLoginComplete && isRegComplete && !isOpenEditProfilePage){
            updateOnLoginCallbackArrayList(true, new Exception());
        }
        else if(isRegComplete) {
            if(isSplashOpen) {
                updateOnLoginCallbackArrayList(true, new Exception());
            }
            else{
                LoginClassUtil.openProfileActivity(context, false);
            }
        }
        else if(isLoginComplete){
            if (isFastResultUserIdSync()) {
                // On success it re-runs the same decision, which then reads the flags as they
                // stand after the sync.
                syncFastResultUser(context, new Response.Callback<Boolean>() {
                    @Override
                    public void onFailure(Exception e) {
                        BaseUtil.showToast(context, "Error, please try later.");
                    }

                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        LoginSdk.this.openLogin(context, isSplashOpen, isOpenEditProfilePage);
                    }
                });
            }

        }
        else{
            if(isSplashOpen){
                if(!BaseUtil.isConnected(context)){
                    updateOnLoginCallbackArrayList(true, new Exception());
                    return;
                }
            }
            LoginClassUtil.openLoginMobileActivity(context, isSplashOpen, isOpenEditProfilePage);
        }
    }

    /*********************
     * OnLoginCallback
     ********************/

    public LoginSdk setLoginCallback(OnLoginCallback onLoginCallback) {
        // Each call appends, so a listener added twice is notified twice.
        this.onLoginCallbackArrayList.add(onLoginCallback);
        return this;
    }

    public LoginSdk setLoginCallbackSingleton(OnLoginCallback onLoginCallback) {
        this.onLoginCallbackSingleton.add(onLoginCallback);
        return this;
    }

    /**
     * Success calls onLoginSuccess. A failure whose message is exactly "User Action : Skipped"
     * calls onLoginSkipped, and any other failure, including a null e, calls onLoginFailure. For
     * example, (false, new Exception("User Action : Skipped")) gives a skip. A listener that
     * throws is caught here, which also stops the remaining listeners and skips the clear of the
     * first list.
     */
    public void updateOnLoginCallbackArrayList(boolean isSuccess, Exception e){
        try {
            if(onLoginCallbackArrayList != null && onLoginCallbackArrayList.size() > 0) {
                for (OnLoginCallback onLoginCallback : onLoginCallbackArrayList) {
                    if (isSuccess) {
                        onLoginCallback.onLoginSuccess();
                    } else if (e != null && e.getMessage() != null && e.getMessage().equals("User Action : Skipped")) {
                        onLoginCallback.onLoginSkipped();
                    } else {
                        onLoginCallback.onLoginFailure(e);
                    }
                }
                onLoginCallbackArrayList.clear();
            }
            if(onLoginCallbackSingleton != null && onLoginCallbackSingleton.size() > 0){
                for (OnLoginCallback onLoginCallback : onLoginCallbackSingleton) {
                    if(isSuccess){
                        onLoginCallback.onLoginSuccess();
                    }
                    else{
                        if(e != null && e.getMessage() != null && e.getMessage().equals("User Action : Skipped")){
                            onLoginCallback.onLoginSkipped();
                        }
                        else {
                            onLoginCallback.onLoginFailure(e);
                        }
                    }
                }
            }
        }
        catch (Exception ex){
            ex.printStackTrace();;
        }
    }

    public  LoginSdk setCustomLoginListener(OnLoginCallback.Custom listener) {
        this.mCustomLoginListener = listener;
        return this;
    }

    public OnLoginCallback.Custom getCustomLoginListener() {
        return mCustomLoginListener;
    }

    /**
     * Falls back to LoginActivity when no custom listener is set or it returns no class.
     */
    private Class<?> getLoginClass() {
        if(mCustomLoginListener != null && mCustomLoginListener.getAppLoginActivity() != null) {
            return mCustomLoginListener.getAppLoginActivity();
        }
        return LoginActivity.class;
    }

    public boolean isLoginComplete() {
        return LoginSharedPrefUtil.getBoolean("isLogComplete");
    }

    public boolean isMobileVerify() {
        return LoginSharedPrefUtil.getBoolean("is_mobile_verify");
    }

    public boolean isRegComplete() {
        return LoginSharedPrefUtil.getBoolean("isRegComplete");
    }

    /**
     * True only when both the login flag and the registration flag are stored as true.
     */
    public boolean isUserLoginComplete() {
        return isLoginComplete() && isRegComplete();
    }

    public void setLoginComplete(boolean isComplete) {
        LoginSharedPrefUtil.setBoolean("isLogComplete", isComplete);
    }

    public void setRegComplete(boolean isComplete) {
        LoginSharedPrefUtil.setBoolean("isRegComplete", isComplete);
    }


    public void setMobileVerify(boolean isMobileVerify) {
        LoginSharedPrefUtil.setBoolean("is_mobile_verify", isMobileVerify);
    }


    public void setUserId(String autoId) {
        LoginSharedPrefUtil.setString("auto_id", autoId);
    }

    public boolean isGoogleLogin() {
        return ourInstance.isGoogleLogin;
    }

    public boolean isEmailLogin() {
        return ourInstance.isEmailLogin;
    }

    public String getTopCoachingLoginId() {
        return LoginSharedPrefUtil.getString("top_coaching_login_id");
    }

    public boolean isEnableMobileAuthentication() {
        return isEnableMobileAuthentication;
    }

    public boolean isEnableMobileAuthSuggestions() {
        return isEnableMobileAuthSuggestions;
    }

    /**
     * Looks up the project id from FirebaseApp only when the stored value is missing or empty, and
     * stores it. Later calls return the stored value.
     */
    public String getFirebaseProjectId() {
        String projectId = LoginSharedPrefUtil.getString("firebase_project_id");
        if(TextUtils.isEmpty(projectId)) {
            projectId = FirebaseApp.getInstance().getOptions().getProjectId();
            LoginSharedPrefUtil.setString("firebase_project_id", projectId);
        }
        return projectId;
    }

    /**
     * ourInstance is the same object as this once obtained through getInstance, so writing through
     * it sets this instance's field.
     */
    public LoginSdk setEnableMobileAuthentication(boolean enableMobileAuthentication) {
        ourInstance.isEnableMobileAuthentication = enableMobileAuthentication;
        return this;
    }

    public LoginSdk setEnableFeatures(boolean isGoogleLogin, boolean isEmailLogin) {
        this.isGoogleLogin = isGoogleLogin;
        this.isEmailLogin = isEmailLogin;
        return this;
    }

    public LoginSdk setEnabledEmailLogin(boolean enableEmailLogin) {
        ourInstance.isEmailLogin = enableEmailLogin;
        return this;
    }

    public LoginSdk setEnabledGoogleLogin(boolean enableGoogleLogin) {
        ourInstance.isGoogleLogin = enableGoogleLogin;
        return this;
    }

    public LoginSdk setEnableFacebookLogin(boolean enableFacebookLogin) {
        ourInstance.isHeaderTitle = enableFacebookLogin;
        return this;
    }

    public LoginSdk setHeaderTitleLoginEnabled(boolean isHeaderTitleLoginEnabled) {
        ourInstance.isHeaderTitle = isHeaderTitleLoginEnabled;
        return this;
    }

    public LoginSdk setEnableMobileAuthSuggestions(boolean enableMobileAuthSuggestions) {
        this.isEnableMobileAuthSuggestions = enableMobileAuthSuggestions;
        return this;
    }

    /**
     * Reads the same "auto_id" key that setUserId writes.
     */
    public String getUserId() {
        return LoginSharedPrefUtil.getString("auto_id");
    }

    public String getUserFirebaseId() {
        return LoginSharedPrefUtil.getString("userUid");
    }

    public String getEmailId() {
        return LoginSharedPrefUtil.getString("userEmail");
    }

    public String getUserName(){
        return LoginSharedPrefUtil.getString("userName");
    }

    public LibLoginModelLoginUser getUserDetail(){
        return LoginSharedPrefUtil.getUserDetail();
    }

    public String getUserImage(){
        return LoginSharedPrefUtil.getString("photoUrl");
    }

    /**
     * Uses the field directly, unlike getContext, which refills the field from
     * ConfigProvider.context first.
     */
    public String getAppPackageName() {
        return context.getPackageName();
    }

    public Context getContext() {
        if(context == null) {
            context = ConfigProvider.context;
        }
        return context;
    }

    /**
     * A request code of 0 makes openLoginPageCallBack use plain startActivity.
     */
    public void openLoginPage(Context context, boolean isOpenEditProfile) {
        openLoginPageCallBack(context, isOpenEditProfile, 0);
    }

    public void openLoginPage(Activity activity, boolean isOpenEditProfile) {
        openLoginPageCallBack(activity, activity, isOpenEditProfile, 0);
    }

    public void openLoginPageCallBack(Context context, boolean isOpenEditProfile, int requestCode) {
        openLoginPageCallBack(context, null, isOpenEditProfile, requestCode);
    }

    /**
     * Registered users get the profile screen. Logged-in but unregistered users go through
     * requestLoginSignup and, on success, reopen through openLoginPage with request code 0, so the
     * caller's request code is not used on that path. Everyone else gets the login activity.
     */
    public void openLoginPageCallBack(Context context, Activity activity, boolean isOpenEditProfile, int requestCode) {
        boolean isRegComplete = isRegComplete();
        boolean isLoginComplete = isLoginComplete();
        if(isRegComplete) {
            LoginClassUtil.openProfileActivity(context, false);
        }
        else if(isLoginComplete) {
            LoginNetworkManager.requestLoginSignup(context, true, new Response.Callback<LibLoginModelLoginUser>() {
                @Override
                public void onFailure(Exception e) {
                    if(e != null && e.getMessage() != null) {
                        LoginToast.failure(context, e.getMessage());
                    }
                }

                @Override
                public void onSuccess(LibLoginModelLoginUser libLoginModelLoginUser) {
                    LoginToast.success(context, "Account Creation Successful.");
                    if (libLoginModelLoginUser != null) {
                        openLoginPage(context, isOpenEditProfile);
                    }

                }
            });
        }
        else{
            Intent intent = new Intent(context, getLoginClass());
            intent.putExtra("isOpenEditProfile", isOpenEditProfile);
            // NEW_TASK lets startActivity launch from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if(requestCode == 0) {
                context.startActivity(intent);
            }
            else {
                if(activity != null) {
                    // Removes NEW_TASK before startActivityForResult, because Android delivers a
                    // cancelled result at once for an activity launched into a new task.
                    intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivityForResult(intent, requestCode);
                }
                else
                    context.startActivity(intent);
            }
        }
    }

    public static Gson getGson() {
        return gson;
    }

    /**
     * Returns true when it showed the profile dialog. The detail screen opens only when that
     * dialog reports success.
     */
    public static boolean openUpdateDetailActivity(Activity activity) {
        if(!getInstance().isBasicDetailUpdated()) {
            LoginToast.openDialogProfile(activity, new Response.Status<Boolean>() {
                @Override
                public void onSuccess(Boolean bol) {
                    LoginClassUtil.openUpdateDetailActivity(activity);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * A user who is not both logged in and registered counts as updated, so only such users are
     * ever prompted. Otherwise it needs a positive "userState", a non-empty exam and a non-empty
     * profile email.
     */
    public boolean isBasicDetailUpdated() {
        if(!isLoginComplete() || !isRegComplete()) {
            return true;
        }

        return LoginSharedPrefUtil.getInt("userState") > 0 &&
                !TextUtils.isEmpty(LoginUtil.getUserExam(context)) &&
                !TextUtils.isEmpty(LoginSharedPrefUtil.getUserProfile().getEmailId());

    }

    /**
     * True only when both the stored email and the stored phone number are non-empty.
     */
    public boolean isUserPrime(Activity activity) {
        return (!TextUtils.isEmpty(getEmailId()) && !TextUtils.isEmpty(getUserPhoneNumber(activity)));
    }

    public UserProfile getUserProfile(){
        return LoginSharedPrefUtil.getUserProfile();
    }

    public ConfigManager getConfigManager(){
        // made first without one (AppFCMUtil in Application.onCreate), it uses the process's
        return configManager != null ? configManager : ConfigManager.getInstance();
    }

    public ConfigHelper.InitializationCallback getConfigInitializationCallback() {
        return configInitializationCallback;
    }

    public LoginSdk setConfigInitializationCallback(ConfigHelper.InitializationCallback configInitializationCallback) {
        this.configInitializationCallback = configInitializationCallback;
        return this;
    }

    public Picasso getPicasso() {
        return picasso;
    }


    public LoginSdk setUserImageUrl(String url){
        ourInstance.userImageUrl = url;
        return this;
    }

    boolean isHeaderTitle(){
        return ourInstance.isHeaderTitle;
    }

    /**
     * On success it caches the new user, fetches its token with false (Firebase may return a
     * still-valid cached token), stores it and passes it on. A failure at either step passes false
     * and an empty token. The callback may be null.
     */
    public void signInAnonymously(OnAccessTokenComplete onAccessTokenComplete) {
        if(!isSignInAnonymously) {
            isSignInAnonymously = true;
            getFirebaseAuth().signInAnonymously().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    Logger.d("signInAnonymously:success");
                    firebaseUser = getFirebaseAuth().getCurrentUser();
                    firebaseUser.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                        @Override
                        public void onComplete(Task<GetTokenResult> task) {
                            if (task.isSuccessful()) {
                                tokenResult = task.getResult();
                                if(onAccessTokenComplete != null) {
                                    onAccessTokenComplete.onComplete(true, task.getResult().getToken());
                                }
                            }
                            else{
                                if(onAccessTokenComplete != null) {
                                    onAccessTokenComplete.onComplete(false, "");
                                }
                            }
                        }
                    });

                } else {
                    if (onAccessTokenComplete != null) {
                        onAccessTokenComplete.onComplete(false, "");
                    }
                    try {
                        if(task.getException() != null) {
                            Logger.d("signInAnonymously:failure - " + task.getException().getMessage());
                        }
                        else{
                            Logger.d("signInAnonymously:failure - Exception is null");
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // Runs after either outcome of sign-in, before the token fetch finishes, so a new
                // sign-in can start while that fetch is pending.
                isSignInAnonymously = false;
            });
        }
    }

    /**
     * The callback receives the result of the network registration unchanged.
     */
    public void syncFastResultUser(Context context, Response.Callback<Boolean> callback) {
        LoginNetworkManager.registerFastResultUser(context, callback);
    }

    /**
     * Only stored preferences are cleared. The in-memory firebaseUser and tokenResult stay, so
     * getAccessToken keeps serving the cached token until reInitFirebaseUser runs.
     */
    public void logout() {
        LoginSharedPrefUtil.clearPreferences();
    }


    /**
     * Receives true with the token on success, or false with an empty string on failure.
     */
    public interface OnAccessTokenComplete{
        void onComplete(boolean isSuccess, String token);
    }
}
