/*
 * Keeps the iterator, items and result of a suspended a.a_2.b call, and resumes it by re-entering
 * that call with this continuation.
 */
package app.core;

import java.io.Serializable;
import java.util.Iterator;

public final class IteratorContinuation extends wf.c_2 {
   public Object data;
   public Iterator iterator;
   public Serializable items;
   public int labelState;

   @Override
   public final Object n(Object result) {
      this.data = result;
      this.labelState |= Integer.MIN_VALUE;
      return a.a_2.b(null, null, this);
   }

   public IteratorContinuation(uf.c_2 completion) {
      super(completion);
   }
}
