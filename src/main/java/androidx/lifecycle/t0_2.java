/*
 * Creates a new w0_2 on every call, ignoring requested class and extras.
 */
package androidx.lifecycle;

import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.reflect.KClass;

public final class t0_2 implements c1_2 {
    @Override
    public final a1_2 b(KClass kClass, CreationExtras extras) {
        return new w0_2();
    }
}
