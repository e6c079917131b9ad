/*
 * Contract for parsers: receive an input stream, then run through the inherited finish.
 */
package com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser;

import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.Finishable;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public interface ParserVisitor extends Finishable {
    void setStream(InputSource2 value);
}
