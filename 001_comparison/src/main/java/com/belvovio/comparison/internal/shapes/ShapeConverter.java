/*
 * Turns SVG text elements into slide text shapes. createShape resolves the element's transform,
 * adds a text element at the transformed baseline point plus originOffset, sets rotation and frame
 * formatting, then fillTextShape builds one text run whose font height, outline, fill, decorations
 * and spacing come from the style and the element's attributes. Every attribute read goes through
 * lookupAttribute, which checks the element's own attributes, then its inline style, then its CSS
 * class rule. Fill and stroke url references are followed through xlink:href chains to gradients
 * or pattern fills, and patterns are rasterized by buildPattern into a bitmap.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.AttributeMap;
import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.shapes.core.brushes.BrushFactory;
import com.belvovio.comparison.internal.shapes.core.brushes.RenderContext;
import com.belvovio.comparison.internal.shapes.core.dom.AttributeSet;
import com.belvovio.comparison.internal.shapes.core.dom.ShapeElement;
import com.belvovio.comparison.internal.shapes.core.dom.SvgElement;
import com.belvovio.comparison.internal.shapes.core.drawing.Bitmap;
import com.belvovio.comparison.internal.shapes.core.drawing.ClipRegion;
import com.belvovio.comparison.internal.shapes.core.drawing.Color3f;
import com.belvovio.comparison.internal.shapes.core.drawing.PointF;
import com.belvovio.comparison.internal.shapes.core.drawing.RectangleF;
import com.belvovio.comparison.internal.shapes.core.drawing.Size;
import com.belvovio.comparison.internal.shapes.core.drawing.SizeF;
import com.belvovio.comparison.internal.shapes.core.drawing2d.Brush;
import com.belvovio.comparison.internal.shapes.core.drawing2d.MatrixTransform2;
import com.belvovio.comparison.internal.shapes.core.fonts.FontLayout;
import com.belvovio.comparison.internal.shapes.core.globalization.Culture;
import com.belvovio.comparison.internal.shapes.core.gradients.GradientFill;
import com.belvovio.comparison.internal.shapes.core.gradients.GradientStop;
import com.belvovio.comparison.internal.shapes.core.gradients.GradientTransform;
import com.belvovio.comparison.internal.shapes.core.gradients.ImageFill;
import com.belvovio.comparison.internal.shapes.core.helpers.StringSet;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.shapes.core.imaging.ImageSource;
import com.belvovio.comparison.internal.shapes.core.imaging.ImageSurface;
import com.belvovio.comparison.internal.shapes.core.imaging.Painter;
import com.belvovio.comparison.internal.shapes.core.paint.PaintElement;
import com.belvovio.comparison.internal.shapes.core.rendering.ShapeRenderer;
import com.belvovio.comparison.internal.shapes.core.styling.DefaultFontSource;
import com.belvovio.comparison.internal.shapes.core.styling.FontSource;
import com.belvovio.comparison.internal.shapes.core.styling.PaintResolver;
import com.belvovio.comparison.internal.shapes.core.styling.ReferenceResolver;
import com.belvovio.comparison.internal.shapes.core.styling.RenderingSettings;
import com.belvovio.comparison.internal.shapes.core.styling.ResourceLoader;
import com.belvovio.comparison.internal.shapes.core.styling.UnitConverter;
import com.belvovio.comparison.internal.shapes.core.text.TextContext;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.text.TextStyle;
import com.belvovio.comparison.internal.shapes.core.values.PatternUnit;
import com.belvovio.comparison.internal.shapes.core.values.SvgColor;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.shapes.runtime.lang.DoubleParser;
import com.belvovio.comparison.internal.shapes.runtime.lang.MathHelper;
import com.belvovio.comparison.internal.shapes.runtime.lang.StringHelper;

import java.util.Iterator;

/**
 * Converts SVG elements into presentation slide shapes,
 * using style resolution, transforms, and rasterization for complex fills.
 */
