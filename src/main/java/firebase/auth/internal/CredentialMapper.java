/*
 * Converts an AuthCredential into a zzags value. It checks the credential's runtime class against
 * six credential types in a fixed order and hands the credential to the first matching type's
 * static conversion method. The extra string argument is passed through unchanged to that method.
 * A credential of any other class ends in IllegalArgumentException.
 */
package firebase.auth.internal;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzags;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.G_2;
import com.google.firebase.auth.L_2;
import com.google.firebase.auth.j0_2;
import com.google.firebase.auth.k_2;
import com.google.firebase.auth.r_2;
import com.google.firebase.auth.s_2;

public final class CredentialMapper {
    public static zzags toProto(AuthCredential credential, String str) {
        Preconditions.m(credential);
        // isAssignableFrom also matches subclasses, so the order of these checks decides which
        // converter handles a credential whose class matches more than one listed type.
        if (s_2.class.isAssignableFrom(credential.getClass())) {
            return s_2.x1((s_2) credential, str);
        }
        if (k_2.class.isAssignableFrom(credential.getClass())) {
            return k_2.x1((k_2) credential, str);
        }
        if (L_2.class.isAssignableFrom(credential.getClass())) {
            return L_2.x1((L_2) credential, str);
        }
        if (r_2.class.isAssignableFrom(credential.getClass())) {
            return r_2.x1((r_2) credential, str);
        }
        if (G_2.class.isAssignableFrom(credential.getClass())) {
            return G_2.x1((G_2) credential, str);
        }
        if (j0_2.class.isAssignableFrom(credential.getClass())) {
            return j0_2.A1((j0_2) credential, str);
        }
        // Reached only when none of the six type checks matched.
        throw new IllegalArgumentException("Unsupported credential type.");
    }
}
