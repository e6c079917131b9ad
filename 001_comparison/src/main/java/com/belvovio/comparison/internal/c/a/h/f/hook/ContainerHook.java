/*
 * Around each visited node, opens a container in the recorder and clears the pending end element,
 * then keeps the current output as pending state and closes the container.
 */
package com.belvovio.comparison.internal.c.a.h.f.hook;

public class ContainerHook
        extends HookedWalker {
    // Methods
    @Override
    protected void enterState() {
        getContext().getRecorder().beginContainer();
        getContext().getPendingState().clearEndElement();
    }

    @Override
    protected void exitState() {
        getContext().getPendingState().assign(getContext().getCurrentOutput());
        getContext().getRecorder().end();
    }
}
