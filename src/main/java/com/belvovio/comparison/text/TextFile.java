package com.belvovio.comparison.text;

import com.belvovio.comparison.Document;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.interfaces.ComparisonResult;
import com.belvovio.comparison.interfaces.IDocumentInfo;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.io.F;
import com.belvovio.comparison.internal.io.G;
import com.belvovio.comparison.internal.css.WordDocument;
import com.belvovio.comparison.internal.css.jE;
import com.belvovio.comparison.internal.css.RunNode;
import com.belvovio.comparison.internal.c.b.a.regex.g;
import com.belvovio.comparison.internal.c.g.f.l.a.b.f;
import com.belvovio.comparison.license.License;
import com.belvovio.comparison.license.Metered;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.text.model.CompositeNode;
import com.belvovio.comparison.text.model.Node2;
import com.belvovio.comparison.text.model.TextSource;
import com.belvovio.comparison.text.comparing.Comparer;
import com.belvovio.comparison.text.comparing.MultiComparer;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.result.FileType;
import com.belvovio.comparison.result.PageInfo;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Container for a Text file data.
 * Provides methods and properties to work with Text format.
 */
public class TextFile implements IDocumentInfo, TextSource {
    /**
     * The pattern matches the empty position right after each CRLF, LF or form feed, so pieces
     * keep their terminators: "a\r\nb\n" splits before "b", never between \r and \n.
     */
    private static final g LINE_PATTERN = new g("(?<=\r\n|\n|\f)");
    /**
     * Comes from available(), which counts the bytes readable without blocking; it is the size
     * used for metering.
     */
    private long streamLength;
    private List<CompositeNode> paragraphs = null;
    private FileType fileType;
    private int pageCount;
    private long size;
    private List<PageInfo> pagesInfo;

    public TextFile(Document document) {
        this(document.getStream());
    }

    public TextFile(InputStream stream) {
        try {
            // Both sizes come from available() before any bytes are read; the file type ends as
            // TXT whichever way detection goes, and the page count is always 1.
            streamLength = stream.available();
            setSize(stream.available());
            setSize(streamLength);
            FileType fileType = detectFileType(stream);
            setFileType(fileType);
            G reader = new G(F.am(stream), true);
            try {
                splitParagraphs(reader);
            } finally {
                reader.close();
            }
            setPageCount(1);
            setFileType(FileType.TXT);
        } catch (Exception ex) {
            // Any failure, including one from reading or splitting, is logged and rethrown as
            // ComparisonException.
            ComparisonLogger.error(ex, "fc0938c14e90");
            throw new ComparisonException(ex);
        }
    }

    /**
     * Get text.
     */
    @Override
    public final String getText() {
        // Paragraph texts are joined in order, terminators included.
        StringBuilder sb = new StringBuilder();
        for (CompositeNode node : getParagraphs()) {
            sb.append(node.getText());
        }
        return sb.toString();
    }

    @Override
    public final long getStreamLength() {
        return streamLength;
    }

    private FileType detectFileType(InputStream stream) {
        if (stream instanceof FileInputStream) {
            return FileType.TXT;
        } else {
            return FileType.TXT;
        }
    }

    @Override
    public final List<CompositeNode> getParagraphs() {
        return this.paragraphs;
    }

    public final void setParagraphs(final List<CompositeNode> value) {
        this.paragraphs = value;
    }

    /**
     * Getting or setting file format.
     */
    @Override
    public final FileType getFileType() {
        return this.fileType;
    }

    @Override
    public final void setFileType(final FileType value) {
        this.fileType = value;
    }

    @Override
    public final int getPageCount() {
        return this.pageCount;
    }

    @Override
    public final void setPageCount(final int value) {
        this.pageCount = value;
    }

    @Override
    public final long getSize() {
        return this.size;
    }

    @Override
    public final void setSize(final long value) {
        this.size = value;
    }

    public final ComparisonResult compare(final TextSource source2, final CompareOptions options) {
        if (License.isMetered()) {
            // Lengths are converted to MiB: two 524288-byte inputs give (524288 + 524288) /
            // 1048576 = 1.0.
            double quantity = (streamLength + source2.getStreamLength()) / 1048576.0;
            Metered.setConsumedQuantity(quantity);
            Metered.reportConsumptionBlocks(quantity);
            f.Byj().Byn();
        }
        ComparisonLogger.trace("Start comparing TextFile.");
        Comparer comparer = new Comparer();
        // The caller's options object is modified here; its ignore characters are derived from
        // both full texts.
        options.setIgnoreCharacters(StringHelper.ae(getText(), source2.getText()));
        DefaultNodeFactory defaultNodeFactory = new DefaultNodeFactory();
        List<Node2> nodes = comparer.compare(this.getParagraphs(), source2.getParagraphs(), options, defaultNodeFactory);
        // finalizeChanges runs on the node list before it is wrapped, and the result renders its
        // text during construction.
        Comparer.finalizeChanges(nodes);
        TextComparisonResult textComparisonResult = new TextComparisonResult(options, nodes);
        ComparisonLogger.trace("End comparing TextFile.");
        return textComparisonResult;
    }

