/*
 * Builds an element tree from markup read out of a byte writer. parse creates a builder, drains
 * the reader's events through processEvents, and wraps the resulting root in an HtmlDocument.
 * Start events create elements and push them on the open-element stack, end events pop it, and
 * text-like events become text nodes under the element on top. The first element read becomes the
 * root. The stack is the state shared by openElement, closeElement, appendText and appendNode, so
 * a node can be attached only while some element is open.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.core.engine.document.internal.MarkupReader;
import com.belvovio.comparison.internal.crypto.internal.StringCompareMode;
import com.belvovio.comparison.internal.crypto.internal.NodeUtil;
import com.belvovio.comparison.internal.crypto.internal.ByteWriter;

final class HtmlTreeBuilder
{
    /**
     * Elements open in document order; the top one is the parent of any node appended next.
     */
    private ElementStack openElements;
    private HtmlElement root;
    /**
     * Compared without regard to case; end tags with these names never pop the stack.
     */
    private String[] voidElementNames;
    
    static HtmlDocument parse(final ByteWriter byteWriter) {
        final HtmlTreeBuilder htmlTreeBuilder = new HtmlTreeBuilder();
        htmlTreeBuilder.processEvents(byteWriter);
        return new HtmlDocument(htmlTreeBuilder.root, 0);
    }
    
    private void processEvents(final ByteWriter byteWriter) {
        // The reader state receives each event's node type before that event is handled.
        final ReaderState readerState = new ReaderState();
        final MarkupReader reader = NodeUtil.createReader(byteWriter, readerState);
        while (reader.read()) {
            readerState.setNodeType(reader.getNodeType());
            switch (reader.getNodeType()) {
                case 1: {
                    // The attributes are walked before moveToElement so that the name and
                    // namespace passed on belong to the element rather than to the last attribute
                    // read.
                    final AttributeList attributes = new AttributeList();
                    if (reader.hasAttributes()) {
                        while (reader.moveToNextAttribute()) {
                            attributes.add(new HtmlAttribute(reader.getName(), reader.getValue()));
                        }
                    }
                    reader.moveToElement();
                    this.openElement(reader.getName(), reader.getNamespaceURI(), reader.isEmptyElement(), attributes);
                    continue;
                }
                case 2: {
                    // End events for void element names are ignored, so a stray end tag such as br
                    // never closes its open parent.
                    if (!this.isVoidElement(reader.getName())) {
                        this.closeElement(reader.getName(), reader.getNamespaceURI());
                        continue;
                    }
                    continue;
                }
                case 4:
                case 6:
                case 12:
                case 24: {
                    // Line endings are normalized, so "a\r\nb\rc" becomes "a\nb\nc". The \r\n
                    // replacement runs first so that a CRLF pair yields one newline, not two.
                    this.appendText(reader.getValue().replace("\r\n", "\n").replace("\r", "\n"));
                    continue;
                }
            }
        }
    }
    
    /**
     * An element read after the stack has emptied is dropped, because neither branch runs. A
     * self-closing element is opened and then closed at once.
     */
    private void openElement(final String s, final String s2, final boolean b, final AttributeList attributes) {
        if (this.root == null) {
            final HtmlElement element = createElement(s, s2, attributes);
            this.root = element;
            this.openElements.push(element);
        }
        else if (!this.openElements.isEmpty()) {
            this.pushElement(s, s2, attributes);
        }
        if (b) {
            this.closeElement(s, s2);
        }
    }
    
    /**
     * With an empty stack the call returns without changing anything; otherwise the top element is
     * popped.
     */
    private void closeElement(final String s, final String s2) {
        this.openElements.isEmpty();
        if (this.openElements.isEmpty()) {
            return;
        }
        final HtmlElement element;
        StringFormatter.matches((element = this.openElements.peek()).getName(), s);
        StringFormatter.matches(element.getNamespaceUri(), s2);
        this.openElements.pop();
    }
    
    /**
     * The new element is attached to the current parent before it is pushed, so it becomes the
     * parent of whatever follows.
     */
    private void pushElement(final String s, final String s2, final AttributeList attributes) {
        final HtmlElement element = createElement(s, s2, attributes);
        this.appendNode(element);
        this.openElements.push(element);
    }
    
    /**
     * Text is dropped when nothing is open or when the open element is named html, so text
     * directly between html's children never becomes a node.
     */
    private void appendText(final String s) {
        if (!this.openElements.isEmpty() && !"html".equals(this.openElements.peek().getName())) {
            this.appendNode(new TextNode(s));
        }
    }
    
    /**
     * Requires a non-empty stack; each caller has either checked it or just pushed.
     */
    private void appendNode(final HtmlNode node) {
        this.openElements.peek().getChildNodes().add(node);
    }
    
    private static HtmlElement createElement(final String s, final String s2, final AttributeList attributes) {
        return new HtmlElement(s, s2, attributes);
    }
    
    HtmlTreeBuilder() {
        this.openElements = new ElementStack();
        this.voidElementNames = new String[] { "area", "base", "br", "col", "embed", "hr", "img", "input", "link", "meta", "param", "source", "track", "wbr", "command", "keygen", "menuitem" };
    }
    
    /**
     * Linear scan over the seventeen names; for example "BR" matches "br" because the comparison
     * ignores case.
     */
    private boolean isVoidElement(final String s) {
        for (int i = 0; i < this.voidElementNames.length; ++i) {
            if (StringFormatter.areEqual(s, this.voidElementNames[i], StringCompareMode.ORDINAL_IGNORE_CASE)) {
                return true;
            }
        }
        return false;
    }
}
