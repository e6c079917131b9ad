package com.belvovio.comparison.internal.soap.messages;

import com.belvovio.comparison.internal.soap.types.ItemId;
import com.belvovio.comparison.internal.soap.types.ItemIds;
import com.belvovio.comparison.internal.soap.types.ItemShape;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetItemType", propOrder = { 
    "itemShape", 
    "itemIds", 
})
public class GetItem extends BaseRequest
{
    @XmlElement(name = "ItemShape", required = true)
    protected ItemShape itemShape;
    @XmlElement(name = "ItemIds", required = true)
    protected ItemIds itemIds;

    /**
     * @return possible object is {@link ItemShape }
     *     
     */
    public ItemShape getItemShape()
    {
        return itemShape;
    }

    /**
     * allowed object is {@link ItemShape }
     *     
     */
    public void setItemShape(ItemShape value)
    {
        this.itemShape = value;
    }

    /**
     * Gets the value of the itemIds property.
     *
     * @return possible object is {@link ItemIds }
     */
    public ItemIds getItemIds()
    {
        return itemIds;
    }
    
    /**
     * Sets the itemIds property, skipping null ids.
     *
     * @param value the item ids
     */
    public void setItemIds(ItemId[] value)
    {
        // Each call replaces earlier ids with a new ItemIds. Null entries are skipped, so {a,
        // null} yields one id, and a null array throws NullPointerException. Filling works only
        // because getItemIdList returns the list that ItemIds holds.
        this.itemIds = new ItemIds();
        for (ItemId id : value){
            if (id != null)
            {
                this.itemIds.getItemIdList().add(id);
            }
        }
    }
}
