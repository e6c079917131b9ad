/*
 * Opens a block for a list item that carries the element's border-collapse value and registers the
 * element itself on that block; leave then pops four times.
 */
package com.belvovio.comparison.internal.c.a.h.f.lists;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.fo.AttributeList;
import com.belvovio.comparison.internal.engine.markup.html.layout.properties.PropertyKind;
import com.belvovio.comparison.internal.engine.markup.html.layout.style.StyleReader;
import com.belvovio.comparison.internal.c.a.h.f.walk.ElementRenderer;

public class ListItemHandler extends ElementRenderer {

    @Override
    public boolean canEnter(XmlElement2 element) {
        AttributeList attrs = new AttributeList();
        attrs.setBorderCollapse(StyleReader.getProperty(element, PropertyKind.BORDER_COLLAPSE));
        // The attributes go onto the block opened here, and the element is added through the
        // current entry that the chain returns.
        getContext().getRecorder().openBlock().addAttributes(attrs).getCurrent().addElement(element).getCurrent();
        return true;
    }

    @Override
    public void leave(XmlElement2 element) {
        getContext().getRecorder().pop().pop().pop().pop();
    }
}
