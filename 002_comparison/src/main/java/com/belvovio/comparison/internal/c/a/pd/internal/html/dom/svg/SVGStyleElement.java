/*
 * Models an SVG style element that exposes media, title and type as attribute-backed properties
 * with fixed defaults. It hands out its style sheet through a StyleElementContainer. The
 * constructor obtains that container from the owner document's ModuleLinkingService and sets the
 * node's never-rendered flag. getSheet delegates to the container, and SVGStyleElementHelper gives
 * other code direct access to the same container instance. Each getter returns the attribute when
 * it is present and a default otherwise, and each setter checks isReadOnly before writing.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Node;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.css.ILinkStyle;
import com.belvovio.comparison.internal.c.a.h.dom.css.IStyleSheet;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMName;
import com.belvovio.comparison.internal.c.a.pd.internal.html.DOMExceptions;
import com.belvovio.comparison.internal.html.services.ModuleLinkingService;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Cached;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.HelperMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.containers.StyleElementContainer;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.Exposed;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;

/**
 * Represents the implementation of <i>&lt;style/&gt;</i> element.  {@link SVGStyleElement} implement {@link ILinkStyle} interface.
 *
 */
@DOMNameAttribute(name = "SVGStyleElement")
@Exposed
@DOMObjectAttribute
@ApiMarker
@DocReferenceAttribute(isPublic = true, source = "origin", category = "", group = "", alias = "", remarks = "", member = "T:Aspose.Html.Dom.Svg.SVGStyleElement")
public class SVGStyleElement extends SVGElement implements ILinkStyle {

    /**
     * Created once in the constructor without a reference to the element and never reassigned, so
     * getSheet and the helper always share one instance.
     */
    @FieldAttribute
    @Cached
    @DocReferenceAttribute(member = "F:Aspose.Html.Dom.Svg.SVGStyleElement.container")
    private final StyleElementContainer container;

    /**
     * {@linkplain #setMedia(String) #setMedia(String)}
     */
    @DOMNameAttribute(name = "media")
    @Exposed
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(isPublic = true, source = "origin", category = "", group = "", alias = "", remarks = "", member = "P:Aspose.Html.Dom.Svg.SVGStyleElement.Media")
    public final String getMedia() {
        // Only presence matters: an existing media attribute is returned as written, even when its
        // value differs from the default.
        if (hasAttribute("media")) {
            return getAttribute("media");
        }
        // Example: no media attribute yields "all"; media="print" yields "print".
        return "all";
    }

    @DOMNameAttribute(name = "media")
    @Exposed
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(isPublic = true, source = "origin", category = "", group = "", alias = "", remarks = "", member = "P:Aspose.Html.Dom.Svg.SVGStyleElement.Media")
    public final void setMedia(String value) {
        // The read-only check precedes setAttribute, so a read-only element is sent to
        // DOMExceptions.throwReadOnlyError before its media attribute is touched.
        if (isReadOnly()) {
            DOMExceptions.throwReadOnlyError();
        }
        setAttribute("media", value);
    }

    /**
     * Satisfies the sheet property of ILinkStyle by delegating to the container.
     */
    @Override
    @Exposed
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(isPublic = true, source = "origin", category = "", group = "", alias = "", remarks = "", member = "P:Aspose.Html.Dom.Svg.SVGStyleElement.Sheet")
    public final IStyleSheet getSheet() {
        // Nothing is parsed or cached here; the result is whatever the container returns at call
        // time, which may differ between calls.
        return container.getSheet();
    }

    /**
     * {@linkplain #setTitle(String) #setTitle(String)}.
     */
    @DOMNameAttribute(name = "title")
    @Exposed
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(isPublic = true, source = "origin", category = "", group = "", alias = "", remarks = "", member = "P:Aspose.Html.Dom.Svg.SVGStyleElement.Title")
    public final String getTitle() {
        // A present title attribute is returned unchanged, whatever its value.
        if (hasAttribute("title")) {
            return getAttribute("title");
        }
        // The fallback is the shared StringConstants.DEFAULT_TITLE, so every untitled style
        // element reports the same value.
        return StringConstants.DEFAULT_TITLE;
    }

    @DOMNameAttribute(name = "title")
    @Exposed
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(isPublic = true, source = "origin", category = "", group = "", alias = "", remarks = "", member = "P:Aspose.Html.Dom.Svg.SVGStyleElement.Title")
    public final void setTitle(String value) {
        // Same guard as the other setters: a read-only element reaches
        // DOMExceptions.throwReadOnlyError before setAttribute.
        if (isReadOnly()) {
            DOMExceptions.throwReadOnlyError();
        }
        setAttribute("title", value);
    }

    /**
     * {@linkplain #setType(String) #setType(String)}
     */
    @DOMNameAttribute(name = "type")
    @Exposed
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(isPublic = true, source = "origin", category = "", group = "", alias = "", remarks = "", member = "P:Aspose.Html.Dom.Svg.SVGStyleElement.Type")
    public final String getType() {
        // Example: with no type attribute this reports "text/css"; type="text/xsl" is returned as
        // "text/xsl" without any check that it names a style language.
        if (hasAttribute("type")) {
            return getAttribute("type");
        }
        return "text/css";
    }

    @DOMNameAttribute(name = "type")
    @Exposed
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(isPublic = true, source = "origin", category = "", group = "", alias = "", remarks = "", member = "P:Aspose.Html.Dom.Svg.SVGStyleElement.Type")
    public final void setType(String value) {
        // The read-only test again runs before the write, keeping all three setters consistent.
        if (isReadOnly()) {
            DOMExceptions.throwReadOnlyError();
        }
        setAttribute("type", value);
    }

    /**
     * Ctor
     *
     * @param name     The DOMName
     * @param ownerDoc The Document
     */

    @ConstructorAttribute
    @DocReferenceAttribute(member = "M:Aspose.Html.Dom.Svg.SVGStyleElement.#ctor(DOMName,Document)")
    public SVGStyleElement(DOMName name, Document ownerDoc) {
        // super runs first, so the node and its flags exist before the container is created and
        // the flag is changed.
        super(name, ownerDoc);
        // Unlike the script container, the style container is created with no argument, so it
        // holds no link back to this element from construction.
        container = ownerDoc.getContext()
                .<ModuleLinkingService>getService(ModuleLinkingService.class)
                .createStyleElementContainer();
        // Sets the never-rendered bit on the Flags object returned by getFlags, without the
        // setFlags call that the script element uses.
        Node.NodeHelper.getFlags(this).set(Node.Flags.NODE_NEVER_RENDERED, true);
    }

    /*
     * API helper for the SVGStyleElement
     */
    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(member = "T:Aspose.Html.Dom.Svg.SVGStyleElement.SVGStyleElementHelper")
    public static class SVGStyleElementHelper {
        /**
         * Gets the {@link StyleElementContainer} object.
         *
         * @param target The target element instance.
         * @return The {@link StyleElementContainer} object.
         */
        @ApiMarker
        @HelperMarker
        @DocReferenceAttribute(member = "M:Aspose.Html.Dom.Svg.SVGStyleElement.SVGStyleElementHelper.GetStyleElementContainer(SVGStyleElement)")
        public static StyleElementContainer getStyleElementContainer(
                SVGStyleElement target) {
            // Direct read of the private field; a null target throws a NullPointerException, and
            // repeated calls return the same container.
            return target.container;
        }
    }
}
