/*
 * The Builder defaults to 50 per page, sorted by DISPLAY_NAME ascending, unlike MessageOptions,
 * which uses 25 by RECEIVED_DATE descending.
 */
package com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.api.options;

/**
 * Sort configuration.
 */
public final class SortOptions {

    public static final class Builder {
        private int pageSize = 50;
        private OdfParseException sortField = OdfParseException.DISPLAY_NAME;
        private AccessorAnnotation sortOrder = AccessorAnnotation.ASC;
    }
}
