/*
 * Builds a themed Context for a view from its materialThemeOverlay attribute. wrapWithOverlays
 * reads the overlay id from the attributes and default style. If the id is 0, or the context is
 * already a c_2 whose a equals it, the context is returned unchanged. Otherwise the context is
 * wrapped in a new c_2, each nonzero extra overlay is applied, and then android:theme, or the app
 * theme attribute when that is 0, is applied. Later styles override earlier ones.
 */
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
    public static Context wrap(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        return wrapWithOverlays(context, attributeSet, defStyleAttr, defStyleRes, new int[0]);
    }

    // Wraps the context in the theme overlay, then applies the extra overlays and the view's own theme
    public static Context wrapWithOverlays(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes, int[] extraAttrs) {
        int[] overlayIds = {0};
        TypedArray overlayAttributes = context.obtainStyledAttributes(attributeSet, THEME_OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        overlayIds[0] = overlayAttributes.getResourceId(0, 0);
        overlayAttributes.recycle();
        int overlayId = overlayIds[0];
        // Skipping a context that already carries this id stops repeated calls from nesting
        // wrappers.
        boolean alreadyThemed = (context instanceof c_2) && ((c_2) context).a == overlayId;
        if (overlayId == 0 || alreadyThemed) {
            return context;
        }
        c_2 themedContext = new c_2(context, overlayId);
        int length = extraAttrs.length;
        int[] extraOverlayIds = new int[length];
        if (extraAttrs.length > 0) {
            TypedArray extraAttributes = context.obtainStyledAttributes(attributeSet, extraAttrs, defStyleAttr, defStyleRes);
            for (int index = 0; index < extraAttrs.length; index++) {
                extraOverlayIds[index] = extraAttributes.getResourceId(index, 0);
            }
            extraAttributes.recycle();
        }
        // Ids of 0 mean the attribute was unset and are skipped.
        for (int index = 0; index < length; index++) {
            if (extraOverlayIds[index] != 0) {
                themedContext.getTheme().applyStyle(extraOverlayIds[index], true);
            }
        }
        TypedArray themeAttributes = context.obtainStyledAttributes(attributeSet, THEME_ATTRS);
        int themeId = themeAttributes.getResourceId(0, 0);
        int appThemeId = themeAttributes.getResourceId(1, 0);
        themeAttributes.recycle();
        // android:theme wins; the app theme attribute is used only when android:theme is 0.
        if (themeId == 0) {
            themeId = appThemeId;
        }
        if (themeId != 0) {
            themedContext.getTheme().applyStyle(themeId, true);
        }
        return themedContext;
    }
}
