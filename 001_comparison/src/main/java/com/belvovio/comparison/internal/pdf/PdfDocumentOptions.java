package com.belvovio.comparison.internal.pdf;

/**
 * Represents the options used to perform PDF document save operation
 */
public class PdfDocumentOptions extends BorderedFormat {
    private String profile;

    /**
     * Gets the profile.
     *
     * @return The profile.
     */
    public final String getProfile() {
        return this.profile;
    }

    /**
     * Neither the profile nor the default font name is set by the constructor, so both getters
     * return null until assigned.
     */
    private String defaultFontName;

    /**
     * Initializes a new instance of the <see cref="PdfDocumentOptions"/> class <br>
     * Initializes format as <see cref="SaveFormat.Pdf"/>.
     */
    public PdfDocumentOptions() {
        // Every instance starts with SaveFormat.Pdf as its format.
        this.format = SaveFormat.Pdf;
    }

    /**
     * Gets the default font name.
     *
     * @return Default font name
     */
    public String getDefaultFontName() {
        return defaultFontName;
    }
}
