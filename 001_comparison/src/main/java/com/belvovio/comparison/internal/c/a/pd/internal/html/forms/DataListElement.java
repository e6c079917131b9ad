/*
 * Wraps a data-list element as a form field and exposes its options as an OptionCollection. The
 * collection is built once in the constructor from the wrapped element's own option list. After
 * that the getter returns that same object, because the only setter is private and is called only
 * from the constructor.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.forms;

import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLDataListElement;
import com.belvovio.comparison.internal.c.a.pd.internal.html.collections.HTMLOptionsCollection;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.SourceMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.DocumentationMapping;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.PropertyAccessorMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.PublicApiMarker;

@SourceMarker
@PublicApiMarker
@DocumentationMapping(documented = true, origin = "origin", remarks = "", pattern = "", shortName = "", fullName = "", id = "T:Aspose.Html.Forms.DataListElement")
public class DataListElement extends FormElement<HTMLDataListElement>
{
    /**
     * Assigned once during construction and never replaced, so every getOptions call returns the
     * same collection.
     */
    private OptionCollection auto_Options;

    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(documented = true, origin = "origin", remarks = "", pattern = "", shortName = "", fullName = "", id = "P:Aspose.Html.Forms.DataListElement.Options")
    public final OptionCollection getOptions()
    {
        return this.auto_Options;
    }

    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(documented = true, origin = "origin", remarks = "", pattern = "", shortName = "", fullName = "", id = "P:Aspose.Html.Forms.DataListElement.Options")
    private void setOptions(OptionCollection value)
    {
        this.auto_Options = value;
    }

    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(documented = true, origin = "none|" +
            "  matchedAsWithTruncatedParams|" +
            "  matchedAsWithOrder|" +
            " matchedAsWithoutParams", remarks = "", pattern = "M:Aspose.Html.Forms.DataListElement.#ctor(#1)", shortName = "M:Aspose.Html.Forms.DataListElement.#ctor", fullName = "M:Aspose.Html.Forms.DataListElement.#ctor(HTMLDataListElement)", id = "M:Aspose.Html.Forms.DataListElement.#ctor(HTMLDataListElement)")
    public DataListElement(HTMLDataListElement htmlDataListElement)
    {
        // The fixed code 6 is passed unchanged to FormElement, which defines what it selects.
        super(htmlDataListElement, 6);
        // The element's option list is cast to HTMLOptionsCollection, so a list of any other type
        // fails here with a ClassCastException. The wrapper is created after super() has run,
        // because Java requires the superclass constructor to come first.
        this.setOptions(new OptionCollection(htmlDataListElement, (HTMLOptionsCollection) htmlDataListElement.getOptions()));
    }
}
