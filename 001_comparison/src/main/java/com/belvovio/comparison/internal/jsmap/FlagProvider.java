package com.belvovio.comparison.internal.jsmap;

import com.belvovio.comparison.internal.vendor.messaging.mail.client.model.annotation.ServiceMarker;

/**
 * The single member of this service is a readiness check.
 */
public interface FlagProvider extends ServiceMarker {
    boolean isReady();
}
