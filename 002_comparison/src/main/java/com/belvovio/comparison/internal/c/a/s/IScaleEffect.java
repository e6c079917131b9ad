/*
 * Behavior holding a single byte zoom-content setting with a getter and a setter.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IScaleEffect extends IBehavior {
    byte getZoomContent();
    void setZoomContent(byte value);
}
