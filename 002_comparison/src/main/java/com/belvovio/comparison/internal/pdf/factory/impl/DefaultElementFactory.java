package com.belvovio.comparison.internal.pdf.factory.impl;

import com.belvovio.comparison.internal.pdf.fonts.FontMap;
import com.belvovio.comparison.internal.core.shared.pdf.engine.drawing.FontMetrics2;
import com.belvovio.comparison.internal.pdf.factory.ElementFactory;
import com.belvovio.comparison.internal.c.a.pd.e.fonts.FontFacade;
import com.belvovio.comparison.internal.core.shared.pdf.engine.io.FileStream;
import com.belvovio.comparison.internal.core.shared.pdf.engine.io.ImageFormatException;
import com.belvovio.comparison.internal.core.shared.pdf.engine.io.PathHelper;
import com.belvovio.comparison.internal.core.shared.pdf.engine.layout.NodeUtils;
import com.belvovio.comparison.internal.pdf.model.Block;
import com.belvovio.comparison.internal.pdf.model.Bounds;
import com.belvovio.comparison.internal.pdf.model.Clip;
import com.belvovio.comparison.internal.pdf.model.Color2;
import com.belvovio.comparison.internal.pdf.model.Curve;
import com.belvovio.comparison.internal.pdf.model.Font2;
import com.belvovio.comparison.internal.pdf.model.Glyphs;
import com.belvovio.comparison.internal.core.shared.pdf.engine.model.GraphicsRenderer;
import com.belvovio.comparison.internal.pdf.model.Image2;
import com.belvovio.comparison.internal.pdf.model.Node2;
import com.belvovio.comparison.internal.pdf.model.NodeContainer;
import com.belvovio.comparison.internal.pdf.model.NodeGroup;
import com.belvovio.comparison.internal.pdf.model.ParsedBox;
import com.belvovio.comparison.internal.pdf.model.ParsedContent;
import com.belvovio.comparison.internal.pdf.model.ParsedPolygon;
import com.belvovio.comparison.internal.pdf.model.Point2;
import com.belvovio.comparison.internal.pdf.model.ScreenGlyphs;
import com.belvovio.comparison.internal.core.shared.pdf.engine.model.SetFontFamilyOp;
import com.belvovio.comparison.internal.pdf.model.TransformedGroup;
import com.belvovio.comparison.internal.core.shared.pdf.engine.system.conversion.FloatHelper;

import java.io.IOException;
import java.util.List;

/**
 * Default singleton implementation of ElementFactory.
 */
public final class DefaultElementFactory implements ElementFactory
{
    /**
     * Created eagerly when the class loads. The factory keeps no per-call state, so this one
     * instance is shared by all callers.
     */
    private static final DefaultElementFactory INSTANCE = new DefaultElementFactory();

    /**
     * Prevents instances of the DefaultElementFactory class from being created outside of it.
     */
    private DefaultElementFactory()
    {
    }

    public static DefaultElementFactory getInstance()
    {
        return DefaultElementFactory.INSTANCE;
    }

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
    public Image2 createImage(float left, float bottom, float width, float height, PathHelper file)
    {
        // The path is checked before any read, so getPath in the error messages below is never
        // called on null.
        com.belvovio.comparison.internal.c.a.pd.e.fonts.FontUtils.checkNotNull(file, "file");

        byte[] bytes = null;

        try
        {
            bytes = DefaultElementFactory.readFile(file);
        }
        catch (ImageFormatException e)
        {
            throw new IllegalArgumentException("Specified file has unknown image: " + file.getPath());
        }
        catch (OutOfMemoryError oome)
        {
            // A file too large to buffer surfaces as OutOfMemoryError. It is reported with the
            // same IllegalArgumentException as an unreadable image.
            throw new IllegalArgumentException("Specified file has unknown image: " + file.getPath());
        }

        // (left, bottom) becomes the origin. Bounds(width, height) keeps x and y at 0.
        return new Image2(new Point2(left, bottom), new Bounds(width, height), bytes);
    }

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
    public Image2 createImage(float left, float bottom, float width, float height, byte[] imageData) throws IOException
    {
        com.belvovio.comparison.internal.c.a.pd.e.fonts.FontUtils.checkNotNull(imageData, "imageData");

        // The array is handed to Image2 without copying, so the caller must not reuse it.
        return new Image2(new Point2(left, bottom), new Bounds(width, height), imageData);
    }

