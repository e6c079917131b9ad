package com.belvovio.comparison;

import com.belvovio.comparison.cells.CellsCompareResult;
import com.belvovio.comparison.cells.contracts.ICellsCompareResult;
import com.belvovio.comparison.cells.nodes.ComparisonWorkbook;
import com.belvovio.comparison.common.BooleanOps;
import com.belvovio.comparison.common.FileType;
import com.belvovio.comparison.common.ICompareResult;
import com.belvovio.comparison.common.changes.ChangeInfo;
import com.belvovio.comparison.common.comparisonsettings.CellsComparisonSettings;
import com.belvovio.comparison.common.comparisonsettings.ComparisonSettings;
import com.belvovio.comparison.common.comparisonsettings.ImagingComparisonSettings;
import com.belvovio.comparison.common.comparisonsettings.PdfComparisonSettings;
import com.belvovio.comparison.common.comparisonsettings.SlidesComparisonSettings;
import com.belvovio.comparison.common.comparisonsettings.TextComparisonSettings;
import com.belvovio.comparison.common.comparisonsettings.WordsComparisonSettings;
import com.belvovio.comparison.common.images.ComparisonCellsImageSettings;
import com.belvovio.comparison.common.images.ComparisonPdfImageSettings;
import com.belvovio.comparison.common.images.ComparisonSlidesImageSettings;
import com.belvovio.comparison.common.images.ComparisonWordsImageSettings;
import com.belvovio.comparison.common.licensing.LicenseState;
import com.belvovio.comparison.common.localization.ComparisonLocalizationManager;
import com.belvovio.comparison.common.localization.SupportedLocales;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.imaging.ComparisonDjvuImage;
import com.belvovio.comparison.imaging.contracts.IImageCompareResult;
import com.belvovio.comparison.imaging.contracts.IPdfDocument;
import com.belvovio.comparison.internal.vendor.platform.port.System.EnumExtensions;
import com.belvovio.comparison.internal.vendor.platform.port.System.StringExtensions;
import com.belvovio.comparison.internal.vendor.platform.port.System.collections.generic.GenericList;
import com.belvovio.comparison.internal.vendor.platform.port.System.io.FileStream;
import com.belvovio.comparison.internal.vendor.platform.port.System.io.MemoryStream;
import com.belvovio.comparison.internal.vendor.platform.port.System.io.Stream;
import com.belvovio.comparison.internal.vendor.platform.port.System.threading.ManagedThread;
import com.belvovio.comparison.internal.vendor.platform.port.runtime.Operators;
import com.belvovio.comparison.internal.vendor.shared.core.detection.FileTypeDetector;
import com.belvovio.comparison.internal.vendor.shared.core.utils.CultureInfo;
import com.belvovio.comparison.internal.vendor.shared.core.utils.common.Public;
import com.belvovio.comparison.internal.vendor.shared.core.utils.io.streams.StreamWrapper;
import com.belvovio.comparison.pdf.ComparisonPdfDocument;
import com.belvovio.comparison.pdf.comparedresult.PdfComparedResult;
import com.belvovio.comparison.pdf.contracts.comparedresult.IPdfComparedResult;
import com.belvovio.comparison.slides.ComparisonPresentation;
import com.belvovio.comparison.slides.contracts.ISlidesCompareResult;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonPresentationBase;
import com.belvovio.comparison.slides.contracts.enums.ComparisonSaveFormat;
import com.belvovio.comparison.text.ComparisonTextFile;
import com.belvovio.comparison.text.contracts.IComparisonTextFile;
import com.belvovio.comparison.text.contracts.ITextCompareResult;
import com.belvovio.comparison.words.contracts.IWordsCompareResult;
import com.belvovio.comparison.words.contracts.nodes.IComparisonDocument;
import com.belvovio.comparison.words.nodes.ComparisonDocument;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

/**
 * Provides comparison of different document formats such as:
 * <ul>
 * <li>compare <b>Word </b>documents with next formats
 * (DOC, DOCM, DOCX, DOT, DOTM, DOTX, RTF, ODT, OTT, HTML)</li>
 * <li>compare <b>Cell </b>documents with next formats (XLS, XLSX, XLSM, XLSB,
 * CSV, ODS)</li>
 * <li>compare <b>Slide </b>documents with next formats (PPT, PPS, PPTX, PPSX,
 * ODP, OTP)</li>
 * <li>compare <b>Pdf </b>files</li>
 * <li>compare <b>Text </b>files</li>
 * <li>compare <b>DjVu </b>images</li>
 * </ul>
 * <p>
 * </p>
 * Text files may be compared as docx files.
 * <p>
 * </p>
 * Both documents are loaded into streams. The result document is written to a
 * stream and, if an output file name is given, to that file.
 *
 * @Deprecated
 */
@Deprecated
public class Comparison {

    /**
     * Result of the most recent comparison. updateChanges, getChanges and the image methods all
     * work on it, and each compare call replaces it.
     */
    private ICompareResult compareResult;
    /**
     * Used only while compare saves a slides result; later saves and image methods pass false
     * instead.
     */
    private boolean presentationFlag;
    private boolean compareAsDocx;
    /**
     * Settings of the current call, read by the per-format helpers.
     */
    private ComparisonSettings settings;

    /**
     * @param presentationFlag flag passed to getPresentation when a slides result is saved
     * @param compareAsDocx compare text files as docx documents
     */
    @Public
    public Comparison(boolean presentationFlag, boolean compareAsDocx) {
        this.presentationFlag = presentationFlag;
        this.compareAsDocx = compareAsDocx;
    }

    @Public
    public Comparison() {
    }

    /**
     * compare two documents of same types and create result document, write result to stream
     * @param source first stream for compare
     * @param sourceName file name with extension
     * @param target second stream for compare
     * @param edited file name with extension
     * @param outputFileName result file path
     * @param compareType enum type of file
     * @return result document as stream
     * @throws Exception
     * @deprecated
     */
    @Public
    public InputStream compare(InputStream source, String sourceName, InputStream target, String edited,
            String outputFileName, int compareType, ComparisonSettings settings) throws Exception {
        return Stream.toJava(compareStreams(Stream.fromJava(source), sourceName, Stream.fromJava(target), edited, outputFileName, compareType, settings));
    }

    /**
     * A last argument of -1 means no explicit output format. Words and slides then take their
     * format from detection; other formats ignore it.
     */
    Stream compareStreams(Stream source, String sourceName, Stream target, String edited, String outputFileName, int compareType, ComparisonSettings settings) throws Exception {
        return compareStreams(source, sourceName, target, edited, outputFileName, compareType, settings, -1);
    }

    /**
     * compare two documents of same types and create result document, write result to stream
     * @param source first stream for compare
     * @param sourceName file name with extension
     * @param target second stream for compare
     * @param edited file name with extension
     * @param outputFileName result file path
     * @param compareType enum type of file
     * @param fileTypeEnum provides file type of target document
     * @return result document as stream
     * @throws Exception if comparison type is wrong
     * @deprecated
     */
    @Public
    public InputStream compare(InputStream source, String sourceName, InputStream target, String edited,
            String outputFileName, int compareType, ComparisonSettings settings, int fileTypeEnum) throws Exception {
        return Stream.toJava(compareStreams(Stream.fromJava(source), sourceName, Stream.fromJava(target), edited, outputFileName, compareType, settings, fileTypeEnum));
    }

