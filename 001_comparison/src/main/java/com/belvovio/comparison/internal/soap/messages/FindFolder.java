package com.belvovio.comparison.internal.soap.messages;

import com.belvovio.comparison.internal.soap.types.BaseFolderId;
import com.belvovio.comparison.internal.soap.types.FolderIdArray;
import com.belvovio.comparison.internal.soap.types.FolderShape;
import com.belvovio.comparison.internal.soap.types.FolderTraversal;
import com.belvovio.comparison.internal.soap.types.Restriction;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request of the FindFolder operation.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FindFolderType", propOrder = { 
    "folderShape",
    "restriction",
    "parentFolderIds"
})
public class FindFolder extends BaseRequest {

    // Required elements and the Traversal attribute are not enforced here. A null value is just
    // left out of the marshalled XML.
    @XmlElement(name = "FolderShape", required = true)
    protected FolderShape folderShape;
    @XmlElement(name = "Restriction")
    protected Restriction restriction;
    @XmlElement(name = "ParentFolderIds", required = true)
    protected FolderIdArray parentFolderIds;
    // Written as an attribute of the FindFolder element, not as a child element.
    @XmlAttribute(name = "Traversal", required = true)
    protected FolderTraversal traversal;

    /**
     * The FolderShape element specifies what kinds of folder properties to return.
     *
     * possible object is {@link FolderShape }
     *
     */
    public FolderShape getFolderShape() {
        return folderShape;
    }

    public void setFolderShape(FolderShape value) {
        this.folderShape = value;
    }

    /**
     * The Restriction element used to search for folders.
     *
     * possible object is {@link Restriction }
     *
     */
    public Restriction getRestriction() {
        return restriction;
    }

    public void setRestriction(Restriction value) {
        this.restriction = value;
    }

    /**
     * Sets the traversal.
     *
     * @param value Property value.
     */
    public void setTraversal(FolderTraversal value) {
        this.traversal = value;
    }

    /**
     * Sets the parentFolderIds.
     *
     * @param value Property value.
     */
    public void setParentFolderIds(BaseFolderId[] value) {
        // Each call replaces the previous list and keeps the array's order. A null array throws
        // NullPointerException in the loop. Null entries are added as they are, unlike FindItem,
        // which skips them.
        this.parentFolderIds = new FolderIdArray();
        for (BaseFolderId id : value) {
            this.parentFolderIds.add(id);
        }
    }
}
