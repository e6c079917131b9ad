/*
 * Converts an "svg" node into an internal element tree and draws its geometry into a Shape2.
 * convert copies the node and, through buildTree, all its descendants under a synthetic root, then
 * hands that root to prepareTree and renderTree. The remaining methods turn single elements into
 * model objects: rect and circle geometry, with y flipped against the graph or viewport height,
 * and filter inputs looked up by name. The results map and clipCount live on the instance, so
 * named results and clip indices carry over between processElement calls on the same converter.
 */
package com.belvovio.comparison.internal.layout.model.svg;

import com.belvovio.comparison.internal.engine.core.pd.graphics.collections.ValueEntry;
import com.belvovio.comparison.internal.engine.core.pd.graphics.collections.ValueList;
import com.belvovio.comparison.internal.engine.core.pd.graphics.errors.common.ConversionException;
import com.belvovio.comparison.internal.engine.core.pd.graphics.svggeometry.PathUtil;
import com.belvovio.comparison.internal.engine.core.pd.graphics.svgshapes.RectElementNode;
import com.belvovio.comparison.internal.engine.core.pd.graphics.svgstyle.StyleParser;
import com.belvovio.comparison.internal.engine.core.pd.graphics.svgtree.ElementNode;
import com.belvovio.comparison.internal.engine.core.pd.graphics.svgtree.ElementTree;
import com.belvovio.comparison.internal.document.BezierSegment;
import com.belvovio.comparison.internal.document.BoundingRect;
import com.belvovio.comparison.internal.document.CircleShape;
import com.belvovio.comparison.internal.document.ClipPath;
import com.belvovio.comparison.internal.document.DashedLineAnnotation;
import com.belvovio.comparison.internal.document.PathCommand;
import com.belvovio.comparison.internal.document.Section2;
import com.belvovio.comparison.internal.document.Shape2;
import java.util.List;

// The SVG converter: walks an SVG DOM tree and produces vector paths and shapes for the document model.
public final class SvgConverter {
    // Child elements keyed by their "result" attribute.
    private ValueList results = new ValueList();
    // Index handed to the next referenced filter input that is rendered.
    private int clipCount;
    private float currentX;
    private float currentY;
    public boolean enabled;
    public ValueList attributes;

    // A type code with an attribute list and a scratch list.
    static final class ElementState {
        int command;
        ValueList attributes;
        ValueList cache;

        public ElementState(int command, ValueList attributes) {
            this.cache = new ValueList();
            // The default code 19 is set first and then overwritten by the argument, so it only
            // survives through the no-argument constructor.
            this.command = 19;
            this.attributes = new ValueList();
            this.command = command;
            // The caller's list is stored as given, so later changes to either side are seen by
            // both; the fresh list made just above is discarded.
            this.attributes = attributes;
        }

        public ElementState() {
            this.cache = new ValueList();
            this.command = 19;
            this.attributes = new ValueList();
        }
    }

    // Pairs a name with its numeric values.
    static final class NamedFloats {
        String name;
        float[] values;

        public NamedFloats(String name, float[] values) {
            // The empty defaults are replaced right away, so null arguments end up stored as null
            // rather than as empty values.
            this.name = "";
            this.values = new float[0];
            this.name = name;
            this.values = values;
        }
    }

    // Builds an element tree from an "svg" node and renders it into the shape; other nodes leave the shape unchanged.
    public final Shape2 convert(AbstractNode abstractNode, Section2 section2, Shape2 shape2) {
        // Any ConversionException raised while building, preparing or rendering ends the
        // conversion and returns the shape object that was passed in.
        try {
            ElementTree tree = new ElementTree();
            // The synthetic root has no parent; the svg element becomes its single child, so tree
            // walks start one level above the svg node.
            tree.root = new ElementNode("root", new ValueList(), null);
            // Nodes other than "svg" return before any attribute is read, leaving the shape
            // untouched.
            if (!"svg".equals(abstractNode.getName())) {
                return shape2;
            }
            ElementNode elementNode = new ElementNode(abstractNode.getName(), new ValueList(), tree.root);
            // Attributes of the svg node itself are copied verbatim, so unlike its descendants a
            // "style" attribute here is kept as one entry and not expanded.
            final NodeAttributeList attributeList = (NodeAttributeList) (Object) abstractNode.getAttributes();
            for (int i = 0; i < attributeList.getCount(); ++i) {
                elementNode.attributes.addItem(attributeList.getItem(i).getName().toString(), attributeList.getItem(i).toString());
            }
            // The whole subtree is filled in before the svg element is linked under the root, so
            // the later steps always see a complete tree.
            this.buildTree(abstractNode, elementNode);
            ((ValueList) tree.root.children).addItem(((ValueList) tree.root.children).size(), elementNode);
            // Preparation runs over the whole tree from the synthetic root before rendering
            // starts.
            this.prepareTree(tree.root, shape2, false);
            return this.renderTree(tree.root, section2, shape2);
        }
        catch (ConversionException e) {
            return shape2;
        }
    }

