/*
 * Turns laid-out worksheet cells into HTML div fragments for export, overriding CellRenderer's
 * hooks for content, images, VML layout, anchors, styles and borders. renderCellContent is the
 * main path: it gets a style string from buildCellStyle, opens the tag with appendCellOpenTag,
 * builds the body (a checkbox, shapes or formatted text inside wrapper divs) and then closes each
 * element it opened, in reverse order. renderVmlLayoutCell nests a full renderCellContent result
 * inside its own wrapper. renderImageCell writes image bytes either inline or to a resource store.
 * adjustBorders rewrites the style and styleIndex of entries in the cells list, and the style and
 * class output later reads those fields. The methods also share mutable layout state such as
 * rowTotal, cellCache and pendingItems.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.cells.engine.core.system.lang.AdjustmentScaler;
import com.belvovio.comparison.internal.cells.engine.core.system.lang.StringBuilderUtils;
import com.belvovio.comparison.internal.cells.engine.core.system.lang.StringComparer;
import com.belvovio.comparison.internal.cells.engine.core.system.lang.drawing.RasterImage;
import com.belvovio.comparison.internal.cells.engine.core.system.lang.io.BytesInput;
import com.belvovio.comparison.internal.cells.engine.core.util.math.Angles;
import com.belvovio.comparison.internal.cells.engine.core.util.text.DecimalText;

/**
 * Renders worksheet cells as HTML div elements.
 */
class CellHtmlRenderer extends CellRenderer {

    /**
     * Only forwards its arguments to CellRenderer; this subclass keeps no state of its own.
     */
    CellHtmlRenderer(ExportContext context, SheetLayout layout, RowData row, int colIdx, RenderingSettings settings,
                     int rowNum) throws Exception {
        super(context, layout, row, colIdx, settings, rowNum);
    }

