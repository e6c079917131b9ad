/*
 * Frame that adds a third value list, which getBasis returns.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface FrameExt extends Frame {
    IfcValueList getBasis();
}
