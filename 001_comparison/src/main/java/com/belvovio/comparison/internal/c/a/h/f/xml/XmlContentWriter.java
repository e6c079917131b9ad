/*
 * Writes an XML document to a stream through an XmlWriter, with namespaces off and optional tab
 * indentation. Callers open the root with writeStartRootElement, nest startElement and endElement
 * pairs, and close with finish. A stack of open element names is pushed and popped alongside the
 * writer, and all text and attribute values pass through escape, which drops characters outside
 * the XML character range.
 */
package com.belvovio.comparison.internal.c.a.h.f.xml;

import com.belvovio.comparison.internal.engine.core.document.processing.runtime.helpers.TypeUtils;
import com.belvovio.comparison.internal.engine.core.document.processing.runtime.system.DateTime;
import com.belvovio.comparison.internal.engine.core.document.processing.runtime.system.InvalidOperationException;
import com.belvovio.comparison.internal.engine.core.document.processing.runtime.system.StringHelper;
import com.belvovio.comparison.internal.engine.core.document.processing.runtime.system.collections.generic.NodeStack;
import com.belvovio.comparison.utils.memory.MemoryStream;
import com.belvovio.comparison.internal.engine.core.document.processing.runtime.system.io.Stream;
import com.belvovio.comparison.internal.engine.core.document.processing.runtime.system.text.Encoding;
import com.belvovio.comparison.internal.engine.core.document.processing.runtime.system.text.StringBuilder;
import com.belvovio.comparison.internal.engine.core.document.processing.runtime.system.xml.XmlWriter;
import com.belvovio.comparison.internal.engine.core.document.processing.utils.DateFormatter;
import com.belvovio.comparison.internal.engine.core.document.processing.utils.XmlFactory;

public class XmlContentWriter {
    private NodeStack<String> names;
    private final XmlWriter writer;
    private final StringBuilder builder;

    public XmlContentWriter(Stream output, Encoding encoding, boolean pretty) {
        // Code page 65000 without a preamble: the byte order mark is written by hand
        if (encoding.getCodePage() == 65000 && encoding.getPreamble().length == 0) {
            // With no preamble from the encoding, the mark from RenderingSettings goes straight to
            // the stream before the writer exists, so it comes first in the output.
            byte[] bom = RenderingSettings.getByteOrderMark();
            output.write(bom, 0, bom.length);
        }
        this.writer = XmlFactory.createWriter(output, encoding);
        this.builder = new StringBuilder(2048);
        initStack();
        this.writer.setNamespaces(false);
        // With pretty set, indentation is one tab character per level; without it the writer's
        // formatting settings are left unchanged.
        if (pretty) {
            this.writer.setFormatting(1);
            this.writer.setIndentation(1);
            this.writer.setIndentChar('\t');
        }
    }

    public XmlContentWriter(Stream output, boolean pretty) {
        this(output, Encoding.getDefault(), pretty);
    }

