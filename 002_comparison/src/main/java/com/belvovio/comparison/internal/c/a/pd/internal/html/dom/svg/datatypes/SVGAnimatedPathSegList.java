/*
 * Holds an SVGPathSegList as an animated value by handing the list and a list-to-list converter to
 * SVGAnimatedValue. cloneWith and deepClone each build a fresh wrapper from a list and converter
 * supplied by the caller. toString describes the instance through ObjectStringHelper.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.comparison.internal.c.a.h.dom.svg.paths.SVGPathSegList;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.ObjectStringHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.Converter;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.NodeProperty;

/**
 * Corresponds to the SVGAnimatedPathSegList interface
 *
 */
@DocReferenceAttribute(docId = "T:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedPathSegList")
public class SVGAnimatedPathSegList extends SVGAnimatedValue {

    /**
     * The list and converter are passed unchanged to SVGAnimatedValue.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(docId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedPathSegList.#ctor(SVGPathSegList,Func<SVGPathSegList, SVGPathSegList>)")
    public SVGAnimatedPathSegList(SVGPathSegList value, Converter<SVGPathSegList, SVGPathSegList> clone) {
        super(value, clone);
    }

    @ConstructorAttribute
    @NodeProperty
    @DocReferenceAttribute(docId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedPathSegList.Clone(SVGPathSegList,Func<SVGPathSegList, SVGPathSegList>)")
    public Object cloneWith(SVGPathSegList value, Converter<SVGPathSegList, SVGPathSegList> clone) {
        return new SVGAnimatedPathSegList(value, clone);
    }

    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(docId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedPathSegList.ToString()")
    @Override
    public String toString() {
        // Uses the literal class name rather than getClass(), so a subclass would still be
        // described under this class's name.
        return ObjectStringHelper.describe(SVGAnimatedPathSegList.class.getName(), this);
    }

    @ConstructorAttribute
    @NodeProperty
    @DocReferenceAttribute(docId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedPathSegList.Clone(SVGPathSegList,Func<SVGPathSegList, SVGPathSegList>)")
    @Override
    public Object deepClone(Object value, Converter clone) {
        // The cast throws ClassCastException for any value that is not an SVGPathSegList, while
        // null passes through. The raw Converter is forwarded without generic checks.
        return cloneWith((SVGPathSegList) value, clone);
    }
}
