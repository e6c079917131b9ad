/*
 * Binds a response message whose payload is a required Items element that follows the inherited
 * MessageText and ResponseCode. Its see-also list registers two further message classes with JAXB.
 */
package com.belvovio.comparison.internal.soap.messages;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

import com.belvovio.comparison.internal.soap.types.Items;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ItemInfoResponseMessageType", propOrder = { 
    "items" 
})
@XmlSeeAlso({ 
    // Listed here so that a context built from this class can also bind these two types.
    GetItemInfoResponseMessage.class,
    GetFolderInfoResponseMessage.class
})
public class ItemInfoResponseMessage extends ResponseMessage2
{
    @XmlElement(name = "Items", required = true)
    protected Items items;

    /**
     * @return possible object is {@link Items }
     *     
     */
    public Items getItems()
    {
        return items;
    }
}
