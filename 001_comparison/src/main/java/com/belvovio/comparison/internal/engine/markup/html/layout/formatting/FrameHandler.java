/*
 * Emits the same border setting on both sides of an element: canEnter and leave each add an inline
 * with a child that carries three frame-border values, and canEnter returns false.
 */
package com.belvovio.comparison.internal.engine.markup.html.layout.formatting;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValueList;
import com.belvovio.comparison.internal.c.a.h.f.fo.AttributeList;
import com.belvovio.comparison.internal.css.value.IntUnitValue;
import com.belvovio.comparison.internal.c.a.h.f.walk.ListenerNodeWalker;

public class FrameHandler extends ListenerNodeWalker {

    @Override
    public boolean canEnter(XmlElement2 element) {
        applyBorders();
        return false;
    }

    @Override
    public void leave(XmlElement2 element) {
        applyBorders();
    }

    private void applyBorders() {
        AttributeList attrs = new AttributeList();
        // The three entries are identical IntUnitValue(4, 5) values.
        attrs.setFrameBorders(new CssValueList(new CssValue[]{
                new IntUnitValue(4, 5),
                new IntUnitValue(4, 5),
                new IntUnitValue(4, 5)
        }));
        // Both levels opened here are popped within the same chain, so each call stands alone and
        // leave has nothing of canEnter's to pop.
        getContext().getRecorder().openInline().openChild().addAttributes(attrs).pop().pop();
    }

}
