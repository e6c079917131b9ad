package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.system.defaults.EmptyValues;
import com.belvovio.comparison.internal.layout5.system.io.DtdResource;
import com.belvovio.comparison.internal.layout5.system.io.MemoryResource;

/**
 * An entry that holds child entries and reads their content by name.
 */
final class EntryContainer extends NamedNode implements ResourceSource {
    private final ItemCollection<NamedNode> children;

    /**
     * Initializes a new instance of the container entry.
     */
    public EntryContainer() {
        children = new ItemCollection<NamedNode>();
        setEntryType((short) 1);

    }

    /**
     * Adds an entry to the container.
     *
     * @param entry Child entry
     */
    public final void addChild(NamedNode entry) {
        children.addItem(entry);
    }

    /**
     * Creates a new resource to read the content of a child entry.
     *
     * @param fileName Name of the entry
     * @return A new resource over the entry content, or null if there is no such entry.
     */
    final DtdResource toReader(String fileName) {
        byte[] content = getChildContent(fileName);
        if (content == null)
            return null;

        return new MemoryResource(content, false);
    }

    /**
     * Determines whether an entry exists in the container.
     *
     * @param entryName Name of the entry
     * @return <b>true</b> if the entry exists; otherwise, <b>false</b>
     */
    public final boolean hasChild(String entryName) {
        if (entryName == null) {
            return false;
        }
        for (int index = 0; index < children.size(); index++) {
            if (EmptyValues.areEqual(children.get(index).getName(), entryName,
                    (short) 4))
                return true;
        }

        return false;
    }

    /**
     * Reads content of an entry as byte array.
     *
     * @param entryName Entry name
     * @return Content of the entry as byte array
     */
    @Override
    public final byte[] readResource(String entryName) {
        return getChildContent(entryName);
    }

    /**
     * Gets a collection of entries in the container.
     *
     * @return Collection of entries in the container
     */
    public final ItemCollection<NamedNode> getChildren() {
        return children;
    }

    /**
     * Finds an entry by its name.
     *
     * @param name Entry name
     * @return The entry if it exists; otherwise null
     */
    public final NamedNode findChild(String name) {
        if (name == null) {
            return null;
        }
        for (int index = 0; index < children.size(); index++) {
            NamedNode entry = children.get(index);
            if (EmptyValues.areEqual(entry.getName(), name,
                    (short) 4)) {
                return entry;
            }
        }

        return null;
    }

    /**
     * Reads content of an entry as byte array.
     *
     * @param entryName Entry name
     * @return Content of the entry as byte array
     */
    final byte[] getChildContent(String entryName) {
        NamedNode entry = findChild(entryName);
        if (entry == null) {
            return null;
        }

        return ((RecordBuffer) entry).getData();
    }

    /**
     * Loads an entry with the given name as a resource.
     *
     * @param entryName Entry name
     * @return loaded entry as a resource
     */
    @Override
    public final DtdResource loadResourceStream(String entryName) {
        return toReader(entryName);
    }
}
