/*
 * Extends PathBase with access to fill and stroke styles.
 */
package com.belvovio.comparison.internal.shapes.core.rendering;

public interface PathContext extends PathBase {
    ArcRecordData getFillStyle();

    StrokeStyle getStrokeStyle();
}
