package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Node;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document2;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.comparison.internal.c.a.pd.internal.properties.PropertyMaker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Cached;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;

/**
 * An interface corresponding to the \'circle\' element.
 */
@com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
@DOMNameAttribute(name = "SVGCircleElement")
@DOMObjectAttribute()
@ApiMarker
@DocReferenceAttribute(publicApi = true, kind = "origin", comment = "", group = "", tag = "", alias = "", docId = "T:Aspose.Html.Dom.Svg.SVGCircleElement")
public class SVGCircleElement extends SVGGeometryElement {

    /**
     * An interface corresponding to the \'cx\' attribute supported by the \'circle\' element.
     */
    @FieldAttribute()
    @Cached()
    @DocReferenceAttribute(docId = "F:Aspose.Html.Dom.Svg.SVGCircleElement.cxPropertyMaker")
    private final PropertyMaker cxPropertyMaker = new PropertyMaker(this, "cx", "0", 1);

    /**
     * An interface corresponding to the \'cy\' attribute supported by the \'circle\' element.
     */
    @FieldAttribute()
    @Cached()
    @DocReferenceAttribute(docId = "F:Aspose.Html.Dom.Svg.SVGCircleElement.cyPropertyMaker")
    private final PropertyMaker cyPropertyMaker = new PropertyMaker(this, "cy", "0", 1);

    /**
     * An interface corresponding to the \'r\' attribute supported by the \'circle\' element.
     */
    @FieldAttribute()
    @Cached()
    @DocReferenceAttribute(docId = "F:Aspose.Html.Dom.Svg.SVGCircleElement.rPropertyMaker")
    private final PropertyMaker rPropertyMaker = new PropertyMaker(this, "r", "0", true, 1);

    /**
     * An interface corresponding to the \'cx\' attribute supported by the \'circle\' element.
     */
    @DOMNameAttribute(name = "cx")
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @PropertyAttribute()
    @ApiMarker
    @DocReferenceAttribute(publicApi = true, kind = "origin", comment = "", group = "", tag = "", alias = "", docId = "P:Aspose.Html.Dom.Svg.SVGCircleElement.Cx")
    public final SVGAnimatedLength getCx() {
        // The maker is created with the default text "0". The cast throws ClassCastException if
        // the maker ever yields anything other than an SVGAnimatedLength.
        return (SVGAnimatedLength) cxPropertyMaker.getValue();
    }


    /**
     * An interface corresponding to the \'cy\' attribute supported by the \'circle\' element.
     */
    @DOMNameAttribute(name = "cy")
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @PropertyAttribute()
    @ApiMarker
    @DocReferenceAttribute(publicApi = true, kind = "origin", comment = "", group = "", tag = "", alias = "", docId = "P:Aspose.Html.Dom.Svg.SVGCircleElement.Cy")
    public final SVGAnimatedLength getCy() {
        // This follows the same pattern as cx: the default text is "0", and the cast must match
        // the type the maker produces.
        return (SVGAnimatedLength) cyPropertyMaker.getValue();
    }


    /**
     * An interface corresponding to the \'r\' attribute supported by the \'circle\' element.
     */
    @DOMNameAttribute(name = "r")
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @PropertyAttribute()
    @ApiMarker
    @DocReferenceAttribute(publicApi = true, kind = "origin", comment = "", group = "", tag = "", alias = "", docId = "P:Aspose.Html.Dom.Svg.SVGCircleElement.R")
    public final SVGAnimatedLength getR() {
        // The r maker takes an extra true argument that the cx and cy makers do not. Its default
        // text is also "0".
        return (SVGAnimatedLength) rPropertyMaker.getValue();
    }


    /**
     * An interface corresponding to the \'circle\' element.
     *
     * @param name The name.
     * @param doc  The document.
     */
    @ConstructorAttribute()
    @DocReferenceAttribute(docId = "M:Aspose.Html.Dom.Svg.SVGCircleElement.#ctor(DOMName,Document)")
    public SVGCircleElement(com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMName name, Document2 doc) {
        // Field initializers for cx, cy and r run only after this call returns. The three makers
        // are still null while the base constructor runs, so nothing reached from there may read
        // them.
        super(name, doc);
        // The flags are set after the base constructor, so code in that constructor sees this node
        // without the shape and graphics marks. Every circle gets both marks, whatever its
        // attributes.
        Node.Flags flags = Node.NodeHelper.getFlags(this);
        flags.set(Node.Flags.NODE_IS_SHAPE, true);
        flags.set(Node.Flags.NODE_IS_GRAPHICS, true);
    }


}
