package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Struct;

/**
 * The result of conversion.
 */
public class ValueResult extends Struct<ValueResult> {
    /**
     * Gets or sets the result value.
     */
    public int Value;

    /**
     * Gets or sets a value indicating whether operation was successful.
     */
    public boolean Success;

    /**
     * Gets or sets the error message.
     */
    public String ErrorMessage;

    /**
     * ErrorMessage is shared, not copied; String is immutable, so the clone still cannot change
     * it.
     */
    public void CloneTo(ValueResult destObject) {
        destObject.Success = Success;
        destObject.Value = Value;
        destObject.ErrorMessage = ErrorMessage;
    }

    /**
     * Clones the current object.
     *
     * @return A new instance of the object, that is identical to the current one.
     */
    @Override
    public ValueResult Clone() {
        ValueResult varCopy = new ValueResult();
        CloneTo(varCopy);
        return varCopy;
    }

    @Override
    public Object clone() {
        return Clone();
    }

    /**
     * Checks if current object is equal to the other one.
     *
     * @param other
     *            The instance to compare with the current one.
     * @return True is given object is equal to the current one, false otherwise.
     */
    private boolean matches(ValueResult other) {
        return other.Success == Success && other.Value == Value
                        && ObjectExtensions.equals(other.ErrorMessage, ErrorMessage);
    }

    @Override
    public boolean equals(Object obj) {
        assert obj != null;
        // When assertions are disabled, a null argument reaches this check and returns false.
        if (ObjectExtensions.referenceEquals(null, obj)) {
            return false;
        }

        if (ObjectExtensions.referenceEquals(this, obj)) {
            return true;
        }

        // instanceof also accepts subclasses.
        if (!(obj instanceof ValueResult)) {
            return false;
        }

        return matches((ValueResult) obj);
    }

    @Override
    public int hashCode() {
        // The same three fields as in matches feed the hash; Success true, Value 5 and a null
        // message give 31*36 = 1116.
        int hash = 31 * (Success ? 1 : 0) + Value;
        hash = 31 * hash + (ErrorMessage != null ? ErrorMessage.hashCode() : 0);
        return hash;
    }
}