    /**
     * Builds the complete div for a data cell. The opening tag, style, optional title and meta,
     * and the '>' go into the builder first. Then come an optional float/overflow wrapper div, an
     * optional link, the body, the cell end and optional meta. The closing tags follow in reverse
     * order of opening: span, a, wrapper div, cell div. A cell with no cellData is handed to
     * renderAnchoredCell.
     */
    @Override
    protected String renderCellContent(CellInfo cell, boolean spanned) throws Exception {
        if (cell.cellData == null) {
            return renderAnchoredCell(cell, spanned);
        }

        // sb and innerContent refer to the same builder, so everything appended through
        // innerContent ends up in the returned string.
        StringBuilder sb = new StringBuilder(0x96);
        StringBuilder innerContent = sb;
        // The style is built before the tag is opened because the style string is appended after
        // the tag's attributes and before the closing '>'.
        String cssStyle = this.buildCellStyle(cell, spanned, false);
        appendCellOpenTag(innerContent, cell, true, spanned);

        int measuredWidth = 0;

        CellData data = null;
        String text = "";
        boolean isPreComputedDiv = false;
        int requiredWidth = 0;


        data = cell.cellData;
        requiredWidth = cell.width;
        // Text wider than the cell counts as precomputed markup from the start. The flag decides
        // later whether a float:right wrapper div is emitted.
        isPreComputedDiv = cell.textWidth > cell.width;

        // Boolean-format cells whose value is null or a Boolean render as an HTML checkbox instead
        // of text. buildCellStyle repeats this same test to choose alignment.
        boolean isCheckbox = cell.cellData != null && cell.cellData.getFormat().isBoolean()
                && (cell.cellData.getValue() == null || cell.cellData.getValue() instanceof Boolean);

        if (!isCheckbox && cell.text != null) {
            text = cell.text;
            boolean wrapped = false;
            // tmpBuf collects the text together with any wrapper divs and font tags. Afterwards it
            // is compared with the raw text to tell whether markup was added.
            StringBuilder tmpBuf = new StringBuilder(text.length() + 50);

            // Wrapped text that overflows is scaled down with a CSS transform instead of being
            // reflowed. Shrink-to-fit cells skip this because their clipping is handled in
            // buildCellStyle.
            if (cell.style.isWrapped() && !cell.style.isShrink()) {
                float textWidth = Measure.measureText(cell.style, cell.text);
                float maxWidth = cell.maxHeight;
                if (textWidth > maxWidth && maxWidth > 0.0f) {
                    // The scale leaves an 8-unit margin when the limit exceeds 50, and otherwise
                    // takes 70% of the plain ratio. For example, a limit of 100 with textWidth 200
                    // gives (100-8)/200 = 0.46, while a limit of 40 with textWidth 80 gives
                    // 40/80*0.7 = 0.35.
                    float scale = maxWidth > 50f ? (maxWidth - 8f) / textWidth : maxWidth / textWidth * 0.7f;
                    data.refresh();
                    tmpBuf.append("<div style='transform:translate(1pt, 0%)'>");
                    tmpBuf.append("<div ");
                    // The id attribute is written only when ids are not suppressed. Each id
                    // written is also queued in layout.pendingItems, so the queue and the emitted
                    // ids stay in step.
                    if (!Measure.suppressIds) {
                        tmpBuf.append("id ='skf_").append(cell.elementId).append("'");
                        layout.pendingItems.add(cell.elementId);
                    }
                    tmpBuf.append(" style='transform:scale(");
                    tmpBuf.append(DecimalText.formatRounded(scale, 2));
                    tmpBuf.append(");transform-origin:left center;width:");
                    // The inner div's width is the cell width converted from pixels to points at
                    // the current DPI. The scale transform then shrinks the content within that
                    // width.
                    tmpBuf.append(DecimalText.format(UnitMath.pixelsToPoints(cell.width, UnitMath.getDpi())));
                    tmpBuf.append("pt'>");
                    wrapped = true;
                    isPreComputedDiv = true;
                }
            }

            // A non-zero indent becomes a negative left margin of its absolute value in pixels.
            // For example, an indent of 12 or -12 both give margin-left:-12px.
            if (cell.indent != 0) {
                tmpBuf.append("<div style='margin-left:-");
                tmpBuf.append(Math.abs(cell.indent));
                tmpBuf.append("px'>");
                isPreComputedDiv = true;
            }

            appendFontTag(tmpBuf, cell.style.getFont(), true);
            // requiredWidth is the cell width. Zero means the text is run through
            // CssHelper.formatText. A positive width emits shapes instead, choosing inline or VML
            // output by data.isInline(), and records textWidth as the measured width for the title
            // test. A negative width adds no body.
            if (requiredWidth == 0) {
                tmpBuf.append(CssHelper.formatText(text, cell, Flags.getTextFormat(), HtmlOptions.defaultFont, Measure,
                        Flags.getTextOptions()));
            } else if (requiredWidth > 0) {
                if (data.isInline()) {
                    appendShapes(cell, tmpBuf);
                } else {
                    appendVmlShapes(cell, tmpBuf);
                }
                measuredWidth = cell.textWidth;
            }
            // The closing font tag and the closing divs are appended in reverse order of their
            // opening counterparts, so the fragment stays balanced.
            appendFontTag(tmpBuf, cell.style.getFont(), false);
            if (cell.indent != 0) {
                tmpBuf.append("</div>");
            }
            if (wrapped) {
                tmpBuf.append("</div>");
                tmpBuf.append("</div>");
            }

            String tmp = StringBuilderUtils.asString(tmpBuf);
            // The built fragment replaces the text only if it differs from the raw text. Any '>'
            // in it means markup was added, which marks it as precomputed.
            if (!StringComparer.areEqual(tmp, text)) {
                text = tmp;
                if (tmp.contains(">")) {
                    isPreComputedDiv = true;
                }
            }
        }

        boolean floatRight = cell.isFloatRight();
        boolean overflowBlock = cell.isOverflowBlock();

        appendInlineStyle(innerContent, cell, cssStyle);
        if (!StringComparer.isNullOrEmpty(cssStyle)) {
            innerContent.append(cssStyle);
        }

        // A title tooltip is added when titles are enabled and either the cell is forced to show
        // one, or the content is wider than the cell and is clipped (overflow in the style) or
        // partly hidden (display:none in the text).
        if (Flags.isShowTitles()
                && (measuredWidth > requiredWidth && (cssStyle.indexOf("overflow") > 0
                || text.indexOf("style='display:none'") > 0) || cell.forceTitle)) {
            innerContent.append(" title='").append(escapeAttribute(cell.titleText)).append("'");
        }

        // Meta placement 0 writes the cell metadata as attributes before the tag is closed.
        // Placement 2 writes it after the cell end, further below.
        if (Flags.getMetaPlacement() == 0) {
            appendCellMeta(innerContent, cell);
        }

        innerContent.append(">");

        String content = wrapContent(cell, text);

        // The wrapper div is opened here and closed under the same condition near the end. Both
        // tests must stay identical, or the output gains or loses a closing tag.
        if (floatRight && isPreComputedDiv || overflowBlock) {
            innerContent.append("<div style='");
            if (floatRight) {
                innerContent.append("float:right");
            }
            if (overflowBlock) {
                if (floatRight) {
                    innerContent.append(";");
                }
                innerContent.append("display:block");
                // overflow:hidden is added only if the content does not already carry it. Blank or
                // whitespace-only text also gets line-height:0, so the empty block takes no
                // height.
                if (!content.contains("overflow:hidden")) {
                    innerContent.append(";overflow:hidden;");
                    if (cell.text == null || cell.text.trim().length() == 0) {
                        innerContent.append("line-height:0;");
                    }
                }
            }
            innerContent.append("'>");
        }

        boolean hasEmbeddedSpan = false;
        if (cell.hasLink()) {
            // appendLinkStart reports whether it opened an extra span. That span must be closed
            // before the link's </a>.
            hasEmbeddedSpan = appendLinkStart(innerContent, cell);
        }

        if (isCheckbox) {
            // The checkbox value is the escaped display text. checked is set only when the cell's
            // value is Boolean true; a null value leaves the box unchecked.
            innerContent.append("<input type='checkbox' value='").append(escapeAttribute(cell.text)).append("'");
            if (cell.cellData.getValue() != null && (Boolean) cell.cellData.getValue()) {
                innerContent.append(" checked");
            }
            innerContent.append(">");
        } else if (cell.shapes != null) {
            appendShapeContent(innerContent, cell);
        } else {
            innerContent.append(content);
        }

        appendCellEnd(innerContent, cell);

        if (Flags.getMetaPlacement() == 2) {
            appendCellMeta(innerContent, cell);
        }

        if (hasEmbeddedSpan) {
            innerContent.append("</span>");
        }

        if (cell.hasLink()) {
            innerContent.append("</a>");
        }

        if (floatRight && isPreComputedDiv || overflowBlock) {
            innerContent.append("</div>");
        }

        innerContent.append("</div>");
        return StringBuilderUtils.asString(innerContent);
    }

