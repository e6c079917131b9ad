/*
 * Builds and queries a two-level linked list kept on the text writer's graphics state. The outer
 * chain, headed by ownerShape, holds FieldEntry sections named "FontAFM", "FontPFM", "FontOutline"
 * or "Encoding". Each section holds a chain of FontMapping records that map a font key to a file
 * path. loadFontFiles fills the list from the writer's custom fonts, and findEncoding reads it.
 * The hasClip flag marks the list as loaded, and customFontAdded forces it to load again.
 * resetFontRecord is separate: it restores one font table record to fixed default metrics.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.shared.base.pd.system.runtime.core.StringUtils;
import com.belvovio.comparison.internal.shared.base.pd.system.globalization.Culture;

/**
 * Gets font resources
 */
public final class FontResources {
    /**
     * Loads at most once per load cycle. If hasClip is already set and no custom font was added,
     * it returns before touching the list.
     */
    private static void loadFontFiles(PdfTextWriter textWriter) {
        Iterable<CustomFontDescriptor> customFonts = textWriter.customFonts;

        if (textWriter.getGraphicsState().hasClip && !textWriter.customFontAdded)
            return;
        // The loaded flag is set before the null check, so a writer with no custom fonts still
        // counts as loaded and is not scanned again.
        textWriter.getGraphicsState().hasClip = true;
        if (customFonts == null)
            return;
        // Each descriptor adds one record per file it has, up to four. Records are appended
        // without checking for an existing key, so after a reload findEncoding still returns the
        // earliest matching record.
        for (CustomFontDescriptor font : customFonts) {
            if (font.afmFile != null) {
                addFontEntry(textWriter, "FontAFM", font.fontName, font.afmFile, null);
            }
            if (font.pfmFile != null) {
                addFontEntry(textWriter, "FontPFM", font.fontName, font.pfmFile, null);
            }
            if (font.outlineFile != null) {
                addFontEntry(textWriter, "FontOutline", font.fontName, font.outlineFile, null);
            }
            if (font.unicodeMapFile != null) {
                addFontEntry(textWriter, "Encoding", font.fontFile, font.unicodeMapFile, null);
            }
        }
        // Cleared only after a non-null font list is processed.
        textWriter.customFontAdded = false;
    }

    /**
     * The fontName parameter is the section name and encoding is the record key. Any section name
     * other than the four known ones is ignored.
     */
    private static void addFontEntry(PdfTextWriter textWriter, String fontName, String encoding, String filePath, String value) {
        FieldEntry pdfGraphicsState = null;
        final Culture culture = new Culture("");
        FontMapping fontMapping = null;
        if (StringUtils.compare(fontName, "FontAFM", false, culture) != 0 && StringUtils.compare(fontName, "FontPFM", false, culture) != 0 && StringUtils.compare(fontName, "FontOutline", false, culture) != 0 && StringUtils.compare(fontName, "Encoding", false, culture) != 0)
            return;
        FieldEntry key;
        // After this loop pdfGraphicsState holds the last section visited. When no name matches,
        // that is the tail, so a new section can be linked after it.
        for (key = textWriter.getGraphicsState().ownerShape; key != null; key = key.next) {
            pdfGraphicsState = key;
            if (StringUtils.compare(key.name, fontName, false, culture) == 0)
                break;
        }
        if (key == null) {
            key = new FieldEntry();
            key.name = String.valueOf(fontName);
            key.value = null;
            key.next = null;
            if (pdfGraphicsState != null)
                pdfGraphicsState.next = key;
            else
                textWriter.getGraphicsState().ownerShape = key;
        }
        String path = "";
        // Walks to the last record so the new one is appended, which keeps records in insertion
        // order.
        for (FontMapping fontRecords = key.value; fontRecords != null; fontRecords = fontRecords.next)
            fontMapping = fontRecords;
        FontMapping fontRecord = new FontMapping();
        if (fontMapping != null) {
            fontMapping.next = fontRecord;
        } else {
            key.value = fontRecord;
        }
        fontRecord.next = null;
        fontRecord.key = String.valueOf(encoding);
        // The stored value is filePath, prefixed with path and a backslash only when path is
        // non-empty.
        if (StringUtils.compare(path, "", false, culture) != 0)
            fontRecord.value = StringUtils.join(new String[]{path, "\\", filePath});
        else
            fontRecord.value = filePath;
    }

