/*
 * Sends the app's requests to its config server for home pages, category trees, MCQ lists, books,
 * daily updates, user preferences and result boards, and turns each JSON reply into model objects.
 * Those objects are stored in the app database or handed to a callback. The instance methods for
 * category trees run a cache task first. When that task asks for a refresh, one server request is
 * made, and the parsed list goes into a second cache task run; a per-instance boolean flag allows
 * only one request per public call. Most static methods send one request, parse it, save through
 * the database helper inside callDBFunction, and report through OnCustomResponse or
 * Response.Callback. Every request goes through the ConfigManager returned by
 * AppManager.requireInstance().
 */
package letest.ncertbooks.utils;

import android.content.Context;
import android.text.TextUtils;

import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.config.util.ConfigUtil;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.network.BaseNetworkManager;
import com.helper.task.TaskRunner;
import com.helper.util.BaseDatabaseHelper;
import com.helper.util.BaseUtil;
import com.helper.util.GsonParser;
import com.helper.util.ListMaintainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.db.NcertDatabaseHelper;
import letest.ncertbooks.model.AllIds;
import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.model.DailyUpdatesModel;
import letest.ncertbooks.model.HomeModel;
import letest.ncertbooks.model.SubjectModel;
import letest.ncertbooks.result.bean.ResultDataModel;
import letest.ncertbooks.result.model.Boards;
import letest.ncertbooks.result.utils.SharedPrefUtil;
import letest.ncertbooks.stats.article.ArticleStatsCreator;
import letest.ncertbooks.utils.pref.AppPreferences;
import letest.ncertbooks.AppManager;

import category.DataCallback;
import category.SubCatTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The static fetchers call parseConfigData and ParserConfigDataSimple without qualification, so
 * these come from the inherited BaseNetworkManager side. The instance side keeps a Context and
 * three request guards.
 */
public class NetworkUtil extends BaseNetworkManager {

    private final Context context;
    /**
     * Each guard controls one request path. The public entry point sets the flag true, and the
     * matching server method sends only while it is true, clearing it first. The second cache pass
     * that follows a server reply therefore cannot start another request. Both sub-category tree
     * paths (DataCallback and SubCatCallback) share this flag, so overlapping tree calls on one
     * instance reset and clear each other's guard.
     */
    private boolean isFirstHitCategory = true;
    /**
     * Guards getCategoryDataByIdFromServer. getCategoryDataById re-arms it, and the server method
     * clears it.
     */
    private boolean isFirstHitCategoryById = true;
    /**
     * Guards getSubCategoriesTreeByIdsArrayServer. getSubCategoriesTreeByIdsArray re-arms it, and
     * the server method clears it.
     */
    private boolean isFirstHitCategoryArray = true;

    public NetworkUtil(Context context) {
        this.context = context;
        // These are static fields of BaseNetworkManager, so creating any instance changes, for the
        // whole process, the JSON keys read for image and PDF base paths. The static
        // fetchBooksPdfName reads them without an instance, so it depends on a constructor having
        // run first.
        BaseNetworkManager.keyImagePath = "image_path";
        BaseNetworkManager.keyPdfPath = "pdf_path";
    }

    public void getHomeData(Response.Callback<Boolean> callback) {
        // Uses the package name as both package and application id, an empty home title, and a
        // string resource from the application context as the version number.
        getHomeData(context.getPackageName(), "", AppManager.getAppContext().getResources().getString(2131886720), callback);
    }

    public void getHomeData(String homeApiTitle, Response.Callback<Boolean> callback) {
        // Same as the no-title overload, but the given title becomes part of package_id and is
        // also the key under which the reply is stored.
        getHomeData(context.getPackageName(), homeApiTitle, AppManager.getAppContext().getResources().getString(2131886720), callback);
    }

