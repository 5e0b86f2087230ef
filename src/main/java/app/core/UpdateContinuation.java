/*
 * Stores a suspended update on owner, with its lock and key, and resumes by calling update again
 * with this continuation.
 */
package app.core;

public final class UpdateContinuation extends wf.c_2 {
   public Object data;
   public Object key;
   public int labelState;
   public xg.c_2 lock;
   public final ReplaceOwner owner;

   public UpdateContinuation(ReplaceOwner owner, wf.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object n(Object result) {
      this.data = result;
      // The sign bit marks a resumption rather than a new call.
      this.labelState |= Integer.MIN_VALUE;
      return this.owner.update(null, this);
   }
}
