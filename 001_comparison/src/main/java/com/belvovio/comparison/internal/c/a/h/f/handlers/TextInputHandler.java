/*
 * Writes an input element as a single-line text field with one row and as many columns as the
 * input's size, then its value with line feeds and carriage returns removed. canEnter returns
 * false, and leave closes two tags.
 */
package com.belvovio.comparison.internal.c.a.h.f.handlers;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.engine.web.html.rendering.common.text.StringUtils;
import com.belvovio.comparison.internal.svg.Keywords;
import com.belvovio.comparison.internal.css.value.LengthValue;
import com.belvovio.comparison.internal.c.a.h.f.fo.AttributeList;
import com.belvovio.comparison.internal.c.a.h.f.walk.ElementRenderer;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.html.HtmlInputElement;

public class TextInputHandler extends ElementRenderer {
    @Override
    public boolean canEnter(XmlElement2 element) {
        HtmlInputElement inputModel = (HtmlInputElement) element;
        AttributeList attributes = new AttributeList();
        attributes.setMultiline(Keywords.falseValue);
        // Columns come from getSize unchanged; rows use CssValues.oneLength1.
        attributes.setColumns(LengthValue.create(inputModel.getSize(), 1));
        attributes.setRows(CssValues.oneLength1);
        getContext().getWriter().openTag(element).withAttributes(attributes).finishOpenTag();

        String value = StringUtils.replace(StringUtils.replace(inputModel.getValue(), "\n", StringUtils.EMPTY), "\r", StringUtils.EMPTY);
        // When the value is empty after stripping, as it is for a value of just CR LF, no text is
        // written and the field stays empty.
        if (!StringUtils.isEmpty(value)) {
            getContext().getWriter().writeText(value);
        }


        return false;
    }

    @Override
    public void leave(XmlElement2 element) {
        getContext().getWriter().closeTag().closeTag();
    }
}
