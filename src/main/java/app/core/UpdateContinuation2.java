/*
 * Suspension frame for SuspendOwner.b: n records the resumed result, sets the sign bit of flags,
 * then calls owner.b again with this frame as continuation.
 */
package app.core;

public final class UpdateContinuation2 extends wf.c_2 {
    public final SuspendOwner owner;
    public FlowState frame;
    public Object resumed;
    public Object value;

    public Object result;
    public int flags;

    public UpdateContinuation2(SuspendOwner owner, wf.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object n(Object result) {
        this.result = result;
        flags |= Integer.MIN_VALUE;
        return owner.b(null, this);
    }
}
