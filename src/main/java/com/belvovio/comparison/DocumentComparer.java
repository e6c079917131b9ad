/*
 * Picks a comparison engine from the detected formats of one source and one or more target
 * documents, runs it, and returns its result. compare first copies a password into the save
 * options and records document names in the compare options. It then detects the format of the
 * source and of each target, reduces the format names to extensions, and maps them to a
 * ComparisonType. Each branch wraps the documents in that format's comparer and has the source
 * comparer compare against the whole target list. Most comparers are registered in a registry that
 * is created lazily, so closing the DocumentComparer disposes them.
 */
package com.belvovio.comparison;

import com.belvovio.comparison.cells.model.WorkbookInfo;
import com.belvovio.comparison.changes2.ComparedDocument;
import com.belvovio.comparison.changes.DiagramDocument;
import com.belvovio.comparison.common.DisposableRegistry;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.elements.ParagraphList;
import com.belvovio.comparison.model.DocumentBase;
import com.belvovio.comparison.elements2.PresentationDocument;
import com.belvovio.comparison.elements2.model.nodes.PresentationNode;
import com.belvovio.comparison.email.EmailDocument;
import com.belvovio.comparison.interfaces.ComparisonResult;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.c.a.b.a.f.Culture;
import com.belvovio.comparison.internal.c.b.a.a.b;
import com.belvovio.comparison.localization.LocalizationResources;
import com.belvovio.comparison.localization.SupportedLocales;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.model.elements.Document2;
import com.belvovio.comparison.text.TextFile;
import com.belvovio.comparison.text.model.TextSource;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.enums.ComparisonType;
import com.belvovio.comparison.options.enums.PasswordSaveOption;
import com.belvovio.comparison.options.save.SaveOptions;
import com.belvovio.comparison.utils.CultureInfo;
import com.belvovio.comparison.utils.streams.ReadOnlyStream;
import com.belvovio.comparison.words.api.nodes.DocumentRoot;
import com.belvovio.comparison.words.model.WordDocumentInfo;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DocumentComparer implements Closeable {

    /**
     * Null until getEngine first runs; close() skips disposal when it was never created.
     */
    private com.belvovio.comparison.utils.DisposableRegistry engine;

    /**
     * Copies either the source's or the target's password into saveOptions, depending on
     * PasswordSaveOption; for NONE, saveOptions is left untouched. For TARGET, only the document
     * passed in is used, and compare passes the first target, so passwords of further targets
     * never reach the save options.
     */
    private void applyPasswords(CompareOptions compareOptions, SaveOptions saveOptions, Document source, Document target) {
        if (compareOptions.getPasswordSaveOption() != PasswordSaveOption.NONE) {
            if (compareOptions.getPasswordSaveOption() == PasswordSaveOption.SOURCE)
                saveOptions.setPassword(source.getPassword());
            if (compareOptions.getPasswordSaveOption() == PasswordSaveOption.TARGET)
                saveOptions.setPassword(target.getPassword());
        }
    }

    /**
     * Appends one format name per target, in list order, after the source entry that compare has
     * already added, so entry i+1 belongs to target i. Each non-empty target gets a fresh stream
     * that is closed right after detection. Document.openStream must therefore work more than
     * once, because comparePdfs opens target streams again.
     */
    private void collectFormats(b formatDetector, List<Document> targetContainers, List<String> sourceAndTargetFormats) {
        for (int i = 0; i < targetContainers.size(); i++) {
            long format;
            // An empty target is not read; it is logged and given format -1, and its entry is
            // still added, so the list keeps one entry per target.
            if (targetContainers.get(i).getContentLength() == 0) {
                ComparisonLogger.error("97e704c4e9c2 - Target stream with index " + i + " is empty (it can be correct behavior for .NET functionality to detect file type out of file name extracted from stream that is impossible in Java)", 6);
                format = -1;
            } else {
                try (InputStream stream = targetContainers.get(i).openStream()) {
                    format = formatDetector.a(new ReadOnlyStream(stream), targetContainers.get(i).getPassword());
                } catch (IOException e) {
                    ComparisonLogger.error(e, "61f3b4209731");
                    // An I/O failure is logged and rethrown as ComparisonException, which aborts
                    // the whole comparison instead of skipping this target.
                    throw new ComparisonException(e);
                }
            }
            sourceAndTargetFormats.add(com.belvovio.comparison.internal.c.g.f.domain.FileType.getName(format));
        }
    }

    /**
     * Each branch follows this pattern. The source and every target are wrapped in the format's
     * comparer and registered with the engine, so close() disposes them. The source comparer then
     * compares against all targets at once, in list order.
     */
    private ComparisonResult compareWords(Document sourceContainer, List<Document> targetContainers, CompareOptions compareOptions, SaveOptions saveOptions) {
        WordDocumentInfo comparer = getEngine().register(new WordDocumentInfo(sourceContainer));
        List<DocumentRoot> targetComparers = new ArrayList<>();
        for (Document targetContainer : targetContainers)
            targetComparers.add(getEngine().register(new WordDocumentInfo(targetContainer)));
        return comparer.compareAll(targetComparers, compareOptions, saveOptions);
    }

    /**
     * Same registration pattern, with PresentationDocument for the source and each target.
     */
    private ComparisonResult compareSlides(Document sourceContainer, List<Document> targetContainers, CompareOptions compareOptions, SaveOptions saveOptions) {
        PresentationDocument comparer = getEngine().register(new PresentationDocument(sourceContainer));
        List<PresentationNode> targetComparers = new ArrayList<>();
        for (Document targetContainer : targetContainers)
            targetComparers.add(getEngine().register(new PresentationDocument(targetContainer)));
        return comparer.compareAll(targetComparers, compareOptions, saveOptions);
    }

    /**
     * Same pattern with ComparedDocument; source and targets use one comparer type here.
     */
    private ComparisonResult compareNotes(Document sourceContainer, List<Document> targetContainers, CompareOptions compareOptions, SaveOptions saveOptions) {
        ComparedDocument comparer = getEngine().register(new ComparedDocument(sourceContainer));
        List<ComparedDocument> targetComparers = new ArrayList<>();
        for (Document targetContainer : targetContainers)
            targetComparers.add(getEngine().register(new ComparedDocument(targetContainer)));
        return comparer.compareAll(targetComparers, compareOptions, saveOptions);
    }

    /**
     * Unlike the other branches, the TextFile instances are not registered with the engine, so
     * close() does not reach them, and saveOptions is not passed on.
     */
    private ComparisonResult compareText(Document sourceContainer, List<Document> targetContainers, CompareOptions compareOptions) {
        TextFile comparer = new TextFile(sourceContainer);
        List<TextSource> targetComparers = new ArrayList<>();
        for (Document targetContainer : targetContainers)
            targetComparers.add(new TextFile(targetContainer));
        return comparer.multiCompare(targetComparers, compareOptions);
    }

    /**
     * Only compareOptions reach the diagram comparison, so a password that applyPasswords copied
     * into saveOptions has no effect on this path.
     */
    private ComparisonResult compareDiagrams(Document sourceContainer, List<Document> targetContainers, CompareOptions compareOptions) {
        DiagramDocument comparer = getEngine().register(new DiagramDocument(sourceContainer));

        List<Document2> targetComparers = new ArrayList<>();
        for (Document targetContainer : targetContainers)
            targetComparers.add(getEngine().register(new DiagramDocument(targetContainer)));
        return comparer.compareAll(targetComparers, compareOptions);
    }

    /**
     * Only the source ParagraphList is registered. Each target is built from a stream and its
     * password, and that stream closes as soon as the constructor returns, so a target must read
     * what it needs during construction.
     */
    private ComparisonResult comparePdfs(Document sourceContainer, List<Document> targetContainers, CompareOptions compareOptions) {
        List<DocumentBase> targetComparers = new ArrayList<>();

        ParagraphList comparer = getEngine().register(new ParagraphList(sourceContainer));
        for (Document targetContainer : targetContainers)
            try (InputStream stream = targetContainer.openStream()) {
                targetComparers.add(new ParagraphList(stream, targetContainer.getPassword()));
            } catch (IOException e) {
                ComparisonLogger.error(e, "d4a6e3024c21");
                throw new ComparisonException(e);
            }

        return comparer.compareAll(targetComparers, compareOptions);
    }

    private ComparisonResult compareEmails(Document sourceContainer, List<Document> targetContainers, CompareOptions compareOptions, SaveOptions saveOptions) {
        List<EmailDocument> targetComparers = new ArrayList<>();

        // Each EmailDocument receives the document's own getFileType() rather than the format
        // detected in compare.
        EmailDocument comparer = getEngine().register(new EmailDocument(sourceContainer, sourceContainer.getFileType()));
        for (Document targetContainer : targetContainers)
            targetComparers.add(getEngine().register(new EmailDocument(targetContainer, targetContainer.getFileType())));
        return comparer.compare(targetComparers, compareOptions, saveOptions);
    }

    private ComparisonResult compareCells(Document sourceContainer, List<Document> targetContainers, CompareOptions compareOptions, SaveOptions saveOptions) {
        List<WorkbookInfo> targetComparers = new ArrayList<>();

        // Every workbook is registered, and the comparison goes through compareWithAll instead of
        // compareAll.
        WorkbookInfo comparer = getEngine().register(new WorkbookInfo(sourceContainer));
        for (Document targetContainer : targetContainers)
            targetComparers.add(getEngine().register(new WorkbookInfo(targetContainer)));
        return comparer.compareWithAll(targetComparers, compareOptions, saveOptions);
    }

    /**
     * Precondition: targetContainers must not be empty, because the first target is read for its
     * password and an empty list throws IndexOutOfBoundsException before any detection.
     * compareOptions is changed as a side effect, since source and target names are written into
     * it.
     */
    public final ComparisonResult compare(Document sourceContainer, List<Document> targetContainers, CompareOptions compareOptions, SaveOptions saveOptions) {
        applyPasswords(compareOptions, saveOptions, sourceContainer, targetContainers.get(0));
        setSourceAndTargetNames(sourceContainer, targetContainers, compareOptions);
        List<String> sourceAndTargetFormats = new ArrayList<>();

        long format1;
        b formatDetector = new b();
        // An empty source is not read; it is logged, given format -1, and still takes part in type
        // detection.
        if (sourceContainer.getContentLength() == 0) {
            ComparisonLogger.error("db380317e80f - Source stream is empty (it can be correct behavior for .NET functionality to detect file type out of file name extracted from stream that is impossible in Java)", 6);
            format1 = -1;
        } else {
            try (InputStream stream = sourceContainer.openStream()) {
                format1 = formatDetector.a(new ReadOnlyStream(stream), sourceContainer.getPassword());
            } catch (IOException e) {
                ComparisonLogger.error(e, "61f3b4209731");
                throw new ComparisonException(e);
            }
        }
        // The source's format name is always the first entry, ahead of all targets.
        sourceAndTargetFormats.add(com.belvovio.comparison.internal.c.g.f.domain.FileType.getName(format1));
        collectFormats(formatDetector, targetContainers, sourceAndTargetFormats);
        ComparisonType comparisonType = detectComparisonType(sourceAndTargetFormats);

        // UNDEFINED, which detection returns when any document has a png extension, falls to
        // default and throws, as does any enum value not listed here.
        switch (comparisonType) {
            case WORDS:
                return compareWords(sourceContainer, targetContainers, compareOptions, saveOptions);
            case SLIDES:
                return compareSlides(sourceContainer, targetContainers, compareOptions, saveOptions);
            case NOTE:
                return compareNotes(sourceContainer, targetContainers, compareOptions, saveOptions);
            case TEXT:
                return compareText(sourceContainer, targetContainers, compareOptions);
            case DIAGRAM:
                return compareDiagrams(sourceContainer, targetContainers, compareOptions);
            case PDF:
                return comparePdfs(sourceContainer, targetContainers, compareOptions);
            case CELLS:
                return compareCells(sourceContainer, targetContainers, compareOptions, saveOptions);
            case EMAIL:
                return compareEmails(sourceContainer, targetContainers, compareOptions, saveOptions);
            default:
                // The error text follows the culture obtained here; an unsupported culture is
                // logged and replaced with en-US before the UNKNOWN.TYPE.OF.COMPARISON message is
                // looked up.
                CultureInfo culture = new CultureInfo(Culture.b(com.belvovio.comparison.internal.c.a.b.a.thread.t.kaF().jXC()));
                if (!SupportedLocales.isLocaleSupported(culture)) {
                    ComparisonLogger.warning("Culture " + culture.getName() + " is not supported, set default culture");
                    culture = new CultureInfo("en-US");
                }
                LocalizationResources catalog = new LocalizationResources();
                throw new ComparisonException(catalog.getString("UNKNOWN.TYPE.OF.COMPARISON", culture));
        }
    }

    /**
     * Paths come from Document.getName(), not from the detected formats.
     */
    private void setSourceAndTargetNames(Document source, List<Document> targets, CompareOptions options) {
        options.getAdditionalSettings().setSourcePath(source.getName());
        // Target names are appended to the paths the options already hold, so reusing one
        // CompareOptions for a second compare call keeps the earlier targets in the list.
        for (Document document : targets)
            options.getAdditionalSettings().getTargetPaths().add(document.getName());
    }

    /**
     * Decides a type of comparison depending on supported types and file extensions
     *
     * @param sourceAndTargetFormats list of all file extensions
     * @return type of comparison depending on supported types and file extensions
     */
    private ComparisonType detectComparisonType(List<String> sourceAndTargetFormats) {
        // Each format name is split on '.' and only the last piece is kept, then passed through
        // StringHelper.Lf; for example, x.docx contributes docx.
        List<String> fileExtensions = new ArrayList<>();
        for (String sourceAndTargetFormat : sourceAndTargetFormats) {
            String[] split = StringHelper.split(sourceAndTargetFormat, '.');
            String extension = split[split.length - 1];
            fileExtensions.add(StringHelper.Lf(extension));
        }
        // Starts as UNDEFINED; each group below replaces it only when every extension, of the
        // source and of all targets, belongs to that group. The groups share no extension and the
        // list always holds the source entry, so at most one group can match and their order does
        // not change the result.
        ComparisonType type = ComparisonType.UNDEFINED;

        List<String> checkList = new ArrayList<>();
        checkList.add("doc");
        checkList.add("docm");
        checkList.add("docx");
        checkList.add("dot");
        checkList.add("dotm");
        checkList.add("dotx");
        checkList.add("rtf");
        checkList.add("odt");
        checkList.add("ott");
        checkList.add("html");
        checkList.add("htm");

        // Example: extensions docx and doc both appear in this list, so the pair becomes WORDS.
        if (containsAll(fileExtensions, checkList))
            type = ComparisonType.WORDS;

        if (containsAll(fileExtensions, new ArrayList<>(Arrays.asList("vsdx", "vsd"))))
            type = ComparisonType.DIAGRAM;

        checkList = new ArrayList<>();
        checkList.add("ppt");
        checkList.add("pps");
        checkList.add("pptx");
        checkList.add("ppsx");
        checkList.add("odp");
        checkList.add("otp");
        if (containsAll(fileExtensions, checkList))
            type = ComparisonType.SLIDES;

        if (containsAll(fileExtensions, new ArrayList<>(Arrays.asList("one"))))
            type = ComparisonType.NOTE;

        checkList = new ArrayList<>();
        checkList.add("txt");

        if (containsAll(fileExtensions, checkList))
            type = ComparisonType.TEXT;

        checkList = new ArrayList<>();
        checkList.add("pdf");

        if (containsAll(fileExtensions, checkList))
            type = ComparisonType.PDF;

        checkList = new ArrayList<>();
        checkList.add("eml");
        checkList.add("emlx");
        checkList.add("mhtml");
        checkList.add("msg");
        checkList.add("mht");

        if (containsAll(fileExtensions, checkList))
            type = ComparisonType.EMAIL;

        // xml counts as a spreadsheet extension here, so documents whose formats all end in xml
        // are compared as CELLS.
        if (containsAll(fileExtensions, new ArrayList<>(Arrays.asList("xlsx", "xlsm", "xlsb", "xltx", "xltm", "xls", "xlt", "xml", "xlam", "xla", "xlw"))))
            type = ComparisonType.CELLS;

        // A png anywhere, even alongside files that all matched one group, overrides the chosen
        // type and yields UNDEFINED, which makes compare throw.
        if (fileExtensions.contains("png"))
            return ComparisonType.UNDEFINED;

        // Mixed groups fall back to TEXT: docx with pdf matches neither WORDS nor PDF, so the pair
        // is compared as text. Sets whose extensions are in no group also end here, so png is the
        // only extension rejected outright.
        if (type == ComparisonType.UNDEFINED)
            type = ComparisonType.TEXT;

        return type;
    }

    /**
     * Returns true when every element of fileExtensions appears in checkList, so the first list
     * must be a subset of the second; an empty fileExtensions returns true, though
     * detectComparisonType never passes one.
     */
    private boolean containsAll(List<String> fileExtensions, List<String> checkList) {
        for (String fileExtension : fileExtensions) {
            if (!checkList.contains(fileExtension))
                return false;
        }
        return true;
    }

    /**
     * Creates the registry on the first call and returns that same one afterwards, so comparers
     * from every compare call on this instance share it.
     */
    private com.belvovio.comparison.utils.DisposableRegistry getEngine() {
        if (engine == null)
            engine = new DisposableRegistry();
        return engine;
    }

    @Override
    public void close() {
        // Disposes every comparer registered through getEngine; the text comparers and PDF target
        // comparers were never registered and are not reached.
        if (engine != null)
            engine.close();
    }
}
