package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.pdf.ObjectBase;

/**
 * Content that has to be prepared before it is written.
 */
abstract class Preparable extends ObjectBase
{
    public abstract void prepare();
}
