package com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.api.options;

/**
 * Level of detail requested for messages.
 */
public enum RenderingSettings {
    /**
     * Declared order fixes ordinals; reordering changes any ordinal-based comparison.
     */
    ENVELOPE,
    STANDARD,
    FULL
}
