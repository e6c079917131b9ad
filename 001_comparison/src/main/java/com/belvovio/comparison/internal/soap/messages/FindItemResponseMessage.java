/*
 * Binds the FindItem response message; JAXB writes the superclass elements MessageText and
 * ResponseCode first, then the optional RootFolder, which here is typed as ItemRootFolder.
 */
package com.belvovio.comparison.internal.soap.messages;

import com.belvovio.comparison.internal.soap.types.ItemRootFolder;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FindItemResponseMessageType", propOrder = { 
    "rootFolder" 
})
public class FindItemResponseMessage extends ResponseMessage2
{

    @XmlElement(name = "RootFolder")
    protected ItemRootFolder rootFolder;

    /**
     *
     * @return possible object is {@link ItemRootFolder }
     *
     */
    public ItemRootFolder getRootFolder()
    {
        // Returns whatever unmarshalling stored, or null if the RootFolder element was absent.
        return rootFolder;
    }
}
