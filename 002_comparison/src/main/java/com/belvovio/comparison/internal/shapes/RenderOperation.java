/*
 * Declares one abstract render operation for ElementBase subclasses to implement.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.lang.ElementBase;

abstract class RenderOperation extends ElementBase {
    public abstract void render();
}