    /**
     * Creates Bezier curve instance with specified points.
     *
     * @param x1 First point's x.
     * @param y1 First point's y.
     * @param x2 Second point's x.
     * @param y2 Second point's y.
     * @param x3 Third point's x.
     * @param y3 Third point's y.
     * @param strokeColor
     * @return Bezier curve instance
     */
    public Curve createCurve(float x1, float y1, float x2, float y2, float x3, float y3, Color2 strokeColor)
    {
        // The three points are passed in argument order for conversion to a cubic curve. The
        // eight-argument overload builds the Curve directly.
        Point2[] points = new Point2[] { new Point2(x1, y1), new Point2(x2, y2), new Point2(x3, y3), };

        return FontMap.toCubicCurve(points, strokeColor);
    }

    /**
     * Creates poly line with specified color.
     *
     * @param color
     * @param args
     * @return
     */
    public ParsedPolygon createPolyline(Color2 color, float... args)
    {
        return new ParsedPolygon(args, color);
    }

    /**
     * Creates poly line with specified color.
     *
     * @param color
     * @param args
     * @return
     */
    public ParsedPolygon createPolyline(Color2 color, Point2... args)
    {
        return new ParsedPolygon(args, color);
    }

    /**
     * Creates glyphs instance.
     *
     * @param text
     * @param color
     * @param left
     * @param bottom
     * @param fontName
     * @param fontStyle
     * @param fontSize
     * @param flags
     * @param impliedBackground
     * @return
     */
    public Glyphs createGlyphs(String text, Color2 color, float left, float bottom, String fontName, int fontStyle, float fontSize, int flags, NodeUtils.CoordinateSystem impliedBackground)
    {
        com.belvovio.comparison.internal.c.a.pd.e.fonts.FontUtils.checkNotNull(text, "text");
        com.belvovio.comparison.internal.c.a.pd.e.fonts.FontUtils.checkNotNull(fontName, "fontName");

        Font2 font = createFont(fontName, fontSize, fontStyle);

        Bounds bounds = FontFacade.getFontInfo(text, font, flags);

        // For the quotation marks the measured width is widened by half the font size.
        if ((flags == 0) && ("“".equals(text) || "‘".equals(text) || "”".equals(text)))
        {
            // This applies only when flags is 0 and the text is exactly one of the three marks.
            // For fontSize 12, the width grows by 6.
            bounds.setWidth(bounds.getWidth() + (fontSize / 2.0f));
        }

        // A null color never reaches the node; Color2.DEFAULT is used instead.
        Color2 fontColor = color != null ? color : Color2.DEFAULT;

        // impliedBackground is passed as the coordinate system, which decides how getAscent and
        // getDescent apply the font metrics.
        return new Glyphs(font, fontColor, new Point2(left, bottom), text, bounds, impliedBackground);
    }

    /**
     * Creates screen glyphs.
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
    public ScreenGlyphs createScreenGlyphs(String text, Color2 color, float left, float top, String fontName, int fontStyle, float fontSize, int flags)
    {
        com.belvovio.comparison.internal.c.a.pd.e.fonts.FontUtils.checkNotNull(text, "text");
        com.belvovio.comparison.internal.c.a.pd.e.fonts.FontUtils.checkNotNull(fontName, "fontName");
        Font2 font = createFont(fontName, fontSize, fontStyle);

        Bounds bounds = FontFacade.getFontInfo(text, font, flags);

        Color2 fontColor = color != null ? color : Color2.DEFAULT;

        // Unlike createGlyphs, no quote-width adjustment is made here, and the origin is (left,
        // top).
        return new ScreenGlyphs(font, fontColor, new Point2(left, top), text, bounds);
    }

    /**
     * Creates transformed group instance.
     *
     * @param args Creates transformed group instance.
     * @return
     */
    public TransformedGroup createTransformedGroup(Node2... args)
    {
        TransformedGroup group = new TransformedGroup();
        appendNodes(args, group);
        return group;
    }

