/*
 * Writes a document as one MIME message. It serializes the document's HTML into memory while
 * collecting the resources it refers to, then writes the top-level headers, the HTML part and one
 * part per resource, separated by a fixed boundary string. save sets the context, writer and
 * encoder fields that writePart and the encode calls share, so it must run before either is used.
 * Parts in the code pages accepted by isUnicodeCodePage, and non-text resources, are sent as
 * base64, and other text is sent as quoted-printable.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.datetime.Clock;
import com.belvovio.comparison.internal.datetime.ContentStream;
import com.belvovio.comparison.internal.datetime.MemoryStream;
import com.belvovio.comparison.internal.datetime.StreamWriter;
import com.belvovio.comparison.internal.datetime.StringCompare;
import com.belvovio.comparison.internal.datetime.StringHelper;
import com.belvovio.comparison.internal.datetime.TextEncoding;
import com.belvovio.comparison.internal.datetime.UnitConverter;

import java.util.ArrayList;

final class MhtmlSaver implements DocumentSaver {
    /**
     * Set by save and read by getOptions, so getOptions fails if save has not run yet.
     */
    private SaveContext context;
    private StreamWriter writer;
    /**
     * Wraps the same writer, so headers written through writer and part bodies written through
     * encoder come out interleaved in call order.
     */
    private ContentEncoder encoder;
    private static TextEncoding defaultCharset = TextEncoding.getDefault();

    @Override
    public final ContentType save(SaveContext saveContext) throws Exception {
        saveContext.saveOptions.getSaveFormat();
        this.context = saveContext;
        this.context.prepare();
        // Any non-zero split criterion is rejected before anything is written, because the whole
        // result must be a single message.
        if (this.getOptions().getDocumentSplitCriteria() != 0) {
            throw new IllegalStateException("Document cannot be split when saving in MHTML format.");
        }
        this.writer = new StreamWriter(saveContext.outputStream, defaultCharset);
        this.encoder = new ContentEncoder(this.writer);
        // The HTML is buffered in memory so it can be encoded after the headers, which are only
        // known once serialization has filled the attachment collector.
        MemoryStream stream = new MemoryStream();
        Iterable items;
        boolean hasParts;
        try {
            AttachmentCollector attachments = new AttachmentCollector();
            DocumentSerializer serializer;
            (serializer = new DocumentSerializer(this.context.document, stream, null, this.getOptions(), this.context,
                    attachments, null)).serialize();
            // Rewinds the buffer so the encoder reads the HTML from its first byte.
            stream.setPosition(0L);
            ArrayList list = attachments.getResources();
            items = list;
            // With no collected resources the message is a bare HTML body: no multipart header, no
            // boundary lines and no closing boundary.
            hasParts = list.size() != 0;
            boolean hasAttachments = hasParts;
            MhtmlSaver saver = this;
            // The three headers start empty, so when MIME headers are omitted the format call
            // below writes only the MIME-Version line.
            String fromHeader = "";
            String subjectHeader = fromHeader;
            String dateHeader = fromHeader;
            if (!saver.getOptions().getOmitMimeHeaders()) {
                String agent = saver.getOptions().getExportGeneratorName() ? "Aspose.Words for Java 16.7.0.0" : "MHTML Document";
                fromHeader = StringCompare.format("From: <{0}>\r\n", agent);
                String title;
                // A title with text goes through encodeSubject; otherwise the subject reads
                // "Untitled".
                String subject = StringHelper.hasText(title = saver.context.document.getProperties().getTitle()) ? MhtmlSaver
                        .encodeSubject(title) : "Untitled";
                subjectHeader = StringCompare.format("Subject: {0}\r\n", subject);
                if (saver.getOptions().getIncludeDate()) {
                    dateHeader = StringCompare.format("Date: {0}\r\n",
                            UnitConverter.formatDate(Clock.now()));
                }
            }
            // Each optional header already ends in CRLF, so simple concatenation gives one header
            // per line.
            saver.writer.writeFormat("{0}{1}{2}MIME-Version: 1.0\r\n", fromHeader, subjectHeader, dateHeader);
            if (hasAttachments) {
                saver.writer.writeFormat("Content-Type: multipart/related;\r\n\ttype=\"text/html\";\r\n\tboundary=\"{0}\"\r\n\r\nThis is a multi-part message in MIME format.\r\n", "=boundary.Aspose.Words=--");
            }
            TextEncoding htmlEncoding;
            // The HTML part's transfer encoding follows the code page of the configured output
            // encoding.
            if (isUnicodeCodePage((htmlEncoding = this.getOptions().getEncoding()).getCodePage())) {
                this.writePart(hasParts, "text/html", htmlEncoding.getHeaderName(), "base64", "document.html");
                this.encoder.writeBase64(stream);
            } else {
                this.writePart(hasParts, "text/html", htmlEncoding.getHeaderName(), "quoted-printable", "document.html");
                this.encoder.writeQuotedPrintable(stream);
            }
        } finally {
            // The buffer is closed even if serialization throws; only the resource list and flag
            // survive past this block.
            stream.close();
        }
        if (hasParts) {
            // A text resource whose code page is not in isUnicodeCodePage gets quoted-printable
            // with its charset, and every other resource gets base64 with no charset parameter.
            for (MimeResource resource : (Iterable<MimeResource>) items) {
                MhtmlSaver saver = this;
                ContentStream content = resource.openStream();
                try {
                    if (resource.isText() && !isUnicodeCodePage(resource.getEncoding().getCodePage())) {
                        saver.writePart(true, resource.getContentType(), resource.getEncoding().getHeaderName(), "quoted-printable", resource.getUri());
                        saver.encoder.writeQuotedPrintable(content);
                    } else {
                        saver.writePart(true, resource.getContentType(), null, "base64", resource.getUri());
                        saver.encoder.writeBase64(content);
                    }
                } finally {
                    content.close();
                }
            }
            MhtmlSaver saver = this;
            // The boundary followed by "--" ends the multipart body after the last part.
            this.writer.writeFormat("\r\n--{0}--\r\n", "=boundary.Aspose.Words=--");
        }
        // The caller's output stream is flushed but not closed here.
        this.writer.flush();
        // The same content type is returned whether or not any resource parts were written.
        return new ContentType("multipart/related");
    }

    private static boolean isUnicodeCodePage(int codePage) {
        switch (codePage) {
            case 1200:
            case 1201:
            case 12000:
            case 12001:
                return true;
            default:
                return false;
        }
    }

    private void writePart(boolean hasBoundary, String contentType, String charset, String transferEncoding, String location) throws Exception {
        // The charset parameter is left out when no charset text is given, as with the null passed
        // for base64 resources.
        String charsetPart = StringHelper.hasText(charset) ? StringCompare.format(";\r\n\tcharset=\"{0}\"", charset) : "";
        // The boundary line is written before each part only for a multipart message.
        if (hasBoundary) {
            this.writer.writeFormat("\r\n--{0}\r\n", "=boundary.Aspose.Words=--");
        }
        // Placeholder {3} appears twice, so the location serves as both the inline filename and
        // the Content-Location.
        this.writer.writeFormat(
                "Content-Disposition: inline;\r\n\tfilename=\"{3}\"\r\nContent-Type: {0}{1}\r\nContent-Transfer-Encoding: {2}\r\nContent-Location: {3}\r\n\r\n",
                contentType, charsetPart, transferEncoding, location);
    }

    /**
     * Returned unchanged when every char is at or below U+007F. Any higher char turns the whole
     * subject into one encoded word, for example "Café" becomes "=?utf-8?B?...?=".
     */
    private static String encodeSubject(String subject) throws Exception {
        int length = subject.length();
        for (int i = 0; i < length; i++) {
            if (subject.charAt(i) > '\u007f') {
                return encodeBase64Utf8(subject);
            }
        }
        return subject;
    }

    /**
     * Writes the text through a StreamWriter into a memory stream, copies the bytes out,
     * base64-encodes them and wraps the result in the =?utf-8?B?...?= form.
     */
    private static String encodeBase64Utf8(String text) throws Exception {
        MemoryStream memory = new MemoryStream();
        String result;
        try {
            StreamWriter streamWriter = new StreamWriter(memory);
            try {
                streamWriter.write(text);
                streamWriter.flush();
                memory.setPosition(0L);
                int length;
                byte[] bytes = new byte[length = (int) memory.getLength()];
                int remaining = length;
                int read;
                // read until the stream reports no more data
                for (int position = 0; (read = memory.read(bytes, position, remaining)) != 0; position += read, remaining -= read) {
                }
                String encoded = CharUtil.toBase64String(bytes);
                result = StringCompare.format("=?utf-8?B?{0}?=", encoded);
            } finally {
                streamWriter.close();
            }
        } finally {
            memory.close();
        }
        return result;
    }

    /**
     * The cast assumes the context's save options are ExportOptions; any other type raises
     * ClassCastException.
     */
    private ExportOptions getOptions() {
        return (ExportOptions) this.context.saveOptions;
    }
}
