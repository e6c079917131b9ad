package com.belvovio.comparison.diagram;

import com.belvovio.comparison.EvaluationRetry;
import com.belvovio.comparison.Comparer;
import com.belvovio.comparison.interfaces.IDocumentInfo;
import com.belvovio.comparison.options.ApplyChangeOptions;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.GetChangeOptions;
import com.belvovio.comparison.options.PreviewOptions;
import com.belvovio.comparison.result.ChangeInfo;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.ComparisonAction;
import com.belvovio.comparison.result.FileType;
import org.apache.poi.xdgf.usermodel.XDGFPage;
import org.apache.poi.xdgf.usermodel.XDGFShape;
import org.apache.poi.xdgf.usermodel.XmlVisioDocument;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Diagram jobs through Comparer and Document: compare and save, compare in memory, list
 * the changes, reject a change and save again, document information and previews,
 * and the comparison rules they rest on. The target differs from the source in the text of
 * one shape and has one shape more.
 */
class DiagramJobsTest {

    @TempDir
    Path dir;

    /** A copy of a test diagram, with the replacements made in its page and page list parts. */
    private Path diagram(String name, String... replacements) throws Exception {
        Path path = dir.resolve(name + replacements.length + ".vsdx");
        try (InputStream in = getClass().getResourceAsStream("/diagram/" + name + ".vsdx");
             ZipInputStream zip = new ZipInputStream(in);
             ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(path))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                String content = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
                if (entry.getName().startsWith("visio/pages/page")) {
                    for (int i = 0; i < replacements.length; i += 2) {
                        content = content.replace(replacements[i], replacements[i + 1]);
                    }
                }
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(content.getBytes(StandardCharsets.UTF_8));
            }
        }
        return path;
    }

    private Comparer comparer(Path source, Path target) {
        Comparer comparer = new Comparer(source.toString());
        comparer.add(target.toString());
        return comparer;
    }

    private Comparer comparer() throws Exception {
        return comparer(diagram("source"), diagram("target"));
    }

    private static List<String> describe(ChangeInfo[] changes) {
        List<String> result = new ArrayList<>();
        for (ChangeInfo change : changes) {
            result.add(change.getType() + " " + change.getComponentType() + " " + change.getText());
        }
        return result;
    }

    /** The shapes of the first page of a saved diagram, by text, as POI reads them. */
    private static Map<String, XDGFShape> shapes(Path path) throws Exception {
        Map<String, XDGFShape> shapes = new LinkedHashMap<>();
        try (InputStream in = Files.newInputStream(path)) {
            XDGFPage page = new XmlVisioDocument(in).getPages().iterator().next();
            for (XDGFShape shape : page.getContent().getTopLevelShapes()) {
                shapes.put(shape.hasText() ? shape.getTextAsString() : shape.getName(), shape);
            }
        }
        return shapes;
    }

    @Test
    void compareSavesTheResultWithTheChangesMarked() throws Exception {
        Path result = dir.resolve("result.vsdx");
        try (Comparer comparer = comparer()) {
            EvaluationRetry.untilSaved(result, () -> comparer.compare(result.toString()));
        }
        Map<String, XDGFShape> shapes = shapes(result);
        assertEquals(List.of("Start", "Step oneStep two", "Dynamic connector", "Added"), new ArrayList<>(shapes.keySet()));
        // The deleted text keeps its place in red, the inserted shape is outlined in blue.
        assertEquals(Color.RED, shapes.get("Step oneStep two").getFontColor());
        assertEquals(Color.BLUE, shapes.get("Added").getLineColor());
        assertEquals(Color.BLACK, shapes.get("Start").getLineColor());
    }

    @Test
    void compareInMemoryKeepsTheChanges() throws Exception {
        try (Comparer comparer = comparer()) {
            EvaluationRetry.untilCompared(comparer, () -> comparer.compare());
            assertEquals(3, comparer.getChanges().length);
        }
    }

    @Test
    void getChangesListsTextAndShapeChanges() throws Exception {
        try (Comparer comparer = comparer()) {
            EvaluationRetry.untilSaved(dir.resolve("result.vsdx"), () -> comparer.compare(dir.resolve("result.vsdx").toString()));
            assertEquals(List.of("Deleted Paragraph Step one", "Inserted Paragraph Step two", "Inserted SHAPE Added"),
                    describe(comparer.getChanges()));
            GetChangeOptions inserted = new GetChangeOptions();
            inserted.setFilter(ChangeType.INSERTED);
            assertEquals(2, comparer.getChanges(inserted).length);
        }
    }

    @Test
    void applyChangesSavesWithoutARejectedShape() throws Exception {
        Path applied = dir.resolve("applied.vsdx");
        try (Comparer comparer = comparer()) {
            EvaluationRetry.untilSaved(dir.resolve("result.vsdx"), () -> comparer.compare(dir.resolve("result.vsdx").toString()));
            ChangeInfo[] changes = comparer.getChanges();
            for (ChangeInfo change : changes) {
                change.setComparisonAction("SHAPE".equals(change.getComponentType()) ? ComparisonAction.REJECT : ComparisonAction.ACCEPT);
            }
            comparer.applyChanges(applied.toString(), new ApplyChangeOptions(changes));
        }
        assertEquals(List.of("Start", "Step two", "Dynamic connector"), new ArrayList<>(shapes(applied).keySet()));
    }

    @Test
    void documentInfoGivesTypePagesAndPageSize() throws Exception {
        try (Comparer comparer = comparer()) {
            IDocumentInfo info = comparer.getSource().getDocumentInfo();
            assertEquals(FileType.VSDX, info.getFileType());
            assertEquals(1, info.getPageCount());
            assertEquals(Files.size(diagram("source")), info.getSize());
            assertEquals(816, info.getPagesInfo().get(0).getWidth());
            assertEquals(1056, info.getPagesInfo().get(0).getHeight());
        }
    }

    @Test
    void previewWritesAPngPage() throws Exception {
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        try (Comparer comparer = comparer()) {
            PreviewOptions options = new PreviewOptions(pageNumber -> page);
            options.setPageNumbers(new int[] {1});
            comparer.getSource().generatePreview(options);
        }
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(page.toByteArray()));
        assertEquals(816, image.getWidth());
        assertEquals(1056, image.getHeight());
    }

    @Test
    void aRenamedShapeWithNewTextIsDeletedAndInserted() throws Exception {
        Path target = diagram("source", "NameU=\"Rectangle.2\" Name=\"Rectangle.2\"", "NameU=\"Rectangle.2\" Name=\"Decision\"",
                "Step one", "Check all");
        try (Comparer comparer = comparer(diagram("source"), target)) {
            EvaluationRetry.untilCompared(comparer, () -> comparer.compare());
            assertEquals(List.of("Deleted SHAPE Step one", "Inserted SHAPE Check all"), describe(comparer.getChanges()));
        }
    }

    @Test
    void aRejectedStyleChangePutsTheShapeBack() throws Exception {
        Path moved = diagram("source", "<Cell N=\"PinX\" V=\"2\"/><Cell N=\"PinY\" V=\"9\"/>", "<Cell N=\"PinX\" V=\"5\"/><Cell N=\"PinY\" V=\"9\"/>");
        Path applied = dir.resolve("applied.vsdx");
        CompareOptions options = new CompareOptions();
        options.setDetectStyleChanges(true);
        try (Comparer comparer = comparer(diagram("source"), moved)) {
            EvaluationRetry.untilSaved(dir.resolve("result.vsdx"), () -> comparer.compare(dir.resolve("result.vsdx").toString(), options));
            ChangeInfo[] changes = comparer.getChanges();
            assertEquals(List.of("StyleChanged SHAPE Start"), describe(changes));
            assertEquals("XForm", changes[0].getStyleChanges().get(0).getPropertyName());
            changes[0].setComparisonAction(ComparisonAction.REJECT);
            comparer.applyChanges(applied.toString(), new ApplyChangeOptions(changes));
        }
        assertEquals(2.0, shapes(applied).get("Start").getPinX());
    }

    @Test
    void withoutALicenceOnlyThreePagesAreWritten() throws Exception {
        // The page list names the one page part four times.
        Path source = dir.resolve("four.vsdx");
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(diagram("source")));
             ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(source))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                String content = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
                if (entry.getName().equals("visio/pages/pages.xml")) {
                    String page = content.substring(content.indexOf("<Page "), content.indexOf("</Pages>"));
                    StringBuilder more = new StringBuilder();
                    for (int i = 2; i <= 4; i++) {
                        more.append(page.replace("ID=\"0\" NameU=\"Page-1\" Name=\"Page-1\"", "ID=\"" + (i - 1) + "\" NameU=\"Page-" + i + "\" Name=\"Page-" + i + "\""));
                    }
                    content = content.replace("</Pages>", more + "</Pages>");
                }
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(content.getBytes(StandardCharsets.UTF_8));
            }
        }
        Path result = dir.resolve("result.vsdx");
        try (Comparer comparer = comparer(source, source)) {
            assertEquals(4, comparer.getSource().getDocumentInfo().getPageCount());
            EvaluationRetry.untilSaved(result, () -> comparer.compare(result.toString()));
        }
        try (InputStream in = Files.newInputStream(result)) {
            assertEquals(3, new XmlVisioDocument(in).getPages().size());
        }
    }
}
