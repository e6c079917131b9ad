package com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas;

import com.belvovio.comparison.internal.vendor.engine.render.formats.bitmapcodec.GraphicsState;
import com.belvovio.comparison.internal.vendor.engine.render.formats.bitmapcodec.LayerSet;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.PageMetrics;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.RotatedLayout;
import com.belvovio.comparison.internal.vendor.engine.render.formats.codec.BrushRegistry;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.Transform2;
import com.belvovio.comparison.internal.vendor.engine.render.formats.encoding.AsciiDecoder;
import com.belvovio.comparison.internal.c.a.cd.f.halftone.RenderSettings;
import com.belvovio.comparison.internal.vendor.engine.render.formats.brushes.Brush;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;
import com.belvovio.comparison.internal.fonts.cache.FontRegistry;
import com.belvovio.comparison.internal.graphics.model.TextFont;
import com.belvovio.comparison.internal.units.measure.PainterBase;

/**
 * The API for graphics conversion context
 */
public interface Context {

    /**
     * Gets the parent task
     *
     * @return ProcessorBase
     */
    ProcessorBase getParent();

    /**
     * Processes token
     *
     * @param token The token to process
     * @return Indicate that token is processed
     */
    boolean processCommand(Token token);

    /**
     * Adjusts zoom for the scaling step
     *
     * @param scaling factor
     * @param reset reset indicator
     */
    void adjustZoom(float scaling, boolean reset);

    /**
     * Scale the view
     *
     * @param scale The scaling factor
     * @param reset The reset flag
     */
    void scaleView(float scale, boolean reset);

    /**
     * Zooms to bigger size the output
     */
    void zoomIn();

    /**
     * Zooms to smaller size the output
     */
    void zoomOut();

    /**
     * Fit page to width
     */
    void fitToWidth();

    /**
     * Writes current text element
     */
    void appendTextElement();

    /**
     * Fit page to size
     */
    void fitToPage();

    /**
     * Fit page to height
     */
    void fitToHeight();

    /**
     * Store current graphics state
     */
    void pushPosition();

    /**
     * Push current graphics state
     */
    void popPosition();

    /**
     * Set primary space as active
     */
    void switchToPrimary();

    /**
     * Set seconday space as active
     */
    void switchToAlternate();

    /**
     * Reset the current graphics context
     */
    void resetCurrentState();

    /**
     * Event triggered when document, page, macro changed
     *
     * @param newValue value
     */
    void onIndexChanged(int newValue);

    /**
     * Event triggered when received command for setting brush color
     *
     * @param newValue new color
     */
    void onCommand(int newValue);

    /**
     * Event triggered when sticky flag was changed
     *
     * @param newValue new flag value
     */
    void onFlagChanged(boolean newValue);

    /**
     * Get graphics transform factory
     *
     * @return zoom handler
     */
    PainterBase getZoomHandler();

    /**
     * Get transform for spcified suace
     * @param primary source flag
     * @return graphics transform
     */
    TextFont getTransform(boolean primary);

    /**
     * Sets transform for the source
     * @param value transform
     * @param primary transform value
     */
    void setTransform(TextFont value, boolean primary);

    /**
     * Sets current charset
     * @param value charset
     * @param symbolSet update flag
     */
    void setCharset(AsciiDecoder value, boolean symbolSet);

    /**
     * Get primary space transform
     * @return transform
     */
    TextFont getPrimaryTransform();
    
    /**
     * Sets transform of primary space
     * @param trasform space trasform
     */
    void setPrimaryTransform(TextFont trasform);
    
    /**
     * Gets second space transform
     * @return space trasform
     */
    TextFont getSecondaryTransform();

    /**
     * Sets transform of secondary space
     * @param value transform
     */
    void setSecondaryTransform(TextFont value);

    /**
     * Get primary space indicator
     * @return primary space
     */
    boolean isPrimary();

    /**
     * Get current graphics state color
     * @return Color
     */
    RenderSettings getCurrentColor();

    /**
     * Set current graphics state color
     * @param value PclColor
     */
    void setCurrentColor(RenderSettings value);

    /**
     * Selects saved state on nested stack
     * @param stackOp stack operation
     */
    void selectSavedState(int stackOp);

    /**
     * Save current graphics color
     */
    void saveColor();
    
    /**
     * Restore color
     */
    void restoreColor();

    /**
     * Apply operation to current graphic state
     * @param operation operation parameter
     */
    void applyStateOp(int operation);

    /**
     * Set graphics state id
     * @param stateId id graphic state
     */
    void setStateId(int stateId);
            
    /**
     * Set fill background mode
     * @param value fill mode
     */
    void setFillEnabled(boolean value);

    /**
     * Get page model
     * @return MH_PAGE
     */
    PageMetrics getPageModel();

    /**
     * Sets page model
     * @param value MH_PAGE page model
     */
    void setPageModel(PageMetrics value);

    /**
     * Set text brush
     * @param value text brush
     */
    void setBrush(Brush value);

    /**
     * Get text rotation angle
     * @return angle
     */
    int getRotation();

    /**
     * Sets text rotation angle
     * @param value rotation angle
     */
    void setRotation(int value);

    /**
     * Sets font identifier
     * @param value font identifier
     */
    void setFontIndex(int value);

    /**
     * Get current graphics state
     * @return graphics state
     */
    GraphicsState getGraphicsState();

    /**
     * Get StreamParser
     * @return parser
     */
    LayerSet getStreamParser();

    /**
     * Renders the page
     * @param op render page operator
     */
    void beginPage(int op);

    /**
     * Handles binary data
     * @param source binary data
     * @param offser data offset
     * @param operation runtime operation
     */
    void writeBytes(byte[] source, int offser,  boolean operation);

    /**
     * Render runt element of PCL document
     * @param operarion runtime operation
     */
    void finishElement(boolean operarion);

    /**
     * Get renderer class
     * @return ElementPainter
     */
    Transform2 getTextLayout();

    /**
     * Select font
     * @param value font id
     */
    void selectFont(int value);
            
    /**
     * Event triggered when PCL text updated
     */
    void loadTextElements(boolean all);

    /**
     * Draws the shape
     */
    void drawShape(int lineWidth);

    /**
     * Get figure renderer
     * @return Renderer
     */
    RotatedLayout getShapeBuilder();

    /**
     * Get font mode manager
     * @return manager
     */
    FontRegistry getCommandHandler();

    /**
     * Get renderer of pattern brush
     * @return renderer
     */
    BrushRegistry getBrushRegistry();

    /**
     * Set pixels data of text palette
     * @param value graphics plane
     */
    void setRawData(byte[] value);

    /**
     * Renders text by vector brush
     */
    void renderTextLine(int numberOfLines);
    
    /**
     * Set animation state
     * @param value animation state
     */
    void setAnimated(boolean value);

    /**
     * Sets update state
     * @param value update mode
     */
    void setUpdateEnabled(boolean value);
    
    /**
     * Set flipped mode
     * @param value flip mode
     */
    void setFlipped(boolean value);

    /**
     * Sets Pending flags
     * @param value number of pending
     */
    void setPendingCount(int value);

    /**
     * Finalizes and closes graphics page
     */
    void flush();
}
