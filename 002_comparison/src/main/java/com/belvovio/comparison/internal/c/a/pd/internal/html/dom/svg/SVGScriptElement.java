/*
 * Models an SVG script element whose href, type and crossOrigin properties are backed by the
 * element's own attributes, either through attribute helper objects or through direct attribute
 * calls. Construction asks the owner document's context for a ModuleLinkingService. That service
 * builds both the ScriptElementContainer and the node flags for this element, and the flags are
 * then marked never rendered. The container stays private, and other code reaches it only through
 * SVGScriptElementHelper. Every setter checks isReadOnly before it touches an attribute.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Node;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMName;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedString;
import com.belvovio.comparison.internal.c.a.pd.internal.html.DOMExceptions;
import com.belvovio.comparison.internal.html.services.ModuleLinkingService;
import com.belvovio.comparison.internal.c.a.pd.internal.animated.DOMAnimatedStringAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Cached;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.HelperMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.containers.ScriptElementContainer;
import com.belvovio.comparison.internal.c.a.pd.internal.htmlattributes.CrossOriginAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.Exposed;

/**
 * Represents the implementation of <i>&lt;script&gt;</i> element.  {@link SVGScriptElement} implement the secondary DOM through {@link ISVGURIReference}.
 *
 */
@DOMNameAttribute(name = "SVGScriptElement")
@Exposed
@DOMObjectAttribute
@ApiMarker
@DocReferenceAttribute(isPublic = true, source = "origin", category = "", group = "", alias = "", remarks = "", member = "T:Aspose.Html.Dom.Svg.SVGScriptElement")
public class SVGScriptElement extends SVGElement implements ISVGURIReference {
    /**
     * The href
     */
    @FieldAttribute
    @Cached
    @DocReferenceAttribute(member = "F:Aspose.Html.Dom.Svg.SVGScriptElement.href")
    private final DOMAnimatedStringAttribute href = new DOMAnimatedStringAttribute(this, "href", null, "xlink:href");

    /**
     * @return Gets the href attribute
     */
    @Override
    @Exposed
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(isPublic = true, source = "origin", category = "", group = "", alias = "", remarks = "", member = "P:Aspose.Html.Dom.Svg.SVGScriptElement.Href")
    public final SVGAnimatedString getHref() {
        // The helper returns a general object, so this cast relies on it holding an
        // SVGAnimatedString; any other type fails here with a ClassCastException.
        return (SVGAnimatedString) href.getValue();
    }

    /**
     * Built once in the constructor by the ModuleLinkingService, with this element passed in, and
     * never reassigned, so every helper call sees the same container for the element's lifetime.
     */
    @FieldAttribute
    @Cached
    @DocReferenceAttribute(member = "F:Aspose.Html.Dom.Svg.SVGScriptElement.container")
    private final ScriptElementContainer container;

    /**
     * {@linkplain #setType(String) #setType(String)}
     */
    @DOMNameAttribute(name = "type")
    @Exposed
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(isPublic = true, source = "origin", category = "", group = "", alias = "", remarks = "", member = "P:Aspose.Html.Dom.Svg.SVGScriptElement.Type")
    public final String getType() {
        // Presence, not content, decides the result: a type attribute that exists is returned
        // exactly as written, and only a missing one falls back to the default.
        if (hasAttribute("type")) {
            return getAttribute("type");
        }
        // Example: a script element with no type attribute reports "application/ecmascript", while
        // type="text/javascript" reports "text/javascript" unchanged.
        return "application/ecmascript";
    }

    @DOMNameAttribute(name = "type")
    @Exposed
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(isPublic = true, source = "origin", category = "", group = "", alias = "", remarks = "", member = "P:Aspose.Html.Dom.Svg.SVGScriptElement.Type")
    public final void setType(String value) {
        // The read-only test comes before setAttribute, so a read-only element is routed to
        // DOMExceptions.throwReadOnlyError ahead of any change to its attributes.
        if (isReadOnly()) {
            DOMExceptions.throwReadOnlyError();
        }
        setAttribute("type", value);
    }

