/*
 * Callback invoked once with a token response and the user resolved from it.
 */
package firebase.auth.internal;

import com.google.android.gms.internal.firebase_auth_api.zzafm;
import com.google.firebase.auth.FirebaseUser;

public interface UserCallback {
    void onUserResolved(zzafm response, FirebaseUser user);
}
