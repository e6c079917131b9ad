/*
 * Text node that holds character data and can split itself, test for whitespace and replace itself
 * with new text. splitText and replaceWith change the parent's child list through insertBefore and
 * removeChild, and they get new nodes from the owner document's createTextNode. The data also
 * serves as the node value, the text content and the whole text.
 */
package com.belvovio.comparison.internal.dom;

import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.markup.html.platform.runtime.system.CharCodec;
import com.belvovio.comparison.internal.core.markup.html.platform.runtime.system.StringUtils;

@Internal
@Exposed
public class Text2 extends CharacterDataNode {
    public Text2(String data, HtmlDocument document) {
        super(data, document);
    }

    @Exposed
    public Text2 splitText(int offset) {
        // count is the tail length: data "hello" with offset 2 gives a count of 3, so "llo" moves
        // to the new node and "he" stays here.
        int count = getLength() - offset;
        String content = substringData(offset, count);
        deleteData(offset, count);
        Text2 node = ownerDocument.createTextNode(content);
        // A node with no parent returns the tail unattached; otherwise the tail goes before the
        // old next sibling, which places it right after this node.
        if (getParentNode() != null) {
            getParentNode().insertBefore(node, getNextSibling());
        }
        return node;
    }

    @Exposed
    public boolean isWhitespaceOnly() {
        // Empty data returns true, since the loop never runs.
        for (int i = 0; i < getData().length(); i++) {
            if (!CharCodec.isWhitespace(getData().charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * This returns only this node's own data, through getTextContent.
     */
    @Exposed
    public String getWholeText() {
        return getTextContent();
    }

    @Exposed
    public Text2 replaceWith(String data) {
        // Children are removed first, and next is read before each removal so the walk goes on
        // past the unlinked node.
        Node2 child = getFirstChild();
        while (child != null) {
            Node2 next = child.getNextSibling();
            removeChild(child);
            child = next;
        }

        // Parent and previous sibling are captured before detaching, because the new text must go
        // where this node was.
        Node2 parent = getParentNode();
        Node2 sibling = getPreviousSibling();
        getParentNode().removeChild(this);

        // Null or empty data leaves this node removed and returns null.
        if (StringUtils.isEmpty(data)) {
            return null;
        } else {
            Text2 text = parent.ownerDocument.createTextNode(data);
            // Inserting after the old previous sibling, or at the front when there was none,
            // restores the old position.
            if (sibling != null) {
                parent.insertBefore(text, sibling.getNextSibling());
            } else {
                parent.insertBefore(text, parent.getFirstChild());
            }
            return text;
        }
    }

    @Override
    public String getNodeName() {
        // The name is read from the owner document's textNodeName field.
        return ownerDocument.textNodeName;
    }

    @Override
    public int getNodeType() {
        return 3;
    }

    @Override
    public String getNodeValue() {
        return getData();
    }

    @Override
    public void setNodeValue(String value) {
        // Null becomes empty, then the full length is replaced; for example, data "ab" and value
        // null give replaceData(0, 2, "").
        String content = value;

        if (content == null) {
            content = StringUtils.EMPTY;
        }

        replaceData(0, getLength(), content);
    }

    @Override
    public String getTextContent() {
        return getData();
    }

    @Override
    public void setTextContent(String value) {
        String content = value;

        if (content == null) {
            content = StringUtils.EMPTY;
        }

        replaceData(0, getLength(), content);
    }
}
