/*
 * Disposable that runs its stored callback, passing itself as the argument, the first time it is
 * disposed; later disposals do nothing.
 */
package com.belvovio.comparison.internal.engine.web.core.common.disposables;

import com.belvovio.comparison.internal.engine.web.core.common.compat.system.ButtonRecordData;
import com.belvovio.comparison.internal.engine.web.core.common.contracts.Preconditions;

import java.util.concurrent.atomic.AtomicReference;

public class DisposeAction extends EmptyDisposable {
    private AtomicReference<ButtonRecordData> action = new AtomicReference();
    
    public DisposeAction(ButtonRecordData action) {
        // A null action is refused up front, so a null read at dispose time can only mean the
        // action was already taken.
        Preconditions.checkArgument(action != null);
        this.action.set(action);
    }
    
    @Override
    protected void dispose(boolean disposing) {
        // getAndSet(null) takes the action atomically, so repeated or concurrent disposals invoke
        // it at most once.
        ButtonRecordData action = this.action.getAndSet(null);
        if (action != null) {
            action.invoke(this);
        }
    }
}