    /**
     * Assigned in the constructor body right after super returns; every read and write of
     * crossOrigin goes through this helper instead of getAttribute or setAttribute.
     */
    @FieldAttribute
    @Cached
    @DocReferenceAttribute(member = "F:Aspose.Html.Dom.Svg.SVGScriptElement.crossOrigin")
    private final CrossOriginAttribute crossOrigin;

    /**
     * Gets or sets the cross-origin resource policy.
     */
    @DOMNameAttribute(name = "crossOrigin")
    @Exposed
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(isPublic = true, source = "origin", category = "", group = "", alias = "", remarks = "", member = "P:Aspose.Html.Dom.Svg.SVGScriptElement.CrossOrigin")
    public final String getCrossOrigin() {
        // Returns whatever the helper holds, cast to String; how attribute text maps to the
        // returned value is decided by CrossOriginAttribute.
        return (String) crossOrigin.getValue();
    }

    @DOMNameAttribute(name = "crossOrigin")
    @Exposed
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(isPublic = true, source = "origin", category = "", group = "", alias = "", remarks = "", member = "P:Aspose.Html.Dom.Svg.SVGScriptElement.CrossOrigin")
    public final void setCrossOrigin(String value) {
        // Same guard order as setType: the read-only check runs first, so nothing reaches the
        // helper for a read-only element unless the error call returns.
        if (isReadOnly()) {
            DOMExceptions.throwReadOnlyError();
        }
        // The value goes through the helper rather than setAttribute, so any handling that
        // CrossOriginAttribute applies to the stored text is kept.
        crossOrigin.setValue(value);
    }

    /**
     * Ctor
     *
     * @param name     The DOMName
     * @param ownerDoc The Document
     */

    @ConstructorAttribute
    @DocReferenceAttribute(member = "M:Aspose.Html.Dom.Svg.SVGScriptElement.#ctor(DOMName,Document)")
    public SVGScriptElement(DOMName name, Document ownerDoc) {
        // super must run first; the href field initializer then runs before the next statement, so
        // href already exists when crossOrigin and the container are created.
        super(name, ownerDoc);
        this.crossOrigin = new CrossOriginAttribute(this);
        // ownerDoc is dereferenced here, so a null document fails with a NullPointerException, and
        // a null service would fail on the container call below.
        ModuleLinkingService svc = ownerDoc.getContext().<ModuleLinkingService
                >getService(ModuleLinkingService.class);
        // The container receives this element, and the field is final, so it must be assigned
        // exactly once here for the constructor to compile.
        container = svc.createScriptElementContainer(this);
        // Script flags come from the service instead of from getFlags; they are adjusted on the
        // next line and then attached with setFlags.
        Node.Flags flags = svc.createScriptFlags();
        // The never-rendered bit is set on the Flags object before setFlags attaches it to this
        // node.
        flags.set(Node.Flags.NODE_NEVER_RENDERED, true);
        Node.NodeHelper.setFlags(this, flags);
    }

    /*
     * API helper for the SVGScriptElement
     */
    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(member = "T:Aspose.Html.Dom.Svg.SVGScriptElement.SVGScriptElementHelper")
    public static class SVGScriptElementHelper {
        /**
         * Gets the {@link ScriptElementContainer} object.
         *
         * @param target The target element instance.
         * @return The {@link ScriptElementContainer} object.
         */
        @ApiMarker
        @HelperMarker
        @DocReferenceAttribute(member = "M:Aspose.Html.Dom.Svg.SVGScriptElement.SVGScriptElementHelper.GetScriptElementContainer(SVGScriptElement)")
        public static ScriptElementContainer getScriptElementContainer(
                SVGScriptElement target) {
            // Reads the private field directly, so a null target throws a NullPointerException,
            // and repeated calls for one element return the same container.
            return target.container;
        }
    }
}
