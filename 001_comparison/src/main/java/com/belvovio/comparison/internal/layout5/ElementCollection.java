/*
 * Keeps an owner's elements in list order alongside a map from type code to element, so lookups by
 * code avoid a scan. addElement admits each code only once. It also records the settings level of
 * every child item in a shared set and refuses a level already recorded. Removal goes through both
 * the map and the list. Lookups by name, or by dirty flag, kind and name, scan the list and return
 * the first hit. The generic BaseList overrides delegate to these typed methods.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.layout5.errors.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;
import com.belvovio.comparison.internal.parser.errors.LicenseException;
import com.belvovio.comparison.internal.layout5.system.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.system.collections.IntegerMap;
import com.belvovio.comparison.internal.layout5.system.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.system.collections.NodeSequence;
import com.belvovio.comparison.internal.layout5.system.lang.Disposable;
import com.belvovio.comparison.internal.layout5.system.lang.EmptyValues;
import com.belvovio.comparison.internal.layout5.system.ops.Operators;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;

public class ElementCollection extends BaseList
{
    private DocumentContext owner;
    private ItemCollection<Element2> elements;
    /**
     * Keyed by the Element2 type code, which is the same key equals and hashCode use.
     */
    private IntegerMap<Integer, Element2>        indexByCode;
    /**
     * Settings levels seen across the children of added elements; this set is filled only by
     * addElement.
     */
    private HashSet<Integer> usedIds;
    ElementCollection(DocumentContext owner)
    {
        this.init(owner, new ItemCollection<Element2>());
    }

    /**
     * An existing list is adopted as it is: each element gets this owner and is indexed, without
     * the checks that addElement applies.
     */
    ElementCollection(DocumentContext owner, NodeSequence<Element2> list)
    {
        this.init(owner, new ItemCollection<Element2>(list));
        Iterator iterator = this.elements.iterator();
        try
        {
            while (iterator.hasNext())
            {
                Element2 element = (Element2) iterator.next();
                element.setOwner(owner);
                this.indexByCode.addItem(element.getTypeCode(), element);
            }
        }
        finally
        {
            if (Operators.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
    }

    public final boolean addElement(Element2 item)
    {
        // A null item or an empty type name throws; a type code that is already indexed returns
        // false and leaves the collection unchanged.
        if (item == null)
        {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
        }
        else if (EmptyValues.isEmpty(item.getTypeName()))
        {
            throw new FormatArgumentException(
                    StringDecoder.decode(new byte[] {}),
                    StringDecoder.decode(new byte[] {}));
        }
        else if (this.indexByCode.containsKey(item.getTypeCode()))
        {
            return false;
        }
        else
        {
            // Every child settings level must be new to the whole collection, and a repeat throws
            // LicenseException before the item is stored. Example: once an added element holds
            // level 7, a later element with level 7 fails.
            Iterator iterator = item.collectChildItems().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    RevisionSettings settings = (RevisionSettings) iterator.next();
                    if (this.usedIds.contains(settings.getLevel()))
                    {
                        throw new LicenseException(EmptyValues.buildMessage(new String[] {}));
                    }
                    else
                    {
                        this.usedIds.add(settings.getLevel());
                    }
                }
            }
            finally
            {
                if (Operators.isInstanceOf(iterator, Disposable.class))
                {
                    ((Disposable) iterator).dispose();
                }
            }

            // The list, the index and the owner are updated only after all levels pass.
            this.elements.add(item);
            this.indexByCode.addItem(item.getTypeCode(), item);
            item.setOwner(this.getOwner());
            return true;
        }
    }

    @Override
    public final void clear()
    {
        // Empties the list and the code index.
        this.elements.clear();
        this.indexByCode.clear();
    }

    public final boolean containsElement(Element2 item)
    {
        return item != null && (this.indexByCode.containsKey(item.getTypeCode()));
    }



    public Element2 getElementAt(int index)
    {
        return this.elements.get(index);
    }

    public final Element2 findByCode(int code)
    {
        Element2[] element = new Element2[1];
        // The one-slot array receives the value from tryGetValue, and its slot starts out null.
        this.indexByCode.tryGetValue(code, element);
        return element[0];
    }

    final Element2 findByName(String name)
    {
        // Compares type names ignoring case and returns the first match in list order, or null.
        Iterator iterator = this.elements.iterator();
        try
        {
            while (iterator.hasNext())
            {
                Element2 e = (Element2) iterator.next();
                if (EmptyValues.equalsIgnoreCase(e.getTypeName(), name))
                {
                    return e;
                }
            }
        }
        finally
        {
            if (Operators.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        return null;
    }

    final Element2 findMatching(boolean isDirty, int kind, String name)
    {
        // The name is normalized once here, and each element's label or category is normalized
        // inside matchesName.
        String filter = EmptyValues.normalize(name);
        Iterator iterator = this.iterator();
        try
        {
            while (iterator.hasNext())
            {
                Element2 e = (Element2) iterator.next();
                // All three tests must hold; getTypeKind may resolve and cache the kind during
                // this scan.
                if (e.isDirty() == isDirty && e.getTypeKind() == kind && e.matchesName(filter))
                {
                    return e;
                }
            }
        }
        finally
        {
            if (Operators.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        return null;
    }

    public final DocumentContext getOwner()
    {
        return this.owner;
    }

    private void setOwner(DocumentContext value)
    {
        this.owner = value;
    }

    final Element2 getByIndex(int index)
    {
        return this.getElementAt(index);
    }

    private void init(DocumentContext owner, ItemCollection<Element2> list)
    {
        this.setOwner(owner);
        this.elements = list;
        this.indexByCode = new CacheMap<>();
        this.usedIds = new HashSet<Integer>();
    }

    @Override
    public Iterator<Element2> iterator()
    {
        return this.elements.iterator();
    }

    @Override
    public final boolean remove(Object obj)
    {
        if (obj == null)
        {
            // A null argument throws, and any other non-Element2 returns false.
            throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
        }
        Element2 element = Operators.castOrNull(obj, Element2.class);
        // The list removal runs only if the code was in the index, because && stops at the first
        // false.
        return element != null && (this.indexByCode.removeItemByKey(element.getTypeCode())) && this.elements.removeItem(element);
    }

    public final Element2 removeAt(int index)
    {
        // Valid indexes run from 0 to size minus 1; for size 3, index 3 throws.
        if (index < 0 || index >= this.elements.size())
        {
            throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[] {}));
        }
        else
        {
            Element2 element = this.elements.get(index);
            // The code is removed from the index before the list entry is removed.
            this.indexByCode.removeItemByKey(element.getTypeCode());
            this.elements.remove(index);
            return element;
        }
    }

    public final Element2 replaceAt(int index, Element2 item)
    {
        Element2 oldItem = this.elements.set(index, item);
        return oldItem;
    }

    @Override
    public final int size()
    {
        return this.elements.size();
    }

    @Override
    public void sort(Comparator comparator)
    {
        super.sort(comparator);
    }

    @Override
    Object getAt(int index)
    {
        return this.getByIndex(index);
    }

    @Override
    public Object remove(int index)
    {
        return this.removeAt(index);
    }

    @Override
    public Object set(int index, Object value)
    {
        return this.replaceAt(index, (Element2) value);
    }

    @Override
    public Object get(int index)
    {
        return this.getElementAt(index);
    }

    @Override
    public boolean add(Object value)
    {
        // A value that is not an Element2 fails the cast with ClassCastException.
        return this.addElement((Element2) value);
    }
}
