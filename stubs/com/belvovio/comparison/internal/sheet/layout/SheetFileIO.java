/*
 * Part of the spreadsheet engine stand-in: reads workbooks into the stand-in model and writes
 * them out, handing on to Apache POI (xls through HSSF, xlsx/xlsm and templates through XSSF,
 * encryption with a password) and parsing or writing csv as plain text. xlsb results are written
 * as xlsx. ods and xlsb input are refused with a load error. Charts, drawing shapes other than
 * comments and pictures, and table definitions are not carried through a save.
 */
package com.belvovio.comparison.internal.sheet.layout;

import org.apache.poi.EncryptedDocumentException;
import org.apache.poi.hpsf.DocumentSummaryInformation;
import org.apache.poi.hpsf.SummaryInformation;
import org.apache.poi.hssf.record.crypto.Biff8EncryptionKey;
import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ooxml.POIXMLProperties;
import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.crypt.EncryptionMode;
import org.apache.poi.poifs.crypt.Encryptor;
import org.apache.poi.poifs.filesystem.FileMagic;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.Color;
import org.apache.poi.ss.usermodel.Comment;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.Hyperlink;
import org.apache.poi.common.usermodel.HyperlinkType;
import org.apache.poi.ss.usermodel.RichTextString;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.CellAddress;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.WorkbookUtil;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRichTextString;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFTable;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbookType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

final class SheetFileIO {
    static final String INVALID_PASSWORD = "Invalid password.";

    private SheetFileIO() {
    }

    // ------------------------------------------------------------------ loading

    static void load(Workbook book, InputStream stream, String password) throws Exception {
        byte[] bytes = stream.readAllBytes();
        FileMagic magic = FileMagic.valueOf(new ByteArrayInputStream(bytes));
        if (magic == FileMagic.OOXML) {
            String kind = zipKind(bytes);
            if (kind.contains("opendocument")) {
                throw new at("The OpenDocument spreadsheet format is not supported.");
            }
            if (kind.contains("binary")) {
                throw new at("The binary workbook format (xlsb) is not supported.");
            }
        }
        if (magic == FileMagic.OLE2 || magic == FileMagic.OOXML) {
            org.apache.poi.ss.usermodel.Workbook poi;
            try {
                poi = WorkbookFactory.create(new ByteArrayInputStream(bytes), password);
            } catch (EncryptedDocumentException e) {
                throw new at(INVALID_PASSWORD, e);
            } catch (Exception e) {
                throw new at("The workbook cannot be read: " + e.getMessage(), e);
            }
            try {
                read(book, poi);
            } finally {
                poi.close();
            }
            return;
        }
        if (magic == FileMagic.PDF || magic == FileMagic.HTML || magic == FileMagic.XML || bytes.length == 0
                && password != null) {
            throw new at("The file is not a workbook.");
        }
        book.fileFormat = 1;
        readCsv(book.worksheets.gj("Sheet1"), new String(bytes, StandardCharsets.UTF_8));
    }

