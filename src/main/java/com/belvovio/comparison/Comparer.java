package com.belvovio.comparison;

import com.belvovio.comparison.common.PathAwareFileOutputStream;
import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.common.exceptions.FormatDetectionException;
import com.belvovio.comparison.common.tempfiles.TemporaryFileManagerProvider;
import com.belvovio.comparison.changes.DiagramDocument;
import com.belvovio.comparison.changes2.ComparedDocument;
import com.belvovio.comparison.cells.model.WorkbookInfo;
import com.belvovio.comparison.folder.FolderSnapshot;
import com.belvovio.comparison.disposable.DisposableObject;
import com.belvovio.comparison.document.HtmlDocument;
import com.belvovio.comparison.elements.ParagraphList;
import com.belvovio.comparison.elements2.PresentationDocument;
import com.belvovio.comparison.email.EmailDocument;
import com.belvovio.comparison.errors.BaseComparisonException;
import com.belvovio.comparison.formats.FileFormatDetector;
import com.belvovio.comparison.image.ImageDocumentInfo;
import com.belvovio.comparison.interfaces.ComparisonResult;
import com.belvovio.comparison.internal.a.a.a.b.q;
import com.belvovio.comparison.internal.runtime.K;
import com.belvovio.comparison.internal.runtime.af;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.io.Stream2;
import com.belvovio.comparison.internal.io.File2;
import com.belvovio.comparison.internal.c.a.b.a.thread.t;
import com.belvovio.comparison.internal.svg.elements.s;
import com.belvovio.comparison.internal.css.WordDocument;
import com.belvovio.comparison.licensing.NameHash;
import com.belvovio.comparison.probability.Probability;
import com.belvovio.comparison.localization.LocalizationResources;
import com.belvovio.comparison.localization.SupportedLocales;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.logging.LogSink;
import com.belvovio.comparison.logging.NullLogger;
import com.belvovio.comparison.ocr2.OcrComparison;
import com.belvovio.comparison.text.TextFile;
import com.belvovio.comparison.utils.DisposableRegistry;
import com.belvovio.comparison.utils.CultureInfo;
import com.belvovio.comparison.utils.common.FontsHelper;
import com.belvovio.comparison.utils.common.CollectionUtils;
import com.belvovio.comparison.utils.streams.ReadOnlyStream;
import com.belvovio.comparison.words.DocumentLoader;
import com.belvovio.comparison.words.model.WordDocumentInfo;
import com.belvovio.comparison.options.ApplyChangeOptions;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.GetChangeOptions;
import com.belvovio.comparison.options.WordCompareOptions;
import com.belvovio.comparison.options.enums.ComparisonType;
import com.belvovio.comparison.options.enums.PasswordSaveOption;
import com.belvovio.comparison.options.load.LoadOptions;
import com.belvovio.comparison.options.save.SaveOptions;
import com.belvovio.comparison.result.ChangeInfo;
import com.belvovio.comparison.result.FileType;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Function;

import javax.annotation.Nullable;

/**
 * Compares a source document with one or more target documents.
 */
public class Comparer implements IDisposable, Closeable {


    // ===================== Static helpers =====================

    /**
     * File type and optional format id resolved during detection.
     */
    private static final class DetectionResult {
        final FileType fileType;
        /**
         * Set only when the type came from sniffing the content of a nameless document.
         */
        @Nullable final Long formatId;

        DetectionResult(FileType fileType, @Nullable Long formatId) {
            this.fileType = fileType;
            this.formatId = formatId;
        }
    }

    /** Comparison type with per-document format ids (or null when not measured). */
    private static final class ComparisonPlan {
        final ComparisonType type;
        /**
         * Both ids stay null when the caller fixed the comparison type.
         */
        @Nullable final Long sourceId;
        @Nullable final Long targetId;

        ComparisonPlan(ComparisonType type, @Nullable Long sourceId, @Nullable Long targetId) {
            this.type = type;
            this.sourceId = sourceId;
            this.targetId = targetId;
        }
    }

    /**
     * A null on either side means there is nothing to copy. Skipping external resources maps onto
     * the document's cache flag, and the whitelist maps onto its resource names.
     */
    private static void applyLoadOptions(Document target, LoadOptions loadOptions) {
        if (target == null || loadOptions == null) {
            return;
        }
        target.setUseCache(loadOptions.isSkipExternalResources());
        target.setResourceNames(loadOptions.getWhitelistedResources());
    }

    // ===================== Fields =====================

    private final LogSink logger;
    private final List<Document> targets = new ArrayList<>();
    private Document source;
    private Path sourceFolder;
    private Path targetFolder;
    private Path outputPath;
    private ComparisonResult result;
    @Nullable
    private DisposableRegistry processor;

    // ===================== Constructors =====================

    public Comparer(String filePath) {
        this(filePath, null, null);
    }

    /**
     * Directory mode keeps only the folder path and creates no Document. compareOptions must not
     * be null. This constructor skips Comparer(ComparerSettings), so the shared logger is left as
     * it is and this instance logs to a NullLogger.
     */
    public Comparer(String filePath, CompareOptions compareOptions) {
        this.outputPath = null;
        this.logger = new NullLogger();

        if (compareOptions.isDirectoryCompare()) {
            this.sourceFolder = filePath == null ? null : Paths.get(filePath);
        } else {
            this.source = new Document(filePath);
        }
    }

    public Comparer(Path filePath) {
        // Java requires this(...) first, so the shared logger is already replaced when the null
        // check below throws.
        this((ComparerSettings) null);

        if (filePath == null) {
            throw new IllegalArgumentException("filePath");
        }
        source = new Document(filePath.toAbsolutePath().toString());
    }

    public Comparer(String filePath, LoadOptions loadOptions) {
        this(filePath, loadOptions, null);
    }

    public Comparer(Path filePath, LoadOptions loadOptions) {
        this((ComparerSettings) null);

        if (filePath == null) {
            throw new IllegalArgumentException("filePath");
        }
        source = new Document(filePath.toAbsolutePath().toString(), loadOptions);
    }

