/*
 * Wraps a native workbook (kw) that is loaded from a stream or file, or given as an existing
 * object, and records a format code and the source size in bytes. The loading constructors log any
 * failure at fatal level and rethrow it. compareWith passes this workbook and the other one to
 * CellsComparer and wraps the changes with this workbook's format code. The rendering methods turn
 * each worksheet's pages into images, written either to files in the working directory or to byte
 * streams appended to a caller's list. getWorksheets and getChildNodes create new worksheet
 * wrappers on every call.
 */
package com.belvovio.comparison.cells.nodes;

import com.belvovio.comparison.core.MeteredUsage;
import com.belvovio.comparison.cells.CellsCompareResult;
import com.belvovio.comparison.cells.ComparisonCreator;
import com.belvovio.comparison.cells.engine.CellsComparer;
import com.belvovio.comparison.cells.contracts.ICellsCompareResult;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonNodeBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonWorkbookBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonWorksheetBase;
import com.belvovio.comparison.common.comparisonsettings.CellsComparisonSettings;
import com.belvovio.comparison.common.images.ComparisonCellsImageSettings;
import com.belvovio.comparison.common.license.License;
import com.belvovio.comparison.common.localization.ComparisonLocalizationManager;
import com.belvovio.comparison.common.localization.SupportedLocales;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.c.ek;
import com.belvovio.comparison.internal.c.a.c.fh;
import com.belvovio.comparison.internal.c.a.c.im;
import com.belvovio.comparison.internal.c.a.c.kw;
import com.belvovio.comparison.internal.c.a.c.kz;
import com.belvovio.comparison.internal.c.a.m.System.Int32Extensions;
import com.belvovio.comparison.internal.c.a.m.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.a.m.System.f.k;
import com.belvovio.comparison.internal.c.a.m.System.f.q;
import com.belvovio.comparison.internal.c.a.m.System.l.e;
import com.belvovio.comparison.internal.c.a.m.b.b;
import com.belvovio.comparison.internal.c.g.f.utils.CultureInfo;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Represents a workbook.
 *
 */
@Deprecated
public class ComparisonWorkbook extends ComparisonWorkbookBase {
    /**
     * This stays null when the Object constructor receives something that is not a kw.
     */
    private kw nativeWorkbook;
    /**
     * Holds a toFormatCode value when built from a file name. When built from a stream, it holds
     * the toFormatCode value of the detected type.
     */
    private int fileFormat;
    /**
     * This is the source size in bytes, and it stays 0 for the no-argument and Object
     * constructors. compareWith uses it for metered usage.
     */
    private double documentStreamLength;

    @Public
    public ComparisonWorkbook(InputStream inputStream) throws Exception {
        this(q.y(inputStream));
    }

    ComparisonWorkbook(q stream) throws Exception {
        this(stream, null);
    }

    @Public
    public ComparisonWorkbook(InputStream inputStream, String password) throws Exception {
        this(q.y(inputStream), password);
    }

    ComparisonWorkbook(q stream, String password) throws Exception {
        try {
            // Format detection and getLength may move the stream position, so the position is
            // reset to 0 afterwards so that the native load reads from the start.
            this.fileFormat = this.detectStreamFormat(stream, password);
            this.documentStreamLength = stream.getLength();
            stream.setPosition(0L);
            // A null password loads directly, while any non-null password, including an empty one,
            // goes through fh load options.
            if (password == null) {
                this.nativeWorkbook = new kw(stream.toInputStream());
            } else {
                fh loadOptions = new fh();
                loadOptions.setPassword(password);
                this.nativeWorkbook = new kw(stream.toInputStream(), loadOptions);
            }
        } catch (Exception ex) {
            // The exception is logged and the same instance is rethrown, so callers see the
            // original failure.
            ComparisonLogger.fatal(ex);
            throw ex;
        }

        if (this.nativeWorkbook == null) {
            CultureInfo info = CultureInfo.fromJava(CultureInfo.c(e.bAu().bsp()));
            if (!SupportedLocales.isSupported(info)) {
                ComparisonLogger.warn("current culture is not supported, set default culture");
                info = new CultureInfo("en-US");
            }

            ComparisonLocalizationManager manager = new ComparisonLocalizationManager();
            throw new Exception(manager.getLocalizedString("INCORRECT.PASSWORD", info));
        }
    }

