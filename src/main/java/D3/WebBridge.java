/*
 * Receives calls from page JavaScript on the web screen; setLatLong stores the reported
 * coordinates in this bridge instance, which belongs to the activity given at construction.
 */
package D3;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/** The object that the app's pages reach as "w38s". */
public class WebBridge {
    private final Activity activity;
    private double latitude;
    private double longitude;

    public WebBridge(Activity activity) {
        this.activity = activity;
    }

    /** Keeps the position that the page reports. */
    @JavascriptInterface
    public void setLatLong(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
