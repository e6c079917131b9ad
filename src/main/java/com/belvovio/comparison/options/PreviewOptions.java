package com.belvovio.comparison.options;

import com.belvovio.comparison.common.delegates.Delegates;
import com.belvovio.comparison.common.function.CreatePageStreamFunction;
import com.belvovio.comparison.common.function.ReleasePageStreamFunction;
import com.belvovio.comparison.options.enums.PreviewFormats;

/**
 * Preview generation options.
 */
public class PreviewOptions {

    /**
     * Gets or sets the create page stream.
     */
    private CreatePageStreamFunction createPageStream;

    /**
     * Gets or sets the release page stream.
     */
    private ReleasePageStreamFunction releasePageStream;

    /**
     * Gets or sets the Width.
     */
    private int width;

    /**
     * Gets or sets the Height.
     */
    private int height;

    /**
     * Gets or sets the pageNumbers.
     */
    private int[] pageNumbers;

    /**
     * Gets or sets the PreviewFormats.
     */
    private PreviewFormats previewFormat = PreviewFormats.PNG;

    /**
     * PreviewInfo builder constructor for Binary Formats.
     *
     * @param createPageStream  Function to create page stream.
     * @param releasePageStream Function to release page stream.
     */
    public PreviewOptions(Delegates.CreatePageStream createPageStream, Delegates.ReleasePageStream releasePageStream) {
        // This compiles only because each Delegates type is assignable to the matching function
        // type. Both overloads end up storing the same field types.
        this.createPageStream = createPageStream;
        this.releasePageStream = releasePageStream;
    }

    /**
     * PreviewInfo builder constructor for Binary Formats.
     *
     * @param createPageStream  Function to create page stream.
     * @param releasePageStream Function to release page stream.
     */
    public PreviewOptions(CreatePageStreamFunction createPageStream, ReleasePageStreamFunction releasePageStream) {
        this.createPageStream = createPageStream;
        this.releasePageStream = releasePageStream;
    }

    /**
     * PreviewInfo builder constructor for Text Formats.
     *
     * @param createPageStream Function to get page stream
     */
    public PreviewOptions(Delegates.CreatePageStream createPageStream) {
        // The text-format constructors leave releasePageStream null. Code that releases pages must
        // allow for a missing release function.
        this.createPageStream = createPageStream;
    }

    /**
     * PreviewInfo builder constructor for Text Formats.
     *
     * @param createPageStream Function to get page stream
     */
    public PreviewOptions(CreatePageStreamFunction createPageStream) {
        this.createPageStream = createPageStream;
    }

    /**
     * Getting the function to create page stream.
     */
    public CreatePageStreamFunction getCreatePageStream() {
        return createPageStream;
    }

    /**
     * Setter for the function to create page stream.
     *
     * @param createPageStream Page stream
     */
    public void setCreatePageStream(Delegates.CreatePageStream createPageStream) {
        // Only the Delegates type is accepted here. A CreatePageStreamFunction can be supplied
        // only through a constructor.
        this.createPageStream = createPageStream;
    }

    /**
     * Getting the function to release page stream.
     */
    public ReleasePageStreamFunction getReleasePageStream() {
        return releasePageStream;
    }

    /**
     * Setter for the function to release page stream.
     *
     * @param releasePageStream Page stream.
     */
    public void setReleasePageStream(Delegates.ReleasePageStream releasePageStream) {
        this.releasePageStream = releasePageStream;
    }

    /**
     * Set the function for release the page stream.
     */
    public void setReleasePageStreamFunction(ReleasePageStreamFunction releasePageStream) {
        // This setter has a separate name, not an overload of setReleasePageStream. The Builder
        // routes its ReleasePageStreamFunction overload here.
        this.releasePageStream = releasePageStream;
    }

    /**
     * Gets or sets the Width.
     */
    public final int getWidth() {
        return width;
    }

    /**
     * No range check: zero or negative widths are stored as given. The width defaults to 0 when
     * never set.
     */
    public final void setWidth(int value) {
        width = value;
    }