    // Recursively copies child nodes and their attributes into the element tree, expanding "style" attributes.
    private void buildTree(AbstractNode abstractNode, final ElementNode elementNode) {
        // The parameter is already typed AbstractNode, so this test fails only for null, which
        // ends the recursion.
        if (!(abstractNode instanceof AbstractNode)) {
            return;
        }
        // Iterating a node yields its child nodes; the unchecked cast assumes every child is an
        // AbstractNode.
        for (final AbstractNode abstractNode2 : (Iterable<AbstractNode>) (Iterable) abstractNode) {
            abstractNode2.getName();
            ElementNode elementNode2;
            // Rect nodes get the RectElementNode subtype; every other tag gets a plain
            // ElementNode.
            if ("rect".equals(abstractNode2.getName())) {
                elementNode2 = new RectElementNode(abstractNode2.getName(), new ValueList(), elementNode);
            }
            else {
                elementNode2 = new ElementNode(abstractNode2.getName(), new ValueList(), elementNode);
            }
            // Character data is renamed "rawText" and keeps its text; the cast assumes every
            // "#PCDATA" node is a TextNode2.
            if ("#PCDATA".equals(abstractNode2.getName())) {
                elementNode2.tagName = "rawText";
                elementNode2.text = ((TextNode2) abstractNode2).text;
            }
            final NodeAttributeList attributeList = (NodeAttributeList) (Object) abstractNode2.getAttributes();
            for (int i = 0; i < attributeList.getCount(); ++i) {
                // A style attribute is handed to StyleParser to be split into separate entries on
                // the element instead of being stored under the name "style".
                if ("style".equals(attributeList.getItem(i).getName().toString())) {
                    StyleParser.parseInto(elementNode2.attributes, attributeList.getItem(i).toString());
                }
                else {
                    elementNode2.attributes.addItem(attributeList.getItem(i).getName().toString(), attributeList.getItem(i).toString());
                }
            }
            ((ValueList) elementNode.children).addItem(((ValueList) elementNode.children).size(), elementNode2);
            // The child is linked to its parent before its own subtree is built, giving a
            // depth-first copy.
            this.buildTree(abstractNode2, elementNode2);
        }
    }

