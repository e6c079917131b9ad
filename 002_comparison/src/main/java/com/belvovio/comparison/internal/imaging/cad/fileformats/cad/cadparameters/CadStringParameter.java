package com.belvovio.comparison.internal.imaging.cad.fileformats.cad.cadparameters;

import com.belvovio.comparison.internal.imaging.cad.fileformats.cad.CadCodeValue;

/**
 * String parameter class.
 */
public class CadStringParameter extends CadParameterT<String> {
    /**
     * Constructor of parameter object.
     * @param code Parameter code - specified in objects reference.
     */
    public CadStringParameter(int code) {
        // No default is assigned, so the value is null until set or initialised.
        super(code);
    }

    public CadStringParameter() {
    }

    /**
     * Returns string value of the parameter
     * @return string value of the parameter
     */
    public String getValue() {
        return getObjectValue();
    }

    /**
     * Sets string value of the parameter
     * @param value New string value of the parameter
     */
    public void setValue(String value) {
        setObjectValue(value);
    }

    /**
     * Initializes parameter by loaded raw data.
     * @param parameterData Raw data part represented data of the current parameter
     */
    @Override
    public void init(CadCodeValue parameterData) {
        setObjectValue(parameterData.getStringValue());
    }

    /**
     * Initializes parameter by loaded object.
     * @param parameterData String value of the parameter
     */
    @Override
    public void init(Object parameterData) {
        // Checked cast: a non-String argument throws ClassCastException here, while null is stored
        // as is and marks the parameter modified.
        setObjectValue((String)parameterData);
    }

    @Override
    public Object getRawValue() {
        return getObjectValue();
    }
}
