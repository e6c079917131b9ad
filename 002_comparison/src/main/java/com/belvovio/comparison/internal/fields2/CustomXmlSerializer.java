/*
 * Moves custom XML parts between a compound file's data-store storage and a
 * CustomXmlPartCollection. readDataStore turns each substorage into one part, taking raw bytes
 * from its Item stream and properties from its Properties stream via CustomXmlItemIo.readItem.
 * buildDataStore does the reverse and produces one substorage per part, with its properties
 * written by CustomXmlItemIo.writeItem. Both sides rely on the Item and Properties names held in
 * itemKeys.
 */
package com.belvovio.comparison.internal.fields2;

import java.util.Map;

final class CustomXmlSerializer
{
    private static final com.belvovio.comparison.internal.datetime.AttributeIndex itemKeys;
    
    static void readDataStore(final com.belvovio.comparison.internal.datetime.CompoundFile compoundFile, final CustomXmlPartCollection parts, final Logger2 logger2) throws Exception {
        final Iterable storages = compoundFile.getRootStorage().getStorage("MsoDataStore");
        // When there is no data-store storage, there is nothing to read and the collection is left
        // unchanged.
        if (storages == null) {
            return;
        }
        for (final Map.Entry entry : (Iterable<Map.Entry>)storages) {
            ((com.belvovio.comparison.internal.datetime.Storage)entry.getValue()).getCount();
            final CustomXmlPart part = new CustomXmlPart();
            // Entries are matched by name, and names other than Item and Properties are ignored. A
            // part is added even when neither entry is present.
            for (final Map.Entry entry2 : (com.belvovio.comparison.internal.datetime.Storage)entry.getValue()) {
                switch (CustomXmlSerializer.itemKeys.indexOf((String)entry2.getKey())) {
                    case 0: {
                        // The Item content is copied whole into a byte array as the part's data.
                        part.setData(com.belvovio.comparison.internal.datetime.CharUtil.toByteArray((com.belvovio.comparison.internal.datetime.Stream)entry2.getValue()));
                        continue;
                    }
                    case 1: {
                        CustomXmlItemIo.readItem((com.belvovio.comparison.internal.datetime.Stream)entry2.getValue(), part, logger2);
                        continue;
                    }
                }
            }
            parts.add(part);
        }
    }
    
    static com.belvovio.comparison.internal.datetime.Storage buildDataStore(final CustomXmlPartCollection parts) throws Exception {
        // Returns null rather than an empty storage, so no data store is produced for zero parts.
        if (parts.getCount() == 0) {
            return null;
        }
        final com.belvovio.comparison.internal.datetime.Storage storage = new com.belvovio.comparison.internal.datetime.Storage();
        for (int i = 0; i < parts.getCount(); ++i) {
            final CustomXmlPart part = parts.get(i);
            final com.belvovio.comparison.internal.datetime.Storage storage2 = new com.belvovio.comparison.internal.datetime.Storage();
            storage2.add("Item", new com.belvovio.comparison.internal.datetime.MemoryStream(part.getData()));
            final com.belvovio.comparison.internal.datetime.MemoryStream stream = new com.belvovio.comparison.internal.datetime.MemoryStream();
            // Properties are written into a fresh memory stream, using the default text encoding
            // and the false namespace flag.
            CustomXmlItemIo.writeItem(part, new com.belvovio.comparison.internal.datetime.SizePacker(stream, com.belvovio.comparison.internal.datetime.TextEncoding.getDefault(), false), false);
            storage2.set("Properties", stream);
            // Substorages are named from the part index, for example cxds0 and cxds1, so the
            // collection order is kept in the names.
            storage.add(com.belvovio.comparison.internal.datetime.StringCompare.format("cxds{0}", Integer.valueOf(i)), storage2);
        }
        return storage;
    }
    
    static {
        // Index 0 is Item and index 1 is Properties, matching the case labels in readDataStore.
        itemKeys = new com.belvovio.comparison.internal.datetime.AttributeIndex(new String[] { "Item", "Properties" });
    }
}
