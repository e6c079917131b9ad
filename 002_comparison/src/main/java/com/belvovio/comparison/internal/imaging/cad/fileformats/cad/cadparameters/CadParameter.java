package com.belvovio.comparison.internal.imaging.cad.fileformats.cad.cadparameters;

import com.belvovio.comparison.internal.imaging.cad.fileformats.cad.CadCodeValue;

/**
 * Base class for the vector graphics object parameter.
 */
public abstract class CadParameter{
    /**
     * Parameter code; private and written only by the constructor or the init(int, ...) overloads.
     */
    private int type;
    private boolean modified;

    /**
     * Constructor of parameter object, specify parameter code - used in vector graphics object description.
     * @param code Parameter code
     */
    public CadParameter(int code) {
        setType(code);
    }

    /**
     * Leaves the code at 0 until one of the init(int, ...) overloads assigns it.
     */
    public CadParameter() {
    }

    /**
     * Object's parameter code (code associated with the object in the description).
     * @return Parameter's code
     */
    public final int getType() {
        return this.type;
    }

    /**
     * Set parameter code (code of the object parameter in description).
     */
    private void setType(int value) {
        this.type = value;
    }

    /**
     * This interface method initializes parameter's data, parsed from objects data.
     * @param code Parameter code
     * @param parameterData Raw data representation - CadCodeValue object
     */
    public final void init(int code,CadCodeValue parameterData) {
        // The code is recorded before the data is parsed, so if init throws, the parameter keeps
        // the new code with its old value.
        setType(code);
        init(parameterData);
    }

    /**
     * This interface method initializes parameter's data from object instance
     * @param code Parameter code
     * @param parameterData Parameter data
     */
    public final void init(int code,Object parameterData) {
        // Java picks this overload only when the argument's static type is not CadCodeValue; a
        // CadCodeValue held in an Object variable lands here.
        setType(code);
        init(parameterData);
    }

    /**
     * Check is parameter modified (assigned a value).
     * @return True - parameter is changed
     */
    public final boolean isModified() {
        return modified;
    }

    /**
     * Marks the current parameter modified when parameter is assigned.
     * @param val New modified state
     */
    public final void setModified(boolean val){
        this.modified = val;
    }

    /**
     * This interface method initializes parameter's data, parsed from objects data.
     * @param parameterData Raw data parsed data of the current parameter
     */
    public abstract void init(CadCodeValue parameterData);

    /**
     * This interface method initializes parameter's data by object
     * @param parameterData Raw data parsed data of the current parameter
     */
    public abstract void init(Object parameterData);

    /**
     * Returns the raw value of the parameter.
     * @return Raw value of the current parameter
     */
    public abstract Object getRawValue();
}
