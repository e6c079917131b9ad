/*
 * Turns rendered pages into sheet pages for Excel output. As a page renderer it is visited page by
 * page: the start visit opens a fresh SheetPage, glyph and polyline visits add text runs and lines
 * to it, and the end visit hands it to the page set. saveDocument then has the page set build the
 * output and copies its bytes to the stream.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsNode;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.GlyphsNode;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ImageNode;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.PageRenderer;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.PolyLineNode;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.RenderPage;
import com.belvovio.comparison.internal.c.a.pd.internal.excel.SaveRequest;
import com.belvovio.comparison.internal.c.a.pd.internal.sheet.SheetPage;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextRun;
import com.belvovio.comparison.internal.c.a.pd.internal.workbook.Workbook;
import com.belvovio.comparison.internal.c.a.pd.internal.geometry.Matrix;
import com.belvovio.comparison.internal.c.a.pd.internal.geometry.PointF;
import com.belvovio.comparison.internal.c.a.pd.internal.output.SaveResult;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

import java.util.ArrayList;

/**
 * A [PageRenderer] implementation that collects text runs and lines of rendered pages for Excel output.
 *
 */
public class ApsToExcelConverter extends PageRenderer {
    public static String debugResult = "";
    protected boolean sheetStarted;
    /**
     * Page currently being filled, replaced at each page start; glyph and line visits need a page
     * start first, since before one this is null.
     */
    SheetPage page;
    /**
     * Holds the finished pages in the order of their end visits.
     */
    com.belvovio.comparison.internal.c.a.pd.internal.excel.PageSet pageCollector;
    private ArrayList<String> textLines = new ArrayList<>();
    private ArrayList<String> textValues = new ArrayList<>();
    /**
     * Initialize a converter instance.
     *
     * @param wb the workbook
     * @param op the save options
     */
    public ApsToExcelConverter(Workbook wb, ExcelSaveOptions op) {
        pageCollector = new com.belvovio.comparison.internal.c.a.pd.internal.excel.PageSet();
        sheetStarted = false;
    }

    private void drawLine(PointF p1, PointF p2) {
        page.addLine(p1.getX(), p1.getY(), p2.getX(), p2.getY());
    }

    @Override
    public void visitPageStart(RenderPage page) {
        this.page = new SheetPage();

    }

    @Override
    public void visitPageEnd(RenderPage page) {
        pageCollector.addPage(this.page);
    }

    public void render(ApsNode node) {
        node.accept(this);
    }

    @Override
    public void visitGlyphs(GlyphsNode g) {

        Matrix m = g.getMatrix();
        // The run's end is its start offset plus char width times character count, e.g. width 6
        // and text abc give 18, so offset 100 ends at 118.
        float w = g.getCharWidth() * g.getText().length();
        m.setEndX(m.getOffsetX() + w);
        // The transform, when present, is applied only after the end is set, so it acts on a
        // matrix that already holds the computed end.
        if (g.getTransform() != null) {
            m = g.getTransform().apply(m);
        }
        page.addText(new TextRun(
                g.getText(),
                m.getScaleX(), m.getScaleY(),
                m.getOffsetY(), m.getEndX(),
                g.getFill().getColor().toArgb()
        ));
    }

    @Override
    public void visitPolyLineSegment(PolyLineNode node) {
        Boolean inLine = false;
        PointF prev = null;
        // Points are taken in pairs; each pair forms one line.
        for (PointF point : node.getPoints()) {
            if (inLine) {
                drawLine(prev, point);
            }
            // Toggling pairs points 0-1 and 2-3 but not 1-2; with five points the last has no
            // partner and draws nothing.
            inLine = !inLine;
            prev = point;
        }
    }

    @Override
    public void visitImage(ImageNode node) {
    }

    public void saveDocument(SaveRequest request, Stream stream) {
        // The page set builds the output; its size is logged to standard output and the data is
        // written one byte at a time.
        SaveResult result = pageCollector.save(request, sheetStarted);

        System.out.println("OUT SIZE" + result.size);
        for (byte item : result.data) {
            stream.writeByte(item);
        }
    }

}
