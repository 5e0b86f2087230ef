/*
 * Keeps a result and a label for the ad.v_2 state machine. On resume it stores the result, sets
 * the label's top bit while keeping its lower bits, and calls h again with itself.
 */
package app.core;

public final class StoreContinuation extends wf.c_2 {
    public Object result;
    public int label;
    public final ad.v_2 stateMachine;

    public StoreContinuation(ad.v_2 stateMachine, wf.c_2 completion) {
        super(completion);
        this.stateMachine = stateMachine;
    }

    @Override
    public final Object n(Object result) {
        this.result = result;
        label |= 0x80000000;
        return stateMachine.h(this);
    }
}
