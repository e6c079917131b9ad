package com.belvovio.comparison.words;

import com.belvovio.comparison.EvaluationRetry;
import com.belvovio.comparison.Comparer;
import com.belvovio.comparison.common.exceptions.InvalidPasswordException;
import com.belvovio.comparison.common.exceptions.PasswordProtectedFileException;
import com.belvovio.comparison.interfaces.IDocumentInfo;
import com.belvovio.comparison.options.ApplyChangeOptions;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.GetChangeOptions;
import com.belvovio.comparison.options.PreviewOptions;
import com.belvovio.comparison.options.enums.PasswordSaveOption;
import com.belvovio.comparison.options.load.LoadOptions;
import com.belvovio.comparison.options.save.SaveOptions;
import com.belvovio.comparison.result.ChangeInfo;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.ComparisonAction;
import com.belvovio.comparison.result.FileType;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.poifs.crypt.Decryptor;
import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.crypt.EncryptionMode;
import org.apache.poi.poifs.crypt.Encryptor;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Word jobs through Comparer and Document: compare and save for docx, doc, rtf and odt,
 * tracked revisions, compare in memory and list changes, accept and reject changes,
 * several targets, document information, previews and passwords. The
 * target changes a word ("brown" to "red"), adds one ("very"), removes a paragraph, changes a table
 * cell and adds a paragraph at the end. The .docx, .rtf and .odt inputs are written by the test;
 * the .doc inputs are two small files under src/test/resources/words (HWPF cannot write a .doc
 * from nothing).
 */
class WordsJobsTest {
    @TempDir
    Path dir;

    private static final String[] SOURCE = {"The quick brown fox jumps over the lazy dog.", "This paragraph will be removed.",
            "This paragraph stays the same."};
    private static final String[] TARGET = {"The quick red fox jumps over the very lazy dog.", "This paragraph stays the same.",
            "A brand new paragraph at the end."};

    private Path docx(String name, boolean target) throws Exception {
        try (XWPFDocument document = new XWPFDocument()) {
            for (String text : target ? TARGET : SOURCE) {
                XWPFParagraph paragraph = document.createParagraph();
                paragraph.createRun().setText(text);
            }
            XWPFTable table = document.createTable(1, 2);
            table.getRow(0).getCell(0).setText("A1");
            table.getRow(0).getCell(1).setText(target ? "B1 changed" : "B1");
            Path path = dir.resolve(name);
            try (OutputStream out = Files.newOutputStream(path)) {
                document.write(out);
            }
            return path;
        }
    }

    private Path rtf(String name, boolean target) throws Exception {
        StringBuilder rtf = new StringBuilder("{\\rtf1\\ansi{\\fonttbl\\f0\\fnil Times New Roman;}\\f0\\fs24 ");
        for (String text : target ? TARGET : SOURCE) {
            rtf.append(text).append("\\par\n");
        }
        rtf.append('}');
        Path path = dir.resolve(name);
        Files.write(path, rtf.toString().getBytes(StandardCharsets.US_ASCII));
        return path;
    }

