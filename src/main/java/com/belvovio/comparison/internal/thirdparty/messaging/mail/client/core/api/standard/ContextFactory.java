/*
 * Criteria implementation holding two unmodifiable LayoutRenderer sets, one with MAIL_READ and
 * MAIL_SEND and one with MAIL_READ alone, plus a Builder whose skipEmpty and source default to
 * false and MESSAGE_ID_HEADER.
 */
package com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.api.standard;

import com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.api.capability.LayoutRenderer;
import com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.api.criteria.Criteria;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ContextFactory implements Criteria {

    /**
     * Wrapping the set in unmodifiableSet means this shared static set cannot be changed through
     * this reference, and HashSet gives no fixed iteration order.
     */
    private static final Set<LayoutRenderer> READ_OR_SEND = Collections.unmodifiableSet(new HashSet<LayoutRenderer>(
            Arrays.asList(LayoutRenderer.MAIL_READ, LayoutRenderer.MAIL_SEND)
    ));

    private static final Set<LayoutRenderer> READ_ONLY = Collections.unmodifiableSet(new HashSet<LayoutRenderer>(
            Arrays.asList(LayoutRenderer.MAIL_READ)
    ));

    /**
     * Builder for {@link ContextFactory}.
     */
    public static final class Builder {
        private boolean skipEmpty = false;
        private ContentSource source = ContentSource.MESSAGE_ID_HEADER;
    }
}
