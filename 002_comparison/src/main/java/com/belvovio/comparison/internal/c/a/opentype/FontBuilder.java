/*
 * Builds an OpenTypeFont3 from a CFF-style byte stream. It reads the header and four INDEX
 * structures in sequence, decodes the first charstring entry into a default FontContext, and then
 * seeks to offsets taken from that context's header. All helpers are built on the same
 * StreamReader and target font, so they share one stream position and fill the font's table
 * directory in place. The isLongOffsets flag chooses between reading an encoding table and reading
 * a per-font dictionary array together with its private data.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.common.shapes.system.lang.BitOps;

class FontBuilder {
    private StreamReader stream;
    private ChunkCopier chunkCopier;
    private OpenTypeFont3 font;
    private byte offSize;
    private IndexReader indexReader;
    private CharCodeMapBuilder charCodeMapBuilder;
    private EncodingReader encodingReader;
    private TableLoader tableLoader;

    public FontBuilder(StreamReader reader, OpenTypeFont3 target) {
        this.stream = reader;
        this.font = target;
        this.indexReader = new IndexReader(reader);
        this.chunkCopier = new ChunkCopier(this, reader);
        this.charCodeMapBuilder = new CharCodeMapBuilder(target, reader);
        this.encodingReader = new EncodingReader(target, reader);
        this.tableLoader = new TableLoader(target, reader);
    }

    public final OpenTypeFont3 buildFont() {
        int offset = 0;
        int length = 0;
        // Skips the first two header bytes, keeps the third and reads past the fourth.
        this.stream.readByte();
        this.stream.readByte();
        this.offSize = this.stream.readByte();
        this.stream.readSByte();
        // Seeks to the position given by the third header byte; the same value is stored on the
        // dictionary as its offSize.
        this.stream.seek(BitOps.convertToByte(this.offSize, 6));
        this.font.getTableDirectory().getDictionary().setOffSize(BitOps.convert(this.offSize, 6));
        // No seek separates these four reads, so they are taken in the order they appear in the
        // data from the position set above.
        this.indexReader.readIndex(this.font.getTableDirectory().getSubrs());
        this.indexReader.readIndex(this.font.getTableDirectory().getCharStrings());
        this.indexReader.readIndex(this.font.getTableDirectory().getOtherSubrs());
        this.indexReader.readIndex(this.font.getTableDirectory().getGlyphNames());
        this.font.setDefaultTable(new FontContext(true));
        int[] offsetRef = new int[]{offset};
        int[] lengthRef = new int[]{length};
        // Entry 0 of this index is decoded into the default FontContext, and that context's header
        // then supplies encodingOffset and fdArrayOffset, which are used below.
        this.font.getTableDirectory().getCharStrings().getRange(0, offsetRef, lengthRef);
        offset = offsetRef[0];
        length = lengthRef[0];
        this.chunkCopier.writeChunk(this.font.getDefaultTable(), this.font.getTableDirectory().getCharStrings().getData(), offset, length);
        this.stream.seek(this.font.getDefaultTable().getHeader().encodingOffset);
        this.indexReader.readIndex(this.font.getTableDirectory().getEncoding());
        this.charCodeMapBuilder.fillCodes(this.font.getTableDirectory().getHintTable());
        // The flex table is read only in the short-offset case, and the long-offset branch below
        // runs only in the other case, so exactly one of the two happens.
        if (!this.font.isLongOffsets()) {
            this.encodingReader.readEncoding(this.font.getTableDirectory().getFlexTable());
        }

        if (this.font.isLongOffsets()) {
            this.stream.seek(this.font.getDefaultTable().getHeader().fdArrayOffset);
            this.indexReader.readIndex(this.font.getTableDirectory().getFontMatrixTable());
            // The array is sized from the index count, and each slot receives its own FontContext
            // decoded from the matching index range.
            this.font.setGlyphTables(new FontContext[this.font.getTableDirectory().getFontMatrixTable().getCount()]);

            for(int index = 0; index < this.font.getTableDirectory().getFontMatrixTable().getCount(); ++index) {
                this.font.getGlyphTables()[index] = new FontContext(false);
                // The holders are refreshed with the previous values before each getRange call,
                // which writes new ones into them.
                offsetRef[0] = offset;
                lengthRef[0] = length;
                this.font.getTableDirectory().getFontMatrixTable().getRange(index, offsetRef, lengthRef);
                offset = offsetRef[0];
                length = lengthRef[0];
                this.chunkCopier.writeChunk(this.font.getGlyphTables()[index], this.font.getTableDirectory().getFontMatrixTable().getData(), offset, length);
            }

            this.tableLoader.fillTable(this.font.getTableDirectory().getPrivateDict());
        }

        // The bias computed from the glyphNames count is stored as the dictionary's subrBias.
        this.font.getTableDirectory().getDictionary().setSubrBias(this.defaultWidth(BitOps.convertToInt(this.font.getTableDirectory().getGlyphNames().getCount(), 9)));
        return this.font;
    }

    // Bias chosen from the charstring type and the number of entries.
    final int defaultWidth(int count) {
        // Charstring type 1 always gets 0. Otherwise a count below 1240 gives 107, a count below
        // 33900 gives 1131, and anything larger gives 32768; for example 500 gives 107 and 2000
        // gives 1131.
        return this.font.getDefaultTable().getHeader().charstringType == 1 ? 0 : (BitOps.convertToInt(count, 8) < 1240 ? 107 : (BitOps.convertToInt(count, 8) < 33900 ? 1131 : 32768));
    }
}
