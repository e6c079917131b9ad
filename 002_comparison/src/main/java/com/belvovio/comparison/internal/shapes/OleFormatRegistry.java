/*
 * Builds a fixed lookup table that tells the OLE converter which file extension, package content
 * type, package flag and display description belong to each kind of embedded object. The table is
 * keyed by lowercase OLE prog id. It is one static dictionary, filled once when the class loads
 * and shared by every caller through getRegistry. OleObjectConverter lowercases a shape's prog id
 * before each lookup, so keys must stay lowercase. Ids with no entry fall back there to a ".bin"
 * extension, a binary content type and a non-package result.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.libs.office.slides.common.collections.Dictionary;
import com.belvovio.comparison.internal.libs.office.slides.packaging.BinaryContentType;
import com.belvovio.comparison.internal.opc.contenttypes.LegacyExcelContentType;
import com.belvovio.comparison.internal.libs.office.slides.packaging.LegacyPresentationContentType;
import com.belvovio.comparison.internal.libs.office.slides.packaging.MacroEnabledPresentationContentType;
import com.belvovio.comparison.internal.libs.office.slides.packaging.PresentationContentType;
import com.belvovio.comparison.internal.libs.office.slides.packaging.WordDocxContentType;
import com.belvovio.comparison.internal.opc.contenttypes.WorkbookContentType;

class OleFormatRegistry
{
    private static final Dictionary<String, FormatInfo> registry = new Dictionary<>();

    static
    {
        // Flag "1" makes isPackageFormat return true, so an embedded object with prog id
        // "Excel.Sheet.12" is lowercased to this key, gets the ".xlsx" extension when a new
        // embedding part is named, and is related with the base-part content type.
        registry.addItem("excel.sheet.12",
                new FormatInfo(".xlsx", new WorkbookContentType(), "1", "Microsoft Excel Worksheet"));
        // Flag "0" entries make isPackageFormat false, so their embeddings get the spreadsheet
        // relationship content type instead.
        registry.addItem("excel.sheet.8",
                new FormatInfo(".xls", new LegacyExcelContentType(), "0", "Microsoft Excel 97-2003 Worksheet"));
        registry.addItem("excel.chart.8",
                new FormatInfo(".xls", new LegacyExcelContentType(), "0", "Microsoft Excel 97-2003  Worksheet"));
        registry.addItem("word.document.12",
                new FormatInfo(".docx", new WordDocxContentType(), "1", "Microsoft Word Document"));
        registry.addItem("word.document.8",
                new FormatInfo(".doc", new com.belvovio.comparison.internal.libs.office.slides.packaging.WordDocContentType(), "0", "Microsoft Word 97-2003 Document"));
        registry.addItem("powerpoint.show.12",
                new FormatInfo(".pptx", new PresentationContentType(), "1", "Microsoft PowerPoint Presentation"));
        registry.addItem("powerpoint.showmacroenabled.12",
                new FormatInfo(".pptm", new MacroEnabledPresentationContentType(), "1", "Microsoft PowerPoint Macro-Enabled Presentation"));
        registry.addItem("powerpoint.show.8",
                new FormatInfo(".ppt", new LegacyPresentationContentType(), "0", "Microsoft PowerPoint 97-2003 Presentation"));
        registry.addItem("powerpoint.slide.12",
                new FormatInfo(".sldx", new com.belvovio.comparison.internal.libs.office.slides.packaging.SlideContentType(), "1", "Microsoft PowerPoint Slide"));
        registry.addItem("excel.sheetmacroenabled.12",
                new FormatInfo(".xlsm", new com.belvovio.comparison.internal.opc.contenttypes.MacroEnabledWorkbookContentType(), "1", "Microsoft Excel Macro-Enabled Worksheet"));
        registry.addItem("excel.sheetbinarymacroenabled.12",
                new FormatInfo(".xlsb", new WorkbookContentType(), "1", "Microsoft Excel Binary Worksheet"));
        // These entries carry flag "1" even though their extension is ".bin", so isPackageFormat
        // reports them as package formats.
        registry.addItem("paint.picture", new FormatInfo(".bin", new BinaryContentType(), "1", "Bitmap Image"));
        registry.addItem("wordpad.document.1", new FormatInfo(".bin", new BinaryContentType(), "1", "WordPad Document"));
        registry.addItem("opendocument.mathdocument.1",
                new FormatInfo(".bin", new BinaryContentType(), "1", "OpenDocument Math Document"));
    }

    /**
     * Returns the shared instance itself, so any change a caller makes is seen by every later
     * lookup.
     */
    public static Dictionary<String, FormatInfo> getRegistry() {
        return registry;
    }
}
