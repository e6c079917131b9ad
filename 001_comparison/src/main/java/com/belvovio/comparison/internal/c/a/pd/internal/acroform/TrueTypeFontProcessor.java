/*
 * Repairs the cmap table of an embedded symbolic TrueType font that is not a subset, so that
 * character codes map to glyphs. repairCmap is the entry point: it loads the font program from the
 * font dictionary and stops at each disqualifying condition. It then calls fixCmapTable and passes
 * the result to PdfResourceCleaner. fixCmapTable chooses one subtable to keep: the Windows [3,0]
 * subtable, else one matching the encodings listed in the font info, else the first record's
 * subtable. It then deletes every record with a different platform/encoding pair. Subclasses
 * decide through isFontSkipped which fonts to leave alone, and the loaded font is held in the
 * shared font field.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.acroform;

import com.belvovio.comparison.internal.pdf.CmapSettings;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.fonttools.TrueTypeUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.model.ObjectContext;
import com.belvovio.comparison.internal.c.a.pd.internal.model.PdfDocumentCatalog;
import com.belvovio.comparison.internal.c.a.pd.internal.model.PdfIndirectRef;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.PdfObjectCollection;
import com.belvovio.comparison.internal.c.a.pd.internal.compliance.FontContext;
import com.belvovio.comparison.internal.c.a.pd.internal.resources.ReleasableResource;
import com.belvovio.comparison.internal.c.a.pd.internal.truetype.CmapSubtable;
import com.belvovio.comparison.internal.c.a.pd.internal.truetype.CmapTable.CmapRecord;
import com.belvovio.comparison.internal.c.a.pd.internal.truetype.CompositeGlyph;
import com.belvovio.comparison.internal.c.a.pd.internal.truetype.GlyphUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.truetype.TrueTypeFont;
import com.belvovio.comparison.internal.c.a.pd.internal.utils.TypeHelper;

/// Fonts Postprocessor for embedded TrueType fonts.
public abstract class TrueTypeFontProcessor implements FontProcessor {
    /**
     * Base added to single-byte character codes when they are copied into the kept subtable, so
     * code 0x41 becomes 0xF041.
     */
    protected static final int PRIVATE_USE_BASE = 0xF000;

    /**
     * Platform and encoding ids of the Mac Roman subtable, used as the last-resort lookup in
     * findCmapSubtable and to recognise a Mac source in copyGlyphMappings.
     */
    private static final int MAC_PLATFORM_ID = 1;
    private static final int MAC_ROMAN_ENCODING_ID = 0;

    protected FontContext context;
    /**
     * Set by repairCmap, and null before that or when loading yields nothing.
     */
    protected TrueTypeFont font;

    protected String fontName;

    protected TrueTypeFontProcessor(FontContext ctx, String fontName) {
        this.context = ctx;
        this.fontName = fontName;
    }

    @Override
    public void repairCmap() {
        // The checks run in a fixed order and each returns early: descriptor flags, then font
        // dictionary, then loaded font with a cmap, then the subclass skip, then subset.
        if (context.getFontDocument().getRoot().getDescriptor() == null
                || (context.getFontDocument().getRoot().getDescriptor().getFlags() & 0x4) == 0) {
            return; // not a symbolic font
        }

        PdfDictionary fontDict = context.getFontDocument().getFontDict();
        if (fontDict == null) {
            return;
        }

        // load True Type Font
        font = TypeHelper.cast(
                TrueTypeUtils.loadFont(fontDict, context.getFontDocument().getDescriptor(),
                        context.getFontInfo().getProgram().getData()), TrueTypeFont.class);

        // A null font here covers a load or cast that produced nothing, and a font without a cmap
        // is treated the same way.
        if (font == null || font.getTables().getCmap() == null) {
            return;
        }

        if (isFontSkipped()) {
            return;
        }

        // this is subset font so cannot fix cmap
        if (context.getFontInfo().isSubset()) {
            return;
        }

        // When the loaded font fails TrueTypeUtils.isValidFont, the repair targets the font object
        // held by the document's ObjectContext instead. The document root is cleaned before that
        // repair and the context resources after it. Otherwise the loaded font itself is repaired,
        // the font document's catalog is cleaned against it, and the root object is released.
        if (!TrueTypeUtils.isValidFont(font)) {
            PdfResourceCleaner.clean(context.document.getRoot(), context);
            ObjectContext objectContext = context.document.getObjectContext();
            this.fixCmapTable(TypeHelper.cast(objectContext.getFontObject(), TrueTypeFont.class));
            PdfResourceCleaner.clean(objectContext.getResources(), objectContext.getFontObject(), context);
        } else {
            this.fixCmapTable(font);
            PdfResourceCleaner.clean(
                    TypeHelper.cast(context.getFontDocument().getRoot(), PdfDocumentCatalog.class), font, context);
            // Release comes last, after the cleaning step has used the root.
            this.releaseIndirectObject(context.getFontDocument().getRoot());
        }
    }

    // abstract helpers, to be customized in descendants

    protected abstract boolean isFontSkipped();

    // common algorithms

    // Fixes cmap table, so this font will be properly apply encoding and character mapping
    // (mostly for embedded symbolic fonts)
    protected void fixCmapTable(TrueTypeFont font) {
        // An empty record array leaves the font untouched, because there is nothing to choose as
        // the kept table.
        CmapRecord[] cmapRecords = font.getTables().getCmap().getRecords();
        if (cmapRecords.length == 0) {
            return;
        }

        // first try to find [3.0] encoding record
        CmapSubtable windowsCmapTable = this.findCmapSubtable(font, (short) 1);
        // When a [3,0] subtable exists, only its composite glyph mappings are rebuilt before
        // pruning, and the encoding search below is skipped.
        if (windowsCmapTable != null) {
            this.fixCompositeGlyphs(font, cmapRecords, windowsCmapTable);
            this.removeMismatchedRecords(font, cmapRecords, windowsCmapTable);
            return;
        }

        // then try to find non-symbolic font encoding
        PdfObjectCollection subtableDictCollection = context.getFontInfo().getTables().getCmapTable().getSubtables();
        if (subtableDictCollection != null) {
            // The first listed encoding that resolves to a subtable in the font wins, and later
            // encodings are not tried.
            for (Object item : subtableDictCollection) {
                CmapSettings.Encoding subtable = (CmapSettings.Encoding) item;
                windowsCmapTable = this.findSubtableByEncoding(font, subtable);
                if (windowsCmapTable != null) {
                    break;
                }
            }
        } else {
            // when there are no subtables in font dict
            // look for format in font
            CmapSettings.Encoding format = context
                    .getFontInfo().getTables().getCmapTable().getFormat();
            windowsCmapTable = this.findSubtableByEncoding(font, format);
        }

        // Fallback: keep the first subtable of the first record's platform/encoding pair, so
        // pruning removes nothing of that pair.
        if (windowsCmapTable == null) {
            // copy first
            int platformId = cmapRecords[0].getPlatformId();
            int encodingId = cmapRecords[0].getEncodingId();
            CmapSubtable[] subtables = font.getTables().getCmap().findSubtables(platformId, encodingId);
            windowsCmapTable = subtables[0];
        }

        // and then remove all other records
        this.removeMismatchedRecords(font, cmapRecords, windowsCmapTable);
    }

    /**
     * Rebuilds the kept subtable's mappings only when it is a CompositeGlyph. Its data is cleared
     * and then refilled in one of three ways: from the font info's single format encoding; from
     * every other cmap record when that format finds nothing; or from each listed encoding when
     * the font info lists subtables.
     */
    protected void fixCompositeGlyphs(TrueTypeFont font, CmapRecord[] cmapRecords, CmapSubtable windowsCmapTable) {
        // we assume windowsCmapTable to not be null, because there is no point to call it when
        // Windows cmap was not found
        if (!TypeHelper.isInstance(windowsCmapTable, CompositeGlyph.class)) {
            // not a composite encoding
            return;
        }

        // clear subtable data and remap glyph and character codes manually

        // first clear old data
        GlyphUtils.clearSubtable(windowsCmapTable);

        // next look for any cmap records
        if (context.getFontInfo().getTables().getCmapTable().getSubtables() == null) {
            CmapSettings.Encoding format = context
                    .getFontInfo().getTables().getCmapTable().getFormat();
            CmapSubtable subtable = this.findSubtableByEncoding(font, format);
            if (subtable != null) {
                TrueTypeFontProcessor.copyGlyphMappings(windowsCmapTable, subtable);
            } else {
                this.mapCmapRecords(font, windowsCmapTable, cmapRecords);
            }
        } else {
            // and try to add mappings for every CMap item
            this.addEncodingMappings(font, windowsCmapTable);
        }
    }

    /**
     * Copies mappings into the kept subtable from the first subtable of each record whose platform
     * or encoding id differs from it. Records with the same pair are skipped, so the table is
     * never copied into itself.
     */
    protected final void mapCmapRecords(TrueTypeFont font, CmapSubtable windowsCmapTable, CmapRecord[] cmapRecords) {
        for (CmapRecord cmap : cmapRecords) {
            if (cmap.getPlatformId() != windowsCmapTable.getPlatformId()
                    || cmap.getEncodingId() != windowsCmapTable.getEncodingId()) {

                CmapSubtable[] subtables = font.getTables().getCmap().findSubtables(cmap.getPlatformId(),
                        cmap.getEncodingId());
                CmapSubtable src = subtables[0];
                TrueTypeFontProcessor.copyGlyphMappings(windowsCmapTable, src);
            }
        }
    }

    /**
     * Releases the object behind the reference only when it is a ReleasableResource; any other
     * object is left as it is.
     */
    private void releaseIndirectObject(PdfIndirectRef indirectReference) {
        ReleasableResource resource = TypeHelper.cast(indirectReference.getObject(), ReleasableResource.class);
        if (resource != null) {
            resource.release();
        }
    }

    // common helpers
    protected final CmapSubtable findCmapSubtable(TrueTypeFont font, short encoding) {
        int platformId;
        int encodingId;
        // Maps a selector to a platform/encoding pair: 0 to [3,1], 1 to [3,0], 3 to [0,3], and any
        // other value to Mac Roman [1,0]. For example, selector 2 falls to the default and looks
        // up [1,0]. Returns the first matching subtable, or null when there is none.
        switch (encoding) {
            case 0:
                platformId = 3;
                encodingId = 1;
                break;

            case 1:
                platformId = 3;
                encodingId = 0;
                break;

            case 3:
                platformId = 0;
                encodingId = 3;
                break;

            // in worst case, try to use Mac cmap
            default:
                platformId = MAC_PLATFORM_ID;
                encodingId = MAC_ROMAN_ENCODING_ID;
                break;
        }

        CmapSubtable[] windowsCmapTables = font.getTables().getCmap().findSubtables(platformId, encodingId);
        return windowsCmapTables.length != 0 ? windowsCmapTables[0] : null;
    }

    protected final CmapSubtable findSubtableByEncoding(TrueTypeFont font, CmapSettings.Encoding subtable) {
        // An encoding whose encoding id and language id are both zero (compared as unsigned 16-bit
        // values) is resolved through findCmapSubtable, with its platform id as the selector.
        // Otherwise its encoding id and language id are passed to findSubtables as the pair, and
        // the first match or null is returned.
        if (((subtable.getEncodingId() & 0xFFFF) == 0x0000) && ((subtable.getLanguageId() & 0xFFFF) == 0x0000)) {
            return this.findCmapSubtable(font, subtable.getPlatformId());
        }

        CmapSubtable[] tables = font.getTables().getCmap().findSubtables(subtable.getEncodingId(),
                subtable.getLanguageId());
        return tables.length != 0 ? tables[0] : null;
    }

    protected final void addEncodingMappings(TrueTypeFont font, CmapSubtable windowsCmapTable) {
        // Runs only when the font info lists subtables. Encodings not found in the font are
        // skipped, and each subtable found adds its mappings on top of the earlier ones.
        for (Object item : context.getFontInfo().getTables().getCmapTable().getSubtables()) {
            CmapSettings.Encoding subtable = (CmapSettings.Encoding) item;

            CmapSubtable sourceTable = this.findSubtableByEncoding(font, subtable);
            if (sourceTable == null) {
                continue;
            }

            TrueTypeFontProcessor.copyGlyphMappings(windowsCmapTable, sourceTable);
        }
    }

    protected final void removeMismatchedRecords(TrueTypeFont font, CmapRecord[] cmapRecords,
            CmapSubtable windowsCmapTable) {
        // Masking with 0xFFFF compares the ids as unsigned 16-bit values, so an id read as a
        // negative short still matches. Removal goes by id pair, so each record that shares the
        // kept pair survives.
        for (CmapRecord cmap : cmapRecords) {
            if (((cmap.getPlatformId() & 0xFFFF) != (windowsCmapTable.getPlatformId() & 0xFFFF))
                    || (cmap.getEncodingId() & 0xFFFF) != (windowsCmapTable.getEncodingId() & 0xFFFF)) {
                // remove subtables that differ from the chosen one
                GlyphUtils.removeSubtable(font.getTables().getCmap(), cmap.getPlatformId(), cmap.getEncodingId());
            }
        }
    }

    // static helpers
    protected static void copyGlyphMappings(CmapSubtable windowsCmapTable, CmapSubtable macSubtable) {
        // For a Mac Roman source, every key is shifted by PRIVATE_USE_BASE, so 0x20 becomes
        // 0xF020. For other sources, keys up to 0xFF are shifted and keys above 0xF0 are also kept
        // unshifted. So 0x41 gives only 0xF041, 0xF5 gives both 0xF0F5 and 0xF5, and 0x1234 gives
        // only 0x1234.
        if ((macSubtable.getPlatformId() & 0xFFFF) == MAC_PLATFORM_ID
                && (macSubtable.getEncodingId() & 0xFFFF) == MAC_ROMAN_ENCODING_ID) {
            // the source is a Mac Roman subtable: char codes are only offset
            for (Object key : macSubtable.getKeys()) {
                long charCode = TypeHelper.castNumber(key, long.class);
                // The 0xFFFFFFFFL masks treat the code as unsigned and keep the sum within 32
                // bits.
                GlyphUtils.mapGlyph(windowsCmapTable,
                        (PRIVATE_USE_BASE + (charCode & 0xFFFFFFFFL)) & 0xFFFFFFFFL,
                        macSubtable.getGlyph(charCode));
            }
        } else {
            for (Object key : macSubtable.getKeys()) {
                long charCode = TypeHelper.castNumber(key, long.class);

                if ((charCode & 0xFFFFFFFFL) <= 0xFF) {
                    // offset this character by F000
                    GlyphUtils.mapGlyph(windowsCmapTable,
                            (PRIVATE_USE_BASE + (charCode & 0xFFFFFFFFL)) & 0xFFFFFFFFL,
                            macSubtable.getGlyph(charCode));
                }

                if ((charCode & 0xFFFFFFFFL) > 0xF0) {
                    // also add the character code without offset
                    GlyphUtils.mapGlyph(windowsCmapTable, charCode, macSubtable.getGlyph(charCode));
                }
            }
        }
    }
}
