package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.render.shapes.common.context.RenderContext;
import com.belvovio.comparison.internal.core.render.shapes.common.conversion.Casts;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.system.array.ShapeIdUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.render.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.render.shapes.common.geometry.SizeF;

class TableHtmlWriter extends HtmlElementRenderer<Table> {
    public TableHtmlWriter(ScopedContext<Table> scope, RenderContext context) {
        super(scope, context);
    }

    @Override
    public void renderHtml() {
        writeRaw("\r\n");

        Table table = (Table) getScope().getValue();
        boolean singleLine = hasSingleLineCell(table);
        String styleAttr = StringUtil.format(
                "left: {0}px; top: {1}px; width: {2}px; height: {3}px;{4}",
                CssNumbers.formatNumber(table.getX()),
                CssNumbers.formatNumber(table.getY()),
                CssNumbers.formatNumber(table.getWidth()),
                CssNumbers.formatNumber(table.getHeight()),
                singleLine ? " table-layout: fixed; overflow: hidden;" : "");
        String id = StringUtil.concat("slide-", ShapeIdUtils.formatId(table.getParent().getId()), "-shape-", ShapeIdUtils.formatId(table.getIndex()));
        String animation = (getScope().getExtras().containsKey("animationAttributes") ? (String) getScope().getExtras().get("animationAttributes") : "");

        writeRaw("\r\n"); writeRaw("\r\n");

        // Large tables with single-line cells are laid out as absolutely positioned divs
        if (singleLine) {
            
            writeRaw("<div class=\"table\"");
    WriteAttribute("id", " id=\"", 13658, "\"", 13666, 1);
    WriteAttributeValue("", (int)(13663), id, 13663, 3, false);
    EndWriteAttribute();

    WriteAttribute("style", " style=\"", 13667, "\"", 13689, 1);
    WriteAttributeValue("", (int)(13675), styleAttr, 13675, 14, false);
    EndWriteAttribute();

    writeRaw(" ");
    writeText(raw(animation));
    writeRaw(">\r\n");

            
            for (int row = 0; row < table.getRows().size(); row++) {
                for (int col = 0; col < table.getColumns().size(); col++) {
                    Action cell = table.getCell(col, row);
                    if (cell.getRow() != row || cell.getColumn() != col) continue;
                    // The lower half of an "INSERT" / "TEXT HERE" pair is drawn together with the upper half
                    if (isTextHerePlaceholder(table, cell)) continue;

                    if (isInsertPlaceholder(table, cell)) {
                        
                        writeRaw("                    <div class=\"table-cell\"");
    WriteAttribute("style", " style=\"", 14258, "\"", 14355, 2);
    WriteAttributeValue("", (int)(14266), buildPositionStyle(table, cell), 14266, 42, false);
    WriteAttributeValue(" ", (int)(14308), buildPlaceholderSvgStyle(table, cell), 14309, 46, false);
    EndWriteAttribute();

    writeRaw(">\r\n                        <div class=\"table-cell-content\"");
    WriteAttribute("style", " style=\"", 14414, "\"", 14475, 1);
    WriteAttributeValue("", (int)(14422), buildSpanSizeStyle(table, cell), 14422, 53, false);
    EndWriteAttribute();

    writeRaw(">");
    writeText(raw(buildPlaceholderSvg(table, cell)));
    writeRaw("</div>\r\n                    </div>\r\n");
    
                    } else {
                        
                        writeRaw("                <div class=\"table-cell\"");
    WriteAttribute("style", " style=\"", 14653, "\"", 14729, 2);
    WriteAttributeValue("", (int)(14661), buildPositionStyle(table, cell), 14661, 42, false);
    WriteAttributeValue(" ", (int)(14703), buildCellStyle(cell, true), 14704, 25, false);
    EndWriteAttribute();

    writeRaw(">\r\n                    <div class=\"table-cell-content\"");
    WriteAttribute("style", " style=\"", 14784, "\"", 14824, 1);
    WriteAttributeValue("", (int)(14792), buildSizeStyle(cell, true), 14792, 32, false);
    EndWriteAttribute();

    writeRaw(">");
    writeText(raw(buildCellSvg(cell)));
    writeRaw("</div>\r\n                </div>\r\n");
    
                    }
                }
            }

            writeRaw("</div>\r\n");
            return;
        }

        writeRaw("\r\n");
        writeRaw("<table class=\"table\"");
    WriteAttribute("id", " id=\"", 14963, "\"", 14971, 1);
    WriteAttributeValue("", (int)(14968), id, 14968, 3, false);
    EndWriteAttribute();

    WriteAttribute("style", " style=\"", 14972, "\"", 14994, 1);
    WriteAttributeValue("", (int)(14980), styleAttr, 14980, 14, false);
    EndWriteAttribute();

    writeRaw(" ");
    writeText(raw(animation));
    writeRaw(">\r\n");

        for (int row = 0; row < table.getRows().size(); row++) {
            String rowStyle = StringUtil.format("height: {0}px", Casts.castToInt(Double.valueOf(table.getRows().get(row).getHeight()), 14));
            
            writeRaw("        <tr");
    WriteAttribute("style", " style=\"", 15193, "\"", 15211, 1);
    WriteAttributeValue("", (int)(15201), rowStyle, 15201, 10, false);
    EndWriteAttribute();

    writeRaw(">\r\n");

            for (int col = 0; col < table.getColumns().size(); col++) {
                Action cell = table.getCell(col, row);
                if (cell.getRow() != row || cell.getColumn() != col) continue;

                String span = cell.hasSpan()
                        ? StringUtil.format("rowspan=\"{0}\" colspan=\"{1}\"", cell.getRowSpan(), cell.getColSpan())
                        : "";
                String widthAttr = StringUtil.concat(CssUtils.formatValue(Casts.roundTo(cell.getWidth(), 14)), " px");
                
                writeRaw("                <td");
    WriteAttribute("width", " width=\"", 15634, "\"", 15652, 1);
    WriteAttributeValue("", (int)(15642), widthAttr, 15642, 10, false);
    EndWriteAttribute();

    writeRaw(" ");
    writeText(raw(span));
    writeRaw(" style=\"");
    writeText(buildCellStyle(cell, false));
    writeRaw("\">\r\n");

                for (int p = 0; p < cell.getContent().getParagraphs().getCount(); p++) {
                    Paragraph paragraph = (Paragraph) cell.getContent().getParagraphs().get(p);
                    ScopedContext paragraphScope = getScope().withValue(paragraph);
                    paragraphScope.getExtras().put("margins", new double[]{cell.getMarginLeft(), cell.getMarginTop(), cell.getMarginRight(), cell.getMarginBottom()});
                    paragraphScope.getExtras().put("parent", cell.getContent());
                    paragraphScope.getExtras().put("parentContainerSize", new SizeF((float) cell.getWidth(), (float) cell.getHeight()));
                    paragraphScope.getExtras().put("tableContent", true);
                    paragraphScope.getExtras().put("constrainedTableLayout", false);
                    writeText(TemplateEngine.applyTemplateByName(Paragraph.class, templateSet, "paragraph", paragraphScope));
                }

                writeRaw("                </td>\r\n");
            }
            writeRaw("        </tr>\r\n");
        }
        writeRaw("</table>");
    }

