package com.belvovio.comparison;

import com.belvovio.comparison.cells.content.CellsComparer;
import com.belvovio.comparison.common.DefaultCloseableRegistry;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.diagram.DiagramComparer;
import com.belvovio.comparison.email.EmailDocument;
import com.belvovio.comparison.email.common.EmailComparer;
import com.belvovio.comparison.interfaces.ComparisonResult;
import com.belvovio.comparison.internal.c.a.a.a.bf;
import com.belvovio.comparison.internal.c.a.a.a.f.f;
import com.belvovio.comparison.internal.c.b.a.a.b;
import com.belvovio.comparison.notes.NotesComparer;
import com.belvovio.comparison.pdf.PdfComparer;
import com.belvovio.comparison.localization.LocalizationCatalog;
import com.belvovio.comparison.localization.SupportedLocales;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.slides.SlidesComparer;
import com.belvovio.comparison.text.TextComparer;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.enums.ComparisonType;
import com.belvovio.comparison.options.enums.PasswordSaveOption;
import com.belvovio.comparison.options.save.SaveOptions;
import com.belvovio.comparison.utils.CloseableRegistry;
import com.belvovio.comparison.utils.LocaleCulture;
import com.belvovio.comparison.utils.streams.adapters.InputStreamAdapter;
import com.belvovio.comparison.words.content.WordsComparer;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Chooses one comparison engine for the whole document set from the detected formats. Comparers
 * registered in the engine stay open until close().
 */
public class DocumentComparer implements Closeable {

    private CloseableRegistry engine;

    /**
     * SOURCE copies the source password and TARGET copies the password of the first target only.
     * NONE leaves saveOptions as it is.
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
     * Appends one format name per target, in list order, after the source entry already in the
     * list.
     */
    private void collectFormats(b formatDetector, List<Document> targetContainers, List<String> sourceAndTargetFormats) {
        for (int i = 0; i < targetContainers.size(); i++) {
            long format;
            // An empty target is not opened. It gets format -1, so detection falls to whatever
            // name that value maps to.
            if (targetContainers.get(i).getLength() == 0) {
                ComparisonLogger.error("97e704c4e9c2 - Target stream with index " + i + " is empty (it can be correct behavior for .NET functionality to detect file type out of file name extracted from stream that is impossible in Java)", 6);
                format = -1;
            } else {
                try (InputStream stream = targetContainers.get(i).openStream()) {
                    format = formatDetector.a(new InputStreamAdapter(stream), targetContainers.get(i).getPassword());
                } catch (IOException e) {
                    ComparisonLogger.error(e, "61f3b4209731");
                    throw new ComparisonException(e);
                }
            }
            sourceAndTargetFormats.add(com.belvovio.comparison.internal.c.b.a.c.b.getName(format));
        }
    }

    private ComparisonResult compareWords(Document sourceContainer, List<Document> targetContainers, CompareOptions compareOptions, SaveOptions saveOptions) {
        WordsComparer comparer = getEngine().register(new WordsComparer(sourceContainer));
        List<WordsComparer> targetComparers = new ArrayList<>();
        for (Document targetContainer : targetContainers)
            targetComparers.add(getEngine().register(new WordsComparer(targetContainer)));
        return comparer.compare(targetComparers, compareOptions, saveOptions);
    }

    private ComparisonResult compareSlides(Document sourceContainer, List<Document> targetContainers, CompareOptions compareOptions, SaveOptions saveOptions) {
        SlidesComparer comparer = getEngine().register(new SlidesComparer(sourceContainer));
        List<SlidesComparer> targetComparers = new ArrayList<>();
        for (Document targetContainer : targetContainers)
            targetComparers.add(getEngine().register(new SlidesComparer(targetContainer)));
        return comparer.compare(targetComparers, compareOptions, saveOptions);
    }

