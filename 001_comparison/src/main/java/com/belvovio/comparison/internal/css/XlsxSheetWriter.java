/*
 * Writes a workbook model out as an XLSX zip package. writePackage creates the workbook part, and
 * the sheets factory then calls back into startSheet, writeSheetData and endSheet once per sheet.
 * After the sheets come the shared strings, styles, auxiliary parts, core properties, content
 * types and relationships, and finally the package is saved. All XML goes to the writer in the
 * styles field; addPartFrom pushes a new writer for each linked part and popStyles restores the
 * previous one, so every push must be paired with a pop. Per-sheet state is always read from the
 * last sheet in the model's sheet list, so the factory must append a sheet before starting it.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.c.a.w.util.ValueHolder;
import com.belvovio.comparison.internal.crypto.internal.ImageKey;
import com.belvovio.comparison.internal.crypto.internal.StylesWriter;
import com.belvovio.comparison.internal.crypto.internal.PartDescriptor;
import com.belvovio.comparison.internal.crypto.internal.TempCleaner;
import com.belvovio.comparison.internal.formatting.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.MediaNameMap;
import com.belvovio.comparison.internal.crypto.internal.PackageWriter;
import com.belvovio.comparison.internal.crypto.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.ZipPackageWriter;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.HyperlinkUtils;
import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;
import com.belvovio.comparison.internal.crypto.internal.WriterStack;
import com.belvovio.comparison.internal.crypto.internal.ClockSource;
import com.belvovio.comparison.internal.crypto.internal.NumberFormatter2;
import com.belvovio.comparison.internal.crypto.internal.ImageTypeDetector;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

import java.util.ArrayList;

/**
 * Acts as the sheet callback target for the factory, the warning sink, and the export context for
 * shape and VML drawing output, all backed by the same writer stack.
 */
