/*
 * Base walker that visits one node taken from a processing context: accept stores the context and
 * sends the root node to visitElement or visitText by its DOM type. For an element it asks
 * canEnter, then runs beforeChildren, writes each child through a new context and writer, and runs
 * afterChildren. leave runs whether or not entry was allowed. Text nodes get only the beforeText
 * and afterText hooks, which do nothing by default.
 */
package com.belvovio.comparison.internal.c.a.h.f.walk;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.dom.Text2;
import com.belvovio.comparison.internal.engine.core.html.rendering.runtime.base.TiffImageException;
import com.belvovio.comparison.internal.engine.core.html.rendering.context.ProcessingContext;

public abstract class NodeWalker
        implements Visitor {
    // Methods
    public ProcessingContext getContext() {
        return context;
    }

    private void setContext(ProcessingContext value) {
        context = value;
    }

    public abstract boolean canEnter(XmlElement2 element);

    public abstract void leave(XmlElement2 element);

    public abstract void beforeChildren(XmlElement2 element);

    public abstract void afterChildren(XmlElement2 element);

    @Override
    public void accept(ProcessingContext startContext) {
        // The context has to be set first, because every visit method reads it through getContext.
        setContext(startContext);

        // In DOM node types 1 is an element and 3 is a text node; any other root, such as a
        // comment, ends the walk with an exception.
        switch (getContext().getRootNode().getNodeType()) {
            case 1: // element node
                visitElement((XmlElement2) getContext().getRootNode());
                break;
            case 3: // text node
                visitText((Text2) getContext().getRootNode());
                break;

            default:
                throw new TiffImageException("wrong node type");
        }
    }

    @Override
    public boolean isSkipped() {
        // A walker is never skipped unless a subclass overrides this.
        return false;
    }

    public void visitElement(XmlElement2 item) {
        if (canEnter(item)) {
            beforeChildren(item);
            // Children are walked only when the frame has a first child. Each pass writes through
            // a context built on the same frame, and the loop goes on while the frame reports a
            // next sibling.
            if (getContext().getFrame().getFirstChild() != null) {
                do {
                    ProcessingContext descendantContext = getContext().withFrame(getContext().getFrame());
                    descendantContext.createWriter().write(descendantContext);
                } while (getContext().getFrame().getNextSibling() != null);

                // The frame is reset after the loop, and only when there were children to walk.
                getContext().getFrame().reset();
            }

            afterChildren(item);
        }

        // leave is called even when canEnter returned false, so it must cope with an element that
        // was never entered.
        leave(item);
    }

    public void visitText(Text2 item) {
        beforeText(item);
        afterText(item);
    }

    public void beforeText(Text2 text) {
        return;
    }

    public void afterText(Text2 text) {
        return;
    }

    // Member Variables
    private ProcessingContext context;
}
