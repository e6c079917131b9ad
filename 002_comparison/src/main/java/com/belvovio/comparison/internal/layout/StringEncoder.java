/*
 * Encodes text into bytes for one of four encoding types reported by its source, while recording
 * which characters or glyphs were used. Types 0 and 1 let the source encode the text and flag each
 * output byte value. Type 2 records each character key in an int table before the source encodes
 * the text. Type 3 maps characters to TrueType glyph indices, keeps a glyph map, and encodes the
 * resulting glyph-index string.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.shared.base.pd.system.runtime.core.ArrayHelper;
import com.belvovio.comparison.internal.shared.base.pd.system.runtime.core.StringUtils;
import com.belvovio.comparison.internal.shared.base.pd.system.runtime.core.TextException;
import com.belvovio.comparison.internal.shared.base.pd.system.text.PointPosition;

/**
 * String encoder
 */
public final class StringEncoder {

    public EncodingSource source;
    TrueTypeFont glyphLookup;
    /**
     * For type 3, keyed by glyph index. Each value is an int array of glyph index, glyphInfo[1],
     * and either a source glyph index or the original character.
     */
    ItemTable glyphMap;
    private IntHashTable bucketTable;
    /**
     * One slot per byte value, set to 1 once that byte has appeared in encoded output.
     */
    private byte[] charFlags;
    private int encodingType;
    private CharToGlyphMap charMap;
    private boolean useWindows1252;

    public StringEncoder(EncodingSource source) {
        this.source = source;
        this.glyphMap = new ItemTable();
        this.useWindows1252 = this.source.usesWindows1252();
        this.encodingType = this.source.getEncodingType();
        // A type outside 0 to 3 leaves every per-type field unset, and encode then returns null.
        switch (this.encodingType) {
            case 0:
            case 1:
                this.charFlags = new byte[256];
                break;
            case 2:
                this.bucketTable = new IntHashTable();
                this.charMap = (CharToGlyphMap) this.source;
                break;
            case 3:
                this.glyphMap = new ItemTable();
                this.glyphLookup = (TrueTypeFont) this.source;
                this.useWindows1252 = this.source.usesWindows1252();
                break;
        }
    }

    public final byte[] encode(String text) {
        byte[] encoded = null;
        switch (this.encodingType) {
            case 0:
            case 1:
                encoded = this.source.encode(text);
                int encodedLength = ArrayHelper.wrap(encoded).size();
                for (int index = 0; index < encodedLength; index++) {
                    // Masking with 255 turns a signed byte into an index, for example byte -1
                    // becomes slot 255.
                    this.charFlags[encoded[index] & 255] = 1;
                }
                break;
            case 2:
                int textLength = text.length();
                for (int i = 0; i < textLength; i++) {
                    // The key is the character code itself when directMapping is set, otherwise
                    // the glyphTable entry for that character. Only the keys matter, so each one
                    // is stored with the value 0.
                    int key = (this.charMap.directMapping ? (int) text.charAt(i) : (int) this.charMap.glyphTable[text.charAt(i)]);
                    this.bucketTable.put(key, 0);
                }
                encoded = this.source.encode(text);
                break;
            case 3:
                try {
                    final char[] characters = new char[text.length()];
                    int writeIndex = 0;
                    if (this.useWindows1252) {
                        byte[] windowsBytes = Encodings.encode(text, "windows-1252");
                        int byteCount = ArrayHelper.wrap(windowsBytes).size();
                        for (int index = 0; index < byteCount; index++) {
                            // Each Windows-1252 byte is looked up as an unsigned value. Bytes
                            // without glyph info are dropped from the output.
                            int[] glyphInfo = this.glyphLookup.glyphInfo(windowsBytes[index] & 0xFF);
                            if (glyphInfo != null) {
                                // Because ItemTable replaces existing keys, the last byte seen for
                                // a glyph wins here. The other branch keeps the first character
                                // instead.
                                this.glyphMap.addItem(glyphInfo[0], new int[]{glyphInfo[0], glyphInfo[1], ((EncodingSource) this.glyphLookup).glyphIndex(windowsBytes[index] & 0xFF)});
                                characters[writeIndex++] = (char) glyphInfo[0];
                            }
                        }
                    } else {
                        for (int readIndex = 0; readIndex < text.length(); readIndex++) {
                            char currentChar = text.charAt(readIndex);
                            int[] glyphInfo = this.glyphLookup.glyphInfo(currentChar);
                            if (glyphInfo != null) {
                                int glyphIndex = glyphInfo[0];
                                if (!this.glyphMap.containsKey(glyphIndex)) {
                                    this.glyphMap.addItem(glyphIndex, new int[]{glyphIndex, glyphInfo[1], currentChar});
                                }
                                // U+093F is placed before the glyph written ahead of it
                                if (currentChar == '\u093f' && writeIndex > 0) {
                                    char previousChar = characters[writeIndex - 1];
                                    characters[writeIndex - 1] = (char) glyphIndex;
                                    characters[writeIndex++] = previousChar;
                                } else {
                                    characters[writeIndex++] = (char) glyphIndex;
                                }
                            }
                        }
                    }
                    // Only the first writeIndex slots are used, because characters without glyph
                    // info were skipped.
                    String encodedString = StringUtils.fromChars(characters, 0, writeIndex);
                    encoded = PointPosition.forEncoding(CharToGlyphMap.encoding).getBytes(encodedString);
                } catch (TextException e) {
                    PdfDocument.ignoreError(e);
                    throw e;
                }
                break;
        }
        return encoded;
    }
}