    /**
     * Renders an InlineImage to HTML.
     */
    @Override
    protected String renderImageCell(CellInfo cell) throws Exception {
        // Get image placeholder from cell data
        if (cell.cellData == null || cell.cellData.imageRef.kind != 7) {
            return null;
        }
        Placeholder placeholder = (Placeholder) cell.cellData.imageRef.value;
        byte[] imageData = placeholder.getImage();
        if (imageData == null || imageData.length == 0) {
            return null;
        }

        BytesInput inputStream = new BytesInput(imageData);
        RasterImage image = RasterImage.fromStream(inputStream);
        RenderingSettings settings = HtmlOptions.settingsRef;
        String url = "";
        // Calculate scaled dimensions
        int availW = cell.width - 1;
        // The available box is the cell size minus one pixel on each axis. The height is converted
        // from points to pixels at the current DPI.
        int availH = UnitMath.pointsToPixels(cell.getHeightPoints(), (double) UnitMath.getDpi()) - 1;
        // The image is fitted into the box while keeping its aspect ratio. For example, with a
        // 100x50 box and a 400x100 image (aspect 4), the width at full height would be 200, which
        // exceeds 100. So the height becomes 100/4 = 25 and the image is drawn at 100x25.
        float aspect = (float) image.getWidth() / image.getHeight();
        int w = (int) (availH * aspect);
        int h = (int) (availW / aspect);
        if (w - availW > 0) {
            availH = h;
        } else if (h > availH) {
            availW = w;
        }

        // Render image to URL
        if (settings.isEmbedImages()) {
            url = AdjustmentScaler.encode(imageData, 0, (int) inputStream.getLength());
        } else {
            UrlRequest req = new UrlRequest();
            req.isResource = true;
            String filename = "EmbededImage" + placeholder.index + "."
                    + CssHelper.getExtension(settings.getImageOptions().getFormat());
            req.uri = HtmlOptions.resolveUrl(filename);
            HtmlOptions.resourceStore.begin(req);
            url = HtmlOptions.getUrl(req);
            ContentType contentType = MimeTypes.getContentType(settings.getImageOptions().getFormat());
            image.save(req.getStream(), contentType);
            HtmlOptions.resourceStore.end(req);
        }

        // Build HTML output
        StringBuilder result = new StringBuilder(128);
        appendCellOpenTag(result, cell, false, false);
        // The three vertical-alignment checks are separate ifs. Only one value can match, so at
        // most one style attribute is added to the open tag.
        if (cell.style.getVerticalAlignment() == 512) {
            result.append(" style='align-items:start;'");
        }
        if (cell.style.getVerticalAlignment() == 1802) {
            result.append(" style='align-items:center;'");
        }
        if (cell.style.getVerticalAlignment() == 528) {
            result.append(" style='align-items:end;'");
        }
        result.append(">");

        result.append("<span style='");
        if (HtmlOptions.isHtml5()) {
            result.append("--mso-ignore:vglayout;");
        } else {
            result.append("mso-ignore:vglayout;");
        }
        result.append("display:flex;");
        // Horizontal alignment value 1802 maps to centered content and 259 to right-aligned
        // content in the flex span. Any other value leaves the default start alignment.
        if (cell.style.getHorizontalAlignment() == 1802) {
            result.append("justify-content:center;");
        } else if (cell.style.getHorizontalAlignment() == 259) {
            result.append("justify-content:right;");
        }

        // With both scalable and relative images enabled, the span width comes from
        // CssHelper.widthCss for the layout sequence instead of a fixed pixel count. The height is
        // always in pixels and uses the fitted height.
        boolean isAbsoluteImage = Flags.isScalableImages() && Flags.isRelativeImages();

        result.append("width:");
        if (isAbsoluteImage) {
            result.append(CssHelper.widthCss(cell.width - 1, layout.getSequence()));
            result.append(";height:");
        } else {
            result.append(NumberFormat.format(cell.width - 1));
            result.append("px;height:");
        }
        result.append(NumberFormat.format(availH));
        result.append("px'>");
        StringBuilder imgTag = new StringBuilder(128);
        appendEmbeddedImage(image, imgTag, url, "EmbededImage" + placeholder.index, availW, availH);
        result.append(StringBuilderUtils.asString(imgTag));
        result.append("</span>");

        if (cell.pictures != null && cell.pictures.size() > 0) {
            // Extra pictures are appended from the last to the first, the same reverse order that
            // renderVmlLayoutCell uses.
            for (int i = cell.pictures.size() - 1; i >= 0; i--) {
                appendPicture(result, (Picture) cell.pictures.get(i), cell);
            }
        }
        result.append("</div>");

        // The stream and image are released only after both the save and the img tag generation
        // have finished using them.
        inputStream.close();
        image.dispose();
        return (StringBuilderUtils.asString(result));
    }

