/*
 * Provides the text-length, length-adjust and character-count members shared by SVG text elements.
 * The two attribute wrappers are created in the constructor, and each getter returns their
 * animated value. getNumberOfChars walks the subtree recursively, adding up the lengths of text
 * nodes that sit under rendered SVG elements.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.c.a.h.dom.Text;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedEnumeration;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.comparison.internal.vendor.rendering.html.internal.ms.System.IDisposable;
import com.belvovio.comparison.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;
import com.belvovio.comparison.internal.vendor.rendering.html.internal.svgenums.LengthAdjustAttribute;
import com.belvovio.comparison.internal.vendor.rendering.html.internal.svgattributes.LengthAttribute;

import java.util.Iterator;

/**
 A text content element is a text graphics element that stores
 plain text content.
 */
@DOMNameAttribute
@DOMObjectAttribute
public class SVGTextContentElement extends SVGGraphicsElement {
    private final LengthAttribute textLength;
    private final LengthAdjustAttribute lengthAdjust;

    /**
     * Initializes a new instance of the SVGTextContentElement class.
     */
    public SVGTextContentElement(QualifiedName localName, Document ownerDocument) {
        super(localName, ownerDocument);
        textLength = new LengthAttribute(this, "textLength");
        lengthAdjust = new LengthAdjustAttribute(this);
    }

    @DOMNameAttribute
    public SVGAnimatedLength getTextLength() {
        return textLength.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedEnumeration getLengthAdjust() {
        return lengthAdjust.getValue();
    }

    @DOMNameAttribute
    public long getNumberOfChars() {
        // Counts from this element itself, so if this element is not rendered the result is 0.
        return calculateNumberOfChars(this);
    }

    /**
     * An SVG element that reports isRendered() sums its children, and a text node adds its data
     * length in UTF-16 code units. Anything else adds 0, including non-SVG elements, unrendered
     * elements and comments. Example: text 'ab' followed by a rendered tspan holding 'cd' gives 2
     * + 2 = 4; if the tspan is not rendered, the result is 2.
     */
    private long calculateNumberOfChars(Node node) {

        switch (node.getNodeType())
        {
            case 1: // element node
                // Operators.as yields null for non-SVG elements, which then fall through to return
                // 0.
                SVGElement svgElement = Operators.as(node, SVGElement.class);
                if (svgElement != null)
                {
                    if (svgElement.isRendered())
                    {
                        long count = 0;

                        Iterator<Node> iterator = node.getChildNodes().iterator();
                        try
                        {
                            while (iterator.hasNext())
                            {
                                count += calculateNumberOfChars(iterator.next());
                            }
                        }
                        finally
                        {
                            // Runs even when a nested call throws, so an iterator that needs
                            // disposing is always released.
                            if (Operators.is(iterator, IDisposable.class))
                            {
                                ((IDisposable) iterator).dispose();
                            }
                        }
                        return count;
                    }
                }
                return 0;
            case 3: // text node
                // Type 3 nodes are cast to Text, and their whole data string counts, whitespace
                // included.
                return ((Text) node).getData().length();
        }
        return 0;
    }

    @DOMNameAttribute
    public float getComputedTextLength() {
        return getSubStringLength(Operators.castToUInt64(0, 9), Operators.castToUInt64(getNumberOfChars(), 11));
    }

    @DOMNameAttribute
    public float getSubStringLength(long charnum, long nchars) {
        // TODO: Implement this method.
        throw new NotImplementedException();
    }

}
