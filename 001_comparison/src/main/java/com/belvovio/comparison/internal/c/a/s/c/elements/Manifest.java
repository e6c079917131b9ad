package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.base.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

/**
 * Represents a manifest file in the Open Document Format.
 */
public class Manifest extends ElementBase {
    /**
     * Entries are written in this list's iteration order.
     */
    private ItemList<ManifestFileEntry> entries;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "file-entry"
    );

    /**
     * Initializes an empty instance of the {@link Manifest} class.
     */
    public Manifest() {
        initEntries();
    }

    private void initEntries() {
        this.entries = new ItemList<ManifestFileEntry>();
    }

    @Override
    public void writeElement(String nsAlias, com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter writer, String name) {
        // nsAlias is ignored; the element always uses the manifest prefix and the fixed namespace
        // given here.
        writer.writeStartElement("manifest", name, "urn:oasis:names:tc:opendocument:xmlns:manifest:1.0");
        Iterator<ManifestFileEntry> iterator = entries.iterator();
        try {
            while (iterator.hasNext()) {
                ManifestFileEntry entry = iterator.next();
                {
                    entry.writeElement("manifest", writer, "file-entry");
                }
            }
        } finally {
            // The dispose runs in finally so the iterator is released even if writing an entry
            // throws.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Creates a file entry for the manifest.
     *
     * @return Returns a file entry for the manifest.
     */
    public final ManifestFileEntry createFileEntry() {
        ManifestFileEntry entry = new ManifestFileEntry();
        // Every call appends a new entry; nothing limits the count.
        entries.addItem(entry);
        return entry;
    }

    /**
     * Adds a file entry for the manifest.
     *
     * @param entry File entry for the manifest.
     */
    public final void addFileEntry(ManifestFileEntry entry) {
        // No null or duplicate check happens here, so repeated calls add repeated entries.
        entries.addItem(entry);
    }
}
