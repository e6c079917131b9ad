/*
 * Identifies the format of a document held in a ReadOnlyStream and reports it as an int code, with
 * -1 meaning unknown. The public detect methods run a fixed cascade of private probes, most of
 * them gated by a bit in ProductFlags.enabledProducts, and each probe is tried only while every
 * earlier one has returned -1, so the first probe to answer wins. Probes compare leading bytes
 * against signature tables through matchSignatures, scan text lines with regexes, or hand the
 * stream to a format library and treat a successful load as proof. Nearly every probe rewinds the
 * shared stream to position 0 before reading, so no probe depends on where the previous one left
 * it.
 */
package com.belvovio.comparison.internal.formatdetection;

import com.belvovio.comparison.common.tempfiles.TemporaryFileManager;
import com.belvovio.comparison.common.tempfiles.TemporaryFileManagerFactory;
import com.belvovio.comparison.errors.BaseComparisonException;
import com.belvovio.comparison.internal.external.common.utilities.compress.archives.CompositeDocumentLoader;
import com.belvovio.comparison.internal.external.common.utilities.compress.archives.entries.ContentSource;
import com.belvovio.comparison.internal.external.common.utilities.compress.streams.decoders.StreamDecoder;
import com.belvovio.comparison.internal.external.common.utilities.compress.streams.gzip.LayoutRenderer;
import com.belvovio.comparison.internal.external.common.utilities.io.DocumentStyles;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.internal.components.products.platform.system.ByteStringConverter;
import com.belvovio.comparison.internal.process.Diagnostics;
import com.belvovio.comparison.internal.io.EndOfStreamException;
import com.belvovio.comparison.internal.io.Path2;
import com.belvovio.comparison.internal.io.StreamReader;
import com.belvovio.comparison.internal.components.products.platform.system.text.regex.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.c.a.b.a.text.DecoderFallbackException;
import com.belvovio.comparison.internal.c.a.b.a.text.Charset2;
import com.belvovio.comparison.internal.components.products.platform.system.xml.OdfDocumentReader;
import com.belvovio.comparison.internal.components.products.platform.system.xml.OdfXmlException;
import com.belvovio.comparison.internal.components.products.platform.system.xml.OdfAttribute;
import com.belvovio.comparison.internal.sheet.layout.FormatInfo;
import com.belvovio.comparison.internal.components.products.spreadsheet.CellsFormatLoader;
import com.belvovio.comparison.internal.sheet.layout.DocumentOptions;
import com.belvovio.comparison.internal.sheet.layout.Workbook;
import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.binary.records.FileFormatInfo;
import com.belvovio.comparison.internal.binary.records.FileFormatUtil;
import com.belvovio.comparison.internal.binary.records.VisioDocument;
import com.belvovio.comparison.internal.mail.IntHolder;
import com.belvovio.comparison.internal.mail.FileTypeDetector;
import com.belvovio.comparison.internal.components.products.email.MessageItem;
import com.belvovio.comparison.internal.mail.NodeState;
import com.belvovio.comparison.internal.mail.MarkerPartReader;
import com.belvovio.comparison.internal.mail.ExtendedMarkerPartReader;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.components.products.imaging.exceptions.ImageLoadException;
import com.belvovio.comparison.internal.components.products.imaging.formats.emf.EmfImage;
import com.belvovio.comparison.internal.components.products.imaging.formats.wmf.ByteStreamWrapper;
import com.belvovio.comparison.internal.c.a.i.k.svg.SvgImage2;
import com.belvovio.comparison.internal.components.products.pdf.AssociatedPerson;
import com.belvovio.comparison.internal.components.products.pdf.Document2;
import com.belvovio.comparison.internal.pdf.XpsSettings;
import com.belvovio.comparison.internal.components.products.presentation.ChartRecord;
import com.belvovio.comparison.internal.components.products.presentation.SpreadsheetLoadOptions;
import com.belvovio.comparison.internal.shapes.PresentationDoc;
import com.belvovio.comparison.internal.components.products.presentation.SpreadsheetInfoLoader;
import com.belvovio.comparison.internal.layout5.DocumentContext;
import com.belvovio.comparison.internal.layout5.ShapeType;
import com.belvovio.comparison.internal.css.StyleSource2;
import com.belvovio.comparison.internal.components.products.wordprocessing.LoadFormatLoader;
import com.belvovio.comparison.internal.components.settings.features.products.flags.ProductFlags;
import com.belvovio.comparison.utils.ByteArrayBuffer;
import com.belvovio.comparison.utils.streams.ReadOnlyStream;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.InvalidKeyException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import static com.belvovio.comparison.logging.Logger.error;
import static com.belvovio.comparison.logging.Logger.trace;
import static com.belvovio.comparison.logging.Logger.warning;

/**
 * Holds no instance fields: all state lives in the stream passed in and in the static product flag
 * set, and subclasses can extend detection through the detectBase and detectFallback hooks.
 */
public class DefaultFormatDetector implements FormatDetector {

    /**
     * Convenience form with no password, so the probes that open encrypted files to confirm them
     * pass null to their load options.
     */
    public final int detect(final ReadOnlyStream stream) {
        return detect(stream, null);
    }

    /**
     * The password is used only by the spreadsheet and presentation probes, which open encrypted
     * content to check that it really loads.
     */
    public final int detect(final ReadOnlyStream stream, final String password) {
        // detectBase runs first with no flag check, so an override that returns anything other
        // than -1 bypasses every built-in probe.
        int extension = detectBase(stream);

        // Each step below runs only while extension is still -1. Moving a step therefore changes
        // which code wins when two probes would both match the same input.
        if (applied(128) && extension == -1) {
            extension = detectOpenDocument(stream);
        }
        if (applied(256) && extension == -1) {
            extension = detectTextFormats(stream);
        }
        if (applied(2) && extension == -1) {
            extension = detectByMagicOrXml(stream);
        }
        if (applied(4) && extension == -1) {
            extension = detectByLoadFormatWithPassword(stream, password);
        }
        if (applied(16) && extension == -1) {
            extension = detectByFileFormatInfo(stream);
        }
        // When the spreadsheet loader or the column-count text check yields 15, the single-key
        // prefix table is consulted, and only its code 72 replaces 15; a -1 there keeps 15.
        if (applied(1) && extension == -1) {
            extension = detectByFileFormatType(stream, password);
            if (extension == 15) {
                final int prefixFormat = detectByPrefixMap72(stream);
                if (prefixFormat == 72) {
                    extension = prefixFormat;
                }
            }
        }
        // Runs with no product flag check, as do the language-switch, generic signature and
        // fallback steps further down.
        if (extension == -1) {
            extension = detectByMapLookup(stream);
        }
        if (applied(32) && extension == -1) {
            extension = detectMailFormat(stream);
        }
        if (applied(8) && extension == -1) {
            extension = detectByLoadFormat(stream);
        }
        if (applied(64) && extension == -1) {
            extension = detectProjectFormat(stream);
        }
        if (applied(2) && extension == -1) {
            extension = detectPdfFormat(stream);
        }
        if (applied(128) && extension == -1) {
            extension = detectByFileFormatId(stream);
        }
        if (applied(256) && extension == -1) {
            extension = detectDgnFormat(stream);
        }
        if (applied(256) && extension == -1) {
            extension = detectCadFormat(stream);
        }
        // Under bit 512 the prefix table runs on its own; under bit 1 it has already run when the
        // result was 15.
        if (applied(512) && extension == -1) {
            extension = detectByPrefixMap72(stream);
        }
        if (extension == -1) {
            extension = detectPclLanguage(stream);
        }
        if (applied(2048) && extension == -1) {
            extension = detectZipBased(stream);
        }
        if (extension == -1) {
            extension = detectByMagic(stream);
        }
        if (extension == -1) {
            // The last hook. With the base implementation, a stream that matched nothing leaves
            // detect returning -1.
            extension = detectFallback(stream);
        }
        return extension;
    }

