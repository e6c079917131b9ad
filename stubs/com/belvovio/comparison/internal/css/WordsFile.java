// Stand-in support for the engine's file formats: reads and writes documents through Apache POI.
// DOCX, DOCM, DOTX and DOTM (also encrypted with a password) go through XWPF, DOC and DOT through
// HWPF, RTF through the JDK's RTF kit (RtfFile), ODT and OTT through the JDK's zip and XML parsers
// (OdtFile), HTML and MHTML through jsoup and jakarta.mail (HtmlFile); MOBI, which no served package
// reads, is refused as an unsupported format.
package com.belvovio.comparison.internal.css;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.poifs.crypt.Decryptor;
import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.crypt.EncryptionMode;
import org.apache.poi.poifs.crypt.Encryptor;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

final class WordsFile {
    private WordsFile() {
    }

    static void load(Document3<?> doc, InputStream in, LoadOptions options) throws Exception {
        byte[] bytes = in.readAllBytes();
        doc.removeAllChildren();
        if (isOle2(bytes)) {
            try (POIFSFileSystem fs = new POIFSFileSystem(new ByteArrayInputStream(bytes))) {
                if (fs.getRoot().hasEntry("EncryptionInfo")) {
                    loadOoxml(doc, decrypt(fs, options.password));
                    return;
                }
                if (fs.getRoot().hasEntry("WordDocument")) {
                    DocReader.read(doc, bytes, options.password);
                    doc.sourceBytes = bytes;
                    return;
                }
            }
            throw new ne("Unsupported file format: an OLE file without a word-processing document.");
        }
        if (bytes.length > 4 && bytes[0] == 'P' && bytes[1] == 'K') {
            if (OdtFile.mimeType(bytes) != null) {
                OdtFile.read(doc, bytes);
                return;
            }
            loadOoxml(doc, bytes);
            return;
        }
        if (RtfFile.isRtf(bytes)) {
            RtfFile.read(doc, bytes);
            return;
        }
        if (options.loadFormat == 50 || options.loadFormat == 51 || HtmlFile.looksLikeHtml(bytes)) {
            HtmlFile.read(doc, bytes);
            return;
        }
        throw new ne("Unsupported file format.");
    }

    private static boolean isOle2(byte[] b) {
        return b.length > 8 && (b[0] & 0xFF) == 0xD0 && (b[1] & 0xFF) == 0xCF && (b[2] & 0xFF) == 0x11 && (b[3] & 0xFF) == 0xE0;
    }

    private static byte[] decrypt(POIFSFileSystem fs, String password) throws Exception {
        EncryptionInfo info = new EncryptionInfo(fs);
        Decryptor decryptor = Decryptor.getInstance(info);
        if (password == null || !decryptor.verifyPassword(password)) {
            throw new ho(password == null ? "The document is encrypted and needs a password." : "The password is incorrect.");
        }
        try (InputStream data = decryptor.getDataStream(fs)) {
            return data.readAllBytes();
        }
    }

    private static void loadOoxml(Document3<?> doc, byte[] bytes) throws Exception {
        XWPFDocument x;
        try {
            x = new XWPFDocument(new ByteArrayInputStream(bytes));
        } catch (Exception ex) {
            throw new ne("Unsupported file format: " + ex.getMessage(), ex);
        }
        try {
            String type = x.getPackagePart().getContentType();
            doc.loadFormat = type.contains("macroEnabledTemplate") ? 23 : type.contains("macroEnabled") ? 21
                    : type.contains("template") ? 22 : 20;
            new DocxReader(doc, x).read();
        } finally {
            x.close();
        }
    }

    static void save(Document3<?> doc, OutputStream out, int format) throws Exception {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        if (format == 10 || format == 11) {
            DocWriter.write(doc, buffer);
            buffer.writeTo(out);
            return;
        }
        if (format == 50 || format == 51) {
            HtmlFile.write(doc, out, format == 51);
            return;
        }
        if (format == 60 || format == 61) {
            OdtFile.write(doc, out, format == 61);
            return;
        }
        if (format == 30) {
            RtfFile.write(doc, out);
            return;
        }
        if (format == 70) {
            out.write(doc.getText().replace("\r", System.lineSeparator()).getBytes(StandardCharsets.UTF_8));
            return;
        }
        try (XWPFDocument x = new DocxWriter(doc, format).write()) {
            x.write(buffer);
        }
        if (doc.password == null) {
            buffer.writeTo(out);
            return;
        }
        try (POIFSFileSystem fs = new POIFSFileSystem()) {
            EncryptionInfo info = new EncryptionInfo(EncryptionMode.agile);
            Encryptor encryptor = info.getEncryptor();
            encryptor.confirmPassword(doc.password);
            try (OutputStream data = encryptor.getDataStream(fs)) {
                buffer.writeTo(data);
            }
            fs.writeFilesystem(out);
        }
    }

    /** Builds the document of a DOC file. */
    static final class DocReader {
        private DocReader() {
        }

        static void read(Document3<?> doc, byte[] bytes, String password) throws Exception {
            if (password != null) {
                org.apache.poi.hssf.record.crypto.Biff8EncryptionKey.setCurrentUserPassword(password);
            }
            HWPFDocument h;
            try {
                h = new HWPFDocument(new ByteArrayInputStream(bytes));
            } catch (org.apache.poi.EncryptedDocumentException ex) {
                throw new ho(ex.getMessage());
            } finally {
                org.apache.poi.hssf.record.crypto.Biff8EncryptionKey.setCurrentUserPassword(null);
            }
            doc.loadFormat = 10;
            new HwpfReader(doc, h).read();
        }
    }

    /** Writes a document as a DOC file. */
    static final class DocWriter {
        private DocWriter() {
        }

        static void write(Document3<?> doc, OutputStream out) throws Exception {
            new HwpfWriter(doc).write(out);
        }
    }
}
