package com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.api.capability;

/**
 * Operations a mail provider may support.
 */
public enum LayoutRenderer {
    /**
     * Adding a constant here does not extend OperationFilter's explicit list.
     */
    MAIL_SEND,
    MAIL_READ,
    CALENDAR,
    CONTACTS,
    TASKS,
    SYNC,
    FREE_BUSY,
    RULES
}
