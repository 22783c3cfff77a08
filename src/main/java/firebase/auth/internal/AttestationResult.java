/*
 * Immutable value holding up to three attestation token strings. Callers read the tokens through
 * the base type's getters, and equals, hashCode and toString use all three fields. The
 * package-private four-argument constructor forwards the first two strings to the private
 * constructor, which assigns the fields. Null tokens are accepted, and each of equals, hashCode
 * and toString handles a null field explicitly.
 */
package firebase.auth.internal;

final class AttestationResult extends AttestationResultBase {
    private final String recaptchaV2Token;
    private final String playIntegrityToken;
    private final String recaptchaEnterpriseToken;

    @Override
    public final String getPlayIntegrityToken() { return this.playIntegrityToken; }

    @Override
    public final String getRecaptchaEnterpriseToken() { return this.recaptchaEnterpriseToken; }

    @Override
    public final String getRecaptchaV2Token() { return this.recaptchaV2Token; }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        // The comparison goes through the base type's getters, so any other implementation of the
        // base type with the same tokens also counts as equal.
        if (obj instanceof AttestationResultBase) {
            AttestationResultBase attestationResultBase = (AttestationResultBase) obj;
            String str = this.recaptchaV2Token;
            // A token pair matches when both are null or when String.equals says they match. The
            // checks are nested in field order, so the first mismatch drops through to false.
            if (str == null ? attestationResultBase.getRecaptchaV2Token() == null : str.equals(attestationResultBase.getRecaptchaV2Token())) {
                String str2 = this.playIntegrityToken;
                if (str2 == null ? attestationResultBase.getPlayIntegrityToken() == null : str2.equals(attestationResultBase.getPlayIntegrityToken())) {
                    String str3 = this.recaptchaEnterpriseToken;
                    if (str3 == null ? attestationResultBase.getRecaptchaEnterpriseToken() == null : str3.equals(attestationResultBase.getRecaptchaEnterpriseToken()))
                        return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String str = this.recaptchaV2Token;
        int hashCode = str == null ? 0 : str.hashCode();
        String str2 = this.playIntegrityToken;
        int hashCode2 = str2 == null ? 0 : str2.hashCode();
        String str3 = this.recaptchaEnterpriseToken;
        // Starts from the constant 1000003 and folds in each field in order: XOR with the field's
        // hash, then multiply by 1000003. A null field contributes 0. Products wrap in int
        // arithmetic. The fields used here are the same three that equals compares, which keeps
        // hashCode consistent with equals.
        return ((((hashCode ^ 1000003) * 1000003) ^ hashCode2) * 1000003) ^ (str3 != null ? str3.hashCode() : 0);
    }

    @Override
    public final String toString() {
        String str = this.recaptchaV2Token;
        String str2 = this.playIntegrityToken;
        String str3 = this.recaptchaEnterpriseToken;
        // Tokens are printed as they are, and a null field appears as the text null because of
        // StringBuilder.append.
        StringBuilder sb = new StringBuilder("AttestationResult{recaptchaV2Token=");
        sb.append(str);
        sb.append(", playIntegrityToken=");
        sb.append(str2);
        sb.append(", recaptchaEnterpriseToken=");
        sb.append(str3);
        sb.append("}");
        return sb.toString();
    }

    /**
     * The third string and the flag are not read here; the call passes null in place of the third
     * string.
     */
    AttestationResult(String str, String str2, String str3, AttestationFlag attestationFlag) {
        this(str, str2, null);
    }

    private AttestationResult(String str, String str2, String str3) {
        this.recaptchaV2Token = str;
        this.playIntegrityToken = str2;
        this.recaptchaEnterpriseToken = null;
    }
}
