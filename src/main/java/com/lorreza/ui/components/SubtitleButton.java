package com.lorreza.ui.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.lorreza.R;
import com.lorreza.models.Subtitle;

/** One subtitle of the settings tab: a radio-like button whose start icon shows whether it is checked. */
public class SubtitleButton extends AppCompatButton {
    public boolean checked;
    private Subtitle subtitle;

    public SubtitleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setCompoundDrawablesWithIntrinsicBounds(checked ? R.drawable.ic_checked : R.drawable.ic_unchecked, 0, 0, 0);
    }

    public Subtitle getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(Subtitle subtitle) {
        this.subtitle = subtitle;
    }
}
