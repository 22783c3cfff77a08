/*
 * Routes MCQ test requests to a local database helper and a network helper, both built in the
 * constructor from the same Context. Most flows first ask the database helper through a Boolean
 * callback. When it reports true, the caller's callback is invoked at once; otherwise the matching
 * network download runs, and its result, retry and error events are passed on to the caller's
 * callback. Other methods open result or test screens from stored test properties, or hand history
 * clearing and deletion to the database helper. Results arrive only through callbacks, except the
 * two history getters, which return lists.
 */
package com.landelio;

import android.app.Activity;
import android.content.Context;

import com.helper.callback.NetworkListener;
import com.helper.model.HistoryModelResponse;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.bean.MCQTestPropertyResponse;
import com.landelio.listeners.MCQCallback;
import com.landelio.listeners.MCQInstruction;
import com.landelio.listeners.MCQNetworkListListener;
import com.landelio.listeners.MCQTest;
import com.landelio.network.MCQNetworkUtil;
import com.landelio.stats.TaskSaveStatistics;
import com.landelio.util.MCQClassUtil;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.MCQDbUtil;

import java.util.List;

public class MCQTestHandler {
    private MCQDbUtil dbUtil;
    /**
     * Every callback here uses this context for toasts and screen launches; setContext replaces
     * it, but the helpers already built keep the Context they were given.
     */
    private Context context;
    private MCQNetworkUtil networkUtil;
    
    public MCQTestHandler(Context context) {
        this.context = context;
        this.dbUtil = new MCQDbUtil(context);
        this.networkUtil = new MCQNetworkUtil(context);
    }
    
    public void clearHistoryOldRecords() {
        dbUtil.clearHistoryOldRecords();
    }
    
    public void clearMCQHistory() {
        this.dbUtil.clearMCQHistory();
    }
    
    /**
     * When deleteMockTest is true, the record is deleted by testId alone and catId is ignored;
     * when false, both catId and testId select the record.
     */
    public void deleteHistory(int catId, int testId, boolean deleteMockTest) {
        if (deleteMockTest) {
            deleteHistory(testId);
        } else {
            deleteHistory(catId, testId);
        }
    }
    
    /**
     * The default listener shows a centred toast on error, with "No Data" when the exception has
     * no message. On success it builds a test property from the category property for host and
     * catId plus the downloaded bean, then opens the instruction screen.
     */
    public void downloadAndOpenTestWithInstruction(String host, final int testId, final int catId, final int subCatId) {
        downloadAndOpenTestWithInstruction(host, testId, catId, subCatId, new MCQCallback.DownloadListener<MCQMockHomeBean>() {
            @Override
            public void onError(Exception e) {
                MCQUtil.showToastCentre(context, e.getMessage() == null ? "No Data" : e.getMessage());
            }
            
            @Override
            public void onDownloadComplete(MCQMockHomeBean mockHomeBean) {
                MCQTestProperty prop =
                        new MCQTestProperty().setCategoryProperty(MCQUtil.getCatProperty(host, catId)).setMockBean(mockHomeBean).setTestId(testId)
                                .setTestTitle(mockHomeBean.getTitle());
                // subCatId is set on the category property object inside the test property, after
                // the builder chain has attached it.
                prop.getCategoryProperty().setSubCatId(subCatId);
                MCQClassUtil.openInstructionActivity(context, prop);
            }
        });
    }
    
    /**
     * The database is checked by title first. A true result opens the test at once with title as
     * the message; otherwise the grand-category download runs, and its success flag and message go
     * to openMCQ.
     */
    public void downloadMCQCategoryForGrandCatID(final String host, final String title, int grandCatId, int superGrandCatId, int queCount, final MCQTest.DownloadWithQuery downloadWithCategoryCallback) {
        getMockTestCatId(title, new MCQCallback<Boolean>() {
            @Override
            public void onCallback(Boolean result) {
                if (!result) {
                    networkUtil.downloadTestByGrandCatId(host, grandCatId, superGrandCatId,new MCQCallback.OnMcqDownload() {
                        @Override
                        public void onResult(boolean isSuccess, String message, int queCount) {
                            downloadWithCategoryCallback.openMCQ(isSuccess, message);
                        }

                        @Override
                        public void onRetry(NetworkListener.Retry retry) {
                            downloadWithCategoryCallback.onRetry(retry);
                        }
                    });
                } else {
                    downloadWithCategoryCallback.openMCQ(result, title);
                }
            }
        }, queCount);
    }
    