    public Comparer(Path filePath, CompareOptions compareOptions) {
        this.outputPath = null;
        this.logger = new NullLogger();

        if (compareOptions.isDirectoryCompare()) {
            this.sourceFolder = filePath;
        } else {
            source = new Document(filePath);
        }
    }

    public Comparer(String filePath, LoadOptions loadOptions, ComparerSettings settings) {
        this(settings);

        if (loadOptions == null) {
            source = new Document(filePath);
        } else {
            // FontsHelper.setFonts is static and takes no instance, so its effect is not tied to
            // this Comparer.
            FontsHelper.setFonts(loadOptions.getFontDirectories());
            // The text-loading constructor takes no LoadOptions, so the resource settings are
            // copied onto the document afterwards.
            if (loadOptions.isLoadText()) {
                source = new Document(filePath, true);
                applyLoadOptions(source, loadOptions);
            } else {
                source = new Document(filePath, loadOptions);
            }
        }
    }

    public Comparer(String filePath, LoadOptions loadOptions, ComparerSettings settings, CompareOptions compareOptions) {
        this(settings);

        if (loadOptions == null) {
            if (compareOptions.isDirectoryCompare()) {
                sourceFolder = filePath == null ? null : Paths.get(filePath);
            } else {
                source = new Document(filePath);
            }
        } else {
            FontsHelper.setFonts(loadOptions.getFontDirectories());

            // Text loading and directory comparison exclude each other. The check runs after the
            // fonts are already set.
            if (loadOptions.isLoadText()) {
                if (compareOptions.isDirectoryCompare()) {
                    throw new ComparisonException("Comparing directories can not be done together with loading text option!");
                } else {
                    source = new Document(filePath, true);
                    applyLoadOptions(source, loadOptions);
                }
            } else if (compareOptions.isDirectoryCompare()) {
                sourceFolder = filePath == null ? null : Paths.get(filePath);
            } else {
                source = new Document(filePath, loadOptions);
            }
        }
    }

    public Comparer(String filePath, ComparerSettings settings) {
        this(filePath, null, settings);
    }

    public Comparer(Path filePath, ComparerSettings settings) {
        this(settings);

        if (filePath == null) {
            throw new IllegalArgumentException("filePath");
        }
        source = new Document(filePath.toAbsolutePath().toString());
    }

    public Comparer(Path filePath, LoadOptions loadOptions, ComparerSettings settings) {
        this(settings);

        if (filePath == null) {
            throw new IllegalArgumentException("filePath");
        }
        if (loadOptions == null) {
            source = new Document(filePath.toAbsolutePath().toString());
        } else {
            source = new Document(filePath.toAbsolutePath().toString(), loadOptions);
        }
    }

    public Comparer(Path filePath, LoadOptions loadOptions, ComparerSettings settings, CompareOptions compareOptions) {
        this(settings);

        if (loadOptions == null) {
            if (compareOptions.isDirectoryCompare()) {
                sourceFolder = filePath;
            } else {
                source = new Document(filePath);
            }
        } else {
            FontsHelper.setFonts(loadOptions.getFontDirectories());
            if (loadOptions.isLoadText()) {
                if (compareOptions.isDirectoryCompare()) {
                    throw new ComparisonException("Comparing directories can not be done together with loading text option!");
                } else {
                    source = new Document(filePath.toString(), true);
                    applyLoadOptions(source, loadOptions);
                }
            } else if (compareOptions.isDirectoryCompare()) {
                sourceFolder = filePath;
            } else {
                source = new Document(filePath, loadOptions);
            }
        }
    }

    public Comparer(InputStream document) {
        this(document, null, null);
    }

    public Comparer(InputStream document, LoadOptions loadOptions) {
        this(document, loadOptions, null);
    }

    public Comparer(InputStream document, ComparerSettings settings) {
        this(document, null, settings);
    }

    public Comparer(InputStream document, LoadOptions loadOptions, ComparerSettings settings) {
        this(settings);

        source = (loadOptions != null) ? new Document(document, loadOptions) : new Document(document);
    }

    /**
     * A null settings reuses the current shared logger, and settings without a logger get a
     * NullLogger. setLogger is static, so the most recently constructed Comparer decides where
     * ComparisonLogger output goes.
     */
    public Comparer(ComparerSettings settings) {
        this.outputPath = null;

        if (settings == null) {
            this.logger = ComparisonLogger.getLogger();
        } else {
            this.logger = (settings.getLogger() == null) ? new NullLogger() : settings.getLogger();
        }
        ComparisonLogger.setLogger(this.logger);
    }

    private static void applyPasswords(CompareOptions options, SaveOptions saveOptions, Document src, Document trg) {
        // SOURCE and TARGET take that document's password for the result. NONE leaves any password
        // already in saveOptions untouched.
        if (options.getPasswordSaveOption() != PasswordSaveOption.NONE) {
            if (options.getPasswordSaveOption() == PasswordSaveOption.SOURCE) {
                saveOptions.setPassword(src.getPassword());
            }
            if (options.getPasswordSaveOption() == PasswordSaveOption.TARGET) {
                saveOptions.setPassword(trg.getPassword());
            }
        }
    }

    public final Document getSource() {
        return source;
    }

    /**
     * Gets the target documents.
     */
    public final List<Document> getTargets() {
        // The live list is returned, so adding to it has the same effect as calling add.
        return targets;
    }

    /**
     * Compare documents and return result changes document as a {@link Path}
     *
     * @return {@link Path} to compare changes document
     */
    public final Path compare() {
        if (!checkLicense()) return null;
        return compare(StringHelper.uNY, new SaveOptions(), new CompareOptions());
    }

