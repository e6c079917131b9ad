/*
 * Wraps a byte stream for XML reading: the constructor peeks at the first bytes to choose a text
 * encoding from a byte order mark, from how '<' is laid out in bytes, or from an encoding
 * attribute in the XML declaration, and keeps the peeked bytes in a growable buffer. Reads then
 * hand out those buffered bytes first and fall through to the wrapped stream, so callers get the
 * data from its start, minus a recognised byte order mark. getActualEncoding reports the choice,
 * and writing is refused.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Xml;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Array;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Buffer;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.NotSupportedException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.Encoding;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.UTF32Encoding;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.UTF8Encoding;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.UnicodeEncoding;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.msStringBuilder;

class XmlInputStream extends Stream {
    private Stream baseStream;
    /**
     * Holds the bytes peeked during detection; bytes from bufferPos to bufferLength-1 are still
     * unread, and read, readByte and canRead hand them out before touching the wrapped stream.
     */
    private byte[] buffer;
    private int bufferLength;
    private int bufferPos;
    private Encoding encoding;
    /**
     * A single shared instance, thrown for any malformed or unaccepted encoding declaration.
     */
    static XmlException encodingException = new XmlException("invalid encoding specification.");
    static Encoding StrictUTF8 = new UTF8Encoding(false, true);
    static Encoding Strict1234UTF32 = new UTF32Encoding(true, false, true);
    static Encoding StrictBigEndianUTF16 = new UnicodeEncoding(true, false, true);
    static Encoding StrictUTF16 = new UnicodeEncoding(false, false, true);

    public XmlInputStream(Stream stream) {
        detectEncoding(stream);
    }

    private String ReadAsciiString(int index, int length) {
        // Pulls bytes until index+length are buffered, then restores bufferPos, so the check peeks
        // without consuming; null means the stream ended first.
        int posTmp = bufferPos;
        while (bufferPos < index + length)
            if (nextBufferedByte() < 0)
                return null;
        bufferPos = posTmp;
        return Encoding.getASCII().getString(buffer, index, length);
    }

    private void detectEncoding(Stream stream) {
        // encoding recognition algorithm to parse xml files encoded in either
        // utf8, utf-16 (with/without endian-specific BOM) or
        // utf-32 (bigendian and littlendian)

        buffer = new byte[6];

        baseStream = stream;
        encoding = StrictUTF8;
        // need 4 bytes to disambiguate between xml's utf-16 and utf-8
        // need 6 bytes to disambiguate big-endian vs little-endian
        bufferLength = baseStream.read(buffer, 0, buffer.length);
        // An empty stream keeps strict UTF-8 with nothing buffered.
        if (bufferLength == -1 || bufferLength == 0) {
            return;
        }
        int b = nextBufferedByte();
        switch (b) {
            case 0x3C: // '<'
                // A zero after '<' is how little-endian UTF-16 stores it; a second zero means
                // four-byte units, as in little-endian UTF-32.
                if (nextBufferedByte() == 0) {
                    if (nextBufferedByte() == 0)
                        encoding = Encoding.getUTF32();
                    else
                        encoding = Encoding.getUnicode();
                } else if (bufferLength >= 4 && "?xml".equals(ReadAsciiString(1, 4))) {
                    // bufferPos is 2 here, after '<' and the byte tested for zero, so adding 4
                    // lands on index 6, just past "<?xml" and the byte after it.
                    bufferPos = bufferPos + 4;

                    int nextByte = readNonWhitespaceByte();
                    if (nextByte == 0x76) { // v
                        // skip the version value up to a '0' and the byte after it
                        while (nextByte >= 0) {
                            nextByte = nextBufferedByte();
                            if (nextByte == 0x30) { // 0 (zero)
                                nextBufferedByte();
                                break;
                            }
                        }
                        nextByte = readNonWhitespaceByte();
                    }
                    if (nextByte == 0x65 && "ncoding".equals(ReadAsciiString(bufferPos, 7))) // e
                    {
                        bufferPos = bufferPos + 7;
                        if (readNonWhitespaceByte() != 0x3D) // =
                          throw encodingException;
                        // The opening quote byte, whichever kind, ends the name at its next
                        // occurrence; reaching end of data first throws encodingException.
                        int beginChar = readNonWhitespaceByte();

                        msStringBuilder encodingBuilder = new msStringBuilder();
                        while (true) {
                            int posChar = nextBufferedByte();
                            if (posChar == beginChar) {
                                String encodingName = encodingBuilder.toString();
                                // The collected name, such as "ISO-8859-1", must pass
                                // XmlChar.isValidIANAEncoding before getEncoding is asked for it.
                                if (XmlChar.isValidIANAEncoding(encodingName))
                                    encoding = Encoding.getEncoding(encodingName);
                                else
                                    throw encodingException;
                                break;
                            } else if (posChar < 0)
                                throw encodingException;
                            else
                                encodingBuilder.append((char) posChar);
                        }
                    }
                } else if (bufferLength >= 10 && "?xml".equals(Encoding.getUnicode().getString(buffer, 2, 8))) {
                    // "<?xml" in UTF16, assume no other encoding specification
                    // follows
                    encoding = Encoding.getUnicode();
                }
                // Every '<' path rewinds, so the declaration itself is handed to the reader again.
                bufferPos = 0;
                break;
            case 0x00:
                // Two leading zeros select Strict1234UTF32 and one selects StrictBigEndianUTF16;
                // both rewind because there is no byte order mark to drop.
                if (nextBufferedByte() == 0) {
                    encoding = Strict1234UTF32;
                    bufferPos = 0;
                    break;
                }
                encoding = StrictBigEndianUTF16;
                bufferPos = 0;
                break;
            case 0xFF:
                if (nextBufferedByte() == 0xFE) {
                    encoding = Encoding.getUnicode();
                    // bufferPos stays at 2, so the FF FE byte order mark is not passed on to
                    // readers.
                    break;
                }
                bufferPos = 0;
                break;
            case 0xFE:
                if (nextBufferedByte() == 0xFF) {
                    encoding = Encoding.getBigEndianUnicode();
                    // Returning with bufferPos at 2 likewise drops the FE FF mark.
                    return;
                }
                bufferPos = 0;
                break;
            case 0xEF:
                if (nextBufferedByte() == 0xBB) {
                    // With EF BB BF the three mark bytes are skipped; EF BB followed by anything
                    // else rewinds to index 0 while keeping UTF-8.
                    if (nextBufferedByte() != 0xBF)
                        bufferPos = 0;
                    // leave with utf8 detected
                    break;
                }

                buffer[--bufferPos] = (byte) 0xEF;
                break;
            default:
                if (b == 0)
                    encoding = StrictUTF16;

                // Any other first byte keeps strict UTF-8 and rewinds to index 0.
                bufferPos = 0;
                break;
        }
    }

    private int nextBufferedByte() {
        if (bufferLength > bufferPos)
            return ((int) buffer[bufferPos++] & 0xFF);
        else {
            // When the buffer is used up it doubles: with 6 bytes all consumed, a 12-byte array
            // gets the old 6 bytes plus up to 6 new bytes at index 6.
            byte[] newBuffer = new byte[buffer.length * 2];
            Buffer.blockCopy(Array.boxing(buffer), 0, Array.boxing(newBuffer), 0, bufferLength);
            int i = baseStream.read(newBuffer, bufferLength, buffer.length);
            // At end of data the old buffer stays in place and -1 is returned without moving
            // bufferPos.
            if (i == -1 || i == 0)
                return -1;
            bufferLength += i;
            buffer = newBuffer;
            return ((int) buffer[bufferPos++] & 0xFF);
        }
    }

    /// <remarks>
    /// Skip whitespace, return first non-whitespace character.
    /// </remarks>
    private int readNonWhitespaceByte() {
        int ret = 0;
        // End of data returns -1, which as a char is not whitespace, so the loop stops there.
        do {
            ret = nextBufferedByte();
        } while ((char) ret == ' ' || (char) ret == '\t' || (char) ret == '\n' || (char) ret == '\r');
        return ret;
    }

    public Encoding getActualEncoding() {
        return encoding;
    }

    @Override
    public boolean canRead() {
        if (bufferLength > bufferPos)
            return true;
        return baseStream.canRead();
    }

    @Override
    public boolean canSeek() {
        return false;
    }

    @Override
    public boolean canWrite() {
        return false;
    }

    @Override
    public long getLength() {
        return baseStream.getLength();
    }

    @Override
    public long getPosition() {
        // Subtracts the unread buffered bytes from the wrapped stream's position: 6 bytes
        // buffered, 2 consumed and the base at 6 gives 6 - 6 + 2 = 2.
        return baseStream.getPosition() - bufferLength + bufferPos;
    }

    @Override
    public void setPosition(long value) {
        if (value < bufferLength)
            bufferPos = (int) value;
        else
            baseStream.setPosition(value - bufferLength);
    }

    @Override
    public void close() {
        baseStream.close();
    }

    @Override
    public void flush() {
        baseStream.flush();
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        int result;
        // Served entirely from the buffer when enough unread bytes remain; otherwise the rest
        // comes from the wrapped stream, e.g. 2 buffered and count 5 copies 2, then asks the base
        // for 3 at offset+2.
        if (count <= bufferLength - bufferPos) {
            Buffer.blockCopy(Array.boxing(this.buffer), bufferPos, Array.boxing(buffer), offset, count);
            bufferPos += count;
            result = count;
        } else {
            int bufferCount = bufferLength - bufferPos;
            if (bufferLength > bufferPos) {
                Buffer.blockCopy(Array.boxing(this.buffer), bufferPos, Array.boxing(buffer), offset, bufferCount);
                bufferPos += bufferCount;
            }

            result = bufferCount + baseStream.read(buffer, offset + bufferCount, count - bufferCount);
        }

        return result;
    }

    @Override
    public int readByte() {
        if (bufferLength > bufferPos)
            return ((int) buffer[bufferPos++] & 0xFF);

        return baseStream.readByte();
    }

    @Override
    public long seek(long offset, int origin) {
        int oldOffset = bufferLength - bufferPos;
        if (origin == 1) { // relative to the current position
            if (offset < oldOffset)
                return ((int) buffer[(int) (bufferPos + offset)] & 0xFF);

            // A relative offset beyond the unread buffered bytes is reduced by their count before
            // it reaches the wrapped stream.
            return baseStream.seek(offset - oldOffset, origin);
        }

        return baseStream.seek(offset, origin);
    }

    @Override
    public void setLength(long value) {
        baseStream.setLength(value);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        throw new NotSupportedException();
    }
}