    /**
     * With a connection, the questions always come from the network. Offline, the database is
     * checked with date rather than title as the key: true opens with date as the message, and
     * false reports a no-internet error through onError.
     */
    public void downloadRandomMcqQue(String host, boolean getWithDescription, String title, final String date, int queCount, final MCQCallback.OnDownload downloadMcqQue) {
        if (MCQUtil.isConnected(context)) {
            networkUtil.downloadRandomMcqQue(context, host, getWithDescription, title, downloadMcqQue, queCount);
        } else {
            getMockTestCatId(date, new MCQCallback<Boolean>() {
                @Override
                public void onCallback(Boolean result) {
                    if (result) {
                        downloadMcqQue.openMCQ(result, date);
                    } else {
                        downloadMcqQue.onError(new Exception("No internet connection. "));
                    }
                }
            }, queCount);
        }
    }
    
    /**
     * Builds the query from stdId, not catId, so stdId 12 gives "cat_id=12"; catId is passed on
     * separately.
     */
    public void fetchMockCategoryList(MCQCategoryProperty categoryProperty, int stdId, int catId, String host, String grandCatStringId, MCQNetworkListListener<MCQCategoryBean> listener) {
        String catIdQuery = "cat_id=" + stdId;
        networkUtil.fetchMockCategoryList(categoryProperty, stdId, catId, catIdQuery, host, grandCatStringId, listener);
    }
    
    public void getCalenderTestList(int catId, final MCQDbUtil.CalenderTestCallback calenderTestCallback) {
        this.dbUtil.getCalenderTestList(catId, calenderTestCallback);
    }
    
    /**
     * Recreates the helper only when the field is null, using the current context, which may
     * differ from the constructor's after setContext.
     */
    public MCQDbUtil getDbUtil() {
        if (dbUtil == null) {
            dbUtil = new MCQDbUtil(context);
        }
        return dbUtil;
    }
    
    /**
     * The answer comes through booleanCallback. The flows in this class skip downloading and open
     * the test directly when it is true.
     */
    public void getMockTestCatId(final String s, final MCQCallback<Boolean> booleanCallback, int queCount) {
        dbUtil.getMockTestCatId(s, booleanCallback, queCount);
    }
    
    /**
     * Passes false for the self-study flag of the two-argument overload.
     */
    public List<HistoryModelResponse> getMockTestHistory(boolean getSolvedMock) {
        return this.dbUtil.getMockTestHistory(getSolvedMock, false);
    }
    
    public void getMockTestTitle(String title, MCQCallback<Boolean> testCallback) {
        dbUtil.getMockTestTitle(title, testCallback);
    }
    
    /**
     * Same lazy recreation as getDbUtil, using whatever context is current.
     */
    public MCQNetworkUtil getNetworkUtil() {
        if (this.networkUtil == null) {
            this.networkUtil = new MCQNetworkUtil(context);
        }
        return networkUtil;
    }
    
    /**
     * Checks the database by title; true opens at once, otherwise the test for selectedDate is
     * downloaded. A download error is reported as openMCQ(false), so the caller sees a failure
     * flag and not the exception.
     */
    public void handelQuizMCQForDate(final String selectedDate, final int catId, final String title, String host, final MCQTest.Download download) {
        getMockTestTitle(title, new MCQCallback<Boolean>() {
            @Override
            public void onCallback(Boolean result) {
                if (result) {
                    download.openMCQ(result);
                } else {
                    networkUtil.downloadNormalMockTestForDate(selectedDate, catId, host, new MCQInstruction.Presenter() {
                        
                        @Override
                        public void onRetry(NetworkListener.Retry retry) {
                            download.onRetry(retry);
                        }
                        
                        @Override
                        public void onTestDownloadError(Exception e) {
                            download.openMCQ(false);
                        }
                        
                        @Override
                        public void onTestDownloaded(boolean isSuccess) {
                            download.openMCQ(isSuccess);
                        }
                    });
                }
            }
        });
    }
    
    /**
     * Passes a null statisticsJson to the full overload.
     */
    public void handleNormalMCQ(int testId, int catId, String title, int subCatId, Activity activity, String host, final MCQTest.Download download) {
        handleNormalMCQ(testId, catId, title, subCatId, activity, host, null, download);
    }
    
    /**
     * Same check-then-download pattern as the grand-category flow, keyed by title. queCount goes
     * both to the database check and to the network download.
     */
    public void handleNormalMcqQue(final String host, final boolean isRemoveDescription, final int subCatId, final String title, final MCQTest.DownloadWithQuery downloadWithCategoryCallback, int queCount) {
        getMockTestCatId(title, new MCQCallback<Boolean>() {
            @Override
            public void onCallback(Boolean result) {
                if (result) {
                    downloadWithCategoryCallback.openMCQ(result, title);
                } else {
                    networkUtil.downloadNormalMcqQue(context, host, isRemoveDescription, subCatId, new MCQNetworkUtil.DownloadNormalMcqQue20() {
                                @Override
                                public void onResult(boolean isSuccess, String message, int queCount) {
                                    downloadWithCategoryCallback.openMCQ(isSuccess, message);
                                }

                                @Override
                                public void onRetry(NetworkListener.Retry retry) {
                                    downloadWithCategoryCallback.onRetry(retry);
                                }
                            }, queCount);
                }

            }
        },queCount);
    }
    
