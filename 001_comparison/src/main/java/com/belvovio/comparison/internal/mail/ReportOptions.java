/*
 * Report options with read-only flags, a timeout of 3000 ms by default and an optional callback
 * listener; the constructor selects ResultKind type B.
 */
package com.belvovio.comparison.internal.mail;

public class ReportOptions extends OptionsBase {
    private boolean autoFit;

    public final boolean isAutoFit() {
        return autoFit;
    }

    private boolean verbose;

    public final boolean isVerbose() {
        return verbose;
    }

    private boolean strict;

    public final boolean isStrict() {
        return strict;
    }

    /**
     * Private with only a getter, so it stays 3000 unless code in this class changes it.
     */
    private int timeoutMs = 3000;

    private boolean trimmed;
    private boolean cacheEnabled = false;

    public final int getTimeoutMs() {
        return timeoutMs;
    }

    /**
     * Package-private; while it is null, notifyListener does nothing.
     */
    EventCallback listener;

    final void notifyListener(MailMessage2 message) {
        if (listener != null) {
            // The message goes in as the first argument and null as the second.
            listener.invoke(message, null);
        }
    }

    public ReportOptions() {
        this.resultKind = ResultKind.getTypeB();
        trimmed = false;
    }
}