    // True when the given bit is set in the enabled product flags.
    private static boolean applied(final long feature) {
        // Example: an enabledProducts value of 130 has bits 128 and 2 set, so applied(128) and
        // applied(2) are true while applied(256) is false.
        return (ProductFlags.enabledProducts & feature) != 0L;
    }

    /**
     * Hook run before all built-in probes. The base returns -1, so detection falls through to
     * them.
     */
    protected int detectBase(final ReadOnlyStream stream) {
        return -1;
    }

    /**
     * Hook run after every built-in probe has returned -1. The base keeps the result unknown.
     */
    protected int detectFallback(final ReadOnlyStream stream) {
        return -1;
    }

    /**
     * Tries, in order, leading-byte signatures, the XML mimetype attribute, a compressed SVG
     * payload, a compressed metafile payload and finally the line-based header scan, returning the
     * first result other than -1.
     */
    private int detectOpenDocument(final ReadOnlyStream stream) {
        final int format = this.detectByMagicBytes(stream);
        if (format != -1) {
            return format;
        }
        final int xmlFormat = this.detectOpenDocumentXml(stream);
        if (xmlFormat != -1) {
            return xmlFormat;
        }
        // detectSvgInZip only ever returns 170 or -1, so any hit maps straight to 170.
        final int format2 = detectSvgInZip(stream);
        if (format2 != -1) {
            return 170;
        }
        final int format3 = this.detectZipContent(stream);
        if (format3 != -1) {
            return format3;
        }
        return this.detectPostScript(stream);
    }

    /**
     * Single-key signature table used as a late generic probe in detect; a match gives 156.
     */
    private int detectByMagic(final ReadOnlyStream stream) {
        stream.setPosition(0L);
        Map<String, Integer> magicMap = new HashMap<String, Integer>();
        magicMap.put("", 156);
        return this.matchSignatures(stream, magicMap);
    }

    /**
     * Checks a table of hex signatures against the stream's leading bytes, then falls through to
     * fixed-length probes whose signatures sit at the end of larger windows.
     */
    private int detectByMagicBytes(final ReadOnlyStream stream) {
        stream.setPosition(0L);
        // A put with a key equal to an earlier one replaces its value, so repeated keys leave one
        // entry that holds the last value put.
        Map<String, Integer> magicMap = new HashMap<String, Integer>();
        magicMap.put("", 32);
        magicMap.put("", 32);
        magicMap.put("", 32);
        magicMap.put("", 32);
        magicMap.put("", 32);
        magicMap.put("", 32);
        magicMap.put("", 35);
        magicMap.put("", 33);
        magicMap.put("", 29);
        magicMap.put("", 29);
        magicMap.put("", 34);
        magicMap.put("", 34);
        magicMap.put("", 36);
        magicMap.put("", 37);
        magicMap.put("", 171);
        magicMap.put("", 59);
        magicMap.put("", 60);
        magicMap.put("", 61);
        magicMap.put("", 62);
        magicMap.put("", 91);
        magicMap.put("", 85);
        magicMap.put("", 87);
        magicMap.put("", 93);
        magicMap.put("", 160);
        // Keys are tried in HashMap iteration order. The first key equal to the leading bytes
        // decides the result, after the per-code refinements below.
        for (final String key : magicMap.keySet()) {
            // The byte count equals the number of hyphen-separated hex parts in the key, so a key
            // of three parts compares three bytes.
            final int length = StringUtil.split(key, '-').length;
            String magic = StringUtil.EMPTY;
            // A stream shorter than the key skips the read, because readBytes throws when fewer
            // bytes are available than requested.
            if (stream.getLength() >= length) {
                magic = ByteStringConverter.toHexString(this.readBytes(stream, length));
            }
            // Rewinds after every probe read, because readBytesChecked leaves the position just
            // past the bytes it consumed.
            stream.seek(0L, 0);
            if (StringUtil.areEqual(magic, key)) {
                // With bit 128 enabled, a code-29 match is narrowed to 68 when the imaging library
                // reports file format id 65536 for the same stream.
                if (applied(128) && magicMap.get(key) == 29 && Image.getFileFormat(stream.toInputStream()) == 65536L) {
                    return 68;
                }
                // A code-85 match needs 24 bytes for a longer suffix check. A stream under 24
                // bytes ends the whole method with -1 rather than 85, and a suffix miss falls back
                // to 85.
                if (magicMap.get(key) == 85) {
                    stream.seek(0L, 0);
                    if (stream.getLength() < 24L) {
                        return -1;
                    }
                    magic = ByteStringConverter.toHexString(this.readBytes(stream, 24));
                    stream.seek(0L, 0);
                    if (StringUtil.endsWith(magic, "")) {
                        return 89;
                    }
                }
                if (magicMap.get(key) == 33) {
                    // Reads up to 10000 bytes without throwing on short streams, so a small file
                    // is still searched whole. Both markers must appear for 178; otherwise 33
                    // stands.
                    final String magicString = this.readAsciiString(stream, 10000, false);
                    stream.seek(0L, 0);
                    if (magicString.contains("") && magicString.contains("")) {
                        return 178;
                    }
                }
                return magicMap.get(key);
            }
        }
        // No table key matched. Each fixed-length probe below returns -1 for the whole method when
        // the stream is too short, so a stream under 132 bytes never reaches the 12-, 11-, 90- or
        // 81-byte checks.
        try {
            if (stream.getLength() < 132L) {
                return -1;
            }
            // Compares the suffix of the hex form of the first 132 bytes, so this signature sits
            // at the end of that window.
            String magic2 = ByteStringConverter.toHexString(this.readBytes(stream, 132));
            if (StringUtil.endsWith(magic2, "")) {
                return 62;
            }
        }
        catch (RuntimeException ex) {
            // Any runtime failure while probing ends detection here with -1 instead of moving on
            // to the later probes.
            trace(ex, "");
            return -1;
        }
        try {
            if (stream.getLength() < 12L) {
                return -1;
            }
            // Decodes 12 bytes with the library's ASCII charset and matches them against a regex
            // for code 65.
            String magic2 = Charset2.getAscii().getString(this.readBytes(stream, 12));
            if (HeaderOnlyRecordData.isMatch(magic2, "")) {
                return 65;
            }
        }
        catch (RuntimeException ex) {
            trace(ex, "");
            return -1;
        }
        try {
            if (stream.getLength() < 11L) {
                return -1;
            }
            // For 106, both a hex prefix and a hex suffix of the first 11 bytes must match.
            String magic2 = ByteStringConverter.toHexString(this.readBytes(stream, 11));
            stream.seek(0L, 0);
            if (StringUtil.startsWith(magic2, "") && StringUtil.endsWith(magic2, "")) {
                return 106;
            }
        }
        catch (RuntimeException ex) {
            trace(ex, "");
            return -1;
        }
        try {
            if (stream.getLength() < 90L) {
                return -1;
            }
            // The 52-character graphics-template media type must end exactly at byte 90, which
            // leaves 38 bytes before it; a match gives 159.
            String magic2 = Charset2.getAscii().getString(this.readBytes(stream, 90));
            if (magic2.endsWith("application/vnd.oasis.opendocument.graphics-template")) {
                return 159;
            }
        }
        catch (RuntimeException ex) {
            trace(ex, "");
            return -1;
        }
        // Repeats the 90-byte graphics-template check, this time catching any Exception rather
        // than only runtime ones.
        try {
            if (stream.getLength() < 90L) {
                return -1;
            }
            String magic2 = Charset2.getAscii().getString(this.readBytes(stream, 90));
            if (magic2.endsWith("application/vnd.oasis.opendocument.graphics-template")) {
                return 159;
            }
        }
        catch (Exception ex2) {
            trace(ex2, "");
            return -1;
        }
        try {
            if (stream.getLength() < 81L) {
                return -1;
            }
            // 81 is 38 plus the 43 characters of the graphics media type, so that string must end
            // exactly at byte 81 for 86. Here a miss returns -1 directly.
            String magic2 = Charset2.getAscii().getString(this.readBytes(stream, 81));
            if (!StringUtil.endsWith(magic2, "application/vnd.oasis.opendocument.graphics")) {
                return -1;
            }
            return 86;
        }
        catch (RuntimeException ex) {
            trace(ex, "");
            return -1;
        }
    }

