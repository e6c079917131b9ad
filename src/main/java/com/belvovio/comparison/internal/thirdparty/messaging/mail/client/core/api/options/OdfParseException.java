package com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.api.options;

/**
 * Fields that can be used to sort results.
 */
public enum OdfParseException {
    /**
     * RECEIVED_DATE is the MessageOptions default; DISPLAY_NAME the SortOptions default.
     */
    RECEIVED_DATE,
    SENT_DATE,
    SUBJECT,
    FROM,
    SIZE,
    IMPORTANCE,
    DISPLAY_NAME,
    COMPANY
}
