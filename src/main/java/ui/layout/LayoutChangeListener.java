package ui.layout;

import android.view.View;

import positioning.LayoutInfoHolder;

/**
 * One listener class serves several layout callbacks; kind picks the behaviour and target holds
 * the object it acts on.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {

    public final int kind;

    public final Object target;

    public LayoutChangeListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        switch (this.kind) {
            case 0:
                throw null;
            default:
                // Records the view's horizontal screen position and the visible window frame
                LayoutInfoHolder layoutInfoHolder = (LayoutInfoHolder) this.target;
                int[] iArr = new int[2];
                view.getLocationOnScreen(iArr);
                // Only the x coordinate is stored; the y value from getLocationOnScreen is
                // discarded.
                layoutInfoHolder.screenX = iArr[0];
                view.getWindowVisibleDisplayFrame(layoutInfoHolder.visibleDisplayFrame);
                return;
        }
    }
}
