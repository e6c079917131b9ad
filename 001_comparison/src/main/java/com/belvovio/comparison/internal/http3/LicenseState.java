/*
 * Mutable holder pairing a meter session with the time it was last updated; updatedAt can be set
 * but not read here.
 */
package com.belvovio.comparison.internal.http3;

class LicenseState {
    private long updatedAt;
    private MeterSession session;

    public LicenseState() {
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public MeterSession getSession() {
        return session;
    }

    public void setSession(MeterSession session) {
        this.session = session;
    }
}
