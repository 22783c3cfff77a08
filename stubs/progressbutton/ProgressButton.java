// Stand-in for a progress button library (progressbutton.ProgressButton, not served): a button that
// shows a busy state while work runs. Its view is the view with id "progress_button" inside the given
// container (the activity's layout for with()); where there is none, a Button is added at the end of
// the container. Clicks go to the listener; a Duration is told when the start/revert has ended.
package progressbutton;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class ProgressButton {
    private static final String BUSY_TEXT = "Please wait...";

    private final TextView view;
    private CharSequence text = "";
    private Listener listener;

    /** Click listener of with(..).build(..). */
    public interface Listener {
        void onClicked(View view);
    }

    /** Click listener of setOnClickedListener (the same listener). */
    public interface OnClickedListener extends Listener {
    }

    /** Click listener of setOnClickListener (the same listener, as a class). */
    public abstract static class OnClickListener implements Listener {
        @Override
        public abstract void onClicked(View view);
    }

    /** Told when a start or revert of the progress has ended. */
    public interface Duration {
        void onAnimationEnd();
    }

    private ProgressButton(Context context, View container) {
        View found = container == null ? null : container.findViewById(
                context.getResources().getIdentifier("progress_button", "id", context.getPackageName()));
        if (found instanceof TextView) {
            view = (TextView) found;
            text = view.getText();
        } else {
            view = new Button(context);
            if (container instanceof ViewGroup) ((ViewGroup) container).addView(view);
        }
        view.setOnClickListener(v -> {
            if (listener != null) listener.onClicked(v);
        });
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static ProgressButton create(Activity activity, View container) {
        return new ProgressButton(activity, container);
    }

    public ProgressButton setText(String text) {
        this.text = text;
        view.setText(text);
        return this;
    }

    public ProgressButton setOnClickListener(OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public ProgressButton setOnClickedListener(OnClickedListener listener) {
        this.listener = listener;
        return this;
    }

    public View getView() {
        return view;
    }

    public void showLoading() {
        view.setEnabled(false);
        view.setText(BUSY_TEXT);
    }

    public void showProgress() {
        showLoading();
    }

    /** The work succeeded: the button is usable again, as after a reset. */
    public void showSuccess() {
        reset();
    }

    public void reset() {
        view.setText(text);
        view.setEnabled(true);
    }

    public void disable() {
        view.setEnabled(false);
    }

    public void startProgress(Duration duration) {
        showLoading();
        if (duration != null) duration.onAnimationEnd();
    }

    public void revertProgress(Duration duration) {
        reset();
        if (duration != null) duration.onAnimationEnd();
    }

    public static class Builder {
        private final Activity activity;
        private String text = "";

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public ProgressButton build(Listener listener) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            View container = content != null && content.getChildCount() > 0 ? content.getChildAt(0) : content;
            ProgressButton button = new ProgressButton(activity, container).setText(text);
            button.listener = listener;
            return button;
        }
    }
}
