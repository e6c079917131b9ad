/*
 * Base type for SVG animation elements. It reflects the requiredFeatures, requiredExtensions and
 * systemLanguage lists through wrappers made in the constructor, and works out which element an
 * animation acts on. Target lookup reads href, then xlink:href, falls back to the parent node, and
 * otherwise follows only a fragment link into the owning document. The timing methods keep no
 * state: begin and end calls do nothing, and each time query returns zero.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.comparison.internal.c.a.pd.internal.html.Tier;
import com.belvovio.comparison.internal.c.a.pd.internal.html.Url;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DocumentBase;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMName;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGStringList;
import com.belvovio.comparison.internal.c.a.pd.internal.casting.ElementCast;
import com.belvovio.comparison.internal.c.a.pd.internal.domattributes.DOMStringListAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Cached;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringExtensions;

/**
 * Represents animation elements.
 *
 */
@ApiMarker
@DOMNameAttribute(name = "SVGAnimationElement")
@DOMObjectAttribute
@Tier(level = 3)
@com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
@DocReferenceAttribute(enabled = true, kind = "origin", group = "", alias = "", note = "", category = "", docId = "T:Aspose.Html.Dom.Svg.SVGAnimationElement")
public class SVGAnimationElement extends SVGElement implements ISVGTests {
    /**
     * Wrapper for requiredExtensions. Like the other two lists it is final and must be assigned in
     * the constructor.
     */
    @FieldAttribute
    @Cached
    @DocReferenceAttribute(docId = "F:Aspose.Html.Dom.Svg.SVGAnimationElement.requiredExtensions")
    private final DOMStringListAttribute requiredExtensions;

    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", group = "", alias = "", note = "", category = "", docId = "P:Aspose.Html.Dom.Svg.SVGAnimationElement.RequiredExtensions")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    public final SVGStringList getRequiredExtensions() {
        // The wrapper's value is cast on each call, so a value of another type would throw
        // ClassCastException.
        return (SVGStringList) requiredExtensions.getValue();
    }

    /**
     * Wrapper for requiredFeatures, bound to the attribute of the same name.
     */
    @FieldAttribute
    @Cached
    @DocReferenceAttribute(docId = "F:Aspose.Html.Dom.Svg.SVGAnimationElement.requiredFeatures")
    private final DOMStringListAttribute requiredFeatures;

    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", group = "", alias = "", note = "", category = "", docId = "P:Aspose.Html.Dom.Svg.SVGAnimationElement.RequiredFeatures")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    public final SVGStringList getRequiredFeatures() {
        // Same cast pattern as getRequiredExtensions.
        return (SVGStringList) requiredFeatures.getValue();
    }

    /**
     * Wrapper for systemLanguage. Unlike the other two, it is built with an extra argument.
     */
    @FieldAttribute
    @Cached
    @DocReferenceAttribute(docId = "F:Aspose.Html.Dom.Svg.SVGAnimationElement.systemLanguage")
    private final DOMStringListAttribute systemLanguage;

    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", group = "", alias = "", note = "", category = "", docId = "P:Aspose.Html.Dom.Svg.SVGAnimationElement.SystemLanguage")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    public final SVGStringList getSystemLanguage() {
        // Same cast pattern as the other list getters.
        return (SVGStringList) systemLanguage.getValue();
    }

    /**
     * Gets the target element for the animation.
     *
     * @return The target element for the animation.
     */
    @PropertyAttribute
    @DOMNameAttribute(name = "targetElement")
    @ApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", group = "", alias = "", note = "", category = "", docId = "P:Aspose.Html.Dom.Svg.SVGAnimationElement.TargetElement")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    public final SVGElement getTargetElement() {
        // Plain href wins. The xlink:href attribute is read only when href yields null, so an
        // element carrying both uses href.
        String hrefValue = getAttribute("href");

        if (hrefValue == null)
            hrefValue = getAttribute("xlink:href");

        // With neither attribute present, the animation applies to its parent node, converted to
        // SVGElement through ElementCast.asType.
        if (hrefValue == null) {
            return ElementCast.asType(this.getParentNode(), SVGElement.class);
        }

        // Resolves the reference against the owner document's base URI, so a relative value such
        // as "#wave" gets the document's address before comparison.
        Url href = new Url(hrefValue, this.getOwnerDocument().getBaseURI());

        // A link with an empty fragment names no element, so null is returned without any lookup.
        if (StringExtensions.areEqual(href.getHash(), StringExtensions.EMPTY)) {
            return null;
        }

        // Only links into the same document are followed: the document URL is compared with the
        // resolved href, with the flag set to true. A link to any other document gives null.
        if (Url.UrlHelper.compareUrls(DocumentBase.DocumentHelper.getDocumentUrl(this.getOwnerDocument()), href, true)) {
            // The substring from index 1 drops the leading '#', so a hash of "#wave" looks up the
            // id "wave". The result is converted with ElementCast.asType, as in the parent case.
            return ElementCast.asType(this.getOwnerDocument().getElementById(StringExtensions.substring(href.getHash(), 1)), SVGElement.class);
        } else {
            return null;
        }
    }

    /**
     * Initializes a new instance of the {@link SVGAnimationElement} class.
     *
     * @param qualifiedName The qualified name.
     * @param document      The document.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(docId = "M:Aspose.Html.Dom.Svg.SVGAnimationElement.#ctor(DOMName,Document)")
    public SVGAnimationElement(DOMName qualifiedName, DocumentBase document) {
        // The superclass constructor runs first. The three final list wrappers are then created,
        // each named after its attribute.
        super(qualifiedName, document);
        requiredFeatures = new DOMStringListAttribute(this, "requiredFeatures");
        requiredExtensions = new DOMStringListAttribute(this, "requiredExtensions");
        systemLanguage = new DOMStringListAttribute(this, "systemLanguage", 1);
    }

    /**
     * Starts the animation.
     */
    @DOMNameAttribute(name = "beginElement")
    @ConstructorAttribute
    @DocReferenceAttribute(docId = "M:Aspose.Html.Dom.Svg.SVGAnimationElement.BeginElement()")
    public final void beginElement() {
        // Delegates with a zero offset. Because beginElementAt does nothing, the call has no
        // effect.
        beginElementAt(0f);
    }

    /**
     * Starts the animation.
     *
     * @param offset Offset into the animation in seconds.
     */
    @DOMNameAttribute(name = "beginElementAt")
    @ConstructorAttribute
    @DocReferenceAttribute(docId = "M:Aspose.Html.Dom.Svg.SVGAnimationElement.BeginElementAt(float)")
    public final void beginElementAt(float offset) {
        // Animations are not played; nothing to do.
    }

    /**
     * Ends the animation.
     */
    @DOMNameAttribute(name = "endElement")
    @ConstructorAttribute
    @DocReferenceAttribute(docId = "M:Aspose.Html.Dom.Svg.SVGAnimationElement.EndElement()")
    public final void endElement() {
        // Delegates with a zero offset to endElementAt, which also does nothing.
        endElementAt(0f);
    }

    /**
     * Ends the animation.
     *
     * @param offset Offset into the animation in seconds.
     */
    @DOMNameAttribute(name = "endElementAt")
    @ConstructorAttribute
    @DocReferenceAttribute(docId = "M:Aspose.Html.Dom.Svg.SVGAnimationElement.EndElementAt(float)")
    public final void endElementAt(float offset) {
        // Animations are not played; nothing to do.
    }

    /**
     * Returns the current time of the animation. Always returns 0.
     *
     * @return The current time of the animation in seconds.
     */
    @DOMNameAttribute(name = "getCurrentTime")
    @ConstructorAttribute
    @DocReferenceAttribute(docId = "M:Aspose.Html.Dom.Svg.SVGAnimationElement.GetCurrentTime()")
    public final float getCurrentTime() {
        // Fixed value: no begin or end call changes any field, so this clock never advances.
        return 0f;
    }

    /**
     * Gets the simple (active) duration in seconds. Always returns 0.
     *
     * @return The simple (active) duration in seconds.
     */
    @DOMNameAttribute(name = "getSimpleDuration")
    @ConstructorAttribute
    @DocReferenceAttribute(docId = "M:Aspose.Html.Dom.Svg.SVGAnimationElement.GetSimpleDuration()")
    public final float getSimpleDuration() {
        // Constant zero, whatever timing attributes the element carries.
        return 0f;
    }

    /**
     * Returns the intrinsic offset to the animation in seconds. Always returns 0.
     *
     * @return The intrinsic offset to the animation in seconds.
     */
    @DOMNameAttribute(name = "getStartTime")
    @ConstructorAttribute
    @DocReferenceAttribute(docId = "M:Aspose.Html.Dom.Svg.SVGAnimationElement.GetStartTime()")
    public final float getStartTime() {
        // Constant zero, consistent with beginElementAt ignoring its offset.
        return 0f;
    }
}
