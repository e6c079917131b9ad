/*
 * Provides a 2D drawing context for a canvas element that turns API calls taking strings and
 * doubles into state changes and drawing calls on a CanvasRenderer. The renderer draws onto its
 * own RenderDevice. The constructor registers a FontResolver with the browsing context when none
 * is present, sizes the renderer to the canvas and applies the default state through the public
 * setters. Keyword properties are stored as small integer codes in the renderer state: setters
 * reach them through one shared keyword index table, and getters map them back to strings. The
 * text, image and pixel methods do their own geometry first and then hand the results to the
 * renderer.
 */
package com.belvovio.comparison.internal.core.api.html.dom.canvas;

import com.belvovio.comparison.internal.core.api.html.HtmlCanvasElement;
import com.belvovio.comparison.internal.html.HtmlImageElement;
import com.belvovio.comparison.internal.core.api.html.ServiceContainer;
import com.belvovio.comparison.internal.core.api.html.dom.BrowsingContext;
import com.belvovio.comparison.internal.core.api.html.dom.DomObject;
import com.belvovio.comparison.internal.core.api.html.dom.HitRegionOptions;
import com.belvovio.comparison.internal.core.api.html.dom.annotations.DomInterface;
import com.belvovio.comparison.internal.core.api.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.api.html.dom.annotations.OptionalArgument;
import com.belvovio.comparison.internal.core.api.html.dom.css.CssConstants;
import com.belvovio.comparison.internal.core.api.html.dom.css.CssPrimitiveValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.core.api.html.dom.css.WindowContext;
import com.belvovio.comparison.internal.core.api.html.graphics.Length;
import com.belvovio.comparison.internal.core.api.html.graphics.LengthUnit;
import com.belvovio.comparison.internal.core.api.html.graphics.Paint;
import com.belvovio.comparison.internal.core.api.html.graphics.Typeface;
import com.belvovio.comparison.internal.core.api.html.impl.cssom.CssStyleDeclaration;
import com.belvovio.comparison.internal.core.api.html.impl.fonts.FontResolver;
import com.belvovio.comparison.internal.core.api.html.impl.fontselection.FontQuery;
import com.belvovio.comparison.internal.core.api.html.impl.fontservices.FontResolverImpl;
import com.belvovio.comparison.internal.core.api.html.impl.geometry.BezierUtils;
import com.belvovio.comparison.internal.core.api.html.impl.imaging.ImageAttributes;
import com.belvovio.comparison.internal.core.api.html.impl.runtime.system.Doubles;
import com.belvovio.comparison.internal.core.api.html.impl.runtime.system.MathHelper;
import com.belvovio.comparison.internal.core.api.html.impl.runtime.system.NotSupportedException;
import com.belvovio.comparison.internal.core.api.html.impl.runtime.system.StringExtensions;
import com.belvovio.comparison.internal.core.api.html.impl.runtime.system.SystemException;
import com.belvovio.comparison.internal.core.api.html.impl.runtime.system.drawing.Point;
import com.belvovio.comparison.internal.core.api.html.impl.runtime.system.drawing.PointF;
import com.belvovio.comparison.internal.core.api.html.impl.runtime.system.drawing.RectangleF;
import com.belvovio.comparison.internal.core.api.html.impl.runtime.system.drawing.SizeF;
import com.belvovio.comparison.internal.core.api.html.impl.runtime.system.drawing.drawing2d.Matrix;
import com.belvovio.comparison.internal.core.api.html.impl.runtime.system.graphics.RenderDevice;
import com.belvovio.comparison.internal.core.api.html.impl.runtime.utils.Operators;
import com.belvovio.comparison.internal.core.api.html.impl.runtime.utils.StringSwitchMap;
import com.belvovio.comparison.internal.core.api.html.impl.text.FontInfo;

@Exposed
@DomInterface
public class CanvasRenderingContext2D extends DomObject implements ICanvasRenderingContext2D {
    // Keyword indices used by the string property setters below.
    private static final StringSwitchMap keywords = new StringSwitchMap("copy",
            "destination-atop", "destination-in", "destination-out", "destination-over", "lighter", "source-atop",
            "source-in", "source-out", "source-over", "xor", "butt", "round", "square", "miter", "bevel", "left",
            "start", "end", "right", "center", "alphabetic", "bottom", "hanging", "ideographic", "middle", "top");
    /**
     * All property getters and setters in this class read and write the renderer's current state
     * object, so save/restore on the renderer also covers them.
     */
    private CanvasRenderer renderer;
    private HtmlCanvasElement canvas;
    /**
     * Created here and handed to the renderer; this class never reads it afterwards.
     */
    private RenderDevice device;

    public CanvasRenderingContext2D(HtmlCanvasElement canvas) {
        this.canvas = canvas;
        device = new RenderDevice();
        renderer = new CanvasRenderer(device);
        BrowsingContext browsingContext = canvas.getBrowsingContext();
        // The font resolver is registered once per browsing context service container, so later
        // contexts on the same browsing context reuse it. setFont looks this service up, so it
        // must exist before initializeDefaults runs.
        if (browsingContext.getServices().getService(FontResolver.class) == null) {
            FontResolverImpl fontResolver = new FontResolverImpl((ServiceContainer) browsingContext.getServices());
            browsingContext.getServices().addService(fontResolver, FontResolver.class);
            fontResolver.setWindowContext(Operators.as(browsingContext, WindowContext.class));
        }
        renderer.initialize(browsingContext);
        // The canvas width and height are long values, cast to float for the renderer's drawing
        // surface size.
        renderer.setSize(new SizeF(Operators.castToFloat(Long.valueOf(this.canvas.getWidth()), 12),
                Operators.castToFloat(Long.valueOf(canvas.getHeight()), 12)));
        // Runs last because setFont needs both the font resolver and the initialized renderer.
        initializeDefaults();
    }

