package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document2;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMName;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedEnumeration;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedNumber;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedNumberList;
import com.belvovio.comparison.internal.c.a.pd.internal.enumproperties.TypePropertyMaker;
import com.belvovio.comparison.internal.c.a.pd.internal.properties.NumberListPropertyMaker;
import com.belvovio.comparison.internal.c.a.pd.internal.properties.NumberPropertyMaker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Cached;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstantAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;

/**
 * An interface corresponding to the abstract \'feFuncR\', \'feFuncG\', \'feFuncB\' and \'feFuncA\' element.
 */
@com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
@DOMNameAttribute(name = "SVGComponentTransferFunctionElement")
@DOMObjectAttribute()
@ApiMarker
@DocReferenceAttribute(publicApi = true, kind = "origin", comment = "", group = "", tag = "", alias = "", docId = "T:Aspose.Html.Dom.Svg.SVGComponentTransferFunctionElement")
public class SVGComponentTransferFunctionElement extends SVGElement {

    /**
     * A constant corresponding to the type \'SVG_FECOMPONENTTRANSFER_TYPE_DISCRETE\' of interface \'SVGComponentTransferFunctionElement\'.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @DOMNameAttribute("SVG_FECOMPONENTTRANSFER_TYPE_DISCRETE")
    @ConstantAttribute()
    @ApiMarker
    @DocReferenceAttribute(publicApi = true, kind = "origin", comment = "", group = "", tag = "", alias = "", docId = "F:Aspose.Html.Dom.Svg.SVGComponentTransferFunctionElement.SVG_FECOMPONENTTRANSFER_TYPE_DISCRETE")
    public static final int SVG_FECOMPONENTTRANSFER_TYPE_DISCRETE = 3;

    /**
     * A constant corresponding to the type \'SVG_FECOMPONENTTRANSFER_TYPE_GAMMA\' of interface \'SVGComponentTransferFunctionElement\'.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @DOMNameAttribute("SVG_FECOMPONENTTRANSFER_TYPE_GAMMA")
    @ConstantAttribute()
    @ApiMarker
    @DocReferenceAttribute(publicApi = true, kind = "origin", comment = "", group = "", tag = "", alias = "", docId = "F:Aspose.Html.Dom.Svg.SVGComponentTransferFunctionElement.SVG_FECOMPONENTTRANSFER_TYPE_GAMMA")
    public static final int SVG_FECOMPONENTTRANSFER_TYPE_GAMMA = 5;

    /**
     * A constant corresponding to the type \'SVG_FECOMPONENTTRANSFER_TYPE_IDENTITY\' of interface \'SVGComponentTransferFunctionElement\'.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @DOMNameAttribute("SVG_FECOMPONENTTRANSFER_TYPE_IDENTITY")
    @ConstantAttribute()
    @ApiMarker
    @DocReferenceAttribute(publicApi = true, kind = "origin", comment = "", group = "", tag = "", alias = "", docId = "F:Aspose.Html.Dom.Svg.SVGComponentTransferFunctionElement.SVG_FECOMPONENTTRANSFER_TYPE_IDENTITY")
    public static final int SVG_FECOMPONENTTRANSFER_TYPE_IDENTITY = 1;

    /**
     * A constant corresponding to the type \'SVG_FECOMPONENTTRANSFER_TYPE_LINEAR\' of interface \'SVGComponentTransferFunctionElement\'.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @DOMNameAttribute("SVG_FECOMPONENTTRANSFER_TYPE_LINEAR")
    @ConstantAttribute()
    @ApiMarker
    @DocReferenceAttribute(publicApi = true, kind = "origin", comment = "", group = "", tag = "", alias = "", docId = "F:Aspose.Html.Dom.Svg.SVGComponentTransferFunctionElement.SVG_FECOMPONENTTRANSFER_TYPE_LINEAR")
    public static final int SVG_FECOMPONENTTRANSFER_TYPE_LINEAR = 4;

    /**
     * A constant corresponding to the type \'SVG_FECOMPONENTTRANSFER_TYPE_TABLE\' of interface \'SVGComponentTransferFunctionElement\'.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @DOMNameAttribute("SVG_FECOMPONENTTRANSFER_TYPE_TABLE")
    @ConstantAttribute()
    @ApiMarker
    @DocReferenceAttribute(publicApi = true, kind = "origin", comment = "", group = "", tag = "", alias = "", docId = "F:Aspose.Html.Dom.Svg.SVGComponentTransferFunctionElement.SVG_FECOMPONENTTRANSFER_TYPE_TABLE")
    public static final int SVG_FECOMPONENTTRANSFER_TYPE_TABLE = 2;

    /**
     * A constant corresponding to the type \'SVG_FECOMPONENTTRANSFER_TYPE_UNKNOWN\' of interface \'SVGComponentTransferFunctionElement\'.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @DOMNameAttribute("SVG_FECOMPONENTTRANSFER_TYPE_UNKNOWN")
    @ConstantAttribute()
    @ApiMarker
    @DocReferenceAttribute(publicApi = true, kind = "origin", comment = "", group = "", tag = "", alias = "", docId = "F:Aspose.Html.Dom.Svg.SVGComponentTransferFunctionElement.SVG_FECOMPONENTTRANSFER_TYPE_UNKNOWN")
    public static final int SVG_FECOMPONENTTRANSFER_TYPE_UNKNOWN = 0;

    /**
     * An interface corresponding to the \'amplitude\' attribute supported by the element derived from \'SVGComponentTransferFunctionElement\'.
     */
    @FieldAttribute()
    @Cached()
    @DocReferenceAttribute(docId = "F:Aspose.Html.Dom.Svg.SVGComponentTransferFunctionElement.amplitude")
    private final NumberPropertyMaker amplitude;

