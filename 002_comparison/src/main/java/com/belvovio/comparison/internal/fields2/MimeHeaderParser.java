/*
 * Parses one block of MIME header lines inside a larger string, starting at a caller-supplied
 * position, and keeps the values of five known headers in fields read through the getters.
 * parseHeading resets every field, then moves position[0] past the blank line that ends the block,
 * so repeated calls can walk successive parts of one message. Header names and known parameter and
 * subtype names are matched through the headerNames index, whose positions the switch statements
 * depend on. Encoded-word and percent conversion of location and filename values happens in
 * decodeHeaderValue. A malformed block makes parseHeading return false, or throw when strict is
 * set.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.datetime.EncodedReader;
import com.belvovio.comparison.internal.datetime.MemoryStream;
import com.belvovio.comparison.internal.datetime.RegexGroup;
import com.belvovio.comparison.internal.datetime.RegexMatch;
import com.belvovio.comparison.internal.datetime.RegexPattern;
import com.belvovio.comparison.internal.datetime.StringCompare;
import com.belvovio.comparison.internal.datetime.TextEncoding;

final class MimeHeaderParser {
    private String contentType;
    // 0: not multipart, 1: multipart/related, 2: multipart/alternative, 3: other multipart
    private int multipartType;
    private String boundary;
    private String charset;
    private String type;
    private String name;
    private String transferEncoding;
    private String contentId;
    private String contentLocation;
    private String rawContentLocation;
    private String fileName;
    private String disposition;
    /**
     * The block ends at the first blank line (CRLF or LF pairs). The $ alternative makes a match
     * always exist, so a block with no blank line runs to the end of the text.
     */
    private static RegexPattern headingEndPattern = new RegexPattern("\\r?\\n\\r?\\n|$", 0);
    /**
     * Splits only where a line break is followed by non-whitespace, so folded continuation lines
     * stay attached to their header.
     */
    private static RegexPattern lineBreakPattern = new RegexPattern("\\r?\\n(?=\\S)", 0);
    /**
     * Used with a limit of 2, so colons inside a value, such as in a URL, stay in the value.
     */
    private static RegexPattern colonPattern = new RegexPattern("\\s*:\\s*", 0);
    private static RegexPattern foldedLinePattern = new RegexPattern("\\r?\\n[ \\t]", 0);
    /**
     * Collapses a slash or backslash with whitespace on either side into a single "/".
     */
    private static RegexPattern pathSeparatorPattern = new RegexPattern("\\s+[/\\\\]\\s*|[/\\\\]\\s+", 0);
    /**
     * Group 1 is the leading token up to whitespace or a semicolon, for example
     * "multipart/related" in "multipart/related; boundary=x".
     */
    private static RegexPattern leadingTokenPattern = new RegexPattern("\\A([^\\s;]+)\\s*;?\\s*", 0);
    /**
     * Group 1 is the parameter name, group 2 a quoted value and group 3 an unquoted value;
     * extractValue picks between the two.
     */
    private static RegexPattern parameterPattern = new RegexPattern("([^\\s=]+)\\s*=\\s*(?:\"([^\"]+)\"|([^\\s;]+))\\s*;?\\s*", 0);
    /**
     * Matches an encoded word of the form =?charset?Q-or-B?payload?=, swallowing surrounding
     * whitespace so adjacent words join without spaces. Groups 1 to 3 are charset, encoding letter
     * and payload.
     */
    private static RegexPattern encodedWordPattern = new RegexPattern("\\s*=\\?([^\\s\\(\\)<>@,;:\"/\\[\\]\\?\\.=]+)\\?([QqBb])\\?([^\\s\\?]*)\\?=\\s*", 0);
    /**
     * Only uppercase hex digits match, so "=2f" is left as it is.
     */
    private static RegexPattern quotedPrintablePattern = new RegexPattern("=([0-9A-F]{2})", 0);
    /**
     * Stored from parseHeading's argument and only handed back by getOffset.
     */
    private int offset;
    /**
     * Any of these chars in a header name makes the whole heading invalid.
     */
    private static RegexPattern specialCharPattern = new RegexPattern("[<>()@,;:\"/\\[\\]?=]", 0);
    /**
     * Positions 0 to 4 are header names, 5 to 8 Content-Type parameters, 9 and 10 multipart
     * subtypes, 11 the attachment disposition and 12 the filename parameter. The switch cases use
     * these numbers, so existing entries must keep their places.
     */
    private static final AttributeIndex headerNames = new AttributeIndex("content-type",
            "content-transfer-encoding", "content-id", "content-location", "content-disposition", "boundary",
            "charset", "type", "name", "related", "alternative", "attachment", "filename");


    /**
     * position is a one-element in/out array. It returns true when every line was accepted, and
     * false after a bad line when strict is off; with strict on it throws IllegalStateException
     * carrying the specific error text.
     */
    final boolean parseHeading(String heading, int[] position, boolean strict, int offset) throws Exception {
        // Every field is cleared first, so values from a previous heading never leak into this
        // one.
        this.contentType = "";
        this.multipartType = 0;
        this.boundary = "";
        this.name = "";
        this.charset = "";
        this.type = "";
        this.transferEncoding = "";
        this.contentId = "";
        this.contentLocation = "";
        this.rawContentLocation = "";
        this.fileName = "";
        this.disposition = "";
        this.offset = offset;
        // The header text is the trimmed substring from position[0] up to the blank line.
        RegexMatch headingEnd = headingEndPattern.matchAt(heading, position[0]);
        String headingText = StringCompare
                .trim(heading.substring(position[0], position[0] + (headingEnd.getIndex() - position[0])));
        // Moves past the blank line itself, so the caller's position now points at the body.
        position[0] = headingEnd.getIndex() + headingEnd.getLength();
        boolean valid = true;
        String error = "";
        String[] lines;
        String line;
        String[] parts;
        int length = (lines = lineBreakPattern.split(headingText)).length;
        for (int i = 0; i < length; i++) {
            line = lines[i];
            // Lines without a colon split into one piece and are skipped without affecting
            // validity.
            if ((parts = colonPattern.split(line, 2)).length != 1) {
                String key = parts[0];
                // Parsing stops at the first bad name, leaving later headers unread.
                if (specialCharPattern.isMatch(key)) {
                    valid = false;
                    error = "Special chars in parameter name.";
                    break;
                }
                if (parts.length < 2) {
                    valid = false;
                    break;
                }
                try {
                    String rawName = parts[0];
                    String rawValue = parts[1];
                    String keyName = rawName;
                    MimeHeaderParser parser = this;
                    // Folded continuation breaks become single spaces before the value is
                    // interpreted.
                    String value = foldedLinePattern.replace(rawValue, " ");
                    switch (headerNames.indexOf(StringCompare.toLowerInvariant(keyName))) {
                        case 0: {
                            String text = value;
                            MimeHeaderParser target = parser;
                            RegexMatch token;
                            // A Content-Type value with no leading token throws, and the catch
                            // below turns that into an invalid heading.
                            if (!(token = leadingTokenPattern.match(text)).isSuccess()) {
                                throw new MimeFormatException("Bad Content-Type declaration.");
                            }
                            target.contentType = StringCompare.toLowerInvariant(token.getGroups().get(1).getValue());
                            MimeHeaderParser target2 = target;
                            int typeCode;
                            String ctype = target.contentType;
                            String prefix = "multipart/";
                            // For example "text/html" gives 0, "multipart/related" gives 1 (index
                            // 9), "multipart/alternative" gives 2 and "multipart/mixed" gives 3.
                            // The type was lowercased above, so the lookup is case-insensitive.
                            if (!ctype.startsWith(prefix)) {
                                typeCode = 0;
                            } else {
                                switch (headerNames.indexOf(ctype.substring(prefix.length()))) {
                                    case 9:
                                        typeCode = 1;
                                        break;
                                    case 10:
                                        typeCode = 2;
                                        break;
                                    default:
                                        typeCode = 3;
                                        break;
                                }
                            }
                            target.multipartType = typeCode;
                            // Parameters are read starting just after the leading token, each
                            // match moving index by its own length. Scanning stops at the first
                            // failed match, and unknown parameter names are ignored.
                            int index = token.getLength();
                            for (RegexMatch param = parameterPattern.matchAt(text, index); param.isSuccess(); param = parameterPattern
                                    .matchAt(text, index)) {
                                switch (headerNames.indexOf(StringCompare.toLowerInvariant(param.getGroups().get(1).getValue()))) {
                                    case 5:
                                        // Unlike charset, type and name, the boundary keeps its
                                        // original case.
                                        target.boundary = extractValue(param);
                                        break;
                                    case 6:
                                        target.charset = StringCompare.toLowerInvariant(extractValue(param));
                                        break;
                                    case 7:
                                        target.type = StringCompare.toLowerInvariant(extractValue(param));
                                        break;
                                    case 8:
                                        target.name = StringCompare.toLowerInvariant(extractValue(param));
                                        break;
                                    default:
                                        break;
                                }
                                index += param.getLength();
                            }
                            MimeHeaderParser check = target;
                            // Only multipart types require a boundary; a single-part type may
                            // leave it empty.
                            if (target.boundary.length() == 0) {
                                MimeHeaderParser check2 = target;
                                if (target.multipartType != 0) {
                                    throw new MimeFormatException(
                                            "Boundary is missing in MIME heading with multipart Content-Type.");
                                }
                            }
                            continue;
                        }
                        case 1:
                            parser.transferEncoding = StringCompare.toLowerInvariant(value);
                            continue;
                        case 2:
                            // Angle brackets are stripped, for example "<img1@host>" becomes
                            // "img1@host". Any other value is trimmed instead.
                            if (value.length() > 1 && value.charAt(0) == '<' && value.charAt(value.length() - 1) == '>') {
                                parser.contentId = value.substring(1, 1 + (value.length() - 2));
                                continue;
                            }
                            parser.contentId = StringCompare.trim(value);
                            continue;
                        case 3:
                            // Surrounding double quotes are removed before decoding;
                            // contentLocation gets the decoded form and rawContentLocation the
                            // undecoded one.
                            if (value.length() > 1 && value.charAt(0) == '"' && value.charAt(value.length() - 1) == '"') {
                                value = value.substring(1, 1 + (value.length() - 2));
                            }
                            parser.contentLocation = decodeHeaderValue(value);
                            parser.rawContentLocation = value;
                            continue;
                        case 4: {
                            String text = value;
                            MimeHeaderParser target = parser;
                            RegexMatch token;
                            // A leading "attachment" token gives "attachment", and any other token
                            // gives "inline". When no token matches, disposition stays empty and
                            // no filename is read.
                            if ((token = leadingTokenPattern.match(text)).isSuccess()) {
                                switch (headerNames.indexOf(StringCompare.toLowerInvariant(token.getGroups().get(1).getValue()))) {
                                    case 11:
                                        target.disposition = "attachment";
                                        break;
                                    default:
                                        target.disposition = "inline";
                                        break;
                                }
                                int index = token.getLength();
                                for (RegexMatch param = parameterPattern.matchAt(text, index); param.isSuccess(); param = parameterPattern
                                        .matchAt(text, index)) {
                                    switch (headerNames.indexOf(StringCompare.toLowerInvariant(param.getGroups().get(1).getValue()))) {
                                        case 12:
                                            // filename is the only disposition parameter read, and
                                            // it is decoded like Content-Location.
                                            target.fileName = decodeHeaderValue(extractValue(param));
                                            break;
                                        default:
                                            break;
                                    }
                                    index += param.getLength();
                                }
                            }
                            continue;
                        }
                        // Headers not in the index are ignored.
                        default:
                            continue;
                    }
                } catch (MimeFormatException e) {
                    valid = false;
                    error = e.getMessage();
                    break;
                }
            }
        }
        if (!valid && strict) {
            throw new IllegalStateException(new StringBuilder("Unexpected format of MIME heading. ").append(error).toString());
        }
        return valid;
    }

    /**
     * Path separators are normalised first. If the text contains an encoded word, literal text
     * between words is copied and each word is decoded by its charset. Otherwise each =XX becomes
     * %XX, for example "a=20b" becomes "a%20b".
     */
    private static String decodeHeaderValue(String encoded) throws Exception {
        String text = pathSeparatorPattern.replace(encoded, "/");
        RegexMatch match;
        String result;
        if ((match = encodedWordPattern.match(text)).isSuccess()) {
            StringBuilder builder = new StringBuilder();
            int start = 0;
            do {
                builder.append(text, start, start + (match.getIndex() - start));
                String charset = StringCompare.toLowerInvariant(match.getGroups().get(1).getValue());
                String encoding = match.getGroups().get(2).getValue();
                // Only the B letter, in either case, selects base64; Q or q selects
                // quoted-printable.
                int isBase64 = !"B".equals(encoding) && !"b".equals(encoding) ? 0 : 1;
                String payload = match.getGroups().get(3).getValue();
                int base64Flag = isBase64;
                String charsetName = charset;
                String payloadText = payload;
                StringBuilder builder2 = builder;
                TextEncoding textEncoding;
                // When getEncoding returns null for the charset, that word adds nothing to the
                // result.
                if ((textEncoding = MimeCodec.getEncoding(charsetName)) != null) {
                    MemoryStream memory = new MemoryStream();
                    if (base64Flag != 0) {
                        MimeCodec.decodeBase64(memory, payloadText, 0, payloadText.length());
                    } else {
                        MimeCodec.decodeQuotedPrintable(memory, payloadText, 0, payloadText.length());
                    }
                    memory.setPosition(0L);
                    CharUtil.append(builder2, new EncodedReader(memory, textEncoding).readToEnd());
                }
                // The next search starts after the whole match, including the whitespace it
                // swallowed.
                start = match.getIndex() + match.getLength();
            } while ((match = encodedWordPattern.matchAt(text, start)).isSuccess());
            // Copies any literal text after the last encoded word.
            builder.append(text, start, start + (text.length() - start));
            result = builder.toString();
        } else {
            result = quotedPrintablePattern.replace(text, "%$1");
        }
        return result;
    }

    /**
     * Prefers the quoted group, for example boundary="a b" gives "a b", and falls back to the
     * unquoted group for boundary=ab.
     */
    private static String extractValue(RegexMatch match) {
        RegexGroup group;
        if (!(group = match.getGroups().get(2)).isSuccess()) {
            group = match.getGroups().get(3);
        }
        return group.getValue();
    }

    final String getContentType() {
        return this.contentType;
    }

    final int getMultipartType() {
        return this.multipartType;
    }

    final String getBoundary() {
        return this.boundary;
    }

    final String getCharset() {
        return this.charset;
    }

    final String getType() {
        return this.type;
    }

    final String getName() {
        return this.name;
    }

    final String getTransferEncoding() {
        return this.transferEncoding;
    }

    final String getContentId() {
        return this.contentId;
    }

    final String getContentLocation() {
        return this.contentLocation;
    }

    final String getRawContentLocation() {
        return this.rawContentLocation;
    }

    final String getFileName() {
        return this.fileName;
    }

    final String getDisposition() {
        return this.disposition;
    }

    /**
     * Returns the offset passed to the most recent parseHeading call.
     */
    final int getOffset() {
        return this.offset;
    }
}
