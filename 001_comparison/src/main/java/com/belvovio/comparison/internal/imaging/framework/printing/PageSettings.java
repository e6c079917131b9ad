/*
 * Holds the options for one printed page: color, orientation, margins, paper size, paper source,
 * resolution and printable area, together with the PrinterSettings they belong to. The public
 * constructors copy these values from the printer's own PageSettings when it has one, and the
 * setters for size, source and resolution ignore null so a value once set cannot be cleared
 * through them. deepClone builds a new instance through the package-private constructor, copying
 * format, source and resolution into fresh objects and cloning the margins.
 */
package com.belvovio.comparison.internal.imaging.framework.printing;

import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadCloneable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

@CadSerializable
public class PageSettings implements CadCloneable {
    private PrinterSettings printerSettings;
    private boolean color;
    private boolean landscape;
    /**
     * Starts at zero on every side; neither copying constructor takes margins from the printer's
     * page settings, so only setMargins or deepClone changes them.
     */
    private PageMargins margins = new PageMargins(0, 0, 0, 0);
    private CadFormat paperSize;
    private LineReader paperSource;
    private PrinterResolution printerResolution;
    private final float defaultSizeX = 16;
    private final float defaultSizeY = 16;
    private Box printableArea;

    public PageSettings() {
        // new PrinterSettings looks up the default printer and builds its own page settings, so
        // this instance starts from those, e.g. color is true when the service reports
        // ColorSupported.SUPPORTED.
        this(new PrinterSettings());
    }

    public PageSettings(PrinterSettings printerSettings) {
        this.printerSettings = printerSettings;
        // printerSettings must be non-null. While PrinterSettings is still constructing, its
        // pageSettings is null, so the builder's instance keeps the defaults: false flags and null
        // size, source, resolution and area.
        if (printerSettings.getPageSettings() != null) {
            this.color = printerSettings.getPageSettings().color;
            this.landscape = printerSettings.getPageSettings().landscape;
            this.paperSize = printerSettings.getPageSettings().paperSize;
            this.paperSource = printerSettings.getPageSettings().paperSource;
            this.printerResolution = printerSettings.getPageSettings().printerResolution;
            this.printableArea = printerSettings.getPageSettings().printableArea;
        }
    }

    /**
     * Used by deepClone; it assigns size, source and resolution directly, so unlike the setters it
     * accepts null for them.
     */
    PageSettings(PrinterSettings printerSettings, boolean color, boolean landscape, CadFormat paperSize, LineReader paperSource, PrinterResolution printerResolution) {
        setPrinterSettings(printerSettings);
        this.setColor(color);
        this.setLandscape(landscape);

        this.paperSize = paperSize;
        this.paperSource = paperSource;
        this.printerResolution = printerResolution;

        // getPrintableArea returns this same field, still null at this point, so the area stays
        // null until setPrintableArea is called, as deepClone does right after.
        this.printableArea = this.getPrintableArea();
    }

    public void setColor(boolean value) {
        this.color = value;
    }

    public void setLandscape(boolean value) {
        this.landscape = value;
    }

    public void setMargins(PageMargins value) {
        this.margins = value;
    }

    /**
     * A null argument leaves the previous paper size in place.
     */
    public void setPaperSize(CadFormat value) {
        if (value != null) {
            this.paperSize = value;
        }
    }

    /**
     * A null argument leaves the previous paper source in place.
     */
    public void setPaperSource(LineReader value) {
        if (value != null) {
            this.paperSource = value;
        }
    }

    /**
     * A null argument leaves the previous resolution in place.
     */
    public void setPrinterResolution(PrinterResolution value) {
        if (value != null) {
            this.printerResolution = value;
        }
    }

    public void setPrinterSettings(PrinterSettings value) {
        this.printerSettings = value;
    }

    public Box getPrintableArea() {
        return printableArea;
    }

    /**
     * Package-private; PageSettingsBuilder and deepClone are the callers that set it.
     */
    void setPrintableArea(Box printableArea) {
        this.printableArea = printableArea;
    }

    @Override
    public Object deepClone() {
        // Each copy stays null when the source field is null, so null fields carry over unchanged.
        PrinterResolution resolution = null;
        LineReader lineReader = null;
        CadFormat format = null;

        if (this.printerResolution != null) {
            resolution = new PrinterResolution(this.printerResolution.getX(), this.printerResolution.getY(), this.printerResolution.getKind());
        }

        if (this.paperSource != null) {
            lineReader = new LineReader(this.paperSource.getKind(), this.paperSource.getSourceName());
        }

        if (this.paperSize != null) {
            format = new CadFormat(this.paperSize.getPaperName(), this.paperSize.getWidth(), this.paperSize.getHeight());
            // The CadFormat constructor used here takes only name, width and height, so the kind
            // is copied in a separate step.
            format.setKind(this.paperSize.getKind());
        }

        // printerSettings is passed by reference, so the clone and the original refer to the same
        // PrinterSettings object.
        PageSettings newTemp = new PageSettings(this.printerSettings, this.color, this.landscape, format, lineReader, resolution);
        // Throws NullPointerException if setMargins(null) was called earlier, since margins is
        // dereferenced without a check.
        newTemp.setMargins((PageMargins) this.margins.deepClone());
        // The same Box reference goes to the clone, so both instances hold one printable-area
        // object.
        newTemp.setPrintableArea(this.printableArea);
        return newTemp;
    }

    @Override
    public String toString() {
        // The six indexed placeholders line up with the six array values in order; printerSettings
        // and printableArea do not appear in the text.
        String format = StringUtils.format(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat("[PageSettings: Color={0}", ", Landscape={1}"), ", Margins={2}"), ", PaperSize={3}"), ", PaperSource={4}"), ", PrinterResolution={5}"), "]"), new Object[]{color, landscape, margins, paperSize, paperSource, printerResolution});
        return format;
    }
}