    /**
     * Every compare overload ends here. The names may be null, and an empty outputFileName means
     * no file is written. A fileType of -1 leaves the output format to detection of the target.
     */
    Stream compareStreams(Stream source, String sourceName, Stream target, String edited, String outputFileName, int compareType, ComparisonSettings settings, int fileType) throws Exception {
        // Both streams are rewound so the comparison reads them from the start, whatever was read
        // from them before. Stream.NULL, which readStream returns when a file cannot be read, is
        // not rewound.
        if ((source) != (Stream.NULL)) {
            source.setPosition(0);
        }
        if ((target) != (Stream.NULL)) {
            target.setPosition(0);
        }

        // Null settings are replaced by defaults for the comparison type. For an unknown type
        // these are null too, but the default branch below throws before settings are read.
        if (settings == null) {
            settings = createSettings(compareType);
        }

        // The licence check runs before the output stream is created and before this.settings is
        // replaced. An unlicensed call therefore leaves the previous result and settings as they
        // were.
        if (!LicenseState.isLicensed()) {
            // The message language follows the current thread culture. Cultures without localized
            // strings fall back to en-US.
            CultureInfo _culture = CultureInfo.fromJava(CultureInfo.toLocale(ManagedThread.getCurrentThread().getCurrentCulture()));
            if (!SupportedLocales.isSupported(_culture)) {
                ComparisonLogger.warn("current culture is not supported, set default culture");
                _culture = new CultureInfo("en-US");
            }

            ComparisonLocalizationManager _localizationManager = new ComparisonLocalizationManager();
            throw new Exception(_localizationManager.getString("UNLICENSED.VERSION", _culture));
        }

        ComparisonLogger.info("creating new stream.");
        Stream output = new MemoryStream();
        ComparisonLogger.info("stream was created.");

        ComparisonLogger.debug("identifying type of BelvoVio.Comparison product.");

        // The per-format helpers read settings from this field, so it must be assigned before the
        // switch. Every call overwrites this field and compareResult, so concurrent calls on one
        // instance see each other's values.
        this.settings = settings;
        // Type codes: 0 text, 1 slides, 2 words, 3 cells, 4 pdf, 5 djvu. createSettings uses the
        // same codes.
        switch (compareType) {
            case 2:
                compareWords(output, source, sourceName, target, edited, outputFileName, fileType);
                break;
            case 3:
                compareCells(output, source, sourceName, target, edited, outputFileName);
                break;
            case 1:
                comparePresentation(output, source, sourceName, target, edited, outputFileName, fileType);
                break;
            case 4:
                comparePdf(output, source, sourceName, target, edited, outputFileName);
                break;
            case 0:
                compareText(output, source, target, outputFileName);
                break;
            case 5:
                compareDjvu(output, source, target, outputFileName);
                break;
            default:
                CultureInfo _culture = CultureInfo.fromJava(CultureInfo.toLocale(ManagedThread.getCurrentThread().getCurrentCulture()));
                if (!SupportedLocales.isSupported(_culture)) {
                    ComparisonLogger.warn("current culture is not supported, set default culture");
                    _culture = new CultureInfo("en-US");
                }
                ComparisonLocalizationManager _localizationManager = new ComparisonLocalizationManager();
                throw new Exception(_localizationManager.getString("UNKNOWN.TYPE.OF.COMPARISON", _culture));
        }
        // Rewinds the result so the caller reads it from the first byte.
        output.setPosition(0);
        return output;
    }

    /**
     * A DjVu comparison yields a PDF document. It is saved to the stream and, when outputFileName
     * is not empty, to that file as well.
     */
    private void compareDjvu(Stream output, Stream source, Stream target, String outputFileName) throws Exception {
        compareResult = new ComparisonDjvuImage(source.toInputStream()).compareWith(
                new ComparisonDjvuImage(target.toInputStream()), settings.getImagingSettings());
        IPdfDocument pdfDocument = Operators.as(compareResult, IImageCompareResult.class).getPdfDocument();

        pdfDocument.save(output.toOutputStream());

        if (!"".equals(outputFileName))
            pdfDocument.save(outputFileName);
    }

    private void compareText(Stream output, Stream source, Stream target, String outputFileName) throws Exception {
        // Plain text output unless the instance was built to compare text as docx.
        if (!compareAsDocx) {
            compareResult = new ComparisonTextFile(source).compareWith(new ComparisonTextFile(target), settings.getTextSettings());

            // write result to stream
            IComparisonTextFile writer = Operators.as(compareResult, ITextCompareResult.class).getTextFile();
            writer.save(output.toOutputStream());

            if (!"".equals(outputFileName))
                writer.save(outputFileName);
        } else {
            // As docx, the words settings are used rather than the text settings, and the result
            // is a words document.
            compareResult = new ComparisonTextFile(source).compareWithAsDocxFiles(new ComparisonTextFile(target), settings.getWordsSettings());

            IComparisonDocument writer = Operators.as(compareResult, IWordsCompareResult.class).getDocument();
            // The stream and the file are saved with the same format code 20.
            writer.save(output.toOutputStream(), 20);

            if (!"".equals(outputFileName))
                writer.save(outputFileName, 20);
        }
    }

    /**
     * The save format is detected from the target stream and its name, with code 3 when that
     * throws a RuntimeException. An explicit fileType overrides both.
     */
    private void comparePresentation(Stream output, Stream source, String sourceName, Stream target, String edited, String outputFileName, int fileType) throws Exception {
        compareResult = new ComparisonPresentation(source, sourceName).compareWith(
                new ComparisonPresentation(target, edited), settings.getSlidesSettings());

        // write result to stream
        ISlidesCompareResult _slidesCompareResult = Operators.as(compareResult, ISlidesCompareResult.class);
        ComparisonPresentationBase _comparisonPresentationBase = _slidesCompareResult.getPresentation(this.presentationFlag);

        Operators.typeOf(ComparisonSaveFormat.class);
        // Detection is inside the try, so a detection failure also falls back to code 3, not just
        // a failed enum lookup.
        try {
            FileTypeDetector comparisonFileTypeDeterminator = new FileTypeDetector();
            _slidesCompareResult.setSaveFormat((int) com.belvovio.comparison.internal.vendor.platform.port.System.Enum.getValue(ComparisonSaveFormat.class,
                    comparisonFileTypeDeterminator.detect(new StreamWrapper(target), edited).toString()));
        } catch (RuntimeException ex) {
            _slidesCompareResult.setSaveFormat(3);
        }

        // The FileType name must also exist in ComparisonSaveFormat. This lookup has no fallback,
        // so a name with no match throws.
        if (fileType != -1) {
            String _fileType = EnumExtensions.toString(FileType.class, fileType);
            _slidesCompareResult.setSaveFormat((int) com.belvovio.comparison.internal.vendor.platform.port.System.Enum.getValue(ComparisonSaveFormat.class,
                    _fileType));
        }

        // Both saves use the same format, so the stream and the file hold the same output.
        _comparisonPresentationBase.save(output.toOutputStream(), _slidesCompareResult.getSaveFormat());

        if (!"".equals(outputFileName))
            _comparisonPresentationBase.save(outputFileName, _slidesCompareResult.getSaveFormat());
    }

    private void compareWords(Stream output, Stream source, String sourceName, Stream target, String edited, String outputFileName, int fileType) throws Exception {
        compareResult = new ComparisonDocument(source.toInputStream(), sourceName).compareWith(
                new ComparisonDocument(target.toInputStream(), edited), settings.getWordsSettings());

        // write result to stream
        IWordsCompareResult result = Operators.as(compareResult, IWordsCompareResult.class);
        IComparisonDocument writer = result.getDocument();

        // Unlike the slides path, detection runs outside the try. A detection failure propagates,
        // and only a failed enum lookup falls back to code 10.
        FileTypeDetector comparisonFileTypeDeterminator = new FileTypeDetector();
        String currentDocType = comparisonFileTypeDeterminator.detect(new StreamWrapper(target), edited).toString();
        try {
            result.setSaveFormat((int) com.belvovio.comparison.internal.vendor.platform.port.System.Enum.getValue(com.belvovio.comparison.words.contracts.enums.ComparisonSaveFormat.class,
                    currentDocType));
        } catch (RuntimeException ex) {
            result.setSaveFormat(10);
        }

        // Same override as in the slides path; a FileType name missing from the words save-format
        // enum throws.
        if (fileType != -1) {
            String _fileType = EnumExtensions.toString(FileType.class, fileType);
            result.setSaveFormat((int) com.belvovio.comparison.internal.vendor.platform.port.System.Enum.getValue(com.belvovio.comparison.words.contracts.enums.ComparisonSaveFormat.class,
                    _fileType));
        }

        // The stream save and the file save share result.getSaveFormat(), so they always match.
        writer.save(output.toOutputStream(), result.getSaveFormat());

        if (!"".equals(outputFileName))
            writer.save(outputFileName, result.getSaveFormat());
    }

