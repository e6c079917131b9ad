package com.belvovio.comparison.internal.imaging.cad.fileformats.cad.cadparameters;

import com.belvovio.comparison.internal.imaging.cad.common.utils.TypeUtils;
import com.belvovio.comparison.internal.imaging.cad.fileformats.cad.CadCodeValue;

/**
 * 16-bit integer parameter class.
 */
public class CadShortParameter extends CadParameterT<Short> {    
    /**
     * Constructor of parameter object.
     * @param code Parameter code - specified in objects reference.
     */
    public CadShortParameter(int code) {
        super(code);
        // Written directly so the zero default does not set the modified flag.
        this.value = (short) 0;
    }

    /**
     * The no-argument form keeps the parameter code at 0 until init(int, ...) sets it.
     */
    public CadShortParameter() {
        this.value = (short) 0;
    }

    /**
     * Returns 16-bit value of the parameter
     */
    public short getValue() {
        return TypeUtils.convert(getObjectValue(),short.class);
    }

    /**
     * Sets 16-bit value of the parameter
     */
    public void setValue(short value) {
        setObjectValue(value);
    }

    /**
     * Initializes parameter by loaded raw data.
     */
    @Override
    public void init(CadCodeValue parameterData) {
        setObjectValue(parameterData.getShortValue());
    }

    /**
     * Initializes parameter by loaded object.
     */
    @Override
    public void init(Object parameterData) {
        // Goes through TypeUtils rather than the base class's unchecked cast, so the stored value
        // comes from conversion to short.
        setObjectValue(TypeUtils.convert(parameterData,short.class));
    }

    @Override
    public Object getRawValue() {
        return getObjectValue();
    }
}