    /**
     * An interface corresponding to the \'exponent\' attribute supported by the element derived from \'SVGComponentTransferFunctionElement\'.
     */
    @FieldAttribute()
    @Cached()
    @DocReferenceAttribute(docId = "F:Aspose.Html.Dom.Svg.SVGComponentTransferFunctionElement.exponent")
    private final NumberPropertyMaker exponent;

    /**
     * An interface corresponding to the \'intercept\' attribute supported by the element derived from \'SVGComponentTransferFunctionElement\'.
     */
    @FieldAttribute()
    @Cached()
    @DocReferenceAttribute(docId = "F:Aspose.Html.Dom.Svg.SVGComponentTransferFunctionElement.intercept")
    private final NumberPropertyMaker intercept;

    /**
     * An interface corresponding to the \'offset\' attribute supported by the element derived from \'SVGComponentTransferFunctionElement\'.
     */
    @FieldAttribute()
    @Cached()
    @DocReferenceAttribute(docId = "F:Aspose.Html.Dom.Svg.SVGComponentTransferFunctionElement.offset")
    private final NumberPropertyMaker offset;

    /**
     * An interface corresponding to the \'slope\' attribute supported by the element derived from \'SVGComponentTransferFunctionElement\'.
     */
    @FieldAttribute()
    @Cached()
    @DocReferenceAttribute(docId = "F:Aspose.Html.Dom.Svg.SVGComponentTransferFunctionElement.slope")
    private final NumberPropertyMaker slope;

    /**
     * An interface corresponding to the \'tableValues\' attribute supported by the element derived from \'SVGComponentTransferFunctionElement\'.
     */
    @FieldAttribute()
    @Cached()
    @DocReferenceAttribute(docId = "F:Aspose.Html.Dom.Svg.SVGComponentTransferFunctionElement.tableValues")
    private final NumberListPropertyMaker tableValues;

    /**
     * An interface corresponding to the \'type\' attribute supported by the element derived from \'SVGComponentTransferFunctionElement\'.
     */
    @FieldAttribute()
    @Cached()
    @DocReferenceAttribute(docId = "F:Aspose.Html.Dom.Svg.SVGComponentTransferFunctionElement.type")
    private final TypePropertyMaker type = new TypePropertyMaker(this);

    /**
     * An interface corresponding to the \'amplitude\' attribute supported by the element derived from \'SVGComponentTransferFunctionElement\'.
     */
    @DOMNameAttribute(name = "amplitude")
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @PropertyAttribute()
    @ApiMarker
    @DocReferenceAttribute(publicApi = true, kind = "origin", comment = "", group = "", tag = "", alias = "", docId = "P:Aspose.Html.Dom.Svg.SVGComponentTransferFunctionElement.Amplitude")
    public final SVGAnimatedNumber getAmplitude() {
        // The amplitude maker is created with the default text "1". The field is assigned only
        // after the base constructor, so calling this getter from there throws
        // NullPointerException.
        return (SVGAnimatedNumber) amplitude.getValue();
    }


    /**
     * An interface corresponding to the \'exponent\' attribute supported by the element derived from \'SVGComponentTransferFunctionElement\'.
     */
    @DOMNameAttribute(name = "exponent")
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @PropertyAttribute()
    @ApiMarker
    @DocReferenceAttribute(publicApi = true, kind = "origin", comment = "", group = "", tag = "", alias = "", docId = "P:Aspose.Html.Dom.Svg.SVGComponentTransferFunctionElement.Exponent")
    public final SVGAnimatedNumber getExponent() {
        // The exponent maker is created with the default text "1". The cast must match the number
        // type the maker produces.
        return (SVGAnimatedNumber) exponent.getValue();
    }


