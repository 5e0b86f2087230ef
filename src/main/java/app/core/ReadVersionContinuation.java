/*
 * Keeps the version and result of a suspended readVersion on store, and resumes by calling
 * readVersion with this continuation.
 */
package app.core;

public final class ReadVersionContinuation extends wf.c_2 {
    public Object data;
    public int labelState;
    public final DataStoreCore store;
    public int version;

    public ReadVersionContinuation(DataStoreCore store, wf.c_2 completion) {
        super(completion);
        this.store = store;
    }

    @Override
    public final Object n(Object result) {
        this.data = result;
        // The sign bit marks a resumption rather than a new call.
        this.labelState |= Integer.MIN_VALUE;
        return DataStoreCore.readVersion(this.store, this);
    }
}
