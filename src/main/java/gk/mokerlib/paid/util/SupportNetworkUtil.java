/*
 * Exchanges paid-test data with the server through the SDK's ConfigManager and keeps local results
 * in the database through DbUtil. The two static methods fetch the user's exam categories and post
 * the chosen subject ids; each needs valid login details and otherwise fails at once without a
 * request. The instance methods upload locally waiting results one at a time.
 * sendAllWaitingTestOnServer loads the queue, and uploadToServer sends its head through
 * sendUserResult. The callbacks then update or delete the local row and call sendNextData, which
 * drops the head and sends the next. When the queue is empty the stored callback gets true. Queue
 * and callback live in instance fields, so a second call replaces those of a running chain.
 */
package gk.mokerlib.paid.util;

import android.content.Context;

import com.config.config.ConfigManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.login.LoginSdk;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.listeners.PaidResponse;
import gk.mokerlib.paid.model.ExamBean;
import gk.mokerlib.paid.model.PaidMockTestResult;
import gk.mokerlib.paid.model.PaidResult;
import gk.mokerlib.paid.model.StatusBean;
import gk.mokerlib.paid.model.SubmitTestResultBean;
import gk.mokerlib.paid.setting.SettingPreference;
import gk.mokerlib.paid.util.database.DbUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class SupportNetworkUtil {
    private static final int IS_GLOBAL = 0;
    private final Context context;
    private final DbUtil dbUtil;
    /**
     * Queue of results still to upload; index 0 is the one being sent and is removed only after
     * its outcome is handled.
     */
    private List<PaidResult> waitingTestList;
    /**
     * Gets true once the queue drains, or gets the error if loading the queue fails.
     */
    private PaidResponse.Callback<Boolean> waitingTestCallback;

    public SupportNetworkUtil(Context context) {
        this.context = context;
        this.dbUtil = new DbUtil(context);
    }

    /**
     * Removes duplicate question entries from the original in place, then serializes a clone whose
     * test categories are nulled. This keeps the categories out of the payload while the original
     * still has them. A CloneNotSupportedException gives null, which is then sent as the data
     * parameter.
     */
    private String createJSON(PaidResult pTestResult) {
        verifyUniqueQuestions(pTestResult);
        Gson gson = new Gson();
        String json = null;
        try {
            PaidResult paidResultUpdate = (PaidResult) pTestResult.getClone();
            paidResultUpdate.setTestCats(null);
            json = gson.toJson(paidResultUpdate);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Sends the package name, parent id and user id as the get-user-paid-categories call; every
     * outcome reaches the callback as onSuccess, onFailure or onRetry.
     */
    public static void fetchExamSelectionData(final Context context, int parentCatId, final Response.Callback<List<ExamBean>> callback) {
        if (MockerPaidSdk.isValidLoginDetails()) {
            Map<String, String> data = new HashMap<>(4);
            data.put("application_id", context.getPackageName());
            data.put("parent_id", parentCatId + "");
            data.put("user_id", LoginSdk.getInstance().getUserId());
            MockerPaidSdk.getInstance(context).getConfigManager().getData(0, "gk_paid", "get-user-paid-categories", data, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean status, String response) {
                    // A failed call or an empty response is reported as No Data.
                    if (status && !SupportUtil.isEmptyOrNull(response)) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // If "data" is empty, the caller gets a failure.
                            if (!SupportUtil.isEmptyOrNull(object.optString("data"))) {
                                object.optString("image_path");
                                // The data field is parsed as a JSON array of ExamBean; an empty
                                // or null list also ends in No Data.
                                List<ExamBean> examBeans = ConfigManager.getGson().fromJson(object.optString("data"), new TypeToken<List<ExamBean>>() {
                                }.getType());
                                if (examBeans != null && examBeans.size() > 0) {
                                    // The caller gets the list before the preferences change. The
                                    // selected flags are set only when at least one bean has a
                                    // non-empty subscription value, and they use the SDK's parent
                                    // id rather than parentCatId.
                                    callback.onSuccess(examBeans);
                                    if (!SupportUtil.isEmptyOrNull(getToStringIds(examBeans))) {
                                        SettingPreference.setExamSubjectSelected(context, true, MockerPaidSdk.getInstance().getParentId());
                                        AppPreferences.setBoolean(MockerPaidSdk.getInstance(context).getContext(), "IS_FIRST_PAID_EXAM_SELECT", true);
                                    }
                                } else {
                                    callback.onFailure(new Exception("No Data"));
                                }
                            } else {
                                callback.onFailure(new Exception("No Data"));
                            }
                        } catch (JSONException e) {
                            // Both JSON and Gson parse errors reach onFailure with the original
                            // exception.
                            e.printStackTrace();
                            callback.onFailure(e);
                        } catch (JsonSyntaxException e2) {
                            e2.printStackTrace();
                            callback.onFailure(e2);
                        }
                    } else {
                        callback.onFailure(new Exception("No Data"));
                    }
                }

                @Override
                public void onRetry(NetworkListener.Retry retry, Throwable throwable) {
                    callback.onRetry(retry);
                }
            });
            return;
        }
        callback.onFailure(new Exception("No Data"));
    }

    /**
     * Joins with commas the ids of the beans whose subscription value is not empty, in list order.
     * For ids 4, 7 and 9 where only 7 has an empty value, the result is "4,9". No subscribed beans
     * give an empty string, and an empty list gives the text "null".
     */
    public static String getToStringIds(List<ExamBean> examBeanList) {
        if (examBeanList.size() < 1) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < examBeanList.size(); i++) {
            if (!SupportUtil.isEmptyOrNull(examBeanList.get(i).getHasSubscribe())) {
                // A comma goes before each appended id except the first.
                if (!SupportUtil.isEmptyOrNull(sb.toString())) {
                    sb.append(",");
                }
                sb.append(examBeanList.get(i).getId());
            }
        }
        return sb.toString();
    }

    private boolean isValidWaitingList() {
        return this.waitingTestList != null && this.waitingTestList.size() > 0;
    }

    /**
     * Called after the head's outcome is handled: it drops the head and uploads the new one. With
     * two queued results, the second removal leaves the list empty, and uploadToServer reports
     * true. This method's own true branch runs only if the list is already empty or null.
     */
    private void sendNextData() {
        if (isValidWaitingList()) {
            this.waitingTestList.remove(0);
            uploadToServer();
            return;
        }
        if (this.waitingTestCallback != null) {
            this.waitingTestCallback.onSuccess(true);
        }
    }

    /**
     * Posts the selected subject ids for catId, with onProgressUpdate true before the call and
     * false when it completes. On completion the first-selection flag is set whatever the outcome.
     * onSuccess always runs, with a message that says whether the server returned status 1.
     * onError is used only when login details are not valid.
     */
    public static void syncExamData(final Context context, int catId, String selectSubIds, final PaidResponse.Callback<String> callback) {
        if (MockerPaidSdk.isValidLoginDetails()) {
            callback.onProgressUpdate(true);
            Map<String, String> data = new HashMap<>(2);
            data.put("user_id", LoginSdk.getInstance().getUserId());
            data.put("data", selectSubIds);
            data.put("parent_id", catId + "");
            MockerPaidSdk.getInstance(context).getConfigManager().getData(1, "gk_paid", "post-user-paid-categories", data, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean status, String response) {
                    callback.onProgressUpdate(false);
                    AppPreferences.setBoolean(context, "IS_FIRST_PAID_EXAM_SELECT", true);
                    String msg = "Error in synching the Exams.";
                    if (status && !SupportUtil.isEmptyOrNull(response)) {
                        try {
                            StatusBean paidCatData = ConfigManager.getGson().fromJson(response, StatusBean.class);
                            // Only status 1 counts as synced and marks the subjects as selected
                            // for the SDK's parent id.
                            if (paidCatData != null && paidCatData.getStatus() == 1) {
                                msg = "Exam is synched.";
                                SettingPreference.setExamSubjectSelected(context, true, MockerPaidSdk.getInstance().getParentId());
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                    callback.onSuccess(msg);
                }
            });
            return;
        }
        callback.onProgressUpdate(false);
        callback.onError(new Exception("Error in synching the Exams."));
    }

    private void uploadToServer() {
        if (isValidWaitingList()) {
            // Each upload sends status 1 and the head's own package id.
            sendUserResult(this.context, 1, this.waitingTestList.get(0), this.waitingTestList.get(0).getPackageId(), new UserResultCallback() {
                @Override
                public void onDeleteGlobalData(boolean isDelete) {
                    // The server accepted the test, so the local row with this id is deleted.
                    if (isDelete) {
                        SupportNetworkUtil.this.deleteGlobalData(((PaidResult) SupportNetworkUtil.this.waitingTestList.get(0)).getId());
                    }
                }

                @Override
                public void onUpdateTestData(final int status) {
                    ((PaidResult) SupportNetworkUtil.this.waitingTestList.get(0)).setStatus(status);
                    // Writes the head's new status to the database; the reply decides whether the
                    // queue moves on.
                    SupportNetworkUtil.this.updateResult(status, (PaidResult) SupportNetworkUtil.this.waitingTestList.get(0), new PaidResponse.Callback<Integer>() {
                        @Override
                        public void onSuccess(Integer data) {
                            // After a status 1 update, the queue moves on only when the database
                            // update reports 1. Any other value, or an error, leaves this upload
                            // chain stopped with no callback. A status 0 update is followed by
                            // onFailedToSubmitTest, which moves the queue on.
                            if (data.intValue() == 1 && status == 1) {
                                SupportNetworkUtil.this.sendNextData();
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                        }
                    });
                }

                @Override
                public void onFailedToSubmitTest(Exception e) {
                    SupportNetworkUtil.this.sendNextData();
                }

                @Override
                public void onResultUpdate(PaidResult result) {
                    // Keeps the queue head equal to the result updated by sendUserResult.
                    SupportNetworkUtil.this.waitingTestList.set(0, result);
                }

                @Override
                public void onTestSubmitted(boolean isSubmitted) {
                    SupportNetworkUtil.this.sendNextData();
                }
            });
        } else if (this.waitingTestCallback != null) {
            // A queue that is empty or null from the start reports true at once.
            this.waitingTestCallback.onSuccess(true);
        }
    }

    public void deleteGlobalData(final long resultId) {
        // Deletes the row through the helper's callDBFunction; no result or error is reported
        // back.
        this.dbUtil.getDbHelper().callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                SupportNetworkUtil.this.dbUtil.getDbHelper().deletePaidResult(resultId);
                return null;
            }
        });
    }

    /**
     * Sets the status on the result before the insert; a null result still goes to DbUtil, unlike
     * in updateResult.
     */
    public void insertResult(int status, PaidResult pTestResult, final PaidResponse.Callback<Integer> callback) {
        if (pTestResult != null) {
            pTestResult.setStatus(status);
        }
        this.dbUtil.insertResult(status, pTestResult, callback);
    }

    public void sendAllWaitingTestOnServer(PaidResponse.Callback<Boolean> callback) {
        // Stored before loading, so that the end of the chain, or a load error, reaches this
        // callback.
        this.waitingTestCallback = callback;
        this.dbUtil.fetchPaidResultWaitForSubmit(new PaidResponse.Callback<List<PaidResult>>() {
            @Override
            public void onSuccess(List<PaidResult> data) {
                SupportNetworkUtil.this.waitingTestList = data;
                SupportNetworkUtil.this.uploadToServer();
            }

            @Override
            public void onError(Exception e) {
                if (SupportNetworkUtil.this.waitingTestCallback != null) {
                    SupportNetworkUtil.this.waitingTestCallback.onError(e);
                }
            }
        });
    }

    /**
     * Sends one result to the server while a progress dialog shows, then routes the reply to the
     * callback. A test not attempted before gives onDeleteGlobalData(true) then onTestSubmitted.
     * An already attempted test is marked a practice test and gives onResultUpdate then
     * onUpdateTestData(1). A parse error, failed call or invalid login gives onUpdateTestData(0)
     * then onFailedToSubmitTest.
     */
    public void sendUserResult(final Context context, int status, final PaidResult pTestResult, int packageId, final UserResultCallback callback) {
        if (MockerPaidSdk.isValidLoginDetails()) {
            SupportUtil.showDialog("Syncing Result.....", context);
            String json = createJSON(pTestResult);
            Map<String, String> param = new HashMap<String, String>(4);
            param.put("application_id", context.getPackageName());
            param.put("data", json);
            param.put("is_practice_test", "1");
            param.put("package_id", packageId + "");
            param.put("parent_id", MockerPaidSdk.getInstance().getParentId() + "");
            param.put("user_id", LoginSdk.getInstance().getUserId());
            MockerPaidSdk.getInstance(context).getConfigManager().getData(2, "gk_paid", "save-user-test-result-advnv2", param, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean status, String response) {
                    SupportUtil.hideDialog();
                    if (status && !SupportUtil.isEmptyOrNull(response)) {
                        try {
                            SubmitTestResultBean submitTestResultBean = ConfigManager.getGson().fromJson(response, SubmitTestResultBean.class);
                            if (submitTestResultBean != null) {
                                // HaveAlreadyAttempted 0 means the server had no earlier attempt,
                                // so the result counts as submitted.
                                boolean isSubmitted = submitTestResultBean.getHaveAlreadyAttempted() == 0;
                                if (isSubmitted) {
                                    callback.onDeleteGlobalData(true);
                                    callback.onTestSubmitted(isSubmitted);
                                    return;
                                }
                                // isSubmitted is false here, so this always marks the result as a
                                // practice test.
                                pTestResult.setPracticeTest(!isSubmitted);
                                callback.onResultUpdate(pTestResult);
                                callback.onUpdateTestData(1);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            callback.onUpdateTestData(0);
                            callback.onFailedToSubmitTest(new Exception("Saving Current Data. Please try later."));
                        }
                    } else {
                        callback.onUpdateTestData(0);
                        callback.onFailedToSubmitTest(new Exception("Saving Current Data. Please try later."));
                    }
                }
            });
            return;
        }
        // Without valid login details no dialog is shown and no request is sent.
        callback.onUpdateTestData(0);
        callback.onFailedToSubmitTest(new Exception("Please try later."));
    }


    /**
     * A null result does nothing, and the callback is never called.
     */
    public void updateResult(int status, final PaidResult pTestResult, final PaidResponse.Callback<Integer> callback) {
        if (pTestResult != null) {
            pTestResult.setStatus(status);
            this.dbUtil.updateResult(status, pTestResult, callback);
        }
    }

    /**
     * Keeps only the first entry for each question id across all groups and removes later ones
     * from the result in place. For groups [5, 8] and [8, 9, 5], the second group becomes [9] and
     * the id list is [5, 8, 9].
     */
    public void verifyUniqueQuestions(PaidResult paidResult) {
        Logger.e("verifyUniqueQuestions", "Start");
        if (paidResult != null && paidResult.getPaidMockTestResults() != null && paidResult.getPaidMockTestResults().size() > 0) {
            List<List<PaidMockTestResult>> paidMockTestResultList = paidResult.getPaidMockTestResults();
            List<Integer> questionId = new ArrayList<>();
            for (int j = 0; j < paidMockTestResultList.size(); j++) {
                // Null and empty groups are skipped.
                if (paidMockTestResultList.get(j) != null && paidMockTestResultList.get(j).size() > 0) {
                    for (int k = 0; k < paidMockTestResultList.get(j).size(); k++) {
                        if (questionId.contains(paidMockTestResultList.get(j).get(k).getId())) {
                            Logger.e("verifyResult Duplicate Entry : ", questionId.contains(paidMockTestResultList.get(j).get(k).getId()) + " #");
                            paidResult.getPaidMockTestResults().get(j).remove(k);
                            // stay on this index, the next entry has moved into it
                            k--;
                        } else {
                            questionId.add(paidMockTestResultList.get(j).get(k).getId());
                        }
                    }
                }
            }
            Logger.e("verifyUniqueQuestions Ids ", Arrays.toString(questionId.toArray()));
            Logger.e("verifyUniqueQuestions", "End");
        }
    }

    /**
     * Events raised by sendUserResult; uploadToServer uses them to update the queue and the
     * database.
     */
    public interface UserResultCallback {
        void onDeleteGlobalData(boolean isDelete);

        void onFailedToSubmitTest(Exception e);

        void onResultUpdate(PaidResult paidResult);

        void onTestSubmitted(boolean isSubmitted);

        void onUpdateTestData(int status);
    }
}
