package com.belvovio.comparison.internal.imaging.cad.fileformats.cad.cadparameters;

import com.belvovio.comparison.internal.imaging.cad.common.utils.TypeUtils;
import com.belvovio.comparison.internal.imaging.cad.fileformats.cad.CadCodeValue;

/**
 * 64-bit floating point value parameter class.
 */
public class CadDoubleParameter extends CadParameterT<Double> {
    /**
     * Constructor of parameter object.
     * @param code Parameter code - specified in objects reference.
     */
    public CadDoubleParameter(int code) {
        super(code);
        // Set on the field directly so the 0.0 default leaves isModified false; only setValue or
        // init mark a change.
        value = 0.0;
    }

    public CadDoubleParameter() {
        value = 0.0;
    }

    /**
     * Returns 64-bit value of the parameter
     * @return 64-bit value of the parameter
     */
    public double getValue() {
        return TypeUtils.convert(getObjectValue(),double.class);
    }

    /**
     * Sets 64-bit value of the parameter
     * @param value New 64-bit value of the parameter
     */
    public void setValue(double value) {
        setObjectValue(value);
    }

    /**
     * Initializes parameter by loaded raw data.
     * @param parameterData Raw data parsed data of the current parameter
     */
    @Override
    public void init(CadCodeValue parameterData) {
        setObjectValue(parameterData.getDoubleValue());        
    }

    @Override
    public void init(Object parameterData) {
        // Converted through TypeUtils instead of the base class's unchecked cast, so what is
        // stored comes from that conversion.
        setObjectValue(TypeUtils.convert(parameterData, double.class));
    }

    @Override
    public Object getRawValue() {
        return getObjectValue();
    }
}
