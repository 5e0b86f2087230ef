/*
 * A button holding one checked flag whose setter also swaps the start drawable between ic_checked
 * and ic_unchecked.
 */
package com.lorreza.ui.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.lorreza.R;

/** A radio-like button of the settings tab whose start icon shows whether it is checked. */
public class CheckedButton extends AppCompatButton {
    /**
     * Writing this public field directly leaves the icon unchanged; only setChecked keeps the icon
     * and the flag in step.
     */
    public boolean checked;

    public CheckedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setCompoundDrawablesWithIntrinsicBounds(checked ? R.drawable.ic_checked : R.drawable.ic_unchecked, 0, 0, 0);
    }
}
