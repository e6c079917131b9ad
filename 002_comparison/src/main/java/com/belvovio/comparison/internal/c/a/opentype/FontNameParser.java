/*
 * Reads the OpenType table directory at the position held by a ParseToken and finds the name
 * table. From it, collects full names (name ID 4) and PostScript names (name ID 6), keyed by
 * language ID, and wraps them in a FontDescriptor. parse stores the token in a field,
 * readNameTable does all the reading and sets the result field, and readNameRecord fetches one
 * string and then puts the reader back so the record loop can continue. Only records whose
 * platform ID equals the preferred platform from FontSettings contribute names.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.lib.system.collections.IntKeyedMap;
import com.belvovio.comparison.internal.core.lib.system.runtime.lang.Disposable;
import com.belvovio.comparison.internal.core.lib.system.runtime.lang.StringUtil;
import com.belvovio.comparison.internal.core.lib.system.runtime.ops.BitOps;

import java.util.Iterator;

/**
 * Runtime parsing of font binary data to extract name information.
 */
class FontNameParser {
    /**
     * Token given to parse; readNameTable reads from its position and passes it on to the
     * FontNameRecord inside the descriptor.
     */
    private ParseToken token;
    /**
     * Set only at the very end of readNameTable; parse returns whatever it holds.
     */
    private FontDescriptor result;

    public FontNameParser() {
    }

    /**
     * When strictness is 1, a BinaryException is swallowed and the result field is returned as it
     * stands. Otherwise it, and any other runtime exception except a FontException, is wrapped in
     * UnexpectedFontException; FontExceptions pass through unchanged.
     */
    public final FontDescriptor parse(ParseToken token) {
        try {
            this.token = token;
            init();

            readNameTable();

        } catch (com.belvovio.comparison.internal.core.lib.system.runtime.lang.io.BinaryException binEx) {
            if (FontSettings.getInstance().getStrictness() != 1) {
                throw new UnexpectedFontException("Unexpected font parsing exception", binEx);
            }
        } catch (FontException fontEx) {
            throw fontEx;
        } catch (RuntimeException runEx) {
            throw new UnexpectedFontException("Unexpected font parsing exception", runEx);
        }
        return result;
    }

    private void init() {

    }

    private void readNameTable() {
        FontDataReader scanner = new FontDataReader(token);
        try {
            // reading Offset Table header
            OpenTypeFont2 tables = OpenTypeFont2.create();

            // The header is read from the token's position rather than from the start of the data.
            scanner.seek(token.getPosition());

            // Offset table: a 32-bit version followed by four unsigned 16-bit fields; the table
            // count among them drives the directory loop.
            tables.setBase(new TableDirectoryHeader(scanner.readUInt32(), scanner.readUShort(),
                    scanner.readUShort(), scanner.readUShort(), scanner.readUShort()));

            IntKeyedMap fullNames = new IntKeyedMap();
            IntKeyedMap postScriptNames = new IntKeyedMap();

            // i advances only for skipped records. Finding the name table ends the loop by break,
            // because the reader has moved away from the directory. If no record is tagged name,
            // both maps stay empty and the descriptor holds no names.
            int i = 0;
            while (i < BitOps.asInt(tables.getBase().getNumTables(), 8)) {
                // read table information
                String tableTag = scanner.readTag(4);
                long checkSum = scanner.readUInt32();
                long offset = scanner.readUInt32();
                long length = scanner.readUInt32();

                // parsing the table
                if (!"name".equals(StringUtil.trim(StringUtil.toLowerCase(tableTag)))) {
                    i++;
                    continue;
                }
                // Jumps to the name table, whose header gives the format, the record count and the
                // offset of the string storage relative to the table.
                scanner.seek(BitOps.asLong(offset, 10));

                int format = scanner.readUShort();
                int count = scanner.readUShort();
                int stringOffset = scanner.readUShort();

                // Each name record is six unsigned 16-bit fields. readNameRecord leaves the reader
                // just past the current record, so the next iteration reads the next one.
                for (int n = 0; n < BitOps.asInt(count, 8); n++) {
                    int platformId = scanner.readUShort();
                    int encodingId = scanner.readUShort();
                    int languageId = scanner.readUShort();
                    int nameId = scanner.readUShort();
                    int stringLength = BitOps.asUnsignedByte(scanner.readUShort(), 8);
                    int stringOff = BitOps.asUnsignedByte(scanner.readUShort(), 8);
                    if (BitOps.asInt(Integer.valueOf(nameId), 8) == BitOps.asInt(Integer.valueOf(4), 8)) {
                        String name = readNameRecord(scanner, offset, platformId, languageId, encodingId, stringOffset, stringOff, stringLength);
                        // Only the first non-empty name per language ID is kept; later records for
                        // the same language, for instance with another encoding ID, are ignored.
                        if (!StringUtil.isNullOrEmpty(name) && !fullNames.containsKey(languageId)) {
                            fullNames.addItem(languageId, name);
                        }
                    } else if (BitOps.asInt(Integer.valueOf(nameId), 8) == BitOps.asInt(Integer.valueOf(6), 8)) {
                        String name = readNameRecord(scanner, offset, platformId, languageId, encodingId, stringOffset, stringOff, stringLength);
                        if (!StringUtil.isNullOrEmpty(name) && !postScriptNames.containsKey(languageId)) {
                            postScriptNames.addItem(languageId, name);
                        }
                    }
                }
                break;
            }

            LanguageIdMap fullNameIds = new LanguageIdMap();
            LanguageIdMap postNameIds = new LanguageIdMap();

            // Copies each collected entry into a LanguageIdMap; the iterator is disposed in
            // finally if it implements Disposable.
            Iterator p = fullNames.keys().iterator();
            try {
                while (p.hasNext()) {
                    int key = BitOps.toInteger(p.next(), int.class);
                    fullNameIds.addName((String) fullNames.get_Item(key), BitOps.asUnsignedByte(key, 8));
                }
            } finally {
                if (BitOps.isInstance(p, Disposable.class)) {
                    ((Disposable) p).dispose();
                }
            }

            Iterator p1 = postScriptNames.keys().iterator();
            try {
                while (p1.hasNext()) {
                    int key = BitOps.toInteger(p1.next(), int.class);
                    postNameIds.addName((String) postScriptNames.get_Item(key), BitOps.asUnsignedByte(key, 8));
                }
            } finally {
                if (BitOps.isInstance(p1, Disposable.class)) {
                    ((Disposable) p1).dispose();
                }
            }

            // The descriptor bundles both language maps with a FontNameRecord built from the same
            // token; the reader is disposed in the finally below whether or not this is reached.
            result = new FontDescriptor(fullNameIds, postNameIds, 0, new FontNameRecord(token));
        } finally {
            if (scanner != null) {
                scanner.dispose();
            }
        }
    }

