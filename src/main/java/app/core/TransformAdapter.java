/*
 * A two-argument suspend block whose kind chooses its result: kind 0 returns qf.m_2.a and kind 1
 * returns ow0.D(). g builds a fresh instance of the same kind through l, then runs that instance's
 * n directly. n hands the incoming result to qh.g_2.P before returning and never suspends.
 */
package app.core;

import com.google.android.gms.internal.ads.ow0;

public final class TransformAdapter extends wf.i_2 implements eg.p_2 {

      public final int kind;

      public TransformAdapter(int arity, uf.c_2 completion, int kind) {
         super(arity, completion);
         this.kind = kind;
      }

      @Override
      public final Object g(Object first, Object second) {
         switch (this.kind) {
         case 0:
            Object created = this.l((sg.f_2) first, (uf.c_2) second);
            qf.m_2 unit = qf.m_2.a;
            ((TransformAdapter) created).n(unit);
            return unit;
         default:
            return ((TransformAdapter) this.l((ow0) first, (uf.c_2) second))
                  .n(qf.m_2.a);
         }
      }

      @Override
      public final uf.c_2 l(Object value, uf.c_2 completion) {
         switch (this.kind) {
         case 0:
            // The value argument is ignored; new instances keep arity 2 and the current kind.
            return new TransformAdapter(2, completion, 0);
         default:
            return new TransformAdapter(2, completion, 1);
         }
      }

      @Override
      public final Object n(Object result) {
         switch (this.kind) {
         case 0:
            vf.a_2 coroutineSingletons = vf.a_2.COROUTINE_SUSPENDED;
            qh.g_2.P(result);
            return qf.m_2.a;
         default:
            vf.a_2 coroutineSingletons1 = vf.a_2.COROUTINE_SUSPENDED;
            qh.g_2.P(result);
            // The instance is checked for null with fg.i_2.d before it is returned.
            ow0 defaultInstance = ow0.D();
            fg.i_2.d(defaultInstance, "getDefaultInstance(...)");
            return defaultInstance;
         }
      }
   }
