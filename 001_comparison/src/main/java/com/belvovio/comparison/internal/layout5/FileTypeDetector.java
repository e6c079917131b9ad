/*
 * Classifies an input stream into a ShapeType stored on one shared DocumentContext.
 * detectWithVersion tries probes in a fixed order: a stream over 512 bytes with an 8-byte
 * signature gets a ResultBuilder and a descriptor read from its CompObj entry and index table;
 * otherwise three header probes, decoded with the active Descriptor, give codes 10, 11 or 12;
 * failing all, the stream is parsed as XML and the first matching element name sets the two codes.
 * Names resolve through a static FieldLookup whose indices switch tables turn into numbers. The
 * stream is rewound to 0 before each probe and after detection.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;
import com.belvovio.comparison.internal.parser.errors.XmlParseException;
import com.belvovio.comparison.internal.layout5.system.bitops.FieldLookup;
import com.belvovio.comparison.internal.layout5.system.defaults.EmptyValues;
import com.belvovio.comparison.internal.layout5.system.io.DtdResource;
import com.belvovio.comparison.internal.layout5.system.text.encoding.common.Descriptor;

// Detects the document type from leading signatures, compound-file metadata or XML content
final class FileTypeDetector {
    /**
     * The single context every detection writes into and returns; repeated calls overwrite its
     * shape type and reader instead of creating new contexts.
     */
    private final DocumentContext output;
    /**
     * Encoding for header probes, set on each detectWithVersion call and kept until the next;
     * getActiveVersion falls back to Descriptor.getDefault() when it is null.
     */
    private com.belvovio.comparison.internal.layout5.system.text.encoding.common.Descriptor activeVersion;

    FileTypeDetector(DocumentContext document) {
        // Rejecting null here lets every detection write to the context without checking it.
        if (document == null) {
            throw new com.belvovio.comparison.internal.parser.errors.ArgumentNullException2(StringDecoder2.decode(new byte[]{}));
        }

        this.output = document;
    }

    /**
     * Eighteen names at indices 0 to 17: the switches below use 0 and 1 for element text, 2 to 11
     * for user type names and 12 to 17 for product names.
     */
    private final static com.belvovio.comparison.internal.layout5.system.bitops.FieldLookup lookupTable = new FieldLookup(StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}),
            StringDecoder2.decode(new byte[]{}),
            StringDecoder2.decode(new byte[]{}),
            StringDecoder2.decode(new byte[]{}),
            StringDecoder2.decode(new byte[]{}),
            StringDecoder2.decode(new byte[]{}),
            StringDecoder2.decode(new byte[]{}),
            StringDecoder2.decode(new byte[]{}),
            StringDecoder2.decode(new byte[]{}),
            StringDecoder2.decode(new byte[]{}),
            StringDecoder2.decode(new byte[]{}),
            StringDecoder2.decode(new byte[]{}),
            StringDecoder2.decode(new byte[]{}),
            StringDecoder2.decode(new byte[]{}),
            StringDecoder2.decode(new byte[]{}),
            StringDecoder2.decode(new byte[]{}),
            StringDecoder2.decode(new byte[]{}));
    /**
     * Maps the lookup index of a user type name to a version: 2 to 5 give 3 to 6, the pairs 6–7,
     * 8–9 and 10–11 collapse to 7, 8 and 9, so index 9 yields 8; any other index yields 0.
     */
    private static int resolveVersion(String str) {
        int num = 0;

        switch (lookupTable.indexOf(str)) {
            case 3:
                num = 4;
                break;
            case 4:
                num = 5;
                break;
            case 2:
                num = 3;
                break;
            case 6:
            case 7:
                num = 7;
                break;
            case 10:
            case 11:
                num = 9;
                break;
            case 8:
            case 9:
                num = 8;
                break;
            case 5:
                num = 6;
                break;
        }

        return num;
    }

    /**
     * Product-name indices 12 to 17 give subtypes 1 to 6 (index minus 11, so 15 gives 4); null
     * skips the lookup and, like any other index, gives 0.
     */
    private static int resolveSubtype(String str) {
        int subtype = 0;
        if (str != null) {
            switch (lookupTable.indexOf(str)) {
                case 17:
                    subtype = 6;
                    break;
                case 16:
                    subtype = 5;
                    break;
                case 15:
                    subtype = 4;
                    break;
                case 14:
                    subtype = 3;
                    break;
                case 13:
                    subtype = 2;
                    break;
                case 12:
                    subtype = 1;
                    break;
            }
        }

        return subtype;
    }

    /**
     * Results of readAttributes: a flag bit and two integer lists; each stays at its default
     * (false or null) when its entry is absent.
     */
    private static final class FormatFlags {
        private int[] primaryIndices;
        private int[] secondaryIndices;

        public final void setPrimaryIndices(int[] indices) {
            primaryIndices = indices;
        }

        public final void setSecondaryIndices(int[] indices) {
            secondaryIndices = indices;
        }

        private boolean flagged;

        public final boolean isFlagged() {
            return flagged;
        }

        public final void setFlagged(boolean value) {
            flagged = value;
        }
    }

    /**
     * An empty element is not read and gives 0; otherwise its text is looked up and indices 1 and
     * 0 give variants 4 and 3, any other text 0.
     */
    private static int resolveHeaderVariant(com.belvovio.comparison.internal.layout5.system.xml.XmlReader cursor) {
        int headerVariant = 0;

        if (!cursor.isEmptyElement()) {
            String name = cursor.readElementString();
            switch (lookupTable.indexOf(name)) {
                case 1:
                    headerVariant = 4;
                    break;
                case 0:
                    headerVariant = 3;
                    break;
            }
        }

        return headerVariant;
    }

    /**
     * Reads a null-terminated string from the slice, splits it on commas and parses each piece, so
     * "3,7,12" gives {3, 7, 12}.
     */
    private static int[] parseIntList(ByteSlice byteSlice) {
        String val = BinaryValueConverter.readNullTerminatedString(byteSlice.copy());
        String[] results = EmptyValues.split(val, ',');
        int[] values = new int[results.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = com.belvovio.comparison.internal.layout5.system.defaults.IntFormatter.parse(results[i]);
        }

        return values;
    }

    /**
     * The user type name gives the version, which becomes the first ShapeType value and also
     * chooses which index table readAttributes loads; the product name gives the second value.
     */
    private static ShapeType readDescriptor(ResultBuilder p) {
        EntryContainer layout = p.getLayout();

        byte[] val = ((com.belvovio.comparison.internal.layout5.RecordBuffer) layout.findChild(CompObjInfo.COMP_OBJ_NAME)).getData();

        CompObjInfo clsId = new CompObjInfo(val);

        int subtype = resolveVersion(clsId.getUserTypeName());
        int productName = resolveSubtype(clsId.getProductName());

        FormatFlags flags = readAttributes(layout, subtype);

        return new ShapeType(subtype, productName, flags.isFlagged());
    }

    /**
     * Looks up three fixed keys in the index table: the first sets the flag, the other two are
     * parsed as comma lists into the secondary and primary indices. With no table (version not 4,
     * 5 or 6, or entry missing) an all-default FormatFlags is returned.
     */
    private static FormatFlags readAttributes(EntryContainer layout, int type) {
        IndexTableReader reader = loadBlock(layout, type);
        if (reader == null) return new FormatFlags();

        FormatFlags result = new FormatFlags();

        ByteSlice bytes = new ByteSlice();
        // The one-element array lets tryGetValue hand back a slice; after each lookup its content
        // is copied into bytes and the slot is reset before the next lookup.
        ByteSlice[] bytesRef = new ByteSlice[] { bytes };

        boolean found = reader.getEntries().tryGetValue(893386752, bytesRef);
        bytesRef[0].copyInto(bytes);
        if (found) {
            // Only bit 0 of the first byte counts: 0x03 sets the flag, 0x02 does not.
            result.setFlagged(((bytes.byteAt(0) & 0xFF) & 0x01) != 0);
        }

        bytesRef[0] = bytes;
        found = reader.getEntries().tryGetValue(893386764, bytesRef);
        bytesRef[0].copyInto(bytes);
        if (found) {
            result.setSecondaryIndices(parseIntList(bytes.copy()));
        }

        bytesRef[0] = bytes;
        found = reader.getEntries().tryGetValue(893386768, bytesRef);
        bytesRef[0].copyInto(bytes);
        if (found) {
            result.setPrimaryIndices(parseIntList(bytes.copy()));
        }

        return result;
    }

    /**
     * Versions 4, 5 and 6 each read their own layout entry and wrap it in an IndexTableReader; a
     * missing entry or any other version gives null.
     */
    private static IndexTableReader loadBlock(EntryContainer layout, int type) {
        IndexTableReader result = null;

        switch (type) {
            case 4:
                try {
                    // For version 4 a FormatArgumentException is caught, while for 5 and 6 the
                    // same exception propagates to the caller.
                    byte[] data = layout.readEntry(TokenKeys.Label31);
                    if (data == null) return null;

                    result = new IndexTableReader(data);
                } catch (FormatArgumentException e) {
                    // an unreadable block leaves the result empty
                }
                break;
            case 5:
                byte[] metaData = layout.readEntry(TokenKeys.Label32);
                if (metaData == null) return null;

                result = new IndexTableReader(metaData);
                break;
            case 6:
                byte[] tagData = layout.readEntry(TokenKeys.Label33);
                if (tagData == null) return null;

                result = new IndexTableReader(tagData);
                break;
        }

        return result;
    }

    // Decodes the first 3 bytes and compares them with a known marker
    private boolean hasThreeByteHeader(DtdResource p) {
        final int labelLength = 3;
        byte[] label = new byte[labelLength];

        // Each probe seeks to 0 itself, so earlier probes in detectWithVersion do not shift what
        // later ones read.
        p.seek(0L, 0);
        p.read(label, 0, label.length);
        String decoded = getActiveVersion().getString(label);

        return EmptyValues.areEqual(decoded, StringDecoder2.decode(new byte[]{}));
    }

    // Decodes the first 6 bytes and compares them with a known marker
    private boolean hasSixByteHeader(DtdResource p) {
        final int labelLength = 6;
        byte[] label = new byte[labelLength];

        p.seek(0L, 0);
        p.read(label, 0, label.length);
        String decoded = getActiveVersion().getString(label);

        return EmptyValues.areEqual(decoded, StringDecoder2.decode(new byte[]{}));
    }

    // Decodes the first 20 bytes and looks for a known marker in them
    private boolean hasSixteenByteSignature(DtdResource p) {
        final int labelLength = 20;
        byte[] label = new byte[labelLength];

        p.seek(0L, 0);
        p.read(label, 0, label.length);
        String decoded = getActiveVersion().getString(label);

        return EmptyValues.indexOf(decoded, StringDecoder2.decode(new byte[]{}), (short) 4) != -1;
    }

    // Longer than 512 bytes and carrying the expected 8-byte signature value
    private boolean isLargeMagicFile(DtdResource p) {
        // The length test runs first, so readLong is only tried on streams over 512 bytes; it
        // reads from the position detectWithVersion has just reset to 0.
        return p.getLength() > 512L && BinaryValueConverter.readLong(p) == -3400479537158350111L;
    }

    /**
     * Rewinds before building ResultBuilder because isLargeMagicFile has already consumed the
     * first 8 bytes.
     */
    private static ResultBuilder createReader(DtdResource p) {
        p.seek(0L, 0);
        return new ResultBuilder(p);
    }

    /**
     * Runs a full detection with the default encoding; in this file only scanHeaderFlags passes 1
     * as the first ShapeType value, for the second element name.
     */
    final boolean isSingleFrame(DtdResource source) {
        return detect(source).getShapeType().getMajor() == 1;
    }

    /**
     * With no explicit encoding, the header probes decode with Descriptor.getDefault().
     */
    final DocumentContext detect(DtdResource input) {
        return this.detectWithVersion(input, null);
    }

    final DocumentContext detectWithVersion(DtdResource input, com.belvovio.comparison.internal.layout5.system.text.encoding.common.Descriptor version) {
        if (input == null) {
            throw new com.belvovio.comparison.internal.parser.errors.ArgumentNullException2(StringDecoder2.decode(new byte[]{}));
        }

        IndentedWriter bb = new IndentedWriter();
        activeVersion = version;
        DocumentContext p = this.output;
        try {
            bb.popLevel(5);
            input.seek(0L, 0);
            // First match wins: the size-and-signature test runs before the header probes and XML
            // parsing runs last, so reordering changes which shape a stream gets.
            if (isLargeMagicFile(input)) {
                p.setReader(createReader(input));
                p.setShapeType(readDescriptor(p.getReader()));
            } else if (hasThreeByteHeader(input)) {
                p.setShapeType(new ShapeType(10));
            } else if (hasSixByteHeader(input)) {
                p.setShapeType(new ShapeType(11));
            } else if (hasSixteenByteSignature(input)) {
                p.setShapeType(new ShapeType(12));
            } else {
                parseAndStore(input, p);
            }
            bb.flushPending();
        } catch (DetectionException e) {
            throw e;
        } catch (RuntimeException ex) {
            throw new DetectionException(StringDecoder2.decode(new byte[]{}), ex, bb);
        } finally {
            // Rewinds on both success and failure, so the caller gets the stream back at position
            // 0.
            input.seek(0L, 0);
        }

        return p;
    }

    /**
     * Any XmlParseException whose message lacks the marker text propagates; when it contains it,
     * the stored shape is (0, 0), since headerType and subType are only copied from the arrays
     * after a successful scan.
     */
    private static void parseAndStore(DtdResource input, DocumentContext output) {
        int headerType = 0;
        int subType = 0;

        try {
            // One-element arrays serve as out-parameters for scanHeaderFlags.
            int[] ss = { 0 };
            int[] su = new int[] { 0 };
            scanHeaderFlags(input, output, ss, su);
            headerType = ss[0];
            subType = su[0];
        } catch (XmlParseException ex) {
            if (!EmptyValues.contains(ex.getMessage(), StringDecoder2.decode(new byte[]{}))) {
                throw ex;
            }

            output.setShapeType(new ShapeType(headerType, subType));
        }
    }

    /**
     * Scans nodes for the first node of type 1 whose local name matches one of two names. The
     * first, compared with mode 4, sets major 2 and then looks ahead for a child element whose
     * text gives the minor; the second sets major 1, minor 0. With no match both stay 0.
     */
    private static void scanHeaderFlags(DtdResource reader, DocumentContext p, int[] ss, int[] su) {
        reader.seek(0L, 0);
        com.belvovio.comparison.internal.layout5.system.xml.XmlReader parser = XmlReaderFactory.create(reader);
        l1:
        while (parser.read()) {
            if (parser.getNodeType() == 1) {
                if (EmptyValues.areEqual(parser.getLocalName(), StringDecoder2.decode(new byte[]{}), (short) 4)) {
                    ss[0] = 2;
                    while (true) {
                        // Running out of nodes while looking for the child ends the outer loop
                        // too, leaving major 2 and minor 0.
                        if (!parser.read()) break l1;
                        if (parser.getNodeType() != 1) continue;

                        if (EmptyValues.areEqual(parser.getLocalName(), StringDecoder2.decode(new byte[]{}))) {
                            su[0] = resolveHeaderVariant(parser);
                            break;
                        }
                    }
                    break;
                } else if (EmptyValues.areEqual(parser.getLocalName(), StringDecoder2.decode(new byte[]{}))) {
                    ss[0] = 1;
                    break;
                }
            }
        }

        // Stored here as well as returned through the arrays, so a successful scan already updates
        // the context.
        p.setShapeType(new ShapeType(ss[0], su[0]));
    }

    private Descriptor getActiveVersion() {
        if (activeVersion != null) {
            return activeVersion;
        }
        return Descriptor.getDefault();
    }
}