    /**
     * Reads up to 1000 text lines. The first non-null line must contain the header marker or
     * detection stops, and both the end-of-comments and bounding-box markers must appear within
     * the scanned lines for 175.
     */
    private int detectPostScript(final ReadOnlyStream stream) {
        stream.setPosition(0L);
        final String PsHeader = "%!PS-Adobe-";
        final String psEndComment = "%%EndComments";
        final String psBoundingBox = "%%BoundingBox";
        final int MaxLines = 1000;
        int currentLine = 0;
        boolean endCommentFound = false;
        boolean boundingBoxFound = false;
        final StreamReader reader = new StreamReader(stream);
        while (currentLine < MaxLines && !reader.isEndOfStream()) {
            final String line = reader.readLine();
            // A null line is skipped without counting toward the 1000-line limit, since
            // currentLine only advances inside this branch.
            if (line != null) {
                if (currentLine == 0 && !line.contains("%!PS-Adobe-")) {
                    return -1;
                }
                if (line.contains("%%EndComments")) {
                    endCommentFound = true;
                }
                if (line.contains("%%BoundingBox")) {
                    boundingBoxFound = true;
                }
                ++currentLine;
            }
        }
        if (endCommentFound && boundingBoxFound) {
            return 175;
        }
        return -1;
    }

    /**
     * Only a compressed container whose header maps to 152 is inflated. The decompressed bytes are
     * read as text in the platform default charset and tested with isSvgContent.
     */
    private int detectSvgInZip(final ReadOnlyStream stream) {
        stream.setPosition(0L);
        // With bit 128 set, detectZipBased may already return 170, 172 or 173 for such streams, in
        // which case 152 is never seen here.
        int format = this.detectZipBased(stream);
        if (applied(2048) && format == 152) {
            stream.setPosition(0L);
            try (final ByteArrayBuffer outputStream = new ByteArrayBuffer()) {
                final LayoutRenderer converter = new LayoutRenderer(stream.toInputStream());
                // Copies the whole decompressed payload into memory before testing it.
                DocumentStyles.copy(converter, outputStream);
                final String svgContent = new String(outputStream.toByteArray(), Charset.defaultCharset());
                return this.isSvgContent(svgContent) ? 170 : -1;
            }
            catch (Exception ex) {
                trace(ex, "");
                return -1;
            }
        }
        return -1;
    }

    /**
     * Inflates a 152 payload and reruns the leading-byte table on the result, mapping its codes 60
     * and 61 to 172 and 173. Any other inner code gives -1.
     */
    private int detectZipContent(final ReadOnlyStream stream) {
        stream.setPosition(0L);
        final int format = this.detectZipBased(stream);
        if (format == 152) {
            stream.setPosition(0L);
            try (final ByteArrayBuffer outputStream = new ByteArrayBuffer()) {
                final LayoutRenderer converter = new LayoutRenderer(stream.toInputStream());
                DocumentStyles.copy(converter, outputStream);
                // Wraps the decompressed bytes in a fresh stream, so detectByMagicBytes can rewind
                // and read it independently of the outer stream. try-with-resources closes it on
                // every path.
                try (final ReadOnlyStream readStream = new ReadOnlyStream(outputStream.toByteArray())) {
                    final long magicFormat = this.detectByMagicBytes(readStream);
                    final long persistId = magicFormat;
                    if (persistId == 60L) {
                        return 172;
                    }
                    if (persistId == 61L) {
                        return 173;
                    }
                }
            }
            catch (Exception ex) {
                trace(ex, "");
                return -1;
            }
        }
        return -1;
    }

    /**
     * Parses the stream as XML and reads the office:mimetype attribute on the document element.
     * The OpenDocument graphics media type gives 167.
     */
    private int detectOpenDocumentXml(final ReadOnlyStream stream) {
        stream.setPosition(0L);
        try {
            final OdfDocumentReader reader = new OdfDocumentReader();
            reader.load(stream);
            final OdfAttribute mimeType = reader.getDocument().getDocumentElement().getAttribute("office:mimetype");
            if (mimeType != null && mimeType.getValue().equals("application/vnd.oasis.opendocument.graphics")) {
                return 167;
            }
        }
        catch (DecoderFallbackException ex) {
            trace(ex, "");
        }
        catch (OdfXmlException ex2) {
            // Parser messages containing these four texts are expected for input that is not XML
            // and are logged only at trace level. Other XML errors are logged as errors, yet every
            // path returns -1.
            if (ex2.getMessage() != null && (ex2.getMessage().contains("Unexpected declaration markup was found.") || ex2.getMessage().contains("Invalid data") || ex2.getMessage().contains("Text node cannot appear in this state.") || ex2.getMessage().contains("Document element did not appear."))) {
                trace(ex2, "");
            }
            else {
                error(ex2, "");
            }
        }
        catch (Exception ex3) {
            trace(ex3, "");
        }
        return -1;
    }

    /**
     * Runs the printer-language, text-prefix, line-regex, fixed-record, package-manifest and
     * signature probes in that order, stopping at the first result other than -1.
     */
    private int detectTextFormats(final ReadOnlyStream stream) {
        stream.setPosition(0L);
        // As in detectByMagicBytes, repeated keys collapse into one entry holding the last value
        // put.
        Map<String, Integer> magicMap = new HashMap<String, Integer>();
        magicMap.put("", 58);
        magicMap.put("", 57);
        magicMap.put("", 57);
        magicMap.put("", 76);
        int format = this.detectPrinterLanguage(stream);
        if (format == -1) {
            format = this.detectByTextPrefix(stream);
        }
        if (format == -1) {
            format = this.detectByLinePattern(stream);
        }
        if (format == -1) {
            format = this.detectByLineMarker(stream);
        }
        if (format == -1) {
            format = this.detectDwfxZip(stream);
        }
        if (format == -1) {
            format = this.matchSignatures(stream, magicMap);
        }
        return format;
    }

    /**
     * Runs only for streams whose header maps to 39. The whole stream is copied to a temporary
     * file because ZipFile reads its entries from a File.
     */
    private int detectDwfxZip(final ReadOnlyStream stream) {
        stream.setPosition(0L);
        int format = this.detectByHeaderSignature(stream);
        if (format != 39) {
            return -1;
        }
        stream.setPosition(0L);
        final TemporaryFileManager tempFolder = TemporaryFileManagerFactory.getInstance();
        final Path manifestFile = tempFolder.createTempFile("temp.zip");
        try {
            Files.write(manifestFile, stream.toBytes());
            try (final ZipFile zipArchive = new ZipFile(manifestFile.toFile())) {
                final Enumeration<? extends ZipEntry> entries = zipArchive.entries();
                while (entries.hasMoreElements()) {
                    final ZipEntry entry = entries.nextElement();
                    // Each entry name is passed through Path2.getFileName and then compared with
                    // StringUtil comparison mode 3.
                    if (StringUtil.equalsWithComparison(Path2.getFileName(entry.getName()), "manifest.xml", (short) 3)) {
                        try (final InputStream inputStream = zipArchive.getInputStream(entry)) {
                            final String manifest = DocumentStyles.readString(inputStream, StandardCharsets.UTF_8);
                            // A manifest containing the package media marker gives 162. The
                            // finally block still deletes the temporary file after this return.
                            if (manifest.contains("vnd.adsk-package.dwfx")) {
                                return 162;
                            }
                        }
                    }
                }
            }
        }
        catch (Exception ex) {
            // Unlike most probes, a failure here does not yield -1: it propagates out of detect as
            // a BaseComparisonException.
            warning(ex, "");
            throw new BaseComparisonException(ex);
        }
        finally {
            // Runs on every exit path, including the early return, so the temporary file is
            // deleted each time.
            tempFolder.delete(manifestFile);
        }
        return -1;
    }

