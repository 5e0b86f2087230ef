/*
 * Gathers the episodes sheet's views into final fields: a card as root, the cover, top background
 * and book name, the play and rate counts, a close icon, a drag view and the episode list. The
 * constructor does no lookup and only stores the eleven references in the order given. getRoot
 * returns the card.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/** The views of bottom_sheet_drama_episodes that the episodes sheet uses. */
public final class EpisodesSheetBinding implements ViewBinding {
    public final MaterialCardView root;
    public final ConstraintLayout clRate;
    public final ImageView ivBookCover;
    public final ImageView ivClose;
    public final ImageView ivPlayCount;
    public final ImageView ivTopBg;
    public final RecyclerView rvEpisodes;
    public final TextView tvBookName;
    public final TextView tvPlayCount;
    public final TextView tvRateCount;
    /**
     * Typed only as View, so any kind of view in the layout fits this field.
     */
    public final View vDragView;

    /**
     * Several neighbouring parameters share a type (four ImageViews, three TextViews), so a
     * swapped pair still compiles and binds the wrong view; callers must keep this exact order.
     */
    public EpisodesSheetBinding(MaterialCardView root, ConstraintLayout clRate, ImageView ivBookCover, ImageView ivClose,
                                ImageView ivPlayCount, ImageView ivTopBg, RecyclerView rvEpisodes, TextView tvBookName,
                                TextView tvPlayCount, TextView tvRateCount, View vDragView) {
        this.root = root;
        this.clRate = clRate;
        this.ivBookCover = ivBookCover;
        this.ivClose = ivClose;
        this.ivPlayCount = ivPlayCount;
        this.ivTopBg = ivTopBg;
        this.rvEpisodes = rvEpisodes;
        this.tvBookName = tvBookName;
        this.tvPlayCount = tvPlayCount;
        this.tvRateCount = tvRateCount;
        this.vDragView = vDragView;
    }

    @Override
    public MaterialCardView getRoot() {
        return root;
    }
}
