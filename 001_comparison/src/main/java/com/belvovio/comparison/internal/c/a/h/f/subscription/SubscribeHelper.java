/*
 * Subscribes callbacks to a Subscription through CallbackObserver.create, and fills any slot the
 * caller leaves out with a shared callback that does nothing. Each method returns the same
 * Subscription it was given. The first slot of create always gets the no-op value callback.
 */
package com.belvovio.comparison.internal.c.a.h.f.subscription;

import com.belvovio.comparison.internal.engine.markup.html.core.system.lang.ButtonRecordData;
import com.belvovio.comparison.internal.engine.markup.html.core.xml.CallbackObserver;
import com.belvovio.comparison.internal.engine.markup.html.core.timers.Subscription;

public class SubscribeHelper {

    /**
     * This no-op error callback ignores errors for callers that do not pass an error handler.
     */
    private static final ButtonRecordData<Exception> noOpError = new ButtonRecordData() {
        public void onError(Exception e) {
        }

        @Override
        public void invoke(Object o) {
            onError((Exception) o);
        }
    };

    private static final ButtonRecordData<Subscription> noOpValue = new ButtonRecordData() {
        public void onNext(Subscription subscription) {
        }

        @Override
        public void invoke(Object o) {
            onNext((Subscription) o);
        }
    };

    private static final ButtonRecordData noOpAction = new ButtonRecordData<Object>() {
        @Override
        public void invoke(Object value) {
        }
    };

    public static Subscription subscribeWith(Subscription sid, ButtonRecordData next, ButtonRecordData<Exception> error) {
        // The caller's arguments are given to create in the order error, then next.
        sid.subscribe(CallbackObserver.create(noOpValue, error, next));
        return sid;
    }

    public static Subscription subscribeNext(Subscription sid, ButtonRecordData next) {
        // Only next is supplied here; errors go to the no-op handler.
        sid.subscribe(CallbackObserver.create(noOpValue, noOpError, next));
        return sid;
    }

    public static Subscription subscribeError(Subscription sid, ButtonRecordData<Exception> error) {
        // Only error is supplied here; the third slot gets a no-op action.
        sid.subscribe(CallbackObserver.create(noOpValue, error, noOpAction));
        return sid;
    }
}
