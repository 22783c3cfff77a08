/*
 * Checks the login SDK's input validation, the rules that decide prime status, and how user
 * details and login-mode flags are stored in and read back from shared preferences. Each test
 * starts from a new application and a bare Activity that serves as context for the validators and
 * as owner of the EditText fields they check.
 */
package com.login;

import static com.login.LoginTestSupport.freshApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.config.config.ConfigManager;
import com.login.model.LoginUserDataSelectModel;
import com.login.prime.LibPrimeBaseUtil;
import com.login.util.FieldValidation;
import com.login.util.LoginSharedPrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        freshApp();
        // A plain Activity supplies the context that the validators and the prime checks take.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Wraps the given text in an EditText, the form in which the validators read their input.
     */
    private EditText field(String text) {
        EditText editText = new EditText(activity);
        editText.setText(text);
        return editText;
    }

    @Test
    public void mobileNumberMustBeTenDigitsStartingSixToNine() {
        assertTrue(FieldValidation.isMobileNumber(activity, field("9876543210"), true));
        EditText shortNumber = field("98765");
        assertFalse(FieldValidation.isMobileNumber(activity, shortNumber, true));
        // A rejected number also sets an error on the field, not just a false result.
        assertNotNull(shortNumber.getError());
        // Ten digits but starting with 1, so it fails the rule that the number starts with six to
        // nine.
        assertFalse(FieldValidation.isMobileNumber(activity, field("1234567890"), true));
        assertFalse(FieldValidation.isMobileNumber(activity, field(""), true));
    }

    @Test
    public void emptyAndNameChecks() {
        // isEmpty returns true for empty input, and text of spaces only counts as empty.
        assertTrue(FieldValidation.isEmpty(activity, field("  "), "Invalid Name"));
        assertFalse(FieldValidation.isEmpty(activity, field("a@b.c"), "Invalid Email"));
        assertTrue(FieldValidation.isName(activity, field("Asha Rao"), true));
        // Digits in the text make the name invalid.
        assertFalse(FieldValidation.isName(activity, field("Asha42"), true));
    }

    /** Prime is email and phone both stored, for a logged-in user whose class the metadata lists. */
    @Test
    public void primeNeedsEmailPhoneAndATargetClass() {
        LoginSdk sdk = LoginSdk.getInstance();
        // Prime needs a logged-in, registered user, profile metadata whose feature_prime lists
        // class 102, and a selected class with that same id; these lines set up all of them.
        sdk.setLoginComplete(true);
        sdk.setRegComplete(true);
        LoginSharedPrefUtil.setString("lib_login_metadata_data_profile_metadata",
                "{\"user_fields\":[],\"feature_prime\":{\"status\":1,\"classIds\":[102]}}");
        LoginUserDataSelectModel model = ConfigManager.getGson().fromJson("{\"id\":102,\"title\":\"Class 10\"}", LoginUserDataSelectModel.class);
        LoginSharedPrefUtil.setLoginUserDataSelectModel("lib_login_metadata_data_class", model);
        LibPrimeBaseUtil prime = LibPrimeBaseUtil.getInstance();

        LoginSharedPrefUtil.setString("userEmail", "asha@example.com");
        // With only the email stored, the user is in the prime target audience but not yet prime.
        assertFalse(sdk.isUserPrime(activity));
        assertFalse(prime.isPrimeUser(activity));
        assertFalse(prime.isMCQSolutionValid(activity));
        assertTrue(prime.isPrimeUserTargetAudience(activity));

        // Storing the verified phone as well meets the last requirement, so all three checks turn
        // true.
        LoginSharedPrefUtil.setString("userPhoneVerified", "9876543210");
        assertTrue(sdk.isUserPrime(activity));
        assertTrue(prime.isPrimeUser(activity));
        assertTrue(prime.isMCQSolutionValid(activity));

        // Logging out ends prime status even though the email and phone are still stored.
        sdk.setLoginComplete(false);
        assertFalse(prime.isPrimeUser(activity));
    }

    @Test
    public void verifiedOtpUserStateIsStoredUnderTheNameTheFlowReads() {
        LoginSharedPrefUtil.setUserDetail(ConfigManager.getGson().fromJson(
                "{\"uid\":\"u1\",\"name\":\"Asha\",\"email\":\"a@b.c\",\"state_id\":7}", com.login.model.LibLoginModelLoginUser.class));
        // The state_id from the user JSON is stored under the key userState.
        assertEquals(7, LoginSharedPrefUtil.getInt("userState"));
        // Google login is on until it is turned off, and email login stays on afterwards.
        assertTrue(LoginSdk.getInstance().isGoogleLogin());
        LoginSdk.getInstance().setEnabledGoogleLogin(false);
        assertFalse(LoginSdk.getInstance().isGoogleLogin());
        assertTrue(LoginSdk.getInstance().isEmailLogin());
    }
}
