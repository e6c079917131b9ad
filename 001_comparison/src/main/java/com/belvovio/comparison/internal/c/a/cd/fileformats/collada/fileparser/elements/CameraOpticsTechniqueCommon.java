/*
 * Holds the single camera definition of the common optics technique. One untyped slot stores
 * either an orthographic or a perspective element. The annotations on its accessors map each XML
 * element name to the class used for that slot.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements;

import com.belvovio.comparison.internal.bundled.imaging.cad.common.xml.XmlElementEntry;
import com.belvovio.comparison.internal.bundled.imaging.cad.common.xml.XmlTypeInfo;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;

/**
 * Defines the active point of view of the scene.
 */
@CadSerializable
@XmlTypeInfo
public class CameraOpticsTechniqueCommon {
    /**
     * Null until set; which class it holds follows the element name listed in the accessor
     * annotations.
     */
    private Object item;

    /**
     * An orthographic or perspective camera.
     */
    @XmlElementEntry.Group(entries = {@XmlElementEntry(elementName = "orthographic", type = CameraOpticsTechniqueCommonOrthographic.class),
            @XmlElementEntry(elementName = "perspective", type = CameraOpticsTechniqueCommonPerspective.class)})
    public final Object getItem() {
        // Returned as stored, so callers must test the runtime type before casting.
        return item;
    }

    /**
     * An orthographic or perspective camera.
     */
    @XmlElementEntry.Group(entries = {@XmlElementEntry(elementName = "orthographic", type = CameraOpticsTechniqueCommonOrthographic.class),
            @XmlElementEntry(elementName = "perspective", type = CameraOpticsTechniqueCommonPerspective.class)})
    public final void setItem(Object value) {
        // Accepts any object without a type check, although the annotations list only the two
        // camera classes.
        item = value;
    }

}