    @Public
    public ComparisonWorkbook(String fileName) throws Exception {
        this(fileName, null);
    }

    @Public
    public ComparisonWorkbook(String fileName, String password) throws Exception {
        try {
            this.fileFormat = this.detectFormatFromName(fileName);
            // The file is opened only to read its length, then disposed and closed before the
            // native workbook opens the file by name.
            q fileStream = new k(fileName, 3);
            this.documentStreamLength = fileStream.getLength();
            fileStream.dispose();
            fileStream.close();

            if (password == null) {
                this.nativeWorkbook = new kw(fileName);
            } else {
                fh loadOptions = new fh();
                loadOptions.setPassword(password);
                this.nativeWorkbook = new kw(fileName, loadOptions);
            }
        } catch (Exception ex) {
            ComparisonLogger.fatal(ex);
            throw ex;
        }

        if (this.nativeWorkbook == null) {
            CultureInfo info = CultureInfo.fromJava(CultureInfo.c(e.bAu().bsp()));
            if (!SupportedLocales.isSupported(info)) {
                ComparisonLogger.warn("current culture is not supported, set default culture");
                info = new CultureInfo("en-US");
            }

            ComparisonLocalizationManager manager = new ComparisonLocalizationManager();
            throw new Exception(manager.getLocalizedString("INCORRECT.PASSWORD", info));
        }
    }

    @Public
    public ComparisonWorkbook() {
        // An empty native workbook is created here, with fileFormat and documentStreamLength left
        // at 0.
        this.nativeWorkbook = new kw();
    }

    @Public
    public ComparisonWorkbook(Object object) {
        if (b.j(object, kw.class)) {
            this.nativeWorkbook = (kw) object;
        }
    }

    /**
     * Gets worksheets.
     * @return worksheets
     */
    @Override
    @Public
    public ComparisonWorksheetBase[] getWorksheets() throws Exception {
        // The count is read once, and each sheet at index i is wrapped in a new
        // ComparisonWorksheet.
        int count = this.nativeWorkbook.Jx().getCount();
        ComparisonWorksheetBase[] worksheets = new ComparisonWorksheetBase[count];
        for (int i = 0; i < count; i++) {
            worksheets[i] = new ComparisonWorksheet(this.nativeWorkbook.Jx().gF(i));
        }
        return worksheets;
    }

    /**
     * Gets document stream length.
     * @return document stream length.
     */
    @Override
    @Public
    public double getDocumentStreamLength() {
        return this.documentStreamLength;
    }

    /**
     * Compares this instance with another instance.
     * @param workbook The instance.
     * @param settings The settings.
     * @return The compare results.
     */
    @Override
    @Public
    public ICellsCompareResult compareWith(ComparisonWorkbookBase workbook, CellsComparisonSettings settings) throws Exception {
        if (License.isValidMeteredLicense()) {
            // The combined size is converted to mebibytes; for example, 3145728 + 1048576 bytes
            // gives 4194304 / 1048576 = 4.0.
            MeteredUsage.getInstance().increaseCount((this.documentStreamLength + workbook.getDocumentStreamLength()) / (1024.0 * 1024.0));
        }

        // The comparer takes arrays, so each side is passed as a one-element array, with this
        // workbook as the original and the argument as the changed one.
        ComparisonWorkbookBase[] originalDocuments = { this };
        ComparisonWorkbookBase[] commendedDocument = { workbook };

        CellsComparer comparer = new CellsComparer();
        n changes = comparer.compare(originalDocuments, commendedDocument, settings, new ComparisonCreator(), true);

        // The result takes the format code of this workbook, not of the compared one.
        return new CellsCompareResult(settings, changes, 0, this.fileFormat);
    }

