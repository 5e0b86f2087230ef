/*
 * A CheckedButton that also carries one Subtitle, stored by setSubtitle and read back by
 * getSubtitle. The value is null until it is set.
 */
package com.lorreza.ui.components;

import android.content.Context;
import android.util.AttributeSet;

import com.lorreza.models.Subtitle;

/** One subtitle of the settings tab. */
public class SubtitleButton extends CheckedButton {
    private Subtitle subtitle;

    public SubtitleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Subtitle getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(Subtitle subtitle) {
        this.subtitle = subtitle;
    }
}
