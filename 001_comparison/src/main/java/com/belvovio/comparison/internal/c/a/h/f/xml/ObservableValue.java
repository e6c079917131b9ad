/*
 * Holds a value and pushes every new value to its subscribers. setValue stores the value first and
 * then notifies through an ObserverList, so observers that read getValue see the new value.
 * dispose tears down all subscriptions.
 */
package com.belvovio.comparison.internal.c.a.h.f.xml;

import com.belvovio.comparison.internal.c.a.h.f.a.a.Disposable;
import com.belvovio.comparison.internal.c.a.h.f.a.a.ResourceReleaser;

public abstract class ObservableValue<T> extends ValueHolder<T> implements Disposable, Observable<T> {
    private ObserverList<T> observers = new ObserverList();

    @Override
    public T getValue() {
        return super.getValue();
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
        observers.onNext(value);
    }

    @Override
    public Disposable subscribe(Observer<T> observer) {
        return observers.subscribe(observer);
    }

    /**
     * Nothing happens unless disposing is true.
     */
    protected void dispose(boolean disposing) {
        if (disposing)
            observers.dispose();
     }

    @Override
    public void dispose() {
        dispose(true);
        ResourceReleaser.suppressFinalize(this);
    }
}