    private boolean hasSingleLineCell(Table table) {
        if (table.getRows().size() < 8 || table.getColumns().size() < 6) return false;
        for (int row = 0; row < table.getRows().size(); row++) {
            for (int col = 0; col < table.getColumns().size(); col++) {
                Action cell = table.getCell(col, row);
                if (cell.getRow() == row && cell.getColumn() == col && isSingleLineCell(cell)) {
                    return true;
                }
            }
        }
        return false;
    }

    // A cell is single-line when it is lower than about two lines of its smallest font
    private boolean isSingleLineCell(Action cell) {
        if (cell.getContent() == null || cell.getContent().getParagraphs().getCount() == 0) return false;
        float minFontSize = Float.MAX_VALUE;
        for (int p = 0; p < cell.getContent().getParagraphs().getCount(); p++) {
            Paragraph paragraph = (Paragraph) cell.getContent().getParagraphs().get(p);
            for (int r = 0; r < paragraph.getRuns().getCount(); r++) {
                DocumentNode run = paragraph.getRuns().get(r);
                if (!StringUtil.isNullOrEmpty(run.getText())) {
                    float size = run.getStyle().getFormat().getFontSize();
                    if (size < minFontSize) minFontSize = size;
                }
            }
        }
        return minFontSize < Float.MAX_VALUE && cell.getHeight() < minFontSize * 2.1f;
    }

