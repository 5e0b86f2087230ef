/*
 * On each activity creation, attaches the report fragment through o0_2.injectIfNeededIn if it is
 * missing.
 */
package androidx.lifecycle;

import android.app.Activity;
import android.os.Bundle;
import kotlin.jvm.internal.Intrinsics;

public final class s_2 extends i_2 {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        o0_2.injectIfNeededIn(activity);
    }
}
