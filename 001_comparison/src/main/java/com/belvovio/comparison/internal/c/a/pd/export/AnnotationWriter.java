/*
 * Builds a page model from rendering objects, then exports the stored document to a stream.
 * setPageSize creates the current page. addAnnotation, setGraphicsPath, resetPage, addPath and
 * addText all write into that page, so setPageSize must run before any of them. commitPageSize
 * hands the current page to the store. Paths are converted top-down: convertPath calls
 * convertGroup for each segment, and convertGroup calls convertGradient or convertBox.
 * writeDocument maps the spreadsheet options to conversion options and streams the store's
 * exported bytes.
 */
package com.belvovio.comparison.internal.c.a.pd.export;

import com.belvovio.comparison.internal.pdf.SpreadsheetOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.drawing.SolidBrush;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.drawing.Stroke;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.AnnotationStyle;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.GradientFill;
import com.belvovio.comparison.internal.graphics.model.GraphicsGroup;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.GraphicsPath;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.LayoutContainer;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.PageSize;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.TextElement;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.conversion.ConversionOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.conversion.DocumentStore;
import com.belvovio.comparison.internal.c.a.pd.internal.conversion.FileFormat;
import com.belvovio.comparison.internal.c.a.pd.internal.pagemodel.AnnotationData;
import com.belvovio.comparison.internal.c.a.pd.internal.pagemodel.BoxData;
import com.belvovio.comparison.internal.c.a.pd.internal.pagemodel.GradientData;
import com.belvovio.comparison.internal.c.a.pd.internal.pagemodel.GroupData;
import com.belvovio.comparison.internal.c.a.pd.internal.pagemodel.PageSizeData;
import com.belvovio.comparison.internal.c.a.pd.internal.pagemodel.PathData;
import com.belvovio.comparison.internal.c.a.pd.internal.pagemodel.PointData;
import com.belvovio.comparison.internal.c.a.pd.internal.colors.ColorData;
import com.belvovio.comparison.internal.c.a.pd.internal.geometry.GeometryWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.geometry.PointF;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

public class AnnotationWriter {

    /**
     * Collects committed pages and produces the exported bytes and text; one store is created per
     * writer and kept for its lifetime.
     */
    DocumentStore store = new DocumentStore();
    /**
     * The page being filled; it is null until setPageSize runs, and the methods that write to it
     * dereference it.
     */
    PageSizeData pageSize;

    public DocumentStore getStore() {
        return store;
    }

    public void setPageSize(PageSize pageSize) {
        // Copies only width and height into a fresh page. Any earlier page is replaced here, and
        // it stays out of the store unless commitPageSize added it first.
        this.pageSize = new PageSizeData(pageSize.getWidth(), pageSize.getHeight());
    }

    public void commitPageSize() {
        store.addPage(this.pageSize);
    }

    public void addAnnotation(String text, GeometryWriter geometry, AnnotationStyle style, boolean isDeletion, String author) {
        // The border colour is passed as getRgb returns it and the fill as toArgb returns it. The
        // style needs a non-null border and fill colour.
        AnnotationData annotationData = new AnnotationData(text, geometry.getX(), geometry.getY(), geometry.getWidth(), geometry.getHeight(),
                style.getBorder().getColor().getRgb(), style.getFillColor().toArgb(), author);
        annotationData.borderWidth = style.getBorder().getWidth();
        annotationData.borderStyle = style.getBorder().getStyle();
        annotationData.isDeletion = isDeletion;
        pageSize.addAnnotation(annotationData);
    }

    public void setGraphicsPath(GraphicsPath path) {
        // A null path clears the page's path instead of being converted.
        if (path != null) {
            pageSize.setPath(convertPath(path));
        } else {
            // The cast fixes the parameter type of the null argument.
            pageSize.setPath((PathData) null);
        }
    }

    public void resetPage() {
        pageSize.resetFormat();
    }

    public PathData convertPath(GraphicsPath path) {
        PathData pathData = new PathData();
        // Only fill mode 1 sets the "Winding" rule; any other mode leaves fillRule at its default.
        if (path.getFillMode() == 1)
            pathData.fillRule = "Winding";
        // Fill and stroke are taken only when the brush type is 0, which the code casts to
        // SolidBrush; other brush types are skipped.
        if (path.getFill() != null && 0 == path.getFill().getBrushType()) {
            pathData.setFillColor(((SolidBrush) path.getFill()).getColor().toArgb());
        }
        if (path.getStroke() != null) {
            Stroke pen = path.getStroke();
            if (pen.getFill() != null && 0 == pen.getFill().getBrushType()) {
                pathData.setStroke(((SolidBrush) pen.getFill()).getColor().toArgb(), pen.getWidth());
            }
        }
        // Segments are cast to GraphicsGroup and converted in order, so the group list keeps the
        // path's segment order.
        for (int i = 0; i < path.getSegmentCount(); i++) {
            GraphicsGroup group = TypeHelper.cast(path.getSegment(i), GraphicsGroup.class);
            pathData.groups.add(convertGroup(group));
        }
        return pathData;
    }

