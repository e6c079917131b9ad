/*
 * Frame subtype that declares no members beyond those of Frame.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface FrameSub extends Frame {
}
