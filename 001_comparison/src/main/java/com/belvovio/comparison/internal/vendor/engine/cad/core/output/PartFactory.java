/*
 * Declares a factory that builds a PartData from a ContextFactory source.
 */
package com.belvovio.comparison.internal.vendor.engine.cad.core.output;

import com.belvovio.comparison.internal.vendor.engine.cad.core.paths.ContextFactory;

public interface PartFactory
{
    PartData createPart(ContextFactory source);
}