    /**
     * Compare documents and return result changes document path
     *
     * @param outputPath {@link String} to which the resulting document will be saved
     * @return {@link Path} to compare changes document
     */
    public final Path compare(String outputPath) {
        if (outputPath != null) {
            this.outputPath = Paths.get(outputPath);
        }

        if (!checkLicense()) return null;

        // writeToFile closes the file stream, and writeResult also closes it quietly.
        writeToFile(outputPath, stream -> compare(stream, new SaveOptions(), new CompareOptions()));
        return this.outputPath;
    }

    /**
     * Compare documents and return result changes document path
     *
     * @param outputPath {@link Path} object to which the resulting document will be saved
     * @return {@link Path} to compare changes document
     */
    public final Path compare(Path outputPath) {
        if (outputPath == null) {
            throw new IllegalArgumentException("filePath");
        }
        this.outputPath = outputPath;
        if (!checkLicense()) return null;
        return writeToFile(outputPath.toAbsolutePath().toString(), stream -> compare(stream, new SaveOptions(), new CompareOptions()));
    }

    /**
     * Compare documents and return result changes document
     *
     * @param outputDocument {@link OutputStream} to which the stream with resulting document will be saved
     * @return {@link Path} to compare changes document
     */
    public final Path compare(OutputStream outputDocument) {
        if (!checkLicense()) return null;
        return compare(outputDocument, new SaveOptions(), new CompareOptions());
    }

    /**
     * Compare documents and return result changes document
     *
     * @param outputPath {@link String} to which the resulting document will be saved
     * @param options    {@link CompareOptions} by which documents will be compared
     * @return {@link Path} to compare changes document
     */
    public final Path compare(String outputPath, CompareOptions options) {
        if (outputPath != null) {
            this.outputPath = Paths.get(outputPath);
        }
        if (!checkLicense()) return null;
        return writeToFile(outputPath, stream -> compare(stream, new SaveOptions(), options));
    }

    /**
     * Compare documents and return result changes document
     *
     * @param outputPath  {@link Path} to which the resulting document will be saved
     * @param compareOptions {@link CompareOptions} by which documents will be compared
     * @return {@link Path} to compare changes document
     */
    public final Path compare(Path outputPath, CompareOptions compareOptions) {
        if (outputPath == null) {
            throw new IllegalArgumentException("filePath");
        }
        this.outputPath = outputPath;
        if (!checkLicense()) return null;
        return writeToFile(outputPath.toAbsolutePath().toString(), stream -> compare(stream, new SaveOptions(), compareOptions));
    }

    /**
     * Compare documents and return result changes document
     *
     * @param outputDocument {@link OutputStream} to which the stream with resulting document will be saved
     * @param options        {@link CompareOptions} by which documents will be compared
     * @return {@link Path} to compare changes document
     */
    public final Path compare(OutputStream outputDocument, CompareOptions options) {
        if (!checkLicense()) return null;
        return compare(outputDocument, new SaveOptions(), options);
    }

    /**
     * Compare documents and return result changes document
     *
     * @param saveOptions options for saving result document
     * @param options     {@link CompareOptions} by which documents will be compared
     * @return {@link Path} to compare changes document
     */
    public final Path compare(SaveOptions saveOptions, CompareOptions options) {
        if (!checkLicense()) return null;
        return compare(StringHelper.uNY, saveOptions, options);
    }

    /**
     * Compare documents and return result changes document path
     *
     * @param outputPath  {@link String} to which the resulting document will be saved
     * @param saveOptions options for saving result document
     * @return {@link Path} to compare changes document
     */
    public final Path compare(String outputPath, SaveOptions saveOptions) {
        if (outputPath != null) {
            this.outputPath = Paths.get(outputPath);
        }

        if (!checkLicense()) return null;

        return writeToFile(outputPath, stream -> compare(stream, saveOptions, new CompareOptions()));
    }

    /**
     * Compare documents and return result changes document path
     *
     * @param outputPath  {@link Path} object to which the resulting document will be saved
     * @param saveOptions options for saving result document
     * @return {@link Path} to compare changes document
     */
    public final Path compare(Path outputPath, SaveOptions saveOptions) {
        if (outputPath == null) {
            throw new IllegalArgumentException("filePath");
        }
        this.outputPath = outputPath;

        if (!checkLicense()) return null;

        return writeToFile(outputPath.toAbsolutePath().toString(), stream -> compare(stream, saveOptions, new CompareOptions()));
    }

    /**
     * Compare documents and return result changes document
     *
     * @param outputDocument {@link OutputStream} to which the stream with resulting document will be saved
     * @param saveOptions    options for saving result document
     * @return {@link Path} to compare changes document
     */
    public final Path compare(OutputStream outputDocument, SaveOptions saveOptions) {
        if (!checkLicense()) return null;
        return compare(outputDocument, saveOptions, new CompareOptions());
    }

    /**
     * Compare documents and return result changes document
     *
     * @param options {@link CompareOptions} by which documents will be compared
     * @return {@link Path} to compare changes document
     */
    public final Path compare(CompareOptions options) {
        if (!checkLicense()) return null;
        return compare(StringHelper.uNY, new SaveOptions(), options);
    }

    /**
     * Compare documents and return result changes document
     *
     * @param outputDocument {@link OutputStream} to which the stream with resulting document will be saved
     * @param saveOptions    options for saving result document
     * @param options        {@link CompareOptions} by which documents will be compared
     * @return {@link Path} to compare changes document
     */
    public final Path compare(OutputStream outputDocument, SaveOptions saveOptions, CompareOptions options) {
        if (!checkLicense()) return null;
        try {
            Document src = getSource();
            List<Document> trgList = getTargets();

            // More than one target takes the multi-document path. Exactly one goes through
            // detection and the per-type engines. None is an error. Directory comparison never
            // reaches here.
            if (trgList.size() > 1) {
                compareMultiple(outputDocument, saveOptions, options, src, trgList);
            } else if (trgList.size() == 1) {
                ComparisonPlan plan = resolveComparisonPlan(src, trgList, options.getComparisonType());
                options.getAdditionalSettings().startComparison();
                result = compareByType(outputDocument, src, trgList.get(0), options, saveOptions, plan.type, plan.sourceId, plan.targetId);
                options.getAdditionalSettings().finishComparison();
                // A null result means the engine already wrote the output itself, as the Word
                // track-changes path does. Nothing is saved again, and result stays null.
                if (result == null) {
                    CollectionUtils.closeQuietly(outputDocument);
                    return outputPath;
                }
                saveOutput(outputDocument, saveOptions);
            } else {
                throw new ComparisonException(
                        "Target document was not added! Note: For comparing directories use Comparer#compareDirectory(...) method.");
            }
        } catch (BaseComparisonException e) {
            throw e;
        } catch (Exception e) {
            logger.error(e, "673b6f57f68d - Can't compare documents");
            throw new ComparisonException(e);
        }
        return outputPath;
    }

