/*
 * Sorts a random-access byte source into an integer format code by running a fixed sequence of
 * probes and returning the code of the first probe that matches, wrapped in an IntHolder. Every
 * probe reads from the current position, so detectInternal rewinds to offset 0 before and after
 * each probe, and any code returned after the empty-source check leaves the source at offset 0.
 * The compound-file probes share isZipHeader and CompoundFileWriter. The mail probe feeds the
 * lines it collects back into detectTextFormat. The other probes compare fixed byte patterns at
 * the start or the end of the data. Code 0 means no probe matched.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.vendor.lib.mail.net.core.CharUtil;
import com.belvovio.comparison.internal.vendor.lib.mail.net.core.Guid;
import com.belvovio.comparison.internal.vendor.lib.mail.net.core.Int32Util;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.vendor.lib.mail.net.text.Encoding;
import com.belvovio.comparison.internal.vendor.lib.mail.net.types.TypeUtil;
import com.belvovio.comparison.internal.vendor.lib.mail.runtime.BitConverter;
import com.belvovio.comparison.internal.enumsupport.EnumBase;
import com.belvovio.comparison.internal.vendor.lib.mail.runtime.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.vendor.lib.mail.runtime.io.ByteStream;
import com.belvovio.comparison.internal.vendor.lib.mail.runtime.io.RandomAccessSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

public class FileTypeDetector {
    /**
     * Wraps the stream as a random-access source and runs detection with non-ASCII header symbols
     * disallowed, since detectFromFile passes false.
     */
    public static IntHolder detect(InputStream stream) {
        return detectFromFile(RandomAccessSource.fromInputStream(stream));
    }

    static IntHolder detectFromFile(RandomAccessSource rawSource) {
        return detectInternal(rawSource, false);
    }

    /**
     * The first probe that succeeds decides the result, so the order of the probes matters. A
     * compound file that passes both isZipBased and isZipPackage is reported as 11 and never as 1.
     * Runtime exceptions from the two compound-file probes are not caught here and reach the
     * caller.
     */
    static IntHolder detectInternal(RandomAccessSource rawSource, boolean allowNonAsciiSymbols) {
        if (rawSource == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        final RandomAccessSource source = rawSource;
        // An empty source returns 0 before any seek or read happens.
        if (source.getLength() == 0L) {
            return new IntHolder(0);
        }

        // Each probe moves the position, and several of them read only from the start, so this
        // rewind has to come before every probe.
        source.seek(0, 0);

        if (isZipBased(source)) {
            source.seek(0, 0);
            return new IntHolder(11);
        }

        source.seek(0, 0);

        if (isZipPackage(source)) {
            source.seek(0, 0);
            return new IntHolder(1);
        }

        source.seek(0, 0);

        if (isMailMessage(source)) {
            source.seek(0, 0);
            return new IntHolder(10);
        }

        source.seek(0, 0);

        if (isMagicPrefixed(source)) {
            source.seek(0, 0);
            return new IntHolder(9);
        }

        source.seek(0, 0);

        if (isZipArchive(source)) {
            source.seek(0, 0);
            return new IntHolder(12);
        }

        source.seek(0, 0);

        if (isGzip(source)) {
            source.seek(0, 0);
            return new IntHolder(13);
        }

        source.seek(0, 0);

        // Only 7 or 8 can come back from this probe; 0 means no match.
        int format = detectBinaryFormatCode(source);
        if (format != 0) {
            source.seek(0, 0);
            return new IntHolder(format);
        }

        source.seek(0, 0);

        format = detectTextFormat(source, allowNonAsciiSymbols);
        if (format != 0) {
            source.seek(0, 0);
            return new IntHolder(format);
        }

        source.seek(0, 0);

        if (isKnownVersion(source)) {
            source.seek(0, 0);
            return new IntHolder(14);
        }

        source.seek(0, 0);

        // format is always 0 at this point, because any nonzero text result was already returned.
        return new IntHolder(format);
    }

    /**
     * Needs at least 256 bytes and then reads a 14-byte header: an unsigned 32-bit value at offset
     * 0 and three 16-bit values at offsets 8, 10 and 12. Bytes 4 to 7 are not examined. Returns 8
     * or 7 when the first value matches and the other three fall in the sets listed, and 0
     * otherwise.
     */
    private static int detectBinaryFormatCode(RandomAccessSource source) {
        if (source.getLength() < 256L) {
            return 0;
        }

        // header magic followed by three 16-bit version fields
        byte[] magic = new byte[14];
        source.read(magic, 0, magic.length);

        long creatorCode = BitConverter.toUInt32(magic, 0);
        // toInt16 yields a signed short, so each comparison masks with 0xFFFF to test the unsigned
        // 16-bit value.
        int headerVersion = BitConverter.toInt16(magic, 8);
        int cpuType = BitConverter.toInt16(magic, 10);
        int objectType = BitConverter.toInt16(magic, 12);

        if ((creatorCode & 0xffffffffL) == 0x4E444221L) {
            if (((headerVersion & 0xFFFF) == 0x4D53) && ((cpuType & 0xFFFF) == 14 ||
                    (cpuType & 0xFFFF) == 15 || (cpuType & 0xFFFF) == 23) && ((objectType & 0xFFFF) == 0x13)) {
                return 8;
            } else if (((headerVersion & 0xFFFF) == 0x4F53) && ((cpuType & 0xFFFF) == 14 ||
                    (cpuType & 0xFFFF) == 23 || (cpuType & 0xFFFF) == 36) && ((objectType & 0xFFFF) == 11 ||
                    (objectType & 0xFFFF) == 12)) {
                return 7;
            }
        }

        return 0;
    }

    /**
     * Parses the source as a storage file and accepts it only when two conditions hold. The
     * header's size in blocks times 256 must equal the source length; for example, 8 blocks must
     * match a 2048-byte source. The header version must also be one of the values registered for
     * StorageFileVersion. Any runtime exception during parsing counts as no match.
     */
    private static boolean isKnownVersion(RandomAccessSource source) {
        try {
            StorageFileReader word = new StorageFileReader(source, null);
            if (word.getHeader() != null) {
                if (((word.getHeader().getRootInfo().getVersionInfo().getSizeInBlocks() & 0xffffffffL) * 256
                        & 0xffffffffL) == source.getLength()) {
                    Iterator versions = EnumBase.getValues(TypeUtil.typeOf(StorageFileVersion.class)).iterator();
                    while (versions.hasNext()) {
                        long fileVersion = (Long) versions.next();
                        if (word.getHeader().getRootInfo().getVersionInfo().getVersion() == fileVersion) {
                            return true;
                        }
                    }
                }
            }

            return false;
        } catch (RuntimeException stub) {
            return false;
        }
    }

    /**
     * Reads the first line and tries prefix matches on it, then parses the source as headers and
     * classifies it by which headers are present and what they start with. Returns 6, 5, 4, 3, 2
     * or 15, or 0 when nothing matches.
     */
    static int detectTextFormat(RandomAccessSource source, boolean allowNonAsciiSymbols) {
        int firstByte = -1;

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The terminating CR or LF is consumed but not stored. If no line break is found, the
        // whole rest of the data becomes the line.
        while ((firstByte = source.readByte()) != -1) {
            if (firstByte == '\n' || firstByte == '\r') {
                break;
            }

            stream.write((byte) firstByte);
        }

        // A UTF-8 or Unicode line is decoded with that encoding and compared case-insensitively
        // against three prefixes. Any other non-empty line is decoded as ASCII and compared
        // ordinally against a single prefix.
        Encoding encodingValue = EncodingDetector.detectEncoding(stream.toByteArray());
        if (encodingValue.equals(Encoding.getUtf8()) || encodingValue.equals(Encoding.getUnicode())) {
            byte[] preamble = encodingValue.getPreamble();
            String line =
                    StringUtils.substring(encodingValue.getString(stream.toByteArray()), preamble.length - 1);
            if (StringUtils.startsWith(line, StringDecoder.decode(new byte[]{}), StringComparison.ignoreCase())) {
                return 6;
            } else if (StringUtils.startsWith(line, StringDecoder.decode(new byte[]{}), StringComparison.ignoreCase())
                    || StringUtils.startsWith(line, StringDecoder.decode(new byte[]{}), StringComparison.ignoreCase())) {
                return 5;
            }
        } else if (stream.size() > 0) {
            String line = Encoding.getAscii().getString(stream.toByteArray());
            if (StringUtils.startsWithOrdinal(line, StringDecoder.decode(new byte[]{}))) {
                return 5;
            }
        }

        String line;
        byte[] boundary = new byte[0];
        boolean mixed = false;
        int textIndex = -1;
        boolean decoded = false;

        int[] boundIndex = new int[] {-1};
        // When the first line parses as a 32-bit integer, header parsing starts after that line,
        // and mixed records whether the number is non-negative: a first line of 42 sets mixed,
        // while -1 does not. Otherwise the source is rewound so that the first line is parsed as a
        // header too.
        decoded = Int32Util.tryParse(Encoding.getDefault().getString(stream.toByteArray()), boundIndex);
        int boundIndexValue = boundIndex[0];

        if (decoded) {
            mixed = boundIndexValue >= 0;
        } else {
            if (stream.size() == 4 && ByteArrays.areEqual(boundary, stream.toByteArray())) {
                return 0;
            }

            source.seek(0, 0);
        }

        // allowNonAsciiSymbols is passed through to the header parser; isMailMessage calls this
        // method with true.
        ParsedHeaders encodings = new Encodings2(source, allowNonAsciiSymbols).parse();

        // If no headers were parsed, the method falls through to return 0.
        if (encodings.getHeaders().size() > 0) {
            line = encodings.getHeaders().get(StringDecoder.decode(new byte[]{}));
            if (!StringUtils.isNullOrEmpty(line)) {
                if (StringUtils.startsWith(line, StringDecoder.decode(new byte[]{}),
                        StringComparison.ignoreCase())) {
                    return 6;
                } else if (StringUtils.startsWith(line, StringDecoder.decode(new byte[]{}),
                        StringComparison.ignoreCase()) || StringUtils.startsWith(line, StringDecoder.decode(new byte[]{}),
                        StringComparison.ignoreCase())) {
                    return 5;
                }
            }

            // If this header is absent or empty, only the three-header combination returns 2. If
            // it is present, mixed wins and returns 4 before any other check; then come the checks
            // for 2 and 3, and 15 is returned in every remaining case.
            line = encodings.getHeaders().get(StringDecoder.decode(new byte[]{}));
            if (StringUtils.isNullOrEmpty(line)) {
                if (encodings.getHeaders().contains(StringDecoder.decode(new byte[]{}))
                        && encodings.getHeaders().contains(StringDecoder.decode(new byte[]{}))
                        && encodings.getHeaders().contains(StringDecoder.decode(new byte[]{}))) {
                    return 2;
                }
            } else {
                if (mixed) {
                    return 4;
                }

                if (encodings.getHeaders().contains(StringDecoder.decode(new byte[]{}))
                        && (encodings.getHeaders().contains("")
                        || encodings.getHeaders().contains(StringDecoder.decode(new byte[]{})))) {
                    return 2;
                }

                if (encodings.getHeaders().contains(StringDecoder.decode(new byte[]{}))) {
                    return 3;
                }

                return 15;
            }
        }

        return 0;
    }

    /**
     * Returns the next line with its terminating byte included, or null when the data has ended
     * and nothing was read. CR and LF each end a line on their own, so a CRLF pair yields one line
     * ending in CR followed by a one-byte line holding only LF.
     */
    private static byte[] readLine(RandomAccessSource source) {
        int b = 0;
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        do {
            b = source.readByte();
            if (b != -1) {
                line.write((byte) b);
                if (b == '\n' || b == '\r') {
                    b = -1;
                }
            }
        } while (b != -1);
        return line.size() > 0 ? line.toByteArray() : null;
    }

    /**
     * Compares the first five bytes with a fixed byte prefix; a line shorter than five bytes never
     * matches.
     */
    private static boolean startsWithFromPrefix(byte[] line) {
        if (line.length < 5) {
            return false;
        }

        return ((line[0] & 0xff) == 0x46 && (line[1] & 0xff) == 0x72 && (line[2]
                & 0xff) == 0x6f
                && (line[3] & 0xff) == 0x6D && (line[4] & 0xff) == 0x20);
    }

    /**
     * Returns true only when every byte is whitespace according to CharUtil, or is CR or LF. A
     * blank line passes, any visible character fails, and an empty array passes.
     */
    private static boolean isTextBytes(byte[] line) {
        for (byte value : line) {
            if (!CharUtil.isWhiteSpace((char) (value & 0xff)) && (value & 0xff) != '\n' && (value
                    & 0xff) != '\r') {
                return false;
            }
        }

        return true;
    }

    /**
     * Skips leading blank lines and requires the first non-blank line to start with the five-byte
     * prefix. It then collects the following lines until the next prefixed line or the end of the
     * data, and classifies them with detectTextFormat. Only the codes 2, 3 and 15 count as a
     * match.
     */
    private static boolean isMailMessage(RandomAccessSource source) {
        byte[] line = null;
        boolean wrongHeader = true;
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        while ((line = readLine(source)) != null) {
            if (wrongHeader) {
                if (isTextBytes(line)) {
                    continue;
                }

                if (startsWithFromPrefix(line)) {
                    wrongHeader = false;
                    continue;
                }

                return false;
            }

            if (startsWithFromPrefix(line)) {
                break;
            }

            // Drops every one-byte LF line: both the LF half of a CRLF pair and, in LF-only input,
            // each empty line.
            if (line.length == 1 && (line[0] & 0xff) == '\n') {
                continue;
            }

            try {
                message.write(line);
            } catch (IOException exp) {
                // The IOException is rethrown as IllegalAccessError, which is unchecked, so this
                // method needs no throws clause.
                throw new IllegalAccessError(exp.getMessage());
            }
        }

        if (message.size() > 0) {
            ByteStream messageStream = new ByteStream(message.toByteArray());
            try {
                // The collected lines form a separate in-memory stream, so the classifier's reads
                // and seeks do not move the original source. Passing true allows non-ASCII header
                // symbols, and the stream is disposed in the finally block.
                int format = detectTextFormat(messageStream, true);
                if (format == 2 || format == 3 || format == 15) {
                    return true;
                }
            } finally {
                if (messageStream != null) {
                    messageStream.dispose();
                }
            }
        }

        return false;
    }

    /**
     * Reads the first four bytes as an unsigned 32-bit value and rewinds to 0 before comparing
     * that value with a single constant.
     */
    private static boolean isMagicPrefixed(RandomAccessSource source) {
        long magicWord = 0x223E9F78L;
        byte[] header = new byte[4];
        source.read(header, 0, header.length);

        source.seek(0, 0);

        if ((BitConverter.toUInt32(header, 0) & 0xffffffffL) != 0x223E9F78L) {
            return false;
        }

        return true;
    }

    /**
     * Requires all three conditions: the compound-file header check, a specific entry name in the
     * root, and a specific root class id. Exceptions from CompoundFileWriter are not caught here.
     */
    private static boolean isZipBased(RandomAccessSource source) {
        if (!isZipHeader(source)) {
            return false;
        }

        CompoundFileWriter fileImpl = new CompoundFileWriter(source);
        if (!hasKnownEntry(fileImpl)) {
            return false;
        }

        return Guid.areEqual(fileImpl.getRoot().getClassId(),
                new Guid(StringDecoder.decode(new byte[]{})));
    }

    private static boolean hasKnownEntry(CompoundFileWriter fileImpl) {
        return containsEntry(fileImpl);
    }

    /**
     * Unlike isZipBased, a match on either the root class id or the known entry is enough. A
     * runtime exception during parsing is rethrown wrapped in LogException, and the finally block
     * restores the caller's position.
     */
    static boolean isZipPackage(RandomAccessSource source) {
        Preconditions.checkNotNull(source, StringDecoder.decode(new byte[]{}));
        if (!isZipHeader(source)) {
            return false;
        }

        final RandomAccessSource rawSource = source;
        long savedPosition = rawSource.getPosition();

        try {
            rawSource.seek(0, 0);
            CompoundFileWriter fileImpl = new CompoundFileWriter(source);
            if (Guid.areEqual(fileImpl.getRoot().getClassId(),
                    new Guid(StringDecoder.decode(new byte[]{})))) {
                return true;
            } else {
                return hasKnownEntry(fileImpl);
            }
        } catch (RuntimeException flex) {
            LogException igex = new LogException(StringDecoder.decode(new byte[]{}), flex);
            throw igex;
        } finally {
            rawSource.seek(savedPosition, 0);
        }
    }

    /**
     * Matches only when the first eight bytes equal one fixed value and the data ends in a ZIP64
     * record chain. Ignoring trailing CR and LF bytes, the end of the data must be a 20-byte ZIP64
     * end-of-central-directory locator followed directly by a 22-byte end-of-central-directory
     * record, and the locator must point to a ZIP64 record. Any runtime exception counts as no
     * match.
     */
    private static boolean isZipArchive(RandomAccessSource source) {
        byte[] zipSignature = new byte[8];
        if (source.read(zipSignature, 0, zipSignature.length) != zipSignature.length) {
            return false;
        }

        if (BitConverter.toInt64(zipSignature, 0) != 0x0800002D04034B50L) {
            return false;
        }

        long pos = 0;
        int byt = 0;
        // Seek origin 2 is used here with negative offsets to reach bytes from the end. The loop
        // walks back while the byte is CR or LF: data ending in CR LF reads the offsets -1 and -2
        // and stops at -3. readByte then leaves the position just after that last other byte.
        do {
            pos--;
            source.seek(pos, 2);
            byt = source.readByte();
        } while (byt == '\n' || byt == '\r');

        try {
            if (pos == source.getLength()) {
                return false;
            }
            // Backs up 42 bytes from that point, so the locator and the record must end exactly
            // there. An archive comment after the record therefore prevents a match.
            source.seek(-42, 1);

            // ZIP64 end of central directory locator followed by the end of central directory record
            byte[] zip64locator = new byte[42];
            int read = source.read(zip64locator, 0, zip64locator.length);
            if (read == 0 || read < zip64locator.length) {
                return false;
            }

            if (BitConverter.toInt32(zip64locator, 0) != 0x07064B50) {
                return false;
            }

            if (BitConverter.toInt32(zip64locator, 20) != 0x06054B50) {
                return false;
            }

            // The eight bytes at offset 8 of the locator give the position, counted from the
            // start, of the ZIP64 record. That record must begin with its own signature.
            long offsetValue = BitConverter.toInt64(zip64locator, 8);
            source.seek(offsetValue, 0);

            byte[] zip64record = new byte[56];
            read = source.read(zip64record, 0, zip64record.length);
            if (read == 0 || read < zip64record.length) {
                return false;
            }

            if (BitConverter.toInt32(zip64record, 0) == 0x06064B50) {
                return true;
            }

            return false;
        } catch (RuntimeException flex) {
            return false;
        }
    }

    /**
     * Needs 18 bytes, of which the first three must be 31, 139 and 8. Flag value 4 in byte 3 marks
     * an extra field, whose little-endian length sits in bytes 10 and 11. If that length is at
     * least 6 and the first subfield has identifier bytes 66 and 67 with a 16-bit length of 2, the
     * source is rejected.
     */
    private static boolean isGzip(RandomAccessSource source) {
        int flagExtra = 4;
        byte[] gzipHeader = new byte[18];
        if (readFully(source, gzipHeader, 0, gzipHeader.length) < 18) {
            return false;
        }

        if ((gzipHeader[0] & 0xff) != 31) {
            return false;
        }
        if ((gzipHeader[1] & 0xff) != 139) {
            return false;
        }
        if ((gzipHeader[2] & 0xff) != 8) {
            return false;
        }

        boolean hasExtra = (gzipHeader[3] & 0xff & flagExtra) != 0;
        if (hasExtra) {
            int extraFieldLength = (gzipHeader[10] & 0xff) | ((gzipHeader[11]
                    & 0xff) << 8);
            if (extraFieldLength >= 6) {
                int si1 = gzipHeader[12] & 0xff;
                int si2 = gzipHeader[13] & 0xff;
                boolean isBgzf = si1 == 66 && si2 == 67 && (gzipHeader[14] & 0xff) == 2 && (gzipHeader[15]
                        & 0xff) == 0;
                if (isBgzf) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Repeats reads until len bytes have arrived or a read returns 0, then returns the count,
     * which falls below len when the data runs out.
     */
    private static int readFully(RandomAccessSource source, byte[] output, int pos,
            int len) {
        int read = 0;
        while (read < len) {
            int cnt = source.read(output, pos + read, len - read);
            if (cnt == 0) {
                break;
            }
            read += cnt;
        }
        return read;
    }

    /**
     * Needs at least 1536 bytes. It reads the first 28 bytes without moving the caller's position,
     * then requires a fixed 8-byte signature at offset 0 and a 16-bit value of 3 or 4 at offset
     * 26.
     */
    private static boolean isZipHeader(RandomAccessSource source) {
        long zipSignature = 0xE11AB1A1E011CFD0L;
        if (source.getLength() < 1536) {
            return false;
        }

        long position = source.getPosition();
        byte[] header = new byte[28];
        source.seek(0, 0);
        source.read(header, 0, header.length);
        source.seek(position, 0);

        if (BitConverter.toUInt64(header, 0) != 0xE11AB1A1E011CFD0L) {
            return false;
        }

        int value = BitConverter.toInt16(header, 26);
        return (value & 0xffff) == 4 || (value & 0xffff) == 3;
    }

    /**
     * Scans the root's entry names in order for one exact, case-sensitive name.
     */
    private static boolean containsEntry(CompoundFileWriter fileImpl) {
        for (String name : fileImpl.getRoot().getEntryNames()) {
            if (StringDecoder.decode(new byte[]{}).equals(name)) {
                return true;
            }
        }

        return false;
    }
}