    public void addPath(GraphicsPath path) {
        // The path must be non-null, because convertPath reads it without a check.
        pageSize.addPath(convertPath(path));
    }

    public void addText(TextElement element, String fontName) {
        // Position and size come from the parent container's bounds, not from the text element, so
        // the parent must be a LayoutContainer.
        LayoutContainer layoutContainer = (LayoutContainer) element.getParent();
        TextBuilder stringBuilder = new TextBuilder();
        for (int i = 0; i < element.getChars().length; i++) {
            stringBuilder.appendChar(element.getChars()[i]);
        }
        pageSize.addText(stringBuilder.build(), layoutContainer.getBounds().getLeft(), layoutContainer.getBounds().getTop(), fontName,
                layoutContainer.getBounds().getWidth(), layoutContainer.getBounds().getHeight());
    }

    /**
     * Sorts segments by type: GradientFill goes to gradients, BoxShape goes to boxes, and any
     * other segment is dropped. Each list keeps segment order.
     */
    public GroupData convertGroup(GraphicsGroup group) {
        GroupData groupData = new GroupData();
        groupData.name = group.getName();
        for (int j = 0; j < group.getSegmentCount(); j++) {
            if (group.getSegment(j) instanceof GradientFill) {
                groupData.gradients.add(convertGradient(TypeHelper.cast(group.getSegment(j), GradientFill.class)));
            } else if (group.getSegment(j) instanceof com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.BoxShape) {
                groupData.boxes.add(convertBox(TypeHelper.cast(group.getSegment(j), com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.BoxShape.class)));
            }
        }
        return groupData;
    }

    public GradientData convertGradient(GradientFill gradientFill) {
        GradientData data = new GradientData();
        // The colour is stored only as its ARGB value, with null for the first argument; each stop
        // point is copied as a PointData.
        data.color = new ColorData(null, gradientFill.getColor().toArgb());
        for (PointF point : gradientFill.getStops()) {
            data.stops.add(new PointData(point.getX(), point.getY()));
        }
        return data;
    }

    public BoxData convertBox(com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.BoxShape boxShape) {
        BoxData box = new BoxData();
        box.color = new ColorData(null, boxShape.getColor().toArgb());
        // The corners are copied clockwise from top-left: top-left, top-right, bottom-right,
        // bottom-left.
        box.topLeft = new PointData(boxShape.getQuad().getTopLeft().getX(), boxShape.getQuad().getTopLeft().getY());
        box.topRight = new PointData(boxShape.getQuad().getTopRight().getX(), boxShape.getQuad().getTopRight().getY());
        box.bottomRight = new PointData(boxShape.getQuad().getBottomRight().getX(), boxShape.getQuad().getBottomRight().getY());
        box.bottomLeft = new PointData(boxShape.getQuad().getBottomLeft().getX(), boxShape.getQuad().getBottomLeft().getY());
        return box;
    }

    public void writeDocument(SpreadsheetOptions format, Stream output) {
        writeBytes(createOptions(format), output);
    }

    public void writeBytes(ConversionOptions options, Stream output) {
        // Exports the whole store with the given options and then writes the result one byte at a
        // time.
        byte[] result = store.exportDocument(options).content;
        for (byte b : result) {
            output.writeByte(b);
        }
    }

    private static ConversionOptions createOptions(SpreadsheetOptions format) {
        ConversionOptions options = new ConversionOptions();
        // With no options the export is DOCX, and the include flags keep their defaults.
        if (format == null) {
            options.fileFormat = FileFormat.DOCX;
            return options;
        }
        options.includeValues = format.getIncludeValues();
        options.includeFormulas = format.getIncludeFormulas();
        options.includeComments = format.getIncludeComments();
        // Only four formats map by name; every other value falls to XLSX. For example, CSV becomes
        // FileFormat.CSV, and XLSX itself reaches the default branch.
        switch (format.getFormat()) {
            case XMLSpreadSheet2003:
                options.fileFormat = FileFormat.XMLSpreadSheet2003; break;
            case CSV:
                options.fileFormat = FileFormat.CSV; break;
            case XLSM:
                options.fileFormat = FileFormat.XLSM; break;
            case ODS:
                options.fileFormat = FileFormat.ODS; break;
            default:
                options.fileFormat = FileFormat.XLSX; break;
        }
        return options;
    }

    public String getText() {
        return store.getText();
    }

    /**
     * Touches only the store's options, setting fresh defaults with DOCX, whereas resetPage resets
     * the current page.
     */
    public void resetFormat() {
        ConversionOptions options = new ConversionOptions();
        options.fileFormat = FileFormat.DOCX;
        this.store.setOptions(options);
    }
}