    private static String zipKind(byte[] bytes) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if (entry.getName().equals("mimetype")) {
                    return new String(zip.readAllBytes(), StandardCharsets.US_ASCII);
                }
                if (entry.getName().equals("[Content_Types].xml")) {
                    String types = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
                    return types.contains("sheet.binary") ? "binary" : "ooxml";
                }
            }
        }
        return "";
    }

    /** Reads comma-separated values; numbers become numbers. */
    static void readCsv(Worksheet sheet, String text) {
        if (text.startsWith("\uFEFF")) {
            text = text.substring(1);
        }
        int row = 0;
        int column = 0;
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        boolean wasQuoted = false;
        for (int i = 0; i <= text.length(); i++) {
            char c = i < text.length() ? text.charAt(i) : '\n';
            if (quoted) {
                if (c == '"' && i + 1 < text.length() && text.charAt(i + 1) == '"') {
                    field.append('"');
                    i++;
                } else if (c == '"') {
                    quoted = false;
                } else {
                    field.append(c);
                }
            } else if (c == '"') {
                quoted = true;
                wasQuoted = true;
            } else if (c == ',' || c == '\n' || c == '\r') {
                if (c == '\r' && i + 1 < text.length() && text.charAt(i + 1) == '\n') {
                    i++;
                }
                boolean lastEmptyLine = (c != ',') && column == 0 && field.length() == 0 && !wasQuoted;
                if (!lastEmptyLine) {
                    putCsvValue(sheet, row, column, field.toString(), wasQuoted);
                }
                field.setLength(0);
                wasQuoted = false;
                if (c == ',') {
                    column++;
                } else {
                    if (!lastEmptyLine || i < text.length()) {
                        row++;
                    }
                    column = 0;
                }
            } else {
                field.append(c);
            }
        }
    }

    private static void putCsvValue(Worksheet sheet, int row, int column, String text, boolean quoted) {
        if (text.isEmpty()) {
            return;
        }
        WorksheetCell cell = sheet.cells.v(row, column);
        if (!quoted && text.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?")) {
            cell.C(Double.parseDouble(text));
        } else {
            cell.C(text);
        }
    }

    private static void read(Workbook book, org.apache.poi.ss.usermodel.Workbook poi) {
        if (poi instanceof HSSFWorkbook) {
            book.fileFormat = 5;
            SummaryInformation info = ((HSSFWorkbook) poi).getSummaryInformation();
            if (info != null) {
                book.properties.author = info.getAuthor();
                book.properties.lastSavedBy = info.getLastAuthor();
                book.properties.createdTime = date(info.getCreateDateTime());
                book.properties.lastSaveTime = date(info.getLastSaveDateTime());
                book.properties.lastPrintTime = date(info.getLastPrinted());
            }
            DocumentSummaryInformation doc = ((HSSFWorkbook) poi).getDocumentSummaryInformation();
            if (doc != null) {
                book.properties.company = doc.getCompany();
            }
        } else if (poi instanceof XSSFWorkbook) {
            XSSFWorkbookType type = ((XSSFWorkbook) poi).getWorkbookType();
            book.fileFormat = type == XSSFWorkbookType.XLSM ? 7 : 6;
            POIXMLProperties props = ((XSSFWorkbook) poi).getProperties();
            book.properties.author = props.getCoreProperties().getCreator();
            book.properties.lastSavedBy = props.getCoreProperties().getLastModifiedByUser();
            book.properties.createdTime = date(props.getCoreProperties().getCreated());
            book.properties.lastSaveTime = date(props.getCoreProperties().getModified());
            book.properties.lastPrintTime = date(props.getCoreProperties().getLastPrinted());
            book.properties.company = props.getExtendedProperties().getCompany();
        }
        Map<Integer, SheetCellStyle> styles = new HashMap<>();
        for (int s = 0; s < poi.getNumberOfSheets(); s++) {
            Sheet poiSheet = poi.getSheetAt(s);
            Worksheet sheet = book.worksheets.gj(poiSheet.getSheetName());
            readSheet(poi, poiSheet, sheet, styles);
        }
    }

    private static DateValue date(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return new DateValue(calendar);
    }

    private static void readSheet(org.apache.poi.ss.usermodel.Workbook poi, Sheet poiSheet, Worksheet sheet, Map<Integer, SheetCellStyle> styles) {
        CellCollection cells = sheet.cells;
        cells.standardWidth = poiSheet.getDefaultColumnWidth();
        cells.standardHeight = poiSheet.getDefaultRowHeightInPoints();
        int maxColumn = 0;
        for (Row poiRow : poiSheet) {
            if (poiRow.getHeight() != poiSheet.getDefaultRowHeight()) {
                cells.rows.gE(poiRow.getRowNum()).height = poiRow.getHeightInPoints();
            }
            for (Cell poiCell : poiRow) {
                maxColumn = Math.max(maxColumn, poiCell.getColumnIndex());
                WorksheetCell cell = cells.v(poiCell.getRowIndex(), poiCell.getColumnIndex());
                readValue(poiCell, cell);
                if (poiCell.getCellStyle() != null && poiCell.getCellStyle().getIndex() != 0) {
                    cell.style = styles.computeIfAbsent((int) poiCell.getCellStyle().getIndex(),
                            i -> readStyle(poi, poiCell.getCellStyle()));
                }
                if (poiCell.getCellType() == CellType.STRING) {
                    readRuns(poi, poiCell, cell);
                }
            }
        }
        for (int c = 0; c <= maxColumn; c++) {
            if (poiSheet.getColumnWidth(c) != poiSheet.getDefaultColumnWidth() * 256) {
                cells.columns.cV(c).width = poiSheet.getColumnWidth(c) / 256.0;
            }
        }
        for (CellRangeAddress region : poiSheet.getMergedRegions()) {
            cells.merges.add(new ag(region.getFirstRow(), region.getLastRow(), region.getFirstColumn(), region.getLastColumn()));
        }
        for (Hyperlink link : poiSheet.getHyperlinkList()) {
            String first = new CellAddress(link.getFirstRow(), link.getFirstColumn()).formatAsString();
            String last = new CellAddress(link.getLastRow(), link.getLastColumn()).formatAsString();
            sheet.hyperlinks.b(first, last, link.getAddress(), link.getLabel(), null);
        }
        for (Map.Entry<CellAddress, ? extends Comment> e : poiSheet.getCellComments().entrySet()) {
            int index = sheet.comments.add(e.getKey().getRow(), e.getKey().getColumn());
            bi shape = sheet.comments.cY(index).shape;
            RichTextString text = e.getValue().getString();
            shape.textBody.cq(text == null ? "" : text.getString());
            shape.author = e.getValue().getAuthor();
            shape.visible = e.getValue().isVisible();
        }
        String[] headers = {poiSheet.getHeader().getLeft(), poiSheet.getHeader().getCenter(), poiSheet.getHeader().getRight()};
        String[] footers = {poiSheet.getFooter().getLeft(), poiSheet.getFooter().getCenter(), poiSheet.getFooter().getRight()};
        for (int i = 0; i < 3; i++) {
            sheet.pageSetup.headers[i] = headers[i] == null || headers[i].isEmpty() ? null : headers[i];
            sheet.pageSetup.footers[i] = footers[i] == null || footers[i].isEmpty() ? null : footers[i];
        }
        sheet.pageSetup.paperSize = poiSheet.getPrintSetup().getPaperSize();
        if (poiSheet instanceof XSSFSheet) {
            XSSFSheet xssf = (XSSFSheet) poiSheet;
            for (XSSFTable table : xssf.getTables()) {
                gt t = new gt(table.getStartRowIndex(), table.getStartColIndex(), table.getEndRowIndex(),
                        table.getEndColIndex(), table.getDisplayName());
                t.showTotals = table.getTotalsRowCount() > 0;
                sheet.tables.items.add(t);
            }
            if (xssf.getTabColor() != null) {
                sheet.tabColor = color(xssf.getTabColor());
            }
        }
    }

    private static void readValue(Cell poiCell, WorksheetCell cell) {
        CellType type = poiCell.getCellType();
        if (type == CellType.FORMULA) {
            cell.formula = poiCell.getCellFormula();
            type = poiCell.getCachedFormulaResultType();
        }
        switch (type) {
            case NUMERIC:
                cell.value = poiCell.getNumericCellValue();
                break;
            case STRING:
                cell.value = poiCell.getStringCellValue();
                break;
            case BOOLEAN:
                cell.value = poiCell.getBooleanCellValue();
                break;
            case ERROR:
                cell.value = org.apache.poi.ss.usermodel.FormulaError.forInt(poiCell.getErrorCellValue()).getString();
                break;
            default:
                cell.value = null;
        }
    }

    private static void readRuns(org.apache.poi.ss.usermodel.Workbook poi, Cell poiCell, WorksheetCell cell) {
        RichTextString text = poiCell.getRichStringCellValue();
        if (text == null || text.numFormattingRuns() < 1) {
            return;
        }
        List<CharacterRun> runs = new ArrayList<>();
        SheetFont base = cell.style == null ? new SheetFont() : cell.style.font;
        int length = text.length();
        int first = text.getIndexOfFormattingRun(0);
        if (first > 0) {
            runs.add(new CharacterRun(0, first, base.copy()));
        }
        for (int i = 0; i < text.numFormattingRuns(); i++) {
            int start = text.getIndexOfFormattingRun(i);
            int end = i + 1 < text.numFormattingRuns() ? text.getIndexOfFormattingRun(i + 1) : length;
            SheetFont font = base.copy();
            Font poiFont = null;
            if (text instanceof XSSFRichTextString) {
                poiFont = ((XSSFRichTextString) text).getFontOfFormattingRun(i);
            } else if (text instanceof org.apache.poi.hssf.usermodel.HSSFRichTextString) {
                short index = ((org.apache.poi.hssf.usermodel.HSSFRichTextString) text).getFontOfFormattingRun(i);
                poiFont = poi.getFontAt(index);
            }
            if (poiFont != null) {
                readFont(poi, poiFont, font);
            }
            if (end > start) {
                runs.add(new CharacterRun(start, end - start, font));
            }
        }
        if (runs.size() > 1) {
            cell.characters = runs;
        }
    }

    private static SheetCellStyle readStyle(org.apache.poi.ss.usermodel.Workbook poi, CellStyle poiStyle) {
        SheetCellStyle style = new SheetCellStyle();
        style.pattern = poiStyle.getFillPattern().getCode();
        style.foreground = colorOr(poi, poiStyle.getFillForegroundColorColor(), poiStyle.getFillForegroundColor(), aV.qU());
        style.background = colorOr(poi, poiStyle.getFillBackgroundColorColor(), poiStyle.getFillBackgroundColor(), aV.qU());
        style.numberFormat = poiStyle.getDataFormatString() == null ? "General" : poiStyle.getDataFormatString();
        style.wrapText = poiStyle.getWrapText();
        style.horizontalAlignment = poiStyle.getAlignment() == HorizontalAlignment.LEFT ? 257
                : poiStyle.getAlignment() == HorizontalAlignment.RIGHT ? 259
                : poiStyle.getAlignment() == HorizontalAlignment.CENTER ? 1802 : 0;
        style.verticalAlignment = poiStyle.getVerticalAlignment() == VerticalAlignment.TOP ? 257
                : poiStyle.getVerticalAlignment() == VerticalAlignment.CENTER ? 1802 : 259;
        BorderStyle[] lines = {poiStyle.getBorderLeft(), poiStyle.getBorderRight(), poiStyle.getBorderTop(), poiStyle.getBorderBottom()};
        short[] colors = {poiStyle.getLeftBorderColor(), poiStyle.getRightBorderColor(), poiStyle.getTopBorderColor(), poiStyle.getBottomBorderColor()};
        for (int i = 0; i < 4; i++) {
            style.borders.items[i].lineStyle = lines[i].getCode();
            Color c = null;
            if (poiStyle instanceof XSSFCellStyle) {
                XSSFCellStyle x = (XSSFCellStyle) poiStyle;
                c = i == 0 ? x.getLeftBorderXSSFColor() : i == 1 ? x.getRightBorderXSSFColor() : i == 2 ? x.getTopBorderXSSFColor() : x.getBottomBorderXSSFColor();
            }
            style.borders.items[i].color = colorOr(poi, c, colors[i], aV.qP());
        }
        readFont(poi, poi.getFontAt(poiStyle.getFontIndex()), style.font);
        return style;
    }

    private static void readFont(org.apache.poi.ss.usermodel.Workbook poi, Font poiFont, SheetFont font) {
        font.name = poiFont.getFontName();
        font.size = poiFont.getFontHeightInPoints();
        font.bold = poiFont.getBold();
        font.italic = poiFont.getItalic();
        font.strikeout = poiFont.getStrikeout();
        font.strikeType = font.strikeout ? 1 : 0;
        font.underline = poiFont.getUnderline() == Font.U_SINGLE ? 1 : poiFont.getUnderline() == Font.U_DOUBLE ? 2
                : poiFont.getUnderline() == Font.U_SINGLE_ACCOUNTING ? 3 : poiFont.getUnderline() == Font.U_DOUBLE_ACCOUNTING ? 4 : 0;
        font.subscript = poiFont.getTypeOffset() == Font.SS_SUB;
        font.superscript = poiFont.getTypeOffset() == Font.SS_SUPER;
        Color c = poiFont instanceof XSSFFont ? ((XSSFFont) poiFont).getXSSFColor() : null;
        font.color = colorOr(poi, c, poiFont.getColor(), aV.qP());
    }

    private static aV colorOr(org.apache.poi.ss.usermodel.Workbook poi, Color color, short index, aV fallback) {
        if (color instanceof XSSFColor) {
            aV c = color((XSSFColor) color);
            return c == null ? fallback : c;
        }
        if (poi instanceof HSSFWorkbook) {
            HSSFColor c = ((HSSFWorkbook) poi).getCustomPalette().getColor(index);
            if (c == null || index == HSSFColor.HSSFColorPredefined.AUTOMATIC.getIndex()) {
                return fallback;
            }
            short[] rgb = c.getTriplet();
            return aV.w(255, rgb[0], rgb[1], rgb[2]);
        }
        return fallback;
    }

    private static aV color(XSSFColor color) {
        byte[] argb = color.getARGB();
        if (argb == null) {
            return null;
        }
        return aV.w(argb[0] & 0xFF, argb[1] & 0xFF, argb[2] & 0xFF, argb[3] & 0xFF);
    }

    // ------------------------------------------------------------------ saving

    static void save(Workbook book, OutputStream stream, int format) throws Exception {
        if (format == 1) {
            writeCsv(book, stream);
            return;
        }
        String password = book.settings.protection.password;
        boolean xls = format == 5;
        try (org.apache.poi.ss.usermodel.Workbook poi = xls ? new HSSFWorkbook() : new XSSFWorkbook()) {
            if (poi instanceof XSSFWorkbook && (format == 7 || format == 9)) {
                ((XSSFWorkbook) poi).setWorkbookType(XSSFWorkbookType.XLSM);
            }
            write(book, poi);
            if (password == null) {
                poi.write(stream);
            } else if (xls) {
                Biff8EncryptionKey.setCurrentUserPassword(password);
                try {
                    poi.write(stream);
                } finally {
                    Biff8EncryptionKey.setCurrentUserPassword(null);
                }
            } else {
                try (POIFSFileSystem fs = new POIFSFileSystem()) {
                    EncryptionInfo info = new EncryptionInfo(EncryptionMode.agile);
                    Encryptor encryptor = info.getEncryptor();
                    encryptor.confirmPassword(password);
                    try (OutputStream out = encryptor.getDataStream(fs)) {
                        poi.write(out);
                    }
                    fs.writeFilesystem(stream);
                }
            }
        }
    }

    /** csv holds one sheet: the first one is written, one line per row up to the last used. */
    private static void writeCsv(Workbook book, OutputStream stream) throws IOException {
        Writer out = new OutputStreamWriter(stream, StandardCharsets.UTF_8);
        if (book.worksheets.getCount() > 0) {
            CellCollection cells = book.worksheets.get(0).cells;
            int lastRow = cells.fq();
            int lastColumn = cells.fr();
            for (int r = 0; r <= lastRow; r++) {
                StringBuilder line = new StringBuilder();
                for (int c = 0; c <= lastColumn; c++) {
                    if (c > 0) {
                        line.append(',');
                    }
                    WorksheetCell cell = cells.get(r, c);
                    String text = cell == null ? "" : cell.mZ();
                    if (text.contains(",") || text.contains("\"") || text.contains("\n") || text.contains("\r")) {
                        text = '"' + text.replace("\"", "\"\"") + '"';
                    }
                    line.append(text);
                }
                out.write(line.append("\r\n").toString());
            }
        }
        out.flush();
    }

    private static void write(Workbook book, org.apache.poi.ss.usermodel.Workbook poi) {
        Map<String, CellStyle> styles = new HashMap<>();
        Map<String, Font> fonts = new HashMap<>();
        Set<String> names = new HashSet<>();
        CreationHelper helper = poi.getCreationHelper();
        for (Worksheet sheet : book.worksheets.items) {
            String name = WorkbookUtil.createSafeSheetName(sheet.name == null || sheet.name.isEmpty() ? "Sheet" : sheet.name);
            String unique = name;
            for (int i = 2; !names.add(unique.toLowerCase()); i++) {
                unique = name.length() > 27 ? name.substring(0, 27) + " " + i : name + " " + i;
            }
            Sheet poiSheet = poi.createSheet(unique);
            writeSheet(poi, helper, sheet, poiSheet, styles, fonts);
        }
        if (poi.getNumberOfSheets() == 0) {
            poi.createSheet();
        }
        Workbook.Properties p = book.properties;
        if (poi instanceof XSSFWorkbook) {
            POIXMLProperties props = ((XSSFWorkbook) poi).getProperties();
            props.getCoreProperties().setCreator(p.author);
            props.getCoreProperties().setLastModifiedByUser(p.lastSavedBy);
            if (p.createdTime != null) {
                props.getCoreProperties().setCreated(java.util.Optional.of(p.createdTime.toDate()));
            }
            if (p.lastSaveTime != null) {
                props.getCoreProperties().setModified(java.util.Optional.of(p.lastSaveTime.toDate()));
            }
            if (p.lastPrintTime != null) {
                props.getCoreProperties().setLastPrinted(java.util.Optional.of(p.lastPrintTime.toDate()));
            }
            props.getExtendedProperties().getUnderlyingProperties().setCompany(p.company == null ? "" : p.company);
        } else {
            HSSFWorkbook hssf = (HSSFWorkbook) poi;
            hssf.createInformationProperties();
            SummaryInformation info = hssf.getSummaryInformation();
            if (p.author != null) {
                info.setAuthor(p.author);
            }
            if (p.lastSavedBy != null) {
                info.setLastAuthor(p.lastSavedBy);
            }
            if (p.createdTime != null) {
                info.setCreateDateTime(p.createdTime.toDate());
            }
            if (p.lastSaveTime != null) {
                info.setLastSaveDateTime(p.lastSaveTime.toDate());
            }
            if (p.lastPrintTime != null) {
                info.setLastPrinted(p.lastPrintTime.toDate());
            }
            if (p.company != null) {
                hssf.getDocumentSummaryInformation().setCompany(p.company);
            }
        }
    }

    private static void writeSheet(org.apache.poi.ss.usermodel.Workbook poi, CreationHelper helper, Worksheet sheet, Sheet poiSheet,
                                   Map<String, CellStyle> styles, Map<String, Font> fonts) {
        CellCollection cells = sheet.cells;
        poiSheet.setDefaultColumnWidth((int) Math.max(1, Math.round(cells.standardWidth)));
        poiSheet.setDefaultRowHeightInPoints((float) cells.standardHeight);
        for (Map.Entry<Integer, CellCollection.Column> e : cells.columns.items.entrySet()) {
            if (e.getValue().width >= 0) {
                poiSheet.setColumnWidth(e.getKey(), (int) Math.min(255 * 256, Math.round(e.getValue().width * 256)));
            }
        }
        for (WorksheetCell cell : cells.cells.values()) {
            Row row = poiSheet.getRow(cell.row);
            if (row == null) {
                row = poiSheet.createRow(cell.row);
            }
            Cell poiCell = row.createCell(cell.column);
            if (cell.value instanceof Double) {
                poiCell.setCellValue((Double) cell.value);
            } else if (cell.value instanceof Boolean) {
                poiCell.setCellValue((Boolean) cell.value);
            } else if (cell.value != null) {
                String text = cell.value.toString();
                if (text.length() > 32767) {
                    text = text.substring(0, 32767);
                }
                RichTextString rich = helper.createRichTextString(text);
                if (cell.characters != null) {
                    for (CharacterRun run : cell.characters) {
                        int start = Math.max(0, Math.min(run.start, text.length()));
                        int end = Math.max(start, Math.min(run.start + run.length, text.length()));
                        if (end > start) {
                            rich.applyFont(start, end, font(poi, run.font, fonts));
                        }
                    }
                }
                poiCell.setCellValue(rich);
            }
            if (cell.style != null) {
                poiCell.setCellStyle(style(poi, cell.style, styles, fonts));
            }
        }
        for (Map.Entry<Integer, CellCollection.Row> e : cells.rows.items.entrySet()) {
            if (e.getValue().height >= 0 && !e.getValue().wrapped) {
                Row row = poiSheet.getRow(e.getKey());
                if (row == null) {
                    row = poiSheet.createRow(e.getKey());
                }
                row.setHeightInPoints((float) Math.min(409, e.getValue().height));
            }
        }
        List<CellRangeAddress> added = new ArrayList<>();
        for (ag m : cells.merges) {
            CellRangeAddress region = new CellRangeAddress(m.aHk, m.aHl, m.aHm, m.aHn);
            if (region.getNumberOfCells() < 2 || added.stream().anyMatch(region::intersects)) {
                continue;
            }
            poiSheet.addMergedRegionUnsafe(region);
            added.add(region);
        }
        for (fm link : sheet.hyperlinks.items) {
            if (link.address == null || link.address.isEmpty()) {
                continue;
            }
            CellRangeAddress area = CellRangeAddress.valueOf(link.area);
            String address = link.address;
            HyperlinkType type = address.startsWith("mailto:") ? HyperlinkType.EMAIL
                    : address.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*") ? HyperlinkType.URL : HyperlinkType.DOCUMENT;
            Hyperlink h = helper.createHyperlink(type);
            h.setAddress(address);
            if (link.text != null) {
                h.setLabel(link.text);
            }
            Row row = poiSheet.getRow(area.getFirstRow());
            if (row == null) {
                row = poiSheet.createRow(area.getFirstRow());
            }
            Cell c = row.getCell(area.getFirstColumn());
            if (c == null) {
                c = row.createCell(area.getFirstColumn());
            }
            c.setHyperlink(h);
        }
        Drawing<?> drawing = null;
        Set<String> commented = new HashSet<>();
        for (Worksheet.Comment comment : sheet.comments.items) {
            WorksheetCell cell = comment.shape.cell;
            if (!commented.add(cell.getName())) {
                continue;
            }
            if (drawing == null) {
                drawing = poiSheet.createDrawingPatriarch();
            }
            ClientAnchor anchor = helper.createClientAnchor();
            anchor.setCol1(cell.column + 1);
            anchor.setCol2(cell.column + 4);
            anchor.setRow1(cell.row);
            anchor.setRow2(cell.row + 4);
            Comment poiComment = drawing.createCellComment(anchor);
            String text = comment.shape.textBody.text;
            RichTextString rich = helper.createRichTextString(text);
            for (CharacterRun run : comment.shape.textBody.runs) {
                int start = Math.max(0, Math.min(run.start, text.length()));
                int end = Math.max(start, Math.min(run.start + run.length, text.length()));
                if (end > start) {
                    rich.applyFont(start, end, font(poi, run.font, fonts));
                }
            }
            poiComment.setString(rich);
            poiComment.setAuthor(comment.shape.author);
            poiComment.setVisible(comment.shape.visible);
            poiComment.setAddress(cell.row, cell.column);
        }
        for (PictureShape picture : sheet.pictures.items) {
            if (picture.data == null) {
                continue;
            }
            if (drawing == null) {
                drawing = poiSheet.createDrawingPatriarch();
            }
            boolean png = picture.data.length > 3 && picture.data[1] == 'P' && picture.data[2] == 'N';
            int index = poi.addPicture(picture.data, png ? org.apache.poi.ss.usermodel.Workbook.PICTURE_TYPE_PNG
                    : org.apache.poi.ss.usermodel.Workbook.PICTURE_TYPE_JPEG);
            ClientAnchor anchor = helper.createClientAnchor();
            anchor.setRow1(picture.upperLeftRow);
            anchor.setCol1(picture.upperLeftColumn);
            anchor.setRow2(Math.max(picture.lowerRightRow, picture.upperLeftRow + 1));
            anchor.setCol2(Math.max(picture.lowerRightColumn, picture.upperLeftColumn + 1));
            drawing.createPicture(anchor, index);
        }
        hZ setup = sheet.pageSetup;
        poiSheet.getHeader().setLeft(nz(setup.headers[0]));
        poiSheet.getHeader().setCenter(nz(setup.headers[1]));
        poiSheet.getHeader().setRight(nz(setup.headers[2]));
        poiSheet.getFooter().setLeft(nz(setup.footers[0]));
        poiSheet.getFooter().setCenter(nz(setup.footers[1]));
        poiSheet.getFooter().setRight(nz(setup.footers[2]));
        if (setup.paperSize > 0) {
            poiSheet.getPrintSetup().setPaperSize((short) setup.paperSize);
        }
        if (sheet.tabColor != null && !sheet.tabColor.isEmpty() && poiSheet instanceof XSSFSheet) {
            ((XSSFSheet) poiSheet).setTabColor(xssfColor(sheet.tabColor));
        }
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static XSSFColor xssfColor(aV color) {
        return new XSSFColor(new byte[]{(byte) color.getA(), (byte) color.getR(), (byte) color.getG(), (byte) color.getB()}, null);
    }

    private static short hssfColor(org.apache.poi.ss.usermodel.Workbook poi, aV color) {
        HSSFPalette palette = ((HSSFWorkbook) poi).getCustomPalette();
        HSSFColor c = palette.findSimilarColor(color.getR(), color.getG(), color.getB());
        return c == null ? HSSFColor.HSSFColorPredefined.BLACK.getIndex() : c.getIndex();
    }

    private static Font font(org.apache.poi.ss.usermodel.Workbook poi, SheetFont f, Map<String, Font> fonts) {
        String key = f.name + '|' + f.size + '|' + f.bold + f.italic + f.strikeout + f.subscript + f.superscript + '|' + f.underline + '|' + f.color.toArgb();
        return fonts.computeIfAbsent(key, k -> {
            Font font = poi.createFont();
            font.setFontName(f.name);
            font.setFontHeightInPoints((short) Math.max(1, f.size));
            font.setBold(f.bold);
            font.setItalic(f.italic);
            font.setStrikeout(f.strikeout);
            font.setTypeOffset(f.subscript ? Font.SS_SUB : f.superscript ? Font.SS_SUPER : Font.SS_NONE);
            font.setUnderline(f.underline == 1 ? Font.U_SINGLE : f.underline == 2 ? Font.U_DOUBLE
                    : f.underline == 3 ? Font.U_SINGLE_ACCOUNTING : f.underline == 4 ? Font.U_DOUBLE_ACCOUNTING : Font.U_NONE);
            if (!f.color.isEmpty()) {
                if (font instanceof XSSFFont) {
                    ((XSSFFont) font).setColor(xssfColor(f.color));
                } else {
                    font.setColor(hssfColor(poi, f.color));
                }
            }
            return font;
        });
    }

    private static CellStyle style(org.apache.poi.ss.usermodel.Workbook poi, SheetCellStyle s, Map<String, CellStyle> styles, Map<String, Font> fonts) {
        StringBuilder key = new StringBuilder();
        key.append(s.pattern).append('|').append(s.foreground.toArgb()).append('|').append(s.background.toArgb()).append('|')
                .append(s.horizontalAlignment).append('|').append(s.verticalAlignment).append('|').append(s.wrapText).append('|')
                .append(s.numberFormat).append('|');
        for (SheetCellStyle.Border b : s.borders.items) {
            key.append(b.lineStyle).append(':').append(b.color.toArgb()).append('|');
        }
        Font font = font(poi, s.font, fonts);
        key.append(font.getIndexAsInt());
        return styles.computeIfAbsent(key.toString(), k -> {
            CellStyle style = poi.createCellStyle();
            style.setFont(font);
            style.setWrapText(s.wrapText);
            style.setDataFormat(poi.createDataFormat().getFormat(s.numberFormat));
            style.setAlignment(s.horizontalAlignment == 257 ? HorizontalAlignment.LEFT : s.horizontalAlignment == 259
                    ? HorizontalAlignment.RIGHT : s.horizontalAlignment == 1802 ? HorizontalAlignment.CENTER : HorizontalAlignment.GENERAL);
            style.setVerticalAlignment(s.verticalAlignment == 257 ? VerticalAlignment.TOP : s.verticalAlignment == 1802
                    ? VerticalAlignment.CENTER : VerticalAlignment.BOTTOM);
            if (s.pattern > 0 && s.pattern <= 18) {
                style.setFillPattern(FillPatternType.forInt(s.pattern));
                if (style instanceof XSSFCellStyle) {
                    ((XSSFCellStyle) style).setFillForegroundColor(xssfColor(s.foreground));
                    if (!s.background.isEmpty()) {
                        ((XSSFCellStyle) style).setFillBackgroundColor(xssfColor(s.background));
                    }
                } else {
                    style.setFillForegroundColor(hssfColor(poi, s.foreground));
                    if (!s.background.isEmpty()) {
                        style.setFillBackgroundColor(hssfColor(poi, s.background));
                    }
                }
            }
            SheetCellStyle.Border[] b = s.borders.items;
            style.setBorderLeft(BorderStyle.valueOf((short) Math.min(13, Math.max(0, b[0].lineStyle))));
            style.setBorderRight(BorderStyle.valueOf((short) Math.min(13, Math.max(0, b[1].lineStyle))));
            style.setBorderTop(BorderStyle.valueOf((short) Math.min(13, Math.max(0, b[2].lineStyle))));
            style.setBorderBottom(BorderStyle.valueOf((short) Math.min(13, Math.max(0, b[3].lineStyle))));
            if (style instanceof XSSFCellStyle) {
                XSSFCellStyle x = (XSSFCellStyle) style;
                x.setLeftBorderColor(xssfColor(b[0].color));
                x.setRightBorderColor(xssfColor(b[1].color));
                x.setTopBorderColor(xssfColor(b[2].color));
                x.setBottomBorderColor(xssfColor(b[3].color));
            } else {
                style.setLeftBorderColor(hssfColor(poi, b[0].color));
                style.setRightBorderColor(hssfColor(poi, b[1].color));
                style.setTopBorderColor(hssfColor(poi, b[2].color));
                style.setBottomBorderColor(hssfColor(poi, b[3].color));
            }
            return style;
        });
    }
}
