/*
 * Opens a section for a table row that carries padding, vertical-align, page-break-inside,
 * background and height, and pops twice on leave; the element is always entered.
 */
package com.belvovio.comparison.internal.engine.markup.html.layout.formatting;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.fo.AttributeList;
import com.belvovio.comparison.internal.engine.markup.html.layout.properties.PropertyKind;
import com.belvovio.comparison.internal.engine.markup.html.layout.style.StyleReader;
import com.belvovio.comparison.internal.c.a.h.f.walk.ListenerNodeWalker;

public class TableRowHandler extends ListenerNodeWalker {

    @Override
    public boolean canEnter(XmlElement2 element) {
        AttributeList attributes = new AttributeList();
        attributes.setPadding(StyleReader.getProperty(element, PropertyKind.PADDING));
        attributes.setVerticalAlign(StyleReader.getProperty(element, PropertyKind.VERTICAL_ALIGN));
        attributes.setPageBreakInside(StyleReader.getProperty(element, PropertyKind.PAGE_BREAK_INSIDE));
        attributes.setBackground(StyleReader.getProperty(element, PropertyKind.BACKGROUND));
        // Width and font size, which the cell handler also copies, are left out for rows.
        attributes.setHeight(StyleReader.getProperty(element, PropertyKind.HEIGHT));

        // A section is opened here, where the cell handler opens a box.
        getContext().getRecorder().openSection().addAttributes(attributes).getCurrent();
        return true;
    }

    @Override
    public void leave(XmlElement2 element) {
        getContext().getRecorder().pop().pop();
    }
}