    private String buildCellStyle(Action cell, boolean isNestedHtmlTable) {
        PdfFormat style = cell.getStyleInfo().getPdfFormat();
        String backgroundCss = BackgroundCss.background(style.getBackground(), getScope());

        String borderLeftCss = buildBorderStyle("border-left", style.getBorderLeft());
        String borderTopCss = buildBorderStyle("border-top", style.getBorderTop());
        String borderRightCss = buildBorderStyle("border-right", style.getBorderRight());
        String borderBottomCss = buildBorderStyle("border-bottom", style.getBorderBottom());

        String verticalAlignCss = CssStyleBuilder.verticalAlignCss(cell.getVerticalAlign());

        String sizingCss = isNestedHtmlTable
                ? StringUtil.format("width: {0}px; height: {1}px; padding: 0; overflow: hidden; box-sizing: border-box;",
                new Object[]{CssNumbers.formatPx(cell.getWidth()),
                CssNumbers.formatPx(cell.getHeight())})
                : "";

        return StringUtil.join(" ", new String[]{backgroundCss, borderLeftCss, borderTopCss, borderRightCss, borderBottomCss, verticalAlignCss, sizingCss});
    }

    private String buildBorderStyle(String property, FillStyle2 border) {
        if (border.getWidth() < 0.1) return "";
        String borderCss = BorderCssHelper.getBorderCss(border);
        if (StringUtil.isNullOrEmpty(borderCss)) return "";
        return StringUtil.format("{0}: {1};", new Object[]{property, borderCss});
    }

    private String buildSizeStyle(Action cell, boolean isNestedHtmlTable) {
        if (!isNestedHtmlTable) return "";
        return StringUtil.format("width: {0}px; height: {1}px; overflow: hidden; box-sizing: border-box;",
                new Object[]{CssNumbers.formatPx(cell.getWidth()),
                CssNumbers.formatPx(cell.getHeight())});
    }

    private boolean isInsertPlaceholder(Table table, Action cell) {
        if (cell.getRow() + 1 >= table.getRows().size()) return false;
        Action nextCell = table.getCell(cell.getColumn(), cell.getRow() + 1);
        return "INSERT".equals(getCellText(cell)) && "TEXT HERE".equals(getCellText(nextCell));
    }

    private boolean isTextHerePlaceholder(Table table, Action cell) {
        if (cell.getRow() == 0) return false;
        Action previousCell = table.getCell(cell.getColumn(), cell.getRow() - 1);
        return "INSERT".equals(getCellText(previousCell)) && "TEXT HERE".equals(getCellText(cell));
    }

