/*
 * Acts as the single entry point between callers and the MCQ database helper that MCQSdk provides.
 * Short reads and writes are wrapped in Callables and passed to dbHelper.callDBFunction. Longer
 * operations are handed to Task classes started with execute(), each given the shared dbHelper and
 * the caller's callback. Server JSON for mock tests is parsed here with Gson into
 * MCQBaseMockTestBean lists before insertion, and failures are reported through MockTestListener
 * rather than thrown. Several reads store their result in instance fields that the Callable writes
 * and the method then returns, so those fields are shared by all calls on one instance.
 */
package com.landelio.util.database;

import android.app.Activity;
import android.content.Context;

import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.Response;
import com.helper.model.HistoryModelResponse;
import com.helper.task.TaskRunner;
import com.landelio.MCQSdk;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockBean;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQResultBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.bean.MCQTestEntity;
import com.landelio.bean.MCQTestProperty;
import com.landelio.bean.MCQTestPropertyResponse;
import com.landelio.listeners.MCQCallback;
import com.landelio.listeners.MCQResult;
import com.landelio.listeners.MCQTest;
import com.landelio.listeners.database.MCQDbCallback;
import com.landelio.model.MCQCalenderDay;
import com.landelio.network.MCQNetworkUtil;
import com.landelio.tasks.TaskCalenderTestList;
import com.landelio.tasks.TaskFetchCategoryList;
import com.landelio.tasks.TaskFetchTestDetail;
import com.landelio.tasks.TaskFetchTestList;
import com.landelio.tasks.TaskFetchTestResult;
import com.landelio.tasks.TaskFetchTestResumeStatus;
import com.landelio.tasks.TaskGetMockTestCatId;
import com.landelio.tasks.TaskGetMockTestTitle;
import com.landelio.tasks.TaskInsertCategory;
import com.landelio.tasks.TaskInsertCategoryByGrandId;
import com.landelio.tasks.TaskInsertTestResult;
import com.landelio.tasks.TaskUpdateMockDatabase;
import com.landelio.tasks.TaskUpdateStatisticsDatabase;
import com.landelio.tasks.TaskUpdateTestDetail;
import com.landelio.tasks.TaskUpdateTestResult;
import com.landelio.util.Logger;
import com.landelio.util.MCQUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

public class MCQDbUtil {
    /**
     * Cached instance, created by the first getInstance call and reused after that.
     */
    private static MCQDbUtil _instance;

    /**
     * Builds the instance lazily, so only the first caller's context reaches the constructor and
     * later contexts are ignored. The constructor is public, so code can still create separate
     * instances that do not share the holder fields below.
     */
    public static MCQDbUtil getInstance(Context context) {
        if (_instance == null)
            _instance = new MCQDbUtil(context);
        return _instance;
    }

    /**
     * Builds a placeholder mock entry whose id and title come from the same string, so the title
     * must be a decimal integer. For example, "12" gives id 12 and title "12". A non-numeric title
     * makes Integer.parseInt throw NumberFormatException.
     */
    private MCQMockBean getMockBean(int categoryId, String title) {
        MCQMockBean bean = new MCQMockBean();
        bean.setId(Integer.parseInt(title));
        bean.setCategoryId(categoryId);
        bean.setTitle(title);
        return bean;
    }


    /**
     * Helper used by every method and handed to every Task. It is fetched once from MCQSdk in the
     * constructor.
     */
    private final MCQDbHelper dbHelper;
    /**
     * Holders written from inside Callables, because an anonymous class cannot assign the
     * enclosing method's locals. Each is overwritten by the next call of its method on this
     * instance.
     */
    HashMap<Integer, String> categoryMap = null;
    List<MCQTestEntity> performanceTestList;
    List<HistoryModelResponse> testHistory = null;

    public MCQDbUtil(Context context) {
        dbHelper = MCQSdk.getInstance().getDBObject(context);
    }


