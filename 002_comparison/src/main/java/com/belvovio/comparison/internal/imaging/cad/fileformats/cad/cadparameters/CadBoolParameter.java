package com.belvovio.comparison.internal.imaging.cad.fileformats.cad.cadparameters;

import com.belvovio.comparison.internal.imaging.cad.common.utils.TypeUtils;
import com.belvovio.comparison.internal.imaging.cad.fileformats.cad.CadCodeValue;

/**
 * Bool parameter class
 */
public class CadBoolParameter extends CadParameterT<Boolean> {
    /**
     * Constructor of bool parameter object.
     * @param code Parameter code - specified in objects reference.
     */
    public CadBoolParameter(int code) {
        super(code);
        // Assigned directly instead of through setObjectValue so the default false does not mark
        // the parameter modified.
        this.value = false;
    }


    public CadBoolParameter() {
        this.value = false;
    }


    /**
     * Returns bool value of the parameter
     * @return bool value of the parameter
     */
    public boolean getValue() {
        return TypeUtils.convert(getObjectValue(),boolean.class);
    }

    /**
     * Sets bool value of the parameter
     * @param value New bool value of the parameter
     */
    public void setValue(boolean value) {
        setObjectValue(value);
    }


    /**
     * Initializes parameter by loaded raw data.
     * @param parameterData Raw data part represented data of the current parameter
     */
    @Override
    public void init(CadCodeValue parameterData) {
        setObjectValue(parameterData.getBoolValue());
    }

    /**
     * There is no init(Object) override here, so object input goes through the base unchecked cast
     * and must already be a Boolean.
     */
    @Override
    public Object getRawValue() {
        return getObjectValue();
    }

}