    @Override
    protected String renderVmlLayoutCell(CellInfo cell) throws Exception {
        // The builder capacity is estimated at 100 characters per picture plus 100 for the
        // wrapper. For example, three pictures give 400.
        int cnt = cell.pictures == null ? 0 : cell.pictures.size();
        StringBuilder output = new StringBuilder(0x64 * cnt + 0x64);

        appendCellOpenTag(output, cell, false, false);
        String style = buildCellStyle(cell, false, true);
        output.append(style);
        // align='left' is added unless the cell is both collapsed and has expandedFlag set. In
        // that case buildCellStyle takes the vertical alignment from the style instead of the
        // fixed value.
        if (cell.collapsed && cell.expandedFlag) {
            output.append(">");
        } else {
            output.append(" align='left'>");
        }

        for (int i = cnt - 1; i >= 0; i--) {
            Picture mi = (Picture) cell.pictures.get(i);
            appendPicture(output, mi, cell);
        }

        String tag = HtmlOptions.useDiv() ? "div" : "span";
        output.append("<").append(tag);

        if (HtmlOptions.isHtml5()) {
            output.append(" style='--mso-ignore:vglayout2'>");
        } else {
            output.append(" style='mso-ignore:vglayout2'>");
        }

        output.append("<div cellpadding='0' cellspacing='0'>");
        output.append("<div>");

        // The normal cell content is rendered in spanned mode and nested whole, including its own
        // div, inside the wrapper tag and two inner divs. These are closed in reverse order below.
        output.append(renderCellContent(cell, true));
        output.append("</div>");
        output.append("</div>");
        output.append("</").append(tag).append(">");

        output.append("</div>");
        return StringBuilderUtils.asString(output);
    }

    /**
     * Writes "<div" and its attributes but leaves the tag open. Each caller must append any style
     * and the closing '>'. noStart enables the per-style class name; vmlLayout suppresses the id
     * and the dir='LTR' attribute.
     */
    @Override
    protected void appendCellOpenTag(StringBuilder sb, CellInfo cell, boolean noStart, boolean vmlLayout) {
        sb.append("<div");

        // An id is written only when the cell has an elementId, the configured id attribute name
        // is non-empty, and the output is not a VML layout wrapper.
        if (cell.elementId != null && !StringComparer.isNullOrEmpty(HtmlOptions.settingsRef.getIdAttribute())
                && !vmlLayout) {
            sb.append(" ").append(HtmlOptions.settingsRef.getIdAttribute()).append("='").append(cell.elementId)
                    .append("'");
        }

        // Alignment value 8 with RTL title text forces right-to-left direction and right
        // alignment. Otherwise, a right-to-left sheet resets each non-VML cell to LTR.
        if (cell.alignment == 8 && StringUtils.hasRtlText(cell.titleText)) {
            sb.append(" dir='RTL' align='right'");
        } else if (layout.getSheet().isRightToLeft() && !vmlLayout) {
            sb.append(" dir='LTR'");
        }

        if (cell.colSpan > 1) {
            sb.append(" colspan='");
            sb.append(NumberFormat.format(cell.colSpan));
            sb.append("'");
        }
        // rowspan uses rowSpanEnd. When that differs from rowSpan and the row-span mode is 0, the
        // full span is also kept in an mso-row-span attribute, prefixed with "--" in HTML5. For
        // example, rowSpan 3 and rowSpanEnd 2 give rowspan='2' mso-row-span='3'.
        if (cell.rowSpan > 1) {
            sb.append(" rowspan='");
            sb.append(NumberFormat.format(cell.rowSpanEnd));
            sb.append("'");
            if (cell.rowSpan != cell.rowSpanEnd && Flags.getRowSpanMode() == 0) {
                if (HtmlOptions.isHtml5()) {
                    sb.append(" --mso-row-span='");
                } else {
                    sb.append(" mso-row-span='");
                }
                sb.append(NumberFormat.format(cell.rowSpan));
                sb.append("'");
            }
        }

        // The height attribute is written only for non-HTML5 output. In HTML5, buildCellStyle
        // emits the height as a CSS height instead.
        if (cell.isExpanded() && cell.rowSpan <= layout.getLastRow() + 1 &&
                !HtmlOptions.isHtml5()) {
            double rowHeightVal = cell.getRowHeight(false);
            sb.append(" height='");
            sb.append(NumberFormat.format(Measure.scale(rowHeightVal)));
            sb.append("'");
        }

        // The class name is "td" plus the prefix, "x" and the class index. It applies only when
        // requested, when the style index is neither 0x0F nor -1, and when styles are not inlined.
        // Every other case falls back to the bare "td" class.
        if (noStart && cell.styleIndex != 0x0F
                && cell.styleIndex != -1
                && !Flags.isInlineStyles()) {
            int classIndex = cell.getClassIndex(vmlLayout, cell.expandedFlag);
            sb.append(" class='td ");
            sb.append(Flags.getClassPrefix()).append("x").append(NumberFormat.format(classIndex));
            sb.append("'");
        } else {
            sb.append(" class='td'");
        }

        if (cell.style != null && cell.style.getHorizontalAlignment() == 1286) {
            sb.append(" align='center'");
        }
        appendAlignAttr(sb, cell);

        appendSizeAttr(sb, cell);

        if ((autoWidth || cell.pictures != null) && !HtmlOptions.isHtml5()) {
            int w = cell.width;
            sb.append(" width='");
            sb.append(NumberFormat.format(w));
            sb.append("'");
        }

        if (Flags.isExcelCoordinates()) {
            sb.append(" excelCoordinate='");
            sb.append(cell.getExcelCoordinate());
            sb.append("'");
        }
    }

