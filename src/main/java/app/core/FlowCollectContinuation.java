/*
 * Keeps the state of a suspended collection on flow and resumes it by calling v with this
 * continuation.
 */
package app.core;

public final class FlowCollectContinuation extends wf.c_2 {
   public int labelState;
   public final ad.v_2 flow;
   public xg.a_2 source;
   public Object value;

   public FlowCollectContinuation(ad.v_2 flow, wf.c_2 completion) {
      super(completion);
      this.flow = flow;
   }

   @Override
   public final Object n(Object result) {
      this.value = result;
      // The sign bit marks a resumption, so v continues from the saved state.
      this.labelState |= Integer.MIN_VALUE;
      return this.flow.v(this);
   }
}
