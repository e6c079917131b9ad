/*
 * Exception for misaligned data access that fixes both its message and a numeric error code at
 * construction.
 */
package com.belvovio.comparison.internal.exceptions;

public final class DataMisalignmentException extends LoadOptions2
{
    public DataMisalignmentException() {
        super("A datatype misalignment was detected in a load or store instruction.");
        this.setErrorCode(-2146233023);
    }
}
