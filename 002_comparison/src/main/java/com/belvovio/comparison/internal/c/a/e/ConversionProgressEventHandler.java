/*
 * Callback that receives a ConversionProgressEventArgs through invoke.
 */
package com.belvovio.comparison.internal.c.a.e;

public interface ConversionProgressEventHandler {
    void invoke(ConversionProgressEventArgs event);
}