class ShapeConverter {
    /**
     * Passed into the RenderContext used when rasterizing pattern content.
     */
    private FontSource fontSource;
    private Canvas canvas;
    /**
     * Its X and Y are added to each new text shape's transformed position.
     */
    private RectangleF originOffset = new RectangleF();
    /**
     * Its context supplies the viewport size used to resolve element transforms and paints.
     */
    private SizeF viewportStack = new SizeF();
    /**
     * Holds class rules keyed as "." plus the class name, consulted by lookupAttribute.
     */
    private RenderingSettings cssRules;
    private ReferenceResolver referenceResolver;
    private ResourceLoader resourceLoader;
    /**
     * Base matrix for every element; resolveTransform works on a clone, so element transforms
     * never change it.
     */
    private MatrixTransform2 transform;
    private PaintResolver paintResolver;
    private UnitConverter unitConverter;
    /**
     * When false, gradient fills fall back to a solid colour taken from the first stop.
     */
    private boolean inClipGroup;
    private Dictionary2<String, AttributeMap<String, String>> cssClassCache = new Dictionary2<String, AttributeMap<String, String>>();
    private static final StringSet SHAPE_ELEMENT_NAMES = new StringSet("text",
            "tspan", "rawText", "image", "rect", "circle", "ellipse", "line", "polyline", "polygon", "path", "square",
            "round", "bevel");

    /**
     * Initializes a new instance using the default font source.
     */
    public ShapeConverter() {
        // Delegates to the other constructor with a DefaultFontSource.
        this(new DefaultFontSource());
    }

    /**
     * Initializes a new instance using the specified font source.
     *
     * @param fontSource font source
     */
    public ShapeConverter(FontSource fontSource) {
        this.fontSource = fontSource;
        this.cssRules = new RenderingSettings();
        this.referenceResolver = new ReferenceResolver();
        this.resourceLoader = new ResourceLoader();
        this.unitConverter = new UnitConverter();
        // Built from the unitConverter created just before, so this line must follow it.
        this.paintResolver = new PaintResolver(unitConverter);
        this.transform = new MatrixTransform2();
    }

    final boolean isInClipGroup() {
        return inClipGroup;
    }

    /**
     * Clones the base transform, multiplies it by the element's own transform resolved against the
     * viewport, and writes a further clone into transform[0], so the caller owns an independent
     * matrix. Returns a brush only for a PaintElement, otherwise null; the callers here use only
     * the matrix.
     */
    private Brush resolveTransform(SvgElement element, MatrixTransform2[] transform) {
        MatrixTransform2 resultTransform = this.transform.Clone();
        if (element.getTransform() != null) {
            resultTransform.multiply(paintResolver.resolve(element.getTransform(), viewportStack.getContext()));
        }

        transform[0] = resultTransform.Clone();

        if (TypeChecks.isInstance(element, PaintElement.class)) {
            return BrushFactory.of(((PaintElement) element).toPaint(unitConverter, viewportStack.getContext()));
        }

        return null;
    }

    /**
     * Creates a new text shape for the SVG element.
     *
     * @param layout  line layout giving the text position
     * @param element SVG element
     * @param text    text to place
     * @param style   text style
     * @param context text context
     * @return new shape
     */
    final SlideShape createShape(LineLayout layout, SvgElement element, String text, TextStyle style, TextContext context) {
        MatrixTransform2[] xform = new MatrixTransform2[1];
        resolveTransform(element, xform);
        MatrixTransform2 t = xform[0];
        // Rotation in degrees from matrix elements 2 and 0, negated: element 2 of 1 and element 0
        // of 0 give atan2 of 90 degrees, so angle is -90; an unrotated matrix with elements 0 and
        // 1 gives 0.
        float angle = -((float) (MathHelper.atan2(t.getElements()[2], t.getElements()[0]) * 180.0 / Math.PI));

        // Anchor point is the layout width and the layout height minus the font ascent, e.g.
        // height 20 and ascent 15 give Y 5. The context must be a FontLayout or the cast throws.
        PointF[] bl = new PointF[]{new PointF(layout.getWidth(), layout.getHeight() - ((FontLayout) context).getFontMetrics().getAscent())};
        // Transforms the point in place, so bl[0] now holds page coordinates.
        t.transformPoints(bl);

        // The shape starts at 1 by 1 and sits at the transformed point offset by originOffset.
        TextElement textElement = canvas.getShapes().addShape(5, originOffset.getX() + bl[0].getX(), originOffset.getY() + bl[0].getY(), 1.0F, 1.0F);

        // Shift X by the frame's left inset
        textElement.setX(textElement.getX() - (float) textElement.getTextFrame().getFrameFormat().getInsets().getLeft());
        // Shift Y by the frame's top inset
        textElement.setY(textElement.getY() - (float) textElement.getTextFrame().getFrameFormat().getInsets().getTop());
        ((SlideShape) textElement).refreshLayout();

        // Rotation is set after positioning and uses the angle taken from the same matrix.
        textElement.setRotation(angle);
        textElement.getTextFrame().getFrameFormat().setAutofitType((byte) 0);
        textElement.getTextFrame().getFrameFormat().setWrapText((byte) 2);
        textElement.getTextFrame().getFrameFormat().setAnchoringType((byte) 0);
        textElement.getTextFrame().getParagraphs().getParagraph(0).getParagraphFormat().setAlignment(0);
        // Clears the first paragraph so the run that fillTextShape adds is the only portion.
        textElement.getTextFrame().getParagraphs().getParagraph(0).getPortions().clear();

        // fillTextShape resolves the element transform again on its own rather than reusing t.
        fillTextShape(textElement, layout, element, text, style, context);

        return (SlideShape) textElement;
    }

