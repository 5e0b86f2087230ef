/*
 * Zero-argument callbacks that return the activity's view model store, creation extras and
 * factory. View models obtained through them therefore belong to the activity's store and not the
 * fragment's.
 */
package app.reader.tasks;

import com.lorreza.manga.ui.reader.ReaderFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Kinds repeat in groups of three. Kinds 0, 3 and 6 return the activity's view model store, 1, 4
 * and 7 its creation extras, and every other kind its view model factory.
 */
public final class ReaderStateLambda extends Lambda<Object> implements Function0<Object> {
    public final int kind;
    public final ReaderFragment fragment;

    public ReaderStateLambda(ReaderFragment fragment, int kind) {
        // 0 is the arity recorded by kotlin.jvm.internal.Lambda, which matches Function0 taking no
        // arguments.
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Every kind goes through requireActivity, so invoking it while the fragment is not
        // attached to an activity throws IllegalStateException.
        switch (this.kind) {
            case 0:
                return this.fragment.requireActivity().getViewModelStore();
            case 1:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            case 2:
                return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
            case 3:
                return this.fragment.requireActivity().getViewModelStore();
            case 4:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            case 5:
                return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
            case 6:
                return this.fragment.requireActivity().getViewModelStore();
            case 7:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            default:
                return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
        }
    }
}
