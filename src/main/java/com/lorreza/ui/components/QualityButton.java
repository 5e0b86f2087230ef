/*
 * A CheckedButton that also carries one Quality, stored by setQuality and read back by getQuality.
 * The value is null until it is set.
 */
package com.lorreza.ui.components;

import android.content.Context;
import android.util.AttributeSet;

import com.lorreza.models.Quality;

/** One quality (Auto or a video height) of the settings tab. */
public class QualityButton extends CheckedButton {
    private Quality quality;

    public QualityButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Quality getQuality() {
        return quality;
    }

    public void setQuality(Quality quality) {
        this.quality = quality;
    }
}