    /**
     * Fills the text shape with the data from the SVG element.
     *
     * @param textElement the text shape that should be filled.
     * @param element     the SVG element.
     */
    final void fillTextShape(TextElement textElement, LineLayout layout, SvgElement element, String text, TextStyle style, TextContext context) {
        MatrixTransform2[] ttform = new MatrixTransform2[1];
        resolveTransform(element, ttform);
        // Fresh matrix for this call; it matches the one createShape used, as both clone the same
        // base transform.
        MatrixTransform2 t = ttform[0];
        TextRun2 textRun = new TextRun2();
        // The run style is configured fully before the run is added to the paragraph.
        RunStyle style2 = textRun.getRunStyle();

        // Font built from the style's font description
        style2.setFont(new FontDescriptor(style.fontDescription));
        // compute rotation angle from matrix (in degrees)
        double angleRad = MathHelper.atan2(t.getElements()[2], t.getElements()[0]);
        // Same negated-degree formula as createShape; angleRad keeps the un-negated radians for
        // the shift below.
        float angleDeg = -((float) (angleRad * 180.0 / Math.PI));
        float factor = style.fontSize;

        // Element 0 is the starting scale. It stays unless the element has its own transform and
        // the rotation check below finds a rotation.
        float scale = t.getElements()[0];
        if (element.getTransform() != null) {
            MatrixTransform2 rv = new MatrixTransform2();
            rv.rotate(angleDeg);
            // rv is a pure rotation by the same angle; when its element 1 rounds to non-zero, the
            // ratio of t's element 1 to rv's, rounded to two decimals, becomes the scale. For
            // example 1.0 over 0.5 gives 2.0.
            if (MathHelper.round(rv.getElements()[1], 2) != 0.0) {
                scale = (float) MathHelper.round(t.getElements()[1] / rv.getElements()[1], 2);
            }
        }

        // Font height is the style size times the scale, e.g. 12 times 2.0 gives 24.
        style2.setFontHeight(factor * scale);
        // Stroke width is scaled by matrix element 0, not by the derived scale.
        applyStrokeStyle((RunFormat) style2, element, style, t.getElements()[0]);
        textRun.setText(text);

        // Record size before adding text to compute offset due to rotation
        float beforeW = textElement.getWidth();
        float beforeH = textElement.getHeight();

        // Adding the run can change the shape's size, which the sizes taken before and after
        // measure.
        textElement.getTextFrame().getParagraphs().getParagraph(0).getPortions().add(textRun);

        // If rotated, shift the position by half of the size change along the rotation
        if (angleDeg != 0) {
            // Example with angleRad of pi/2: width 100 to 140 and height 20 to 30 give deltaW 20
            // and deltaH 5; cos is near 0 and sin is 1, so X barely moves and Y decreases by 5.
            float afterW = textElement.getWidth();
            float afterH = textElement.getHeight();
            float deltaW = (afterW - beforeW) / 2f;
            float deltaH = (afterH - beforeH) / 2f;
            float cosA = (float) MathHelper.cos(angleRad);
            float sinA = (float) MathHelper.sin(angleRad);
            float rotatedDW = deltaW * cosA;
            float rotatedDH = deltaH * sinA;
            float shiftX = rotatedDW;
            textElement.setX(textElement.getX() + shiftX);
            textElement.setY(textElement.getY() - rotatedDH);
        }
    }

