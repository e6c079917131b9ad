/*
 * Keeps an SVGPointList as an animated value on top of SVGAnimatedValue, together with the
 * converter that copies one point list into another. cloneWith and deepClone both produce a new
 * wrapper from explicit arguments, and toString goes through ObjectStringHelper.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.comparison.internal.c.a.pd.internal.helpers.ObjectStringHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.Converter;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.NodeProperty;

/**
 * Corresponds to the SVGAnimatedPointList interface
 *
 */
@DocReferenceAttribute(docId = "T:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedPointList")
public class SVGAnimatedPointList extends SVGAnimatedValue {

    @ConstructorAttribute
    @DocReferenceAttribute(docId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedPointList.#ctor(SVGPointList,Func<SVGPointList, SVGPointList>)")
    public SVGAnimatedPointList(SVGPointList value, Converter<SVGPointList, SVGPointList> clone) {
        // Nothing is stored here. The point list and converter go to the base class as given.
        super(value, clone);
    }

    @ConstructorAttribute
    @NodeProperty
    @DocReferenceAttribute(docId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedPointList.Clone(SVGPointList,Func<SVGPointList, SVGPointList>)")
    public Object cloneWith(SVGPointList value, Converter<SVGPointList, SVGPointList> clone) {
        // Builds the result purely from its parameters and ignores the current instance's list.
        return new SVGAnimatedPointList(value, clone);
    }

    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(docId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedPointList.ToString()")
    @Override
    public String toString() {
        // The class name is hard-coded, so a subclass instance still reports this name.
        return ObjectStringHelper.describe(SVGAnimatedPointList.class.getName(), this);
    }

    @ConstructorAttribute
    @NodeProperty
    @DocReferenceAttribute(docId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedPointList.Clone(SVGPointList,Func<SVGPointList, SVGPointList>)")
    @Override
    public Object deepClone(Object value, Converter clone) {
        // Entry point from the untyped base signature. A value that is not an SVGPointList fails
        // the cast with ClassCastException, and the unchecked Converter is passed on as is.
        return cloneWith((SVGPointList)value, clone);
    }
}