    /**
     * Pdf results are written through saveTo with no save-format selection.
     */
    private void comparePdf(Stream output, Stream source, String sourceName, Stream target, String edited, String outputFileName) throws Exception {
        compareResult = new ComparisonPdfDocument(source.toInputStream(), sourceName).compareWith(
                new ComparisonPdfDocument(target.toInputStream(), edited), settings.getPdfSettings());

        // write result to stream
        Operators.as(compareResult, PdfComparedResult.class).saveTo(output.toOutputStream());

        if (!"".equals(outputFileName))
            Operators.as(compareResult, PdfComparedResult.class).saveTo(outputFileName);
    }

    /**
     * The stream save uses the fixed code 6, while the file save takes no format argument.
     */
    private void compareCells(Stream output, Stream source, String sourceName, Stream target, String edited, String outputFileName) throws Exception {
        compareResult = new ComparisonWorkbook(source.toInputStream(), sourceName).compareWith(
                new ComparisonWorkbook(target.toInputStream(), edited), settings.getCellsSettings());

        // write result to stream
        Operators.as(compareResult, CellsCompareResult.class).getWorkbook().saveToStream(
                output.toOutputStream(), 6);

        if (!"".equals(outputFileName))
            Operators.as(compareResult, CellsCompareResult.class).getWorkbook().save(outputFileName);
    }

    /**
     * compare two documents of same types and create result document, write result to stream
     * @param source first stream for compare
     * @param target second stream for compare
     * @param outputFileName result file path
     * @param compareType enum type of file
     * @return result document as stream
     * @throws Exception
     * @deprecated
     */
    @Public
    public InputStream compare(InputStream source, InputStream target, String outputFileName, int compareType, ComparisonSettings settings) throws Exception {
        return Stream.toJava(compareStreams(Stream.fromJava(source), Stream.fromJava(target), outputFileName, compareType, settings));
    }

    Stream compareStreams(Stream source, Stream target, String outputFileName, int compareType, ComparisonSettings settings) throws Exception {
        return compareStreams(source, target, outputFileName, compareType, settings, -1);
    }

    /**
     * compare two documents of same types and create result document, write result to stream
     * @param source first stream for compare
     * @param target second stream for compare
     * @param outputFileName result file path
     * @param compareType enum type of file
     * @param fileTypeEnum provides file type of target document
     * @return result document as stream
     * @throws Exception if file type is wrong
     * @deprecated
     */
    @Public
    public InputStream compare(InputStream source, InputStream target, String outputFileName, int compareType, ComparisonSettings settings, int fileTypeEnum) throws Exception {
        return Stream.toJava(compareStreams(Stream.fromJava(source), Stream.fromJava(target), outputFileName, compareType, settings, fileTypeEnum));
    }

    Stream compareStreams(Stream source, Stream target, String outputFileName, int compareType, ComparisonSettings settings, int fileType) throws Exception {
        return compareStreams(source, null, target, null, outputFileName, compareType, settings, fileType);
    }

    /**
     * Compare two documents of same types and create result document, write result to stream
     * @param source first stream for compare
     * @param target second stream for compare
     * @param outputFileName result file path
     * @return result document as stream
     * @throws Exception if file type is wrong
     * @deprecated
     */
    @Public
    public InputStream compare(InputStream source, InputStream target, String outputFileName, ComparisonSettings settings) throws Exception {
        return Stream.toJava(compareStreams(Stream.fromJava(source), Stream.fromJava(target), outputFileName, settings));
    }

    Stream compareStreams(Stream source, Stream target, String outputFileName, ComparisonSettings settings) throws Exception {
        return compareStreams(source, target, outputFileName, settings, -1);
    }

    /**
     * Compare two documents of same types and create result document, write result to stream
     * @param source first stream for compare
     * @param target second stream for compare
     * @param outputFileName result file path
     * @param fileTypeEnum provides file type of target document
     * @return result document as stream
     * @throws Exception if file type is wrong
     * @deprecated
     */
    @Public
    public InputStream compare(InputStream source, InputStream target, String outputFileName, ComparisonSettings settings, int fileTypeEnum) throws Exception {
        return Stream.toJava(compareStreams(Stream.fromJava(source), Stream.fromJava(target), outputFileName, settings, fileTypeEnum));
    }

    Stream compareStreams(Stream source, Stream target, String outputFileName, ComparisonSettings settings, int fileType) throws Exception {
        return compareStreams(source, null, target, null, outputFileName, settings, fileType);
    }

    /**
     * compare two documents of same types and create result document, write result to stream
     * @param source first stream for compare
     * @param sourceName file name with extension
     * @param target second stream for compare
     * @param edited file name with extension
     * @param outputFileName result file path
     * @return result document as stream
     * @throws Exception if file type is wrong
     * @deprecated
     */
    @Public
    public InputStream compare(InputStream source, String sourceName, InputStream target, String edited, String outputFileName, ComparisonSettings settings) throws Exception {
        return Stream.toJava(compareStreams(Stream.fromJava(source), sourceName, Stream.fromJava(target), edited, outputFileName, settings));
    }

    Stream compareStreams(Stream source, String sourceName, Stream target, String edited, String outputFileName, ComparisonSettings settings) throws Exception {
        return compareStreams(source, sourceName, target, edited, outputFileName, settings, -1);
    }

    /**
     * compare two documents of same types and create result document, write result to stream
     * @param source first stream for compare
     * @param sourceName file name with extension
     * @param target second stream for compare
     * @param edited file name with extension
     * @param outputFileName result file path
     * @param fileTypeEnum provides file type of target document
     * @return result document as stream
     * @throws Exception if file type is wrong
     * @deprecated
     */
    @Public
    public InputStream compare(InputStream source, String sourceName, InputStream target, String edited, String outputFileName, ComparisonSettings settings, int fileTypeEnum) throws Exception {
        return Stream.toJava(compareStreams(Stream.fromJava(source), sourceName, Stream.fromJava(target), edited, outputFileName, settings, fileTypeEnum));
    }

    /**
     * Picks the comparison type from the detector's result for each stream, using the given names.
     * detectFileType keeps only what follows the last dot, so a result string with no dot, such as
     * "Docx", becomes "docx".
     */
    Stream compareStreams(Stream source, String sourceName, Stream target, String edited, String outputFileName, ComparisonSettings settings, int fileType) throws Exception {
        FileTypeDetector comparisonFileTypeDeterminator = new FileTypeDetector();
        String sourceFile = comparisonFileTypeDeterminator.detect(new StreamWrapper(source), sourceName).toString();
        String targetFile = comparisonFileTypeDeterminator.detect(new StreamWrapper(target), edited).toString();
        int compareType = detectFileType(sourceFile, targetFile);

        return compareStreams(source, sourceName, target, edited, outputFileName, compareType, settings, fileType);
    }

    /**
     * compare two documents of same types and create result document, write result to stream
     * @param source first stream for compare
     * @param target second stream for compare
     * @param compareType file type as int
     * @return result document as stream
     * @throws Exception if file type is wrong
     * @deprecated
     */
    @Public
    public InputStream compare(InputStream source, InputStream target, int compareType, ComparisonSettings settings) throws Exception {
        return Stream.toJava(compareStreams(Stream.fromJava(source), Stream.fromJava(target), compareType, settings));
    }

    Stream compareStreams(Stream source, Stream target, int compareType, ComparisonSettings settings) throws Exception {
        return compareStreams(source, null, target, null, compareType, settings);
    }

    /**
     * compare two documents of same types and create result document, write result to stream
     * @param source first stream for compare
     * @param sourceName file name with extension
     * @param target second stream for compare
     * @param edited file name with extension
     * @param compareType file type as int
     * @return result document as stream
     * @throws Exception if file type is wrong
     * @deprecated
     */
    @Public
    public InputStream compare(InputStream source, String sourceName, InputStream target, String edited, int compareType, ComparisonSettings settings) throws Exception {
        return Stream.toJava(compareStreams(Stream.fromJava(source), sourceName, Stream.fromJava(target), edited, compareType, settings));
    }

    Stream compareStreams(Stream source, String sourceName, Stream target, String edited, int compareType, ComparisonSettings settings) throws Exception {
        // An empty outputFileName means the result is only returned as a stream and no file is
        // written.
        return compareStreams(source, sourceName, target, edited, "", compareType, settings);
    }

