package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.lorreza.R;

import m.c_2;

public abstract class ThemeOverlays {

    public static final int[] THEME_ATTRS = {android.R.attr.theme, R.attr.theme};

    public static final int[] THEME_OVERLAY_ATTRS = {R.attr.materialThemeOverlay};

    /**
     * Same as wrapWithOverlays with no extra overlay attributes.
     */
    public static Context wrap(Context context, AttributeSet attributeSet, int i, int i2) {
        return wrapWithOverlays(context, attributeSet, i, i2, new int[0]);
    }

    // Wraps the context in the theme overlay, then applies the extra overlays and the view's own theme
    public static Context wrapWithOverlays(Context context, AttributeSet attributeSet, int i, int i2, int[] iArr) {
        int[] iArr2 = {0};
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(attributeSet, THEME_OVERLAY_ATTRS, i, i2);
        iArr2[0] = typedArrayObtainStyledAttributes.getResourceId(0, 0);
        typedArrayObtainStyledAttributes.recycle();
        int i3 = iArr2[0];
        // Skips re-wrapping a c_2 whose a field already equals this overlay, so repeated calls on
        // one context do not stack wrappers.
        boolean alreadyThemed = (context instanceof c_2) && ((c_2) context).a == i3;
        if (i3 == 0 || alreadyThemed) {
            return context;
        }
        c_2 themedContext = new c_2(context, i3);
        int length = iArr.length;
        int[] iArr3 = new int[length];
        if (iArr.length > 0) {
            // Overlay attributes are read from the original context, not from the wrapped one.
            TypedArray typedArrayObtainStyledAttributes2 = context.obtainStyledAttributes(attributeSet, iArr, i, i2);
            for (int i4 = 0; i4 < iArr.length; i4++) {
                iArr3[i4] = typedArrayObtainStyledAttributes2.getResourceId(i4, 0);
            }
            typedArrayObtainStyledAttributes2.recycle();
        }
        for (int i5 = 0; i5 < length; i5++) {
            if (iArr3[i5] != 0) {
                // A zero resource ID means the attribute was unset and is skipped.
                themedContext.getTheme().applyStyle(iArr3[i5], true);
            }
        }
        // The view's own theme is applied after the extra overlays with force on, so it wins on
        // shared attributes; android:theme takes precedence over the app theme attribute.
        TypedArray typedArrayObtainStyledAttributes3 = context.obtainStyledAttributes(attributeSet, THEME_ATTRS);
        int resourceId = typedArrayObtainStyledAttributes3.getResourceId(0, 0);
        int resourceId2 = typedArrayObtainStyledAttributes3.getResourceId(1, 0);
        typedArrayObtainStyledAttributes3.recycle();
        if (resourceId == 0) {
            resourceId = resourceId2;
        }
        if (resourceId != 0) {
            themedContext.getTheme().applyStyle(resourceId, true);
        }
        return themedContext;
    }
}
