/*
 * Declares a Criteria implementation that keeps a fixed, unmodifiable EnumSet of LayoutRenderer
 * operations and a nested Options type whose instances each obtain their own ExchangeClient
 * builder.
 */
package com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.exchange.operation;

import com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.api.capability.LayoutRenderer;
import com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.api.criteria.Criteria;
import com.belvovio.comparison.internal.ews.client.ExchangeClient;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public final class OperationFilter implements Criteria {

    // every operation is supported
    private static final Set<LayoutRenderer> ALLOWED_OPERATIONS = Collections.unmodifiableSet(EnumSet.of(
            LayoutRenderer.MAIL_SEND,
            LayoutRenderer.MAIL_READ,
            LayoutRenderer.CALENDAR,
            LayoutRenderer.CONTACTS,
            LayoutRenderer.TASKS,
            LayoutRenderer.SYNC,
            LayoutRenderer.FREE_BUSY,
            LayoutRenderer.RULES
    ));

    public static final class Options {
        /**
         * Each Options instance calls ExchangeClient.newBuilder() when it is constructed, and the
         * field is final, so that reference cannot be swapped later.
         */
        private final ExchangeClient.Builder builder = ExchangeClient.newBuilder();
    }
}