    /**
     * Scans fixed-width records, where each non-empty line must be exactly 80 characters. An 'S'
     * at index 72 of any such line gives 98.
     */
    private int detectByLineMarker(final ReadOnlyStream stream) {
        stream.setPosition(0L);
        final int OniImpact = 72;
        final int RecordLength = 80;
        final int MaxLines = 1000;
        int format = -1;
        int currentLine = 0;
        final StreamReader reader = new StreamReader(stream);
        // The loop starts with an empty line, so the first pass only reads. It ends at 1000 lines,
        // at end of stream, or at the first line that is non-empty and not 80 long; for example, a
        // 79-character line stops the scan with -1 unless an earlier record already matched.
        for (String line = StringUtil.EMPTY; currentLine < MaxLines && !reader.isEndOfStream() && (StringUtil.isNullOrEmpty(line) || line.length() == RecordLength); line = reader.readLine(), ++currentLine) {
            if (!StringUtil.isNullOrEmpty(line)) {
                // Index 72 is in range because only lines of length 80 reach this point.
                final char marker = line.charAt(OniImpact);
                if (marker == 'S') {
                    format = 98;
                    break;
                }
            }
        }
        return format;
    }

    /**
     * Tests each line read against a regex and returns 164 on the first match, rewinding the
     * stream before returning.
     */
    private int detectByLinePattern(final ReadOnlyStream stream) {
        stream.setPosition(0L);
        final int MaxLineCount = 1000;
        final String RegexFacFlow = "";
        int format = -1;
        int currentLine = 0;
        final StreamReader reader = new StreamReader(stream);
        String line = StringUtil.EMPTY;
        while (currentLine < MaxLineCount && !reader.isEndOfStream()) {
            // The first pass sees the empty starting value and only reads. Each later pass tests
            // the line read in the previous pass.
            if (!StringUtil.isNullOrEmpty(line)) {
                if (HeaderOnlyRecordData.isMatch(line, RegexFacFlow)) {
                    format = 164;
                    break;
                }
            }
            line = reader.readLine();
            ++currentLine;
        }
        stream.setPosition(0L);
        return format;
    }

    /**
     * Reads at most 100 bytes as ASCII without throwing, so shorter streams are searched whole.
     * readBytesChecked rewinds first.
     */
    private int detectByTextPrefix(final ReadOnlyStream stream) {
        final String textStart = this.readAsciiString(stream, 100, false);
        if (textStart.contains("")) {
            return 163;
        }
        return -1;
    }

    /**
     * Scans the stream in 1000-byte chunks for printer control sequences. The checks run on every
     * chunk, so a marker past the start is still found, and any hit gives 97.
     */
    private int detectPrinterLanguage(final ReadOnlyStream stream) {
        stream.setPosition(0L);
        final int bufferSize = 1000;
        final byte[] buffer = new byte[bufferSize];
        boolean hasPjl = false;
        while (stream.read(buffer, 0, bufferSize) > 0) {
            final String bufferString = ByteStringConverter.toHexString(buffer);
            final byte[] hpgl2Start = { 27, 37 };
            final byte[] pjlHpgl2Sequence = new byte[0];
            // First form: two leading bytes, then a value from 48 to 51 (ASCII digits 0 to 3) at
            // index 3 and 66 (ASCII B) at index 4. The second form shifts these positions by one
            // byte.
            if ((bufferString.startsWith(ByteStringConverter.toHexString(hpgl2Start)) && buffer[3] >= 48 && buffer[3] <= 51 && buffer[4] == 66) || (bufferString.startsWith(ByteStringConverter.toHexString(pjlHpgl2Sequence)) && buffer[4] >= 48 && buffer[4] <= 51 && buffer[5] == 66)) {
                return 97;
            }
            final byte[] hpgl2Initial = new byte[0];
            final byte[] hpgl2Reset = new byte[0];
            if (bufferString.startsWith(ByteStringConverter.toHexString(hpgl2Initial)) || bufferString.startsWith(ByteStringConverter.toHexString(hpgl2Reset))) {
                return 97;
            }
            // The full 1000-byte buffer is decoded even after a shorter final read, so its tail
            // still holds bytes from the previous chunk. CR and LF are stripped so that commands
            // split across lines still match.
            final String textContent = new String(buffer, 0, bufferSize, Charset.defaultCharset()).replace("\r", StringUtil.EMPTY).replace("\n", StringUtil.EMPTY);
            if (textContent.contains("") || textContent.contains("INPA;")) {
                return 97;
            }
            if (textContent.contains("") || textContent.contains("INPU;")) {
                return 97;
            }
            // hasPjl stays set for later chunks, so the language-switch regex can match in a chunk
            // after the one that held the marker.
            if (bufferString.contains(ByteStringConverter.toHexString(new byte[0]))) {
                hasPjl = true;
            }
            if (hasPjl && HeaderOnlyRecordData.isMatchWithOptions(textContent, "PJL ?ENTER ?LANGUAGE ?= ?HPGL2", 66)) {
                return 97;
            }
        }
        return -1;
    }

    /**
     * Signature table for code 46; detect runs it regardless of product flags.
     */
    private int detectByMapLookup(final ReadOnlyStream stream) {
        stream.setPosition(0L);
        Map<String, Integer> magicMap = new HashMap<String, Integer>();
        magicMap.put("", 46);
        magicMap.put("", 46);
        return this.matchSignatures(stream, magicMap);
    }

    /**
     * A signature match gives 22, 92 or 96. A 96 match must also load through detectPdfLoad, or
     * the result becomes -1.
     */
    private int detectByMagicOrXml(final ReadOnlyStream stream) {
        stream.setPosition(0L);
        Map<String, Integer> magicMap = new HashMap<String, Integer>();
        magicMap.put("", 22);
        magicMap.put("", 92);
        magicMap.put("", 96);
        int format = this.matchSignatures(stream, magicMap);
        if (format == 96) {
            format = this.detectPdfLoad(stream);
        }
        return format;
    }

    /**
     * Asks the word-processing loader for its load format and maps it to a code. Unmapped formats
     * and loader failures both give -1.
     */
    private int detectByLoadFormat(final ReadOnlyStream stream) {
        if (!applied(8)) {
            return -1;
        }
        stream.setPosition(0L);
        int format = -1;
        final Map<Integer, Integer> loadFormatMap = new HashMap<Integer, Integer>();
        loadFormatMap.put(10, 0);
        loadFormatMap.put(20, 2);
        loadFormatMap.put(11, 3);
        loadFormatMap.put(23, 4);
        loadFormatMap.put(22, 5);
        loadFormatMap.put(21, 1);
        loadFormatMap.put(30, 6);
        loadFormatMap.put(63, 133);
        loadFormatMap.put(60, 8);
        loadFormatMap.put(61, 10);
        loadFormatMap.put(50, 25);
        loadFormatMap.put(52, 64);
        loadFormatMap.put(62, 7);
        loadFormatMap.put(65, 23);
        loadFormatMap.put(53, 174);
        try {
            final StyleSource2 fileFormatInfo = LoadFormatLoader.detectFormat(stream.toInputStream());
            if (loadFormatMap.containsKey(fileFormatInfo.getLoadFormat())) {
                format = loadFormatMap.get(fileFormatInfo.getLoadFormat());
            }
        }
        catch (Exception ex) {
            trace(ex, "");
            return -1;
        }
        // Load formats 62 and 65 map to 7 and 23, which are then refined: a compressed-container
        // probe wins first, then the text-pattern classifier. Because detectByTextPatterns returns
        // 7 when nothing matches, an input first mapped to 23 that matches none of its tests comes
        // back as 7.
        if (format == 7 || format == 23) {
            stream.setPosition(0L);
            final int zipFormat = this.detectZipBased(stream);
            if (zipFormat != -1) {
                return zipFormat;
            }
            final int format2 = this.detectByTextPatterns(stream);
            if (format2 != -1) {
                return format2;
            }
        }
        return format;
    }

