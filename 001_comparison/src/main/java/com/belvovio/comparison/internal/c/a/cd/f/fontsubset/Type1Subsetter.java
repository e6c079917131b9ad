/*
 * Rewrites a Type 1 font so that its private section keeps only the char strings of glyphs whose
 * names are in use. The source file's bytes are copied to output unchanged through the eexec line.
 * Then the base font's already decrypted private data is filtered entry by entry, encrypted again
 * and written as one binary segment. Copying resumes at the run of zeros after the original
 * encrypted part. A font that is not a TopologyRasterizer produces no output, and a file without
 * the eexec marker is copied through unchanged.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fontsubset;

import com.belvovio.comparison.internal.core.imaging.cad.framework.bytes.ByteMatcher;
import com.belvovio.comparison.internal.core.imaging.cad.framework.encryption.Encryptor;
import com.belvovio.comparison.internal.c.a.cd.f.files.BinaryWriter;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.imaging.cad.framework.fonts.CadFormatReader;
import com.belvovio.comparison.internal.core.imaging.cad.framework.fonts.DefaultGlyphs;
import com.belvovio.comparison.internal.core.imaging.cad.framework.fonts.GlyphNameSet;
import com.belvovio.comparison.internal.core.imaging.cad.framework.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.imaging.cad.framework.text.AsciiDecoder;
import com.belvovio.comparison.internal.core.imaging.cad.framework.text.TextBuilder;
import com.belvovio.comparison.internal.core.imaging.cad.framework.type1.ContextFactory;
import com.belvovio.comparison.internal.core.imaging.cad.framework.type1.TopologyRasterizer;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

import java.util.Arrays;
import java.util.Iterator;

public class Type1Subsetter extends CadFormatReader {
    @Override
    public void writeFont() {
        if (TypeUtils.isInstance(font, TopologyRasterizer.class)) {
            TopologyRasterizer t1f = (TopologyRasterizer) font;

            if (!t1f.getUsedGlyphs().contains(DefaultGlyphs.DEFAULT_GLYPH)) {
                t1f.getUsedGlyphs().add(DefaultGlyphs.DEFAULT_GLYPH);
            }

            InputSource2 t1Input = font.getSource().getFiles()[0].getStream().openInput();

            byte[] fontbuf;
            ByteStreamReader fontstream = new ByteStreamReader(t1Input);
            try {
                // The whole first file of the font source is read in one call, with its length
                // narrowed to int.
                fontbuf = fontstream.readBytes((int) t1Input.getLength());
            } finally {
                if (fontstream != null) {
                    fontstream.dispose();
                }
            }

            MemoryStream charstringsStream = new MemoryStream();
            BinaryWriter writer = new BinaryWriter(output);
            try {
                byte[] eexec = AsciiDecoder.getInstance().getBytes("currentfile eexec");
                byte[] charString = AsciiDecoder.getInstance().getBytes("/CharStrings");
                byte[] cr = AsciiDecoder.getInstance().getBytes("\r");
                byte[] lf = AsciiDecoder.getInstance().getBytes("\n");
                byte[] end = AsciiDecoder.getInstance().getBytes("end");
                byte[] end2 = AsciiDecoder.getInstance().getBytes("end");
                byte[] slash = AsciiDecoder.getInstance().getBytes("/");
                byte[] rd1 = AsciiDecoder.getInstance().getBytes("-|");
                byte[] rd2 = AsciiDecoder.getInstance().getBytes("RD");
                byte[] nd1a = AsciiDecoder.getInstance().getBytes("|-\r");
                byte[] nd1n = AsciiDecoder.getInstance().getBytes("|-\n");
                byte[] nd2a = AsciiDecoder.getInstance().getBytes("ND\r");
                byte[] nd2n = AsciiDecoder.getInstance().getBytes("ND\n");
                byte[] seq16 = AsciiDecoder.getInstance().getBytes("0000000000000000000000000000000000000000000000000000000000000000");
                byte[] lastConst = {(byte) 0x80, (byte) 0x01};
                // pool buffers one char-string entry at a time; it starts at 65535 bytes, and
                // ensureCapacity grows it when an entry needs more.
                int count = 0xFFFF;
                byte[] pool = new byte[count];
                int poolInd = 0;
                // key holds the base font's decrypted private data, and all filtering below reads
                // from it.
                byte[] key = ((ContextFactory) t1f.getBaseFont()).getDecryptedData().getBytes();

                for (int i = 0; i < fontbuf.length; i++) {
                    writer.writeByte(fontbuf[i]);

                    // Byte i has already been written, so on a match only the rest of the marker
                    // is copied, followed by at most two CR or LF bytes so the line ending stays
                    // in the clear-text part.
                    if ((i != (fontbuf.length - 1)) && ByteMatcher.matches(fontbuf, i, eexec)) {
                        writer.write(fontbuf, i + 1, eexec.length - 1);
                        int pos = i + eexec.length;
                        for (int j = 0; j < 2; j++) {
                            if (ByteMatcher.matches(fontbuf, pos, cr) ||
                                    ByteMatcher.matches(fontbuf, pos, lf)) {
                                writer.writeByte(fontbuf[pos]);
                                pos++;
                                continue;
                            }

                            break;
                        }

                        // rebuild the private section, keeping only the char strings of used glyphs
                        BinaryWriter eencyptedWriter = new BinaryWriter(charstringsStream);
                        try {
                            // Bytes before /CharStrings are copied one by one; once it is found,
                            // the rest of that line and up to two line-end bytes are copied, and
                            // the loop below walks the dictionary entries.
                            for (int k = 0; k < key.length; k++) {
                                if (ByteMatcher.matches(key, k, charString)) {
                                    while (k < key.length && !(ByteMatcher.matches(key, k, cr) || ByteMatcher.matches(key, k, lf))) {
                                        eencyptedWriter.writeByte(key[k]);
                                        k++;
                                    }
                                    for (int j = 0; j < 2; j++) {
                                        if (ByteMatcher.matches(key, k, cr) ||
                                                ByteMatcher.matches(key, k, lf)) {
                                            eencyptedWriter.writeByte(key[k]);
                                            k++;
                                        } else {
                                            break;
                                        }
                                    }
                                    // Inside the dictionary, bytes that start neither an end token
                                    // nor a slash entry are dropped.
                                    while (k < key.length) {
                                        TextBuilder glyphName = new TextBuilder();
                                        // An end token stops the walk: everything from here to the
                                        // end of the private data is copied unchanged, and k moves
                                        // to the end.
                                        if (ByteMatcher.matches(key, k, end) || ByteMatcher.matches(key, k, end2)) {
                                            eencyptedWriter.write(key, k, key.length - k);
                                            k += key.length - k;
                                            break;
                                        } else if (ByteMatcher.matches(key, k, slash)) {
                                            // An entry begins at a slash; its name part runs up to
                                            // a -| or RD token, and those bytes are both buffered
                                            // and used to build glyphName, which keeps the slash
                                            // and any count after the name.
                                            poolInd = 0;
                                            while (k < key.length && !(ByteMatcher.matches(key, k, rd1) || ByteMatcher.matches(key, k, rd2))) {
                                                pool = ensureCapacity(pool, poolInd + 1);
                                                pool[poolInd++] = key[k];
                                                glyphName.append((char) (0xFF & key[k]));
                                                k++;
                                            }
                                            // subtypes keeps the entry when any used glyph name
                                            // occurs anywhere in glyphName; for example, used name
                                            // A matches a glyphName of /A 120 followed by a space.
                                            boolean sub = subtypes(glyphName.toString(), t1f.getGlyphNames());
                                            // The char-string bytes run up to a three-byte |- or
                                            // ND terminator ending in CR or LF; they are buffered
                                            // only for kept entries but are always stepped over.
                                            while (k < key.length && !(ByteMatcher.matches(key, k, nd1a) || ByteMatcher.matches(key, k, nd1n)
                                                    || ByteMatcher.matches(key, k, nd2a) || ByteMatcher.matches(key, k, nd2n))) {
                                                if (sub) {
                                                    pool = ensureCapacity(pool, poolInd + 1);
                                                    pool[poolInd++] = key[k];
                                                }
                                                k++;
                                            }
                                            // Stops the walk when the three terminator bytes would
                                            // run past the end of the data.
                                            if (k + 2 >= key.length) {
                                                break;
                                            }

                                            if (sub) {
                                                pool = ensureCapacity(pool, poolInd + 3);
                                                pool[poolInd++] = key[k];
                                                pool[poolInd++] = key[k + 1];
                                                pool[poolInd++] = key[k + 2];
                                            }
                                            // The terminator and up to two following line-end
                                            // bytes belong to the entry; a kept entry is then
                                            // written in one piece from pool, and a dropped one
                                            // leaves no bytes.
                                            k += 3;
                                            for (int j = 0; j < 2; j++)
                                                if (k < key.length && (ByteMatcher.matches(key, k, cr)
                                                        || ByteMatcher.matches(key, k, lf))) {
                                                    if (sub) {
                                                        pool = ensureCapacity(pool, poolInd + 1);
                                                        pool[poolInd++] = key[k];
                                                    }
                                                    k++;
                                                } else
                                                    break;
                                            if (sub)
                                                eencyptedWriter.write(pool, 0, poolInd);
                                        } else
                                            k++;
                                    }
                                } else
                                    eencyptedWriter.writeByte(key[k]);
                            }
                        } finally {
                            if (eencyptedWriter != null) {
                                eencyptedWriter.dispose();
                            }
                        }
                        // The filtered private data replaces the font's stored private data and is
                        // then encrypted byte by byte with a new Encryptor for the binary segment.
                        t1f.getPrivateData().setBytes(charstringsStream.toArray());

                        Encryptor encryptor = new Encryptor(0);
                        byte[] encrypted = new byte[t1f.getPrivateData().getBytes().length];

                        for (int park = 0; park < t1f.getPrivateData().getBytes().length; park++) {
                            encrypted[park] = encryptor.encrypt(t1f.getPrivateData().getBytes()[park]);
                        }

                        // binary segment header: marker, type 2, little-endian length
                        writer.writeByte((byte) 0x80);
                        writer.writeByte((byte) 2);
                        // The length goes out low byte first, so 1000 bytes are written as E8 03
                        // 00 00.
                        writer.writeByte((byte) encrypted.length);
                        writer.writeByte((byte) (encrypted.length >> 8));
                        writer.writeByte((byte) (encrypted.length >> 16));
                        writer.writeByte((byte) (encrypted.length >> 24));
                        writer.write(encrypted);

                        // pos still points just past the eexec line, so scanning forward to the
                        // run of 64 ASCII zeros skips the original encrypted bytes. If the six
                        // bytes before that run begin with 0x80 0x01, the copy starts there so
                        // that segment header stays with the remainder.
                        while (pos < (fontbuf.length - 1) && !ByteMatcher.matches(fontbuf, pos, seq16))
                            pos++;
                        if (ByteMatcher.matches(fontbuf, pos - 6, lastConst))
                            pos -= 6;
                        writer.write(fontbuf, pos, fontbuf.length - pos);
                        // Ends the outer byte loop, since the rest of the file has already been
                        // written.
                        break;
                    }
                }
            } finally {
                if (writer != null) writer.dispose();
            }
        }
    }

    /**
     * Returns the buffer itself when it already fits, otherwise a copy at least twice as long; a
     * 65535-byte buffer that needs 65536 grows to 131070.
     */
    private static byte[] ensureCapacity(byte[] buffer, int required) {
        if (required <= buffer.length) {
            return buffer;
        }
        return Arrays.copyOf(buffer, Math.max(required, buffer.length * 2));
    }

    /**
     * True when any name in the set occurs within str and false for an empty set; the iterator is
     * disposed even on the early return.
     */
    private static boolean subtypes(String str, GlyphNameSet subtypes) {
        Iterator iterator = subtypes.iterator();
        try {
            while (iterator.hasNext()) {
                String subtype = (String) iterator.next();
                if (StringUtils.indexOf(str, subtype) != -1)
                    return true;
            }
            return false;
        } finally {
            if (TypeUtils.canCast(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
