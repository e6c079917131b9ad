/*
 * Writes a text area element as a multi-line text field with its column and row counts, then its
 * current value as text when that value is not empty. canEnter returns false, and leave closes two
 * tags.
 */
package com.belvovio.comparison.internal.c.a.h.f.handlers;

import com.belvovio.comparison.internal.engine.web.html.rendering.common.text.StringUtils;
import com.belvovio.comparison.internal.svg.Keywords;
import com.belvovio.comparison.internal.css.value.IntUnitValue;
import com.belvovio.comparison.internal.c.a.h.f.fo.AttributeList;
import com.belvovio.comparison.internal.c.a.h.f.walk.ElementRenderer;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.html.TextAreaElementModel;

public class TableHandler extends ElementRenderer {
    @Override
    public boolean canEnter(XmlElement2 element) {
        // Any element that is not a TextAreaElementModel throws ClassCastException here.
        TextAreaElementModel elementModel = (TextAreaElementModel) element;
        AttributeList propertyList = new AttributeList();
        propertyList.setMultiline(Keywords.trueValue);
        propertyList.setColumns(new IntUnitValue(elementModel.getCols(), 1));
        propertyList.setRows(new IntUnitValue(elementModel.getRows(), 1));
        getContext().getWriter().openTag(element).withAttributes(propertyList).finishOpenTag();

        // Unlike the two input handlers, this one writes the value with its line breaks kept.
        if (!StringUtils.isEmpty(elementModel.getValue())) {
            getContext().getWriter().writeText(elementModel.getValue());
        }

        return false;
    }

    @Override
    public void leave(XmlElement2 element) {
        getContext().getWriter().closeTag().closeTag();
    }
}
