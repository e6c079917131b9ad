/*
 * Keeps an ordered list of PhoneNumber entries on top of the library List and applies a
 * preferred-per-category rule whenever an entry goes in. Each path that stores a number first
 * clears the preferred flag on existing entries of the same category when the incoming number is
 * preferred. Those paths are add, insert, set_Item, and the IGenericList bridge methods that
 * forward to them. The setX convenience methods build a fresh preferred number for one shared
 * category from PhoneNumberCategory and append it through add. Removal, lookup, copying and
 * iteration delegate straight to the inner list and leave preferred flags untouched.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.libs.mail.email.system.collections.generic.IGenericEnumerator;
import com.belvovio.comparison.internal.libs.mail.email.system.collections.generic.IGenericList;
import com.belvovio.comparison.internal.libs.mail.email.system.collections.generic.List;

public class PhoneNumberList implements IGenericList<PhoneNumber> {

    /**
     * Backing store; reads, removal and indexing are passed to it unchanged.
     */
    private final List<PhoneNumber> items;

    public PhoneNumberList() {
        this.items = new List<PhoneNumber>();
    }

    /**
     * Appends rather than replaces. Calling setHome("1") and then setHome("2") leaves two home
     * entries, and only the second is still preferred, because add clears the flag on the first.
     * No check is made on value here, so whatever string is given is stored as the number.
     */
    public final void setHome(String value) {
        PhoneNumber phone = new PhoneNumber();
        phone.setCategory(PhoneNumberCategory.getHome());
        phone.setNumber(value);
        phone.setPrefered(true);
        add(phone);
    }

    public final void setWork(String value) {
        PhoneNumber phone = new PhoneNumber();
        phone.setCategory(PhoneNumberCategory.getWork());
        phone.setNumber(value);
        phone.setPrefered(true);
        add(phone);
    }

    /**
     * Uses the shared custom instance, so every number added this way shares one category and
     * competes for the same preferred flag.
     */
    public final void setCustom(String value) {
        PhoneNumber phone = new PhoneNumber();
        phone.setCategory(PhoneNumberCategory.getCustom());
        phone.setNumber(value);
        phone.setPrefered(true);
        add(phone);
    }

    public final void setMobile(String value) {
        PhoneNumber phone = new PhoneNumber();
        phone.setCategory(PhoneNumberCategory.getMobile());
        phone.setNumber(value);
        phone.setPrefered(true);
        add(phone);
    }

    public final void setFax(String value) {
        PhoneNumber phone = new PhoneNumber();
        phone.setCategory(PhoneNumberCategory.getFax());
        phone.setNumber(value);
        phone.setPrefered(true);
        add(phone);
    }

    public final void setPager(String value) {
        PhoneNumber phone = new PhoneNumber();
        phone.setCategory(PhoneNumberCategory.getPager());
        phone.setNumber(value);
        phone.setPrefered(true);
        add(phone);
    }

    public final void setCar(String value) {
        PhoneNumber phone = new PhoneNumber();
        phone.setCategory(PhoneNumberCategory.getCar());
        phone.setNumber(value);
        phone.setPrefered(true);
        add(phone);
    }

    public final void setIsdn(String value) {
        PhoneNumber phone = new PhoneNumber();
        phone.setCategory(PhoneNumberCategory.getIsdn());
        phone.setNumber(value);
        phone.setPrefered(true);
        add(phone);
    }

    public final void setTelex(String value) {
        PhoneNumber phone = new PhoneNumber();
        phone.setCategory(PhoneNumberCategory.getTelex());
        phone.setNumber(value);
        phone.setPrefered(true);
        add(phone);
    }

    public final void setCallback(String value) {
        PhoneNumber phone = new PhoneNumber();
        phone.setCategory(PhoneNumberCategory.getCallback());
        phone.setNumber(value);
        phone.setPrefered(true);
        add(phone);
    }

    public final void setCompany(String value) {
        PhoneNumber phone = new PhoneNumber();
        phone.setCategory(PhoneNumberCategory.getCompany());
        phone.setNumber(value);
        phone.setPrefered(true);
        add(phone);
    }

    public final void setTtyTdd(String value) {
        PhoneNumber phone = new PhoneNumber();
        phone.setCategory(PhoneNumberCategory.getTtyTdd());
        phone.setNumber(value);
        phone.setPrefered(true);
        add(phone);
    }

    public final void setAssistant(String value) {
        PhoneNumber phone = new PhoneNumber();
        phone.setCategory(PhoneNumberCategory.getAssistant());
        phone.setNumber(value);
        phone.setPrefered(true);
        add(phone);
    }

    public final void setWorkFax(String value) {
        PhoneNumber phone = new PhoneNumber();
        phone.setCategory(PhoneNumberCategory.getWorkFax());
        phone.setNumber(value);
        phone.setPrefered(true);
        add(phone);
    }

    public final void setHomeFax(String value) {
        PhoneNumber phone = new PhoneNumber();
        phone.setCategory(PhoneNumberCategory.getHomeFax());
        phone.setNumber(value);
        phone.setPrefered(true);
        add(phone);
    }

    /**
     * Throws NullPointerException on a null value, since getPrefered is called first. For a
     * preferred value, every existing entry whose category matches by op_Equality loses its
     * preferred flag. That includes entries with a null category when value's category is also
     * null. A non-preferred value is appended without touching other entries.
     */
    public final void add(PhoneNumber value) {
        if (value.getPrefered()) {
            for (PhoneNumber phone1 : this.items) {
                if (PhoneNumberCategory.op_Equality(phone1.getCategory(), value.getCategory())) {
                    phone1.setPrefered(false);
                }
            }
        }
        this.items.addItem(value);
    }

    /**
     * Same preferred-flag rule as add, then insertion at index. The flags are cleared before the
     * inner list sees the index, so an index that the inner list rejects still leaves earlier
     * entries unmarked.
     */
    public final void insert(int index, PhoneNumber value) {
        if (value.getPrefered()) {
            for (PhoneNumber phone1 : this.items) {
                if (PhoneNumberCategory.op_Equality(phone1.getCategory(), value.getCategory())) {
                    phone1.setPrefered(false);
                }
            }
        }
        this.items.insertItem(index, value);
    }

    @Override
    public final PhoneNumber get_Item(int index) {
        return this.items.get_Item(index);
    }

    @Override
    public final void set_Item(int index, PhoneNumber value) {
        // The scan covers the current contents, including the entry about to be replaced, before
        // the slot at index is overwritten. As with insert, a rejected index leaves the flags
        // already cleared.
        if (value.getPrefered()) {
            for (PhoneNumber phone : this.items) {
                if (PhoneNumberCategory.op_Equality(phone.getCategory(), value.getCategory())) {
                    phone.setPrefered(false);
                }
            }
        }
        this.items.set_Item(index, value);
    }

    public final boolean contains(PhoneNumber value) {
        return this.items.containsItem(value);
    }

    @Override
    public final void clear() {
        this.items.clear();
    }

    public final int indexOf(PhoneNumber value) {
        return this.items.indexOf(value);
    }

    /**
     * Removing the preferred entry does not promote another entry, so its category can be left
     * with no preferred number.
     */
    public final boolean remove(PhoneNumber value) {
        return this.items.removeItem(value);
    }

    @Override
    public final void removeAt(int index) {
        this.items.removeAt(index);
    }

    @Override
    public final boolean isReadOnly() {
        return this.items.isReadOnly();
    }

    public final void copyTo(PhoneNumber[] array, int arrayIndex) {
        this.items.copyToTArray(array, arrayIndex);
    }

    @Override
    public final int size() {
        return this.items.size();
    }

    @Override
    public final IGenericEnumerator<PhoneNumber> iterator() {
        return this.items.iterator();
    }

    /**
     * Bridge methods for IGenericList forward to the public methods, so callers using the
     * interface get the same preferred-flag handling as direct callers.
     */
    @Override
    public void addItem(PhoneNumber value) {
        add(value);
    }

    @Override
    public boolean removeItem(PhoneNumber value) {
        return remove(value);
    }

    @Override
    public void insertItem(int index, PhoneNumber value) {
        insert(index, value);
    }

    @Override
    public int indexOfItem(PhoneNumber value) {
        return indexOf(value);
    }

    @Override
    public boolean containsItem(PhoneNumber value) {
        return contains(value);
    }

    @Override
    public void copyToTArray(PhoneNumber[] array, int startIndex) {
        copyTo(array, startIndex);
    }
}
