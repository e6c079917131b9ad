/*
 * Renders vector shapes, images and text as SVG markup into an in-memory XML body buffer, and
 * registers shared resources (linear and radial gradients, pattern and texture tiles, image
 * symbols, line-end markers) in a NameRegistry under keys built from their content. Drawing calls
 * go through beginShape, which reopens any event-attribute groups left pending by resetText and
 * opens a transform group from the current style. Consecutive text calls gather tspan markup in
 * text buffers until flushText writes it out as one text element. writeTo must come after all
 * drawing. It writes the document root, then a defs section taken from the registry, then copies
 * the body buffer inside a scaling group. Each resource key is added to resources.attributes as it
 * is written, so later writeTo calls on the same registry skip it.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.drawing.stroke.StyleOptions;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.bidi2.EnumLookup;
import com.belvovio.comparison.internal.core.engine.shapes.helpers.ImageData;
import com.belvovio.comparison.internal.core.engine.shapes.helpers.ImageDataStream;
import com.belvovio.comparison.internal.bidi2.ImageUtils;
import com.belvovio.comparison.internal.core.engine.shapes.helpers.MatrixHelper;
import com.belvovio.comparison.internal.core.engine.shapes.helpers.PathWriter;
import com.belvovio.comparison.internal.core.engine.shapes.system.operators.Operators;
import com.belvovio.comparison.internal.core.engine.shapes.system.operators.StringSwitchMap;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.ArgumentValueException;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.Base64Converter;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.ByteFormatter;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.Disposable;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.EnumFormatter;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.EnumNames;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.Guids;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.IntFormatter;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.InvalidStateException;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.MathHelper;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.StringHelper;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Anchor;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.drawing.BaseRenderer;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Bitmap;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Pen;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.drawing.PointF;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.drawing.drawing2d.GraphicsPath;
import com.belvovio.comparison.internal.drawing.geometry.Matrix;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging.CodecInfo;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.drawing.imaging.EncoderParam;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.drawing.imaging.EncoderParamType;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.drawing.imaging.EncoderParams;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging.ImageFormat2;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging.Metafile;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.io.InputOutputStream;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.io.MemoryStream;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.io.OutputTarget;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.io.StreamDecoder;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.text.TextEncoding;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.web.HtmlEncoder;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.xml.XmlConvert;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.xml.XmlTextWriter;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.xml.XmlWriter;
import com.belvovio.comparison.internal.core.engine.shapes.util.collections.Dictionary;
import com.belvovio.comparison.internal.core.engine.shapes.util.collections.ItemList;
import com.belvovio.comparison.internal.core.engine.shapes.util.collections.MapEntry;
import com.belvovio.comparison.internal.core.engine.shapes.util.collections.SortedPairList;

import java.util.Iterator;

/**
 * SVG graphics implementation writing to an XML writer.
 */
final class SvgGraphics extends ShapeBase2
{

    // <fields>
    private float pageSize = 6f * 96f;
    /**
     * Set in initialize to pageSize divided by the geometric mean of the pixel width and height.
     * For example, pageSize 96 with 960 by 960 pixels gives 96 / 960 = 0.1. Line widths, pattern
     * tile sizes and marker trims are multiplied by it.
     */
    private float scale;
    /**
     * Never null after initialize, which substitutes a default RenderingOptions when the
     * constructor receives null.
     */
    private RenderingOptions options;
    /**
     * True while openGroup's transform g element is open in the body writer. closeGroup ends that
     * element and clears the flag, and resetText also clears it.
     */
    private boolean inGroup;
    /**
     * True from the first drawTextSpans call of a run until flushText. While it is set, tspans go
     * into textBuffer and trefBuffer rather than straight into the writer.
     */
    private boolean inText;
    /**
     * Set by every beginShape and cleared by resetText. Callers read it through isInShape.
     */
    private boolean inShape;
    /**
     * Set by resetText, whose truncation throws away the start tags of the clip groups. The next
     * beginShape reopens them through flushPendingGroup. popClip writes no end tags while this
     * flag is set.
     */
    private boolean pendingGroupClose;
    /**
     * Link applied to text drawn by drawTextSpans. Its a element is appended to textBuffer, and
     * endHyperlink closes it with a literal end tag.
     */
    private HyperlinkTarget hyperlink;
    /**
     * Link whose a element startLink opened directly in the body writer. endLink ends that element
     * and clears the field.
     */
    private HyperlinkTarget pendingLink;
    /**
     * Shared by newTrefId and drawTextPlain to build "tp_" ids in hexadecimal. It is incremented
     * on each use, so ids do not repeat within one instance.
     */
    private int textIdCounter;
    /**
     * Counter for the "sp_" ids that addGradientDefs gives to split-gradient shapes, written in
     * decimal.
     */
    private int shapeIdCounter;
    /**
     * Raw tspan markup for the current text run. flushText writes it as the content of a single
     * text element.
     */
    private TextBuilder textBuffer;
    /**
     * tref shadow markup for the current run. flushText writes it before textBuffer, so the
     * shadows are painted underneath the text.
     */
    private TextBuilder trefBuffer;
    /**
     * Style of the first span in the current run. The text element carries its attributes, and
     * writeFontAttrs and writeFillAttrs emit only what differs from it. It is null outside a run.
     */
    private TextStyle currentFont;
    /**
     * Writes the document body into the MemoryStream created in initialize. resetText truncates
     * that stream and replaces the writer, and writeDefsWithSvg copies the stream's bytes into the
     * final document.
     */
    private XmlTextWriter writer;
    /**
     * Cache used by isVectorizedText. It holds the last font name looked up and the substitution
     * rule found for it, so repeated text in one font avoids a new rule search.
     */
    private int cachedFontKind;
    private String cachedFontName;
    /**
     * Rebuilt by setPath from each new style. openGroup dereferences it, so setPath must run
     * before the first shape is begun.
     */
    private Transform transformHolder;
    /**
     * Registry shared by all resource lookups. brushes holds linear gradients, pens radial
     * gradients, textRuns pattern and texture tiles, records tiled image fills, shapes image
     * symbols and fontsByName markers. attributes records the keys already written as definitions.
     */
    private NameRegistry resources;
    /**
     * Passed to the font mapping's getUrl when images are written to external locations.
     */
    int imageDpi;
    /**
     * Turned on by writeDefsWithSvg when preserve-space output is requested. Once on,
     * drawTextSpans keeps each remaining string in one tspan instead of splitting it into words
     * and whitespace.
     */
    private boolean preserveSpaces;
    boolean hasPointerEvents;
    /**
     * When set, the root gets pointer-events none and the body group gets pointer-events painted.
     */
    boolean pointerEventsNone;
    /**
     * Maps a dash pattern id from the outline to lengths in line-width units. writeStrokeAndFill
     * multiplies these lengths by the stroke width.
     */
    private static Dictionary<Byte, float[]> dashPatterns;
    /**
     * Stack of owner and event-attribute pairs. pushClip adds to it, popClip removes from it, and
     * flushPendingGroup reopens it after resetText.
     */
    private final ItemList<MapEntry<AnimationContext, IndexedStringTable>> clipStack = new ItemList<MapEntry<AnimationContext, IndexedStringTable>>();
    /**
     * Looked up once when the class loads, by matching the codec description "image/jpeg". It is
     * null if no codec matches.
     */
    private static final CodecInfo jpegFormat = findJpegEncoder();
    /**
     * Maps the integer keys of an IndexedStringTable to SVG event attribute names by position, so
     * the order of this array fixes the meaning of each key.
     */
    private static final EnumLookup eventAttributeNames = new EnumLookup(
            new String[]{"onfocusin", "onfocusout", "onactivate", "onclick", "onmousedown", "onmouseup", "onmouseover",
                    "onmousemove", "onmouseout", "onload", "onunload", "onabort", "onerror", "onresize", "onscroll",
                    "onzoom", "onbegin", "onend", "onrepeat"});
    /**
     * Its index order selects the format in placeImageNode.
     */
    private static final StringSwitchMap imageMimeTypes;
    // </fields>

    // <init>
    static
    {
        // Each pattern alternates dash and gap lengths, starting with a dash. Ids that are not in
        // this table give no dash array.
        dashPatterns = new Dictionary<Byte, float[]>();
        dashPatterns.addItem(Byte.valueOf((byte) 8), new float[]{1f, 1f});
        dashPatterns.addItem(Byte.valueOf((byte) 7), new float[]{3f, 1f});
        dashPatterns.addItem(Byte.valueOf((byte) 9), new float[]{3f, 1f, 1f, 1f});
        dashPatterns.addItem(Byte.valueOf((byte) 10), new float[]{3f, 1f, 1f, 1f, 1f, 1f});
        dashPatterns.addItem(Byte.valueOf((byte) 1), new float[]{1f, 3f});
        dashPatterns.addItem(Byte.valueOf((byte) 2), new float[]{4f, 3f});
        dashPatterns.addItem(Byte.valueOf((byte) 4), new float[]{4f, 3f, 1f, 3f});
        dashPatterns.addItem(Byte.valueOf((byte) 3), new float[]{8f, 3f});
        dashPatterns.addItem(Byte.valueOf((byte) 5), new float[]{8f, 3f, 1f, 3f});
        dashPatterns.addItem(Byte.valueOf((byte) 6), new float[]{8f, 3f, 1f, 3f, 1f, 3f});
        // Index 0 maps to WMF, 1 to EMF and 2 to JPEG in placeImageNode's switch. A content type
        // not in the list gives -1 and falls back to PNG.
        imageMimeTypes = new StringSwitchMap("image/x-wmf", "image/x-emf", "image/jpeg");
    }

    /**
     * The pixel and widthPx/heightPx sizes go to the base class. initialize then sets up options,
     * the registry, the body writer and scale from the same values.
     */
    public SvgGraphics(int pixelWidth, int pixelHeight, float widthPx, float heightPx, float pageSize,
                       RenderingOptions options, NameRegistry resources)
    {
        super(pixelWidth, pixelHeight, widthPx, heightPx);
        initialize(pixelWidth, pixelHeight, widthPx, heightPx, pageSize, options, resources);
    }
    // </init>

    // <propertyAccessors>
    @Override
    protected StyleOptions getPath()
    {
        return super.getPath();
    }

    /**
     * Each style change replaces transformHolder. A transform group that is already open keeps its
     * old transform until closeGroup ends it and a later beginShape opens a new one.
     */
    @Override
    protected void setPath(StyleOptions value)
    {
        super.setPath(value);
        transformHolder = new Transform(MatrixHelper.convert(value), 4);
    }
    // </propertyAccessors>

    // <methods>
    public void writeTo(InputOutputStream stream, boolean preserveSpace)
    {
        // Pending text is flushed and the body writer flushed first, so the whole body is in the
        // memory stream before writeDefsWithSvg copies it.
        flushText();
        writer.flush();
        // This form produces a standalone UTF-8 file with declaration and doctype. The
        // OutputTarget overload leaves both out.
        XmlTextWriter svgWriter = new XmlTextWriter(stream, TextEncoding.getUtf8());
        svgWriter.setIndent(1);
        writeDoctype(svgWriter);
        writeSvgRoot(svgWriter);
        // Definitions are written from the registry that drawing filled in, so any drawing done
        // after writeTo is not part of this document.
        writeDefinitions(svgWriter);
        writeDefsWithSvg(svgWriter, preserveSpace);
        // Ends the element left open by the root and body writers before the stream is closed and
        // flushed.
        svgWriter.endElement();
        svgWriter.close();
        svgWriter.flush();
    }

    /**
     * Writes to an existing target without the XML declaration or doctype. Otherwise it follows
     * the same steps as the stream overload.
     */
    public void writeTo(OutputTarget target, boolean preserveSpace)
    {
        flushText();
        writer.flush();
        XmlTextWriter svgWriter = new XmlTextWriter(target);
        svgWriter.setIndent(1);
        writeSvgRoot(svgWriter);
        writeDefinitions(svgWriter);
        writeDefsWithSvg(svgWriter, preserveSpace);
        svgWriter.endElement();
        try
        {
            // A second end tag is attempted. An ArgumentValueException from it is logged and not
            // propagated.
            svgWriter.endElement();
        }
        catch (ArgumentValueException e)
        {
            ChecksumFormat.logError(e);
        }
        svgWriter.flush();
    }

    /**
     * Discards all body markup written so far while keeping the registry, so a new body can be
     * drawn with the same definitions. inText and the text buffers are left as they are.
     */
    public void resetText()
    {
        writer.flush();
        ((MemoryStream) writer.getBaseStream()).setLength(0L);
        // A new writer starts with no open elements, which matches the now empty stream.
        writer = new XmlTextWriter(writer.getBaseStream(), TextEncoding.getUtf8());
        inGroup = false;
        inShape = false;
        // The clip groups' start tags were just removed. This makes the next beginShape write them
        // again, and stops popClip from writing end tags for them in the meantime.
        pendingGroupClose = true;
    }

