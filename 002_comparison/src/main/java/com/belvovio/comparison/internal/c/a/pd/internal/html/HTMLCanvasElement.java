/*
 * Exposes a canvas element's size through its width and height attributes and hands all image work
 * to a CanvasService looked up through the owner document's context. Width and height live only as
 * attribute strings, so a value written by a setter is what the matching getter parses back, with
 * 300 by 150 given as the fallback. getContext, getBlob and toDataURL each fetch the service anew
 * on every call, and getContext is the only one that keeps its result, caching the drawing context
 * in the element. The shorter overloads fill in "image/png" and an encoder option, then delegate
 * to the fullest overload.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMName;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document2;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.html.io.Blob;
import com.belvovio.comparison.internal.html.services.CanvasService;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;

/**
 * Represents the &lt;canvas&gt; element, and its attributes and methods.
 */
@DOMNameAttribute(name = "HTMLCanvasElement")
@com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker
@DOMObjectAttribute
@com.belvovio.comparison.internal.c.a.pd.internal.annotations.PortedApi
@com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReference(mapped = true, matchKind = "origin", customSignature = "", orderedSignature = "", nameSignature = "", truncatedSignature = "", docId = "T:Aspose.Html.HTMLCanvasElement")
public class HTMLCanvasElement extends HTMLElement {
    /**
     * This getter and setHeight form a pair for the height attribute: the getter reads it as a
     * Long and the setter writes it back as a string, so the value travels through the attribute
     * rather than a field.
     */
    @DOMNameAttribute(name = "height")
    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.PortedApi
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReference(mapped = true, matchKind = "origin", customSignature = "", orderedSignature = "", nameSignature = "", truncatedSignature = "", docId = "P:Aspose.Html.HTMLCanvasElement.Height")
    public final long getHeight() {
        // DefaultHeight (150) is widened from int to Long to match the requested type. Both it and
        // a pattern of digits with an optional fractional part are handed to
        // getAttributeOrDefault, which decides when the fallback is used. The boxed result is then
        // unboxed with longValue.
        return getAttributeOrDefault(Long.class, "height",
                Long.valueOf(com.belvovio.comparison.internal.c.a.pd.internal.conversions.Operators.castToInt64(Integer.valueOf(DefaultHeight), 9)),
                "\\d+(.\\d+)?").longValue();
    }

    @DOMNameAttribute(name = "height")
    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.PortedApi
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReference(mapped = true, matchKind = "origin", customSignature = "", orderedSignature = "", nameSignature = "", truncatedSignature = "", docId = "P:Aspose.Html.HTMLCanvasElement.Height")
    public final void setHeight(long value) {
        // Stores the number as the attribute's string form. Any long, including zero or a negative
        // value, is written without a range check here.
        setAttribute("height", com.belvovio.comparison.internal.c.a.pd.internal.conversions.Operators.castToString(Long.valueOf(value), 12));
    }

    /**
     * This getter and setWidth pair up the same way as height, for the width attribute, with
     * DefaultWidth as the fallback.
     */
    @DOMNameAttribute(name = "width")
    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.PortedApi
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReference(mapped = true, matchKind = "origin", customSignature = "", orderedSignature = "", nameSignature = "", truncatedSignature = "", docId = "P:Aspose.Html.HTMLCanvasElement.Width")
    public final long getWidth() {
        // The fallback here is DefaultWidth (300), widened to Long in the same way as the height
        // default, so the two defaults together describe a 300 by 150 canvas.
        return getAttributeOrDefault(Long.class, "width",
                Long.valueOf(com.belvovio.comparison.internal.c.a.pd.internal.conversions.Operators.castToInt64(Integer.valueOf(DefaultWidth), 9)),
                "\\d+(.\\d+)?").longValue();
    }

    @DOMNameAttribute(name = "width")
    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.PortedApi
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReference(mapped = true, matchKind = "origin", customSignature = "", orderedSignature = "", nameSignature = "", truncatedSignature = "", docId = "P:Aspose.Html.HTMLCanvasElement.Width")
    public final void setWidth(long value) {
        // Like setHeight, this converts the long to a string and writes it as the width attribute,
        // so a later getWidth reads the same number back through the attribute.
        setAttribute("width", com.belvovio.comparison.internal.c.a.pd.internal.conversions.Operators.castToString(Long.valueOf(value), 12));
    }

