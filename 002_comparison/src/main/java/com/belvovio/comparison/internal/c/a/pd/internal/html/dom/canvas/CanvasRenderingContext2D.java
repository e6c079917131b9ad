/*
 * Implements a 2D canvas drawing context as a thin API layer over a CanvasDevice, which holds the
 * drawing state and writes into an in-memory stream. Property setters turn keyword strings into
 * the integer codes that the device state stores, and getters turn those codes back into strings.
 * Path, drawing and transform calls mostly forward to the device after narrowing doubles to
 * floats. The constructor must build the device, initialize font loading and the device against
 * the owner document, size the device to the canvas, and only then apply the default properties,
 * because those setters already need a working device. Text drawing goes through prepareText,
 * which measures the text, aligns it and may push a scaled state that the caller pops. Image
 * drawing wraps each source in a CanvasImage that is disposed in a finally block.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.canvas;

import com.belvovio.comparison.internal.c.a.pd.internal.arrays.ArrayUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.curves.CurveUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing2d.Matrix;
import com.belvovio.comparison.internal.c.a.pd.internal.fontloading.FontLoaderService;
import com.belvovio.comparison.internal.c.a.pd.internal.fontmetrics.FontInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.fontmetrics.FontMetricsService;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.FontRequest;
import com.belvovio.comparison.internal.c.a.pd.internal.wrappers.FloatPoint;
import com.belvovio.comparison.internal.c.a.pd.internal.wrappers.FloatRectangle;
import com.belvovio.comparison.internal.c.a.pd.internal.graphics.Image;
import com.belvovio.comparison.internal.c.a.pd.internal.wrappers.IntPoint;
import com.belvovio.comparison.internal.c.a.pd.internal.wrappers.Size;
import com.belvovio.comparison.internal.c.a.pd.internal.html.BrowsingContextImpl;
import com.belvovio.comparison.internal.c.a.pd.internal.html.ByteUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.html.DOMErrors;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLCanvasElement;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLImageElement;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Element;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.css.CSSValue;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.css.CSSValues;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.css.ComputedStyle;
import com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.IBrush;
import com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.ITrueTypeFont;
import com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.Unit;
import com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.comparison.internal.c.a.pd.internal.imageservices.ImageService;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.ImageOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.logging.Logger;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Converter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DoubleUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.MathUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NotSupportedException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.ListConverter;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.TypeArgument;
import com.belvovio.comparison.internal.c.a.pd.internal.styles.IStyleDeclaration;
import com.belvovio.comparison.internal.c.a.pd.internal.styles.StyleFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.TrueTypeFontAdapter;
import com.belvovio.comparison.internal.c.a.pd.internal.utils.ElementCast;
import com.belvovio.comparison.internal.c.a.pd.internal.utils.KeywordSet;

/**
 * Keeps only three fields of its own: the canvas, the device and the stream. Every property getter
 * and setter calls device.getState() on each access instead of caching the state object, so each
 * read and write goes to whatever state the device returns at that moment.
 */
