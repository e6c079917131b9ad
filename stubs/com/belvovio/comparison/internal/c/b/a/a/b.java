// Stand-in for the engine's content-based file format detector (internal.c.b.a.a.b; in the tree,
// internal.formatdetection.DefaultFormatDetector, which needs every format engine's own detector).
// Sniffs a nameless stream and returns its file format code of internal.c.g.f.domain.FileType, or -1
// when the format is not recognised. Hands on to Apache POI for the OLE2, OOXML and encryption
// containers; ODF, Visio XML, SVG, notebooks, e-mail, images, DjVu, DICOM, CAD, csv and plain text are told by
// their signatures. Limit: an encrypted OOXML file is told apart only with its password.
package com.belvovio.comparison.internal.c.b.a.a;

import com.belvovio.comparison.internal.io.Stream2;
import org.apache.poi.poifs.crypt.Decryptor;
import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.filesystem.DirectoryNode;
import org.apache.poi.poifs.filesystem.Entry;
import org.apache.poi.poifs.filesystem.FileMagic;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class b {

    public long a(Stream2 stream) {
        return a(stream, null);
    }

    public long a(Stream2 stream, String password) {
        byte[] content = readAll(stream);
        try {
            return detect(content, password);
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    private static long detect(byte[] content, String password) throws IOException {
        if (content.length == 0) {
            return -1;
        }
        String head = ascii(content, 0, Math.min(content.length, 4096));
        String trimmed = head.stripLeading().toLowerCase(Locale.ROOT);
        switch (FileMagic.valueOf(content)) {
            case OLE2:
                return detectOle2(content, password);
            case OOXML:
                return detectZip(content);
            case PDF:
                return 22;
            case RTF:
                return 6;
            case PNG:
                return 33;
            case JPEG:
                return 31;
            case GIF:
                return 34;
            case BMP:
                return 35;
            case TIFF:
                return 29;
            default:
                break;
        }
        if (isNotebook(content, trimmed)) {
            return 71;
        }
        if (head.startsWith("AT&TFORM")) {
            return 58;
        }
        if (content.length > 132 && ascii(content, 128, 4).equals("DICM")) {
            return 61;
        }
        if (head.startsWith("AC10")) {
            return 57;
        }
        if (head.startsWith("BOOKMOBI", 60) && content.length > 68) {
            return 63;
        }
        if (trimmed.matches("(?s)0\\s*\\r?\\nsection\\s*\\r?\\n.*")) {
            return 56;
        }
        if (trimmed.startsWith("<?xml") || trimmed.startsWith("<svg") || trimmed.startsWith("<!doctype") || trimmed.startsWith("<html")) {
            if (trimmed.contains("<svg")) {
                return 54;
            }
            if (trimmed.contains("<visiodocument")) {
                return 53;
            }
            if (trimmed.contains("<html") || trimmed.startsWith("<!doctype html")) {
                return 25;
            }
            return 23;
        }
        // EMLX: the byte length of the MIME message on the first line, the message after it.
        if (head.matches("(?s)\\d+[ \\t]*\\r?\\n.*") && isMail(head.substring(head.indexOf('\n') + 1))) {
            return 44;
        }
        if (isMail(head)) {
            return head.toLowerCase(Locale.ROOT).contains("multipart/related") ? 45 : 43;
        }
        return isText(content) ? (isCsv(content) ? 15 : 7) : -1;
    }

    /** Comma-separated values: two lines or more, each with the same number of fields, more than one. */
    private static boolean isCsv(byte[] content) {
        String[] lines = new String(content, StandardCharsets.UTF_8).split("\r?\n");
        if (lines.length < 2) {
            return false;
        }
        int columns = lines[0].split(",", -1).length;
        for (String line : lines) {
            if (columns == 1 || line.split(",", -1).length != columns) {
                return false;
            }
        }
        return true;
    }

    /**
     * A OneNote section file starts with its file type GUID; the note engine stand-in's own notebooks
     * are XML with a notebook root, or that XML encrypted behind the "NOTEENC1" signature.
     */
    private static boolean isNotebook(byte[] content, String trimmed) {
        byte[] oneFileType = {(byte) 0xE4, 0x52, 0x5C, 0x7B, (byte) 0x8C, (byte) 0xD8, (byte) 0xA7, 0x4D,
                (byte) 0xAE, (byte) 0xB1, 0x53, 0x78, (byte) 0xD0, 0x29, (byte) 0x96, (byte) 0xD3};
        boolean oneFile = content.length >= 16 && java.util.Arrays.equals(java.util.Arrays.copyOf(content, 16), oneFileType);
        return oneFile || trimmed.startsWith("noteenc1") || trimmed.matches("(?s)(<\\?xml[^>]*>\\s*)?<notebook[\\s>/].*");
    }

    private static long detectOle2(byte[] content, String password) throws IOException {
        try (POIFSFileSystem fileSystem = new POIFSFileSystem(new ByteArrayInputStream(content))) {
            DirectoryNode root = fileSystem.getRoot();
            if (root.hasEntry("EncryptedPackage")) {
                return password == null ? -1 : detectEncrypted(fileSystem, password);
            }
            if (root.hasEntry("WordDocument")) {
                return 0;
            }
            if (root.hasEntry("Workbook") || root.hasEntry("Book")) {
                return 11;
            }
            if (root.hasEntry("PowerPoint Document")) {
                return 17;
            }
            if (root.hasEntry("VisioDocument")) {
                return 46;
            }
            for (Entry entry : root) {
                if (entry.getName().startsWith("__substg1.0_")) {
                    return 42;
                }
            }
            return -1;
        }
    }

    private static long detectEncrypted(POIFSFileSystem fileSystem, String password) throws IOException {
        EncryptionInfo info = new EncryptionInfo(fileSystem);
        Decryptor decryptor = Decryptor.getInstance(info);
        try {
            if (!decryptor.verifyPassword(password)) {
                return -1;
            }
            try (InputStream decrypted = decryptor.getDataStream(fileSystem)) {
                return detectZip(decrypted.readAllBytes());
            }
        } catch (GeneralSecurityException e) {
            return -1;
        }
    }

    private static long detectZip(byte[] content) throws IOException {
        String contentTypes = null;
        String mimeType = null;
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(content))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                if (entry.getName().equals("[Content_Types].xml")) {
                    contentTypes = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
                } else if (entry.getName().equals("mimetype")) {
                    mimeType = new String(zip.readAllBytes(), StandardCharsets.US_ASCII).trim();
                }
            }
        }
        if (mimeType != null) {
            switch (mimeType) {
                case "application/vnd.oasis.opendocument.text":
                    return 8;
                case "application/vnd.oasis.opendocument.text-template":
                    return 10;
                case "application/vnd.oasis.opendocument.spreadsheet":
                    return 9;
                case "application/vnd.oasis.opendocument.spreadsheet-template":
                    return 65;
                case "application/vnd.oasis.opendocument.presentation":
                    return 21;
                case "application/vnd.oasis.opendocument.presentation-template":
                    return 62;
                case "application/vnd.oasis.opendocument.graphics":
                    return 85;
                case "application/epub+zip":
                    return 27;
                default:
                    return 38;
            }
        }
        if (contentTypes == null) {
            return 38;
        }
        String[][] mainParts = {
                {"wordprocessingml.document.main+xml", "2"}, {"ms-word.document.macroenabled.main+xml", "1"},
                {"wordprocessingml.template.main+xml", "5"}, {"ms-word.template.macroenabledtemplate.main+xml", "4"},
                {"spreadsheetml.sheet.main+xml", "12"}, {"ms-excel.sheet.macroenabled.main+xml", "13"},
                {"ms-excel.sheet.binary.macroenabled.main", "14"}, {"spreadsheetml.template.main+xml", "82"},
                {"ms-excel.template.macroenabled.main+xml", "83"}, {"ms-excel.addin.macroenabled.main+xml", "151"},
                {"presentationml.presentation.main+xml", "19"}, {"ms-powerpoint.presentation.macroenabled.main+xml", "80"},
                {"presentationml.slideshow.main+xml", "20"}, {"ms-powerpoint.slideshow.macroenabled.main+xml", "81"},
                {"presentationml.template.main+xml", "78"}, {"ms-powerpoint.template.macroenabled.main+xml", "79"},
                {"ms-visio.drawing.main+xml", "47"}, {"ms-visio.drawing.macroenabled.main+xml", "72"},
                {"ms-visio.stencil.main+xml", "69"}, {"ms-visio.stencil.macroenabled.main+xml", "73"},
                {"ms-visio.template.main+xml", "70"}, {"ms-visio.template.macroenabled.main+xml", "74"},
                {"ms-package.xps-fixeddocumentsequence+xml", "28"}};
        String types = contentTypes.toLowerCase(Locale.ROOT);
        for (String[] part : mainParts) {
            if (types.contains(part[0])) {
                return Long.parseLong(part[1]);
            }
        }
        return 38;
    }

    private static boolean isMail(String head) {
        String lower = head.toLowerCase(Locale.ROOT);
        boolean headerAtStart = lower.matches("(?s)^[a-z][a-z0-9-]*:.*");
        boolean hasSender = lower.startsWith("from:") || lower.contains("\nfrom:");
        return headerAtStart && hasSender && (lower.contains("subject:") || lower.contains("mime-version:"));
    }

    private static boolean isText(byte[] content) {
        for (byte value : content) {
            if (value == 0) {
                return false;
            }
        }
        try {
            StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(content));
            return true;
        } catch (CharacterCodingException e) {
            return false;
        }
    }

    private static String ascii(byte[] content, int offset, int length) {
        return new String(content, offset, Math.max(0, Math.min(length, content.length - offset)), StandardCharsets.ISO_8859_1);
    }

    private static byte[] readAll(Stream2 stream) {
        stream.setPosition(0);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        for (int read = stream.read(buffer, 0, buffer.length); read > 0; read = stream.read(buffer, 0, buffer.length)) {
            bytes.write(buffer, 0, read);
        }
        return bytes.toByteArray();
    }
}
