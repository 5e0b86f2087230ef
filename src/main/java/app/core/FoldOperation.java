/*
 * Puts several two-argument fold steps in one class. The kind, fixed at construction, chooses
 * which step each call to g runs. UpdateGuardElement.P shows how g is called: the running value
 * comes first and the element second. Each branch casts its arguments to the types it expects, so
 * a mismatch fails with ClassCastException. Any kind not matched, from 9 up or negative, runs the
 * default branch.
 */
package app.core;

import java.util.concurrent.CancellationException;

/* Two-argument callbacks, selected by kind. */
public final class FoldOperation implements eg.p_2 {
    public final int kind;

    public FoldOperation(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object g(Object first, Object second) {
        switch (kind) {
            case 0:
                {
                    UpdateMessage message = (UpdateMessage) first;
                    Throwable cause = (Throwable) second;
                    pg.h1_2 ack = message.ack;
                    // A null cause becomes a CancellationException, so the ack always receives a
                    // non-null throwable; a non-null cause passes through as is.
                    Throwable failure = cause == null
                            ? new CancellationException("DataStore scope was cancelled before updateData could complete")
                            : cause;
                    // The failure goes to ack.M wrapped in a pg.p_2 together with false; the
                    // branch then returns the shared qf.m_2.a value.
                    ack.M(new pg.p_2(failure, false));
                    return qf.m_2.a;
                }
            case 1:
                // Ignores second and returns first unchanged; a first that is not a Boolean fails
                // the cast.
                return (Boolean) first;
            case 2:
                return ((uf.h_2) first).h0((uf.f_2) second);
            case 3:
                return ((uf.h_2) first).h0((uf.f_2) second);
            case 4:
                {
                    // Ignores the element and adds one to the running count: starting from 0,
                    // three calls give 3.
                    int count = (Integer) first;
                    return count + 1;
                }
            case 5:
                {
                    String acc = (String) first;
                    uf.f_2 element = (uf.f_2) second;
                    // Joins elements with ", " and no leading separator: an empty acc and A give
                    // "A", then "A" and B give "A, B".
                    return acc.length() == 0 ? element.toString() : acc + ", " + element;
                }
            case 6:
                {
                    // Adds an element to a context, keeping the interceptor at the end
                    uf.h_2 acc = (uf.h_2) first;
                    uf.f_2 element = (uf.f_2) second;
                    // The element alone is the result when W leaves only the shared empty value D;
                    // otherwise the branches below decide where the interceptor goes.
                    uf.h_2 result = element;
                    uf.h_2 remaining = acc.W(element.getKey());
                    uf.i_2 empty = uf.i_2.D;
                    if (remaining != empty) {
                        uf.d_2 interceptorKey = uf.d_2.D;
                        uf.e_2 interceptor = (uf.e_2) remaining.Z(interceptorKey);
                        if (interceptor == null) {
                            result = new uf.CombinedContext(element, remaining);
                        } else {
                            uf.h_2 left = remaining.W(interceptorKey);
                            if (left == empty) {
                                result = new uf.CombinedContext(interceptor, result);
                            } else {
                                result = new uf.CombinedContext(interceptor, new uf.CombinedContext(element, left));
                            }
                        }
                    }
                    return result;
                }
            case 7:
                {
                    uf.f_2 element = (uf.f_2) second;
                    // Elements that are not ug.v_2 leave first untouched. For a ug.v_2 element, a
                    // first that is not an Integer counts as 1. Tracing from 0: the first match
                    // stores the element itself, the next sees a non-Integer and gives 2, and the
                    // one after gives 3.
                    if (element instanceof ug.v_2) {
                        Integer count;
                        if (first instanceof Integer) {
                            count = (Integer) first;
                        } else {
                            count = null;
                        }
                        int value;
                        if (count != null) {
                            value = count;
                        } else {
                            value = 1;
                        }
                        if (value == 0) {
                            first = element;
                        } else {
                            first = value + 1;
                        }
                    }
                    return first;
                }
            case 8:
                {
                    ug.v_2 found = (ug.v_2) first;
                    uf.f_2 element = (uf.f_2) second;
                    // Keeps the first ug.v_2 seen; once found is non-null, later elements are
                    // ignored.
                    if (found == null) {
                        if (element instanceof ug.v_2) {
                            found = (ug.v_2) element;
                        } else {
                            found = null;
                        }
                    }
                    return found;
                }
            default:
                {
                    ug.y_2 state = (ug.y_2) first;
                    uf.f_2 element = (uf.f_2) second;
                    if (element instanceof ug.v_2) {
                        ug.v_2 threadElement = (ug.v_2) element;
                        // For each ug.v_2 element, the result of c(state.a) and the element go
                        // into the same index of b and c, and then d advances. Both arrays need
                        // room for every matching element, or the write throws
                        // ArrayIndexOutOfBoundsException.
                        Object oldValue = threadElement.c(state.a);
                        Object[] values = state.b;
                        int index = state.d;
                        values[index] = oldValue;
                        ug.v_2[] elements = state.c;
                        state.d = index + 1;
                        elements[index] = threadElement;
                    }
                    return state;
                }
        }
    }
}
