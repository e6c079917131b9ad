package com.belvovio.comparison.changes;

import com.belvovio.comparison.internal.utils.common.Public;

/**
 * <p>Class StyleChangeInfo</p>
 */
public class StyleChangeInfo {

    private String changedProperty;
    /**
     * Old and new values are stored as given with no type check, so callers must know the concrete
     * type for the property; either value may be null.
     */
    private Object oldValue;
    private Object newValue;

    /**
     * Name of changed style property.
     *
     * @return Name of style property.
     */

    @Public
    public String getChangedProperty() {
        return changedProperty;
    }

    @Public
    public void setChangedProperty(String value) {
        // The name is stored as given; null is accepted.
        this.changedProperty = value;
    }

    /**
     * Old value of changed property.
     *
     * @return Old value of property.
     */
    @Public
    public Object getOldValue() {
        return oldValue;
    }

    @Public
    public void setOldValue(Object value) {
        this.oldValue = value;
    }

    /**
     * New value of changed property.
     *
     * @return New value of property
     */
    @Public
    public Object getNewValue() {
        return newValue;
    }

    @Public
    public void setNewValue(Object value) {
        this.newValue = value;
    }



}
