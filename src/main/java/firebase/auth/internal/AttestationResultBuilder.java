/*
 * Mutable builder that collects a reCAPTCHA v2 token and a Play Integrity token through chained
 * setters and turns them into an AttestationResult. A token that is never set stays null.
 */
package firebase.auth.internal;

final class AttestationResultBuilder extends AttestationResultBuilderBase {
    private String recaptchaV2Token;
    private String playIntegrityToken;
    @Override
    public final AttestationResultBuilderBase setPlayIntegrityToken(String str) {
        this.playIntegrityToken = str;
        return this;
    }

    @Override
    public final AttestationResultBase build() {
        // Each call creates a new result from the current field values, so one builder can produce
        // several results. The last two constructor arguments are passed as null.
        return new AttestationResult(this.recaptchaV2Token, this.playIntegrityToken, null, null);
    }

    @Override
    public final AttestationResultBuilderBase setRecaptchaV2Token(String str) {
        this.recaptchaV2Token = str;
        return this;
    }
}
