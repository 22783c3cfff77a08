/*
 * Stores the user's chosen categories as one JSON string in AppPreferences and reads them back.
 * Reads parse that string with Gson into UserPreferencesEntity objects, and the id helpers are
 * built on that parse. Saving also clears the swipe-drag saved list, and a separate flag tracks
 * whether the preference has been synced.
 */
package letest.ncertbooks.utils;

import android.content.Context;
import android.text.TextUtils;

import com.selnezo.swipedrag.dragger.SwipeDragStatePreference;
import com.google.gson.reflect.TypeToken;
import com.helper.util.GsonParser;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.model.UserPreferencesEntity;
import letest.ncertbooks.utils.pref.AppPreferences;

public class UserPreferenceManager {

    public static String getUserPreference(Context context) {
        return AppPreferences.getUserPreference(context);
    }

    public static void saveUserPreference(Context context, String pref) {
        AppPreferences.saveUserPreference(context, pref);
        SwipeDragStatePreference savedDataPreference = new SwipeDragStatePreference(context);
        // Resets the stored swipe-drag list to an empty string whenever the preference changes, so
        // an order saved for the old selection is not reused.
        savedDataPreference.setSavedListJsonData(context, "");

    }

    public static boolean isPreferenceSaved(Context context) {
        // TextUtils.isEmpty treats both null and "" as not saved.
        return !TextUtils.isEmpty(getUserPreference(context));
    }

    public static List<UserPreferencesEntity> getSelectionList(Context context) {
        String jsonCats = getUserPreference(context);
        // Returns null when nothing is stored, so callers must null-check the result.
        if(!TextUtils.isEmpty(jsonCats))
        return  GsonParser.fromJson(jsonCats, new TypeToken<List<UserPreferencesEntity>>() {
        });
        else return null;
    }

    /**
     * Never returns null: with no saved preference the result is an empty list. Ids keep stored
     * order, and duplicates are kept.
     */
    public static List<Integer> getSelectionCategoryIds(Context context) {
        List<Integer> catIds=new ArrayList<>();
        List<UserPreferencesEntity> preferencesEntities=getSelectionList(context);
        if(preferencesEntities!=null){
            for (UserPreferencesEntity entity:preferencesEntities){
                catIds.add(entity.getCategoryId());
            }
        }

        return catIds;
    }

    public static void setUserPreferenceSyncToServer(Context context, boolean isSynced) {
        AppPreferences.setUserPreferenceSyncToServer(context, isSynced);
    }

    public static boolean isUserPreferenceSyncToServer(Context context) {
        return AppPreferences.isUserPreferenceSyncToServer(context);
    }

    /**
     * Parses the stored JSON again on every call, then scans until the first matching category id.
     */
    public static  boolean isCategoryIdExistsInList(Context context,int catId){
        boolean isExists=false;
        List<UserPreferencesEntity> preferencesEntities = getSelectionList(context);
        if (preferencesEntities != null) {
          for (UserPreferencesEntity entity:preferencesEntities){
              if(entity.getCategoryId()==catId) {
                  isExists=true;
                  break;
              }
          }
        }
        return isExists;
    }
}