    /**
     * compare two documents of same types and create result document, write result to stream
     * @param source first stream for compare
     * @param target second stream for compare
     * @return result document as stream
     * @throws Exception if file type is wrong
     * @deprecated
     */
    @Public
    public InputStream compare(InputStream source, InputStream target, ComparisonSettings settings) throws Exception {
        return Stream.toJava(compareStreams(Stream.fromJava(source), Stream.fromJava(target), settings));
    }

    Stream compareStreams(Stream source, Stream target, ComparisonSettings settings) throws Exception {
        return compareStreams(source, null, target, null, settings);
    }

    /**
     * compare two documents of same types and create result document, write result to stream
     * @param source first stream for compare
     * @param sourceName file name with extension
     * @param target second stream for compare
     * @param edited file name with extension
     * @return result document as stream
     * @throws Exception if file type is wrong
     * @deprecated
     */
    @Public
    public InputStream compare(InputStream source, String sourceName, InputStream target, String edited, ComparisonSettings settings) throws Exception {
        return Stream.toJava(compareStreams(Stream.fromJava(source), sourceName, Stream.fromJava(target), edited, settings));
    }

    Stream compareStreams(Stream source, String sourceName, Stream target, String edited, ComparisonSettings settings) throws Exception {
        FileTypeDetector comparisonFileTypeDeterminator = new FileTypeDetector();
        String sourceType = comparisonFileTypeDeterminator.detect(new StreamWrapper(source), sourceName).toString();
        String editedType = comparisonFileTypeDeterminator.detect(new StreamWrapper(target), edited).toString();
        int compareType = detectFileType(sourceType, editedType);
        return compareStreams(source, sourceName, target, edited, "", compareType, settings);
    }

    /**
     * compare two documents of same types and create result document, write result to stream
     * @param source first stream for compare
     * @param target second stream for compare
     * @param outputFileName result file path
     * @param compareType enum type of file
     * @param fileTypeEnum provides file type of target document
     * @return result document as stream
     * @throws Exception if file type is wrong
     * @deprecated
     */
    @Public
    public InputStream compare(InputStream source, InputStream target, String outputFileName, int compareType, int fileTypeEnum) throws Exception {
        return Stream.toJava(compareStreams(Stream.fromJava(source), Stream.fromJava(target), outputFileName, compareType, fileTypeEnum));
    }

    Stream compareStreams(Stream source, Stream target, String outputFileName, int compareType, int fileType) throws Exception {
        return compareStreams(source, null, target, null, outputFileName, compareType, fileType);
    }

    /**
     * compare two documents of same types and create result document, write result to stream
     * @param source first stream for compare
     * @param sourceName file name with extension
     * @param target second stream for compare
     * @param edited file name with extension
     * @param outputFileName result file path
     * @param compareType enum type of file
     * @param fileTypeEnum provides file type of target document
     * @return result document as stream
     * @throws Exception if file type is wrong
     * @deprecated
     */
    @Public
    public InputStream compare(InputStream source, String sourceName, InputStream target, String edited, String outputFileName, int compareType, int fileTypeEnum) throws Exception {
        return Stream.toJava(compareStreams(Stream.fromJava(source), sourceName, Stream.fromJava(target), edited, outputFileName, compareType, fileTypeEnum));
    }

    Stream compareStreams(Stream source, String sourceName, Stream target, String edited, String outputFileName, int compareType, int fileType) throws Exception {
        // Default settings for the given type are always used here.
        return compareStreams(source, sourceName, target, edited, outputFileName, compareType, createSettings(compareType), fileType);
    }

    /**
     * compare two documents of same types and create result document, write result to stream
     * @param source first stream for compare
     * @param target second stream for compare
     * @param outputFileName result file path
     * @return result document as stream
     * @throws Exception if file type is wrong
     * @deprecated
     */
    @Public
    public InputStream compare(InputStream source, InputStream target, String outputFileName) throws Exception {
        return Stream.toJava(compareStreams(Stream.fromJava(source), Stream.fromJava(target), outputFileName));
    }

    Stream compareStreams(Stream source, Stream target, String outputFileName) throws Exception {
        return compareStreams(source, target, outputFileName, -1);
    }

    /**
     * compare two documents of same types and create result document, write result to stream
     * @param source first stream for compare
     * @param target second stream for compare
     * @param outputFileName result file path
     * @param compareType enum type of file
     * @return result document as stream
     * @throws Exception if file type is wrong
     * @deprecated
     */
    @Public
    public InputStream compare(InputStream source, InputStream target, String outputFileName, int compareType) throws Exception {
        // These null settings are replaced in the central compareStreams overload by defaults for
        // compareType.
        return Stream.toJava(compareStreams(Stream.fromJava(source), Stream.fromJava(target), outputFileName, compareType, null));
    }

    Stream compareStreams(Stream source, Stream target, String outputFileName, int fileType) throws Exception {
        // The names are null, so the comparison type is detected from the stream content alone.
        return compareStreams(source, null, target, null, outputFileName, fileType);
    }

    /**
     * compare two documents of same types and create result document, write result to stream
     * @param source first stream for compare
     * @param sourceName file name with extension
     * @param target second stream for compare
     * @param edited file name with extension
     * @param outputFileName result file path
     * @return result document as stream
     * @throws Exception if file type is wrong
     * @deprecated
     */
    @Public
    public InputStream compare(InputStream source, String sourceName, InputStream target, String edited, String outputFileName) throws Exception {
        return Stream.toJava(compareStreams(Stream.fromJava(source), sourceName, Stream.fromJava(target), edited, outputFileName));
    }

    Stream compareStreams(Stream source, String sourceName, Stream target, String edited, String outputFileName) throws Exception {
        return compareStreams(source, sourceName, target, edited, outputFileName, -1);
    }

    /**
     * compare two documents of same types and create result document, write result to stream
     * @param source first stream for compare
     * @param sourceName file name with extension
     * @param target second stream for compare
     * @param edited file name with extension
     * @param outputFileName result file path
     * @param fileTypeEnum provides file type of target document
     * @return result document as stream
     * @throws Exception if file type is wrong
     * @deprecated
     */
    @Public
    public InputStream compare(InputStream source, String sourceName, InputStream target, String edited, String outputFileName, int fileTypeEnum) throws Exception {
        return Stream.toJava(compareStreams(Stream.fromJava(source), sourceName, Stream.fromJava(target), edited, outputFileName, fileTypeEnum));
    }

    /**
     * The type is detected for each stream, and default settings are created for it.
     */
    Stream compareStreams(Stream source, String sourceName, Stream target, String edited, String outputFileName, int fileType) throws Exception {
        FileTypeDetector comparisonFileTypeDeterminator = new FileTypeDetector();
        int compareType = detectFileType(comparisonFileTypeDeterminator.detect(new StreamWrapper(source), sourceName).toString(),
                comparisonFileTypeDeterminator.detect(new StreamWrapper(target), edited).toString());
        return compareStreams(source, sourceName, target, edited, outputFileName, compareType, createSettings(compareType), fileType);
    }

    /**
     * compare two documents of same types and create result document, write result to stream
     * @param source first stream for compare
     * @param target second stream for compare
     * @param compareType enum type of file
     * @return result document as stream
     * @throws Exception if file type is wrong
     * @deprecated
     */
    @Public
    public InputStream compare(InputStream source, InputStream target, int compareType) throws Exception {
        return Stream.toJava(compareStreams(Stream.fromJava(source), Stream.fromJava(target), compareType));
    }

    Stream compareStreams(Stream source, Stream target, int compareType) throws Exception {
        return compareStreams(source, null, target, null, compareType);
    }

    /**
     * compare two documents of same types and create result document, write result to stream
     * @param source first stream for compare
     * @param sourceName file name with extension
     * @param target second stream for compare
     * @param edited file name with extension
     * @param compareType enum type of file
     * @return result document as stream
     * @throws Exception if file type is wrong
     * @deprecated
     */
    @Public
    public InputStream compare(InputStream source, String sourceName, InputStream target, String edited, int compareType) throws Exception {
        return Stream.toJava(compareStreams(Stream.fromJava(source), sourceName, Stream.fromJava(target), edited, compareType));
    }

