/*
 * Models an SVG symbol element that carries viewBox and preserveAspectRatio properties. Each
 * property is read through an attribute helper object and cast to its animated type. Construction
 * sets the container and never-rendered bits on the node's flags. No setters are defined here, so
 * both properties are exposed only through their getters.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Node;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMName;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedPreserveAspectRatio;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedRect;
import com.belvovio.comparison.internal.c.a.pd.internal.animated.ViewBoxAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.animated.PreserveAspectRatioAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Cached;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.Exposed;

/**
 * Represent the implementation of  {@link SVGSymbolElement}.  Implements  {@link ISVGFitToViewBox}.
 *
 */
@DOMNameAttribute(name = "SVGSymbolElement")
@Exposed
@DOMObjectAttribute
@ApiMarker
@DocReferenceAttribute(isPublic = true, source = "origin", category = "", group = "", alias = "", remarks = "", member = "T:Aspose.Html.Dom.Svg.SVGSymbolElement")
public class SVGSymbolElement extends SVGGraphicsElement implements ISVGFitToViewBox {
    /**
     * The viewBox
     */
    @FieldAttribute
    @Cached
    @DocReferenceAttribute(member = "F:Aspose.Html.Dom.Svg.SVGSymbolElement.viewBox")
    private final ViewBoxAttribute viewBox = new ViewBoxAttribute(this, "viewBox");

    /**
     * @return Gets the viewBox attribute
     */
    @Override
    @Exposed
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(isPublic = true, source = "origin", category = "", group = "", alias = "", remarks = "", member = "P:Aspose.Html.Dom.Svg.SVGSymbolElement.ViewBox")
    public final SVGAnimatedRect getViewBox() {
        // The cast relies on the ViewBoxAttribute holding an SVGAnimatedRect; any other type fails
        // here with a ClassCastException.
        return (SVGAnimatedRect) viewBox.getValue();
    }

    /**
     * Assigned in the constructor body after super returns, while viewBox is built in its field
     * initializer; both exist before the flags are changed.
     */
    @FieldAttribute
    @Cached
    @DocReferenceAttribute(member = "F:Aspose.Html.Dom.Svg.SVGSymbolElement.preserveAspectRatio")
    private final PreserveAspectRatioAttribute preserveAspectRatio;

    /**
     * @return Gets the preserveAspectRatio attribute
     */
    @Override
    @Exposed
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(isPublic = true, source = "origin", category = "", group = "", alias = "", remarks = "", member = "P:Aspose.Html.Dom.Svg.SVGSymbolElement.PreserveAspectRatio")
    public final SVGAnimatedPreserveAspectRatio getPreserveAspectRatio() {
        // Same pattern as getViewBox: the helper's value must be an
        // SVGAnimatedPreserveAspectRatio, or the cast throws a ClassCastException.
        return (SVGAnimatedPreserveAspectRatio) preserveAspectRatio.getValue();
    }

    /**
     * Ctor
     *
     * @param name     The DOMName
     * @param ownerDoc The Document
     */

    @ConstructorAttribute
    @DocReferenceAttribute(member = "M:Aspose.Html.Dom.Svg.SVGSymbolElement.#ctor(DOMName,Document)")
    public SVGSymbolElement(DOMName name, Document ownerDoc) {
        // super must come first; the viewBox initializer then runs before preserveAspectRatio is
        // created on the next line.
        super(name, ownerDoc);
        this.preserveAspectRatio = new PreserveAspectRatioAttribute(this);
        // Both bits below are set on the one Flags object obtained here, with no setFlags call
        // afterwards, unlike the script element.
        Node.Flags flags = Node.NodeHelper.getFlags(this);
        // Marks the node as a container, the only flag set here that the script and style elements
        // do not set.
        flags.set(Node.Flags.NODE_IS_CONTAINER, true);
        flags.set(Node.Flags.NODE_NEVER_RENDERED, true);
    }
}
