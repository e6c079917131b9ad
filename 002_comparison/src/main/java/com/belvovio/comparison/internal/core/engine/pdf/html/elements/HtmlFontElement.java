package com.belvovio.comparison.internal.core.engine.pdf.html.elements;

import com.belvovio.comparison.internal.core.engine.pdf.html.api.FontElement;
import com.belvovio.comparison.internal.c.a.pd.e.html.DocumentImpl;
import com.belvovio.comparison.internal.core.engine.pdf.html.dom.ElementOwner;
import com.belvovio.comparison.internal.c.a.pd.e.tableborders.ElementVisitor;

/**
 * Font element
 */
public class HtmlFontElement extends HtmlElement implements FontElement {
    /**
     * Initializes a new instance of the HtmlFontElement class
     */
    public HtmlFontElement(ElementOwner owner, DocumentImpl ownerDoc) {
        super(owner, ownerDoc);
    }

    /**
     * Gets the color property
     */
    public String getColor() {
        return getAttribute("color", com.belvovio.comparison.internal.core.engine.pdf.html.system.primitives.StringUtils.EMPTY);
    }

    /**
     * Sets the color property
     */
    public void setColor(String value) {
        setAttribute("color", value);
    }

    /**
     * Gets the face property
     */
    public String getFace() {
        return getAttribute("face", com.belvovio.comparison.internal.core.engine.pdf.html.system.primitives.StringUtils.EMPTY);
    }

    /**
     * Sets the face property
     */
    public void setFace(String value) {
        setAttribute("face", value);
    }

    /**
     * Gets the size property
     */
    public String getSize() {
        // Unlike the other attributes, a missing size defaults to "3" rather than an empty string.
        return getAttribute("size", "3");
    }

    /**
     * Sets the size property
     */
    public void setSize(String value) {
        setAttribute("size", value);
    }

    /**
     * Font elements are always reported through visit/endVisit, regardless of the presentation
     * rule. visitChildren still applies its own filtering to the children.
     */
    @Override
    public void acceptVisitor(ElementVisitor visitor) {
        visitor.visit(this);
        visitChildren(visitor);
        visitor.endVisit(this);
    }
}
