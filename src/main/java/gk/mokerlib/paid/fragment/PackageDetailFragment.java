/*
 * Shows one package's description in a WebView, using the theme's text and window-background
 * colors. The package comes from the "data" argument as a serialized PackageInfo. If that argument
 * is missing, the fragment shows a toast and finishes the host activity.
 */
package gk.mokerlib.paid.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.model.PackageInfo;
import gk.mokerlib.paid.util.SupportUtil;
import com.landelio.util.WebViewUtil;

/**
 * A simple {@link Fragment} subclass.
 */
public class PackageDetailFragment extends Fragment {

    private View view;
    private PackageInfo packageInfo;
    private Activity activity;
    private WebView webView;
    private boolean isDayMode;

    public PackageDetailFragment() {
    }

    private void initObjects() {
        webView = view.findViewById(R.id.web_view);
        // A color of 0 is fully transparent, so the layout's background shows through the WebView.
        webView.setBackgroundColor(0);

        // Both colors are read as strings from resources and passed with the description to
        // WebViewUtil.
        String theme = SupportUtil.getColor(webView.getContext(), R.color.themeTextColor);
        String background = SupportUtil.getColor(webView.getContext(), R.color.themeWindowBackground);

        WebViewUtil.setDataWebView(webView, packageInfo.getDescription(), theme, background);
    }

    private void initViews() {

        // A missing bundle and a missing "data" entry both lead to the error branch.
        if (getArguments() != null && getArguments().getSerializable("data") != null) {

            packageInfo =
                    (PackageInfo) getArguments()
                            .getSerializable("data");


            initObjects();
        } else {
            Toast.makeText(activity, "Error, Please try Again", Toast.LENGTH_SHORT).show();
            // activity is set in onCreateView before initViews runs, so it is available here.
            activity.finish();
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.paid_frag_package_detail, container, false);
        activity = getActivity();

        isDayMode = MockerPaidSdk.getInstance().isDayMode();


        initViews();

        return view;
    }
}
