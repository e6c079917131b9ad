/*
 * Reads a compound-storage file whose root reports a storage named "Dgn-Md". It builds a Tree of
 * TreeNodes tagged with ChangeRecords, and puts each stream's bytes into a ResourceStore under an
 * '@'-joined path key; those bytes are decoded when a 0x78 0x5E byte pair is found and kept raw
 * otherwise. Streams whose key passes StringUtils.getTypeName are also parsed into the static
 * propertySets list. All state is static and shared, so calls must run in order for one file at a
 * time. buildDocumentTree resets and fills the list, loadPropertySets turns it into summary data,
 * and getDocumentInfo reads that data.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dgnmodel;

import com.belvovio.comparison.internal.libs.vendor.cad.core.compression.CadFormat;
import com.belvovio.comparison.internal.c.a.cd.core.helpers.Base64Codec;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.ChangeRecord;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.ChangeType2;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.DocumentInfo;
import com.belvovio.comparison.internal.libs.vendor.cad.core.storage.CompoundFileReader;
import com.belvovio.comparison.internal.libs.vendor.cad.core.storage.StorageEntry;
import com.belvovio.comparison.internal.libs.vendor.cad.core.storage.StorageNode;
import com.belvovio.comparison.internal.libs.vendor.cad.core.property.PropertyItem;
import com.belvovio.comparison.internal.libs.vendor.cad.core.property.PropertySet;
import com.belvovio.comparison.internal.property.PropertySetStream;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.DateTime;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;
import com.belvovio.comparison.internal.libs.vendor.cad.core.system.EntryVisitor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.v8.model.tree.Tree;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.v8.model.tree.TreeNode;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.libs.vendor.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.libs.vendor.cad.core.arrays.ArrayConverter;
import com.belvovio.comparison.internal.libs.vendor.cad.core.globalization.CultureInfo2;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Holds no instance state: every member is static, so the results for one file stay in the fields
 * until the next buildDocumentTree call resets them.
 */
public final class DgnCompoundReader {

    /**
     * Set only by loadPropertySets from the last SummaryInfo set, and null after buildDocumentTree
     * until then; getDocumentInfo substitutes an empty SummaryInfoData when it is null.
     */
    private static PropertySet.SummaryInfoData summaryInfo;
    /**
     * Set only by loadPropertySets; while null, getDocumentInfo leaves category, manager, company
     * and the two property maps unset.
     */
    private static PropertySet.DocumentSummaryData documentSummaryInfo;
    /**
     * Property sets parsed from qualifying streams during tree building, in visit order; replaced
     * by a fresh list at the start of each buildDocumentTree.
     */
    private static ItemList<PropertySet> propertySets = new ItemList<PropertySet>();
    private static String fileName;

    /**
     * Replaced with a new Tree on each build that finds "Dgn-Md"; root entries become its
     * top-level nodes and nested entries are added through addChildNodes.
     */
    private static Tree tree = null;

