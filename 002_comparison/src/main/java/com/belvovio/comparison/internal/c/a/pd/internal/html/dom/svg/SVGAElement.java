/*
 * Models an SVG link element that exposes its href and target attributes as animated strings. Each
 * is read through an attribute wrapper created once in the constructor. The element also marks
 * itself as a container node.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DocumentBase;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMName;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Node;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedString;
import com.belvovio.comparison.internal.c.a.pd.internal.domattributes.DOMAnimatedStringAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Cached;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;

/**
 * Represents a SVGAElement.
 *
 */
@ApiMarker
@DOMNameAttribute(name = "SVGAElement")
@DOMObjectAttribute
@com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
@DocReferenceAttribute(enabled = true, kind = "origin", group = "", alias = "", note = "", category = "", docId = "T:Aspose.Html.Dom.Svg.SVGAElement")
public class SVGAElement extends SVGGraphicsElement implements ISVGURIReference {
    /**
     * Wrapper reflecting the href attribute. It is final, so it is built in the constructor and
     * reused on each getHref call.
     */
    @FieldAttribute
    @Cached
    @DocReferenceAttribute(docId = "F:Aspose.Html.Dom.Svg.SVGAElement.href")
    private final DOMAnimatedStringAttribute href;

    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", group = "", alias = "", note = "", category = "", docId = "P:Aspose.Html.Dom.Svg.SVGAElement.Href")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    public final SVGAnimatedString getHref() {
        // Casts the wrapper's value on each call. If the value were not an SVGAnimatedString, a
        // ClassCastException would be thrown here.
        return (SVGAnimatedString) href.getValue();
    }

    /**
     * Wrapper for the target attribute. Unlike href, it is built from the name alone.
     */
    @FieldAttribute
    @Cached
    @DocReferenceAttribute(docId = "F:Aspose.Html.Dom.Svg.SVGAElement.target")
    private final DOMAnimatedStringAttribute target;

    /**
     * Gets an animated value of the target attribute.
     *
     * @return An {@link SVGAnimatedString} instance that returns the
     *         target of the SVGAElement object.
     */
    @PropertyAttribute
    @DOMNameAttribute(name = "target")
    @ApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", group = "", alias = "", note = "", category = "", docId = "P:Aspose.Html.Dom.Svg.SVGAElement.Target")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    public final SVGAnimatedString getTarget() {
        // Same cast pattern as getHref, applied to the target wrapper's value.
        return (SVGAnimatedString) target.getValue();
    }

    /**
     * Initializes a new instance of the {@link SVGAElement} class.
     *
     * @param qualifiedName The qualified name.
     * @param document      The document.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(docId = "M:Aspose.Html.Dom.Svg.SVGAElement.#ctor(DOMName,Document)")
    public SVGAElement(DOMName qualifiedName, DocumentBase document) {
        super(qualifiedName, document);
        // Both fields are final, so they must be assigned here after super returns. The href
        // wrapper also receives null and the "xlink:href" name, which target's wrapper does not.
        href = new DOMAnimatedStringAttribute(this, "href", null, "xlink:href");
        target = new DOMAnimatedStringAttribute(this, "target");

        // Sets NODE_IS_CONTAINER on this node's flags. This runs last, after the superclass
        // constructor and the wrapper setup.
        Node.NodeHelper.getFlags(this).set(Node.Flags.NODE_IS_CONTAINER, true);
    }
}