    Stream compareStreams(Stream source, String sourceName, Stream target, String edited, int compareType) throws Exception {
        return compareStreams(source, sourceName, target, edited, "", compareType, createSettings(compareType));
    }

    /**
     * compare two documents of same types and create result document, write result to stream
     * @param source first stream for compare
     * @param target second stream for compare
     * @return result document as stream
     * @throws Exception if file type is wrong
     * @deprecated
     */
    @Public
    public InputStream compare(InputStream source, InputStream target) throws Exception {
        return Stream.toJava(compareStreams(Stream.fromJava(source), Stream.fromJava(target)));
    }

    Stream compareStreams(Stream source, Stream target) throws Exception {
        return compareStreams(source, (String) null, target, (String) null);
    }

    /**
     * compare two documents of same types and create result document, write result to stream
     * @param source first stream for compare
     * @param sourceName file name with extension
     * @param target second stream for compare
     * @param edited file name with extension
     * @return result document as stream
     * @throws Exception if file type is wrong
     * @deprecated
     */
    @Public
    public InputStream compare(InputStream source, String sourceName, InputStream target, String edited) throws Exception {
        return Stream.toJava(compareStreams(Stream.fromJava(source), sourceName, Stream.fromJava(target), edited));
    }

    /**
     * Detection here does not use the given names, only the stream content. The names are still
     * passed on to the comparison.
     */
    Stream compareStreams(Stream source, String sourceName, Stream target, String edited) throws Exception {
        FileTypeDetector comparisonFileTypeDeterminator = new FileTypeDetector();
        int compareType = detectFileType(comparisonFileTypeDeterminator.detect(new StreamWrapper(source)).toString(),
                comparisonFileTypeDeterminator.detect(new StreamWrapper(target)).toString());
        return compareStreams(source, sourceName, target, edited, "", compareType, createSettings(compareType));
    }

    /**
     * compare two documents of same types and create result document, write result to file
     * @param source first file path for compare
     * @param target second file path for compare
     * @param outputFileName result file path
     * @param compareType file type as int
     * @return result document as stream
     * @throws Exception if file type is wrong
     * @deprecated
     */
    @Public
    public InputStream compare(String source, String target, String outputFileName, int compareType, ComparisonSettings settings) throws Exception {
        return Stream.toJava(compareFiles(source, target, outputFileName, compareType, settings));
    }

    Stream compareFiles(String source, String target, String outputFileName, int compareType, ComparisonSettings settings) throws Exception {
        return compareFiles(source, target, outputFileName, compareType, settings, -1);
    }

    /**
     * compare two documents of same types and create result document, write result to file
     * @param source first file path for compare
     * @param target second file path for compare
     * @param outputFileName result file path
     * @param compareType file type as int
     * @param fileTypeEnum provides file type of target document
     * @return result document as stream
     * @throws Exception if file type is wrong
     * @deprecated
     */
    @Public
    public InputStream compare(String source, String target, String outputFileName, int compareType, ComparisonSettings settings, int fileTypeEnum) throws Exception {
        return Stream.toJava(compareFiles(source, target, outputFileName, compareType, settings, fileTypeEnum));
    }

    Stream compareFiles(String source, String target, String outputFileName, int compareType, ComparisonSettings settings, int fileType) throws Exception {
        return compareFiles(source, (String) null, target, (String) null, outputFileName, compareType, settings, fileType);
    }

    /**
     * compare two documents of same types and create result document, write result to file
     * @param source first file path for compare
     * @param sourceName first file name
     * @param target second file path for compare
     * @param edited second file name
     * @param outputFileName result file path
     * @param compareType file type as int
     * @return result document as stream
     * @throws Exception if file type is wrong
     * @deprecated
     */
    @Public
    public InputStream compare(String source, String sourceName, String target, String edited, String outputFileName, int compareType, ComparisonSettings settings) throws Exception {
        return Stream.toJava(compareFiles(source, sourceName, target, edited, outputFileName, compareType, settings));
    }

    Stream compareFiles(String source, String sourceName, String target, String edited, String outputFileName, int compareType, ComparisonSettings settings) throws Exception {
        return compareFiles(source, sourceName, target, edited, outputFileName, compareType, settings, -1);
    }

    /**
     * compare two documents of same types and create result document, write result to file
     * @param source first file path for compare
     * @param sourceName first file name
     * @param target second file path for compare
     * @param edited second file name
     * @param outputFileName result file path
     * @param compareType file type as int
     * @param fileTypeEnum provides file type of target document
     * @return result document as stream
     * @throws Exception if file type is wrong
     * @deprecated
     */
    @Public
    public InputStream compare(String source, String sourceName, String target, String edited, String outputFileName, int compareType, ComparisonSettings settings, int fileTypeEnum) throws Exception {
        return Stream.toJava(compareFiles(source, sourceName, target, edited, outputFileName, compareType, settings, fileTypeEnum));
    }

    Stream compareFiles(String source, String sourceName, String target, String edited, String outputFileName, int compareType, ComparisonSettings settings, int fileType) throws Exception {
        // File overloads load each path fully into memory with readStream, then follow the stream
        // path.
        return compareStreams(readStream(source), sourceName, readStream(target), edited, outputFileName, compareType, settings, fileType);
    }

    /**
     * compare two documents of same types and create result document, write result to file
     * @param source first file path for compare
     * @param target second file path for compare
     * @param compareType file type as int
     * @return result document as stream
     * @throws Exception if file type is wrong
     * @deprecated
     */
    @Public
    public InputStream compare(String source, String target, int compareType, ComparisonSettings settings) throws Exception {
        return Stream.toJava(compareFiles(source, target, compareType, settings));
    }

    Stream compareFiles(String source, String target, int compareType, ComparisonSettings settings) throws Exception {
        return compareFiles(source, (String) null, target, (String) null, compareType, settings);
    }

    /**
     * compare two documents of same types and create result document, write result to file
     * @param source first file path for compare
     * @param sourceName first file name
     * @param target second file path for compare
     * @param edited second file name
     * @param compareType file type as int
     * @return result document as stream
     * @throws Exception if file type is wrong
     * @deprecated
     */
    @Public
    public InputStream compare(String source, String sourceName, String target, String edited, int compareType, ComparisonSettings settings) throws Exception {
        return Stream.toJava(compareFiles(source, sourceName, target, edited, compareType, settings));
    }

    Stream compareFiles(String source, String sourceName, String target, String edited, int compareType, ComparisonSettings settings) throws Exception {
        return compareStreams(readStream(source), sourceName, readStream(target), edited, "", compareType, settings);
    }

    /**
     * compare two documents of same types and create result document, write result to file
     * @param source first file path for compare
     * @param target second file path for compare
     * @param outputFileName result file path
     * @param compareType file type as int
     * @return result document as stream
     * @throws Exception if file type is wrong
     * @deprecated
     */
    @Public
    public InputStream compare(String source, String target, String outputFileName, int compareType, int fileTypeEnum) throws Exception {
        return Stream.toJava(compareFiles(source, target, outputFileName, compareType, fileTypeEnum));
    }

    Stream compareFiles(String source, String target, String outputFileName, int compareType, int fileType) throws Exception {
        return compareFiles(source, (String) null, target, (String) null, outputFileName, compareType, fileType);
    }

    /**
     * source and target files may have different names
     * @param source first file
     * @param sourceName file name with extension
     * @param target second file
     * @param edited file name with extension
     * @param outputFileName target file name
     * @param compareType enum with type of file
     * @param fileTypeEnum provides file type of target document
     * @return result document as stream
     * @throws Exception if file type is wrong
     * @deprecated
     */
    @Public
    public InputStream compare(String source, String sourceName, String target, String edited, String outputFileName, int compareType, int fileTypeEnum) throws Exception {
        return Stream.toJava(compareFiles(source, sourceName, target, edited, outputFileName, compareType, fileTypeEnum));
    }

    Stream compareFiles(String source, String sourceName, String target, String edited, String outputFileName, int compareType, int fileType) throws Exception {
        return compareStreams(readStream(source), sourceName, readStream(target), edited, outputFileName, compareType, createSettings(compareType), fileType);
    }

