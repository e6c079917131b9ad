/*
 * Binds a list-valued SVG attribute to a TransformCollection wrapped in an
 * SvgAnimatedTransformList. The ListProperty overrides are the entry points. createList supplies a
 * new, empty TransformCollection through createMatrix. The ElementList overload of createValue
 * casts its list back to TransformCollection and hands it, with the base value getter, to the
 * typed overload.
 */
package com.belvovio.comparison.internal.options;

import com.belvovio.comparison.internal.c.a.h.c.f.transform.TransformCollection;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedTransformList;
import com.belvovio.comparison.internal.thirdparty.markup.html.dom.svg.SvgElement;
import com.belvovio.comparison.internal.thirdparty.markup.html.core.base.system.StringUtils;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.AnimatedValue;
import com.belvovio.comparison.internal.thirdparty.markup.html.dom.svg.lists.ElementList;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.c.a.h.f.properties.ListProperty;

public class MatrixValue extends ListProperty {
    public MatrixValue(SvgElement element, String attribute) {
        // The shortest form uses StringUtils.DEFAULT_VALUE as the default and 0 for modifySuccess.
        this(element, attribute, StringUtils.DEFAULT_VALUE, 0);
    }

    /**
     * Keeps the shared default value but passes the given modifySuccess on to ListProperty.
     */
    public MatrixValue(SvgElement element, String attribute, int modifySuccess) {
        this(element, attribute, StringUtils.DEFAULT_VALUE, modifySuccess);
    }

    public MatrixValue(SvgElement element, String attribute, String defaultValue, int modifySuccess) {
        super(element, attribute, defaultValue, modifySuccess);
    }

    protected SvgAnimatedTransformList createValue(TransformCollection baseValue,
            ValueGetter<TransformCollection, TransformCollection> baseValueGetter) {
        return new SvgAnimatedTransformList(baseValue, baseValueGetter);
    }

    protected TransformCollection createMatrix() {
        return new TransformCollection();
    }

    @Override
    protected AnimatedValue createValue(ElementList item, ValueGetter baseValueGetter) {
        // The cast holds for lists built by createList; any other ElementList subtype throws
        // ClassCastException.
        return createValue((TransformCollection) item, baseValueGetter);
    }

    @Override
    protected ElementList createList() {
        return createMatrix();
    }
}
