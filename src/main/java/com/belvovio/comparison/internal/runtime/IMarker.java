/*
 * Empty interface with no methods; implementing it adds no behaviour.
 */
package com.belvovio.comparison.internal.runtime;

public interface IMarker {
}
