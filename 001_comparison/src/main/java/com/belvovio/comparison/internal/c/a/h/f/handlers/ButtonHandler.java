/*
 * Opens a button element on the writer with absolute position and the push-button flag, returns
 * true from canEnter, and closes two tags on leave.
 */
package com.belvovio.comparison.internal.c.a.h.f.handlers;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.svg.Keywords;
import com.belvovio.comparison.internal.c.a.h.f.fo.AttributeList;
import com.belvovio.comparison.internal.c.a.h.f.walk.ElementRenderer;
import com.belvovio.comparison.internal.dom.XmlElement2;

public class ButtonHandler extends ElementRenderer {
    @Override
    public boolean canEnter(XmlElement2 element) {
        AttributeList attributes = new AttributeList();
        attributes.setPosition(CssValues.absolute);
        attributes.setPushButton(Keywords.trueValue);

        // finishOpenTag leaves the element open here; the closing is done in leave.
        getContext().getWriter().openElement(element).withAttributes(attributes).finishOpenTag();

        return true;
    }

    @Override
    public void leave(XmlElement2 element) {
        getContext().getWriter().closeTag().closeTag();
    }
}
