/*
 * Clears the buffer's target both on entering any element and before any text, so no first-letter
 * target carries past this point; elements are always entered, and leaving does nothing.
 */
package com.belvovio.comparison.internal.engine.markup.html.layout.firstletter;

import com.belvovio.comparison.internal.dom.Text2;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.walk.ListenerNodeWalker;

public class FirstLetterResetHandler extends ListenerNodeWalker {

    @Override
    public boolean canEnter(XmlElement2 element) {
        getContext().getBuffer().setTarget(null);
        return true;
    }

    @Override
    public void beforeText(Text2 text) {
        getContext().getBuffer().setTarget(null);
    }

    @Override
    public void leave(XmlElement2 element) {
    }
}
