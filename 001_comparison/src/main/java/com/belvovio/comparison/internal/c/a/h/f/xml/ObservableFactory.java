/*
 * Turns an EventDispatcher into an Observable. Each subscription adds a handler to the
 * dispatcher's events collection that forwards every event as an EventPattern of sender and
 * arguments, and the returned Disposable removes that same handler.
 */
package com.belvovio.comparison.internal.c.a.h.f.xml;

import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.engine.web.core.common.disposables.Disposables;
import com.belvovio.comparison.internal.engine.core.document.processing.runtime.system.Action;
import com.belvovio.comparison.internal.engine.core.document.processing.runtime.system.Disposable;
import com.belvovio.comparison.internal.engine.core.document.processing.runtime.system.events.EventArgs;
import com.belvovio.comparison.internal.engine.core.document.processing.runtime.system.events.EventHandler;

public class ObservableFactory {

    private static class ObservableAdapter implements Observable<EventPattern<EventArgs>> {
        private final EventDispatcher dispatcher;

        public ObservableAdapter(EventDispatcher source) {
            this.dispatcher = source;
        }

        @Override
        public Disposable subscribe(final Observer<EventPattern<EventArgs>> observer) {
            // A new handler is built per subscription, so several observers on one dispatcher each
            // get their own and can be removed independently.
            final EventHandler listener = new EventHandler() {
                @Override
                public void handle(Object sender, EventArgs e) {
                    // Only onNext is called; the adapter never signals onCompleted or onError.
                    observer.onNext(new EventPattern<>(sender, e));
                }
            };
            this.dispatcher.events.add(listener);
            // Unsubscribing removes the handler from the dispatcher again
            return Disposables.create(new Action() {
                @Override
                public void invoke(Object message) {
                    ObservableAdapter.this.dispatcher.events.remove(listener);
                }
            });
        }
    }

    public static Observable<EventPattern<EventArgs>> asObservable(EventDispatcher source) {
        // Each call makes a fresh adapter that holds no subscriptions itself, so two adapters over
        // one dispatcher behave alike.
        return new ObservableAdapter(source);
    }
}
