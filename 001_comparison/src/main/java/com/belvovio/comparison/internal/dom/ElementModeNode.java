/*
 * Document fragment tied to one element and carrying an integer mode; both are set only at
 * construction because the setters are private.
 */
package com.belvovio.comparison.internal.dom;

import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;

@Internal
@Exposed
public class ElementModeNode extends DocumentFragmentNode {
    /**
     * When this equals 1, XmlElement2.getModeNode hides the node by returning null.
     */
    private int mode;
    /**
     * Element that created this node through createModeNode.
     */
    private XmlElement2 owner;

    public ElementModeNode(HtmlDocument document, int mode1, XmlElement2 element) {
        super(document);
        setMode(mode1);
        setOwner(element);
    }

    @Exposed
    public int getMode() {
        return mode;
    }

    @Exposed
    private void setMode(int value) {
        mode = value;
    }

    @Exposed
    public XmlElement2 getOwner() {
        return owner;
    }

    @Exposed
    private void setOwner(XmlElement2 element) {
        owner = element;
    }
}
