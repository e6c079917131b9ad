/*
 * Empty interface that only extends BaseMarker and adds nothing.
 */
package com.belvovio.comparison.internal.core.engine.imaging.framework.objects;

public interface ExtendedMarker extends BaseMarker {
}
