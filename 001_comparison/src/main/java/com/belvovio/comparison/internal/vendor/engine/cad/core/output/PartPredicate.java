/*
 * Declares a test of whether an input stream matches, judged with a Shape2 configuration.
 */
package com.belvovio.comparison.internal.vendor.engine.cad.core.output;

import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public interface PartPredicate
{
    boolean matches(InputSource2 stream, Shape2 cfg);
}