    @Override
    public void drawPath(GraphicsPath path, OutlineStyle outline, ShapeFillHandler fill)
    {
        // Returns before beginShape when there is neither a visible outline nor a fill of non-zero
        // type, so no transform group is opened for an empty shape.
        boolean hasLine = outline != null && outline.isVisible();
        boolean hasFill = fill != null && fill.getFillType() != 0;
        if (!hasLine && !hasFill)
        {
            return;
        }
        String gradientId = null;
        beginShape();
        GraphicsPath strokePath = null;
        // For a non-zero pen style, the outline is turned into a filled area. A clone of the path
        // is stroked with the pen, and that area is drawn at the end with the outline's
        // strokeFill. hasLine is cleared, so this path gets no stroke attributes and no markers.
        if (hasLine && outline.getPenStyle() != 0)
        {
            hasLine = false;
            strokePath = (GraphicsPath) path.deepClone();
            Pen pen = outline.getPen();
            strokePath.strokeWith(pen);
            pen.dispose();
        }
        TextBuilder fillText = new TextBuilder();
        TextBuilder strokeText = new TextBuilder();
        float startOffset = 0f;
        float endOffset = 0f;
        // markerRef registers the marker and returns in out[0] its crop length in line widths.
        // Multiplying by the scaled line width gives the distance to trim. For example, a crop of
        // 2.5 with a width of 4 trims 10 units from the start. The marker attribute itself is
        // written later, on the stroke pass.
        if (hasLine && outline.getStartType() != 0)
        {
            float[] out = { startOffset };
            markerRef(outline.getStartType(), outline.getStartWidth(), outline.getStartLength(), true,
                    outline.getColor().copy(), out);
            startOffset = out[0] * Operators.fixedToFloat(outline.getLineWidth() * scale, 14);
        }
        if (hasLine && outline.getEndType() != 0)
        {
            float[] out = { endOffset };
            markerRef(outline.getEndType(), outline.getEndWidth(), outline.getEndLength(), false,
                    outline.getColor().copy(), out);
            endOffset = out[0] * Operators.fixedToFloat(outline.getLineWidth() * scale, 14);
        }
        if (hasLine || hasFill)
        {
            float lineWidth = outline != null
                    ? Operators.fixedToFloat(Double.valueOf(outline.getLineWidth() * scale), 14) : 0f;
            // PathWriter writes the geometry into two buffers, trimming the stroke output by the
            // marker offsets. Each non-empty buffer becomes its own path. The fill pass is written
            // with isFillPass true (no markers) and the stroke pass with false.
            PathWriter.writePath(path, fillText, strokeText, startOffset, endOffset, lineWidth);
            if (fillText.length() > 0)
            {
                String fillPath = fillText.toString();
                // Fill type 2 with gradient types 2 to 6 is drawn as gradient triangles by
                // addGradientDefs, unless the type is 6 with a custom path or options disable
                // splitting. The triangles are written before this path, and the path gets the new
                // id with fill set to null, so it is written with fill none.
                if (fill != null && fill.getFillType() == 2 && !options.getDisableGradientSplit())
                {
                    switch (fill.getGradientType())
                    {
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            if (fill.getCustomPath() == null || fill.getGradientType() != 6)
                            {
                                String[] clipId = { gradientId };
                                addGradientDefs(fill, clipId);
                                gradientId = clipId[0];
                                // Clearing fill makes the same test in the stroke block fail, so
                                // the gradient split happens at most once per call.
                                fill = null;
                            }
                            break;
                    }
                }
                writer.startElement("path");
                if (gradientId != null)
                {
                    writer.writeAttribute("id", gradientId);
                }
                // The outline is passed only while hasLine is still true. After the pen-style
                // conversion above, both passes write stroke none.
                writeStrokeAndFill(hasLine ? outline : null, true, fill);
                writer.writeAttribute("d", fillPath);
                writer.endElement();
            }
            if (strokeText.length() > 0)
            {
                String strokePathStr = strokeText.toString();
                // Reached with the original fill only when the fill buffer was empty, so a path
                // that has only a stroke part can still get the split gradient.
                if (fill != null && fill.getFillType() == 2 && !options.getDisableGradientSplit())
                {
                    switch (fill.getGradientType())
                    {
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            if (fill.getCustomPath() == null || fill.getGradientType() != 6)
                            {
                                String[] clipId = { gradientId };
                                addGradientDefs(fill, clipId);
                                gradientId = clipId[0];
                                fill = null;
                            }
                            break;
                    }
                }
                writer.startElement("path");
                if (gradientId != null)
                {
                    writer.writeAttribute("id", gradientId);
                }
                writeStrokeAndFill(hasLine ? outline : null, false, fill);
                writer.writeAttribute("d", strokePathStr);
                writer.endElement();
            }
        }
        // outline is passed as null, so the recursive call neither strokes nor converts again, and
        // the recursion goes only one level deep.
        if (strokePath != null)
        {
            drawPath(strokePath, null, outline.strokeFill);
        }
    }

