/*
 * Its nested Builder holds only a page size, which defaults to 50.
 */
package com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.api.options;

/**
 * Pagination configuration.
 */
public final class PageOptions {

    public static final class Builder {
        private int pageSize = 50;
    }
}
