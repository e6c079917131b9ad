/*
 * Base class for renderer elements; every concrete subclass supplies one no-argument execute step.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.core.ElementBase;

abstract class AbstractRenderer extends ElementBase
{
    public abstract void execute();
}
