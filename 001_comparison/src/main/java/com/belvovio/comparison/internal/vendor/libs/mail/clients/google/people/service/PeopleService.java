/*
 * Session type for the People API that extends ClosableSession. Its builder only hands a fixed
 * base address to the shared builder constructor.
 */
package com.belvovio.comparison.internal.vendor.libs.mail.clients.google.people.service;

import com.belvovio.comparison.internal.vendor.lib.mail.clients.cloud.base.session.ClosableSession;

public final class PeopleService extends ClosableSession {

    public static final class Builder extends ClosableSession.Builder<PeopleService.Builder> {
        public Builder() {
            super("https://people.googleapis.com");
        }
    }
}
