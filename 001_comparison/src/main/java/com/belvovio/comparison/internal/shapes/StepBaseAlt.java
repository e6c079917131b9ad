/*
 * Abstract base whose subclasses do their work through one argument-less process() call.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.engine.office.shapes.system.array.BaseObject;

abstract class StepBaseAlt extends BaseObject
{
    public abstract void process();
}
