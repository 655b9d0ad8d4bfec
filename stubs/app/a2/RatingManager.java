package a2;

import android.app.Activity;
import android.widget.Toast;

/**
 * Stand-in (not the store's library) for the store's in-app rating: the request is always
 * granted, and the rating request shows as a toast instead of the store's sheet.
 */
public class RatingManager {

    public RatingTask<RatingInfo> requestFlow() {
        return new RatingTask<>(new RatingInfo());
    }

    public RatingTask<Void> launchFlow(Activity activity, RatingInfo info) {
        Toast.makeText(activity, "Beri rating untuk aplikasi ini", Toast.LENGTH_SHORT).show();
        return new RatingTask<>(null);
    }
}
