/*
 * Callback contract that receives a Drawing through handle.
 */
package com.belvovio.comparison.internal.codec.contracts;

import com.belvovio.comparison.internal.imaging.Drawing;

public interface ContentHandler
{
    void handle(Drawing drawing);
}
