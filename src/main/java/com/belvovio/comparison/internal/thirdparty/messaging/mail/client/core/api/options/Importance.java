/*
 * Constants LOW, NORMAL and HIGH, so ordinal order runs from low to high.
 */
package com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.api.options;

public enum Importance {
    LOW,
    NORMAL,
    HIGH
}
