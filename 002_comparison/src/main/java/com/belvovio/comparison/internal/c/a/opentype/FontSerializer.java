/*
 * Builds an OpenTypeFont from a FontDescriptor. serialize stores the descriptor, prepareSource
 * picks the input and a mode, and the mode then decides the path. Modes 0 and 1 read the tables of
 * a TTF, TTC or OTF source; mode 1 first converts EOT or fntdata data to TTF bytes. Mode 2 reads
 * the tables and then rebuilds the font from a FontProgram's glyph entries, while mode 3 traces
 * glyph outlines from a FontProgram's entries with GlyphOutlineBuilder. The OpenTypeFont2 created
 * in the constructor is shared by the font, its context and readTables, and both rebuild paths
 * save the new font to bytes and parse it again.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.lib.system.runtime.lang.Disposable;
import com.belvovio.comparison.internal.core.lib.system.runtime.lang.StringUtil;
import com.belvovio.comparison.internal.core.lib.system.runtime.lang.io.BinaryReader;
import com.belvovio.comparison.internal.core.lib.system.runtime.lang.io.InputOutputStream;
import com.belvovio.comparison.internal.core.lib.system.runtime.lang.io.PathUtil;
import com.belvovio.comparison.internal.core.lib.system.runtime.ops.BitOps;

import java.util.Iterator;

/**
 * Creates a font from objects parsed or created in runtime.
 */
class FontSerializer extends FontTableWriter {

    /**
     * The input; prepareSource may replace it with a descriptor over the converted TTF bytes.
     */
    private FontDescriptor descriptor;
    /**
     * Result of serialize; the rebuild paths replace it with the font re-parsed from the saved
     * bytes.
     */
    private OpenTypeFont font;
    /**
     * Reading context, set in modes 0 to 2: a GlyphResolver in mode 2, otherwise a FontContext2
     * over the chosen source. readTables reads from its token.
     */
    private FontContext2 context;
    /**
     * Table set created once per serializer and handed to every OpenTypeFont and context built
     * here.
     */
    private OpenTypeFont2 tables;
    /**
     * Set by prepareSource: 0 for a plain file, 1 for converted EOT or fntdata, 2 for a
     * FontProgram with a bytes header, 3 for any other FontProgram.
     */
    private int mode = 0;

    /**
     * Initializes a new instance of the class.
     */
    public FontSerializer() {
        tables = OpenTypeFont2.create();
    }

    /**
     * Performs construction of font object from parsed properties of data.
     *
     * @param data The font data.
     * @return New font object.
     * @throws FontException
     */
    @Override
    public BaseFont serialize(FontDescriptor data) {
        // When strictness is 1, a BinaryException is swallowed and the font built so far, possibly
        // null, is returned. FontExceptions pass through, and other runtime exceptions become
        // UnexpectedFontException.
        try {
            descriptor = data;
            prepareSource();
            switch (mode) {
                case 0:
                case 1:
                    readTables();
                    break;
                case 2:
                    readTables();
                    rebuildOutlines();
                    break;
                case 3:
                    buildFromGlyphNames();
                    break;
                default:
                    break;
            }
        } catch (com.belvovio.comparison.internal.core.lib.system.runtime.lang.io.BinaryException binEx) {
            if (FontSettings.getInstance().getStrictness() != 1) {
                throw new UnexpectedFontException("Unexpected font parsing exception", binEx);
            }
        } catch (FontException fontEx) {
            throw fontEx;
        } catch (RuntimeException runEx) {
            throw new UnexpectedFontException("Unexpected font parsing exception", runEx);
        }
        return font;
    }

