package com.belvovio.comparison.options;

import com.belvovio.comparison.options.enums.ImagesInheritance;

/**
 * Compare options for PDF documents
 */
public class PdfCompareOptions extends CompareOptions {
    /**
     * The compare display mode.
     */
    private ComparisonDisplayMode displayMode = ComparisonDisplayMode.INLINE;
    /**
     * Do compare images within PDF document. Default is <code>true</code>.
     */
    private boolean compareImagesPdf = true;

    /// <summary>
    /// Name of the author of annotations in Source document.
    /// </summary>
    private String annotationAuthorName;
    /**
     * Gets or sets images inheritance mode.
     */
    private ImagesInheritance imagesInheritanceMode = ImagesInheritance.SOURCE;

    /**
     * Gets the setup for pages to compare.
     */
    private PagesSetup pagesSetup;

    /**
     * Gets the compare display mode.
     *
     * @return The compare display mode.
     */
    public ComparisonDisplayMode getDisplayMode() {
        // INLINE until set. displayModeOf returns the same INLINE for options of any other type.
        return this.displayMode;
    }

    /**
     * Sets the compare display mode.
     *
     * @param displayMode The compare display mode to set.
     */
    public void setDisplayMode(ComparisonDisplayMode displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * Gets a value indicating whether to compare images.
     *
     * @return whether to compare images
     */
    @Override
    public boolean isCompareImagesPdf() {
        // Reads this class's own field, which defaults to true. The value from the base class is
        // not consulted.
        return compareImagesPdf;
    }

    /**
     * Sets a value indicating whether to compare images.
     *
     * @param compareImagesPdf to compare images
     */
    @Override
    public void setCompareImagesPdf(boolean compareImagesPdf) {
        this.compareImagesPdf = compareImagesPdf;
    }

    ///
    /// Gets or sets the name of the author of annotations in Source document.
    ///
    public String getAnnotationAuthorName() {
        return annotationAuthorName;
    }

    ///
    /// Gets or sets the name of the author of annotations in Source document.
    ///
    public void setAnnotationAuthorName(String annotationAuthorName) {
        this.annotationAuthorName = annotationAuthorName;
    }

    /**
     * Gets images inheritance mode.
     *
     * @return images inheritance mode
     */
    @Override
    public ImagesInheritance getImagesInheritanceMode() {
        return imagesInheritanceMode;
    }

    /**
     * Sets images inheritance mode.
     *
     * @param imagesInheritanceMode images inheritance mode
     */
    @Override
    public void setImagesInheritanceMode(ImagesInheritance imagesInheritanceMode) {
        this.imagesInheritanceMode = imagesInheritanceMode;
    }

    /**
     * Gets whether to compare only selected pages.
     *
     * @return whether to compare only selected pages, or <code>null</code> if all the pages should be compared
     */
    public PagesSetup getPagesSetup() {
        // Null unless set; no default PagesSetup is created. Null means every page is compared.
        return pagesSetup;
    }

    /**
     * Sets whether to compare only selected pages.
     *
     * @param pagesSetup whether to compare only selected pages
     */
    public void setPagesSetup(PagesSetup pagesSetup) {
        this.pagesSetup = pagesSetup;
    }

    /**
     * Defines annotation display mode
     */
    public enum ComparisonDisplayMode {
        /**
         * Show source and target documents as one merged text flow, where text was removed, inserted or changed it
         * is shown in colors.
         * All images are shown on their original place.
         */
        INLINE,
        /**
         * Show two documents on a sheet of paper one on the right side, other on left side.
         * All images are shown on their original place.
         */
        SIDE_BY_SIDE,
        /**
         * Show image comparison result interleaved images changes region in colors.
         */
        INTERLEAVED
    }

    /**
     * Extracts setup for pages to compare. This method casts the provided options instance to PdfCompareOptions and
     * gets the setup for pages to compare.
     *
     * @param options the options to get the setup from.
     * @return setup for pages to compare, or <code>null</code> if the options are not PdfCompareOptions.
     */
    public static PagesSetup pagesSetupOf(CompareOptions options) {
        // instanceof is false for null, so a null options argument returns null here rather than
        // throwing.
        if (options instanceof PdfCompareOptions) {
            return ((PdfCompareOptions) options).getPagesSetup();
        }
        return null;
    }

    /**
     * Extracts the compare display mode. If the provided options instance is not an instance of the
     * PdfCompareOptions class, returns <code>INLINE</code>, by default.
     *
     * @param options the options to get compare display mode from.
     * @return the compare display mode.
     */
    public static ComparisonDisplayMode displayModeOf(CompareOptions options) {
        if (options instanceof PdfCompareOptions) {
            return ((PdfCompareOptions) options).getDisplayMode();
        }
        // Reached both for options of other types and for a null argument, so neither ever yields
        // SIDE_BY_SIDE or INTERLEAVED.
        return ComparisonDisplayMode.INLINE;
    }

    /**
     * Extracts the flag indicating whether to compare PDF images. This method casts the provided options instance to
     * PdfCompareOptions and gets the flag indicating whether to compare PDF images.
     *
     * @param options the options to get this value from.
     * @return whether to compare PDF images.
     */
    public static boolean compareImagesPdfOf(CompareOptions options) {
        if (options instanceof PdfCompareOptions) {
            return ((PdfCompareOptions) options).isCompareImagesPdf();
        }
        // Reached for options of other types and for null. A null argument throws
        // NullPointerException here, unlike pagesSetupOf and displayModeOf.
        return options.isCompareImagesPdf();
    }

    ///
    /// Extracts the name of the author of annotations in Source document.
    ///
    public static String annotationAuthorOf(CompareOptions options) {
        if (options instanceof PdfCompareOptions) {
            String authorName = (((PdfCompareOptions) options).getAnnotationAuthorName());
            if(authorName != null){
                return authorName;
            }else {
                // The saved metadata author is used only when no annotation author was set. If
                // neither exists, the result is null.
                return options.getSavedMetaData() != null ? options.getSavedMetaData().getAuthor() : null;
            }
        }
        // Options of other types get null, with no metadata fallback.
        return null;
    }

    /**
     * Extracts images inheritance mode.
     *
     * @param options the options to get this value from.
     * @return images inheritance mode.
     */
    public static ImagesInheritance imagesInheritanceOf(CompareOptions options) {
        if (options instanceof PdfCompareOptions) {
            return ((PdfCompareOptions) options).getImagesInheritanceMode();
        }
        // As in compareImagesPdfOf, a null options argument throws NullPointerException here.
        return options.getImagesInheritanceMode();
    }
}
