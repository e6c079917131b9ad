/*
 * Keeps the form XObjects of a resource dictionary as a 1-based list plus a name map, and wraps
 * raw objects in StyleContainer only when they are first read. The constructor stores each
 * dictionary entry whose Subtype is Form as a raw object in both structures. getItem,
 * getItemByName and the iterator then swap in wrappers on first access. add and delete keep the
 * dictionary, map and list in step, and delete also strips the form's invocations from the page
 * contents.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.collections.SchemaMap;
import com.belvovio.comparison.internal.c.a.pd.internal.iterators.ResettableIterator;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.NameObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfPrimitive;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidUnitException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ReferenceComparer;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pdf.operators.XObjectInvocation;

import java.util.Iterator;

public final class AnnotationCollection2 implements ResourceOwner, Iterable<StyleContainer> {

    PageResources document;
    private ArtifactFactory dictionary;
    /**
     * Entries are either a raw PdfIndirectObject or the StyleContainer wrapping it; slots are
     * 0-based here but exposed as 1-based through getItem.
     */
    private ItemList<Object> items;
    /**
     * Maps each name to the same object held in items, raw or wrapped, so lookups by name and by
     * position can share one wrapper.
     */
    private SchemaMap<String, Object> itemsByName;
    private Object lock = new Object();

    public int size() {
        return items.size();
    }

    public void add(StyleContainer item) {
        // A nameless item gets the next free FmN name first, so the dictionary key, the map key
        // and the item's own name agree.
        String name = item.getName();
        if (name == null) {
            name = generateName();
            item.setName(name);
        }

        // The dictionary receives the underlying engineObj, while the map and list hold the
        // wrapper itself.
        dictionary.put(name, item.engineObj);
        itemsByName.set(name, item);
        items.addItem(item);
    }

    private StyleContainer loadItem(int index) {
        // Valid indexes run from 1 to size(). For example, with three forms getItem(3) reads list
        // slot 2, and getItem(0) or getItem(4) throws.
        if (index < 1 || index > items.size()) {
            throw new InvalidUnitException("Invalid index: index should be in the range [1..n] where n equals to the xforms count.");
        }

        index--; // correcting for zero based index
        StyleContainer item = TypeHelper.tryCast(items.get_Item(index), StyleContainer.class);
        if (item == null) {
            PdfIndirectObject objs = TypeHelper.tryCast(items.get_Item(index), PdfIndirectObject.class);

            // find the name under which the raw object (or an xform wrapping it) is stored
            String keyFound = null;
            // A map value matches if it is the raw object itself or a wrapper around it, so a
            // wrapper already made by findItem is reused; any non-matching candidate is reset to
            // null.
            for (String key : itemsByName.getKeys()) {

                if (ReferenceComparer.referenceEquals(itemsByName.get(key), objs)) {
                    keyFound = key;
                    break;
                } else {
                    item = TypeHelper.tryCast(itemsByName.get(key), StyleContainer.class);
                    if (item != null && ReferenceComparer.referenceEquals(item.engineObj, objs)) {
                        keyFound = key;
                        break;
                    } else {
                        item = null;
                    }
                }
            }

            if (item == null) {
                item = new StyleContainer(objs);
                item.setTransparencyGroup(this);
            }

            // The list slot and the map entry now point at the same wrapper, so later calls by
            // index or by name skip the wrapping.
            items.set_Item(index, item);
            itemsByName.set(keyFound, item);
            if (item.getName() == null) {
                item.setName(keyFound);
            }
        }

        return item;
    }

    private StyleContainer findItem(String name) {
        // Unknown names give null instead of an exception, unlike the index check in loadItem.
        if (itemsByName.containsKey(name) == false) {
            return null; // we have no such xform in the collection
        }

        StyleContainer item = TypeHelper.tryCast(itemsByName.get(name), StyleContainer.class);
        // The first lookup by name stores its wrapper only in the map; loadItem later finds that
        // wrapper through engineObj and puts it in the list slot too.
        if (item == null) {
            item = new StyleContainer(TypeHelper.tryCast(itemsByName.get(name), PdfIndirectObject.class));
            item.setTransparencyGroup(this);
            itemsByName.set(name, item);
        }

        return item;
    }

    // Returns the iterator over the xforms of the collection.
    @Override
    public Iterator<StyleContainer> iterator() {
        return new ItemIterator(this, items);
    }

    AnnotationCollection2(PageResources document, ArtifactFactory resources) {
        this.document = document;
        this.dictionary = resources;

        items = new ItemList<Object>();
        itemsByName = new SchemaMap<String, Object>();

        // With no dictionary the collection starts empty; each key is offered to loadField, which
        // keeps only form dictionaries.
        if (resources != null) {
            for (String key : resources.getKeys()) {
                loadField(key);
            }
        }
    }

    /// <summary>
    /// Deletes the xform from the collection.
    /// Also, deletes all xobject invocation operators of this xform from the document contents.
    /// </summary>
    public void delete(String name) {
        for (int i = 0; i < items.size(); i++) {
            // The list entry is matched by reference against the map's value for name, and only
            // the first match is removed.
            if (ReferenceComparer.referenceEquals(items.get_Item(i), itemsByName.get(name))) {
                items.removeAt(i);
                break;
            }
        }

        itemsByName.removeItemByKey(name);

        if (document.getContents() != null) {
            // The LineFormat visitor collects every XObjectInvocation of this name in the
            // contents; each match is then deleted by its operation index.
            LineFormat matches = new LineFormat(new XObjectInvocation(name));
            document.getContents().accept(matches);
            for (Object match : matches.getMatches()) {
                PdfObject obj = (PdfObject) match;
                document.getContents().deleteOperation(obj.getIndex());
            }
        }

        dictionary.remove(name);
    }

    // Gets the XObject at the specified index, loads it if necessary.
    public StyleContainer getItem(int index) {
        return loadItem(index);
    }

    // Gets the XObject by name, loads it if necessary.
    public StyleContainer getItemByName(String name) {
        return findItem(name);
    }

    private String generateName() {
        // Candidates are Fm plus a number, starting at the current name count and stepping up
        // until neither the map nor the dictionary holds the name. For example, with two forms
        // where Fm2 is taken, Fm2 is tried first and then Fm3.
        int index = itemsByName.size();

        ArtifactFactory templateDict = getDictionary();
        String name = StringFormatter.EMPTY;

        for (int i = 0; i <= templateDict.getKeys().size(); i++) {
            name = StringFormatter.concat(new Object[]{"Fm", Integer.valueOf(index)});
            if (itemsByName.containsKey(name) == false && templateDict.containsKey(name) == false) {
                break;
            }

            index++;
        }

        return name;
    }

    private void loadField(String name) {

        ArtifactFactory db = getDictionary();

        PdfDictionary subDb = db.getObject(name).asPdfDictionary();
        if (subDb == null) {
            return;
        }

        PdfPrimitive subType = subDb.get("Subtype");
        // Only a Subtype named Form is kept; the raw object is appended to the list and the same
        // reference is registered under its name.
        if (subType != null && "Form".equals(subType.asName().getValue())) {
            items.addItem(db.get(name));
            itemsByName.addItem(name, items.get_Item(items.size() - 1));
        }
    }

    private ArtifactFactory getDictionary() {
        return dictionary;
    }

    /**
     * Reads the dictionary entry directly, not the loaded items; a missing dictionary, name, key,
     * subdictionary, Subtype or name value each gives false.
     */
    public boolean isFormField(String fieldName) {
        ArtifactFactory db = getDictionary();

        if (db == null) {
            return false;
        }

        if (fieldName == null) {
            return false;
        }

        if (getDictionary().containsKey(fieldName) == false) {
            return false;
        }

        ArtifactFactory subDb = getDictionary().get(fieldName).asArtifactFactory();
        if (subDb == null) {
            return false;
        }

        if (subDb.containsKey("Subtype") == false) {
            return false;
        }

        NameObject subType = subDb.get("Subtype").asName();
        if (subType == null) {
            return false;
        }

        return "Form".equals(subType.getValue());

    }

    public final void disposeItems() {
        for (int i = 0; i < items.size(); i++) {
            StyleContainer xform = TypeHelper.tryCast(items.get_Item(i), StyleContainer.class);
            if (xform != null) {
                // Each wrapper is put back as its engineObj before being disposed, so a later
                // getItem wraps the object again rather than returning a disposed one.
                items.set_Item(i, xform.engineObj);
                xform.dispose();
            }
        }

        // The keys are copied first because map entries are replaced inside the loop.
        for (String key : new ItemList<String>(itemsByName.getKeys())) {
            StyleContainer form = TypeHelper.tryCast(itemsByName.get(key), StyleContainer.class);
            if (form != null) {
                itemsByName.set(key, form.engineObj);
                form.dispose();
            }
        }
    }

    private static class ItemIterator implements ResettableIterator {
        private ItemList<Object> items;
        private int index = -1;
        private AnnotationCollection2 owner;

        public ItemIterator(AnnotationCollection2 owner, ItemList<Object> items) {
            this.items = items;
            this.owner = owner;
        }

        @Override
        public boolean hasNext() {
            // hasNext itself advances the cursor, so callers must call it exactly once before each
            // next, which reads the slot just checked.
            index++;
            return index < items.size();
        }

        @Override
        public void reset() {
            index = -1;
        }

        public StyleContainer getCurrentItem() {
            StyleContainer form = TypeHelper.tryCast(items.get_Item(index), StyleContainer.class);
            if (form == null) {
                // getItem takes a 1-based index, hence index + 1; it also stores the new wrapper
                // back into the shared list.
                form = owner.getItem(index + 1);
            }
            return form;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            return getCurrentItem();
        }
    }

}
