package com.belvovio.comparison.internal.imaging.cad.fileformats.cad.cadparameters;

import com.belvovio.comparison.internal.imaging.cad.fileformats.cad.CadCodeValue;

/**
 * Binary data parameter class.
 */
public class CadBinaryParameter extends CadParameterT<byte[]> {
    /**
     * Constructor of parameter object.
     * @param code Parameter code - specified in objects reference.
     */
    public CadBinaryParameter(int code) {
        // No default is assigned, so the data stays null until setData or init runs, unlike the
        // numeric and bool parameters.
        super(code);
    }

    /**
     * Returns binary data of the parameter
     * @return  binary data of the parameter
     */
    public byte[] getData() {
        return getObjectValue();
    }

    /**
     * set binary data of the parameter
     * @param data new binary data of the parameter
     */
    public void setData(byte[] data) {
        setObjectValue(data);
    }

    /**
     * Initializes parameter by loaded raw data.
     * @param parameterData Raw data part represented data of the current parameter
     */
    @Override
    public void init(CadCodeValue parameterData) {
        setData(parameterData.getBinaryData());
    }

    @Override
    public Object getRawValue() {
        // Returns the stored array itself, not a copy; writing into it changes this parameter
        // without marking it modified.
        return getData();
    }
}
