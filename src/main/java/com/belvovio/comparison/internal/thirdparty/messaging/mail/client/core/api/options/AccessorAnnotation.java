/*
 * Two constants, ASC and DESC, used as the option builders' sortOrder.
 */
package com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.api.options;

/**
 * Sort directions.
 */
public enum AccessorAnnotation {
    ASC,
    DESC
}