    /**
     * Returns the empty string unless platformId equals the preferred platform; the caller drops
     * empty strings, so records from other platforms contribute nothing. Encoding: platforms 0 and
     * 3 use UTF-16BE, platform 1 uses ISO-8859-1, platform 2 goes by encodingId (0 ASCII, 1 UCS-2,
     * 2 ISO-8859-1), and anything else uses ISO-8859-1.
     */
    private static String readNameRecord(FontDataReader scanner, long offset, int platformId, int languageId, int encodingId, int stringOffset, int stringOff, int stringLength) {
        String result = StringUtil.EMPTY;
        if (BitOps.asUnsignedByte(Integer.valueOf(platformId), 8) == FontSettings.getInstance().getPreferredPlatform()) {
            long name = scanner.getPosition();
            String encoding = "ISO-8859-1";
            if (BitOps.asInt(Integer.valueOf(platformId), 8) == 0) {
                encoding = "utf-16be";
            } else if (BitOps.asInt(Integer.valueOf(platformId), 8) == 1) {
                encoding = "ISO-8859-1";
            } else if (BitOps.asInt(Integer.valueOf(platformId), 8) == 3) {
                encoding = "utf-16be";
            } else if (BitOps.asInt(Integer.valueOf(platformId), 8) == 2) {
                if (BitOps.asInt(Integer.valueOf(encodingId), 8) == 0) {
                    encoding = "us-ascii";
                } else if (BitOps.asInt(Integer.valueOf(encodingId), 8) == 1) {
                    encoding = "ISO-10646-UCS-2";
                } else if (BitOps.asInt(Integer.valueOf(encodingId), 8) == 2) {
                    encoding = "ISO-8859-1";
                }
            }

            // String position = table offset + storage offset + record offset; e.g. a name table
            // at 1000 with storage at 78 and a record offset of 20 is read from 1098.
            scanner.seek(BitOps.promote(BitOps.asLong(BitOps.promote(offset, 10) + BitOps.promote(stringOffset, 8), 10) +
                    stringOff, 11));
            result = scanner.readEncodedString(stringLength, encoding, true);
            // Restoring the saved position keeps the record loop aligned on the next record
            // header.
            scanner.seek(name);
        }
        return result;
    }
}
