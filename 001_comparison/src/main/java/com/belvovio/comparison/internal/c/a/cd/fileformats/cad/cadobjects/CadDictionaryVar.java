/*
 * Stores a schema number and a string value for a dictionary variable object. Each is read and
 * written under a group code (280 and 1) with the DictionaryVariables label. Both are plain
 * fields: the short starts at 0 and the string at null. Neither accessor converts or checks its
 * argument.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadFlagMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadNamedMarker;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadPropertyAlias;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;

/**
 * Represents a dictionary variable object
 */
@CadSerializable
public class CadDictionaryVar extends CadBaseObject {
    private static final String objectTypeName = "DictionaryVariables";
    /**
     * Starts at 0 when never set, so an unset schema number can't be told apart from a stored 0.
     */
    private short objectSchemaNumber;
    /**
     * May hold null; setValue stores whatever it is given.
     */
    private String value;

    public CadDictionaryVar() {
        // The type name is set only here, at construction.
        setTypeName(CadObjectTypeName.DICTIONARYVAR);

    }

    /**
     * Gets object schema number
     *
     * @return object schema number
     */
    @CadPropertyAlias(value = "getObjectSchemaNumber")
    @CadFlagMarker(minCode = 280, maxCode = 0, label = objectTypeName)
    public final short getObjectSchemaNumber() {
        return this.objectSchemaNumber;
    }

    /**
     * Sets object schema number
     *
     * @param value object schema number
     */
    @CadPropertyAlias(value = "setObjectSchemaNumber")
    @CadFlagMarker(minCode = 280, maxCode = 0, label = objectTypeName)
    public final void setObjectSchemaNumber(short value) {
        this.objectSchemaNumber = value;
    }

    /**
     * Gets value
     *
     * @return value
     */
    @CadPropertyAlias(value = "getValue")
    @CadNamedMarker(minCode = 1, maxCode = 0, label = objectTypeName)
    public final String getValue() {
        return this.value;
    }

    /**
     * Sets value
     *
     * @param value value
     */
    @CadPropertyAlias(value = "setValue")
    @CadNamedMarker(minCode = 1, maxCode = 0, label = objectTypeName)
    public final void setValue(String value) {
        this.value = value;
    }

    @Override
    public int getTypeCode() {
        // Constant type code, the same for every instance.
        return 0x57;
    }
}
