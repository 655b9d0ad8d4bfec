/*
 * Parses the account JSON once into an immutable UserAccount that holds only the security
 * settings.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/** The signed-in account as the server's account_details part gives it. */
public class UserAccount {
    private final Settings settings;

    private UserAccount(Settings settings) {
        this.settings = settings;
    }

    /**
     * Throws JSONException when "settings" is missing or is not an object; inside it, absent keys
     * become an empty OTP method and false flags instead of failing.
     */
    public static UserAccount fromJson(JSONObject json) throws JSONException {
        JSONObject s = json.getJSONObject("settings");
        return new UserAccount(new Settings(s.optString("otp_method"), s.optBoolean("login_notify"),
                s.optBoolean("order_verify")));
    }

    public Settings getSettings() {
        return settings;
    }

    /** The account's security settings. */
    public static class Settings {
        private final String otpMethod;
        private final boolean loginNotify;
        private final boolean orderVerify;

        /**
         * Package-private, so settings are built here only through fromJson.
         */
        Settings(String otpMethod, boolean loginNotify, boolean orderVerify) {
            this.otpMethod = otpMethod;
            this.loginNotify = loginNotify;
            this.orderVerify = orderVerify;
        }

        public String getOtpMethod() {
            return otpMethod;
        }

        public boolean isLoginNotify() {
            return loginNotify;
        }

        public boolean isOrderVerify() {
            return orderVerify;
        }
    }
}
