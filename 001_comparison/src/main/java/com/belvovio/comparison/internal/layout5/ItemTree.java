package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;
import com.belvovio.comparison.internal.parser.errors.LicenseException;
import com.belvovio.comparison.internal.core.formats.model.system.collections.CacheMap;
import com.belvovio.comparison.internal.core.formats.model.system.collections.IntegerMap;
import com.belvovio.comparison.internal.core.formats.model.system.collections.ItemAccess;
import com.belvovio.comparison.internal.core.formats.model.system.collections.ItemCollection;
import com.belvovio.comparison.internal.core.formats.model.system.collections.NodeSequence;
import com.belvovio.comparison.internal.core.formats.model.system.lang.Disposable;
import com.belvovio.comparison.internal.core.formats.model.system.lang.EmptyValues;
import com.belvovio.comparison.internal.core.formats.model.system.lang.Guid;
import com.belvovio.comparison.internal.core.formats.model.system.lang.IntFormatter;
import com.belvovio.comparison.internal.core.formats.model.system.runtime.TypeCheck;

import java.util.Comparator;
import java.util.Iterator;

/**
 * List of calendar rules with lookups by id, name, and label.
 */
public class ItemTree extends BaseList {
    private DocumentContext owner;
    private final ItemAccess<CalendarRule> items;
    private Counter idGenerator;
    private CalendarRule rootItem;

    ItemTree(DocumentContext owner) {
        setOwner(owner);
        items = new ItemCollection<CalendarRule>(2);
        idGenerator = new Counter(1);
    }

    ItemTree(ItemAccess<CalendarRule> forEvents, DocumentContext owner) {
        items = new ItemCollection<CalendarRule>();
        copyItemsTo(forEvents, items);

        setOwner(owner);
        assignOwner(forEvents, owner);
    }

    /**
     * Creates a new calendar item with the specified label and adds it to the list.
     *
     * @param label The text label for the new item, must not be null or empty.
     * @return The created calendar item.
     * @throws FormatArgumentException If the label is null or empty.
     */
    public final CalendarRule createItem(String label) {
        if (EmptyValues.isEmpty(label)) {
            throw new FormatArgumentException(StringDecoder.decode(new byte[]{}), label);
        }

        CalendarRule item = CalendarRule.createDefaultRule();
        item.setDocument(getOwner());
        item.setLabel(label);
        item.setId(idGenerator.next());
        item.setName(Guid.newGuid().toString());
        items.addItem(item);
        return item;
    }

    /**
     * Creates and adds a new child item to the specified parent item.
     *
     * @param childName The name of the new child item, must not be null or empty.
     * @param parent The parent item to which the child will be added.
     * @return The newly created child item.
     * @throws LicenseException If the parent item does not exist in the collection.
     * @throws FormatArgumentException If childName is null or empty.
     */
    public final CalendarRule addChildItem(String childName, CalendarRule parent) {
        if (parent == null) {
            return createItem(childName);
        }
        if (!items.containsItem(parent)) {
            throw new LicenseException(StringDecoder.decode(new byte[]{}));
        }
        if (EmptyValues.isEmpty(childName)) {
            throw new FormatArgumentException(StringDecoder.decode(new byte[]{}), childName);
        }

        CalendarRule item = new CalendarRule();
        item.setLabel(childName);
        item.setId(idGenerator.next());
        item.setParent(parent);
        items.addItem(item);
        return item;
    }

    final void attachItem(CalendarRule item) {
        if (EmptyValues.isEmpty(item.getLabel())) {
            throw new FormatArgumentException(StringDecoder.decode(new byte[]{}), item.getLabel());
        }
        if (EmptyValues.isEmpty(item.getName())) {
            throw new FormatArgumentException(StringDecoder.decode(new byte[]{}), item.getName());
        }
        item.setDocument(getOwner());
        items.addItem(item);
    }

    final IntegerMap<Integer, CalendarRule> indexById() {
        IntegerMap<Integer, CalendarRule> result = new CacheMap<Integer, CalendarRule>();
        for (int i = 0; i < items.size(); i++) {
            CalendarRule item = items.getAt(i);
            result.addItem(item.getId(), item);
        }
        return result;
    }

    /**
     * Removes all items from the list.
     */
    @Override
    public final void clear() {
        while (items.size() > 0) {
            remove(items.getAt(0));
        }
    }

    public CalendarRule getItemAt(int index) {
        return getRawItem(index);
    }

