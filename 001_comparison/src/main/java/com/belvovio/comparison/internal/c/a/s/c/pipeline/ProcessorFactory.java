/*
 * Builds an XML document from a set of comparison inputs.
 */
package com.belvovio.comparison.internal.c.a.s.c.pipeline;

import com.belvovio.comparison.internal.core.common.shapes.xml.dom.XmlDocument;

public interface ProcessorFactory {
    XmlDocument createProcessor(ComparisonInputs source);
}
