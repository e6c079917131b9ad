/*
 * Abstract callback that consumes a byte range for a Jp2Reader and reports success as a boolean.
 */
package com.belvovio.comparison.internal.jpeg2000;

import com.belvovio.comparison.internal.core.imaging.engine.system.AccessorAnnotation;

abstract class ByteProcessor extends AccessorAnnotation
{
    public abstract boolean process(Jp2Reader decoder, byte[] buffer, int offset, int length);
}
