/*
 * Creates short dynamic links for sharing PDFs and update articles, opens the screen a received
 * link points to, and sends share text through the system share sheet. Link creation starts with
 * the base class's generate, which is given query parameters and a DynamicUrlCallback.
 * onBuildDeepLink is the override that turns a long link into a short one under the configured
 * domain prefix. The callback handlers hide the progress indicator and build an ACTION_SEND
 * intent. Incoming links are read by onDeepLinkIntentFilter and dispatched by openActivity on the
 * action_type parameter, so the values written when sharing must match those compared there.
 */
package letest.ncertbooks.utils;

import com.config.util.EncryptData;
import dynamiclink.DynamicLinkClient;
import dynamiclink.DynamicLinkConfig;
import dynamiclink.PendingLinkResult;
import dynamiclink.ShortLinkResult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.Response;
import com.helper.util.BaseDynamicUrlCreator;
import com.helper.util.BaseUtil;
import com.helper.util.Logger;
import com.pelvivik.model.PDFModel;
import com.pelvivik.util.PDFDynamicShare;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import letest.ncertbooks.utils.pref.AppPreferences;

public class DynamicUrlCreator extends BaseDynamicUrlCreator {
    /**
     * Written into shared links as action_type and compared against in openActivity, so both sides
     * use this one value.
     */
    public static final String TYPE_UPDATES_ARTICLE = "updates_article";
    /**
     * Set through addProgressListener; only sharePdf's callbacks use it, and only to stop the
     * progress bar.
     */
    private Response.Progress progressListener ;
    /**
     * Query parameter keys for the article id and category id.
     */
    public static final String ID = "id";
    public static final String CAT_ID = "catId";

    public DynamicUrlCreator(Context context) {
        super(context);
    }

    /**
     * Fallback share target used when a PDF link cannot be generated; it is built from this app's
     * package name.
     */
    private String getPlayStoreLink(){
        return "http://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    /**
     * Parses the stored prefix plus the article id, then copies only its scheme, authority and
     * path segments, so any query already in the prefix is dropped. Each map entry is appended as
     * a query pair in HashMap iteration order. Example: a prefix ending in /updates/ with id 42
     * gives a path ending in /updates/42 with the pairs id=42, catId=7 and
     * action_type=updates_article.
     */
    private String getSlugUrl(Activity mActivity, HashMap<String,String> mUrlHashMap, int status_article_id){

        Uri uri = Uri.parse(AppPreferences.getUrlPrefixUpdateSlug(mActivity)+status_article_id);

        Uri.Builder builder = new Uri.Builder()
                .scheme(uri.getScheme())
                .authority(uri.getAuthority());

        List<String> pathSegments = uri.getPathSegments();
        for (String segment : pathSegments) {
            builder.appendPath(segment);
        }

        Iterator<Map.Entry<String, String>> iterator = mUrlHashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String text = entry.getValue();
            builder.appendQueryParameter(entry.getKey(), text);
        }

        Uri finalUri = builder.build();

        return finalUri.toString();
    }