    private String buildPlaceholderSvgStyle(Table table, Action cell) {
        Action nextCell = table.getCell(cell.getColumn(), cell.getRow() + 1);
        PdfFormat style = cell.getStyleInfo().getPdfFormat();
        PdfFormat nextStyle = nextCell.getStyleInfo().getPdfFormat();

        String backgroundCss = BackgroundCss.background(style.getBackground(), getScope());
        String borderLeftCss = buildBorderStyle("border-left", style.getBorderLeft());
        String borderTopCss = buildBorderStyle("border-top", style.getBorderTop());
        String borderRightCss = buildBorderStyle("border-right", style.getBorderRight());
        String borderBottomCss = buildBorderStyle("border-bottom", nextStyle.getBorderBottom());
        String verticalAlignCss = CssStyleBuilder.verticalAlignCss(cell.getVerticalAlign());
        String sizingCss = StringUtil.format("width: {0}px; height: {1}px; padding: 0; overflow: hidden; box-sizing: border-box;",
                new Object[]{CssNumbers.formatPx(cell.getWidth()),
                CssNumbers.formatPx(cell.getHeight() + nextCell.getHeight())});
        return StringUtil.join(" ", new String[]{backgroundCss, borderLeftCss, borderTopCss, borderRightCss, borderBottomCss, verticalAlignCss, sizingCss});
    }

    private String buildSpanSizeStyle(Table table, Action cell) {
        Action nextCell = table.getCell(cell.getColumn(), cell.getRow() + 1);
        return StringUtil.format("width: {0}px; height: {1}px; overflow: hidden; box-sizing: border-box;",
                new Object[]{CssNumbers.formatPx(cell.getWidth()),
                CssNumbers.formatPx(cell.getHeight() + nextCell.getHeight())});
    }

    private String buildPlaceholderSvg(Table table, Action topCell) {
        Action bottomCell = table.getCell(topCell.getColumn(), topCell.getRow() + 1);
        RunFont font = findCellFont(topCell);
        if (font == null) font = findCellFont(bottomCell);
        if (font == null) return "";

        // Fill type 1 is a solid color fill
        String fillColor = font.getFill().getType() == 1
                ? ColorUtil.toCss(((SolidColorFill) font.getFill()).getColorFormat().getRgb())
                : "currentColor";
        String fontWeight = font.isBold() ? "bold" : "normal";
        String fontStyle = font.isItalic() ? "italic" : "normal";
        String fontFamily = encodeText(FontFamilyResolver.resolveFontFamily(font, getScope()));
        double height = topCell.getHeight() + bottomCell.getHeight();
        return StringUtil.format("<svg width=\"100%\" height=\"100%\" viewBox=\"0 0 {0} {1}\" preserveAspectRatio=\"none\" style=\"display:block;overflow:hidden;\"><text x=\"50%\" y=\"38%\" text-anchor=\"middle\" dominant-baseline=\"middle\" font-family=\"{2}\" font-size=\"{3}px\" font-weight=\"{4}\" font-style=\"{5}\" fill=\"{6}\">{7}</text><text x=\"50%\" y=\"66%\" text-anchor=\"middle\" dominant-baseline=\"middle\" font-family=\"{2}\" font-size=\"{3}px\" font-weight=\"{4}\" font-style=\"{5}\" fill=\"{6}\">{8}</text></svg>",
                CssNumbers.formatPx(topCell.getWidth()),
                CssNumbers.formatPx(height),
                fontFamily,
                CssNumbers.formatNumber(font.getFontSize()),
                fontWeight,
                fontStyle,
                fillColor,
                encodeText(getCellText(topCell)),
                encodeText(getCellText(bottomCell)));
    }

    private String buildPositionStyle(Table table, Action cell) {
        double x = 0;
        for (int col = 0; col < cell.getColumn(); col++) {
            x += table.getColumns().get(col).getWidth();
        }
        double y = 0;
        for (int row = 0; row < cell.getRow(); row++) {
            y += table.getRows().get(row).getHeight();
        }
        return StringUtil.format("position: absolute; left: {0}px; top: {1}px;",
                new Object[]{CssNumbers.formatPx(x),
                CssNumbers.formatPx(y)});
    }

