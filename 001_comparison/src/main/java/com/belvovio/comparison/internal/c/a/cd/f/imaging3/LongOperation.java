/*
 * Base operation whose apply writes a long value into a long array target.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.engine.graphics.cad.system.BaseOperation;

public abstract class LongOperation extends BaseOperation {
    public abstract void apply(long[] target, long value);
}
