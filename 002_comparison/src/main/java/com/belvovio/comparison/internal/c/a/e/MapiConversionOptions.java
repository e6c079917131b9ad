package com.belvovio.comparison.internal.c.a.e;

/**
 * Represents options to convert .MSG file format to memory storage.
 * 
 * @see MapiMessage
 */
public class MapiConversionOptions {

    /**
     * String format: 0 for ASCII, 1 for Unicode
     */
    private int format;

    private boolean preserveSignature;
    private boolean useBodyCompression;
    private boolean preserveOriginalDates = true;
    private boolean preserveOriginalAddresses;
    private boolean preserveEmbeddedMessageFormat;
    private boolean forcedRtfBodyForAppointment = true;
    private ConversionProgressEventHandler customProgressHandler;
    private ProgressEventHandlerInfo progressHandlerInfo;

    public MapiConversionOptions() {
        this.format = 0;
    }

    public MapiConversionOptions(int format) {
        this.format = format;
    }


    public final void setCustomProgressHandler(ConversionProgressEventHandler value) {
        this.customProgressHandler = value;
    }

    /**
     * Gets or sets format that defines which type of string properties will be returned by MapiMessage object, could be
     * one of the following: Ascii or Unicode
     * 
     * @see #getASCIIFormat()
     * @see #getUnicodeFormat()
     */
    public final int getFormat() {
        return format;
    }

    public final void setFormat(int value) {
        this.format = value;
    }

    /**
     * Gets or sets value indicating that signature will be preserved
     * 
     * @return The preserve signature
     */
    public final boolean getPreserveSignature() {
        return preserveSignature;
    }

    public final void setPreserveSignature(boolean value) {
        this.preserveSignature = value;
    }

    public final boolean getUseBodyCompression() {
        return useBodyCompression;
    }


    /**
     * Gets or sets a value indicating whether Standard 'original date' fields are to be preserved / used if present.
     * 
     * @return The preserve original dates
     * 
     * <remarks>Defaults to TRUE</remarks>
     */
    public final boolean getPreserveOriginalDates() {
        return preserveOriginalDates;
    }

    public final void setPreserveOriginalDates(boolean value) {
        this.preserveOriginalDates = value;
    }

    public final boolean getPreserveOriginalAddresses() {
        return preserveOriginalAddresses;
    }


    public final boolean getPreserveEmbeddedMessageFormat() {
        return preserveEmbeddedMessageFormat;
    }


    /**
     * Return default (ASCII) conversion format that defines which type of string properties will be returned by
     * MapiMessage object
     * 
     * @see #getUnicodeFormat()
     * 
     */
    public static MapiConversionOptions getASCIIFormat() {
        return new MapiConversionOptions(0);
    }

    /**
     * Return Unicode conversion format that defines which type of string properties will be returned by MapiMessage
     * object
     * 
     * @see #getASCIIFormat()
     * 
     */
    public static MapiConversionOptions getUnicodeFormat() {
        return new MapiConversionOptions(1);
    }


    /**
     * Gets value indicating that RTF will always be forcibly set as Appointments Body
     * 
     */
    public final boolean getForcedRtfBodyForAppointment() {
        return forcedRtfBodyForAppointment;
    }

    final MapiConversionOptions copy() {
        MapiConversionOptions options = new MapiConversionOptions();
        options.format = this.format;
        options.preserveSignature = this.preserveSignature;
        options.useBodyCompression = this.useBodyCompression;
        options.preserveOriginalDates = this.preserveOriginalDates;
        options.preserveOriginalAddresses = this.preserveOriginalAddresses;
        options.preserveEmbeddedMessageFormat = this.preserveEmbeddedMessageFormat;
        return options;
    }

    final ProgressEventHandlerInfo getProgressHandlerInfo() {
        return this.progressHandlerInfo;
    }

    final void setProgressHandlerInfo(ProgressEventHandlerInfo value) {
        this.progressHandlerInfo = value;
    }
}
