/*
 * Network status check, plus two ways to tell the user something: a themed alert dialog and a
 * centred no-internet toast.
 */
package letest.ncertbooks.result.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.Toast;

import letest.ncertbooks.R;
import letest.ncertbooks.result.constant.AppConstant;

public class NetworkUtils {

    private static String TAG = NetworkUtils.class.getSimpleName();


    /**
     * Reports connected only for an active network that has finished connecting;
     * SupportUtil.isNotConnected also counts a network that is still connecting.
     */
    public static boolean isNetworkAvailable(Context activity) {

        ConnectivityManager connectivityManager
                = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static void showPopUp(Context context, String msg) {
        // AlertDialog needs an activity context for its window. The OK button's listener does
        // nothing, so tapping it just dismisses the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AlertDialogStyle)
                .setTitle("Alert")
                .setMessage(msg)
                .setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

    }

    public static void showToastInternet(Context context) {
        {
            // Shows the fixed AppConstant.NO_INTERNET_CONNECTION text, centred.
            Toast toast = Toast.makeText(context, AppConstant.NO_INTERNET_CONNECTION, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
