/*
 * Keeps the locals of Owner.resolve across suspension, and when resumed stores the result and
 * calls resolve again with itself.
 */
package app.session;

import java.util.Iterator;
import java.util.Map;

/**
 * Continuation state for {@link Owner#resolve}.
 */
public final class SuspendContinuation extends wf.c_2 {
    public Map cache;
    public Iterator iterator;
    public SessionKey key;
    public xg.c_2 mutexKey;
    public final Owner owner;
    public Object result;
    public int resultFlags;
    public Map source;
    public Object value;

    public SuspendContinuation(Owner owner, wf.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object n(Object result) {
        this.result = result;
        // Sets the sign bit so that resolve, re-entered with this object, can tell a resumed call
        // from a first one.
        this.resultFlags |= Integer.MIN_VALUE;
        return this.owner.resolve(this);
    }
}
