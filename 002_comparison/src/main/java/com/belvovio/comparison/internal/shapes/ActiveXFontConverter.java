/*
 * Moves embedded fonts between a document's font table and a FontCatalog. On load, each table
 * entry's style references are resolved to package parts through the part registry, and those
 * parts are recorded in an ActiveXControlEntry. Each part's bytes are also parsed into the catalog
 * through loadFont, after which the catalog's character map is rebuilt and the catalog is attached
 * to the font source. On save, the stored controls are walked to add one table entry each and to
 * re-link every style part by relationship id.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.opentype.BaseFont;
import com.belvovio.comparison.internal.c.a.opentype.CharStringData;
import com.belvovio.comparison.internal.c.a.opentype.FontDescriptor;
import com.belvovio.comparison.internal.c.a.opentype.FontException;
import com.belvovio.comparison.internal.opc.contenttypes.PackagePart2;
import com.belvovio.comparison.internal.core.engine.shapes.opc.PartEntry;
import com.belvovio.comparison.internal.opc.contenttypes.PartRegistry;
import com.belvovio.comparison.internal.core.engine.shapes.platform.system.StringUtil;
import com.belvovio.comparison.internal.core.engine.shapes.schema.FontTable;
import com.belvovio.comparison.internal.core.engine.shapes.schema.FontTableEntry;

class ActiveXFontConverter {
    /**
     * Returns without touching fontSource when the table is null. When the table has no entries,
     * the new catalog is discarded and fontSource keeps the catalog it already had.
     */
    public static void loadControls(FontSource fontSource, FontTable fontTable, ChartFormatSettings readContext) {
        if (fontTable == null) {
            return;
        }
        PartRegistry partRegistry = readContext.getPartRegistry();
        // A fresh catalog is built on every call, so fonts from an earlier load are never merged
        // in.
        FontCatalog ctx = new FontCatalog();
        ctx.getControls().getEntries().clear();
        boolean changed = false;
        FontTableEntry[] entries = fontTable.getEntries();
        if (entries != null && entries.length > 0) {
            for (FontTableEntry fte : entries) {
                String facename = fte.getFont().getTypeface();
                // The lookup ignores case. It only finds a name once an earlier entry with that
                // typeface has loaded at least one style, so such duplicate entries are skipped.
                if (ctx.findFaceByName(facename) == null) {
                    ActiveXControlEntry ctl = new ActiveXControlEntry();
                    ctl.setFontPart(fte.getFont());
                    if (fte.getRegularRef() != null) {
                        // The faceIndex values passed below are 0 regular, 1 bold, 2 italic and 3
                        // bold italic. The charset value is passed in the flags slot, and the
                        // catalog stores it as the FontEntry flags from which getFamilyClass is
                        // derived.
                        PartEntry regular = partRegistry.getPart(fte.getRegularRef().getId());
                        ctl.setRegularFont(regular.getPackagePart().getSourcePart());
                        loadFont(ctx, regular.getPackagePart(), facename, fte.getFont().getName(),
                                fte.getFont().getCharset(), 0, readContext);
                        // Set whenever a part was handed to loadFont, so the character map is
                        // rebuilt only when new font data arrived.
                        changed = true;
                    }
                    if (fte.getBoldRef() != null) {
                        PartEntry bold = partRegistry.getPart(fte.getBoldRef().getId());
                        ctl.setBoldFont(bold.getPackagePart().getSourcePart());
                        loadFont(ctx, bold.getPackagePart(), facename, fte.getFont().getName(),
                                fte.getFont().getCharset(), 1, readContext);
                        changed = true;
                    }
                    if (fte.getItalicRef() != null) {
                        PartEntry italic = partRegistry.getPart(fte.getItalicRef().getId());
                        ctl.setItalicFont(italic.getPackagePart().getSourcePart());
                        loadFont(ctx, italic.getPackagePart(), facename, fte.getFont().getName(),
                                fte.getFont().getCharset(), 2, readContext);
                        changed = true;
                    }
                    if (fte.getBoldItalicRef() != null) {
                        PartEntry boldItalic = partRegistry.getPart(fte.getBoldItalicRef().getId());
                        ctl.setBoldItalicFont(boldItalic.getPackagePart().getSourcePart());
                        loadFont(ctx, boldItalic.getPackagePart(), facename, fte.getFont().getName(),
                                fte.getFont().getCharset(), 3, readContext);
                        changed = true;
                    }
                    // The control is added even when no style reference was present, so
                    // saveControls still writes its font description.
                    ctx.getControls().getEntries().addItem(ctl);
                }
            }
            // buildCharMap reads the font file set that loadFace fills, so it must come after all
            // loadFont calls.
            if (changed) {
                ctx.buildCharMap();
            }
            fontSource.setFontCatalog(ctx);
        }
    }

    /**
     * Wraps the part's raw bytes as a font definition and hands it to the catalog under the given
     * face index. A FontException is reported through the load options' font callback with level 1
     * instead of propagating.
     */
    private static void loadFont(FontCatalog ctx, PackagePart2 fontPart, String fontName, int familyField,
                                 int flags, int faceIndex, ChartFormatSettings readContext) {
        CharStringData data = new CharStringData(fontPart.getContent());
        // The part is marked loaded before parsing, so it counts as consumed even if the font is
        // rejected below.
        fontPart.setLoaded(true);
        FontDescriptor fontData = new FontDescriptor(0, "fntdata", data);
        try {
            ctx.loadFace(fontName, familyField, flags, faceIndex,
                    BaseFont.fromDefinition(fontData),
                    readContext.getContext().getLoadOptions());
        } catch (FontException e) {
            // Without load options, a failure is dropped with no report.
            if (readContext.getContext().getLoadOptions() != null) {
                readContext.getContext().getLoadOptions()
                        .applyFont(StringUtil.format("Font could not be loaded: {0}", e.getMessage()),
                                1);
            }
        }
    }

    /**
     * Does nothing when there is no catalog or it holds no controls. For each control, the name,
     * pitch, charset and typeface are copied into a new writer entry. Then, for each non-null
     * style part, a relationship is registered and its id is written into the matching relation.
     */
    public static void saveControls(FontSource fontSource, FontTable.Serializer fontTable,
                                    PresentationExportContext writeContext) {
        if (fontSource.getFontCatalog() == null || fontSource.getFontCatalog().getControls().getEntries().size() == 0) {
            return;
        }
        PartRegistry partRegistry = writeContext.getPartRegistry();
        FontTable table = fontTable.getFontTable();
        for (ActiveXControlEntry ctl : fontSource.getFontCatalog().getControls().getEntries())
        {
			FontTableEntry fte = table.getWriterEntries().addEntry();
			fte.getFont().setName(ctl.getFontPart().getName());
			fte.getFont().setPitch(ctl.getFontPart().getPitch());
			fte.getFont().setCharset(ctl.getFontPart().getCharset());
			fte.getFont().setTypeface(ctl.getFontPart().getTypeface());
			if (ctl.getRegularFont() != null)
			{
				// The part is added to the write context's relationships first; its id is then
				// read back from the part registry and stored in the entry's style relation.
				writeContext.getRelationships().addRelationship(ctl.getRegularFont());
				fte.getRegularRelation().getRelationship().setId(partRegistry.getRelationship(ctl.getRegularFont()).getId());
			}
			if (ctl.getBoldFont() != null)
			{
				writeContext.getRelationships().addRelationship(ctl.getBoldFont());
				fte.getBoldRelation().getRelationship().setId(partRegistry.getRelationship(ctl.getBoldFont()).getId());
			}
			if (ctl.getItalicFont() != null)
			{
				writeContext.getRelationships().addRelationship(ctl.getItalicFont());
				fte.getItalicRelation().getRelationship().setId(partRegistry.getRelationship(ctl.getItalicFont()).getId());
			}
			if (ctl.getBoldItalicFont() != null)
			{
				writeContext.getRelationships().addRelationship(ctl.getBoldItalicFont());
				fte.getBoldItalicRelation().getRelationship().setId(partRegistry.getRelationship(ctl.getBoldItalicFont()).getId());
			}
        }
    }
}