    /**
     * compare two documents of same types and create result document, write result to file
     * @param source first file for compare
     * @param target second file for compare
     * @param compareType file type as int
     * @return result document as stream
     * @throws Exception if file type is wrong
     * @deprecated
     */
    @Public
    public InputStream compare(String source, String target, int compareType) throws Exception {
        return Stream.toJava(compareFiles(source, target, compareType));
    }

    Stream compareFiles(String source, String target, int compareType) throws Exception {
        // The null settings are replaced with defaults for compareType in the central
        // compareStreams overload.
        return compareFiles(source, (String) null, target, (String) null, compareType, null);
    }

    /**
     * compare two documents of same types and create result document, write result to file
     * @param source first file
     * @param sourceName file name with extension
     * @param target second file
     * @param edited file name with extension
     * @param compareType enum with type of file
     * @return result document as stream
     * @throws Exception if file type is wrong
     * @deprecated
     */
    @Public
    public InputStream compare(String source, String sourceName, String target, String edited, int compareType) throws Exception {
        return Stream.toJava(compareFiles(source, sourceName, target, edited, compareType));
    }

    Stream compareFiles(String source, String sourceName, String target, String edited, int compareType) throws Exception {
        return compareStreams(readStream(source), sourceName, readStream(target), edited, "", compareType, createSettings(compareType));
    }

    /**
     * compare two documents of same types and create result document, write result to file
     * @param source first file path for compare
     * @param target second file path for compare
     * @param outputFileName result file path
     * @return result document as stream
     * @throws Exception if file type is wrong
     * @deprecated
     */
    @Public
    public InputStream compare(String source, String target, String outputFileName, ComparisonSettings settings) throws Exception {
        return Stream.toJava(compareFiles(source, target, outputFileName, settings));
    }

    Stream compareFiles(String source, String target, String outputFileName, ComparisonSettings settings) throws Exception {
        return compareFiles(source, target, outputFileName, settings, -1);
    }

    /**
     * compare two documents of same types and create result document, write result to file
     * @param source first file path for compare
     * @param target second file path for compare
     * @param outputFileName result file path
     * @param fileTypeEnum provides file type of target document
     * @return result document as stream
     * @throws Exception if file type is wrong
     * @deprecated
     */
    @Public
    public InputStream compare(String source, String target, String outputFileName, ComparisonSettings settings, int fileTypeEnum) throws Exception {
        return Stream.toJava(compareFiles(source, target, outputFileName, settings, fileTypeEnum));
    }

    Stream compareFiles(String source, String target, String outputFileName, ComparisonSettings settings, int fileType) throws Exception {
        return compareFiles(source, (String) null, target, (String) null, outputFileName, settings, fileType);
    }

    /**
     * compare two documents of same types and create result document, write result to file
     * @param source first file
     * @param sourceName file name with extension
     * @param target second file
     * @param edited file name with extension
     * @param outputFileName target file name
     * @return result document as stream
     * @throws Exception if file type is wrong
     * @deprecated
     */
    @Public
    public InputStream compare(String source, String sourceName, String target, String edited, String outputFileName, ComparisonSettings settings) throws Exception {
        return Stream.toJava(compareFiles(source, sourceName, target, edited, outputFileName, settings));
    }

    Stream compareFiles(String source, String sourceName, String target, String edited, String outputFileName, ComparisonSettings settings) throws Exception {
        return compareFiles(source, sourceName, target, edited, outputFileName, settings, -1);
    }

    /**
     * source and target files may have different names
     * @param source first file
     * @param sourceName file name with extension
     * @param target second file
     * @param edited file name with extension
     * @param outputFileName target file name
     * @param fileTypeEnum provides file type of target document
     * @return result document as stream
     * @throws Exception if file type is wrong
     * @deprecated
     */
    @Public
    public InputStream compare(String source, String sourceName, String target, String edited, String outputFileName, ComparisonSettings settings, int fileTypeEnum) throws Exception {
        return Stream.toJava(compareFiles(source, sourceName, target, edited, outputFileName, settings, fileTypeEnum));
    }

    Stream compareFiles(String source, String sourceName, String target, String edited, String outputFileName, ComparisonSettings settings, int fileType) throws Exception {
        // Here the type comes from the extensions of the file paths themselves, not from content
        // detection.
        return compareStreams(readStream(source), sourceName, readStream(target), edited, outputFileName, detectFileType(source, target), settings, fileType);
    }

    /**
     * compare two documents of same types and create result document, write result to file
     * @param source first file for compare
     * @param target second file for compare
     * @param outputFileName result file
     * @return result document as stream
     * @throws Exception if file type is wrong
     * @deprecated
     */
    @Public
    public InputStream compare(String source, String target, String outputFileName) throws Exception {
        return Stream.toJava(compareFiles(source, target, outputFileName));
    }

    Stream compareFiles(String source, String target, String outputFileName) throws Exception {
        return compareFiles(source, (String) null, target, (String) null, outputFileName);
    }

    /**
     * compare two documents of same types and create result document, write result to file
     * @param source first file for compare
     * @param target second file for compare
     * @param outputFileName result file
     * @param compareType file type as int
     * @return result document as stream
     * @deprecated
     */
    @Public
    public InputStream compare(String source, String target, String outputFileName, int compareType) throws Exception {
        return Stream.toJava(compareFiles(source, target, outputFileName, compareType));
    }

    Stream compareFiles(String source, String target, String outputFileName, int compareType) throws Exception {
        return compareFiles(source, (String) null, target, (String) null, outputFileName, compareType, (ComparisonSettings) null);
    }

    /**
     * compare two documents of same types and create result document, write result to file
     * @param source first file for compare
     * @param sourceName file name with extension
     * @param target second file for compare
     * @param edited file name with extension
     * @param outputFileName result file
     * @return result document as stream
     * @throws Exception if file type is wrong
     * @deprecated
     */
    @Public
    public InputStream compare(String source, String sourceName, String target, String edited, String outputFileName) throws Exception {
        return Stream.toJava(compareFiles(source, sourceName, target, edited, outputFileName));
    }

    Stream compareFiles(String source, String sourceName, String target, String edited, String outputFileName) throws Exception {
        return compareFiles(source, sourceName, target, edited, outputFileName, -1);
    }

    /**
     * compare two documents of same types and create result document, write result to file
     * @param source first file for compare
     * @param sourceName file name with extension
     * @param target second file for compare
     * @param edited file name with extension
     * @param outputFileName result file
     * @param compareType file type as int
     * @return result document as stream
     * @deprecated
     */
    @Public
    public InputStream compare(String source, String sourceName, String target, String edited, String outputFileName, int compareType) throws Exception {
        return Stream.toJava(compareFiles(source, sourceName, target, edited, outputFileName, compareType, (ComparisonSettings) null));
    }

    /**
     * The comparison type comes from the path extensions. The int parameter is passed on as the
     * explicit output format, with -1 meaning none.
     */
    Stream compareFiles(String source, String sourceName, String target, String edited, String outputFileName, int fileType) throws Exception {
        int compareType = detectFileType(source, target);
        return compareStreams(readStream(source), sourceName, readStream(target), edited, outputFileName, compareType, createSettings(compareType), fileType);
    }

    /**
     * compare two documents of same types and create result document, write result to file
     * @param source first file
     * @param target second file
     * @return result document as stream
     * @throws Exception if file type is wrong
     * @deprecated
     */
    @Public
    public InputStream compare(String source, String target, ComparisonSettings settings) throws Exception {
        return Stream.toJava(compareFiles(source, target, settings));
    }

    Stream compareFiles(String source, String target, ComparisonSettings settings) throws Exception {
        return compareFiles(source, (String) null, target, (String) null, settings);
    }

    /**
     * compare two documents of same types and create result document, write result to file
     * @param source first file
     * @param sourceName file name with extension
     * @param target second file
     * @param edited file name with extension
     * @param settings - comparison settings
     * @return result document as stream
     * @throws Exception if file type is wrong
     * @deprecated
     */
    @Public
    public InputStream compare(String source, String sourceName, String target, String edited, ComparisonSettings settings) throws Exception {
        return Stream.toJava(compareFiles(source, sourceName, target, edited, settings));
    }

