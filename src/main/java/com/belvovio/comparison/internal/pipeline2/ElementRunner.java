/*
 * Runner kind implemented by TrayProcessor; it adds no members.
 */
package com.belvovio.comparison.internal.pipeline2;

public interface ElementRunner<T> extends Runner<T>
{
}