    /**
     * A pdf action opens the shared PDF, and an updates_article action opens the daily update
     * named by the id parameter. Any exception, such as one from a non-numeric id, is caught and
     * printed, so a malformed link opens nothing.
     */
    public static void openActivity(Activity mActivity, Uri deepLink, String title){

        try {
            // The action_type test is a substring match on the whole link text; the branches below
            // compare the parsed parameter value exactly.
            if( deepLink != null && deepLink.getQueryParameterNames() != null &&
                deepLink.toString().contains("action_type")) {


                if(deepLink.getQueryParameter("action_type").equals("pdf")){

                    PDFDynamicShare.open(mActivity, deepLink, title);

                } else if(deepLink.getQueryParameter("action_type").equals(TYPE_UPDATES_ARTICLE) &&
                        deepLink.toString().contains(ID)){

                    SupportUtil.openDailyUpdatesActivity(mActivity, Integer.parseInt(deepLink.getQueryParameter(ID)),0);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Nothing is shared when url fails BaseUtil.isValidUrl; the text is the description, a blank
     * line, then the link.
     */
    private void shareMe(String url_desc, String url) {
        if(BaseUtil.isValidUrl(url)){
            String message="\nChick here to open : \n"+url;
            String mSharingBody = url_desc+"\n\n"+message;
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, mSharingBody);
            shareIntent.setType("text/plain");
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Intent.createChooser(shareIntent, "Share With"));
        }
    }

    /**
     * The text is the description, the short link, then the long url after a download prompt. With
     * sharePackage true, the intent is limited to the WhatsApp package; any exception while
     * starting it is caught and printed.
     */
    private void shareMeWhatsApp(String url_desc, String shortLink,String url, boolean sharePackage) {
        try{
            if(BaseUtil.isValidUrl(url)){
                String message="\n\nDownLoad now: : \n"+url;
                String mSharingBody = url_desc+"\n\n"+shortLink + message ;
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, mSharingBody);
                shareIntent.setType("text/plain");
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if(sharePackage)
                    shareIntent.setPackage("com.whatsapp");
                context.startActivity(Intent.createChooser(shareIntent, "Share With"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 0 shows a blocking progress dialog; any other value, such as the 8 every caller passes,
     * hides it.
     */
    private void showProgress(int isGone) {
        if (isGone==0){
            BaseUtil.showDialog(context,"Processing, Please wait...",true);
        } else {
            BaseUtil.hideDialog();
        }
    }

    /**
     * Returns this, so the call can be chained after the constructor.
     */
    public DynamicUrlCreator addProgressListener(Response.Progress progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    /**
     * An empty prefix from getDynamicUrl fails at once with Invalid Dynamic Url. Success needs a
     * completed, successful task with a non-null short link, with mMinimumVersion sent as the
     * Android minimum version. Every other outcome reports the task's exception wrapped in a new
     * Exception.
     */
    @Override
    protected void onBuildDeepLink(Uri longRefUri, int mMinimumVersion, Context context, DynamicUrlCallback resultCallBack) {
        String domainUrlPrefix = getDynamicUrl();

        if(!TextUtils.isEmpty(domainUrlPrefix)) {

            DynamicLinkClient.getInstance().createDynamicLink()
                    .setLink(longRefUri)
                    .setDomainUriPrefix(domainUrlPrefix)
                    .setAndroidParameters(new DynamicLinkConfig.ConfigBuilder().setMinimumVersion(mMinimumVersion).build())
                    .buildShortDynamicLink()
                    .addOnCompleteListener(new OnCompleteListener<ShortLinkResult>() {
                        @Override
                        public void onComplete(Task<ShortLinkResult> task) {
                            if (task.isComplete() && task.isSuccessful() && task.getResult() != null &&
                                    task.getResult().getShortLink() != null) {
                                resultCallBack.onDynamicUrlGenerate(task.getResult().getShortLink().toString());
                            } else {
                                resultCallBack.onError(new Exception(task.getException()));
                            }
                        }
                    });
        } else {
            resultCallBack.onError(new Exception("Invalid Dynamic Url"));
        }
    }

    /**
     * resultCallBack is not a parameter here, so it is an inherited member; when it is null,
     * results are ignored. The extras query parameter is decoded with EncryptData.decode and
     * passed on as the title. Both listeners are registered with the activity, so they are removed
     * when it stops.
     */
    @Override
    protected void onDeepLinkIntentFilter(Activity context) {
        if(context != null && context.getIntent() != null){
            DynamicLinkClient.getInstance().getPendingDynamicLink(context.getIntent())
                    .addOnSuccessListener(context, new OnSuccessListener<PendingLinkResult>() {
                        @Override
                        public void onSuccess(PendingLinkResult pendingDynamicLinkData) {
                            if(resultCallBack != null) {
                                if( pendingDynamicLinkData != null && pendingDynamicLinkData.getLink() != null ) {
                                    String data = pendingDynamicLinkData.getLink().getQueryParameter("extras");
                                    String mTitle = EncryptData.decode(data);
                                    resultCallBack.onDynamicUrlResult(pendingDynamicLinkData.getLink(), mTitle);
                                } else {
                                    resultCallBack.onError(new Exception("Invalid Dynamic Url"));
                                }
                            }
                        }
                    })
                    .addOnFailureListener(context, new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            if(resultCallBack != null) {
                                resultCallBack.onError(e);
                            }
                        }
                    });
        }
    }

    /**
     * The page position is written into the model and the file path is set to null before the
     * model is serialized to JSON for the link. On error the Play Store link is shared instead,
     * with the same image.
     */
    public void sharePdf(PDFModel pdfModel, int position, final Uri imagePath){
        pdfModel.setOpenPagePosition(position);
        pdfModel.setFilePath(null);
        HashMap<String, String> mUrlHashMap = new HashMap<>();
        mUrlHashMap.put("action_type", "pdf");
        generate(mUrlHashMap, toJson(pdfModel,new TypeToken<PDFModel>(){}), new DynamicUrlCallback() {
            @Override
            public void onDynamicUrlGenerate(String url) {
                if( progressListener != null ){
                    progressListener.onStopProgressBar();
                }
                // Uses the shareMe(String, Uri) overload, where the generated url itself is the
                // text and the image, if any, is attached.
                shareMe(url, imagePath);
            }

            @Override
            public void onError(Exception error) {
                if( progressListener != null ){
                    progressListener.onStopProgressBar();
                }
                Log.d(DynamicUrlCreator.class.getSimpleName(), "sharePdf:onError"+error.toString());
                shareMe(getPlayStoreLink(), imagePath);
            }
        });
    }

    /**
     * The progress dialog is shown before generating and hidden in both callbacks; on error only a
     * log line is written and nothing is shared.
     */
    public void shareUpdatesArticle(Integer id, Integer catId,String description){
        HashMap<String, String> mUrlHashMap = new HashMap<>();
        mUrlHashMap.put(ID,""+id);
        mUrlHashMap.put(CAT_ID,""+catId);
        mUrlHashMap.put("action_type", TYPE_UPDATES_ARTICLE);
        showProgress(0);
        generate(mUrlHashMap,new DynamicUrlCallback() {
            @Override
            public void onDynamicUrlGenerate(String url) {
                showProgress(8);
                Log.d(DynamicUrlCreator.class.getSimpleName(), "Url:"+url);
                shareMe(description, url);
            }

            @Override
            public void onError(Exception error) {
                showProgress(8);
                Log.d(DynamicUrlCreator.class.getSimpleName(), "onError:"+error.toString());
            }
        });
    }

    /**
     * Two-stage share: the generated link becomes the download url, then slugLinkShare makes a
     * second short link to the slug URL and shares both together.
     */
    public void shareUpdatesArticleV1(Activity mActivity,Integer id, Integer catId,String description,boolean sharePackage){
        HashMap<String, String> mUrlHashMap = new HashMap<>();
        mUrlHashMap.put(ID,""+id);
        mUrlHashMap.put(CAT_ID,""+catId);
        mUrlHashMap.put("action_type", TYPE_UPDATES_ARTICLE);
        showProgress(0);
        generate(mUrlHashMap,new DynamicUrlCallback() {
            @Override
            public void onDynamicUrlGenerate(String url) {
                showProgress(8);
                Log.d(DynamicUrlCreator.class.getSimpleName(), "Url:"+url);

                slugLinkShare(mActivity,description,url,getSlugUrl(mActivity,mUrlHashMap,id),sharePackage);
            }

            @Override
            public void onError(Exception error) {
                showProgress(8);
                Log.d(DynamicUrlCreator.class.getSimpleName(), "onError:"+error.toString());
            }
        });
    }

    /**
     * Uses default Android parameters, with no minimum version. The listener is scoped to
     * mActivity; on failure only a log line is written and nothing is shared.
     */
    public void slugLinkShare(Activity mActivity,String description,String url,String slugUrl,boolean sharePackage) {

        DynamicLinkClient.getInstance().createDynamicLink()
                .setLink(Uri.parse(slugUrl))
                .setDomainUriPrefix(getDynamicUrl())
                .setAndroidParameters(new DynamicLinkConfig.ConfigBuilder().build())
                .buildShortDynamicLink()
                .addOnCompleteListener(mActivity, task -> {

                            showProgress(8);

                            if (task.isSuccessful()) {
                                // Short link created
                                Uri  shortLink = task.getResult().getShortLink();

                                Logger.e("shortLink : "+shortLink);
                                shareMeWhatsApp(description,shortLink.toString() ,url,sharePackage);
                            } else {
                                // Error
                                Logger.e("testingLinks : Error");

                            }
                        }
                );

    }

    public void shareMe(String url_desc, Uri image_path) {
        if(BaseUtil.isValidUrl(url_desc)){
            Log.d(DynamicUrlCreator.class.getSimpleName(), url_desc);

            String message="\nChick here to open : \n"+url_desc;

            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
            shareIntent.setType("text/plain");
            if(image_path != null) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, image_path);
                shareIntent.setType("image/*");
            }
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_ACTIVITY_NEW_TASK is also set on the chooser intent, which is the intent
            // startActivity actually launches.
            context.startActivity(Intent.createChooser(shareIntent, "Share With").
                    setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

}