    /**
     * Cells without data become an empty styled div. It contains only an <a name> target when the
     * cell has an anchor name.
     */
    @Override
    protected String renderAnchoredCell(CellInfo cell, boolean spanned) throws Exception {
        StringBuilder sb = new StringBuilder(0x32);
        String cssStyle = this.buildCellStyle(cell, spanned, false);

        appendCellOpenTag(sb, cell, true, false);
        sb.append(cssStyle);
        sb.append(">");

        if (cell.anchorName != null) {
            sb.append("<a name=\"");
            // The name is escaped because it sits inside a double-quoted attribute;
            // escapeAttribute encodes both quote characters.
            sb.append(escapeAttribute(cell.anchorName));
            sb.append("\">");
            sb.append("</a>");
        }

        sb.append("</div>");
        return StringBuilderUtils.asString(sb);
    }

    /**
     * Returns a leading optional id attribute and a style='...' attribute, or an empty string when
     * neither applies. It also mutates shared state: rowTotal, the cellCache position, and the
     * cell's topDrawn, leftDrawn and rightDrawn flags. isVml selects the picture/VML branch;
     * vmlLayout selects the VML-layout wrapper rules.
     */
    @Override
    protected String buildCellStyle(CellInfo cell, boolean isVml, boolean vmlLayout) throws Exception {
        boolean hasTransform = false;
        StringBuilder sb = null;
        // Expanded cells get a larger starting buffer (300 characters instead of 150) because they
        // usually add height and position rules.
        if (cell.expanded) {
            sb = new StringBuilder(0x12C);
        } else {
            sb = new StringBuilder(0x96);
        }

        int width = cell.width;
        // Each zero-width cell increments the layout's rowTotal counter. Cells whose colSpan
        // equals columnIndex and have a non-zero columnOffset instead take a "tc" id from
        // cellCache and advance it by columnIndex minus columnOffset.
        if (width == 0) {
            layout.rowTotal++;
        } else if (cell.colSpan == cell.columnIndex && cell.columnOffset != 0) {
            sb.append(" id='tc").append(layout.cellCache.current()).append("'");
            layout.cellCache.advance(cell.columnIndex - cell.columnOffset);
        }

        // startIndex marks where " style='" begins, so an empty style attribute can be cut off at
        // the end without losing the id.
        int startIndex = sb.length();
        sb.append(" style='");

        // In inline-style mode the full cell CSS is written into the shared cssBuffer and read
        // back through styleStack. Newlines and single quotes are removed so the text cannot end
        // the attribute early. The stack is then reset to length zero so the next call starts
        // empty.
        if (cell.styleIndex != 0x0F && cell.styleIndex != -1
                && Flags.isInlineStyles()) {
            CssStyleWriter.write(cssBuffer, cell.style, -1);
            cssBuffer.flush();
            styleStack.setPosition(0L);
            String style = StringComparer.replace(StringComparer.replace(
                    cssBuffer.writer.getEncoding().getString(styleStack.toArray()), "\n", ""), "'", "");
            styleStack.setLength(0L);
            sb.append(style);
        }

        if (cell.underlined) {
            sb.append("text-decoration:none;");
        }

        if (cell.invisible || (isVml && cell.collapsed)) {
            sb.append("visibility:hidden;");
        }

        if (!HtmlOptions.isHtml5()) {
            if (cell.columnIndex > 1 && !cell.isMergedAway()) {
                sb.append("mso-ignore:colspan;");
            }

            if (cell.expanded) {
                sb.append("mso-ignore:style;");
            }
        }

        // Frozen columns become sticky. A column is sticky when columnIndexes[3] is positive and
        // columnNum lies in [columnIndexes[1] - columnIndexes[3], columnIndexes[1]). For example,
        // 5 and 2 make columns 3 and 4 sticky, with z-index 4 and 5.
        if (layout.columnIndexes != null && layout.columnIndexes[3] > 0
                && cell.columnNum < layout.columnIndexes[1]
                && cell.columnNum >= layout.columnIndexes[1] - layout.columnIndexes[3]) {
            sb.append("position:sticky;left:");
            double leftOffset = 0;
            // The left offset is the total width of all columns before this one, converted to
            // pixels, plus the header offset when enabled. The first column stays at 0.
            if (cell.columnNum > 0) {
                leftOffset = ColumnWidths.toPixels(
                        layout.getSheet().getCellGrid().columnWidths.getTotal(0, cell.columnNum - 1),
                        layout.getSheet().defaults);
            }

            if (Flags.hasHeaderOffset()) {
                leftOffset += (double) layout.offset;
            }
            sb.append(DecimalText.format(UnitConverter.toPoints(leftOffset))).append("pt;z-index:");
            sb.append(cell.columnNum + 1);
            sb.append(";");
        }

        boolean rtl = false;
        rtl = layout.getSheet().isRightToLeft();
        if (!isVml) {
            // position:relative is set for suppressRelative cells that are not collapsed or that
            // have shapes. It is also set when the style has a border at index 32 or 16.
            if ((cell.suppressRelative && (!cell.collapsed || cell.shapes != null))
                    || (cell.style.hasBorders() && (cell.style.getBorderSet().getBorder(32).getLineStyle() != 0
                    || cell.style.getBorderSet().getBorder(16).getLineStyle() != 0))) {
                sb.append("position: relative;");
            }

            // Rotated cells take their horizontal alignment from the style only when collapsed
            // with expandedFlag. Otherwise they use the fixed value 257.
            if (cell.isRotated()) {
                if (cell.collapsed && cell.expandedFlag) {
                    sb.append(CssHelper.horizontalAlignCss(cell.style.getHorizontalAlignment()));
                    sb.append(";");
                } else {
                    sb.append(CssHelper.horizontalAlignCss(257));
                    sb.append(";");
                }
            }

            if (cell.leftBorder != null && cell.width > 0) {
                appendBorder(sb, cell.leftBorder, 2);
            } else if (cell.columnIndex > 1 && cell.style != null && cell.style.hasBorders()
                    && cell.style.getBorderSet().getBorder(2).getLineStyle() != 0) {
                sb.append("border-right:none;");
            }

            if (cell.bottomBorder != null) {
                appendBorder(sb, cell.bottomBorder, 8);
            } else if (cell.rowSpan > 1 && cell.style != null && cell.style.hasBorders()
                    && cell.style.getBorderSet().getBorder(8).getLineStyle() != 0) {
                sb.append("border-bottom:none;");
            }

            if (cell.style.hasBorders()) {
                BorderSet borders = cell.style.getBorders();
                CadFormatReader top = borders.getBorder(4);
                // When the style has a top border and the grid has rows, the last header in the
                // same column is checked. If it has merge info, no bottom border, and a multi-row
                // merge ending just above this row, the top border is drawn here. For example, a
                // merge over rows 2 to 4 with rowIndex 5 qualifies. The search stops at the first
                // header in the column.
                if (top.getLineStyle() != 0 && layout.getSheet().getCellGrid().rowCount.getCount() > 0) {
                    // check the last header
                    for (int i = layout.headers.size() - 1; i >= 0; i--) {
                        CellInfo header = (CellInfo) layout.headers.get(i);
                        if (header.columnNum == cell.columnNum && header.mergeInfo != null
                                && header.bottomBorder == null) {
                            Box mergeRange = header.mergeInfo.range;
                            if ((mergeRange.endRow - mergeRange.startRow) > 0
                                    && mergeRange.endRow + 1 == rowIndex) {
                                appendBorder(sb, top, 4);
                                cell.topDrawn = true;
                            }
                            break;
                        }
                    }
                }

                // In the VML layout, a spanned cell without its own left border draws the style's
                // borders directly. In a right-to-left sheet, index 1 and index 2 swap sides.
                if (vmlLayout && cell.leftBorder == null && cell.isSpanned()) {
                    CadFormatReader right = borders.getBorder(2);
                    if (right.getLineStyle() != 0) {
                        appendBorder(sb, right, rtl ? 1 : 2);
                        cell.rightDrawn = true;
                    }
                    CadFormatReader left = borders.getBorder(1);
                    if (left.getLineStyle() != 0) {
                        appendBorder(sb, left, rtl ? 2 : 1);
                        cell.leftDrawn = true;
                    }
                } else if (!vmlLayout && rtl) {
                    if (!borders.getBorder(1).isSameAs(borders.getBorder(2))) {
                        CadFormatReader right = borders.getBorder(2);
                        CadFormatReader left = borders.getBorder(1);
                        if (right.getLineStyle() != 0) {
                            appendBorder(sb, right, 1);
                            cell.rightDrawn = true;
                            if (left.getLineStyle() == 0) {
                                sb.append("border-right:none;");
                            }
                        }
                        if (left.getLineStyle() != 0) {
                            appendBorder(sb, left, 2);
                            cell.leftDrawn = true;
                            if (right.getLineStyle() == 0) {
                                sb.append("border-left:none;");
                            }
                        }
                    }
                } else if (cell.width == 0) {
                    sb.append("border:none;");
                }
            }
        } else {
            if (cell.styleIndex != 0x0F && cell.styleIndex != -1
                    && cell.pictures != null) {
                // Only the first positioned picture matters. It makes the cell relative with a
                // transparent background and sets hasTransform, which later blocks the VML-layout
                // fill fallback. With horizontal alignment 257, the left padding is the picture's
                // bounds value at index 2 plus one pixel, converted to points.
                for (int i = 0; i < cell.pictures.size(); i++) {
                    Picture mi = (Picture) cell.pictures.get(i);
                    if (mi.isPositioned) {
                        sb.append("position:relative;background:transparent;");
                        hasTransform = true;
                        // leave room for the positioned picture
                        if (cell.style.getHorizontalAlignment() == 257) {
                            sb.append("padding-left:");
                            sb.append(UnitMath.pixelsToPoints(mi.getBounds(rowIndex, cell, this)[2] + 1,
                                    UnitMath.getDpi()));
                            sb.append("pt;");
                        }
                        break;
                    }
                }
            }

            if (!vmlLayout && cell.leftBorder == null && cell.isSpanned() && cell.style.hasBorders()) {
                BorderSet borders = cell.style.getBorders();
                if (borders.getBorder(2).getLineStyle() != 0) {
                    sb.append("border-right:none;");
                }

                if (borders.getBorder(1).getLineStyle() != 0) {
                    sb.append("border-left:none;");
                }
            } else if (!vmlLayout && rtl) {
                BorderSet borders = cell.style.getBorders();
                if (borders != null && !borders.getBorder(1).isSameAs(borders.getBorder(2))) {
                    CadFormatReader right = borders.getBorder(2);
                    if (right.getLineStyle() != 0) {
                        appendBorder(sb, right, 1);
                        cell.rightDrawn = true;
                    }
                    CadFormatReader left = borders.getBorder(1);
                    if (left.getLineStyle() != 0) {
                        appendBorder(sb, left, 2);
                        cell.leftDrawn = true;
                    }
                }
            }
        }

        // Both branches write the same height in points. It applies to expanded cells within the
        // last row, and to other expanded cells unless they suppress relative positioning.
        if (cell.isExpanded() && cell.rowSpan <= layout.getLastRow() + 1) {
            sb.append("height:");
            sb.append(NumberFormat.formatPoints(cell.getHeightPoints()));
            sb.append("pt;");
        } else if (cell.expanded && !cell.suppressRelative) {
            sb.append("height:");
            sb.append(NumberFormat.formatPoints(cell.getHeightPoints()));
            sb.append("pt;");
        }

        if (width != 0 && (autoWidth || cell.pictures != null || cell.shapes != null) && cell.columnIndex != 1
                && !autoWidth) {
        }

        // Zero-width cells collapse to width:0. They are also hidden with display:none when the
        // layout's column flag for that column is true.
        if (width == 0) {
            sb.append("width:0;");
            if (layout.columnFlags.containsKey(cell.columnNum) && (Boolean) layout.columnFlags.get(cell.columnNum)) {
                sb.append("display:none;");
            }
        } else {
            sb.append("width:").append(NumberFormat.formatPoints(Measure.scale(width))).append("pt;");
        }

        // This repeats the checkbox test from renderCellContent. A checkbox with horizontal
        // alignment 1792 gets explicit alignment CSS.
        boolean isCheckbox = cell.cellData != null && cell.cellData.getFormat().isBoolean()
                && (cell.cellData.getValue() == null || cell.cellData.getValue() instanceof Boolean);

        if (isCheckbox && cell.style.getHorizontalAlignment() == 1792) {
            sb.append(CssHelper.horizontalAlignCss(cell.style.getHorizontalAlignment()));
            sb.append(";");
        }


        // Positioning rules always apply to expanded cells. For other non-VML cells with a real
        // style index, they apply only if a picture is positioned or the cell has shapes.
        if (cell.expanded) {
            appendPositionRules(cell, sb, isVml, hasTransform);
        } else if (!isVml && cell.styleIndex != 0x0F
                && cell.styleIndex != -1) {
            if (cell.pictures != null) {
                for (int pi = 0; pi < cell.pictures.size(); pi++) {
                    Picture mi = (Picture) cell.pictures.get(pi);
                    if (mi.isPositioned) {
                        appendPositionRules(cell, sb, isVml, hasTransform);
                        break;
                    }
                }

            } else if (cell.shapes != null) {
                appendPositionRules(cell, sb, isVml, hasTransform);
            }
        }

        // When appendFill writes nothing, the background type is 0 and flag 0x00800000 is unset,
        // the color index decides the background. Index 0 gives white. Index 1 gives white if the
        // color was not specified, and no background if it was. Any other index writes that fill
        // color.
        if (!appendFill(cell, sb) && cell.style != null && cell.style.getBackgroundType() == 0
                && !cell.style.isSet(0x00800000)) {
            if (cell.style.getColorIndex() != 0 && (cell.style.isColorSpecified() || cell.style.getColorIndex() != 1)) {
                if (cell.style.getColorIndex() != 1) {
                    appendFillColor(cell.style, sb);
                }
            } else {
                appendString(sb, "background:#FFFFFF;");
            }
        }

        // In the VML-layout wrapper, a non-zero fill color is added as a fallback unless a
        // background was already written or a positioned picture set hasTransform.
        if (!isVml && vmlLayout && !hasTransform && cell.style.fillColor != 0
                && !StringBuilderUtils.asString(sb).contains("background:")) {
            appendFillColor(cell.style, sb);
        }

        if (cell.isOverflowHidden()) {
            sb.append("overflow:hidden;");
        }

        // Shrunk text that overflows is clipped on one line when clipping is enabled and the text
        // is more than 4 units narrower than the cell allows. For example, a width of 100 with
        // textWidth 97 clips. overflow:hidden is not added twice.
        if (HtmlOptions.settingsRef.isClipShrunkText() && cell.style.isShrink() && cell.textWidth > 0
                && (cell.textWidth > cell.width - 4)) {
            if (!cell.isOverflowHidden()) {
                sb.append("overflow:hidden;");
            }
            sb.append("white-space:nowrap;");
        } else if (cell.isOverflowHidden() && cell.width == 0) {
            sb.append("line-height:0;");
        }

        // Horizontal alignment 1821 on a multi-row span allows the text to wrap.
        if (cell.rowSpan > 1 && cell.style.getHorizontalAlignment() == 1821) {
            sb.append("white-space:normal;word-wrap:break-word;");
        }

        if (isVml && Flags.isHideVmlBorders()) {
            sb.append("border:none;");
        }

        if (cell.hasDecorationNone()) {
            sb.append("text-decoration:none;");
        }

        // The VML layout uses the style's vertical alignment only when the cell is collapsed with
        // expandedFlag. Otherwise it uses the fixed value 512. Non-layout cells map alignment 2 or
        // 4, and 16 or 32, to flex justification.
        if (vmlLayout) {
            if (cell.collapsed && cell.expandedFlag) {
                sb.append(CssHelper.verticalAlignCss(cell.style.getVerticalAlignment()));
                sb.append(";");
            } else {
                sb.append(CssHelper.verticalAlignCss(512));
                sb.append(";");
            }
        } else if (cell.alignment == 2 || cell.alignment == 4) {
            if (cell.titleText != null && cell.style.getHorizontalAlignment() == 1792) {
                sb.append("justify-content:end;");
            }
        } else if (cell.alignment == 16 || cell.alignment == 32) {
            sb.append("justify-content:center;");
        }

        // An angle that is neither 255 nor a multiple of 90 skews non-spanned cells with text. The
        // cell is shifted by half its height divided by tan(angle). For example, a 20pt cell at 45
        // degrees gets skew(-45deg) translateX(10pt).
        int angle = cell.style.getRotation();
        if (angle != 255 && angle % 90 != 0 && !cell.isSpanned() && !StringComparer.isNullOrEmpty(cell.text)) {
            sb.append("transform:skew(").append(-angle).append("deg) ");
            sb.append("translateX(")
                    .append(DecimalText.format(cell.getHeightPoints() / 2.0 / Math.tan(Angles.toRadians(angle))))
                    .append("pt);");
        }

        // nothing was written after " style='", so the empty attribute is dropped
        if (sb.charAt(sb.length() - 1) == '\'') {
            sb.delete(startIndex, startIndex + (sb.length() - startIndex));
        } else {
            sb.append("'");
        }
        return StringBuilderUtils.asString(sb);
    }

