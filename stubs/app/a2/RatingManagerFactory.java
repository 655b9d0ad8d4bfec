package a2;

import android.content.Context;

/** Stand-in (not the store's library): makes the in-app rating manager. */
public class RatingManagerFactory {

    public static RatingManager create(Context context) {
        return new RatingManager();
    }
}
