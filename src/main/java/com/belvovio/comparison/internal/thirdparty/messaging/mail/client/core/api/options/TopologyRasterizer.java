/*
 * The nested Builder holds one field, a page size that defaults to 25.
 */
package com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.api.options;

public final class TopologyRasterizer {

    public static final class Builder {
        private int pageSize = 25;
    }
}
