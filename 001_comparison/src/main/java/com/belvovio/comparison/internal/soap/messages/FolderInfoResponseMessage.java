package com.belvovio.comparison.internal.soap.messages;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import com.belvovio.comparison.internal.soap.types.Folder2;
import com.belvovio.comparison.internal.soap.types.Folders;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FolderInfoResponseMessageType", propOrder = { 
    "folders"
})
public class FolderInfoResponseMessage extends ResponseMessage2 {
    // Null when the response has no Folders element.
    @XmlElement(name = "Folders")
    protected Folders folders;

    /**
     *
     * @return
     * possible object is
     * {@link Folders }
     * 
     */
    public Folders getFolders() {
        return folders;
    }

    /**
     * Returns the folders as an array, or null when the folder list is null.
     */
    public Folder2[] getFoldersArray() {
        // Expects folders to be set; only a null list inside it returns null. An empty list gives
        // a zero-length array.
        List fld_list = this.folders.getFolderList();
        return (Folder2[]) ((fld_list == null) ? null : fld_list.toArray(new Folder2[0]));
    }
}