@DOMNameAttribute(name = "CanvasRenderingContext2D")
@DOMObjectAttribute
@ConstructorAttribute
@DocReferenceAttribute(value = "T:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D")
public class CanvasRenderingContext2D extends DOMObject implements ICanvasRenderingContext2D {
    /**
     * The element this context draws for. Other methods reach through it to the owner document,
     * its browsing context and services, and the canvas's computed style. It is also the context
     * passed when colors and gradients are built.
     */
    @FieldAttribute
    @DocReferenceAttribute(value = "F:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D._canvas")
    private HTMLCanvasElement canvas;
    /**
     * Created once in the constructor and never replaced. It receives every path, drawing,
     * hit-test and state operation this class forwards.
     */
    @FieldAttribute
    @DocReferenceAttribute(value = "F:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D._device")
    private CanvasDevice device;
    /**
     * Created in the constructor and handed to the device there. No code in this class reads it
     * again.
     */
    @FieldAttribute
    @DocReferenceAttribute(value = "F:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D._stream")
    private MemoryStream stream;
    // Keyword table; the setters switch on the index of the given value in it.
    private static final KeywordSet keywords =
            new KeywordSet("copy", "destination-atop", "destination-in", "destination-out", "destination-over", "lighter", "source-atop", "source-in", "source-out", "source-over", "xor", "butt", "round", "square", "miter", "bevel", "left", "start", "end", "right", "center", "alphabetic", "bottom", "hanging", "ideographic", "middle", "top", "evenodd", "nonzero");

    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.Canvas")
    public final HTMLCanvasElement getCanvas() {
        return canvas;
    }

    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.FillStyle")
    public final Object getFillStyle() {
        // A color brush is reported as its color value, while a gradient or pattern is reported as
        // the brush object itself. Any other brush type, or no brush, gives null.
        if (ElementCast.isInstance(device.getState().getFillBrush(), ColorBrush.class)) {
            return ((ColorBrush) device.getState().getFillBrush()).getColor();
        } else if (ElementCast.isInstance(device.getState().getFillBrush(), ICanvasGradient.class)
                || ElementCast.isInstance(device.getState().getFillBrush(), ICanvasPattern.class)) {
            return device.getState().getFillBrush();
        }

        return null;
    }

    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.FillStyle")
    public final void setFillStyle(Object value) {
        // A string is parsed into a ColorBrush in the canvas's context. If the ColorBrush
        // constructor throws an ArgumentException, it is swallowed and the previous fill brush
        // stays in effect. A value that is not a String, gradient or pattern is ignored without
        // any error.
        if (ElementCast.isInstance(value, String.class)) {
            try {
                device.getState().setFillBrush(new ColorBrush(getCanvas(), (String) value));

            } catch (ArgumentException e) {
            }
        } else if (ElementCast.isInstance(value, ICanvasGradient.class)
                || ElementCast.isInstance(value, ICanvasPattern.class)) {
            // The cast assumes the gradient or pattern object also implements IBrush. If it does
            // not, the cast throws a ClassCastException.
            device.getState().setFillBrush((IBrush) value);
        }
    }

    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.Font")
    public final String getFont() {
        // Reads getFontName from the state. setFont writes the raw string through a different
        // accessor, setFontString.
        return device.getState().getFontName();
    }

    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.Font")
    public final void setFont(String value) {
        // The value is wrapped as a CSS declaration and parsed by the document's style factory
        // with the canvas as context, so font shorthand syntax applies. For example, "10px
        // sans-serif" becomes "font:10px sans-serif".
        IStyleDeclaration style = (IStyleDeclaration) ((StyleFactory) ((BrowsingContextImpl) getCanvas().getOwnerDocument().getContext()).getStyleFactory()).createStyle(StringConstants.format("font:{0}", new Object[]{value}), getCanvas());
        FontRequest request = new FontRequest(style);
        // The font loader turns the parsed style into a concrete family, size and style. The next
        // lines copy those parts into the state.
        FontInfo info = getCanvas().getOwnerDocument().getContext().getService(FontLoaderService.class).resolve(request);

        device.getState().setFont(new TrueTypeFontAdapter(info.getFontFamily()));
        // The resolved size is treated as points and converted to pixels before it is stored, so
        // the state's font size is in pixels.
        device.getState().setFontSize((float) Unit.fromPoints(info.getSize()).getValue(UnitType.Px));
        device.getState().setFontStyle(info.getStyle());
        // The original string is stored after the resolved parts. If resolution fails earlier,
        // this line is never reached and none of the font fields change.
        device.getState().setFontString(value);
    }

    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.GlobalAlpha")
    public final double getGlobalAlpha() {
        return device.getState().getGlobalAlpha();
    }

    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.GlobalAlpha")
    public final void setGlobalAlpha(double value) {
        // The value is narrowed to float and stored without clamping. Values outside 0 to 1 reach
        // the state unchanged.
        device.getState().setGlobalAlpha((float) value);
    }

    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.GlobalCompositeOperation")
    public final String getGlobalCompositeOperation() {
        // Turns the stored code back into a name, the inverse of the setter below. For example,
        // the setter stores "copy" as 9 and this switch returns "copy" for 9. Any code outside 0
        // to 10 is reported as "source-over".
        switch (device.getState().getGlobalCompositeOperation()) {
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
        }

        return "source-over";
    }

    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.GlobalCompositeOperation")
    public final void setGlobalCompositeOperation(String value) {
        // The value is normalized and lower-cased before lookup, so case differences do not
        // matter. Indexes 0 to 10 are the composite names and each maps to its state code; for
        // example, "source-over" is index 9 and is stored as 3. Any other result, including
        // line-cap keywords or a missing name, falls to the default and also stores 3.
        switch (keywords.indexOf(StringConstants.toLower(StringConstants.normalize(value)))) {
            case 0:
                device.getState().setGlobalCompositeOperation(9);
                break;
            case 1:
                device.getState().setGlobalCompositeOperation(4);
                break;
            case 2:
                device.getState().setGlobalCompositeOperation(5);
                break;
            case 3:
                device.getState().setGlobalCompositeOperation(6);
                break;
            case 4:
                device.getState().setGlobalCompositeOperation(7);
                break;
            case 5:
                device.getState().setGlobalCompositeOperation(8);
                break;
            case 6:
                device.getState().setGlobalCompositeOperation(0);
                break;
            case 7:
                device.getState().setGlobalCompositeOperation(1);
                break;
            case 8:
                device.getState().setGlobalCompositeOperation(2);
                break;
            case 9:
                device.getState().setGlobalCompositeOperation(3);
                break;
            case 10:
                device.getState().setGlobalCompositeOperation(10);
                break;
            default:
                device.getState().setGlobalCompositeOperation(3);
                break;
        }
    }

    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.ImageSmoothingEnabled")
    public final boolean getImageSmoothingEnabled() {
        return device.getState().isImageSmoothingEnabled();
    }

    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.ImageSmoothingEnabled")
    public final void setImageSmoothingEnabled(boolean value) {
        device.getState().setImageSmoothingEnabled(value);
    }

    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.LineCap")
    public final String getLineCap() {
        // State codes are 0 for butt, 1 for square and 2 for round. This order differs from the
        // keyword table, where round comes before square. Any other code reads as "butt".
        switch (device.getState().getLineCap()) {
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

    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.LineCap")
    public final void setLineCap(String value) {
        // Only indexes 11 to 13 (butt, round, square) are handled. Any other string leaves the
        // current cap unchanged, unlike setGlobalCompositeOperation, which falls back to a
        // default.
        switch (keywords.indexOf(StringConstants.toLower(StringConstants.normalize(value)))) {
            case 11:
                device.getState().setLineCap(0);
                break;
            case 12:
                device.getState().setLineCap(2);
                break;
            case 13:
                device.getState().setLineCap(1);
                break;
        }
    }

    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.LineDashOffset")
    public final double getLineDashOffset() {
        return device.getState().getLineDashOffset();
    }

    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.LineDashOffset")
    public final void setLineDashOffset(double value) {
        // The offset is narrowed to float with no range check.
        device.getState().setLineDashOffset((float) value);
    }

    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.LineJoin")
    public final String getLineJoin() {
        // State codes are 1 for bevel, 2 for round and 3 for miter. Code 0 and any other value
        // read as "miter".
        switch (device.getState().getLineJoin()) {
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

    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.LineJoin")
    public final void setLineJoin(String value) {
        // Index 12 is the same "round" entry the line-cap setter uses, because the table lists
        // each keyword once. Index 14 (miter) maps to 3 and index 15 (bevel) maps to 1. Unknown
        // strings leave the join unchanged.
        switch (keywords.indexOf(StringConstants.toLower(StringConstants.normalize(value)))) {
            case 12:
                device.getState().setLineJoin(2);
                break;
            case 14:
                device.getState().setLineJoin(3);
                break;
            case 15:
                device.getState().setLineJoin(1);
                break;
        }
    }

    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.LineWidth")
    public final double getLineWidth() {
        return device.getState().getLineWidth();
    }

    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.LineWidth")
    public final void setLineWidth(double value) {
        // The width is narrowed to float and stored as given. Zero and negative values are not
        // filtered here.
        device.getState().setLineWidth((float) value);
    }

    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.MiterLimit")
    public final double getMiterLimit() {
        return device.getState().getMiterLimit();
    }

    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.MiterLimit")
    public final void setMiterLimit(double value) {
        // The miter limit is narrowed to float with no validation in this class.
        device.getState().setMiterLimit((float) value);
    }

    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.ShadowBlur")
    public final double getShadowBlur() {
        return device.getState().getShadowBlur();
    }

    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.ShadowBlur")
    public final void setShadowBlur(double value) {
        // The blur is narrowed to float and stored unchanged.
        device.getState().setShadowBlur((float) value);
    }

    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.ShadowColor")
    public final String getShadowColor() {
        // Returns the state's shadow color accessor. The setter also records the raw name
        // separately through setShadowColorName.
        return device.getState().getShadowColor();
    }

    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.ShadowColor")
    public final void setShadowColor(String value) {
        // The name is stored before parsing, so it is kept even when the parse below fails.
        device.getState().setShadowColorName(value);

        try {
            // The color is parsed in the canvas's context. Any exception is caught and only logged
            // as a warning, so the previously parsed shadow color stays while the name has already
            // changed.
            device.getState().setShadowColor(ColorParser.parse(value, getCanvas()).getColor());
        } catch (Exception e) {
            Logger.getInstance().warn("ShadowColor");
        }
    }

    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.ShadowOffsetX")
    public final double getShadowOffsetX() {
        return device.getState().getShadowOffsetX();
    }

    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.ShadowOffsetX")
    public final void setShadowOffsetX(double value) {
        // The horizontal shadow offset is narrowed to float with no checks.
        device.getState().setShadowOffsetX((float) value);
    }

    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.ShadowOffsetY")
    public final double getShadowOffsetY() {
        return device.getState().getShadowOffsetY();
    }

    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.ShadowOffsetY")
    public final void setShadowOffsetY(double value) {
        // The vertical shadow offset is narrowed to float with no checks.
        device.getState().setShadowOffsetY((float) value);
    }

    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.StrokeStyle")
    public final Object getStrokeStyle() {
        // Same reporting rule as getFillStyle, applied to the stroke brush: a color brush gives
        // its color, a gradient or pattern gives itself, and anything else gives null.
        if (ElementCast.isInstance(device.getState().getStrokeBrush(), ColorBrush.class)) {
            return ((ColorBrush) device.getState().getStrokeBrush()).getColor();
        } else if (ElementCast.isInstance(device.getState().getStrokeBrush(), ICanvasGradient.class)
                || ElementCast.isInstance(device.getState().getStrokeBrush(), ICanvasPattern.class)) {
            return device.getState().getStrokeBrush();
        }

        return null;
    }

    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.StrokeStyle")
    public final void setStrokeStyle(Object value) {
        // Same parsing rule as setFillStyle. An unparsable color string leaves the stroke brush as
        // it was, and unsupported value types are ignored.
        if (ElementCast.isInstance(value, String.class)) {
            try {
                device.getState().setStrokeBrush(new ColorBrush(getCanvas(), (String) value));
            } catch (ArgumentException e) {
            }
        } else if (ElementCast.isInstance(value, ICanvasGradient.class)
                || ElementCast.isInstance(value, ICanvasPattern.class)) {
            device.getState().setStrokeBrush((IBrush) value);
        }
    }

    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.TextAlign")
    public final String getTextAlign() {
        // State codes are 0 for start, 1 for end, 2 for left, 3 for right and 4 for center.
        // Unknown codes read as "start". prepareText compares against these same numbers.
        switch (device.getState().getTextAlign()) {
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

    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.TextAlign")
    public final void setTextAlign(String value) {
        // Maps table indexes 16 to 20 to state codes: left becomes 2, start 0, end 1, right 3 and
        // center 4. Unknown strings leave the alignment unchanged.
        switch (keywords.indexOf(StringConstants.toLower(StringConstants.normalize(value)))) {
            case 16:
                device.getState().setTextAlign(2);
                break;
            case 17:
                device.getState().setTextAlign(0);
                break;
            case 18:
                device.getState().setTextAlign(1);
                break;
            case 19:
                device.getState().setTextAlign(3);
                break;
            case 20:
                device.getState().setTextAlign(4);
                break;
        }
    }

    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.TextBaseline")
    public final String getTextBaseline() {
        // State codes are 0 for top, 1 for hanging, 2 for middle, 3 for alphabetic, 4 for
        // ideographic and 5 for bottom. prepareText uses these codes to choose the vertical
        // offset.
        switch (device.getState().getTextBaseline()) {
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

    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(value = "P:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.TextBaseline")
    public final void setTextBaseline(String value) {
        // Maps table indexes 21 to 26 to state codes: alphabetic becomes 3, bottom 5, hanging 1,
        // ideographic 4, middle 2 and top 0. Unknown strings leave the baseline unchanged.
        switch (keywords.indexOf(StringConstants.toLower(StringConstants.normalize(value)))) {
            case 21:
                device.getState().setTextBaseline(3);
                break;
            case 22:
                device.getState().setTextBaseline(5);
                break;
            case 23:
                device.getState().setTextBaseline(1);
                break;
            case 24:
                device.getState().setTextBaseline(4);
                break;
            case 25:
                device.getState().setTextBaseline(2);
                break;
            case 26:
                device.getState().setTextBaseline(0);
        }
    }

    /**
     * The construction order matters. The stream must exist before the device that receives it,
     * and the font loader is initialized for the document before the device is initialized.
     * initProperties runs last because setFont and the color setters need the finished device and
     * the canvas's document context.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.#ctor(HTMLCanvasElement)")
    public CanvasRenderingContext2D(HTMLCanvasElement canvas) {

        // The canvas must have an owner document with a context, because it is dereferenced here
        // and on the following lines.
        Document ownerDocument = canvas.getOwnerDocument();

        this.canvas = canvas;
        this.stream = new MemoryStream();
        this.device = new CanvasDevice(ownerDocument.getContext().getService(ImageService.class), ownerDocument.getContext().getService(FontMetricsService.class), stream);

        FontLoaderService fontLoaderService = ownerDocument.getContext().getService(FontLoaderService.class);
        fontLoaderService.init(ownerDocument);

        this.device.initialize(ownerDocument);
        // The device size is taken once from the canvas width and height converted to float.
        // Nothing in this class resizes the device afterwards.
        this.device.setSize(new Size(ElementCast.toFloat(Long.valueOf(this.canvas.getWidth()), 12), ElementCast.toFloat(Long.valueOf(canvas.getHeight()), 12)));
        // Applies the default property values through the public setters, so the defaults go
        // through the same keyword mapping as any later call.
        this.initProperties();
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.AddHitRegion(Dictionary<string, string>)")
    public final void addHitRegion(Dictionary<String, String> options) {
        // Always throws NotSupportedException. Hit regions cannot be added through this context.
        throw new NotSupportedException();
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.Arc(double,double,double,double,double)")
    public final void arc(double x, double y, double radius, double startAngle, double endAngle) {
        // The five-argument form always draws clockwise. The angles and radius pass through as
        // doubles, unlike arcTo, which narrows them to float.
        this.device.addArc(x, y, radius, startAngle, endAngle, false);
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.Arc(double,double,double,double,double,bool)")
    public final void arc(double x, double y, double radius, double startAngle, double endAngle, boolean counterclockwise) {
        this.device.addArc(x, y, radius, startAngle, endAngle, counterclockwise);
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.ArcTo(double,double,double,double,double)")
    public final void arcTo(double x1, double y1, double x2, double y2, double radius) {
        // All five values are narrowed to float before the device builds the rounded corner.
        this.device.addArcTo((float) x1, (float) y1, (float) x2, (float) y2, (float) radius);
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.BeginPath()")
    public final void beginPath() {
        this.device.beginPath();
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.BezierCurveTo(double,double,double,double,double,double)")
    public final void bezierCurveTo(double cp1x, double cp1y, double cp2x, double cp2y, double x, double y) {
        // Only the two control points and the end point are passed. The device supplies the
        // segment's start point from its current path.
        this.device.bezierCurveTo(new FloatPoint((float) cp1x, (float) cp1y), new FloatPoint((float) cp2x, (float) cp2y), new FloatPoint((float) x, (float) y));
    }

    /**
     * The body is empty, so calling it has no effect and does not throw, unlike addHitRegion.
     */
    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.ClearHitRegions()")
    public final void clearHitRegions() {
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.ClearRect(double,double,double,double)")
    public final void clearRect(double x, double y, double w, double h) {
        // The rectangle passes to the device as doubles without narrowing.
        this.device.clearRect(x, y, w, h);
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.Clip()")
    public final void clip() {
        // Passes device code 1 directly, which is what getFillMode returns for rule 0, so a clip
        // with no arguments uses the same rule as fill().
        this.device.clip(1);
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.Clip(CanvasFillRule)")
    public final void clip(int fillRule) {
        // The public fill rule is translated through getFillMode before it reaches the device.
        this.device.clip(this.getFillMode(fillRule));
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.Clip(Path2D,CanvasFillRule)")
    public final void clip(Path2D path, int fillRule) {
        // Clips with the given Path2D's geometry rather than the current path, using the
        // translated fill rule.
        this.device.clip(path.getPath(), this.getFillMode(fillRule));
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.ClosePath()")
    public final void closePath() {
        this.device.closePath();
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.CreateImageData(IImageData)")
    public final IImageData createImageData(IImageData imagedata) {
        // Builds a new image-data object with the source's width and height. Its pixel buffer
        // comes from ByteUtils.copy of the source's data array, not from the source object itself.
        return new ImageDataImpl(imagedata.getWidth(), imagedata.getHeight(), ByteUtils.copy(imagedata.getData().toArray()));
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.CreateImageData(double,double)")
    public final IImageData createImageData(double sw, double sh) {
        // The requested size is converted to long, and the buffer holds four bytes per pixel. For
        // example, 3 by 2 gives 3*2*4 = 24 bytes, all zero because Java zero-fills new arrays.
        long w = ElementCast.toLong(sw, 14);
        long h = ElementCast.toLong(sh, 14);

        return new ImageDataImpl(w, h, new byte[(int) (w * h * 4L)]);
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.CreateLinearGradient(double,double,double,double)")
    public final ICanvasGradient createLinearGradient(double x0, double y0, double x1, double y1) {
        // The linear gradient receives the canvas so its color stops can be resolved in the
        // canvas's context.
        return new CanvasGradient(x0, y0, x1, y1, getCanvas());
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.CreatePattern(HTMLCanvasElement,string)")
    public final ICanvasPattern createPattern(HTMLCanvasElement image, String repetition) {
        // The canvas element is wrapped so its pixels can serve as the pattern source. The wrapper
        // is disposed in the finally block even when the pattern constructor throws.
        CanvasImage canvasImage = new CanvasImage(image);

        try {
            // getSource is given only the rectangle type and no region. drawCanvasImage, by
            // contrast, passes an explicit clip rectangle.
            return new CanvasPattern(this.device, canvasImage.getSource(new TypeArgument<FloatRectangle>(FloatRectangle.class)), repetition);
        } finally {
            if (canvasImage != null) {
                canvasImage.dispose();
            }
        }
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.CreatePattern(HTMLImageElement,string)")
    public final ICanvasPattern createPattern(HTMLImageElement image, String repetition) {
        // Same steps as the canvas overload, here for an image element. The wrapper is disposed
        // after the pattern has taken its source.
        CanvasImage canvasImage = new CanvasImage(image);

        try {
            return new CanvasPattern(this.device, canvasImage.getSource(new TypeArgument<FloatRectangle>(FloatRectangle.class)), repetition);
        } finally {
            if (canvasImage != null) {
                canvasImage.dispose();
            }
        }
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.CreateRadialGradient(double,double,double,double,double,double)")
    public final ICanvasGradient createRadialGradient(double x0, double y0, double r0, double x1, double y1, double r1) {
        // The radial gradient takes both circles, each as a center and radius, plus the canvas for
        // resolving colors.
        return new CanvasGradient(x0, y0, r0, x1, y1, r1, getCanvas());
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.DrawFocusIfNeeded(Element)")
    public final void drawFocusIfNeeded(Element element) {
        // Always throws NotSupportedException. Focus rings are not drawn.
        throw new NotSupportedException();
    }

    /**
     * Shared core of every drawImage overload. It clips the source rectangle to the image, scales
     * the destination by the fraction of the source that survived, and draws that region. For
     * example, with a 100 by 50 image, source (80,0,40,50) and destination (0,0,80,100), the clip
     * is (80,0,20,50) and the destination becomes 80*20/40 = 40 wide and 100*50/50 = 100 high.
     */
    @FieldAttribute
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.DrawImage(CanvasImage,double,double,double,double,double,double,double,double)")
    private void drawCanvasImage(CanvasImage image, double sx, double sy, double sw, double sh, double dx, double dy, double dw, double dh) {
        FloatRectangle srcRect = new FloatRectangle((float) sx, (float) sy, (float) sw, (float) sh);

        // An empty source rectangle draws nothing. Returning here also keeps the ratios below from
        // dividing by a zero width or height.
        if (srcRect.isEmpty()) {
            return;
        }

        // Source rectangle clipped to the image bounds.
        FloatRectangle clipRect = FloatRectangle.intersect(srcRect.toRectangle(), new FloatRectangle(0.0F, 0.0F, image.getWidth(), image.getHeight())).toRectangle();

        // A source rectangle lying wholly outside the image leaves nothing to draw.
        if (clipRect.isEmpty()) {
            return;
        }

        // The destination origin stays at (dx, dy). Only its width and height shrink in proportion
        // to how much of the source the clip kept.
        FloatRectangle destRect = new FloatRectangle((float) dx, (float) dy, (float) dw * clipRect.getWidth() / srcRect.getWidth(), (float) dh * clipRect.getHeight() / srcRect.getHeight());

        // A zero-sized destination, for example from dw or dh of 0, draws nothing.
        if (destRect.isEmpty()) {
            return;
        }

        // Only the clipped region of the image is fetched and drawn into the destination
        // rectangle.
        this.device.drawImage(image.getSource(new TypeArgument<FloatRectangle>(FloatRectangle.class, clipRect.toRectangle())), 6, destRect.toRectangle());

    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.DrawImage(HTMLCanvasElement,double,double)")
    public final void drawImage(HTMLCanvasElement image, double dx, double dy) {
        // Draws the whole canvas at its own size, with the source and destination both equal to
        // the image's width and height.
        CanvasImage canvasImage = new CanvasImage(image);

        try {
            this.drawCanvasImage(canvasImage, 0.0, 0.0, canvasImage.getWidth(), canvasImage.getHeight(), dx, dy, canvasImage.getWidth(), canvasImage.getHeight());
        } finally {
            if (canvasImage != null) {
                canvasImage.dispose();
            }
        }
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.DrawImage(HTMLCanvasElement,double,double,double,double)")
    public final void drawImage(HTMLCanvasElement image, double dx, double dy, double dw, double dh) {
        // Draws the whole canvas stretched or shrunk into the dw by dh rectangle.
        CanvasImage canvasImage = new CanvasImage(image);

        try {
            this.drawCanvasImage(canvasImage, 0.0, 0.0, canvasImage.getWidth(), canvasImage.getHeight(), dx, dy, dw, dh);
        } finally {
            if (canvasImage != null) {
                canvasImage.dispose();
            }
        }
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.DrawImage(HTMLCanvasElement,double,double,double,double,double,double,double,double)")
    public final void drawImage(HTMLCanvasElement image, double sx, double sy, double sw, double sh,
                                double dx, double dy, double dw, double dh) {
        // Passes every coordinate straight to drawCanvasImage, which does the clipping and
        // scaling.
        CanvasImage canvasImage = new CanvasImage(image);

        try {
            this.drawCanvasImage(canvasImage, sx, sy, sw, sh, dx, dy, dw, dh);
        } finally {
            if (canvasImage != null) {
                canvasImage.dispose();
            }
        }
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.DrawImage(HTMLImageElement,double,double)")
    public final void drawImage(HTMLImageElement image, double dx, double dy) {
        // Draws the whole image element at its natural size at (dx, dy).
        CanvasImage canvasImage = new CanvasImage(image);

        try {
            this.drawCanvasImage(canvasImage, 0.0, 0.0, canvasImage.getWidth(), canvasImage.getHeight(), dx, dy, canvasImage.getWidth(), canvasImage.getHeight());
        } finally {
            if (canvasImage != null) {
                canvasImage.dispose();
            }
        }
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.DrawImage(HTMLImageElement,double,double,double,double)")
    public final void drawImage(HTMLImageElement image, double dx, double dy, double dw, double dh) {
        // Draws the whole image element scaled into the dw by dh rectangle.
        CanvasImage canvasImage = new CanvasImage(image);

        try {
            this.drawCanvasImage(canvasImage, 0.0, 0.0, canvasImage.getWidth(), canvasImage.getHeight(), dx, dy, dw, dh);
        } finally {
            if (canvasImage != null) {
                canvasImage.dispose();
            }
        }
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.DrawImage(HTMLImageElement,double,double,double,double,double,double,double,double)")
    public final void drawImage(HTMLImageElement image, double sx, double sy, double sw, double sh,
                                double dx, double dy, double dw, double dh) {
        // Source and destination are both given, and drawCanvasImage clips the source to the image
        // bounds.
        CanvasImage canvasImage = new CanvasImage(image);

        try {
            this.drawCanvasImage(canvasImage, sx, sy, sw, sh, dx, dy, dw, dh);
        } finally {
            if (canvasImage != null) {
                canvasImage.dispose();
            }
        }
    }

    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.DrawImage(Image,double,double)")
    public final void drawImage(Image image, double dx, double dy) {
        // Accepts a raw graphics Image as well as DOM elements. It follows the same natural-size
        // path as the element overloads.
        CanvasImage canvasImage = new CanvasImage(image);

        try {
            this.drawCanvasImage(canvasImage, 0.0, 0.0, canvasImage.getWidth(), canvasImage.getHeight(), dx, dy, canvasImage.getWidth(), canvasImage.getHeight());
        } finally {
            if (canvasImage != null) {
                canvasImage.dispose();
            }
        }
    }

    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.DrawImage(Image,double,double,double,double)")
    public final void drawImage(Image image, double dx, double dy, double dw, double dh) {
        // Scales the raw image into the given destination box.
        CanvasImage canvasImage = new CanvasImage(image);

        try {
            this.drawCanvasImage(canvasImage, 0.0, 0.0, canvasImage.getWidth(), canvasImage.getHeight(), dx, dy, dw, dh);
        } finally {
            if (canvasImage != null) {
                canvasImage.dispose();
            }
        }
    }

    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.DrawImage(Image,double,double,double,double,double,double,double,double)")
    public final void drawImage(Image image, double sx, double sy, double sw, double sh,
                                double dx, double dy, double dw, double dh) {
        // Explicit source and destination for a raw image, handled by the shared clipping logic.
        CanvasImage canvasImage = new CanvasImage(image);

        try {
            this.drawCanvasImage(canvasImage, sx, sy, sw, sh, dx, dy, dw, dh);
        } finally {
            if (canvasImage != null) {
                canvasImage.dispose();
            }
        }
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.Ellipse(double,double,double,double,double,double,double)")
    public final void ellipse(double x, double y, double radiusX, double radiusY, double rotation, double startAngle, double endAngle) {
        // Unlike arc, every argument, including the angles, is narrowed to float. This overload
        // always draws clockwise.
        this.device.addEllipse((float) x, (float) y, (float) radiusX, (float) radiusY, (float) rotation, (float) startAngle, (float) endAngle, false);
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.Ellipse(double,double,double,double,double,double,double,bool)")
    public final void ellipse(double x, double y, double radiusX, double radiusY, double rotation, double startAngle, double endAngle, boolean anticlockwise) {
        this.device.addEllipse((float) x, (float) y, (float) radiusX, (float) radiusY, (float) rotation, (float) startAngle, (float) endAngle, anticlockwise);
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.Fill()")
    public final void fill() {
        // The default fill rule is 0. fill(String) treats 0 as "nonzero".
        this.fill(0);
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.Fill(CanvasFillRule)")
    public final void fill(int fillRule) {
        // The public rule is translated into the device's fill-mode code.
        this.device.fill(this.getFillMode(fillRule));
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.Fill(Path2D)")
    public final void fill(Path2D path) {
        // Fills the given path with rule 0, the same default as fill().
        this.fill(path, 0);
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.Fill(Path2D,CanvasFillRule)")
    public final void fill(Path2D path, int fillRule) {
        // Fills the Path2D's own geometry. The context's current path is not used.
        int fillMode = this.getFillMode(fillRule);
        this.device.fill(path.getPath(), fillMode);
    }

    @DOMNameAttribute(name = "fill")
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.Fill(string)")
    public final void fill(String s) {
        // Looks up the string as given, without the normalize and toLower steps the property
        // setters apply. Index 27 ("evenodd") fills with rule 1 and index 28 ("nonzero") fills
        // with rule 0. Any other string calls DOMErrors.throwSyntaxError.
        switch (keywords.indexOf(s)) {
            case 27:
                this.fill(1);
                break;
            case 28:
                this.fill(0);
                break;
            default:
                DOMErrors.throwSyntaxError();
                break;
        }

    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.FillRect(double,double,double,double)")
    public final void fillRect(double x, double y, double w, double h) {
        // The rectangle is narrowed to float and filled directly, without touching the current
        // path.
        this.device.fillRect((float) x, (float) y, (float) w, (float) h);
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.FillText(string,double,double)")
    public final void fillText(String text, double x, double y) {
        // A null maxWidth tells fillTextCore and prepareText that no width limit applies.
        this.fillTextCore(text, x, y, null);
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.FillText(string,double,double,double)")
    public final void fillText(String text, double x, double y, double maxWidth) {
        // The limit is boxed so that fillTextCore can tell a given limit from an absent one.
        this.fillTextCore(text, x, y, Double.valueOf(maxWidth));
    }

    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.FillText(string,double,double,double?)")
    public final void fillTextCore(String text, double x, double y, Double maxWidth) {
        double width = 0.0;
        double textX = 0.0;
        double textY = 0.0;
        double[] widthOut = new double[]{width};
        double[] xOut = new double[]{textX};
        double[] yOut = new double[]{textY};
        // The single-element arrays carry prepareText's three results back. A false return means
        // null or empty text or a non-positive maxWidth, and nothing is drawn.
        boolean err = !this.prepareText(text, x, y, maxWidth, widthOut, xOut, yOut);
        double measuredWidth = widthOut[0];
        double drawX = xOut[0];
        double drawY = yOut[0];
        if (err) {
            return;
        } else {
            // Draws at the aligned position worked out by prepareText, not at the caller's raw (x,
            // y).
            this.device.fillText(text, new FloatPoint((float) drawX, (float) drawY));
            // Undo the save() made by prepareText when the text was squeezed to maxWidth.
            if (maxWidth != null && measuredWidth > maxWidth) {
                this.restore();
            }

        }
    }

    @FieldAttribute
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.GetFillMode(CanvasFillRule)")
    private int getFillMode(int i) {
        // Public rule 0 (nonzero) becomes device code 1, and every other value becomes 0. For
        // example, rule 1 (evenodd) and an out-of-range 5 both give 0.
        return i == 0 ? 1 : 0;
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.GetImageData(double,double,double,double)")
    public final IImageData getImageData(double sx, double sy, double sw, double sh) {
        // Reading pixels is delegated entirely to the device, including any clamping of the
        // region.
        return this.device.getImageData(sx, sy, sw, sh);
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.GetLineDash()")
    public final double[] getLineDash() {
        Converter<Float, Double> converter = new Converter<Float, Double>() {
            @Override
            public Double convert(Float f) {
                return (double) f;
            }
        };
        // The device stores the dash pattern as floats, so each entry is widened to double through
        // a list conversion before it is returned as an array.
        return ArrayUtils.toArray(ListConverter.convert(Double.class, ArrayUtils.toList(this.device.getState().getLineDashPattern()), converter));
    }

    @FieldAttribute
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.InitProperties()")
    private void initProperties() {
        // Defaults in keyword form, each sent through its setter. For example, "source-over" is
        // stored as code 3, "miter" as 3, "start" as 0 and "alphabetic" as 3. If a color default
        // fails to parse, the earlier value is kept.
        this.setFont("10px sans-serif");
        this.setTextAlign("start");
        this.setTextBaseline("alphabetic");
        this.setShadowColor("transparent");
        this.setStrokeStyle("black");
        this.setFillStyle("black");
        this.setGlobalAlpha(1.0);
        this.setGlobalCompositeOperation("source-over");
        this.setLineWidth(1.0);
        this.setLineCap("butt");
        this.setLineJoin("miter");
        this.setMiterLimit(10.0);
        this.setImageSmoothingEnabled(true);
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.IsPointInPath(Path2D,double,double)")
    public final boolean isPointInPath(Path2D path, double x, double y) {
        // Uses the default rule 0, matching fill().
        return this.isPointInPath(path, x, y, 0);
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.IsPointInPath(Path2D,double,double,CanvasFillRule)")
    public final boolean isPointInPath(Path2D path, double x, double y, int fillRule) {
        // Tests against the given Path2D's geometry with the translated fill rule.
        return this.device.isPointInPath(path.getPath(), x, y, this.getFillMode(fillRule));
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.IsPointInPath(double,double)")
    public final boolean isPointInPath(double x, double y) {
        // Tests the current path with the default rule 0.
        return this.isPointInPath(x, y, 0);
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.IsPointInPath(double,double,CanvasFillRule)")
    public final boolean isPointInPath(double x, double y, int fillRule) {
        // Checks the point against the current path, using the device code that getFillMode
        // returns for the given rule.
        return this.device.isPointInPath(x, y, this.getFillMode(fillRule));
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.IsPointInStroke(Path2D,double,double)")
    public final boolean isPointInStroke(Path2D path, double x, double y) {
        // Stroke hit-testing takes no fill rule. The device decides from the path and its stroke
        // settings.
        return this.device.isPointInStroke(path.getPath(), x, y);
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.IsPointInStroke(double,double)")
    public final boolean isPointInStroke(double x, double y) {
        // Tests against the current path's stroke.
        return this.device.isPointInStroke(x, y);
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.LineTo(double,double)")
    public final void lineTo(double x, double y) {
        // The point is narrowed to float before it is added as a line segment.
        this.device.lineTo(new FloatPoint((float) x, (float) y));
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.MeasureText(string)")
    public final ITextMetrics measureText(String text) {
        // Only the width of the device's measurement is exposed. Letter spacing is not added here,
        // whereas prepareText uses the bounds width plus letter spacing.
        return new TextMetricsImpl(this.device.measureText(text).getWidth());
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.MoveTo(double,double)")
    public final void moveTo(double x, double y) {
        // Starts a new subpath at the float-narrowed point.
        this.device.moveTo(new FloatPoint((float) x, (float) y));
    }

    @FieldAttribute
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.PrepareText(string,double,double,double?,double,double,double)")
    private boolean prepareText(String text, double x, double y, Double maxWidth, double[] widthOut, double[] xOut, double[] yOut) {
        // The outputs are reset first, so a false return always leaves zeros in them.
        widthOut[0] = 0.0;
        xOut[0] = 0.0;
        yOut[0] = 0.0;
        if (!StringConstants.isNullOrEmpty(text)) {
            // A limit of zero or less draws nothing.
            if (maxWidth != null && maxWidth <= 0.0) {
                return false;
            } else {
                // Direction and letter spacing come from the canvas element's computed style,
                // found in Element.styles. That map must already hold an entry for the canvas.
                IStyleDeclaration style = ((ComputedStyle) Element.styles.get(this.getCanvas())).getStyle();
                CSSValue propertyCSSValue = style.getPropertyCSSValue("direction");
                float letterSpacing = ((CSSPrimitiveValue) style.getPropertyCSSValue("letter-spacing")).getFloatValue(9);
                // The letter spacing is stored on the state before measuring, so the device works
                // with the same spacing used in the width below.
                this.device.getState().setLetterSpacing(letterSpacing);
                // The width is the bounds width plus one spacing per gap between characters. For
                // example, 5 characters with bounds 40 and spacing 2 give 40 + 2*4 = 48.
                widthOut[0] = this.device.measureText(text).getBounds().getWidth() + letterSpacing * (text.length() - 1);
                // Too wide text is squeezed horizontally; the caller restores the state afterwards.
                if (maxWidth != null && widthOut[0] > maxWidth) {
                    this.save();
                    // Scales x by maxWidth over the width. For example, a width of 48 and a
                    // maxWidth of 24 give a factor of 0.5, and y is left unscaled.
                    this.transform(maxWidth / widthOut[0], 0.0, 0.0, 1.0, 0.0, 0.0);
                }

                // The default position keeps x, which is also the result when the direction is
                // neither LTR nor RTL for start or end.
                xOut[0] = x;
                // Left alignment, start in LTR, and end in RTL all anchor the text's left edge at
                // x.
                if (this.device.getState().getTextAlign() == 2
                        || this.device.getState().getTextAlign() == 0
                        && propertyCSSValue.equals(CSSValues.Direction.LTR)
                        || this.device.getState().getTextAlign() == 1
                        && propertyCSSValue.equals(CSSValues.Direction.RTL)) {
                    xOut[0] = x;
                }

                // Right alignment, end in LTR, and start in RTL shift the text left by its full
                // width. For example, x=100 and width 48 give 52.
                if (this.device.getState().getTextAlign() == 3
                        || this.device.getState().getTextAlign() == 1
                        && propertyCSSValue.equals(CSSValues.Direction.LTR)
                        || this.device.getState().getTextAlign() == 0
                        && propertyCSSValue.equals(CSSValues.Direction.RTL)) {
                    xOut[0] = x - widthOut[0];
                }

                // Center alignment shifts by half the width. For example, x=100 and width 48 give
                // 76.
                if (this.device.getState().getTextAlign() == 4) {
                    xOut[0] = x - widthOut[0] / 2.0;
                }

                yOut[0] = y;
                ITrueTypeFont font = this.device.getState().getFont();
                float fontSize = this.device.getState().getFontSize();
                // Ascent and descent are taken from the state's font at its current pixel size,
                // and the baseline offsets below are built from them.
                float ascent = font.getAscent(fontSize);
                float descent = font.getDescent(fontSize);
                // Top: y + ascent + descent, so after the final subtraction the result is y +
                // ascent. With ascent 8, descent 2 and y=50, the result is 58.
                if (this.device.getState().getTextBaseline() == 0) {
                    yOut[0] = y + ascent + descent;
                }

                if (this.device.getState().getTextBaseline() == 1) {
                    // Hanging uses 80 percent of ascent + descent, rounded. With the same numbers,
                    // round(10*0.8) = 8, giving 58 and then 56 after subtraction.
                    yOut[0] = y + MathUtils.round((ascent + descent) * 0.8F);
                }

                if (this.device.getState().getTextBaseline() == 2) {
                    // Middle adds half of ascent + descent. With the same numbers that is 55, then
                    // 53 after subtraction.
                    yOut[0] = y + (ascent + descent) / 2.0F;
                }

                if (this.device.getState().getTextBaseline() == 3) {
                    // For alphabetic, adding the descent cancels the final subtraction, so text is
                    // drawn at y itself (50).
                    yOut[0] = y + descent;
                }

                if (this.device.getState().getTextBaseline() == 4) {
                    // Ideographic uses the same offset as alphabetic and ends at y.
                    yOut[0] = y + descent;
                }

                if (this.device.getState().getTextBaseline() == 5) {
                    // Bottom keeps y, so the final subtraction raises the text by its descent.
                    // With the same numbers, 50 becomes 48.
                    yOut[0] = y;
                }

                // Every case is offset by the descent, so each branch above adds it back where
                // needed.
                yOut[0] -= descent;
                return true;
            }
        } else {
            // Null or empty text draws nothing, and the outputs stay zero.
            return false;
        }
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.PutImageData(IImageData,double,double)")
    public final void putImageData(IImageData imagedata, double dx, double dy) {
        // The offset is converted to integer pixels, and the whole image data goes to the device
        // with default ImageOptions.
        this.device.putImageData(imagedata, new IntPoint(ElementCast.toInt(Double.valueOf(dx), 14), ElementCast.toInt(Double.valueOf(dy), 14)), new ImageOptions(), 1.0F, false);
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.PutImageData(IImageData,double,double,double,double,double,double)")
    public final void putImageData(IImageData imageData, double dx, double dy, double dirtyX, double dirtyY, double dirtyWidth, double dirtyHeight) {
        // A negative width is flipped so the rectangle starts further left. For example, dirtyX 10
        // with width -4 becomes x 6 with width 4.
        if (dirtyWidth < 0.0) {
            dirtyX += dirtyWidth;
            dirtyWidth = MathUtils.abs(dirtyWidth);
        }

        // The same flip applied to the vertical axis.
        if (dirtyHeight < 0.0) {
            dirtyY += dirtyHeight;
            dirtyHeight = MathUtils.abs(dirtyHeight);
        }

        // The part left of the image is dropped. For example, x -3 with width 10 becomes x 0 with
        // width 7.
        if (dirtyX < 0.0) {
            dirtyWidth += dirtyX;
            dirtyX = 0.0;
        }

        // Trims the part above row 0 in the same way as the left edge.
        if (dirtyY < 0.0) {
            dirtyHeight += dirtyY;
            dirtyY = 0.0;
        }

        // The width is trimmed at the right edge. For example, with an image 8 wide, x 6 and width
        // 4 give width 2.
        if (dirtyX + dirtyWidth > imageData.getWidth()) {
            dirtyWidth = ElementCast.toDouble(imageData.getWidth(), 12) - dirtyX;
        }

        // Trims the height so the region ends at the image's bottom row.
        if (dirtyY + dirtyHeight > imageData.getHeight()) {
            dirtyHeight = ElementCast.toDouble(imageData.getHeight(), 12) - dirtyY;
        }

        // When clamping leaves no area, nothing is drawn.
        if (!(dirtyWidth <= 0.0) && !(dirtyHeight <= 0.0)) {
            int bpp = 4;
            // A temporary buffer holding four bytes per pixel, sized to the clamped dirty region.
            ImageDataImpl dirty = new ImageDataImpl(ElementCast.toLong(Double.valueOf(dirtyWidth), 14), ElementCast.toLong(Double.valueOf(dirtyHeight), 14), new byte[ElementCast.toInt(Double.valueOf(dirtyWidth * bpp * dirtyHeight), 14)]);
            double right = dirtyX + dirtyWidth;
            double bottom = dirtyY + dirtyHeight;
            // The strides are bytes per row. The source row length comes from the full image and
            // the destination row length from the dirty region.
            int srcStride = (int) imageData.getWidth() * bpp;
            int dstStride = (int) dirty.getWidth() * bpp;
            // i walks source columns from dirtyX while a counts destination columns from 0. The
            // inner loop does the same for rows with j and b.
            int i = ElementCast.toInt(dirtyX, 14);

            for (int a = 0; i < right; ++a) {
                int j = ElementCast.toInt(dirtyY, 14);

                for (int b = 0; j < bottom; ++b) {
                    // Copies all four bytes of one pixel. For example, the source pixel at column
                    // 7, row 2 of an 8-wide image starts at byte 7*4 + 2*32 = 92.
                    dirty.getData().setByte(a * bpp + b * dstStride, imageData.getData().getByte(i * bpp + j * srcStride));
                    dirty.getData().setByte(a * bpp + b * dstStride + 1, imageData.getData().getByte(i * bpp + j * srcStride + 1));
                    dirty.getData().setByte(a * bpp + b * dstStride + 2, imageData.getData().getByte(i * bpp + j * srcStride + 2));
                    dirty.getData().setByte(a * bpp + b * dstStride + 3, imageData.getData().getByte(i * bpp + j * srcStride + 3));
                    ++j;
                }

                ++i;
            }

            // Offsets the destination by the dirty origin, so the copied region lands where it
            // would sit inside the full image.
            this.putImageData(dirty, dx + dirtyX, dy + dirtyY);
        }
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.QuadraticCurveTo(double,double,double,double)")
    public final void quadraticCurveTo(double cpx, double cpy, double x, double y) {
        FloatPoint control = new FloatPoint((float) cpx, (float) cpy);
        FloatPoint end = new FloatPoint((float) x, (float) y);
        // The quadratic curve is converted to a cubic. CurveUtils derives two control points from
        // the device's last point, the quadratic control point and the end point, so the path
        // needs a current point.
        FloatPoint[] p = CurveUtils.getControlPoints(this.device.getLastPoint().toPoint(), control.toPoint(), end.toPoint());
        this.device.bezierCurveTo(p[0].toPoint(), p[1].toPoint(), end.toPoint());
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.Rect(double,double,double,double)")
    public final void rect(double x, double y, double w, double h) {
        // The rectangle is narrowed to float and added to the current path.
        this.device.rect(new FloatRectangle((float) x, (float) y, (float) w, (float) h));
    }

    /**
     * The body is empty, so calling it has no effect.
     */
    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.RemoveHitRegion(string)")
    public final void removeHitRegion(String id) {
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.ResetTransform()")
    public final void resetTransform() {
        // Replaces the current transform with the identity matrix instead of multiplying by it.
        this.setTransform(1.0, 0.0, 0.0, 1.0, 0.0, 0.0);
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.Restore()")
    public final void restore() {
        // Pops the state stack on the device. prepareText relies on this to undo its text scaling.
        this.device.restore();
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.Rotate(double)")
    public final void rotate(double angle) {
        try {
            // Matrix.rotate takes degrees, hence the conversion below. An ArgumentException is
            // caught and ignored.
            Matrix matrix = new Matrix();
            // Radians to degrees.
            matrix.rotate((float) (angle * 57.29577951308232));
            this.device.getState().transform(matrix);
        } catch (ArgumentException e) {
        }
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.Save()")
    public final void save() {
        // Pushes the device state. prepareText calls this before squeezing text.
        this.device.save();
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.Scale(double,double)")
    public final void scale(double x, double y) {
        try {
            // A zero scale factor is replaced by a tiny one, about 1e-9, so the matrix does not
            // become singular.
            if (DoubleUtils.isEqual(x, 0.0)) {
                x = 9.999999717180685E-10;
            }

            if (DoubleUtils.isEqual(y, 0.0)) {
                y = 9.999999717180685E-10;
            }

            // The scale is multiplied into the current transform rather than replacing it.
            this.device.getState().transform(new Matrix((float) x, 0.0F, 0.0F, (float) y, 0.0F, 0.0F));
        } catch (ArgumentException e) {
        }
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.SetLineDash(double[])")
    public final void setLineDash(double[] segments) {
        // A null or empty array stores a null pattern. Otherwise each value is narrowed to float,
        // with no check on count or sign.
        if (segments != null && segments.length != 0) {
            Converter<Double, Float> converter = new Converter<Double, Float>() {
                @Override
                public Float convert(Double f) {
                    return f.floatValue();
                }
            };
            this.device.getState().setLineDashPattern(ArrayUtils.toArray(ListConverter.convert(Float.class,
                    ArrayUtils.toList(segments), converter)));
        } else {
            this.device.getState().setLineDashPattern(null);
        }

    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.SetTransform(double,double,double,double,double,double)")
    public final void setTransform(double a, double b, double c, double d, double e, double f) {
        try {
            // Replaces the whole transformation matrix. An ArgumentException is ignored and leaves
            // the old matrix in place.
            this.device.getState().setTransformationMatrix(new Matrix((float) a, (float) b, (float) c, (float) d, (float) e, (float) f));
        } catch (ArgumentException ex) {
        }
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.Stroke()")
    public final void stroke() {
        // Strokes the current path with the state's stroke brush and line settings.
        this.device.stroke();
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.Stroke(Path2D)")
    public final void stroke(Path2D path) {
        // Strokes the Path2D's geometry rather than the current path.
        this.device.stroke(path.getPath());
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.StrokeRect(double,double,double,double)")
    public final void strokeRect(double x, double y, double w, double h) {
        // The rectangle is narrowed to float and stroked directly.
        this.device.strokeRect((float) x, (float) y, (float) w, (float) h);
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.StrokeText(string,double,double)")
    public final void strokeText(String text, double x, double y) {
        // Passes ElementCast.defaultOf(Double.class) as the limit. The four-argument overload
        // applies a limit only when that value is non-null.
        this.strokeText(text, x, y, (Double) ElementCast.defaultOf(Double.class));
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.StrokeText(string,double,double,double?)")
    public final void strokeText(String text, double x, double y, Double maxWidth) {
        // Follows the same measure, align, draw and restore sequence as fillTextCore, but strokes
        // the text.
        double width = 0.0;
        double textX = 0.0;
        double textY = 0.0;
        double[] widthOut = new double[]{width};
        double[] xOut = new double[]{textX};
        double[] yOut = new double[]{textY};
        boolean err = !this.prepareText(text, x, y, maxWidth, widthOut, xOut, yOut);
        double measuredWidth = widthOut[0];
        double drawX = xOut[0];
        double drawY = yOut[0];
        if (err) {
            return;
        } else {
            this.device.strokeText(text, new FloatPoint((float) drawX, (float) drawY));
            // Pops the state that prepareText pushed when it had to squeeze the text.
            if (maxWidth != null && measuredWidth > maxWidth) {
                this.restore();
            }

        }
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.Transform(double,double,double,double,double,double)")
    public final void transform(double a, double b, double c, double d, double e, double f) {
        try {
            // Multiplies the given matrix into the current transform. An ArgumentException leaves
            // the transform unchanged.
            this.device.getState().transform(new Matrix((float) a, (float) b, (float) c, (float) d, (float) e, (float) f));
        } catch (ArgumentException ex) {
        }
    }

    @Override
    @ApiMarker
    @DocReferenceAttribute(value = "M:Aspose.Html.Dom.Canvas.CanvasRenderingContext2D.Translate(double,double)")
    public final void translate(double x, double y) {
        try {
            // Translation is a matrix with only the e and f terms set, multiplied into the current
            // transform.
            this.device.getState().transform(new Matrix(1.0F, 0.0F, 0.0F, 1.0F, (float) x, (float) y));
        } catch (ArgumentException e) {
        }
    }
}
