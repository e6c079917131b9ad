/*
 * Parses one MIME part of an MHTML archive into header fields and decoded body bytes. The
 * constructor splits the header block from the body at blank lines, stores each header line under
 * a lowercase name, and copies the standard headers into the public fields through resolveHeader.
 * It then decodes the body according to Content-Transfer-Encoding. A part whose header mentions
 * multipart/alternative is not decoded; instead it is parsed as a nested MhtmlDocument using its
 * boundary parameter. decodeQuotedPrintable relies on decodeHex and hexDigitValue to turn =XX
 * escapes into bytes.
 */
package com.belvovio.comparison.internal.c.a.h.f.mhtml;

import com.belvovio.comparison.internal.c.a.h.f.mime.PartSplitter;
import com.belvovio.comparison.internal.core.engine.web.common.platform.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.web.common.platform.system.ArgumentNullException2;
import com.belvovio.comparison.internal.core.engine.web.common.platform.system.Base64Decoder;
import com.belvovio.comparison.internal.core.engine.web.common.platform.system.BreakerException;
import com.belvovio.comparison.internal.core.engine.web.common.platform.system.Disposable;
import com.belvovio.comparison.internal.core.engine.web.common.platform.system.DocumentException;
import com.belvovio.comparison.internal.core.engine.web.common.platform.system.FloatFormatter;
import com.belvovio.comparison.internal.core.engine.web.common.platform.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.web.common.platform.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.engine.web.common.platform.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.core.engine.web.common.platform.system.text.EncodingHelper;

import java.util.Iterator;

public abstract class MimePart {
    public String contentType;
    public String transferEncoding;
    public String contentLocation;
    public String contentId;
    public byte[] content;
    /**
     * Default that stays unless a subclass overrides it; HtmlPart replaces it from a parsed
     * charset header.
     */
    public String charset = "utf-8";
    /**
     * Stays -1 until MhtmlDocument assigns the part's piece position; nested main parts keep -1,
     * so they never match a generic index.
     */
    public int index = -1;
    /**
     * Set only when some header value mentions multipart/alternative.
     */
    public MhtmlDocument nestedDocument;
    /**
     * Keys are lowercase header or parameter names; values are trimmed of spaces and double quotes
     * at their ends.
     */
    protected ItemMap<String, String> headers = new ItemMap<String, String>();

