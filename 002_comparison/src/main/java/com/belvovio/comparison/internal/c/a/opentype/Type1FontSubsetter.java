package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.thirdparty.ported.system.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.thirdparty.ported.system.runtime.lang.Disposable;
import com.belvovio.comparison.internal.thirdparty.ported.system.runtime.lang.StringUtil;
import com.belvovio.comparison.internal.thirdparty.ported.system.runtime.lang.io.BinaryReader;
import com.belvovio.comparison.internal.thirdparty.ported.system.runtime.lang.io.InputOutputStream;
import com.belvovio.comparison.internal.thirdparty.ported.system.runtime.lang.io.SegmentWriter;
import com.belvovio.comparison.internal.thirdparty.ported.system.runtime.lang.io.StreamReader;
import com.belvovio.comparison.internal.thirdparty.ported.system.runtime.lang.text.CharBuilder;
import com.belvovio.comparison.internal.thirdparty.ported.system.runtime.lang.text.Encoding;

import java.util.Iterator;

/**
 * Writes a subset of a ResolvedFont; other font types produce no output. The font's source stream
 * is copied up to and including the "currentfile eexec" token. The base font's glyph data is then
 * rebuilt, keeping only the /CharStrings entries whose names match the font's name set, and stored
 * back in the glyph source. That data is encrypted and written after a two-byte marker and a
 * four-byte length, followed by the original stream's tail starting at its run of zero characters.
 */