    /**
     * Fixes the question count at 20.
     */
    public void handleNormalMcqQue20(String host, boolean isRemoveDescription, int subCatId, final String title, final MCQTest.DownloadWithQuery downloadWithCategoryCallback) {
        handleNormalMcqQue(host, isRemoveDescription, subCatId, title, downloadWithCategoryCallback,20);
    }
    
    /**
     * Loads the stored property for testId with the second argument true, then opens the result
     * screen; a null response shows a "No Data" toast instead.
     */
    public void openMockResult(int testId) {
        this.dbUtil.getMockTestProperty(testId, true, new MCQCallback<MCQTestPropertyResponse>() {
            @Override
            public void onCallback(MCQTestPropertyResponse response) {
                if (response != null) {
                    MCQSdk.getInstance().openResultActivity(context, response.getTestProperty());
                } else {
                    MCQUtil.showToastCentre(context, "No Data");
                }
            }
        });
    }
    
    /**
     * Loads the property with the second argument false. If saveStats is set, the statistics task
     * is started before the test screen opens. isWithSolution is applied to the property just
     * before it is handed to the SDK.
     */
    public void openMockTestDownloaded(int testId, boolean isWithSolution, boolean saveStats) {
        this.dbUtil.getMockTestProperty(testId, false, new MCQCallback<MCQTestPropertyResponse>() {
            @Override
            public void onCallback(MCQTestPropertyResponse response) {
                if (response != null) {
                    if (saveStats) {
                        new TaskSaveStatistics(context, response.getTestId(), response.getCatId(), response.getSubCatId()).execute();
                    }
                    MCQSdk.getInstance().openMockTest(context, response.getTestProperty().setSolution(isWithSolution));
                } else {
                    MCQUtil.showToastCentre(context, "No Data");
                }
            }
        });
    }
    
    /**
     * Only this handler's field changes; the database and network helpers keep the Context they
     * were built with.
     */
    public void setContext(Context context) {
        this.context = context;
    }
    
    public void upDateMockDb(final int catId, final int subCatId, final String... params) {
        dbUtil.upDateMockDb(catId, subCatId, params);
    }
    
    /**
     * The default-listener overload delegates here; the listener receives either the downloaded
     * bean or the error.
     */
    public void downloadAndOpenTestWithInstruction(String host, final int testId, final int catId, final int subCatId, final MCQCallback.DownloadListener<MCQMockHomeBean> listener) {
        networkUtil.downloadAndOpenTestWithInstruction(context, host, testId, catId, subCatId, listener);
    }
    
    public List<HistoryModelResponse> getMockTestHistory(boolean getSolvedMock, boolean isSelfStudy) {
        return this.dbUtil.getMockTestHistory(getSolvedMock, isSelfStudy);
    }
    
    /**
     * The host is adjusted by subCatId through MCQUtil before downloading. statisticsJson may be
     * null, as the shorter overload passes. Download errors become openMCQ(false).
     */
    public void handleNormalMCQ(int testId, int catId, String title, int subCatId, Activity activity, String host, String statisticsJson, final MCQTest.Download download) {
        getMockTestTitle(title, new MCQCallback<Boolean>() {
            @Override
            public void onCallback(Boolean result) {
                if (result) {
                    download.openMCQ(result);
                } else {
                    networkUtil.downloadNormalMockTest(testId, catId, subCatId, activity, MCQUtil.getCatHostForDownloading(host, subCatId), statisticsJson, new MCQInstruction.Presenter() {
                        @Override
                        public void onRetry(NetworkListener.Retry retry) {
                            download.onRetry(retry);
                        }

                        @Override
                        public void onTestDownloadError(Exception e) {
                            download.openMCQ(false);
                        }

                        @Override
                        public void onTestDownloaded(boolean isSuccess) {
                            download.openMCQ(isSuccess);
                        }
                    });
                }
            }
        });
    }
    
    /**
     * Backs deleteHistory when deleteMockTest is false.
     */
    private void deleteHistory(int catId, int testId) {
        this.dbUtil.deleteMockTestHistory(catId, testId);
    }
    
    /**
     * Unlike the other overload, the query string s1 is passed through unchanged instead of being
     * built from stdId.
     */
    public void fetchMockCategoryList(MCQCategoryProperty categoryProperty, int stdId, int catId, String s1, String host, String grandCatStringId, MCQNetworkListListener<MCQCategoryBean> listener) {
        networkUtil.fetchMockCategoryList(categoryProperty, stdId, catId, s1, host, grandCatStringId, listener);
    }
    
    /**
     * Backs deleteHistory when deleteMockTest is true.
     */
    private void deleteHistory(int testId) {
        this.dbUtil.deleteMockTestHistory(testId);
    }
}
