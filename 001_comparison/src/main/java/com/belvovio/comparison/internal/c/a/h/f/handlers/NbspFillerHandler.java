/*
 * Records an element aligned left and decides whether to write a no-break space (U+00A0) into it,
 * judging from the node's siblings and the display values of nearby elements. canEnter first runs
 * one if-else chain that writes at most one space. It then climbs through inline parents, which
 * can write one more, so a node can get two. canEnter always returns false, and leave closes the
 * element with one endElement call.
 */
package com.belvovio.comparison.internal.c.a.h.f.handlers;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.core.engine.html.rendering.util.lang.StringUtils;
import com.belvovio.comparison.internal.core.engine.html.rendering.util.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.rendering.style.StyleResolver;
import com.belvovio.comparison.internal.core.engine.html.rendering.properties.PropertyKind;
import com.belvovio.comparison.internal.c.a.h.f.fo.AttributeList;
import com.belvovio.comparison.internal.c.a.h.f.walk.ElementRenderer;
import com.belvovio.comparison.internal.dom.Text2;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.html.BodyElement;
import com.belvovio.comparison.internal.html.HtmlElement;

public class NbspFillerHandler extends ElementRenderer {
    @Override
    public boolean canEnter(XmlElement2 node) {
        AttributeList attributes = new AttributeList();
        attributes.setTextAlign(CssValues.Constants.left);
        getContext().getRecorder().beginElement(node).applyAttributes(attributes);
        // Node type 1 is an element, so this branch covers a parent element whose display is not
        // inline; a document parent or an inline parent falls to the checks after this block.
        if (node.getParentNode().getNodeType() == 1 && CssValue.isNotEqual(StyleResolver.resolve(node.getParentElement(), PropertyKind.DISPLAY), CssValues.Constants.inline)) {
            // Computed once here but only read by the TABLE test further down.
            HtmlElement previousElement = TypeUtils.castTo(node.getPreviousElementSibling(), HtmlElement.class);
            // A first child of body gets a space.
            if (TypeUtils.isInstance(node.getParentElement(), BodyElement.class) && node.getPreviousSibling() == null) {
                getContext().getRecorder().writeText("\u00a0");
            } else if (node.getNextSibling() == null && node.getPreviousSibling() == null) {
                getContext().getRecorder().writeText("\u00a0");
            } else if (node.getPreviousSibling() == null && node.getNextElementSibling() != null && CssValue.isEqual(StyleResolver.resolve((HtmlElement) node.getNextElementSibling(), PropertyKind.DISPLAY), CssValues.Constants.inline)) {
                getContext().getRecorder().writeText("\u00a0");
            } else if (node.getNextSibling() != null && node.getNextSibling().getNodeType() == 3 && StringUtils.trim(node.getNextSibling().getTextContent()).length() == 0 && StringUtils.indexOf(node.getNextSibling().getTextContent(), '\u00a0') == -1 && node.getNextElementSibling() != null && node.getNextElementSibling().getNodeType() == 1 && StringUtils.equalsWithMode(node.getNextElementSibling().getLocalName(), "BR", (short) 5)) {
                getContext().getRecorder().writeText("\u00a0");
            } else if (node.getNextSibling() != null && node.getNextSibling().getNodeType() == 3 && StringUtils.trim(node.getNextSibling().getTextContent()).length() == 0 && StringUtils.indexOf(node.getNextSibling().getTextContent(), '\u00a0') == -1 && node.getNextElementSibling() != null && node.getNextElementSibling().getNodeType() == 1 && CssValue.isEqual(StyleResolver.resolve((HtmlElement) node.getNextElementSibling(), PropertyKind.DISPLAY), CssValues.Constants.inline) && !node.getNextElementSibling().hasChildNodes() && StringUtils.isBlank(node.getNextElementSibling().getTextContent()) && node.getNextElementSibling().getNextElementSibling() != null && StringUtils.equalsWithMode(node.getNextElementSibling().getNextElementSibling().getLocalName(), "BR", (short) 5)) {
                getContext().getRecorder().writeText("\u00a0");
            } else if (node.getNextSibling() != null && node.getNextSibling().getNodeType() == 1 && StringUtils.equalsWithMode(node.getNextSibling().getLocalName(), "BR", (short) 5)) {
                getContext().getRecorder().writeText("\u00a0");
            } else if (node.getNextElementSibling() != null && CssValue.isEqual(StyleResolver.resolve((HtmlElement) node.getNextElementSibling(), PropertyKind.DISPLAY), CssValues.Constants.block)) {
                getContext().getRecorder().writeText("\u00a0");
            } else if (node.getNextElementSibling() != null && "TABLE".equals(node.getNextElementSibling().getQualifiedName()) && previousElement != null && (CssValue.isNotEqual(StyleResolver.resolve(previousElement, PropertyKind.DISPLAY), CssValues.Constants.inline) || "BR".equals(previousElement.getQualifiedName()))) {
                getContext().getRecorder().writeText("\u00a0");
            } else if (node.getPreviousElementSibling() != null && "TABLE".equals(node.getPreviousElementSibling().getQualifiedName())) {
                getContext().getRecorder().writeText("\u00a0");
            } else if (node.getPreviousSibling() != null && StringUtils.trim(node.getPreviousSibling().getTextContent()).length() == 0 && StringUtils.indexOf(node.getPreviousSibling().getTextContent(), '\u00a0') == -1 && node.getPreviousSibling().getPreviousSibling() == null) {
                getContext().getRecorder().writeText("\u00a0");
            }
        } else if (node.getNextElementSibling() != null && "TABLE".equals(node.getNextElementSibling().getQualifiedName())) {
            getContext().getRecorder().writeText("\u00a0");
        } else if (node.getPreviousElementSibling() != null && "TABLE".equals(node.getPreviousElementSibling().getQualifiedName())) {
            getContext().getRecorder().writeText("\u00a0");
        } else if (CssValue.isEqual(StyleResolver.resolve((HtmlElement) node.getParentNode(), PropertyKind.DISPLAY), CssValues.Constants.inline)) {
            // A following BR counts unless non-blank text sits directly between the node and it.
            if (node.getNextElementSibling() != null && "BR".equals(node.getNextElementSibling().getQualifiedName()) && (!TypeUtils.isInstance(node.getNextSibling(), Text2.class) || ((Text2) node.getNextSibling()).isWhitespaceOnly())) {
                getContext().getRecorder().writeText("\u00a0");
            } else if (node.getPreviousElementSibling() != null && CssValue.isEqual(StyleResolver.resolve((HtmlElement) node.getPreviousElementSibling(), PropertyKind.DISPLAY), CssValues.Constants.block) && CssValue.isEqual(StyleResolver.resolve((HtmlElement) node.getPreviousElementSibling(), PropertyKind.FLOAT), CssValues.Constants.none)) {
                getContext().getRecorder().writeText("\u00a0");
            } else if (node.getPreviousSibling() == null && node.getNextSibling() == null && node.getParentElement().getNextElementSibling() != null && CssValue.isEqual(StyleResolver.resolve((HtmlElement) node.getParentElement().getNextElementSibling(), PropertyKind.DISPLAY), CssValues.Constants.inline)) {
                getContext().getRecorder().writeText("\u00a0");
            } else if (node.getPreviousSibling() == null && node.getParentElement().getPreviousElementSibling() != null && "BR".equals(node.getParentElement().getPreviousElementSibling().getQualifiedName())) {
                getContext().getRecorder().writeText("\u00a0");
            } else if (node.getPreviousSibling() == null && node.getParentElement().getPreviousElementSibling() == null && TypeUtils.isInstance(node.getNextSibling(), Text2.class) && !((Text2) node.getNextSibling()).isWhitespaceOnly()) {
                getContext().getRecorder().writeText("\u00a0");
            }
        }

        // Climb while the node is the first child of an inline parent, then check the nearest non-inline parent.
        while(true) {
            // The inner loop stops climbing once the node has a previous sibling or its parent is
            // not inline; otherwise the outer loop moves to the parent and tests again.
            while(node.getPreviousSibling() != null || !CssValue.isEqual(StyleResolver.resolve((HtmlElement) node.getParentElement(), PropertyKind.DISPLAY), CssValues.Constants.inline)) {
                // Example: for div > span > node, with span inline and div block, the node is a
                // first child of an inline parent, so the climb moves to span. Span is a first
                // child of the block div, so a space is written and false is returned.
                if (node.getPreviousSibling() == null && CssValue.isEqual(StyleResolver.resolve((HtmlElement) node.getParentElement(), PropertyKind.DISPLAY), CssValues.Constants.block)) {
                    getContext().getRecorder().writeText("\u00a0");
                }

                return false;
            }

            node = node.getParentElement();
        }
    }

    @Override
    public void leave(XmlElement2 node) {
        getContext().getRecorder().endElement();
    }
}