    private static boolean hasInvalidChars(String text) {
        if (BinaryUtils.isNotEmpty(text)) {
            for (int index = 0; index < text.length(); index++) {
                if (!isValidXmlChar(text.charAt(index))) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Accepts tab, LF, CR, U+0020..U+D7FF and U+E000..U+FFFD, so U+0001, any surrogate half such
     * as U+D800, and U+FFFE are rejected.
     */
    private static boolean isValidXmlChar(char c) {
        if (c != '\t' && c != '\n' && c != '\r' && ((c < ' ' || c > 55295) && (c < 57344 || c > 65533))) {
            return false;
        }
        return true;
    }

    /**
     * Paragraph-like tags are p, li and h1 through h6; popName lets any of them be closed under
     * the name of any other.
     */
    private static boolean isParagraphTag(String tag) {
        return "p".equals(tag) || "li".equals(tag) || "h1".equals(tag) || "h2".equals(tag) || "h3".equals(tag) || "h4".equals(tag) || "h5".equals(tag) || "h6".equals(tag);
    }

    private static boolean isListTag(String tag) {
        return "ol".equals(tag) || "ul".equals(tag);
    }

    public XmlWriter getWriter() {
        return this.writer;
    }

    public void writeStartRootElement(String name) {
        this.writer.writeStartDocument(true);
        startElement(name);
    }

    /**
     * Closes only the innermost open element and leaves the name stack untouched, so every element
     * opened after the root must be closed with endElement first.
     */
    public void finish() {
        this.writer.writeEndElement();
        this.writer.writeEndDocument();
        this.writer.flush();
    }

    public void startElement(String name) {
        this.writer.writeStartElement(name);
        pushName(name);
    }

    public void endElement() {
        // Passing null skips popName's tag-matching checks, so only an empty stack is rejected
        // here, and that happens before the writer emits an end tag.
        popName(null);
        this.writer.writeEndElement();
    }

    public void writeRaw(String data) {
        this.writer.writeRaw(data);
    }

    public void writeElement(String name, String text) {
        startElement(name);
        writeString(text);
        endElement();
    }

    public void writeElementIfNotEmpty(String name, String text) {
        if (BinaryUtils.isNotEmpty(text)) {
            writeElement(name, text);
        }
    }

    /**
     * Dates with a year of 1 or less produce no element; a copy of the date goes to DateFormatter.
     */
    public void writeNumberElement(String name, DateTime data) {
        if (data.getYear() > 1) {
            writeElement(name, DateFormatter.format(data.copy()));
        }
    }

    public void writeString(String text) {
        this.writer.writeString(escape(text));
    }

    public void writeAttribute(String name, String value) {
        this.writer.writeAttributeString(name, escape(value));
    }

    public void writeStream(Stream stream) {
        // A MemoryStream's backing buffer is read directly, with the count taken from the stream
        // length; other streams are first read into a byte array by BinaryUtils.
        MemoryStream memoryStream = (MemoryStream) TypeUtils.asType(stream, MemoryStream.class);
        if (memoryStream != null) {
            writeBytesAsLines(memoryStream.getBuffer(), 0, (int) stream.getLength());
        } else {
            writeBytesAsLines(BinaryUtils.streamToBytes(stream), 0, (int) stream.getLength());
        }
    }

    public void writeBytesAsLines(byte[] buffer, int offset, int count) {
        // Each line from LineReader is written as escaped text followed by a CRLF whitespace node,
        // so the output ends with CRLF whenever there is at least one line.
        LineReader reader = new LineReader(buffer, offset, count);
        while (!reader.isEndOfData()) {
            writeString(reader.readLine());
            this.writer.writeWhitespace("\r\n");
        }
    }

    public String escapeText(String s, boolean replaceInvalid) {
        // Text with no rejected characters is returned as the same instance, without touching the
        // shared builder, which is cleared before each rebuild.
        if (!hasInvalidChars(s)) {
            return s;
        }
        this.builder.setLength(0);
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (isValidXmlChar(ch)) {
                this.builder.append(ch);
            } else if (replaceInvalid) {
                this.builder.appendText(" ");
            }
        }
        return this.builder.toString();
    }

    public String escape(String s) {
        return escapeText(s, false);
    }

    private void initStack() {
        this.names = new NodeStack<>();
    }

    private void pushName(String name) {
        this.names.push(name);
    }

    // Paragraph-like and list tags may close one another within their group
    private void popName(String name) {
        // An empty stack means more element ends than starts, so this throws instead of letting
        // the writer emit an unmatched end tag.
        if (this.names.size() <= 0) {
            throw new InvalidOperationException("Stack of names empty.");
        }
        String fullName = this.names.pop();
        // Checks run only for a non-empty expected name: top p closed as h2 passes, top ol closed
        // as ul passes, and top div closed as span throws.
        if (BinaryUtils.isNotEmpty(name)) {
            if (isParagraphTag(fullName)) {
                if (!isParagraphTag(name)) {
                    throw new InvalidOperationException(StringHelper.concat("DebugOneOfParagraphMatchingNodes ", name));
                }
            } else if (!isListTag(fullName)) {
                if (!StringHelper.areEqual(fullName, name)) {
                    throw new InvalidOperationException(StringHelper.concat("Closing tag does not match expected ", fullName, " ", name));
                }
            } else if (!isListTag(name)) {
                throw new InvalidOperationException(StringHelper.concat("DebugOneOfListMatchingNodes ", name));
            }
        }
    }
}
