package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.collections.ObjectList;

/**
 * A possible value for a custom field.
 */
public class ListValue
{
    private int valueId;
    private String value;
    private String description;
    private String phonetic;
    private CustomFieldValue sourceEntry;

    public ListValue()
    {
    }

    /**
     * Sets the ID of the field value item.
     */
    public void setId(int valueId)
    {
        this.valueId = valueId;
    }

    /**
     * Gets the item value.
     *
     * @return the item value.
     */
    public String getVal()
    {
        return value;
    }

    public void setVal(String value)
    {
        this.value = value;
    }

    /**
     * Sets the item description.
     */
    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * Sets the phonetic representation of the list item.
     */
    public void setPhonetic(String phonetic)
    {
        this.phonetic = phonetic;
    }

    ListValue(CustomFieldValue sourceEntry)
    {
        this.sourceEntry = sourceEntry;
    }

    static ObjectList<ListValue> fromSourceEntries(Iterable<CustomFieldValue> sourceEntries)
    {
        ObjectList<ListValue> list = new ObjectList<>();
        for (CustomFieldValue source : sourceEntries)
        {
            ListValue item = new ListValue(source);
            item.value = source.getValue();
            item.valueId = source.getValueId();
            item.description = source.getDescription();
            list.addItem(item);
        }

        return list;
    }
}
