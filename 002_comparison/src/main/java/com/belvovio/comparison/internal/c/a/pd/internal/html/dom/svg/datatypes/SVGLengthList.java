/*
 * A list of SVGLength items built on SVGListBase, adding constructors, a deep copy and a string
 * form. The deep copy walks this list in iteration order and appends a fresh clone of each item to
 * a new empty list. As a result, changing a length in the copy leaves the source list's SVGLength
 * objects untouched.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.comparison.internal.c.a.pd.internal.exports.ExportedMember;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.ObjectStringHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.collections.SVGListBase;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IEnumerable;

/**
 * A list of {@code SVGLength} objects.
 */
@DOMNameAttribute(name = "SVGLengthList")
@ExportedMember
@DOMObjectAttribute
@ApiMarker
@DocReferenceAttribute(
        included = true,
        matchKind = "origin",
        paramlessMatch = "",
        memberId = "T:Aspose.Html.Dom.Svg.DataTypes.SVGLengthList",
        truncatedMatch = "",
        orderedMatch = "",
        remarks = "")
public class SVGLengthList extends SVGListBase<SVGLength> {
    /**
     * Starts with no items; deepClone relies on this to build its copy from scratch.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(
            memberId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGLengthList.#ctor()")
    public SVGLengthList() {
    }

    @ConstructorAttribute
    @DocReferenceAttribute(
            memberId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGLengthList.#ctor(IEnumerable<SVGLength>)")
    public SVGLengthList(IEnumerable<SVGLength> values) {
        // Hands the given sequence to the base list constructor, which decides how the items are
        // stored.
        super(values);
    }

    @Override
    @ConstructorAttribute
    @NodeProperty
    @DocReferenceAttribute(
            memberId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGLengthList.Clone()")
    public Object deepClone() {
        // A new list is built, not a shallow copy, so that no SVGLength object is shared with the
        // source.
        SVGLengthList cloned = new SVGLengthList();
        for (SVGLength item : this) {
            // Each item clone is a new SVGLength with the same context, value and unit type. For
            // example, items 5px and 30% become new objects holding 5 with unit 5 and 30 with unit
            // 2.
            cloned.appendItem((SVGLength) item.deepClone());
        }
        return cloned;
    }

    /**
     * Returns a string representing the object.
     *
     * @return The string object.
     */
    @Override
    @ExportedMember
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(
            included = true,
            orderedMatch = "",
            memberId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGLengthList.ToString()",
            truncatedMatch = "M:Aspose.Html.Dom.Svg.DataTypes.SVGLengthList.ToString",
            matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
            paramlessMatch = "M:Aspose.Html.Dom.Svg.DataTypes.SVGLengthList.ToString",
            remarks = "")
    public String toString() {
        // Delegates to the shared helper, passing this class's name.
        return ObjectStringHelper.objectToString(SVGLengthList.class.getName(), this);
    }
}
