/*
 * Lets an object expose a stylesheet as an XML processing instruction.
 */
package com.belvovio.comparison.internal.core.engine.shapes.common.html;

import com.belvovio.comparison.internal.core.common.shapes.xml.dom.ProcessingInstruction;

public interface StyleSheetProvider {
    ProcessingInstruction getStyleSheet();
}
