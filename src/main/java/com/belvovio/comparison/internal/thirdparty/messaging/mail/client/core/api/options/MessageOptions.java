/*
 * The Builder defaults to a page size of 25, sorted by RECEIVED_DATE descending, with STANDARD
 * detail; MessageOptions itself holds no state.
 */
package com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.api.options;

public final class MessageOptions {

    public static final class Builder {
        private int pageSize = 25;
        private OdfParseException sortField = OdfParseException.RECEIVED_DATE;
        private AccessorAnnotation sortOrder = AccessorAnnotation.DESC;
        private RenderingSettings detail = RenderingSettings.STANDARD;
    }
}
