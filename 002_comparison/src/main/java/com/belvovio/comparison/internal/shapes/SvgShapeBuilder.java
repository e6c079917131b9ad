/*
 * Builds presentation text shapes from SVG text elements, turning the element's transform, font
 * and stroke and fill styling into shape and portion settings. createTextShape resolves the
 * element's matrix, places a small auto shape at the transformed top of the text and hands it to
 * fillTextShape. fillTextShape adds one styled text portion and shifts a rotated shape after it
 * grows. Every style value comes from lookupStyleValue, which checks attributes, then the inline
 * style, then style-sheet class rules. Fill paint may be a solid colour, a linear gradient or a
 * pattern that buildPatternPaint renders into a tiled raster image; the pattern path briefly
 * changes the length resolver that the transform parser and render target also use.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.h.drawing.Color;
import com.belvovio.comparison.internal.core.presentation.slides.impl.drawing.PointF;
import com.belvovio.comparison.internal.core.presentation.slides.impl.drawing.RasterImage;
import com.belvovio.comparison.internal.core.presentation.slides.impl.drawing.RectangleF;
import com.belvovio.comparison.internal.core.presentation.slides.impl.drawing.Region;
import com.belvovio.comparison.internal.core.presentation.slides.impl.drawing.Size;
import com.belvovio.comparison.internal.core.presentation.slides.impl.drawing.SizeF;
import com.belvovio.comparison.internal.core.presentation.slides.impl.fonts.FontMetricsSource;
import com.belvovio.comparison.internal.core.presentation.slides.impl.geometry.ClipRegion;
import com.belvovio.comparison.internal.core.presentation.slides.impl.geometry.Matrix;
import com.belvovio.comparison.internal.core.presentation.slides.impl.globalization.CultureInfo;
import com.belvovio.comparison.internal.core.presentation.slides.impl.imaging.Bitmap;
import com.belvovio.comparison.internal.core.presentation.slides.impl.imaging.Graphics;
import com.belvovio.comparison.internal.core.presentation.slides.impl.imaging.TextureBrush;
import com.belvovio.comparison.internal.core.presentation.slides.impl.svgclip.SvgClippedElement;
import com.belvovio.comparison.internal.core.presentation.slides.impl.svgdom.SvgAttributes;
import com.belvovio.comparison.internal.core.presentation.slides.impl.svgdom.SvgElement;
import com.belvovio.comparison.internal.core.presentation.slides.impl.svgdom.SvgStyledElement;
import com.belvovio.comparison.internal.core.presentation.slides.impl.svgdraw.SvgPatternContentRenderer;
import com.belvovio.comparison.internal.core.presentation.slides.impl.svgpaint.SvgGradient;
import com.belvovio.comparison.internal.core.presentation.slides.impl.svgpaint.SvgGradientStop;
import com.belvovio.comparison.internal.core.presentation.slides.impl.svgpaint.SvgLinearGradient;
import com.belvovio.comparison.internal.svg.elements.SvgPattern;
import com.belvovio.comparison.internal.core.presentation.slides.impl.svgrender.SvgClipConverter;
import com.belvovio.comparison.internal.core.presentation.slides.impl.svgrender.SvgRenderTarget;
import com.belvovio.comparison.internal.core.presentation.slides.impl.svgsupport.DefaultSvgRenderContext;
import com.belvovio.comparison.internal.core.presentation.slides.impl.svgsupport.SvgLengthResolver;
import com.belvovio.comparison.internal.core.presentation.slides.impl.svgsupport.SvgReferenceResolver;
import com.belvovio.comparison.internal.core.presentation.slides.impl.svgsupport.SvgRenderContext;
import com.belvovio.comparison.internal.core.presentation.slides.impl.svgsupport.SvgStyleSheet;
import com.belvovio.comparison.internal.core.presentation.slides.impl.svgsupport.SvgTransformParser;
import com.belvovio.comparison.internal.core.presentation.slides.impl.svgsupport.SvgUnitConverter;
import com.belvovio.comparison.internal.core.presentation.slides.impl.svgtypes.SvgColor;
import com.belvovio.comparison.internal.core.presentation.slides.impl.svgtypes.SvgViewBox;
import com.belvovio.comparison.internal.core.presentation.slides.impl.text.TextFontInfo;
import com.belvovio.comparison.internal.core.presentation.slides.impl.text.TextStyle;
import com.belvovio.comparison.internal.core.presentation.slides.impl.util.ObjectCast;
import com.belvovio.comparison.internal.core.presentation.slides.impl.util.StringList;
import com.belvovio.comparison.internal.core.presentation.slides.platform.lang.Disposable;
import com.belvovio.comparison.internal.core.presentation.slides.platform.lang.DoubleUtil;
import com.belvovio.comparison.internal.core.presentation.slides.platform.lang.MathUtil;
import com.belvovio.comparison.internal.core.presentation.slides.platform.lang.StringUtil;
import com.belvovio.comparison.internal.core.presentation.slides.runtime.collections.Dictionary;
import com.belvovio.comparison.internal.core.presentation.slides.runtime.collections.KeyValuePair;

import java.util.Iterator;

class SvgShapeBuilder {
    private ShapeGroupItems shapeFactory;
    /**
     * Starting matrix for every element; resolveTransform clones it before multiplying, so parsed
     * transforms never accumulate here.
     */
    private Matrix baseMatrix;
    /**
     * Parses element transform strings into matrices; it is built on the same length resolver
     * instance that this class uses.
     */
    private SvgTransformParser paintResolver;
    /**
     * Shared with the transform parser and with pattern rendering; buildPatternPaint flips its
     * boundingBoxUnits flag and restores it.
     */
    private SvgLengthResolver lengthResolver;
    private SvgReferenceResolver referenceResolver;
    private SvgRenderContext defaultContext;
    private SvgUnitConverter lengthConverter;
    private SvgStyleSheet styleSheet;
    /**
     * Its X and Y are added to every text shape's position in createTextShape.
     */
    private RectangleF viewport = new RectangleF();
    /**
     * A size passed by copy wherever transform parsing or clip-path lookup needs one.
     */
    private SizeF identityTransform = new SizeF();
    private Dictionary<String, KeyValuePair<String, String>> styleCache = new Dictionary<>();
    /**
     * Only when true does applyGradientFill emit real gradient fills; otherwise a gradient
     * collapses to its first stop colour.
     */
    private boolean gradientsSupported;
    private static final StringList SHAPE_ELEMENTS = new StringList("text", "tspan", "rawText", "image", "rect", "circle", "ellipse", "line", "polyline", "polygon", "path", "square", "round", "bevel");
    
    public SvgShapeBuilder() {
        this(new DefaultSvgRenderContext());
    }
    
    public SvgShapeBuilder(final SvgRenderContext defaultContext) {
        this.defaultContext = defaultContext;
        this.styleSheet = new SvgStyleSheet();
        this.referenceResolver = new SvgReferenceResolver();
        this.lengthConverter = new SvgUnitConverter();
        this.lengthResolver = new SvgLengthResolver();
        // Created after lengthResolver because the parser receives that instance and shares its
        // state.
        this.paintResolver = new SvgTransformParser(this.lengthResolver);
        this.baseMatrix = new Matrix();
    }
    
    final boolean isGradientsSupported() {
        return this.gradientsSupported;
    }
    
    // Writes the element's full transform into matrixHolder[0]; returns its clip region, if it has one.
    private ClipRegion resolveTransform(final SvgElement element, final Matrix[] matrixHolder) {
        // Works on a clone so multiplying in the element's transform leaves baseMatrix unchanged
        // for the next element.
        final Matrix matrix = this.baseMatrix.deepClone();
        if (element.getTransform() != null)
        {
            matrix.multiply(this.paintResolver.parse(element.getTransform(), this.identityTransform.copy()));
        }
        // A second clone hands the caller a matrix it can change without touching the local one.
        matrixHolder[0] = matrix.deepClone();
        if (ObjectCast.isType(element, SvgClippedElement.class))
        {
            return SvgClipConverter.toClipRegion(((SvgClippedElement)element).getClipPath(this.lengthResolver, this.identityTransform.copy()));
        }
        return null;
    }
    
    /**
     * Creates a 1×1 auto shape of type 5 at the text's transformed top-left corner, offset by the
     * viewport, fixes its text frame settings, then lets fillTextShape add the run, which the
     * shape grows to fit.
     */
    final ShapeOptions createTextShape(final TextPosition position, final SvgElement element, final String text, final TextStyle style, final TextFontInfo fontInfo) {
        final Matrix[] matrixHolder = { null };
        this.resolveTransform(element, matrixHolder);
        final Matrix matrix = matrixHolder[0];
        // atan2 of elements 2 and 0 is turned into degrees and negated; with elements[2] = -0.5
        // and elements[0] = 0.866 atan2 gives -π/6, so rotation is 30.
        final float rotation = -(float)(MathUtil.atan2(matrix.getElements()[2], matrix.getElements()[0]) * 180.0 / 3.141592653589793);
        // Moves up from position.getY() by the font ascent, e.g. y 100 and ascent 12 give 88, so
        // the point marks the top of the line rather than the given y.
        final PointF[] points = { new PointF(position.getX(), position.getY() - ((FontMetricsSource)fontInfo).getMetrics().getAscent()) };
        matrix.transformPoints(points);
        final PivotLabels shape = this.shapeFactory.getShapes().addAutoShape(5, this.viewport.getX() + points[0].getX(), this.viewport.getY() + points[0].getY(), 1.0f, 1.0f);
        // Subtracting the left and top insets shifts the frame so the text itself, not the frame
        // edge, starts at the computed point.
        shape.setX(shape.getX() - (float)shape.getTextFrame().getTextFrameFormat().getInsets().getLeft());
        shape.setY(shape.getY() - (float)shape.getTextFrame().getTextFrameFormat().getInsets().getTop());
        ((ShapeOptions)shape).initTextFrame();
        shape.setRotation(rotation);
        shape.getTextFrame().getTextFrameFormat().setAutofitType((byte)0);
        shape.getTextFrame().getTextFrameFormat().setWrapText((byte)2);
        shape.getTextFrame().getTextFrameFormat().setAnchoringType((byte)0);
        shape.getTextFrame().getParagraphs().get(0).getParagraphFormat().setAlignment(0);
        // Paragraph 0 is emptied so the portion added by fillTextShape is its only content.
        shape.getTextFrame().getParagraphs().get(0).getPortions().clear();
        this.fillTextShape(shape, position, element, text, style, fontInfo);
        return (ShapeOptions)shape;
    }
    
    /**
     * Recomputes the element's matrix, builds one portion with font family, scaled size, stroke
     * and fill, appends it to paragraph 0 of the given shape and, if rotated, shifts the shape by
     * half its growth.
     */
    final void fillTextShape(final PivotLabels pivotLabels, final TextPosition position, final SvgElement element, final String text, final TextStyle style, final TextFontInfo fontInfo) {
        final Matrix[] matrixHolder = { null };
        this.resolveTransform(element, matrixHolder);
        final Matrix matrix = matrixHolder[0];
        final TextPortion portion = new TextPortion();
        final PortionFormat portionFormat = portion.getPortionFormat();
        portionFormat.setLatinFont(new FontData(style.fontFamily));
        final double angle = MathUtil.atan2(matrix.getElements()[2], matrix.getElements()[0]);
        final float rotation = -(float)(angle * 180.0 / 3.141592653589793);
        float fontSize = style.fontSize;
        // Defaults to the horizontal factor; it is replaced only when the element has a transform
        // and the rotation term is nonzero.
        float scale = matrix.getElements()[0];
        if (element.getTransform() != null)
        {
            // Without rotation, the remaining vertical factor is the font scale.
            final Matrix rotationMatrix = new Matrix();
            rotationMatrix.rotate(rotation);
            // Rounding to two places treats tiny rotation terms as zero, so the element[0] scale
            // is kept and no near-zero division happens.
            if (MathUtil.round(rotationMatrix.getElements()[1], 2) != 0.0)
            {
                // Example: matrix element 1.0 over a rotation element of 0.5 gives a scale of 2.0.
                scale = (float)MathUtil.round(matrix.getElements()[1] / rotationMatrix.getElements()[1], 2);
            }
        }
        // Example: a style size of 12 with scale 2.0 gives a font height of 24.
        portionFormat.setFontHeight(fontSize * scale);
        // elements[0] is passed as the stroke scale, independent of the font scale chosen above.
        this.applyShapeStyle((BasePortionFormat)portionFormat, element, style, matrix.getElements()[0]);
        portion.setText(text);
        // Size is read before the portion is added so the growth caused by the text can be
        // measured.
        final float width = pivotLabels.getWidth();
        final float height = pivotLabels.getHeight();
        pivotLabels.getTextFrame().getParagraphs().get(0).getPortions().add(portion);
        if (rotation != 0.0f)
        {
            // Keeps the rotated shape in place after it grew to fit the text.
            final float width2 = pivotLabels.getWidth();
            final float height2 = pivotLabels.getHeight();
            // Half the growth in each direction; e.g. width going from 1 to 41 gives dx = 20.
            final float dx = (width2 - width) / 2.0f;
            final float dy = (height2 - height) / 2.0f;
            // dx is applied along the cosine and dy along the sine of the angle.
            pivotLabels.setX(pivotLabels.getX() + dx * (float)MathUtil.cos(angle));
            pivotLabels.setY(pivotLabels.getY() - dy * (float)MathUtil.sin(angle));
        }
    }
    
    /**
     * Sets stroke width and colour and the fill from SVG styling, then bold, italic, underline,
     * strikethrough and spacing from the TextStyle; the fill call passes no shape, so pattern and
     * default-black fills do not occur here.
     */
    private void applyShapeStyle(final BasePortionFormat format, final SvgElement element, final TextStyle style, final float scale) {
        format.getLineFormat().setWidth(this.resolveStrokeWidth(element, scale));
        this.applyStroke(format.getLineFormat().getLineFill(), element);
        this.applyFill(format.getFillFormat(), null, element);
        // The values 1, 2, 4 and 8 are tested as separate flags, so a sum of them sets each
        // matching flag.
        final int fontStyle = style.getFontStyle();
        if ((fontStyle & 1) != 0) {
            format.setBold((byte)1);
        }
        if ((fontStyle & 2) != 0) {
            format.setItalic((byte)1);
        }
        if ((fontStyle & 4) != 0) {
            format.setUnderline((byte)2);
        }
        if ((fontStyle & 8) != 0) {
            format.setStrikethrough((byte)1);
        }
        // The boolean fields apply after the flags, so either source can turn on underline or
        // strikeout.
        if (style.underline) {
            format.setUnderline((byte)2);
        }
        if (style.strikeout) {
            format.setStrikethrough((byte)1);
        }
        // Spacing is copied unchanged from the style.
        format.setSpacing(style.spacing);
    }
    
    /**
     * Returns NaN when no stroke-width is found anywhere; otherwise the converted length times the
     * stroke scale, e.g. a width of 2 with scale 1.5 gives 3.
     */
    private double resolveStrokeWidth(final SvgElement element, final float scale) {
        final String[] valueHolder = { null };
        final boolean found = this.lookupStyleValue(element.attributes, "stroke-width", valueHolder);
        final String value = valueHolder[0];
        if (found) {
            return this.lengthResolver.convertLength(value, "", element) * this.resolveStrokeScale(element, scale);
        }
        return Double.NaN;
    }
    
    /**
     * Returns 1 when vector-effect is non-scaling-stroke, so the width ignores the transform; any
     * other or missing value returns the given scale.
     */
    private float resolveStrokeScale(final SvgElement element, final float scale) {
        final String[] valueHolder = { null };
        final boolean nonScaling = this.lookupStyleValue(element.attributes, "vector-effect", valueHolder) && "non-scaling-stroke".equals(valueHolder[0]);
        final String value = valueHolder[0];
        if (nonScaling) {
            return 1.0f;
        }
        return scale;
    }
    
    /**
     * A missing stroke or "none" leaves the line fill untouched; a colour becomes a solid fill; a
     * url reference is used only when it ends at a gradient.
     */
    private void applyStroke(final LineFillFormat lineFill, final SvgElement element) {
        final String[] valueHolder = { null };
        final boolean hasStroke = this.lookupStyleValue(element.attributes, "stroke", valueHolder) && !"none".equals(valueHolder[0]);
        final String value = valueHolder[0];
        if (hasStroke) {
            if (!StringUtil.startsWith(value, "url")) {
                lineFill.setFillType((byte)1);
                ((ColorFormat)lineFill.getSolidFillColor()).setColor(SvgColor.parse(value).toColor().copy());
            }
            else {
                // Follows xlink:href references to the final paint server.
                SvgElement paintServer;
                // The loop stops only at an element without xlink:href, whose type then decides
                // the paint.
                for (paintServer = this.referenceResolver.resolveUrl(value); paintServer.attributes.contains("xlink:href"); paintServer = this.referenceResolver.resolveUrl(paintServer.attributes.get("xlink:href"))) {}
                // Strokes cannot carry gradients here, so the first stop's colour becomes a solid
                // line colour; other paint servers set nothing.
                if (ObjectCast.isType(paintServer, SvgGradient.class)) {
                    lineFill.setFillType((byte)1);
                    ((ColorFormat)lineFill.getSolidFillColor()).setColor(((SvgGradientStop)((SvgGradient)paintServer).getStops().get_Item(0)).getColor().toColor().copy());
                }
            }
        }
    }
    
    /**
     * A found fill sets solid, gradient or pattern paint; when fill is absent and a shape is
     * given, that shape gets solid black.
     */
    private void applyFill(final FillFormat fill, final Shape2 shape2, final SvgElement element) {
        final String[] valueHolder = { null };
        final boolean found = this.lookupStyleValue(element.attributes, "fill", valueHolder);
        final String value = valueHolder[0];
        if (found) {
            // For "none" no paint is set, but fill-opacity below is still applied.
            if (!"none".equals(value)) {
                if (!StringUtil.startsWith(value, "url")) {
                    fill.setFillType((byte)1);
                    ((ColorFormat)fill.getSolidFillColor()).setColor(SvgColor.parse(value).toColor().copy());
                }
                else {
                    // Follows xlink:href references to the final paint server.
                    SvgElement paintServer;
                    for (paintServer = this.referenceResolver.resolveUrl(value); paintServer.attributes.contains("xlink:href"); paintServer = this.referenceResolver.resolveUrl(paintServer.attributes.get("xlink:href"))) {}
                    if (ObjectCast.isType(paintServer, SvgGradient.class)) {
                        this.applyGradientFill(fill, (SvgGradient)paintServer, ((SvgStyledElement)element).getOpacity());
                    }
                    else if (ObjectCast.isType(paintServer, SvgPattern.class) && shape2 != null) {
                        final RasterImage patternImage = this.buildPatternPaint((SvgPattern)paintServer, ((ShapeRectangle)shape2.getFrame()).getBounds().copy());
                        // A null image (zero-sized pattern) leaves the fill unchanged.
                        if (patternImage != null) {
                            final PictureImage image = ((ImageRepository)shape2.getPresentation().getImages()).addImage(patternImage);
                            fill.setFillType((byte)4);
                            fill.getPictureFillFormat().getPicture().setImage(image);
                            fill.getPictureFillFormat().setPictureFillMode(1);
                        }
                    }
                }
            }
            final String[] opacityHolder = { null };
            final boolean hasOpacity = this.lookupStyleValue(element.attributes, "fill-opacity", opacityHolder);
            final String opacity = opacityHolder[0];
            if (hasOpacity) {
                // Parsing with the invariant culture keeps a dot as the decimal separator in any
                // locale; the value is added as a transform of kind 5 on the solid fill colour.
                fill.getSolidFillColor().getTransforms().add(5, (float)DoubleUtil.parse(opacity, CultureInfo.getInvariantCulture()));
            }
        }
        else if (shape2 != null) {
            shape2.getFillFormat().setFillType((byte)1);
            ((ColorFormat)shape2.getFillFormat().getSolidFillColor()).setColor(Color.getBlack().copy());
        }
    }
    
    /**
     * A linear gradient with support enabled becomes a gradient fill with one stop per SVG stop;
     * any other gradient, or when support is off, becomes a solid fill of the first stop colour.
     */
    private void applyGradientFill(final FillFormat fill, final SvgGradient gradient, final float opacity) {
        final SvgLinearGradient linearGradient = ObjectCast.asType(gradient, SvgLinearGradient.class);
        if (linearGradient != null && this.isGradientsSupported()) {
            fill.setFillType((byte)2);
            fill.getGradientFormat().setGradientShape((byte)0);
            final Iterator iterator = linearGradient.getStops().getEnumerator();
            try {
                while (iterator.hasNext()) {
                    final SvgGradientStop stop = (SvgGradientStop)iterator.next();
                    // Alpha is the element opacity times stop opacity times 255, e.g. 0.5 × 0.8 ×
                    // 255 = 102.
                    final Color color = Color.fromArgb(ObjectCast.convert(opacity * stop.getOpacity() * 255.0f, 13), stop.getColor().toColor().copy()).copy();
                    ((GradientStopCollection)fill.getGradientFormat().getGradientStops()).add(stop.getOffset(), color.copy());
                }
            }
            finally {
                // The finally block disposes a disposable iterator even if adding a stop throws.
                if (ObjectCast.canCast(iterator, Disposable.class)) {
                    ((Disposable)iterator).dispose();
                }
            }
            // The angle comes from the raw x1, y1, x2, y2 values, without unit conversion.
            fill.getGradientFormat().setLinearAngle(SvgLinearGradient.computeAngle(linearGradient.getX1().getValue(), linearGradient.getY1().getValue(), linearGradient.getX2().getValue(), linearGradient.getY2().getValue()));
        }
        else {
            fill.setFillType((byte)1);
            ((ColorFormat)fill.getSolidFillColor()).setColor(((SvgGradientStop)gradient.getStops().get_Item(0)).getColor().toColor().copy());
        }
    }
    
    // Renders one pattern tile and tiles it over the given bounds.
    private RasterImage buildPatternPaint(final SvgPattern pattern, final RectangleF bounds) {
        pattern.resolveHref(this.referenceResolver);
        // When patternUnits is 1 the resolver's bounding-box flag is set just for converting width
        // and height against the bounds size.
        final boolean boundingBoxUnits = pattern.getPatternUnits() == 1;
        final boolean previousUnits = this.lengthResolver.boundingBoxUnits;
        this.lengthResolver.boundingBoxUnits = boundingBoxUnits;
        float width = this.lengthResolver.convertLengthInArea(pattern.getWidth(), "width", pattern, bounds.getSize().copy());
        float height = this.lengthResolver.convertLengthInArea(pattern.getHeight(), "height", pattern, bounds.getSize().copy());
        // Restored before any early return so later lookups with the shared resolver see its
        // earlier setting.
        this.lengthResolver.boundingBoxUnits = previousUnits;
        // Null only when both sides are near zero; one zero side still proceeds.
        if (MathUtil.abs(width) < 0.001 && MathUtil.abs(height) < 0.001) {
            return null;
        }
        final SvgViewBox viewBox = pattern.getViewBox();
        final boolean hasViewBox = viewBox != null;
        // Content is drawn in viewBox coordinates when a viewBox exists, else in the target
        // bounds.
        RectangleF contentBounds = hasViewBox ? viewBox.toRectangle(this.lengthResolver) : bounds;
        contentBounds = contentBounds.copy();
        final Matrix matrix = new Matrix();
        try {
            final boolean contentInBoundingBox = pattern.getPatternContentUnits() == 1;
            if (hasViewBox) {
                // Maps the viewBox onto the tile, e.g. a 10×10 viewBox on a 40×20 tile scales by 4
                // and 2, with the viewBox origin translated to zero.
                matrix.scale(width / contentBounds.getWidth(), height / contentBounds.getHeight());
                matrix.translate(-contentBounds.getX(), -contentBounds.getY());
            }
            else if (contentInBoundingBox) {
                // With content units of 1, content coordinates are multiplied by the bounds size.
                matrix.scale(bounds.getWidth(), bounds.getHeight());
            }
            else {
                matrix.scale(contentBounds.getWidth() / width, contentBounds.getHeight() / height);
                // The tile dimensions are multiplied by 1.3333334, e.g. 30 becomes 40, while the
                // matrix keeps the scale set just above.
                width *= 1.3333334f;
                height *= 1.3333334f;
            }
            // Pixel size is the ceiling of each dimension, e.g. 40.2 becomes 41.
            final Bitmap tile = new Bitmap(new Size(ObjectCast.convert(Double.valueOf(MathUtil.ceiling(width)), 14), ObjectCast.convert(Double.valueOf(MathUtil.ceiling(height)), 14)));
            final Graphics tileGraphics = Graphics.fromImage(tile);
            try {
                tileGraphics.setTransform(matrix);
                tileGraphics.setSmoothingMode(2);
                tileGraphics.setInterpolationMode(2);
                if (hasViewBox) {
                    // Clipping to the viewBox rectangle keeps content outside it out of the tile.
                    tileGraphics.setClip(new Region(contentBounds.copy()));
                }
                // A fresh render target draws the pattern content through the builder's resolvers
                // and parser onto the tile graphics.
                SvgPatternContentRenderer.render(new SvgRenderTarget(tileGraphics, null, this.referenceResolver, this.lengthResolver, this.lengthConverter, this.paintResolver, this.defaultContext), pattern, bounds.getSize().copy());
            }
            finally {
                if (tileGraphics != null) {
                    tileGraphics.dispose();
                }
            }
            // The brush repeats the tile over a bitmap sized to the ceiling of the bounds,
            // starting at the origin.
            final TextureBrush brush = new TextureBrush(tile);
            final Bitmap result = new Bitmap(new Size(ObjectCast.convert(Double.valueOf(MathUtil.ceiling(bounds.getWidth())), 14), ObjectCast.convert(Double.valueOf(MathUtil.ceiling(bounds.getHeight())), 14)));
            final Graphics resultGraphics = Graphics.fromImage(result);
            try {
                resultGraphics.fillRectangle(brush, new RectangleF(new PointF(), bounds.getSize().copy()));
            }
            finally {
                if (resultGraphics != null) {
                    resultGraphics.dispose();
                }
            }
            return result.toRasterImage();
        }
        finally {
            // Runs for every path after the matrix exists, including the return of the finished
            // image.
            if (matrix != null) {
                matrix.dispose();
            }
        }
    }
    
    // Looks the property up as an attribute first, then in the inline style or, without one, in the class style.
    private boolean lookupStyleValue(final SvgAttributes attributes, final String name, final String[] result) {
        // An attribute of the same name wins over any style.
        if (attributes.tryGetAttribute(name, result)) {
            return true;
        }
        result[0] = null;
        final String[] styleHolder = { null };
        // Class rules are consulted only when there is no inline style attribute.
        final boolean noStyle = !attributes.tryGetAttribute("style", styleHolder);
        String style = styleHolder[0];
        if (noStyle) {
            final String[] classHolder = { null };
            final boolean hasClass = attributes.tryGetAttribute("class", classHolder);
            final String className = classHolder[0];
            if (hasClass) {
                styleHolder[0] = style;
                // Rules are keyed with a leading dot, e.g. class "warn" looks up ".warn".
                this.styleSheet.getClassRules().tryGetValue(StringUtil.concat(".", className), styleHolder);
                style = styleHolder[0];
            }
        }
        if (!StringUtil.isNullOrEmpty(style)) {
            try {
                // The first declaration whose name matches wins.
                for (final CssDeclaration declaration : CssDeclarationBlock.parse(style).getDeclarations()) {
                    if (StringUtil.areEqual(declaration.getName(), name)) {
                        result[0] = declaration.getValue();
                        return true;
                    }
                }
                return false;
            }
            catch (RuntimeException ex) {
                return false;
            }
        }
        return false;
    }
}