    /**
     * Build document tree
     */
    public static ResourceStore buildDocumentTree(final InputSource2 input) {
        // Single-element arrays let the anonymous visitors below read and write these values,
        // because Java inner classes can only capture effectively final locals.
        final ResourceStore[] result = new ResourceStore[] { new ResourceStore() };

        // Out-parameters for decodeStream, which zeroes them on every call, so values never carry
        // over from one stream to the next.
        final int[] prefixPosition = { 0 };
        final int[] prefixBlockSize = { 0 };
        final int[] prefixNumberOfBlocks = { 0 };
        // Labels indexed by entry kind: storages get entry 0 and streams entry 1 as their
        // ChangeRecord text.
        final String[] StorageType = new String[] { "STGTY_STORAGE", "STGTY_STREAM", "STGTY_LOCKBYTES", "STGTY_PROPERTY" };

        final boolean[] containsDgnMd = { false };

        // Reset the shared state before reading, so that property sets and summaries from an
        // earlier file are not reported for this one.
        propertySets = new ItemList<PropertySet>();
        summaryInfo = null;
        documentSummaryInfo = null;

        try {
            final CompoundFileReader reader = new CompoundFileReader(input);
            try {
                final StorageNode[] rootStorage = new StorageNode[] { reader.getRootStorage() };

                // The first pass only checks for a storage named "Dgn-Md"; no tree or store is
                // built unless it is present.
                rootStorage[0].visitEntries(new EntryVisitor<StorageEntry>() {
                    @Override
                    public void visit(StorageEntry entry) {
                        if (entry.isStorage() && "Dgn-Md".equals(entry.getName())) {
                            containsDgnMd[0] = true;
                        }
                    }
                }, false);

                if (!containsDgnMd[0]) {
                    // Returning here still runs the finally block below, so the reader is
                    // disposed.
                    return null;
                }

                tree = new Tree();
                // Same '@' character that addChildNodes uses to join storage and stream names into
                // store keys.
                tree.setPathSeparator("@");

                // The second pass turns each root entry into a top-level node: storages recurse
                // through addChildNodes and streams are decoded directly.
                rootStorage[0].visitEntries(new EntryVisitor<StorageEntry>() {
                    @Override
                    public void visit(StorageEntry entry) {
                        if (entry.isStorage()) {
                            {
                                // Every node starts invisible and Unchanged; only a stream that
                                // decodeStream reports as decoded is later made visible.
                                ChangeRecord record = new ChangeRecord();
                                record.setName(entry.getName());
                                record.setIndex(1);
                                record.setText(StorageType[0]);
                                record.setSize(entry.getSize());
                                record.setVisible(false);
                                record.setChangeType(ChangeType2.Unchanged);

                                TreeNode node = new TreeNode(entry.getName());
                                // The display name goes through the same joinWith and '^'-to-'_'
                                // replacement as the store keys, so for root entries the node name
                                // and key agree.
                                node.setName(
                                        StringUtils.replaceChar(StringUtils.joinWith(entry.getName(), HandleParser.toHexString(HandleParser.parseLong("0x05", 16)), '$'), '^', '_'));
                                node.setTag(record);

                                tree.getNodes().add(node);

                                // Recursion starts with an empty path and the storage's own name
                                // as pathName; a stream S inside storage A then gets a key built
                                // from "A@S".
                                addChildNodes(rootStorage[0].getStorage(entry.getName()), "", entry.getName(), 1, node, result[0]);
                            }
                        } else if (entry.isStream()) {
                            {
                                ChangeRecord record = new ChangeRecord();
                                record.setName(entry.getName());
                                record.setIndex(2);
                                record.setText(StorageType[1]);
                                record.setSize(entry.getSize());
                                record.setVisible(false);
                                record.setChangeType(ChangeType2.Unchanged);

                                TreeNode node = new TreeNode(entry.getName());
                                node.setName(
                                        StringUtils.replaceChar(StringUtils.joinWith(entry.getName(), HandleParser.toHexString(HandleParser.parseLong("0x05", 16)), '$'), '^', '_'));
                                node.setTag(record);

                                // Root-level stream keys use the bare entry name, with no storage
                                // path in front.
                                byte[] streamBytes = rootStorage[0].getStream(entry.getName()).getData();
                                String fileName = StringUtils.replaceChar(StringUtils.joinWith(entry.getName(), HandleParser.toHexString(HandleParser.parseLong("0x05", 16)), '$'),
                                        '^', '_');

                                int[] prefixPositionRef = prefixPosition;
                                int[] prefixBlockSizeRef = prefixBlockSize;
                                int[] prefixNumberOfBlocksRef = prefixNumberOfBlocks;
                                // The bytes land in the store either decoded or raw. A return of 0
                                // means a marked block was decoded, and 0x8000 means the whole
                                // buffer was stored unchanged.
                                boolean result1 = decodeStream(fileName, streamBytes, streamBytes.length & 0xffffffffl, prefixPositionRef, prefixBlockSizeRef, prefixNumberOfBlocksRef,
                                        result[0]) == 0;

                                if (result1) {
                                    ((ChangeRecord) node.getTag()).setVisible(true);
                                } else {
                                    ((ChangeRecord) node.getTag()).setVisible(false);
                                }

                                // Property parsing runs after the bytes are already in the store.
                                // addPropertySet catches nothing, so a malformed property stream
                                // throws into this visitor.
                                if (StringUtils.getTypeName(fileName, "$")) {
                                    addPropertySet(fileName, streamBytes, streamBytes.length & 0xffffffffl);
                                }

                                // The node is attached only after decoding and property parsing,
                                // so a stream that throws above gets no node in the tree.
                                tree.getNodes().add(node);
                            }
                        }
                    }
                }, false);

            } finally {
                if (reader != null) {
                    // Runs on every path out of the inner try, including the early null return.
                    reader.dispose();
                }
            }

            return result[0];
        } catch (RuntimeException ex) {
            // Any RuntimeException reaching here discards the store and returns null; the static
            // tree and propertySets keep whatever was added before the failure.
            return null;
        }
    }