    public HtmlCanvasElement getCanvas() {
        return canvas;
    }

    /**
     * Applies the initial canvas state through the public setters so that each value goes through
     * the same parsing as a script call. For example, the font string is resolved to a real
     * typeface and size.
     */
    private void initializeDefaults() {
        setFont("10px sans-serif");
        setTextAlign("start");
        setTextBaseline("alphabetic");
        setShadowColor("transparent");
        setStrokeStyle("black");
        setFillStyle("black");
        setGlobalAlpha(1.0);
        setGlobalCompositeOperation("source-over");
        setLineWidth(1.0);
        setLineCap("butt");
        setLineJoin("miter");
        setMiterLimit(10.0);
        setImageSmoothingEnabled(true);
    }

    public double getGlobalAlpha() {
        return renderer.getState().getGlobalAlpha();
    }

    public void setGlobalAlpha(double value) {
        renderer.getState().setGlobalAlpha((float) value);
    }

    public String getGlobalCompositeOperation() {
        // The renderer's composite codes run 0–10 in a different order from the keyword index
        // table. Any other code reads back as "source-over", the same string as code 3.
        switch (renderer.getState().getCompositeMode()) {
            case 0:
                return "source-atop";
            case 1:
                return "source-in";
            case 2:
                return "source-out";
            case 3:
                return "source-over";
            case 4:
                return "destination-atop";
            case 5:
                return "destination-in";
            case 6:
                return "destination-out";
            case 7:
                return "destination-over";
            case 8:
                return "lighter";
            case 9:
                return "copy";
            case 10:
                return "xor";
            default:
                return "source-over";
        }
    }

    public void setGlobalCompositeOperation(String value) {
        // The input is trimmed and lower-cased, so " XOR " matches index 10. Each keyword index is
        // remapped to a composite code; for example, "copy" is index 0 and becomes code 9. Unlike
        // the other keyword setters, an unmatched string, including a keyword from another
        // property such as "butt", does not leave the value alone: it sets code 3 (source-over).
        switch (keywords.indexOf(StringExtensions.toLower(StringExtensions.trim(value)))) {
            case 0:
                renderer.getState().setCompositeMode(9);
                break;
            case 1:
                renderer.getState().setCompositeMode(4);
                break;
            case 2:
                renderer.getState().setCompositeMode(5);
                break;
            case 3:
                renderer.getState().setCompositeMode(6);
                break;
            case 4:
                renderer.getState().setCompositeMode(7);
                break;
            case 5:
                renderer.getState().setCompositeMode(8);
                break;
            case 6:
                renderer.getState().setCompositeMode(0);
                break;
            case 7:
                renderer.getState().setCompositeMode(1);
                break;
            case 8:
                renderer.getState().setCompositeMode(2);
                break;
            case 9:
                renderer.getState().setCompositeMode(3);
                break;
            case 10:
                renderer.getState().setCompositeMode(10);
                break;
            default:
                renderer.getState().setCompositeMode(3);
                break;
        }
    }

    public Object getStrokeStyle() {
        // A color string comes back as the string value held by its ColorStyle. Gradients and
        // patterns come back as the objects themselves, and any other paint comes back as null.
        if (Operators.is(renderer.getState().getStrokePaint(), ColorStyle.class)) {
            return ((ColorStyle) renderer.getState().getStrokePaint()).getValue();
        }
        if (!Operators.is(renderer.getState().getStrokePaint(), CanvasGradient.class)
                && !Operators.is(renderer.getState().getStrokePaint(), CanvasPattern.class)) {
            return null;
        }
        return renderer.getState().getStrokePaint();
    }

    public void setStrokeStyle(Object value) {
        // A string is turned into a ColorStyle for this canvas. If that constructor throws a
        // SystemException, the exception is ignored and the previous stroke paint stays in place.
        if (Operators.is(value, String.class)) {
            try {
                renderer.getState().setStrokePaint(new ColorStyle(getCanvas(), (String) value));
            } catch (SystemException ignored) {}
            return;
        }
        // Values that are neither strings, gradients nor patterns are ignored, leaving the stroke
        // paint unchanged.
        if (!Operators.is(value, CanvasGradient.class)
                && !Operators.is(value, CanvasPattern.class)) {
            return;
        }
        renderer.getState().setStrokePaint((Paint) value);
    }

    public Object getFillStyle() {
        // Reads back the same way as the stroke style: a color string, the gradient or pattern
        // object, or null.
        if (Operators.is(renderer.getState().getFillPaint(), ColorStyle.class)) {
            return ((ColorStyle) renderer.getState().getFillPaint()).getValue();
        }
        if (!Operators.is(renderer.getState().getFillPaint(), CanvasGradient.class)
                && !Operators.is(renderer.getState().getFillPaint(), CanvasPattern.class)) {
            return null;
        }
        return renderer.getState().getFillPaint();
    }