    /**
     * Uses the spreadsheet loader's file format type. A mapped type returns its code, an unmapped
     * type falls through to detectPlainText, and loader errors give -1.
     */
    private int detectByFileFormatType(final ReadOnlyStream stream, final String password) {
        stream.setPosition(0L);
        if (applied(1)) {
            final Map<Integer, Integer> formatTypeMap = new HashMap<Integer, Integer>();
            formatTypeMap.put(6, 12);
            formatTypeMap.put(5, 11);
            formatTypeMap.put(1, 15);
            formatTypeMap.put(14, 9);
            formatTypeMap.put(55, 66);
            formatTypeMap.put(16, 14);
            formatTypeMap.put(7, 13);
            formatTypeMap.put(46, 12);
            formatTypeMap.put(8, 83);
            formatTypeMap.put(9, 84);
            formatTypeMap.put(52, 110);
            formatTypeMap.put(10, 153);
            formatTypeMap.put(59, 156);
            formatTypeMap.put(60, 157);
            formatTypeMap.put(56, 169);
            formatTypeMap.put(62, 169);
            formatTypeMap.put(51, 23);
            try {
                final FormatInfo loadedInfo = CellsFormatLoader.detectFileFormat(stream.toInputStream());
                if (formatTypeMap.containsKey(loadedInfo.getFileFormatType())) {
                    // When the loader info's isEnabled flag is set, the workbook is opened with
                    // the password. Any failure to open returns -1 instead of the mapped code.
                    if (loadedInfo.isEnabled()) {
                        try {
                            final DocumentOptions options = new DocumentOptions();
                            options.setPassword(password);
                            stream.setPosition(0L);
                            final Workbook workbook = new Workbook(stream.toInputStream(), options);
                        }
                        catch (Exception ex) {
                            // An InvalidKeyException whose message contains the key-size text is
                            // logged as an error rather than at trace level; both paths return -1.
                            if (ex instanceof InvalidKeyException && ex.getMessage() != null && ex.getMessage().contains("Illegal key size")) {
                                error(ex, "Cells security error! See https://docs.aspose.com/cells/java/java-security-invalidkeyexception/ for more details");
                                return -1;
                            }
                            trace(ex, "");
                            return -1;
                        }
                    }
                    // Type 1 maps to 15, but a compressed-container result takes priority; for
                    // example, a 152 header returns 152, or an image code, rather than 15.
                    if (loadedInfo.getFileFormatType() == 1) {
                        final int format = this.detectZipBased(stream);
                        if (format != -1) {
                            return format;
                        }
                    }
                    return formatTypeMap.get(loadedInfo.getFileFormatType());
                }
            }
            catch (Exception ex2) {
                trace(ex2, "");
                return -1;
            }
        }
        // Reached when bit 1 is off or the detected type is not in the map.
        return this.detectPlainText(stream);
    }

    /**
     * Treats the input as delimited text when every line splits into the same number of fields,
     * more than one, across at least two lines. For example, three lines of 4 fields each give 15,
     * while a second line with 5 fields gives -1.
     */
    private int detectPlainText(final ReadOnlyStream stream) {
        stream.setPosition(0L);
        try {
            // An InputStreamReader built without a charset decodes with the platform default.
            final BufferedReader reader = new BufferedReader(new InputStreamReader(stream.toInputStream()));
            int columnCount = -1;
            String line = StringUtil.EMPTY;
            int rowCount = 0;
            while ((line = reader.readLine()) != null) {
                ++rowCount;
                final String[] fields = line.split("");
                if (columnCount == -1) {
                    columnCount = fields.length;
                }
                else {
                    // A first line with a single field fails at the second line, so one-column
                    // text never qualifies.
                    if (columnCount == 1 || columnCount != fields.length) {
                        return -1;
                    }
                    continue;
                }
            }
            // Empty or single-line input gives -1, since one line shows nothing about column
            // consistency.
            if (rowCount < 2) {
                return -1;
            }
            return 15;
        }
        catch (IOException ex) {
            trace(ex, "");
            return -1;
        }
    }

    /**
     * Maps the presentation loader's load format to a code. Encrypted files must also open with
     * the given password before their code is returned.
     */
    private int detectByLoadFormatWithPassword(final ReadOnlyStream stream, final String password) {
        stream.setPosition(0L);
        if (!applied(4)) {
            return -1;
        }
        final Map<Integer, Integer> formatLoadMap = new HashMap<Integer, Integer>();
        formatLoadMap.put(5, 21);
        formatLoadMap.put(13, 161);
        formatLoadMap.put(1, 17);
        formatLoadMap.put(3, 19);
        formatLoadMap.put(4, 20);
        formatLoadMap.put(10, 63);
        formatLoadMap.put(6, 79);
        formatLoadMap.put(9, 80);
        formatLoadMap.put(7, 81);
        formatLoadMap.put(8, 82);
        final SpreadsheetInfoLoader loader = new SpreadsheetInfoLoader();
        try {
            final ChartRecord info = loader.detectFormat(stream.toInputStream());
            if (formatLoadMap.containsKey(info.getLoadFormat())) {
                if (info.isEncrypted()) {
                    try {
                        final SpreadsheetLoadOptions options = new SpreadsheetLoadOptions();
                        options.setPassword(password);
                        stream.setPosition(0L);
                        // Only a successful open matters here; the document is disposed right
                        // away.
                        final PresentationDoc document = new PresentationDoc(stream.toInputStream(), options);
                        document.dispose();
                    }
                    catch (Exception ex) {
                        trace(ex, "");
                        return -1;
                    }
                }
                return formatLoadMap.get(info.getLoadFormat());
            }
        }
        catch (Exception ex2) {
            trace(ex2, "");
            return -1;
        }
        return -1;
    }

    /**
     * Tries the signature for 168 first, even when bit 32 is off, then the mail type detector's
     * map, and finally parsing the stream as a message.
     */
    private int detectMailFormat(final ReadOnlyStream stream) {
        int format = this.detectByMailHeader(stream);
        if (applied(32)) {
            if (format == -1) {
                stream.setPosition(0L);
                final Map<Integer, Integer> formatMap = new HashMap<Integer, Integer>();
                formatMap.put(10, 176);
                formatMap.put(2, 44);
                formatMap.put(4, 45);
                formatMap.put(1, 43);
                formatMap.put(8, 94);
                formatMap.put(7, 95);
                formatMap.put(6, 101);
                try {
                    final IntHolder mailFormat = FileTypeDetector.detect(stream.toInputStream());
                    if (formatMap.containsKey(mailFormat.getValue())) {
                        format = formatMap.get(mailFormat.getValue());
                    }
                }
                catch (Exception ex) {
                    trace(ex, "");
                    return -1;
                }
            }
            if (format == -1) {
                stream.setPosition(0L);
                format = this.detectMessageFormat(stream);
            }
        }
        return format;
    }

    /**
     * Requires "Subject:" or "Date:" within the first 5000 bytes, then counts the parts the
     * extended reader yields: none gives -1, one gives 44, and two or more give 176.
     */
    private int detectMessageFormat(final ReadOnlyStream stream) {
        try {
            final NodeState settings = new NodeState();
            settings.setEnabled(true);
            final String header = this.readAsciiString(stream, 5000, false);
            if (!header.contains("Subject:") && !header.contains("Date:")) {
                return -1;
            }
            int partCount = 0;
            final ExtendedMarkerPartReader markerReader = new ExtendedMarkerPartReader(stream.toInputStream(), settings);
            try {
                // The update clause reads the next part and then counts, so partCount ends equal
                // to the number of non-null parts read.
                for (MessageItem part = markerReader.readNextPart(); part != null; part = markerReader.readNextPart(), ++partCount) {}
                if (partCount == 0) {
                    return -1;
                }
                if (partCount <= 1) {
                    return 44;
                }
                return 176;
            }
            finally {
                markerReader.dispose();
            }
        }
        catch (Exception ex) {
            // If the extended reader fails, a plain MarkerPartReader gets one read, and success
            // there is enough for 176.
            warning(ex, "");
            try {
                final NodeState expectedSettings = new NodeState();
                expectedSettings.setEnabled(true);
                final MarkerPartReader markerReader2 = new MarkerPartReader(stream.toInputStream(), expectedSettings);
                try {
                    markerReader2.readNextPart();
                }
                finally {
                    markerReader2.dispose();
                }
                return 176;
            }
            catch (Exception ex2) {
                warning(ex2, "");
                return -1;
            }
        }
    }