    /**
     * Adds the child nodes
     */
    private static void addChildNodes(final StorageNode rootNode, final String path, final String pathName, final int depth, final TreeNode node, final ResourceStore result) {
        // Mirrors one storage's entries under node. path holds the '@'-joined names of the
        // storages above (empty at the first level) and pathName is the name of rootNode itself.
        // The out-parameter holders are fresh per level, and decodeStream zeroes them per stream
        // anyway.
        final int[] prefixPosition = { 0 };
        final int[] prefixBlockSize = { 0 };
        final int[] prefixNumberOfBlocks = { 0 };
        final String[] StorageType = new String[] { "STGTY_STORAGE", "STGTY_STREAM", "STGTY_LOCKBYTES", "STGTY_PROPERTY" };

        try {
            rootNode.visitEntries(new EntryVisitor<StorageEntry>() {
                @Override
                public void visit(StorageEntry entry) {
                    if (entry.isStorage()) {
                        ChangeRecord record = new ChangeRecord();
                        record.setName(entry.getName());
                        record.setIndex(1);
                        record.setText(StorageType[0]);
                        record.setSize(entry.getSize());
                        record.setVisible(false);
                        record.setChangeType(ChangeType2.Unchanged);

                        TreeNode nodeChild = new TreeNode(entry.getName());
                        nodeChild.setName(
                                StringUtils.replaceChar(StringUtils.joinWith(entry.getName(), HandleParser.toHexString(HandleParser.parseLong("0x05", 16)), '$'), '^', '_'));
                        nodeChild.setTag(record);

                        // The child is attached before recursing, so its subtree is filled in
                        // place and whatever a deeper level adds before failing stays.
                        node.getNodes().add(nodeChild);

                        // Builds the path for the recursion: with path "A" and pathName "B", child
                        // storage C is visited with path "A@B" and pathName "C".
                        String currentPath = "".equals(path) ? path : StringUtils.concat(new String[] { path, "@" });
                        String childPath = StringUtils.concat(currentPath, pathName);

                        addChildNodes(rootNode.getStorage(entry.getName()), childPath, entry.getName(), depth + 1, nodeChild, result);
                    } /* Is stream */ else if (entry.isStream()) {
                        String currentPath = "".equals(path) ? path : StringUtils.concat(new String[] { path, "@" });

                        // The key path includes the current storage: path "A", pathName "B" and
                        // stream "S" give "A@B@S"; at the first level, path "" gives "B@S".
                        String childPath = StringUtils.concat(StringUtils.concat(currentPath, pathName), "@");

                        childPath = StringUtils.concat(childPath, entry.getName());

                        ChangeRecord record = new ChangeRecord();
                        record.setName(entry.getName());
                        record.setIndex(2);
                        record.setText(StorageType[1]);
                        record.setSize(entry.getSize());
                        record.setVisible(false);
                        record.setChangeType(ChangeType2.Unchanged);

                        TreeNode nodeChild = new TreeNode(entry.getName());
                        nodeChild.setName(
                                StringUtils.replaceChar(StringUtils.joinWith(entry.getName(), HandleParser.toHexString(HandleParser.parseLong("0x05", 16)), '$'), '^', '_'));
                        nodeChild.setTag(record);

                        byte[] streamBytes = rootNode.getStream(entry.getName()).getData();
                        // The key transformation is applied to the full path here, while the node
                        // name above uses only the entry name.
                        String fileName = StringUtils.replaceChar(StringUtils.joinWith(childPath, HandleParser.toHexString(HandleParser.parseLong("0x05", 16)), '$'), '^', '_');

                        int[] prefixPositionRef = prefixPosition;
                        int[] prefixBlockSizeRef = prefixBlockSize;
                        int[] prefixNumberOfBlocksRef = prefixNumberOfBlocks;
                        // The visible flag records whether decodeStream found and decoded a marked
                        // block in this stream.
                        boolean result1 = decodeStream(fileName, streamBytes, streamBytes.length & 0xffffffffl, prefixPositionRef, prefixBlockSizeRef, prefixNumberOfBlocksRef, result)
                                == 0;

                        if (result1) {
                            ((ChangeRecord) nodeChild.getTag()).setVisible(true);
                        } else {
                            ((ChangeRecord) nodeChild.getTag()).setVisible(false);
                        }

                        if (StringUtils.getTypeName(fileName, "$")) {
                            addPropertySet(fileName, streamBytes, streamBytes.length & 0xffffffffl);
                        }

                        node.getNodes().add(nodeChild);
                    }
                }
            }, false);
        } catch (RuntimeException ex) {
            // Failures are logged, not rethrown, so only this call's visit is abandoned; nodes
            // already attached stay, and the caller carries on with its own remaining entries.
            com.belvovio.comparison.internal.libs.vendor.cad.core.system.ErrorLogger.log(ex.getMessage());
        }
    }