    public final ComparisonResult multiCompare(List<TextSource> sources, CompareOptions options) {
        if (License.isMetered()) {
            // Sums this file's length and every source's length, then converts the total to MiB as
            // compare does.
            double quantity = streamLength;
            for (TextSource source2 : sources) {
                quantity += source2.getStreamLength();
            }
            quantity /= 1048576.0;
            Metered.setConsumedQuantity(quantity);
            Metered.reportConsumptionBlocks(quantity);
            f.Byj().Byn();
        }
        Comparer comparer = new Comparer();
        DefaultNodeFactory defaultNodeFactory = new DefaultNodeFactory();
        List<List<Node2>> result = new ArrayList<>();
        for (TextSource source : sources) {
            // Set per source, so each pairwise comparison uses characters derived from that pair;
            // after the loop the options hold the values from the last source.
            options.setIgnoreCharacters(StringHelper.ae(getText(), source.getText()));
            // One node list per source, in source order, is collected for the merge below.
            List<Node2> nodes = comparer.compare(this.getParagraphs(), source.getParagraphs(), options, defaultNodeFactory, false);
            result.add(nodes);
        }
        ComparisonLogger.trace("Start multiComparing TextFiles");
        MultiComparer multiComparer = new MultiComparer();
        // The flag stays set on the options that the result keeps.
        options.setMultipleComparison2(true);
        List<Node2> results = multiComparer.compareAll(result, defaultNodeFactory);
        Comparer.finalizeChanges(results);
        ComparisonLogger.trace("End multiComparing TextFiles");

        return new TextComparisonResult(options, results);
    }

    public final WordDocument toDocument() {
        WordDocument doc;
        try {
            doc = new WordDocument();
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "ed3f21825012");
            throw new ComparisonException(ex);
        }
        for (int i = 0; i < this.getParagraphs().size(); i++) {
            if (i == 0) {
                // The first line goes into index 0 without adding an element; each later line
                // first appends a new jE, so that index i exists before its RunNode is added.
                doc.vvZ().cvt(0).vXF().vmS().cuO(0).c(new RunNode(doc, this.getParagraphs().get(i).getText()));
            } else {
                doc.vvZ().cvt(0).vXF().vmS().Q(new jE(doc));
                doc.vvZ().cvt(0).vXF().vmS().cuO(i).c(new RunNode(doc, this.getParagraphs().get(i).getText()));
            }
        }
        return doc;
    }

    private void splitParagraphs(final G streamReader) {
        setParagraphs(new ArrayList<>());
        // Rewound to position 0 so the whole content is read even if the stream was advanced
        // earlier.
        streamReader.jXV().setPosition(0L);
        String allText = streamReader.readToEnd();
        ComparisonLogger.trace("559440a65e97 - [REGEX] pattern: '{}', value: '{}'", LINE_PATTERN, allText);
        String[] lines = LINE_PATTERN.afk(allText);
        // Text ending in a newline gets one extra empty paragraph after the pieces afk returns, so
        // "a\n" ends with a "" paragraph.
        if (allText.endsWith("\n")) {
            lines = Arrays.copyOf(lines, lines.length + 1);
            lines[lines.length - 1] = "";
        }
        for (String line : lines) {
            getParagraphs().add(new Paragraph(line));
        }
    }

    @Override
    public List<PageInfo> getPagesInfo() {
        // Created lazily, so the getter never returns null unless setPagesInfo stored one.
        if (pagesInfo == null) {
            pagesInfo = new ArrayList<>();
        }
        return pagesInfo;
    }

    @Override
    public void setPagesInfo(List<PageInfo> mPagesInfo) {
        this.pagesInfo = mPagesInfo;
    }

    @Override
    public void close() {
        this.paragraphs = null;
        // Clears the list in place, including a list handed in through setPagesInfo.
        if (pagesInfo != null) {
            pagesInfo.clear();
        }
    }
}