    /**
     * Applies stroke style (width, fill, outline, decoration flags, spacing).
     *
     * @param runStyle    text run style
     * @param element     SVG element
     * @param style       text style
     * @param scaleFactor scale from transform
     */
    private void applyStrokeStyle(RunFormat runStyle, SvgElement element, TextStyle style, float scaleFactor) {
        // stroke/stroke-width
        runStyle.getOutline().setWidth(resolveStrokeWidth(element, scaleFactor));
        // Stroke colour goes into the outline's line fill.
        applyStroke(runStyle.getOutline().getLineFill(), element);
        // Passing a null slide means a missing fill attribute changes nothing and pattern
        // references are skipped.
        applyFill(runStyle.getFill(), null, element);

        // apply decoration flags from style
        switch (style.getDecoration()) {
            // Decoration values are matched exactly, so a combined value such as 0x03 matches no
            // case and sets nothing here.
            case 0x01:
                runStyle.setUnderline((byte) 1);
                break;

            case 0x02:
                runStyle.setOverline((byte) 1);
                break;

            case 0x04:
                runStyle.setStrikethrough((byte) 2);
                break;

            case 0x08:
                runStyle.setCapitalization((byte) 1);
                break;
        }

        // These flags apply whatever the decoration value is, so either source can set
        // strikethrough or capitalization.
        if (style.strikethrough) {
            runStyle.setStrikethrough((byte) 2);
        }

        if (style.capitalized) {
            runStyle.setCapitalization((byte) 1);
        }

        // Spacing is copied unscaled.
        runStyle.setSpacing(style.spacing);
    }

    /**
     * Resolves stroke width from attributes and element.
     *
     * @param element     SVG element
     * @param scaleFactor scale from transform
     * @return stroke width or NaN
     */
    private double resolveStrokeWidth(SvgElement element, float scaleFactor) {
        // NaN means no stroke-width was found. Otherwise the pixel value is multiplied by the
        // resolved scale, so 2 pixels with scale 1.5 give 3.
        String[] strokeWidthString = {null};
        if (lookupAttribute(element.attributes, "stroke-width", strokeWidthString) == true) {
            return unitConverter.toPixels(strokeWidthString[0], "", element) * resolveScaleFactor(element, scaleFactor);
        }

        return Double.NaN;
    }

    /**
     * Resolves an appropriate scale factor for stroke rendering.
     *
     * @param element     SVG element
     * @param scaleFactor scale from transform
     * @return scale factor
     */
    private float resolveScaleFactor(SvgElement element, float scaleFactor) {
        String[] vectorEffectString = {null};
        // Only the exact value "non-scaling-stroke" keeps the stroke unscaled; any other value, or
        // no value, uses the transform scale.
        boolean hasCustomVectorEffect = lookupAttribute(element.attributes, "vector-effect", vectorEffectString) == true ? "non-scaling-stroke".equals(vectorEffectString[0]) : false;
        if (hasCustomVectorEffect == true) {
            return 1;
        }

        return scaleFactor;
    }

