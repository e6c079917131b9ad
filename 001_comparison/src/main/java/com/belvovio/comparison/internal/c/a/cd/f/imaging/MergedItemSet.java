/*
 * Presents a caller's collection of CadEntityRecord objects and a separate list of added CadEntry
 * items as one collection of CadEntry. Iteration wraps each record with EntityHandle.wrap and
 * appends the added items after them. Lookups and removals unwrap an EntityHandle and try the
 * source, using the wrapped record, before the added list. The source collection is shared with
 * the caller, so clear and removals change it directly.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.imaging.CadEntry;
import com.belvovio.comparison.internal.imaging.EntityHandle;
import com.belvovio.comparison.internal.c.a.cd.internal.entities.CadEntityRecord;
import com.belvovio.comparison.internal.c.a.cd.internal.exceptions.CadFormatException;
import com.belvovio.comparison.internal.c.a.cd.internal.functional.VertexTransformer;
import com.belvovio.comparison.internal.imaging.enumerables.EntityQuery;
import com.belvovio.comparison.internal.c.a.cd.internal.types.TypeUtils;
import com.belvovio.comparison.internal.collections3.EntityCollection;
import com.belvovio.comparison.internal.c.a.cd.runtime.collections.generic.ItemIterator;
import com.belvovio.comparison.internal.collections3.ItemList;

public class MergedItemSet implements EntityCollection {
    private final EntityCollection<CadEntityRecord> source;
    private final EntityCollection<CadEntry> added;

    public MergedItemSet(EntityCollection<CadEntityRecord> source)
	{
        this.source = source;
        added = new ItemList<CadEntry>();
    }

    @Override
    public final ItemIterator<CadEntry> iterator()
	{
        // Builds a list on every call, with records first in source order and added items last, so
        // an iterator walks the contents as they were at that call.
        ItemList list = new EntityQuery<CadEntityRecord>(CadEntityRecord.class, source).select(new VertexTransformer.Converter() {
            public CadEntry toEntry(CadEntityRecord record) {
                return EntityHandle.wrap(record);
            }

            @Override
            public Object convert(Object record) {
                return toEntry((CadEntityRecord) record);
            }
        }).toItemList();
        list.addRange(added);
        return list.iterator();
    }

    /**
     * New items only ever go to the added list, never into the source.
     */
    public final void addExtra(CadEntry item) {
        added.addItem(item);
    }

    @Override
    public final void clear() {
        source.clear();
        added.clear();
    }

    public final boolean containsEntry(CadEntry item) {
        // Only EntityHandle items are looked up; any other item yields false.
        EntityHandle handle = TypeUtils.tryCast(item, EntityHandle.class);
        if (handle == null) {
            return false;
        } else {
            return source.containsItem(handle.source) || added.containsItem(handle);
        }
    }

    public final void copyTo(CadEntry[] array, int arrayIndex) {
        throw new CadFormatException();
    }

    public final boolean removeEntry(CadEntry item) {
        EntityHandle handle = TypeUtils.tryCast(item, EntityHandle.class);
        if (handle == null) {
            return false;
        } else {
            // The source is tried first with the wrapped record; if that removal succeeds, the
            // added list is not touched.
            return source.removeItem(handle.source) || added.removeItem(handle);
        }
    }

    @Override
    public final int size() {
        // Counts records and added items together, matching the elements that iteration returns.
        return source.size() + added.size();
    }

    @Override
    public final boolean isReadOnly() {
        return false;
    }

	@Override
	public boolean removeItem(Object obj) {
		return removeEntry((CadEntry) obj);
	}

	@Override
	public void copyToTArray(Object[] array, int arrayIndex) {
		copyTo((CadEntry[])array, arrayIndex);

	}

	@Override
	public boolean containsItem(Object obj) {
		return containsEntry((CadEntry) obj);
	}

	@Override
	public void addItem(Object obj) {
		addExtra((CadEntry) obj);
		
	}

}
