/*
 * Gives each entered element a fresh buffer whose target is the element's children named
 * first-letter, and restores the outer buffer on leave, so nested elements each see their own
 * buffer.
 */
package com.belvovio.comparison.internal.engine.markup.html.layout.firstletter;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.fo.LinkTarget;
import com.belvovio.comparison.internal.c.a.h.f.walk.ListenerNodeWalker;
import java.util.LinkedList;

public class FirstLetterStartHandler extends ListenerNodeWalker {

    /**
     * Holds the buffer most recently saved or restored; only the stack decides what leave brings
     * back.
     */
    private LinkTarget savedState;

    private final LinkedList<LinkTarget> savedStates = new LinkedList<>();

    @Override
    public boolean canEnter(XmlElement2 element) {
        // Kept on a stack, so the buffer saved here is the one restored in the matching leave.
        savedState = getContext().getBuffer();
        savedStates.push(savedState);
        getContext().setBuffer(new LinkTarget());
        getContext().getBuffer().setTarget(element.getChildNodesByName("first-letter"));
        return true;
    }

    @Override
    public void leave(XmlElement2 element) {
        savedState = savedStates.pop();
        getContext().setBuffer(savedState);
    }
}
