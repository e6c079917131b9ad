/*
 * Opens a box for a table cell that carries seven of its style values: padding, vertical-align,
 * page-break-inside, background, height, width and font size; leave pops twice.
 */
package com.belvovio.comparison.internal.engine.markup.html.layout.formatting;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.fo.AttributeList;
import com.belvovio.comparison.internal.engine.markup.html.layout.properties.PropertyKind;
import com.belvovio.comparison.internal.engine.markup.html.layout.style.StyleReader;
import com.belvovio.comparison.internal.c.a.h.f.walk.ListenerNodeWalker;

public class TableCellHandler extends ListenerNodeWalker {

    @Override
    public boolean canEnter(XmlElement2 element) {
        AttributeList attrs = new AttributeList();
        // Each property is read through StyleReader one at a time, and whatever getProperty
        // returns is passed on as it is.
        attrs.setPadding(StyleReader.getProperty(element, PropertyKind.PADDING));
        attrs.setVerticalAlign(StyleReader.getProperty(element, PropertyKind.VERTICAL_ALIGN));
        attrs.setPageBreakInside(StyleReader.getProperty(element, PropertyKind.PAGE_BREAK_INSIDE));
        attrs.setBackground(StyleReader.getProperty(element, PropertyKind.BACKGROUND));
        attrs.setHeight(StyleReader.getProperty(element, PropertyKind.HEIGHT));
        attrs.setWidth(StyleReader.getProperty(element, PropertyKind.WIDTH));
        attrs.setFontSize(StyleReader.getProperty(element, PropertyKind.FONT_SIZE));


        // Every value goes into one attribute list, which is added to the box in a single call.
        getContext().getRecorder().openBox().addAttributes(attrs).getCurrent();
        return true;
    }

    @Override
    public void leave(XmlElement2 element) {
        getContext().getRecorder().pop().pop();
    }
}