    /**
     * Creates transformed group instance with specified parameters.
     *
     * @param origin
     * @param target
     * @param args
     * @return
     */
    public TransformedGroup createTransformedGroup(Point2 origin, FontMetrics2 target, Node2... args)
    {
        // origin and target must be non-null. The origin is rebuilt from its coordinates, so the
        // caller's Point2 is not shared with the group.
        TransformedGroup group = new TransformedGroup(new Point2(origin.x, origin.y), new FontMetrics2(target.getElements()));
        appendNodes(args, group);
        return group;
    }

    public NodeGroup createGlyphsGroup(String text, Color2 color, float left, float top, String fontName, int fontStyle, float fontSize, int flags)
    {
        com.belvovio.comparison.internal.c.a.pd.e.fonts.FontUtils.checkNotNull(text, "text");
        com.belvovio.comparison.internal.c.a.pd.e.fonts.FontUtils.checkNotNull(fontName, "fontName");
        Font2 font = createFont(fontName, fontSize, fontStyle);

        Bounds bounds = FontFacade.getFontInfo(text, font, flags);

        Color2 fontColor = color != null ? color : Color2.DEFAULT;

        NodeGroup group = new NodeGroup();
        // The coordinate system is fixed to Screen because the position is a top coordinate.
        group.add(new Glyphs(font, fontColor, new Point2(left, top), text, bounds, NodeUtils.CoordinateSystem.Screen));
        return group;
    }

    public NodeGroup createNodeGroup(List<Node2> nodes, float left, float top, String fontName, int fontStyle, float fontSize, int flags)
    {
        com.belvovio.comparison.internal.c.a.pd.e.fonts.FontUtils.checkNotNull(nodes, "nodes");
        com.belvovio.comparison.internal.c.a.pd.e.fonts.FontUtils.checkNotNull(fontName, "fontName");

        NodeGroup group = new NodeGroup();
        // Nodes are added in list order. Null entries are kept but get no parent.
        for (Node2 n : nodes)
        {
            group.add(n);
        }
        return group;
    }

    /**
     * Creates text block instance.
     *
     * @param args
     * @return
     */
    public Block createBlock(Node2... args)
    {
        Block block = new Block();
        for (Node2 n : args)
        {
            block.add(n);
        }
        return block;
    }

    /**
     * Creates parsed box instance with specified parameters.
     *
     * @param height
     * @param depth
     * @param args
     * @return
     */
    public ParsedBox createParsedBox(float height, float depth, Node2... args)
    {
        // The two sizes go to ParsedBox in the order received.
        ParsedBox block = new ParsedBox(height, depth);
        appendNodes(args, block);
        return block;
    }

    /**
     * Creates clip instance with specified parameters.
     *
     * @param gs
     * @param args
     * @return
     */
    public Clip createClip(Color2 gs, Node2... args)
    {
        Clip cont = new Clip();
        appendNodes(args, cont);
        // The renderer is added after the child nodes, so it is always the last child of the clip.
        cont.add(new GraphicsRenderer(gs));
        return cont;
    }

    /**
     * Creates parsed content instance with specified parameters.
     *
     * @param args
     * @return
     */
    public ParsedContent createParsedContent(Node2... args)
    {
        ParsedContent cont = new ParsedContent();
        appendNodes(args, cont);
        return cont;
    }

    /**
     * Appends all nodes to container.
     *
     * @param template
     * @param cont
     */
    private static void appendNodes(Node2[] template, NodeContainer cont)
    {
        // args must be non-null and must not contain null. add accepts a null node, but
        // n.setParent would then throw NullPointerException.
        for (Node2 n : template)
        {
            cont.add(n);
            n.setParent(cont);
        }
    }

