/*
 * A layout-change listener whose behavior is chosen by kind. For any kind other than 0, it copies
 * the laid-out view's on-screen x position and visible window frame into the LayoutInfoHolder
 * target.
 */
package ui.layout;

import android.view.View;

import positioning.LayoutInfoHolder;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {

    public final int kind;

    public final Object target;

    public LayoutChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.kind) {
            case 0:
                throw null;
            default:
                // Records the view's horizontal screen position and the visible window frame
                LayoutInfoHolder layoutInfoHolder = (LayoutInfoHolder) this.target;
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // Only the x coordinate is kept; location[1] is discarded.
                layoutInfoHolder.screenX = location[0];
                // Fills the holder's own visibleDisplayFrame Rect in place, so that field must be
                // non-null.
                view.getWindowVisibleDisplayFrame(layoutInfoHolder.visibleDisplayFrame);
                return;
        }
    }
}
