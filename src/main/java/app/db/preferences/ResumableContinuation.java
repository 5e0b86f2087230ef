/*
 * Continuation for a SuspendingTask: on resume it stores the value in result, sets the top bit of
 * label while keeping its other bits, and runs the task again with itself, so the task can read
 * both fields.
 */
package app.db.preferences;

import app.coroutines.context.Continuation;
import coroutinesjvm.ContinuationImpl;
import tasks.SuspendingTask;

public final class ResumableContinuation extends ContinuationImpl {
    public Object result;
    public final SuspendingTask task;
    public int label;

    public ResumableContinuation(SuspendingTask task, Continuation continuation) {
        super(continuation);
        this.task = task;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return this.task.run(null, this);
    }
}