    @Override
    public void drawRectangle(Rect rect, OutlineStyle outline, ShapeFillHandler fill)
    {
        // Delegates to drawRect, which emits a rect element rather than path data.
        drawRect(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), outline, fill);
    }

    @Override
    public void drawNodeImage(ImageNode node, Rect src, Rect dst, ImageAttributes symbol)
    {
        float srcWidth = node.getWidth();
        float srcHeight = node.getHeight();
        Rect srcCopy = src;
        Rect dstCopy = dst;
        // For EMF content the drawing is fitted to the metafile's frame bounds instead of the
        // whole image. The reason array goes in holding 2 and comes back holding the frame format.
        if ("image/x-emf".equals(node.getContentType()))
        {
            Bitmap bitmap = ((ImageResourceNode) node).getBitmap();
            int[] reason = { 2 };
            Rect frameBounds = bitmap.getFrameBounds(reason).copy();
            int frameFormat = reason[0];
            srcWidth = frameBounds.getWidth();
            srcHeight = frameBounds.getHeight();
            // origDst keeps the requested destination, and dstCopy takes the frame bounds.
            Rect origDst = dstCopy.copy();
            dstCopy.setFrom(frameBounds.copy());
            // The source rectangle is scaled by the ratio of frame size to requested size. For
            // example, a 200-wide destination, a 100-wide frame and a 50-wide source give a new
            // source width of 100 / 200 * 50 = 25.
            float scaleX = dstCopy.getWidth() / origDst.getWidth() * srcCopy.getWidth();
            float scaleY = dstCopy.getHeight() / origDst.getHeight() * srcCopy.getHeight();
            float dx = dstCopy.getX() - origDst.getX();
            float dy = dstCopy.getY() - origDst.getY();
            // The source origin moves by the frame's offset from the destination, mapped into
            // source units. A frame 20 units to the right of a 200-wide destination over a 50-wide
            // source shifts x by 20 / 200 * 50 = 5.
            srcCopy = new Rect(srcCopy.getX() + dx / origDst.getWidth() * srcCopy.getWidth(),
                    srcCopy.getY() + dy / origDst.getHeight() * srcCopy.getHeight(), scaleX, scaleY);
            // The destination is made relative to the frame origin.
            dstCopy.setX(dstCopy.getX() - frameBounds.getX());
            dstCopy.setY(dstCopy.getY() - frameBounds.getY());
        }
        // beginShape runs before the size checks, so the group structure is written even when an
        // empty rectangle makes the method return.
        beginShape();
        if (dstCopy.getWidth() <= 0f || dstCopy.getHeight() <= 0f)
        {
            return;
        }
        if (srcCopy.getWidth() <= 0f || srcCopy.getHeight() <= 0f)
        {
            return;
        }
        // Size of the whole image in output units such that the source sub-rectangle covers the
        // destination. For example, a 100-pixel image, a source width of 200 and a destination
        // width of 50 give 100 * 200 / 50 = 400.
        float imageScaleX = srcWidth * srcCopy.getWidth() / dstCopy.getWidth();
        float imageScaleY = srcHeight * srcCopy.getHeight() / dstCopy.getHeight();
        float imageX = srcCopy.getX() - dstCopy.getX() / srcWidth * imageScaleX;
        float imageY = srcCopy.getY() - dstCopy.getY() / srcHeight * imageScaleY;
        // Insets of the destination inside the image, scaled to output units. Negative values (a
        // destination extending past the image) are clamped to zero and so produce no clipping.
        float leftMask = dstCopy.getLeft() / srcWidth * imageScaleX;
        float rightMask = (1f - dstCopy.getRight() / srcWidth) * imageScaleX;
        float topMask = dstCopy.getTop() / srcHeight * imageScaleY;
        float bottomMask = (1f - dstCopy.getBottom() / srcHeight) * imageScaleY;
        if (leftMask < 0f) leftMask = 0f;
        if (topMask < 0f) topMask = 0f;
        if (rightMask < 0f) rightMask = 0f;
        if (bottomMask < 0f) bottomMask = 0f;
        // Registers the image as a symbol sized from the transformed output size. The use element
        // below references that symbol by name.
        String ref = placeImageNode((ImageResourceNode) node, imageScaleX, imageScaleY);
        writer.startElement("use");
        writer.writeAttribute("x", formatCoord(imageX));
        writer.writeAttribute("y", formatCoord(imageY));
        writer.writeAttribute("width", formatCoord(imageScaleX));
        writer.writeAttribute("height", formatCoord(imageScaleY));
        if (leftMask > 0f || rightMask > 0f || topMask > 0f || bottomMask > 0f)
        {
            // The CSS clip rectangle lists its insets in the order top, right, bottom, left.
            writer.writeAttribute("clip",
                    StringHelper.concatAll("rect(", XmlConvert.formatInt(Operators.roundFixed(topMask, 13)),
                            Operators.charToString(','),
                            XmlConvert.formatInt(Operators.roundFixed(rightMask, 13)), Operators.charToString(','),
                            XmlConvert.formatInt(Operators.roundFixed(bottomMask, 13)), Operators.charToString(','),
                            XmlConvert.formatInt(Operators.roundFixed(leftMask, 13)), Operators.charToString(')')));
        }
        // Stretches the symbol to exactly the computed width and height.
        writer.writeAttribute("preserveAspectRatio", "none");
        writer.writeAttribute("xlink:href", StringHelper.concat("#", ref));
        writer.endElement();
    }

    @Override
    public void drawText(String text, Rect rect, TextStyle style)
    {
        if (text == null)
        {
            return;
        }
        // Fonts whose substitution rule asks for outlines are drawn as glyph paths. All other
        // fonts stay as live SVG text built from tspans.
        if (!isVectorizedText(style))
        {
            drawTextSpans(text, rect.getLocation().copy(), style);
        }
        else
        {
            drawTextPlain(text, rect.getLocation().copy(), style);
        }
    }

    /**
     * Appends one or more tspans for text to the current text run, which flushText later wraps in
     * a single text element. Words and runs of whitespace get separate tspans. Each tspan is
     * positioned explicitly and given the measured width as textLength, and x moves forward by
     * that width.
     */
    private void drawTextSpans(String text, PointF startPos, TextStyle style)
    {
        boolean needXmlSpace = false;
        // A control character, or a space that follows another space, needs xml:space preserve to
        // survive. The scan sets a flag that is applied later, only to words that begin with a
        // space.
        if (!preserveSpaces)
        {
            for (int ci = 0; ci < text.length(); ci++)
            {
                if (text.charAt(ci) < 32 || text.charAt(ci) == 32 && ci > 0 && text.charAt(ci - 1) == 32)
                {
                    needXmlSpace = true;
                    break;
                }
            }
        }
        // Only the first call of a run begins a shape, creates the buffers and fixes currentFont.
        // Later calls append to the same buffers until flushText.
        if (!inText)
        {
            beginShape();
            textBuffer = new TextBuilder();
            trefBuffer = new TextBuilder();
            inText = true;
            currentFont = style;
        }
        // Raises the baseline by baselineOffset percent of the ascent. For example, an offset of
        // 33 with an ascent of 12 moves y up by 3.96.
        startPos.setY(startPos.getY() - style.getBaselineOffset() / 100f * style.getAscent());
        int charIndex = 0;
        // The a element wraps everything this run appends from here on. endHyperlink closes it by
        // appending a literal end tag to textBuffer.
        if (text.length() > 0 && hyperlink != null)
        {
            textBuffer.append("<a");
            appendAttribute(textBuffer, "xlink:href", hyperlink.getExternalUrl());
            textBuffer.appendChar('>');
        }
        while (charIndex < text.length())
        {
            int wordEnd = charIndex;
            // With preserveSpaces the rest of the string is one segment, apart from the trailing
            // spaces trimmed below.
            if (preserveSpaces)
            {
                wordEnd = text.length();
            }
            else
            {
                // A word runs over printable characters and keeps single spaces, but stops at the
                // second of two spaces or at a control character. Trailing spaces are then
                // trimmed. For "ab cd  ef" the scan stops at index 6, trimming gives "ab cd", the
                // whitespace tspan gets "  ", and the next pass gets "ef".
                char prev = 'a';
                while (wordEnd < text.length() && text.charAt(wordEnd) >= 32 && (prev > 32 || text.charAt(wordEnd) > 32))
                {
                    prev = text.charAt(wordEnd++);
                }
            }
            while (charIndex < wordEnd && text.charAt(wordEnd - 1) == 32)
            {
                wordEnd--;
            }
            if (charIndex < wordEnd)
            {
                String word = StringHelper.substring(text, charIndex, wordEnd - charIndex);
                textBuffer.append("<tspan");
                writeXY(textBuffer, startPos.getX(), startPos.getY());
                // The measured width becomes textLength, so renderers stretch or compress the
                // glyphs to the measured layout. The same width advances x for the next segment.
                float wordWidth = measureSegment(word, startPos.copy(), style).getWidth();
                writeTextLength(textBuffer, wordWidth);
                writeFontAttrs(textBuffer, style);
                // When 3D text is disabled the primary color is used, otherwise the fill color.
                writeFillAttrs(textBuffer, is3DTextDisabled() ? style.getPrimaryColor() : style.getFillColor().copy(), hyperlink);
                if (needXmlSpace && word.startsWith(" "))
                {
                    writeXmlSpace(textBuffer);
                }
                // Superscript and subscript styles get tref copies of this tspan as shadows. The
                // tspan receives an id, and the copies go into trefBuffer so they render beneath
                // it.
                if (!is3DTextDisabled() && (style.isSuperscript() || style.isSubscript()))
                {
                    String ref = newTrefId(textBuffer);
                    // The copies are offset along the shadow direction by a fraction of the font
                    // size: 1/15 for superscript and ±1/60 for subscript.
                    PointF linkSize = getShadowDirection().copy();
                    if (style.isSuperscript())
                    {
                        // A single shadow at half the primary alpha. It is black when the primary
                        // color's subscript shade is below 0.5, otherwise white.
                        StrokeFactory fillColor = StrokeFactory.withAlpha(
                                Operators.roundFixed(Byte.valueOf(style.getPrimaryColor().getAlpha()), 6) / 2,
                                style.getPrimaryColor().getSubscriptShade() < 0.5 ? StrokeFactory.black() : StrokeFactory.white().copy()).copy();
                        trefBuffer.appendFormat("<tref xlink:href=\"#{0}\"", ref);
                        writeXY(trefBuffer,
                                startPos.getX() + linkSize.getX() * style.getFontSize() / 15f,
                                startPos.getY() + linkSize.getY() * style.getFontSize() / 15f);
                        writeFontAttrs(trefBuffer, style);
                        writeFillAttrs(trefBuffer, fillColor.copy(), hyperlink);
                        writeTextLength(trefBuffer, wordWidth);
                        trefBuffer.append("/>");
                    }
                    else
                    {
                        StrokeFactory altColor = style.getAltColor().copy();
                        // Two subscript shadows at half alpha. altFill scales each channel by 0.6.
                        // altFill2 moves each channel 40 percent of the way to white, so a red
                        // channel of 200 becomes about 255 - 55 * 0.6 = 222.
                        StrokeFactory altFill = StrokeFactory.fromArgb(
                                Operators.roundFixed(altColor.getAlpha(), 6) / 2,
                                Operators.roundFixed(ChecksumFormat.toUnitValue(altColor.getRed()) * 0.6 + 0.5, 14),
                                Operators.roundFixed(ChecksumFormat.toUnitValue(altColor.getGreen()) * 0.6 + 0.5, 14),
                                Operators.roundFixed(ChecksumFormat.toUnitValue(altColor.getBlue()) * 0.6 + 0.5, 14)).copy();
                        StrokeFactory altFill2 = StrokeFactory.fromArgb(
                                Operators.roundFixed(altColor.getAlpha(), 6) / 2,
                                255 - Operators.roundFixed((255 - (altColor.getRed() & 0xff)) * 0.6 + 0.5, 14),
                                255 - Operators.roundFixed((255 - (altColor.getGreen() & 0xff)) * 0.6 + 0.5, 14),
                                255 - Operators.roundFixed((255 - (altColor.getBlue() & 0xff)) * 0.6 + 0.5, 14)).copy();
                        trefBuffer.appendFormat("<tref xlink:href=\"#{0}\"", ref);
                        writeXY(trefBuffer,
                                startPos.getX() - linkSize.getX() * style.getFontSize() / 60f,
                                startPos.getY() - linkSize.getY() * style.getFontSize() / 60f);
                        writeFontAttrs(trefBuffer, style);
                        writeFillAttrs(trefBuffer, altFill2.copy(), hyperlink);
                        writeTextLength(trefBuffer, wordWidth);
                        trefBuffer.append("/>");
                        trefBuffer.appendFormat("<tref xlink:href=\"#{0}\"", ref);
                        writeXY(trefBuffer,
                                startPos.getX() + linkSize.getX() * style.getFontSize() / 60f,
                                startPos.getY() + linkSize.getY() * style.getFontSize() / 60f);
                        writeFontAttrs(trefBuffer, style);
                        writeFillAttrs(trefBuffer, altFill.copy(), hyperlink);
                        writeTextLength(trefBuffer, wordWidth);
                        trefBuffer.append("/>");
                    }
                }
                startPos.setX(startPos.getX() + wordWidth);
                textBuffer.appendChar('>');
                // Word text is HTML-encoded because the buffer is written out as raw markup.
                textBuffer.append(HtmlEncoder.encode(word));
                textBuffer.append("</tspan>\n");
                charIndex = wordEnd;
            }
            // Gathers the spaces and control characters after the word into a separate tspan.
            while (wordEnd < text.length() && text.charAt(wordEnd) <= 32)
            {
                wordEnd++;
            }
            if (charIndex < wordEnd)
            {
                textBuffer.append("<tspan");
                String word = StringHelper.substring(text, charIndex, wordEnd - charIndex);
                writeXY(textBuffer, startPos.getX(), startPos.getY());
                float wordWidth = measureSegment(word, startPos.copy(), style).getWidth();
                writeTextLength(textBuffer, wordWidth);
                writeFontAttrs(textBuffer, style);
                // Only underlined whitespace gets an explicit fill attribute.
                if (style.isUnderline())
                {
                    writeFillAttrs(textBuffer, style.getFillColor().copy(), hyperlink);
                }
                textBuffer.appendChar('>');
                // Written without encoding. The segment holds only characters at or below 32, so
                // it contains none of the markup-sensitive characters.
                textBuffer.append(word);
                textBuffer.append("</tspan>\n");
                charIndex = wordEnd;
                startPos.setX(startPos.getX() + wordWidth);
            }
        }
    }

    /**
     * Draws text as glyph outlines. The text is turned into one GraphicsPath with the resolved
     * font data and written as a filled path, with optional use-element shadows painted before it.
     */
    private void drawTextPlain(String text, PointF startPos, TextStyle style)
    {
        beginShape();
        ResolvedFont resolvedStyle = style.getResolvedFont();
        float lineHeight = measureLineHeight(resolvedStyle, metricsSource);
        // The top of the glyph box is the baseline shifted by the baseline offset, plus 0.3 of the
        // line height when there is an offset, minus one line height. For example, y 100, ascent
        // 10, no offset and line height 14 give 86.
        PointF pos = new PointF(startPos.getX(),
                startPos.getY() - style.getAscent() * style.getBaselineOffset() / 100f
                        + (style.getBaselineOffset() != 0 ? lineHeight * 0.3f : 0f) - lineHeight);
        GraphicsPath glyphPath = new GraphicsPath();
        // The font size is converted from points to pixels with 96 / 72, so 12 pt becomes 16.
        glyphPath.appendText(text, resolvedStyle.getGlyphSource().getFontData(), resolvedStyle.getGlyphSource().getFontIndex(),
                style.getFontSize() * 96f / 72f, pos.copy(), textFlags);
        String textId = null;
        // Shadows are use elements pointing at the path's id. They are written before the path, so
        // they sit beneath it, and their translate offsets scale the shadow direction by the
        // ascent divided by 15 or 60.
        if (!is3DTextDisabled() && (style.isSuperscript() || style.isSubscript()))
        {
            textId = StringHelper.concat("tp_", IntFormatter.toTextFormatted(textIdCounter++, "x"));
            PointF offset = getShadowDirection().copy();
            offset.setX(offset.getX() * style.getAscent());
            offset.setY(offset.getY() * style.getAscent());
            if (style.isSuperscript())
            {
                StrokeFactory shadowColor = StrokeFactory.withAlpha(
                        Operators.roundFixed(Byte.valueOf(style.getPrimaryColor().getAlpha()), 6) / 2,
                        style.getPrimaryColor().getSubscriptShade() < 0.5 ? StrokeFactory.black().copy() : StrokeFactory.white().copy()).copy();
                writer.startElement("use");
                writer.writeAttribute("xlink:href", StringHelper.concatAll(Operators.charToString('#'), textId));
                writer.writeAttribute("fill", formatColor(shadowColor.copy()));
                if (Operators.roundFixed(shadowColor.getAlpha(), 6) < 255)
                {
                    writer.writeAttribute("fill-opacity", formatOpacity(shadowColor.copy()));
                }
                writer.writeAttribute("transform",
                        StringHelper.concatAll("translate(", XmlConvert.formatFloat(offset.getX() / 15f), ", ",
                                XmlConvert.formatFloat(offset.getY() / 15f), Operators.charToString(')')));
                writer.endElement();
            }
            else if (style.isSubscript())
            {
                StrokeFactory altColor = style.getAltColor().copy();
                StrokeFactory shadowColor = StrokeFactory.fromArgb(
                        Operators.roundFixed(altColor.getAlpha(), 6) / 2,
                        255 - Operators.roundFixed((255 - (altColor.getRed() & 0xff)) * 0.6 + 0.5, 14),
                        255 - Operators.roundFixed((255 - (altColor.getGreen() & 0xff)) * 0.6 + 0.5, 14),
                        255 - Operators.roundFixed((255 - (altColor.getBlue() & 0xff)) * 0.6 + 0.5, 14)).copy();
                StrokeFactory shadowColor2 = StrokeFactory.fromArgb(
                        Operators.roundFixed(altColor.getAlpha(), 6) / 2,
                        255 - Operators.roundFixed((255 - (altColor.getRed() & 0xff)) * 0.6 + 0.5, 14),
                        255 - Operators.roundFixed((255 - (altColor.getGreen() & 0xff)) * 0.6 + 0.5, 14),
                        255 - Operators.roundFixed((255 - (altColor.getBlue() & 0xff)) * 0.6 + 0.5, 14)).copy();
                writer.startElement("use");
                writer.writeAttribute("xlink:href", StringHelper.concatAll(Operators.charToString('#'), textId));
                writer.writeAttribute("fill", formatColor(shadowColor.copy()));
                if (Operators.roundFixed(shadowColor.getAlpha(), 6) < 255)
                {
                    writer.writeAttribute("fill-opacity", formatOpacity(shadowColor.copy()));
                }
                writer.writeAttribute("transform",
                        StringHelper.concatAll("translate(", XmlConvert.formatFloat(-offset.getX() / 60f), ", ",
                                XmlConvert.formatFloat(-offset.getY() / 60f), Operators.charToString(')')));
                writer.endElement();
                writer.startElement("use");
                writer.writeAttribute("xlink:href", StringHelper.concatAll(Operators.charToString('#'), textId));
                writer.writeAttribute("fill", formatColor(shadowColor2.copy()));
                if (Operators.roundFixed(shadowColor2.getAlpha(), 6) < 255)
                {
                    writer.writeAttribute("fill-opacity", formatOpacity(shadowColor2.copy()));
                }
                writer.writeAttribute("transform",
                        StringHelper.concatAll("translate(", XmlConvert.formatFloat(offset.getX() / 60f), ", ",
                                XmlConvert.formatFloat(offset.getY() / 60f), Operators.charToString(')')));
                writer.endElement();
            }
        }
        StrokeFactory fillPaint = is3DTextDisabled() ? style.getPrimaryColor() : style.getFillColor().copy();
        TextBuilder pathString = new TextBuilder();
        PathWriter.writePath(glyphPath, pathString, null);
        // When shadows reference the path, its fill goes on an enclosing group rather than on the
        // path itself. In SVG a fill set directly on the referenced element would override the
        // fill that each use element supplies.
        if (textId != null)
        {
            writer.startElement("g");
            writer.writeAttribute("fill", formatColor(fillPaint.copy()));
            if (Operators.roundFixed(fillPaint.getAlpha(), 6) < 255)
            {
                writer.writeAttribute("fill-opacity", formatOpacity(fillPaint.copy()));
            }
            writer.startElement("path");
            writer.writeAttribute("id", textId);
            // A string with no glyph outlines, such as only spaces, produces a path with no d
            // attribute.
            if (pathString.length() > 0)
            {
                writer.writeAttribute("d", pathString.toString());
            }
            writer.endElement();
            writer.endElement();
        }
        else
        {
            writer.startElement("path");
            if (pathString.length() > 0)
            {
                writer.writeAttribute("d", pathString.toString());
            }
            writer.writeAttribute("fill", formatColor(fillPaint.copy()));
            if (Operators.roundFixed(fillPaint.getAlpha(), 6) < 255)
            {
                writer.writeAttribute("fill-opacity", formatOpacity(fillPaint.copy()));
            }
            writer.endElement();
        }
    }

    /**
     * Any earlier text hyperlink is closed first. Only link actions that carry a URL become the
     * current text hyperlink.
     */
    @Override
    public void openLink(HyperlinkTarget link)
    {
        endHyperlink();
        super.openLink(link);
        if (isLinkAction(link))
        {
            hyperlink = link;
        }
    }

    @Override
    public void endHyperlink()
    {
        // When a hyperlink was active and a text run is in progress, the a element opened in
        // textBuffer is closed.
        super.endHyperlink();
        if (hyperlink != null)
        {
            if (textBuffer != null)
            {
                textBuffer.append("</a>");
            }
            hyperlink = null;
        }
    }

    @Override
    public void startLink(HyperlinkTarget link)
    {
        // If the context's current link is the same as the one already open, the existing a
        // element is kept and nothing is reopened.
        if (getContext().getCurrentLink() != null && Hyperlink.isSameLink((Hyperlink) getContext().getCurrentLink(), (Hyperlink) pendingLink))
        {
            return;
        }
        // Ends any previous link element before opening a new one, so link elements in the body
        // never nest.
        endLink();
        if (isLinkAction(link))
        {
            pendingLink = link;
            // The a element is written straight into the body writer and wraps the shapes drawn
            // until endLink.
            writer.startElement("a");
            writer.writeAttribute("xlink:href", link.getExternalUrl());
        }
        super.startLink(link);
    }

    @Override
    public void endLink()
    {
        // While the context still reports the same link as the open one, the element stays open,
        // which matches the guard in startLink.
        if (getContext().getCurrentLink() != null && Hyperlink.isSameLink((Hyperlink) getContext().getCurrentLink(), (Hyperlink) pendingLink))
        {
            return;
        }
        super.endLink();
        if (pendingLink != null)
        {
            pendingLink = null;
            writer.endElement();
        }
    }

    // </methods>

    // <utilityMethods>
    private void initialize(int pixelWidth, int pixelHeight, float widthPx, float heightPx, float pageSize,
                            RenderingOptions options, NameRegistry resources)
    {
        // Null options and a null registry are replaced with fresh defaults, so later code never
        // checks either for null.
        if (options == null)
        {
            options = new RenderingOptions();
        }
        if (resources == null)
        {
            resources = new NameRegistry(new NameSource());
        }
        this.resources = resources;
        this.options = options;
        inText = false;
        inGroup = false;
        // The body buffer. It must stay a MemoryStream because resetText and writeDefsWithSvg read
        // it back.
        MemoryStream buffer = new MemoryStream();
        writer = new XmlTextWriter(buffer, TextEncoding.getUtf8());
        writer.setIndent(1);
        this.pageSize = pageSize;
        // For example, pageSize 96 and a 1920 by 1080 page give sqrt(2073600) = 1440 and a scale
        // of about 0.0667.
        scale = (float) (this.pageSize / MathHelper.sqrt((double) widthPx * heightPx));
    }

    /**
     * Writes the root element's opening tag and attributes, leaving the element open. Size is
     * given in inches as getIndex and getOrder divided by pageSize. The viewBox is in units of
     * those values times the width and height over pageSize.
     */
    void writeSvgRoot(XmlWriter writer)
    {
        writer.startElement("svg");
        writer.writeAttribute("xmlns", "http://www.w3.org/2000/svg");
        writer.writeAttribute("xmlns:xlink", "http://www.w3.org/1999/xlink");
        writer.writeAttribute("width",
                StringHelper.concat(XmlConvert.formatFloat(getIndex() / pageSize), "in"));
        writer.writeAttribute("height",
                StringHelper.concat(XmlConvert.formatFloat(getOrder() / pageSize), "in"));
        if (pointerEventsNone)
        {
            writer.writeAttribute("pointer-events", "none");
        }
        writer.writeAttribute("viewBox",
                StringHelper.concatAll("0 0 ",
                        formatCoord(getIndex() * getWidth() / pageSize), Operators.charToString(' '),
                        formatCoord(getOrder() * getHeight() / pageSize)));
        writer.writeAttribute("version", "1.1");
    }

    void writeDoctype(XmlWriter writer)
    {
        // The argument marks the declaration as standalone. The doctype names the public SVG 1.1
        // DTD.
        writer.writeXmlDeclaration(true);
        writer.writeDtd("svg", "-//W3C//DTD SVG 1.1//EN",
                "http://www.w3.org/Graphics/SVG/1.1/DTD/svg11.dtd", null);
    }

    void writeDefsWithSvg(XmlWriter svgWriter, boolean preserveSpace)
    {
        // Characters are copied from the body in chunks of this size.
        char[] buffer = new char[1024];
        try
        {
            // Close every open element; the writer throws once none is left.
            while (true)
            {
                writer.endElement();
            }
        }
        catch (RuntimeException e)
        {
            ChecksumFormat.logError(e);
        }
        writer.flush();
        // If the base stream is not a MemoryStream the cast yields null and the body copy below is
        // skipped.
        MemoryStream baseStream = Operators.castTo(writer.getBaseStream(), MemoryStream.class);
        // The body group scales body coordinates by width and height over pageSize. It also
        // carries the pointer-events and xml:space settings.
        svgWriter.startElement("g");
        svgWriter.writeAttribute("text-rendering", "geometricPrecision");
        if (pointerEventsNone)
        {
            svgWriter.writeAttribute("pointer-events", "painted");
        }
        if (preserveSpace)
        {
            svgWriter.writeAttribute("xml:space", "preserve");
            // Setting this here affects text drawn after this writeTo call, not the body already
            // buffered.
            preserveSpaces = true;
        }
        svgWriter.writeAttribute("transform",
                StringHelper.concatAll("scale(",
                        XmlConvert.formatFloat(getWidth() / pageSize), Operators.charToString(','),
                        XmlConvert.formatFloat(getHeight() / pageSize), Operators.charToString(')')));
        svgWriter.writeRaw("\n");
        if (baseStream != null)
        {
            byte[] copy = baseStream.getBuffer();
            // Only getLength() bytes are read, the length actually written to the stream.
            MemoryStream memStream = new MemoryStream(copy, 0,
                    Operators.roundFixed(Long.valueOf(baseStream.getLength()), 11), false);
            // The body is decoded as UTF-8 and copied in chunks of up to 1024 characters until a
            // read returns nothing.
            StreamDecoder reader = new StreamDecoder(memStream, TextEncoding.getUtf8(), true, 256);
            int read;
            do
            {
                read = reader.read(buffer, 0, 1024);
                if (read > 0)
                {
                    svgWriter.writeChars(buffer, 0, read);
                }
            }
            while (read > 0);
            reader.close();
        }
        svgWriter.writeRaw("\n");
        svgWriter.flush();
    }

    /**
     * Registers the image bytes with the active font mapping, which reports through statusOut how
     * to reference them. Status 0 with a URL stores the bytes externally and returns the URL.
     * Status 0 without a URL is treated as status 2. Status 1 embeds the bytes as a base64 data
     * URI.
     */
    private String resolveImageUrl(ImageData imageData, String contentType, String ext, int dpi)
    {
        int status = 0;
        FontMapping mapping = options.getActiveFontMapping();
        int[] statusOut = { status };
        int imageKey = resources.getOwner().registerImage(mapping, imageData, imageData.getBytes(),
                "image", contentType, ext, statusOut);
        status = statusOut[0];
        if (status == 0)
        {
            String url = mapping.getUrl(imageKey, dpi);
            if (url != null)
            {
                mapping.saveExternal(imageKey, imageData.getBytes());
                return url;
            }
            status = 2;
        }
        if (status == 1)
        {
            byte[] bytes = imageData.getBytes();
            return StringHelper.concat("data:;base64,",
                    Base64Converter.toBase64(bytes, 0, bytes.length));
        }
        return "null";
    }

    /**
     * Writes all registry entries not yet in resources.attributes. The order is image symbols,
     * linear gradients, radial gradients, pattern and texture tiles, tiled images, then markers.
     * The shared flag opens one defs element when the first entry is written, and it is closed
     * only if it was opened.
     */
    void writeDefinitions(XmlWriter writer)
    {
        boolean[] hasDefs = { false };
        writeImages(writer, hasDefs);
        hasDefs[0] = hasDefs[0];
        writeLinearGradients(writer, hasDefs);
        hasDefs[0] = hasDefs[0];
        writeRadialGradients(writer, hasDefs);
        hasDefs[0] = hasDefs[0];
        writePatternDefs(writer, hasDefs);
        hasDefs[0] = hasDefs[0];
        writePatterns(writer, hasDefs);
        hasDefs[0] = hasDefs[0];
        writeMarkersAndClips(writer, hasDefs);
        if (hasDefs[0])
        {
            writer.endElement();
        }
    }

    /**
     * For each pattern or texture tile entry, writes a userSpaceOnUse pattern of the entry's size
     * times scale, plus a use element of the image symbol named by the entry's key. A rotation
     * transform, if present, becomes patternTransform.
     */
    private void writePatternDefs(XmlWriter writer, boolean[] hasDefs)
    {
        for (Iterator iterator = resources.textRuns.iterator(); iterator.hasNext();)
        {
            MapEntry entry = (MapEntry) iterator.next();
            if (((Dictionary) resources.attributes).containsKey(entry.getKey()))
            {
                continue;
            }
            ((Dictionary) resources.attributes).addItem(entry.getKey(), entry.getValue());
            if (!hasDefs[0])
            {
                writer.startElement("defs");
                hasDefs[0] = true;
            }
            writer.startElement("pattern");
            writer.writeAttribute("id", (String) entry.getKey());
            ImageEntry imageEntry = (ImageEntry) entry.getValue();
            writer.writeAttribute("width",
                    XmlConvert.formatFloat(imageEntry.width * scale));
            writer.writeAttribute("height",
                    XmlConvert.formatFloat(imageEntry.height * scale));
            writer.writeAttribute("patternUnits", "userSpaceOnUse");
            String transform = Transform.toFallbackCss(imageEntry.transform);
            if (transform != null)
            {
                writer.writeAttribute("patternTransform", transform);
            }
            writer.startElement("use");
            writer.writeAttribute("width", XmlConvert.formatFloat(imageEntry.width * scale));
            writer.writeAttribute("height", XmlConvert.formatFloat(imageEntry.height * scale));
            writer.writeAttribute("xlink:href", StringHelper.concat("#", imageEntry.key));
            writer.endElement();
            writer.endElement();
        }
    }

    /**
     * The gradient stores its vertical scale in sixteenths, so 32 means 2. The center y is divided
     * by that factor, and the gradientTransform scale(1, factor) moves it back, giving an ellipse
     * squashed vertically. For example, centerY 100 with scale 32 is written as cy 50.
     */
    private void writeRadialGradients(XmlWriter writer, boolean[] hasDefs)
    {
        for (Iterator iterator = resources.pens.iterator(); iterator.hasNext();)
        {
            MapEntry entry = (MapEntry) iterator.next();
            if (((Dictionary) resources.attributes).containsKey(entry.getKey()))
            {
                continue;
            }
            ((Dictionary) resources.attributes).addItem(entry.getKey(), entry.getValue());
            if (!hasDefs[0])
            {
                writer.startElement("defs");
                hasDefs[0] = true;
            }
            writer.startElement("radialGradient");
            writer.writeAttribute("id", (String) entry.getKey());
            RadialGradientEntry gradient = (RadialGradientEntry) entry.getValue();
            float scaleY = Operators.fixedToFloat(gradient.scale, 9) / 16f;
            float cy = gradient.centerY / scaleY;
            writer.writeAttribute("cx", formatCoord(gradient.centerX));
            writer.writeAttribute("cy", formatCoord(cy));
            writer.writeAttribute("r", formatCoord(gradient.radius));
            // Scale 16 is exactly 1, so no transform is needed.
            if (gradient.scale != 16)
            {
                writer.writeAttribute("gradientTransform",
                        StringHelper.concatAll("scale(1, ", XmlConvert.formatFloat(scaleY), Operators.charToString(')')));
            }
            // reflect mirrors the stops past the radius instead of padding with the last color.
            writer.writeAttribute("spreadMethod", "reflect");
            writer.writeAttribute("gradientUnits", "userSpaceOnUse");
            for (int i = 0; i < gradient.stops.size(); i++)
            {
                writer.startElement("stop");
                writer.writeAttribute("offset",
                        XmlConvert.formatFloat((Float) gradient.stops.getKeys().get_Item(i)));
                StrokeFactory stopColor = ((StrokeFactory) gradient.stops.getValues().get_Item(i)).copy();
                writer.writeAttribute("stop-color", formatColor(stopColor.copy()));
                if (Operators.roundFixed(stopColor.getAlpha(), 6) < 255)
                {
                    writer.writeAttribute("stop-opacity", formatOpacity(stopColor.copy()));
                }
                writer.endElement();
            }
            writer.endElement();
        }
    }

    /**
     * For each new linear gradient, derives end points from the packed integers. length holds the
     * period times 4096, and offset holds the start position in 256ths of the period.
     */
    private void writeLinearGradients(XmlWriter writer, boolean[] hasDefs)
    {
        for (Iterator iterator = resources.brushes.iterator(); iterator.hasNext();)
        {
            MapEntry entry = (MapEntry) iterator.next();
            if (((Dictionary) resources.attributes).containsKey(entry.getKey()))
            {
                continue;
            }
            ((Dictionary) resources.attributes).addItem(entry.getKey(), entry.getValue());
            if (!hasDefs[0])
            {
                writer.startElement("defs");
                hasDefs[0] = true;
            }
            writer.startElement("linearGradient");
            writer.writeAttribute("id", (String) entry.getKey());
            LinearGradientEntry gradient = (LinearGradientEntry) entry.getValue();
            // For example, length 819200 gives a period of 200. Half of it, 100, is the span from
            // x1 to x2, and reflect mirrors it to fill the whole period.
            float length = Operators.fixedToFloat(gradient.length, 9) / 4096f;
            float halfLength = length / 2f;
            float offset = gradient.offset * length / 256f;
            // The start point lies along the gradient direction at the offset. With angle 0,
            // period 200 and offset 64, x1 is 50, y1 is 0 and x2 is 150.
            int x1 = Operators.roundFixed(offset * MathHelper.cos(gradient.angle / 180f * Math.PI), 14);
            int y1 = Operators.roundFixed(offset * MathHelper.sin(gradient.angle / 180f * Math.PI), 14);
            writer.writeAttribute("x1", formatCoord(x1));
            writer.writeAttribute("y1", formatCoord(y1));
            int x2 = x1 + Operators.roundFixed(halfLength * MathHelper.cos(gradient.angle / 180f * Math.PI), 14);
            int y2 = y1 + Operators.roundFixed(halfLength * MathHelper.sin(gradient.angle / 180f * Math.PI), 14);
            writer.writeAttribute("x2", formatCoord(x2));
            writer.writeAttribute("y2", formatCoord(y2));
            writer.writeAttribute("spreadMethod", "reflect");
            writer.writeAttribute("gradientUnits", "userSpaceOnUse");
            for (int i = 0; i < gradient.stops.size(); i++)
            {
                writer.startElement("stop");
                writer.writeAttribute("offset",
                        XmlConvert.formatFloat((Float) gradient.stops.getKeys().get_Item(i)));
                StrokeFactory stopColor = ((StrokeFactory) gradient.stops.getValues().get_Item(i)).copy();
                writer.writeAttribute("stop-color", formatColor(stopColor.copy()));
                if (Operators.roundFixed(stopColor.getAlpha(), 6) < 255)
                {
                    writer.writeAttribute("stop-opacity", formatOpacity(stopColor.copy()));
                }
                writer.endElement();
            }
            writer.endElement();
        }
    }

    /**
     * Writes a marker element for each new line-end marker. The viewBox is fixed at -6 -3.5 12 7
     * with orient auto. The shape is rotated a quarter turn and shifted along x by the stored
     * offset, negated for start markers.
     */
    private void writeMarkersAndClips(XmlWriter writer, boolean[] hasDefs)
    {
        Iterator iterator = resources.fontsByName.getEnumerator();
        try
        {
            while (iterator.hasNext())
            {
                MapEntry entry = (MapEntry) iterator.next();
                if (((Dictionary) resources.attributes).containsKey(entry.getKey()))
                {
                    continue;
                }
                ((Dictionary) resources.attributes).addItem(entry.getKey(), entry.getValue());
                if (!hasDefs[0])
                {
                    writer.startElement("defs");
                    hasDefs[0] = true;
                }
                String key = (String) entry.getKey();
                MarkerEntry marker = (MarkerEntry) entry.getValue();
                // Marker size codes are exponents: a width code of 1 gives 1 + 2 = 3 units, used
                // as the ellipse diameter.
                int w = 1 + (1 << marker.width);
                int l = 1 + (1 << marker.length);
                writer.startElement("marker");
                writer.writeAttribute("id", key);
                writer.writeAttribute("markerWidth", XmlConvert.formatInt(12));
                writer.writeAttribute("markerHeight", XmlConvert.formatInt(7));
                writer.writeAttribute("viewBox", "-6 -3.5 12 7");
                writer.writeAttribute("orient", "auto");
                float offset = marker.isStart ? -marker.offset : marker.offset;
                float markerWidth = 0f;
                switch (marker.type)
                {
                    // Types 1 to 3 are filled outlines from buildMarkerPath. Type 4 is an ellipse,
                    // and type 5 is an open path that is stroked with round caps and not filled.
                    case 1:
                    case 2:
                    case 3:
                    {
                        TextBuilder pathBuf = new TextBuilder();
                        float[] outWidth = { markerWidth };
                        GraphicsPath markerPath = OutlineStyle.buildMarkerPath(marker.type, marker.width, marker.length, outWidth);
                        float ow0 = outWidth[0];
                        // The quarter-turn matrix points the marker along the line direction.
                        // Start and end markers turn in opposite senses, and the translation moves
                        // the shape by the crop offset.
                        markerPath.transform(marker.isStart
                                ? new Matrix(0f, 1f, -1f, 0f, offset, 0f)
                                : new Matrix(0f, -1f, 1f, 0f, offset, 0f));
                        PathWriter.writePath(markerPath, pathBuf, pathBuf);
                        writer.startElement("path");
                        writer.writeAttribute("d", pathBuf.toString());
                        writer.writeAttribute("fill", formatColor(marker.color.copy()));
                        if (Operators.roundFixed(marker.color.getAlpha(), 6) < 255)
                        {
                            writer.writeAttribute("fill-opacity", formatOpacity(marker.color.copy()));
                        }
                        break;
                    }
                    case 4:
                        writer.startElement("ellipse");
                        if (MathHelper.abs(offset) > 0.1)
                        {
                            writer.writeAttribute("x", XmlConvert.formatFloat(offset));
                        }
                        writer.writeAttribute("rx", XmlConvert.formatDouble(w * 0.5));
                        writer.writeAttribute("ry", XmlConvert.formatDouble(l * 0.5));
                        writer.writeAttribute("fill", formatColor(marker.color.copy()));
                        if (Operators.roundFixed(marker.color.getAlpha(), 6) < 255)
                        {
                            writer.writeAttribute("fill-opacity", formatOpacity(marker.color.copy()));
                        }
                        break;
                    case 5:
                    {
                        TextBuilder pathBuf2 = new TextBuilder();
                        float[] outWidth = { markerWidth };
                        GraphicsPath symbol = OutlineStyle.buildMarkerPath(marker.type, marker.width, marker.length, outWidth);
                        float ow2f = outWidth[0];
                        symbol.transform(marker.isStart
                                ? new Matrix(0f, 1f, -1f, 0f, offset, 0f)
                                : new Matrix(0f, -1f, 1f, 0f, offset, 0f));
                        PathWriter.writePath(symbol, pathBuf2, pathBuf2);
                        writer.startElement("path");
                        writer.writeAttribute("d", pathBuf2.toString());
                        writer.writeAttribute("fill", "none");
                        writer.writeAttribute("stroke-linecap", "round");
                        writer.writeAttribute("stroke", formatColor(marker.color.copy()));
                        if (Operators.roundFixed(marker.color.getAlpha(), 6) < 255)
                        {
                            writer.writeAttribute("stroke-opacity", formatOpacity(marker.color.copy()));
                        }
                        break;
                    }
                    default:
                        break;
                }
                writer.endElement();
                writer.endElement();
            }
        }
        finally
        {
            // The enumerator is disposed even if writing throws.
            if (Operators.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
        Iterator iter2 = resources.fontsByName.getEnumerator();
        try
        {
            while (iter2.hasNext())
            {
                MapEntry entry = (MapEntry) iter2.next();
                if (((Dictionary) resources.attributes).containsKey(entry.getKey()))
                {
                    continue;
                }
                ((Dictionary) resources.attributes).addItem(entry.getKey(), entry.getValue());
                if (!hasDefs[0])
                {
                    writer.startElement("defs");
                    hasDefs[0] = true;
                }
                String clipLabel = ((MarkerEntry) entry.getValue()).toString();
                writer.startElement("clipPath");
                writer.writeAttribute("id", (String) entry.getKey());
                writer.startElement("use");
                writer.writeAttribute("xlink:href",
                        StringHelper.concatAll(Operators.charToString('#'), clipLabel));
                writer.endElement();
                writer.endElement();
            }
        }
        finally
        {
            if (Operators.isInstanceOf(iter2, Disposable.class))
            {
                ((Disposable) iter2).dispose();
            }
        }
    }

    /**
     * For each tiled image fill, writes a pattern whose x, y, width and height come from the
     * entry's kind, width, height and depth fields. A use element inside stretches the image
     * symbol to that size.
     */
    private void writePatterns(XmlWriter writer, boolean[] hasDefs)
    {
        for (Iterator iterator = resources.records.iterator(); iterator.hasNext();)
        {
            MapEntry entry = (MapEntry) iterator.next();
            if (((Dictionary) resources.attributes).containsKey(entry.getKey()))
            {
                continue;
            }
            ((Dictionary) resources.attributes).addItem(entry.getKey(), entry.getValue());
            if (!hasDefs[0])
            {
                writer.startElement("defs");
                hasDefs[0] = true;
            }
            writer.startElement("pattern");
            writer.writeAttribute("id", (String) entry.getKey());
            NameRegistry.ResourceEntry resEntry = (NameRegistry.ResourceEntry) entry.getValue();
            writer.writeAttribute("x", formatCoord(resEntry.kind));
            writer.writeAttribute("y", formatCoord(resEntry.width));
            writer.writeAttribute("width", formatCoord(resEntry.height));
            writer.writeAttribute("height", formatCoord(resEntry.depth));
            writer.writeAttribute("patternUnits", "userSpaceOnUse");
            String transform = Transform.toFallbackCss(resEntry.transform);
            if (transform != null)
            {
                writer.writeAttribute("patternTransform", transform);
            }
            writer.startElement("use");
            writer.writeAttribute("width", formatCoord(resEntry.height));
            writer.writeAttribute("height", formatCoord(resEntry.depth));
            writer.writeAttribute("xlink:href", StringHelper.concat("#", resEntry.key));
            writer.writeAttribute("preserveAspectRatio", "none");
            writer.endElement();
            writer.endElement();
        }
    }

    private void writeImages(XmlWriter writer, boolean[] hasDefs)
    {
        // One quality parameter from the options, used when images are re-encoded as JPEG below.
        EncoderParams encoderParams = new EncoderParams(1);
        encoderParams.getParams()[0] = new EncoderParam(EncoderParamType.QUALITY, options.getJpegQuality());
        for (Iterator iterator = resources.shapes.iterator(); iterator.hasNext();)
        {
            MapEntry entry = (MapEntry) iterator.next();
            if (((Dictionary) resources.attributes).containsKey(entry.getKey()))
            {
                continue;
            }
            ((Dictionary) resources.attributes).addItem(entry.getKey(), entry.getValue());
            if (!hasDefs[0])
            {
                writer.startElement("defs");
                hasDefs[0] = true;
            }
            // imgEntry.left and imgEntry.top hold the pixel width and height that placeImage
            // recorded.
            NameRegistry.ShapeEntry imgEntry = (NameRegistry.ShapeEntry) entry.getValue();
            if (imgEntry == null)
            {
                continue;
            }
            String contentType = null;
            String ext = null;
            LazyImage lazyImage = imgEntry.brush;
            ImageData imageData = lazyImage.decode();
            // Compressed sources are rasterized to PNG at the metafile rasterization DPI. For
            // example, width 576 at 300 DPI with pageSize 96 and a DPI scale of 1 gives 1800
            // pixels. Sizes below 1 pixel become 1.
            if (lazyImage.isCompressed())
            {
                Rect bounds = new Rect(0f, 0f,
                        imgEntry.left * options.getMetafileRasterizationDpi() / (pageSize * DpiInfo.getDpiScale()),
                        imgEntry.top * options.getMetafileRasterizationDpi() / (pageSize * DpiInfo.getDpiScale()));
                int bw = bounds.getWidth() < 1f ? 1 : Operators.roundFixed(Double.valueOf(bounds.getWidth() + 0.5), 14);
                int bh = bounds.getHeight() < 1f ? 1 : Operators.roundFixed(Double.valueOf(bounds.getHeight() + 0.5), 14);
                Anchor bitmap = new Anchor(bw, bh, 2498570);
                BaseRenderer canvas = BaseRenderer.create(bitmap);
                canvas.setSmoothing(2);
                canvas.setTextRendering(7);
                canvas.setAntiAlias(4);
                canvas.setInterpolation(1);
                canvas.drawImage(imgEntry.brush.loadSource(), bounds.copy());
                canvas.dispose();
                MemoryStream memStream = new MemoryStream();
                bitmap.save(memStream, ImageFormat2.getPng());
                contentType = "image/png";
                ext = "png";
                imageData = new ImageData(memStream.toByteArray());
                bitmap.dispose();
            }
            else if (lazyImage.hasMultipleFrames())
            {
                imageData = lazyImage.decode();
                contentType = "image/gif";
                ext = "gif";
            }
            writer.startElement("symbol");
            writer.writeAttribute("id", (String) entry.getKey());
            // The symbol's viewBox equals the image's pixel size, so use elements can stretch it
            // with preserveAspectRatio none.
            writer.writeAttribute("viewBox",
                    StringHelper.format("0 0 {0} {1}", XmlConvert.formatInt(imgEntry.left), XmlConvert.formatInt(imgEntry.top)));
            writer.writeAttribute("preserveAspectRatio", "none");
            if (contentType == null)
            {
                imageData = lazyImage.decode();
                Bitmap bitmap = ImageUtils.isPng(imageData)
                        ? Bitmap.load(new MemoryStream(imageData.getBytes()))
                        : Bitmap.load(new ImageDataStream(imageData));
                // Metafiles are converted to PNG. Other bitmaps are encoded both ways, and the
                // smaller result is kept.
                if (Bitmap.isMetafileFormat(bitmap.getFormat()))
                {
                    MemoryStream memStream = new MemoryStream();
                    bitmap.save(memStream, ImageFormat2.getPng());
                    contentType = "image/png";
                    ext = "png";
                    imageData = new ImageData(memStream.toByteArray());
                }
                else
                {
                    // The original bytes compete only when they are already JPEG. Otherwise
                    // baseSize stays at the maximum long value and never wins.
                    long baseSize = Long.MAX_VALUE;
                    if (Guids.equalGuids(bitmap.getImageFormat().getGuid(), ImageFormat2.getJpeg().getGuid()))
                    {
                        baseSize = imageData.getSize();
                    }
                    MemoryStream jpegStream = new MemoryStream();
                    bitmap.save(jpegStream, jpegFormat, encoderParams);
                    // The re-encoded JPEG size is inflated by 5 percent, which favors PNG when the
                    // two are close. For example, a 90 KB JPEG counts as 94.5 KB against a 300 KB
                    // PNG and is still chosen.
                    long jpegSize = Operators.roundLong(jpegStream.getLength() * 1.05, 14);
                    MemoryStream pngStream = new MemoryStream();
                    bitmap.save(pngStream, ImageFormat2.getPng());
                    bitmap.dispose();
                    if (baseSize < jpegSize)
                    {
                        // An original JPEG smaller than the inflated re-encode is kept as-is,
                        // unless the PNG is smaller still.
                        if (baseSize > pngStream.getLength())
                        {
                            imageData = new ImageData(pngStream.toByteArray());
                            contentType = "image/png";
                            ext = "png";
                        }
                        else
                        {
                            contentType = "image/jpeg";
                            ext = "jpg";
                        }
                    }
                    else if (jpegSize < pngStream.getLength())
                    {
                        imageData = new ImageData(jpegStream.toByteArray());
                        contentType = "image/jpeg";
                        ext = "jpg";
                    }
                    else
                    {
                        imageData = new ImageData(pngStream.toByteArray());
                        contentType = "image/png";
                        ext = "png";
                    }
                    pngStream.close();
                    jpegStream.close();
                }
            }
            String url = resolveImageUrl(imageData, contentType, ext, imageDpi);
            if (url != null)
            {
                writer.startElement("image");
                writer.writeAttribute("width", XmlConvert.formatInt(imgEntry.left));
                writer.writeAttribute("height", XmlConvert.formatInt(imgEntry.top));
                writer.writeAttribute("preserveAspectRatio", "none");
                writer.writeAttribute("xlink:href", url);
                writer.endElement();
            }
            writer.endElement();
        }
    }

    /**
     * Emulates corner, rectangular and path gradients with a fan of triangles from a center point
     * to consecutive outline points. Each triangle is filled with a linear gradient running from
     * the center toward its outer edge. ids[0] receives the new shape id, which is registered as a
     * clip path so the triangles stay inside the shape.
     */
    private void addGradientDefs(ShapeFillHandler fill, String[] ids)
    {
        ids[0] = StringHelper.concat("sp_", IntFormatter.toText(shapeIdCounter++));
        new PointF();
        Rect bounds = fill.getBounds().copy();
        PointF[] points;
        PointF center;
        switch (fill.getGradientType())
        {
            // Corner types 2 to 5 put the center at one corner and use the other three corners, so
            // the fan covers the two far edges.
            case 2:
                points = new PointF[]{new PointF(bounds.getRight(), bounds.getTop()),
                        new PointF(bounds.getRight(), bounds.getBottom()),
                        new PointF(bounds.getLeft(), bounds.getBottom())};
                center = new PointF(bounds.getLeft(), bounds.getTop());
                break;
            case 3:
                points = new PointF[]{new PointF(bounds.getRight(), bounds.getBottom()),
                        new PointF(bounds.getLeft(), bounds.getBottom()),
                        new PointF(bounds.getLeft(), bounds.getTop())};
                center = new PointF(bounds.getRight(), bounds.getTop());
                break;
            case 4:
                points = new PointF[]{new PointF(bounds.getLeft(), bounds.getTop()),
                        new PointF(bounds.getRight(), bounds.getTop()),
                        new PointF(bounds.getRight(), bounds.getBottom())};
                center = new PointF(bounds.getLeft(), bounds.getBottom());
                break;
            case 5:
                points = new PointF[]{new PointF(bounds.getLeft(), bounds.getBottom()),
                        new PointF(bounds.getLeft(), bounds.getTop()),
                        new PointF(bounds.getRight(), bounds.getTop())};
                center = new PointF(bounds.getRight(), bounds.getBottom());
                break;
            default:
                // The default case uses the custom path's points, or the rectangle closed back to
                // its first corner, around the middle of the bounds.
                if (fill.getCustomPath() != null)
                {
                    points = fill.getCustomPath().getPoints();
                }
                else
                {
                    points = new PointF[]{new PointF(bounds.getLeft(), bounds.getTop()),
                            new PointF(bounds.getRight(), bounds.getTop()),
                            new PointF(bounds.getRight(), bounds.getBottom()),
                            new PointF(bounds.getLeft(), bounds.getBottom()),
                            new PointF(bounds.getLeft(), bounds.getTop())};
                }
                center = new PointF((bounds.getLeft() + bounds.getRight()) / 2f,
                        (bounds.getTop() + bounds.getBottom()) / 2f);
                break;
        }
        SortedPairList<Float, StrokeFactory> stops = fill.getStops(true);
        String clipRef = urlRef(resources.registerClipPath(ids[0]));
        for (int i = 1; i < points.length; i++)
        {
            // Skip degenerate triangles (edge or center closer than one unit).
            if (!(MathHelper.abs(points[i].getX() - points[i - 1].getX())
                    + MathHelper.abs(points[i].getY() - points[i - 1].getY()) < 1f)
                    && !(MathHelper.abs(points[i].getX() - center.getX())
                    + MathHelper.abs(points[i].getY() - center.getY()) < 1f)
                    && !(MathHelper.abs(points[i - 1].getX() - center.getX())
                    + MathHelper.abs(points[i - 1].getY() - center.getY()) < 1f))
            {
                // projection is the cross product divided by the squared edge length. The
                // resulting normal runs from the center to the edge's line, with its length equal
                // to the distance. For example, edge (0,0) to (10,0) with center (5,5) gives
                // projection -0.5, normal (0,-5) and angle -90.
                float edgeX = points[i].getX() - points[i - 1].getX();
                float edgeY = points[i].getY() - points[i - 1].getY();
                float projection = (edgeY * (center.getX() - points[i - 1].getX())
                        - edgeX * (center.getY() - points[i - 1].getY()))
                        / (edgeY * edgeY + edgeX * edgeX);
                float normalX = -edgeY * projection;
                float normalY = edgeX * projection;
                float angle = Operators.roundFixed(MathHelper.truncate(Operators.fixedToFloat(
                        MathHelper.atan2(normalY, normalX) * 180.0 / Math.PI, 14) / 1f), 14) * 1;
                // The center and the foot of the normal are projected onto the gradient direction.
                // Their difference spans one half of the reflect period, hence the doubling in
                // dist.
                float centerEdge = computeEdge(center.getX(), center.getY(), angle);
                float edgeMin = centerEdge;
                float edgeMax = centerEdge;
                float farEdge = computeEdge(center.getX() + normalX, center.getY() + normalY, angle);
                if (edgeMin > farEdge)
                {
                    edgeMin = farEdge;
                }
                if (edgeMax < farEdge)
                {
                    edgeMax = farEdge;
                }
                float dist = (edgeMax - edgeMin) * 2f;
                // The start position is reduced modulo the period into [0, dist), correcting
                // Java's negative remainder.
                float startOffset = edgeMin % dist;
                if (startOffset < 0f)
                {
                    startOffset += dist;
                }
                LinearGradientEntry gradient = new LinearGradientEntry(Operators.roundFixed(angle, 13), stops,
                        Operators.roundFixed(MathHelper.truncate(dist * 4096f), 14),
                        Operators.roundFixed(MathHelper.truncate(startOffset / dist * 256f), 14));
                // The key combines the stop colors, angle, offset and length, so triangles with
                // identical gradients share one definition.
                String key = StringHelper.concatAll("lg_", stopsSignature(stops),
                        Operators.charToString('_'),
                        XmlConvert.formatInt(gradient.angle),
                        Operators.charToString('_'),
                        IntFormatter.toTextFormatted(gradient.offset, "x"),
                        Operators.charToString('_'),
                        IntFormatter.toTextFormatted(gradient.length, "x"));
                if (!resources.brushes.containsKey(key))
                {
                    resources.brushes.set_Item(key, gradient);
                }
                writer.startElement("path");
                writer.writeAttribute("d",
                        StringHelper.concat("M", formatCoord(center.getX()), ",", formatCoord(center.getY()),
                                " L", formatCoord(points[i - 1].getX()), ",", formatCoord(points[i - 1].getY()),
                                " L", formatCoord(points[i].getX()), ",", formatCoord(points[i].getY()), " z"));
                writer.writeAttribute("fill", urlRef(key));
                writer.writeAttribute("stroke", urlRef(key));
                // Every triangle is also stroked 8 units wide with the same gradient, which covers
                // the seams between neighboring triangles. The clip path keeps that overdraw
                // inside the shape.
                writer.writeAttribute("stroke-width", "8");
                writer.writeAttribute("clip-path", clipRef);
                writer.endElement();
            }
        }
    }

    /**
     * Builds a compact text form of the gradient stops for resource keys. Colors are written as
     * hex RGB, with an alpha prefix only when not opaque, and separated by underscores. Inner
     * stops also carry their encoded offset. For example, opaque red, 50% gray at 0.5 and blue
     * give "ff0000_I0808080_0000ff". An empty list gives an empty string.
     */
    private static String stopsSignature(SortedPairList<Float, StrokeFactory> stops)
    {
        int size = stops.size();
        if (size < 1)
        {
            return "";
        }
        // Initial capacity only. Entries with alpha or offsets may grow the buffer beyond it.
        TextBuilder builder = new TextBuilder(11 * size - 4);
        StrokeFactory color = ((StrokeFactory) stops.getValues().get_Item(0)).copy();
        if (Operators.roundFixed(Byte.valueOf(color.getAlpha()), 6) != 255)
        {
            builder.append(ByteFormatter.format(color.getAlpha(), "x2"));
        }
        builder.appendFormat("{0:x2}{1:x2}{2:x2}", Operators.box(color.getRed()),
                Operators.box(color.getGreen()), Operators.box(color.getBlue()));
        for (int i = 1; i < size - 1; i++)
        {
            builder.appendChar('_');
            ((StrokeFactory) stops.getValues().get_Item(i)).copyTo(color);
            builder.append(encodeOffset((Float) stops.getKeys().get_Item(i)));
            if (Operators.roundFixed(Byte.valueOf(color.getAlpha()), 6) != 255)
            {
                builder.append(ByteFormatter.format(color.getAlpha(), "x2"));
            }
            builder.appendFormat("{0:x2}{1:x2}{2:x2}", Operators.box(color.getRed()),
                    Operators.box(color.getGreen()), Operators.box(color.getBlue()));
        }
        // The first and last stops are written without offsets. A single stop produces just one
        // color.
        if (size > 1)
        {
            builder.appendChar('_');
            ((StrokeFactory) stops.getValues().get_Item(size - 1)).copyTo(color);
            if (Operators.roundFixed(Byte.valueOf(color.getAlpha()), 6) != 255)
            {
                builder.append(ByteFormatter.format(color.getAlpha(), "x2"));
            }
            builder.appendFormat("{0:x2}{1:x2}{2:x2}", Operators.box(color.getRed()),
                    Operators.box(color.getGreen()), Operators.box(color.getBlue()));
        }
        return builder.toString();
    }

    // Encodes an offset in [0, 1] as two base-36 digits.
    private static String encodeOffset(float offset)
    {
        // The offset is scaled by 36 squared and clamped to 0..1295. For example, 0.5 gives 648,
        // that is 18 and 0, written "I0", and 1.0 clamps to 1295, written "ZZ".
        int value = Operators.roundFixed(offset * 1296f, 13);
        if (value < 0)
        {
            value = 0;
        }
        if (value >= 1296)
        {
            value = 1295;
        }
        char[] chars = new char[2];
        int high = value / 36;
        // Digits 0 to 9 map to '0' to '9' and 10 to 35 map to 'A' to 'Z'.
        chars[0] = high < 10 ? Operators.toChar(Integer.valueOf(48 + high), 9)
                : Operators.toChar(Integer.valueOf(65 + high - 10), 9);
        int low = value % 36;
        chars[1] = low < 10 ? Operators.toChar(Integer.valueOf(48 + low), 9)
                : Operators.toChar(Integer.valueOf(65 + low - 10), 9);
        return StringHelper.fromChars(chars);
    }

    /**
     * Writes a rectangle as a rect element, with rounded coordinates. Gradient splitting follows
     * the same rule as drawPath. Because stroke and fill are written with isFillPass true,
     * rectangles never get line-end markers.
     */
    private void drawRect(float x, float y, float width, float height, OutlineStyle outline, ShapeFillHandler fill)
    {
        boolean hasLine = outline != null && outline.isVisible();
        boolean hasFill = fill != null && fill.getFillType() != 0;
        if (!hasLine && !hasFill)
        {
            return;
        }
        beginShape();
        String gradientId = null;
        // Types 2 to 5 always split. Type 6 splits only without a custom path. The split draws the
        // triangles first, then the rect with fill none.
        if (fill != null && fill.getFillType() == 2 && !options.getDisableGradientSplit()
                && (fill.getGradientType() == 6 && fill.getCustomPath() == null || fill.getGradientType() == 2
                || fill.getGradientType() == 3 || fill.getGradientType() == 4 || fill.getGradientType() == 5))
        {
            String[] clipId = { gradientId };
            addGradientDefs(fill, clipId);
            gradientId = clipId[0];
            fill = null;
        }
        writer.startElement("rect");
        if (gradientId != null)
        {
            writer.writeAttribute("id", gradientId);
        }
        writer.writeAttribute("x", formatCoord(x));
        writer.writeAttribute("y", formatCoord(y));
        writer.writeAttribute("width", formatCoord(width));
        writer.writeAttribute("height", formatCoord(height));
        writeStrokeAndFill(outline, true, fill);
        writer.endElement();
    }

    /**
     * Only action types 1, 10 and 11 with a non-empty external URL become SVG links. Everything
     * else is ignored.
     */
    private static boolean isLinkAction(HyperlinkTarget link)
    {
        switch (link.getActionType())
        {
            case 1:
            case 10:
            case 11:
                return !StringHelper.isNullOrEmpty(link.getExternalUrl());
            default:
                return false;
        }
    }

    /**
     * The enclosing text element already carries currentFont's values, so a tspan gets only the
     * font attributes that differ from the run's first style.
     */
    private void writeFontAttrs(TextBuilder buffer, TextStyle style)
    {
        if (!StringHelper.equalsStrings(currentFont.getFontName(), style.getFontName()))
        {
            appendAttribute(buffer, "font-family", style.getFontName());
        }
        if (currentFont.isItalic() != style.isItalic())
        {
            appendAttribute(buffer, "font-style", style.isItalic() ? "italic" : "normal");
        }
        if (currentFont.isBold() != style.isBold())
        {
            appendAttribute(buffer, "font-weight", style.isBold() ? "bold" : "normal");
        }
        if (currentFont.isUnderline() != style.isUnderline())
        {
            appendAttribute(buffer, "text-decoration", style.isUnderline() ? "underline" : "none");
        }
        if (currentFont.getFontSize() != style.getFontSize())
        {
            appendAttribute(buffer, "font-size",
                    StringHelper.concat(XmlConvert.formatFloat(style.getFontSize()), "pt"));
        }
    }

    private void writeFillAttrs(TextBuilder buffer, StrokeFactory color, HyperlinkTarget link)
    {
        // Fill is written when the RGB differs from the run color or a link is active. Opacity is
        // written only when the alpha differs.
        if ((color.toArgb() & 0xffffff) != (currentFont.getFillColor().toArgb() & 0xffffff) || link != null)
        {
            appendAttribute(buffer, "fill", formatColor(color.copy()));
        }
        if (Operators.roundFixed(Byte.valueOf(color.getAlpha()), 6)
                != Operators.roundFixed(Byte.valueOf(currentFont.getFillColor().getAlpha()), 6))
        {
            appendAttribute(buffer, "opacity", formatOpacity(color.copy()));
        }
    }

    private static void writeXY(TextBuilder buffer, float x, float y)
    {
        // Each coordinate is written with formatFloat, not rounded as formatCoord does.
        appendAttribute(buffer, "x", x);
        appendAttribute(buffer, "y", y);
    }

    private static void writeTextLength(TextBuilder buffer, float length)
    {
        appendAttribute(buffer, "textLength", length);
    }

    private static void writeXmlSpace(TextBuilder buffer)
    {
        appendAttribute(buffer, "xml:space", "preserve");
    }

    /**
     * The id attribute goes on the tspan currently being opened in buffer, so the tref copies can
     * point at it.
     */
    private String newTrefId(TextBuilder buffer)
    {
        String id = StringHelper.concat("tp_", IntFormatter.toTextFormatted(textIdCounter++, "x"));
        appendAttribute(buffer, "id", id);
        return id;
    }

    /**
     * Escapes the five XML special characters, because the buffers are written out as raw markup.
     * value must not be null, since its length is read.
     */
    private static void appendAttribute(TextBuilder buffer, String name, String value)
    {
        buffer.appendFormat(" {0}=\"", name);
        for (int i = 0; i < value.length(); i++)
        {
            char ch = value.charAt(i);
            switch (ch)
            {
                case '"':
                    buffer.append("&quot;");
                    break;
                case '&':
                    buffer.append("&amp;");
                    break;
                case '\'':
                    buffer.append("&apos;");
                    break;
                case '<':
                    buffer.append("&lt;");
                    break;
                case '>':
                    buffer.append("&gt;");
                    break;
                default:
                    buffer.appendChar(ch);
                    break;
            }
        }
        buffer.appendChar('"');
    }

    private static void appendAttribute(TextBuilder buffer, String name, float value)
    {
        buffer.appendFormat(" {0}=\"{1}\"", name, XmlConvert.formatFloat(value));
    }

    /**
     * Order matters. Pending clip groups are reopened before the transform group, so the transform
     * group nests inside them and closeGroup can end it alone.
     */
    private void beginShape()
    {
        inShape = true;
        flushPendingGroup();
        openGroup();
    }

    private void openGroup()
    {
        // An identity transform produces no group, and an already open group is reused.
        if (!inGroup && !transformHolder.isIdentity())
        {
            writer.startElement("g");
            writer.writeAttribute("transform", transformHolder.toFallbackString());
            inGroup = true;
        }
    }

    private void closeGroup()
    {
        if (inGroup)
        {
            // The text run is flushed first, so its text element is written inside the transform
            // group it was drawn under.
            flushText();
            writer.endElement();
        }
        inGroup = false;
    }

    /**
     * Reopens, in stack order, a g element with the event attributes of each clipStack entry that
     * has any. These start tags were lost when resetText truncated the body. popClip later ends
     * them.
     */
    private void flushPendingGroup()
    {
        if (pendingGroupClose)
        {
            pendingGroupClose = false;
            Iterator iter = clipStack.getEnumerator();
            try
            {
                while (iter.hasNext())
                {
                    IndexedStringTable attrs = (IndexedStringTable) ((MapEntry) iter.next()).getValue();
                    if (attrs.hasEntries())
                    {
                        writer.startElement("g");
                        for (MapEntry attr : attrs.getEntries())
                        {
                            int key = (Integer) attr.getKey();
                            writer.writeAttribute(eventAttributeNames.lookup(key), (String) attr.getValue());
                        }
                    }
                }
            }
            finally
            {
                if (Operators.isInstanceOf(iter, Disposable.class))
                {
                    ((Disposable) iter).dispose();
                }
            }
        }
    }

    /**
     * Writes stroke attributes for a visible outline, then the fill paint. The line width is
     * multiplied by scale, and a zero width becomes 3. Line-end markers are added only on the
     * stroke pass.
     */
    private void writeStrokeAndFill(OutlineStyle outline, boolean isFillPass, ShapeFillHandler fill)
    {
        if (outline != null && outline.isVisible())
        {
            float lineWidth = Operators.fixedToFloat(outline.getLineWidth(), 14) * scale;
            if (MathHelper.abs(lineWidth) <= Float.MIN_VALUE)
            {
                lineWidth = 3.0f;
            }
            float[][] pattern = { null };
            dashPatterns.tryGetValue(outline.getDashPatternId(), pattern);
            float[] dashArray = pattern[0];
            // Dash style 0 uses round caps, which stretch each dash by one line width in total.
            // Dashes are therefore shortened by one unit and gaps lengthened by one. For example,
            // pattern {3,1,1,1} at width 2 gives "4,4,0,4", and the zero-length dash shows as a
            // dot.
            if (0 == outline.getDashStyle())
            {
                if (dashArray != null && dashArray.length > 0)
                {
                    TextBuilder dashBuffer = new TextBuilder(XmlConvert.formatFloat((dashArray[0] - 1f) * lineWidth));
                    int sign = 1;
                    for (int i = 1; i < dashArray.length; i++)
                    {
                        dashBuffer.append(StringHelper.concatAll(Operators.charToString(','),
                                XmlConvert.formatFloat((dashArray[i] + sign) * lineWidth)));
                        sign = -sign;
                    }
                    writer.writeAttribute("stroke-dasharray", dashBuffer.toString());
                }
                writer.writeAttribute("stroke-linecap", "round");
            }
            else if (dashArray != null && dashArray.length > 0)
            {
                TextBuilder dashBuffer = new TextBuilder(XmlConvert.formatFloat(dashArray[0] * lineWidth));
                for (int i = 1; i < dashArray.length; i++)
                {
                    dashBuffer.append(StringHelper.concatAll(Operators.charToString(','),
                            XmlConvert.formatFloat(dashArray[i] * lineWidth)));
                }
                writer.writeAttribute("stroke-dasharray", dashBuffer.toString());
            }
            float startOffset = 0f;
            float endOffset;
            if (!isFillPass && outline.getStartType() != 0)
            {
                float[] out = { startOffset };
                String ref = markerRef(outline.getStartType(), outline.getStartWidth(),
                        outline.getStartLength(), true, outline.getColor().copy(), out);
                startOffset = out[0];
                writer.writeAttribute("marker-start", urlRef(ref));
            }
            if (!isFillPass && outline.getEndType() != 0)
            {
                float[] out = { startOffset };
                String ref = markerRef(outline.getEndType(), outline.getEndWidth(),
                        outline.getEndLength(), false, outline.getColor().copy(), out);
                endOffset = out[0];
                writer.writeAttribute("marker-end", urlRef(ref));
            }
            writer.writeAttribute("stroke-width", XmlConvert.formatFloat(lineWidth));
            // The stroke paint comes from the outline's own fill handler, so gradient and pattern
            // strokes use the same paint code as fills.
            writeFillPaint(outline.strokeFill, "stroke", "stroke-opacity");
        }

        // Fill
        writeFillPaint(fill, "fill", "fill-opacity");
    }

    /**
     * Writes one paint attribute. A null fill or fill type 0 gives none. Type 2 references a
     * linear or radial gradient, type 3 a hatch pattern, and type 4 an image tile, through
     * radialGradientRef when mirror is 1 or textureRef otherwise. Any other type gives a solid
     * color, plus an opacity attribute when alpha is below 255.
     */
    private void writeFillPaint(ShapeFillHandler fill, String attr, String opAttr)
    {
        if (fill == null || fill.getFillType() == 0)
        {
            writer.writeAttribute(attr, "none");
        }
        else
        {
            switch (fill.getFillType())
            {
                case 2:
                    String gradRef = gradientPaintRef(fill);
                    writer.writeAttribute(attr, urlRef(gradRef));
                    break;
                case 3:
                    String patRef = patternRef(fill);
                    writer.writeAttribute(attr, urlRef(patRef));
                    break;
                case 4:
                    if (fill.getMirror() == 1)
                    {
                        String radRef = radialGradientRef(fill);
                        writer.writeAttribute(attr, urlRef(radRef));
                    }
                    else
                    {
                        String texRef = textureRef(fill);
                        writer.writeAttribute(attr, urlRef(texRef));
                    }
                    break;
                default:
                    writer.writeAttribute(attr, formatColor(fill.getColor().copy()));
                    if (Operators.roundFixed(fill.getColor().getAlpha(), 6) < 255)
                    {
                        writer.writeAttribute(opAttr, formatOpacity(fill.getColor().copy()));
                    }
                    break;
            }
        }
    }

    private void flushText()
    {
        if (!inText)
        {
            return;
        }
        // trefBuffer is written before textBuffer, so shadows come first in document order and
        // render beneath the text. currentFont is cleared only after both, because
        // writeTextElement reads it.
        inText = false;
        writeTextElement(trefBuffer);
        trefBuffer = null;
        writeTextElement(textBuffer);
        textBuffer = null;
        currentFont = null;
    }

    private void writeTextElement(TextBuilder buffer)
    {
        // An empty buffer writes nothing. For example, a run with no superscript or subscript has
        // empty tref markup.
        if (buffer.length() == 0)
        {
            return;
        }
        String text = buffer.toString();
        writer.startElement("text");
        writer.writeAttribute("font-family", currentFont.getFontName());
        if (currentFont.isItalic())
        {
            writer.writeAttribute("font-style", "italic");
        }
        if (currentFont.isBold())
        {
            writer.writeAttribute("font-weight", "bold");
        }
        if (currentFont.isUnderline())
        {
            writer.writeAttribute("text-decoration", "underline");
        }
        writer.writeAttribute("font-size",
                StringHelper.concat(XmlConvert.formatFloat(currentFont.getFontSize()), "pt"));
        writer.writeAttribute("fill", formatColor(currentFont.getFillColor().copy()));
        if (Operators.roundFixed(currentFont.getFillColor().getAlpha(), 6) < 255)
        {
            writer.writeAttribute("opacity", formatOpacity(currentFont.getFillColor().copy()));
        }
        // Indentation is switched off while the raw spans are written, so the writer adds no
        // whitespace to the text content. It is switched back on before the element is closed.
        writer.setIndent(0);
        writer.writeRaw("\n");
        writer.writeRaw(buffer.toString());
        writer.setIndent(1);
        writer.endElement();
    }

    /**
     * Alpha is left out. Callers write opacity separately when it is below 255.
     */
    private static String formatColor(StrokeFactory color)
    {
        TextBuilder buffer = new TextBuilder(8);
        buffer.appendFormat("#{0:x2}{1:x2}{2:x2}",
                Operators.box(color.getRed()),
                Operators.box(color.getGreen()),
                Operators.box(color.getBlue()));
        return buffer.toString();
    }

    private static String formatOpacity(StrokeFactory color)
    {
        // The alpha is turned into a whole percentage before division, so opacity has at most two
        // decimals. For example, alpha 128 gives about 0.5.
        int pct = Operators.roundFixed(
                ChecksumFormat.toUnitValue(color.getAlpha()) / 255.0 * 100.0 + 0.5, 14);
        return XmlConvert.formatFloat(pct / 100f);
    }

    private static String urlRef(String ref)
    {
        return StringHelper.concatAll("url(#", ref, Operators.charToString(')'));
    }

    private static String formatCoord(float value)
    {
        // Coordinates are written as whole numbers, with 0.5 added before the integer conversion.
        int rounded = Operators.roundFixed(value + 0.5, 14);
        return XmlConvert.formatInt(rounded);
    }

    @Override
    protected void endSvg()
    {
        // Pending text and the transform group belong to the current drawing state, so both are
        // closed before the base class ends it.
        flushText();
        closeGroup();
        // An explicit identity transform is replaced by a fresh default instance.
        if (!path.isEmpty() && path.getWidth() == 1f && path.getIndex() == 0f &&
                path.getOrder() == 0f && path.getHeight() == 1f && path.getX() == 0f
                && path.getY() == 0f)
        {
            path = new StyleOptions();
        }
        super.endSvg();
    }

    /**
     * Returns the registry name of a line-end marker and, in outWidth, its crop length in line
     * widths. The key encodes start or end, marker type name, width by length, and ARGB in hex, so
     * identical markers share one definition. Type 0 returns "none" with a zero crop.
     */
    private String markerRef(byte type, byte width, byte length, boolean isStart,
                             StrokeFactory color, float[] outWidth)
    {
        outWidth[0] = 0f;
        if (type == 0)
        {
            return "none";
        }
        String markerKey = resources.resolveName(StringHelper.concatAll(isStart ? "ms_" : "me_",
                EnumNames.getName(MarkerType.class, type), Operators.charToString('_'),
                IntFormatter.toText(width), Operators.charToString('x'), IntFormatter.toText(length),
                Operators.charToString('_'),
                ByteFormatter.format(color.getAlpha(), "x2"),
                ByteFormatter.format(color.getRed(), "x2"),
                ByteFormatter.format(color.getGreen(), "x2"),
                ByteFormatter.format(color.getBlue(), "x2")), "ah");
        // A marker already registered returns its stored crop length without rebuilding the path.
        if (resources.fontsByName.containsKey(markerKey))
        {
            outWidth[0] = resources.fontsByName.get_Item(markerKey).offset;
            return markerKey;
        }
        // With line-end cropping disabled, the crop stays 0 and paths are not shortened under the
        // marker.
        if (!options.getDisableLineEndCropping())
        {
            OutlineStyle.buildMarkerPath(type, width, length, outWidth);
        }
        resources.fontsByName.set_Item(markerKey,
                new MarkerEntry(type, width, length, isStart, color.copy(), outWidth[0]));
        return markerKey;
    }

    /**
     * Names the image after the node's key object and picks its encoding from the content type
     * through imageMimeTypes. It then registers the image at the given output size.
     */
    private String placeImageNode(ImageResourceNode node, float width, float height)
    {
        String refName = resources.resolveName(node.getKeyObject().toString(), nativeId());
        ImageFormat2 format;
        switch (imageMimeTypes.indexOf(node.getContentType()))
        {
            case 0:
                format = ImageFormat2.getWmf();
                break;
            case 1:
                format = ImageFormat2.getEmf();
                break;
            case 2:
                format = ImageFormat2.getJpeg();
                break;
            default:
                format = ImageFormat2.getPng();
                break;
        }
        placeImage(refName, new LazyImage(node.getSource(), refName), width, height, format);
        return refName;
    }

    private String placeImage(String imageKey, LazyImage content, float width, float height,
                              ImageFormat2 format)
    {
        String result = imageKey;
        // The two axis vectors of the output rectangle are run through the current transform.
        // Their lengths are the rendered pixel width and height. For example, a scale of 2 turns
        // width 50 into 100, and a 90-degree rotation leaves the length at 50.
        PointF[] corners = { new PointF(width, 0f), new PointF(0f, height) };
        MatrixHelper.transformPoints(path, corners);
        PointF p = corners[0].copy();
        int imgWidth = Operators.roundFixed(MathHelper.sqrt(p.getX() * p.getX() + p.getY() * p.getY()) + 0.5, 14);
        corners[1].copyTo(p);
        int imgHeight = Operators.roundFixed(MathHelper.sqrt(p.getX() * p.getX() + p.getY() * p.getY()) + 0.5, 14);
        NameRegistry.ShapeEntry[] shapeOut = { null };
        boolean hasShape = resources.shapes.tryGetValue(imageKey, shapeOut);
        NameRegistry.ShapeEntry shapeEntry = shapeOut[0];
        // An existing entry with different content and a different size gets a new name and entry.
        // Otherwise the new size is combined with the stored one through MathHelper.add, and the
        // original name is returned.
        if (hasShape)
        {
            if (shapeEntry.brush.decode() != content.decode()
                    && (shapeEntry.brush.getPixelWidth() != imgWidth
                    || shapeEntry.brush.getPixelHeight() != imgHeight))
            {
                NameRegistry.ShapeEntry sameImgEntry = new NameRegistry.ShapeEntry(content, imgWidth, imgHeight, format);
                result = resources.nextName(nativeId());
                resources.shapes.addItem(result, sameImgEntry);
            }
            else
            {
                shapeEntry.left = MathHelper.add(shapeEntry.left, imgWidth);
                shapeEntry.top = MathHelper.add(shapeEntry.top, imgHeight);
            }
        }
        else
        {
            NameRegistry.ShapeEntry newEntry = new NameRegistry.ShapeEntry(content, imgWidth, imgHeight, format);
            resources.shapes.set_Item(imageKey, newEntry);
        }
        return result;
    }

    /**
     * Returns the key of a gradient definition for a fill of type 2, registering it if needed.
     * Type 1 becomes a linear gradient sized to the fill bounds. All other types become a radial
     * gradient centered on a corner or the middle. Any other fill type throws
     * InvalidStateException.
     */
    private String gradientPaintRef(ShapeFillHandler fill)
    {
        if (fill.getFillType() != 2)
        {
            throw new InvalidStateException("saving of gradient for nongradient fill called");
        }
        float angle = fill.getBaseAngle() + fill.getRotation();
        SortedPairList<Float, StrokeFactory> stopsDict = fill.getStops(true);
        if (fill.getGradientType() == 1)
        {
            // The angle is reduced to [0, 180). Angles of 180 or more are turned back by 180 and
            // the stops mirrored (offset t becomes 1 - t), so 270 degrees becomes 90 with the
            // colors reversed.
            float normAngle = angle % 360f;
            if (normAngle < 0f)
            {
                normAngle += 360f;
            }
            if (normAngle >= 180f)
            {
                normAngle -= 180f;
                int count = stopsDict.size();
                SortedPairList<Float, StrokeFactory> flipped = new SortedPairList<Float, StrokeFactory>(count);
                for (int i = 0; i < count; i++)
                {
                    flipped.addItem(Float.valueOf(1f - ((Float) stopsDict.getKeys().get_Item(i)).floatValue()),
                            ((StrokeFactory) stopsDict.getValues().get_Item(i)).copy());
                }
                stopsDict = flipped;
            }
            float angleVal = Operators.roundFixed(normAngle / 1f + 0.5f, 13) * 1;
            Rect bounds = fill.getBounds().copy();
            float edgeMax;
            float edgeMin;
            // With a rotation above 0.1 degrees, the bounds corners are rotated back around the
            // fill offset, and the gradient's extent comes from the projected corners.
            if (MathHelper.abs(fill.getRotation()) > 0.1)
            {
                PointF[] pts = {
                        new PointF(bounds.getLeft(), bounds.getTop()),
                        new PointF(bounds.getRight(), bounds.getTop()),
                        new PointF(bounds.getRight(), bounds.getBottom()),
                        new PointF(bounds.getLeft(), bounds.getBottom())
                };
                Matrix rotation = new Matrix();
                rotation.rotateAt(-fill.getRotation(), fill.getOffset().copy());
                rotation.transformPoints(pts);
                float first = computeEdge(pts[0].getX(), pts[0].getY(), angleVal);
                edgeMax = first;
                edgeMin = first;
                for (int i = 1; i < pts.length; i++)
                {
                    float v = computeEdge(pts[i].getX(), pts[i].getY(), angleVal);
                    if (edgeMin > v) edgeMin = v;
                    if (edgeMax < v) edgeMax = v;
                }
            }
            else
            {
                float minEdge = computeEdge(bounds.getLeft(), bounds.getTop(), angleVal);
                edgeMax = minEdge;
                edgeMin = minEdge;
                float e = computeEdge(bounds.getRight(), bounds.getTop(), angleVal);
                if (edgeMin > e) edgeMin = e;
                if (edgeMax < e) edgeMax = e;
                e = computeEdge(bounds.getRight(), bounds.getBottom(), angleVal);
                if (edgeMin > e) edgeMin = e;
                if (edgeMax < e) edgeMax = e;
                e = computeEdge(bounds.getLeft(), bounds.getBottom(), angleVal);
                if (edgeMin > e) edgeMin = e;
                if (edgeMax < e) edgeMax = e;
            }
            // The period is twice the projected extent, because reflect mirrors each half. For
            // example, a 100-wide box at angle 0 spans 0 to 100, giving period 200, offset 0 and
            // stored length 819200.
            float dist = (edgeMax - edgeMin) * 2f;
            float lengthInNegDist = edgeMin % dist;
            if (lengthInNegDist < 0f)
            {
                lengthInNegDist += dist;
            }
            LinearGradientEntry gradient = new LinearGradientEntry(Operators.roundFixed(angleVal, 13),
                    stopsDict, Operators.roundFixed(MathHelper.truncate(dist * 4096f), 14),
                    Operators.roundFixed(MathHelper.truncate(lengthInNegDist / dist * 256f), 14));
            String key = StringHelper.concatAll("lg_", stopsSignature(stopsDict), '_',
                    XmlConvert.formatInt(gradient.angle), '_',
                    IntFormatter.toTextFormatted(gradient.offset, "x"), '_',
                    IntFormatter.toTextFormatted(gradient.length, "x"));
            if (!resources.brushes.containsKey(key))
            {
                resources.brushes.set_Item(key, gradient);
            }
            return key;
        }
        // Radial or path gradient
        float gradEdge = 0f;
        Rect bounds = fill.getBounds().copy();
        // A zero width becomes 1, avoiding division by zero in the aspect ratio.
        if (bounds.getWidth() == 0f)
        {
            bounds.setWidth(1f);
        }
        // The height-to-width ratio is kept in sixteenths with a minimum of 1. For example, 200 by
        // 100 gives 8, that is 0.5.
        int gradScalePos = Operators.roundFixed(bounds.getHeight() / bounds.getWidth() * 16f, 13);
        if (gradScalePos == 0)
        {
            gradScalePos = 1;
        }
        float invGradScale = Operators.fixedToFloat(gradScalePos, 9) / 16f;
        float cx;
        float cy;
        switch (fill.getGradientType())
        {
            case 2:
                cx = bounds.getLeft();
                cy = bounds.getTop();
                break;
            case 3:
                cx = bounds.getRight();
                cy = bounds.getTop();
                break;
            case 4:
                cx = bounds.getLeft();
                cy = bounds.getBottom();
                break;
            case 5:
                cx = bounds.getRight();
                cy = bounds.getBottom();
                break;
            default:
                cx = (bounds.getLeft() + bounds.getRight()) / 2f;
                cy = (bounds.getTop() + bounds.getBottom()) / 2f;
                break;
        }
        float maxRadius;
        int cornerCount;
        // Distances from the center to each corner, or to each custom path point when there are at
        // least 3, are measured with the vertical part stretched by the aspect ratio. The largest
        // becomes the radius and the average becomes mean.
        if (fill.getCustomPath() != null && fill.getCustomPath().getPointCount() >= 3)
        {
            PointF[] pts = fill.getCustomPath().getPoints();
            maxRadius = 0f;
            for (int i = 0; i < pts.length; i++)
            {
                float d = segmentLength(cx, cy, pts[i].getX(), pts[i].getY(), invGradScale);
                if (d > maxRadius)
                {
                    maxRadius = d;
                }
                gradEdge += d;
            }
            cornerCount = pts.length;
        }
        else
        {
            maxRadius = segmentLength(cx, cy, bounds.getLeft(), bounds.getTop(), invGradScale);
            gradEdge += maxRadius;
            float d = segmentLength(cx, cy, bounds.getRight(), bounds.getTop(), invGradScale);
            if (d > maxRadius) maxRadius = d;
            gradEdge += d;
            d = segmentLength(cx, cy, bounds.getRight(), bounds.getBottom(), invGradScale);
            gradEdge += d;
            if (d > maxRadius) maxRadius = d;
            d = segmentLength(cx, cy, bounds.getLeft(), bounds.getBottom(), invGradScale);
            gradEdge += d;
            if (d > maxRadius) maxRadius = d;
            cornerCount = 4;
        }
        // For example, bounds 200 by 100 centered at (100,50) measure (0,0) as sqrt(100² +
        // (50/0.5)²), about 141.
        RadialGradientEntry radialEntry = new RadialGradientEntry(stopsDict,
                Operators.roundFixed(cx + 0.5, 14), Operators.roundFixed(cy + 0.5, 14),
                Operators.roundFixed(maxRadius + 0.5, 14), Operators.roundFixed(gradEdge / cornerCount + 0.5, 14),
                gradScalePos);
        String radKey = StringHelper.concatAll("rg_", stopsSignature(stopsDict), '_',
                XmlConvert.formatInt(radialEntry.centerX), '_', XmlConvert.formatInt(radialEntry.centerY), '_',
                XmlConvert.formatInt(radialEntry.radius), '_', XmlConvert.formatInt(radialEntry.mean),
                Operators.charToString('_'), IntFormatter.toTextFormatted(radialEntry.scale, "x"));
        if (!resources.pens.containsKey(radKey))
        {
            resources.pens.set_Item(radKey, radialEntry);
        }
        return radKey;
    }

    /**
     * Returns the key of a hatch-pattern tile for a fill of type 3, and "" for any other type. The
     * key combines pattern kind, background ARGB, foreground ARGB and an optional rotation. On
     * first use the fill's bitmap is registered as an image scaled by scale, and an ImageEntry
     * with its unscaled size is stored.
     */
    private String patternRef(ShapeFillHandler fill)
    {
        if (fill.getFillType() != 3)
        {
            return "";
        }

        String patternId = StringHelper.concatAll(EnumFormatter.format(PatternKind.class, fill.getPatternKind()),
                Operators.charToString('_'),
                ByteFormatter.format(fill.getColor().getAlpha(), "x2"),
                ByteFormatter.format(fill.getColor().getRed(), "x2"),
                ByteFormatter.format(fill.getColor().getGreen(), "x2"),
                ByteFormatter.format(fill.getColor().getBlue(), "x2"),
                Operators.charToString('_'),
                ByteFormatter.format(fill.getForeColor().getAlpha(), "x2"),
                ByteFormatter.format(fill.getForeColor().getRed(), "x2"),
                ByteFormatter.format(fill.getForeColor().getGreen(), "x2"),
                ByteFormatter.format(fill.getForeColor().getBlue(), "x2"));

        String patternName = resources.resolveName(patternId, nativeId());
        Transform transform = null;
        if (fill.getRotation() != 0f)
        {
            transform = Transform.rotation(fill.getRotation(), fill.getOffset().getX(), fill.getOffset().getY());
        }

        // With no rotation the suffix is empty, so unrotated patterns share one key.
        String transformStr = Transform.toCss(transform);
        if (transformStr.length() != 0)
        {
            transformStr = StringHelper.concatAll(Operators.charToString('_'), transformStr);
        }

        String itemsName = resources.resolveName(StringHelper.concat(patternId, transformStr), "ptn");
        if (!resources.textRuns.containsKey(itemsName))
        {
            Bitmap bitmap = fill.getBitmap();
            placeImage(patternName, new LazyImage(bitmap, "picId"),
                    bitmap.getWidth() * scale, bitmap.getHeight() * scale,
                    ImageFormat2.getPng());
            resources.textRuns.set_Item(itemsName, new ImageEntry(patternName, bitmap.getWidth(), bitmap.getHeight(), transform));
        }

        return itemsName;
    }

    /**
     * Returns the key of an image tile for a fill of type 4 with mirror 0, and "" otherwise. The
     * tile rectangle is taken from the fill's scaled bounds, with its origin reduced modulo the
     * tile size.
     */
    private String textureRef(ShapeFillHandler fill)
    {
        if (fill.getFillType() == 4 && fill.getMirror() == 0)
        {
            String key = fill.getKey();
            String imageId = resources.resolveName(key, nativeId());
            Rect snappedCopy = fill.getScaledBounds(pageSize * DpiInfo.getDpiScale()).copy();
            // For example, x 250 with width 100 becomes 50, so equivalent tile positions give the
            // same key.
            snappedCopy.setX(snappedCopy.getX() % snappedCopy.getWidth());
            snappedCopy.setY(snappedCopy.getY() % snappedCopy.getHeight());
            int rx = Operators.roundFixed(MathHelper.truncate(snappedCopy.getX()), 14);
            int rY = Operators.roundFixed(MathHelper.truncate(snappedCopy.getY()), 14);
            int rWidth = Operators.roundFixed(MathHelper.truncate(snappedCopy.getRight()), 14) - rx;
            int rHeight = Operators.roundFixed(MathHelper.truncate(snappedCopy.getBottom()), 14) - rY;
            Transform tileTransform = null;
            if (fill.getRotation() != 0f)
            {
                tileTransform = Transform.rotation(fill.getRotation(), fill.getOffset().getX(), fill.getOffset().getY());
            }

            String alternativeSuffix = Transform.toCss(tileTransform);
            if (alternativeSuffix.length() != 0)
            {
                alternativeSuffix = StringHelper.concatAll(Operators.charToString('_'), alternativeSuffix);
            }

            // The key repeats the integer tile rectangle and rotation, so each distinct tiling is
            // registered once in textRuns.
            String txKey = resources.resolveName(StringHelper.format("tx_{0}_{1}_{2}_{3}_{4}{5}", key,
                    XmlConvert.formatInt(rx), XmlConvert.formatInt(rY), XmlConvert.formatInt(rWidth),
                    XmlConvert.formatInt(rHeight), alternativeSuffix), "tx");
            if (!resources.textRuns.containsKey(txKey))
            {
                placeImage(imageId, fill.getImageSource(), rWidth, rHeight, null);
                resources.textRuns.set_Item(txKey, new ImageEntry(imageId, rx, rY, rWidth, rHeight, tileTransform));
            }

            return txKey;
        }
        return "";
    }

    /**
     * Name prefix for images, including the registry revision, for example "page3-pic". A null
     * registry gives "pic".
     */
    private String nativeId()
    {
        if (resources == null)
        {
            return "pic";
        }
        return StringHelper.format("page{0}-pic", Operators.box(resources.getRevision()));
    }

    /**
     * Builds a tiled image fill for fill type 4, whatever its name suggests. It returns
     * StringHelper.EMPTY for other types. The image is used directly when its tile bounds match
     * the fill bounds, and is otherwise re-rendered at the fill size. The record key is registered
     * in records with the rounded rectangle and rotation.
     */
    private String radialGradientRef(ShapeFillHandler fill)
    {
        if (fill.getFillType() != 4)
        {
            return StringHelper.EMPTY;
        }

        String key = fill.getKey();
        String imageId = resources.resolveName(key, nativeId());
        int left = Operators.roundFixed(fill.getBounds().getX(), 13);
        int top = Operators.roundFixed(fill.getBounds().getY(), 13);
        int width = Operators.roundFixed(fill.getBounds().getWidth(), 13);
        // When the integer conversion gives less than the real size, it is converted again with
        // 0.5 added, so the bitmap covers the whole fill.
        if (width < fill.getBounds().getWidth())
        {
            width = Operators.roundFixed(fill.getBounds().getWidth() + 0.5f, 13);
        }
        int height = Operators.roundFixed(fill.getBounds().getHeight(), 13);
        if (height < fill.getBounds().getHeight())
        {
            height = Operators.roundFixed(fill.getBounds().getHeight() + 0.5f, 13);
        }
        LazyImage itemsEntry;
        if (fill.getBounds().getHeight() == fill.getTileBounds().getHeight()
                && fill.getBounds().getWidth() == fill.getTileBounds().getWidth())
        {
            itemsEntry = fill.getImageSource();
        }
        else
        {
            Bitmap src = fill.getTileBitmap();
            int pixelFormat = src.getFormat();
            // The pixel format is raised to at least 2498570, the same constant used for the
            // rasterized images in writeImages.
            if (pixelFormat < 2498570)
            {
                pixelFormat = 2498570;
            }
            Anchor canvas = new Anchor(width, height, pixelFormat);
            // Metafile sources are rendered through ImageUtils at the fill size. Other bitmaps are
            // drawn from their tile rectangle into the new canvas, and the renderer is disposed in
            // a finally block.
            if (src instanceof Metafile)
            {
                canvas = ImageUtils.renderToImage(src, new SizeF(fill.getBounds().getWidth(), fill.getBounds().getHeight()),
                        fill.getRenderOptions(), null, true);
            }
            else
            {
                BaseRenderer g = BaseRenderer.create(canvas);
                try
                {
                    g.drawImage(src, new Rect(0f, 0f, fill.getBounds().getWidth(),
                                    fill.getBounds().getHeight()).copy(),
                            fill.getTileBounds().copy(), 2);
                }
                finally
                {
                    if (g != null)
                    {
                        g.dispose();
                    }
                }
            }
            itemsEntry = new LazyImage(canvas, fill.getImageSource().getSourceName());
        }
        String imageRef = placeImage(imageId, itemsEntry, width, height, ImageFormat2.getPng());
        Transform tileTransform = null;
        if (fill.getRotation() != 0f)
        {
            tileTransform = Transform.rotation(fill.getRotation(), fill.getOffset().getX(), fill.getOffset().getY());
        }
        String transformSuffix = Transform.toCss(tileTransform, "_{0}");
        String imKey = StringHelper.concatAll("im_", key,
                Operators.charToString('_'), XmlConvert.formatInt(left),
                Operators.charToString('_'), XmlConvert.formatInt(top),
                Operators.charToString('_'), XmlConvert.formatInt(width),
                Operators.charToString('_'), XmlConvert.formatInt(height), transformSuffix);
        String recordKey = resources.resolveName(imKey, StringHelper.format("page{0}-im", resources.getRevision()));
        if (!resources.records.containsKey(recordKey))
        {
            resources.records.set_Item(recordKey,
                    new NameRegistry.ResourceEntry(imageRef, left, top, width, height, tileTransform));
        }
        return recordKey;
    }

    /**
     * Projects a point onto the direction at the given angle: x·cos + y·sin. At 0 degrees it
     * returns x, at 90 it returns y.
     */
    private static float computeEdge(float x, float y, float angleDegrees)
    {
        return Operators.fixedToFloat(x * MathHelper.cos(angleDegrees / 180f * Math.PI)
                + y * MathHelper.sin(angleDegrees / 180f * Math.PI), 14);
    }

    /**
     * Distance between two points with the vertical difference divided by gradScale. This measures
     * an ellipse of that aspect ratio as a circle.
     */
    private static float segmentLength(float x1, float y1, float x2, float y2, float gradScale)
    {
        float dx = x1 - x2;
        float dy = (y1 - y2) / gradScale;
        return Operators.fixedToFloat(MathHelper.sqrt(dx * dx + dy * dy), 14);
    }

    /**
     * Rule 2 always draws outlines. Rule 0 draws outlines only when the options ask for vectorized
     * text. Other rules keep live text.
     */
    private boolean isVectorizedText(TextStyle style)
    {
        String curFontName = style.getFontName();
        int cachedFontKind;
        if (StringHelper.equalsStrings(cachedFontName, curFontName))
        {
            cachedFontKind = this.cachedFontKind;
        }
        else
        {
            cachedFontKind = options.getFontSubstitutionRules().findRule(curFontName);
            cachedFontName = curFontName;
            this.cachedFontKind = cachedFontKind;
        }
        return cachedFontKind == 2 || cachedFontKind == 0 && options.getVectorizeText();
    }

    private boolean is3DTextDisabled()
    {
        return options.getDisable3DText();
    }

    public boolean isInShape()
    {
        return inShape;
    }

    /**
     * Pushes an owner with its event attributes. When there are attributes, the transform group
     * and pending text are closed, pending groups are reopened, and a g element with the
     * attributes is opened. Entries without attributes are pushed as well, so popClip can still
     * find their owner.
     */
    void pushClip(AnimationContext owner, IndexedStringTable attrs)
    {
        if (attrs.hasEntries())
        {
            closeGroup();
            flushPendingGroup();
            writer.startElement("g");
            for (MapEntry entry : attrs.getEntries())
            {
                int key = (Integer) entry.getKey();
                writer.writeAttribute(eventAttributeNames.lookup(key), (String) entry.getValue());
            }
        }
        clipStack.addItem(new MapEntry<AnimationContext, IndexedStringTable>(owner, attrs));
    }

    /**
     * Finds the newest entry for this owner, comparing references, and removes it together with
     * everything pushed after it. Each removed entry with attributes ends its g element, after
     * closeGroup has ended any transform group opened inside it. An unknown owner leaves the stack
     * unchanged.
     */
    void popClip(AnimationContext owner)
    {
        int idx = clipStack.size() - 1;
        while (idx >= 0 && clipStack.get_Item(idx).getKey() != owner)
        {
            idx--;
        }
        if (idx >= 0)
        {
            while (clipStack.size() > idx)
            {
                // While pendingGroupClose is set, the group start tags are not in the body, so no
                // end tags are written.
                if (!pendingGroupClose && clipStack.get_Item(idx).getValue().hasEntries())
                {
                    closeGroup();
                    writer.endElement();
                }
                clipStack.removeAt(idx);
            }
        }
    }

    private static CodecInfo findJpegEncoder()
    {
        // Used once to initialize jpegFormat.
        for (CodecInfo codecInfo : CodecInfo.getAll())
        {
            if ("image/jpeg".equals(codecInfo.getDescription()))
            {
                return codecInfo;
            }
        }
        return null;
    }

    @Override
    Rect createBounds()
    {
        return new Rect();
    }

    @Override
    void resetBounds(Rect bounds)
    {
    }
    // </utilityMethods>

    // <nestedClasses>
    static final class ImageEntry
    {
        /**
         * Registry name of the image symbol that the pattern's use element references.
         */
        public String key;
        public int x;
        public int y;
        /**
         * Tile size in unscaled pixels. writePatternDefs multiplies it by scale. x and y hold the
         * tile origin for texture tiles and are 0 for hatch patterns.
         */
        public int width;
        public int height;
        public Transform transform;

        public ImageEntry(String key, int width, int height, Transform transform)
        {
            this.key = key;
            this.y = 0;
            this.x = 0;
            this.width = width;
            this.height = height;
            this.transform = transform;
        }

        public ImageEntry(String key, int x, int y, int width, int height, Transform transform)
        {
            this.key = key;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.transform = transform;
        }
    }

    static final class RadialGradientEntry
    {
        /**
         * Stops shared with the fill's stop list, used for the stop elements and the key.
         */
        public SortedPairList<Float, StrokeFactory> stops;
        /**
         * All geometry is stored as rounded integers. scale holds the aspect ratio in sixteenths,
         * and mean is the average corner distance, which takes part only in the key.
         */
        public int centerX;
        public int centerY;
        public int radius;
        public int mean;
        public int scale;

        public RadialGradientEntry(SortedPairList<Float, StrokeFactory> stops, int centerX, int centerY, int radius, int mean, int scale)
        {
            this.stops = stops;
            this.centerX = centerX;
            this.centerY = centerY;
            this.radius = radius;
            this.mean = mean;
            this.scale = scale;
        }
    }

    static final class LinearGradientEntry
    {
        /**
         * angle is in degrees in [0, 180). length is the reflect period times 4096, and offset is
         * the start position in 256ths of the period.
         */
        public int angle;
        public SortedPairList<Float, StrokeFactory> stops;
        public int length;
        public int offset;

        public LinearGradientEntry(int angle, SortedPairList<Float, StrokeFactory> stops, int length, int offset)
        {
            this.angle = angle;
            this.stops = stops;
            this.length = length;
            this.offset = offset;
        }
    }

    static class MarkerEntry
    {
        /**
         * offset is the crop length in line widths that markerRef returns for cached markers.
         * type, width and length are the codes passed to buildMarkerPath.
         */
        final byte type;
        final byte width;
        final byte length;
        final boolean isStart;
        final StrokeFactory color;
        final float offset;

        public MarkerEntry(byte type, byte width, byte length, boolean isStart, StrokeFactory color, float offset)
        {
            // The color is copied into an instance owned by the entry through copyTo.
            this.color = new StrokeFactory();
            this.type = type;
            this.width = width;
            this.length = length;
            this.isStart = isStart;
            color.copyTo(this.color);
            this.offset = offset;
        }
    }
    // </nestedClasses>
}
