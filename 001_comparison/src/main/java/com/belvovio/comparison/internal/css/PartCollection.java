package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ByteArrayUtils;
import com.belvovio.comparison.internal.crypto.internal.ByteStream;
import com.belvovio.comparison.internal.core.office.document.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.NodeUtil;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Document;

/**
 * Represents a set of package parts.
 */
public class PartCollection implements Iterable<Part> {
    private ArrayList<Part> items = new ArrayList<Part>();
    /**
     * Null until set; clear resets it to null again.
     */
    private byte[] extraData;

    public PartCollection() {
    }

    /**
     * Returns the number of parts in the collection.
     */
    public int getCount() {
        return items.size();
    }

    /**
     * Returns a part at the specified index in the collection.
     */
    public Part getAt(int index) {
        return items.get(index);
    }


    /**
     * Returns an enumerator object that can iterate through the collection.
     */
    @Override
    public Iterator<Part> iterator() {
        return items.iterator();
    }

    /**
     * Adds a part to the collection.
     *
     * @param part Part to be added.
     */
    public void add(Part part) {
        ListUtil.add(items, part);
    }

    /**
     * Removes an item from the collection by its index.
     */
    public void removeAt(int index) {
        items.remove(index);
    }

    /**
     * Removes all items from the collection.
     */
    public void clear() {
        items.clear();
        extraData = null;
    }

    /**
     * Gets a part by its id.
     *
     * @param id Id for searching the part.
     * @return The matching part, or null if none is found.
     */
    public Part getById(String id) {
        // A linear search that returns the first part whose id matches.
        for (Part part : items) {
            if (StringFormatter.equalStrings(part.getId(), id)) {
                return part;
            }
        }

        return null;
    }

    /**
     * Creates a deep copy of this object.
     */
    public PartCollection copy() {
        PartCollection collection = new PartCollection();

        for (Part part : this) {
            collection.add(part.copy());
        }
        // Extra data is duplicated into a new array, unlike part data, which Part.copy shares.
        if (extraData != null) {
            collection.extraData = new byte[extraData.length];
            System.arraycopy(extraData, 0, collection.extraData, 0, extraData.length);
        }

        return collection;
    }

    /**
     * Returns the first part whose XML root is b:Sources. Parts with empty data are skipped, and
     * parse errors propagate to the caller.
     */
    final Part findSourcesPart() throws Exception {
        for (Part part : items) {
            if (ByteArrayUtils.isNotEmpty(part.getData())) {
                ByteStream stream = new ByteStream(part.getData());
                try {
                    Document doc = NodeUtil.parse(stream, true);
                    // check that the root element of the XML data is b:Sources
                    if (doc.getDocumentElement() != null && "b:Sources".equals(doc.getDocumentElement().getNodeName())) {
                        return part;
                    }
                } finally {
                    stream.close();
                }
            }
        }
        return null;
    }

    final boolean contains(Part part) {
        // Part does not override equals, so this matches only the same instance.
        return items.contains(part);
    }

    final byte[] getExtraData() {
        return extraData;
    }

    final void setExtraData(byte[] value) {
        extraData = value;
    }
}