    /**
     * No rewind is needed here, because readBytesChecked rewinds before reading.
     */
    private int detectByMailHeader(final ReadOnlyStream stream) {
        final Map<String, Integer> magicMap = new HashMap<String, Integer>();
        magicMap.put("", 168);
        return this.matchSignatures(stream, magicMap);
    }

    /**
     * Maps the binary-records loader's type to a code, then confirms 54 by constructing a document
     * with variant 0. When nothing maps or that check fails, variant 6 is tried, and success gives
     * 53.
     */
    private int detectByFileFormatInfo(final ReadOnlyStream stream) {
        int format = -1;
        if (!applied(16)) {
            return format;
        }
        stream.setPosition(0L);
        final Map<Integer, Integer> formatInfoMap = new HashMap<Integer, Integer>();
        formatInfoMap.put(7, 48);
        formatInfoMap.put(1, 47);
        formatInfoMap.put(4, 52);
        formatInfoMap.put(0, 54);
        formatInfoMap.put(8, 71);
        formatInfoMap.put(2, 51);
        formatInfoMap.put(3, 49);
        formatInfoMap.put(5, 50);
        formatInfoMap.put(9, 70);
        formatInfoMap.put(42, 73);
        formatInfoMap.put(43, 74);
        formatInfoMap.put(44, 75);
        try {
            final FileFormatInfo info = FileFormatUtil.detectFileFormat(stream.toInputStream());
            if (formatInfoMap.containsKey(info.getFileFormatType())) {
                format = formatInfoMap.get(info.getFileFormatType());
            }
        }
        catch (Exception ex) {
            trace(ex, "");
            format = -1;
        }
        if (format == 54) {
            format = this.detectFormatVariantZero(stream);
        }
        if (format == -1) {
            format = this.detectFormatVariantSix(stream);
        }
        return format;
    }

    /**
     * Compares the first bytes, decoded as UTF-8, against a text prefix, and an exact match gives
     * 154. Otherwise the layout library's detected major number is mapped. Streams shorter than
     * the prefix give -1.
     */
    private int detectProjectFormat(final ReadOnlyStream stream) {
        int format = -1;
        if (!applied(64)) {
            return format;
        }
        final String prefix = "MPX,Microsoft Project For Windows,";
        if (stream.getLength() < prefix.length()) {
            return -1;
        }
        final String header = Charset2.getUtf8().getString(this.readBytes(stream, prefix.length()));
        if (header.equals(prefix)) {
            return 154;
        }
        if (applied(64)) {
            final Map<Integer, Integer> projectMap = new HashMap<Integer, Integer>();
            projectMap.put(10, 154);
            projectMap.put(5, 42);
            projectMap.put(6, 42);
            projectMap.put(3, 42);
            projectMap.put(4, 42);
            projectMap.put(8, 41);
            projectMap.put(9, 41);
            projectMap.put(7, 41);
            projectMap.put(11, 179);
            try {
                stream.setPosition(0L);
                final ShapeType type = DocumentContext.detectFormat(stream.toInputStream());
                if (projectMap.containsKey(type.getMajor())) {
                    format = projectMap.get(type.getMajor());
                }
            }
            catch (Exception ex) {
                // Failures are logged and leave the result at -1.
                trace(ex, "");
            }
        }
        return format;
    }

    /**
     * Decodes the entire stream with the platform default charset and searches it for the
     * language-switch command. The whole content is held in memory.
     */
    private int detectPclLanguage(final ReadOnlyStream stream) {
        stream.setPosition(0L);
        final String textContent = new String(stream.toBytes(), Charset.defaultCharset());
        if (HeaderOnlyRecordData.isMatchWithOptions(textContent, "PJL ENTER LANGUAGE=PCL", 66)) {
            return 99;
        }
        return -1;
    }

    /**
     * Building a Document2 with XpsSettings is the only test; any exception gives -1.
     */
    private int detectPdfFormat(final ReadOnlyStream stream) {
        if (!applied(2)) {
            return -1;
        }
        try {
            stream.setPosition(0L);
            final Document2 document = new Document2(stream.toInputStream(), new XpsSettings());
            return 28;
        }
        catch (Exception ex) {
            trace(ex, "");
            return -1;
        }
    }

    /**
     * Confirms code 54 by constructing the document with second argument 0. Any exception gives
     * -1, which detectByFileFormatInfo then passes on to the variant-6 check.
     */
    private int detectFormatVariantZero(final ReadOnlyStream stream) {
        if (!applied(16)) {
            return -1;
        }
        try {
            stream.setPosition(0L);
            final VisioDocument document = new VisioDocument(stream.toInputStream(), 0);
            return 54;
        }
        catch (Exception ex) {
            trace(ex, "");
            return -1;
        }
    }

    /**
     * The same check with argument 6; success yields 53.
     */
    private int detectFormatVariantSix(final ReadOnlyStream stream) {
        if (!applied(16)) {
            return -1;
        }
        try {
            stream.setPosition(0L);
            final VisioDocument document = new VisioDocument(stream.toInputStream(), 6);
            return 53;
        }
        catch (Exception ex) {
            trace(ex, "");
            return -1;
        }
    }

    /**
     * Each of the three Dgn versions reported by Drawing maps to 69, and anything else gives -1.
     */
    private int detectDgnFormat(final ReadOnlyStream stream) {
        if (!applied(256)) {
            return -1;
        }
        stream.setPosition(0L);
        try {
            final ImageFormat2 format = Drawing.getFileFormat(stream.toInputStream());
            if (format == ImageFormat2.DgnV7) {
                return 69;
            }
            if (format == ImageFormat2.DgnV8) {
                return 69;
            }
            if (format != ImageFormat2.DgnV9) {
                return -1;
            }
            return 69;
        }
        catch (Exception ex) {
            trace(ex, "");
            return -1;
        }
    }

