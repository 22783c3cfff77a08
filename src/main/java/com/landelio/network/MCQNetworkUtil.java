/*
 * Talks to the MCQ server on behalf of the quiz screens. Most public methods first check
 * connectivity and sometimes the login state, then send a string map to a named endpoint through
 * MCQNetworkApi.callApi. The reply is parsed with Gson or org.json and is either stored through
 * MCQDbUtil or MCQDbHelper or passed straight to a caller callback. Retry notices from the network
 * layer are forwarded to the caller's onRetry, and several downloads show a progress dialog
 * through MCQUtil until the reply arrives. The only mutable state is isFirstHitMock, which steers
 * the database-then-server loop behind fetchMockCategoryList. Results that cannot be sent while
 * offline are saved in MCQPreferences for syncResultOffline.
 */
package com.landelio.network;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.login.LoginSdk;
import com.landelio.R;
import com.landelio.MCQSdk;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQLeaderBoardDataBean;
import com.landelio.bean.MCQMockBean;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.bean.MCQTestEntity;
import com.landelio.bean.MCQTestRankBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.listeners.MCQInstruction;
import com.landelio.listeners.MCQNetworkListListener;
import com.landelio.listeners.database.MCQDbCallback;
import com.landelio.listeners.network.MCQNetworkCallback;
import com.landelio.util.Logger;
import com.landelio.util.MCQCustomData;
import com.landelio.util.MCQNetworkApi;
import com.landelio.util.MCQPreferences;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.MCQDbHelper;
import com.landelio.util.database.MCQDbUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Methods without a Context parameter use the stored context for connectivity and preference
 * checks. Methods that take one, such as syncResult or fetchSyncResultData, use the passed context
 * instead.
 */
public class MCQNetworkUtil {

    private final Context context;
    private final MCQDbUtil dbUtil;
    /**
     * While true, the server has not yet been asked during the current category run. In that state
     * an empty database read is not reported as a failure, and handleCatMock may send one request.
     * handleCatMock sets it to false before sending.
     */
    private boolean isFirstHitMock = true;

    /**
     * Keeps the MCQDbUtil object returned for this context. The context reference is held for the
     * life of this object.
     */
    public MCQNetworkUtil(Context context) {
        this.context = context;
        dbUtil = MCQDbUtil.getInstance(context);
    }

    /**
     * Returns a new object on every call, so isFirstHitMock is not shared between callers that
     * each go through getInstance.
     */
    public static MCQNetworkUtil getInstance(Context context) {
        return new MCQNetworkUtil(context);
    }

    /**
     * Starts a category load. Rows already in the database are delivered first. For a
     * sub-category, the server is then asked once for fresh rows, which are stored and delivered
     * through a second database read. The listener can therefore hear more than one result for one
     * call.
     */
    public void fetchMockCategoryList(MCQCategoryProperty mcqCategoryProperty, int catId, int offset,
                                      String onlineBatchUrl, String host, String imageUrl, MCQNetworkListListener<MCQCategoryBean> listener) {
        // Reset so that an empty first database read stays silent while the server request is
        // still to come, even if an earlier run on this same object left the flag false.
        isFirstHitMock = true;
        getCategoryListFromDb(mcqCategoryProperty, catId, offset, onlineBatchUrl, host, imageUrl, listener);
    }

    private void getCategoryListFromDb(MCQCategoryProperty mcqCategoryProperty, int catId, int offset,
                                       String onlineBatchUrl, String host, String imageUrl, MCQNetworkListListener<MCQCategoryBean> listener) {

        // The offset and imageUrl go to the database query. catId is not used here; it is only
        // carried along for the later server request.
        dbUtil.fetchCategoryData(mcqCategoryProperty, offset, imageUrl, new MCQDbUtil.CategoryCallback() {
            @Override
            public void onCategoryLoaded(ArrayList<MCQCategoryBean> response, HashMap<Integer, String> catTitleMap, HashMap<Integer, String> catHostMap) {
                if (response != null && response.size() > 0) {
                    // Stored rows reach the listener before any server check is made.
                    listener.onSuccess(response);
                } else {
                    // Only a pass made after a server refresh reports an empty table. On the first
                    // pass the server fetch may still fill it, so the failure is held back.
                    if (!isFirstHitMock) {
                        listener.onFailure(new Exception("No data"));
                    }
                }

                // Sub-categories go on to the offline, connectivity and server checks. Other
                // properties end here with an empty list through onSuccess, which comes after the
                // rows above if there were any.
                if (mcqCategoryProperty.isSubCat()) {
                    handleCatMock(mcqCategoryProperty, catId, offset, onlineBatchUrl, host, imageUrl, listener);
                } else {
                    listener.onSuccess(new ArrayList<>());
                }
            }
        });
    }

    /**
     * Runs after every database read of a sub-category, including the read that follows a server
     * refresh. Only the first of these passes sends a request.
     */
    private void handleCatMock(MCQCategoryProperty mcqCategoryProperty, int catId, int offset,
                               String onlineBatchUrl, String host, String imageUrl, MCQNetworkListListener<MCQCategoryBean> listener) {

        // Both checks come before the flag test, so they run on every pass. An offline category
        // stops before any request is sent. A lost connection on the second pass reports a failure
        // after the stored rows were already delivered.
        if (mcqCategoryProperty.isCategoryOffline()) {
            listener.onFailure(new Exception("Category Offine"));
            return;
        }

        if (!MCQUtil.isConnected(context)) {
            listener.onFailure(new Exception("No internet connection. "));
            return;
        }

        // Cleared before the request is sent. The getCategoryListFromDb call made after the insert
        // therefore reaches this method with the flag false and ends without a second request.
        if (isFirstHitMock) {
            isFirstHitMock = false;
            try {
                Map<String, String> requestBody = new HashMap<>(2);
                requestBody.put("id", catId + "");
                MCQNetworkApi.callApi(0, host, "get-sub-cats-titles-with-ids-v2", requestBody,
                        new ConfigManager.OnNetworkCall() {
                            @Override
                            public void onComplete(boolean status, String response) {
                                // A failed call or an empty body ends the run with a failure, and
                                // no second database read happens.
                                if (status && !MCQUtil.isEmptyOrNull(response)) {
                                    // The raw reply goes to insertCategory keyed by catId. The
                                    // table is read again only after the insert succeeds.
                                    dbUtil.insertCategory(response, catId, new MCQDbCallback<Boolean>() {
                                        @Override
                                        public void onFailure(Exception e) {
                                            listener.onFailure(new Exception("No data"));
                                        }

                                        @Override
                                        public void onSuccess(Boolean response) {
                                            // Second pass: isFirstHitMock is now false, so an
                                            // empty read reports "No data" and handleCatMock
                                            // returns without a request, which ends the loop.
                                            getCategoryListFromDb(mcqCategoryProperty, catId, offset, onlineBatchUrl, host, imageUrl, listener);
                                        }
                                    });
                                } else {
                                    listener.onFailure(new Exception("No data"));
                                }
                            }

                            @Override
                            public void onRetry(NetworkListener.Retry retry, Throwable throwable) {
                                listener.onRetry(retry);
                            }
                        });
            } catch (Exception e) {
                // Any exception thrown while building or sending the request is printed and turned
                // into the same "No data" failure.
                e.printStackTrace();
                listener.onFailure(new Exception("No data"));
            }
        }
    }