    // Registers children that carry a "result" name, then renders the registered inputs
    // referenced by "in"/"in2" of children of type 14.
    private void processElement(final ElementNode elementNode, Section2 section2, Shape2 shape2) {
        // Every named result among the children is registered in this first pass, so an "in" or
        // "in2" reference in the second pass can point to a sibling that appears later.
        for (int i = 0; i < ((ValueList) elementNode.children).size(); ++i) {
            final ElementNode elementNode2;
            if ((elementNode2 = (ElementNode) ((ValueList) elementNode.children).get_Item(i)).attributes.containsKey("result")) {
                // An feImage result takes x, y, width and height from the parent element only
                // where it lacks its own value.
                if ("feImage".equals(elementNode2.tagName)) {
                    // Inherit the parent's position and size where the image does not set them.
                    final ElementNode elementNode3 = elementNode2;
                    final ElementNode elementNode4 = elementNode;
                    final String[] array = { "x", "y", "width", "height" };
                    for (int j = 0; j < 4; ++j) {
                        final String s;
                        if (elementNode4.attributes.containsKey(s = array[j]) && !elementNode3.attributes.containsKey(s)) {
                            elementNode3.attributes.addItem(s, elementNode4.attributes.get_Item(s));
                        }
                    }
                }
                this.results.addItem(elementNode2.attributes.get_Item("result"), elementNode2);
            }
        }
        for (int k = 0; k < ((ValueList) elementNode.children).size(); ++k) {
            final ElementNode elementNode5 = (ElementNode) ((ValueList) elementNode.children).get_Item(k);
            // Only children whose tag sits at index 14 of svgNameTable are acted on; every other
            // tag is skipped.
            switch (svgNameTable.indexOf(elementNode5.tagName)) {
                case 14: {
                    // The "in" input is rendered only when the named result was registered; a
                    // "mode" on the referring element is copied onto the referenced node first.
                    if (elementNode5.attributes.containsKey("in") && this.results.containsKey(elementNode5.attributes.get_Item("in"))) {
                        final ElementNode elementNode6 = (ElementNode) this.results.get_Item(elementNode5.attributes.get_Item("in").toString());
                        if (elementNode5.attributes.containsKey("mode")) {
                            elementNode6.attributes.addItem("mode", elementNode5.attributes.get_Item("mode").toString());
                        }
                        // The "in" input bumps the counter but gets no clipIndex. For example,
                        // with clipCount 0, a child with both inputs raises it to 1 for "in", then
                        // the "in2" node gets clipIndex 1 and the count becomes 2.
                        ++this.clipCount;
                        this.readImage(elementNode6, section2, shape2);
                    }
                    if (elementNode5.attributes.containsKey("in2") && this.results.containsKey(elementNode5.attributes.get_Item("in2"))) {
                        final ElementNode elementNode7 = (ElementNode) this.results.get_Item(elementNode5.attributes.get_Item("in2").toString());
                        if (elementNode5.attributes.containsKey("mode")) {
                            elementNode7.attributes.addItem("mode", elementNode5.attributes.get_Item("mode").toString());
                        }
                        // The "in2" node takes the counter's value before the increment, so each
                        // such node gets a distinct index within one converter.
                        elementNode7.clipIndex = this.clipCount;
                        ++this.clipCount;
                        this.readImage(elementNode7, section2, shape2);
                        break;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    // Computes bounds from x/y/width/height, with y measured from the bottom of the graph,
    // and moves them by the element's transform if it has one.
    private BoundingRect getRectBounds(final ElementNode elementNode, final Shape2 shape2, final boolean b) {
        // normalize runs before any attribute is read.
        elementNode.normalize();
        final BoundingRect boundingRect = new BoundingRect();
        // All four of x, y, width and height must be present; otherwise an empty BoundingRect is
        // returned.
        if (elementNode.attributes.containsKey("x") && elementNode.attributes.containsKey("y") && elementNode.attributes.containsKey("width") && elementNode.attributes.containsKey("height")) {
            float n = parseLength(elementNode.attributes.get_Item("x").toString(), "x", shape2.getViewportWidth(), shape2.viewportHeight);
            float n2 = parseLength(elementNode.attributes.get_Item("y").toString(), "y", shape2.getViewportWidth(), shape2.viewportHeight);
            // The bottom edge is measured from the graph's top: graph height minus y minus height.
            // For example, graph height 100, y 10 and height 20 give a bottom of 70.
            float n3 = shape2.getGraphHeight() - n2 - parseLength(elementNode.attributes.get_Item("height").toString(), "height", shape2.getViewportWidth(), shape2.viewportHeight);
            float n4 = parseLength(elementNode.attributes.get_Item("width").toString(), "width", shape2.getViewportWidth(), shape2.viewportHeight);
            float n5 = parseLength(elementNode.attributes.get_Item("height").toString(), "height", shape2.getViewportWidth(), shape2.viewportHeight);
            BoundingRect boundingRect2 = new BoundingRect(shape2, n, n3, n4, n5);
            if (elementNode.attributes.containsKey("transform")) {
                // Both corners are transformed, but only the first transformed point is used and
                // the width and height are kept, so the transform moves the box without resizing
                // it.
                final float[] transformed = this.applyTransform(new float[] { boundingRect2.getLeft(), boundingRect2.getBottom(), boundingRect2.getLeft() + boundingRect2.getWidth(), boundingRect2.getBottom() + boundingRect2.getHeight() }, elementNode.attributes.get_Item("transform").toString(), shape2);
                boundingRect2 = new BoundingRect(transformed[0], transformed[1], boundingRect2.getWidth(), boundingRect2.getHeight());
            }
            return boundingRect2;
        }
        return boundingRect;
    }

    // Creates a ClipPath from rect X/Y/W/H (optionally flipping Y), emitting either line segments
    // or corner arcs depending on whether rounded corner radii are present.
    private ClipPath buildRectPath(final ElementNode elementNode, final Shape2 shape2, final boolean b) {
        elementNode.normalize();
        final ClipPath clipPath = new ClipPath();
        // Without all four of x, y, width and height the method returns an empty ClipPath with no
        // segments.
        if (elementNode.attributes.containsKey("x") && elementNode.attributes.containsKey("y") && elementNode.attributes.containsKey("width") && elementNode.attributes.containsKey("height")) {
            final float n = parseLength(elementNode.attributes.get_Item("x").toString(), "x", shape2.getViewportWidth(), shape2.viewportHeight);
            float n2 = parseLength(elementNode.attributes.get_Item("y").toString(), "y", shape2.getViewportWidth(), shape2.viewportHeight);
            shape2.getViewportWidth();
            if (elementNode.attributes.containsKey("bounding-box-width")) {
                parseLength(elementNode.attributes.get_Item("bounding-box-width").toString(), "", 0.0f, 0.0f);
            }
            if (elementNode.attributes.containsKey("bounding-box-height")) {
                parseLength(elementNode.attributes.get_Item("bounding-box-height").toString(), "", 0.0f, 0.0f);
            }
            final float n4 = parseLength(elementNode.attributes.get_Item("width").toString(), "width", shape2.getViewportWidth(), shape2.viewportHeight);
            final float n5 = parseLength(elementNode.attributes.get_Item("height").toString(), "height", shape2.getViewportWidth(), shape2.viewportHeight);
            // The right edge is x plus width; x is parsed again here rather than reusing n.
            final float n6 = parseLength(elementNode.attributes.get_Item("x").toString(), "x", shape2.getViewportWidth(), shape2.viewportHeight) + n4;
            float n7 = parseLength(elementNode.attributes.get_Item("y").toString(), "y", shape2.getViewportWidth(), shape2.viewportHeight) + n5;
            // The flag flips both horizontal edges against the viewport height, not the graph
            // height used by getRectBounds. For example, viewport height 100, y 10 and height 20
            // give edges at 90 and 70.
            if (b) {
                n2 = shape2.viewportHeight - n2;
                n7 = shape2.viewportHeight - n7;
            }
            // Without rx or ry the outline is four straight lines: up the left edge, across the n7
            // edge, down the right edge and back along the n2 edge, ending where it started.
            if (!elementNode.attributes.containsKey("rx") && !elementNode.attributes.containsKey("ry")) {
                clipPath.segments.addItem(clipPath.segments.size(), new DashedLineAnnotation(new float[] { n, n2, n, n7 }));
                clipPath.segments.addItem(clipPath.segments.size(), new DashedLineAnnotation(new float[] { n, n7, n6, n7 }));
                clipPath.segments.addItem(clipPath.segments.size(), new DashedLineAnnotation(new float[] { n6, n7, n6, n2 }));
                clipPath.segments.addItem(clipPath.segments.size(), new DashedLineAnnotation(new float[] { n6, n2, n, n2 }));
            }
            else {
                float w = 0.0f;
                float w2 = 0.0f;
                if (elementNode.attributes.containsKey("rx")) {
                    w = parseLength(elementNode.attributes.get_Item("rx").toString(), "rx", shape2.getViewportWidth(), shape2.viewportHeight);
                }
                if (elementNode.attributes.containsKey("ry")) {
                    w2 = parseLength(elementNode.attributes.get_Item("ry").toString(), "ry", shape2.getViewportWidth(), shape2.viewportHeight);
                }
                // A radius given on only one axis is copied to the other, so rx 5 alone yields
                // rounded corners of 5 by 5.
                if (!elementNode.attributes.containsKey("rx")) {
                    w = w2;
                }
                if (!elementNode.attributes.containsKey("ry")) {
                    w2 = w;
                }
                // Each straight side is offset from the corners by one radius so that the arc
                // segments between them fill the gaps.
                clipPath.segments.addItem(clipPath.segments.size(), new DashedLineAnnotation(new float[] { n, n2 - w2, n, n7 + w2 }));
                // ellipseArcs gets the corner's box origin and the diameters 2rx and 2ry; each
                // corner takes a different element of the returned list, indices 0 to 3, one per
                // quadrant.
                final List cornerArcs1 = PathUtil.ellipseArcs(n, n7, w * 2.0f, w2 * 2.0f);
                clipPath.segments.addItem(clipPath.segments.size(), new BezierSegment((float[]) cornerArcs1.get(0)));
                clipPath.segments.addItem(clipPath.segments.size(), new DashedLineAnnotation(new float[] { n + w, n7, n6 - w, n7 }));
                // The box for the right-hand corners starts at the right edge minus one diameter
                // so that the ellipse touches that edge.
                final List cornerArcs2 = PathUtil.ellipseArcs(n6 - w * 2.0f, n7, w * 2.0f, w2 * 2.0f);
                clipPath.segments.addItem(clipPath.segments.size(), new BezierSegment((float[]) cornerArcs2.get(1)));
                clipPath.segments.addItem(clipPath.segments.size(), new DashedLineAnnotation(new float[] { n6, n7 + w2, n6, n2 - w2 }));
                final List cornerArcs3 = PathUtil.ellipseArcs(n6 - w * 2.0f, n2 - w2 * 2.0f, w * 2.0f, w2 * 2.0f);
                clipPath.segments.addItem(clipPath.segments.size(), new BezierSegment((float[]) cornerArcs3.get(2)));
                clipPath.segments.addItem(clipPath.segments.size(), new DashedLineAnnotation(new float[] { n6 - w, n2, n + w, n2 }));
                final List cornerArcs4 = PathUtil.ellipseArcs(n, n2 - w2 * 2.0f, w * 2.0f, w2 * 2.0f);
                clipPath.segments.addItem(clipPath.segments.size(), new BezierSegment((float[]) cornerArcs4.get(3)));
            }
            ((PathCommand) clipPath.segments.get_Item(clipPath.segments.size() - 1)).closesPath = true;
            if (elementNode.attributes.containsKey("transform")) {
                // The one-element arrays act as in/out holders: applyTransformToPath may replace
                // the path, so the result is read back from the array.
                final ClipPath[] array = { clipPath };
                this.applyTransformToPath(elementNode, array, new Shape2[] { shape2 });
                return array[0];
            }
            return clipPath;
        }
        return clipPath;
    }

    // Builds the rect's path, applies clipping and style attributes, and adds it to the shape.
    private void renderElement(final ElementNode elementNode, Section2 section2, final Shape2 shape2, final boolean b) {
        // A ConversionException is swallowed, so a rect that fails to convert is simply not added
        // and the caller carries on.
        try {
            ClipPath rectPath = this.buildRectPath(elementNode, shape2, b);
            // Clipping is applied only when the element has a "clip-path" or "view-clip-id"
            // attribute.
            if (elementNode.attributes.containsKey("clip-path") || elementNode.attributes.containsKey("view-clip-id")) {
                this.applyClipPath(rectPath, shape2, elementNode);
            }
            // Style is applied after clipping, and only then is the path added to the shape's
            // collection.
            this.applyStyleAttributes(rectPath, shape2, elementNode, section2);
            shape2.db().add(rectPath);
        }
        catch (ConversionException e) {}
    }

    // Builds a CircleShape from cx/cy/r, or from x/y when the flag is set.
    private CircleShape buildCircle(final ElementNode elementNode, final Shape2 shape2, final boolean b) {
        elementNode.normalize();
        final CircleShape circleShape = new CircleShape(shape2);
        // Each attribute key is looked up in svgNameTable; cases 15, 16 and 17 read the values
        // stored under "cx", "cy" and "r".
        for (final ValueEntry entry : (Iterable<ValueEntry>) elementNode.attributes) {
            switch (svgNameTable.indexOf(entry.getKey().toString())) {
                case 15: {
                    // cx is parsed with axis name "x", while cy below uses "cy".
                    circleShape.setPosX(parseLength(elementNode.attributes.get_Item("cx").toString(), "x", shape2.getViewportWidth(), shape2.viewportHeight));
                    continue;
                }
                case 16: {
                    final float parsedLength = parseLength(elementNode.attributes.get_Item("cy").toString(), "cy", shape2.getViewportWidth(), shape2.viewportHeight);
                    // The centre's y is flipped against the graph height, so cy 30 in a graph 100
                    // high gives 70.
                    circleShape.setPosY(shape2.getGraphHeight() - parsedLength);
                    continue;
                }
                case 17: {
                    circleShape.setRadius(parseLength(elementNode.attributes.get_Item("r").toString(), "r", shape2.getViewportWidth(), shape2.viewportHeight));
                    continue;
                }
                default:
                    continue;
            }
        }
        // The second pass runs after the radius is known and treats x and y as the top-left corner
        // of the bounding box, overriding any cx and cy. For example, x 10, y 10, r 5 and graph
        // height 100 give a centre at (15, 85).
        if (b) {
            for (final ValueEntry entry2 : (Iterable<ValueEntry>) elementNode.attributes) {
                switch (svgNameTable.indexOf(entry2.getKey().toString())) {
                    case 18: {
                        circleShape.setPosX(parseLength(elementNode.attributes.get_Item("x").toString(), "x", shape2.getViewportWidth(), shape2.viewportHeight) + circleShape.getRadius());
                        continue;
                    }
                    case 19: {
                        final float parsedLength2 = parseLength(elementNode.attributes.get_Item("y").toString(), "y", shape2.getViewportWidth(), shape2.viewportHeight);
                        circleShape.setPosY(shape2.getGraphHeight() - parsedLength2 - circleShape.getRadius());
                        continue;
                    }
                    default:
                        continue;
                }
            }
        }
        return circleShape;
    }
}
