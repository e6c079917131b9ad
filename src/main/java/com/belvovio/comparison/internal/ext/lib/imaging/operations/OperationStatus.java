/*
 * The four result states an Operation reports through getStatus.
 */
package com.belvovio.comparison.internal.ext.lib.imaging.operations;

public enum OperationStatus {
    UNKNOWN,
    SUCCESS,
    FAILURE,
    PENDING
}
