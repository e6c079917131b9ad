package com.belvovio.comparison.common.changes;

import com.belvovio.comparison.internal.utils.common.Public;

/**
 * Represents a change of element style.
 */
public class StyleChangeInfo {
    /**
     * Property name and both values are untyped Strings with no checks. Each is null until set,
     * and a null value is stored as given.
     */
    private String changedProperty;

    private String oldValue;

    private String newValue;

    /**
     * Gets name of style property which was changed.
     *
     */
		@Public	 
    public String getChangedProperty(){
        return changedProperty; 
    }

    /**
     * Sets name of style property which was changed.
     *
     */
		@Public	 
    public void setChangedProperty( String value ) {
        changedProperty = value; 
    }

    /**
     * Gets old style property value.
     *
     */
		@Public	 
    public String getOldValue() {
        return oldValue; 
    }

    /**
     * Sets old style property value.
     * 
     */
		@Public	 
    public void  setOldValue( String value ) {
        oldValue = value; 
    }

    /**
     * Gets new style property value.
     *
     */
		@Public	 
    public String getNewValue() {
        return newValue; 
    }

    /**
     * Sets new style property value.
     *
     */
		@Public	 
    public void setNewValue( String value ) {
         newValue = value; 
    }
}
