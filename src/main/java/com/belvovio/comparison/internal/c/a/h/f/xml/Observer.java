/*
 * Receives pushed values through onNext, plus completion and error signals.
 */
package com.belvovio.comparison.internal.c.a.h.f.xml;

public interface Observer<T> {
    void onCompleted();

    void onError(Exception exc);

    void onNext(T t);
}
