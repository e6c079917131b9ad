/*
 * Models the SVG clipPath element as a DOM node with two animated attributes, clipPathUnits and
 * transform. Each attribute is backed by a property maker bound to this element and created in a
 * field initializer; clipPathUnits is given the default text "userSpaceOnUse". The public getters
 * only forward to their maker and cast the result to the animated type. The constructor runs the
 * base element setup first, then sets two node flags that mark the element as a container that is
 * never rendered.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Node;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document2;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMName;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedEnumeration;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedTransformList;
import com.belvovio.comparison.internal.c.a.pd.internal.enumproperties.EnumPropertyMaker;
import com.belvovio.comparison.internal.c.a.pd.internal.properties.TransformPropertyMaker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Cached;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;

/**
 * An interface corresponding to the \'clipPath\' element.
 */
@com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
@DOMNameAttribute(name = "SVGClipPathElement")
@DOMObjectAttribute()
@ApiMarker
@DocReferenceAttribute(publicApi = true, kind = "origin", comment = "", group = "", tag = "", alias = "", docId = "T:Aspose.Html.Dom.Svg.SVGClipPathElement")
public class SVGClipPathElement extends SVGElement implements ISVGUnitTypes {

    /**
     * An interface corresponding to the \'clipPathUnits\' attribute supported by the \'clipPath\' element.
     */
    @FieldAttribute()
    @Cached()
    @DocReferenceAttribute(docId = "F:Aspose.Html.Dom.Svg.SVGClipPathElement.clipPathUnits")
    private final EnumPropertyMaker clipPathUnits = new EnumPropertyMaker(this, "clipPathUnits", "userSpaceOnUse");

    /**
     * An interface corresponding to the \'transform\' attribute supported by the \'clipPath\' element.
     */
    @FieldAttribute()
    @Cached()
    @DocReferenceAttribute(docId = "F:Aspose.Html.Dom.Svg.SVGClipPathElement.transform")
    private final TransformPropertyMaker transform = new TransformPropertyMaker(this, "transform", 1);

    /**
     * An interface corresponding to the \'clipPathUnits\' attribute supported by the \'clipPath\' element.
     */
    @DOMNameAttribute(name = "clipPathUnits")
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @PropertyAttribute()
    @ApiMarker
    @DocReferenceAttribute(publicApi = true, kind = "origin", comment = "", group = "", tag = "", alias = "", docId = "P:Aspose.Html.Dom.Svg.SVGClipPathElement.ClipPathUnits")
    public final SVGAnimatedEnumeration getClipPathUnits() {
        // The maker's value is cast to SVGAnimatedEnumeration, so the maker must yield that type
        // here or the cast throws ClassCastException; the getter keeps no state of its own.
        return (SVGAnimatedEnumeration) clipPathUnits.getValue();
    }


    /**
     * An interface corresponding to the \'transform\' attribute supported by the \'clipPath\' element.
     */
    @DOMNameAttribute(name = "transform")
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @PropertyAttribute()
    @ApiMarker
    @DocReferenceAttribute(publicApi = true, kind = "origin", comment = "", group = "", tag = "", alias = "", docId = "P:Aspose.Html.Dom.Svg.SVGClipPathElement.Transform")
    public final SVGAnimatedTransformList getTransform() {
        // Same pattern as getClipPathUnits: the transform maker's value is cast to
        // SVGAnimatedTransformList, and any other type would throw ClassCastException.
        return (SVGAnimatedTransformList) transform.getValue();
    }


    /**
     * An interface corresponding to the \'clipPath\' element.
     *
     * @param name The name.
     * @param doc  The document.
     */
    @ConstructorAttribute()
    @DocReferenceAttribute(docId = "M:Aspose.Html.Dom.Svg.SVGClipPathElement.#ctor(DOMName,Document)")
    public SVGClipPathElement(DOMName name, Document2 doc) {
        // Java requires the super call to come first, and both property makers are built by field
        // initializers that run right after it returns, so they already exist when the flags are
        // set below.
        super(name, doc);
        // The flags are fetched once through the node helper, and both settings below are applied
        // to that same flags object.
        Node.Flags flags = Node.NodeHelper.getFlags(this);
        // Marks this node as a container of other SVG content.
        flags.set(Node.Flags.NODE_IS_CONTAINER, true);
        // Also marks it as never rendered, so it is flagged as a container that is never drawn
        // itself.
        flags.set(Node.Flags.NODE_NEVER_RENDERED, true);
    }
}
