/*
 * Binds a list-valued SVG attribute to a ShapeCollection2 wrapped in an
 * SvgAnimatedShapeCollection. createList supplies a new, empty collection through
 * createTransform2. The ElementList overload of createValue casts that list back to
 * ShapeCollection2 and hands it, with the getter, to the typed overload. Both constructors require
 * a modifySuccess value, which is passed on to ListProperty.
 */
package com.belvovio.comparison.internal.options;

import com.belvovio.comparison.internal.thirdparty.markup.html.dom.svg.transform.SvgAnimatedShapeCollection;
import com.belvovio.comparison.internal.thirdparty.markup.html.dom.svg.SvgElement;
import com.belvovio.comparison.internal.thirdparty.markup.html.core.base.system.StringUtils;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.AnimatedValue;
import com.belvovio.comparison.internal.thirdparty.markup.html.dom.svg.lists.ElementList;
import com.belvovio.comparison.internal.drawing.shapes.ShapeCollection2;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.c.a.h.f.properties.ListProperty;

public class TransformValue extends ListProperty {
    public TransformValue(SvgElement element, String attribute, int modifySuccess) {
        // Uses StringUtils.DEFAULT_VALUE as the default value.
        this(element, attribute, StringUtils.DEFAULT_VALUE, modifySuccess);
    }

    public TransformValue(SvgElement element, String attribute, String defaultValue, int modifySuccess) {
        super(element, attribute, defaultValue, modifySuccess);
    }

    protected ShapeCollection2 createTransform2() {
        return new ShapeCollection2();
    }

    protected SvgAnimatedShapeCollection createValue(ShapeCollection2 transform2,
            ValueGetter<ShapeCollection2, ShapeCollection2> valueGetter) {
        return new SvgAnimatedShapeCollection(transform2, valueGetter);
    }

    @Override
    protected AnimatedValue createValue(ElementList item, ValueGetter valueGetter) {
        // The cast holds for lists built by createList; any other ElementList subtype throws
        // ClassCastException.
        return createValue((ShapeCollection2) item, valueGetter);
    }

    @Override
    protected ElementList createList() {
        return createTransform2();
    }
}
