/*
 * Records a list item: canEnter opens it with openListItem and finishes its start tag, and leave
 * closes it with two endElement calls.
 */
package com.belvovio.comparison.internal.c.a.h.f.handlers;

import com.belvovio.comparison.internal.c.a.h.f.walk.ElementRenderer;
import com.belvovio.comparison.internal.dom.XmlElement2;

public class ListItemHandler extends ElementRenderer {
    @Override
    public boolean canEnter(XmlElement2 htmlNode) {
        getContext().getRecorder().openListItem(htmlNode).finishStartTag();
        return true;
    }

    @Override
    public void leave(XmlElement2 xmlNode) {
        getContext().getRecorder().endElement().endElement();
    }
}
