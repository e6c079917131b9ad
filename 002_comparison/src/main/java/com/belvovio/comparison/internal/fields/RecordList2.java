/*
 * Holds FieldRecord objects in insertion order in a GenericList and also indexes them by getId in
 * a dictionary, for lookup by id and for rejecting repeated ids. Adding a record sets its owner to
 * the list's ProjectModel. Because it extends AbstractList, it can be used as a java.util.List:
 * get, add and remove(int) hand off to the typed getItem, addItem and removeItemAt. addItem and
 * removeItemAt change the list and the dictionary together, which keeps findById in step with the
 * list.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.collections.GenericDictionary;
import com.belvovio.comparison.internal.fields.runtime.collections.GenericList;
import com.belvovio.comparison.internal.fields.runtime.collections.IGenericDictionary;
import com.belvovio.comparison.internal.fields.runtime.exceptions.ArgumentException;
import com.belvovio.comparison.internal.fields.runtime.lang.StringUtils;

import java.util.AbstractList;
import java.util.Iterator;

public class RecordList2 extends AbstractList {
    private GenericList<FieldRecord> items;
    private IGenericDictionary<Integer, FieldRecord> itemsById;
    private ProjectModel owner;

    RecordList2(ProjectModel project) {
        this.owner = project;
        this.items = new GenericList<>();
        this.itemsById = new GenericDictionary<>();
    }

    RecordList2(ProjectModel project, GenericList<FieldRecord> list) {
        this.owner = project;
        this.items = new GenericList<FieldRecord>(list);
        this.itemsById = new GenericDictionary<Integer, FieldRecord>();
        // Each record passed in gets this project as owner and is indexed by id, the same as a
        // record added later through addItem.
        for (FieldRecord rec : this.items) {
            rec.setOwner(project);
            this.itemsById.put((Integer) rec.getId(), rec);
        }
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public Object get(int index) {
        return this.getItem(index);
    }

    @Override
    public boolean add(Object o) {
        // The cast means that passing anything other than a FieldRecord throws ClassCastException.
        return this.addItem((FieldRecord) o);
    }

    public FieldRecord getItem(int index) {
        return this.items.get_Item(index);
    }

    @Override
    public Iterator<FieldRecord> iterator() {
        return this.items.genericIterator();
    }

    public boolean addItem(FieldRecord record) {
        // A record with a null or empty field id is rejected before any change is made, so a
        // failed add leaves both structures unchanged.
        if (StringUtils.isNullOrEmpty(record.getFieldId()))
            throw new ArgumentException(StringDecoder.decode((new byte[]{ })), StringDecoder.decode((new byte[]{ })));
        // A repeated id returns false and leaves the list unchanged, so the first record with a
        // given id is the one kept.
        if (this.itemsById.containsKey((Integer) record.getId()))
            return false;
        this.items.add(record);
        this.itemsById.put((Integer) record.getId(), record);
        // The owner is set only after a successful insert; a rejected record keeps its previous
        // owner.
        record.setOwner(this.owner);
        return true;
    }

    /**
     * Membership is by id only, so a different record object with the same id counts as present.
     */
    public boolean containsId(FieldRecord record) {
        return this.itemsById.containsKey((Integer) record.getId());
    }

    public FieldRecord removeItemAt(int index) {
        FieldRecord obj = this.items.get_Item(index);
        // The id entry is removed before the list entry, so after this call findById no longer
        // returns the removed record.
        if (this.itemsById.containsKey((Integer) obj.getId()))
            this.itemsById.remove((Integer) obj.getId());
        this.items.removeAt(index);
        return obj;
    }

    @Override
    public Object remove(int i) {
        return this.removeItemAt(i);
    }

    public FieldRecord findById(int i) {
        // Returns null when no record has the id.
        if (this.itemsById.containsKey(i))
            return this.itemsById.get(i);
        return null;
    }
}