    /**
     * Stream and folder outputs are independent: both are written when both are set, and neither
     * when both are absent.
     */
    private void saveOutput(OutputStream outputDocument, SaveOptions saveOptions) {
        if (outputDocument != null) {
            writeResult(outputDocument, saveOptions);
        }
        if (saveOptions.getFolderPath() != null) {
            saveToFolder(saveOptions);
        }
    }

    private void compareMultiple(OutputStream outputDocument, SaveOptions saveOptions, CompareOptions options, Document src, List<Document> trgList) {
        // Registered so the multi-target comparer is closed on dispose. Only stream output is
        // written on this path.
        DocumentComparer attempt = getProcessor().register(new DocumentComparer());
        options.getAdditionalSettings().startComparison();
        result = attempt.compare(src, trgList, options, saveOptions);
        options.getAdditionalSettings().finishComparison();
        if (outputDocument != null) {
            writeResult(outputDocument, saveOptions);
        }
    }

    /**
     * Only an UNDEFINED type triggers detection; a type set by the caller is used as is, with no
     * format ids. If both sides are UNKNOWN, this throws. Equal known types pick that type's
     * comparison. A zero-length side takes the other side's type, so an empty target is still
     * compared as the source's type. Any other mix becomes DIFFERENT.
     */
    private ComparisonPlan resolveComparisonPlan(Document src, List<Document> trgList, ComparisonType type) throws IOException {
        if (type == ComparisonType.UNDEFINED) {
            Document trg = trgList.get(0);
            DetectionResult srcDetect = detectDocument(src);
            DetectionResult trgDetect = detectDocument(trg);
            final FileType srcType = srcDetect.fileType;
            final FileType trgType = trgDetect.fileType;
            // Runs before the UNKNOWN check, so detected types are recorded on the documents even
            // when detection then fails.
            setDetectedFileTypes(src, trg, srcType, trgType);
            if (srcType == FileType.UNKNOWN && trgType == FileType.UNKNOWN) {
                throw new FormatDetectionException();
            }
            final ComparisonType comparisonType;
            if (srcType != FileType.UNKNOWN && srcType == trgType) {
                comparisonType = FileFormatDetector.getTypeByFileType(srcType);
            } else if (srcType != FileType.UNKNOWN && trg.getContentLength() == 0) {
                comparisonType = FileFormatDetector.getTypeByFileType(srcType);
            } else if (trgType != FileType.UNKNOWN && src.getContentLength() == 0) {
                comparisonType = FileFormatDetector.getTypeByFileType(trgType);
            } else {
                comparisonType = ComparisonType.DIFFERENT;
            }
            return new ComparisonPlan(comparisonType, srcDetect.formatId, trgDetect.formatId);
        }
        return new ComparisonPlan(type, null, null);
    }

    /**
     * Detection order: a type already set on the document wins, then a nameless document is
     * sniffed from its content, then the name or extension decides. Only the sniffing path yields
     * a format id; every other path returns null for it.
     */
    private DetectionResult detectDocument(Document doc) throws IOException {
        FileType fileType = doc.getFileType();
        if (fileType != FileType.UNKNOWN) {
            return new DetectionResult(fileType, null);
        }
        String name = doc.getName();
        if (name == null) {
            // The detector consumes this stream, so the fallback below opens a fresh one rather
            // than rewinding.
            try (ReadOnlyStream ros = new ReadOnlyStream(doc.openStream())) {
                long formatId = new com.belvovio.comparison.internal.c.b.a.a.b().a(ros, doc.getPassword());
                // -1 means the detector recognized no format.
                // URLConnection.guessContentTypeFromStream returns null for a stream without mark
                // support, which also ends as UNKNOWN. Only a text/html guess is kept, and it is
                // kept as TXT.
                if (formatId == -1) {
                    FileType guessedType;
                    try (InputStream stream = doc.openStream()) {
                        guessedType = "text/html".equals(URLConnection.guessContentTypeFromStream(stream)) ?
                                FileType.TXT : FileType.UNKNOWN;
                    }
                    return new DetectionResult(guessedType, null);
                }
                return new DetectionResult(fileTypeFromId((int) formatId), formatId);
            }
        }
        fileType = FileType.fromFileNameOrExtension(name);
        if (fileType == FileType.HTML) {
            fileType = detectHtmlType(doc, fileType);
        }
        return new DetectionResult(fileType, null);
    }

    private void setDetectedFileTypes(Document src, Document trg, FileType srcType, FileType trgType) {
        // Only a missing or UNKNOWN type is overwritten, so a type given through LoadOptions is
        // never replaced by detection.
        if (src.getFileType() == null || src.getFileType() == FileType.UNKNOWN) {
            src.setFileType(srcType);
            ComparisonLogger.trace("Source document type is detected as {}, you can change it using new LoadOptions(FileType)", srcType);
        }
        if (trg.getFileType() == null || trg.getFileType() == FileType.UNKNOWN) {
            trg.setFileType(trgType);
            ComparisonLogger.trace("Target document type is detected as {}, you can change it using new LoadOptions(FileType)", trgType);
        }
    }

