package com.belvovio.comparison.words.contracts.nodes;

import com.belvovio.comparison.common.comparisonsettings.WordsComparisonSettings;
import com.belvovio.comparison.common.images.ComparisonWordsImageSettings;
import com.belvovio.comparison.internal.core.tools.framework.utils.common.Public;
import com.belvovio.comparison.words.contracts.IWordsCompareResult;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Represents DOCX, DOC document.
 */
@Deprecated
public interface IComparisonDocument extends IComparisonCompositeNode {
    /**
     * Gets array of {@link IComparisonSection} objects representing document
     * sections.
     *
     * @return the array of {@link IComparisonSection} objects.
     */
    @Public
    IComparisonSection[] getSections();

    /**
     * Compares current document and supplied {@link IComparisonDocument} using supplied
     * by {@link WordsComparisonSettings} options.
     *
     * @param document an instance of {@link IComparisonDocument} which is compared with.
     * @param settings instance of {@link WordsComparisonSettings} class that
     *                 provides compare settings.
     * @return an instance of {@link IWordsCompareResult} that represents
     * the result of compare.
     * @throws Exception if compare operation fails.
     */
    @Public
    IWordsCompareResult compareWith(IComparisonDocument document,
                                    WordsComparisonSettings settings) throws Exception;

    /**
     * Returns document stream length.
     *
     * @return document stream length
     */
    @Public
    double getDocumentStreamLength();

    /**
     * Compares current comparison document with many supplied comparison
     * documents.
     *
     * @param documents supplied comparison documents for compare.
     * @param settings  an instance of {@link WordsComparisonSettings} class that
     *                  provides compare settings.
     * @return a {@link IWordsCompareResult} instance that represents the
     * result of compare.
     * @throws Exception if compare operation fails.
     */
    @Public
    IWordsCompareResult multiCompareWith(List<IComparisonDocument> documents,
                                         WordsComparisonSettings settings) throws Exception;

    /**
     * Returns name of user who saved the document at last.
     *
     * @return name of user.
     */
    @Public
    String getLastSaveAuthor();

    /**
     * Saves document to selected file path using selected format.
     *
     * @param path   path to resulting document.
     * @param format format selector for output document.
     * @throws Exception if operation fails.
     */
    @Public
    void save(String path, int format) throws Exception;

    /**
     * Save document to specified stream using specified document format.
     *
     * @param stream stream for saving document.
     * @param format format selector for output document.
     * @throws Exception if operation fails.
     */
    @Public
    void save(OutputStream stream, int format) throws Exception;

    /**
     * Save document pages as images to selected base directory path into
     * selected format.
     *
     * @param outputDir        base directory path.
     * @param imageSaveOptions {@link ComparisonWordsImageSettings} containing details of image
     *                         save operation.
     * @throws Exception if operation fails.
     */
    @Public
    void saveAsImages(String outputDir,
                      ComparisonWordsImageSettings imageSaveOptions) throws Exception;

    /**
     * Save document pages as images into selected format to streams array.
     *
     * @param pageStreams      streams receiving the page images.
     * @param imageSaveOptions {@link ComparisonWordsImageSettings} containing details of image
     *                         save operation.
     * @throws Exception if operation fails.
     */
    @Public
    void saveAsImages(List<ByteArrayOutputStream> pageStreams,
                      ComparisonWordsImageSettings imageSaveOptions) throws Exception;

    /**
     * Save one of document pages by selected page index as image into selected
     * file path and format.
     *
     * @param outputDir        base directory path.
     * @param imageSaveOptions {@link ComparisonWordsImageSettings} containing details of image
     *                         save operation.
     * @param pageIndexToRender page index to render.
     * @throws Exception if operation fails.
     */
    @Public
    void savePageAsImage(String outputDir,
                         ComparisonWordsImageSettings imageSaveOptions, int pageIndexToRender)
            throws Exception;

    /**
     * Save one of document pages by selected page index as image into selected
     * stream using selected format.
     *
     * @param stream           stream for saving document.
     * @param imageSaveOptions {@link ComparisonWordsImageSettings} containing details of image
     *                         save operation.
     * @param pageIndexToRender page index to render.
     * @throws Exception if operation fails.
     */
    @Public
    void savePageAsImage(OutputStream stream,
                         ComparisonWordsImageSettings imageSaveOptions, int pageIndexToRender)
            throws Exception;
}