    public void setFillStyle(Object value) {
        // Same rules as setStrokeStyle: a color string that fails with a SystemException, or a
        // value of any other type, leaves the fill paint unchanged.
        if (Operators.is(value, String.class)) {
            try {
                renderer.getState().setFillPaint(new ColorStyle(getCanvas(), (String) value));
            } catch (SystemException ignored) {}
            return;
        }
        if (!Operators.is(value, CanvasGradient.class)
                && !Operators.is(value, CanvasPattern.class)) {
            return;
        }
        renderer.getState().setFillPaint((Paint) value);
    }

    public double getShadowOffsetX() {
        return renderer.getState().getShadowOffsetX();
    }

    public void setShadowOffsetX(double value) {
        renderer.getState().setShadowOffsetX((float) value);
    }

    public double getShadowOffsetY() {
        return renderer.getState().getShadowOffsetY();
    }

    public void setShadowOffsetY(double value) {
        renderer.getState().setShadowOffsetY((float) value);
    }

    public double getShadowBlur() {
        return renderer.getState().getShadowBlur();
    }

    public void setShadowBlur(double value) {
        renderer.getState().setShadowBlur((float) value);
    }

    public String getShadowColor() {
        return renderer.getState().getShadowColor();
    }

    public void setShadowColor(String value) {
        // The raw string is stored first, so the getter echoes what was set. The parsed color is
        // updated only when ColorParser succeeds; after a failure, the stored string and the
        // parsed color used for drawing can differ.
        renderer.getState().setShadowColor(value);
        try {
            renderer.getState().setShadowColorValue(ColorParser.parse(value, getCanvas()).toColor());
        } catch (RuntimeException ignored) {}
    }

    public double getLineWidth() {
        return renderer.getState().getLineWidth();
    }

    public void setLineWidth(double value) {
        renderer.getState().setLineWidth((float) value);
    }

    public String getLineCap() {
        // Line cap codes: 0 is butt, 1 is square, 2 is round. Any other code reads back as "butt".
        switch (renderer.getState().getLineCap()) {
            case 0:
                return "butt";
            case 1:
                return "square";
            case 2:
                return "round";
            default:
                return "butt";
        }
    }

    public void setLineCap(String value) {
        // Keyword index 11 ("butt") becomes code 0, 12 ("round") becomes 2, and 13 ("square")
        // becomes 1. Unmatched strings leave the cap unchanged.
        switch (keywords.indexOf(StringExtensions.toLower(StringExtensions.trim(value)))) {
            case 11:
                renderer.getState().setLineCap(0);
                break;
            case 12:
                renderer.getState().setLineCap(2);
                break;
            case 13:
                renderer.getState().setLineCap(1);
                break;
            default:
                break;
        }
    }

    public String getLineJoin() {
        // Line join codes: 1 is bevel, 2 is round, 3 is miter. Code 0 or any other code also reads
        // back as "miter".
        switch (renderer.getState().getLineJoin()) {
            case 1:
                return "bevel";
            case 2:
                return "round";
            case 3:
                return "miter";
            default:
                return "miter";
        }
    }

    public void setLineJoin(String value) {
        // Keyword index 12 ("round") becomes code 2, 14 ("miter") becomes 3, and 15 ("bevel")
        // becomes 1. Unmatched strings leave the join unchanged.
        switch (keywords.indexOf(StringExtensions.toLower(StringExtensions.trim(value)))) {
            case 12:
                renderer.getState().setLineJoin(2);
                break;
            case 14:
                renderer.getState().setLineJoin(3);
                break;
            case 15:
                renderer.getState().setLineJoin(1);
                break;
            default:
                break;
        }
    }

    public double getMiterLimit() {
        return renderer.getState().getMiterLimit();
    }

    public void setMiterLimit(double value) {
        renderer.getState().setMiterLimit((float) value);
    }

    public double getLineDashOffset() {
        return renderer.getState().getLineDashOffset();
    }

    public void setLineDashOffset(double value) {
        renderer.getState().setLineDashOffset((float) value);
    }

    public String getFont() {
        return renderer.getState().getFont();
    }

    public void setFont(String value) {
        // Parses the value as a CSS "font" shorthand in the context of the canvas element. For
        // example, "10px sans-serif" becomes the declaration "font:10px sans-serif".
        CssStyleDeclaration declaration = (CssStyleDeclaration) getCanvas().document
                .getImplementation().getCssParser().parseDeclaration(StringExtensions.format("font:{0}", new Object[]{value}), getCanvas());
        FontQuery query = new FontQuery(declaration);
        // Resolves the font through the FontResolver service that the constructor registered,
        // turning the CSS declaration into concrete font information.
        FontInfo fontInfo = getCanvas().getBrowsingContext().getServices()
                .getService(FontResolver.class).resolve(query).getFontInfo();
        renderer.getState().setTypeface(fontInfo.getTypeface());
        // The resolved size is converted to pixels before it is stored; the 10px default gives a
        // font size of 10.
        renderer.getState()
                .setFontSize((float) Length.valueOf(fontInfo.getSize())
                .getValue(LengthUnit.PIXEL));
        renderer.getState().setFontStyle(fontInfo.getStyle());
        // The original string is stored last, so getFont returns the value exactly as the caller
        // passed it, not a normalized form.
        renderer.getState().setFont(value);
    }

