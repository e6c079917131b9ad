/*
 * Session options whose constructor selects ResultKind type A, with a readiness flag that starts
 * false.
 */
package com.belvovio.comparison.internal.mail;

public class SessionOptions extends OptionsBase {
    private boolean ready;

    public final boolean isReady() {
        return ready;
    }

    public SessionOptions() {
        this.resultKind = ResultKind.getTypeA();
    }

}
