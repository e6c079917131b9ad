/*
 * Models a paragraph element with no properties; its visitor hook brackets the children between
 * enterParagraph and exitParagraph.
 */
package com.belvovio.comparison.internal.core.engine.shapes.common.html;

import com.belvovio.comparison.internal.core.engine.shapes.common.dom.Document;
import com.belvovio.comparison.internal.core.engine.shapes.common.dom.QualifiedName;
import com.belvovio.comparison.internal.core.engine.shapes.common.nodes.HtmlElementBase;
import com.belvovio.comparison.internal.core.engine.shapes.common.nodes.HtmlVisitor;

public class HtmlParagraphElement extends HtmlElementBase {
    public HtmlParagraphElement(Document doc, QualifiedName prefix) {
        super(doc, prefix);
    }

    @Override
    public void acceptVisitor(HtmlVisitor visitor) {
        visitor.enterParagraph(this);
        visitChildren(visitor);
        visitor.exitParagraph(this);
    }
}