    /**
     * Maps the Drawing library's detected format through a table. Its Dgn entries repeat
     * detectDgnFormat's mapping, which runs just before this in detect.
     */
    private int detectCadFormat(final ReadOnlyStream stream) {
        int format = -1;
        if (!applied(256)) {
            return format;
        }
        stream.setPosition(0L);
        final Map<ImageFormat2, Integer> formatMap = new HashMap<ImageFormat2, Integer>();
        formatMap.put(ImageFormat2.DgnV7, 69);
        formatMap.put(ImageFormat2.DgnV8, 69);
        formatMap.put(ImageFormat2.DgnV9, 69);
        formatMap.put(ImageFormat2.STL, 77);
        formatMap.put(ImageFormat2.IFC2X3, 78);
        formatMap.put(ImageFormat2.Plt, 97);
        formatMap.put(ImageFormat2.OBJ, 164);
        formatMap.put(ImageFormat2.IGES, 98);
        formatMap.put(ImageFormat2.DwtCadR9, 158);
        formatMap.put(ImageFormat2.DwtCadR010, 158);
        formatMap.put(ImageFormat2.DwtCadR011_012, 158);
        formatMap.put(ImageFormat2.DwtCadR013, 158);
        formatMap.put(ImageFormat2.DwtCadR014, 158);
        formatMap.put(ImageFormat2.DwtCadR1_1, 158);
        formatMap.put(ImageFormat2.DwtCadR1_2, 158);
        formatMap.put(ImageFormat2.DwtCadR1_4, 158);
        formatMap.put(ImageFormat2.DwtCadR2_0, 158);
        formatMap.put(ImageFormat2.DwtCadR2_5, 158);
        formatMap.put(ImageFormat2.DwtCadR2_6, 158);
        formatMap.put(ImageFormat2.DwtCadR2_10, 158);
        formatMap.put(ImageFormat2.DwtCadR2_21, 158);
        formatMap.put(ImageFormat2.DwtCadR2_22, 158);
        formatMap.put(ImageFormat2.DwtCadR2000, 158);
        formatMap.put(ImageFormat2.DwtCadR2004, 158);
        formatMap.put(ImageFormat2.DwtCadR2007, 158);
        formatMap.put(ImageFormat2.DwtCadR2010, 158);
        formatMap.put(ImageFormat2.DwtCadR2013, 158);
        formatMap.put(ImageFormat2.DwtCadR2018, 158);
        formatMap.put(ImageFormat2.CadR2013, 158);
        formatMap.put(ImageFormat2.CadR2004, 58);
        formatMap.put(ImageFormat2.CadR2007, 58);
        formatMap.put(ImageFormat2.CadR2010, 58);
        formatMap.put(ImageFormat2.CF2, 163);
        formatMap.put(ImageFormat2.DXFCadR010, 57);
        formatMap.put(ImageFormat2.DXFCadR012, 57);
        formatMap.put(ImageFormat2.DXFCadR014, 57);
        formatMap.put(ImageFormat2.DXFCadR015, 57);
        formatMap.put(ImageFormat2.DXFCadR021, 57);
        formatMap.put(ImageFormat2.DXFCadR0221, 57);
        formatMap.put(ImageFormat2.DXFCadR0222, 57);
        formatMap.put(ImageFormat2.DXFCadR025, 57);
        formatMap.put(ImageFormat2.DXFCadR026, 57);
        formatMap.put(ImageFormat2.DXFCadR9, 57);
        formatMap.put(ImageFormat2.DXFCadR10, 57);
        formatMap.put(ImageFormat2.DXFCadR11, 57);
        formatMap.put(ImageFormat2.DXFCadR13, 57);
        formatMap.put(ImageFormat2.DXFCadR14, 57);
        formatMap.put(ImageFormat2.DXFCadR2000, 57);
        formatMap.put(ImageFormat2.DXFCadR2004, 57);
        formatMap.put(ImageFormat2.DXFCadR2007, 57);
        formatMap.put(ImageFormat2.DXFCadR2010, 57);
        formatMap.put(ImageFormat2.DXFCadR2013, 57);
        try {
            final ImageFormat2 format2 = Drawing.getFileFormat(stream.toInputStream());
            if (formatMap.containsKey(format2)) {
                format = formatMap.get(format2);
            }
        }
        catch (Exception ex) {
            // Exceptions leave format at -1.
            trace(ex, "");
        }
        return format;
    }

    /**
     * Single-key signature check that detect uses both to override 15 and as a standalone probe
     * under bit 512. It returns only 72 or -1.
     */
    private int detectByPrefixMap72(final ReadOnlyStream stream) {
        stream.setPosition(0L);
        Map<String, Integer> magicMap = new HashMap<String, Integer>();
        magicMap.put("", 72);
        for (final String key : magicMap.keySet()) {
            final int length = StringUtil.split(key, '-').length;
            if (stream.getLength() < length) {
                return -1;
            }
            final String magic = ByteStringConverter.toHexString(this.readBytes(stream, length));
            if (StringUtil.areEqual(magic, key)) {
                return magicMap.get(key);
            }
        }
        return -1;
    }

    /**
     * Confirms a 96 signature match by loading a Document2 with AssociatedPerson options. Failure
     * returns -1, not 96.
     */
    private int detectPdfLoad(final ReadOnlyStream stream) {
        if (!applied(2)) {
            return -1;
        }
        try {
            stream.setPosition(0L);
            final Document2 document = new Document2(stream.toInputStream(), new AssociatedPerson());
            return 96;
        }
        catch (Exception ex) {
            trace(ex, "");
            return -1;
        }
    }

    /**
     * Classifies compressed containers in three stages. The header signature goes first; under bit
     * 128 a 152 header is retested as an image; under bit 2048 an unrecognised stream is tried as
     * an archive (38) and then as input to a stream decoder (187).
     */
    private int detectZipBased(final ReadOnlyStream stream) {
        int format = this.detectByHeaderSignature(stream);
        if (applied(128) && format == 152) {
            // Rewinds and reloads for each image type test. Only ImageLoadException is caught, so
            // other failures propagate to the caller.
            try {
                stream.setPosition(0L);
                final Image emfImage = Image.load(stream.toInputStream());
                if (emfImage instanceof EmfImage) {
                    return 173;
                }
            }
            catch (final ImageLoadException ex) {
                trace(ex, "");
            }
            try {
                stream.setPosition(0L);
                final Image wmfImage = Image.load(stream.toInputStream());
                if (wmfImage instanceof ByteStreamWrapper) {
                    return 172;
                }
            }
            catch (final ImageLoadException ex) {
                trace(ex, "");
            }
            try {
                stream.setPosition(0L);
                final Image svgImage = Image.load(stream.toInputStream());
                if (svgImage instanceof SvgImage2) {
                    return 170;
                }
            }
            catch (final ImageLoadException ex) {
                trace(ex, "");
            }
        }
        // A 152 header that loads as none of the three image types still returns 152.
        if (format != -1) {
            return format;
        }
        if (applied(2048)) {
            stream.setPosition(0L);
            try {
                final CompositeDocumentLoader loader = new CompositeDocumentLoader();
                final ContentSource content = (ContentSource)loader.createReader("", stream.toInputStream());
                // A readable first entry proves an archive. A null entry or an exception moves on
                // to the decoder test.
                if (content.getNextEntry() != null) {
                    return 38;
                }
                format = -1;
            }
            catch (Exception ex2) {
                trace(ex2, "");
                format = -1;
            }
            if (format == -1) {
                stream.setPosition(0L);
                try {
                    // Constructing the decoder without error counts as proof; nothing is read from
                    // it.
                    final StreamDecoder decoder = new StreamDecoder(stream.toInputStream());
                    format = 187;
                }
                catch (Exception ex3) {
                    trace(ex3, "");
                    format = -1;
                }
            }
        }
        return format;
    }

    /**
     * Header signature table whose possible results are 39, 40, 109, 152 and 181 to 186.
     */
    private int detectByHeaderSignature(final ReadOnlyStream stream) {
        stream.setPosition(0L);
        Map<String, Integer> headerSignatures = new HashMap<String, Integer>();
        headerSignatures.put("", 39);
        headerSignatures.put("", 109);
        headerSignatures.put("", 152);
        headerSignatures.put("", 40);
        headerSignatures.put("", 181);
        headerSignatures.put("", 182);
        headerSignatures.put("", 183);
        headerSignatures.put("", 184);
        headerSignatures.put("", 185);
        headerSignatures.put("", 186);
        headerSignatures.put("", 186);
        return this.matchSignatures(stream, headerSignatures);
    }

    /**
     * Maps the imaging library's numeric file format id. The ids used are single bits: 2^19, 2^24,
     * 2^28 and 2^14.
     */
    private int detectByFileFormatId(final ReadOnlyStream stream) {
        int format = -1;
        if (!applied(128)) {
            return format;
        }
        stream.setPosition(0L);
        final Map<Long, Integer> idMap = new HashMap<Long, Integer>();
        idMap.put(524288L, 103);
        idMap.put(16777216L, 177);
        idMap.put(268435456L, 170);
        idMap.put(16384L, 55);
        final long formatId = Image.getFileFormat(stream.toInputStream());
        if (idMap.containsKey(formatId)) {
            format = idMap.get(formatId);
        }
        // An id of 16384 gives 55 only when the UTF-8 text contains an svg tag in one of three
        // letter cases; otherwise it is reported as 170.
        if (format == 55) {
            stream.setPosition(0L);
            final String svgContent = new String(stream.toBytes(), StandardCharsets.UTF_8);
            if (svgContent.contains("<svg") || svgContent.contains("<SVG") || svgContent.contains("<Svg")) {
                return 55;
            }
            format = 170;
        }
        return format;
    }