    /**
     * Refreshes the sub-categories of catId from the server into category_list; the callback hears
     * the result of the insert.
     */
    public void fetchCategoryList(int catId, String host, String packageName, MCQDbCallback<Boolean> callback) {
        // Unlike the category chain above, no connectivity check or offline-category test runs
        // here; the status from the network layer alone decides the outcome.
        Map<String, String> requestBody = new HashMap<>(1);
        requestBody.put("id", catId + "");
        MCQNetworkApi.callApi(0, host, "get-sub-cats-titles-with-ids-v2", requestBody, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean status, String response) {
                if (status && !MCQUtil.isEmptyOrNull(response)) {
                    // The caller's callback is passed straight to insertCategory, so a success
                    // here means the rows were stored, not merely received.
                    dbUtil.insertCategory(response, catId, callback);
                } else {
                    callback.onFailure(new Exception("No data"));
                }
            }

            @Override
            public void onRetry(NetworkListener.Retry retry, Throwable throwable) {
                callback.onRetry(retry);
            }
        });
    }

    /**
     * Listener for fetchMockTests. onRetry defaults to a no-op, so implementers only need the
     * result and exception methods. With mixed content, these methods can fire more than once for
     * a single fetch.
     */
    public interface MockTest {
        default void onRetry(NetworkListener.Retry retry) {
        }

        void onFetchedMockTest(List<MCQMockBean> mcqMockBeanArrayList, boolean isTestCategory);

        void onFetchedMockTestException(Exception e);
    }

    /**
     * Used for a top-level category with no mixed content. subCat_id 0 makes the request use
     * cat_id.
     */
    public void fetchMockTests(int cat_id, String host, long max_content_id, MockTest mockTestListener) {
        fetchMockTests(cat_id, 0, host, max_content_id, false, mockTestListener);
    }

    /**
     * Lists the mock tests of a category from the server without touching the database. The parsed
     * list and the reply's is_test_category flag go to the listener, and an empty or unparsable
     * reply becomes an exception.
     */
    public void fetchMockTests(int cat_id, int subCat_id, String host, long max_content_id, boolean is_mixed_content, MockTest mockTestListener) {
        if (!MCQUtil.isConnected(context)) {
            mockTestListener.onFetchedMockTestException(new Exception("No internet connection. "));
            return;
        }
        Map<String, String> requestBody = new HashMap<>(2);
        // A positive subCat_id takes precedence over cat_id. For example, cat 5 with sub 12 sends
        // id "12", while cat 5 with sub 0 sends "5".
        requestBody.put("id", (subCat_id > 0 ? subCat_id : cat_id) + "");
        // Sent as a decimal string. handleCaseForMixData passes the same value along as markId.
        requestBody.put("max_content_id", max_content_id + "");
        MCQNetworkApi.callApi(0, host, "get-unique-title-by-cat-id-v3", requestBody,
                new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean status, String response) {
                        if (status && !MCQUtil.isEmptyOrNull(response)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // optString returns an empty string when data is missing, and this
                                // check treats that as no data.
                                if (!BaseUtil.isEmptyOrNull(jsonObject.optString("data"))) {
                                    // optBoolean yields false when the key is missing or is not a
                                    // boolean.
                                    boolean is_test_category = jsonObject.optBoolean("is_test_category");
                                    List<MCQMockBean> mcqMockBeanList = ConfigManager.getGson().fromJson(jsonObject.optString("data"), new TypeToken<List<MCQMockBean>>() {
                                    }.getType());
                                    // A data field that parses to an empty list is reported the
                                    // same way as a missing one.
                                    if (mcqMockBeanList != null && mcqMockBeanList.size() > 0) {
                                        mockTestListener.onFetchedMockTest(mcqMockBeanList, is_test_category);
                                    } else {
                                        mockTestListener.onFetchedMockTestException(new Exception("No Data"));
                                    }
                                } else {
                                    mockTestListener.onFetchedMockTestException(new Exception("No Data"));
                                }
                            } catch (JsonSyntaxException | JSONException e) {
                                Logger.d(Logger.getClassPath(MCQNetworkUtil.this.getClass(), "fetchMockTests"), e.toString());
                                mockTestListener.onFetchedMockTestException(e);
                            }
                            // This sits outside the try, so the mixed-content follow-up runs
                            // whether the first list was delivered or failed to parse. In that
                            // case the listener hears a second result, for the first sub-category.
                            if (is_mixed_content) {
                                handleCaseForMixData(cat_id, max_content_id, mockTestListener);
                            }
                        } else {
                            mockTestListener.onFetchedMockTestException(new Exception("No Data"));
                            Logger.d(Logger.getClassPath(Thread.currentThread().getStackTrace()), "Error-101: API status : false");
                        }
                    }

                    @Override
                    public void onRetry(NetworkListener.Retry retry, Throwable throwable) {
                        mockTestListener.onRetry(retry);
                    }
                });
    }

    /**
     * Follow-up for mixed content. It runs when the SDK allows mixing content in one category and
     * MCQCustomData holds sub-categories for catId. The tests of the first sub-category are then
     * fetched with the same listener.
     */
    private void handleCaseForMixData(int catId, long markId, MockTest mockTestListener) {
        if (MCQSdk.getInstance() != null && MCQSdk.getInstance().isMixContentInSingleCategory()) {
            if (MCQCustomData.getInstance().getCatSubCatListHashMap() != null &&
                    MCQCustomData.getInstance().getCatSubCatListHashMap().get(catId) != null &&
                    MCQCustomData.getInstance().getCatSubCatListHashMap().get(catId).size() > 0) {
                List<Integer> subCat = MCQCustomData.getInstance().getSubCatIdList(catId);
                if (subCat != null && subCat.size() > 0) {

                    // Only the first sub-category id is used; any others are not fetched here.
                    Integer subCatId = subCat.get(0);
                    // is_mixed_content is false in this call, so the follow-up cannot trigger
                    // another follow-up. The host is looked up in getCatHostMap by the
                    // sub-category id.
                    fetchMockTests(catId, subCatId, MCQCustomData.getInstance().getCatHostMap().get(subCatId), markId, false, mockTestListener);
                }
            }
        }
    }

    /**
     * Result of downloadNormalMcqQue. On success, msg holds an IN clause over the two stored mock
     * ids; on failure, it holds a user-facing message. catId is passed back in both cases.
     */
    public interface DownloadNormalMcqQue20 {
        default void onRetry(NetworkListener.Retry retry) {
        }

        void onResult(boolean ok, String msg, int catId);
    }

    /**
     * Downloads questions for catId and can clear older descriptions. The first 20 items are
     * stored as two mock tests of 10 in one database call, and the caller receives a clause naming
     * both.
     */
    public void downloadNormalMcqQue(Context context, String host, boolean needToRemoveDescription, int catId,
                                     DownloadNormalMcqQue20 downloadNormalMcqQue20, int que_count) {
        if (!MCQUtil.isConnected(context)) {
            downloadNormalMcqQue20.onResult(false, "No internet connection. ", catId);
            return;
        }
        // The dialog is hidden first thing in onComplete, so it closes for success and failure
        // replies alike.
        MCQUtil.showDialog(context, "Downloading...");
        Map<String, String> requestBody = new HashMap<>(2);
        requestBody.put("id", "" + catId);
        // The reply must hold at least the larger of 20 and que_count items. For example,
        // que_count 30 needs 30 items, while que_count 10 still needs 20.
        requestBody.put("count", "" + que_count);
        MCQNetworkApi.callApi(0, host, "get-latest-mock-test-v2", requestBody,
                new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean state, String response) {
                        MCQUtil.hideDialog();
                        if (state && !MCQUtil.isEmptyOrNull(response)) {
                            try {
                                List<MCQBaseMockTestBean> beanList = ConfigManager.getGson().fromJson(response, new TypeToken<List<MCQBaseMockTestBean>>() {
                                }.getType());
                                // The two batches below read items 0 to 19, so the response must
                                // hold at least 20 items for the insert to finish.
                                if (beanList != null && beanList.size() >= 20 && beanList.size() >= que_count) {
                                    // When the caller asks for it, items whose id is below 143317
                                    // get a null description; items with higher ids keep theirs.
                                    if (needToRemoveDescription) {
                                        for (int i = 0, beanListSize = beanList.size(); i < beanListSize; i++) {
                                            if (beanList.get(i).getId() < 143317) {
                                                beanList.get(i).setDescription(null);
                                            }
                                        }
                                    }
                                    MCQDbHelper instance = MCQSdk.getInstance().getDBObject(context);
                                    // Both inserts run inside one callDBFunction callable, and
                                    // onResult is called from inside that callable after the
                                    // second insert.
                                    instance.callDBFunction(new Callable<Void>() {
                                        @Override
                                        public Void call() throws Exception {
                                            // One list is reused for both batches. setDataList
                                            // clears it and copies 10 items, first indices 0 to 9
                                            // and then 10 to 19. Items from index 20 on are not
                                            // stored.
                                            ArrayList<MCQBaseMockTestBean> list = new ArrayList<>(10);
                                            setDataList(beanList, list, 0);
                                            // Each batch's mock id is the id of its tenth item:
                                            // index 9 of the reply for the first batch and index
                                            // 19 for the second.
                                            int mock_id1 = list.get(9).getId();
                                            instance.insertMockTest(list, mock_id1, catId);
                                            setDataList(beanList, list, 10);
                                            int mock_id2 = list.get(9).getId();
                                            instance.insertMockTest(list, mock_id2, catId);
                                            // Built from the two mock ids. For example, batch ids
                                            // 501 and 511 give "mock_test_id IN (501,511)".
                                            String whereClause = "mock_test_id IN (" + mock_id1 + "," + mock_id2 + ")";
                                            downloadNormalMcqQue20.onResult(true, whereClause, catId);
                                            return null;
                                        }
                                    });
                                } else {
                                    // A null parse or too few items fails without touching the
                                    // database.
                                    downloadNormalMcqQue20.onResult(false, "Error, please try later.", catId);
                                }
                            } catch (JsonSyntaxException e) {
                                Logger.d(Logger.getClassPath(MCQNetworkUtil.this.getClass(), "downloadNormalMcqQue"), e.toString());
                                downloadNormalMcqQue20.onResult(false, "Error, please try later.", catId);
                            }
                        } else {
                            downloadNormalMcqQue20.onResult(false, "Error, please try later.", catId);
                            Logger.d(Logger.getClassPath(Thread.currentThread().getStackTrace()) + " <- downloadNormalMcqQue", "Error-101: API status : false");
                        }
                    }

                    @Override
                    public void onRetry(NetworkListener.Retry retry, Throwable throwable) {
                        downloadNormalMcqQue20.onRetry(retry);
                    }
                });
    }

    /**
     * Clears the target list, then copies the ten source items from start to start + 9. A source
     * shorter than start + 10 makes get throw IndexOutOfBoundsException.
     */
    private static void setDataList(List<MCQBaseMockTestBean> mcqMockTestBeans, ArrayList<MCQBaseMockTestBean> mcqBaseMockTestBeans, int start) {
        mcqBaseMockTestBeans.clear();
        for (int i = start; i < start + 10; i++) {
            mcqBaseMockTestBeans.add(mcqMockTestBeans.get(i));
        }
    }

    /**
     * Fetches random questions from several categories. Nothing is stored; the caller receives the
     * adjusted list through onDownload.
     */
    public void downloadRandomMcqQue(Context context, String host, boolean needToRemoveDescription, String catIds, MCQCallback.OnDownload onDownload, int que_count) {
        if (!MCQUtil.isConnected(context)) {
            onDownload.onError(new Exception("No internet connection. "));
            return;
        }
        // These checks return before the dialog is shown, so these early errors leave no dialog
        // open.
        if (TextUtils.isEmpty(host)) {
            onDownload.onError(new Exception("Error: MCQ-002 Invalid Host"));
            return;
        }
        if (TextUtils.isEmpty(catIds)) {
            onDownload.onError(new Exception("Error, please try later."));
            return;
        }

        MCQUtil.showDialog(context, "Downloading...");
        Map<String, String> requestBody = new HashMap<>(2);
        // catIds is sent unchanged and is only checked for emptiness, so its format must match
        // what the endpoint expects.
        requestBody.put("category_ids", catIds);
        requestBody.put("count", "" + que_count);
        MCQNetworkApi.callApi(0, host, "get-random-contents-from-cat-ids", requestBody,
                new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean state, String response) {
                        MCQUtil.hideDialog();
                        if (state && !MCQUtil.isEmptyOrNull(response)) {
                            try {
                                List<MCQBaseMockTestBean> beanList = ConfigManager.getGson().fromJson(response, new TypeToken<List<MCQBaseMockTestBean>>() {
                                }.getType());
                                // The reply needs at least one item and at least que_count items.
                                // For example, que_count 25 with 20 items returned fails with the
                                // generic error.
                                if (beanList != null && beanList.size() > 0 && beanList.size() >= que_count) {

                                    int i;
                                    int size = beanList.size();
                                    if (needToRemoveDescription) {
                                        for (i = 0; i < size; i++) {
                                            if (beanList.get(i).getId() < 143317) {
                                                beanList.get(i).setDescription(null);
                                            }
                                        }
                                    }

                                    // Moves fields around: direction takes the current
                                    // description, then description takes small_description. This
                                    // order matters, because copying small_description first would
                                    // lose the description. With removal on, an item below the id
                                    // threshold ends up with a null direction.
                                    for (i = 0; i < size; i++) {
                                        beanList.get(i).setDirection(beanList.get(i).getDescription());
                                        beanList.get(i).setDescription(beanList.get(i).getSmall_description());
                                    }

                                    // The second argument of onDownload is null on this path.
                                    onDownload.onDownload(beanList, null);
                                } else {
                                    onDownload.onError(new Exception("Error, please try later."));
                                }
                            } catch (JsonSyntaxException e) {
                                Logger.d(Logger.getClassPath(MCQNetworkUtil.this.getClass(), "downloadNormalMcqQue"), e.toString());
                                onDownload.onError(new Exception("Error, please try later."));
                            }
                        } else {
                            onDownload.onError(new Exception("Error, please try later."));
                            Logger.d(Logger.getClassPath(Thread.currentThread().getStackTrace()) + " <- downloadNormalMcqQue", "Error-101: API status : false");
                        }
                    }

                    @Override
                    public void onRetry(NetworkListener.Retry retry, Throwable throwable) {
                        onDownload.onRetry(retry);
                    }
                });
    }

    /**
     * Fetches the user's latest normal-test records for user_id. It needs a connection and a
     * completed login, and an empty list is reported as "No Data".
     */
    public void fetchUserPerformanceData(String user_id, String host, MCQNetworkCallback<List<MCQTestEntity>> mcqNetworkCallback) {
        if (!MCQUtil.isConnected(context)) {
            mcqNetworkCallback.onFailure(new Exception("No internet connection. "));
            return;
        }
        if (LoginSdk.getInstance().isLoginComplete()) {
            Map<String, String> requestBody = new HashMap<>(1);
            requestBody.put("user_id", "" + user_id);

            MCQNetworkApi.callApi(0, host, "get-user-latest-normal-test-data", requestBody,
                    new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean status, String response) {
                            if (status && !MCQUtil.isEmptyOrNull(response)) {
                                try {
                                    List<MCQTestEntity> mcqTestEntityList = ConfigManager.getGson().fromJson(response, new TypeToken<List<MCQTestEntity>>() {
                                    }.getType());
                                    if (mcqTestEntityList != null && mcqTestEntityList.size() > 0) {
                                        mcqNetworkCallback.onSuccess(mcqTestEntityList);
                                    } else {
                                        mcqNetworkCallback.onFailure(new Exception("No Data"));
                                    }
                                } catch (JsonSyntaxException e) {
                                    Logger.d(Logger.getClassPath(MCQNetworkUtil.this.getClass(), "fetchUserPerformanceData"), e.toString());
                                    mcqNetworkCallback.onFailure(e);
                                }
                            } else {
                                mcqNetworkCallback.onFailure(new Exception("invalid response"));
                                Logger.d(Logger.getClassPath(Thread.currentThread().getStackTrace()) + " <- fetchUserPerformanceData", "Error-101: API status : false");
                            }
                        }

                        @Override
                        public void onRetry(NetworkListener.Retry retry, Throwable throwable) {
                            mcqNetworkCallback.onRetry(retry);
                        }
                    });
        } else {
            mcqNetworkCallback.onFailure(new Exception("Please login first."));
        }
    }

    /**
     * Fetches leaderboard data for a category for the current or the previous month. A connection
     * and a completed login must both be present before any request is made.
     */
    public void fetchLeaderBoardDataFromServer(int categoryId, boolean isLastMonth, int userId, String applicationId,
                                               MCQNetworkCallback<MCQLeaderBoardDataBean> mcqLeaderBoardDataCallback) {
        if (!MCQUtil.isConnected(context)) {
            mcqLeaderBoardDataCallback.onFailure(new Exception("No internet connection. "));
            return;
        }
        if (LoginSdk.getInstance().isLoginComplete()) {
            Map<String, String> requestBody = new HashMap<>(4);
            requestBody.put("cat_id", "" + categoryId);
            // The boolean is sent as "1" or "0".
            requestBody.put("is_last_month", "" + (isLastMonth ? 1 : 0));
            requestBody.put("user_id", "" + userId);
            requestBody.put("application_id", applicationId);

            // The host argument is the fixed key "leaderboard_host", not a host supplied by the
            // caller. The rank, result-sync and result-fetch calls below use the same key.
            MCQNetworkApi.callApi(0, "leaderboard_host", "get-user-leaderboard-rankingrank", requestBody,
                    new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean status, String response) {
                            if (status && !MCQUtil.isEmptyOrNull(response)) {
                                try {
                                    // Parsed as a single object, not as a list like the other
                                    // fetches.
                                    MCQLeaderBoardDataBean leaderBoardDataBean = ConfigManager.getGson().fromJson(response, MCQLeaderBoardDataBean.class);
                                    if (leaderBoardDataBean != null) {
                                        mcqLeaderBoardDataCallback.onSuccess(leaderBoardDataBean);
                                    } else {
                                        mcqLeaderBoardDataCallback.onFailure(new Exception("LeaderBoard null"));
                                    }
                                } catch (JsonSyntaxException e) {
                                    Logger.d(Logger.getClassPath(MCQNetworkUtil.this.getClass(), "fetchLeaderBoardDataFromServer"), e.toString());
                                    mcqLeaderBoardDataCallback.onFailure(e);
                                }
                            } else {
                                mcqLeaderBoardDataCallback.onFailure(new Exception("invalid response"));
                                Logger.d(Logger.getClassPath(Thread.currentThread().getStackTrace()) + " <- fetchLeaderBoardDataFromServer", "Error-101: API status : false");
                            }
                        }

                        @Override
                        public void onRetry(NetworkListener.Retry retry, Throwable throwable) {
                            mcqLeaderBoardDataCallback.onRetry(retry);
                        }
                    });
        }
    }

    /**
     * Asks the server for the user's rank in one test. It is gated on registration being complete
     * rather than on login, and the user id comes from LoginSdk rather than from a parameter.
     */
    public void fetchRankFromServer(int categoryId, int mcq_test_id, String applicationId, RankCallback rankCallback) {
        if (!MCQUtil.isConnected(context)) {
            rankCallback.onError(new Exception("No internet connection. "));
            return;
        }
        if (LoginSdk.getInstance().isRegComplete()) {
            Map<String, String> requestBody = new HashMap<>(4);
            requestBody.put("cat_id", "" + categoryId);
            requestBody.put("test_id", "" + mcq_test_id);
            requestBody.put("user_id", "" + LoginSdk.getInstance().getUserId());
            requestBody.put("application_id", applicationId);
            MCQNetworkApi.callApi(0, "leaderboard_host", "get-user-rank", requestBody,
                    new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean status, String response) {
                            if (status && !MCQUtil.isEmptyOrNull(response)) {
                                try {
                                    MCQTestRankBean mcqTestRankBean = ConfigManager.getGson().fromJson(response, MCQTestRankBean.class);
                                    if (mcqTestRankBean != null) {
                                        rankCallback.onRankFetched(mcqTestRankBean);
                                    } else {
                                        rankCallback.onError(new Exception("invalid response"));
                                    }
                                } catch (JsonSyntaxException e) {
                                    Logger.d(Logger.getClassPath(MCQNetworkUtil.this.getClass(), "fetchRankFromServer"), e.toString());
                                    rankCallback.onError(e);
                                }
                            } else {
                                rankCallback.onError(new Exception("invalid response"));
                                Logger.d(Logger.getClassPath(Thread.currentThread().getStackTrace()) + " <- fetchRankFromServer", "Error-101: API status : false");
                            }
                        }

                        @Override
                        public void onRetry(NetworkListener.Retry retry, Throwable throwable) {
                            rankCallback.onRetry(retry);
                        }
                    });
        } else {
            rankCallback.onError(new Exception("invalid response"));
            // Without registration, the caller gets the generic "invalid response" error; only the
            // log line carries the specific code.
            Logger.d(Logger.getClassPath(Thread.currentThread().getStackTrace()) + " <- fetchRankFromServer", "Error-102: Invalid User detail");
        }
    }

    /**
     * Listener for fetchRankFromServer; onRetry is optional.
     */
    public interface RankCallback {
        default void onRetry(NetworkListener.Retry retry) {
        }

        void onRankFetched(MCQTestRankBean mcqTestRankBean);

        void onError(Exception e);
    }

    /**
     * Downloads the latest tests of a grand category. On a valid reply, onMcqDownload is handed to
     * insertMCQList along with the parsed list. Failures detected here are reported as
     * onResult(false, "", 0).
     */
    public void downloadTestByGrandCatId(String host, int grandCatId, int superGrandId, MCQCallback.OnMcqDownload onMcqDownload) {
        if (!MCQUtil.isConnected(context)) {
            onMcqDownload.onResult(false, "", 0);
            return;
        }

        Map<String, String> requestBody = new HashMap<>();
        requestBody.put("id", grandCatId + "");
        MCQNetworkApi.callApi(0, host, "download-latest-test-by-grand-cat-id", requestBody,
                new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean status, String response) {
                        if (status && !MCQUtil.isEmptyOrNull(response)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Only a JSON array under data is accepted; a missing key or a
                                // non-array value fails.
                                if (jsonObject.optJSONArray("data") != null) {
                                    List<MCQBaseMockTestBean> beanList = ConfigManager.getGson().fromJson(jsonObject.optJSONArray("data").toString(), new TypeToken<List<MCQBaseMockTestBean>>() {
                                    }.getType());
                                    dbUtil.insertMCQList(beanList, 0, superGrandId, grandCatId, onMcqDownload);
                                } else {
                                    onMcqDownload.onResult(false, "", 0);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                onMcqDownload.onResult(false, "", 0);
                            }
                        } else {
                            onMcqDownload.onResult(false, "", 0);
                        }
                    }

                    @Override
                    public void onRetry(NetworkListener.Retry retry, Throwable throwable) {
                        onMcqDownload.onRetry(retry);
                    }
                }
        );
    }

    /**
     * Downloads one mock test by its id and stores it with insertMockTest. The presenter hears
     * onTestDownloaded(true) after the insert, or onTestDownloadError on any failure. This
     * overload can also send view statistics.
     */
    public void downloadNormalMockTest(int mockId, int catId, int subCatId, Activity activity, String host,
                                       String statsData, MCQInstruction.Presenter presenter) {
        if (!MCQUtil.isConnected(context)) {
            presenter.onTestDownloadError(new Exception("No internet connection. "));
            return;
        }

        MCQUtil.showDialog(activity, "Downloading Test...");
        Map<String, String> requestBody = new HashMap<>(3);
        // Only subCatId == 0 falls back to catId, whereas fetchMockTests tests for > 0. For
        // example, cat 5 with sub 0 sends "5", and cat 5 with sub 12 sends "12".
        requestBody.put("category_id", "" + ((subCatId == 0) ? catId : subCatId));
        requestBody.put("id", mockId + "");
        // Statistics are attached only when ConfigPreferences enables them and statsData is
        // non-empty. statsData is handed to the insert in either case.
        if (ConfigPreferences.isEnableStatistics(context) && !TextUtils.isEmpty(statsData)) {
            requestBody.put("data_view_stats", statsData);
        }
        // Uses the callApi form that also takes the activity, a boolean and a count; the other
        // downloads in this class use the shorter form.
        MCQNetworkApi.callApi(activity, 0, host, "get-mock-test-by-min-id", requestBody, true,
                2, new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean state, String response) {
                        if (state && !MCQUtil.isEmptyOrNull(response)) {
                            // The reply is stored under catId with 0 as the sub-category argument,
                            // even when subCatId was used for the request.
                            dbUtil.insertMockTest(response, host, mockId, catId, 0, statsData, new MCQDbUtil.MockTestListener() {
                                @Override
                                public void onInsertError(Exception e) {
                                    // Each branch hides the dialog before telling the presenter,
                                    // so the dialog closes whether the insert succeeds or fails.
                                    MCQUtil.hideDialog();
                                    presenter.onTestDownloadError(e);
                                }

                                @Override
                                public void onTestInserted() {
                                    MCQUtil.hideDialog();
                                    presenter.onTestDownloaded(true);
                                }
                            });
                        } else {
                            MCQUtil.hideDialog();
                            presenter.onTestDownloadError(new Exception("invalid response"));
                            Logger.d(Logger.getClassPath(Thread.currentThread().getStackTrace()) + " <- downloadNormalMockTest", "Error-101: API status : false");
                        }
                    }

                    @Override
                    public void onRetry(NetworkListener.Retry retry, Throwable throwable) {
                        presenter.onRetry(retry);
                    }
                }
        );
    }

    /**
     * Variant where the caller supplies the endpoint name and the complete request body. The reply
     * is stored with insertMockTest without a sub-category or statistics argument.
     */
    public void downloadNormalMockTest(Activity activity, String apiName, String host, Map<String, String> requestBody,
                                       int mockId, int catId, MCQInstruction.Presenter presenter) {
        if (!MCQUtil.isConnected(context)) {
            presenter.onTestDownloadError(new Exception("No internet connection. "));
            return;
        }

        MCQUtil.showDialog(activity, "Downloading Test...");
        MCQNetworkApi.callApi(0, host, apiName, requestBody, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean state, String response) {
                if (state && !MCQUtil.isEmptyOrNull(response)) {
                    dbUtil.insertMockTest(response, host, mockId, catId, new MCQDbUtil.MockTestListener() {
                        @Override
                        public void onInsertError(Exception e) {
                            MCQUtil.hideDialog();
                            presenter.onTestDownloadError(e);
                        }

                        @Override
                        public void onTestInserted() {
                            MCQUtil.hideDialog();
                            presenter.onTestDownloaded(true);
                        }
                    });
                } else {
                    MCQUtil.hideDialog();
                    presenter.onTestDownloadError(new Exception("invalid response"));
                    Logger.d(Logger.getClassPath(Thread.currentThread().getStackTrace()) + " <- downloadNormalMockTest", "Error-101: API status : false");
                }
            }

            @Override
            public void onRetry(NetworkListener.Retry retry, Throwable throwable) {
                presenter.onRetry(retry);
            }
        });
    }

    /**
     * Same flow as the variant above, except that subCatId is also passed to insertMockTest.
     */
    public void downloadNormalMockTest(Activity activity, int mockId, int catId, int subCatId, String apiName, String host,
                                       Map<String, String> requestBody, MCQInstruction.Presenter presenter) {
        if (!MCQUtil.isConnected(context)) {
            presenter.onTestDownloadError(new Exception("No internet connection. "));
            return;
        }

        MCQUtil.showDialog(activity, "Downloading Test...");
        MCQNetworkApi.callApi(0, host, apiName, requestBody, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean state, String response) {
                if (state && !MCQUtil.isEmptyOrNull(response)) {
                    dbUtil.insertMockTest(response, host, mockId, catId, subCatId, new MCQDbUtil.MockTestListener() {
                        @Override
                        public void onInsertError(Exception e) {
                            MCQUtil.hideDialog();
                            presenter.onTestDownloadError(e);
                        }

                        @Override
                        public void onTestInserted() {
                            MCQUtil.hideDialog();
                            presenter.onTestDownloaded(true);
                        }
                    });
                } else {
                    MCQUtil.hideDialog();
                    presenter.onTestDownloadError(new Exception("invalid response"));
                    Logger.d(Logger.getClassPath(Thread.currentThread().getStackTrace()) + " <- downloadNormalMockTest", "Error-101: API status : false");
                }
            }

            @Override
            public void onRetry(NetworkListener.Retry retry, Throwable throwable) {
                presenter.onRetry(retry);
            }
        });
    }

    /**
     * Fetches only the information of a test as an MCQMockHomeBean and returns it without storing
     * anything.
     */
    public void downloadAndOpenTestWithInstruction(Context context, String host, int mockId, int catId, int subCatId,
                                                   MCQCallback.DownloadListener<MCQMockHomeBean> downloadResp) {
        if (!MCQUtil.isConnected(context)) {
            downloadResp.onError(new Exception("No internet connection. "));
            return;
        }
        if (TextUtils.isEmpty(host)) {
            downloadResp.onError(new Exception("Error: MCQ-002 Invalid Host"));
            return;
        }

        MCQUtil.showDialog(context, "Downloading...");
        Map<String, String> requestBody = new HashMap<>(3);
        requestBody.put("test_id", mockId + "");
        MCQNetworkApi.callApi(0, host, "get-mock-test-info", requestBody,
                new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean state, String response) {
                        // The dialog is hidden before the reply is checked, so every outcome
                        // closes it.
                        MCQUtil.hideDialog();
                        if (state && !MCQUtil.isEmptyOrNull(response)) {
                            try {
                                // A TypeToken is used for a non-generic type here; Gson parses it
                                // the same way as when given MCQMockHomeBean.class.
                                MCQMockHomeBean mockTestBean = ConfigManager.getGson().fromJson(response, new TypeToken<MCQMockHomeBean>() {
                                }.getType());
                                if (mockTestBean != null) {
                                    downloadResp.onDownloadComplete(mockTestBean);
                                } else {
                                    downloadResp.onError(new Exception("Error, please try later."));
                                }
                            } catch (JsonSyntaxException e) {
                                Logger.d(Logger.getClassPath(MCQNetworkUtil.this.getClass(), "downloadNormalMcqQue"), e.toString());
                                downloadResp.onError(new Exception("Error, please try later."));
                            }
                        } else {
                            downloadResp.onError(new Exception("Error, please try later."));
                            Logger.d(Logger.getClassPath(Thread.currentThread().getStackTrace()) + " <- downloadNormalMcqQue", "Error-101: API status : false");
                        }
                    }

                    @Override
                    public void onRetry(NetworkListener.Retry retry, Throwable throwable) {
                        downloadResp.onRetry(retry);
                    }
                }
        );
    }

    /**
     * Same request-and-store flow as the apiName/requestBody overload of downloadNormalMockTest,
     * with the parameters in a different order.
     */
    public void downloadMockTest(int mockId, int catId, Activity activity, String host,
                                 MCQInstruction.Presenter presenter, String apiName, Map<String, String> requestBody) {
        if (!MCQUtil.isConnected(context)) {
            presenter.onTestDownloadError(new Exception("No internet connection. "));
            return;
        }
        MCQUtil.showDialog(activity, "Downloading Test...");
        MCQNetworkApi.callApi(0, host, apiName, requestBody, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean state, String response) {
                if (state && !MCQUtil.isEmptyOrNull(response)) {
                    dbUtil.insertMockTest(response, host, mockId, catId, new MCQDbUtil.MockTestListener() {
                        @Override
                        public void onInsertError(Exception e) {
                            MCQUtil.hideDialog();
                            presenter.onTestDownloadError(e);
                        }

                        @Override
                        public void onTestInserted() {
                            MCQUtil.hideDialog();
                            presenter.onTestDownloaded(true);
                        }
                    });
                } else {
                    MCQUtil.hideDialog();
                    presenter.onTestDownloadError(new Exception("invalid response"));
                    Logger.d(Logger.getClassPath(Thread.currentThread().getStackTrace()) + " <- downloadNormalMockTest", "Error-101: API status : false");
                }
            }

            @Override
            public void onRetry(NetworkListener.Retry retry, Throwable throwable) {
                presenter.onRetry(retry);
            }
        });
    }

    /**
     * Downloads the content of one date for a category and stores it with insertMockTestForDate.
     * Unlike the other test downloads, no dialog is shown.
     */
    public void downloadNormalMockTestForDate(String date, int cat_id, String host, MCQInstruction.Presenter
            presenter) {
        if (!MCQUtil.isConnected(context)) {
            presenter.onTestDownloadError(new Exception("No internet connection. "));
            return;
        }

        Map<String, String> requestBody = new HashMap<>(2);
        requestBody.put("id", cat_id + "");
        requestBody.put("date", date);
        MCQNetworkApi.callApi(0, host, "get-content-for-date-by-sub-cat-id", requestBody,
                new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean state, String response) {
                        if (state && !MCQUtil.isEmptyOrNull(response)) {
                            dbUtil.insertMockTestForDate(response, date, cat_id, new MCQDbUtil.MockTestListener() {
                                @Override
                                public void onInsertError(Exception e) {
                                    presenter.onTestDownloadError(e);
                                }

                                @Override
                                public void onTestInserted() {
                                    presenter.onTestDownloaded(true);
                                }
                            });
                        } else {
                            presenter.onTestDownloadError(new Exception("invalid response"));
                            Logger.d(Logger.getClassPath(Thread.currentThread().getStackTrace()) + " <- downloadNormalMockTestForDate", "Error-101: API status : false");
                        }
                    }

                    @Override
                    public void onRetry(NetworkListener.Retry retry, Throwable throwable) {
                        presenter.onRetry(retry);
                    }
                });
    }

    /**
     * Uploads the score of a finished test. Without a connection, the request body is saved in
     * MCQPreferences for syncResultOffline to send later, and the callback still receives an
     * error.
     */
    public void syncResult(Context context, int catId, int subCatId, int total, int correct, int wrong, long calTimeTaken,
                           int mockId, String mcqTitle, String appId, String pushActiveData, double test_marks, double quest_marks, double negative_marking, ResultSyncCallback syncData) {
        // MCQSdk must be set up; without it, no body is built or saved.
        if (MCQSdk.getInstance() == null) {
            syncData.onResultSyncedError(new Exception("invalid response"));
            return;
        }
        // A non-empty user id from LoginSdk is required before anything is built or saved.
        if (!TextUtils.isEmpty(LoginSdk.getInstance().getUserId())) {
            Map<String, String> requestBody = new HashMap<>(9);
            requestBody.put("all", total + "");
            requestBody.put("right", correct + "");
            requestBody.put("wrong", wrong + "");
            requestBody.put("time", calTimeTaken + "");
            requestBody.put("cat_id", catId + "");
            requestBody.put("sub_category_id", subCatId + "");
            requestBody.put("test_id", mockId + "");
            requestBody.put("title", mcqTitle + "");
            requestBody.put("user_id", "" + LoginSdk.getInstance().getUserId());
            requestBody.put("firebase_id", LoginSdk.getInstance().getUserFirebaseId());
            requestBody.put("application_id", appId);
            // Doubles use Java's default string form, so marks of 2 become "2.0" and negative
            // marking of 0.25 becomes "0.25". The long time value has no decimal part.
            requestBody.put("test_markes", test_marks + "");
            requestBody.put("quest_marks", quest_marks + "");
            requestBody.put("negetive_marking", negative_marking + "");
            requestBody.put("raw_data", pushActiveData);

            // The connection is checked only after the body is built, so that the same body can be
            // saved for a later attempt.
            if (!MCQUtil.isConnected(context)) {
                syncData.onResultSyncedError(new Exception("No internet connection. "));
                try {
                    // The map becomes one JSON object string, which syncResultOffline reads back
                    // as a Map<String, String>.
                    JSONObject jsonObject = new JSONObject(requestBody);
                    MCQPreferences.setOfflineResultSync(context, jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            // Online path: the body goes through the same private sender used for saved results.
            syncResult(context, requestBody, syncData);
        } else {
            syncData.onResultSyncedError(new Exception("invalid response"));
        }
    }

    /**
     * Sends a result body that syncResult saved while offline. Nothing happens, and the callback
     * is not called, when nothing is saved or the saved text fails to parse.
     */
    public void syncResultOffline(Context context, ResultSyncCallback syncData) {
        try {
            String offlineData = MCQPreferences.getOfflineResultSync(context);
            if (!TextUtils.isEmpty(offlineData)) {
                Gson gson = new Gson();
                // A new Gson instance is used here instead of ConfigManager.getGson(). The saved
                // text is read with string keys and string values.
                Map<String, String> resp = gson.fromJson(offlineData, new TypeToken<Map<String, String>>() {
                }.getType());
                syncResult(context, resp, syncData);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared sender for live and saved results. On a non-empty reply, it clears the saved copy,
     * reports the rank and marks the test as synced in the local database.
     */
    private void syncResult(Context context, Map<String, String> requestBody, ResultSyncCallback callback) {
        // Checked again because saved results reach this method without passing through the checks
        // in the public syncResult.
        if (MCQSdk.getInstance() == null || TextUtils.isEmpty(LoginSdk.getInstance().getUserId())) {
            callback.onResultSyncedError(new Exception("User not log in"));
            return;
        }
        // Unlike the other calls in this class, the first argument here is 1; the endpoint is
        // save-game-result on the leaderboard host key.
        MCQNetworkApi.callApi(1, "leaderboard_host",
                "save-game-result", requestBody,
                new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean state, String response) {
                        // Saved data is cleared once a non-empty response arrives, so a failed
                        // upload stays saved for a later try.
                        if (state && !MCQUtil.isEmptyOrNull(response)) {
                            MCQPreferences.clearOfflineResultSync(context);
                            try {
                                MCQTestRankBean mcqTestRankBean = ConfigManager.getGson().fromJson(response, MCQTestRankBean.class);
                                // Any status other than "success", compared ignoring case, is
                                // reported as an already attempted test.
                                if (mcqTestRankBean != null && mcqTestRankBean.getStatus().equalsIgnoreCase("success")) {
                                    callback.onResultSynced(mcqTestRankBean);
                                } else {
                                    callback.onResultSyncedError(new Exception("You have Already Attempt this Test"));
                                }
                            } catch (JsonSyntaxException e) {
                                Logger.d(Logger.getClassPath(MCQNetworkUtil.this.getClass(), "syncResult"), e.toString());
                                callback.onResultSyncedError(e);
                            }
                            // Runs after the callback, in its own try, so the is_sync update also
                            // happens when the reply did not parse or the status was not success.
                            // Both ids must be present and numeric. For example, "17" and "5" lead
                            // to upDateMockDb("is_sync", 17, 5).
                            try {
                                if ((requestBody.get("test_id") != null && requestBody.get("cat_id") != null)) {
                                    dbUtil.upDateMockDb("is_sync", Integer.parseInt(requestBody.get("test_id")), Integer.parseInt(requestBody.get("cat_id")));
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        } else {
                            callback.onResultSyncedError(new Exception("invalid response"));
                            Logger.d(Logger.getClassPath(Thread.currentThread().getStackTrace()) + " <- syncResult", "Error-101: API status : false");
                        }
                    }

                    @Override
                    public void onRetry(NetworkListener.Retry retry, Throwable throwable) {
                        callback.onRetry(retry);
                    }
                });
    }

    /**
     * Callback for syncResult and syncResultOffline; onRetry is optional.
     */
    public interface ResultSyncCallback {
        default void onRetry(NetworkListener.Retry retry) {
        }

        void onResultSynced(MCQTestRankBean mcqTestRankBean);

        void onResultSyncedError(Exception e);
    }

    /**
     * Fetches a saved result of a test for the current user. Rank data and raw result data arrive
     * in one reply and are handed on separately.
     */
    public void fetchSyncResultData(Context context, String testId, int catId, int subCatId, ResultCallback callback) {
        if (!MCQUtil.isConnected(context)) {
            callback.onResultLoadingError(new Exception("No internet connection. "));
            return;
        }
        // With no user id, the method returns without showing the dialog and without calling the
        // callback.
        if (!TextUtils.isEmpty(LoginSdk.getInstance().getUserId())) {
            MCQUtil.showDialog(context, context.getString(R.string.getting_result));
            Map<String, String> requestBody = new HashMap<>(4);
            requestBody.put("test_id", testId);
            requestBody.put("user_id", LoginSdk.getInstance().getUserId() + "");
            requestBody.put("firebase_id", LoginSdk.getInstance().getUserFirebaseId());
            requestBody.put("cat_id", catId + "");
            // The application id is the package name of the passed context.
            requestBody.put("application_id", context.getPackageName());
            requestBody.put("sub_category_id", subCatId + "");
            MCQNetworkApi.callApi(0, "leaderboard_host",
                    "get-game-result-raw-data-v2", requestBody,
                    new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean state, String response) {
                            MCQUtil.hideDialog();
                            if (state && !MCQUtil.isEmptyOrNull(response)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // Rank data is optional. When it is missing, or its status is
                                    // not success, onRankLoaded is skipped and only the raw-data
                                    // outcome is reported.
                                    if (!MCQUtil.isEmptyOrNull(jsonObject.optString("ranking_data"))) {
                                        MCQTestRankBean mcqTestRankBean = ConfigManager.getGson().fromJson(jsonObject.optString("ranking_data"), MCQTestRankBean.class);
                                        if (mcqTestRankBean != null && mcqTestRankBean.getStatus().equalsIgnoreCase("success")) {
                                            callback.onRankLoaded(mcqTestRankBean);
                                        }
                                    }

                                    // The raw data decides the final outcome, so the callback can
                                    // receive onRankLoaded followed by onResultLoadingError when
                                    // only rank data is present.
                                    if (!MCQUtil.isEmptyOrNull(jsonObject.optString("raw_data"))) {
                                        MCQResultDataBean mcqResultDataBean = ConfigManager.getGson().fromJson(jsonObject.optString("raw_data"), MCQResultDataBean.class);
                                        callback.onResultLoaded(mcqResultDataBean);
                                    } else {
                                        callback.onResultLoadingError(new Exception("invalid response"));
                                    }
                                } catch (JSONException e) {
                                    Logger.d(Logger.getClassPath(MCQNetworkUtil.this.getClass(), "fetchSyncResultData"), e.toString());
                                    callback.onResultLoadingError(e);
                                } catch (JsonSyntaxException e) {
                                    Logger.d(Logger.getClassPath(MCQNetworkUtil.this.getClass(), "fetchSyncResultData"), e.toString());
                                    callback.onResultLoadingError(e);
                                }
                            } else {
                                callback.onResultLoadingError(new Exception("invalid response"));
                                Logger.d(Logger.getClassPath(Thread.currentThread().getStackTrace()), "Error-101: API status : false");
                            }
                        }

                        @Override
                        public void onRetry(NetworkListener.Retry retry, Throwable throwable) {
                            callback.onRetry(retry);
                        }
                    });
        }
    }

    /**
     * Callback for fetchSyncResultData. Rank and result arrive through separate methods, and
     * onRetry is optional.
     */
    public interface ResultCallback {

        default void onRetry(NetworkListener.Retry retry) {
        }

        void onRankLoaded(MCQTestRankBean mcqTestRankBean);

        void onResultLoaded(MCQResultDataBean mcqResultDataBean);

        void onResultLoadingError(Exception e);
    }

    /**
     * Copies the user's attempted mock tests from the server into the local database. The listener
     * gets true after the update task has run. It gets false when offline, without a firebase id,
     * on a failed or empty reply, when no ids are found, or on any exception.
     */
    public void handleMockTestAttempt(Context context, int[] catIds, String host, Response.Status<Boolean> listener) { // category_ids
        if (!MCQUtil.isConnected(context)) {
            listener.onSuccess(false);
            return;
        }
        if (!TextUtils.isEmpty(LoginSdk.getInstance().getUserFirebaseId())) {
            Map<String, String> requestBody = new HashMap<>(2);
            // Arrays.toString produces a bracketed list, so ids {3, 7} are sent as "[3, 7]".
            requestBody.put("category_ids", Arrays.toString(catIds));
            requestBody.put("firebase_id", LoginSdk.getInstance().getUserFirebaseId());
            MCQNetworkApi.callApi(0, host, "get-user-test-attempted-by-cat-ids", requestBody,
                    new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean state, String response) {
                            if (state && !MCQUtil.isEmptyOrNull(response)) {
                                try {
                                    // The reply maps each category id, as a string, to an array of
                                    // attempted mock ids. Gson builds Integer[] values, which the
                                    // cast below relies on.
                                    HashMap<String, Object> mockAttemp = ConfigManager.getGson().fromJson(response,
                                            new TypeToken<HashMap<String, Integer[]>>() {
                                            }.getType());
                                    List<Integer> mockIds = null;
                                    if (mockAttemp != null) {
                                        mockIds = new ArrayList<>();
                                        // Only the requested categories are read, and ids under
                                        // other keys are ignored. For example,
                                        // {"3":[11,12],"9":[40]} with catIds {3, 7} yields 11 and
                                        // 12.
                                        for (int catId : catIds) {
                                            Integer[] catIdArr = (Integer[]) mockAttemp.get(catId + "");
                                            if (catIdArr != null && catIdArr.length > 0) {
                                                mockIds.addAll(Arrays.asList(catIdArr));
                                            }
                                        }
                                    }

                                    if (mockIds != null && mockIds.size() > 0) {
                                        int size = mockIds.size();
                                        // Unboxed into an int array for updateMockAttempt. A null
                                        // element in the reply would throw here and end up as a
                                        // false result through the catch below.
                                        int[] mockIdArr = new int[size];
                                        for (int i = 0; i < size; i++) {
                                            mockIdArr[i] = mockIds.get(i);
                                        }
                                        // The update runs through TaskRunner.executeAsync inside
                                        // callDBFunction, and the result lambda reports success
                                        // once that task returns.
                                        TaskRunner.getInstance().executeAsync(() -> {
                                            MCQDbHelper dbHelper = MCQDbHelper.getInstance(context);
                                            dbHelper.callDBFunction(() -> {
                                                dbHelper.updateMockAttempt(mockIdArr);
                                                return null;
                                            });
                                            return null;
                                        }, result -> {
                                            if (listener != null) {
                                                listener.onSuccess(true);
                                            }
                                        });
                                    } else {
                                        listener.onSuccess(false);
                                    }
                                } catch (Exception e) {
                                    listener.onSuccess(false);
                                    e.printStackTrace();
                                }
                            } else {
                                listener.onSuccess(false);
                            }
                        }

                        @Override
                        public void onRetry(NetworkListener.Retry retry, Throwable throwable) {
                            listener.onRetry(retry);
                        }
                    });
        } else {
            listener.onSuccess(false);
        }
    }
}
