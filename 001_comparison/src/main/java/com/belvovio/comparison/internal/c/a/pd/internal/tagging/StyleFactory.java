/*
 * Produces ElementStyle values for structure elements. collectStyles climbs from an element
 * through its NodeHolder ancestors, merging each one's style, then merges a preset chosen by the
 * outermost element's style node and finally the element context's style; getFontOf and
 * getSpacingOf reduce that merged result to a font or a margin. The presets come from
 * createStyleFor, which picks its font through loadFont, a cache lookup with a loading fallback.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.tagging;

import com.belvovio.comparison.internal.pdf.ColorProvider;
import com.belvovio.comparison.internal.pdf.FontInfo;
import com.belvovio.comparison.internal.pdf.BoxInsets;
import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.Nullable2;
import com.belvovio.comparison.internal.pdf.TextPortion;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.FontProgram;
import com.belvovio.comparison.internal.c.a.pd.internal.fontcache.FontCache;
import com.belvovio.comparison.internal.c.a.pd.internal.fontloader.FontLoader;
import com.belvovio.comparison.internal.c.a.pd.internal.factories.Flags;
import com.belvovio.comparison.internal.c.a.pd.internal.types.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.StyleNode;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.ElementStyle;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.NodeHolder;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.StructureItem;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.nodes.TextRecordData;

public class StyleFactory {
    // Merges the styles of the element and its ancestors, then the topmost element's defaults and the context style.
    public static ElementStyle collectStyles(NodeHolder element) {
        ElementStyle drawingProps = new ElementStyle();
        NodeHolder current = element;
        NodeHolder topmost = element;

        while(current != null) {
            // Merges run from the element outward to its ancestors, with the preset and context
            // style after all of them, so whatever precedence merge applies follows that order.
            drawingProps.merge(current.getReference());
            current = StructTreeHelper.findAncestorElement(TypeHelper.cast(current, StructureItem.class));
            // topmost only moves to non-null ancestors, so it ends at the outermost NodeHolder, or
            // stays at element itself when there is none.
            if (current != null) {
                topmost = current;
            }
        }

        // The preset depends on the outermost element's style node, not on the element's own.
        drawingProps.merge(collectStylesFor(TypeHelper.cast(topmost, TextRecordData.class)));
        drawingProps.merge(TypeHelper.cast(element, StructureItem.class).getContext().getReference());
        return drawingProps;
    }

    /**
     * Each call repeats the full ancestor walk and merge; getSpacingOf does the same.
     */
    public static TextPortion getFontOf(NodeHolder element) {
        return collectStyles(element).toParagraphFormat();
    }

    public static BoxInsets getSpacingOf(NodeHolder element) {
        return collectStyles(element).getMargin();
    }

    static ElementStyle collectStylesFor(TextRecordData record) {
        return createStyleFor(record.getStyleNode());
    }

    /**
     * TITLE and the six heading levels get Arial, bold, grey 0.3, style 1, and size and insets by
     * level: TITLE 18 with second and fourth inset 9, HEADING_1 16 and 9, HEADING_2 16 and 7,
     * HEADING_3 14 and 6, HEADING_4 12 and 5, HEADING_5 10 and 4, HEADING_6 9 and 3. Any other
     * node, null included, gets Times New Roman, bold, black, style 0, size 12 and no margin. For
     * HEADING_3 the insets are (0, 6, 0, 6).
     */
    public static ElementStyle createStyleFor(StyleNode node) {
        ElementStyle frameStyle = new ElementStyle();
        if (node != StyleNode.HEADING_1 && node != StyleNode.TITLE && node != StyleNode.HEADING_2 && node != StyleNode.HEADING_3 && node != StyleNode.HEADING_4 && node != StyleNode.HEADING_5 && node != StyleNode.HEADING_6) {
            frameStyle.setOwner(loadFont("Times New Roman"));
            frameStyle.getOwner().setBold(true);
            frameStyle.setFontName(new ColorProvider(new double[]{0.0D, 0.0D, 0.0D}));
            frameStyle.setFontStyle(new Nullable2<>(Integer.valueOf(0)));
            frameStyle.setFontSize(new Nullable2<Float>(Float.valueOf(12.0F)));
        } else {
            frameStyle.setOwner(loadFont("Arial"));
            frameStyle.getOwner().setBold(true);
            frameStyle.setFontName(new ColorProvider(new double[]{0.3D, 0.3D, 0.3D}));
            frameStyle.setFontStyle(new Nullable2<>(Integer.valueOf(1)));
            if (node == StyleNode.HEADING_1) {
                frameStyle.setFontSize(new Nullable2<Float>(Float.valueOf(16.0F)));
                frameStyle.setMargin(new BoxInsets(0.0D, 9.0D, 0.0D, 9.0D));
            } else if (node == StyleNode.TITLE) {
                frameStyle.setFontSize(new Nullable2<Float>(Float.valueOf(18.0F)));
                frameStyle.setMargin(new BoxInsets(0.0D, 9.0D, 0.0D, 9.0D));
            } else if (node == StyleNode.HEADING_2) {
                frameStyle.setFontSize(new Nullable2<Float>(Float.valueOf(16.0F)));
                frameStyle.setMargin(new BoxInsets(0.0D, 7.0D, 0.0D, 7.0D));
            } else if (node == StyleNode.HEADING_3) {
                frameStyle.setFontSize(new Nullable2<Float>(Float.valueOf(14.0F)));
                frameStyle.setMargin(new BoxInsets(0.0D, 6.0D, 0.0D, 6.0D));
            } else if (node == StyleNode.HEADING_4) {
                frameStyle.setFontSize(new Nullable2<Float>(Float.valueOf(12.0F)));
                frameStyle.setMargin(new BoxInsets(0.0D, 5.0D, 0.0D, 5.0D));
            } else if (node == StyleNode.HEADING_5) {
                frameStyle.setFontSize(new Nullable2<Float>(Float.valueOf(10.0F)));
                frameStyle.setMargin(new BoxInsets(0.0D, 4.0D, 0.0D, 4.0D));
            } else if (node == StyleNode.HEADING_6) {
                frameStyle.setFontSize(new Nullable2<Float>(Float.valueOf(9.0F)));
                frameStyle.setMargin(new BoxInsets(0.0D, 3.0D, 0.0D, 3.0D));
            }
        }

        return frameStyle;
    }

    /**
     * Unlike the presets, sets no font program or size, only the blue value through setFontName
     * and bold set to true.
     */
    public static ElementStyle createDefaultStyle() {
        ElementStyle defStyle = new ElementStyle();
        defStyle.setFontName(ColorProvider.blue());
        defStyle.setBold(new Nullable2<>(Boolean.valueOf(true)));
        return defStyle;
    }

    // Looks the font up in the cache first, loading it only when missing.
    private static FontInfo loadFont(String fontName) {
        FontProgram program = FontCache.getInstance().find(fontName);
        if (program == null) {
            program = FontLoader.load(fontName, false).getProgram();
        }

        // Cached and newly loaded programs take the same path into a FontInfo, through
        // Flags.create and PdfBridge.fontInfoOf.
        return PdfBridge.fontInfoOf(Flags.create(program));
    }
}
