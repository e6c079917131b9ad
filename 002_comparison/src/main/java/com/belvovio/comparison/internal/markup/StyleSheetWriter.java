/*
 * Writes a fixed sequence of theme-related cells from a ThemeCells object through an XmlWriter.
 * writeStyleSheet calls one method per cell, and each passes a literal cell name and the matching
 * ThemeCells value to writeCell. This class writes no start or end element of its own and never
 * closes the writer, so the caller supplies the enclosing section and keeps ownership of the
 * writer.
 */
package com.belvovio.comparison.internal.markup;

class StyleSheetWriter {
    /**
     * Source of every cell value; only its getters are called here.
     */
    private ThemeCells styleSheet;
    /**
     * Destination for all cells, created and owned by the caller.
     */
    private XmlWriter xmlWriter;

    StyleSheetWriter(ThemeCells styleSheet, XmlWriter xmlWriter) {
        this.styleSheet = styleSheet;
        this.xmlWriter = xmlWriter;
    }

    /**
     * Cells come out in exactly this order: theme and scheme indices, the four quick-style colors,
     * the four quick-style matrices, quick-style type and variation, then the two variation
     * indices. Reordering these calls reorders the cells in the output.
     */
    void writeStyleSheet() throws Exception {
        this.writeThemeIndex();
        this.writeColorSchemeIndex();
        this.writeConnectorSchemeIndex();
        this.writeEffectSchemeIndex();
        this.writeFontSchemeIndex();
        this.writeQuickStyleLineColor();
        this.writeQuickStyleFillColor();
        this.writeQuickStyleShadowColor();
        this.writeQuickStyleFontColor();
        this.writeQuickStyleLineMatrix();
        this.writeQuickStyleFillMatrix();
        this.writeQuickStyleEffectsMatrix();
        this.writeQuickStyleFontMatrix();
        this.writeQuickStyleType();
        this.writeQuickStyleVariation();
        this.writeVariationColorIndex();
        this.writeVariationStyleIndex();
    }

    /**
     * Cell names are passed as literal strings and values go through unchanged; writeCell decides
     * how each value is rendered.
     */
    void writeThemeIndex() throws Exception {
        this.xmlWriter.writeCell("ThemeIndex", this.styleSheet.getThemeIndex());
    }

    void writeColorSchemeIndex() throws Exception {
        this.xmlWriter.writeCell("ColorSchemeIndex", this.styleSheet.getColorSchemeIndex());
    }

    void writeConnectorSchemeIndex() throws Exception {
        this.xmlWriter.writeCell("ConnectorSchemeIndex", this.styleSheet.getConnectorSchemeIndex());
    }

    void writeEffectSchemeIndex() throws Exception {
        this.xmlWriter.writeCell("EffectSchemeIndex", this.styleSheet.getEffectSchemeIndex());
    }

    void writeFontSchemeIndex() throws Exception {
        this.xmlWriter.writeCell("FontSchemeIndex", this.styleSheet.getFontSchemeIndex());
    }

    /**
     * Every quick-style color and matrix method follows the same pattern; to add a cell, add a
     * method like this and call it from writeStyleSheet at the wanted position.
     */
    void writeQuickStyleLineColor() throws Exception {
        this.xmlWriter.writeCell("QuickStyleLineColor", this.styleSheet.getQuickStyleLineColor());
    }

    void writeQuickStyleFillColor() throws Exception {
        this.xmlWriter.writeCell("QuickStyleFillColor", this.styleSheet.getQuickStyleFillColor());
    }

    void writeQuickStyleShadowColor() throws Exception {
        this.xmlWriter.writeCell("QuickStyleShadowColor", this.styleSheet.getQuickStyleShadowColor());
    }

    void writeQuickStyleFontColor() throws Exception {
        this.xmlWriter.writeCell("QuickStyleFontColor", this.styleSheet.getQuickStyleFontColor());
    }

    void writeQuickStyleLineMatrix() throws Exception {
        this.xmlWriter.writeCell("QuickStyleLineMatrix", this.styleSheet.getQuickStyleLineMatrix());
    }

    void writeQuickStyleFillMatrix() throws Exception {
        this.xmlWriter.writeCell("QuickStyleFillMatrix", this.styleSheet.getQuickStyleFillMatrix());
    }

    void writeQuickStyleEffectsMatrix() throws Exception {
        this.xmlWriter.writeCell("QuickStyleEffectsMatrix", this.styleSheet.getQuickStyleEffectsMatrix());
    }

    void writeQuickStyleFontMatrix() throws Exception {
        this.xmlWriter.writeCell("QuickStyleFontMatrix", this.styleSheet.getQuickStyleFontMatrix());
    }

    void writeQuickStyleType() throws Exception {
        this.xmlWriter.writeCell("QuickStyleType", this.styleSheet.getQuickStyleType());
    }

    void writeQuickStyleVariation() throws Exception {
        this.xmlWriter.writeCell("QuickStyleVariation", this.styleSheet.getQuickStyleVariation());
    }

    void writeVariationColorIndex() throws Exception {
        this.xmlWriter.writeCell("VariationColorIndex", this.styleSheet.getVariationColorIndex());
    }

    void writeVariationStyleIndex() throws Exception {
        this.xmlWriter.writeCell("VariationStyleIndex", this.styleSheet.getVariationStyleIndex());
    }
}
