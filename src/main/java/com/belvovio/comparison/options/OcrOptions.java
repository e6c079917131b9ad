package com.belvovio.comparison.options;

/**
 * Advanced OCR options.
 */
public class OcrOptions
{
    private boolean enabled;
    /**
     * Both defaults apply until a setter runs. setDisplayMode and setLanguage store null
     * unchecked, so a reader of these fields can see null.
     */
    private OcrDisplayMode displayMode = OcrDisplayMode.SIDE_BY_SIDE;
    private OcrLanguage language = OcrLanguage.LATIN;
    /**
     * False by default, so downloads stay enabled unless a caller opts out.
     */
    private boolean disableResourceDownloads;
    /**
     * Null unless set; no default directory is assigned here.
     */
    private String resourcesPath;

    /**
     * Gets a value indicating whether OCR mode is enabled. Default value
     * is false.
     */
    public boolean isEnabled()
    {
        return enabled;
    }

    /**
     * Sets a value indicating whether OCR mode is enabled. Default value
     * is false.
     */
    public void setEnabled(boolean value)
    {
        enabled = value;
    }

    /**
     * Gets the OCR display mode. Default value is
     * SideBySide.
     */
    public OcrDisplayMode getDisplayMode()
    {
        return displayMode;
    }

    /**
     * Sets the OCR display mode. Default value is
     * SideBySide.
     */
    public void setDisplayMode(OcrDisplayMode value)
    {
        displayMode = value;
    }

    /**
     * Gets the OCR language. Default value is LATIN.
     */
    public OcrLanguage getLanguage()
    {
        return language;
    }

    /**
     * Sets the OCR language. Default value is LATIN.
     */
    public void setLanguage(OcrLanguage value)
    {
        language = value;
    }

    /**
     * Gets a value indicating whether built-in OCR resource downloads are disabled.
     */
    public boolean isDisableResourceDownloads()
    {
        return disableResourceDownloads;
    }

    /**
     * Sets a value indicating whether built-in OCR resource downloads are disabled.
     */
    public void setDisableResourceDownloads(boolean value)
    {
        disableResourceDownloads = value;
    }

    /**
     * Gets the OCR resource directory.
     */
    public String getResourcesPath()
    {
        return resourcesPath;
    }

    /**
     * Sets the OCR resource directory.
     */
    public void setResourcesPath(String value)
    {
        resourcesPath = value;
    }
}