    public String getTextAlign() {
        // Text align codes: 0 start, 1 end, 2 left, 3 right, 4 center. Any other code reads back
        // as "start".
        switch (renderer.getState().getTextAlign()) {
            case 0:
                return "start";
            case 1:
                return "end";
            case 2:
                return "left";
            case 3:
                return "right";
            case 4:
                return "center";
            default:
                return "start";
        }
    }

    public void setTextAlign(String value) {
        // Keyword indices 16–20 (left, start, end, right, center) map to codes 2, 0, 1, 3, 4.
        // Unmatched strings leave the alignment unchanged.
        switch (keywords.indexOf(StringExtensions.toLower(StringExtensions.trim(value)))) {
            case 16:
                renderer.getState().setTextAlign(2);
                break;
            case 17:
                renderer.getState().setTextAlign(0);
                break;
            case 18:
                renderer.getState().setTextAlign(1);
                break;
            case 19:
                renderer.getState().setTextAlign(3);
                break;
            case 20:
                renderer.getState().setTextAlign(4);
                break;
            default:
                break;
        }
    }

    public String getTextBaseline() {
        // Baseline codes: 0 top, 1 hanging, 2 middle, 3 alphabetic, 4 ideographic, 5 bottom. Any
        // other code reads back as "alphabetic".
        switch (renderer.getState().getTextBaseline()) {
            case 0:
                return "top";
            case 1:
                return "hanging";
            case 2:
                return "middle";
            case 3:
                return "alphabetic";
            case 4:
                return "ideographic";
            case 5:
                return "bottom";
            default:
                return "alphabetic";
        }
    }

    public void setTextBaseline(String value) {
        // Keyword indices 21–26 (alphabetic, bottom, hanging, ideographic, middle, top) map to
        // codes 3, 5, 1, 4, 2, 0. Unmatched strings leave the baseline unchanged.
        switch (keywords.indexOf(StringExtensions.toLower(StringExtensions.trim(value)))) {
            case 21:
                renderer.getState().setTextBaseline(3);
                break;
            case 22:
                renderer.getState().setTextBaseline(5);
                break;
            case 23:
                renderer.getState().setTextBaseline(1);
                break;
            case 24:
                renderer.getState().setTextBaseline(4);
                break;
            case 25:
                renderer.getState().setTextBaseline(2);
                break;
            case 26:
                renderer.getState().setTextBaseline(0);
                break;
            default:
                break;
        }
    }

    public boolean getImageSmoothingEnabled() {
        return renderer.getState().getImageSmoothingEnabled();
    }

    public void setImageSmoothingEnabled(boolean value) {
        renderer.getState().setImageSmoothingEnabled(value);
    }

    public void arc(double x, double y, double radius, double startAngle, double endAngle) {
        // The five-argument form draws in the non-counterclockwise direction. Both arc overloads
        // pass doubles straight through, while arcTo and ellipse narrow their arguments to float.
        renderer.arc(x, y, radius, startAngle, endAngle, false);
    }

    public void arc(double x, double y, double radius, double startAngle, double endAngle, boolean counterclockwise) {
        renderer.arc(x, y, radius, startAngle, endAngle, counterclockwise);
    }

    public void arcTo(double x1, double y1, double x2, double y2, double radius) {
        renderer.arcTo((float) x1, (float) y1, (float) x2, (float) y2, (float) radius);
    }

    public void ellipse(double x, double y, double radiusX, double radiusY, double rotation, double startAngle,
            double endAngle) {
        renderer.ellipse((float) x, (float) y, (float) radiusX, (float) radiusY, (float) rotation, (float) startAngle,
                (float) endAngle, false);
    }

    public void ellipse(double x, double y, double radiusX, double radiusY, double rotation, double startAngle,
            double endAngle, boolean anticlockwise) {
        renderer.ellipse((float) x, (float) y, (float) radiusX, (float) radiusY, (float) rotation, (float) startAngle,
                (float) endAngle, anticlockwise);
    }

    public void beginPath() {
        renderer.beginPath();
    }

    public void bezierCurveTo(double cp1x, double cp1y, double cp2x, double cp2y, double x, double y) {
        renderer.bezierCurveTo(new PointF((float) cp1x, (float) cp1y), new PointF((float) cp2x, (float) cp2y), new PointF((float) x, (float) y));
    }

    public void clearHitRegions() {}

    public void clearRect(double x, double y, double w, double h) {
        renderer.clearRect(x, y, w, h);
    }

    public void closePath() {
        renderer.closePath();
    }

    /**
     * Sizes are truncated to whole pixels, and the buffer holds 4 bytes per pixel, all zero. For
     * example, a 3 by 2 request gives a 24-byte array.
     */
    public ImageData createImageData(double sw, double sh) {
        long width = Operators.castToInt64(sw, 14);
        long height = Operators.castToInt64(sh, 14);
        return new ImageDataImpl(width, height, new byte[(int) (width * height * 4L)]);
    }