    /**
     * this method will fetch the category map
     * whose will id key
     * and name value of map
     */
    public HashMap<Integer, String> getCategoryHashMap() {
        // The Callable writes the id-to-name map into categoryMap. The method returns whatever
        // that field holds once callDBFunction returns.
        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                categoryMap = dbHelper.getCategoryHashData();
                return null;
            }
        });
        return categoryMap;
    }

    /**
     * finds matching mock test and cal category id
     *
     * @param query    matching mock test
     * @param callback MCQCallback with a boolean if match found.
     * @param length   length used for matching.
     */
    public void getMockTestCatIdInUiThread(String query, int length, MCQCallback<Boolean> callback) {
        // Unlike the Task-based getMockTestCatId, this hands the lookup straight to
        // callDBFunction. The helper's boolean is passed to the callback from inside the Callable.
        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                callback.onCallback(dbHelper.getMockTestCatIdWithLength(query, length));
                return null;
            }
        });
    }

    public void getMockTestCatIdInUiThread(String query, MCQCallback<Boolean> callback) {
        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                callback.onCallback(dbHelper.getMockTestCatId(query));
                return null;
            }
        });
    }

    /**
     * Runs the same kind of lookup through TaskGetMockTestCatId. The argument order differs from
     * the InUiThread overload, with length last.
     */
    public void getMockTestCatId(String id, MCQCallback<Boolean> callback, int length) {
        new TaskGetMockTestCatId(dbHelper, id, callback, length).execute();
    }

    public void getMockTestTitle(String testTitle, MCQCallback<Boolean> callback) {
        new TaskGetMockTestTitle(dbHelper, testTitle, callback).execute();
    }


    /**
     * Parses the server JSON list and stores it under the selected date for catId. Results reach
     * the caller only through onTestInserted or onInsertError, never as a thrown
     * JsonSyntaxException.
     */
    public void insertMockTestForDate(String serverResponse, String selectedDate, int catId, MockTestListener callback) {
        // A null or empty response is rejected up front with an "invalid response" error, so Gson
        // never sees it.
        if (!MCQUtil.isEmptyOrNull(serverResponse)) {
            try {
                List<MCQBaseMockTestBean> testListData = ConfigManager.getGson()
                        .fromJson(serverResponse,
                                new TypeToken<List<MCQBaseMockTestBean>>() {
                                }.getType()
                        );


                // Gson yields null for a JSON null body and an empty list for "[]". Both are
                // reported as a download error, and nothing is written.
                if (testListData != null && testListData.size() > 0) {


                    dbHelper.callDBFunction(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            // First inserts a placeholder mock entry for the date via getMockBean,
                            // then the parsed tests keyed by MCQUtil.getDateInteger(selectedDate).
                            // selectedDate must therefore parse as an integer for getMockBean.
                            // onTestInserted is called only after both inserts return.
                            dbHelper.insertMockTest(getMockBean(catId, selectedDate), catId);
                            dbHelper.insertMockTest(testListData, MCQUtil.getDateInteger(selectedDate), catId);
                            callback.onTestInserted();
                            return null;
                        }
                    });
                } else {
                    callback.onInsertError(new Exception("Error in downloading"));
                }
            } catch (JsonSyntaxException e) {
                // Malformed JSON is logged under this class and method name, then forwarded to the
                // listener as the error.
                Logger.e(Logger.getClassPath(MCQDbUtil.class, "insertMockTestForDate"), e.toString());
                callback.onInsertError(e);
            }
        } else {
            callback.onInsertError(new Exception("invalid response"));
        }
    }

    /**
     * Overload that passes a null filter string.
     */
    public void fetchCategoryData(MCQCategoryProperty property, int catId, CategoryCallback callback) {
        fetchCategoryData(property, catId, null, callback);
    }

    /**
     * loads category list of provided catId
     *
     * @param property feature require.
     * @param catId    category id
     * @param callback method onCategoryLoaded will be triggered with list of requested category.
     */
    public void fetchCategoryData(MCQCategoryProperty property, int catId, String filterString, CategoryCallback callback) {
        new TaskFetchCategoryList(dbHelper, property, catId, filterString, callback).execute();
    }


    /**
     * Loading is done by TaskFetchTestList, which receives the callback whose onLoadMockTestList
     * takes the home list.
     */
    public void fetchMockTest(List<MCQMockBean> mockTestIds, int catId, String searchTxt, boolean isFav, MockTestCallback callback) {
        new TaskFetchTestList(dbHelper, mockTestIds, catId, searchTxt, isFav, callback).execute();
    }

    public void getCalenderTestList(int catId, CalenderTestCallback callback) {
        new TaskCalenderTestList(dbHelper, catId, callback).execute();
    }

    /**
     * Hands the given result beans and search text to TaskFetchTestResult together with the
     * ResultCallback.
     */
    public void getResultList(ArrayList<MCQResultBean> mockTestIds, String searchTxt, ResultCallback callback) {
        new TaskFetchTestResult(dbHelper, mockTestIds, searchTxt, callback).execute();
    }


    /**
     * Passes the title, type, ids and presenter unchanged to TaskInsertTestResult.
     */
    public void insertTestResult(String testTitle, String testType, int testId, int categoryId, int subscriptionId, MCQTest.Presenter callback) {
        new TaskInsertTestResult(dbHelper, testTitle, testType, testId, categoryId, subscriptionId, callback).execute();
    }


    /**
     * Deletes by id alone, while the overload below also takes autoId. Neither overload takes a
     * callback, so callers get no completion signal.
     */
    public void deleteMockTestHistory(int id) {
        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.deleteHistory(id);
                return null;
            }
        });
    }

    public void deleteMockTestHistory(int autoId, int id) {
        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.deleteHistory(autoId, id);
                return null;
            }
        });
    }

    /**
     * this method will fetch the list of
     * mock whose the history is available
     */
    public List<HistoryModelResponse> getMockTestHistory(boolean isUniqueTestIdsInList, boolean isAddCategoryName) {
        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Category names are loaded in the same Callable and passed to getTestHistory
                // alongside isAddCategoryName. The list is returned from the shared testHistory
                // field.
                testHistory = dbHelper.getTestHistory(isUniqueTestIdsInList, isAddCategoryName, dbHelper.getCategoryHashData());
                return null;
            }
        });
        return testHistory;
    }

    /**
     * this method will clear old records from
     * history table when its row count crossed the threshold
     */
    public void clearHistoryOldRecords() {
        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Trims only when the row count is strictly above the limit. For example, with a
                // limit of 100 and 150 rows, 100 goes to getMinRowCountWithLimit and records whose
                // auto id is below the returned value are cleared. At exactly 100 rows nothing is
                // removed.
                int maxCountHistoryOldRecords = MCQSdk.getInstance().getMaxCountHistoryOldRecords();
                if (dbHelper.getMCQHistoryRowCount() > maxCountHistoryOldRecords) {
                    int minRowCountWithLimit = dbHelper.getMinRowCountWithLimit(maxCountHistoryOldRecords);
                    dbHelper.clearAllRecordsLessThanAutoId(minRowCountWithLimit);
                }
                return null;
            }
        });
    }

    /**
     * this method will clear all records from
     * history table
     */
    public void clearMCQHistory() {
        // Unlike clearHistoryOldRecords, this removes every history row whatever the count.
        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.clearMCQHistory();
                return null;
            }
        });
    }

    /**
     * Passes the result data, category id and presenter to TaskUpdateTestDetail.
     */
    public void updateTestDetail(MCQResultDataBean resultDataBean, long catId, MCQTest.Presenter presenter) {
        new TaskUpdateTestDetail(dbHelper, resultDataBean, catId, presenter).execute();
    }

    /**
     * Resume status for testId is fetched by TaskFetchTestResumeStatus, which is given the result
     * presenter.
     */
    public void resumeTestTask(int testId, MCQResult.Presenter callback) {
        new TaskFetchTestResumeStatus(dbHelper, testId, callback).execute();
    }

    public void updateTestResult(long resultId, int totalQuestion, int correctAns, int archivedAns, int score, long ts, String percentage, com.landelio.listeners.MCQResult.Presenter presenter) {
        // Passes every count, the timestamp and the percentage string unchanged to
        // TaskUpdateTestResult for the row identified by resultId.
        new TaskUpdateTestResult(dbHelper, resultId, totalQuestion, correctAns, archivedAns, score, ts, percentage, presenter).execute();
    }

    public interface MockTestCallback {
        void onLoadMockTestList(ArrayList<MCQMockHomeBean> categoryBeanList);
    }

    public interface CategoryCallback {
        void onCategoryLoaded(ArrayList<MCQCategoryBean> data, HashMap<Integer, String> catNameMap, HashMap<Integer, String> subNameMap);
    }

    public interface CalenderTestCallback {
        void onUpdateCalendar(HashSet<MCQCalenderDay> calenderDays, List<String> currentMonthTestIds);
    }

    public interface ResultCallback {
        void onResultLoaded(ArrayList<MCQResultBean> testlists);
    }

    public void insertMCQList(List<MCQBaseMockTestBean> mcqBeans, int testId, int catID, int subCatId, MCQCallback.OnMcqDownload onMcqDownload) {
        // Insertion of the downloaded MCQ list is delegated to TaskInsertCategoryByGrandId along
        // with the test, category and sub category ids.
        new TaskInsertCategoryByGrandId(dbHelper, mcqBeans, testId, catID, subCatId, onMcqDownload).execute();
    }

    public void insertCategory(String categoryName, int catId, MCQDbCallback<Boolean> dbCallback) {
        // Note that the Task takes catId before categoryName, the reverse of this method's
        // parameters.
        new TaskInsertCategory(dbHelper, catId, categoryName, dbCallback).execute();
    }

    public void updateStatisticsDb(int testId, int started, int isViewSolution, String dateTS) {
        // Passes the started and view-solution flags with the date string to
        // TaskUpdateStatisticsDatabase. No callback is taken.
        new TaskUpdateStatisticsDatabase(dbHelper, testId, started, isViewSolution, dateTS).execute();
    }

    public void downloadTestDataFromDB(Activity activity, int testId, int catId, boolean isUndo, boolean isFinish, boolean isTestStartFirstTime, String userId, String correctAns, MCQResultDataBean resultDataBean, MCQTestProperty property, MCQTest.Presenter presenter) {
        // Passes every argument unchanged, including the Activity, to TaskFetchTestDetail.
        new TaskFetchTestDetail(dbHelper, activity, testId, catId, isUndo, isFinish, isTestStartFirstTime, userId, correctAns, resultDataBean, property, presenter).execute();
    }

    public void insertMockTest(String serverResponse, String id, int mockTestId, int catId, MockTestListener callback) {
        // Overload chain: subCatId defaults to 0 here, and statsJson defaults to null in the next
        // overload, before the full version runs.
        insertMockTest(serverResponse, id, mockTestId, catId, 0, callback);
    }

    public void insertMockTest(String serverResponse, String id, int mockTestId, int catId, int subCatId, MockTestListener callback) {
        insertMockTest(serverResponse, id, mockTestId, catId, subCatId, null, callback);
    }

    /**
     * Same validation and error reporting as insertMockTest for a date: an empty response, an
     * empty or null list, or malformed JSON each go to onInsertError.
     */
    public void insertMockTest(String serverResponse, String id, int mockTestId, int catId, int subCatId, String statsJson, MockTestListener callback) {
        if (!MCQUtil.isEmptyOrNull(serverResponse)) {
            try {
                List<MCQBaseMockTestBean> testListData = ConfigManager.getGson()
                        .fromJson(serverResponse,
                                new TypeToken<List<MCQBaseMockTestBean>>() {
                                }.getType()
                        );

                if (testListData != null && testListData.size() > 0) {
                    // for this host, descriptions of tests below this id are dropped
                    if (id.equalsIgnoreCase("gk_main_host")) {
                        int size = testListData.size();
                        for (int index = 0; index < size; index++) {
                            // For example, with id "GK_MAIN_HOST" (case is ignored), a test with
                            // id 143316 loses its description while 143317 keeps it. Any other id
                            // leaves the list untouched.
                            if (testListData.get(index).getId() < 143317) {
                                testListData.get(index).setDescription(null);
                            }
                        }
                    }
                    dbHelper.callDBFunction(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            // A single insert carries the whole list with mockTestId, subCatId and
                            // the optional statsJson. onTestInserted follows it inside the same
                            // Callable.
                            dbHelper.insertMockTest(testListData, mockTestId, catId, subCatId, statsJson);
                            callback.onTestInserted();
                            return null;
                        }
                    });
                } else {
                    callback.onInsertError(new Exception("Error in downloading"));
                }
            } catch (JsonSyntaxException e) {
                Logger.e(Logger.getClassPath(MCQDbUtil.class, "insertMockTest"), e.toString());
                callback.onInsertError(e);
            }
        } else {
            callback.onInsertError(new Exception("invalid response"));
        }
    }

    public void upDateMockDb(String columnName, int value, int id) {
        // Wraps the single column into the varargs form, so both overloads end in
        // TaskUpdateMockDatabase.
        upDateMockDb(value, id, new String[]{columnName});
    }

    public void fetchUserTestAttempt(Context context, int testId, String userId, Response.Status<Boolean> statusCallBack) {
        dbHelper.callDBFunction(() -> {
            // If the test maps to no sub category ids, the method returns without a network
            // request and statusCallBack is never invoked.
            int[] categoryIds = dbHelper.fetchSubCatForMockTest(testId);
            if (categoryIds.length > 0) {
                MCQNetworkUtil.getInstance(context).handleMockTestAttempt(context, categoryIds, userId, statusCallBack);
            }
            return null;
        });
    }

    public void upDateMockDb(int value, int id, String... columnNames) {
        new TaskUpdateMockDatabase(dbHelper, columnNames, value, id).execute();
    }

    public void upDateMockDbForSubCat(String column, int mockTestId, int subCatId) {
        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() {
                // Runs directly through callDBFunction rather than a Task, with no callback.
                dbHelper.upDateMockDbForSubCatId(column, mockTestId, subCatId);
                return null;
            }
        });
    }

    /**
     * Callback used by both JSON insert paths. Exactly one of its methods is called per request
     * that reaches parsing or validation.
     */
    public interface MockTestListener {
        void onInsertError(Exception error);

        void onTestInserted();
    }

    public void getTestWisePerformanceList(int testId, MCQCallback<List<MCQTestEntity>> callback) {
        // The outer Callable runs through TaskRunner.executeAsync. Inside it, the helper call goes
        // through callDBFunction and stores its list in performanceTestList. That field is
        // returned, and onComplete then delivers it to the caller's callback.
        TaskRunner.getInstance().executeAsync(new Callable<List<MCQTestEntity>>() {
            @Override
            public List<MCQTestEntity> call() throws Exception {
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        performanceTestList = dbHelper.getTestWisePerformanceList(testId);
                        return null;
                    }
                });
                return performanceTestList;
            }
        }, new TaskRunner.Callback<List<MCQTestEntity>>() {
            @Override
            public void onComplete(List<MCQTestEntity> result) {
                callback.onCallback(result);
            }
        });
    }

    public void getMockTestProperty(int testId, boolean isAddingResultData, MCQCallback<MCQTestPropertyResponse> callback) {
        TaskRunner.getInstance().executeAsync(new Callable<MCQTestPropertyResponse>() {
            @Override
            public MCQTestPropertyResponse call() throws Exception {
                // A one-element array lets the inner Callable hand its result to the outer one,
                // because locals captured by anonymous classes must stay effectively final.
                MCQTestPropertyResponse[] testProperty = new MCQTestPropertyResponse[1];
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        testProperty[0] = dbHelper.getTestProperty(testId);
                        // Resume data is fetched only when requested and attached only when the
                        // response carries a test property. Otherwise the response is passed on
                        // without it.
                        if (isAddingResultData) {
                            MCQResultBean resultBean = dbHelper.fetchTestResume(testId);
                            if (testProperty[0].getTestProperty() != null)
                                testProperty[0].getTestProperty().setResultDataBean(resultBean.getJsonModelData());
                        }
                        return null;
                    }
                });
                return testProperty[0];
            }
        }, new TaskRunner.Callback<MCQTestPropertyResponse>() {
            @Override
            public void onComplete(MCQTestPropertyResponse result) {
                callback.onCallback(result);
            }
        });
    }
}
