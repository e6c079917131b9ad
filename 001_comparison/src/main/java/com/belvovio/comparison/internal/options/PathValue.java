/*
 * Binds a list-valued SVG attribute to a PointList wrapped in an SvgAnimatedPointList. createList
 * supplies a new, empty PointList through createPath2. The ElementList overload of createValue
 * casts the list back to PointList and wraps it with the given getter through the typed overload.
 */
package com.belvovio.comparison.internal.options;

import com.belvovio.comparison.internal.c.a.h.c.f.transform.PointList;
import com.belvovio.comparison.internal.thirdparty.markup.html.dom.svg.transform.SvgAnimatedPointList;
import com.belvovio.comparison.internal.thirdparty.markup.html.dom.svg.SvgElement;
import com.belvovio.comparison.internal.thirdparty.markup.html.core.base.system.StringUtils;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.AnimatedValue;
import com.belvovio.comparison.internal.thirdparty.markup.html.dom.svg.lists.ElementList;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.c.a.h.f.properties.ListProperty;

public class PathValue extends ListProperty {
    public PathValue(SvgElement element, String attribute) {
        // Without an explicit default, StringUtils.DEFAULT_VALUE is used.
        this(element, attribute, StringUtils.DEFAULT_VALUE);
    }

    public PathValue(SvgElement element, String attribute, String defaultValue) {
        super(element, attribute, defaultValue);
    }

    protected PointList createPath2() {
        return new PointList();
    }

    protected SvgAnimatedPointList createValue(PointList path2, ValueGetter<PointList, PointList> valueGetter) {
        return new SvgAnimatedPointList(path2, valueGetter);
    }

    @Override
    protected AnimatedValue createValue(ElementList item, ValueGetter valueGetter) {
        // The cast holds for lists built by createList; a different ElementList subtype throws
        // ClassCastException.
        return createValue((PointList) item, valueGetter);
    }

    @Override
    protected ElementList createList() {
        return createPath2();
    }
}