    /**
     * Saves to file.
     * @param fileName The file name.
     */
    @Override
    @Public
    public void save(String fileName) throws Exception {
        nativeWorkbook.save(fileName);
    }

    /**
     * Saves the workbook into stream.
     * @param outputStream The output stream.
     * @param format The save format.
     */
    @Override
    @Public
    public void save(OutputStream outputStream, int format) throws Exception {
        this.saveToStream(outputStream, format);
    }

    @Override
    public void saveToStream(OutputStream outputStream, int format) throws Exception {
        nativeWorkbook.save(outputStream, format);
    }

    /**
     * Saves all worksheets as images.
     * @param imageSettings The image settings.
     */
    @Override
    @Public
    public void saveAsImages(String imageFileNamePrefix, ComparisonCellsImageSettings imageSettings) throws Exception {
        // The sheet count is read again on every pass, and sheets are rendered in index order.
        for (int idx = 0; idx < nativeWorkbook.Jx().getCount(); idx++) {
            this.saveWorksheetAsImage(imageFileNamePrefix, imageSettings, idx);
        }
    }

    /**
     * Saves all worksheets as images.
     * @param imageStreams The list of image streams.
     * @param imageSettings The image settings.
     */
    @Override
    @Public
    public void saveAsImages(List<ByteArrayOutputStream> imageStreams, ComparisonCellsImageSettings imageSettings) throws Exception {
        this.saveAsImagesFromStreams(imageStreams, imageSettings);
    }

    @Override
    public void saveAsImagesFromStreams(List<ByteArrayOutputStream> imageStreams, ComparisonCellsImageSettings imageSettings) throws Exception {
        for (int idx = 0; idx < nativeWorkbook.Jx().getCount(); idx++) {
            this.saveWorksheetAsImageFromStreams(imageStreams, imageSettings, idx);
        }
    }

    /**
     * Saves the worksheet as images into files named "worksheet_{index}_{page}" in the current directory.
     * @param imageSettings The image settings.
     * @param index The worksheet index.
     */
    @Override
    @Public
    public void saveWorksheetAsImage(String imageFileNamePrefix, ComparisonCellsImageSettings imageSettings, int index) throws Exception {
        kz gridWorksheet = nativeWorkbook.Jx().gF(index);
        // The render options are copied from the image settings, and the image format is set
        // through b.
        ek renderOptions = new ek();
        renderOptions.setVerticalResolution(imageSettings.getVerticalResolution());
        renderOptions.setHorizontalResolution(imageSettings.getHorizontalResolution());
        renderOptions.setQuality(imageSettings.getQuality());
        renderOptions.b(imageSettings.getImageFormat());
        renderOptions.setTiffCompression(imageSettings.getTiffCompressionType());
        renderOptions.setOnePagePerSheet(imageSettings.getOnePagePerSheet());
        im pageRenderer = new im(gridWorksheet, renderOptions);

        // A sheet with zero pages writes no files.
        if (pageRenderer.getPageCount() > 0) {
            for (int idx = 0; idx < pageRenderer.getPageCount(); idx++) {
                // Files go to the current directory and are named from the sheet index, the page
                // index and getFileExtension() exactly as given; for example, sheet 2, page 0 and
                // ".png" give "worksheet_2_0.png".
                FileOutputStream imageStream = new FileOutputStream(StringExtensions.X("worksheet_", Int32Extensions.toString(index), "_", Int32Extensions.toString(idx), imageSettings.getFileExtension()));
                pageRenderer.toImage(idx, imageStream);
                imageStream.close();
            }
        }
    }

    /**
     * Saves the worksheet as images into the list of streams.
     * @param imageStreams The list of image streams.
     * @param imageSettings The image settings.
     * @param index The worksheet index.
     */
    @Override
    public void saveWorksheetAsImageFromStreams(List<ByteArrayOutputStream> imageStreams, ComparisonCellsImageSettings imageSettings, int index) throws Exception {
        this.saveWorksheetAsImage(n.p(imageStreams), imageSettings, index);
    }

