/*
 * Marks a list in the recorder when the walker enters its element, and pops once when it leaves;
 * canEnter returns true in every case.
 */
package com.belvovio.comparison.internal.c.a.h.f.lists;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.walk.ElementRenderer;

public class ListBlockHandler extends ElementRenderer {

    @Override
    public boolean canEnter(XmlElement2 element) {
        getContext().getRecorder().beginList(element);
        return true;
    }

    @Override
    public void leave(XmlElement2 element) {
        getContext().getRecorder().pop();
    }
}