    Stream compareFiles(String source, String sourceName, String target, String edited, ComparisonSettings settings) throws Exception {
        // The type comes from the path extensions. No output file is written because the output
        // name is empty.
        return compareStreams(readStream(source), sourceName, readStream(target), edited, "", detectFileType(source, target), settings);
    }

    /**
     * compare two documents of same types and create result document, write result to file
     * @param source first file
     * @param target second file
     * @return result document as stream
     * @throws Exception if file type is wrong
     * @deprecated
     */
    @Public
    public InputStream compare(String source, String target) throws Exception {
        return Stream.toJava(compareFiles(source, target));
    }

    Stream compareFiles(String source, String target) throws Exception {
        // The casts select compareFiles(String, String, String, String). With a plain null the
        // call would also match the overload taking ComparisonSettings and would not compile.
        return compareFiles(source, (String) null, target, (String) null);
    }

    /**
     * source and target files may have different names
     * @param source first file
     * @param sourceName file name with extension
     * @param target second file
     * @param edited file name with extension
     * @throws Exception if some error occurs
     * @deprecated
     */
    @Public
    public InputStream compare(String source, String sourceName, String target, String edited) throws Exception {
        return Stream.toJava(compareFiles(source, sourceName, target, edited));
    }

    Stream compareFiles(String source, String sourceName, String target, String edited) throws Exception {
        // Type from the path extensions, with default settings for it.
        int compareType = detectFileType(source, target);
        return compareStreams(readStream(source), sourceName, readStream(target), edited, "", compareType, createSettings(compareType));
    }

    /**
     * update changes in source document and write changed document to file system
     * @param changes - changes
     * @param fileName - file name
     * @throws Exception if some error occurs
     * @deprecated
     */
    @Public
    public void updateChanges(ChangeInfo[] changes, String fileName) throws Exception {
        // Requires a prior compare on this instance. Before that, compareResult is null and this
        // call throws a NullPointerException.
        compareResult.updateChanges(changes);

        // Only cells, slides, words and pdf results are written. For any other result the changes
        // are applied in memory and no file is written.
        if (Operators.is(compareResult, ICellsCompareResult.class)) {
            Operators.as(compareResult, ICellsCompareResult.class).getWorkbook().save(fileName);
        } else if (Operators.is(compareResult, ISlidesCompareResult.class)) {
            // Uses the save format chosen during compare, so the file keeps the format the
            // compared document was saved in.
            Operators.as(compareResult, ISlidesCompareResult.class).getPresentation(false).save(fileName,
                    Operators.as(compareResult, ISlidesCompareResult.class).getSaveFormat());
        } else if (Operators.is(compareResult, IWordsCompareResult.class)) {
            Operators.as(compareResult, IWordsCompareResult.class).getDocument().save(fileName,
                    Operators.as(compareResult, IWordsCompareResult.class).getSaveFormat());
        } else if (Operators.is(compareResult, IPdfComparedResult.class)) {
            Operators.as(compareResult, IPdfComparedResult.class).saveTo(fileName);
        }
    }

    /**
     * update changes in source document and write changed document to stream
     * @param changes - changes
     * @param fileFormat - file format for saving
     * @return changed stream
     * @throws Exception if some error occurs
     * @deprecated
     */
    @Public
    public InputStream updateChanges(ChangeInfo[] changes, int fileFormat) throws Exception {
        return Stream.toJava(applyChanges(changes, fileFormat));
    }

    /**
     * fileFormat is a FileType value, converted by its name to a ComparisonSaveFormat; a name that
     * the save-format enum lacks throws. The pdf and text branches ignore fileFormat.
     */
    Stream applyChanges(ChangeInfo[] changes, int fileFormat) throws Exception {
        Stream output = new MemoryStream();

        compareResult.updateChanges(changes);
        if (Operators.is(compareResult, ICellsCompareResult.class)) {
            Operators.as(compareResult, ICellsCompareResult.class).getWorkbook().saveToStream(
                    output.toOutputStream(),
                    (int) com.belvovio.comparison.internal.vendor.platform.port.System.Enum.getValue(ComparisonSaveFormat.class,
                            EnumExtensions.toString(FileType.class, fileFormat)));
        } else if (Operators.is(compareResult, ISlidesCompareResult.class)) {
            Operators.as(compareResult, ISlidesCompareResult.class).getPresentation(false).save(
                    output.toOutputStream(),
                    (int) com.belvovio.comparison.internal.vendor.platform.port.System.Enum.getValue(ComparisonSaveFormat.class,
                            EnumExtensions.toString(FileType.class, fileFormat)));
        } else if (Operators.is(compareResult, IWordsCompareResult.class)) {
            Operators.as(compareResult, IWordsCompareResult.class).getDocument().save(
                    output.toOutputStream(),
                    (int) com.belvovio.comparison.internal.vendor.platform.port.System.Enum.getValue(com.belvovio.comparison.words.contracts.enums.ComparisonSaveFormat.class,
                            EnumExtensions.toString(FileType.class, fileFormat)));
        } else if (Operators.is(compareResult, IPdfComparedResult.class)) {
            Operators.as(compareResult, IPdfComparedResult.class).saveTo(output.toOutputStream());
        } else if (Operators.is(compareResult, ITextCompareResult.class)) {
            Operators.as(compareResult, ITextCompareResult.class).getTextFile().save(output.toOutputStream());
        }

        return output;
    }

    /**
     * get all differences between files(source and target)
     * @return all differences between files(source and target)
     * @throws Exception if some error occurs
     * @deprecated
     */
    @Public
    public ChangeInfo[] getChanges() throws Exception {
        // Before any comparison an empty array is returned instead of failing.
        if (compareResult == null) return new ChangeInfo[0];
        return compareResult.getChanges();
    }

    /**
     * save compared document as images
     * @return list of images
     * @throws Exception if some error occurs
     * @deprecated
     */
    @Public
    public List<ByteArrayOutputStream> saveAsImages() throws Exception {
        return GenericList.toJavaList(renderAllImages());
    }

    /**
     * A result that matches none of the four branches gives an empty list.
     */
    GenericList<ByteArrayOutputStream> renderAllImages() throws Exception {
        GenericList<ByteArrayOutputStream> output = new GenericList<ByteArrayOutputStream>();

        if (Operators.is(compareResult, ICellsCompareResult.class)) {
            Operators.as(compareResult, ICellsCompareResult.class).getWorkbook().saveAsImagesFromStreams(output, new ComparisonCellsImageSettings());
        } else if (Operators.is(compareResult, ISlidesCompareResult.class)) {
            Operators.as(compareResult, ISlidesCompareResult.class).getPresentation(false).saveImagesFromStreams(output, new ComparisonSlidesImageSettings());
        } else if (Operators.is(compareResult, IWordsCompareResult.class)) {
            Operators.as(compareResult, IWordsCompareResult.class).getDocument().saveAsImages(output, new ComparisonWordsImageSettings());
        } else if (Operators.is(compareResult, IPdfComparedResult.class)) {
            Operators.as(compareResult, IPdfComparedResult.class).saveAsImages(output, new ComparisonPdfImageSettings());
        }

        return output;
    }

    /**
     * save compared document as images
     * @param outputPath - output path
     * @throws Exception if some error occurs
     * @deprecated
     */
    @Public
    public void saveAsImages(String outputPath) throws Exception {
        // For a result that matches none of the branches, nothing is written.
        if (Operators.is(compareResult, ICellsCompareResult.class)) {
            Operators.as(compareResult, ICellsCompareResult.class).getWorkbook().saveAsImages(outputPath, new ComparisonCellsImageSettings());
        } else if (Operators.is(compareResult, ISlidesCompareResult.class)) {
            Operators.as(compareResult, ISlidesCompareResult.class).getPresentation(false).saveAsImages(outputPath, new ComparisonSlidesImageSettings());
        } else if (Operators.is(compareResult, IWordsCompareResult.class)) {
            Operators.as(compareResult, IWordsCompareResult.class).getDocument().saveAsImages(outputPath, new ComparisonWordsImageSettings());
        } else if (Operators.is(compareResult, IPdfComparedResult.class)) {
            Operators.as(compareResult, IPdfComparedResult.class).saveAsImages(outputPath, new ComparisonPdfImageSettings());
        }
    }