    /**
     * An interface corresponding to the \'intercept\' attribute supported by the element derived from \'SVGComponentTransferFunctionElement\'.
     */
    @DOMNameAttribute(name = "intercept")
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @PropertyAttribute()
    @ApiMarker
    @DocReferenceAttribute(publicApi = true, kind = "origin", comment = "", group = "", tag = "", alias = "", docId = "P:Aspose.Html.Dom.Svg.SVGComponentTransferFunctionElement.Intercept")
    public final SVGAnimatedNumber getIntercept() {
        // The intercept maker is created without default text, unlike slope, amplitude and
        // exponent.
        return (SVGAnimatedNumber) intercept.getValue();
    }


    /**
     * An interface corresponding to the \'offset\' attribute supported by the element derived from \'SVGComponentTransferFunctionElement\'.
     */
    @DOMNameAttribute(name = "offset")
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @PropertyAttribute()
    @ApiMarker
    @DocReferenceAttribute(publicApi = true, kind = "origin", comment = "", group = "", tag = "", alias = "", docId = "P:Aspose.Html.Dom.Svg.SVGComponentTransferFunctionElement.Offset")
    public final SVGAnimatedNumber getOffset() {
        // The offset maker is created without default text, like intercept and tableValues.
        return (SVGAnimatedNumber) offset.getValue();
    }


    /**
     * An interface corresponding to the \'slope\' attribute supported by the element derived from \'SVGComponentTransferFunctionElement\'.
     */
    @DOMNameAttribute(name = "slope")
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @PropertyAttribute()
    @ApiMarker
    @DocReferenceAttribute(publicApi = true, kind = "origin", comment = "", group = "", tag = "", alias = "", docId = "P:Aspose.Html.Dom.Svg.SVGComponentTransferFunctionElement.Slope")
    public final SVGAnimatedNumber getSlope() {
        // The slope maker is created with the default text "1".
        return (SVGAnimatedNumber) slope.getValue();
    }


    /**
     * An interface corresponding to the \'tableValues\' attribute supported by the element derived from \'SVGComponentTransferFunctionElement\'.
     */
    @DOMNameAttribute(name = "tableValues")
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @PropertyAttribute()
    @ApiMarker
    @DocReferenceAttribute(publicApi = true, kind = "origin", comment = "", group = "", tag = "", alias = "", docId = "P:Aspose.Html.Dom.Svg.SVGComponentTransferFunctionElement.TableValues")
    public final SVGAnimatedNumberList getTableValues() {
        // The list maker takes only the attribute name, so no default text is given. The cast
        // assumes the maker yields an SVGAnimatedNumberList.
        return (SVGAnimatedNumberList) tableValues.getValue();
    }


    /**
     * An interface corresponding to the \'type\' attribute supported by the element derived from \'SVGComponentTransferFunctionElement\'.
     */
    @DOMNameAttribute(name = "type")
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @PropertyAttribute()
    @ApiMarker
    @DocReferenceAttribute(publicApi = true, kind = "origin", comment = "", group = "", tag = "", alias = "", docId = "P:Aspose.Html.Dom.Svg.SVGComponentTransferFunctionElement.Type")
    public final SVGAnimatedEnumeration getType() {
        // The constants above are declared alphabetically, not by value. By value they run UNKNOWN
        // 0, IDENTITY 1, TABLE 2, DISCRETE 3, LINEAR 4, GAMMA 5, and a new one must not reuse any
        // of these numbers.
        return (SVGAnimatedEnumeration) type.getValue();
    }


    /**
     * An interface corresponding to the abstract \'feFuncR\', \'feFuncG\', \'feFuncB\' and \'feFuncA\' element.
     *
     * @param name The name.
     * @param doc  The document.
     */
    @ConstructorAttribute()
    @DocReferenceAttribute(docId = "M:Aspose.Html.Dom.Svg.SVGComponentTransferFunctionElement.#ctor(DOMName,Document)")
    public SVGComponentTransferFunctionElement(DOMName name, Document2 doc) {
        // The type maker is a field initializer, so it is created as soon as this call returns and
        // before any of the final makers below. Until then every maker field is null, so the base
        // constructor must not reach the getters.
        super(name, doc);
        // Each of these six final fields must be assigned exactly once on every constructor path,
        // or the class does not compile. Removing a line here is therefore a build error, not a
        // silent null.
        tableValues = new NumberListPropertyMaker(this, "tableValues");
        // slope, amplitude and exponent pass "1" as default text. intercept and offset use the
        // shorter constructor with no default text, so changing a default means choosing the other
        // constructor form.
        slope = new NumberPropertyMaker(this, "slope", "1");
        intercept = new NumberPropertyMaker(this, "intercept");
        amplitude = new NumberPropertyMaker(this, "amplitude", "1");
        exponent = new NumberPropertyMaker(this, "exponent", "1");
        offset = new NumberPropertyMaker(this, "offset");
    }
}
