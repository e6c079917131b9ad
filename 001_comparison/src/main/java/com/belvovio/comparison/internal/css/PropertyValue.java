/*
 * Tagged value that holds a double, a NumberValue or a KeywordValue, with valueType 0, 1 or 2
 * naming which field is live. The private constructor sets every field to a neutral default, and
 * each factory replaces just one field and sets the tag. hashCode and equals read only the field
 * the tag selects, so values of different kinds never compare equal even when their unused fields
 * match.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.core.engine.document.internal.KeywordValue;
import com.belvovio.comparison.internal.crypto.internal.NumberFormatter;
import com.belvovio.comparison.internal.crypto.internal.NumberValue;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

public class PropertyValue
{
    /**
     * 0 for a double, 1 for a NumberValue, 2 for a KeywordValue; the factories set no other value.
     */
    private int valueType;
    private double doubleValue;
    private NumberValue enumValue;
    private KeywordValue otherEnumValue;
    
    private PropertyValue() {
        // NaN marks the double as unused for the other kinds; equals reads doubleValue only when
        // the tag is 0.
        this.doubleValue = Double.NaN;
        this.enumValue = NumberValue.DEFAULT;
        this.otherEnumValue = KeywordValue.DEFAULT;
    }
    
    public static PropertyValue ofDouble(final double doubleValue) {
        final PropertyValue propertyValue = new PropertyValue();
        propertyValue.doubleValue = doubleValue;
        propertyValue.valueType = 0;
        return propertyValue;
    }
    
    static PropertyValue ofEnum(final NumberValue enumValue) {
        final PropertyValue propertyValue = new PropertyValue();
        propertyValue.enumValue = enumValue;
        propertyValue.valueType = 1;
        return propertyValue;
    }
    
    static PropertyValue ofOtherEnum(final KeywordValue otherEnumValue) {
        final PropertyValue propertyValue = new PropertyValue();
        propertyValue.otherEnumValue = otherEnumValue;
        propertyValue.valueType = 2;
        return propertyValue;
    }
    
    @Override
    public int hashCode() {
        // The tag is multiplied by 31 and added to the payload hash. For example, a NumberValue
        // with payload hash h gives 31 + h, while a double with the same payload hash gives h.
        final int n = 31 * this.valueType;
        switch (this.valueType) {
            case 0: {
                return n + NumberFormatter.hashOf(this.doubleValue);
            }
            case 1: {
                return n + this.enumValue.hashCode();
            }
            case 2: {
                return n + this.otherEnumValue.hashCode();
            }
            default: {
                return n;
            }
        }
    }
    
    @Override
    public boolean equals(final Object o) {
        if (TypeCast.referenceEquals(null, o)) {
            return false;
        }
        if (TypeCast.referenceEquals(this, o)) {
            return true;
        }
        // Requires an exact class match, so an instance of a subclass never equals a plain
        // PropertyValue.
        if (o.getClass() != this.getClass()) {
            return false;
        }
        final PropertyValue propertyValue = (PropertyValue)o;
        if (this.getValueType() != propertyValue.getValueType()) {
            return false;
        }
        switch (this.getValueType()) {
            case 0: {
                // This is a primitive comparison. Two separate NaN values are unequal here, though
                // one instance still equals itself through the earlier reference check, and 0.0
                // equals -0.0.
                return this.doubleValue == propertyValue.doubleValue;
            }
            case 1: {
                return this.enumValue.equals(propertyValue.enumValue);
            }
            case 2: {
                return this.otherEnumValue.equals(propertyValue.otherEnumValue);
            }
            default: {
                return false;
            }
        }
    }
    
    public int getValueType() {
        return this.valueType;
    }
}
