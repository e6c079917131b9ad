package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.s.internal.imaging.Color2;
import com.belvovio.comparison.internal.c.a.s.internal.pdfexport.PdfExportSettings;
import com.belvovio.comparison.internal.c.a.s.internal.pdfsecurity.EncryptionSettings;
import com.belvovio.comparison.internal.c.a.s.internal.rendering.ColorConverter;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringExtensions;

/**
 Represents options for pdf export.
 
 */
public class PdfOptions extends SaveOptions implements IPdfOptions {
    private int accessPermissions;
    private int textCompression;
    private boolean bestImagesCompressionRatio;
    private boolean embedTrueTypeFontsForASCII;
    private boolean embedFullFonts;
    private int jpegQuality;
    private boolean optimizeFonts;
    private int compliance;
    private boolean saveMetafilesAsPng;
    private String[] embeddedFontNames;
    private String password;
    private float sufficientResolution;
    private boolean drawSlidesFrame;
    private boolean showHiddenSlides;
    private NotesCommentsLayoutingOptions notesCommentsLayouting;
    /**
     Gets options to layout notes and comments.
     
     */
    public final INotesCommentsLayoutingOptions getNotesCommentsLayouting() {
        return notesCommentsLayouting;
    }

    /**
     * The empty color is the default background passed to export.
     */
    private Color2 backgroundColor = Color2.getEmpty().copy();
    private boolean embedFontsEnabled = true;
    /**
     * These names get the same font rules as embeddedFontNames, but only when ASCII embedding of
     * TrueType fonts is off.
     */
    static String[] standardFontNames = new String[]{"Arial", "Helvetica", "Times", "Times New Roman", "Courier", "Courier New", "Symbol", "Zapf Dingbats"};

    /**
     Constructs default options for pdf export.
     
     */
    public PdfOptions()
    {
        notesCommentsLayouting = new NotesCommentsLayoutingOptions();
        this.textCompression = 1; // Flate
        this.embedTrueTypeFontsForASCII = true;
        this.embedFullFonts = false;
        this.jpegQuality = 100;
        this.optimizeFonts = false;
        this.compliance = 0; // Pdf15
        this.saveMetafilesAsPng = true;
        sufficientResolution = 96f;
        setAccessPermissions(0); // None
    }

    /**
     Gets a determination whether to show or hide hidden slides during conversion to PDF format.
     
     */
    public final boolean getShowHiddenSlides() {
        return showHiddenSlides;
    }

    /**
     Gets compression type for text entries.
     The default is PdfTextCompression.Flate.
     
     */
    public final int getTextCompression() {
        return textCompression;
    }

    /**
     Indicates that that best compression ratio of images is required.
     The default is false.
     
     */
    public final boolean getBestImagesCompressionRatio() {
        return bestImagesCompressionRatio;
    }

    /**
     A value indicating whether embedded true type fonts should be used for ASCII character rendering.
     The default is true.
     
     */
    public final boolean getEmbedTrueTypeFontsForASCII() {
        return embedTrueTypeFontsForASCII;
    }

    /**
     Indicates whether to embed full fonts to generated document or only subsetS.
     
     */
    public final boolean getEmbedFullFonts() {
        return embedFullFonts;
    }

    /**
     Gets JPEG quality level for conversion.
     The default is 100.
     
     */
    public final byte getJpegQuality() {
        // Stored as int but returned as a byte. Callers mask with 0xff to read 0..255, so 100
        // stays 100.
        return (byte)jpegQuality;
    }

    /**
     Compliance of to the document to document standard
     
     */
    public final int getCompliance() {
        return compliance;
    }

    /**
     Gets the access permissions to the PDF document.
     The default is PdfAccessPermissions.None.
     
     */
    public final int getAccessPermissions() {
        return accessPermissions;
    }
    /**
     Sets the access permissions to the PDF document.
     
     */
    public final void setAccessPermissions(int value) {
        accessPermissions = value;
    }

    /**
     Indicating whether metafiles should be saved as PNG images.
     The default is true.
     
     */
    public final boolean getSaveMetafilesAsPng() {
        return saveMetafilesAsPng;
    }

    /**
     Maximum sufficient resolution for WMF/EMF images in dpi.
     The default is 96.
     
     */
    public final float getSufficientResolution() {
        return sufficientResolution;
    }

    /**
     Indicates whether thin border framing slide region should be rendered.
     
     By default this value is set to "false".
     
     */
    public final boolean getDrawSlidesFrame() {
        return drawSlidesFrame;
    }

    final PdfExportSettings buildExportSettings() {
        PdfExportSettings options = new PdfExportSettings();
        options.setOptions(new PdfOptionsAdapter(this));

        options.setBackgroundColor(ColorConverter.toPdfColor(backgroundColor.copy()));
        options.setEmbedFonts(embedFontsEnabled);

        // Flate (1) maps to export code 3, and every other value maps to 0.
        options.setTextCompression(getTextCompression() == 1 ? 3 : 0);
        options.setBestImagesCompression(getBestImagesCompressionRatio());
        options.setJpegQuality(getJpegQuality() & 0xff);
        options.setCompliance(mapComplianceLevel(getCompliance()));

        // A null, empty or whitespace-only password adds no encryption, and then access
        // permissions are not passed on.
        if (password != null && !"".equals(StringExtensions.trim(password)))
        {
            options.setEncryption(new EncryptionSettings(password, null, getAccessPermissions(), 1));
        }

        // For PdfA1b, the embedding mode and per-font rules are left unset.
        if (getCompliance() != 1) // not PdfA1b
        {
            // Full-font embedding selects mode 4, and otherwise mode 2.
            options.setFontEmbeddingMode(getEmbedFullFonts() ? 4 : 2);
            if (!getEmbedTrueTypeFontsForASCII())
            {
                // The value is 1, or 5 when full fonts are embedded.
                int fontFlags = 1;
                if (getEmbedFullFonts()) fontFlags |= 4;

                for (int i = 0; i < standardFontNames.length; i++)
                {
                    options.getFontRules().addFont(standardFontNames[i], fontFlags);
                }

                if (embeddedFontNames != null)
                {
                    for (int i = 0; i < embeddedFontNames.length; i++)
                    {
                        // Null and empty names are skipped.
                        if (embeddedFontNames[i] != null && !"".equals(embeddedFontNames[i]))
                        {
                            options.getFontRules().addFont(embeddedFontNames[i], fontFlags);
                        }
                    }
                }
            }
        }

        // These overrides are added whatever the compliance level.
        options.getFontRules().addFontOverride("Batang", 4);
        options.getFontRules().addFontOverride("BatangChe", 4);
        options.getFontRules().addFontOverride("GulimChe", 4);

        return options;
    }

    /**
     * Maps compliance to export codes. 0 and 3 keep their value, 1 and 2 swap, and anything else
     * throws ArgumentOutOfRangeException.
     */
    private static int mapComplianceLevel(int compliance)
    {
        switch (compliance)
        {
            case 2: // PdfA1a
                return 1;
            case 1: // PdfA1b
                return 2;
            case 0: // Pdf15
                return 0;
            case 3: // PdfUa
                return 3;
        }

        throw new ArgumentOutOfRangeException("compliance", compliance, null);
    }
}
