package com.belvovio.comparison.internal.soap.messages;

import com.belvovio.comparison.internal.soap.types.BaseFolderId;
import com.belvovio.comparison.internal.soap.types.CalendarView;
import com.belvovio.comparison.internal.soap.types.FolderIdArray;
import com.belvovio.comparison.internal.soap.types.IndexedPageItemView;
import com.belvovio.comparison.internal.soap.types.ItemShape;
import com.belvovio.comparison.internal.soap.types.ItemTraversal;
import com.belvovio.comparison.internal.soap.types.Restriction;
import com.belvovio.comparison.internal.soap.types.SortOrder;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request of the FindItem operation.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FindItemType", propOrder = { 
    "itemShape", 
    "indexedPageItemView", 
    "calendarView", 
    "restriction", 
    "sortOrder", 
    "parentFolderIds", 
    "queryString"
})
public class FindItem extends BaseRequest {

    // Child elements are written in propOrder order, not in the order these fields are declared.
    @XmlElement(name = "ItemShape", required = true)
    protected ItemShape itemShape;

    @XmlElement(name = "IndexedPageItemView")
    protected IndexedPageItemView indexedPageItemView;
    @XmlElement(name = "CalendarView")
    protected CalendarView calendarView;
    @XmlElement(name = "Restriction")
    protected Restriction restriction;
    @XmlElement(name = "SortOrder")
    protected SortOrder sortOrder;
    @XmlElement(name = "ParentFolderIds", required = true)
    protected FolderIdArray parentFolderIds;
    @XmlElement(name = "QueryString")
    protected QueryString queryString;
    // Written as an attribute of FindItem. Null leaves the attribute out.
    @XmlAttribute(name = "Traversal", required = true)
    protected ItemTraversal traversal;

    /**
     * Gets the itemShape object.
     *
     * @return possible object is {@link ItemShape }
     *
     */
    public ItemShape getItemShape() {
        return itemShape;
    }

    public void setItemShape(ItemShape value) {
        this.itemShape = value;
    }

    /**
     * Sets the view that returns the results of a search in pages.
     *
     * allowed object is {@link IndexedPageItemView }
     *
     */
    public void setIndexedPageItemView(IndexedPageItemView value) {
        this.indexedPageItemView = value;
    }

    /**
     * Gets the value of the calendarView property.
     *
     * @return possible object is {@link CalendarView }
     *
     */
    public CalendarView getCalendarView() {
        return calendarView;
    }

    /**
     * Sets the value of the calendarView property.
     *
     * @param value allowed object is {@link CalendarView }
     *
     */
    public void setCalendarView(CalendarView value) {
        this.calendarView = value;
    }

    /**
     * Sets the value of the restriction property.
     *
     * allowed object is {@link Restriction }
     *
     */
    public void setRestriction(Restriction value) {
        this.restriction = value;
    }

    /**
     * Gets the value of the sortOrder property.
     *
     *
     * possible object is {@link SortOrder }
     *
     */
    public SortOrder getSortOrder() {
        return sortOrder;
    }

    /**
     * Sets the value of the sortOrder property.
     *
     *
     * allowed object is {@link SortOrder }
     *
     */
    public void setSortOrder(SortOrder value) {
        this.sortOrder = value;
    }

    /**
     * Sets the value of the queryString property.
     *
     * allowed object is {@link QueryString }
     *
     */
    public void setQueryString(QueryString value) {
        // The value becomes element text plus an optional ResetCache attribute, as set up in
        // QueryString.
        this.queryString = value;
    }

    /**
     * Sets the traversal.
     *
     * @param value Property value.
     */
    public void setTraversal(ItemTraversal value) {
        this.traversal = value;
    }
    
    /**
     * Sets the parentFolderIds, skipping null ids.
     *
     * @param value Property value.
     */
    public void setParentFolderIds(BaseFolderId[] value) {
        // Always starts a fresh list, so ids from an earlier call are dropped. Null entries are
        // skipped: passing {a, null, b} yields two ids. A null array throws NullPointerException.
        this.parentFolderIds = new FolderIdArray();
        for (BaseFolderId id : value) {
            if (id != null) {
                this.parentFolderIds.add(id);
            }
        }
    }

    /**
     * Sets the fractionalPageItemView; stored as the indexed page view.
     *
     * @param value Property value.
     */
    public void setFractionalPageItemView(IndexedPageItemView value) {
        // There is no separate fractional view field. The value goes into indexedPageItemView and
        // is marshalled as IndexedPageItemView. Whichever of the two setters runs last wins.
        this.setIndexedPageItemView(value);
    }
}
