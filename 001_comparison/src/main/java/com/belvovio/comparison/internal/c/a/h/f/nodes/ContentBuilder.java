/*
 * Carries the state for building markdown DOM content: a kind byte, a list of names, the inline
 * token state, and a BuilderContext. The context holds the output document, a queue of pending
 * child processors and a stack of processors, each wrapping a DOM element. currentNode is the top
 * processor's element, so pushes nest new content and pops return to the parent. Disposing drops
 * the state and context references before the base dispose runs.
 */
package com.belvovio.comparison.internal.c.a.h.f.nodes;

import com.belvovio.comparison.internal.engine.html.dom.HtmlTag;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.Text2;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.engine.html.dom.markdown.blocks.ContentSource;
import com.belvovio.comparison.internal.parsing.flow.ProcessorBase;
import com.belvovio.comparison.internal.c.a.h.f.elements.MarkdownDocument;
import com.belvovio.comparison.internal.c.a.h.f.elements.MarkdownElement;
import com.belvovio.comparison.internal.c.a.h.f.inline.InlineState;
import com.belvovio.comparison.internal.engine.html.dom.markdown.runtime.lang.collections.generic.ByteConverter;
import com.belvovio.comparison.internal.engine.html.dom.markdown.runtime.lang.collections.generic.ElementList;
import com.belvovio.comparison.internal.engine.html.dom.markdown.runtime.lang.collections.generic.NodeStack;
import com.belvovio.comparison.internal.engine.html.dom.markdown.runtime.types.TypeUtils;

public class ContentBuilder extends DisposableBase
{
    private byte kind;
    private ElementList<String> names;

    public final byte getKind()
    {
        return kind;
    }

    public final void setKind(byte value)
    {
        kind = value;
    }

    public final ElementList<String> getNames()
    {
        return names;
    }

    private BuilderContext context;

    public final BuilderContext getContext()
    {
        return context;
    }

    private InlineState state;

    public final InlineState getState()
    {
        return state;
    }

    @Override
    protected void dispose(boolean disposing)
    {
        // References are cleared only on the explicit dispose path.
        if (disposing)
        {
            state = null;
            context = null;
        }

        super.dispose(disposing);
    }

    /**
     * The stack needs at least one processor before any append, because currentNode peeks it to
     * find where new nodes go.
     */
    public static class BuilderContext
    {
        private ByteConverter<ProcessorBase> children;

        public final ByteConverter<ProcessorBase> getChildren()
        {
            return children;
        }

        private MarkdownDocument document;

        public final MarkdownDocument getDocument()
        {
            return document;
        }

        public final XmlElement2 currentNode()
        {
            return stack.peek().getContext();
        }

        public final ProcessorBase getFirstChild()
        {
            // Reads the head of the child queue without removing it; moveFirstChild pushes and
            // removes it.
            return getChildren().getFirst().getValue();
        }

        public final boolean isChildrenEmpty()
        {
            return getChildren().size() == 0;
        }

        public final ProcessorBase peekNode()
        {
            return stack.peek();
        }

        public final MarkdownElement findElement(String name)
        {
            // Creates a new element through the document on every call; the cast needs the
            // document to return a MarkdownElement for that name.
            return (MarkdownElement) document.createElement(name);
        }

        public final Text2 findNode(String text)
        {
            return document.createTextNode(text);
        }

        public final void appendElement(HtmlTag tag)
        {
            appendNode(findElement(tag.getName()));
        }

        /**
         * Attaches the element under the current one and then makes it current, so later appends
         * go inside it.
         */
        public final void appendNode(XmlElement2 element)
        {
            pushNode(new ProcessorBase(element));
        }

        public final void pushNode(ProcessorBase node)
        {
            // Attached before the push, since after it currentNode would be this node's own
            // element.
            currentNode().appendChild(node.getContext());
            stack.push(node);
        }

        /**
         * Pushes without attaching anything to the DOM, so the element stays wherever the caller
         * put it.
         */
        public final void pushFrame(ProcessorBase node)
        {
            stack.push(node);
        }

        /**
         * Pushes the head child without attaching its element, then takes it off the queue; call
         * only when isChildrenEmpty is false.
         */
        public final void moveFirstChild()
        {
            stack.push(getChildren().getFirst().getValue());
            getChildren().removeFirst();
        }

        public final void appendChild(Node2 node)
        {
            currentNode().appendChild(node);
        }

        public final void appendChildNamed(String text)
        {
            appendChild(findNode(text));
        }

        /**
         * Unlike appendElement, this attaches the element but leaves the stack as it is, and
         * returns the element so the caller can fill it.
         */
        public final XmlElement2 appendElementAndReturn(HtmlTag tag)
        {
            MarkdownElement element = findElement(tag.getName());
            appendChild(element);
            return element;
        }

        public final void clearChildren()
        {
            getChildren().clear();
        }

        public final void popNode()
        {
            stack.pop();
        }

        /**
         * Pops until the top processor is a ContentSource, which stays on the stack; nothing is
         * popped if one is already on top.
         */
        public final void popUntilBlock()
        {
            while (!TypeUtils.isInstanceOf(peekNode(), ContentSource.class))
            {
                stack.pop();
            }
        }

        private NodeStack<ProcessorBase> stack;
    }
}