    /**
     * Width and height are taken from the given ImageData; the data array is new and blank.
     */
    public ImageData createImageData(ImageData imageData) {
        return new ImageDataImpl(imageData.getWidth(), imageData.getHeight(),
                new byte[(int) (imageData.getWidth() * imageData.getHeight() * 4L)]);
    }

    public CanvasGradient createLinearGradient(double x0, double y0, double x1, double y1) {
        return new CanvasGradientImpl(x0, y0, x1, y1, getCanvas());
    }

    public CanvasPattern createPattern(HtmlImageElement image, String repetition) {
        // ImageSource wraps the element for reading pixels. It is disposed in the finally block
        // once the pattern has been built, and also if construction throws.
        ImageSource source = new ImageSource(image);
        try {
            return new CanvasPatternImpl(renderer, source.getImage(new RectangleF()), repetition);
        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }

    public CanvasPattern createPattern(HtmlCanvasElement image, String repetition) {
        ImageSource source = new ImageSource(image);
        try {
            return new CanvasPatternImpl(renderer, source.getImage(new RectangleF()), repetition);
        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }

    public CanvasGradient createRadialGradient(double x0, double y0, double r0, double x1, double y1, double r1) {
        return new CanvasGradientImpl(x0, y0, r0, x1, y1, r1, getCanvas());
    }

    public void addHitRegion(HitRegionOptions options) {
        throw new NotSupportedException();
    }

    public void drawImage(HtmlImageElement image, double dx, double dy) {
        // Draws the whole image at its natural size: the source rectangle is the full image, and
        // the destination size equals the source size.
        ImageSource source = new ImageSource(image);
        try {
            drawImage(source, 0.0, 0.0, source.getWidth(), source.getHeight(), dx, dy, source.getWidth(), source.getHeight());
        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }

    public void drawImage(HtmlCanvasElement image, double dx, double dy) {
        ImageSource source = new ImageSource(image);
        try {
            drawImage(source, 0.0, 0.0, source.getWidth(), source.getHeight(), dx, dy, source.getWidth(), source.getHeight());
        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }

    /**
     * Draws the whole image stretched to dw by dh.
     */
    public void drawImage(HtmlImageElement image, double dx, double dy, double dw, double dh) {
        ImageSource source = new ImageSource(image);
        try {
            drawImage(source, 0.0, 0.0, source.getWidth(), source.getHeight(), dx, dy, dw, dh);
        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }

    public void drawImage(HtmlCanvasElement image, double dx, double dy, double dw, double dh) {
        ImageSource source = new ImageSource(image);
        try {
            drawImage(source, 0.0, 0.0, source.getWidth(), source.getHeight(), dx, dy, dw, dh);
        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }

    /**
     * Draws an explicit source rectangle into an explicit destination rectangle. Every public
     * drawImage overload funnels into the private method below and disposes its ImageSource
     * afterwards.
     */
    public void drawImage(HtmlImageElement image, double sx, double sy, double sw, double sh, double dx, double dy, double dw, double dh) {
        ImageSource source = new ImageSource(image);
        try {
            drawImage(source, sx, sy, sw, sh, dx, dy, dw, dh);
        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }

    public void drawImage(HtmlCanvasElement image, double sx, double sy, double sw, double sh, double dx, double dy, double dw, double dh) {
        ImageSource source = new ImageSource(image);
        try {
            drawImage(source, sx, sy, sw, sh, dx, dy, dw, dh);
        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }

    private void drawImage(ImageSource source, double sx, double sy, double sw, double sh, double dx, double dy, double dw, double dh) {
        RectangleF sourceRect = new RectangleF((float) sx, (float) sy, (float) sw, (float) sh);
        // A zero-sized source rectangle draws nothing.
        if (sourceRect.isEmpty()) {
            return;
        }
        // Clip the source rectangle to the image bounds and scale the destination accordingly.
        RectangleF clippedSource = RectangleF.intersect(sourceRect.normalize(), new RectangleF(0.0F, 0.0F, source.getWidth(), source.getHeight())).normalize();
        // A source rectangle that does not overlap the image at all draws nothing.
        if (clippedSource.isEmpty()) {
            return;
        }
        // The destination shrinks by the same fraction as the source was clipped. For example,
        // sx=5, sw=10 on a 10-pixel-wide image clips to width 5, so dw=40 becomes 40*5/10 = 20.
        RectangleF destRect = new RectangleF((float) dx, (float) dy, (float) dw * clippedSource.getWidth() / sourceRect.getWidth(),
                (float) dh * clippedSource.getHeight() / sourceRect.getHeight());
        // A zero-sized destination, such as dw=0, returns before the renderer is called.
        if (destRect.isEmpty()) {
            return;
        }
        renderer.drawImage(source.getImage(clippedSource.normalize()), 6, destRect.normalize());
    }

    public void fillRect(double x, double y, double w, double h) {
        renderer.fillRect((float) x, (float) y, (float) w, (float) h);
    }

    public void fillText(String text, double x, double y, @OptionalArgument Double maxWidth) {
        double[] width = {0.0};
        double[] drawX = {0.0};
        double[] drawY = {0.0};
        // prepareText fills the three one-element arrays as out-parameters. A false result means
        // nothing is drawn; in that case prepareText has not called save.
        int skip = !prepareText(text, x, y, maxWidth, width, drawX, drawY) ? 1 : 0;
        double textWidth = width[0];
        double originX = drawX[0];
        double originY = drawY[0];
        if (skip != 0) {
            return;
        }
        renderer.fillText(text, new PointF((float) originX, (float) originY));
        // This condition matches the one under which prepareText called save and applied the
        // horizontal scale, so the restore keeps save/restore balanced and removes the scale.
        if ((maxWidth != null ? 1 : 0) != 0 && textWidth > maxWidth) {
            restore();
        }
    }

    // Computes the text width and the drawing origin; saves and scales the state when the text exceeds maxWidth.
    private boolean prepareText(String text, double x, double y, Double maxWidth, double[] width, double[] drawX, double[] drawY) {
        width[0] = 0.0;
        drawX[0] = 0.0;
        drawY[0] = 0.0;
        // Null or empty text, and a maxWidth of zero or less, draw nothing.
        if (StringExtensions.isNullOrEmpty(text)) {
            return false;
        }
        if ((maxWidth != null ? 1 : 0) != 0 && maxWidth <= 0.0) {
            return false;
        }
        CssStyleDeclaration style = getCanvas().getComputedStyle();
        CssValue direction = style.getPropertyCssValue("direction");
        // Letter spacing comes from the canvas element's computed style and is stored in the
        // renderer state before measuring, so the measurement and the drawing both use it.
        float letterSpacing = ((CssPrimitiveValue) style.getPropertyCssValue("letter-spacing")).getFloatValue(9);
        renderer.getState().setLetterSpacing(letterSpacing);
        // Spacing is added once between each pair of characters. For example, a bounds width of 50
        // with spacing 2 on "abcd" gives 50 + 2*3 = 56.
        width[0] = renderer.measureText(text).getBounds().getWidth() + letterSpacing * (text.length() - 1);
        // Text wider than maxWidth is squeezed horizontally. With maxWidth 28 and width 56, the x
        // axis is scaled by 0.5; the caller must restore afterwards.
        if ((maxWidth != null ? 1 : 0) != 0 && width[0] > maxWidth) {
            save();
            transform(maxWidth / width[0], 0.0, 0.0, 1.0, 0.0, 0.0);
        }
        // The default left edge is x, which also covers start or end with a direction other than
        // LTR or RTL.
        drawX[0] = x;
        if (renderer.getState().getTextAlign() == 2 || renderer.getState().getTextAlign() == 0 && direction.equals(CssConstants.Direction.LTR)
                || renderer.getState().getTextAlign() == 1 && direction.equals(CssConstants.Direction.RTL)) {
            drawX[0] = x;
        }
        // Right alignment, end in LTR and start in RTL put the text's right edge at x.
        if (renderer.getState().getTextAlign() == 3 || renderer.getState().getTextAlign() == 1 && direction.equals(CssConstants.Direction.LTR)
                || renderer.getState().getTextAlign() == 0 && direction.equals(CssConstants.Direction.RTL)) {
            drawX[0] = x - width[0];
        }
        // Center alignment puts the midpoint at x. For example, x=100 with width 56 gives a left
        // edge of 72.
        if (renderer.getState().getTextAlign() == 4) {
            drawX[0] = x - width[0] / 2.0;
        }
        drawY[0] = y;
        Typeface typeface = renderer.getState().getTypeface();
        float fontSize = renderer.getState().getFontSize();
        // Ascent and descent come from the current typeface at the current pixel size and drive
        // the baseline offsets below.
        float ascent = typeface.getAscent(fontSize);
        float descent = typeface.getDescent(fontSize);
        if (renderer.getState().getTextBaseline() == 0) {
            drawY[0] = y + ascent + descent;
        }
        if (renderer.getState().getTextBaseline() == 1) {
            drawY[0] = y + MathHelper.round((ascent + descent) * 0.8F);
        }
        if (renderer.getState().getTextBaseline() == 2) {
            drawY[0] = y + (ascent + descent) / 2.0F;
        }
        if (renderer.getState().getTextBaseline() == 3) {
            drawY[0] = y + descent;
        }
        if (renderer.getState().getTextBaseline() == 4) {
            drawY[0] = y + descent;
        }
        if (renderer.getState().getTextBaseline() == 5) {
            drawY[0] = y;
        }
        // Combined with the branches above, the final y is: top y+ascent; hanging
        // y+round(0.8*(ascent+descent))-descent; middle y+(ascent+descent)/2-descent; alphabetic
        // and ideographic y; bottom y-descent. For example, with ascent 8, descent 2 and y=100:
        // top 108, middle 103, alphabetic 100, bottom 98.
        drawY[0] -= (double) descent;
        return true;
    }

    public ImageData getImageData(double sx, double sy, double sw, double sh) {
        return renderer.getImageData(sx, sy, sw, sh);
    }

    public double[] getLineDash() {
        float[] lineDashPattern = renderer.getState().getLineDashPattern();
        // Returns a new double array on each call, so changing the result does not alter the
        // stored pattern.
        double[] segments = new double[lineDashPattern.length];
        for (int index = 0; index < lineDashPattern.length; index++) {
            segments[index] = lineDashPattern[index];
        }
        return segments;
    }

    public void setLineDash(double[] segments) {
        // Null leaves the current pattern unchanged. Otherwise the values are narrowed to float
        // and stored in the same order.
        if (segments == null) {
            return;
        }
        float[] pattern = new float[segments.length];
        for (int index = 0; index < segments.length; index++) {
            pattern[index] = (float) segments[index];
        }
        renderer.getState().setLineDashPattern(pattern);
    }

    public void lineTo(double x, double y) {
        renderer.lineTo(new PointF((float) x, (float) y));
    }

    public TextMetrics measureText(String text) {
        // Reports only the renderer's measured width, without the letter spacing that prepareText
        // adds for fillText and strokeText.
        return new TextMetricsImpl(renderer.measureText(text).getWidth());
    }

    public void moveTo(double x, double y) {
        renderer.moveTo(new PointF((float) x, (float) y));
    }

    public void putImageData(ImageData imageData, double dx, double dy) {
        // The offsets are truncated to int pixel positions, and the whole image data is drawn at
        // that point.
        renderer.putImageData(imageData,
                new Point(Operators.castToInt32(Double.valueOf(dx), 14),
                Operators.castToInt32(Double.valueOf(dy), 14)),
                new ImageAttributes(), 1.0F, false);
    }

    public void putImageData(ImageData imageData, double dx, double dy, double dirtyX, double dirtyY, double dirtyWidth, double dirtyHeight) {
        // A negative width or height is flipped so the rectangle keeps the same area. For example,
        // dirtyX=10 with width -4 becomes x=6 with width 4.
        if (dirtyWidth < 0.0) {
            dirtyX += dirtyWidth;
            dirtyWidth = MathHelper.abs(dirtyWidth);
        }
        if (dirtyHeight < 0.0) {
            dirtyY += dirtyHeight;
            dirtyHeight = MathHelper.abs(dirtyHeight);
        }
        // Parts left of or above the image are cut off. For example, x=-3 with width 5 becomes x=0
        // with width 2.
        if (dirtyX < 0.0) {
            dirtyWidth += dirtyX;
            dirtyX = 0.0;
        }
        if (dirtyY < 0.0) {
            dirtyHeight += dirtyY;
            dirtyY = 0.0;
        }
        // Parts beyond the right or bottom edge are cut off at the image data's width and height.
        if (dirtyX + dirtyWidth > imageData.getWidth()) {
            dirtyWidth = Operators.castToDouble(imageData.getWidth(), 12) - dirtyX;
        }
        if (dirtyY + dirtyHeight > imageData.getHeight()) {
            dirtyHeight = Operators.castToDouble(imageData.getHeight(), 12) - dirtyY;
        }
        // After clamping, a dirty rectangle with no positive area draws nothing.
        if (!(dirtyWidth <= 0.0) && !(dirtyHeight <= 0.0)) {
            int bytesPerPixel = 4;
            ImageDataImpl region = new ImageDataImpl(Operators.castToInt64(Double.valueOf(dirtyWidth), 14),
                    Operators.castToInt64(Double.valueOf(dirtyHeight), 14),
                    new byte[Operators.castToInt32(Double.valueOf(dirtyWidth * bytesPerPixel * dirtyHeight), 14)]);
            double dirtyRight = dirtyX + dirtyWidth;
            double dirtyBottom = dirtyY + dirtyHeight;
            // Both arrays are stored row by row with 4 bytes per pixel, so a row advances by
            // width*4 bytes. With a source width of 10, pixel (3,2) starts at byte 3*4 + 2*40 =
            // 92.
            int sourceStride = (int) imageData.getWidth() * bytesPerPixel;
            int targetStride = (int) region.getWidth() * bytesPerPixel;
            int sourceX = Operators.castToInt32(dirtyX, 14);
            int targetX = 0;
            // Copy the dirty rectangle pixel by pixel into the region.
            while (sourceX < dirtyRight) {
                int sourceY = Operators.castToInt32(dirtyY, 14);
                int targetY = 0;
                while (sourceY < dirtyBottom) {
                    region.getData()[targetX * bytesPerPixel + targetY * targetStride] = imageData.getData()[sourceX * bytesPerPixel + sourceY * sourceStride];
                    region.getData()[targetX * bytesPerPixel + targetY * targetStride + 1] = imageData.getData()[sourceX * bytesPerPixel + sourceY * sourceStride + 1];
                    region.getData()[targetX * bytesPerPixel + targetY * targetStride + 2] = imageData.getData()[sourceX * bytesPerPixel + sourceY * sourceStride + 2];
                    region.getData()[targetX * bytesPerPixel + targetY * targetStride + 3] = imageData.getData()[sourceX * bytesPerPixel + sourceY * sourceStride + 3];
                    sourceY++;
                    targetY++;
                }
                sourceX++;
                targetX++;
            }
            // The extracted region is drawn at the destination offset plus the dirty origin, so
            // its pixels land where they would have landed if the full image data had been drawn.
            putImageData(region, dx + dirtyX, dy + dirtyY);
            return;
        }
    }

    public void quadraticCurveTo(double cpx, double cpy, double x, double y) {
        PointF control = new PointF((float) cpx, (float) cpy);
        PointF end = new PointF((float) x, (float) y);
        // The quadratic segment is converted into a cubic Bezier curve that starts at the
        // renderer's current point. The first two returned points become the cubic control points,
        // and the original end point is reused as the endpoint.
        PointF[] controlPoints = BezierUtils.quadraticToCubic(renderer.getCurrentPoint().copy(), control.copy(), end.copy());
        renderer.bezierCurveTo(controlPoints[0].copy(), controlPoints[1].copy(), end.copy());
    }

    public void rect(double x, double y, double w, double h) {
        renderer.rect(new RectangleF((float) x, (float) y, (float) w, (float) h));
    }

    public void removeHitRegion(String id) {}

    public void restore() {
        renderer.restore();
    }

    public void rotate(double angle) {
        try {
            Matrix matrix = new Matrix();
            // Radians to degrees.
            matrix.rotate((float) (angle * 57.29577951308232));
            renderer.getState().multiplyTransform(matrix);
        } catch (SystemException ignored) {}
    }

    public void save() {
        renderer.save();
    }

    public void scale(double x, double y) {
        try {
            // A zero factor is replaced by a tiny one to keep the matrix invertible.
            if (Doubles.areEqual(x, 0.0)) {
                x = 9.999999717180685e-10;
            }
            if (Doubles.areEqual(y, 0.0)) {
                y = 9.999999717180685e-10;
            }
            // Multiplies the scale into the current transform. If a SystemException is thrown, the
            // transform is left unchanged.
            renderer.getState().multiplyTransform(new Matrix((float) x, 0.0F, 0.0F, (float) y, 0.0F, 0.0F));
        } catch (SystemException ignored) {}
    }

    public void setTransform(double a, double b, double c, double d, double e, double f) {
        try {
            // Replaces the current transform outright, whereas transform, translate, rotate and
            // scale multiply into it.
            renderer.getState().setTransform(new Matrix((float) a, (float) b, (float) c, (float) d, (float) e, (float) f));
        } catch (SystemException ignored) {}
    }

    public void strokeRect(double x, double y, double w, double h) {
        renderer.strokeRect((float) x, (float) y, (float) w, (float) h);
    }

    public void strokeText(String text, double x, double y,
            @OptionalArgument Double maxWidth) {
        double[] width = {0.0};
        double[] drawX = {0.0};
        double[] drawY = {0.0};
        int skip = !prepareText(text, x, y, maxWidth, width, drawX, drawY) ? 1 : 0;
        double textWidth = width[0];
        double originX = drawX[0];
        double originY = drawY[0];
        if (skip != 0) {
            return;
        }
        renderer.strokeText(text, new PointF((float) originX, (float) originY));
        if ((maxWidth != null ? 1 : 0) != 0 && textWidth > maxWidth) {
            restore();
        }
    }

    public void transform(double a, double b, double c, double d, double e, double f) {
        try {
            // Also used by prepareText to squeeze text to its maxWidth.
            renderer.getState().multiplyTransform(new Matrix((float) a, (float) b, (float) c, (float) d, (float) e, (float) f));
        } catch (SystemException ignored) {}
    }

    public void translate(double x, double y) {
        try {
            // A pure translation matrix, multiplied into the current transform.
            renderer.getState().multiplyTransform(new Matrix(1.0F, 0.0F, 0.0F, 1.0F, (float) x, (float) y));
        } catch (SystemException ignored) {}
    }

    // Maps the canvas fill rule code to the renderer's fill mode.
    private int toFillMode(int fillRule) {
        // Fill rule 0 maps to renderer mode 1; every other rule maps to mode 0.
        return fillRule == 0 ? 1 : 0;
    }

    public void fill() {
        // Equivalent to fill(0), so the path is filled with renderer mode 1.
        fill(0);
    }

    public void fill(Path2D path) {
        fill(path, 0);
    }

    public void fill(int fillRule) {
        renderer.fill(toFillMode(fillRule));
    }

    public void fill(Path2D path, int fillRule) {
        int fillMode = toFillMode(fillRule);
        renderer.fill(path.getPath(), fillMode);
    }

    public void stroke() {
        renderer.stroke();
    }

    public void stroke(Path2D path) {
        renderer.stroke(path.getPath());
    }

    public void clip() {
        // Passes mode 1 directly, which is the same mode that toFillMode gives for fill rule 0.
        renderer.clip(1);
    }

    public void clip(int fillRule) {
        renderer.clip(toFillMode(fillRule));
    }

    public void clip(Path2D path, int fillRule) {
        renderer.clip(path.getPath(), toFillMode(fillRule));
    }

    public boolean isPointInPath(double x, double y, @OptionalArgument int fillRule) {
        // The fill rule goes through toFillMode exactly as it does for fill and clip, so a hit
        // test agrees with what those calls would cover.
        return renderer.isPointInPath(x, y, toFillMode(fillRule));
    }

    public boolean isPointInPath(Path2D path, double x, double y, @OptionalArgument int fillRule) {
        return renderer.isPointInPath(path.getPath(), x, y, toFillMode(fillRule));
    }

    public boolean isPointInStroke(double x, double y) {
        // Tests the renderer's current path against its stroke settings; no fill rule applies.
        return renderer.isPointInStroke(x, y);
    }

    public void resetTransform() {
        // Resets to the identity matrix by replacing the transform, not by multiplying.
        setTransform(1.0, 0.0, 0.0, 1.0, 0.0, 0.0);
    }
}