    /**
     * Decode stream
     */
    private static int decodeStream(String fullName, byte[] buffer, long length, int[] prefixPosition, int[] prefixBlockSize, int[] prefixNumberOfBlocks, ResourceStore result) {
        // Finds the first 0x78 0x5E byte pair. On success it stores the decoded bytes from that
        // pair onward under fullName and any bytes before the pair under "prefix@" plus fullName,
        // then returns 0. With no pair, or if decoding throws, the whole buffer goes in raw under
        // fullName and 0x8000 is returned. The out-parameters are zeroed first, so they stay 0 on
        // the raw path.
        prefixPosition[0] = 0;
        prefixBlockSize[0] = 0;
        prefixNumberOfBlocks[0] = 0;

        // look for the first occurrence of the [x= 0x78,y=0x5E] bytes that
        // indicate a encoded segmentation block:
        for (int y = 0; y < (length & 0xffffffffl) - 1; y++) {
            if ((buffer[y] & 0xff) == 0x78 && (buffer[y + 1] & 0xff) == 0x5E) {
                try {
                    // Copies the tail starting at the pair: for a 100-byte buffer with the pair at
                    // 12, memBuffer holds 88 bytes.
                    byte[] memBuffer = new byte[(int) ((length & 0xffffffffl) - y & 0xffffffffl)];

                    ArrayUtils.copy(buffer, y, memBuffer, 0, (int) ((length & 0xffffffffl) - y & 0xffffffffl));

                    // Offset 2 skips the two marker bytes, so in that example the decoder reads
                    // the 86 bytes after them.
                    MemoryStream memoryStream = new MemoryStream(memBuffer, 2, memBuffer.length - 2);
                    try {
                        CadFormat compressStream = new CadFormat(memoryStream, 1);
                        try {
                            MemoryStream decompressedStream = new MemoryStream();
                            try {
                                // The output is stored only after decode returns; the nested
                                // finally blocks dispose the streams innermost first, whether or
                                // not decoding succeeds.
                                Base64Codec.decode(compressStream, decompressedStream);

                                result.put(fullName, decompressedStream.toArray());
                            } finally {
                                if (decompressedStream != null) {
                                    decompressedStream.dispose();
                                }
                            }
                        } finally {
                            if (compressStream != null) {
                                compressStream.dispose();
                            }
                        }
                    } finally {
                        if (memoryStream != null) {
                            memoryStream.dispose();
                        }
                    }

                    // A pair at position 0 means there is no prefix. Otherwise the leading bytes
                    // are kept, and the ints at offsets 0 and 4 are recorded as block size and
                    // block count.
                    if (y != 0) {
                        prefixPosition[0] = y;
                        prefixBlockSize[0] = ByteArrayUtil.readInt(buffer, 0);
                        prefixNumberOfBlocks[0] = ByteArrayUtil.readInt(buffer, 4);

                        byte[] prefixBuffer = new byte[y];

                        ArrayUtils.copy(buffer, 0, prefixBuffer, 0, y);

                        // The prefix key is "prefix@" followed by the already-transformed
                        // fullName.
                        result.put(StringUtils.concat(new String[] { "prefix@", fullName }), prefixBuffer);
                    }

                    return 0;
                } catch (RuntimeException ex) {
                    // Any RuntimeException ends the search at this pair; later pairs are not
                    // tried, and the raw fallback below runs.
                    break;
                }
            }
        }

        // The raw fallback copies all length bytes into a separate array before storing them.
        byte[] memBuffer = new byte[(int) length];

        ArrayUtils.copy(buffer, 0, memBuffer, 0, (int) length);

        result.put(fullName, memBuffer);

        // Nonzero marks raw storage; both callers only test for 0.
        return 0x8000;
    }

