/*
 * Represents a frame set that stores cols and rows as plain string attributes and collects its
 * FRAME elements into a list on request. It registers its listeners for the full event set instead
 * of the media events used by the base class. acceptVisitor brackets the children with visit and
 * endVisit, with no presentation-rule checks.
 */
package com.belvovio.comparison.internal.core.engine.pdf.html.elements;

import com.belvovio.comparison.internal.core.engine.pdf.html.api.FrameSetElement;
import com.belvovio.comparison.internal.c.a.pd.e.html.DocumentImpl;
import com.belvovio.comparison.internal.core.engine.pdf.html.dom.ElementOwner;
import com.belvovio.comparison.internal.c.a.pd.e.html.HtmlConstants;
import com.belvovio.comparison.internal.c.a.pd.e.html.NodeList2;
import com.belvovio.comparison.internal.core.engine.pdf.html.events.EventHandlerList;
import com.belvovio.comparison.internal.core.engine.pdf.html.generic.ArrayList2;
import com.belvovio.comparison.internal.core.engine.pdf.html.generic.List2;
import com.belvovio.comparison.internal.c.a.pd.e.tableborders.ElementVisitor;

/**
 * Frame set element
 */
public class HtmlFrameSetElement extends HtmlElement implements FrameSetElement {
    /**
     * Initializes a new instance of the HtmlFrameSetElement class
     */
    public HtmlFrameSetElement(ElementOwner owner, DocumentImpl ownerDoc) {
        super(owner, ownerDoc);
        // Runs after the base class field initializer, so this list replaces the media-event list
        // for this element.
        listeners = new EventHandlerList(this, HtmlConstants.EventNames.allEvents);
    }

    /**
     * Gets the cols property
     */
    public String getCols() {
        return getAttribute("cols", com.belvovio.comparison.internal.core.engine.pdf.html.system.primitives.StringUtils.EMPTY);
    }

    /**
     * Sets the cols property
     */
    public void setCols(String value) {
        setAttribute("cols", value);
    }

    /**
     * Gets the rows property
     */
    public String getRows() {
        return getAttribute("rows", com.belvovio.comparison.internal.core.engine.pdf.html.system.primitives.StringUtils.EMPTY);
    }

    /**
     * Sets the rows property
     */
    public void setRows(String value) {
        setAttribute("rows", value);
    }

    @Override
    public void acceptVisitor(ElementVisitor visitor) {
        visitor.visit(this);
        visitChildren(visitor);
        visitor.endVisit(this);
    }

    /**
     * Gets the contained frames
     */
    public List2<HtmlFrameElement> getFrames() {
        List2<HtmlFrameElement> frames = new ArrayList2<HtmlFrameElement>();
        // Each node from getElementsByTagName is cast to HtmlFrameElement, so a FRAME node of
        // another class throws ClassCastException. The returned list is a new copy filled at call
        // time, so later tree changes do not alter it.
        NodeList2 mc = getElementsByTagName("FRAME");

        for (int i = 0; i < mc.getLength(); i++) {
            frames.addItem((HtmlFrameElement) mc.getChildAt(i));
        }

        return frames;
    }
}
