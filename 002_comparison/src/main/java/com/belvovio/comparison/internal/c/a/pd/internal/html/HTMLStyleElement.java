/*
 * Models an HTML style element whose stylesheet is held by a container object. The container is
 * created at construction by a ModuleLinkingService taken from the document's context. Media and
 * type are stored as attributes that default to an empty string. The disabled flag is a plain
 * field and is never written to an attribute. getSheet delegates to the container, and the nested
 * helper hands the same container to other code that has only the element.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Cached;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.HelperMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PublicMember;
import com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMName;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document2;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.css.ILinkStyle;
import com.belvovio.comparison.internal.c.a.h.dom.css.IStyleSheet;
import com.belvovio.comparison.internal.html.services.ModuleLinkingService;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;
import com.belvovio.comparison.internal.c.a.pd.internal.styles.StyleElementContainer;

@DOMNameAttribute(name = "HTMLStyleElement")
@ApiMarker
@DOMObjectAttribute
@PublicMember
@DocReference(exposed = true, kind = "origin", alias = "", group = "", notes = "", target = "", member = "T:Aspose.Html.HTMLStyleElement")
public class HTMLStyleElement extends HTMLElement implements ILinkStyle {
    /**
     * Created once in the constructor and never replaced, so every call to getSheet and to the
     * helper sees the same container.
     */
    @FieldAttribute
    @Cached
    @DocReference(member = "F:Aspose.Html.HTMLStyleElement.container")
    private final StyleElementContainer container;
    /**
     * Backs the disabled property. Unlike the select element's disabled property, it is not tied
     * to any attribute, so markup with a disabled attribute does not change it.
     */
    private boolean auto_Disabled;

    @DOMNameAttribute(name = "disabled")
    @ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReference(exposed = true, kind = "origin", alias = "", group = "", notes = "", target = "", member = "P:Aspose.Html.HTMLStyleElement.Disabled")
    public final boolean getDisabled() {
        // Reads the field only, so it reflects the last setDisabled call rather than the markup.
        return this.auto_Disabled;
    }

    @DOMNameAttribute(name = "disabled")
    @ApiMarker
    @PropertyAttribute()
    @PublicMember
    @DocReference(exposed = true, kind = "origin", alias = "", group = "", notes = "", target = "", member = "P:Aspose.Html.HTMLStyleElement.Disabled")
    public final void setDisabled(boolean value) {
        // Stores the flag only. Nothing in this class passes it on to the container or the sheet.
        this.auto_Disabled = value;
    }

    @DOMNameAttribute(name = "media")
    @ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReference(exposed = true, kind = "origin", alias = "", group = "", notes = "", target = "", member = "P:Aspose.Html.HTMLStyleElement.Media")
    public final String getMedia() {
        // Returns an empty string when the media attribute is absent.
        return this.getAttributeOrDefault("media", StringConstants.Empty);
    }

    @DOMNameAttribute(name = "media")
    @ApiMarker
    @PropertyAttribute()
    @PublicMember
    @DocReference(exposed = true, kind = "origin", alias = "", group = "", notes = "", target = "", member = "P:Aspose.Html.HTMLStyleElement.Media")
    public final void setMedia(String value) {
        this.setAttribute("media", value);
    }

    @Override
    @ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReference(exposed = true, kind = "origin", alias = "", group = "", notes = "", target = "", member = "P:Aspose.Html.HTMLStyleElement.Sheet")
    public final IStyleSheet getSheet() {
        // Returns whatever sheet the container currently holds; the element itself keeps no copy.
        return this.container.getSheet();
    }

    @DOMNameAttribute(name = "type")
    @ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReference(exposed = true, kind = "origin", alias = "", group = "", notes = "", target = "", member = "P:Aspose.Html.HTMLStyleElement.Type")
    public final String getType() {
        // Returns an empty string when the type attribute is absent.
        return this.getAttributeOrDefault("type", StringConstants.Empty);
    }

    @DOMNameAttribute(name = "type")
    @ApiMarker
    @PropertyAttribute()
    @PublicMember
    @DocReference(exposed = true, kind = "origin", alias = "", group = "", notes = "", target = "", member = "P:Aspose.Html.HTMLStyleElement.Type")
    public final void setType(String value) {
        this.setAttribute("type", value);
    }

    @ConstructorAttribute
    @DocReference(member = "M:Aspose.Html.HTMLStyleElement.#ctor(DOMName,Document)")
    public HTMLStyleElement(DOMName qualifiedName, Document2 doc) {
        super(qualifiedName, doc);
        // The document's context must supply a ModuleLinkingService. The container is created
        // after the superclass constructor has run, because it needs that constructor's result.
        this.container = doc.getContext().getService(ModuleLinkingService.class).createStyleElementContainer();
        // New elements start enabled.
        this.setDisabled(false);
    }

    @PublicMember
    @HelperMarker
    @DocReference(member = "T:Aspose.Html.HTMLStyleElement.HTMLStyleElementHelper")
    public static class HTMLStyleElementHelper {
        @PublicMember
        @HelperMarker
        @DocReference(member = "M:Aspose.Html.HTMLStyleElement.HTMLStyleElementHelper.GetStyleElementContainer(HTMLStyleElement)")
        public static StyleElementContainer getStyleElementContainer(HTMLStyleElement element) {
            // Returns the element's own container instance, so callers act on the same object that
            // getSheet reads from.
            return element.container;
        }
    }
}
