/*
 * Writes a select element with its multiple flag as a true or false keyword and its size as an
 * integer value, returns true from canEnter, and closes two tags on leave.
 */
package com.belvovio.comparison.internal.c.a.h.f.handlers;

import com.belvovio.comparison.internal.svg.Keywords;
import com.belvovio.comparison.internal.css.value.IntUnitValue;
import com.belvovio.comparison.internal.c.a.h.f.fo.AttributeList;
import com.belvovio.comparison.internal.c.a.h.f.walk.ElementRenderer;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.html.HtmlSelectElement;

public class ListBoxHandler extends ElementRenderer {
    @Override
    public boolean canEnter(XmlElement2 element) {
        // Any element that is not an HtmlSelectElement throws ClassCastException here.
        HtmlSelectElement selectModel = (HtmlSelectElement) element;
        AttributeList attributes = new AttributeList();
        attributes.setMultiple(selectModel.isMultiple() ? Keywords.trueValue : Keywords.falseValue);
        // getSize is passed as it stands; no default replaces a size of zero.
        attributes.setSize(new IntUnitValue(selectModel.getSize(), 1));
        getContext().getWriter().openSelect(selectModel).withAttributes(attributes).finishOpenTag();

        return true;
    }

    @Override
    public void leave(XmlElement2 element) {
        getContext().getWriter().closeTag().closeTag();
    }
}
