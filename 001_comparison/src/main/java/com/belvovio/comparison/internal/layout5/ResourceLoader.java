/*
 * Loads comparison data from an entry container into the target options in two steps. readManifest
 * must run first, because applyEntries does nothing unless it has set the manifest. When the
 * manifest holds content, the container's configuration pairs are applied, the content is
 * LZ-decompressed, and a BlockScanner scans the result into the target. applyEntries then decodes
 * one record per fragment descriptor and adds it to the target's authors.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.collections.ItemAccess;
import com.belvovio.comparison.internal.layout5.core.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.core.BitOps;
import com.belvovio.comparison.internal.layout5.core.Defaults;

import java.util.Iterator;

final class ResourceLoader {
    private final EntryContainer root;
    private final ComparisonOptions2 target;
    private EntryContainer manifest;

    ResourceLoader(EntryContainer root, ComparisonOptions2 target) {
        this.root = root;
        this.target = target;
    }

    final void load() {
        this.readManifest();
        this.applyEntries();
    }

    /**
     * Each step returns quietly when its child is absent. The manifest field is kept even when its
     * content is missing, so applyEntries can still run against it.
     */
    private void readManifest() {
        EntryContainer container = (EntryContainer) this.root.findChild(TokenKeys.Label23);
        if (container != null) {
            this.manifest = (EntryContainer) container.findChild(StringDecoder.decode(new byte[]{}));
            if (this.manifest != null) {
                byte[] data = this.manifest.getChildContent(StringDecoder.decode(new byte[]{}));
                if (data != null) {
                    // The pairs are set before the scanner runs, so scan can see them through the
                    // target.
                    applyConfig(this.target, container);
                    LzDecompressor decompressor = new LzDecompressor(data);
                    decompressor.decode();
                    BlockScanner scanner = new BlockScanner(decompressor.toByteArray(), this.target);
                    scanner.scan();
                }
            }
        }
    }

    private void applyEntries() {
        if (this.manifest != null) {
            ItemAccess fragments = this.target.getFragments();
            EntryDecoder decoder = new EntryDecoder();
            Iterator iterator = fragments.getIterator();

            try {
                while (iterator.hasNext()) {
                    // A descriptor's value names its record buffer in the manifest; descriptors
                    // with no matching buffer add nothing.
                    CellDescriptor descriptor = (CellDescriptor) iterator.next();
                    RecordBuffer buffer = (RecordBuffer) this.manifest.findChild(descriptor.getValue());
                    if (buffer != null) {
                        try {
                            // A RuntimeException from decoding drops only that entry, and the loop
                            // goes on to the remaining descriptors.
                            this.target.getAuthors().add(decoder.decodeEntry(this.target, descriptor, buffer.getData()));
                        } catch (RuntimeException e) {
                        }
                    }
                }
            } finally {
                if (BitOps.Iterables.isInstance(iterator, Defaults.CloseableIterator.class)) {
                    Defaults.CloseableIterator closeable = (Defaults.CloseableIterator) iterator;
                    closeable.dispose();
                }

            }

        }
    }

    /**
     * A missing configuration child still leaves the options with an empty pair collection rather
     * than the old value.
     */
    private static void applyConfig(ComparisonOptions2 options, EntryContainer container) {
        byte[] data = container.getChildContent(StringDecoder.decode(new byte[]{}));
        if (data == null) {
            options.setPairs(new ItemCollection<>());
        } else {
            KeyValueParser parser = new KeyValueParser(data);
            options.setPairs(parser.parsePairs());
        }
    }
}