    /**
     * HTML by extension is checked against its content. Blank content becomes UNKNOWN, and any
     * non-empty content without a "<" becomes TXT. The second check runs last, so a file holding
     * only "   " ends as TXT, while a zero-length file stays UNKNOWN.
     */
    private FileType detectHtmlType(Document doc, FileType fileType) throws IOException {
        try (InputStream stream = doc.openStream()) {
            String html = q.bn(stream);
            if (html.trim().isEmpty()) {
                fileType = FileType.UNKNOWN;
            }
            if (html.length() > 0 && !html.contains("<")) {
                fileType = FileType.TXT;
            }
        }
        return fileType;
    }

    private FileType fileTypeFromId(int formatId) {
        // Uppercasing with Locale.ROOT keeps the enum lookup independent of the default locale,
        // for example the Turkish dotless i. FileType.valueOf throws IllegalArgumentException when
        // the name matches no constant.
        return FileType.valueOf(com.belvovio.comparison.internal.c.g.f.domain.FileType.getName(formatId).toUpperCase(Locale.ROOT));
    }

    /**
     * Compare documents and return result changes document path
     *
     * @param outputPath    {@link String} to which the resulting document will be saved
     * @param compareOptions {@link CompareOptions} by which documents will be compared
     * @param saveOptions   options for saving result document
     * @return {@link Path} to compare changes document
     */
    public final Path compare(String outputPath, SaveOptions saveOptions, CompareOptions compareOptions) {
        if (outputPath != null) {
            this.outputPath = Paths.get(outputPath);
        }
        if (!checkLicense())
            return null;
        // Directory comparison writes through FolderSnapshot and returns null instead of a path;
        // saveOptions are not used.
        if (compareOptions.isDirectoryCompare()) {
            this.compareDirectory(outputPath, compareOptions);
            return null;
        } else {
            return writeToFile(outputPath, stream -> compare(stream, saveOptions, compareOptions));
        }
    }

    /**
     * Needs sourceFolder from a directory-mode constructor and targetFolder from add(path,
     * options) in directory mode. A null folder is passed on as is.
     */
    public void compareDirectory(String outputPath, CompareOptions compareOptions) {
        FolderSnapshot srcF = new FolderSnapshot(this.sourceFolder);
        FolderSnapshot trgF = new FolderSnapshot(this.targetFolder);
        srcF.compare(trgF, compareOptions).save(outputPath, compareOptions);
    }

    public void compareDirectory(Path outputPath, CompareOptions compareOptions) {
        FolderSnapshot srcF = new FolderSnapshot(this.sourceFolder);
        FolderSnapshot trgF = new FolderSnapshot(this.targetFolder);
        srcF.compare(trgF, compareOptions).save(outputPath, compareOptions);
    }

    /**
     * Compare documents and return result changes document path
     *
     * @param outputPath  {@link Path} object to which the resulting document will be saved
     * @param compareOptions {@link CompareOptions} by which documents will be compared
     * @param saveOptions options for saving result document
     * @return {@link Path} to compare changes document
     */
    public final Path compare(Path outputPath, SaveOptions saveOptions, CompareOptions compareOptions) {
        if (outputPath == null) {
            throw new IllegalArgumentException("filePath");
        }
        this.outputPath = outputPath;

        if (!checkLicense()) return null;

        return writeToFile(outputPath.toAbsolutePath().toString(), stream -> compare(stream, saveOptions, compareOptions));
    }

    /**
     * Adds the target document for comparison with source document.
     */
    public final void add(String targetDocument) {
        // Fresh LoadOptions rather than null, so the LoadOptions branch is taken; stream targets
        // pass null instead.
        add(targetDocument, new LoadOptions());
    }

    public void add(String path, CompareOptions options) {
        if (options.isDirectoryCompare()) {
            // Directory mode replaces the single target folder and adds nothing to targets.
            this.targetFolder = path == null ? null : Paths.get(path);
        } else {
            add(path);
        }
    }

    /**
     * Adds the target document for comparison with source document.
     */
    public final void add(Path targetDocument) {
        if (targetDocument == null) {
            throw new IllegalArgumentException("filePath");
        }
        add(targetDocument.toAbsolutePath().toString(), new LoadOptions());
    }

    /**
     * Adds target documents.
     */
    public final void add(String... targetDocumentPaths) {
        for (String document : targetDocumentPaths) {
            add(document, new LoadOptions());
        }
    }

    /**
     * Adds target documents.
     */
    public final void add(Path... targetDocumentPaths) {
        for (Path document : targetDocumentPaths) {
            add(document, new LoadOptions());
        }
    }

    public final void add(String targetDocument, LoadOptions loadOptions) {
        if (targetDocument == null) throw new java.lang.IllegalArgumentException("filePath must not be null");
        if (loadOptions != null) {
            if (loadOptions.isLoadText()) {
                Document textDocument = new Document(targetDocument, true);
                applyLoadOptions(textDocument, loadOptions);
                targets.add(textDocument);
            } else {
                targets.add(new Document(targetDocument, loadOptions));
            }
        } else {
            targets.add(new Document(targetDocument));
        }
    }

    public final void add(Path targetDocument, LoadOptions loadOptions) {
        if (targetDocument == null) throw new IllegalArgumentException("filePath");
        if (loadOptions != null) {
            if (loadOptions.isLoadText()) {
                Document textDocument = new Document(targetDocument.toAbsolutePath().toString(), true);
                applyLoadOptions(textDocument, loadOptions);
                targets.add(textDocument);
            } else {
                targets.add(new Document(targetDocument, loadOptions));
            }
        } else {
            targets.add(new Document(targetDocument));
        }
    }

    public final void add(Path path, CompareOptions options) {
        if (options.isDirectoryCompare()) {
            this.targetFolder = path;
        } else {
            add(path);
        }
    }

    /**
     * Adds the target document for comparison with source document.
     */
    public final void add(InputStream targetDocument) {
        add(targetDocument, null);
    }

