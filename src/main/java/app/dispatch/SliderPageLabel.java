/*
 * Formats the slider's value into the reader's page label. The type is fixed at construction and
 * decides whether the value is used at all.
 */
package app.dispatch;

import com.google.android.material.slider.LabelFormatter;

/**
 * The reader slider's label: the label case of PageLabelFormatter. Type 1 (a chapter of one page)
 * always reads "Page 1 of n"; any other type reads the page at the slider's value.
 */
public final class SliderPageLabel implements LabelFormatter {
    public final int type;
    public final int pageCount;

    /**
     * The page count comes first and the type second, the reverse of the field order.
     */
    public SliderPageLabel(int pageCount, int type) {
        this.type = type;
        this.pageCount = pageCount;
    }

    @Override
    public String getFormattedValue(float value) {
        switch(this.type) {
            // For type 1 the slider value is ignored. Example: pageCount 5 always reads Page 1 of
            // 5.
            case 1: {
                return "Page 1 of " + this.pageCount;
            }
            // Example: value 0.0 with pageCount 12 reads Page 1 of 12, and value 11.0 reads Page
            // 12 of 12.
            default: {
                // The page shown is the float truncated plus one, so 2.7 gives page 3. pageCount is
                // passed as the total.
                return "Page " + (((int) value) + 1) + " of " + this.pageCount;
            }
        }
    }
}