    /**
     * Reads a property set stream and adds it to the property sets
     */
    private static void addPropertySet(String fullName, byte[] buffer, long length) {
        // Parses the whole buffer from its start as a property set stream and appends the result
        // to propertySets; exceptions from parsing are not caught here.
        ByteStreamReader reader = new ByteStreamReader(new MemoryStream(buffer));
        PropertySetStream propertySetStream = new PropertySetStream();
        propertySetStream.readPropertySet(reader);
        PropertySet data = new PropertySet(propertySetStream);
        propertySets.addItem(data);
    }

    public static DocumentInfo getDocumentInfo() {
        // Reads only static state, so it is meaningful after buildDocumentTree and
        // loadPropertySets have run for the same file. Without summary data the fields come from
        // an empty SummaryInfoData.
        DocumentInfo documentInfo = new DocumentInfo();
        PropertySet.SummaryInfoData summaryInfo = DgnCompoundReader.summaryInfo != null ? DgnCompoundReader.summaryInfo : new PropertySet.SummaryInfoData();

        documentInfo.setFileName(fileName);

        documentInfo.setTitle(summaryInfo.getTitle());
        documentInfo.setSubject(summaryInfo.getSubject());
        documentInfo.setAuthor(summaryInfo.getAuthor());
        documentInfo.setKeywords(summaryInfo.getKeywords());
        documentInfo.setComments(summaryInfo.getComments());
        documentInfo.setTemplate(summaryInfo.getTemplate());
        documentInfo.setLastAuthor(summaryInfo.getLastAuthor());
        documentInfo.setRevision(summaryInfo.getRevision());
        documentInfo.setApplication(summaryInfo.getApplication());
        documentInfo.setEditTime(summaryInfo.getEditTime());
        documentInfo.setLastPrinted(summaryInfo.getLastPrinted());
        documentInfo.setCreateTime(summaryInfo.getCreateTime());
        documentInfo.setLastSaveTime(summaryInfo.getLastSaveTime());
        documentInfo.setDocSecurity(summaryInfo.getDocSecurity());

        // The first 8 bytes of the thumbnail value are dropped: a 108-byte value gives a 100-byte
        // thumbnail, and a value of 8 bytes or fewer sets no thumbnail.
        if (summaryInfo.getThumbnailBytes() != null) {
            if (summaryInfo.getThumbnailBytes().length > 8) {
                documentInfo.setThumbnail(
                        ArrayConverter.toByteArray(Arrays.stream(ArrayConverter.toObjectArray(summaryInfo.getThumbnailBytes())).skip(8).collect(Collectors.toList())));
            }
        }

        if (documentSummaryInfo != null) {
            documentInfo.setCategory(documentSummaryInfo.getCategory());
            documentInfo.setManager(documentSummaryInfo.getManager());
            documentInfo.setCompany(documentSummaryInfo.getCompany());
            if (documentSummaryInfo.getProjectProperties() != null) {
                documentInfo.setProjectProperties(createStringMap(documentSummaryInfo.getProjectProperties()));
            }

            if (documentSummaryInfo.getWorkSetProperties() != null) {
                documentInfo.setWorkSetProperties(createStringMap(documentSummaryInfo.getWorkSetProperties()));
            }
        }

        return documentInfo;
    }

