/*
 * Holds one shading value that is a color, a parameter reference or a texture. A single untyped
 * slot keeps whichever one is present. The accessor annotations pair each XML element name with
 * its class, and the type-level annotations name the XML type and include FxCommonTransparent in
 * the mapping.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements;

import com.belvovio.comparison.internal.bundled.imaging.cad.common.xml.XmlElementEntry;
import com.belvovio.comparison.internal.bundled.imaging.cad.common.xml.XmlIncludeType;
import com.belvovio.comparison.internal.bundled.imaging.cad.common.xml.XmlTypeInfo;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;

/**
 * Lists FxCommonTransparent as an extra type tied to this XML type.
 */
@XmlIncludeType(type = FxCommonTransparent.class)
@CadSerializable
@XmlTypeInfo(typeName = "fx_common_color_or_texture_type")
public class FxCommonColorOrTexture extends ColladaElement {
    /**
     * Stays null until set; it never holds more than one of the three choices at a time.
     */
    private Object item;

    /**
     * A color, parameter reference or texture.
     */
    @XmlElementEntry.Group(entries = {@XmlElementEntry(elementName = "color", type = FxCommonColorOrTextureColor.class),
            @XmlElementEntry(elementName = "param", type = FxCommonColorOrTextureParam.class),
            @XmlElementEntry(elementName = "texture", type = FxCommonColorOrTextureTexture.class)})
    public final Object getItem() {
        // Returned unconverted; callers check whether it is a color, a param or a texture before
        // casting.
        return item;
    }

    /**
     * A color, parameter reference or texture.
     */
    @XmlElementEntry.Group(entries = {@XmlElementEntry(elementName = "color", type = FxCommonColorOrTextureColor.class),
            @XmlElementEntry(elementName = "param", type = FxCommonColorOrTextureParam.class),
            @XmlElementEntry(elementName = "texture", type = FxCommonColorOrTextureTexture.class)})
    public final void setItem(Object value) {
        // No check that the value is one of the three annotated classes.
        item = value;
    }

}
