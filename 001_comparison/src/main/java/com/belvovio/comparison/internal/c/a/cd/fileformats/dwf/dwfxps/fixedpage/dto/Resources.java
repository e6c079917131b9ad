package com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.dwfxps.fixedpage.dto;

import com.belvovio.comparison.internal.c.a.cd.internal.xml.AccessorType;
import com.belvovio.comparison.internal.c.a.cd.internal.xml.TypeInfo;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;

/**
 * Resources element configuration
 */
@CadSerializable
@AccessorType
@TypeInfo(elementName = "Canvas.Resources", nullable = false)
public class Resources {
    /**
     * Gets or sets the resource dictionary.
     *
     * @return The resource dictionary.
     */
    private ResourceDictionary resourceDictionary;

    /**
     * Gets or sets the resource dictionary.
     *
     * @return The resource dictionary.
     */
    public final ResourceDictionary getResourceDictionary() {
        // Null until set. Returns the same instance that was stored, not a copy.
        return resourceDictionary;
    }

    /**
     * Gets or sets the resource dictionary.
     */
    public final void setResourceDictionary(ResourceDictionary value) {
        // Accepts null, and replaces any previous dictionary outright.
        resourceDictionary = value;
    }
}
