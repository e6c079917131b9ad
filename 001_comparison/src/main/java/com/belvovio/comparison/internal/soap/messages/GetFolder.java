package com.belvovio.comparison.internal.soap.messages;

import com.belvovio.comparison.internal.soap.types.BaseFolderId;
import com.belvovio.comparison.internal.soap.types.FolderIdArray;
import com.belvovio.comparison.internal.soap.types.FolderShape;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetFolderType", propOrder = { 
    "folderShape", "folderIds"
})
public class GetFolder extends BaseRequest
{
    @XmlElement(name = "FolderShape", required = true)
    protected FolderShape folderShape;
    @XmlElement(name = "FolderIds", required = true)
    protected FolderIdArray folderIds;

    /**
     * Gets the folderShape object.
     *
     * @return possible object is {@link FolderShape }
     *     
     */
    public FolderShape getFolderShape()
    {
        return folderShape;
    }

    /**
     * Sets the folderShape object.
     *
     * allowed object is {@link FolderShape }
     *     
     */
    public void setFolderShape(FolderShape value)
    {
        this.folderShape = value;
    }

    /**
     * Sets the folderIds object.
     *
     * @param value the folder ids
     * 
     */
    public void setFolderIds(BaseFolderId[] value)
    {
        // Each call replaces the previous ids. Unlike GetItem and FindItem, null entries are kept
        // in the list. A null array throws NullPointerException, and an empty array leaves an
        // empty id list.
        this.folderIds = new FolderIdArray();
        for (BaseFolderId id : value){
            this.folderIds.getFolderIdList().add(id);
        }
    }
}
