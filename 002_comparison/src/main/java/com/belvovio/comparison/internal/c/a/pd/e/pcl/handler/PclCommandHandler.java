/*
 * Declares the operations a PCL command interpreter calls: cursor movement and control characters,
 * primary and secondary font selection, color state and palette handling, page setup, raster and
 * plot sessions, symbol sets and line layout. It extends Runnable, so an implementation is also a
 * task that can be run on a thread or an executor. Apart from one shared default font, the
 * interface holds no state; cursor, font, color and page state belong to the implementing class.
 */
package com.belvovio.comparison.internal.c.a.pd.e.pcl.handler;

import com.belvovio.comparison.internal.core.rendering.pd.engine.fonts.FontFactory;
import com.belvovio.comparison.internal.core.rendering.pd.engine.geometry.PointPosition;
import com.belvovio.comparison.internal.core.rendering.pd.engine.color.ColorState;
import com.belvovio.comparison.internal.core.rendering.pd.engine.drawing.DrawingContext;
import com.belvovio.comparison.internal.core.rendering.pd.engine.graphics.ColorPalette;
import com.belvovio.comparison.internal.core.rendering.pd.engine.graphics.CurrentRaster;
import com.belvovio.comparison.internal.core.rendering.pd.engine.graphics.PlotData;
import com.belvovio.comparison.internal.core.rendering.pd.engine.graphics.PlotSettings;
import com.belvovio.comparison.internal.core.rendering.pd.engine.graphics.RasterState;
import com.belvovio.comparison.internal.core.rendering.pd.engine.symbols.SymbolSet;
import com.belvovio.comparison.internal.core.rendering.pd.engine.metrics.FontMetrics2;
import com.belvovio.comparison.internal.core.rendering.pd.engine.plot.CurrentPlot;
import com.belvovio.comparison.internal.core.rendering.pd.engine.page.PageDimensions;
import com.belvovio.comparison.internal.core.rendering.pd.engine.pcl.font.PclFont;
import com.belvovio.comparison.internal.core.rendering.pd.engine.pcl.layout.LineLayout;

/**
 * PCL command execution handler interface.
 */
public interface PclCommandHandler extends Runnable {

    /**
     * Interface fields are implicitly public static final, so this font is built only once, when
     * the interface is initialized, and every implementation shares it. The font factory must
     * therefore be usable before the interface is first touched.
     */
    PclFont defaultFont = new PclFont(FontFactory.getInstance().createFont("Courier New", 12f, 0));

    void moveXPosition(float offset, boolean absolute);

    void moveYPosition(float offset, boolean absolute);

    void performLineFeed();

    void performHalfLineFeed();

    void performCarriageReturn();

    void performSpace();

    void performBackspace();

    void performHorizontalTab();

    void pushCursorPosition();

    void popCursorPosition();

    void setPrimaryFontAsActive();

    void setSecondaryFontAsActive();

    void createNewPage();

    void endPage(int taskId);

    void selectDuplexPageSide(int side);

    void changeActiveHMI(boolean s);

    FontMetrics2 getPrimaryFontMetrics();

    PclFont getFont(boolean isPrimary);

    void setCurrentFont(PclFont f, boolean force);

    void setCurrentPosition(PointPosition pos, boolean absolute);

    PclFont getSecondaryFont();

    void setSecondaryFont(PclFont font);

    PclFont getActiveFont();

    void setActiveFont(PclFont font);

    boolean isPrimaryFontActive();

    ColorState getColorState();

    void setColorState(ColorState cs);

    void setCurrentColorStateById(int id);

    /**
     * Declared as a push and pop pair. The nesting depth and the result of a pop with nothing
     * pushed are left to the implementation.
     */
    void pushCurrentColorState();

    void popCurrentColorState();

    void controlColorStates(int operation);

    void setPaletteControlId(int i);

    void setSourceTransparent(boolean i);

    ColorPalette getCurrentColorPalette();

    void setCurrentColorPalette(ColorPalette cp);

    void setPageDimensions(PageDimensions pd);

    int getCurrentPageOrientation();

    void setCurrentPageOrientation(int pageOrientation);

    void setCurrentPaperTray(int paperTraySource);

    CurrentRaster getCurrentRaster();

    RasterState getRasterState();

    /**
     * Declared as a start, read and end sequence with readRasterData and endCurrentRaster. The
     * interface does not enforce this call order. Because length is passed apart from data, the
     * buffer may be longer than the bytes it carries.
     */
    void startCurrentRaster(int rasterId);

    void readRasterData(byte[] data, int length, boolean rowBoundaries);

    void endCurrentRaster(boolean doRaster);

    CurrentPlot getCurrentPlot();

    /**
     * Pairs with endCurrentPlot in the same way as the raster methods. The doPlot flag lets the
     * caller end a plot without committing it.
     */
    void startCurrentPlot(int plotId);

    void endCurrentPlot(boolean doPlot);

    void setPlotState(PlotSettings ps);

    PlotData getPlotData();

    DrawingContext getDrawingContext();

    SymbolSet getSymbolSet();

    void setCurrentPrintableSymbols(byte[] symbols);

    void setPrintDirection(int printDirection);

    void setUnderline(boolean underline);

    LineLayout getLineLayout();

    void setLineLayout(LineLayout lineLayout);

    void setPerforationSkip(boolean perforationSkip);

    void setEndOfLineWrap(boolean wrap);

    void setLineTerminationMode(int lineTerminationId);
}