    private void prepareSource() {
        // A null descriptor is rejected before any mode is chosen.
        if (descriptor == null) {
            throw new FontWarning("Font creation error. Could not find the font.");
        }
        // Reset so that a mode from an earlier call on this instance does not carry over.
        mode = 0;
        // FontProgram descriptors need no file source: a BytesEntry header gets a full font plus a
        // GlyphResolver, and any other header gets a new OpenTypeFont for glyph tracing.
        if (BitOps.isInstance(descriptor, FontProgram.class)) {
            if (BitOps.isInstance(((FontProgram) (descriptor)).getHeader(), FontProgram.BytesEntry.class)) {
                font = new OpenTypeFont(descriptor, tables);
                context = new GlyphResolver((FontProgram) descriptor, font, tables);
                mode = 2;
            } else {
                font = new OpenTypeFont();
                mode = 3;
            }
        } else {
            String loadMode = null;
            FontNameRecord source = null;

            FontNameRecord record = null;
            // With one range and no alternative name, the load mode is the file extension, e.g.
            // "Font.OTF" gives "otf". A name without a dot yields the whole lowercased name, which
            // matches no known extension and ends in the could-not-load error. A range that is not
            // a FilePathSource leaves the mode null, so it defaults to TTF.
            if (descriptor.getRanges().length == 1 && descriptor.getRanges()[0].getAltName() == null) {
                FilePathSource pathSource = BitOps.castTo(descriptor.getRanges()[0].getFont(), FilePathSource.class);
                if (pathSource != null) {
                    String fileName = StringUtil.toLowerCase(PathUtil.getFileName(pathSource.getPath()));
                    loadMode = fileName.substring(fileName.lastIndexOf('.') + 1);
                }

                record = descriptor.getRanges()[0];
            } else {
                // Scanning from the last range to the first, each match overwrites the previous
                // one, so the lowest-index range with a known extension as its alternative name
                // wins.
                for (int i = descriptor.getRanges().length - 1; i >= 0; i--) {
                    if (StringUtil.equalsIgnoreCase(descriptor.getRanges()[i].getAltName(), FontExtensions.ttfExtension()) || StringUtil.equalsIgnoreCase(descriptor.getRanges()[i].getAltName(), FontExtensions.ttcExtension()) || StringUtil.equalsIgnoreCase(descriptor.getRanges()[i].getAltName(), FontExtensions.otfExtension()) || StringUtil.equalsIgnoreCase(descriptor.getRanges()[i].getAltName(), FontExtensions.eotExtension()) || StringUtil.equalsIgnoreCase(descriptor.getRanges()[i].getAltName(), FontExtensions.fntdataExtension())) {
                        loadMode = descriptor.getRanges()[i].getAltName();

                        record = descriptor.getRanges()[i];
                    }
                }
            }

            // No detectable extension is treated as TTF.
            if (StringUtil.isNullOrEmpty(loadMode)) {
                loadMode = "ttf";
            }
            if (record != null) {
                // TTF, TTC and OTF records are read directly and EOT and fntdata are decoded
                // first; any other extension leaves source null.
                if (StringUtil.equalsIgnoreCase(loadMode, FontExtensions.ttfExtension()) || StringUtil.equalsIgnoreCase(loadMode, FontExtensions.ttcExtension()) || StringUtil.equalsIgnoreCase(loadMode, FontExtensions.otfExtension())) {
                    source = record;
                } else if (StringUtil.equalsIgnoreCase(loadMode, FontExtensions.eotExtension()) || StringUtil.equalsIgnoreCase(loadMode, FontExtensions.fntdataExtension())) {
                    // The EOT decoder writes into an in-memory buffer, which is closed before its
                    // bytes are taken. The descriptor is then replaced by a TTF descriptor over
                    // those bytes, whose first range becomes the source. Both streams are disposed
                    // in finally blocks.
                    mode = 1;
                    InputOutputStream stream = record.getFont().createEnumerator();
                    try {
                        BinaryReader output = new BinaryReader();
                        try {
                            (new EotFile(stream)).writeTo(output);
                            output.close();

                            descriptor = new FontDescriptor(0, "ttf", new CharStringData(output
                                    .toByteArray()));
                            source = descriptor.getRanges()[0];
                        } finally {
                            if (output != null) {
                                output.dispose();
                            }
                        }
                    } finally {
                        if (stream != null) {
                            stream.dispose();
                        }
                    }
                }
            }
            // Reached with no source when no range qualified or its extension is unsupported.
            if (source == null) {
                throw new FontDataException("could not load font");
            }
            // In mode 1 the font is built over the converted descriptor, not the original input.
            font = new OpenTypeFont(descriptor, tables);
            context = new FontContext2(source, font, tables);
        }
    }

