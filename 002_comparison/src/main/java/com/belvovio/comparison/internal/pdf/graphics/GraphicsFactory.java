/*
 * Singleton factory that builds the canvas node objects used for drawing: colors, points, sizes,
 * curves, polylines, images, text annotations, fonts and several kinds of node groups. Most
 * factory methods reject null arguments first and then wrap the inputs in the matching node type.
 * The group builders share one private helper that adds the given child nodes to a new group in
 * array order, so callers build leaf nodes first and then pass them to a group method. Font
 * loading asks FontFacade for a resolved family, native font and font key, and falls back to
 * FontFactory when no key is found.
 */
package com.belvovio.comparison.internal.pdf.graphics;

import com.belvovio.comparison.internal.pdf.canvas.nodes.AbstractGraphics;
import com.belvovio.comparison.internal.pdf.canvas.nodes.ClosableGroup;
import com.belvovio.comparison.internal.pdf.canvas.nodes.ImageNode;
import com.belvovio.comparison.internal.pdf.canvas.nodes.NamedPoint;
import com.belvovio.comparison.internal.pdf.canvas.nodes.NodeGroup;
import com.belvovio.comparison.internal.pdf.canvas.nodes.OffsetNode;
import com.belvovio.comparison.internal.pdf.canvas.nodes.PolylineNode;
import com.belvovio.comparison.internal.pdf.canvas.nodes.RectangleValue;
import com.belvovio.comparison.internal.pdf.canvas.nodes.SetFontNameOp;
import com.belvovio.comparison.internal.pdf.canvas.nodes.StartOp;
import com.belvovio.comparison.internal.pdf.canvas.nodes.TextLayout2;
import com.belvovio.comparison.internal.pdf.canvas.nodes.TextNode;
import com.belvovio.comparison.internal.pdf.css.CssUtils;
import com.belvovio.comparison.internal.pdf.drawing.Brush;
import com.belvovio.comparison.internal.pdf.drawing.FontEngine;
import com.belvovio.comparison.internal.pdf.drawing.FontEngineKind;
import com.belvovio.comparison.internal.pdf.drawing.FontSpec;
import com.belvovio.comparison.internal.pdf.drawing.Rasterizer;
import com.belvovio.comparison.internal.pdf.model.SetFontFamilyOp;
import com.belvovio.comparison.internal.pdf.model.TransformedGroup;
import com.belvovio.comparison.internal.pdf.primitives.FloatPoint;
import com.belvovio.comparison.internal.pdf.primitives.FontMetrics2;
import com.belvovio.comparison.internal.pdf.primitives.NativeFont;
import com.belvovio.comparison.internal.pdf.typography.FontFactory;
import com.belvovio.comparison.internal.pdf.typography.FontProgram;
import com.belvovio.comparison.internal.c.a.pd.e.fonts.FontFacade;
import com.belvovio.comparison.internal.c.a.pd.e.fonts.FontUtils;

public class GraphicsFactory {
    /**
     * Created eagerly when the class initializes; the private constructor keeps this the only
     * instance.
     */
    private static final GraphicsFactory instance = new GraphicsFactory();
    private GraphicsFactory() {
    }

    public static GraphicsFactory getInstance() {
        return instance;
    }

    /**
     * Each channel is checked against the range 0 to 255 before the value is built, so
     * out-of-range input fails here and not later in drawing.
     */
    public FontEngineKind createRgbColor(int r, int g, int b) {
        FontUtils.checkRange(r, 0, 255, true, true, "red");
        FontUtils.checkRange(g, 0, 255, true, true, "green");
        FontUtils.checkRange(b, 0, 255, true, true, "blue");
        return new FontEngineKind(r, g, b);
    }

    public AbstractGraphics createBezierCurve(SetFontFamilyOp bezier, FontEngineKind color) {
        FontUtils.checkNotNull(bezier, "bezier");
        // The four curve points are copied into new FloatPoints in the order start, first control,
        // second control, end, which is the order the node receives them.
        FloatPoint pt0 = createPoint(bezier.getStartPoint().x, bezier.getStartPoint().y);
        FloatPoint pt1 = createPoint(bezier.getFirstControlPoint().x, bezier.getFirstControlPoint().y);
        FloatPoint pt2 = createPoint(bezier.getSecondControlPoint().x, bezier.getSecondControlPoint().y);
        FloatPoint pt3 = createPoint(bezier.getEndPoint().x, bezier.getEndPoint().y);

        FloatPoint[] points = new FloatPoint[] { pt0, pt1, pt2, pt3 };
        return new AbstractGraphics(points, color);
    }

    public NamedPoint createNamedPoint(FloatPoint point, String name) {
        FontUtils.checkNotNull(point, "point");
        FontUtils.checkNotNull(name, "name");
        return new NamedPoint(point.toPoint(), name);
    }

