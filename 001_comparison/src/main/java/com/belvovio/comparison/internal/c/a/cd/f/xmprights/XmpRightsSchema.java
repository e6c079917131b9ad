/*
 * Handles XMP rights-management property assignments. The marked flag is turned into a parsed
 * BooleanValue, and every other key is left to the base schema. The key must be non-empty, and
 * only its local name decides the route.
 */
package com.belvovio.comparison.internal.c.a.cd.f.xmprights;

import com.belvovio.comparison.internal.imaging.core.collections.KeyIndex;
import com.belvovio.comparison.internal.imaging.core.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.imaging.cad.runtime.xmp.XmpSchema;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.xmptypes.BooleanValue;

/**
 * Represents the XMP rights namespace.
 */
public final class XmpRightsSchema extends XmpSchema
{
    private static final KeyIndex RIGHTS_INDEX = new KeyIndex("xmpRights:marked", "xmpRights:usageterms");

    /**
     * Initializes a new instance of the XmpRightsSchema class.
     */
    public XmpRightsSchema()
    {
        super("xmpRights", "http://ns.adobe.com/xap/1.0/rights/");
    }

    /**
     * Sets the property with the specified key.
     *
     * @param key   The key.
     * @param value The value.
     */
    @Override
    public void setProperty(String key, String value)
    {
        // Rejects null or empty keys before any lookup is attempted.
        if (StringUtils.isNullOrEmpty(key))
        {
            throw new ArgumentNullException("key", "Key should be provided for XMP Rights Management namespace");
        }

        String localName = StringUtils.localName(key);
        // Only the local part of the key is looked up. Index 0 is the marked flag; index 1 and
        // unmatched names both go to the inherited setProperty unchanged.
        switch (RIGHTS_INDEX.indexOf(localName))
        {
            case 0:
                // The value is parsed through BooleanValue, whose constructor throws
                // ArgumentNullException for a null or empty value, so an empty marked value fails
                // here rather than being stored.
                putValue(key, new BooleanValue(value));
                break;
            case 1:
                super.setProperty(key, value);
                break;
            default:
                super.setProperty(key, value);
                break;
        }
    }
}
