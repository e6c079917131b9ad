/*
 * Carries ExposedMarker; the private constructor blocks instances and the final modifier blocks
 * subclassing.
 */
package com.belvovio.comparison.internal.ews.responses.constants;

import com.belvovio.comparison.internal.vendor.messaging.mail.client.model.annotation.ExposedMarker;

@ExposedMarker
public final class ResponseConstants {

    private ResponseConstants() {
    }
}
