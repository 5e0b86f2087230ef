/*
 * Suspension frame for a SuspendOwner coroutine step: n stores the resumed result, sets the sign
 * bit of flags, then re-enters owner.a with this frame.
 */
package app.core;

public final class FetchContinuation2 extends wf.c_2 {
    public final SuspendOwner owner;
    public FileStore frame;
    public boolean resumed;
    public int flags;

    public Object result;

    public FetchContinuation2(SuspendOwner owner, wf.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object n(Object result) {
        this.result = result;
        flags |= Integer.MIN_VALUE;
        return owner.a(null, this);
    }
}
