/*
 * Mutable record for a single custom field value, linked to its field by a guid and to another
 * value by a parent id, with its text, description, type and list position stored exactly as
 * given. The flags object is created once per instance and is only ever updated in place, by
 * setFlags and setCollapsed.
 */
package com.belvovio.comparison.internal.fields;

import java.util.logging.Logger;

public class CustomFieldValue 
{
	private static final Logger logger = Logger.getLogger(CustomFieldValue.class.getName());
	
	private int valueId;
    private String fieldGuid;
    private int type;
    private int parentValueId;
    private String value;
    private String description;
    /**
     * Starts as BoolValue(false, false), and the reference is never reassigned, so setFlags and
     * setCollapsed both act on this same instance.
     */
    private BoolValue flags = new BoolValue(false, false);
    private int index;

    /**
     * Writes the argument into the held flags through copyTo rather than storing the caller's
     * reference.
     */
    void setFlags(BoolValue value)
    {
        value.copyTo(flags);
    }

    public int getValueId()
    {
        return valueId;
    }

    /**
     * Set the unique value identifier.
     * 
     * @param uniqueValueId 
     */
    public void setValueId(int uniqueValueId)
    {
        valueId = uniqueValueId;
    }

    public void setParentValueId(int parentUniqueValueId)
    {
        parentValueId = parentUniqueValueId;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int customFieldDataType)
    {
        type = customFieldDataType;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value_Renamed)
    {
        this.value = value_Renamed;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String customFieldValueDescription)
    {
        description = customFieldValueDescription;
    }

    /**
     * Changes only the held flags object through its setValue and leaves every other field
     * untouched.
     */
    public void setCollapsed(boolean collapsed)
    {
        flags.setValue(collapsed);
    }
    
    void setIndex(int index) {
		this.index = index;
	}
    
    public void setFieldGuid(String id) {
		fieldGuid = id;
	}
}
