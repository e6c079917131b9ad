/*
 * Declares one accessor through which implementers supply a CanvasInfo.
 */
package com.belvovio.comparison.internal.c.a.e.a.layout;

import com.belvovio.comparison.internal.c.a.e.a.bm.CanvasInfo;

/**
 * Provides canvas information.
 */
public interface CanvasProvider {
    CanvasInfo getCanvas();
}