    /**
     * Only passes the name and document on to HTMLElement. No canvas state is set up here, and the
     * drawing context is created later, on demand, by getContext.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReference(docId = "M:Aspose.Html.HTMLCanvasElement.#ctor(DOMName,Document)")
    public HTMLCanvasElement(DOMName name, Document2 doc) {
        super(name, doc);
    }

    /**
     * Gets blob image from canvas using default image type ("image/png").
     *
     * @return The blob.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReference(docId = "M:Aspose.Html.HTMLCanvasElement.GetBlob()")
    final Blob getBlob() {
        // Uses "image/png" with an encoder option of 0.25, the same option used by
        // getBlob(String). The data URL methods default to 1 instead.
        return getBlob("image/png", 0.25);
    }

    /**
     * Gets blob image from canvas using user defined image type.
     *
     * @param type           Image type.
     * @return The blob.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReference(docId = "M:Aspose.Html.HTMLCanvasElement.GetBlob(string)")
    final Blob getBlob(String type) {
        // Keeps the caller's type and supplies the same 0.25 encoder option as the no-argument
        // form.
        return getBlob(type, 0.25);
    }

    /**
     * Gets blob image from canvas using user defined image type.
     *
     * @param type           Image type.
     * @param encoderOptions Options for encoder.
     * @return The blob.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReference(docId = "M:Aspose.Html.HTMLCanvasElement.GetBlob(string,double)")
    final Blob getBlob(String type, double encoderOptions) {
        // Resolves the CanvasService from the owner document's context on each call and passes
        // this element, so the service works from the element itself. Nothing is cached here,
        // unlike getContext.
        return getOwnerDocument().getContext().getService(CanvasService.class).getBlob(this, type, encoderOptions);
    }

    /**
     * Gets context from canvas.
     *
     * @param contextId Context id. ("2d")
     * @return Canvas 2D context.
     */
    @DOMNameAttribute(name = "getContext")
    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.PortedApi
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", customSignature = "", orderedSignature = "M:Aspose.Html.HTMLCanvasElement.GetContext(#1)", nameSignature = "M:Aspose.Html.HTMLCanvasElement.GetContext", truncatedSignature = "", docId = "M:Aspose.Html.HTMLCanvasElement.GetContext(string)")
    public final Object getContext(String contextId) {
        // Only the id "2d" can create a context. The service is asked just once, and later "2d"
        // calls return the same stored object.
        if (StringConstants.equals(contextId, "2d")) {
            // The null check makes creation lazy and one-time, so drawing done through the first
            // returned context stays on the object that every later caller gets.
            if (_context == null) {
                // The service builds the context for this element, and the result is kept in
                // _context for the life of the element.
                _context = getOwnerDocument().getContext().getService(CanvasService.class).getContext(this);
            }
        }

        // For any id other than "2d", no context is created and the cached field is returned as it
        // is. That field is null until a "2d" call has stored a context.
        return _context;
    }

    //Method .ToBlob is not implementeed yet

    /**
     * Converts canvas object to blob bitmap using default image type ("image/png").
     */
    @DOMNameAttribute(name = "toBlob")
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReference(docId = "M:Aspose.Html.HTMLCanvasElement.ToBlob()")
    public final void toBlob() {
        // Defaults the type to "image/png" and passes it on through toBlob(String).
        toBlob("image/png");
    }

    /**
     * Converts canvas object to blob bitmap using user defined image type.
     *
     * @param type Image type.
     */
    @DOMNameAttribute(name = "toBlob")
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReference(docId = "M:Aspose.Html.HTMLCanvasElement.ToBlob(string)")
    public final void toBlob(String type) {
        // Supplies a quality argument of 1 and forwards to the two-argument form.
        toBlob(type, 1);
    }

    /**
     * Converts canvas object to blob bitmap using user defined image type.
     *
     * @param mimeType         Image type.
     * @param qualityArgument  Options for encoder.
     */
    @DOMNameAttribute(name = "toBlob")
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReference(docId = "M:Aspose.Html.HTMLCanvasElement.ToBlob(string,double)")
    public final void toBlob(String mimeType, double qualityArgument) {
    }

    /**
     * Converts canvas object to a data URL using default image type ("image/png").
     *
     * @return Data URL.
     */
    @DOMNameAttribute(name = "toDataURL")
    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.PortedApi
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReference(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", customSignature = "", orderedSignature = "", nameSignature = "M:Aspose.Html.HTMLCanvasElement.ToDataURL", truncatedSignature = "M:Aspose.Html.HTMLCanvasElement.ToDataURL", docId = "M:Aspose.Html.HTMLCanvasElement.ToDataURL()")
    public final String toDataURL() {
        // Defaults to "image/png", then goes through toDataURL(String), which adds an encoder
        // option of 1.
        return toDataURL("image/png");
    }

    /**
     * Converts canvas object to a data URL using user defined image type.
     *
     * @param type             Image type.
     * @return Data URL.
     */
    @DOMNameAttribute(name = "toDataURL")
    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.PortedApi
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", customSignature = "", orderedSignature = "M:Aspose.Html.HTMLCanvasElement.ToDataURL(#1)", nameSignature = "M:Aspose.Html.HTMLCanvasElement.ToDataURL", truncatedSignature = "", docId = "M:Aspose.Html.HTMLCanvasElement.ToDataURL(string)")
    public final String toDataURL(String type) {
        // Adds an encoder option of 1, unlike the 0.25 used by the getBlob overloads.
        return toDataURL(type, 1);
    }

    /**
     * Converts canvas object to a data URL using user defined image type.
     *
     * @param type             Image type.
     * @param encoderOptions   Options for encoder.
     * @return Data URL.
     */
    @DOMNameAttribute(name = "toDataURL")
    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.PortedApi
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", customSignature = "", orderedSignature = "M:Aspose.Html.HTMLCanvasElement.ToDataURL(#2)", nameSignature = "M:Aspose.Html.HTMLCanvasElement.ToDataURL", truncatedSignature = "", docId = "M:Aspose.Html.HTMLCanvasElement.ToDataURL(string,double)")
    public final String toDataURL(String type, double encoderOptions) {
        // Like getBlob, this looks up the CanvasService on each call and lets it encode this
        // element. The data URL string it produces is returned unchanged.
        return getOwnerDocument().getContext().getService(CanvasService.class).toDataURL(this, type, encoderOptions);
    }

    /**
     * Default height depending on the specification.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstantAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReference(docId = "F:Aspose.Html.HTMLCanvasElement.DefaultHeight")
    static final int DefaultHeight = 150;
    /**
     * Default widht depending on the specification.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstantAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReference(docId = "F:Aspose.Html.HTMLCanvasElement.DefaultWidth")
    static final int DefaultWidth = 300;

    /**
     * Context IContext2D|WebGL ..
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReference(docId = "F:Aspose.Html.HTMLCanvasElement._context")
    private Object _context;
}
