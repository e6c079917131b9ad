/*
 * Writes an option element as a radio control whose checked state follows the option's selection.
 * All four paddings and all four margins are set to zero. canEnter returns true, and leave closes
 * one tag.
 */
package com.belvovio.comparison.internal.c.a.h.f.handlers;

import com.belvovio.comparison.internal.svg.Keywords;
import com.belvovio.comparison.internal.css.value.IntUnitValue;
import com.belvovio.comparison.internal.c.a.h.f.fo.AttributeList;
import com.belvovio.comparison.internal.c.a.h.f.walk.ListenerNodeWalker;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.html.OptionElement;

public class RadioHandler extends ListenerNodeWalker {
    @Override
    public boolean canEnter(XmlElement2 element) {
        // Any element that is not an OptionElement throws ClassCastException here.
        OptionElement optionModel = (OptionElement) element;
        AttributeList attributes = new AttributeList();
        attributes.setChecked(optionModel.isSelected() ? Keywords.trueValue : Keywords.falseValue);

        attributes.setPaddingLeft(new IntUnitValue(0, 1));
        attributes.setPaddingRight(new IntUnitValue(0, 1));
        attributes.setPaddingTop(new IntUnitValue(0, 1));
        attributes.setPaddingBottom(new IntUnitValue(0, 1));

        attributes.setMarginLeft(new IntUnitValue(0, 1));
        attributes.setMarginRight(new IntUnitValue(0, 1));
        attributes.setMarginTop(new IntUnitValue(0, 1));
        attributes.setMarginBottom(new IntUnitValue(0, 1));
        // No finishOpenTag follows withAttributes here; leave closes only one tag.
        getContext().getWriter().openRadio(element).withAttributes(attributes);

        return true;
    }

    @Override
    public void leave(XmlElement2 element) {
        getContext().getWriter().closeTag();
    }
}
