// Stand-in for androidx.databinding:viewbinding (not served): the interface that the image cropper's
// generated CropImageActivityBinding implements, so that its CropImageActivity can load (profile photo
// crop in the profile screen).
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
