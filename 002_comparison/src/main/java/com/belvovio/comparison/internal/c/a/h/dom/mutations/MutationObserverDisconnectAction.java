/*
 * Wraps an observer as an Action: invoke ignores its argument and disconnects the observer in
 * observerHolder[0], which must be set beforehand.
 */
package com.belvovio.comparison.internal.c.a.h.dom.mutations;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Action;

final class MutationObserverDisconnectAction extends Action {

    MutationObserver[] observerHolder;

    @Override
    public void invoke(Object o) {
        observerHolder[0].disconnect();
    }
}
