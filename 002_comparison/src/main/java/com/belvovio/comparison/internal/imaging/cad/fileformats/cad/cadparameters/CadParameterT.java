package com.belvovio.comparison.internal.imaging.cad.fileformats.cad.cadparameters;

/**
 * Templated base class for the vector parameter.
 */
public abstract class CadParameterT<T> extends CadParameter {
    /**
     * Constructor of parameter object.
     * @param code Parameter code - specified in objects reference.
     */
    public CadParameterT(int code) {
        super(code);
    }

    /**
     * Constructor for the parameter object, without specifying the code, to be used when deriving in descendant classes.
     */
    public CadParameterT() {
        super();
    }

    /**
     * Object of the typed parameter data.
     */
    protected T value;

    /**
     * Gets valued of the parameter.
     * @return The parameter value.
     */
    public final T getObjectValue() {
        return value;
    }

    /**
     * Sets valued of the parameter.
     * @param value New parameter value
     */
    public final void setObjectValue(T value) {
        // Marks modified on every call, even when the new value is null or equal to the old one.
        setModified(true);
        this.value = value;
    }

    @Override
    public void init(Object parameterData) {
        // Unchecked cast: generics are erased, so a wrongly typed argument is stored without error
        // and fails only where the value is read as T.
        setObjectValue((T)parameterData);
    }
}
