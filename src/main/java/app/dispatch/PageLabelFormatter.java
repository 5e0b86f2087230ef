/*
 * A small value holder serves as a listener callback, a value mapper and a slider label formatter,
 * with type choosing the behaviour and value supplying the number. As a callback it records a
 * discontinuity reason on a metrics listener or forwards value to a player listener. As a mapper
 * it ignores its input and returns value.
 */
package app.dispatch;

import fragment.StringConcat;

import player.DataStoreCore;
import player.PlayerListener;

public final class PageLabelFormatter implements callbacks.ListenerCallback, db.ValueMapper, labels.LabelFormatter {
    // Selects which of the callbacks this instance carries out.
    public final int type;
    /**
     * Holds a discontinuity reason, a page count, or a state or mode value, depending on type.
     */
    public final int value;

    public PageLabelFormatter(int value, int type) {
        this.type = type;
        this.value = value;
    }

    @Override
    public void invoke(Object param) {
        switch(type) {
            case 0: {
                PlaybackMetricsListener listener = (PlaybackMetricsListener)param;
                int reason = this.value;
                // Reason 1 also sets seeking, and every reason is stored.
                if(reason == 1) {
                    listener.seeking = true;
                }
                listener.discontinuityReason = reason;

            }
            break;
            case 3: {
                PlayerListener playerListener = (PlayerListener)param;
                playerListener.onStateChanged(this.value);

            }
            break;
            default: {
                PlayerListener playerListener = (PlayerListener)param;
                playerListener.onModeChanged(this.value);

            }
        }
    }

    @Override
    public Object apply(Object t) {
        return this.value;
    }

    @Override
    public String getFormattedValue(float sliderValue) {
        switch(this.type) {
            case 1: {
                return StringConcat.concat("Page 1 of ", this.value);
            }
            default: {
                // The slider value is truncated and shifted by one, so 2.7 with value 5 is shown
                // as page 3 of 5.
                return text.LabelConcat.concat(((int)sliderValue) + 1, this.value, "Page ", " of ");
            }
        }
    }

    // Only the reason is kept; the positions are not needed by the listener.
    public PageLabelFormatter(AnalyticsEventTime eventTime, int reason, DataStoreCore previous, DataStoreCore current) {
        type = 0;
        value = reason;
    }
}
