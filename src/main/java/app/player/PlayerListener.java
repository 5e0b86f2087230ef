package app.player;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.media3.ui.SubtitleView;

import app.databinding.ActivityPlayerBinding;
import app.reader.PlayerController;
import app.reader.PlayerPropertyTask;
import app.util.Views;
import app.widget.QualityButton;

import com.lorreza.R;
import com.lorreza.models.Embed;
import com.lorreza.models.Quality;
import com.lorreza.ui.activities.PlayerActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kb.d0_2;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import pg.x_2;

import s1.g0_2;
import s1.k0_2;
import s1.x0_2;
import s1.y0_2;

import z1.t_2;

/**
 * Player listener: shows cues, errors and the loading state, builds the quality buttons
 * and saves the playback position when the player is ready.
 */
public final class PlayerListener implements k0_2 {

    public final PlayerActivity activity;
    public PlayerListener(PlayerActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void u(int i) {
        PlayerActivity activity = this.activity;

        if (i == 2) {
            ActivityPlayerBinding binding = activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Views.show(binding.loadingView);
        } else if (i == 3) {
            ActivityPlayerBinding binding = activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Views.hide(binding.loadingView);

            t_2 player = activity.player;
            if(player != null) {
                PlayerController controller = activity.getMainViewModel();
                Embed embed = activity.embed;
                if (embed == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("embed");
                    throw null;
                }
                String v = embed.getId();
                long position = player.d0();

                Intrinsics.checkNotNullParameter(v, "videoID");
                PlayerPropertyTask property = new PlayerPropertyTask(controller, v, position, null, 1);

                x_2.x(property);
            }
        }
    }

    @Override
    public final void K(boolean z) {
        activity.updateControls();
    }

    @Override
    public final void B(u1.c_2 cueGroup) {
        Intrinsics.checkNotNullParameter(cueGroup, "cueGroup");

        SubtitleView v = activity.subtitleView;

        if (v == null) {
            Intrinsics.throwUninitializedPropertyAccessException("subtitleView");
            throw null;
        }
        v.setCues(cueGroup.a);
    }

    @Override
    public final void e(g0_2 error) {
        Intrinsics.checkNotNullParameter(error, "error");

        String message = "Error " + error.D + ": " + error.getMessage();

        activity.showError(message);
    }

    @Override
        public final void j(y0_2 tracks) {
            Intrinsics.checkNotNullParameter(tracks, "tracks");

            PlayerActivity activity = this.activity;

            ArrayList qualityButtons = activity.qualityButtons;

            // The quality buttons are only built once
            if (qualityButtons.isEmpty()) {

                d0_2 groups = tracks.a.listIterator(0);
                Intrinsics.checkNotNullExpressionValue(groups, "iterator(...)");
                while (groups.hasNext()) {
                    x0_2 group = (x0_2) groups.next();
                    int type = group.b.c;
                    int length = group.e.length;
                    int i = 0;
                    boolean anySelected = false;
                    while (true) {
                        if (i >= length) {
                            break;
                        }
                        if (group.e[i]) {
                            anySelected = true;
                            break;
                        }
                        i++;
                    }
                    int i2 = 0;
                    boolean anySupported = false;
                    while (true) {
                        if (i2 >= group.d.length) {
                            break;
                        }
                        if (group.a(i2)) {
                            anySupported = true;
                            break;
                        }
                        i2++;
                    }
                    if (type == 2 && anySupported && anySelected) {
                        activity.trackSelector = group;
                        qualityButtons.clear();
                        qualityButtons.add(new Quality(-1, -1));

                        // One quality per distinct height
                        ArrayList qualities = new ArrayList<>();
                        int trackCount = group.a_3;
                        int i3 = 0;
                        while (i3 < trackCount) {
                            boolean supported = group.a(i3);
                            int height = group.b.d[i3].v;
                            int size = qualities.size();

                            int i4 = 0;
                            Quality q = null;

                            while (i4 < size) {
                                Object item = qualities.get(i4);
                                i4++;
                                Quality quality = (Quality) item;

                                if (quality.getHeight() == height) {
                                    q = quality;
                                    break;
                                }
                            }
                            if (supported && q == null)
                                qualities.add(new Quality(i3, height));
                            i3++;
                        }

                        qualityButtons.addAll((Collection)
                                CollectionsKt.sortedWith(qualities, new b5.e_2(12)));

                        Iterator iterator = qualityButtons.iterator();
                        Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");
                        while (iterator.hasNext()) {
                            Object item = iterator.next();
                            Intrinsics.checkNotNullExpressionValue(item, "next(...)");
                            Quality quality2 = (Quality) item;
                            PlayerActivity context = activity.mContext;

                            if (context == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mContext");
                                throw null;
                            }
                            QualityButton button = new QualityButton(context, null);
                            button.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                            button.setBackgroundColor(button.getContext().getColor(R.color.transparent));
                            button.setTextSize(13.0f);
                            button.setAllCaps(false);
                            button.setTextAlignment(2);
                            button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unchecked, 0, 0, 0);
                            button.setCompoundDrawablePadding(20);
                            button.setTextColor(button.getContext().getColor(R.color.color_9));
                            button.setText(quality2.getName());
                            button.setQuality(quality2);

                            PlayerClickListener listener = activity.onQualityClickListener;
                            if (listener == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("onQualityClickListener");
                                throw null;
                            }
                            button.setOnClickListener(listener);
                            button.setChecked(quality2.getIndex() == -1);
                            ViewGroup layout = activity.qualityButtonsLayout;

                            if (layout == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("qualityButtonsLayout");
                                throw null;
                            }
                            layout.addView(button);
                            activity.qualityItems.add(button);
                        }
                    }
                }
            }
    }
}