    /**
     * save page as image to file system
     * @param targetPath - target path
     * @param pageIndex - pageIndex
     * @throws Exception if some error occurs
     * @deprecated
     */
    @Public
    public void savePageAsImage(String targetPath, int pageIndex) throws Exception {
        if (Operators.is(compareResult, ICellsCompareResult.class)) {
            Operators.as(compareResult, ICellsCompareResult.class).getWorkbook().saveWorksheetAsImage(targetPath, new ComparisonCellsImageSettings(), pageIndex);
        } else if (Operators.is(compareResult, ISlidesCompareResult.class)) {
            Operators.as(compareResult, ISlidesCompareResult.class).getPresentation(false).saveSlideAsImage(targetPath, new ComparisonSlidesImageSettings(), pageIndex);
        } else if (Operators.is(compareResult, IWordsCompareResult.class)) {
            Operators.as(compareResult, IWordsCompareResult.class).getDocument().savePageAsImage(targetPath, new ComparisonWordsImageSettings(), pageIndex);
        } else if (Operators.is(compareResult, IPdfComparedResult.class)) {
            // The pdf branch does not use pageIndex and writes images of every page.
            Operators.as(compareResult, IPdfComparedResult.class).saveAsImages(targetPath, new ComparisonPdfImageSettings());
        }
    }

    /**
     * save page as image to stream
     * @param pageIndex - page index
     * @return output stream with page
     * @throws Exception if some error occurs
     * @deprecated
     */
    @Public
    public List<ByteArrayOutputStream> savePageAsImage(int pageIndex) throws Exception {
        return GenericList.toJavaList(renderPageImages(pageIndex));
    }

    /**
     * Every branch except cells renders into the single stream below; cells adds its images
     * straight to the list.
     */
    GenericList<ByteArrayOutputStream> renderPageImages(int pageIndex) throws Exception {
        GenericList<ByteArrayOutputStream> output = new GenericList<ByteArrayOutputStream>();

        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        if (Operators.is(compareResult, ICellsCompareResult.class)) {
            Operators.as(compareResult, ICellsCompareResult.class).getWorkbook().saveWorksheetAsImageFromStreams(
                    output, new ComparisonCellsImageSettings(), pageIndex);
        } else if (Operators.is(compareResult, ISlidesCompareResult.class)) {
            Operators.as(compareResult, ISlidesCompareResult.class).getPresentation(false).saveSlideAsImage(
                    stream, new ComparisonSlidesImageSettings(), pageIndex);
        } else if (Operators.is(compareResult, IWordsCompareResult.class)) {
            Operators.as(compareResult, IWordsCompareResult.class).getDocument().savePageAsImage(
                    stream, new ComparisonWordsImageSettings(), pageIndex);
        } else if (Operators.is(compareResult, IPdfComparedResult.class)) {
            Operators.as(compareResult, IPdfComparedResult.class).savePageAsImage(stream, new ComparisonPdfImageSettings(), pageIndex);
        }

        // The stream is added in every case, so the list always ends with it. It stays empty when
        // no branch wrote to it.
        output.addItem(stream);
        // Closing a ByteArrayOutputStream has no effect, so its bytes stay readable from the list.
        stream.close();

        return output;
    }

    /**
     * Same type codes as the dispatch switch. Unknown codes give null.
     */
    private ComparisonSettings createSettings(int compareType) {
        ComparisonSettings _settings;
        switch (compareType) {
            case 2:
                _settings = new WordsComparisonSettings();
                break;
            case 3:
                _settings = new CellsComparisonSettings();
                break;
            case 1:
                _settings = new SlidesComparisonSettings();
                break;
            case 4:
                _settings = new PdfComparisonSettings();
                break;
            case 0:
                _settings = new TextComparisonSettings();
                break;
            case 5:
                _settings = new ImagingComparisonSettings();
                break;
            default:
                _settings = null;
                break;
        }
        return _settings;
    }

    /**
     * Reads the whole file into a memory stream positioned at the start. A RuntimeException is
     * logged as fatal and Stream.NULL is returned instead of throwing; other exceptions propagate.
     */
    private Stream readStream(String filePath) throws Exception {
        // read file to stream
        try {
            MemoryStream stream = new MemoryStream();
            FileStream fileStream = new FileStream(filePath, 3, 1);

            try {
                // The buffer is sized from the file length cast to int, so the file must be
                // shorter than 2^31 bytes.
                byte[] temp = new byte[(int) fileStream.getLength()];
                fileStream.read(temp, 0, (int) temp.length);
                stream.write(temp, 0, (int) fileStream.getLength());
                fileStream.close();
            } finally {
                if (fileStream != null) {
                    fileStream.dispose();
                }
            }

            stream.setPosition(0);
            return stream;
        } catch (RuntimeException ex) {
            ComparisonLogger.fatal(ex.getMessage(), ex);
        }

        // Reached only after a logged RuntimeException. The central compareStreams overload skips
        // rewinding Stream.NULL.
        return Stream.NULL;
    }

    /**
     * Maps two names to a comparison type code: 0 text, 1 slides, 2 words, 3 cells, 4 pdf, 5 djvu.
     * Only the part after the last dot is used, lowercased. For example, "Report.v2.DOCX" splits
     * into three parts and yields "docx", which gives type 2. A name with no dot is taken whole as
     * its extension.
     */
    private int detectFileType(String source, String target) {
        String[] sourceSplit = StringExtensions.split(source, '.');
        String[] targetSplit = StringExtensions.split(target, '.');
        String sourceExt = StringExtensions.toLower(sourceSplit[sourceSplit.length - 1]);
        String targetExt = StringExtensions.toLower(targetSplit[targetSplit.length - 1]);
        // 6 marks a type that is not recognised yet
        int type = 6;

        GenericList<String> wordsFileTypes = new GenericList<String>();
        wordsFileTypes.addItem("doc");
        wordsFileTypes.addItem("docm");
        wordsFileTypes.addItem("docx");
        wordsFileTypes.addItem("dot");
        wordsFileTypes.addItem("dotm");
        wordsFileTypes.addItem("dotx");
        wordsFileTypes.addItem("rtf");
        wordsFileTypes.addItem("odt");
        wordsFileTypes.addItem("ott");
        wordsFileTypes.addItem("html");

        // No check below returns early; each one assigns type when it matches. If more than one
        // matches, the last one in this sequence wins.
        if (BooleanOps.combine(wordsFileTypes.containsItem(sourceExt), wordsFileTypes.containsItem(targetExt))) {
            type = 2;
        }

        if (BooleanOps.combine("txt".equals(sourceExt), "txt".equals(targetExt)))// exception for Text
            type = 0;

        GenericList<String> cellsFileTypes = new GenericList<String>();
        cellsFileTypes.addItem("xls");
        cellsFileTypes.addItem("xlsx");
        cellsFileTypes.addItem("xlsb");
        cellsFileTypes.addItem("csv");
        cellsFileTypes.addItem("ods");
        cellsFileTypes.addItem("xls2003");
        cellsFileTypes.addItem("xlsm");

        if (BooleanOps.combine(cellsFileTypes.containsItem(sourceExt), cellsFileTypes.containsItem(targetExt))) {
            type = 3;
        }

        GenericList<String> slidesFileTypes = new GenericList<String>();
        slidesFileTypes.addItem("ppt");
        slidesFileTypes.addItem("pps");
        slidesFileTypes.addItem("pptx");
        slidesFileTypes.addItem("ppsx");
        slidesFileTypes.addItem("odp");
        slidesFileTypes.addItem("otp");

        if (BooleanOps.combine(slidesFileTypes.containsItem(sourceExt), slidesFileTypes.containsItem(targetExt))) {
            type = 1;
        }

        if (BooleanOps.combine("pdf".equals(sourceExt), "pdf".equals(targetExt))) {
            type = 4;
        }

        if (BooleanOps.combine("djvu".equals(sourceExt), "djvu".equals(targetExt))) {
            type = 5;
        }

        // Unrecognised extensions fall back to text, so this method only returns 0 to 5. The
        // default branch of the dispatch switch is therefore reached only through an explicit
        // compareType.
        if (type == 6)// exception for Text.
            type = 0;

        return type;
    }
}