    /**
     * Mode 2 rebuild: copies the names, swaps glyf for a GlyphLoader2 with zero offsets and
     * lengths, and derives a target font from font. It then adds one glyph per glyph-table key,
     * taken from font at that index and tied to the entry's character code, saves the target and
     * re-parses the bytes into font. Does nothing when the descriptor is not a FontProgram.
     */
    private void rebuildOutlines() {
        FontProgram program = BitOps.castTo(descriptor, FontProgram.class);
        if (program != null) {
            font.setFullName(program.getHeader().getName());
            font.setNameTable(new LanguageIdMap(program.getName()));
            font.setFamily(program.getHeader().getName());

            font.getContext().setGlyf(new GlyphLoader2(context, 0L, 0L, 0L));

            OpenTypeFont target = (OpenTypeFont) BaseFont.fromParent(0, font, new BoolOption(false));
            target.setFullName(program.getHeader().getName());
            target.setNameTable(new LanguageIdMap(program.getHeader().getName()));

            int insertGlyphs = 0;

            Iterator p = program.getGlyphTables().keys().iterator();
            try {
                while (p.hasNext()) {
                    int k = BitOps.toInteger(p.next(), int.class);

                    insertGlyphs++;
                    FontProgram.ShortBlockEntry x = (FontProgram.ShortBlockEntry) program.getGlyphTables().get_Item(k);
                    FontProperties g = font.findGlyphByIndex(k);

                    // Composite shapes are added to the target as copies rather than as the
                    // instance font holds.
                    if (BitOps.isInstance(g, CompositeShape.class)) {
                        g = ((CompositeShape) g).copy();
                    }

                    // The entry's advance is applied only when the font has no hmtx table;
                    // otherwise the glyph keeps its own advance.
                    if (font.getContext().getHmtx() == null) {
                        g.setAdvance(x.getAdvance());
                    }

                    // addGlyph returns the glyph's new index in target, which is then mapped to
                    // the entry's character code.
                    int index = target.addGlyph(g);
                    target.getMetrics().setGlyph(index, (char) (x.getCharCode()));
                }
            } finally {
                if (BitOps.isInstance(p, Disposable.class)) {
                    ((Disposable) p).dispose();
                }
            }

            // recreating font
            byte[] data;
            BinaryReader stream = new BinaryReader();
            try {
                FontSaver.create(target, stream).write();

                // The buffer is closed before toByteArray and disposed in finally; the returned
                // font is parsed from these bytes, so it holds only what FontSaver wrote.
                stream.close();
                data = stream.toByteArray();
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }

            font = (OpenTypeFont) BaseFont.fromStream(0, new CharStringData(data));
        }
    }

    /**
     * Mode 3: sets the names and a Regular style, then traces an outline for each glyph-name entry
     * at a scale derived from the header's size. Each outline is added with its advance and
     * character code, and the font is saved and re-parsed as in rebuildOutlines.
     */
    private void buildFromGlyphNames() {
        FontProgram program = BitOps.castTo(descriptor, FontProgram.class);
        if (program != null) {
            font.setFullName(program.getHeader().getName());
            font.setNameTable(new LanguageIdMap(program.getName()));
            font.setFamily(program.getHeader().getName());
            font.setStyle("Regular");

            int size = ((FontProgram.IntEntry) (program.getHeader())).getValue();
            double srcResolution = 72;
            double targetSize = BitOps.asDouble(font.getRoot().getFormat(), 10);

            // scale = targetSize / (size × unitsPerEm / 72); e.g. targetSize 1000, size 12 and
            // unitsPerEm 12 give 1000 / 2 = 500. The division is floating-point because
            // srcResolution is a double.
            double scale = targetSize / ((size * program.getHeader().getUnitsPerEm()) / srcResolution);

            Iterator p = program.getGlyphNames().keys().iterator();
            try {
                while (p.hasNext()) {
                    int key = BitOps.toInteger(p.next(), int.class);

                    FontProgram.FontHeaderTable x = (FontProgram.FontHeaderTable) program.getGlyphNames().get_Item(key);
                    FontProperties g = new FontProperties();
                    (new GlyphOutlineBuilder(g, scale)).traceBitmap(x);
                    // The advance is the entry's advance divided by 4 and then scaled: with scale
                    // 500, an advance of 8 becomes 1000.
                    g.setAdvance((x.getAdvance() / 4.0) * scale);

                    int index = font.addGlyph(g);
                    font.getMetrics().setGlyph(index, (char) (x.getCharCode()));
                }
            } finally {
                if (BitOps.isInstance(p, Disposable.class)) {
                    ((Disposable) p).dispose();
                }
            }

            // recreating font
            byte[] data;

            BinaryReader stream = new BinaryReader();
            try {
                FontSaver.create(font, stream).write();

                stream.close();
                data = stream.toByteArray();
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }

            font = (OpenTypeFont) BaseFont.fromStream(0, new CharStringData(data));
        }
    }