    /**
     * Applies stroke color/gradient settings.
     *
     * @param lineFormat line format to apply
     * @param element    SVG element
     */
    private void applyStroke(LineFormat2 lineFormat, SvgElement element) {
        String[] strokeHolder = {null};
        // A stroke counts only if found and not "none".
        boolean isCustomStroke = lookupAttribute(element.attributes, "stroke", strokeHolder) == true ? !"none".equals(strokeHolder[0]) : false;
        String strokeString = strokeHolder[0];
        if (isCustomStroke == true) {
            // A plain colour string is parsed into a solid fill.
            if (StringHelper.startsWith(strokeString, "url") == false) {
                lineFormat.setFillType((byte) 1);
                ((BorderFormat) lineFormat.getSolidColor()).setColor(SvgColor.parse(strokeString).toColor().Clone());
            } else {
                SvgElement reference = referenceResolver.resolveUrl(strokeString);
                // Follows xlink:href links until it reaches an element without one.
                while (reference.attributes.contains("xlink:href") == true) {
                    reference = referenceResolver.resolveUrl(reference.attributes.getValue("xlink:href"));
                }

                // A gradient stroke is reduced to its first stop's colour; any other referenced
                // element leaves the line fill unchanged.
                if (TypeChecks.isInstance(reference, GradientFill.class)) {
                    lineFormat.setFillType((byte) 1);
                    ((BorderFormat) lineFormat.getSolidColor()).setColor(((GradientStop) ((GradientFill) reference).getStops().get_Item(0)).getStopColor().toColor().Clone());
                }
            }
        }
    }

    /**
     * Applies fill properties (solid/gradient/pattern) or default background.
     *
     * @param fillFormat fill format
     * @param slide      slide
     * @param element    SVG element
     */
    private void applyFill(IFillFormat fillFormat, PageInfo2 slide, SvgElement element) {
        String[] fillHolder = {null};
        // Same lookup order as every attribute read: own attribute, inline style, class rule.
        boolean hasCustomFill = lookupAttribute(element.attributes, "fill", fillHolder);
        String fillString = fillHolder[0];
        if (hasCustomFill == true) {
            // "none" sets no colour, but fill-opacity below is still applied.
            if ("none".equals(fillString) == false) {
                if (StringHelper.startsWith(fillString, "url") == false) {
                    fillFormat.setFillType((byte) 1);
                    ((BorderFormat) fillFormat.getSolidColor()).setColor(SvgColor.parse(fillString).toColor().Clone());
                } else {
                    SvgElement reference = referenceResolver.resolveUrl(fillString);
                    while (reference.attributes.contains("xlink:href") == true) {
                        reference = referenceResolver.resolveUrl(reference.attributes.getValue("xlink:href"));
                    }

                    if (TypeChecks.isInstance(reference, GradientFill.class)) {
                        // The element must be a ShapeElement for its opacity to be read.
                        applyGradientFill(fillFormat, (GradientFill) reference, ((ShapeElement) element).getOpacity());
                    } else if (TypeChecks.isInstance(reference, ImageFill.class)) {
                        // Pattern fills need the slide for its bounds and image collection, so
                        // they are skipped when slide is null.
                        if (slide != null) {
                            RectangleF bounds = ((SlideContext) slide.getContext()).getBounds().Clone();
                            Bitmap patternBitmap = buildPattern((ImageFill) reference, bounds);
                            // A null bitmap, from an empty pattern, leaves the fill unchanged.
                            if (patternBitmap != null) {
                                // The rendered bitmap is added to the presentation's images and
                                // then used as the picture fill.
                                ImageData2 pictureFrameEx = ((ImageFactory) slide.getPresentation().getImages()).addImage(patternBitmap);
                                fillFormat.setFillType((byte) 4);
                                fillFormat.getPictureFill().getPicture().setImage(pictureFrameEx);
                                fillFormat.getPictureFill().setFillMode(1);
                            }
                        }
                    }
                }
            }

            String[] opacityHolder = {null};
            boolean hasCustomOpacity = lookupAttribute(element.attributes, "fill-opacity", opacityHolder);
            String opacityString = opacityHolder[0];
            if (hasCustomOpacity == true) {
                // Opacity is parsed with the invariant culture and added as a colour transform
                // regardless of which fill type was set above.
                fillFormat.getSolidColor().getTransforms().add(5, (float) DoubleParser.parse(opacityString, Culture.getInvariant()));
            }
        } else if (slide != null) {
            slide.getFill().setFillType((byte) 1);
            ((BorderFormat) slide.getFill().getSolidColor()).setColor(Color3f.getBlack().Clone());
        }
    }

