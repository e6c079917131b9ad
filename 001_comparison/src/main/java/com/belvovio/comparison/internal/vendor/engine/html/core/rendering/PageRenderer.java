package com.belvovio.comparison.internal.vendor.engine.html.core.rendering;

import com.belvovio.comparison.internal.vendor.engine.html.core.platform.system.Disposable;
import com.belvovio.comparison.internal.vendor.engine.html.core.platform.system.NotSupportedException;
import com.belvovio.comparison.internal.vendor.engine.html.core.platform.system.ResourceReleaser;
import com.belvovio.comparison.internal.vendor.engine.html.core.platform.system.drawing.ButtonRecordData;
import com.belvovio.comparison.internal.vendor.engine.html.core.platform.system.drawing.LayerSet;
import com.belvovio.comparison.internal.vendor.engine.html.core.platform.system.drawing.Size;
import com.belvovio.comparison.internal.vendor.engine.html.core.platform.system.drawing.imaging.LineReader;
import com.belvovio.comparison.internal.vendor.engine.html.core.xml.MathUtils;
import com.belvovio.comparison.internal.css.units.ArgbColor;
import com.belvovio.comparison.internal.css.units.CssLength;
import com.belvovio.comparison.internal.c.a.h.imaging.BaseRenderer;
import com.belvovio.comparison.internal.c.a.h.imaging.drawing.VectorGraphics;

/// Represents a vector graphics document renderer.
public abstract class PageRenderer implements Disposable {
    /// Initializes a new instance of the PageRenderer class.
    /// @param document The vector graphics document.
    public PageRenderer(VectorGraphics document) {
        // Subclasses reach the document only through getDocument, which returns null after
        // dispose(true).
        setDocument(document);
    }

    /// The vector graphics document.
    private VectorGraphics document;

    /// Gets the vector graphics document.
    ///
    /// The vector graphics document.
    protected VectorGraphics getDocument() {
        return document;
    }

    private void setDocument(VectorGraphics value) {
        document = value;
    }

    /// The page graphics.
    private LayerSet graphics;

    /// The raster graphics.
    private ButtonRecordData bitmap;

    /// Gets or sets the page graphics.
    ///
    /// The graphics.
    public LayerSet getGraphics() {
        return graphics;
    }

    public void setGraphics(LayerSet value) {
        graphics = value;
    }

    /// Gets or sets the vector to raster graphics.
    ///
    /// The bitmap.
    public ButtonRecordData getBitmap() {
        return bitmap;
    }

    public void setBitmap(ButtonRecordData value) {
        bitmap = value;
    }

    /// Initializes the page renderer.
    ///
    /// @param size       The best-size presentation of the page.
    public void initialize(Size size) {
        // get dimensions
        float dpiX = CssLength.isEqual(getDocument().getOptions().getPageSetup().getAnyPage().getSize().getWidth().getUnit(), CssLength.PX) ? 96 : (float)getDocument().getOptions().getHorizontalResolution().getValue(CssLength.DPI);
        // Same rule as dpiX, applied to the page height unit and the vertical resolution.
        float dpiY = CssLength.isEqual(getDocument().getOptions().getPageSetup().getAnyPage().getSize().getHeight().getUnit(), CssLength.PX) ? 96 : (float)getDocument().getOptions().getVerticalResolution().getValue(CssLength.DPI);
        // Pixel-sized pages use 96 DPI, giving a scale of 1; other units scale by dpi / 96.
        // Example: a width of 800 at 192 DPI gives a 1600-pixel bitmap.
        setBitmap(new ButtonRecordData(MathUtils.round(size.getWidth() * (dpiX / 96)), MathUtils
                .round(size.getHeight() * (dpiY / 96))));
        // The DPI used for scaling is also stored on the bitmap.
        getBitmap().setResolution(dpiX, dpiY);
        setGraphics(LayerSet.fromImage(getBitmap()));
        // Page unit and scale are set before any drawing so later coordinates use them.
        getGraphics().setPageUnit(3);
        getGraphics().setPageScale(1);
        getGraphics().setSmoothingMode(getDocument().getOptions().getSmoothingMode());
        getGraphics().setTextRenderingHint(getDocument().getOptions().getTextOptions()
                .getTextRenderingHint());
        // initialize the background for formats that support it
        if (isFormatSupported(getDocument().getOptions().getFormat()))
            getGraphics().clear(ArgbColor.defaultBackground().copy());
    }

    /**
     * Format codes 2 and 5 get no background clear; every other code does. getImageFormat maps
     * these same codes to PNG and TIFF.
     */
    private boolean isFormatSupported(int format) {
        switch (format) {
            case 2:
            case 5:
                return false;

            default:
                return true;
        }
    }

    /// Renders the page of vector graphics document.
    public void renderPage() {
    }

    /// Flushes this instance to the destination document.
    public void flush() {
    }

    /// Creates the page options.
    /// @return The ModeState instance.
    public abstract BaseRenderer.ModeState createPageOptions();

    /// Releases unmanaged and - optionally - managed resources.
    ///
    /// <c>True</c> to release both managed and unmanaged resources; false to release only unmanaged resources.
    public void dispose(boolean disposing) {
        // Managed cleanup runs only when disposing is true. Graphics and bitmap are disposed, but
        // their fields keep the references.
        if (disposing) {
            setDocument(null);
            // Graphics class is IDisposable
            if (getGraphics() != null)
                getGraphics().dispose();
            // Bitmap class is IDisposable
            if (getBitmap() != null)
                getBitmap().dispose();
        }
    }

    /// Gets the image format.
    ///
    /// @param imageFormat The image format.
    /// @return the LineReader instance.
    protected LineReader getImageFormat(int imageFormat) {
        // Maps the numeric format code to an encoder; any code outside 1 to 5 throws
        // NotSupportedException.
        switch (imageFormat) {
            case 1:
                return LineReader.getJpeg();
            case 2:
                return LineReader.getPng();
            case 3:
                return LineReader.getBmp();
            case 4:
                return LineReader.getGif();
            case 5:
                return LineReader.getTiff();
            default:
                throw new NotSupportedException();
        }
    }

    @Override
    public void dispose() {
        // Full disposal first, then ResourceReleaser is asked to suppress finalization of this
        // instance.
        dispose(true);
        ResourceReleaser.suppressFinalize(this);
    }
}
