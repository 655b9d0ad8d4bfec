/*
 * Wraps AppConfig so that screens can read the permission dialogs' texts and the exit-on-refusal
 * flag from the server's config, with fixed defaults when a key is absent. PermissionTexts and
 * Options are inner classes, so each getter reads through the enclosing instance's appConfig at
 * call time, and a config applied later shows up on the next call.
 */
package A3;

import config.AppConfig;

/** The app's settings that the server's config gives: the permission dialogs' texts and options. */
public class AppSettings {
    private final AppConfig appConfig;
    /**
     * Fallback for the disabled-location message when the config lacks it; AppConfig.getSettings
     * fills it from a string resource.
     */
    private final String locationDisabled;

    public AppSettings(AppConfig appConfig, String locationDisabled) {
        this.appConfig = appConfig;
        this.locationDisabled = locationDisabled;
    }

    public PermissionTexts getPermissionTexts() {
        return new PermissionTexts();
    }

    public class PermissionTexts {
        /** HTML; its links "tos" and "privacy-policy" open the sheets. */
        public String getLocationDisabledMessage() {
            return (String) appConfig.getConfigValue("location_disabled_message", locationDisabled);
        }

        /** HTML; empty means no dialog. */
        public String getLocationDeniedMessage() {
            return (String) appConfig.getConfigValue("location_denied_message", "");
        }

        public Options getOptions() {
            return new Options();
        }
    }

    public class Options {
        public boolean isExitOnRefusal() {
            return (Boolean) appConfig.getConfigValue("exit_on_refusal", false);
        }
    }
}
