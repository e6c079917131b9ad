package com.belvovio.comparison.result;

import java.util.Objects;

/**
 * Style Change Info
 */
public class StyleChangeInfo
{

    // #region Fields

    private String propertyName;
    private Object newValue;
    private Object oldValue;

    // #endregion

    // #region Properties ...........................................................................................................................................................

    /**
     * Gets or sets the name of the Style property that was changed.
     *
     * @return Property Name.
     */
    public final String getPropertyName()
    {
        return this.propertyName;
    }

    /**
     * The name of the style property that was changed.
     *
     * @param value Property Name.
     */
    public final void setPropertyName(String value)
    {
        this.propertyName = value;
    }

    /**
     * Gets or sets new value of the changed property.
     *
     * @return New value for changed property.
     */
    public final Object getNewValue()
    {
        return this.newValue;
    }

    /**
     * New value for changed property.
     *
     * @param value New value for changed property.
     */
    public final void setNewValue(Object value)
    {
        this.newValue = value;
    }

    /**
     * Gets or sets old value of changed property.
     *
     * @return Old value for changed property.
     */
    public final Object getOldValue()
    {
        return this.oldValue;
    }

    /**
     * Old value for changed property.
     *
     * @param value Old value for changed property.
     */
    public final void setOldValue(Object value)
    {
        this.oldValue = value;
    }

    // #endregion

    // #region Methods .............................................................................................................................................................................

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StyleChangeInfo that = (StyleChangeInfo) o;

        // Objects.equals accepts null in any field, so two infos with all fields null are equal.
        // Values use their own equals, so Integer 1 and Long 1 differ.
        return Objects.equals(this.propertyName, that.propertyName)
                && Objects.equals(this.newValue, that.newValue)
                && Objects.equals(this.oldValue, that.oldValue);
    }

    @Override
    public int hashCode()
    {
        // Hashes the same three fields that equals compares. The fields stay settable, so do not
        // change an info after putting it in a HashSet or using it as a map key.
        return Objects.hash(this.propertyName, this.newValue, this.oldValue);
    }
    // #endregion
}
