/*
 * Saves a suspended replace on owner, along with its lock and flag, and resumes by calling replace
 * again with this continuation.
 */
package app.core;

public final class ReplaceContinuation extends wf.c_2 {
   public Object data;
   public boolean flag;
   public int labelState;
   public xg.c_2 lock;
   public final ReplaceOwner owner;

   public ReplaceContinuation(ReplaceOwner owner, wf.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object n(Object result) {
      this.data = result;
      // The sign bit marks a resumption rather than a new call.
      this.labelState |= Integer.MIN_VALUE;
      return this.owner.replace(null, this);
   }
}