    /**
     * Finds the section named encodingKey, then the record keyed fontName within it, and returns
     * that record's path. When nothing matches and throwError is false, it returns null.
     */
    public static String findEncoding(PdfTextWriter textWriter, String encodingKey, String fontName, boolean throwError) {
        Culture culture = new Culture("");
        // Loads first if fonts were added, or if a throwing lookup finds the list both empty and
        // not yet loaded.
        if (textWriter.customFontAdded || throwError && textWriter.getGraphicsState().ownerShape == null && !textWriter.getGraphicsState().hasClip)
            loadFontFiles(textWriter);
        for (FieldEntry pdfGraphicsState = textWriter.getGraphicsState().ownerShape; pdfGraphicsState != null; pdfGraphicsState = pdfGraphicsState.next) {
            if (StringUtils.compare(pdfGraphicsState.name, encodingKey, false, culture) == 0) {
                for (FontMapping fontRecord = pdfGraphicsState.value; fontRecord != null; fontRecord = fontRecord.next) {
                    if (StringUtils.compare(fontRecord.key, fontName, false, culture) == 0)
                        return fontRecord.value;
                }
                // Once the list is loaded, a matching section without the key ends the search with
                // null instead of scanning further sections.
                if (textWriter.getGraphicsState().hasClip)
                    return null;
            }
        }
        if (!throwError)
            return null;
        // If the list was never loaded, it is loaded and searched once more before the error path
        // is reached.
        if (!textWriter.getGraphicsState().hasClip) {
            loadFontFiles(textWriter);
            findEncoding(textWriter, encodingKey, fontName, true);
        }
        boolean c = textWriter.getGraphicsState().colorSpace.supportsKey(70);
        if (c) {
            textWriter.embedFonts = true;
            // The message is chosen by whether encodingKey starts with "Encoding", "FontOutline"
            // or neither. In every branch embedFonts is set before the throw.
            if (StringUtils.indexOf(encodingKey, "Encoding") == 0)
                throw new IllegalStateException(StringUtils.join(new String[]{"Font encoding '", fontName, "' not found. Please make sure the 'FontEncodingFile' is correctly set."}));
            else if (StringUtils.indexOf(encodingKey, "FontOutline") == 0)
                throw new IllegalStateException(StringUtils.join(new String[]{"Font outline '", fontName, "' not found. Please make sure the 'FontOutlineFile' is correctly set."}));
            else
                throw new IllegalStateException(StringUtils.join(new String[]{"Font '", fontName, "' not found. Please make sure the customer font file is correctly set."}));
        } else {
            return null;
        }
    }

    /**
     * recordIndex must lie within the font table's records array. The same record object is
     * overwritten in place with defaults, for example ascent 800, descent -200 and bounds from -50
     * to 1000.
     */
    static void resetFontRecord(PdfTextWriter textWriter, int recordIndex) {
        FontEntry current = textWriter.getFontTable().records[recordIndex];
        current.subset = false;
        current.xMin = 0;
        current.yMin = 0;
        current.ascent = 800;
        current.descent = -200;
        current.capHeight = 700;
        current.xHeight = 0;
        current.flags = 0;
        current.italicAngle = 0;
        current.boundsLeft = -50f;
        current.boundsBottom = -200f;
        current.boundsRight = 1000f;
        current.stemV = 900f;
        current.fixedWidth = 0;
        current.symbolic = 0;
        current.underlinePosition = -100;
        current.underlineThickness = 50;
        current.baseFont = null;
        current.fontFile = null;
        current.tabIndex = 5;
        current.toUnicode = null;
        current.objectNumber = -1;
        current.resourceRef = 0;
        current.widthsArray = null;
        current.maxWidth = 0;
        current.cidMap = null;
        current.glyphSpace = 0;
        current.cmapStream = null;
        current.kerningIndex = 0;
        current.fontDescriptorRef = null;
        textWriter.getFontTable().records[recordIndex] = current;
    }
}
