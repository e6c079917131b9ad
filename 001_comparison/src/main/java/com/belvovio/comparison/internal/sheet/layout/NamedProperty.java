package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.core.util.common.StringComparer;

class NamedProperty extends Placeholder
{
    ///<summary>Creates a string entry from the display string property, if present.</summary>
    @Override
    NameRefKey getDisplayEntry()
    {
        // The display string is the value bound to the "_DisplayString" field; the entry carries
        // it as type 4.
        String str = this.getStringValue("_DisplayString");
        if (str != null)
        {
            NameRefKey retKey = new NameRefKey();
            retKey.type = 4;
            retKey.value = str;
            return retKey;
        }
        else
            return null;
    }

    SheetCollection owner;
    NameBinding[] items;
    private int kind;

    ///<summary>Initializes a new instance of the class.</summary>
    ///<param name="owner">The owning collection.</param>
    NamedProperty(SheetCollection owner)
    {
        this.owner = owner;
        // The single-argument form sets the kind to 4.
        this.kind = 4;
    }

    ///<summary>Initializes a new instance of the class.</summary>
    ///<param name="owner">The owning collection.</param>
    ///<param name="kind">The entry kind.</param>
    NamedProperty(SheetCollection owner, int kind)
    {
        this.owner = owner;
        this.kind = kind;
    }

    ///<summary>Searches for the specified item.</summary>
    @Override
    NameBinding findItem(String name)
    {
        // Linear scan over the bindings; the first one whose field key matches the name wins.
        for (NameBinding item : items)
        {
            if (StringComparer.areEqual(item.owner.key, name))
                return item;
        }

        // Item is not found.
        return null;
    }

    ///<summary>Retrieves specified property value by its name</summary>
    @Override
    String getStringValue(String identifier)
    {
        NameBinding item = this.findItem(identifier);
        if (item != null)
            return item.name;
        else
            return null;
    }

    ///<summary>Gets the entry kind.</summary>
    @Override
    int getKind()
    {
        return this.kind;
    }

    ///<summary>Creates an entry; not supported here.</summary>
    @Override
    PropertyData createEntry(ElementType2 element, ParseOptions options)
    {
        return null;
    }

    ///<summary>Initializes the entry items.</summary>
    ///<param name="item">The initialization data.</param>
    void loadItems(PropertyData item)
    {
        ElementType2 element = (ElementType2)owner.getDocument().getSchema().getElementTypes().get(item.typeIndex);
        // Values are paired with the element type's fields by position, so the element needs at
        // least as many fields as there are values.
        this.items = new NameBinding[item.values.length];

        for (int i = 0; i < items.length; i++)
        {
            PropertyType field = (PropertyType)element.getFields().get(i);
            NameBinding data = new NameBinding();
            data.owner = field;
            data.name = item.values[i];

            items[i] = data;
        }
    }
}
