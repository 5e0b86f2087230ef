package androidx.lifecycle;

import viewmodel.ViewModelDelegate;

/**
 * Field a is set after construction. s0_2.D dereferences it, so it must be set first.
 */
public final class r0_2 {
    public ViewModelDelegate a;
}