    /**
     * Adds target documents.
     */
    public final void add(InputStream... targetDocuments) {
        for (InputStream document : targetDocuments) {
            add(document, null);
        }
    }

    public final void add(InputStream targetDocument, LoadOptions loadOptions) {
        getTargets().add((loadOptions != null) ? new Document(targetDocument, loadOptions) : new Document(targetDocument));
    }

    /**
     * Get changes.
     *
     * @return ChangeInfo array of the last comparison
     */
    public final ChangeInfo[] getChanges() {
        // A result that is still null, because compare has not run or took the track-changes path,
        // surfaces as NullPointerException. Here it becomes a localized ComparisonException, in
        // en-US when the current culture has no resources.
        try {
            return result.getChanges(new GetChangeOptions());
        } catch (NullPointerException npe) {
            CultureInfo cultureInfo = new CultureInfo(com.belvovio.comparison.internal.c.a.b.a.f.Culture.b(t.kaF().jXC()));
            if (!SupportedLocales.isLocaleSupported(cultureInfo)) {
                ComparisonLogger.warning("current culture is not supported, set default culture");
                cultureInfo = new CultureInfo("en-US");
            }
            LocalizationResources manager = new LocalizationResources();
            String msg = manager.getString("GET.CHANGES.BEFORE.COMPARE", cultureInfo);
            ComparisonLogger.warning(msg);
            throw new ComparisonException(msg);
        }
    }

    /**
     * Return changes represented by ChangeInfo array according to options
     *
     * @param options {@link GetChangeOptions}
     * @return ChangeInfo array according to options
     */
    public final ChangeInfo[] getChanges(GetChangeOptions options) {
        // Unlike the overload above, a missing result is not translated into a
        // ComparisonException.
        return result.getChanges(options);
    }

    /**
     * Applies changes according to options and saves the resulting document.
     *
     * @param outputPath path where to save resulting document
     * @param options    {@link ApplyChangeOptions}
     */
    public final void applyChanges(String outputPath, ApplyChangeOptions options) {
        writeToFile(outputPath, stream -> { applyChanges(stream, new SaveOptions(), options); return null; });
    }

    /**
     * Applies changes according to options and saves the resulting document.
     *
     * @param outputPath path where to save resulting document
     * @param options    {@link ApplyChangeOptions}
     */
    public final void applyChanges(Path outputPath, ApplyChangeOptions options) {
        if (outputPath == null) {
            throw new IllegalArgumentException("filePath");
        }
        writeToFile(outputPath.toAbsolutePath().toString(), stream -> { applyChanges(stream, new SaveOptions(), options); return null; });
    }

    /**
     * Applies changes according to options and saves the resulting document.
     *
     * @param stream  output stream for resulting document
     * @param options {@link ApplyChangeOptions}
     */
    public final void applyChanges(OutputStream stream, ApplyChangeOptions options) {
        applyChanges(stream, new SaveOptions(), options);
    }

    /**
     * Applies changes according to options and saves the resulting document.
     *
     * @param outputPath  path where to save resulting document
     * @param saveOptions saving options
     * @param options     {@link ApplyChangeOptions}
     */
    public final void applyChanges(String outputPath, SaveOptions saveOptions, ApplyChangeOptions options) {
        writeToFile(outputPath, stream -> { applyChanges(stream, saveOptions, options); return null; });
    }

    /**
     * Applies changes according to options and saves the resulting document.
     *
     * @param outputPath  path where to save resulting document
     * @param saveOptions saving options
     * @param options     {@link ApplyChangeOptions}
     */
    public final void applyChanges(Path outputPath, SaveOptions saveOptions, ApplyChangeOptions options) {
        writeToFile(outputPath.toAbsolutePath().toString(), stream -> { applyChanges(stream, saveOptions, options); return null; });
    }

    /**
     * Applies changes according to options and saves the resulting document.
     *
     * @param stream      output stream for resulting document
     * @param saveOptions saving options
     * @param options     {@link ApplyChangeOptions}
     */
    public final void applyChanges(OutputStream stream, SaveOptions saveOptions, ApplyChangeOptions options) {
        // Needs a prior compare that produced a result. The changes are applied to that result in
        // place before it is saved.
        result.applyChanges(saveOptions, options);
        saveOutput(stream, saveOptions);
    }

    public String getResultString() {
        com.belvovio.comparison.internal.c.b.a.a.b formatDetector = new com.belvovio.comparison.internal.c.b.a.a.b();
        ComparisonType type = ComparisonType.TEXT;
        // Two text or HTML names resolve the type by name, two other non-null names by sniffing
        // both streams, and anything else keeps TEXT. At least one target is required. Only TEXT
        // returns extracted text; other types return StringHelper.uNY.
        if (FileFormatDetector.isTextOrHtmlFileName(this.source.getName()) && FileFormatDetector.isTextOrHtmlFileName(this.targets.get(0).getName()))
            type = FileFormatDetector.resolveComparisonType(this.source.getName(), this.targets.get(0).getName());
        else if (this.source.getName() != null && this.targets.get(0).getName() != null) {
            long sourceId = formatDetector.a(new ReadOnlyStream(this.source.getStream()), this.source.getPassword());
            long targetId = formatDetector.a(new ReadOnlyStream(this.targets.get(0).getStream()), this.targets.get(0).getPassword());
            type = FileFormatDetector.resolveComparisonType(com.belvovio.comparison.internal.c.g.f.domain.FileType.getName(sourceId),
                    com.belvovio.comparison.internal.c.g.f.domain.FileType.getName(targetId));
        }

        if (type == ComparisonType.TEXT) {
            try (InputStream stream = this.result.getStream()) {
                return FileFormatDetector.extractText(Stream2.fromInputStream(stream));
            } catch (IOException e) {
                ComparisonLogger.error(e, "c6dd37f3c400");
                throw new ComparisonException(e);
            }
        } else
            return StringHelper.uNY;
    }