    private ComparisonResult compareNotes(Document sourceContainer, List<Document> targetContainers, CompareOptions compareOptions, SaveOptions saveOptions) {
        NotesComparer comparer = getEngine().register(new NotesComparer(sourceContainer));
        List<NotesComparer> targetComparers = new ArrayList<>();
        for (Document targetContainer : targetContainers)
            targetComparers.add(getEngine().register(new NotesComparer(targetContainer)));
        return comparer.compare(targetComparers, compareOptions, saveOptions);
    }

    /**
     * These comparers are not registered, so close() does not release them. saveOptions is not
     * passed on.
     */
    private ComparisonResult compareText(Document sourceContainer, List<Document> targetContainers, CompareOptions compareOptions) {
        TextComparer comparer = new TextComparer(sourceContainer);
        List<TextComparer> targetComparers = new ArrayList<>();
        for (Document targetContainer : targetContainers)
            targetComparers.add(new TextComparer(targetContainer));
        return comparer.compare(targetComparers, compareOptions);
    }

    private ComparisonResult compareDiagrams(Document sourceContainer, List<Document> targetContainers, CompareOptions compareOptions) {
        DiagramComparer comparer = getEngine().register(new DiagramComparer(sourceContainer));

        List<DiagramComparer> targetComparers = new ArrayList<>();
        for (Document targetContainer : targetContainers)
            targetComparers.add(getEngine().register(new DiagramComparer(targetContainer)));
        return comparer.compare(targetComparers, compareOptions);
    }

    /**
     * Only the source comparer is registered. Each target is built from a stream that is closed at
     * the end of its loop iteration, and saveOptions is not used.
     */
    private ComparisonResult comparePdfs(Document sourceContainer, List<Document> targetContainers, CompareOptions compareOptions) {
        List<PdfComparer> targetComparers = new ArrayList<>();

        PdfComparer comparer = getEngine().register(new PdfComparer(sourceContainer));
        for (Document targetContainer : targetContainers)
            try (InputStream stream = targetContainer.openStream()) {
                targetComparers.add(new PdfComparer(stream, targetContainer.getPassword()));
            } catch (IOException e) {
                ComparisonLogger.error(e, "d4a6e3024c21");
                throw new ComparisonException(e);
            }

        return comparer.compare(targetComparers, compareOptions);
    }

    private ComparisonResult compareEmails(Document sourceContainer, List<Document> targetContainers, CompareOptions compareOptions, SaveOptions saveOptions) {
        List<EmailComparer> targetComparers = new ArrayList<>();

        EmailComparer comparer = getEngine().register(new EmailDocument(sourceContainer, sourceContainer.getFileType()));
        for (Document targetContainer : targetContainers)
            targetComparers.add(getEngine().register(new EmailDocument(targetContainer, targetContainer.getFileType())));
        return comparer.compare(targetComparers, compareOptions, saveOptions);
    }

    private ComparisonResult compareCells(Document sourceContainer, List<Document> targetContainers, CompareOptions compareOptions, SaveOptions saveOptions) {
        List<CellsComparer> targetComparers = new ArrayList<>();

        CellsComparer comparer = getEngine().register(new CellsComparer(sourceContainer));
        for (Document targetContainer : targetContainers)
            targetComparers.add(getEngine().register(new CellsComparer(targetContainer)));
        return comparer.compare(targetComparers, compareOptions, saveOptions);
    }

