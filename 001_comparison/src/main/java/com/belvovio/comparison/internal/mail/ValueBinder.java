package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.exceptions.ArgumentException2;

public abstract class ValueBinder {
    BaseState owner;
    int mode;

    /**
     * Binds the values to the {@link BaseState} object.
     *
     * @param obj The BaseState object.
     * @param refMode The reference mode.
     */
    final void attach(BaseState obj, int refMode) {
        this.owner = obj;
        this.mode = refMode;
        this.init();
    }

    /**
     * Initializes the binder.
     */
    abstract void init();

    /**
     * Returns a formatted property value.
     *
     * @param value The property value.
     * @param defaultValue The default value.
     * @return The formatted property value.
     */
    String format(Object value, String defaultValue) {
        if ((this.owner != null) && (value != null)) {
            if (value instanceof Integer) {
                return this.owner.getStringValue(this.owner.resolveTag(((Integer)value).intValue()));
            }

            if (value instanceof Long) {
                return this.owner.getStringValue(((Long)value).longValue());
            }

            throw new ArgumentException2(StringDecoder.decode(new byte[] {}));
        }

        return defaultValue;
    }

    /**
     * Assigns a value to the property.
     *
     * @param value The value to be assigned.
     * @param propName The property name.
     * @param defaultValue Receives the property name when nothing is assigned.
     */
    void assign(Object value, String propName, String[] defaultValue) {
        if ((this.owner != null) && (value != null)) {
            if (value instanceof Integer) {
                this.owner.setNamedValue(propName, ((Integer)value).intValue(),
                    StoreOptions.DEFAULT.getValue());
            } else if (value instanceof Long) {
                PropertyType.setLong(((Long)value).longValue(), propName, this.owner);
            } else {
                throw new ArgumentException2(StringDecoder.decode(new byte[] {}));
            }
        } else {
            defaultValue[0] = propName;
        }
    }

    /**
     * Writes the value to the property.
     *
     * @param propName The property name.
     * @param value The value.
     */
    void write(String propName, int value) {
        this.owner.setNamedValue(propName, value, StoreOptions.DEFAULT.getValue());
    }
}
