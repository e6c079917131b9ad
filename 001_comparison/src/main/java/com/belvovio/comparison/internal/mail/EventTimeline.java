/*
 * Keeps an ordered list of CustomerEvent entries and reads the created and modified dates from the
 * events whose category is original or revised. Setting either date builds a fresh event of that
 * category, removes the first existing event with that category and inserts the new one at the
 * head; passing null only removes it. The date lookups scan from the front and take the first
 * match, so the entry placed by a setter is the one read back. The other members delegate to the
 * backing EmptyList, and the untyped IItemCollection methods cast to CustomerEvent and pass
 * through the typed wrappers.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.common.lang.ClassAttribute;
import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.collections.dictionary.IItemCollection;
import com.belvovio.comparison.internal.collections.dictionary.IResettableIterator;

import java.util.Date;
import java.util.Iterator;

@ClassAttribute
public class EventTimeline implements IItemCollection
{
    /**
     * Backing storage for every list operation; it is created empty and, being final, is never
     * replaced.
     */
    private final EmptyList<CustomerEvent> events;
    
    public EventTimeline() {
        this.events = new EmptyList<CustomerEvent>();
    }
    
    /**
     * When no revised event exists, findModifiedValue returns null and that null is what
     * AddressList.toDate receives.
     */
    public final Date getModifiedDate() {
        return AddressList.toDate(this.findModifiedValue());
    }
    
    /**
     * A linear scan in list order where the first revised event wins, so a duplicate appended
     * later through addEvent is ignored here.
     */
    AddressList findModifiedValue() {
        for (final Iterator iterator = this.iterator(); iterator.hasNext();) {
            final CustomerEvent customerEvent = (CustomerEvent) iterator.next();
            if (EventCategory.areEqual(customerEvent.getCategory(), EventCategory.getRevised())) {
                return customerEvent.getDateHolder();
            }
        }
        return null;
    }
    
    /**
     * A non-null value replaces the revised entry with a new event built from
     * addressList.getValue(); null deletes the existing revised entry, if there is one.
     */
    void setModified(final AddressList addressList) {
        if (addressList != null) {
            final CustomerEvent customerEvent = new CustomerEvent();
            customerEvent.setCategory(EventCategory.getRevised());
            customerEvent.copyDateTo(addressList.getValue());
            this.replaceByCategory(customerEvent);
        }
        else {
            this.removeByCategory(EventCategory.getRevised());
        }
    }
    
    /**
     * Same lookup as getModifiedDate, but for the original category.
     */
    public final Date getCreatedDate() {
        return AddressList.toDate(this.findCreatedValue());
    }
    
    /**
     * Uses the same first-match scan as findModifiedValue, keyed on the original category.
     */
    AddressList findCreatedValue() {
        for (final Iterator iterator = this.iterator(); iterator.hasNext();) {
            final CustomerEvent customerEvent = (CustomerEvent) iterator.next();
            if (EventCategory.areEqual(customerEvent.getCategory(), EventCategory.getOriginal())) {
                return customerEvent.getDateHolder();
            }
        }
        return null;
    }
    
    /**
     * Mirrors setModified for the original category; null removes the created entry.
     */
    void setCreated(final AddressList addressList) {
        if (addressList != null) {
            final CustomerEvent customerEvent = new CustomerEvent();
            customerEvent.setCategory(EventCategory.getOriginal());
            customerEvent.copyDateTo(addressList.getValue());
            this.replaceByCategory(customerEvent);
        }
        else {
            this.removeByCategory(EventCategory.getOriginal());
        }
    }
    
    /**
     * Finds the first event whose category matches under areEqual, so a null category matches an
     * event whose category is null. It then removes that event by index, and only one entry is
     * removed even when several match.
     */
    final void removeByCategory(final EventCategory category) {
        CustomerEvent o = null;
        for (final Iterator iterator = this.iterator(); iterator.hasNext();) {
            final CustomerEvent customerEvent = (CustomerEvent) iterator.next();
            if (EventCategory.areEqual(customerEvent.getCategory(), category)) {
                o = customerEvent;
                break;
            }
        }
        if (o != null) {
            final int indexOfEvent = this.indexOfEvent(o);
            // The -1 guard skips removal if the index lookup does not find the event that was just
            // located.
            if (indexOfEvent != -1) {
                this.removeAt(indexOfEvent);
            }
        }
    }
    
    /**
     * Dropping one existing entry of the category and then inserting at index 0 ensures the
     * first-match lookups return the new event, even if older duplicates remain further back.
     */
    final void replaceByCategory(final CustomerEvent customerEvent) {
        this.removeByCategory(customerEvent.getCategory());
        this.insertEvent(0, customerEvent);
    }
    
    /**
     * Appends at the end, so an event added here is shadowed in the date lookups by any earlier
     * event of the same category.
     */
    public final void addEvent(final CustomerEvent obj) {
        this.events.addItem(obj);
    }
    
    public final boolean containsEvent(final CustomerEvent customerEvent) {
        return this.events.containsItem(customerEvent);
    }
    
    @Override
    public final void clear() {
        this.events.clear();
    }
    
    public final int indexOfEvent(final CustomerEvent customerEvent) {
        return this.events.indexOf(customerEvent);
    }
    
    public final void insertEvent(final int index, final CustomerEvent customerEvent) {
        this.events.insertItem(index, customerEvent);
    }
    
    public final boolean removeEvent(final CustomerEvent customerEvent) {
        return this.events.removeItem(customerEvent);
    }
    
    @Override
    public final void removeAt(final int index) {
        this.events.removeAt(index);
    }
    
    public final CustomerEvent getEventAt(final int index) {
        return this.events.get_Item(index);
    }
    
    public final void setEventAt(final int index, final CustomerEvent customerEvent) {
        this.events.set_Item(index, customerEvent);
    }
    
    @Override
    public final boolean isReadOnly() {
        return this.events.isReadOnly();
    }
    
    public final void copyEventsTo(final CustomerEvent[] customerEvents, final int n) {
        this.events.copyToTArray(customerEvents, n);
    }
    
    @Override
    public final int size() {
        return this.events.size();
    }
    
    /**
     * The scans in this class walk this iterator and cast each item to CustomerEvent.
     */
    @Override
    public final IResettableIterator<CustomerEvent> iterator() {
        return this.events.iterator();
    }
    
    /**
     * The wrappers from here on forward to the typed list methods above, and the untyped
     * IItemCollection overrides call them.
     */
    public void appendEvent(final CustomerEvent customerEvent) {
        this.addEvent(customerEvent);
    }
    
    public boolean removeEventItem(final CustomerEvent customerEvent) {
        return this.removeEvent(customerEvent);
    }
    
    public void insertEventItem(final int n, final CustomerEvent customerEvent) {
        this.insertEvent(n, customerEvent);
    }
    
    public int indexOfEventItem(final CustomerEvent customerEvent) {
        return this.indexOfEvent(customerEvent);
    }
    
    public boolean containsEventItem(final CustomerEvent customerEvent) {
        return this.containsEvent(customerEvent);
    }
    
    public void copyEventItems(final CustomerEvent[] customerEvents, final int n) {
        this.copyEventsTo(customerEvents, n);
    }
    
    /**
     * Each untyped override casts its argument to CustomerEvent, so passing an object of another
     * type throws ClassCastException before the list is touched.
     */
    @Override
    public void set_Item(final int n, final Object item) {
        this.setEventAt(n, (CustomerEvent) item);
    }
    
    @Override
    public Object get_Item(final int n) {
        return this.getEventAt(n);
    }
    
    @Override
    public void insertItem(final int n, final Object item) {
        this.insertEventItem(n, (CustomerEvent) item);
    }
    
    @Override
    public int indexOfItem(final Object item) {
        return this.indexOfEventItem((CustomerEvent) item);
    }
    
    @Override
    public boolean removeItem(final Object item) {
        return this.removeEventItem((CustomerEvent) item);
    }
    
    /**
     * The array must be a CustomerEvent[] at runtime; an Object[] that merely holds CustomerEvent
     * elements fails the cast.
     */
    @Override
    public void copyToTArray(final Object[] array, final int n) {
        this.copyEventItems((CustomerEvent[]) array, n);
    }
    
    @Override
    public boolean containsItem(final Object item) {
        return this.containsEventItem((CustomerEvent) item);
    }
    
    @Override
    public void addItem(final Object item) {
        this.appendEvent((CustomerEvent) item);
    }
}
