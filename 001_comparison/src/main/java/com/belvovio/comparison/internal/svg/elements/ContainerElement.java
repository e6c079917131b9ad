/*
 * Creates an SvgGraphicsElement that differs from its base only by setting the CONTAINER_ELEMENT
 * node flag once the base constructor has run.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.external.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.external.engine.html.dom.annotations.Internal;

@Internal
@Exposed
public class ContainerElement extends SvgGraphicsElement {
    public ContainerElement(QualifiedName name, HtmlDocument baseDocument) {
        super(name, baseDocument);
        this.flags.set(Node2.NodeFlags.CONTAINER_ELEMENT, true);
    }
}