    /**
     * Gets or sets the Height.
     */
    public final int getHeight() {
        return height;
    }

    /**
     * No range check, as with setWidth. The height defaults to 0 when never set.
     */
    public final void setHeight(int value) {
        height = value;
    }

    /**
     * Gets or sets the pageNumbers.
     */
    public final int[] getPageNumbers() {
        // Returns the stored array itself, not a copy, so changes a caller makes to it affect
        // these options. Null unless set.
        return pageNumbers;
    }

    /**
     * Keeps the caller's array reference, so later changes to that array are seen here.
     */
    public final void setPageNumbers(int[] value) {
        pageNumbers = value;
    }

    /**
     * Gets or sets the PreviewFormats.
     */
    public final PreviewFormats getPreviewFormat() {
        return previewFormat;
    }

    /**
     * Null is stored unchecked and replaces the PNG default.
     */
    public final void setPreviewFormat(PreviewFormats value) {
        previewFormat = value;
    }

    /**
     * Builder class for PreviewOptions.
     */
    public static class Builder {
        /**
         * Non-null from construction until build() runs, then null.
         */
        private PreviewOptions instance;

        /**
         * Creates a builder.
         *
         * @param createPageStream  Function to get page stream.
         * @param releasePageStream Function to release page stream.
         */
        public Builder(Delegates.CreatePageStream createPageStream, Delegates.ReleasePageStream releasePageStream) {
            instance = new PreviewOptions(createPageStream, releasePageStream);
        }

        /**
         * Creates a builder.
         *
         * @param createPageStream  Function to get page stream.
         * @param releasePageStream Function to release page stream.
         */
        public Builder(CreatePageStreamFunction createPageStream, ReleasePageStreamFunction releasePageStream) {
            instance = new PreviewOptions(createPageStream, releasePageStream);
        }

        /**
         * Creates a builder.
         *
         * @param createPageStream Function to get page stream.
         */
        public Builder(Delegates.CreatePageStream createPageStream) {
            instance = new PreviewOptions(createPageStream);
        }

        /**
         * Creates a builder.
         *
         * @param createPageStream Function to get page stream.
         */
        public Builder(CreatePageStreamFunction createPageStream) {
            instance = new PreviewOptions(createPageStream);
        }

        /**
         * Set the function that releases the page stream.
         *
         * @param releasePageStream Function to release page stream.
         */
        public Builder setReleasePageStream(Delegates.ReleasePageStream releasePageStream) {
            instance.setReleasePageStream(releasePageStream);
            return this;
        }

        /**
         * Set the function that releases the page stream.
         *
         * @param releasePageStream Function to release page stream.
         */
        public Builder setReleasePageStream(ReleasePageStreamFunction releasePageStream) {
            // Delegates to setReleasePageStreamFunction, not setReleasePageStream, because the two
            // instance setters differ in parameter type and name.
            instance.setReleasePageStreamFunction(releasePageStream);
            return this;
        }

        /**
         * Specifies width of preview page in pixels.
         *
         * @param value Width of preview page in pixels.
         */
        public Builder setWidth(int value) {
            instance.setWidth(value);
            return this;
        }

        /**
         * Specifies height of preview page in pixels.
         *
         * @param value Height of preview page in pixels.
         */
        public Builder setHeight(int value) {
            instance.setHeight(value);
            return this;
        }

        /**
         * Specifies the page numbers to preview.
         *
         * @param value Any pages of preview page.
         */
        public Builder setPageNumbers(int[] value) {
            instance.setPageNumbers(value);
            return this;
        }

        public Builder setPreviewFormat(PreviewFormats value) {
            instance.setPreviewFormat(value);
            return this;
        }

        /**
         * Returns the built options; the builder holds no instance afterwards.
         */
        public final PreviewOptions build() {
            // build() hands the instance out once, then clears it in finally. A second build()
            // returns null, and any setter called after build() throws NullPointerException.
            try {
                return instance;
            } finally {
                instance = null;
            }
        }
    }
}
