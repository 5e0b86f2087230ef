package app.dispatch;

import android.view.View;

import com.google.android.gms.internal.ads.ih_2;

import v4.ItemHolder;

/**
 * Holds a left and top position. top also holds the code read by typeCode().
 */
public final class ViewBounds {
    public int left;
    public int top;

    public ViewBounds() {
    }

    public ViewBounds(int left, int top) {
        this.left = left;
        this.top = top;
    }

    /**
     * The view argument is not stored.
     */
    public ViewBounds(ih_2 view, int left, int top) {
        this.left = left;
        this.top = top;
    }

    /** Stores the holder's item view's left, top coordinates into this object. */
    public void readFromView(ItemHolder holder) {
        View itemView = holder.itemView;
        left = itemView.getLeft();
        top = itemView.getTop();
        // Right and bottom are read but not stored.
        itemView.getRight();
        itemView.getBottom();
    }

    /** Maps the code held in {@code top} to its type value, or 0 for an unknown code. */
    public int typeCode() {
        switch (top) {
            case 2:  return 10;
            case 5:  return 11;
            case 29: return 12;
            case 42: return 16;
            // 1073741824 is 1 << 30, the only result above 16.
            case 22: return 1073741824;
            case 23: return 15;
            default: return 0;
        }
    }
}