    public MimePart(byte[] partBytes) {
        EncodingHelper encoding = EncodingHelper.getEncoding("windows-1252");
        // The data is split at every blank line, so piece 0 is the header block and the later
        // pieces are body text, rejoined below.
        ElementList<byte[]> parts = PartSplitter.split(partBytes, encoding.getBytes("\r\n\r\n"), true);

        ElementList<byte[]> headerLines = PartSplitter.split(parts.get_Item(0), encoding.getBytes("\r\n"), true);

        String curHeader0;

        byte[] rawLine;
        String line;
        boolean isMultipart = false;
        Iterator iterator = headerLines.getEnumerator();
        try {
            while (iterator.hasNext()) {
                rawLine = (byte[]) iterator.next();
                curHeader0 = encoding.getString(rawLine);
                // Tabs and semicolons at the ends of the line are stripped before it is split into
                // name and value.
                curHeader0 = StringUtils.trimChars(curHeader0, '\t');
                curHeader0 = StringUtils.trimChars(curHeader0, ';');
                // A line with a colon is a header; a line with no colon but an equals sign is a
                // parameter on its own folded line, such as charset="utf-8", stored under the
                // parameter name. A parameter on the same line as its header stays inside that
                // header's value.
                if (StringUtils.indexOfChar(curHeader0, ':') > 0) {
                    line = StringUtils.trim(StringUtils.substring(curHeader0, 0, StringUtils.indexOfChar(curHeader0, ':')));
                    String headerValue = curHeader0;
                    headerValue = StringUtils.trim(StringUtils.substringFrom(headerValue, StringUtils.indexOfChar(curHeader0, ':') + 1));
                    headerValue = StringUtils.trimChars(headerValue, ' ');
                    headerValue = StringUtils.trimChars(headerValue, '"');
                    // Any header or parameter value that contains multipart/alternative marks the
                    // whole part as a nested document.
                    if (StringUtils.contains(headerValue, "multipart/alternative")) {
                        isMultipart = true;
                    }
                    headers.addItem(StringUtils.toLower(line), headerValue);
                } else if (StringUtils.indexOfChar(curHeader0, '=') > 0) {
                    line = StringUtils.trim(StringUtils.substring(curHeader0, 0, StringUtils.indexOfChar(curHeader0, '=')));
                    String headerValue = curHeader0;
                    headerValue = StringUtils.trim(StringUtils.substringFrom(headerValue, StringUtils.indexOfChar(curHeader0, '=') + 1));
                    headerValue = StringUtils.trimChars(headerValue, ' ');
                    headerValue = StringUtils.trimChars(headerValue, '"');
                    if (StringUtils.contains(headerValue, "multipart/alternative")) {
                        isMultipart = true;
                    }
                    headers.addItem(StringUtils.toLower(line), headerValue);
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Headers that are absent leave these fields null, since resolveHeader writes only when
        // the key exists.
        String[] tempRef_contentType = new String[]{contentType};
        resolveHeader("Content-Type", tempRef_contentType);
        contentType = tempRef_contentType[0];

        String[] tempRef_transferEncoding = new String[]{transferEncoding};
        resolveHeader("Content-Transfer-Encoding", tempRef_transferEncoding);
        transferEncoding = tempRef_transferEncoding[0];

        String[] tempRef_contentLocation = new String[]{contentLocation};
        resolveHeader("Content-Location", tempRef_contentLocation);
        contentLocation = tempRef_contentLocation[0];

        String[] tempRef_contentId = new String[]{contentId};
        resolveHeader("Content-ID", tempRef_contentId);
        contentId = tempRef_contentId[0];
        String[] pair = new String[parts.size()];
        for (int i = 0; i < parts.size(); i++) {
            pair[i] = encoding.getString(parts.get_Item(i));
        }
        // Joins pieces 1 onward with the blank lines the split removed. Example:
        // "H\r\n\r\nA\r\n\r\nB" gives the pieces H, A and B and the body "A\r\n\r\nB".
        curHeader0 = StringUtils.join("\r\n\r\n", pair, 1, pair.length - 1);

        // The multipart check comes before the transfer-encoding checks, so a nested part keeps
        // its body undecoded and is passed to MhtmlDocument with "--" plus its boundary parameter.
        if (isMultipart) {
            content = encoding.getBytes(curHeader0);
            byte[] nestedBoundary = encoding.getBytes(
                    StringUtils.concat("--",
                            headers.containsKey("boundary") ? headers.get_Item("boundary") : null));
            nestedDocument = new MhtmlDocument(new ByteArrayStream(content), nestedBoundary);
        } else if ("base64".equalsIgnoreCase(transferEncoding)) {
            // Line breaks are removed before Base64 decoding, since the encoded body is wrapped
            // over many lines.
            curHeader0 = StringUtils.replace(curHeader0, "\r\n", StringUtils.EMPTY);
            content = Base64Decoder.decode(curHeader0);
        } else if ("quoted-printable".equalsIgnoreCase(transferEncoding)) {
            // Soft line breaks, which are an equals sign before CRLF, are removed first so that
            // wrapped lines join up.
            String charsetSpecificContent = StringUtils.replace(curHeader0, "=\r\n", StringUtils.EMPTY);
            byte[] rawContent = EncodingHelper.getUtf8().getBytes(charsetSpecificContent);
            content = decodeQuotedPrintable(rawContent);
        } else if ("7bit".equalsIgnoreCase(transferEncoding) || (transferEncoding == null)) {
            content = EncodingHelper.getUtf8().getBytes(curHeader0);
        } else if ("8bit".equalsIgnoreCase(transferEncoding) || "binary".equalsIgnoreCase(transferEncoding)) {
            content = encoding.getBytes(curHeader0);
        } else {
            // Any other encoding value makes the whole parse fail.
            throw new DocumentException("Absent or unexpected Content-Transfer-Encoding header's value detected.");
        }
    }

    /**
     * Turns each pair of hex digit bytes into one byte, high digit first, in either case. Example:
     * the bytes '4','1','6','f' give 0x41 and 0x6F. Null input throws ArgumentNullException2;
     * fewer than two bytes, an odd count or a non-hex byte throws BreakerException.
     */
    public static byte[] decodeHex(byte[] hexData) {
        if (hexData == null) {
            throw new ArgumentNullException2("hexData");
        }

        // Comparing half the length with its floor rejects odd lengths; for example 3 / 2 = 1.5,
        // whose floor is 1.
        if (hexData.length < 2 || hexData.length / 2d != FloatFormatter.floor(hexData.length / 2d)) {
            throw new BreakerException("Illegal hex data, hex data must be in two hex-digits pairs, for example: 0F,FF,A3,... .");
        }

        ByteArrayStream resultStream = new ByteArrayStream(hexData.length / 2);

        for (int i = 0; i < hexData.length; i += 2) {
            byte[] pairBuf = new byte[2];
            for (int j = 0; j <= 1; j++) {
                char curChar = (char) (hexData[i + j] & 0xFF);
                if (StringUtils.indexOfChar("0123456789aAbBcCdDeEfF", curChar) > -1) {
                    pairBuf[j] = (byte) hexDigitValue(curChar);
                } else {
                    throw new BreakerException("Illegal hex data, hex data must contain only hex digits.");
                }
            }

            resultStream.writeByte((byte) ((pairBuf[0] & 0xFF) << 4 | pairBuf[1] & 0xFF));
        }

        return resultStream.toArray();
    }

    /**
     * Returns the digit value from 0 to 15, or -1 for a non-hex character; decodeHex checks each
     * character first, so -1 never reaches it.
     */
    private static int hexDigitValue(char curChar) {
        if (curChar >= '0' && curChar <= '9') {
            return curChar - '0';
        }

        if (curChar >= 'a' && curChar <= 'f') {
            return curChar - 'a' + 10;
        }

        if (curChar >= 'A' && curChar <= 'F') {
            return curChar - 'A' + 10;
        }

        return -1;
    }

    /**
     * Copies bytes through, replacing each =XX escape with the byte it encodes; for example
     * "a=3Db" becomes "a=b". An equals sign followed by CRLF is dropped together with the CRLF.
     * One followed by two non-hex bytes is kept as written. With fewer than two bytes left, the
     * equals sign is dropped and whatever was read is copied.
     */
    private byte[] decodeQuotedPrintable(byte[] sourceBytes) {
        if (sourceBytes == null) {
            throw new ArgumentNullException2("sourceBytes");
        }

        ByteArrayStream resultStream = new ByteArrayStream();
        ByteArrayStream source = new ByteArrayStream(sourceBytes);
        byte curByte;
        int nextByte;
        int nextBytesCount;
        nextByte = source.readByte();
        while (nextByte > -1) {
            curByte = (byte) nextByte;
            if (curByte == '=') {
                byte[] b = new byte[2];
                nextBytesCount = source.read(b, 0, 2);

                if (nextBytesCount == 2) {
                    if ((b[0] & 0xFF) != '\r' || (b[1] & 0xFF) != '\n') {
                        try {
                            // decodeHex always receives exactly two bytes here, so only a non-hex
                            // digit can make it throw.
                            resultStream.write(decodeHex(b), 0, 1);
                        }
                        //Quite common situation. Just leave all as is
                        catch (RuntimeException ignored) {
                            resultStream.writeByte((byte) '=');
                            resultStream.write(b, 0, 2);
                        }
                    }
                } else {
                    resultStream.write(b, 0, nextBytesCount);
                }

            } else {
                resultStream.writeByte(curByte);
            }
            nextByte = source.readByte();
        }

        return resultStream.toArray();
    }

    /**
     * Looks the name up in lowercase, matching how keys are stored, so "Content-ID" finds a
     * "content-id" line; the slot keeps its previous value when the header is missing.
     */
    protected void resolveHeader(String headerName, String[] headerValueRef) {
        if (headers.containsKey(StringUtils.toLower(headerName))) {
            headerValueRef[0] = headers.get_Item(StringUtils.toLower(headerName));
        }
    }

}
