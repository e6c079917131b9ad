/*
 * Models an image-map area element as a set of typed properties over its markup attributes. Each
 * getter reads one attribute through the inherited getAttributeOrDefault, passing an empty string,
 * false or 0 as the fallback. Each setter writes the same attribute through setAttribute, so these
 * properties hold no state of their own. The one exception is relList, a TokenList built in the
 * constructor over the rel attribute and kept for the life of the element. Property names are
 * camel case, but the attribute keys passed along are all lower case; for example, accessKey maps
 * to accesskey.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Cached;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Public;
import com.belvovio.comparison.internal.c.a.pd.internal.html.collections.TokenList;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMName;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;

@DOMNameAttribute(name = "HTMLAreaElement")
@com.belvovio.comparison.internal.c.a.pd.internal.markers.ApiMarker
@DOMObjectAttribute
@Public
@DocReferenceAttribute(translated = true, source = "origin", prefix = "", suffix = "", alias = "", note = "", signature = "T:Aspose.Html.HTMLAreaElement")
public class HTMLAreaElement extends HTMLElement {
    /**
     * Token view over the rel attribute. Because it is final, it is assigned exactly once in the
     * constructor, and getRelList hands every caller this same object rather than a new list per
     * call.
     */
    @FieldAttribute
    @Cached
    @DocReferenceAttribute(signature = "F:Aspose.Html.HTMLAreaElement.relList")
    private final TokenList relList;

    /**
     * Builds the element for the given tag name and owning document. The base constructor has to
     * run first, which Java requires, and only then is the rel token list bound to this instance.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(signature = "M:Aspose.Html.HTMLAreaElement.#ctor(DOMName,Document)")
    public HTMLAreaElement(DOMName tagName, com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document2 doc) {
        super(tagName, doc);
        // Passing this together with the key "rel" ties the list to this element's rel attribute.
        // It is created after super returns, so the factory receives an element whose base part is
        // already constructed.
        relList = TokenList.Factory.create(this, "rel");
    }

    @DOMNameAttribute(name = "accessKey")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.ApiMarker
    @PropertyAttribute
    @Public
    @DocReferenceAttribute(translated = true, source = "origin", prefix = "", suffix = "", alias = "", note = "", signature = "P:Aspose.Html.HTMLAreaElement.AccessKey")
    public final String getAccessKey() {
        // Reads the lower-case accesskey key with StringConstants.EMPTY as the fallback, not the
        // camel-case property name accessKey.
        return getAttributeOrDefault("accesskey", StringConstants.EMPTY);
    }

    @DOMNameAttribute(name = "accessKey")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.ApiMarker
    @PropertyAttribute
    @Public
    @DocReferenceAttribute(translated = true, source = "origin", prefix = "", suffix = "", alias = "", note = "", signature = "P:Aspose.Html.HTMLAreaElement.AccessKey")
    public final void setAccessKey(String value) {
        // Writes under the same lower-case key the getter reads, so a value set here is what
        // getAccessKey reads back. Renaming only one of the two keys would split the pair.
        setAttribute("accesskey", value);
    }

    @DOMNameAttribute(name = "alt")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.ApiMarker
    @PropertyAttribute
    @Public
    @DocReferenceAttribute(translated = true, source = "origin", prefix = "", suffix = "", alias = "", note = "", signature = "P:Aspose.Html.HTMLAreaElement.Alt")
    public final String getAlt() {
        // Reads alt with an empty-string fallback; no text is generated here when the attribute is
        // absent.
        return getAttributeOrDefault("alt", StringConstants.EMPTY);
    }

    @DOMNameAttribute(name = "alt")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.ApiMarker
    @PropertyAttribute
    @Public
    @DocReferenceAttribute(translated = true, source = "origin", prefix = "", suffix = "", alias = "", note = "", signature = "P:Aspose.Html.HTMLAreaElement.Alt")
    public final void setAlt(String value) {
        // Stores the text under alt, the key getAlt reads.
        setAttribute("alt", value);
    }

    @DOMNameAttribute(name = "coords")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.ApiMarker
    @PropertyAttribute
    @Public
    @DocReferenceAttribute(translated = true, source = "origin", prefix = "", suffix = "", alias = "", note = "", signature = "P:Aspose.Html.HTMLAreaElement.Coords")
    public final String getCoords() {
        // No parsing into numbers happens in this getter. Whatever string getAttributeOrDefault
        // yields for coords, such as 0,0,10,10, is returned unchanged.
        return getAttributeOrDefault("coords", StringConstants.EMPTY);
    }

    @DOMNameAttribute(name = "coords")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.ApiMarker
    @PropertyAttribute
    @Public
    @DocReferenceAttribute(translated = true, source = "origin", prefix = "", suffix = "", alias = "", note = "", signature = "P:Aspose.Html.HTMLAreaElement.Coords")
    public final void setCoords(String value) {
        // Stores the coordinate text as one string under coords; it is not split or checked here.
        setAttribute("coords", value);
    }

    @DOMNameAttribute(name = "href")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.ApiMarker
    @PropertyAttribute
    @Public
    @DocReferenceAttribute(translated = true, source = "origin", prefix = "", suffix = "", alias = "", note = "", signature = "P:Aspose.Html.HTMLAreaElement.Href")
    public final String getHref() {
        // Returns the href text as getAttributeOrDefault yields it, with no URL resolution against
        // the document in this getter.
        return getAttributeOrDefault("href", StringConstants.EMPTY);
    }

    @DOMNameAttribute(name = "href")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.ApiMarker
    @PropertyAttribute
    @Public
    @DocReferenceAttribute(translated = true, source = "origin", prefix = "", suffix = "", alias = "", note = "", signature = "P:Aspose.Html.HTMLAreaElement.Href")
    public final void setHref(String value) {
        // Writes under href, the same key getHref reads.
        setAttribute("href", value);
    }

    @DOMNameAttribute(name = "noHref")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.ApiMarker
    @PropertyAttribute
    @Public
    @DocReferenceAttribute(translated = true, source = "origin", prefix = "", suffix = "", alias = "", note = "", signature = "P:Aspose.Html.HTMLAreaElement.NoHref")
    public final boolean getNoHref() {
        // Asks for nohref typed as Boolean, with false as the boxed default, then unboxes it to
        // the primitive result.
        return getAttributeOrDefault(Boolean.class, "nohref", false).booleanValue();
    }

    @DOMNameAttribute(name = "noHref")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.ApiMarker
    @PropertyAttribute
    @Public
    @DocReferenceAttribute(translated = true, source = "origin", prefix = "", suffix = "", alias = "", note = "", signature = "P:Aspose.Html.HTMLAreaElement.NoHref")
    public final void setNoHref(boolean value) {
        // Hands the primitive boolean to setAttribute under nohref, the key getNoHref reads. How
        // the value is stored is decided inside setAttribute.
        setAttribute("nohref", value);
    }

    @DOMNameAttribute(name = "relList")
    @PropertyAttribute
    @Public
    @DocReferenceAttribute(signature = "P:Aspose.Html.HTMLAreaElement.RelList")
    public final TokenList getRelList() {
        // Returns the field built in the constructor, so repeated calls give the identical
        // TokenList object.
        return this.relList;
    }

    @DOMNameAttribute(name = "shape")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.ApiMarker
    @PropertyAttribute
    @Public
    @DocReferenceAttribute(translated = true, source = "origin", prefix = "", suffix = "", alias = "", note = "", signature = "P:Aspose.Html.HTMLAreaElement.Shape")
    public final String getShape() {
        // Shape names are not checked against any fixed set here; the string found under shape is
        // returned as is.
        return getAttributeOrDefault("shape", StringConstants.EMPTY);
    }

    @DOMNameAttribute(name = "shape")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.ApiMarker
    @PropertyAttribute
    @Public
    @DocReferenceAttribute(translated = true, source = "origin", prefix = "", suffix = "", alias = "", note = "", signature = "P:Aspose.Html.HTMLAreaElement.Shape")
    public final void setShape(String value) {
        // Stores the shape text without validation.
        setAttribute("shape", value);
    }

    @DOMNameAttribute(name = "tabIndex")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.ApiMarker
    @PropertyAttribute
    @Public
    @DocReferenceAttribute(translated = true, source = "origin", prefix = "", suffix = "", alias = "", note = "", signature = "P:Aspose.Html.HTMLAreaElement.TabIndex")
    public final int getTabIndex() {
        // Reads tabindex typed as Integer, with 0 as the fallback, and unboxes it. The camel-case
        // tabIndex property maps to this lower-case key.
        return getAttributeOrDefault(Integer.class, "tabindex", 0).intValue();
    }

    @DOMNameAttribute(name = "tabIndex")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.ApiMarker
    @PropertyAttribute
    @Public
    @DocReferenceAttribute(translated = true, source = "origin", prefix = "", suffix = "", alias = "", note = "", signature = "P:Aspose.Html.HTMLAreaElement.TabIndex")
    public final void setTabIndex(int value) {
        // The int is passed as is with no range check here, so a negative value such as -1 reaches
        // setAttribute unchanged.
        setAttribute("tabindex", value);
    }

    @DOMNameAttribute(name = "target")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.ApiMarker
    @PropertyAttribute
    @Public
    @DocReferenceAttribute(translated = true, source = "origin", prefix = "", suffix = "", alias = "", note = "", signature = "P:Aspose.Html.HTMLAreaElement.Target")
    public final String getTarget() {
        // Reads target with an empty-string fallback; no browsing-context name is resolved here.
        return getAttributeOrDefault("target", StringConstants.EMPTY);
    }

    @DOMNameAttribute(name = "target")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.ApiMarker
    @PropertyAttribute
    @Public
    @DocReferenceAttribute(translated = true, source = "origin", prefix = "", suffix = "", alias = "", note = "", signature = "P:Aspose.Html.HTMLAreaElement.Target")
    public final void setTarget(String value) {
        // Writes under target, the key getTarget reads.
        setAttribute("target", value);
    }
}