    @Override
    @Public
    public void saveWorksheetAsImage(List<ByteArrayOutputStream> imageStreams, ComparisonCellsImageSettings imageSettings, int index) throws Exception {
        kz gridWorksheet = nativeWorkbook.Jx().gF(index);
        ek renderOptions = new ek();
        renderOptions.setVerticalResolution(imageSettings.getVerticalResolution());
        renderOptions.setHorizontalResolution(imageSettings.getHorizontalResolution());
        renderOptions.setQuality(imageSettings.getQuality());
        renderOptions.b(imageSettings.getImageFormat());
        renderOptions.setOnePagePerSheet(imageSettings.getOnePagePerSheet());
        renderOptions.setTiffCompression(imageSettings.getTiffCompressionType());
        im pageRenderer = new im(gridWorksheet, renderOptions);

        if (pageRenderer.getPageCount() > 0) {
            for (int idx = 0; idx < pageRenderer.getPageCount(); idx++) {
                // Each page gets its own stream, appended in page order. Closing a
                // ByteArrayOutputStream has no effect, so its bytes stay readable for the caller.
                ByteArrayOutputStream imageStream = new ByteArrayOutputStream();
                pageRenderer.toImage(idx, imageStream);
                imageStreams.add(imageStream);
                imageStream.close();
            }
        }
    }

    /**
     * Gets node as aspose object.
     * @return Returns kw object.
     */
    @Override
    public Object getAsposeObject() {
        return this.nativeWorkbook;
    }

    /**
     * Gets all child nodes of the current node (ComparisonWorksheet)
     * @return list of child nodes.
     */
    @Override
    @Public
    public List<ComparisonNodeBase> getChildNodes() throws Exception {
        return n.e(buildWorksheetList());
    }

    n<ComparisonNodeBase> buildWorksheetList() throws Exception {
        n<ComparisonNodeBase> wslist = new n<ComparisonNodeBase>();
        for (ComparisonWorksheetBase ws : getWorksheets()) {
            wslist.addItem(ws);
        }

        return wslist;
    }

    /**
     * The text after the last '.' is taken as the extension; a name with no dot is used whole. For
     * example, "book.xlsx" gives "xlsx" and then 6, while an unknown extension or a
     * RuntimeException from the lookup gives 0.
     */
    private int detectFormatFromName(String fileName) {
        String[] fileSegments = StringExtensions.split(fileName, '.');
        String extension = fileSegments[fileSegments.length - 1];
        try
        {
            return ComparisonWorkbook.toFormatCode(extension);
        }
        catch (RuntimeException ex)
        {
            return 0;
        }
    }

    /**
     * Names are first resolved through TY, and several map to the same code: Xlsx and Xls both
     * give 6, Html and Html5 both give 12, and any other type gives 0.
     */
    public static int toFormatCode(String type) {
        switch (com.belvovio.comparison.internal.c.g.f.utils.common.a.TY(type)) {
            case Xlsx: return 6;
            case Xls: return 6;
            case Html: return 12;
            case Html5: return 12;
            case Xlsb: return 16;
            case Xlsm: return 7;
            case Csv: return 1;
            case Pdf: return 13;
            case Tiff: return 21;
            case Xps: return 20;
            case Svg: return 22;
            case Ods: return 14;
            default: return 0;
        }
    }

    /**
     * The detector's result is turned into a string and mapped through toFormatCode. Any
     * RuntimeException during detection yields 6, the same code as Xlsx.
     */
    private int detectStreamFormat(q stream, String password) {
        com.belvovio.comparison.internal.c.g.f.a.a formatDetector = new com.belvovio.comparison.internal.c.g.f.a.a();
        try {
            String result = formatDetector.a(new com.belvovio.comparison.internal.c.g.f.utils.a.a.a(stream), password).toString();
            // The stored value is the format code of the detected type.
            return ComparisonWorkbook.toFormatCode(result);
        }
        catch (RuntimeException ex)
        {
            return 6;
        }
    }
}
