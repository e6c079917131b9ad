/*
 * Wraps a map element. The name accessors read and write the content attribute of the same name,
 * and getAreas builds a collection rooted at this element and filtered by the tag name AREA. No
 * state is held here, so each call works from the element's current attributes and nodes.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.collections.FilteredHTMLCollection;
import com.belvovio.comparison.internal.c.a.pd.internal.html.collections.HTMLCollection;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMName;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document2;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.filters.TagNameFilter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;

@DOMNameAttribute(name = "HTMLMapElement")
@com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
@DOMObjectAttribute
@ApiMarker
@DocReferenceAttribute(enabled = true, origin = "origin", remarks = "", example = "", seeAlso = "", since = "", reference = "T:Aspose.Html.HTMLMapElement")
public class HTMLMapElement extends HTMLElement
{
    /**
     * Creates a new FilteredHTMLCollection on each call, rooted at this map with a TagNameFilter
     * for AREA. Two calls therefore return distinct objects, so callers should compare their
     * contents rather than their identity.
     */
    @DOMNameAttribute(name = "areas")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, origin = "origin", remarks = "", example = "", seeAlso = "", since = "", reference = "P:Aspose.Html.HTMLMapElement.Areas")
    public final HTMLCollection getAreas() {
        return new FilteredHTMLCollection(this, new TagNameFilter("AREA"));
    }
    
    @DOMNameAttribute(name = "name")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, origin = "origin", remarks = "", example = "", seeAlso = "", since = "", reference = "P:Aspose.Html.HTMLMapElement.Name")
    public final String getName() {
        // StringConstants.EMPTY is passed as the default value for the name lookup.
        return this.getAttributeOrDefault("name", StringConstants.EMPTY);
    }
    
    @DOMNameAttribute(name = "name")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, origin = "origin", remarks = "", example = "", seeAlso = "", since = "", reference = "P:Aspose.Html.HTMLMapElement.Name")
    public final void setName(final String value) {
        // Writes the name attribute directly, the same key getName reads.
        this.setAttribute("name", value);
    }
    
    @ConstructorAttribute
    @DocReferenceAttribute(reference = "M:Aspose.Html.HTMLMapElement.#ctor(DOMName,Document)")
    public HTMLMapElement(final DOMName name, final Document2 doc) {
        // Nothing beyond the superclass setup is needed, because the class declares no fields.
        super(name, doc);
    }
}
