/*
 * Base for SVG text elements: exposes textLength as an animated length and an XmlSpaceAttribute
 * value as an animated enum, and counts the characters an element holds. getComputedTextLength
 * walks the subtree recursively, summing text-node lengths below displayed SVG elements.
 * getTextWidth builds on that count through measureRange.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.dom.Text2;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedEnumObject;
import com.belvovio.comparison.internal.vendor.engine.html.dom.svg.datatypes.SvgAnimatedLength;
import com.belvovio.comparison.internal.options.NonNegativeFloatOption;
import com.belvovio.comparison.internal.vendor.engine.html.runtime.properties.XmlSpaceAttribute;
import com.belvovio.comparison.internal.vendor.engine.html.runtime.system.core.Disposable;
import com.belvovio.comparison.internal.vendor.engine.html.runtime.system.core.NotSupportedException2;
import com.belvovio.comparison.internal.vendor.engine.html.runtime.system.types.TypeUtils;

import java.util.Iterator;

@Internal
@Exposed
public class TextContentElement extends SvgGraphicsElement {
    private final NonNegativeFloatOption textLength = new NonNegativeFloatOption(this, "textLength");
    /**
     * Despite its name, textContent is an XmlSpaceAttribute, and getTextContent3 reads it.
     */
    private final XmlSpaceAttribute textContent = new XmlSpaceAttribute(this);

    public TextContentElement(QualifiedName qualifiedName, HtmlDocument ownerDocument) {
        super(qualifiedName, ownerDocument);
    }

    @Exposed
    public SvgAnimatedLength getTextLength() {
        return (SvgAnimatedLength) textLength.getValue();
    }

    @Exposed
    public SvgAnimatedEnumObject getTextContent3() {
        return (SvgAnimatedEnumObject) textContent.getValue();
    }

    @Exposed
    public long getComputedTextLength() {
        return measureNodeLength(this);
    }

    // Sums the character count of the text nodes below displayed elements.
    private long measureNodeLength(Node2 node) {
        // Node type 1 is an element and 3 is a text node, as in the DOM. Every other type, such as
        // a comment, counts as zero.
        switch (node.getNodeType()) {
            case 1: // element node
                SvgElement element = TypeUtils.castTo(node, SvgElement.class);
                // A non-SVG or undisplayed element contributes zero for its whole subtree. For
                // example, text "ab" plus a displayed child holding "cde" gives 5.
                if ((element != null) && element.isDisplayed()) {

                    long length = 0;
                    Iterator<Node2> iterator = node.getChildNodes().iterator();
                    try {
                        while (iterator.hasNext()) {
                            length += measureNodeLength(iterator.next());
                        }
                    } finally {
                        // Disposes the child iterator even when the recursion throws, whenever the
                        // child list returns a disposable iterator.
                        if (TypeUtils.isInstance(iterator, Disposable.class)) {
                            ((Disposable) iterator).dispose();
                        }
                    }
                    return length;
                }
                return 0;
            case 3: // text node
                // Counts the UTF-16 chars of the text data, not glyphs or code points.
                return ((Text2) node).getData().length();
            default:
                return 0;
        }
    }


    @Exposed
    public float getTextWidth() {
        // Uses the computed character count as the source of its second argument.
        return measureRange(TypeUtils.rangeOf(0, 9), TypeUtils.rangeOf(getComputedTextLength(), 11));
    }

    @Exposed
    public float measureRange(long start, long end) {
        throw new NotSupportedException2();
    }
}
