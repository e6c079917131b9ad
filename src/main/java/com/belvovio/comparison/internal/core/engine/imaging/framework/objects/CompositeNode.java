/*
 * Empty interface that combines ExtendedMarker and Composable into a single type.
 */
package com.belvovio.comparison.internal.core.engine.imaging.framework.objects;

public interface CompositeNode extends ExtendedMarker, Composable {
}