    /**
     * The image bytes are passed on as given; only the point and size are converted to node types.
     */
    public ImageNode createImage(FloatPoint point, FontMetrics2 size, byte[] fileContent) {
        FontUtils.checkNotNull(point, "point");
        FontUtils.checkNotNull(size, "size");
        FontUtils.checkNotNull(fileContent, "fileContent");
        return new ImageNode(point.toPoint(), size.toSize(), fileContent);
    }

    public FloatPoint createPoint(float x, float y) {
        return new FloatPoint(x, y);
    }

    public FontMetrics2 createSize(float width, float height) {
        return new FontMetrics2(width, height);
    }


    /**
     * The size is rounded with CssUtils.round(fontSize, 13) for the family and native-font
     * lookups, but findFontKey receives the unrounded size. If no key comes back, FontFactory
     * builds the font from the requested name; otherwise the font program is loaded by key and the
     * FontSpec takes its name and style from the native font, not from the arguments.
     */
    public FontSpec loadFont(String name, float fontSize, int fontStyle) {
        FontSpec font = null;
        String realFontFamilyName = FontFacade.findFamilyName(name, CssUtils.round(fontSize, 13), fontStyle);
        NativeFont nativeFont = FontFacade.getNativeFont(realFontFamilyName, CssUtils.round(fontSize, 13), fontStyle);
        String fontKey = FontFacade.findFontKey(realFontFamilyName, fontStyle, fontSize);
        if (fontKey == null) {
            font = FontFactory.getInstance().createFont(name, fontSize, fontStyle);
        } else {
            FontProgram fontProgram = FontFacade.loadFontProgram(fontKey);
            font = new FontSpec(nativeFont.getFontName(), nativeFont.getFontStyle(), fontProgram);
        }
        return font;
    }

    public PolylineNode createPolyline(FloatPoint[] points, FontEngineKind color) {
        FontUtils.checkNotNull((Object) points, "points");
        return new PolylineNode(points, color);
    }

    public SetFontNameOp createAnnotation(FontSpec font, FontEngineKind color, FontEngineKind lineColor, FloatPoint origin,
                                                             String annot, FontMetrics2 size) {
        // The annotation is built as a TextNode holding the text, its origin and size, and both
        // colors, and is returned through its SetFontNameOp type so it can be placed in any node
        // group.
        return new TextNode(font, color, lineColor, origin, annot, size, -1);
    }

    /**
     * The group is created at the given left and top offset and then receives the nodes in the
     * order passed.
     */
    public OffsetNode createNodePath(float left, float top, SetFontNameOp... nodes) {
        FontUtils.checkNotNull((Object) nodes, "nodes");
        OffsetNode path = new OffsetNode(left, top);
        addNodes(nodes, path);
        return path;
    }

    public NodeGroup createStartNodes(SetFontNameOp...apsNodes) {
        FontUtils.checkNotNull((Object) apsNodes, "apsNodes");
        RectangleValue nodeSet = new RectangleValue();
        addNodes(apsNodes, nodeSet);
        return nodeSet;
    }

    /**
     * The group's transform, when present, is converted to a matrix and set on the new node; with
     * no transform the node keeps its default.
     */
    public NodeGroup createTransformedGroup(TransformedGroup group, SetFontNameOp[] nodes) {
        FontUtils.checkNotNull((Object) nodes, "nodes");
        StartOp path = new StartOp();
        if (group.getTransform() != null) {
           path.setTransform(group.getTransform().toMatrix());
        }
        addNodes(nodes, path);
        return path;
    }

    public NodeGroup createCurveNodes(SetFontNameOp...nodes) {
        FontUtils.checkNotNull((Object) nodes, "nodes");
        TextLayout2 nodeSet = new TextLayout2();
        addNodes(nodes, nodeSet);
        return nodeSet;
    }

    public NodeGroup createNodesWithClosing(boolean closed, SetFontNameOp...nodes) {
        FontUtils.checkNotNull((Object) nodes, "nodes");
        ClosableGroup nodeSet = new ClosableGroup();
        // The closed flag is set before the children are added.
        nodeSet.setClosed(closed);
        addNodes(nodes, nodeSet);
        return nodeSet;
    }

    /**
     * Shared by every group builder; children are added one by one in array order, and a null
     * array is rejected again here even though the public callers already check it.
     */
    private void addNodes(SetFontNameOp[] nodes, NodeGroup nodeSet) {
        FontUtils.checkNotNull(nodes, "nodes");
        for (SetFontNameOp node : nodes) {
            nodeSet.addChild(node);
        }
    }

    /**
     * Builds a Rasterizer that draws with the given brush at the given scale factor.
     */
    public Rasterizer createRasterizer(Brush brush, float scale) {
        return new Rasterizer(brush, scale);
    }

    public FontEngine createFontEngine(FontEngineKind color) {
        return new FontEngine(color);
    }

}
