/*
 * Provides an SVG list of SVGNumber items on top of SVGListBase, which holds the items and
 * supplies iteration and appendItem. The code here adds the constructors, a deep copy that clones
 * every item, and the string form. Because the copy clones items rather than references, changing
 * a number in one list never shows up in the other.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.collections.SVGListBase;
import com.belvovio.comparison.internal.c.a.pd.internal.util.ObjectStringHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PortedMember;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IEnumerable;

import java.util.Iterator;

@com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker()
@DOMNameAttribute(name = "SVGNumberList")
@PortedMember()
@DocReferenceAttribute(mapped = true, matchingStrategy = "origin", note = "", shortId = "", markedElementId = "", id = "", reference = "T:Aspose.Html.Dom.Svg.DataTypes.SVGNumberList")
@DOMObjectAttribute
public class SVGNumberList extends SVGListBase<SVGNumber> {

    @ConstructorAttribute()
    @DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGNumberList.#ctor()")
    public SVGNumberList() {
    }

    @ConstructorAttribute()
    @DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGNumberList.#ctor(IEnumerable<SVGNumber>)")
    public SVGNumberList(IEnumerable<SVGNumber> elements) {
        // Hands the source sequence to SVGListBase, whose code decides whether the items are
        // copied or kept as the same objects.
        super(elements);
    }

    @ConstructorAttribute()
    @NodeProperty()
    @Override
    @DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGNumberList.Clone()")
    public Object deepClone() {
        // Builds an empty list and appends a deepClone of each item in iteration order, so the
        // copy holds no SVGNumber of this list. An empty list yields an empty copy. With items 1.5
        // and 2, the result holds two new SVGNumbers with the values 1.5 and 2.
        SVGNumberList clone = new SVGNumberList();
        Iterator<SVGNumber> numberIterator = iterator();
        while (numberIterator.hasNext()) {
            // The cast is needed because deepClone is declared to return Object. SVGNumber's own
            // deepClone returns a new SVGNumber.
            clone.appendItem((SVGNumber) numberIterator.next().deepClone());
        }
        return clone;
    }

    @NodeProperty()
    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker()
    @Override
    @PortedMember()
    @DocReferenceAttribute(mapped = true, matchingStrategy = "none|  matchedAsWithTruncatedParams|" +
            " matchedAsWithoutParams", note = "", shortId = "", markedElementId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGNumberList.ToString", id = "M:Aspose.Html.Dom.Svg.DataTypes.SVGNumberList.ToString", reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGNumberList.ToString()")
    public String toString() {
        // The text comes from ObjectStringHelper.format, given the fully qualified class name and
        // this list.
        return ObjectStringHelper.format(SVGNumberList.class.getName(), this);
    }

}
