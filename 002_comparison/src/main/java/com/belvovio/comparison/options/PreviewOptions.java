package com.belvovio.comparison.options;

import com.belvovio.comparison.common.delegates.Delegates;
import com.belvovio.comparison.common.function.CreatePageStreamFunction;
import com.belvovio.comparison.common.function.ReleasePageStreamFunction;
import com.belvovio.comparison.options.enums.PreviewFormats;

/**
 * Specifies the options for getting the preview of the document.
 */
public class PreviewOptions {

    /**
     * Initializes a new instance of the {@link PreviewOptions} class.
     *
     * @param createPageStream Pass the anonymous method for creating the stream
     * for the current page.
     */
    public PreviewOptions(Delegates.CreatePageStream createPageStream) {
        // A Delegates.CreatePageStream is stored in the CreatePageStreamFunction field, so both
        // constructor forms end in the same state. The release stream stays null here.
        this.createPageStream = createPageStream;
    }

    /**
     * Initializes a new instance of the {@link PreviewOptions} class.
     *
     * @param createPageStream Pass the anonymous method for creating the stream
     * for the current page.
     */
    public PreviewOptions(CreatePageStreamFunction createPageStream) {
        // The release stream is left null with this constructor as well.
        this.createPageStream = createPageStream;
    }

    /**
     * Initializes a new instance of the {@link PreviewOptions} class.
     *
     * @param createPageStream Pass the anonymous method for creating the stream
     * for the current page.
     * @param releasePageStream Pass the anonymous method for release the stream
     * for the current page after it has been saved. can be null.Release Page
     * Stream delegate
     */
    public PreviewOptions(Delegates.CreatePageStream createPageStream, Delegates.ReleasePageStream releasePageStream) {
        this.createPageStream = createPageStream;
        this.releasePageStream = releasePageStream;
    }

    /**
     * Initializes a new instance of the {@link PreviewOptions} class.
     *
     * @param createPageStream Pass the anonymous method for creating the stream
     * for the current page.
     * @param releasePageStream Pass the anonymous method for release the stream
     * for the current page after it has been saved. can be null.Release Page
     * Stream delegate
     */
    public PreviewOptions(CreatePageStreamFunction createPageStream, ReleasePageStreamFunction releasePageStream) {
        this.createPageStream = createPageStream;
        this.releasePageStream = releasePageStream;
    }

    /**
     *
     * @var The create page stream.
     */
    private CreatePageStreamFunction createPageStream;

    /**
     * Gets the anonymous method for creating stream by the current page
     * number.
     *
     * @return Create page stream delegate
     */
    public CreatePageStreamFunction getCreatePageStream() {
        // Returns the same function whichever overload supplied it.
        return createPageStream;
    }

    /**
     * Sets the anonymous method for creating stream by the current page number.
     *
     * @param value Create page stream delegate
     */
    public void setCreatePageStream(Delegates.CreatePageStream value) {
        // Only the Delegates type is accepted here. A plain CreatePageStreamFunction can be given
        // only through a constructor or the Builder.
        createPageStream = value;
    }

    /**
     *
     * @var The release page stream.
     */
    private ReleasePageStreamFunction releasePageStream;

    /**
     * Gets the anonymous method for release the stream by the current page
     * number.
     */
    public ReleasePageStreamFunction getReleasePageStream() {
        return releasePageStream;
    }

    /**
     * Sets the anonymous method for release the stream by the current page.
     *
     */
    public void setReleasePageStream(Delegates.ReleasePageStream value) {
        releasePageStream = value;
    }

    /**
     * Sets the anonymous method for release the stream by the current page.
     *
     */
    public void setReleasePageStreamFunction(ReleasePageStreamFunction value) {
        // This method has a separate name rather than being an overload of setReleasePageStream.
        // The Builder's ReleasePageStreamFunction overload calls it.
        releasePageStream = value;
    }

    /**
     * Gets the width of resulting document preview.
     *
     * @return Width of result document.
     */
    public final int getWidth() {
        return this.width;
    }

    /**
     * Sets the width of resulting document preview.
     *
     * @param value Width of result document.
     */
    public final void setWidth(int value) {
        this.width = value;
    }

    /**
     * Gets the height of resulting document preview.
     *
     * @return Height of result document.
     */
    public final int getHeight() {
        return this.height;
    }

