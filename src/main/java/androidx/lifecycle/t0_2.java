package androidx.lifecycle;

import extras.CreationExtras;
import runtime.KClass;

public final class t0_2 implements c1_2 {
    @Override
    public final a1_2 b(KClass kClass, CreationExtras extras) {
        return new w0_2();
    }
}
