/*
 * Wraps a words-style comparison document so that HTML input can be loaded from a path or stream,
 * compared and saved. Every public constructor ends in the single-argument constructor, which
 * stores the loaded IComparisonDocument. save and compareWith delegate to that stored document:
 * compareWith converts the HTML settings to words settings and wraps the words result in an
 * HtmlCompareResult.
 */
package com.belvovio.comparison.html;

import com.belvovio.comparison.common.comparisonsettings.HtmlComparisonSettings;
import com.belvovio.comparison.common.comparisonsettings.WordsComparisonSettings;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.html.contracts.IComparisonHtmlDocument;
import com.belvovio.comparison.html.contracts.IHtmlCompareResult;
import com.belvovio.comparison.internal.c.a.m.System.f.q;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.words.contracts.IWordsCompareResult;
import com.belvovio.comparison.words.contracts.nodes.IComparisonDocument;

import java.io.InputStream;
import java.io.OutputStream;

@Deprecated
public class ComparisonHtmlDocument implements IComparisonHtmlDocument {
    private final IComparisonDocument document;

    public ComparisonHtmlDocument(IComparisonDocument document) {
        this.document = document;
    }

    @Public
    public ComparisonHtmlDocument(String path) throws Exception {
        this(HtmlDocumentLoader.fromPath(path));
    }

    @Public
    public ComparisonHtmlDocument(InputStream stream) throws Exception {
        // The stream is first converted to the library's q type, and the package-private
        // constructor below then loads it through HtmlDocumentLoader.
        this(q.y(stream));
    }

    ComparisonHtmlDocument(q source) throws Exception {
        this(HtmlDocumentLoader.fromStream(source));
    }

    @Override
    @Public
    public void save(String path) throws Exception {
        // Both save overloads pass the same format code, 50, so path and stream output match.
        this.document.save(path, 50);
    }

    @Override
    @Public
    public void save(OutputStream stream) throws Exception {
        this.saveToStream(stream);
    }

    public void saveToStream(OutputStream stream) throws Exception {
        this.document.save(stream, 50);
    }

    @Override
    @Public
    public IHtmlCompareResult compareWith(IComparisonHtmlDocument document, HtmlComparisonSettings settings) throws Exception {
        ComparisonLogger.info("comparing documents.");
        // The cast means the other document must be a ComparisonHtmlDocument; any other
        // IComparisonHtmlDocument implementation throws ClassCastException here, before any
        // comparison work is done.
        IWordsCompareResult result = this.document.compareWith(((ComparisonHtmlDocument) document).getWordsDocument(), toWordsSettings(settings));
        ComparisonLogger.info("documents were compared.");
        return new HtmlCompareResult(result);
    }

    /**
     * A null settings argument throws NullPointerException on the first getter. Only the ten
     * properties copied here carry over; any other WordsComparisonSettings property keeps the
     * value its constructor gives it.
     */
    private WordsComparisonSettings toWordsSettings(HtmlComparisonSettings settings) {
        WordsComparisonSettings settings1 = new WordsComparisonSettings();
        settings1.setComparisonDepth(settings.getComparisonDepth());
        settings1.setDeletedItemsStyle(settings.getDeletedItemsStyle());
        settings1.setExceptionSilentMode(settings.getExceptionSilentMode());
        settings1.setGenerateSummaryPage(settings.getGenerateSummaryPage());
        settings1.setInsertedItemsStyle(settings.getInsertedItemsStyle());
        settings1.setMovedContentDetection(settings.getMovedContentDetection());
        settings1.setShowDeletedContent(settings.getShowDeletedContent());
        settings1.setStyleChangeDetection(settings.getStyleChangeDetection());
        settings1.setStyleChangedItemsStyle(settings.getStyleChangedItemsStyle());
        settings1.setWordsSeparatorChars(settings.getWordsSeparatorChars());
        return settings1;
    }

    /**
     * Exposes the wrapped document so compareWith can pass it to the other document's words
     * comparison.
     */
    public IComparisonDocument getWordsDocument() {
        return document;
    }
}
