/*
 * Copies the content of a template document into a target document. The constructor loads the
 * template once into the snapshot field, and copyInto then carries its theme as a deep clone, both
 * header lists, both entry lists, row formats and elements into the target. Row formats are merged
 * rather than appended: the template's come first, and target formats whose ids clash are
 * renumbered before the target list is rebuilt.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.base.io.DtdResource;
import com.belvovio.comparison.internal.layout5.base.system.CloseableIterator;
import com.belvovio.comparison.internal.layout5.base.lang.Iterables;

import java.util.HashSet;
import java.util.Iterator;

final class DocumentMerger {
    /**
     * Template document loaded once by the constructor; being final, it is never replaced, and
     * copyInto reads from it on every call.
     */
    private final Document2 snapshot;

    // Loads the template document stored as the first entry of an embedded archive resource.
    DocumentMerger() {
        String resourceName = StringDecoder2.decode(new byte[]{});
        DtdResource docType = com.belvovio.comparison.internal.layout5.base.resources.ResourceLoader.getInstance().openStream(resourceName);

        // The resource stream, the archive opened on it and the buffer are released in reverse
        // order of opening by the nested finally blocks, even when extraction or loading throws.
        try {
            com.belvovio.comparison.internal.layout5.base.zip.Archive dtdProcessor = com.belvovio.comparison.internal.layout5.base.zip.Archive.open(docType);

            try {
                com.belvovio.comparison.internal.layout5.base.io.BufferStream xmlReader = new com.belvovio.comparison.internal.layout5.base.io.BufferStream();

                // Only the first archive entry is read; it is extracted whole into the buffer
                // before Document2.load parses it, and the loaded document is then prepared and
                // its options reset.
                try {
                    ((com.belvovio.comparison.internal.layout5.base.zip.ArchiveEntry) dtdProcessor.getEntries().get(0)).extractTo(xmlReader);
                    this.snapshot = Document2.load(xmlReader);
                    this.snapshot.prepare();
                    this.snapshot.getOptions().reset();
                } finally {
                    if (xmlReader != null) {
                        xmlReader.dispose();
                    }

                }
            } finally {
                if (dtdProcessor != null) {
                    dtdProcessor.dispose();
                }

            }
        } finally {
            if (docType != null) {
                docType.dispose();
            }

        }
    }

    /**
     * Rebuilds the target's row formats as the snapshot's formats plus the target's own, so that
     * no two share an id. The for-update clause records each id after the body runs, so a
     * renumbered format is recorded under its new id. Example: snapshot ids 1 and 2, target ids 2
     * and 5 with getMaxId 5: the target's 2 becomes 6, 5 is kept, and the target ends with ids 1,
     * 2, 6 and 5.
     */
    private void mergeEntries(Document2 target) {
        ItemCollection<RowFormat> merged = new ItemCollection<RowFormat>();
        HashSet<Integer> usedIds = new HashSet<Integer>();

        RowFormat rowFormat;
        int nextId;
        Iterator snapshotIterator = this.snapshot.getRowFormats().iterator();
        try {
            for (; snapshotIterator.hasNext(); usedIds.add(rowFormat.getId())) {
                rowFormat = (RowFormat) snapshotIterator.next();
                merged.addItem(rowFormat);
            }
        } finally {
            // Iterators are disposed only when they implement CloseableIterator; the same step
            // follows every iterator loop in this file.
            if (Iterables.isInstance(snapshotIterator, CloseableIterator.class)) {
                ((CloseableIterator) snapshotIterator).dispose();
            }
        }

        // Fresh ids start one past this value, so the first renumbered format gets getMaxId() + 1.
        nextId = target.getRowFormats().getMaxId();

        // Entries with a negative or already taken id get a fresh id past the target's highest one.
        Iterator targetIterator = target.getRowFormats().iterator();
        try {
            for (; targetIterator.hasNext(); usedIds.add(rowFormat.getId())) {
                rowFormat = (RowFormat) targetIterator.next();
                // usedIds already holds every snapshot id and every target id seen so far, so a
                // duplicate within the target's own list is renumbered too.
                if (rowFormat.getId() < 0 || usedIds.contains(rowFormat.getId())) {
                    ++nextId;
                    rowFormat.setId(nextId);
                }

                merged.addItem(rowFormat);
            }
        } finally {
            if (Iterables.isInstance(targetIterator, CloseableIterator.class)) {
                ((CloseableIterator) targetIterator).dispose();
            }
        }

        // The target list is cleared only after both loops, since the second loop still iterates
        // it; setId above has already changed the target's format objects in place.
        target.getRowFormats().clear();
        Iterator mergedIterator = merged.valueIterator();

        try {
            while (mergedIterator.hasNext()) {
                rowFormat = (RowFormat) mergedIterator.next();
                target.getRowFormats().add(rowFormat);
            }
        } finally {
            if (Iterables.isInstance(mergedIterator, CloseableIterator.class)) {
                ((CloseableIterator) mergedIterator).dispose();
            }
        }

    }

    /**
     * The template theme is deep-cloned, while headers and elements are added as the snapshot's
     * iterators return them, with no clone call in this method.
     */
    final void copyInto(Document2 target) {
        target.setTheme(this.snapshot.getTheme().deepClone());

        Header2 element;
        Iterator iterator = this.snapshot.getHeaders().iterator();
        try {
            // The update clause appends element after the body assigns it, so each header is
            // appended once, in iteration order.
            for (; iterator.hasNext(); target.getHeaders().append(element)) {
                element = (Header2) iterator.next();
            }
        } finally {
            if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }

        iterator = this.snapshot.getSecondaryHeaders().iterator();
        try {
            for (; iterator.hasNext(); target.getSecondaryHeaders().append(element)) {
                element = (Header2) iterator.next();
            }
        } finally {
            if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }

        CollectionHelper.copyEntries(this.snapshot.getPrimaryEntries(), target.getPrimaryEntries());
        CollectionHelper.copyEntries(this.snapshot.getSecondaryEntries(), target.getSecondaryEntries());
        // Row formats go through mergeEntries instead of a plain copy so that ids stay unique in
        // the target.
        this.mergeEntries(target);
        iterator = this.snapshot.getElements().iterator();

        try {
            while (iterator.hasNext()) {
                Element4 e = (Element4) iterator.next();
                target.getElements().insert(e);
            }
        } finally {
            if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }

    }
}
