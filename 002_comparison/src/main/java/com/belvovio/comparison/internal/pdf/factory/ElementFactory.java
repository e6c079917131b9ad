package com.belvovio.comparison.internal.pdf.factory;

import com.belvovio.comparison.internal.core.shared.pdf.engine.drawing.FontMetrics2;
import com.belvovio.comparison.internal.core.shared.pdf.engine.io.PathHelper;
import com.belvovio.comparison.internal.core.shared.pdf.engine.layout.NodeUtils;
import com.belvovio.comparison.internal.pdf.model.Block;
import com.belvovio.comparison.internal.pdf.model.Clip;
import com.belvovio.comparison.internal.pdf.model.Color2;
import com.belvovio.comparison.internal.pdf.model.Curve;
import com.belvovio.comparison.internal.pdf.model.Glyphs;
import com.belvovio.comparison.internal.pdf.model.Image2;
import com.belvovio.comparison.internal.pdf.model.Node2;
import com.belvovio.comparison.internal.pdf.model.NodeGroup;
import com.belvovio.comparison.internal.pdf.model.ParsedBox;
import com.belvovio.comparison.internal.pdf.model.ParsedContent;
import com.belvovio.comparison.internal.pdf.model.ParsedPolygon;
import com.belvovio.comparison.internal.pdf.model.Point2;
import com.belvovio.comparison.internal.pdf.model.ScreenGlyphs;
import com.belvovio.comparison.internal.pdf.model.TransformedGroup;

import java.io.IOException;
import java.util.List;

/**
 * Builds the model nodes that make up parsed page content. DefaultElementFactory is the singleton
 * implementation; its createDefault and matchesTemplate support only the classes it lists.
 */
public interface ElementFactory
{

    /**
     * Creates image instance
     *
     * @param left
     * @param bottom
     * @param width
     * @param height
     * @param file
     * @return created image
     */
    public Image2 createImage(float left, float bottom, float width, float height, PathHelper file);

    /**
     * Creates image instance
     *
     * @param left
     * @param bottom
     * @param width
     * @param height
     * @param imageData
     * @return created image
     * @throws IOException 
     */
    public Image2 createImage(float left, float bottom, float width, float height, byte[] imageData) throws IOException;

    /**
     * Creates Bezier curve instance with specified points.
     *
     * @param x1 First point's x.
     * @param y1 First point's y.
     * @param x2 Second point's x.
     * @param y2 Second point's y.
     * @param x3 Third point's x.
     * @param y3 Third point's y.
     * @param x4 Fourth point's x.
     * @param y4 Fourth point's y.
     * @param strokeColor
     * @return Bezier curve instance
     */
    public Curve createCurve(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, Color2 strokeColor);

    /**
     * Creates Bezier curve instance with specified points.
     *
     * @param x0 Start point's x.
     * @param y0 Start point's y.
     * @param x1 First control point's x.
     * @param y1 First control point's y.
     * @param x2 Second control point's x.
     * @param y2 Second control point's y.
     * @param strokeColor
     * @return Bezier curve instance
     */
    public abstract Curve createCurve(float x0, float y0, float x1, float y1, float x2, float y2, Color2 strokeColor);

    /**
     * Creates poly line with specified color.
     *
     * @param color
     * @param args
     * @return
     */
    public ParsedPolygon createPolyline(Color2 color, float... args);

    /**
     * Creates poly line with specified color.
     *
     * @param color
     * @param points
     * @return
     */
    public ParsedPolygon createPolyline(Color2 color, Point2... points);

    /**
     * Creates glyphs instance.
     *
     * @param text
     * @param color
     * @param left
     * @param bottom
     * @param fontName
     * @param style
     * @param fontSize
     * @param rise
     * @param impliedBackground
     * @return
     */
    public Glyphs createGlyphs(String text, Color2 color, float left, float bottom, String fontName, int style, float fontSize, int rise, NodeUtils.CoordinateSystem impliedBackground);

    /**
     * DefaultElementFactory treats the coordinates as the top-left position in Screen coordinates.
     * It returns a NodeGroup holding a single Glyphs measured with the given flags. A null color
     * falls back to Color2.DEFAULT.
     */
    public NodeGroup createGlyphsGroup(String text, Color2 color, float left, float bottom, String fontName, int style, float fontSize, int rise);

    /**
     * In DefaultElementFactory, nodes and fontName must be non-null. The nodes are added to a new
     * NodeGroup in list order, and each non-null node gets that group as its parent.
     */
    public NodeGroup createNodeGroup(List<Node2> nodes, float left, float bottom, String fontName, int style, float fontSize, int rise);

    /**
     * Creates screen glyphs instance.
     *
     * @param text
     * @param color
     * @param left
     * @param top
     * @param fontName
     * @param fontStyle
     * @param fontSize
     * @param flags
     * @return
     */
    public ScreenGlyphs createScreenGlyphs(String text, Color2 color, float left, float top, String fontName, int fontStyle, float fontSize, int flags);

    /**
     * Creates transformed group instance.
     *
     * @param nodes
     * @return
     */
    public TransformedGroup createTransformedGroup(Node2... nodes);

    /**
     * Creates transformed group instance with specified parameters.
     *
     * @param origin
     * @param target
     * @param args
     * @return
     */
    public TransformedGroup createTransformedGroup(Point2 origin, FontMetrics2 target, Node2... args);

    /**
     * Creates text block instance.
     * @param args
     * @return 
     */
    public Block createBlock(Node2... args);

    /**
     * Creates parsed box instance with specified parameters.
     *
     * @param width
     * @param height
     * @param args
     * @return ParsedBox
     */
    public ParsedBox createParsedBox(float width, float height, Node2... args);

    /**
     * Creates clip instance with specified parameters.
     *
     * @param clip
     * @param args
     * @return Clip
     */
    public Clip createClip(Color2 clip, Node2... args);

    /**
     * Creates parsed content instance with specified parameters.
     *
     * @param args
     * @return ParsedContent
     */
    public ParsedContent createParsedContent(Node2... args);

    /**
     * Creates default element by Class. 
     * 
     * @param cls
     * @return created element
     */
    public Node2 createDefault(Class<? extends Node2> cls);

    /**
     * Checks if NodeMatches the template for class 
     * 
     * @param node
     * @param cls
     * @return true if NodeMatches
     */
    public boolean matchesTemplate(Node2 node, Class<? extends Node2> cls);
}
