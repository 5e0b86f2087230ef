package androidx.lifecycle;

import viewmodel.ViewModelDelegate;

/**
 * Field impl is set after construction. s0_2.attachToLifecycle dereferences it, so it must be set
 * first.
 */
public final class r0_2 {
    public ViewModelDelegate impl;
}