    /**
     * The result is not returned through the callback, which only gets true on success. The home
     * JSON is written into SharedPrefUtil under homeApiTitle, and callers read it from there
     * afterwards.
     */
    public void getHomeData(String packageId, String homeApiTitle, String versionNumber, Response.Callback<Boolean> callback) {
        if (ConfigUtil.isConnected(context)) {
            Map<String, String> map = new HashMap<>(1);
            // The package and title are joined with no separator. Package "app.pkg" with title
            // "news" sends "app.pkgnews", and an empty title sends the plain package name.
            map.put("package_id", packageId + homeApiTitle);
            map.put("application_id", packageId);
            map.put("version_number", versionNumber);
            // Connectivity is checked before this request, so an offline device gets onFailure at
            // once and never reaches the retry path.
            AppManager.requireInstance().getConfigManager().getData(0, "translater_host", "get-homepage-json-by-package-id", map, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean status, String responseString) {
                    if (status && !SupportUtil.isEmptyOrNull(responseString)) {
                        try {
                            JSONObject object = new JSONObject(responseString);
                            String homeJson = object.optString("home_json");
                            // A reply that parses but has an empty or missing home_json is a
                            // failure. Only a non-empty value overwrites the stored copy, so an
                            // earlier good page survives a bad reply.
                            if (!SupportUtil.isEmptyOrNull(homeJson)) {
                                SharedPrefUtil.setHomeListJson(homeApiTitle, object.optString("home_json"));
                                callback.onSuccess(true);
                            } else {
                                callback.onFailure(new Exception("No Data"));
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            callback.onFailure(e);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFailure(e);
                        }
                    } else {
                        // A false status and an empty body are both reported with the same
                        // connection message, even when the device is online.
                        callback.onFailure(new Exception("No internet connection."));
                    }
                }

                @Override
                public void onRetry(NetworkListener.Retry retry, Throwable throwable) {
                    // Hands ConfigManager's retry handle to the caller unchanged, and the
                    // throwable is dropped.
                    callback.onRetry(retry);
                }
            });
        } else {
            callback.onFailure(new Exception("No Internet Connection"));
        }
    }

    public void getCategoryDataById(String host, int catId, Response.Callback<ClassModel> callback) {
        // Re-arms the guard so this call may make one server request after the cache pass.
        isFirstHitCategoryById = true;
        getCategoryDataByIdFromCache(host, catId, null, null, callback);
    }

    private void getCategoryDataByIdFromCache(String host, int catId, String whiteBoardImagePath, ArrayList<ClassModel> subList, Response.Callback<ClassModel> callback) {
        // The first cache pass gets null path and null list, so it works only from the database.
        // Passes false as the sixth argument, where the tree paths pass true.
        new TaskGetSubCatTree(isFirstHitCategoryById, AppManager.requireInstance().getDatabase(), whiteBoardImagePath, subList, catId, false, new AppCallback.SubCatCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }

            @Override
            public void onSuccess(ArrayList<ClassModel> list, ClassModel parentCategoryModel) {
                // Only the first model of the list is delivered. A null or empty list calls
                // neither onSuccess nor onFailure.
                if (list != null && list.size() > 0) {
                    callback.onSuccess(list.get(0));
                }
            }

            @Override
            public void onDataRefreshFromServer(boolean isAnyModified) {
                // Every refresh request is forwarded, and the guard in the server method decides
                // whether a request is actually sent.
                getCategoryDataByIdFromServer(host, catId, callback);
            }
        }).execute();
    }

    private void getCategoryDataByIdFromServer(String host, int catId, Response.Callback<ClassModel> callback) {
        // When the guard is already cleared, this does nothing and no callback runs. That is what
        // ends the cycle after the second cache pass asks for a refresh again.
        if (isFirstHitCategoryById) {
            isFirstHitCategoryById = false;
            Map<String, String> map = new HashMap<>(1);
            map.put("category_id", "" + catId);
            AppManager.requireInstance().getConfigManager().getData(0, host, "get-category-data-by-id", map, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean status, String responseString) {
                    try {
                        if (status && !SupportUtil.isEmptyOrNull(responseString)) {
                            // The reply body is parsed as a single ClassModel, not a list wrapped
                            // under a data key as in the tree endpoints.
                            ClassModel data = ConfigManager.getGson().fromJson(responseString, new TypeToken<ClassModel>() {
                            }.getType());
                            if (data != null) {
                                ArrayList<ClassModel> dataList = new ArrayList<>();
                                // The fetched model is marked with isActive 5 and wrapped in a
                                // one-element list. It is then given back to the cache task as
                                // subList while the guard is already false.
                                data.setIsActive(5);
                                dataList.add(data);
                                getCategoryDataByIdFromCache(host, catId, null, dataList, callback);
                            } else {
                                callback.onFailure(new Exception("No Data"));
                            }
                        } else {
                            callback.onFailure(new Exception("No data"));
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        // A malformed body is reported as a generic "No Data" exception, not the
                        // Gson exception itself.
                        callback.onFailure(new Exception("No Data"));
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
     * DataCallback flavour of the tree fetch. It re-arms the shared isFirstHitCategory guard, then
     * starts the cache pass with no server list.
     */
    public void getSubCategoriesTree(String host, int catId, DataCallback callback) {
        isFirstHitCategory = true;
        getDataFromCache(host, catId, null, callback);
    }

    private void getDataFromCache(String host, int catId, ArrayList<ClassModel> subList, DataCallback callback) {
        // The task receives the guard's current value. On the first pass that is true, and on the
        // pass fed by the server reply it is false.
        new SubCatTask(isFirstHitCategory, AppManager.requireInstance().getDatabase(), subList, catId, new DataCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }

            @Override
            public void onSuccess(ArrayList<ClassModel> subList, String[] strings, ClassModel parentCategoryModel) {
                callback.onSuccess(subList, strings, parentCategoryModel);
            }

            @Override
            public void onDataRefreshFromServer(boolean isAnyModified) {
                // Refresh requests are honoured only while the guard is still set. The later pass,
                // run with the server list, finds it cleared and stops here.
                if (isFirstHitCategory) {
                    // With a config manager present, the request goes out at once. Otherwise a
                    // connectivity listener keyed by callback.hashCode() is registered, and it
                    // sends the request only when the network is both connected and reported fast.
                    if (AppManager.hasConfigManager()) {
                        getDataFromServer(host, catId, false, null, callback);
                    } else {
                        // Wait for a fast connection before calling the server
                        AppManager.requireInstance().getConfigManager().getNetworkMonitor().setConnectivityListener(callback.hashCode(), (isConnected, isConnectedFast) -> {
                            if (isConnected && isConnectedFast) {
                                // Sends the request first and then unregisters the listener.
                                // Because the server method clears the guard before sending, a
                                // second notification arriving in between would not send again.
                                getDataFromServer(host, catId, false, null, callback);
                                AppManager.requireInstance().getConfigManager().getNetworkMonitor().removeConnectivityListener(callback.hashCode());
                            }
                        });
                    }
                }
            }
        }).execute();
    }

    /**
     * SubCatCallback flavour. It also carries the whiteboard image path from the server reply and
     * the mapping switch. Its refresh handler forwards every request and relies on the guard in
     * getDataFromServer.
     */
    private void getDataFromCache(String host, int catId, String whiteBoardImagePath, ArrayList<ClassModel> subList, boolean isMappingCategory, AppCallback.SubCatCallback callback) {
        new TaskGetSubCatTree(isFirstHitCategory, AppManager.requireInstance().getDatabase(), whiteBoardImagePath, subList, catId, true, new AppCallback.SubCatCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }

            @Override
            public void onSuccess(ArrayList<ClassModel> list, ClassModel parentCategoryModel) {
                callback.onSuccess(list, parentCategoryModel);
            }

            @Override
            public void onDataRefreshFromServer(boolean isAnyModified) {
                getDataFromServer(host, catId, isMappingCategory, callback);
            }
        }).execute();
    }

    /**
     * Sends a failure or retry to whichever callback the request came from. A non-null
     * dataCallback always takes precedence. isRetry chooses onRetry with retry, otherwise
     * onFailure with e, and callers pass null for the argument not used. Example: dataCallback
     * null and isRetry false gives subCatCallback.onFailure(e).
     */
    private void callBackHandle(AppCallback.SubCatCallback subCatCallback, DataCallback dataCallback, boolean isRetry, Exception e, NetworkListener.Retry retry) {
        if (dataCallback == null) {
            if (!isRetry) {
                subCatCallback.onFailure(e);
            } else {
                subCatCallback.onRetry(retry);
            }
        } else {
            if (!isRetry) {
                dataCallback.onFailure(e);
            } else {
                dataCallback.onRetry(retry);
            }
        }
    }

    /**
     * Shared server step for both tree paths, told apart by which callback is non-null. A
     * non-empty data array is fed back into the matching cache overload for a second pass. Every
     * other outcome goes through callBackHandle.
     */
    private void getDataFromServer(String host, int catId, boolean isMappingCategory, AppCallback.SubCatCallback subCatCallback, DataCallback dataCallback) {
        if (isFirstHitCategory) {
            isFirstHitCategory = false;
            Map<String, String> map = new HashMap<>(1);
            map.put("id", "" + catId);
            // Both id and parent_id carry catId, and children_level is fixed at 1. For catId 42
            // this sends id=42, parent_id=42 and children_level=1.
            map.put("parent_id", "" + catId);
            map.put("children_level", "" + 1);
            String apiName = "get-subcategories-tree-v2";
            // Mapping requests use another endpoint with the same parameters, and the reply is
            // read with the same data and image_path keys.
            if (isMappingCategory) {
                apiName = "get-mapping-categories";
            }
            AppManager.requireInstance().getConfigManager().getData(0, host, apiName, map, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean status, String responseString) {
                    if (status && !SupportUtil.isEmptyOrNull(responseString)) {
                        try {
                            JSONObject object = new JSONObject(responseString);
                            String data = object.optString("data");
                            if (!SupportUtil.isEmptyOrNull(data)) {
                                // The image path is only passed on along the SubCatCallback route.
                                // The DataCallback overload of getDataFromCache has no parameter
                                // for it.
                                String whiteBoardImagePath = object.optString("image_path");
                                ArrayList<ClassModel> dataList = ConfigManager.getGson().fromJson(object.optString("data"), new TypeToken<List<ClassModel>>() {
                                }.getType());
                                if (dataList != null && dataList.size() > 0) {
                                    // The callback that is present chooses the cache overload. The
                                    // mapping flag is passed again so a later refresh would use
                                    // the same endpoint.
                                    if (dataCallback == null) {
                                        getDataFromCache(host, catId, whiteBoardImagePath, dataList, isMappingCategory, subCatCallback);
                                    } else {
                                        getDataFromCache(host, catId, dataList, dataCallback);
                                    }
                                } else {
                                    callBackHandle(subCatCallback, dataCallback, false, new Exception("No data"), null);
                                }
                            } else {
                                callBackHandle(subCatCallback, dataCallback, false, new Exception("No data"), null);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            callBackHandle(subCatCallback, dataCallback, false, e, null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBackHandle(subCatCallback, dataCallback, false, e, null);
                        }
                    } else {
                        callBackHandle(subCatCallback, dataCallback, false, new Exception("No internet connection."), null);
                    }
                }

                @Override
                public void onRetry(NetworkListener.Retry retry, Throwable throwable) {
                    // Keeps the guard closed on retry, so only a public entry point can re-arm
                    // this path.
                    isFirstHitCategory = false;
                    callBackHandle(subCatCallback, dataCallback, true, null, retry);
                }
            });
        }
    }

    private void getDataFromServer(String host, int catId, boolean isMappingCategory, AppCallback.SubCatCallback callback) {
        // Fills the DataCallback slot with null, so callBackHandle always reports to the
        // SubCatCallback here.
        getDataFromServer(host, catId, isMappingCategory, callback, null);
    }

    public void getSubCategoriesTree(String host, int catId, AppCallback.SubCatCallback callback) {
        // Defaults to the normal sub-category tree endpoint rather than the mapping one.
        getSubCategoriesTree(host, catId, false, callback);
    }

    public void getSubCategoriesTree(String host, int catId, boolean isMappingCategory, AppCallback.SubCatCallback callback) {
        // Re-arms the shared guard, then starts a cache-only pass with no image path and no server
        // list.
        isFirstHitCategory = true;
        getDataFromCache(host, catId, null, null, isMappingCategory, callback);
    }

    /**
     * With no Firebase id, the preferences are only saved locally. With one, they are saved
     * locally only after the server confirms. The list, when given, is stored under the
     * "UserPreference" key in both cases.
     */
    public void saveUserPreferences(String firebaseId, String categoryData, List<ClassModel> list, Response.Callback<Boolean> callback) {
        // TextUtils.isEmpty treats null like "", so a missing id also takes the local-only branch,
        // and onSuccess runs at once without any network check.
        if (TextUtils.isEmpty(firebaseId)) {
            UserPreferenceManager.saveUserPreference(context, categoryData);
            if (list != null) {
                ListMaintainer.saveList(context, "UserPreference", list);
            }
            callback.onSuccess(true);
        } else {
            if (ConfigUtil.isConnected(context)) {
                Map<String, String> params = new HashMap<>(3);
                params.put("package_id", context.getPackageName());
                params.put("firebase_id", firebaseId);
                params.put("category_ids_json", categoryData);
                AppManager.requireInstance().getConfigManager().getData(1, "host_preferences", "save-user-preferences", params, new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean status, String responseString) {
                        if (status && !SupportUtil.isEmptyOrNull(responseString)) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseString);
                                // A missing or non-boolean success key counts as false, so such
                                // replies are failures and nothing is stored locally.
                                boolean success = jsonObject.optBoolean("success", false);
                                if (success) {
                                    UserPreferenceManager.saveUserPreference(context, categoryData);
                                    // Marks the preferences as synced only on this
                                    // server-confirmed branch. The local-only branch never sets
                                    // this flag.
                                    UserPreferenceManager.setUserPreferenceSyncToServer(context, true);
                                    if (list != null) {
                                        ListMaintainer.saveList(context, "UserPreference", list);
                                    }
                                    callback.onSuccess(true);
                                } else  {
                                    callback.onFailure(new Exception("Error, please try later."));
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                callback.onFailure(e);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onFailure(e);
                            }
                        } else {
                            callback.onFailure(new Exception("No internet connection."));
                        }
                    }
                });
            } else {
                // Offline with a Firebase id means nothing is saved, not even locally.
                callback.onFailure(new Exception("No Internet Connection"));
            }
        }
    }

    public void getSubCategoriesTreeByIdsArray(String host, String categoryIds, ArrayList<ClassModel> categoryList, Response.Callback<ArrayList<ClassModel>> callback) {
        // Re-arms the array guard, then starts a cache-only pass. categoryList is passed to every
        // cache pass unchanged.
        isFirstHitCategoryArray = true;
        getSubCategoriesTreeByIdsArrayCache(host, categoryIds, null, null, categoryList, callback);
    }

    private void getSubCategoriesTreeByIdsArrayCache(String host, String categoryIds, String whiteBoardImagePath, ArrayList<ClassModel> subList, ArrayList<ClassModel> categoryList, Response.Callback<ArrayList<ClassModel>> callback) {
        // The category ids travel as one string. The server list and whiteboard path are null on
        // the first pass and filled on the second.
        new TaskGetSubCatTreeByIds(isFirstHitCategoryArray, AppManager.requireInstance().getDatabase(), whiteBoardImagePath, subList, categoryIds, true, categoryList, new AppCallback.SubCatCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }

            @Override
            public void onDataRefreshFromServer(boolean isAnyModified) {
                getSubCategoriesTreeByIdsArrayServer(host, categoryIds, categoryList, callback);
            }

            @Override
            public void onSuccess(ArrayList<ClassModel> list, ClassModel parentCategoryModel) {
                // The whole list is delivered. A null or empty result produces no callback at all.
                if (list != null && list.size() > 0) {
                    callback.onSuccess(list);
                }
            }
        }).execute();
    }

    private void getSubCategoriesTreeByIdsArrayServer(String host, String categoryIds, ArrayList<ClassModel> categoryList, Response.Callback<ArrayList<ClassModel>> callback) {
        if (isFirstHitCategoryArray) {
            isFirstHitCategoryArray = false;
            Map<String, String> map = new HashMap<>(1);
            // categoryIds is sent exactly as the caller formatted it, and max_id is always 0.
            map.put("category_ids", "" + categoryIds);
            map.put("max_id", "" + 0);
            AppManager.requireInstance().getConfigManager().getData(0, host, "get-subcategories-by-cat-ids-array", map, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean status, String responseString) {
                    if (status && !SupportUtil.isEmptyOrNull(responseString)) {
                        try {
                            JSONObject object = new JSONObject(responseString);
                            // This endpoint uses different reply keys from the tree endpoints:
                            // mapping_sub_categories for the list and whiteboard_image_path for
                            // the image base.
                            String data = object.optString("mapping_sub_categories");
                            if (!SupportUtil.isEmptyOrNull(data)) {
                                String whiteBoardImagePath = object.optString("whiteboard_image_path");
                                ArrayList<ClassModel> dataList = ConfigManager.getGson().fromJson(object.optString("mapping_sub_categories"), new TypeToken<List<ClassModel>>() {
                                }.getType());
                                if (dataList != null && dataList.size() > 0) {
                                    // The second cache pass runs with the guard cleared, so its
                                    // refresh request reaches the server method and stops there.
                                    getSubCategoriesTreeByIdsArrayCache(host, categoryIds, whiteBoardImagePath, dataList, categoryList, callback);
                                } else {
                                    callback.onFailure(new Exception("No Data"));
                                }
                            } else {
                                callback.onFailure(new Exception("No Data"));
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            callback.onFailure(e);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFailure(e);
                        }
                    } else {
                        callback.onFailure(new Exception("No internet connection."));
                    }
                }
            });
        }
    }

    /**
     * Fetches home items for a set of ids, saves them with saveMainQuotes, and reports only a
     * flag. The message is always empty.
     */
    public static void fetchHomeArticleArrayId(String[] ids, final OnCustomResponse onCustomResponse) {
        Map<String, String> map = new HashMap<>();

        // The ids are formatted with Arrays.toString, so {"3","7"} is sent as "[3, 7]", and a null
        // array as "null".
        map.put("id_array", "" + Arrays.toString(ids));

        AppManager.requireInstance().getConfigManager().getData(0, "translater_host", "get-content-by-product-ids-array", map, (status, responseString) -> {
            if (status && !SupportUtil.isEmptyOrNull(responseString)) {
                parseConfigData(responseString, new TypeToken<List<HomeModel>>() {
                }.getType(), new ParserConfigDataSimple<List<HomeModel>>() {
                    @Override
                    public void onFailure(Exception e) {
                        onCustomResponse.onCustomResponse(false, "");
                    }

                    @Override
                    public void onSuccess(List<HomeModel> cceInfoModelList) {
                        // Success is reported from inside the database callable, after
                        // saveMainQuotes returns. An empty parsed list reports false without
                        // touching the database.
                        if (cceInfoModelList.size() > 0) {
                            final NcertDatabaseHelper helper = AppManager.requireInstance().getDatabase();
                            helper.callDBFunction(new Callable<Void>() {
                                @Override
                                public Void call() {
                                    helper.saveMainQuotes(cceInfoModelList);
                                    onCustomResponse.onCustomResponse(true, "");
                                    return null;
                                }
                            });
                        } else {
                            onCustomResponse.onCustomResponse(false, "");
                        }
                    }
                });
            } else
                onCustomResponse.onCustomResponse(false, "");

        });
    }

    /**
     * Fire-and-forget. Parsed id records only reach the database through saveQuoteIds, and
     * failures, empty replies and bad status give no signal to the caller.
     */
    public static void fetchHomeLatestIds(int id, int subId, int offset) {
        Map<String, String> map = new HashMap<>();

        map.put("id", "" + id);
        // subId is sent as max_content_id, the same pairing used by the other per-category content
        // fetches.
        map.put("max_content_id", "" + subId);

        AppManager.requireInstance().getConfigManager().getData(0, "translater_host", "get-content-id-and-subcat-ids-by-cat-id", map, (status, responseString) -> {
            if (status && !SupportUtil.isEmptyOrNull(responseString)) {
                parseConfigData(responseString, new TypeToken<List<AllIds>>() {
                }.getType(), new ParserConfigDataSimple<List<AllIds>>() {
                    @Override
                    public void onFailure(Exception e) {
                    }

                    @Override
                    public void onSuccess(List<AllIds> cceInfoModelList) {
                        if (cceInfoModelList != null && cceInfoModelList.size() > 0) {
                            final NcertDatabaseHelper helper = AppManager.requireInstance().getDatabase();
                            helper.callDBFunction(new Callable<Void>() {
                                @Override
                                public Void call() {
                                    helper.saveQuoteIds(cceInfoModelList);
                                    return null;

                                }
                            });

                        }
                    }
                });

            }
        });

    }

    /**
     * Fetches the next page of content for a category and saves it to one of two tables, depending
     * on the category id.
     */
    public static void fetchHomeQuotes(int server_id, int subId, OnCustomResponse onCustomResponse) {
        Map<String, String> map = new HashMap<>();

        map.put("id", "" + server_id);
        map.put("max_content_id", "" + subId);

        AppManager.requireInstance().getConfigManager().getData(0, "translater_host", "get-next-content-by-cat-id", map, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean status, String responseString) {
                if (status && !SupportUtil.isEmptyOrNull(responseString)) {
                    parseConfigData(responseString, new TypeToken<List<HomeModel>>() {
                    }.getType(), new ParserConfigDataSimple<List<HomeModel>>() {
                        @Override
                        public void onFailure(Exception e) {
                            onCustomResponse.onCustomResponse(false, "");
                        }

                        @Override
                        public void onSuccess(List<HomeModel> cceInfoModelList) {
                            if (cceInfoModelList.size() > 0) {
                                final NcertDatabaseHelper helper = AppManager.requireInstance().getDatabase();
                                helper.callDBFunction(new Callable<Void>() {
                                    @Override
                                    public Void call() {
                                        // Only server_id 9 stores through saveMainQuotes. Any
                                        // other id goes to saveImportantInfo.
                                        if (server_id == 9)
                                            helper.saveMainQuotes(cceInfoModelList);
                                        else
                                            helper.saveImportantInfo(cceInfoModelList);
                                        onCustomResponse.onCustomResponse(true, "");
                                        return null;

                                    }
                                });

                            } else
                                onCustomResponse.onCustomResponse(false, "");
                        }
                    });

                } else {
                    onCustomResponse.onCustomResponse(false, "");
                }
            }

            @Override
            public void onRetry(NetworkListener.Retry retry, Throwable throwable) {
                onCustomResponse.onRetry(retry);
            }
        });

    }

    /**
     * Passes the parsed list straight through, so an empty list reaches onSuccess rather than
     * onFailure. Nothing is written to the database.
     */
    public static void getTestListMCQ(int id, int subId, Response.Callback<List<CategoryBean>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("id", "" + id);
        map.put("max_content_id", "" + subId);

        AppManager.requireInstance().getConfigManager().getData(0, "translater_host", "get-ncert-unique-title-by-cat-id", map, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean status, String responseString) {
                if (status && !SupportUtil.isEmptyOrNull(responseString)) {
                    parseConfigData(responseString, new TypeToken<List<CategoryBean>>() {
                    }.getType(), new ParserConfigDataSimple<List<CategoryBean>>() {
                        @Override
                        public void onFailure(Exception e) {
                            callback.onFailure(e);
                        }

                        @Override
                        public void onSuccess(List<CategoryBean> list) {
                            callback.onSuccess(list);
                        }
                    });

                } else {
                    // A false status and an empty body both surface as one "No data" exception,
                    // not as a retry.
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
     * Calls the same sub-category titles endpoint as fetchSubjectTitle, but returns CategoryBean
     * items to the callback instead of saving them.
     */
    public static void getSubCatForMCQ(int id, Response.Callback<List<CategoryBean>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("id", "" + id);
        AppManager.requireInstance().getConfigManager().getData(0, "translater_host", "get-sub-cats-titles-with-ids-v2", map, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean status, String responseString) {
                if (status && !SupportUtil.isEmptyOrNull(responseString)) {
                    parseConfigData(responseString, new TypeToken<List<CategoryBean>>() {
                    }.getType(), new ParserConfigDataSimple<List<CategoryBean>>() {
                        @Override
                        public void onFailure(Exception e) {
                            callback.onFailure(e);
                        }

                        @Override
                        public void onSuccess(List<CategoryBean> list) {
                            callback.onSuccess(list);
                        }
                    });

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
     * Replaces the stored subjects of one category with the titles the server returns.
     */
    public static void fetchSubjectTitle(int server_id, OnCustomResponse onCustomResponse) {
        Map<String, String> map = new HashMap<>();

        map.put("id", "" + server_id);
        AppManager.requireInstance().getConfigManager().getData(0, "translater_host", "get-sub-cats-titles-with-ids-v2", map, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean status, String responseString) {
                if (status && !SupportUtil.isEmptyOrNull(responseString)) {
                    parseConfigData(responseString, new TypeToken<List<SubjectModel>>() {
                    }.getType(), new ParserConfigDataSimple<List<SubjectModel>>() {
                        @Override
                        public void onFailure(Exception e) {
                            onCustomResponse.onCustomResponse(false, "");
                        }

                        @Override
                        public void onSuccess(List<SubjectModel> subjectModelList) {
                            if (subjectModelList.size() > 0) {
                                final NcertDatabaseHelper helper = AppManager.requireInstance().getDatabase();
                                helper.callDBFunction(new Callable<Void>() {
                                    @Override
                                    public Void call() {
                                        // Extra categories are removed using the new list before
                                        // saving, so subjects the server no longer returns are
                                        // cleared before the fresh ones are written.
                                        helper.deleteExtraCategory(subjectModelList, server_id, BaseDatabaseHelper.DataType.SUBJECT);
                                        helper.saveSubjects(subjectModelList, server_id);
                                        onCustomResponse.onCustomResponse(true, "");
                                        return null;

                                    }
                                });

                            } else
                                onCustomResponse.onCustomResponse(false, "");
                        }
                    });

                } else
                    onCustomResponse.onCustomResponse(false, "");
            }

            @Override
            public void onRetry(NetworkListener.Retry retry, Throwable throwable) {
                onCustomResponse.onRetry(retry);
            }
        });

    }

    /**
     * Reports through the three-argument onCustomResponse only. Its default body is empty, so a
     * listener that overrides only the two-argument form gets nothing from this method.
     */
    public static void fetchBooksPdfName(int categoryId, int subId, final OnCustomResponse callback) {
        Map<String, String> map = new HashMap<>();

        map.put("id", "" + categoryId);
        map.put("max_content_id", "" + subId);
        // Asks for up to 100 items, but the load-more decision uses the limit echoed in the reply,
        // not this value.
        map.put("limit", "100");

        AppManager.requireInstance().getConfigManager().getData(0, "translater_host", "get-ncrt-content-v4", map, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean status, String responseString) {
                if (status && !SupportUtil.isEmptyOrNull(responseString)) {

                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        if (!BaseUtil.isEmptyOrNull(jsonObject.optString("data"))) {
                            // Reads the base paths under whatever keys the constructor last put in
                            // the static fields.
                            String host_image = jsonObject.optString(keyImagePath);
                            String host_pdf = jsonObject.optString(keyPdfPath);
                            int limit = jsonObject.optInt("limit");
                            List<SubjectModel> dataList = GsonParser.getGson().fromJson(jsonObject.optString("data"), new TypeToken<List<SubjectModel>>() {
                            }.getType());
                            if (dataList != null && dataList.size() > 0) {
                                // URL rewriting and the database save run through TaskRunner off
                                // the calling thread, and the callback fires from inside
                                // callDBFunction after saveBooks.
                                TaskRunner.getInstance().executeAsync(() -> {

                                    // A full page means more may follow. With reply limit 100, 100
                                    // items give true and 40 items give false. A missing limit
                                    // reads as 0, which makes any non-empty page true.
                                    boolean canLoadMore = limit <= dataList.size();
                                    // Base URLs are added before saving, so stored books hold the
                                    // joined image and PDF paths.
                                    BaseNetworkManager.addBaseUrlOnList(dataList, host_image, host_pdf);
                                    final NcertDatabaseHelper helper = AppManager.requireInstance().getDatabase();
                                    helper.callDBFunction(() -> {
                                        helper.saveBooks(dataList, categoryId);

                                        if (callback!=null)
                                            callback.onCustomResponse(true, "Success", canLoadMore);
                                        return null;
                                    });
                                    return null;
                                });

                            } else
                                callback.onCustomResponse(false, "", false);
                        } else
                            callback.onCustomResponse(false, "", false);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Only JSONException is caught here. The other failure branches also
                        // answer with false and no load-more.
                        callback.onCustomResponse(false, "", false);
                    }

                } else
                    callback.onCustomResponse(false, "", false);
            }

            @Override
            public void onRetry(NetworkListener.Retry retry, Throwable throwable) {
                callback.onRetry(retry);
            }
        });

    }

    /**
     * Uses the unique-title endpoint of getTestListMCQ, but parses SubjectModel items and stores
     * them as books for the category.
     */
    public static void fetchMiscellaneousPdfName(int categoryId, int subId, final OnCustomResponse onCustomResponse) {
        Map<String, String> map = new HashMap<>();

        map.put("id", "" + categoryId);
        map.put("max_content_id", "" + subId);

        AppManager.requireInstance().getConfigManager().getData(0, "translater_host", "get-ncert-unique-title-by-cat-id", map, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean status, String responseString) {
                if (status && !SupportUtil.isEmptyOrNull(responseString)) {
                    parseConfigData(responseString, new TypeToken<List<SubjectModel>>() {
                    }.getType(), new ParserConfigDataSimple<List<SubjectModel>>() {
                        @Override
                        public void onFailure(Exception e) {
                            onCustomResponse.onCustomResponse(false, "");
                        }

                        @Override
                        public void onSuccess(List<SubjectModel> subjectModelList) {
                            if (subjectModelList.size() > 0) {
                                final NcertDatabaseHelper helper = AppManager.requireInstance().getDatabase();
                                helper.callDBFunction(new Callable<Void>() {
                                    @Override
                                    public Void call() {
                                        helper.saveBooks(subjectModelList, categoryId);
                                        onCustomResponse.onCustomResponse(true, "");
                                        return null;

                                    }
                                });

                            } else
                                onCustomResponse.onCustomResponse(false, "");
                        }
                    });

                } else
                    onCustomResponse.onCustomResponse(false, "");
            }

            @Override
            public void onRetry(NetworkListener.Retry retry, Throwable throwable) {
                onCustomResponse.onRetry(retry);
            }
        });

    }

    /**
     * Fetches content by id, stores it through saveImportantInfo, and returns the first item's
     * description as the message.
     */
    public static void fetchContentImportantID(int id, final OnCustomResponse onCustomResponse) {

        Map<String, String> map = new HashMap<>();

        map.put("id", "" + id);

        AppManager.requireInstance().getConfigManager().getData(0, "translater_host", "get-content-by-id", map, (status, responseString) -> {
            if (status && !SupportUtil.isEmptyOrNull(responseString)) {


                parseConfigData(responseString, new TypeToken<List<HomeModel>>() {
                }.getType(), new ParserConfigDataSimple<List<HomeModel>>() {

                    @Override
                    public void onFailure(Exception e) {
                        onCustomResponse.onCustomResponse(false, "");

                    }

                    @Override
                    public void onSuccess(List<HomeModel> dataList) {
                        if (dataList.size() > 0) {
                            final NcertDatabaseHelper helper = AppManager.requireInstance().getDatabase();
                            helper.callDBFunction(new Callable<Void>() {
                                @Override
                                public Void call() {
                                    helper.saveImportantInfo(dataList);
                                    // The message is the description of the first item only, even
                                    // when the reply holds several.
                                    onCustomResponse.onCustomResponse(true, dataList.get(0).getDescription());
                                    return null;
                                }
                            });
                        } else {
                            onCustomResponse.onCustomResponse(false, "");

                        }
                    }
                });


            } else
                onCustomResponse.onCustomResponse(false, "");

        });

    }

    /**
     * Fetches daily updates newer than subId for the given ids. It remembers the first item's id
     * and the URL prefix in AppPreferences, then stores the list through insertUpdateArticles.
     */
    public static void fetchDailyUpdates(String ids, int subId, OnCustomResponse onCustomResponse, Context context) {
        Map<String, String> map = new HashMap<>();

        map.put("ids", "" + ids);
        map.put("max_content_id", "" + subId);

        AppManager.requireInstance().getConfigManager().getData(0, "translater_host", "get-ncrt-daily-updates-v4", map, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean status, String responseString) {
                if (status && !SupportUtil.isEmptyOrNull(responseString)) {


                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        if (!BaseUtil.isEmptyOrNull(jsonObject.optString("data"))) {
                            // limit_count is the page size the server reports. It later decides
                            // whether the caller is told there is no more to load.
                            int limit_count = jsonObject.optInt("limit_count");
                            String url_prefix = jsonObject.optString("update_pre_url");
                            List<DailyUpdatesModel> dataList = GsonParser.getGson().fromJson(jsonObject.optString("data"), new TypeToken<List<DailyUpdatesModel>>() {
                            }.getType());
                            if (dataList != null) {
                                if (dataList.size() > 0) {
                                    // The first element's id is saved as the daily-update maximum,
                                    // and the preferences are updated before the database write
                                    // starts.
                                    AppPreferences.setMaxIdDailyUpdate(context, dataList.get(0).getId());
                                    AppPreferences.setUrlPrefixUpdateSlug(context, url_prefix);
                                    // The final status comes from insertUpdateArticles, which
                                    // always reports true once its background task ends.
                                    insertUpdateArticles(dataList, limit_count, onCustomResponse);


                                } else
                                    onCustomResponse.onCustomResponse(false, "");
                            } else
                                onCustomResponse.onCustomResponse(false, "");
                        } else
                            onCustomResponse.onCustomResponse(false, "");

                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        onCustomResponse.onCustomResponse(false, "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onCustomResponse.onCustomResponse(false, "");
                    }

                } else
                    onCustomResponse.onCustomResponse(false, "");
            }

            @Override
            public void onRetry(NetworkListener.Retry retry, Throwable throwable) {
                onCustomResponse.onRetry(retry);
            }
        });

    }

    /**
     * Saves daily updates in the background, then reports success with a load-more hint.
     */
    public static void insertUpdateArticles(List<DailyUpdatesModel> list, int totalArticle, OnCustomResponse onCustomResponse) {

        TaskRunner.getInstance().executeAsync(() -> {
            try {
                final NcertDatabaseHelper helper = AppManager.requireInstance().getDatabase();
                // Exceptions from the database call are caught and printed, so the completion
                // callback below still runs and still reports true.
                helper.callDBFunction(() -> {

                    helper.saveDailyUpdates(list);
                    return null;

                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }, result -> {
            // A page shorter than the reported total sends "load_more_false". With 20 items and
            // totalArticle 25 the message is "load_more_false". With 25 and 25 it is empty.
            onCustomResponse.onCustomResponse(true, (list.size() < totalArticle) ? "load_more_false" : "");

        });
    }

    /**
     * Fetches one daily update by id, optionally sending screen statistics with it, and stores the
     * result through saveDailyUpdates.
     */
    public static void fetchDailyUpdatesID(Context context, int id, String screenStat, final OnCustomResponse onCustomResponse) {

        Map<String, String> map = new HashMap<>();

        map.put("id", "" + id);
        // Stats are attached only when statistics are enabled in ConfigPreferences and screenStat
        // is non-empty. Otherwise only the id is sent.
        if (ConfigPreferences.isEnableStatistics(context)) {
            if (!TextUtils.isEmpty(screenStat))
                map.put("data_view_stats", screenStat);
        }
        // Logs the stats string whether or not it was attached to the request.
        com.config.util.Logger.stats("get-content-by-id", screenStat);

        AppManager.requireInstance().getConfigManager().getData(0, "translater_host", "get-content-by-id", map, true, (status, responseString) -> {
            // Collected article stats are cleared on every completion, before the status check, so
            // they are dropped on failure too.
            ArticleStatsCreator.clear(context);
            if (status && !SupportUtil.isEmptyOrNull(responseString)) {


                // Unlike the other fetchers, this names the data key and uses ParserConfigData,
                // whose onSuccess also receives image and PDF paths.
                parseConfigData(responseString, "data", new TypeToken<List<DailyUpdatesModel>>() {
                }.getType(), new ParserConfigData<List<DailyUpdatesModel>>() {
                    @Override
                    public void onFailure(Exception e) {
                        onCustomResponse.onCustomResponse(false, "");

                    }

                    @Override
                    public void onSuccess(List<DailyUpdatesModel> updatesModels, String imagePath, String pdfPath) {
                        if (updatesModels.size() > 0) {
                            final NcertDatabaseHelper helper = AppManager.requireInstance().getDatabase();
                            helper.callDBFunction(() -> {

                                helper.saveDailyUpdates(updatesModels);
                                onCustomResponse.onCustomResponse(true, "");
                                return null;

                            });
                        } else
                            onCustomResponse.onCustomResponse(false, "");
                    }
                });

            } else
                onCustomResponse.onCustomResponse(false, "");

        });

    }

    /**
     * Same as fetchDailyUpdates but for a single category id. It stores the first item's id as the
     * maximum and saves directly, without the load-more hint.
     */
    public static void fetchDailyUpdatesByCat(int idsArray, int subIds, final OnCustomResponse onCustomResponse, Context context) {
        Map<String, String> map = new HashMap<>();

        // Although the key says array, the value sent is the decimal text of one int, for example
        // "12".
        map.put("ids_array", "" + idsArray);
        map.put("max_content_id", "" + subIds);

        AppManager.requireInstance().getConfigManager().getData(0, "translater_host", "get-ncrt-daily-updates-by-ids-array", map, (status, responseString) -> {
            if (status && !SupportUtil.isEmptyOrNull(responseString)) {


                parseConfigData(responseString, new TypeToken<List<DailyUpdatesModel>>() {
                    }.getType(),

                        new ParserConfigDataSimple<List<DailyUpdatesModel>>() {

                            @Override
                            public void onSuccess(List<DailyUpdatesModel> updatesModels) {
                                if (updatesModels.size() > 0) {
                                    // The maximum id is saved before the database write, so it
                                    // moves forward even if the write later fails.
                                    AppPreferences.setMaxIdDailyUpdate(context, updatesModels.get(0).getId());
                                    final NcertDatabaseHelper helper = AppManager.requireInstance().getDatabase();
                                    helper.callDBFunction(new Callable<Void>() {
                                        @Override
                                        public Void call() {

                                            helper.saveDailyUpdates(updatesModels);
                                            onCustomResponse.onCustomResponse(true, "");
                                            return null;

                                        }
                                    });

                                } else
                                    onCustomResponse.onCustomResponse(false, "");
                            }

                            @Override
                            public void onFailure(Exception e) {
                                onCustomResponse.onCustomResponse(false, "");
                            }
                        }

                );
            } else
                onCustomResponse.onCustomResponse(false, "");

        });

    }

    /**
     * Boards (with their images) under a parent category, for the results screen.
     */
    public static void fetchBoards(int parentId, Response.Callback<List<Boards>> callback) {
        // Boards are not cached. Each call is a fresh request, and the parsed list goes to the
        // caller as is.
        Map<String, String> map = new HashMap<>();
        map.put("parent_id", "" + parentId);
        AppManager.requireInstance().getConfigManager().getData(0, "translater_host", "get-boards-by-parent-id", map, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean status, String responseString) {
                if (status && !SupportUtil.isEmptyOrNull(responseString)) {
                    parseConfigData(responseString, new TypeToken<List<Boards>>() {
                    }.getType(), new ParserConfigDataSimple<List<Boards>>() {
                        @Override
                        public void onSuccess(List<Boards> boards) {
                            callback.onSuccess(boards);
                        }

                        @Override
                        public void onFailure(Exception e) {
                            callback.onFailure(e);
                        }
                    });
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
     * The result page (texts, links, colours) of one board category.
     */
    public static void getBoardContentByCategoryId(int categoryId, Response.Callback<ResultDataModel> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("category_id", "" + categoryId);
        AppManager.requireInstance().getConfigManager().getData(0, "translater_host", "get-board-content-by-category-id", map, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean status, String responseString) {
                if (status && !SupportUtil.isEmptyOrNull(responseString)) {
                    // The reply parses into one ResultDataModel object rather than a list.
                    parseConfigData(responseString, new TypeToken<ResultDataModel>() {
                    }.getType(), new ParserConfigDataSimple<ResultDataModel>() {
                        @Override
                        public void onSuccess(ResultDataModel content) {
                            callback.onSuccess(content);
                        }

                        @Override
                        public void onFailure(Exception e) {
                            callback.onFailure(e);
                        }
                    });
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
     * Response listener for the static fetchers. Only the two-argument onCustomResponse must be
     * implemented. Retry and the load-more variant default to doing nothing.
     */
    public interface OnCustomResponse {
        /**
         * Default is empty, so a listener that does not override it drops retry handles forwarded
         * by fetchHomeQuotes and the other fetchers.
         */
        default void onRetry(NetworkListener.Retry retry) {
        }

        void onCustomResponse(boolean status, String message);

        /**
         * Called only by fetchBooksPdfName. canDownLoadMore is true when the returned page reached
         * the server's limit.
         */
        default void onCustomResponse(boolean status, String message, boolean canDownLoadMore) {
        }
    }
}
