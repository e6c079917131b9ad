package com.belvovio.comparison.cells;

import com.belvovio.comparison.EvaluationRetry;
import com.belvovio.comparison.Comparer;
import com.belvovio.comparison.common.exceptions.InvalidPasswordException;
import com.belvovio.comparison.interfaces.IDocumentInfo;
import com.belvovio.comparison.options.ApplyChangeOptions;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.PreviewOptions;
import com.belvovio.comparison.options.enums.PasswordSaveOption;
import com.belvovio.comparison.options.load.LoadOptions;
import com.belvovio.comparison.result.ChangeInfo;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.ComparisonAction;
import org.apache.poi.EncryptedDocumentException;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.crypt.EncryptionMode;
import org.apache.poi.poifs.crypt.Encryptor;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Spreadsheet jobs through Comparer and Document: compare and save, list changes,
 * reject one change, document information, previews, xls and csv, and
 * password-protected workbooks.
 */
class SpreadsheetJobsTest {
    @TempDir
    Path dir;

    /** Writes a workbook (xls or xlsx by the name) with the given rows; a row starting with "*" has its first cell filled yellow. */
    private Path workbook(String name, String[][] rows) throws Exception {
        try (Workbook book = name.endsWith(".xls") ? new HSSFWorkbook() : new XSSFWorkbook()) {
            Sheet sheet = book.createSheet("Data");
            CellStyle filled = book.createCellStyle();
            filled.setFillForegroundColor(IndexedColors.YELLOW.getIndex());
            filled.setFillPattern(FillPatternType.SOLID_FOREGROUND);
            for (int r = 0; r < rows.length; r++) {
                org.apache.poi.ss.usermodel.Row row = sheet.createRow(r);
                for (int c = 0; c < rows[r].length; c++) {
                    String text = rows[r][c];
                    Cell cell = row.createCell(c);
                    cell.setCellValue(text.replace("*", ""));
                    if (text.startsWith("*")) {
                        cell.setCellStyle(filled);
                    }
                }
            }
            Path path = dir.resolve(name);
            try (OutputStream out = Files.newOutputStream(path)) {
                book.write(out);
            }
            return path;
        }
    }

    /** Encrypts an xlsx file in place with a password. */
    private Path protect(Path path, String password) throws Exception {
        try (POIFSFileSystem fs = new POIFSFileSystem()) {
            Encryptor encryptor = new EncryptionInfo(EncryptionMode.agile).getEncryptor();
            encryptor.confirmPassword(password);
            try (OutputStream out = encryptor.getDataStream(fs)) {
                Files.copy(path, out);
            }
            try (OutputStream out = Files.newOutputStream(path)) {
                fs.writeFilesystem(out);
            }
        }
        return path;
    }

    private Comparer comparer() throws Exception {
        Comparer comparer = new Comparer(workbook("source.xlsx", new String[][]{{"apple"}, {"pear"}}).toString());
        comparer.add(workbook("target.xlsx", new String[][]{{"*apple"}, {"plum"}, {"fig"}}).toString());
        return comparer;
    }

    @Test
    void compareSavesResultWithChangedCellsMarked() throws Exception {
        Path result = dir.resolve("result.xlsx");
        try (Comparer comparer = comparer()) {
            EvaluationRetry.untilSaved(result, () -> comparer.compare(result.toString()));
        }
        try (Workbook book = WorkbookFactory.create(result.toFile())) {
            String texts = book.getSheetAt(0).getRow(1).getCell(0).getStringCellValue()
                    + book.getSheetAt(0).getRow(2).getCell(0).getStringCellValue();
            assertTrue(texts.contains("plum") && texts.contains("fig"), texts);
        }
    }

    @Test
    void changesListInsertedDeletedAndStyleChanges() throws Exception {
        CompareOptions options = new CompareOptions();
        options.setDetectStyleChanges(true);
        try (Comparer comparer = comparer()) {
            EvaluationRetry.untilSaved(dir.resolve("r.xlsx"), () -> comparer.compare(dir.resolve("r.xlsx").toString(), options));
            List<ChangeType> types = new ArrayList<>();
            for (ChangeInfo change : comparer.getChanges()) {
                types.add(change.getType());
            }
            assertTrue(types.containsAll(Arrays.asList(ChangeType.INSERTED, ChangeType.DELETED, ChangeType.STYLE_CHANGED)), types.toString());
        }
    }