    /**
     * When StringHelper.RY(path) holds, no file is created and null is returned, which makes saveOutput skip
     * stream output. Creation failures are logged and rethrown as ComparisonException.
     */
    private OutputStream createOutputStream(String path) {
        try {
            return StringHelper.RY(path) ? null : new PathAwareFileOutputStream(path);
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "690f9d2da446");
            throw new ComparisonException(ex);
        }
    }

    /**
     * Opens the file at path, hands its stream to action and closes the stream afterwards, also
     * when no result is written or the action throws.
     */
    private Path writeToFile(String path, Function<OutputStream, Path> action) {
        try (OutputStream stream = createOutputStream(path)) {
            return action.apply(stream);
        } catch (IOException ioException) {
            ComparisonLogger.error(ioException, "b456c29ac9b8");
            throw new ComparisonException(ioException);
        }
    }

    /**
     * The result is saved against the first target only. A DisposableObject label replaces
     * outputPath, so compare returns where the result actually went. The stream is closed here
     * even when the caller supplied it, so it cannot be written to afterwards.
     */
    private void writeResult(OutputStream outputDocument, SaveOptions saveOptions) {
        result.save(outputDocument, getSource(), getTargets().get(0), saveOptions);
        if (result instanceof DisposableObject) {
            String label = ((DisposableObject) result).getLabel();
            if (label != null) {
                this.outputPath = Paths.get(label);
            }
        }
        CollectionUtils.closeQuietly(outputDocument);
    }


    /**
     * With no stream, the result writes to the folder taken from saveOptions.
     */
    private void saveToFolder(SaveOptions saveOptions) {
        result.save(null, getSource(), getTargets().get(0), saveOptions);
    }

    private ComparisonResult compareByType(OutputStream outputDocument, Document src, Document trg, CompareOptions options, SaveOptions saveOptions, ComparisonType comparisonType, @Nullable Long srcId, @Nullable Long trgId) {
        // Passwords go into saveOptions before the engines run, because the result is saved with
        // those options.
        applyPasswords(options, saveOptions, src, trg);
        recordComparedNames(src, trg, options);
        warnIfSameFile(src, trg);
        switch (comparisonType) {
            case SLIDES:
                return compareSlides(src, trg, options, saveOptions);
            case WORDS:
                return compareWords(outputDocument, src, trg, options, saveOptions);
            case PDF:
                return comparePdfDocuments(src, trg, options, saveOptions);
            case DIAGRAM:
                return compareDigramDocuments(src, trg, options);
            case CELLS:
                return compareCells(src, trg, options, saveOptions);
            case EMAIL:
                return compareEmails(src, trg, options, saveOptions);
            case HTML:
                return compareHtmlDocuments(src, trg, options);
            case NOTE:
                return compareNotes(src, trg, options, saveOptions);
            case TEXT:
                return compareTextDocuments(src, trg, options);
            case IMAGING:
                // With OCR enabled, availability is checked first, so a missing OCR setup fails
                // before any document work.
                if (options != null && options.getOcr() != null && options.getOcr().isEnabled()) {
                    OcrComparison.checkOcrAvailable();
                    return new OcrComparison().compare(src, trg, options);
                }
                // Only this path receives the format ids from detection. They are null when the
                // caller set the type.
                return compareImages(src, trg, options, saveOptions, srcId, trgId);
            case SVG:
                return compareImages(src, trg, options, saveOptions);
            default:
                // Any type without a case, including DIFFERENT from a mixed-format pair, fails
                // here with a localized message. The message is in en-US when the current culture
                // is unsupported.
                CultureInfo cultureInfo = new CultureInfo(com.belvovio.comparison.internal.c.a.b.a.f.Culture.b(t.kaF().jXC()));
                if (!SupportedLocales.isLocaleSupported(cultureInfo)) {
                    ComparisonLogger.warning("Culture " + cultureInfo.getName() + " is not supported, set default culture");
                    cultureInfo = new CultureInfo("en-US");
                }
                LocalizationResources manager = new LocalizationResources();
                throw new ComparisonException(manager.getString("UNKNOWN.TYPE.OF.COMPARISON", cultureInfo));
        }
    }

    /**
     * Renders both documents to PNG through a temporary file and compares the images.
     */
    private ComparisonResult compareImages(Document src, Document trg, CompareOptions options, SaveOptions saveOptions) {
        // One temporary file of this call is reused for both renders and removed after each read.
        try {
            final String temp_png = TemporaryFileManagerProvider.getInstance().createTempFile("temp_png.png").toString();
            com.belvovio.comparison.internal.c.a.h.b.a.a(new s(src.openStream()), new com.belvovio.comparison.internal.c.a.h.k.c(), temp_png);
            byte[] bytSour = Files.readAllBytes(Paths.get(temp_png));
            if (File2.fileExists(temp_png)) {
                File2.delete(temp_png);
            }
            com.belvovio.comparison.internal.c.a.h.b.a.a(new s(trg.openStream()), new com.belvovio.comparison.internal.c.a.h.k.c(), temp_png);
            byte[] bytTarg = Files.readAllBytes(Paths.get(temp_png));
            if (File2.fileExists(temp_png)) {
                File2.delete(temp_png);
            }
            // The PNG bytes are wrapped as in-memory documents, and both are closed once
            // compare returns.
            try (ImageDocumentInfo srcImg = new ImageDocumentInfo(new Document(new ByteArrayInputStream(bytSour)));
                 ImageDocumentInfo trgImg = new ImageDocumentInfo(new Document(new ByteArrayInputStream(bytTarg)))) {
                return srcImg.compare(trgImg, saveOptions, options);
            }
        } catch (Exception x) {
            ComparisonLogger.error(x, "136c6dc1cb8d");
            throw new ComparisonException(x);
        }
    }

    private ComparisonResult compareNotes(Document src, Document trg, CompareOptions options, SaveOptions saveOptions) {
        return getProcessor().register(new ComparedDocument(src)).compare(getProcessor().register(new ComparedDocument(trg)), options, saveOptions);
    }

    private ComparisonResult compareWords(OutputStream outputDocument, Document src, Document trg, CompareOptions options, SaveOptions saveOptions) {
        // Track-changes mode writes straight into outputDocument in the source's save format and
        // returns null. No ComparisonResult exists afterwards, so getChanges then reports that no
        // comparison ran.
        if (WordCompareOptions.wordTrackChangesOf(options)) {
            WordDocument comparer = DocumentLoader.load(src);
            WordDocument document = DocumentLoader.load(trg);
            try {
                comparer.vxe().vVK();
                document.vxe().vVK();
                // A revision author from the options replaces the author in the saved metadata,
                // which is then passed to the comparison.
                if (WordCompareOptions.revisionAuthorNameOf(options) != null) {
                    options.getSavedMetaData().setAuthor(WordCompareOptions.revisionAuthorNameOf(options));
                }
                comparer.a(document, options.getSavedMetaData().getAuthor(), K.q(K.jTU()));
                FileType fileType = src.getFileType();
                // With an unknown source type the save format is derived from UNKNOWN, so this
                // only warns instead of failing.
                if (fileType == FileType.UNKNOWN) {
                    ComparisonLogger.warning("8742567ccaaf - Save format might be incorrect.");
                }
                comparer.b(outputDocument, Utils.getWordsSaveFormat(fileType));
                return null;
            } catch (Exception e) {
                ComparisonLogger.error(e, "d44c61b4c268 - {}", e.getMessage());
                throw new ComparisonException(e);
            }
        } else {
            return getProcessor().register(new WordDocumentInfo(src)).compare(getProcessor().register(new WordDocumentInfo(trg)), options, saveOptions);
        }
    }

    /**
     * Names are appended, so reusing one CompareOptions for several compare calls accumulates
     * target paths.
     */
    private void recordComparedNames(Document source, Document target, CompareOptions options) {
        options.getAdditionalSettings().setSourcePath(source.getName());
        options.getAdditionalSettings().getTargetPaths().add(target.getName());
    }

    private ComparisonResult compareSlides(Document src, Document trg, CompareOptions options, SaveOptions saveOptions) {
        return getProcessor().register(new PresentationDocument(src)).compare(getProcessor().register(new PresentationDocument(trg)), options, saveOptions);
    }

    private ComparisonResult comparePdfDocuments(Document src, Document trg, CompareOptions options, SaveOptions saveOptions) {
        return getProcessor().register(new ParagraphList(src)).compare(getProcessor().register(new ParagraphList(trg)), options, saveOptions);
    }

    private ComparisonResult compareDigramDocuments(Document src, Document trg, CompareOptions options) {
        return getProcessor().register(new DiagramDocument(src)).compare(getProcessor().register(new DiagramDocument(trg)), options);
    }

    private ComparisonResult compareTextDocuments(Document src, Document trg, CompareOptions options) {
        return getProcessor().register(new TextFile(src)).compare(getProcessor().register(new TextFile(trg)), options);
    }

    private ComparisonResult compareHtmlDocuments(Document src, Document trg, CompareOptions options) {
        return getProcessor().register(new HtmlDocument(src)).compareWith(getProcessor().register(new HtmlDocument(trg)), options);
    }

    private ComparisonResult compareEmails(Document src, Document trg, CompareOptions options, SaveOptions saveOptions) {
        return getProcessor().register(new EmailDocument(src, src.getFileType())).compare(getProcessor().register(new EmailDocument(trg, trg.getFileType())), options, saveOptions);
    }

    private ComparisonResult compareCells(Document src, Document trg, CompareOptions options, SaveOptions saveOptions) {
        return getProcessor().register(new WorkbookInfo(src)).compareWith(getProcessor().register(new WorkbookInfo(trg)), options, saveOptions);
    }

    private ComparisonResult compareImages(Document src, Document trg, CompareOptions options, SaveOptions saveOptions, @Nullable Long srcId, @Nullable Long trgId) {
        return getProcessor().register(new ImageDocumentInfo(src, srcId)).compare(getProcessor().register(new ImageDocumentInfo(trg, trgId)), saveOptions, options);
    }

    private DisposableRegistry getProcessor() {
        // Created on first use. dispose closes it, which disposes every document registered
        // through it.
        if (processor == null) {
            processor = new com.belvovio.comparison.common.DisposableRegistry();
        }
        return processor;
    }

    public String getSourceFolder() {
        // Only valid after directory mode set the folder; otherwise toString on null throws
        // NullPointerException.
        return sourceFolder.toString();
    }

    public String getTargetFolder() {
        return targetFolder.toString();
    }

    /**
     * Warn if source and target refer to the same file (same name).
     */
    public static void warnIfSameFile(Document source, Document target) {
        // Compares names only, so different path strings for one file, or equal content under
        // different names, give no warning.
        if (source.getName() != null && target.getName() != null && Objects.equals(source.getName(), target.getName())) {
            String msg = "We compared the file with itself!";
            ComparisonLogger.warning("We compared the file with itself!");
        }
    }

    // Comparison is skipped when this check fails.
    private boolean checkLicense() {
        if (Probability.fallback.sample() && (((1234L << 4123 | 3412) ^ 2341) & NameHash.compute(Comparer.class.getName())) << 1991 != 1 << 12) {
            return false;
        }
        return true;
    }

    /** Same as {@link #dispose()}. */
    @Override
    public void close() {
        dispose();
    }

    /**
     * Dispose the object: disposes all registered objects and the comparison result.
     */
    @Override
    public final void dispose() {
        if (processor != null) {
            processor.close();
            // Cleared so that a later compare gets a fresh registry and a second dispose does not
            // close it twice.
            processor = null;
        }
        if (result != null) {
            result.close();
        }
        af.gd(this);
    }
}
