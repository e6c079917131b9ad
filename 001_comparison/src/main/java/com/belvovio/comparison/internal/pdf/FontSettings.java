package com.belvovio.comparison.internal.pdf;

import java.util.List;

/**
 * Class used to export PostScript(PS) format
 */
public final class FontSettings extends ConversionSettings {

    /**
     * Gets an array of fonts locations.
     * <p/>
     * <remarks>
     * It GETS aN ARRAY OF STRINGS THAT CONTAINS PATHS TO
     * FOLDERS WHERE CUSTOM FONTS FILES ARE STORED
     * </remarks>
     */
    private String[] fontsFolders;

    public String[] getFontsFolders() {
        return this.fontsFolders;
    }

    /**
     * Gets a value specifying whether to embed all fonts.
     *
     * @return A value specifying whether to embed all fonts.
     */
    private boolean embedFonts = true;

    public final boolean isEmbedFonts() {
        return this.embedFonts;
    }

    /**
     * The font folder list is copied into a new array when the settings are made. Later changes to
     * that list do not show here, and an empty list gives an empty array.
     */
    public FontSettings() {
        format = ExportFormat.PS;

        List<String> fontFolders = FontManager.getFontFolders();
        String[] fontsFolders = new String[fontFolders.size()];
        int index = 0;
        for (String fontFolder : fontFolders) {
            fontsFolders[index++] = fontFolder;
        }

        this.fontsFolders = fontsFolders;
    }
}
