package com.belvovio.comparison.text.contracts;

import com.belvovio.comparison.common.comparisonsettings.TextComparisonSettings;
import com.belvovio.comparison.common.comparisonsettings.WordsComparisonSettings;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.words.contracts.IWordsCompareResult;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Public interface representing the document
 */
@Deprecated
public interface IComparisonTextFile {
    /**
     * Gets or sets the document text.
     */
    @Public
    String getText();

    /**
     * Text and the paragraph list have separate setters, and this interface declares no link
     * between them. A caller should not assume that setting one updates the other.
     */
    @Public
    void setText(String value);

    /**
     * Gets the document stream length.
     */
    @Public
    double getDocumentStreamLength();

    /**
     * Gets or sets list of paragraphs the document consist of.
     */
    @Public
    List<IComparisonParagraph> getParagraphs();

    /**
     * Each IComparisonParagraph in the list carries its own runs, text and type.
     */
    @Public
    void setParagraphs(List<IComparisonParagraph> value);

    /**
     * Compares the document with another document and returns result. Current document acts as "original".
     *
     * @param revisedFile A revised document.
     * @param settings    An instance of the {@link TextComparisonSettings} is to modify the comparison settings.
     */
    @Public
    ITextCompareResult compareWith(IComparisonTextFile revisedFile, TextComparisonSettings settings) throws Exception;


    /**
     * Compares the document with another document and returns result. Current document acts as "original".
     *
     * @param revisedFile A revised document.
     * @param settings    An instance of the {@link WordsComparisonSettings} is to modify the comparison settings.
     */
    @Public
    IWordsCompareResult compareWithAsDocxFiles(IComparisonTextFile revisedFile, WordsComparisonSettings settings) throws Exception;

    /**
     * Saves result to file.
     *
     * @param outputPath output file path.
     */
    @Public
    void save(String outputPath);

    /**
     * Saves result to stream.
     *
     * @param stream The stream containing the document.
     */
    @Public
    void save(OutputStream stream) throws IOException;

}
