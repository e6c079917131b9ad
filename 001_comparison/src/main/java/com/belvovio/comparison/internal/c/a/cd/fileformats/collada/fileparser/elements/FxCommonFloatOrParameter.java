package com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements;

import com.belvovio.comparison.internal.bundled.imaging.cad.common.xml.XmlElementEntry;
import com.belvovio.comparison.internal.bundled.imaging.cad.common.xml.XmlTypeInfo;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;

/**
 * Defines a floating-point number that either has a literal value or refers to a parameter.
 */
@CadSerializable
@XmlTypeInfo(typeName = "fx_common_float_or_param_type")
public class FxCommonFloatOrParameter extends ColladaElement {
    /**
     * Holds either a float or a param object, picked by the element name. The getter and setter
     * repeat the same entry list, which should be kept identical in both places.
     */
    private Object item;

    /**
     * A floating point number or a parameter reference.
     */
    @XmlElementEntry.Group(entries = {@XmlElementEntry(elementName = "float", type = FxCommonFloatOrParameterFloat.class),
            @XmlElementEntry(elementName = "param", type = FxCommonFloatOrParameterParameter.class)})
    public final Object getItem() {
        return item;
    }

    /**
     * A floating point number or a parameter reference.
     */
    @XmlElementEntry.Group(entries = {@XmlElementEntry(elementName = "float", type = FxCommonFloatOrParameterFloat.class),
            @XmlElementEntry(elementName = "param", type = FxCommonFloatOrParameterParameter.class)})
    public final void setItem(Object value) {
        item = value;
    }

}