    final CalendarRule findByName(String name) {
        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                CalendarRule item = (CalendarRule) iterator.next();
                if (!EmptyValues.isEmpty(item.getName()) && GuidUtils.equalsIgnoreHex(item.getName(), name)) {
                    return item;
                }
            }
            return null;
        } finally {
            if (TypeCheck.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Searches for an item by its label.
     *
     * @param label The label of the item to search for.
     * @return The first item with the matching label, or null if not found.
     */
    public final CalendarRule findByLabel(String label) {
        if (label == null) {
            return null;
        }
        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                CalendarRule item = (CalendarRule) iterator.next();
                if (EmptyValues.equalsWithFlags(label, item.getLabel(), (short) 4)) {
                    return item;
                }
            }
            return null;
        } finally {
            if (TypeCheck.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Searches for an item by its unique identifier.
     *
     * @param id The unique identifier of the item to search for.
     * @return The matching item, or null if not found.
     */
    public final CalendarRule findById(int id) {
        for (int i = 0; i < items.size(); i++) {
            CalendarRule item = items.getAt(i);
            if (IntFormatter.isEqual(item.getId(), id)) {
                return item;
            }
        }
        return null;
    }

    final DocumentContext getOwner() {
        return owner;
    }

    private void setOwner(DocumentContext value) {
        owner = value;
    }

    final CalendarRule getRawItem(int index) {
        return items.getAt(index);
    }

    private void assignOwner(NodeSequence<CalendarRule> orders, DocumentContext owner) {
        int maxId = 0;
        Iterator iterator = orders.iterator();
        try {
            while (iterator.hasNext()) {
                CalendarRule order = (CalendarRule) iterator.next();
                order.setDocument(owner);
                if (order.getId() > maxId) {
                    maxId = order.getId();
                }
            }
        } finally {
            if (TypeCheck.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        idGenerator = new Counter(maxId + 1);
    }

    @Override
    final boolean isReadOnly() {
        return false;
    }

    @Override
    public Iterator<CalendarRule> iterator() {
        return items.iterator();
    }

    int compareById(CalendarRule calItem1, CalendarRule calItem2) {
        return IntFormatter.compare(calItem1.getId(), calItem2.getId());
    }

    private void detachReferences(CalendarRule item) {
        Iterator iterator = LayoutNode.nodesOf(getOwner().getLayoutId()).getItemIterator();
        try {
            while (iterator.hasNext()) {
                LayoutNode diagramObject = (LayoutNode) iterator.next();
                CalendarRule extValue = diagramObject.getValue(TypeTags.calendarRuleKey.getKey());
                if (extValue != null && extValue.equals(item)) {
                    diagramObject.setValue(TypeTags.calendarRuleKey.getKey(), null);
                }
            }
        } finally {
            if (TypeCheck.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        Iterator runIterator = getOwner().getTextRuns().iterator();
        try {
            while (runIterator.hasNext()) {
                TextRun run = (TextRun) runIterator.next();
                CalendarRule ruleValue = run.getValue(PropertyKeys.ownerKey.getKey());
                if (ruleValue != null && ruleValue.equals(item)) {
                    run.setValue(PropertyKeys.ownerKey.getKey(), null);
                }
            }
        } finally {
            if (TypeCheck.isInstanceOf(runIterator, Disposable.class)) {
                ((Disposable) runIterator).dispose();
            }
        }
    }

    /**
     * Removes the first occurrence of the specified object from the collection, if present.
     *
     * @param o The object to be removed from the collection.
     * @return true if the object was removed; false otherwise.
     */
    @Override
    public final boolean remove(Object o) {
        CalendarRule item = validateItem((CalendarRule) o);
        detachReferences((CalendarRule) o);
        return items.removeItem(item);
    }

    public CalendarRule removeItemAt(int index) {
        CalendarRule result = getItemAt(index);
        removeAtIndex(index);
        return result;
    }

    @Override
    final void removeAtIndex(int index) {
        detachReferences(validateItem(items.getAt(index)));
        items.removeAt(index);
    }

    public CalendarRule replaceItemAt(int index, CalendarRule value) {
        CalendarRule result = getItemAt(index);
        insertItemAt(index, value);
        return result;
    }

    private void copyItemsTo(NodeSequence<CalendarRule> from, ItemAccess<CalendarRule> target) {
        Iterator iterator = from.iterator();
        try {
            while (iterator.hasNext()) {
                CalendarRule item = (CalendarRule) iterator.next();
                if (item.isFirstWeekOfPeriod()) {
                    rootItem = item;
                } else {
                    target.addItem(item);
                }
            }
        } finally {
            if (TypeCheck.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    final void insertItemAt(int index, CalendarRule item) {
        items.setAt(index, item);
    }

    /**
     * Gets the number of elements contained in the calendar item list.
     */
    @Override
    public final int size() {
        return items.size();
    }

    ItemCollection<CalendarRule> copyItems() {
        return new ItemCollection<CalendarRule>(items);
    }

    private CalendarRule validateItem(CalendarRule item) {
        if (item == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        }
        CalendarRule rule = findById(item.getId());
        if (rule == null) {
            throw new LicenseException(EmptyValues.buildMessage(new String[]{}));
        }
        if (rule.isReserved() && EmptyValues.equalsWithFlags(StringDecoder.decode(new byte[]{}), rule.getLabel(), (short) 4)) {
            throw new LicenseException(StringDecoder.decode(new byte[]{}));
        }
        return rule;
    }

    @Override
    public void sort(final Comparator cmp) {
        super.sort(cmp);
    }

    @Override
    Object getElementAt(int index) {
        return getRawItem(index);
    }

    @Override
    public Object set(int index, Object value) {
        return replaceItemAt(index, (CalendarRule) value);
    }

    @Override
    public Object remove(int index) {
        return removeItemAt(index);
    }

    @Override
    public Object get(int index) {
        return getItemAt(index);
    }
}
