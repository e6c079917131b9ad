/*
 * Splits a text node for first-letter styling. When the buffer names a target, the leading letters
 * and the buffer's target nodes go into an artificial pseudo element, which is rendered in its own
 * child context. The rest of the text becomes the new frame. Elements are always entered, and
 * leaving does nothing.
 */
package com.belvovio.comparison.internal.engine.markup.html.layout.firstletter;

import com.belvovio.comparison.internal.html.HtmlElement;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.dom.Text2;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.engine.markup.html.layout.context.ProcessingContext;
import com.belvovio.comparison.internal.c.a.h.f.fo.ArtificialNode;
import com.belvovio.comparison.internal.engine.markup.html.layout.support.text.StringUtils;
import com.belvovio.comparison.internal.c.a.h.f.walk.ListenerNodeWalker;

public class FirstLetterHandler extends ListenerNodeWalker {

    @Override
    public void beforeText(Text2 text) {
        // With no target name set, the text passes through unchanged.
        if (getContext().getBuffer().getTargetName() == null) {
            return;
        }
        // The leading letters go into a pseudo element, the rest of the text follows as a new node.
        final HtmlElement owner = (HtmlElement) text.getParentNode();
        HtmlElement startNode = new ArtificialNode(QualifiedName.create("pseudo", StringUtils.EMPTY, null, owner.getOwnerDocument()), owner.getOwnerDocument(), owner);
        startNode.appendChild(startNode.getOwnerDocument().createTextNode(getContext().getBuffer().getTargetName()));
        startNode.getChildNodesView().addNodes(getContext().getBuffer().getTarget());
        // The target is cleared once its nodes have moved into the pseudo element, before the
        // child context is entered.
        getContext().getBuffer().setTarget(null);
        ProcessingContext firstLetterContext = getContext().enterNode(startNode);
        firstLetterContext.setName("first-letter");
        // The child context is named first-letter, and its own writer renders the pseudo element.
        firstLetterContext.createWriter().accept(firstLetterContext);
        // The new frame text is this text's content after the target name's length, e.g.
        // a 1-character name skips 1.
        getContext().initFrame(owner.getOwnerDocument().createTextNode(text.getTextContent().substring(getContext().getBuffer().getTargetName().length())));
    }

    @Override
    public boolean canEnter(XmlElement2 element) {
        return true;
    }

    @Override
    public void leave(XmlElement2 element) {
    }
}
