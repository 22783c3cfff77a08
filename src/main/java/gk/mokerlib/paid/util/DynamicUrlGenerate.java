/*
 * Requests a short link for a deep link and reports the outcome through a single callback method.
 * The constructor checks its inputs and starts the request at once, so creating an instance is the
 * whole call. buildDeepLink reads the short-link domain from a string resource and builds the
 * request with the given suffix type. On completion it passes true with the short link, or false
 * with "fail".
 */
package gk.mokerlib.paid.util;

import dynamiclink.DynamicLinkClient;
import dynamiclink.DynamicLinkConfig;
import dynamiclink.ShortLinkResult;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import gk.mokerlib.paid.R;

public class DynamicUrlGenerate {

    private DynamicUrlGenerateCallBack dynamicUrlGenerateCallBack;
    private Context context;

    public interface DynamicUrlGenerateCallBack {
        void onDynamicUrlGenerated(boolean isUrlCreate,String url);
    }

    public DynamicUrlGenerate(Context context, String link,int sufixType, DynamicUrlGenerateCallBack dynamicUrlGenerateCallBack) {

        this.context = context;
        this.dynamicUrlGenerateCallBack = dynamicUrlGenerateCallBack;

        // An empty link, null context or null callback ends here before any request is made. A
        // present callback gets false with an empty string, unlike the "fail" text used once a
        // request has been attempted.
        if(TextUtils.isEmpty(link) || context == null ||dynamicUrlGenerateCallBack == null ){
            if(dynamicUrlGenerateCallBack != null){
                dynamicUrlGenerateCallBack.onDynamicUrlGenerated(false,"");
            }
            return;
        }

        buildDeepLink(Uri.parse(link),sufixType,context);

    }
    public void buildDeepLink(Uri deepLink, int suffixType, Context context) {
        final String dynamicLinkDomain = context.getResources().getString(R.string.url_public_short_host);
        if(!TextUtils.isEmpty(dynamicLinkDomain)) {

            DynamicLinkClient.getInstance().createDynamicLink()
                    .setDomain(dynamicLinkDomain)
                    .setConfig(new DynamicLinkConfig.ConfigBuilder().setSuffixType(suffixType).build())
                    .setLink(deepLink)
                    .buildShortLink().addOnCompleteListener(new OnCompleteListener<ShortLinkResult>() {
                        @Override
                        public void onComplete(Task<ShortLinkResult> task) {
                            // Success needs a completed, successful task with a non-null result
                            // and a non-null short link; any other outcome reports "fail".
                            if (task.isComplete() && task.isSuccessful() && task.getResult() != null &&
                                    task.getResult().getShortLink() != null && dynamicUrlGenerateCallBack != null) {
                                dynamicUrlGenerateCallBack.onDynamicUrlGenerated(true, task.getResult().getShortLink().toString());
                            } else if (dynamicUrlGenerateCallBack != null){
                                dynamicUrlGenerateCallBack.onDynamicUrlGenerated(false, "fail");
                            }
                        }
                    });
        } else {
            // An empty domain resource reports "fail" without sending a request.
            if (dynamicUrlGenerateCallBack != null){
                dynamicUrlGenerateCallBack.onDynamicUrlGenerated(false, "fail");
            }
        }
    }
}