    /**
     * Applies gradient fill either as a gradient or a solid start color fallback.
     *
     * @param fillFormat fill format
     * @param gradient   gradient fill
     * @param opacity    element opacity
     */
    private void applyGradientFill(IFillFormat fillFormat, GradientFill gradient, float opacity) {
        // Only a non-null GradientTransform inside a clip group becomes a real gradient;
        // everything else takes the first stop's colour as a solid fill.
        GradientTransform trans = TypeChecks.cast(gradient, GradientTransform.class);
        if (trans != null && isInClipGroup()) {
            fillFormat.setFillType((byte) 2);
            fillFormat.getGradient().setGradientShape((byte) 0);
            Iterator iterator = trans.getStops().iterator();
            try {
                while (iterator.hasNext()) {
                    GradientStop gs = (GradientStop) iterator.next();
                    float stopOpacity = gs.getOpacity();
                    // Stop alpha is the element opacity times the stop opacity times 255, e.g. 0.5
                    // times 1.0 times 255 gives 127.5 before conversion.
                    Color3f color = Color3f.fromArgb(TypeChecks.convertNumber(opacity * stopOpacity * 255.0F, 13), gs.getStopColor().toColor().Clone()).Clone();
                    ((StopMap) fillFormat.getGradient().getStopList()).add(gs.getOffset(), color.Clone());
                }
            } finally {
                // The iterator is disposed even if building a stop throws.
                if (TypeChecks.isOfType(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            // The gradient angle comes from the start and end points.
            fillFormat.getGradient().setAngle(GradientTransform.ofMatrix(trans.getStartX().toFloat(), trans.getStartY().toFloat(), trans.getEndX().toFloat(), trans.getEndY().toFloat()));
        } else {
            fillFormat.setFillType((byte) 1);
            ((BorderFormat) fillFormat.getSolidColor()).setColor(((GradientStop) gradient.getStops().get_Item(0)).getStopColor().toColor().Clone());
        }
    }

    /**
     * Builds a background bitmap for a pattern fill.
     *
     * @param fill   image fill
     * @param bounds clip bounds
     * @return bitmap or null
     */
    private Bitmap buildPattern(ImageFill fill, RectangleF bounds) {
        // Resolves href links first so that inherited pattern attributes are in place before sizes
        // are read.
        fill.resolveHref(referenceResolver);
        boolean isUserOnSpaceUse = fill.getPatternUnits() == 1;
        int prevWidthMode = unitConverter.widthMode;
        // widthMode is switched only while the pattern size is resolved, then restored to its
        // previous value.
        unitConverter.widthMode = isUserOnSpaceUse ? 1 : 0;
        float patternWidth = unitConverter.toPixelsInViewport(fill.getPatternWidth(), "width", fill, bounds.getSize().getContext());
        float patternHeight = unitConverter.toPixelsInViewport(fill.getPatternHeight(), "height", fill, bounds.getSize().getContext());
        unitConverter.widthMode = prevWidthMode;

        // nothing to draw for an empty pattern
        if (MathHelper.abs(patternWidth) < 0.001 && MathHelper.abs(patternHeight) < 0.001) {
            // Returns null only when both sizes are below 0.001.
            return null;
        }

        PatternUnit boundsUnitEnum = fill.getViewBox();
        boolean hasCustomBoundsUnit = boundsUnitEnum != null;
        // Content is laid out in the viewBox when there is one, otherwise in the target bounds.
        RectangleF renderBounds = (hasCustomBoundsUnit == true ? boundsUnitEnum.toRectangle(unitConverter) : bounds).Clone();

        MatrixTransform2 transform = new MatrixTransform2();
        try {
            boolean isTileSpaceUser = fill.getContentUnits() == 1;
            if (hasCustomBoundsUnit == true) {
                // Maps the viewBox onto the tile: pattern 20 by 20 with viewBox 0 0 10 10 scales
                // by 2 and shifts the viewBox origin to zero.
                transform.scale(patternWidth / renderBounds.getWidth(), patternHeight / renderBounds.getHeight());
                transform.translate(-renderBounds.getX(), -renderBounds.getY());
            } else if (isTileSpaceUser == true) {
                // Content units of 1 scale the content by the bounds size.
                transform.scale(bounds.getWidth(), bounds.getHeight());
            } else {
                // Otherwise the bounds are mapped onto the tile, and the tile surface is enlarged
                // by 4/3, e.g. 30 becomes 40.
                transform.scale(renderBounds.getWidth() / patternWidth, renderBounds.getHeight() / patternHeight);

                patternWidth *= 4f / 3f;
                patternHeight *= 4f / 3f;
            }

            // Surface size is the ceiling of each pattern dimension, so 40.2 becomes 41.
            ImageSurface patternSurface = new ImageSurface(new Size(TypeChecks.convertObject(Double.valueOf(MathHelper.ceiling(patternWidth)), 14), TypeChecks.convertObject(Double.valueOf(MathHelper.ceiling(patternHeight)), 14)));
            Painter patternPainter = Painter.create(patternSurface);
            try {
                patternPainter.setTransform(transform);
                patternPainter.setSmoothingMode(2);
                patternPainter.setPixelOffsetMode(2);

                // Clips drawing to the viewBox rectangle when one is present.
                if (hasCustomBoundsUnit) {
                    patternPainter.setClip(new ClipRegion(renderBounds.Clone()));
                }

                // Renders the pattern element's content with a new context that shares this
                // converter's resolvers and loaders.
                ShapeRenderer.render(new RenderContext(patternPainter, null, referenceResolver, unitConverter, resourceLoader, paintResolver, fontSource), fill, bounds.getSize().getContext());
            } finally {
                // Disposing the painter ends drawing before the surface is read.
                if (patternPainter != null)
                    patternPainter.dispose();
            }

            ImageSource patternSource = new ImageSource(patternSurface);
            // Output surface is the ceiling of the bounds size.
            ImageSurface fillSurface = new ImageSurface(new Size(TypeChecks.convertObject(Double.valueOf(MathHelper.ceiling(bounds.getWidth())), 14), TypeChecks.convertObject(Double.valueOf(MathHelper.ceiling(bounds.getHeight())), 14)));
            Painter fillPainter = Painter.create(fillSurface);
            try {
                // Draws the pattern image into a rectangle at the origin with the bounds' size.
                fillPainter.drawImage(patternSource, new RectangleF(new PointF(), bounds.getSize().getContext()));
            } finally {
                if (fillPainter != null)
                    fillPainter.dispose();
            }

            // Returns the output bitmap; the transform is disposed on every path by the outer
            // finally.
            return fillSurface.getBitmap();
        } finally {
            if (transform != null)
                transform.dispose();
        }
    }

    /**
     * Finds an attribute value in the element's own attributes, then in its inline
     * style or, when it has no inline style, in the style of its CSS class.
     *
     * @param attributes    element attributes
     * @param attributeName attribute name to resolve
     * @param value         value holder
     * @return true if value exist
     */
    private boolean lookupAttribute(AttributeSet attributes, String attributeName, String[] value) {
        // local value resolving
        if (attributes.tryGetAttribute(attributeName, value) == true) {
            // An attribute set directly on the element wins over any style.
            return true;
        }

        // Clears the holder, so any miss below ends with null.
        value[0] = null;

        String[] styleHolder = {null};
        // The class rule is consulted only when the element has no inline style attribute.
        boolean noStyleString = attributes.tryGetAttribute("style", styleHolder) == false;
        String styleString = styleHolder[0];
        if (noStyleString == true) {
            String[] styleClassHolder = {null};
            boolean hasStyleClass = attributes.tryGetAttribute("class", styleClassHolder);
            String styleClassString = styleClassHolder[0];
            if (hasStyleClass == true) {
                styleHolder[0] = styleString;
                // The key is "." plus the whole class attribute, so class "a" looks up ".a" and
                // class "a b" looks up ".a b".
                cssRules.getClassStyles().tryGetValue(StringHelper.concat(".", styleClassString), styleHolder);
                styleString = styleHolder[0];
            }
        }

        // A null or empty style string means the attribute is absent.
        if (StringHelper.isNullOrEmpty(styleString) == false) {
            try {
                // The first declaration with a matching name wins.
                for (CssProperty cssProperty : CssParser.parse(styleString).getDeclarations()) {
                    if (StringHelper.areEqual(cssProperty.getName(), attributeName) == true) {
                        value[0] = cssProperty.getValue();
                        return true;
                    }
                }
                return false;
            } catch (RuntimeException runtimeException) {
                // A style that fails to parse counts as having no such attribute.
                return false;
            }
        }

        return false;
    }
}
