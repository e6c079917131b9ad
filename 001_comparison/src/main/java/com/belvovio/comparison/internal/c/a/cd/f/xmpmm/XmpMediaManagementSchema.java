/*
 * Routes XMP media-management property assignments to setters chosen by the key's position in a
 * fixed index. Each setter stores the value under its XmpMmKeys constant through the inherited
 * put. Keys outside the index fall through to the base schema, and the first indexed key is
 * refused with an OverflowException.
 */
package com.belvovio.comparison.internal.c.a.cd.f.xmpmm;

import com.belvovio.comparison.internal.imaging.core.collections.KeyIndex;
import com.belvovio.comparison.internal.imaging.core.exceptions.OverflowException;
import com.belvovio.comparison.internal.core.imaging.cad.runtime.xmp.XmpSchema;
import com.belvovio.comparison.internal.imaging.core.xmpkeys.XmpMmKeys;

/**
 * Represents the XMP media management namespace.
 */
public final class XmpMediaManagementSchema extends XmpSchema
{
    private static final KeyIndex KEY_INDEX = new KeyIndex("xmpMM:DerivedFrom", "", "",
            "xmpMM:OriginalDocumentID");

    /**
     * Initializes a new instance of the XmpMediaManagementSchema class.
     */
    public XmpMediaManagementSchema()
    {
        super("", "");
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
        // The case number is the key's position in KEY_INDEX, so reordering or inserting entries
        // in that constructor call changes which setter each key reaches.
        switch (KEY_INDEX.indexOf(key))
        {
            case 0:
                throw new OverflowException("Use index operator to assign the value.");
            case 1:
                setDerivedFrom(value);
                break;
            case 2:
                setDerivedFromPart(value);
                break;
            case 3:
                setOriginalDocumentId(value);
                break;
            default:
                super.setProperty(key, value);
                break;
        }
    }

    /**
     * Stores the value under XmpMmKeys.DERIVED_FROM; the other two setters follow the same pattern
     * with their own key constants.
     */
    public void setDerivedFrom(String value)
    {
        put(XmpMmKeys.DERIVED_FROM, value);
    }

    public void setDerivedFromPart(String value)
    {
        put(XmpMmKeys.DERIVED_FROM_PART, value);
    }

    public void setOriginalDocumentId(String value)
    {
        put(XmpMmKeys.ORIGINAL_DOCUMENT_ID, value);
    }
}
