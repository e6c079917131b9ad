/*
 * Adds no attributes of its own: the constructor only turns on the CONDITIONAL_PROCESSING and
 * STYLE_AWARE flags, and unlike its sibling classes here it does not set PRESENTATION_ATTRIBUTES
 * itself.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.engine.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.engine.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.dom.NodeFlags;

@Internal
@Exposed
public class SvgGroup extends SvgBaseElement {

    public SvgGroup(QualifiedName qName, HtmlDocument document) {
        super(qName, document);
        flags.set(NodeFlags.CONDITIONAL_PROCESSING, true);
        flags.set(NodeFlags.STYLE_AWARE, true);
    }
}