    @Test
    void rejectedInsertionIsLeftOutOfTheSavedResult() throws Exception {
        Path result = dir.resolve("applied.xlsx");
        try (Comparer comparer = comparer()) {
            EvaluationRetry.untilSaved(dir.resolve("r.xlsx"), () -> comparer.compare(dir.resolve("r.xlsx").toString()));
            ChangeInfo[] changes = comparer.getChanges();
            for (ChangeInfo change : changes) {
                change.setComparisonAction(change.getText() != null && change.getText().contains("fig")
                        ? ComparisonAction.REJECT : ComparisonAction.ACCEPT);
            }
            comparer.applyChanges(result.toString(), new ApplyChangeOptions(changes));
        }
        try (Workbook book = WorkbookFactory.create(result.toFile())) {
            StringBuilder all = new StringBuilder();
            book.getSheetAt(0).forEach(row -> row.forEach(cell -> all.append(cell.toString())));
            assertFalse(all.toString().contains("fig"), all.toString());
        }
    }

    @Test
    void documentInfoAndPreviewGiveOnePagePerSheet() throws Exception {
        try (Comparer comparer = comparer()) {
            IDocumentInfo info = comparer.getSource().getDocumentInfo();
            assertEquals(1, info.getPageCount());
            List<ByteArrayOutputStream> pages = new ArrayList<>();
            comparer.getSource().generatePreview(new PreviewOptions(pageNumber -> {
                ByteArrayOutputStream page = new ByteArrayOutputStream();
                pages.add(page);
                return page;
            }));
            assertEquals(1, pages.size());
            assertTrue(pages.get(0).size() > 0);
        }
    }

    @Test
    void xlsAndCsvResultsHoldBothVersionsOfTheChangedCell() throws Exception {
        workbook("source.xls", new String[][]{{"apple"}, {"pear"}});
        workbook("target.xls", new String[][]{{"apple"}, {"plum"}});
        Files.writeString(dir.resolve("source.csv"), "fruit,count\napple,1\npear,2\n");
        Files.writeString(dir.resolve("target.csv"), "fruit,count\napple,1\nplum,2\n");
        for (String format : new String[]{"xls", "csv"}) {
            Path result = dir.resolve("result." + format);
            try (Comparer comparer = new Comparer(dir.resolve("source." + format).toString())) {
                comparer.add(dir.resolve("target." + format).toString());
                EvaluationRetry.untilSaved(result, () -> comparer.compare(result.toString()));
            }
        }
        try (Workbook book = WorkbookFactory.create(dir.resolve("result.xls").toFile())) {
            StringBuilder all = new StringBuilder();
            book.getSheetAt(0).forEach(row -> row.forEach(cell -> all.append(cell.toString())));
            assertTrue(all.toString().contains("plum") && all.toString().contains("pear"), all.toString());
        }
        String csv = Files.readString(dir.resolve("result.csv"));
        assertTrue(csv.startsWith("fruit,count") && csv.contains("plum") && csv.contains("pear"), csv);
    }

    @Test
    void protectedWorkbookNeedsItsPasswordAndLendsItToTheResult() throws Exception {
        Path source = protect(workbook("locked.xlsx", new String[][]{{"apple"}, {"pear"}}), "secret");
        Path target = workbook("target.xlsx", new String[][]{{"apple"}, {"plum"}});
        Path unread = dir.resolve("unread.xlsx");
        try (Comparer comparer = new Comparer(source.toString())) {
            comparer.add(target.toString());
            assertThrows(InvalidPasswordException.class, () -> EvaluationRetry.untilSaved(unread, () -> comparer.compare(unread.toString())));
        }
        Path result = dir.resolve("result.xlsx");
        CompareOptions options = new CompareOptions();
        options.setPasswordSaveOption(PasswordSaveOption.SOURCE);
        try (Comparer comparer = new Comparer(source.toString(), new LoadOptions("secret"))) {
            comparer.add(target.toString());
            EvaluationRetry.untilSaved(result, () -> comparer.compare(result.toString(), options));
        }
        assertThrows(EncryptedDocumentException.class, () -> WorkbookFactory.create(result.toFile()));
        try (Workbook book = WorkbookFactory.create(result.toFile(), "secret")) {
            StringBuilder all = new StringBuilder();
            book.getSheetAt(0).forEach(row -> row.forEach(cell -> all.append(cell.toString())));
            assertTrue(all.toString().contains("plum"), all.toString());
        }
    }
}