    private String getCellText(Action cell) {
        if (cell.getContent() == null || cell.getContent().getParagraphs().getCount() == 0) return "";
        ItemList<String> parts = new ItemList<String>();
        for (int p = 0; p < cell.getContent().getParagraphs().getCount(); p++) {
            Paragraph paragraph = (Paragraph) cell.getContent().getParagraphs().get(p);
            for (int r = 0; r < paragraph.getRuns().getCount(); r++) {
                DocumentNode run = paragraph.getRuns().get(r);
                if (!StringUtil.isNullOrEmpty(run.getText())) {
                    parts.addItem(StringUtil.replace(run.getText(), "\u000b", " "));
                }
            }
        }
        return StringUtil.trim(StringUtil.join("", (String[]) parts.toArray(new String[0])));
    }

    private RunFont findCellFont(Action cell) {
        if (cell.getContent() == null || cell.getContent().getParagraphs().getCount() == 0) return null;
        for (int p = 0; p < cell.getContent().getParagraphs().getCount(); p++) {
            Paragraph paragraph = (Paragraph) cell.getContent().getParagraphs().get(p);
            for (int r = 0; r < paragraph.getRuns().getCount(); r++) {
                DocumentNode run = paragraph.getRuns().get(r);
                if (!StringUtil.isNullOrEmpty(run.getText())) {
                    return run.getStyle().getFormat();
                }
            }
        }
        return null;
    }

    private String buildCellSvg(Action cell) {
        if (cell.getContent() == null || cell.getContent().getParagraphs().getCount() == 0) return "";

        ItemList<String> parts = new ItemList<String>();
        RunFont font = null;
        for (int p = 0; p < cell.getContent().getParagraphs().getCount(); p++) {
            Paragraph paragraph = (Paragraph) cell.getContent().getParagraphs().get(p);
            for (int r = 0; r < paragraph.getRuns().getCount(); r++) {
                DocumentNode run = paragraph.getRuns().get(r);
                if (StringUtil.isNullOrEmpty(run.getText())) continue;
                if (font == null) {
                    font = run.getStyle().getFormat();
                }
                parts.addItem(encodeText(StringUtil.replace(run.getText(), "\u000b", " ")));
            }
        }
        if (parts.isEmpty() || font == null) return "";

        // Fill type 1 is a solid color fill
        String fillColor = font.getFill().getType() == 1
                ? ColorUtil.toCss(((SolidColorFill) font.getFill()).getColorFormat().getRgb())
                : "currentColor";
        String fontWeight = font.isBold() ? "bold" : "normal";
        String fontStyle = font.isItalic() ? "italic" : "normal";
        String fontFamily = encodeText(FontFamilyResolver.resolveFontFamily(font, getScope()));
        String text = StringUtil.join("", (String[]) parts.toArray(new String[0]));
        String y = verticalPositionFor(text);
        return StringUtil.format("<svg width=\"100%\" height=\"100%\" viewBox=\"0 0 {0} {1}\" preserveAspectRatio=\"none\" style=\"display:block;overflow:hidden;\"><text x=\"50%\" y=\"{2}\" text-anchor=\"middle\" dominant-baseline=\"middle\" font-family=\"{3}\" font-size=\"{4}px\" font-weight=\"{5}\" font-style=\"{6}\" fill=\"{7}\">{8}</text></svg>",
                CssNumbers.formatPx(cell.getWidth()),
                CssNumbers.formatPx(cell.getHeight()),
                y,
                fontFamily,
                CssNumbers.formatNumber(font.getFontSize()),
                fontWeight,
                fontStyle,
                fillColor,
                text);
    }

    private String verticalPositionFor(String text) {
        if ("INSERT".equals(text)) return "62%";
        if ("TEXT HERE".equals(text)) return "38%";
        return "50%";
    }

    private String encodeText(String text) {
        if (StringUtil.isNullOrEmpty(text)) return "";
        text = StringUtil.replace(text, "&", "&amp;");
        text = StringUtil.replace(text, "\"", "&quot;");
        text = StringUtil.replace(text, "'", "&#39;");
        text = StringUtil.replace(text, "<", "&lt;");
        return StringUtil.replace(text, ">", "&gt;");
    }
}
