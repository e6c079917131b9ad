package com.belvovio.comparison.words;

import com.belvovio.comparison.result.ComparisonAction;
import com.belvovio.comparison.words.revision.ApplyRevisionOptions;
import com.belvovio.comparison.words.revision.RevisionHandler;
import com.belvovio.comparison.words.revision.RevisionInfo;
import com.belvovio.comparison.words.revision.RevisionType;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * A Word document's tracked revisions are read and accepted or rejected one by one, or all at
 * once. The document, made by the test, has an insertion ("red") and a deletion ("brown").
 */
class RevisionHandlerTest {
    @TempDir
    Path dir;

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private Path trackedDocument() throws Exception {
        return trackedDocument("");
    }

    /** A DOCX with one paragraph holding a tracked deletion and a tracked insertion, then {@code tail}. */
    private Path trackedDocument(String tail) throws Exception {
        String run = "<w:r><w:t xml:space=\"preserve\">%s</w:t></w:r>";
        String document = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<w:document xmlns:w=\"" + W + "\"><w:body><w:p>"
                + String.format(run, "The quick ")
                + "<w:del w:id=\"1\" w:author=\"Ann\" w:date=\"2024-01-01T00:00:00Z\"><w:r><w:delText>brown</w:delText></w:r></w:del>"
                + "<w:ins w:id=\"2\" w:author=\"Bob\" w:date=\"2024-01-01T00:00:00Z\"><w:r><w:t>red</w:t></w:r></w:ins>"
                + String.format(run, " fox.") + tail
                + "</w:p><w:sectPr/></w:body></w:document>";
        String types = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
                + "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
                + "<Default Extension=\"xml\" ContentType=\"application/xml\"/>"
                + "<Override PartName=\"/word/document.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml\"/>"
                + "</Types>";
        String rels = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
                + "<Relationship Id=\"rId1\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument\" Target=\"word/document.xml\"/>"
                + "</Relationships>";
        Path path = dir.resolve("tracked.docx");
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(path))) {
            String[][] parts = {{"[Content_Types].xml", types}, {"_rels/.rels", rels}, {"word/document.xml", document}};
            for (String[] part : parts) {
                zip.putNextEntry(new ZipEntry(part[0]));
                zip.write(part[1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return path;
    }

    private static String text(Path path) throws Exception {
        try (InputStream in = Files.newInputStream(path); XWPFDocument document = new XWPFDocument(in);
             XWPFWordExtractor extractor = new XWPFWordExtractor(document)) {
            return extractor.getText().trim();
        }
    }

    @Test
    void listsTheRevisions() throws Exception {
        try (RevisionHandler handler = new RevisionHandler(trackedDocument().toString())) {
            List<RevisionInfo> revisions = handler.getRevisions();
            List<String> found = new ArrayList<String>();
            for (RevisionInfo revision : revisions) {
                found.add(revision.getType() + " " + revision.getAuthor() + " " + revision.getText());
                assertEquals(ComparisonAction.NONE, revision.getAction());
            }
            assertEquals(2, revisions.size(), found.toString());
            assertTrue(found.contains(RevisionType.DELETION + " Ann brown"), found.toString());
            assertTrue(found.contains(RevisionType.INSERTION + " Bob red"), found.toString());
        }
    }

    @Test
    void acceptsOneRevisionAndRejectsTheOther() throws Exception {
        Path result = dir.resolve("result.docx");
        try (RevisionHandler handler = new RevisionHandler(trackedDocument().toString())) {
            List<RevisionInfo> revisions = handler.getRevisions();
            for (RevisionInfo revision : revisions) {
                // The deletion of "brown" is rejected (the word stays), the insertion of "red" accepted.
                revision.setAction(revision.getType() == RevisionType.DELETION ? ComparisonAction.REJECT : ComparisonAction.ACCEPT);
            }
            handler.applyRevisionChanges(result.toString(), new ApplyRevisionOptions(revisions));
        }
        assertEquals("The quick brownred fox.", text(result));
        try (RevisionHandler handler = new RevisionHandler(result.toString())) {
            assertTrue(handler.getRevisions().isEmpty());
        }
    }

    @Test
    void rejectsAllRevisionsThroughTheCommonHandler() throws Exception {
        Path result = dir.resolve("rejected.docx");
        try (RevisionHandler handler = new RevisionHandler(trackedDocument().toString());
             OutputStream out = Files.newOutputStream(result)) {
            handler.applyRevisionChanges(out, new ApplyRevisionOptions(ComparisonAction.REJECT));
        }
        assertEquals("The quick brown fox.", text(result));
    }

    @Test
    void acceptsAMoveThatIsTheLastRevision() throws Exception {
        Path source = trackedDocument("<w:moveTo w:id=\"3\" w:author=\"Cy\"><w:r><w:t> Moved.</w:t></w:r></w:moveTo>");
        try (RevisionHandler handler = new RevisionHandler(source.toString())) {
            List<RevisionInfo> revisions = handler.getRevisions();
            for (RevisionInfo revision : revisions) {
                revision.setAction(ComparisonAction.ACCEPT);
            }
            handler.applyRevisionChanges(new ApplyRevisionOptions(revisions));
        }
        assertEquals("The quick red fox. Moved.", text(source));
    }
}