final class XlsxSheetWriter
    implements ExportWarningHandler, SheetWriter, ShapeExportContext, VmlExportContext
{
    private SectionLayout section;
    private WorkbookModel model;
    private SheetsFactory sheetsFactory;
    /**
     * Placeholder writer; writePackage replaces it with one bound to the output sink and the
     * chosen compression level.
     */
    private PackageWriter packageWriter = new ZipPackageWriter();
    private TempCleaner tempCleaner;
    /**
     * Writers saved by pushStyles; popStyles restores them in reverse order.
     */
    private WriterStack<StylesXmlWriter> stylesStack = new WriterStack<StylesXmlWriter>();
    /**
     * Writer for the part currently being produced; every write method and relationship lookup
     * targets it.
     */
    private StylesXmlWriter styles;
    /**
     * Relationship id of the worksheet being written, set in startSheet and used by endSheet to
     * reference the sheet from the workbook.
     */
    private String sheetPart;
    /**
     * Running counter that numbers media parts image1, image2, and so on.
     */
    private int mediaCount;
    /**
     * Maps image content keys to media part names so identical image bytes are stored once.
     */
    private MediaNameMap<String> mediaNames = new MediaNameMap<String>();
    private DrawingWriter drawingWriter;
    private ArrayList<String> relationIds;
    /**
     * Position letters indexed by a header/footer picture's index, used to build legacy drawing
     * ids.
     */
    private char[] legacyPositions = new char[]{'L', 'C', 'R'};

    XlsxSheetWriter(SectionLayout section, WorkbookModel model, SheetsFactory sheetsFactory)
    {
        this.section = section;
        this.model = model;
        this.sheetsFactory = sheetsFactory;
        // The drawing writer gets this instance as its context, so drawing parts call back here
        // for images, hyperlinks and colors.
        this.drawingWriter = new DrawingWriter(this);
    }

    private void reportWarning(int code, String message)
    {
        // Every warning from this path is reported with code 256 and importance 27, whatever code
        // is passed in.
        warning(256, 27, message);
    }

    @Override
    public final void warning(int code, int importance, String message)
    {
        // With no export context, warnings are dropped silently.
        if (getContext() != null)
        {
            getContext().report(new ReportEntry(code, importance, message));
        }
    }

    final void writePackage()
        throws Exception
    {
        // The compression option (0 to 3) is mapped to the level handed to the zip writer; an
        // unknown option throws before any part is created.
        packageWriter = new ZipPackageWriter(new PartSink(), mapCompressionLevel(getSaveOptions().getCompressionLevel()), 0);
        // The temp cleaner must exist before writeWorkbook, because addPartFrom asks it whether
        // parts should spill to a temp folder.
        tempCleaner = new TempCleaner(getSaveOptions().getTempFolder());
        writeWorkbook();
        XlsxPartsWriter.writeAuxiliaryParts(this);
        writeCoreProperties();
        // Content types and package relationships are written only after every part has been
        // created, then the package is saved and temporary files are removed.
        TypeCast.writeContentTypes(packageWriter, getSaveOptions().getPrettyFormat());
        StylesWriter.writeRelationships((ZipPackageWriter)packageWriter, getSaveOptions().getPrettyFormat());
        packageWriter.save(section.parentTree);
        tempCleaner.cleanup();
    }

    /**
     * Writes a font element whose child elements appear in a fixed order: the boolean flags, then
     * size, color, underline, name, family, charset and vertical alignment. The caller chooses the
     * outer element and the name of the child that holds the font name (for example rPr with rFont
     * for shared string runs).
     */
    final void writeFont(EntryValue font, String elementName, String child)
    {
        StylesXmlWriter s = styles;
        s.writeStartElement(elementName);
        if (font.isBold())
        {
            s.writeEmptyElement("b");
        }
        if (font.isItalic())
        {
            s.writeEmptyElement("i");
        }
        if (font.isStrikeThrough())
        {
            s.writeEmptyElement("strike");
        }
        if (font.isOutline())
        {
            s.writeEmptyElement("outline");
        }
        if (font.isShadow())
        {
            s.writeEmptyElement("shadow");
        }
        // A size within 0.01 of zero is treated as unset, and no sz element is written.
        if (!DoubleUtils.areClose(font.getSize(), 0, 0.01))
        {
            s.writeValElement("sz", NumberFormatter2.formatNumber(font.getSize()));
        }
        if (font.getColor() != null && !font.getColor().isEmpty())
        {
            writeColor(font.getColor(), "color");
        }
        if (font.getUnderline() != 0)
        {
            s.writeValElement("u", OfficeCodes.underlineName(font.getUnderline()));
        }
        s.writeValElement(child, font.getName());
        if (font.getFamily() != 0)
        {
            s.writeIntValElement("family", font.getFamily());
        }
        // Only a positive charset is written, so both zero and negative values are omitted.
        if (font.getCharset() > 0)
        {
            s.writeIntValElement("charset", font.getCharset());
        }
        if (font.getVerticalAlignment() != 0)
        {
            s.writeValElement("vertAlign", VertAlignCodes.vertAlignName(font.getVerticalAlignment()));
        }
        s.writeEndElement(elementName);
    }

    final void writeColor(ClockSource color, String element)
    {
        styles.writeElement(element, "rgb", StylesXmlWriter.formatRgbColor(color));
    }

    /**
     * Returns a relationship id from the current part to a media part for the image. The bytes are
     * keyed by content, so a repeated image reuses the existing media file; a new relationship is
     * still added on every call.
     */
    final String addImage(byte[] imageData, int imageFormat)
        throws Exception
    {
        ImageKey imageKey = TypeCast.computeKey(imageData);
        String fileName;
        if ((fileName = mediaNames.get(imageKey)) == null)
        {
            // Format 0 means unknown, so the format is detected from the bytes.
            if (imageFormat == 0)
            {
                imageFormat = ImageTypeDetector.detectFormat(imageData);
            }
            // Format 4 is converted before storage; the converted bytes are what the media part
            // receives.
            if (imageFormat == 4)
            {
                imageData = ImageCodec.convertImage(imageData);
            }
            mediaCount++;
            // For example, the third new image becomes /xl/media/image3.
            PartDescriptor part = PartFactory.createImagePart(imageFormat, imageData, new StringBuilder("/xl/media/image").append(mediaCount).toString());
            packageWriter.getMedia().add(part);
            fileName = part.getName();
            mediaNames.put(imageKey, fileName);
        }
        StylesXmlWriter s = styles;
        return s.getPart().getRelationships().addRelationship("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image", fileName, false);
    }

    /**
     * Creates a top-level package part without pushing it onto the writer stack; the caller writes
     * to the returned writer directly.
     */
    final StylesXmlWriter createPart(String contentType, String relationType, String relationTarget)
        throws Exception
    {
        PartDescriptor part = packageWriter.newPart(null, contentType, relationType, relationTarget);
        return new StylesXmlWriter(part, getSaveOptions().getPrettyFormat(), getContext());
    }

    /**
     * The previous writer is saved so popStyles can return to it once the new part is complete.
     */
    private void pushStyles(StylesXmlWriter newStyles)
    {
        stylesStack.push(styles);
        styles = newStyles;
    }

    final void popStyles()
    {
        styles = stylesStack.pop();
    }

    /**
     * Adds a part linked from the current part, makes it the current writer, and returns the
     * relationship id. The caller must call popStyles when the part is done.
     */
    final String addPart(String contentType, String relationType, String relationTarget)
        throws Exception
    {
        StylesXmlWriter s = styles;
        return addPartFrom(s.getPart(), contentType, relationType, relationTarget);
    }

    private String addPartFrom(PartDescriptor source, String contentType, String relationType, String relationTarget)
        throws Exception
    {
        // Receives the relationship id produced by the package writer.
        ValueHolder<String> relationId = new ValueHolder<String>(null);
        PartDescriptor part = packageWriter.newLinkedPart(source, contentType, relationType, relationTarget, relationId);
        if (tempCleaner.isEnabled())
        {
            part.setTempFolder(tempCleaner.getFolder());
        }

        pushStyles(new StylesXmlWriter(part, getSaveOptions().getPrettyFormat(), getContext()));
        return relationId.get();
    }

    /**
     * The workbook writer stays current for the whole sheet loop, so each endSheet can append its
     * sheet element to the workbook's sheets list after popping its own worksheet writer.
     */
    private void writeWorkbook()
        throws Exception
    {
        PartDescriptor workbookPart = createWorkbookPart();
        pushStyles(new StylesXmlWriter(workbookPart, getSaveOptions().getPrettyFormat(), getContext()));

        writeWorkbookBody();

        // Shared strings and styles are written after the sheets, because the parts are linked
        // from the workbook writer, which is still current at this point.
        writeSharedStrings();

        XlsxPartsWriter.writeStyles(this, model.getStyleSheet());

        popStyles();
    }

    private void writeWorkbookBody()
        throws Exception
    {
        StylesXmlWriter s = styles;
        s.writeWorkbookRoot("workbook");
        // An optional comment naming the generator is emitted only when the save option asks for
        // it.
        if (getSaveOptions().getExportGeneratorName())
        {
            s.writeComment(StringFormatter.format(" Generated by {0} ", "Aspose.Words for Java 26.8.0"));
        }

        writeBookViews();
        s.writeStartElement("sheets");
        SheetsFactory factory = sheetsFactory;
        // Drives the per-sheet callbacks; each sheet is written into its own part while the sheets
        // element stays open here.
        factory.writeSheets(section.validateSaveFormat, this);
        s.writeEndElement("sheets");
        s.writeEndDocument();
    }

    private void writeBookViews()
    {
        StylesXmlWriter s = styles;
        s.writeStartElement("bookViews");
        // Fixed window geometry written for the single workbook view.
        s.writeElement("workbookView", "xWindow", "0", "yWindow", "0", "windowWidth", "28800", "windowHeight", "15600");
        s.writeEndElement("bookViews");
    }

    /**
     * Writes the shared string table as a linked part, then pops back to the workbook writer.
     */
    private void writeSharedStrings()
        throws Exception
    {
        addPart("sharedStrings.xml", "application/vnd.openxmlformats-officedocument.spreadsheetml.sharedStrings+xml",
            "http://schemas.openxmlformats.org/officeDocument/2006/relationships/sharedStrings");

        StylesXmlWriter s = styles;
        s.writeStartRoot("sst");
        s.writeAttributeString("xmlns", XmlNamespaces.spreadsheetMain());
        // count and uniqueCount both equal the number of items in the model's list.
        s.writeIntAttribute("count", model.getSharedStrings().size());
        s.writeIntAttribute("uniqueCount", model.getSharedStrings().size());
        for (SharedStringItem item : model.getSharedStrings())
        {
            writeSharedString(item);
        }

        styles.writeEndDocument();
        popStyles();
    }

    /**
     * Writes one si entry, with one r element per run. A run whose text is empty after cleaning is
     * skipped, so an item with no text produces an empty si.
     */
    private void writeSharedString(SharedStringItem item)
    {
        StylesXmlWriter s = styles;
        s.writeStartElement("si");
        for (NamedEntry run : item.getRuns())
        {
            String text;
            if (StringChecks.hasText(text = s.cleanText(run.getText())))
            {
                s.writeStartElement("r");
                writeFont(run.getFont(), "rPr", "rFont");
                s.writeStartElement("t");
                // When the first or last character is at or below 0x20 (for example " total"), the
                // text is marked xml:space preserve so the edge whitespace is kept.
                if (text.charAt(0) <= 0x20 || text.charAt(text.length() - 1) <= 0x20)
                {
                    s.writeAttributeString("xml:space", "preserve");
                }
                s.writeText(text);
                s.writeEndElement("t");
                s.writeEndElement("r");
            }
        }
        s.writeEndElement("si");
    }

    private void writeSheetViews()
    {
        StylesXmlWriter s = styles;
        s.writeStartElement("sheetViews");
        // Only the first sheet (index 0) is marked as the selected tab.
        s.writeElement("sheetView", "rightToLeft", currentSheet().getSource().isRightToLeft() ? "1" : null,
            "tabSelected", currentSheet().getIndex() == 0 ? "1" : "0", "workbookViewId", "0");
        s.writeEndElement("sheetViews");
    }

    private void writeSheetFormat()
    {
        StylesXmlWriter s = styles;
        s.writeElement("sheetFormatPr", "defaultRowHeight", NumberFormatter2.formatNumber(model.getDefaultRowHeight()));
    }

    /**
     * Writes one col element per column, covering just that column: the column at index 0 gets min
     * and max of 1. The width is scaled and rounded to 4 decimals, and the default style is
     * applied.
     */
    private void writeColumns(StylesXmlWriter s)
    {
        s.writeStartElement("cols");
        for (int i = 0; i < currentSheet().getColumnCount(); i++)
        {
            String colIndex = Integer.toString(i + 1);
            double width = scaleWidth(currentSheet().getSource().getColumnWidths()[i]);
            s.writeElement("col", "min", colIndex, "max", colIndex, "width", NumberFormatter2.formatRounded(width, 4), "style", model.getStyleSheet().getDefaultFormatIndex());
        }
        s.writeEndElement("cols");
    }

    // Converts a column width to the spreadsheet's character-based width.
    private double scaleWidth(double width)
    {
        return width * 2.6523 / model.getDefaultCharWidth();
    }

    private void writeMergeCells()
    {
        // With no merged ranges, no mergeCells element is written.
        if (currentSheet().getMergedRanges().size() == 0)
        {
            return;
        }

        StylesXmlWriter s = styles;
        s.writeStartElement("mergeCells");
        s.writeIntAttribute("count", currentSheet().getMergedRanges().size());
        for (String r : currentSheet().getMergedRanges())
        {
            s.writeElement("mergeCell", "ref", r);
        }
        s.writeEndElement("mergeCells");
    }

    /**
     * Writes page margins in inches, converting from points at 72 per inch. Negative margins are
     * clamped to zero. The top and bottom margins are widened to fit the header or footer plus its
     * distance, but never beyond a third of the page height unless the original margin was already
     * larger.
     */
    private void writePageMargins()
    {
        SheetModel sheet = currentSheet();
        AbstractMultiPageControl parent = sheet.getSource().getPageSetup();

        StylesXmlWriter s = styles;
        double headerHeight = headerFooterMargin(true);
        double footerHeight = headerFooterMargin(false);
        double maxMarginHeight = 0.33 * parent.getPageHeight();

        double topMargin = Math.max(parent.getTopMargin(), 0);
        double bottomMargin = Math.max(parent.getBottomMargin(), 0);
        double leftMargin = Math.max(parent.getLeftMargin(), 0);
        double rightMargin = Math.max(parent.getRightMargin(), 0);
        double headerMargin = Math.max(parent.getHeaderDistance(), 0);
        double footerMargin = Math.max(parent.getFooterDistance(), 0);

        // Example: tallest header 20 gives headerHeight 28. With header distance 36 and top margin
        // 50, 50 < 64, so top becomes 64, which is below 0.33 × 792 = 261.36 and is written as
        // 64/72 ≈ 0.889.
        if (!DoubleUtils.areEqual(headerHeight, 0) && topMargin < headerMargin + headerHeight)
        {
            topMargin = headerMargin + headerHeight;
            if (topMargin > maxMarginHeight)
            {
                // When the widened margin would exceed the cap, the cap is used instead, unless
                // the original margin is already larger.
                topMargin = Math.max(parent.getTopMargin(), maxMarginHeight);
            }
        }

        if (!DoubleUtils.areEqual(footerHeight, 0) && bottomMargin < footerMargin + footerHeight)
        {
            bottomMargin = footerMargin + footerHeight;
            if (bottomMargin > maxMarginHeight)
            {
                bottomMargin = Math.max(parent.getBottomMargin(), maxMarginHeight);
            }
        }

        s.writeStartElement("pageMargins");
        s.writeAttribute("left", leftMargin / 72);
        s.writeAttribute("right", rightMargin / 72);
        s.writeAttribute("top", topMargin / 72);
        s.writeAttribute("bottom", bottomMargin / 72);
        s.writeAttribute("header", headerMargin / 72);
        s.writeAttribute("footer", footerMargin / 72);
        s.writeEndElement("pageMargins");
    }

    private void writeIgnoredErrors()
    {
        // With no number-as-text ranges, no ignoredErrors element is written.
        if (currentSheet().getNumberAsTextRanges().size() == 0)
        {
            return;
        }

        StylesXmlWriter s = styles;
        s.writeStartElement("ignoredErrors");
        // One ignoredError covers every tracked range through a single space-separated sqref.
        s.writeElement("ignoredError", "sqref", ignoredErrorRefs(), "numberStoredAsText", "1");
        s.writeEndElement("ignoredErrors");
    }

    // Height of the tallest header (or footer) plus a fixed gap, or zero when there is none.
    private double headerFooterMargin(boolean topHeader)
    {
        double maxHeight = 0;
        if (currentSheet().getHeadersFooters() == null)
        {
            return maxHeight;
        }

        // Slots 0, 1 and 4 are the headers and slots 2, 3 and 5 the footers, so each call scans
        // only one side.
        for (int i = 0; i < currentSheet().getHeadersFooters().length; i++)
        {
            if (currentSheet().getHeadersFooters()[i] != null)
            {
                if (isPrimarySlot(i) == topHeader && currentSheet().getHeadersFooters()[i].getHeight() > maxHeight)
                {
                    maxHeight = currentSheet().getHeadersFooters()[i].getHeight();
                }
            }
        }

        return maxHeight + (!DoubleUtils.areEqual(maxHeight, 0) ? 8 : 0);
    }

    /**
     * Splits the six header/footer slots into headers (true) and footers (false); any other slot
     * throws.
     */
    private static boolean isPrimarySlot(int slot)
    {
        switch (slot)
        {
            case 0:
            case 1:
            case 4:
                return true;

            case 2:
            case 3:
            case 5:
                return false;

            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Uses a predefined paper size code when one matches; otherwise writes the explicit size in
     * points. Orientation is landscape only when the width exceeds the height, so a square page is
     * portrait.
     */
    private void writePageSetup()
    {
        SheetModel sheet = currentSheet();
        AbstractMultiPageControl parent = sheet.getSource().getPageSetup();
        int codePaperSize;
        if ((codePaperSize = paperSizeCode(parent.getPageWidth(), parent.getPageHeight())) == 0)
        {
            styles.writeElement("pageSetup", "paperWidth", NumberFormatter2.formatPoints(parent.getPageWidth()) + "pt",
                "paperHeight", NumberFormatter2.formatPoints(parent.getPageHeight()) + "pt",
                "orientation", parent.getPageWidth() > parent.getPageHeight() ? "landscape" : "portrait");
        }
        else
        {
            styles.writeElement("pageSetup", "paperSize", Integer.toString(codePaperSize), "orientation",
                parent.getPageWidth() > parent.getPageHeight() ? "landscape" : "portrait");
        }
    }

    // Zero means the size matches no predefined paper size.
    private static int paperSizeCode(double width, double height)
    {
        double paperWidth, paperHeight;
        // The size is normalized to portrait (shorter side as width), so a landscape page matches
        // the same code as its portrait form.
        if (width > height)
        {
            paperWidth = height;
            paperHeight = width;
        }
        else
        {
            paperWidth = width;
            paperHeight = height;
        }

        return OfficeCodes.paperSizeFor(paperWidth, paperHeight);
    }

    /**
     * Joins the references of all number-as-text ranges with single spaces, for example "A1:A3
     * C5".
     */
    private String ignoredErrorRefs()
    {
        StringBuilder value = new StringBuilder();
        for (BaseReader recordRef : currentSheet().getNumberAsTextRanges())
        {
            if (value.length() > 0)
            {
                TypeCast.append(value, " ");
            }
            TypeCast.append(value, recordRef.getReference());
        }

        return value.toString();
    }

    private void writeDrawingRef()
        throws Exception
    {
        // Sheets without drawings get no drawing part and no drawing element.
        if (currentSheet().getDrawings().size() == 0)
        {
            return;
        }

        String drawingId = drawingWriter.writeDrawingPart(currentSheet().getDrawings());
        styles.writeElement("drawing", "r:id", drawingId);
    }

    /**
     * Writes the headerFooter element. Slots 1 and 3 are the base header and footer. The even
     * slots (0, 2) are emitted only if one of them differs from its base, which also sets
     * differentOddEven. Slots 4 and 5 are compared against slots 1 and 3 and, when one differs,
     * set differentFirst.
     */
    private void writeHeaderFooter()
    {
        StylesXmlWriter s;
        if (currentSheet().getHeadersFooters() == null || isDefaultHeaderFooter())
        {
            return;
        }

        // A missing base slot is replaced by the shared empty instance, so the comparisons below
        // can call equals on it.
        HeaderFooter hfProto = currentSheet().getHeadersFooters()[1] != null ? currentSheet().getHeadersFooters()[1] : HeaderFooter.empty();
        HeaderFooter hfProto2 = currentSheet().getHeadersFooters()[3] != null ? currentSheet().getHeadersFooters()[3] : HeaderFooter.empty();
        HeaderFooter hfLastPage = currentSheet().getHeadersFooters()[4];
        HeaderFooter hfFirstPage = currentSheet().getHeadersFooters()[5];

        HeaderFooter hfEvenPage = currentSheet().getHeadersFooters()[0];
        HeaderFooter hfEvenPage2 = currentSheet().getHeadersFooters()[2];

        (s = styles).writeStartElement("headerFooter");
        if (hfEvenPage != null && !hfEvenPage.equals(hfProto) ||
            hfEvenPage2 != null && !hfEvenPage2.equals(hfProto2))
        {
            s.writeBoolAttribute("differentOddEven", true);
        }
        else
        {
            // Both even slots are dropped together when neither differs from its base, so nothing
            // redundant is emitted.
            hfEvenPage = hfEvenPage2 = null;
        }

        if (hfLastPage != null && !hfLastPage.equals(hfProto) ||
            hfFirstPage != null && !hfFirstPage.equals(hfProto2))
        {
            s.writeBoolAttribute("differentFirst", true);
        }
        else
        {
            hfLastPage = hfFirstPage = null;
        }

        // The calls follow the child order of the headerFooter element: odd, then even, then
        // first.
        writeHeaderFooterPart(1, hfProto);
        writeHeaderFooterPart(3, hfProto2);
        writeHeaderFooterPart(0, hfEvenPage);
        writeHeaderFooterPart(2, hfEvenPage2);
        writeHeaderFooterPart(4, hfLastPage);
        writeHeaderFooterPart(5, hfFirstPage);

        s.writeEndElement("headerFooter");
    }

    private void writeHeaderFooterPart(int type, HeaderFooter text)
    {
        // The shared empty instance is detected by identity; it produces no element, just like
        // null.
        if (text == null || text == HeaderFooter.empty())
        {
            return;
        }

        String elementName = headerFooterElement(type);

        StylesXmlWriter s = styles;
        s.writeStartElement(elementName);
        s.writeText(text.getText());
        s.writeEndElement(elementName);
    }

    /**
     * True when every slot is null or the shared empty instance.
     */
    private boolean isDefaultHeaderFooter()
    {
        for (HeaderFooter hf : currentSheet().getHeadersFooters())
        {
            if (hf != null && hf != HeaderFooter.empty())
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Maps a slot number to its element name; the mapping matches the header/footer split in
     * isPrimarySlot.
     */
    private static String headerFooterElement(int type)
    {
        switch (type)
        {
            case 0:
                return "evenHeader";
            case 1:
                return "oddHeader";
            case 2:
                return "evenFooter";
            case 3:
                return "oddFooter";
            case 4:
                return "firstHeader";
            case 5:
                return "firstFooter";
            default:
                throw new IllegalStateException("Wrong header or footer type.");
        }
    }

    /**
     * Gathers the pictures from every header and footer slot into one VML part and references it
     * from legacyDrawingHF. Nothing is written when no slot has a picture.
     */
    private void writeLegacyDrawing()
        throws Exception
    {
        if (currentSheet().getHeadersFooters() == null)
        {
            return;
        }

        ArrayList<LegacyDrawingEntry> objects = new ArrayList<LegacyDrawingEntry>();

        for (int i = 0; i < currentSheet().getHeadersFooters().length; i++)
        {
            HeaderFooter hf;
            if ((hf = currentSheet().getHeadersFooters()[i]) != null && hf.getPictures() != null)
            {
                for (int j = 0; j < hf.getPictures().length; j++)
                {
                    Drawing obj;
                    if ((obj = hf.getPictures()[j]) != null)
                    {
                        // For example, slot 2 (a footer on even pages) with picture index 0 gives
                        // "LFEVEN".
                        String objectId = legacyDrawingId(i, j);
                        ListUtil.add(objects, new LegacyDrawingEntry(obj, objectId));
                    }
                }
            }
        }

        if (objects.size() == 0)
        {
            return;
        }

        String vmlId = drawingWriter.writeVmlPart(objects);

        styles.writeElement("legacyDrawingHF", "r:id", vmlId);
    }

    // Builds ids such as "LH", "CFFIRST" or "RHEVEN" from position, header/footer and page kind.
    private String legacyDrawingId(int slot, int objIndex)
    {
        boolean primarySlot = isPrimarySlot(slot);
        boolean firstPage = slot == 4 || slot == 5;
        boolean evenPage = slot == 0 || slot == 2;
        return Character.toString(legacyPositions[objIndex]) +
            (primarySlot ? 'H' : 'F') +
            (firstPage ? "FIRST" : "") +
            (evenPage ? "EVEN" : "");
    }

    private void writeSheetRef(String sheetRelId)
    {
        // Sheet names and ids are one-based, so index 0 becomes name Sheet1 with sheetId 1.
        int sheetIndex = currentSheet().getIndex() + 1;
        styles.writeElement("sheet", "name", StringFormatter.format("Sheet{0}", Integer.toString(sheetIndex)),
            "sheetId", Integer.toString(sheetIndex), "r:id", sheetRelId);
    }

    /**
     * Translates the save option's compression value (0 to 3) into the value 5, 9, 3 or 1 passed
     * to the zip writer; any other value throws.
     */
    private static int mapCompressionLevel(int compressionLevel)
    {
        switch (compressionLevel)
        {
            case 0:
                return 5;

            case 1:
                return 9;

            case 2:
                return 3;

            case 3:
                return 1;

            default:
                throw new IllegalArgumentException();
        }
    }

    private PartDescriptor createWorkbookPart()
        throws Exception
    {
        return packageWriter.newPart(null, "/xl/workbook.xml", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml",
            "http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument");
    }

    private String createWorksheetPart()
        throws Exception
    {
        // The part name uses the one-based sheet number, for example worksheets/sheet1.xml. The
        // returned relationship id is later stored in the sheet element.
        return addPart(StringFormatter.format("worksheets/sheet{0}.xml", currentSheet().getIndex() + 1),
            "application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml",
            "http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet");
    }

    private void writeCoreProperties()
        throws Exception
    {
        // Written to its own top-level part, outside the writer stack.
        StylesXmlWriter s = createPart("/docProps/core.xml", "application/vnd.openxmlformats-package.core-properties+xml",
            "http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties");
        DocumentProperties docProperties = getDocument().getDocProperties();
        TypeCast.writeCoreProperties(s, docProperties.getTitle(), docProperties.getSubject(), docProperties.getAuthor(), docProperties.getKeywords(),
            docProperties.getComments(), docProperties.getLastSavedBy(), Integer.toString(docProperties.getRevisionNumber()),
            docProperties.getCreatedTime(), docProperties.getLastSavedTime(), docProperties.getLastPrinted(), docProperties.getCategory(), docProperties.getContentStatus(),
            docProperties.getProperty("Language").getValue().toString(), docProperties.getProperty("DocumentVersion").getValue().toString());
    }

    /**
     * Writes the sheet's cells as row elements. The cells must be grouped by row, because a change
     * of row closes the open row and starts the next. For example, rows 0, 0, 1 give r="1" with
     * two cells, then r="2".
     */
    private void writeRows(ArrayList<CellEntry> cells)
    {
        // -1 marks that no row is open yet, so an empty list writes no rows at all.
        int currentRow = -1;
        for (CellEntry cell : cells)
        {
            if (cell.getRow() != currentRow)
            {
                if (currentRow >= 0)
                {
                    endRow();
                }

                currentRow = cell.getRow();
                // A row with a NaN height gets no custom height.
                writeRow(currentRow, (Double)currentSheet().getRowHeights().get(currentRow));
            }

            writeCell(cell);
        }

        if (currentRow >= 0)
        {
            endRow();
        }
    }

    /**
     * Writes one cell together with the bookkeeping it needs: number-as-text tracking, merge
     * ranges, and styled placeholders for blank or spanned cells. Negative columns are ignored.
     */
    private void writeCell(CellEntry cell)
    {
        if (cell.getColumn() < 0)
        {
            return;
        }

        if (cell.isNumberStoredAsText())
        {
            extendRange(cell.getRow(), cell.getColumn());
        }

        if (cell.isBlank())
        {
            // A blank cell writes only styled placeholders, and only when its style is not the
            // default.
            writeRepeatedCells(cell.getRow(), cell.getColumn(), cell.getColumnSpan(), cell.getStyleIndex());
            return;
        }
        else if (cell.getRowSpan() > 1 || cell.getColumnSpan() > 1)
        {
            // A blank cell never registers a merge, even when it has spans.
            addMergeRange(cell.getRow(), cell.getColumn(), cell.getRowSpan(), cell.getColumnSpan());
        }

        StylesXmlWriter s = styles;
        s.writeStartElement("c");
        s.writeAttributeString("r", XlsxPartsWriter.cellReference(cell.getRow(), cell.getColumn()));

        if (cell.getType() != null)
        {
            s.writeAttributeString("t", cell.getType());
        }
        // The default style index is omitted, which leaves the cell unstyled.
        if (cell.getStyleIndex() != model.getStyleSheet().getDefaultFormatIndex())
        {
            s.writeIntAttribute("s", cell.getStyleIndex());
        }

        if (cell.getValue() != null)
        {
            s.writeElementString("v", cell.getValue());
        }

        s.writeEndElement("c");

        // Columns covered by a horizontal span get placeholders carrying the same style. For
        // example, colSpan 3 at column 2 adds cells at columns 3 and 4.
        if (cell.getColumnSpan() > 1)
        {
            writeRepeatedCells(cell.getRow(), cell.getColumn() + 1, cell.getColumnSpan() - 1, cell.getStyleIndex());
        }
    }

    private void writeRepeatedCells(int row, int firstCol, int length, int format)
    {
        // Cells with the default style need no element, so nothing is written.
        if (format == model.getStyleSheet().getDefaultFormatIndex())
        {
            return;
        }

        StylesXmlWriter s = styles;
        for (int i = 0; i < length; i++)
        {
            s.writeElement("c", "r", XlsxPartsWriter.cellReference(row, firstCol + i),
                "s", Integer.toString(format));
        }
    }

    // Grows one of the last ten ranges when the cell is adjacent to it; otherwise starts a new range.
    private void extendRange(int cellRow, int cellCol)
    {
        int i, length = currentSheet().getNumberAsTextRanges().size();
        // Only the last ten ranges (or fewer) are searched, newest first. A range grows downward
        // when it is one column wide and ends just above the cell, or rightward when it is one row
        // tall and ends just left of it. For example, a range at (5,2) absorbs cell (6,2) and its
        // rowCount becomes 2.
        for (i = length - 1; i >= Math.max(length - 10, 0); i--)
        {
            BaseReader recordRef = (BaseReader)currentSheet().getNumberAsTextRanges().get(i);
            if (recordRef.getFirstRow() + recordRef.getRowCount() == cellRow && recordRef.getFirstColumn() == cellCol && recordRef.getColumnCount() == 1)
            {
                recordRef.setRowCount(recordRef.getRowCount() + 1);
                return;
            }
            else if (recordRef.getFirstColumn() + recordRef.getColumnCount() == cellCol && recordRef.getFirstRow() == cellRow && recordRef.getRowCount() == 1)
            {
                recordRef.setColumnCount(recordRef.getColumnCount() + 1);
                return;
            }
        }

        ListUtil.add(currentSheet().getNumberAsTextRanges(), new BaseReader(cellRow, cellCol));
    }

    private void addMergeRange(int row, int column, int rowSpan, int colSpan)
    {
        // Converts the spans to an inclusive end cell; row 3, column 1 with spans 2 and 3 gives
        // the range from (3,1) to (4,3).
        String item = BaseReader.formatRange(row, column, row + rowSpan - 1, column + colSpan - 1);
        ListUtil.add(currentSheet().getMergedRanges(), item);
    }

    /**
     * Leaves the row element open; endRow closes it after the row's cells have been written.
     */
    private void writeRow(int row, double height)
    {
        StylesXmlWriter s = styles;
        s.writeStartElement("row");
        s.writeIntAttribute("r", row + 1);

        if (!Double.isNaN(height))
        {
            s.writeAttribute("ht", height);
            s.writeAttributeString("customHeight", "1");
        }
    }

    private void endRow()
    {
        styles.writeEndElement("row");
    }

    @Override
    public final void startSheet()
        throws Exception
    {
        // Adding the worksheet part also pushes its writer, which stays current until endSheet
        // pops it.
        sheetPart = createWorksheetPart();

        StylesXmlWriter s = styles;
        s.writeWorkbookRoot("worksheet");

        writeSheetViews();
        writeSheetFormat();
        writeColumns(s);
        s.writeStartElement("sheetData");
    }

    @Override
    public final void writeSheetData()
    {
        writeRows(currentSheet().getCells());
        // Cells are released once written; writeSheetData is meant to run only once per sheet.
        currentSheet().setCells(null);
    }

    /**
     * Closes sheetData and writes the trailing elements in the order the worksheet schema expects.
     * Drawing and VML parts are linked while the worksheet writer is still current. Only after the
     * pop is the sheet element written into the workbook's sheets list.
     */
    @Override
    public final void endSheet()
        throws Exception
    {
        styles.writeEndElement("sheetData");

        writeMergeCells();
        writePageMargins();
        writePageSetup();
        writeHeaderFooter();
        writeIgnoredErrors();
        writeDrawingRef();
        writeLegacyDrawing();

        StylesXmlWriter s = styles;
        s.writeEndDocument();
        popStyles();

        writeSheetRef(sheetPart);
    }

    /**
     * Created lazily on first request; the same list is returned on every later call.
     */
    @Override
    public final ArrayList<String> getRelationIds()
    {
        if (relationIds == null)
        {
            relationIds = new ArrayList<String>();
        }

        return relationIds;
    }

    @Override
    public final boolean isInlineMode()
    {
        return false;
    }

    @Override
    public final String addImageData(byte[] imageData)
        throws Exception
    {
        // Format 0 makes addImage detect the format from the bytes.
        return addImage(imageData, 0);
    }

    @Override
    public final String addExternalImage(String fileName)
    {
        StylesXmlWriter s = styles;
        // The file name is URL-encoded and stored as an external relationship from the current
        // part.
        return s.getPart().getRelationships().addRelationship(
            "http://schemas.openxmlformats.org/officeDocument/2006/relationships/image",
            HyperlinkUtils.encodeUrl(fileName), true);
    }

    @Override
    public final String getColorValue(ClockSource color)
    {
        String result;
        // When the color cannot be formatted, a warning with the ARGB value in hex is reported and
        // null is returned.
        if ((result = ColorFormatter.format(color)) == null)
        {
            color = new ClockSource(~color.getAlpha() & 0xff, color);
            reportWarning(256, StringFormatter.format("Unsupported color type encountered during {0} export: {1}.",
                "XLSX", "0x" + NumberFormatter2.toHex((color.toArgb()))));
        }

        return result;
    }

    @Override
    public final String getStyleName(int index)
    {
        return null;
    }

    @Override
    public final SectionLayout getLayout()
    {
        return section;
    }

    @Override
    public final String getRelIdAttribute()
    {
        return "o:relid";
    }

    @Override
    public final String getHrefAttribute()
    {
        return "o:href";
    }

    @Override
    public final boolean isFlatPackage()
    {
        return false;
    }

    @Override
    public final String addHyperlink(String hrefLink)
    {
        StylesXmlWriter s = styles;
        // The link is marked external unless it is an internal link.
        return s.getPart().getRelationships().addRelationship("http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink",
            hrefLink, !HyperlinkUtils.isInternalLink(hrefLink));
    }

    @Override
    public final XmlWriterBase getWriter()
    {
        return styles;
    }

    @Override
    public final int getOutputKind()
    {
        return 1;
    }

    @Override
    public final int getCompliance()
    {
        return 0;
    }

    @Override
    public final void handleEvent(ChangeEvent eventArgs) {}

    public final StylesXmlWriter getStyles()
    {
        return styles;
    }

    final Document2 getDocument()
    {
        return section.validateSaveFormat;
    }

    private ExportContext getContext()
    {
        return section.validateSaveFormat.getContext();
    }

    private XlsxSaveOptions getSaveOptions()
    {
        return (XlsxSaveOptions)section.saveOptions;
    }

    /**
     * The current sheet is the last one in the model's sheet list, or null when the list is empty.
     */
    private SheetModel currentSheet()
    {
        int currentIndex;
        if ((currentIndex = model.getSheets().size()) > 0)
        {
            return (SheetModel)model.getSheets().get(currentIndex - 1);
        }

        return null;
    }
}