class Type1FontSubsetter extends FontSaver
{
    @Override
    public void write() {
        if (BitOps.isInstance(font, ResolvedFont.class)) {
            ResolvedFont type1Font = (ResolvedFont) font;

            // Makes sure the notdef glyph is among the used glyphs, checking first so it is not
            // added twice.
            if (!type1Font.getUsedGlyphs().contains(GlyphName.notDef)) {
                type1Font.getUsedGlyphs().add(GlyphName.notDef);
            }

            // Only the first range's stream is read, and all of it is loaded into memory.
            InputOutputStream inputStream = font.getDefinition().getRanges()[0].getStreamRange().getStream();

            //Read entire stream
            byte[] buffer;

            StreamReader reader = new StreamReader(inputStream);
            try {
                buffer = reader.readBytes((int) inputStream.getLength());
            } finally {
                if (reader != null) {
                    reader.dispose();
                }
            }

            //Buffer for the subset glyph data
            BinaryReader tempBuffer = new BinaryReader();

            SegmentWriter writer = new SegmentWriter(options);
            try {
                byte[] eexecToken = Encoding.getDefault().getBytes("currentfile eexec");
                byte[] charStrings = Encoding.getDefault().getBytes("/CharStrings");
                byte[] return1 = Encoding.getDefault().getBytes("\r");
                byte[] return2 = Encoding.getDefault().getBytes("\n");
                byte[] end1 = Encoding.getDefault().getBytes("end");
                byte[] end2 = Encoding.getDefault().getBytes("end");
                byte[] slash = Encoding.getDefault().getBytes("/");
                byte[] minusOrRD1 = Encoding.getDefault().getBytes("-|");
                byte[] minusOrRD2 = Encoding.getDefault().getBytes("RD");
                byte[] putCharString1 = Encoding.getDefault().getBytes("|-\r");
                byte[] putCharString2 = Encoding.getDefault().getBytes("|-\n");
                byte[] putCharString3 = Encoding.getDefault().getBytes("ND\r");
                byte[] putCharString4 = Encoding.getDefault().getBytes("ND\n");
                // Sixty-four '0' characters; the tail copied at the end starts at the first place
                // this run occurs.
                byte[] cleartomark = Encoding.getDefault().getBytes("0000000000000000000000000000000000000000000000000000000000000000");
                // Marker looked for six bytes before the zero run; when found, the tail starts at
                // the marker instead.
                byte[] binary = new byte[]
                        {
                                (byte) 0b1000_0000, 0b0000_0001
                        };
                // Holds one CharStrings entry at a time (name, body, terminator and line ends), up
                // to 65535 bytes, so it can be written whole or dropped.
                byte[] nameBuffer = new byte[65535];
                int bufPos = 0;

                // Glyph data is taken from the base font's glyph source, not from the stream
                // buffer read above.
                byte[] glyphs = ((FontBase) type1Font.getBaseFont()).getGlyphSource().getData();

                int remainingStart = 0;
                boolean encryptionApplied = false;

                // Byte i is written before the token test, so a match writes only the token's
                // other bytes next. With the token at 50 and a length of 17, bytes 51 to 66 are
                // written and remainingStart becomes 67. If no token is found, the whole stream is
                // copied and nothing else happens.
                for (int i = 0; i < buffer.length; i++) {
                    writer.writeByte(buffer[i]);

                    if ((i != buffer.length - 1) && ByteSearch.matchesAt(buffer, i, eexecToken)) {
                        writer.write(buffer, i + 1, eexecToken.length - 1);
                        encryptionApplied = true;
                        remainingStart = i + eexecToken.length;
                        break;
                    }
                }

                if (encryptionApplied) {

                    // Copies up to two line-end bytes after the token, for example a CR followed
                    // by an LF, checking one byte per pass.
                    for (int index = 0; index < 2; index++) {
                        if (ByteSearch.matchesAt(buffer, remainingStart, return1) ||
                                ByteSearch.matchesAt(buffer, remainingStart, return2)) {
                            writer.writeByte(buffer[remainingStart]);
                            remainingStart++;
                        }
                    }

                    // The filtered glyph data is collected in tempBuffer.
                    SegmentWriter glyphWriter = new SegmentWriter(tempBuffer);
                    try {
                        int i = 0;
                        while (i < glyphs.length) {
                            if (ByteSearch.matchesAt(glyphs, i, charStrings)) {
                                // Copies the /CharStrings header line unchanged up to its line
                                // end, then up to two line-end bytes.
                                while (!ByteSearch.matchesAt(glyphs, i, return1) && !ByteSearch.matchesAt(glyphs, i, return2)) {
                                    glyphWriter.writeByte(glyphs[i]);
                                    i++;
                                }
                                for (int j = 0; j < 2; j++) {
                                    if (ByteSearch.matchesAt(glyphs, i, return1) ||
                                            ByteSearch.matchesAt(glyphs, i, return2)) {
                                        glyphWriter.writeByte(glyphs[i]);
                                        i++;
                                    }
                                }

                                while (i < glyphs.length) {
                                    CharBuilder nameBuilder = new CharBuilder();									
									
                                    // "end" at an entry boundary ends the filtering: everything
                                    // from here to the end of the glyph data is copied as is.
                                    if (ByteSearch.matchesAt(glyphs, i, end1) ||
                                            ByteSearch.matchesAt(glyphs, i, end2)) {
                                        glyphWriter.write(glyphs, i, glyphs.length - i);
                                        i += glyphs.length - i;
                                        break;
                                    }
                                    else
                                    {
                                        // A slash begins an entry. Any other byte between entries
                                        // goes to the else branch and is skipped without being
                                        // written.
                                        if (ByteSearch.matchesAt(glyphs, i, slash)) {
                                            int nameLength = 0;

                                            // The name includes the slash and everything before
                                            // "-|" or "RD", such as "/Aacute 120 ". The name bytes
                                            // are always buffered, but they are written only if
                                            // the entry is kept.
                                            while (!ByteSearch.matchesAt(glyphs, i, minusOrRD1) &&
                                                    !ByteSearch.matchesAt(glyphs, i, minusOrRD2)) {
                                                nameBuffer[nameLength++] = glyphs[i];
                                                nameBuilder.append(BitOps.toChar(glyphs[i], 6));
                                                i++;
                                            }

                                            // An entry is kept when any name in the set occurs
                                            // inside this text, so a set holding "A" also keeps
                                            // "/Aacute 120 ".
                                            boolean isGlyphToInclude =
                                                    containsName(nameBuilder.toString(),
                                                            type1Font.getNameSet());

                                            // Body bytes up to a three-byte terminator ("|-" or
                                            // "ND" followed by CR or LF) are buffered only for
                                            // kept entries and skipped otherwise.
                                            while (!ByteSearch.matchesAt(glyphs, i, putCharString1) &&
                                                    !ByteSearch.matchesAt(glyphs, i, putCharString2) &&
                                                    !ByteSearch.matchesAt(glyphs, i, putCharString3) &&
                                                    !ByteSearch.matchesAt(glyphs, i, putCharString4)) {
                                                if (isGlyphToInclude) {
                                                    nameBuffer[nameLength++] = glyphs[i];
                                                }
                                                i++;
                                            }

                                            if (isGlyphToInclude) {
                                                nameBuffer[nameLength++] = glyphs[i];
                                                nameBuffer[nameLength++] = glyphs[i + 1];
                                                nameBuffer[nameLength++] = glyphs[i + 2];
                                            }
                                            // The three terminator bytes are passed over in every
                                            // case, kept or not, and then up to two line-end
                                            // bytes.
                                            i += 3;
                                            for (int j = 0; j < 2; j++) {
                                                if (ByteSearch.matchesAt(glyphs, i,
                                                        return1) ||
                                                        ByteSearch.matchesAt(glyphs, i, return2)) {

                                                    if (isGlyphToInclude) {
                                                        nameBuffer[nameLength++] = glyphs[i];
                                                    }

                                                    i++;
                                                }
                                            }

                                            // A kept entry is written in one piece; a dropped
                                            // entry leaves no bytes in the output.
                                            if (isGlyphToInclude) {
                                                glyphWriter.write(nameBuffer, 0, nameLength);
                                            }
                                        } else {
                                            i++;
                                        }
                                    }
                                }
                            } else {
                                glyphWriter.writeByte(glyphs[i]);
                                i++;
                            }
                        }
                    } finally {
                        if (glyphWriter != null) {
                            glyphWriter.dispose();
                        }
                    }

                    // The filtered bytes replace the glyph source data, which the encryption loop
                    // then reads back.
                    type1Font.getGlyphSource().setLength(tempBuffer.toArray());

                    // The encryptor starts from seed 0 and encrypts each byte in order, so its
                    // state carries from byte to byte.
                    Type1Encryptor encryptor = new Type1Encryptor(0);

                    byte[] encrypted =
                            new byte[type1Font.getGlyphSource().getData().length];
                    for (int i = 0; i < type1Font.getGlyphSource().getData().length; i++) {
                        encrypted[i] = encryptor.encrypt(type1Font.getGlyphSource().getData()[i]);
                    }

                    // After the two-byte marker, the length is written as four bytes with the
                    // lowest byte first: a length of 4660 gives 52, 18, 0, 0.
                    writer.writeByte((byte) 0b1000_0000);
                    writer.writeByte((byte) 0b0000_0010);
                    writer.writeByte((byte) encrypted.length);
                    writer.writeByte((byte) (encrypted.length >> 8));
                    writer.writeByte((byte) (encrypted.length >> 16));
                    writer.writeByte((byte) (encrypted.length >> 24));
                    writer.write(encrypted);

                    //Append rest

                    while ((remainingStart != buffer.length - 1) &&
                            !ByteSearch.matchesAt(buffer, remainingStart, cleartomark)) {
                        remainingStart++;
                    }
                    if (ByteSearch.matchesAt(buffer, remainingStart - 6, binary)) {
                        remainingStart = remainingStart - 6;
                    }
                    // Copies the rest of the original stream unchanged from the chosen position.
                    writer.write(buffer, remainingStart, buffer.length - remainingStart);
                }
            } finally {
                if (writer != null) {
                    writer.dispose();
                }
            }
        }
    }

    /**
     * Returns true as soon as any entry of the set occurs as a substring of nameString. An empty
     * set gives false. The iterator is disposed in finally when it supports disposal.
     */
    private static boolean containsName(String nameString, StringKeyedSet nameSet) {
        Iterator iterator = nameSet.iterator();
        try {
            while (iterator.hasNext()) {
                if (StringUtil.indexOf(nameString, (String) iterator.next()) != -1) {
                    return true;
                }
            }

            return false;
        } finally {
            if (BitOps.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
