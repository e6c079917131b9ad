/*
 * Indexes the Form XObjects of one resource XObject dictionary, both by 1-based position and by
 * name. Construction scans the dictionary in key order and records each stream entry whose Subtype
 * is Form as the raw object. Access by index or name replaces a raw entry with an XForm wrapper
 * and stores it, while the iterator wraps entries on the fly without storing them. add writes a
 * form into the dictionary, the name map and the list, first generating an FmN name when the form
 * has none.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.FieldEnumerator;
import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.ICollection;
import com.belvovio.comparison.internal.pdf.annotation2.engine.lists.ArrayList2;
import com.belvovio.comparison.internal.pdf.annotation2.engine.maps.StringKeyMap;
import com.belvovio.comparison.internal.pdf.annotation2.engine.net.system.AnnotationException;
import com.belvovio.comparison.internal.pdf.annotation2.engine.net.system.StringUtils;
import com.belvovio.comparison.internal.pdf.annotation2.engine.net.system.SystemArray;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfDictionary;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfFieldRef;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfObjectRef;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfStream;
import com.belvovio.comparison.internal.pdf.annotation2.engine.utils.CssUtils;

import java.util.Iterator;

public final class XFormCollection implements ICollection {
    /**
     * Returned by getSyncRoot; the collection's own methods do not lock on it.
     */
    private Object syncLock = new Object();

    /**
     * Gets the number of elements.
     */
    @Override
    public int size() {
        return xForms.size();
    }

    /**
     * Gets object that allows synchronize access to this collection
     */
    @Override
    public Object getSyncRoot() {
        return syncLock;
    }

    /**
     * Values are either raw stream references or XForm wrappers; after loading, one wrapper is
     * shared with the matching slot in xForms.
     */
    private StringKeyMap<String, Object> nameToXForm;
    private ArrayList2<Object> xForms;
    private PdfDictionary xObjectDictionary;
    CachedPage resources;

    /**
     * Adds XForm object to resources.
     */
    public void add(XForm value) {
        // A generated name is also written into the form, so its Name entry matches the key it is
        // stored under.
        String name = value.getName();
        if (name == null) {
            name = generateName();
            value.setName(name);
        }
        xObjectDictionary.add(name, value.formStream);
        nameToXForm.set(name, value);
        xForms.addItem(value);
    }

    /**
     * Loads xform at specified position from resources.
     */
    private XForm loadXFormAt(int index) {
        // Positions are 1-based: with three forms, 1 to 3 are accepted, while 0 and 4 throw.
        if (index <= 0 || index > xForms.size())
            throw new AnnotationException("Invalid index: index should be in the range [1..n] where n equals " +
                    "to " +
                    "the xforms count.");

        Restrictions.checkIndex(index);
        XForm xform = CssUtils.castOrNull(xForms.get_Item(index - 1), XForm.class);
        if (xform == null) {
            // Looks for the name of this slot. The name either still maps to the raw object, or it
            // maps to a wrapper already made by loadXForm; in that case the wrapper is reused so
            // both views share one instance.
            PdfFieldRef obj = CssUtils.castOrNull(xForms.get_Item(index - 1), PdfFieldRef.class);
            String key = null;
            for (String k : nameToXForm.getKeys()) {
                if (nameToXForm.get(k) == obj) {
                    key = k;
                    break;
                } else if (nameToXForm.get(k) instanceof XForm && CssUtils.castOrNull(nameToXForm.get(k), XForm.class).formStream == obj) {
                    xform = CssUtils.castOrNull(nameToXForm.get(k), XForm.class);
                    key = k;
                    break;
                }
            }
            if (xform == null)
                xform = new XForm(obj);
            // Stores the wrapper in both the list and the map, so later calls by index or name
            // return the same object.
            xForms.set_Item(index - 1, xform);
            nameToXForm.set(key, xform);
            return xform;
        }
        return xform;
    }

    /**
     * Loads XForm with specified name.
     */
    private XForm loadXForm(String name) {
        // An unknown name yields null instead of throwing.
        if (nameToXForm.get(name) == null)
            return null;
        XForm xForm = CssUtils.castOrNull(nameToXForm.get(name), XForm.class);
        if (xForm == null) {
            Restrictions.checkCollection(nameToXForm);
            // Only the name map is updated; the list slot keeps the raw object until loadXFormAt
            // finds this wrapper through its formStream.
            xForm = new XForm(CssUtils.castOrNull(nameToXForm.get(name), PdfFieldRef.class));
            nameToXForm.set(name, xForm);
        }
        return xForm;
    }

    /**
     * Copies the elements of the collection to an array
     */
    @Override
    public void copyTo(SystemArray array, int index) {
        // Only Object[] or XForm[] targets are accepted, because each element is stored as an
        // XForm.
        if (CssUtils.toType(array.getClass()) != CssUtils.toType(Object[].class) &&
                CssUtils.toType(array.getClass()) != CssUtils.toType(XForm[].class))
            throw new AnnotationException("Array can be only Object[] or XForm[].");

        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            // Elements are written to consecutive slots starting at the given index.
            array.setValue((XForm) iterator.next(), index++);
        }

        Restrictions.cutByRestriction(array);
    }

    /**
     * Enumerates elements of collection
     */
    @Override
    public FieldEnumerator getEnumerator() {
        return new XFormIterator(xForms);
    }

    /**
     * Internal class for iteration through XFormCollection.
     */
    private static class XFormIterator implements FieldEnumerator {

        /**
         * Initializes a new instance.
         */
        public XFormIterator(ArrayList2<Object> xforms) {
            // Starts before the first element; hasNext advances the position, so it must be called
            // exactly once before each next.
            this.index = -1;
            this.items = xforms;
        }

        /**
         * Move iterator to the next element.
         */
        @Override
        public boolean hasNext() {
            // index + 2 is the 1-based position of the element that hasNext is about to move to.
            if (Restrictions.restricted(index + 2))
                return false;
            return (++index < items.size());
        }

        /**
         * Reset iterator.
         */
        @Override
        public void reset() {
            index = -1;
        }

        /**
         * Gets the current element in the collection.
         */
        @Override
        public Object next() {
            Restrictions.checkIndex(index + 1);
            XForm xform = CssUtils.castOrNull(items.get_Item(index), XForm.class);
            if (xform == null)
                xform = new XForm(CssUtils.castOrNull(items.get_Item(index), PdfFieldRef.class));
            return xform;
        }

        /**
         * Removes the current element in the collection.
         */
        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        private int index;
        private ArrayList2<Object> items;
    }

    /**
     * Initializes a new instance.
     */
    XFormCollection(CachedPage resources, PdfDictionary xObjectDictionary) {
        this.resources = resources;
        this.xObjectDictionary = xObjectDictionary;
        xForms = new ArrayList2<Object>();
        nameToXForm = new StringKeyMap<>();
        // A null dictionary leaves the collection empty.
        if (xObjectDictionary != null) {
            for (Object o : xObjectDictionary.getKeys()) {
                registerName((String) o);
            }
        }
    }


    public XForm get(int index) {
        return loadXFormAt(index);
    }

    /**
     * Gets the element from collection
     */
    public XForm getXFormByName(String name) {
        return loadXForm(name);
    }

    /**
     * Generates the unique name to store xform to.
     */
    private String generateName() {
        // Tries names from "Fm" plus the current name count upward, skipping any already in the
        // map or dictionary. For example, with names Fm0 and Fm1 it tries Fm2 first; if the
        // dictionary already holds Fm2, it moves on to Fm3.
        int index = nameToXForm.size();
        PdfDictionary res = getDictionary();
        String name = StringUtils.EMPTY;
        for (int i = 0; i <= res.getKeys().size(); i++) {
            name = StringUtils.concat(new Object[]{"Fm", index});
            if (nameToXForm.containsKey(name) || res.hasKey(name)) {
                index++;
            } else {
                break;
            }
        }
        return name;
    }

    /**
     * Registers specified name.
     */
    private void registerName(String name) {
        // Only entries that are streams with Subtype Form are recorded; other XObjects, such as
        // images, are left out of the list and map.
        PdfDictionary res = getDictionary();
        PdfObjectRef xobjRef = res.getRaw(name);
        PdfStream xobjDict = xobjRef.toStream();
        if (xobjDict != null) {
            xobjRef = xobjDict.getRaw("Subtype");
            if (xobjRef != null) {
                if ("Form".equals(xobjRef.toName().getValue())) {
                    xForms.addItem(res.get(name));
                    // The name is paired with the object just appended, so list and map start out
                    // holding the same raw entry.
                    nameToXForm.addItem(name, xForms.get_Item(xForms.size() - 1));
                }
            }
        }
    }

    /**
     * Gets internally a dictionary representing XObject dictionary.
     */
    private PdfDictionary getDictionary() {
        return xObjectDictionary;
    }

    /**
     * Checks if the resources has a Form object under specified name and that this object is a xobj
     */
    public boolean hasForm(String name) {
        // Reads the dictionary directly rather than the list or map.
        return getDictionary().hasKey(name) &&
                getDictionary().get(name).toDictionary().get("Subtype").toName().getValue().equals("Form");
    }

    /**
     * Returns an enumerator that iterates through a collection.
     */
    @Override
    public Iterator iterator() {
        return getEnumerator();
    }
}