    /**
     * Reads the offset table and every directory record from the context token's position and
     * registers each table with the font. It then parses the known tables in a fixed order and
     * copies name strings into the font.
     */
    private void readTables() {
        // Read font binary
        FontDataReader scanner = new FontDataReader(context.getToken());
        try {
            // reading Offset Table header
            scanner.seek(context.getToken().getPosition());

            // Offset table: a 32-bit version and four 16-bit fields; the table count drives the
            // directory loop.
            tables.setBase(new TableDirectoryHeader(scanner.readUInt32(), scanner.readUShort(),
                    scanner.readUShort(), scanner.readUShort(), scanner.readUShort()));

            for (int i = 0; i < BitOps.asInt(tables.getBase().getNumTables(), 8); i++) {
                // read table information
                String tableTag = scanner.readTag(4);
                long checkSum = scanner.readUInt32();
                long offset = scanner.readUInt32();
                long length = scanner.readUInt32();


                // All directory records are registered before any table body is read.
                font.addTable(tableTag, context, checkSum, offset, length);
            }

            // parse tables of font
            readTable("head", tables.getHead(), scanner);
            readTable("name", tables.getName(), scanner, false);
            readTable("maxp", tables.getMaxp(), scanner);
            readTable("loca", tables.getLoca(), scanner, false);
            readTable("cmap", tables.getCmap(), scanner, false);
            readTable("hhea", tables.getHhea(), scanner, false);
            readTable("hmtx", tables.getHmtx(), scanner, false);
            readTable("post", tables.getPost(), scanner, false);
            readTable("glyf", tables.getGlyf(), scanner, false);
            readTable("kern", tables.getKern(), scanner, false);
            readTable("cff", tables.getCff(), scanner, false);
            readTable("cvt", tables.getCvt(), scanner, false);
            readTable("fpgm", tables.getFpgm(), scanner, false);
            readTable("prep", tables.getPrep(), scanner, false);
            readTable("OS/2", tables.getOs2(), scanner, false);
            readTable("GDEF", tables.getGdef(), scanner, false);
            readTable("GSUB", tables.getGsub(), scanner, false);
            readTable("GPOS", tables.getGpos(), scanner, false);

            // Name ID 4 supplies the full name and its language map, 1 the family and 2 the style,
            // and the language map of ID 6 is passed to setKernTable. All of this is skipped when
            // there is no name table.
            if (font.getContext().getName() != null) {
                font.setFullName(font.getContext().getName().getString(4));
                font.setNameTable(font.getContext().getName().getLanguageMap(4));
                font.setKernTable(font.getContext().getName().getLanguageMap(6));
                font.setFamily(font.getContext().getName().getString(1));
                font.setStyle(font.getContext().getName().getString(2));
            }
        } finally {
            if (scanner != null) {
                scanner.dispose();
            }
        }
    }

    /**
     * Overload for tables that must be present.
     */
    private void readTable(String name, FontTable table, FontDataReader scanner) {
        readTable(name, table, scanner, true); //required true
    }

    /**
     * A table is read only if it exists and its offset lies before the end of the data, and the
     * reader position is restored so the caller keeps its place. Binary errors are swallowed at
     * strictness 1, and other runtime errors become a FormatException naming the table. A missing
     * required table raises a FormatException that tells an absent table from one whose offset is
     * past the end.
     */
    private static void readTable(String name, FontTable table, FontDataReader scanner, boolean required) {
        if (table != null && BitOps.promote(table.getOffset(), 10) < scanner.getLength()) {
            try {
                long p = scanner.getPosition();
                table.writeTable(scanner);
                scanner.seek(p);
            } catch (com.belvovio.comparison.internal.core.lib.system.runtime.lang.io.BinaryException binEx) {
                if (FontSettings.getInstance().getStrictness() != 1) {
                    throw new UnexpectedFontException("Unexpected font parsing exception", binEx);
                }
            } catch (RuntimeException ex) {
                throw new FormatException(StringUtil.format("Parsing of table '{0}' has failed.", name), ex);
            }
        } else {
            if (required) {
                if (table == null) {
                    throw new FormatException(StringUtil.format("The required table '{0}' was not found.", name));
                } else {
                    throw new FormatException(StringUtil.format("The required table '{0}' is out of file. The font file is broken.", name));
                }
            }
        }
    }
}