    @Override
    public Node2 createDefault(Class<? extends Node2> cls)
    {
        if (cls == Curve.class)
        {
            // This template has all coordinates at 0 and no stroke color. The Curve branch of
            // matchesTemplate tests for exactly that.
            return createCurve(0, 0, 0, 0, 0, 0, null);
        }
        else if (cls == ParsedPolygon.class)
        {
            // Four zeros make the polygon that matchesTemplate recognizes: exactly two points,
            // both at (0, 0).
            return createPolyline(null, 0, 0, 0, 0);
        }
        else
        {
            // Only Curve and ParsedPolygon have defaults. Glyphs can be matched below but cannot
            // be created here.
            throw new IllegalArgumentException("Specified Class argument haven't implemented yet");
        }
    }

    @Override
    public boolean matchesTemplate(Node2 node, Class<? extends Node2> cls)
    {
        if (cls == Curve.class)
        {
            if (!(node instanceof Curve))
            {
                return false;
            }
            SetFontFamilyOp op = ((Curve) node).getPoints();
            Point2 o = new Point2(0, 0);
            // Point2.equals compares bit patterns, so a curve point at -0.0f does not match. The
            // polygon check below uses == and accepts -0.0f.
            return (((Curve) node).getStrokeColor() == null) &&
                op.getFourthPoint().equals(op.getFirstPoint()) &&
                op.getFirstPoint().equals(op.getSecondPoint()) &&
                op.getSecondPoint().equals(op.getThirdPoint()) &&
                op.getThirdPoint().equals(o);
        }
        else if (cls == ParsedPolygon.class)
        {
            if (!(node instanceof ParsedPolygon))
            {
                return false;
            }
            List<Point2> points = ((ParsedPolygon) node).getPoints();
            Point2[] p = new Point2[points.size()];
            points.toArray(p);
            // Float == treats -0.0f as equal to 0, unlike the Curve branch.
            return p.length == 2 && p[0].x == 0 && p[0].y == 0 && p[1].x == 0 && p[1].y == 0;
        }
        else if (cls == Glyphs.class)
        {
            if (!(node instanceof Glyphs))
            {
                return false;
            }
            // Glyphs whose text is the U+FFFF placeholder match.
            return "\uFFFF".equals(((Glyphs) node).getText());
        }
        else
        {
            throw new IllegalArgumentException("Specified Class argument haven't implemented yet");
        }
    }

    /**
     * Creates Bezier curve instance with specified points.
     *
     * @param x0 First point's x.
     * @param y0 First point's y.
     * @param x1 Second point's x.
     * @param y1 Second point's y.
     * @param x2 Third point's x.
     * @param y2 Third point's y.
     * @param x3 Fourth point's x.
     * @param y3 Fourth point's y.
     * @param strokeColor
     * @return Bezier curve instance
     */
    public Curve createCurve(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3, Color2 strokeColor)
    {
        Point2 point0 = new Point2(x0, y0);
        Point2 point1 = new Point2(x1, y1);
        Point2 point2 = new Point2(x2, y2);
        Point2 point3 = new Point2(x3, y3);
        Point2[] points = new Point2[] { point0, point1, point2, point3 };
        // All four points go to Curve as given, with no FontMap conversion.
        return new Curve(points, strokeColor);
    }

    private static byte[] readFile(PathHelper file)
    {
        byte[] buffer = null;
        FileStream fs = null;
        try
        {
            fs = new FileStream(file.getPath(), 3);

            // The length is narrowed to int, so the whole file must fit in one array. A very large
            // file can exhaust memory here, which createImage reports as an unknown image.
            buffer = new byte[(int) fs.getLength()];

            fs.read(buffer, 0, FloatHelper.toInt(Long.valueOf(fs.getLength())));
        }
        finally
        {
            // The stream is closed even when opening succeeds but reading throws.
            if (fs != null)
            {
                fs.close();
            }
        }

        return buffer;
    }

    /**
     * Public so every glyph factory method builds its font the same way.
     */
    public Font2 createFont(String fontName, float fontSize, int style)
    {
        return new Font2(fontName, fontSize, style);
    }
}
