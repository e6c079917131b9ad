package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.thirdparty.office.email.runtime.collections.objectmodel.ObjectCollection;
import com.belvovio.comparison.internal.thirdparty.office.email.runtime.exceptions.ArgumentNullException;

/**
 * Collection of contact groups that rejects null items.
 */
public class ContactGroupCollection extends ObjectCollection {

    protected void setValidatedItem(int index, ContactGroup value) {
        if (value == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        super.setItem(index, value);
    }

    /**
     * Insert contact group to the collection.
     *
     * @param index Contact group index.
     * @param item  Contact group.
     */
    public void insertItem(int index, ContactGroup item) {
        if (item == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        super.insertItem(index, item);
    }

    @Override
    protected void setItem(int index, Object value) {
        setValidatedItem(index, (ContactGroup) value);
    }

    @Override
    public void insertItem(int index, Object contactGrp) {
        insertItem(index, (ContactGroup) contactGrp);
    }
}
