/*
 * Broadcasts values, errors and completion to a list of observers, and is itself an observer, so
 * lists can be chained. Each subscribe wraps the observer in a Subscription added to the list, and
 * disposing that subscription clears the observer and removes the entry. The broadcast methods
 * walk the list and skip entries whose observer has been cleared.
 */
package com.belvovio.comparison.internal.c.a.h.f.xml;

import com.belvovio.comparison.internal.c.a.h.f.a.a.Disposable;
import com.belvovio.comparison.internal.c.a.h.f.a.a.ResourceReleaser;
import com.belvovio.comparison.internal.c.a.h.f.a.a.a.a.ElementList;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public class ObserverList<T> implements Disposable, Observable<T>, Observer<T> {
    private final ElementList observers = new ElementList();

    @Override
    public Disposable subscribe(Observer<T> observer) {
        ObserverList.Subscription<T> subscription = new ObserverList.Subscription(this, observer);
        observers.addItem(subscription);
        return subscription;
    }

    @Override
    public void onNext(T value) {
        Iterator iterator = observers.getListEnumerator();

        while (iterator.hasNext()) {
            final Subscription s = (Subscription) iterator.next();
            // A null observer marks a subscription that has already been disposed.
            if (s.getObserver() != null)
                s.getObserver().onNext(value);
        }
    }

    @Override
    public void onError(Exception error) {
        Iterator iterator = observers.getListEnumerator();

        while (iterator.hasNext()) {
            final Subscription s = (Subscription) iterator.next();
            if (s.getObserver() != null)
                s.getObserver().onError(error);
        }
    }

    @Override
    public void onCompleted() {
        Iterator iterator = observers.getListEnumerator();

        while (iterator.hasNext()) {
            final Subscription s = (Subscription) iterator.next();
            if (s.getObserver() != null)
                s.getObserver().onCompleted();
        }

    }

    protected void dispose(boolean disposing) {
        if (disposing) {
            // Walks from the end because each Subscription.dispose removes itself from this list.
            // With three entries, indexes 2, 1 and 0 stay valid, while forward order would skip
            // items.
            for (int i = observers.size() - 1; i >= 0; i--)
                ((Subscription) observers.get_Item(i)).dispose();
        }
    }

    @Override
    public void dispose() {
        dispose(true);
        ResourceReleaser.suppressFinalize(this);
    }

    private static final class Subscription<T> implements Disposable {
        private AtomicReference<Observer<T>> observer = new AtomicReference<Observer<T>>();
        private ObserverList<T> list;

        public Subscription(ObserverList<T> list, Observer<T> observer) {
            this.list = list;
            this.observer.set(observer);
        }

        @Override
        public void dispose() {
            // The atomic swap makes only the first dispose remove the entry; a repeat call finds
            // null and returns.
            if (observer.getAndSet(null) == null)
                return;
            list.observers.removeItem(this);
            list = null;
        }

        public Observer<T> getObserver() {
            return (Observer<T>) observer.get();
        }
    }
}
