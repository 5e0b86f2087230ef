/*
 * Carries held values, a reference, a store and a label next to the owning UpdateRunner. On resume
 * it stores the result, sets the label's top bit and calls run again with a null first argument
 * and itself.
 */
package app.core;

public final class SuspendContinuation extends wf.c_2 {
    public Object heldValue;
    public Object heldState;
    public Object heldData;
    public fg.r_2 ref;
    public StoreInstance store;
    public Object result;
    public int label;
    public final UpdateRunner owner;

    public SuspendContinuation(UpdateRunner owner, wf.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object n(Object result) {
        this.result = result;
        label |= 0x80000000;
        return owner.run(null, this);
    }
}
