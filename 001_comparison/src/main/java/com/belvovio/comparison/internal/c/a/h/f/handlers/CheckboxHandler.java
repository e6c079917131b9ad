/*
 * Writes a checkbox for an input element. It copies the checked state as a true or false keyword
 * and the value as an identifier, then returns false; leave closes two tags.
 */
package com.belvovio.comparison.internal.c.a.h.f.handlers;

import com.belvovio.comparison.internal.svg.Keywords;
import com.belvovio.comparison.internal.css.value.StringValue;
import com.belvovio.comparison.internal.c.a.h.f.fo.AttributeList;
import com.belvovio.comparison.internal.c.a.h.f.walk.ElementRenderer;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.html.HtmlInputElement;

public class CheckboxHandler extends ElementRenderer {
    @Override
    public boolean canEnter(XmlElement2 element) {
        // Any element that is not an HtmlInputElement throws ClassCastException here.
        HtmlInputElement inputModel = (HtmlInputElement) element;
        AttributeList attributes = new AttributeList();
        attributes.setChecked(inputModel.getChecked() ? Keywords.trueValue : Keywords.falseValue);
        // The value is stored as an identifier rather than as a quoted string.
        attributes.setValue(StringValue.createIdentifier(inputModel.getValue()));
        getContext().getWriter().openCheckbox(element).withAttributes(attributes).finishOpenTag();

        return false;
    }

    @Override
    public void leave(XmlElement2 element) {
        getContext().getWriter().closeTag().closeTag();
    }
}