    private Path odt(String name, boolean target) throws Exception {
        StringBuilder body = new StringBuilder();
        for (String text : target ? TARGET : SOURCE) {
            body.append("<text:p>").append(text).append("</text:p>");
        }
        String content = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><office:document-content"
                + " xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\""
                + " xmlns:text=\"urn:oasis:names:tc:opendocument:xmlns:text:1.0\" office:version=\"1.2\">"
                + "<office:body><office:text>" + body + "</office:text></office:body></office:document-content>";
        Path path = dir.resolve(name);
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(path))) {
            zip.putNextEntry(new ZipEntry("mimetype"));
            zip.write("application/vnd.oasis.opendocument.text".getBytes(StandardCharsets.US_ASCII));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("content.xml"));
            zip.write(content.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return path;
    }

    private static String docxText(InputStream in) throws Exception {
        try (XWPFDocument document = new XWPFDocument(in); XWPFWordExtractor extractor = new XWPFWordExtractor(document)) {
            return extractor.getText();
        }
    }

    /** The color of the first run holding the given text. */
    private static String colorOf(Path docx, String text) throws Exception {
        try (InputStream in = Files.newInputStream(docx); XWPFDocument document = new XWPFDocument(in)) {
            for (XWPFParagraph paragraph : document.getParagraphs()) {
                for (XWPFRun run : paragraph.getRuns()) {
                    if (text.equals(run.text())) {
                        return run.getColor();
                    }
                }
            }
        }
        return null;
    }

    @Test
    void comparesDocxAndSavesTheMarkedResult() throws Exception {
        Path result = dir.resolve("result.docx");
        try (Comparer comparer = new Comparer(docx("source.docx", false).toString())) {
            comparer.add(docx("target.docx", true).toString());
            EvaluationRetry.untilSaved(result, () -> comparer.compare(result.toString()));
        }
        String text;
        try (InputStream in = Files.newInputStream(result)) {
            text = docxText(in);
        }
        assertTrue(text.contains("The quick redbrown fox jumps over the very lazy dog."), text);
        assertTrue(text.contains("This paragraph will be removed.") && text.contains("A brand new paragraph at the end."), text);
        assertTrue(text.contains("B1 changed"), text);
        // inserted text is blue, deleted text red (the default styles)
        assertEquals("0000FF", colorOf(result, "red"));
        assertEquals("FF0000", colorOf(result, "brown"));
    }

    @Test
    void comparesRtfOdtAndDocFiles() throws Exception {
        Path rtfResult = dir.resolve("result.rtf");
        try (Comparer comparer = new Comparer(rtf("source.rtf", false).toString())) {
            comparer.add(rtf("target.rtf", true).toString());
            EvaluationRetry.untilSaved(rtfResult, () -> comparer.compare(rtfResult.toString()));
        }
        String rtfText = new String(Files.readAllBytes(rtfResult), StandardCharsets.ISO_8859_1);
        assertTrue(rtfText.startsWith("{\\rtf") && rtfText.contains("brown") && rtfText.contains("red"), rtfText);

        Path odtResult = dir.resolve("result.odt");
        try (Comparer comparer = new Comparer(odt("source.odt", false).toString())) {
            comparer.add(odt("target.odt", true).toString());
            EvaluationRetry.untilSaved(odtResult, () -> comparer.compare(odtResult.toString()));
        }
        String content = null;
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(odtResult.toFile())) {
            content = new String(zip.getInputStream(zip.getEntry("content.xml")).readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(content.contains(">brown<") && content.contains(">red<") && content.contains("#ff0000"), content);

        // DOC: the engine writes a .doc only over the .doc it read, so the two small .doc files
        // (made from the same texts with LibreOffice) are test resources.
        Path docResult = dir.resolve("result.doc");
        try (Comparer comparer = new Comparer(Path.of("src/test/resources/words/source.doc"))) {
            comparer.add(Path.of("src/test/resources/words/target.doc"));
            EvaluationRetry.untilSaved(docResult, () -> comparer.compare(docResult.toString()));
        }
        try (InputStream in = Files.newInputStream(docResult); HWPFDocument h = new HWPFDocument(in)) {
            assertTrue(h.getRange().text().contains("The quick redbrown fox"), h.getRange().text());
            // inserted text is blue, deleted text red (ico24 holds red | green << 8 | blue << 16)
            java.util.Map<String, Integer> colors = new java.util.HashMap<>();
            for (int i = 0; i < h.getRange().numCharacterRuns(); i++) {
                colors.put(h.getRange().getCharacterRun(i).text(), h.getRange().getCharacterRun(i).getIco24());
            }
            assertEquals(0xFF0000, colors.get("red"), colors.toString());
            assertEquals(0x0000FF, colors.get("brown"), colors.toString());
        }
    }

    @Test
    void writesTrackedRevisions() throws Exception {
        Path result = dir.resolve("tracked.docx");
        CompareOptions options = new CompareOptions();
        options.setWordTrackChanges(true);
        try (Comparer comparer = new Comparer(docx("source.docx", false).toString())) {
            comparer.add(docx("target.docx", true).toString());
            EvaluationRetry.untilSaved(result, () -> comparer.compare(result.toString(), options));
        }
        try (InputStream in = Files.newInputStream(result); XWPFDocument document = new XWPFDocument(in)) {
            String xml = document.getDocument().xmlText();
            assertTrue(xml.contains("w:ins") && xml.contains("w:del"), xml);
            assertTrue(xml.contains("brown") && xml.contains("red"), xml);
        }
        // The track-changes engine writes the result itself; the stream opened on its path is closed
        try (java.util.stream.Stream<Path> descriptors = Files.list(Path.of("/proc/self/fd"))) {
            assertFalse(descriptors.anyMatch(descriptor -> isLinkTo(descriptor, result)));
        }
    }

    private static boolean isLinkTo(Path descriptor, Path file) {
        try {
            return Files.readSymbolicLink(descriptor).equals(file.toAbsolutePath());
        } catch (Exception gone) {
            return false;
        }
    }

    @Test
    void listsFiltersAcceptsAndRejectsChanges() throws Exception {
        Path result = dir.resolve("applied.docx");
        try (Comparer comparer = new Comparer(docx("source.docx", false).toString())) {
            comparer.add(docx("target.docx", true).toString());
            EvaluationRetry.untilCompared(comparer, () -> comparer.compare());
            ChangeInfo[] changes = comparer.getChanges();
            List<String> texts = new ArrayList<String>();
            for (ChangeInfo change : changes) {
                texts.add(change.getType().name() + " " + change.getText());
                // "red" is rejected, everything else accepted
                change.setComparisonAction("red".equals(change.getText()) ? ComparisonAction.REJECT : ComparisonAction.ACCEPT);
            }
            assertTrue(texts.contains("INSERTED red") && texts.contains("DELETED brown") && texts.contains("INSERTED very "), texts.toString());
            assertTrue(texts.contains("DELETED This paragraph will be removed."), texts.toString());
            GetChangeOptions inserted = new GetChangeOptions();
            inserted.setFilter(ChangeType.INSERTED);
            for (ChangeInfo change : comparer.getChanges(inserted)) {
                assertEquals(ChangeType.INSERTED, change.getType());
            }
            comparer.applyChanges(result.toString(), new ApplyChangeOptions(changes));
        }
        String text;
        try (InputStream in = Files.newInputStream(result)) {
            text = docxText(in);
        }
        assertTrue(text.contains("The quick  fox jumps over the very lazy dog."), text);
        assertFalse(text.contains("This paragraph will be removed."), text);
    }

    @Test
    void givesInformationAndPreviews() throws Exception {
        Path path = dir.resolve("long.docx");
        try (XWPFDocument document = new XWPFDocument()) {
            for (int i = 0; i < 120; i++) {
                document.createParagraph().createRun().setText("Line " + i + " of a document that fills several pages.");
            }
            try (OutputStream out = Files.newOutputStream(path)) {
                document.write(out);
            }
        }
        try (Comparer comparer = new Comparer(path.toString())) {
            IDocumentInfo info = comparer.getSource().getDocumentInfo();
            assertEquals(FileType.DOCX, info.getFileType());
            assertTrue(info.getPageCount() > 1, "pages: " + info.getPageCount());
            assertEquals(595, info.getPagesInfo().get(0).getWidth());
            List<ByteArrayOutputStream> pages = new ArrayList<ByteArrayOutputStream>();
            PreviewOptions options = new PreviewOptions(page -> {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                pages.add(stream);
                return stream;
            });
            options.setPageNumbers(new int[]{1, 2});
            comparer.getSource().generatePreview(options);
            assertEquals(2, pages.size());
            assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, java.util.Arrays.copyOf(pages.get(1).toByteArray(), 4));
            assertFalse(java.util.Arrays.equals(pages.get(0).toByteArray(), pages.get(1).toByteArray()));
        }
    }

    @Test
    void opensProtectedDocumentsAndProtectsTheResult() throws Exception {
        Path locked = dir.resolve("locked.docx");
        try (POIFSFileSystem fs = new POIFSFileSystem()) {
            Encryptor encryptor = new EncryptionInfo(EncryptionMode.agile).getEncryptor();
            encryptor.confirmPassword("secret");
            try (OutputStream data = encryptor.getDataStream(fs)) {
                Files.copy(docx("plain.docx", false), data);
            }
            try (OutputStream out = Files.newOutputStream(locked)) {
                fs.writeFilesystem(out);
            }
        }
        Path target = docx("target.docx", true);
        assertThrows(PasswordProtectedFileException.class, () -> {
            try (Comparer comparer = new Comparer(locked.toString())) {
                comparer.add(target.toString());
                EvaluationRetry.untilSaved(dir.resolve("none.docx"), () -> comparer.compare(dir.resolve("none.docx").toString()));
            }
        });
        assertThrows(InvalidPasswordException.class, () -> {
            try (Comparer comparer = new Comparer(locked.toString(), new LoadOptions("wrong"))) {
                comparer.add(target.toString());
                EvaluationRetry.untilSaved(dir.resolve("none.docx"), () -> comparer.compare(dir.resolve("none.docx").toString()));
            }
        });
        Path result = dir.resolve("result.docx");
        CompareOptions options = new CompareOptions();
        options.setPasswordSaveOption(PasswordSaveOption.USER);
        SaveOptions save = new SaveOptions();
        save.setPassword("result-pw");
        try (Comparer comparer = new Comparer(locked.toString(), new LoadOptions("secret"))) {
            comparer.add(target.toString());
            EvaluationRetry.untilSaved(result, () -> comparer.compare(result.toString(), save, options));
        }
        try (POIFSFileSystem fs = new POIFSFileSystem(result.toFile(), true)) {
            Decryptor decryptor = Decryptor.getInstance(new EncryptionInfo(fs));
            assertFalse(decryptor.verifyPassword("secret"));
            assertTrue(decryptor.verifyPassword("result-pw"));
            try (InputStream in = decryptor.getDataStream(fs)) {
                String text = docxText(in);
                assertNotNull(text);
                assertTrue(text.contains("redbrown"), text);
            }
        }
    }
}
