/*
 * Keeps a bitmap on the preference and draws it into the image view of its widget layout each time
 * the row is bound. A null bitmap collapses that view with GONE.
 */
package com.w38s.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.w38s.R;

/** A preference that shows a bitmap (hidden when there is none) beside its summary. */
public class ImagePreference extends Preference {
    private Bitmap bitmap;

    public ImagePreference(Context context) {
        super(context);
        // The widget layout must contain the imageView id that onBindViewHolder looks up.
        setWidgetLayoutResource(R.layout.preference_image);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** refresh redraws the row at once. */
    public void setBitmap(Bitmap bitmap, boolean refresh) {
        this.bitmap = bitmap;
        // Without refresh, the new bitmap appears only at the next bind.
        if (refresh) {
            notifyChanged();
        }
    }

    /** setSummary redraws the row in any case. */
    public void setSummaryText(CharSequence text, boolean refresh) {
        setSummary(text);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        ImageView image = (ImageView) holder.findViewById(R.id.imageView);
        image.setImageBitmap(bitmap);
        image.setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
    }
}
