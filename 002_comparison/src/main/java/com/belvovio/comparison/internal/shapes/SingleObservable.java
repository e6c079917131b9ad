/*
 * Listenable that holds at most one Listener and forwards notifyObserver calls to it.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.lang.ArgumentValueException;

class SingleObservable implements Listenable {
    //region Fields
    private Listener observer;
//endregion

    //region Public
    @Override
    public void addListener(Listener observer) {
        // A second registration fails even for the same listener, so the current one must be
        // removed first.
        if (this.observer != null) {
            throw new ArgumentValueException("This implementation of IObservable supports only one IObserver");
        } else {
            this.observer = observer;
        }
    }

    @Override
    public void removeListener(Listener observer) {
        // Compares by reference; when no listener is set, removing null succeeds and changes
        // nothing.
        if (observer != this.observer) {
            throw new ArgumentValueException("This observer was not subscribed");
        } else {
            this.observer = null;
        }
    }

    public void notifyObserver(Object sender) {
        // With no listener registered, the notification is dropped.
        if (observer != null) {
            observer.notify(sender);
        }
    }
//endregion
}