    /**
     * Sets the height of resulting document preview.
     *
     * @param value Height of result document..
     */
    public final void setHeight(int value) {
        this.height = value;
    }

    /**
     * Gets the numbers of requested pages. Order is not important. Null value
     * means return all pages.
     *
     * @return The numbers of requested pages.
     */
    public final int[] getPageNumbers() {
        // Returns the stored array itself, so changes made to it after setting alter the requested
        // pages.
        return this.pageNumbers;
    }

    /**
     * Sets the numbers of requested pages. Order is not important. Null value
     * means return all pages.
     *
     * @param value The numbers of requested pages.
     */
    public final void setPageNumbers(int[] value) {
        this.pageNumbers = value;
    }

    /**
     * Gets the preview format used for result document.
     *
     * @return Value specifies preview file format.
     */
    public final PreviewFormats getPreviewFormat() {
        return previewFormat;
    }

    /**
     * Sets the preview format used for result document.
     *
     * @param value Value specifies preview file format.
     */
    public final void setPreviewFormat(PreviewFormats value) {
        previewFormat = value;
    }

    /**
     * Width and height default to 0 and are not checked here.
     */
    private int width;
    private int height;
    private int[] pageNumbers;
    /**
     * The format is PNG unless it is changed.
     */
    private PreviewFormats previewFormat = PreviewFormats.PNG;

    /**
     * Fluent builder for {@link PreviewOptions}.
     */
    public static class Builder {
        /**
         * Every Builder constructor creates the instance, so the setters below need no null check
         * until build is called.
         */
        private PreviewOptions instance;

        /**
         * Initializes a new instance of the {@link PreviewOptions} class.
         *
         * @param createPageStream Pass the anonymous method for creating the
         * stream for the current page.
         * @param releasePageStream pass the anonymous method for release the
         * stream for the current page
         */
        public Builder(Delegates.CreatePageStream createPageStream, Delegates.ReleasePageStream releasePageStream) {
            instance = new PreviewOptions(createPageStream, releasePageStream);
        }

        public Builder(CreatePageStreamFunction createPageStream, ReleasePageStreamFunction releasePageStream) {
            instance = new PreviewOptions(createPageStream, releasePageStream);
        }

        /**
         * Initializes a new instance of the {@link PreviewOptions} class
         *
         * @param createPageStream Pass the anonymous method for creating the
         * stream for the current page.
         */
        public Builder(Delegates.CreatePageStream createPageStream) {
            instance = new PreviewOptions(createPageStream);
        }

        public Builder(CreatePageStreamFunction createPageStream) {
            instance = new PreviewOptions(createPageStream);
        }

        /**
         * The two setReleasePageStream overloads accept either function type and both write the
         * same field.
         */
        public Builder setReleasePageStream(Delegates.ReleasePageStream value) {
            instance.setReleasePageStream(value);
            return this;
        }

        public Builder setReleasePageStream(ReleasePageStreamFunction value) {
            instance.setReleasePageStreamFunction(value);
            return this;
        }

        /**
         * Sets the width of resulting document preview.
         *
         * @param width The width of resulting document preview.
         * @return {@link Builder} instance.
         */
        public Builder setWidth(int width) {
            instance.setWidth(width);
            return this;
        }

        /**
         * Sets the height of resulting document preview.
         *
         * @param height The height of resulting document preview.
         * @return {@link Builder} instance.
         */
        public Builder setHeight(int height) {
            instance.setHeight(height);
            return this;
        }

        /**
         * Sets the numbers of requested pages. Order is not important. Null
         * values means return all pages.
         *
         * @param pageNumbers The page numbers.
         * @return {@link Builder} instance.
         */
        public Builder setPageNumbers(int[] pageNumbers) {
            instance.setPageNumbers(pageNumbers);
            return this;
        }

        /**
         * Sets the preview format for result document
         *
         * @param previewFormat The preview format
         * @return {@link Builder} instance.
         */
        public Builder setPreviewFormat(PreviewFormats previewFormat) {
            instance.setPreviewFormat(previewFormat);
            return this;
        }

        /**
         * Like FileAuthorMetadata.Builder, this clears the instance after returning it. Later
         * setters throw NullPointerException and a second build returns null.
         */
        public final PreviewOptions build() {
            try {
                return instance;
            } finally {
                this.instance = null;
            }
        }
    }
}
