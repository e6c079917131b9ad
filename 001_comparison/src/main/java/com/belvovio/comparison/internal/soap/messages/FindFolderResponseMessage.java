/*
 * Binds the FindFolder response message: the inherited MessageText and ResponseCode elements and
 * ResponseClass attribute, followed by an optional RootFolder element that callers read through
 * the getter.
 */
package com.belvovio.comparison.internal.soap.messages;

import com.belvovio.comparison.internal.soap.types.RootFolder;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FindFolderResponseMessageType", propOrder = { 
    "rootFolder" 
})
public class FindFolderResponseMessage extends ResponseMessage2 {

    @XmlElement(name = "RootFolder")
    protected RootFolder rootFolder;

    /**
     *
     * @return possible object is {@link RootFolder }
     *
     */
    public RootFolder getRootFolder() {
        // Null when the response carried no RootFolder element, which the binding allows because
        // it is not marked required.
        return rootFolder;
    }
}