    /**
     * Runs two passes over the cells list. The first prunes the list and strips borders from the
     * first columns of merged ranges. The second removes duplicated shared edges between
     * neighbours and with the row above. Each change copies the style into a new CellStyle and
     * registers it, so the original style object is left untouched and styleIndex points at the
     * copy.
     */
    @Override
    void adjustBorders() throws Exception {
        if (cells.size() == 0) {
            return;
        }

        for (int i = 0; i < cells.size(); i++) {
            CellInfo mi = (CellInfo) cells.get(i);
            // Hidden cells are kept as they are. A spanned cell in its merge range's start column
            // keeps its place with all borders cleared. Every other cell is removed; the i-- makes
            // the loop re-examine the element that shifted into that index.
            if (mi.isHidden(i)) {
                continue;
            }
            // the first column of a merged range stays, without its borders
            if (mi.isSpanned() && mi.columnNum == mi.mergeInfo.range.startCol) {
                if (mi.style.hasBorders()) {
                    CellStyle style = new CellStyle(layout.getSheet().defaults);
                    style.assign(mi.style, null);
                    BorderSet styleBorders = style.getBorders();
                    for (CadFormatReader cadFormatReader : styleBorders.borders) {
                        if (cadFormatReader != null) {
                            cadFormatReader.setLineStyle(0);
                        }
                    }
                    mi.style = style;
                    mi.styleIndex = layout.context.styleRegistry.register(style);
                }

                continue;
            }

            cells.remove(i--);
        }

        for (int i = 0; i < cells.size(); i++) {
            CellInfo mi = (CellInfo) cells.get(i);

            if (i > 0) {
                CellInfo prev = (CellInfo) cells.get(i - 1);

                // When a cell's border at index 1 meets a neighbour with a border at index 2, a
                // leftBorder or a span, only one of the two is kept. If this cell is angled and
                // the previous one is not, the previous cell loses its index-2 border and
                // leftBorder. Otherwise this cell loses its index-1 border.
                if (mi.style.hasBorder(1) && (prev.style.hasBorder(2)
                        || prev.leftBorder != null || prev.isSpanned())) {
                    CellStyle style = new CellStyle(layout.getSheet().defaults);

                    if (mi.style.angle != 0 && prev.style.angle == 0) {
                        style.assign(prev.style, null);
                        style.getBorders().getBorder(2).setLineStyle(0);
                        prev.style = style;
                        prev.leftBorder = null;
                        prev.styleIndex = layout.context.styleRegistry.register(style);
                    } else {
                        style.assign(mi.style, null);
                        style.getBorders().getBorder(1).setLineStyle(0);
                        mi.style = style;
                        mi.styleIndex = layout.context.styleRegistry.register(style);
                    }
                }
            }

            // drop the top border when the cell above already draws a bottom border
            if (mi.mergeTop > 0 && mi.style.hasBorder(4)
                    && (!mi.isSpanned() || mi.mergeInfo.range.startRow == mi.mergeTop)) {
                if (mi.style.angle > 0 && mi.style.angle < 90) {
                    CellData cell = layout.getSheet().getCellGrid().getCell(mi.mergeTop - 1, mi.columnNum + 1);
                    if (cell == null || !cell.getFormat().hasBorder(8)) {
                        continue;
                    }
                }

                CellData cell = layout.getSheet().getCellGrid().getCell(mi.mergeTop - 1, mi.columnNum);
                if (cell != null && cell.getFormat().hasBorder(8)) {
                    CellStyle style = new CellStyle(layout.getSheet().defaults);
                    style.assign(mi.style, null);
                    style.getBorders().getBorder(4).setLineStyle(0);

                    // If the cell carries its own bottom border, it is copied into the new style
                    // so the rebuilt style does not lose it.
                    if (mi.bottomBorder != null) {
                        style.getBorders().getBorder(8).copyFrom(mi.bottomBorder);
                    }
                    mi.style = style;
                    mi.styleIndex = layout.context.styleRegistry.register(style);
                }
            }
        }
    }

    /**
     * Replaces &, <, >, the double quote and the single quote with entity references, so the value
     * is safe inside either quote style. For example, a'<b becomes a&#39;&lt;b. Null input returns
     * null.
     */
    private static String escapeAttribute(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&':
                    out.append("&amp;");
                    break;
                case '<':
                    out.append("&lt;");
                    break;
                case '>':
                    out.append("&gt;");
                    break;
                case '"':
                    out.append("&quot;");
                    break;
                case '\'':
                    out.append("&#39;");
                    break;
                default:
                    out.append(c);
            }
        }
        return out.toString();
    }
}
