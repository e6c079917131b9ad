/*
 * Lets an invoke action be run either directly or asynchronously. beginInvoke hands invoke to
 * AsyncInvoker inside an AsyncAction and returns its AsyncResult, and endInvoke blocks on that
 * result. Callers pair each beginInvoke with an endInvoke given the same result.
 */
package com.belvovio.comparison.internal.external.engine.cad.fileformats.dgn.v8.openmcdf;

import com.belvovio.comparison.internal.external.engine.cad.base.AccessorAnnotation;
import com.belvovio.comparison.internal.external.engine.cad.base.AsyncResult;
import com.belvovio.comparison.internal.common.core.imaging.events.DeferredAction;
import com.belvovio.comparison.internal.network.asyncops.AsyncAction;
import com.belvovio.comparison.internal.network.asyncops.AsyncInvoker;

public abstract class Ver3SizeLimitReached extends AccessorAnnotation {

    public abstract void invoke();

    public final AsyncResult beginInvoke(DeferredAction callback, Object asyncState) {
        return AsyncInvoker.start(new AsyncAction(this, callback, asyncState) {
            @Override
            public void execute() {
                // The enclosing instance's invoke runs, so subclasses supply the work only once,
                // for both paths.
                Ver3SizeLimitReached.this.invoke();
            }
        });
    }

    public final void endInvoke(AsyncResult result) {
        AsyncInvoker.waitForCompletion(this, result);
    }
}