    private static Dictionary2<String, String> createStringMap(Object Properties) {
        return new Dictionary2<String, String>();
    }

    public static void loadPropertySets() {
        // Converts the parsed sets into summaryInfo and documentSummaryInfo. Kinds other than
        // SummaryInfo and DocumentSummaryInfo are ignored, and a later set of the same kind
        // replaces an earlier one.
        try {
            Iterator iterator = propertySets.iterator();
            try {
                while (iterator.hasNext()) {
                    PropertySet set = (PropertySet) iterator.next();
                    switch (set.getKind()) {
                    case SummaryInfo: {
                        // The thumbnail is read as raw bytes and cloned below, so the summary does
                        // not share the property's array.
                        byte[] thumbnailBytes = getPropertyBytes(set, "PIDSI_THUMBNAIL");

                        // Assigned before its fields are filled, so an exception part way through
                        // leaves a partly filled object for getDocumentInfo.
                        summaryInfo = new PropertySet.SummaryInfoData();
                        summaryInfo.setTitle(getPropertyString(set, "PIDSI_TITLE"));
                        summaryInfo.setSubject(getPropertyString(set, "PIDSI_SUBJECT"));
                        summaryInfo.setAuthor(getPropertyString(set, "PIDSI_AUTHOR"));
                        summaryInfo.setKeywords(getPropertyString(set, "PIDSI_KEYWORDS"));
                        summaryInfo.setComments(getPropertyString(set, "PIDSI_COMMENTS"));
                        summaryInfo.setTemplate(getPropertyString(set, "PIDSI_TEMPLATE"));
                        summaryInfo.setLastAuthor(getPropertyString(set, "PIDSI_LASTAUTHOR"));
                        summaryInfo.setRevision(getPropertyString(set, "PIDSI_REVNUMBER"));
                        summaryInfo.setApplication(getPropertyString(set, "PIDSI_APPNAME"));
                        summaryInfo.setEditTime(getPropertyString(set, "PIDSI_EDITTIME"));
                        summaryInfo.setLastPrinted(getPropertyString(set, "PIDSI_LASTPRINTED"));
                        summaryInfo.setCreateTime(getPropertyString(set, "PIDSI_CREATE_DTM"));
                        summaryInfo.setLastSaveTime(getPropertyString(set, "PIDSI_LASTSAVE_DTM"));
                        summaryInfo.setDocSecurity(getPropertyString(set, "PIDSI_DOC_SECURITY"));
                        summaryInfo.setThumbnail(thumbnailBytes != null ? TypeUtils.strictCast(thumbnailBytes.clone(), byte[].class) : null);


                        break;
                    }
                    case DocumentSummaryInfo: {

                        documentSummaryInfo = new PropertySet.DocumentSummaryData();
                        documentSummaryInfo.setCategory(getPropertyString(set, "PIDDSI_CATEGORY"));
                        documentSummaryInfo.setManager(getPropertyString(set, "PIDDSI_MANAGER"));
                        documentSummaryInfo.setCompany(getPropertyString(set, "PIDDSI_COMPANY"));
                        // These two are kept as raw bytes, found by name within the set's section,
                        // rather than converted to strings.
                        documentSummaryInfo.setProjectProperties(findPropertyBytes(set, "BentleyProjectProperties"));
                        documentSummaryInfo.setWorkSetProperties(findPropertyBytes(set, "BentleyWorkSetProperties"));

                        break;
                    }
                    }
                }
            } finally {
                // The iterator is disposed only if it implements Disposable.
                if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        } catch (RuntimeException ex) {
            // Failures are logged, not thrown; sets handled before the failure stay loaded.
            com.belvovio.comparison.internal.libs.vendor.cad.core.system.ErrorLogger.log(ex.getMessage());
        }
    }

    private static byte[] findPropertyBytes(PropertySet data, String key) {
        // Returns the value of the first item in the set's section whose name equals key, cast to
        // byte[]. A set without items, or no match, gives null.
        byte[] result;
        if (data.hasItems()) {
            PropertyItem propertyItem = null;
            for (final PropertyItem item : data.getSection().getItems()) {
                if (Objects.equals(item.getName(), key)) {
                    propertyItem = item;
                    break;
                }
            }

            if (propertyItem != null) {
                result = TypeUtils.cast(propertyItem.getValue(), byte[].class);
            } else {
                result = null;
            }
        } else {
            result = null;
        }

        return result;
    }

    private static byte[] getPropertyBytes(PropertySet data, String key) {
        // Same first-match lookup as findPropertyBytes, but over data.getItems() and without the
        // hasItems check.
        byte[] result;
        PropertyItem propertyItem = null;
        for (final PropertyItem item : data.getItems()) {
            if (Objects.equals(item.getName(), key)) {
                propertyItem = item;
                break;
            }
        }

        if (propertyItem != null) {
            result = TypeUtils.cast(propertyItem.getValue(), byte[].class);
        } else {
            result = null;
        }

        return result;
    }

    private static String getPropertyString(PropertySet data, String key) {
        // Turns the first item named key into text: values of type 64 are handled as DateTime and
        // formatted by key, and all others use toString. A missing item gives "0" for three keys
        // and an empty string for the rest.
        PropertyItem propertyItem = null;
        for (final PropertyItem item : data.getItems()) {
            if (Objects.equals(item.getName(), key)) {
                propertyItem = item;
                break;
            }
        }
        if (propertyItem != null) {
            if (propertyItem.getType() == 64) {
                DateTime dateTime = ((DateTime) propertyItem.getValue()).toDateTime();
                long totalMilliSeconds = dateTime.toMillis();
                // Creation and last-save times are shown as a calendar date in the invariant
                // culture rather than as a duration.
                if ("PIDSI_CREATE_DTM".equals(key) || "PIDSI_LASTSAVE_DTM".equals(key)) {
                    // format it as: Thu Jul 15 13:10:37 2010
                    // from these two properties
                    return dateTime.format("ddd MMM dd HH:mm:ss yyyy", CultureInfo2.getInvariant());
                } else if (Objects.equals(dateTime, new DateTime(1601, 1, 1, 1, 0, 0))) {
                    // A value equal to the fixed DateTime 1601-01-01 01:00:00 is reported as "0"
                    // instead of a duration.
                    return "0";
                } else {
                    // Other DateTimes are treated as a duration in milliseconds: 3,725,000 ms
                    // gives 3725 seconds, so hour 1, minute 2 and second 5 fill "{0}:{1}:{2}".
                    int seconds = (int) (totalMilliSeconds / 1000);
                    int hour = seconds / 3600;
                    int minute = (seconds - 3600 * hour) / 60;
                    int second = seconds - hour * 3600 - minute * 60;

                    return StringUtils.format(StringUtils.format("{0}:{1}:{2}", hour, minute, second));
                }
            } else {
                // Non-date values are converted with toString.
                return propertyItem.getValue().toString();
            }
        } else if ("PIDSI_DOC_SECURITY".equals(key) || "PIDSI_EDITTIME".equals(key) || "PIDSI_LASTPRINTED".equals(key)) {
            // These three keys read "0" when absent, rather than an empty string.
            return "0";
        }

        return StringUtils.Empty;
    }
}
