/*
 * Runner kind implemented by ListProducer; it adds no members.
 */
package com.belvovio.comparison.internal.pipeline2;

public interface PipeRunner<T> extends Runner<T>
{
}