    /**
     * targetContainers must hold at least one document, because get(0) is read for passwords
     * before anything else.
     */
    public final ComparisonResult compare(Document sourceContainer, List<Document> targetContainers, CompareOptions compareOptions, SaveOptions saveOptions) {
        applyPasswords(compareOptions, saveOptions, sourceContainer, targetContainers.get(0));
        // Names are appended to the target path list already held by options, not replacing it.
        setSourceAndTargetNames(sourceContainer, targetContainers, compareOptions);
        List<String> sourceAndTargetFormats = new ArrayList<>();

        long format1;
        b formatDetector = new b();
        // An empty source skips detection and uses format -1, matching the target handling.
        if (sourceContainer.getLength() == 0) {
            ComparisonLogger.error("db380317e80f - Source stream is empty (it can be correct behavior for .NET functionality to detect file type out of file name extracted from stream that is impossible in Java)", 6);
            format1 = -1;
        } else {
            try (InputStream stream = sourceContainer.openStream()) {
                format1 = formatDetector.a(new InputStreamAdapter(stream), sourceContainer.getPassword());
            } catch (IOException e) {
                ComparisonLogger.error(e, "61f3b4209731");
                throw new ComparisonException(e);
            }
        }
        sourceAndTargetFormats.add(com.belvovio.comparison.internal.c.b.a.c.b.getName(com.belvovio.comparison.internal.c.b.a.c.b.class, format1));
        collectFormats(formatDetector, targetContainers, sourceAndTargetFormats);
        // The type depends only on which extensions are present. The source being first in the
        // list does not matter.
        ComparisonType comparisonType = detectComparisonType(sourceAndTargetFormats);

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
            // Reached for UNDEFINED, i.e. when any document is png. The message uses the current
            // culture, or en-US when that culture is unsupported.
            default:
                LocaleCulture culture = new LocaleCulture(f.b(com.belvovio.comparison.internal.c.a.a.a.m.t.iUc().iQU()));
                if (!SupportedLocales.isCultureSupported(culture)) {
                    ComparisonLogger.warning("Culture " + culture.getName() + " is not supported, set default culture");
                    culture = new LocaleCulture("en-US");
                }
                LocalizationCatalog catalog = new LocalizationCatalog();
                throw new ComparisonException(catalog.getString("UNKNOWN.TYPE.OF.COMPARISON", culture));
        }
    }

    private void setSourceAndTargetNames(Document source, List<Document> targets, CompareOptions options) {
        options.getPathInfo().setSourcePath(source.getName());
        for (Document document : targets)
            options.getPathInfo().getTargetPaths().add(document.getName());
    }

    /**
     * Decides a type of comparison depending on supported types and file extensions
     *
     * @param sourceAndTargetFormats list of all file extensions
     * @return type of comparison depending on supported types and file extensions
     */
    private ComparisonType detectComparisonType(List<String> sourceAndTargetFormats) {
        List<String> fileExtensions = new ArrayList<>();
        for (String sourceAndTargetFormat : sourceAndTargetFormats) {
            // Keeps the text after the last '.'. A name without a dot is kept whole.
            String[] split = bf.split(sourceAndTargetFormat, '.');
            String extension = split[split.length - 1];
            fileExtensions.add(bf.Lf(extension));
        }
        // The extension lists are disjoint, so at most one of the checks below can match.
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

        // A check matches only if every document's extension is in its list. For example, {docx,
        // doc} gives WORDS, while {docx, pdf} matches nothing.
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

        // "xml" counts as a spreadsheet here, so an all-xml set is compared as CELLS.
        if (containsAll(fileExtensions, new ArrayList<>(Arrays.asList("xlsx", "xlsm", "xlsb", "xltx", "xltm", "xls", "xlt", "xml", "xlam", "xla", "xlw"))))
            type = ComparisonType.CELLS;

        // A single png anywhere overrides any match and makes compare throw.
        if (fileExtensions.contains("png"))
            return ComparisonType.UNDEFINED;

        // Mixed families or unlisted extensions fall back to plain text. For example, {docx, pdf}
        // is compared as TEXT.
        if (type == ComparisonType.UNDEFINED)
            type = ComparisonType.TEXT;

        return type;
    }

    /**
     * True when every entry of fileExtensions is in checkList. An empty fileExtensions list
     * returns true.
     */
    private boolean containsAll(List<String> fileExtensions, List<String> checkList) {
        for (String fileExtension : fileExtensions) {
            if (!checkList.contains(fileExtension))
                return false;
        }
        return true;
    }

    /**
     * The registry is created lazily, on the first comparer registration.
     */
    private CloseableRegistry getEngine() {
        if (engine == null)
            engine = new DefaultCloseableRegistry();
        return engine;
    }

    @Override
    public void close() {
        if (engine != null)
            engine.close();
    }
}
