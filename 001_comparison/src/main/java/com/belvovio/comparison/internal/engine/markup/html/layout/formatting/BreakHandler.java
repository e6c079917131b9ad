/*
 * Opens a box that carries the element's clear property when the element is entered, and pops
 * twice on leave; the element is always entered.
 */
package com.belvovio.comparison.internal.engine.markup.html.layout.formatting;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.fo.AttributeList;
import com.belvovio.comparison.internal.engine.markup.html.layout.properties.PropertyKind;
import com.belvovio.comparison.internal.engine.markup.html.layout.style.StyleReader;
import com.belvovio.comparison.internal.c.a.h.f.walk.ListenerNodeWalker;

public class BreakHandler extends ListenerNodeWalker {

    @Override
    public boolean canEnter(XmlElement2 element) {
        AttributeList attrs = new AttributeList();
        attrs.setClear(StyleReader.getProperty(element, PropertyKind.CLEAR));
        // The attribute list holds only clear, so no other style of the element is copied onto the
        // box.
        getContext().getRecorder().openBox().addAttributes(attrs).getCurrent();
        return true;
    }

    @Override
    public void leave(XmlElement2 element) {
        getContext().getRecorder().pop().pop();
    }
}
