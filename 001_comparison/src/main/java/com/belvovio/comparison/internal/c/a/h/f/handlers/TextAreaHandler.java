/*
 * Writes an input element as a text field with an empty attribute list, then writes its value with
 * every line feed and carriage return removed. The text is skipped when nothing remains. canEnter
 * returns false, and leave closes two tags.
 */
package com.belvovio.comparison.internal.c.a.h.f.handlers;

import com.belvovio.comparison.internal.engine.web.html.rendering.common.text.StringUtils;
import com.belvovio.comparison.internal.c.a.h.f.fo.AttributeList;
import com.belvovio.comparison.internal.c.a.h.f.walk.ElementRenderer;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.html.HtmlInputElement;

public class TextAreaHandler extends ElementRenderer {
    @Override
    public boolean canEnter(XmlElement2 element) {
        HtmlInputElement inputModel = (HtmlInputElement) element;
        AttributeList attributes = new AttributeList();
        getContext().getWriter().openTag(element).withAttributes(attributes).finishOpenTag();

        // Example: a value of a, CR LF, b becomes ab, while a value made only of line breaks
        // becomes empty and no text is written.
        String value = StringUtils.replace(StringUtils.replace(inputModel.getValue(), "\n", StringUtils.EMPTY), "\r", StringUtils.EMPTY);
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
