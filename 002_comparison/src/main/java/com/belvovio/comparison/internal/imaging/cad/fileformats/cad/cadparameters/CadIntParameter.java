package com.belvovio.comparison.internal.imaging.cad.fileformats.cad.cadparameters;

import com.belvovio.comparison.internal.imaging.cad.common.utils.TypeUtils;
import com.belvovio.comparison.internal.imaging.cad.fileformats.cad.CadCodeValue;

/**
 * 32-bit integer parameter class.
 */
public class CadIntParameter extends CadParameterT<Integer> {
    /**
     * Constructor of parameter object.
     * @param code Parameter code - specified in objects reference.
     */
    public CadIntParameter(int code) {
        super(code);
        // The zero default is written to the field directly, so a freshly built parameter still
        // reports isModified false.
        this.value = 0;
    }

    /**
     * Leaves the parameter code at 0 until init(int, ...) supplies one.
     */
    public CadIntParameter() {
        this.value = 0;
    }

    /**
     * Returns 32-bit value of the parameter
     * @return 32-bit value of the parameter
     */
    public int getValue() {
        return TypeUtils.convert(getObjectValue(),int.class);
    }

    /**
     * Sets 32-bit value of the parameter
     * @param value New 32-bit value of the parameter
     */
    public void setValue(int value) {
        setObjectValue(value);
    }

    /**
     * Initializes parameter by loaded raw data.
     * @param parameterData Raw data part represented data of the current parameter
     */
    @Override
    public void init(CadCodeValue parameterData) {
        setObjectValue(parameterData.getIntValue());
    }

    /**
     * Initializes by object
     * @param parameterData Value converted to a 32-bit integer
     */
    @Override
    public void init(Object parameterData) {
        // Overrides the base unchecked cast; the argument passes through TypeUtils so the stored
        // value matches the int type of getValue.
        setObjectValue(TypeUtils.convert(parameterData,int.class));
    }

    @Override
    public Object getRawValue() {
        return getObjectValue();
    }
}
