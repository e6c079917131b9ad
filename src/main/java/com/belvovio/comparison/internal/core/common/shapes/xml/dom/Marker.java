/*
 * Empty interface declaring no methods, so implementing it demands nothing.
 */
package com.belvovio.comparison.internal.core.common.shapes.xml.dom;

public interface Marker {
}