    /**
     * Strict read that throws if fewer than length bytes are available, so callers check the
     * stream length first.
     */
    private byte[] readBytes(final ReadOnlyStream stream, final int length) {
        return this.readBytesChecked(stream, length, true);
    }

    /**
     * Lenient read. Bytes outside US-ASCII become the replacement character in the returned
     * string.
     */
    private String readAsciiString(final ReadOnlyStream stream, final int length, final boolean throwOnOverflow) {
        final byte[] bytes = this.readBytesChecked(stream, length, throwOnOverflow);
        return new String(bytes, StandardCharsets.US_ASCII);
    }

    /**
     * Always reads from position 0 and leaves the stream just past the bytes read. The loop
     * repeats because one read may return fewer bytes than asked, and a read of 0 counts as end of
     * data. Strict mode then throws EndOfStreamException; lenient mode returns a shorter copy, so
     * asking for 100 bytes of a 40-byte stream gives a 40-byte array.
     */
    private byte[] readBytesChecked(final ReadOnlyStream stream, final int length, final boolean throwOnOverflow) {
        stream.setPosition(0L);
        final byte[] buffer = new byte[length];
        int totalRead = 0;
        while (totalRead < length) {
            final int read = stream.read(buffer, totalRead, length - totalRead);
            if (read == 0) {
                if (throwOnOverflow) {
                    throw new EndOfStreamException();
                }
                break;
            }
            else {
                totalRead += read;
            }
        }
        if (throwOnOverflow) {
            Diagnostics.checkCondition(totalRead == length);
        }
        if (totalRead == length) {
            return buffer;
        }
        final byte[] result = new byte[totalRead];
        System.arraycopy(buffer, 0, result, 0, totalRead);
        return result;
    }

    /**
     * Matches an svg element with a closing tag, optionally preceded by an XML declaration. Regex
     * option 4 is passed through to HeaderOnlyRecordData.
     */
    private boolean isSvgContent(final String content) {
        return HeaderOnlyRecordData.isMatchWithOptions(content, "(<\\?xml\\b[^>]*\\?>)?<svg\\b[^>]*>([\\s\\S]*?)</svg>", 4);
    }

    /**
     * Classifies the whole stream, decoded as UTF-8 text, with an ordered list of regex and
     * substring tests. Some tests return -1 to stop classification, and when none match the result
     * is 7.
     */
    private int detectByTextPatterns(final ReadOnlyStream stream) {
        stream.setPosition(0L);
        final int displacement = 3;
        // Decodes the whole stream, so the tests see all of the content and not only a header.
        final String content = Charset2.getUtf8().getString(stream.toBytes());
        if (this.isSvgContent(content)) {
            return 55;
        }
        // An XML declaration without an svg element gives 23. SVG is tested first, so it wins.
        if (HeaderOnlyRecordData.isMatchWithOptions(content, "<\\?xml\\b[^>]*\\?>", 4)) {
            return 23;
        }
        if (HeaderOnlyRecordData.isMatchWithOptions(content, "\\\\documentclass(.*)\\{article\\}", 4)) {
            return 67;
        }
        if (HeaderOnlyRecordData.isMatchWithOptions(content, "ISO-10303-21;", 4)) {
            return 78;
        }
        if (HeaderOnlyRecordData.isMatchWithOptions(content, "IGES\\ V", 4)) {
            return -1;
        }
        if (HeaderOnlyRecordData.isMatchWithOptions(content, "", 4)) {
            return -1;
        }
        trace("Here is used regex that is not tested in java");
        if (HeaderOnlyRecordData.isMatchWithOptions(content, "", 4)) {
            return -1;
        }
        // These substring searches pass comparison mode 3 to StringUtil.indexOf.
        if (StringUtil.indexOf(content, "MPX,Microsoft Project For Windows,", (short) displacement) != -1) {
            return 154;
        }
        // All four header texts must be present for 44.
        if (StringUtil.indexOf(content, "Date: ", (short) displacement) != -1 && StringUtil.indexOf(content, "From: ", (short) displacement) != -1 && StringUtil.indexOf(content, "", (short) displacement) != -1 && StringUtil.indexOf(content, "Subject: ", (short) displacement) != -1) {
            return 44;
        }
        // Flag 8 is Pattern.MULTILINE.
        final Pattern pattern = Pattern.compile("", 8);
        final Matcher matchResult = pattern.matcher(content);
        String levels = StringUtil.EMPTY;
        if (matchResult.find()) {
            levels = matchResult.group();
            final int headerCount = HeaderOnlyRecordData.matches(content, "").getCount();
            // Giving 100 requires at least one header match and a header count equal to the
            // product of two other counts, the second of which is taken within the first matched
            // block.
            if (headerCount > 0 && headerCount == HeaderOnlyRecordData.matches(content, "").getCount() * HeaderOnlyRecordData.matches(levels, "").getCount()) {
                return 100;
            }
        }
        // Only the first segment that splitWithLimit yields, trimmed, is tested against the four
        // patterns below.
        final String firstLine = StringUtil.trim(StringUtil.splitWithLimit(content, new char[]{}, 2, 1)[0]);
        // A first line that contains "using", then at least two characters, and ends in ';' gives
        // 104, as does a lowercase namespace line. An Imports line or a capitalised Namespace line
        // gives 105.
        final String javaImport = "^.*using.{2,};$";
        final String scriptImport1 = "^.*namespace\\s\\S{1,}$";
        final String scriptImport2 = "^.*Imports\\s\\S{1,}$";
        final String scriptImport3 = "^.*Namespace\\s\\S{1,}$";
        if (HeaderOnlyRecordData.isMatch(firstLine, javaImport)) {
            return 104;
        }
        if (HeaderOnlyRecordData.isMatch(firstLine, scriptImport1)) {
            return 104;
        }
        if (HeaderOnlyRecordData.isMatch(firstLine, scriptImport2)) {
            return 105;
        }
        if (HeaderOnlyRecordData.isMatch(firstLine, scriptImport3)) {
            return 105;
        }
        trace("Here is used regex that is not tested in java");
        if (HeaderOnlyRecordData.isMatchWithOptions(content, "", 0)) {
            return -1;
        }
        trace("Here is used regex that is not tested in java");
        if (HeaderOnlyRecordData.isMatchWithOptions(content, "%%Creator: Adobe Illustrator\\(TM\\)", 0)) {
            return -1;
        }
        trace("Here is used regex that is not tested in java");
        // A PS header marker anywhere in the text gives 92.
        if (HeaderOnlyRecordData.isMatchWithOptions(content, "%!PS-Adobe-", 0)) {
            return 92;
        }
        trace("Here is used regex that is not tested in java");
        // A section-header pattern, tested with options 70, ends classification with -1.
        if (HeaderOnlyRecordData.isMatchWithOptions(content, "\\s*0\\nSECTION\\n\\s*2", 70)) {
            return -1;
        }
        if (content.startsWith("")) {
            return 179;
        }
        if (content.startsWith("")) {
            return 180;
        }
        // The default for text that matched no test, which detectByLoadFormat then returns
        // directly.
        return 7;
    }

    // Signature keys are hyphen-separated hex bytes; each is compared against the stream's leading bytes.
    private int matchSignatures(final ReadOnlyStream stream, final Map<String, Integer> knownSignatures) {
        // A key longer than the stream stops the whole search with -1, even if a shorter key later
        // in iteration order would match.
        int result = -1;
        for (final String signature : knownSignatures.keySet()) {
            final int length = StringUtil.split(signature, '-').length;
            if (stream.getLength() < length) {
                return -1;
            }
            final String magic = ByteStringConverter.toHexString(this.readBytes(stream, length));
            if (StringUtil.areEqual(magic, signature)) {
                result = knownSignatures.get(signature);
                break;
            }
        }
        return result;
    }
}
