package com.belvovio.comparison.internal.imaging.cad.fileformats.cad.cadparameters;

import com.belvovio.comparison.internal.imaging.cad.common.utils.TypeUtils;
import com.belvovio.comparison.internal.imaging.cad.fileformats.cad.CadCodeValue;

/**
 * 64-bit integer parameter class.
 */
public class CadLongParameter extends CadParameterT<Long> {
    /**
     * Constructor of parameter object.
     * @param code Parameter code - specified in objects reference.
     */
    public CadLongParameter(int code) {
        // There is no no-argument constructor here, so a code is always given; the 0L default
        // below bypasses setObjectValue and leaves isModified false.
        super(code);
        this.value = 0L;
    }

    /**
     * Returns 64-bit integer value of the parameter
     * @return 64-bit integer value of the parameter
     */
    public long getValue() {
        return TypeUtils.convert(getObjectValue(),long.class);
    }

    /**
     * Sets 64-bit integer value of the parameter
     * @param value New 64-bit integer value of the parameter
     */
    public void setValue(long value) {
        setObjectValue(value);
    }

    /**
     * Initializes parameter by loaded raw data.
     * @param parameterData Raw data part represented data of the current parameter
     */
    @Override
    public void init(CadCodeValue parameterData) {
        setObjectValue(parameterData.getLongValue());
    }

    @Override
    public void init(Object parameterData) {
        // Conversion via TypeUtils keeps the stored value a Long instead of relying on the base
        // class's unchecked cast.
        setObjectValue(TypeUtils.convert(parameterData,long.class));
    }

    @Override
    public Object getRawValue() {
        return getObjectValue();
    }
}
