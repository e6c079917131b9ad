/*
 * Holds one page's print settings: color and landscape flags, margins, paper size and source,
 * printer resolution and printable area, tied to a PrinterSettings. The public constructor seeds
 * these from the printer's default page settings when that object exists, and
 * DefaultPageSettingsBuilder then adjusts them through the setters. deepClone makes new paper,
 * resolution and margin objects, but shares the PrinterSettings and the printable-area rectangle
 * with the original.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Printing;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.RectangleF;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ICloneable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

@SerializableAttribute
public class PageSettings implements ICloneable {
    private PrinterSettings printerSettings;
    private Margins margins;
    private float hardMarginX;
    private float hardMarginY;
    private RectangleF printableArea;
    private boolean color;
    private boolean landscape;
    private PaperSize paperSize;
    private PaperSource paperSource;
    private PrinterResolution printerResolution;

    public PageSettings() {
        this(new PrinterSettings());
    }

    public PageSettings(PrinterSettings printerSettings) {
        // Margins start at zero here, unlike the 100 per side of Margins' own default. The hard
        // margins are fixed at 16, and no method in this class changes them.
        this.margins = new Margins(0, 0, 0, 0);
        this.hardMarginX = 16.0F;
        this.hardMarginY = 16.0F;
        this.printerSettings = printerSettings;
        // printerSettings must be non-null because it is dereferenced here. Margins are not taken
        // from the defaults, so they stay zero.
        if (printerSettings.getDefaultPageSettings() != null) {
            this.color = printerSettings.getDefaultPageSettings().color;
            this.landscape = printerSettings.getDefaultPageSettings().landscape;
            this.paperSize = printerSettings.getDefaultPageSettings().paperSize;
            this.paperSource = printerSettings.getDefaultPageSettings().paperSource;
            this.printerResolution = printerSettings.getDefaultPageSettings().printerResolution;
            this.printableArea = printerSettings.getDefaultPageSettings().printableArea;
        }

    }

    /**
     * Package-private constructor used by deepClone. It stores the given objects as they are and,
     * unlike the public constructor, does not read the parent's defaults.
     */
    PageSettings(PrinterSettings parent, boolean color, boolean landscape, PaperSize paperSize, PaperSource paperSource, PrinterResolution printerResolution) {
        this.margins = new Margins(0, 0, 0, 0);
        this.hardMarginX = 16.0F;
        this.hardMarginY = 16.0F;
        this.setPrinterSettings(parent);
        this.color = color;
        this.landscape = landscape;
        this.paperSize = paperSize;
        this.paperSource = paperSource;
        this.printerResolution = printerResolution;
        this.printableArea = this.getPrintableArea();
    }

    public void setColor(boolean color) {
        this.color = color;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    /**
     * Accepts null, unlike the other setters. A null margins makes deepClone throw
     * NullPointerException when it clones the margins.
     */
    public void setMargins(Margins margins) {
        this.margins = margins;
    }

    /**
     * Null is ignored, so this setter and the two below can replace a value but never clear it.
     */
    public void setPaperSize(PaperSize value) {
        if (value != null) {
            this.paperSize = value;
        }

    }

    public void setPaperSource(PaperSource value) {
        if (value != null) {
            this.paperSource = value;
        }

    }

    public void setPrinterResolution(PrinterResolution value) {
        if (value != null) {
            this.printerResolution = value;
        }

    }

    public void setPrinterSettings(PrinterSettings value) {
        this.printerSettings = value;
    }

    public RectangleF getPrintableArea() {
        return this.printableArea;
    }

    void setPrintableArea(RectangleF printableArea) {
        this.printableArea = printableArea;
    }

    public Object deepClone() {
        PrinterResolution pr = null;
        PaperSource ps = null;
        PaperSize paperSize = null;
        if (this.printerResolution != null) {
            pr = new PrinterResolution(this.printerResolution.getX(), this.printerResolution.getY(), this.printerResolution.getKind());
        }

        if (this.paperSource != null) {
            // Built from getKind, which reports any kind of 256 or more as 257, so a source of
            // kind 300 clones as 257. isDefault is not copied.
            ps = new PaperSource(this.paperSource.getSourceName(), this.paperSource.getKind());
        }

        if (this.paperSize != null) {
            // Name, width and height are copied, then the kind through getKind, which turns any
            // kind above 118 into 0. The clone's isDefault stays false, so equals tells it apart
            // from a default original.
            paperSize = new PaperSize(this.paperSize.getPaperName(), this.paperSize.getWidth(), this.paperSize.getHeight());
            paperSize.setKind(this.paperSize.getKind());
        }

        PageSettings ret = new PageSettings(this.printerSettings, this.color, this.landscape, paperSize, ps, pr);
        ret.setMargins((Margins) this.margins.deepClone());
        // The constructor leaves printableArea null, so it is set here; the same RectangleF object
        // is shared with the original.
        ret.setPrintableArea(this.printableArea);
        return ret;
    }

    public String toString() {
        // Joins the template pieces first, then fills placeholders 0 to 5 in argument order. The
        // hard margins and the printable area are not included.
        return StringExtensions.format(StringExtensions.plusEqOperator(StringExtensions.plusEqOperator(StringExtensions.plusEqOperator(StringExtensions.plusEqOperator(StringExtensions.plusEqOperator(StringExtensions.plusEqOperator("[PageSettings: Color={0}", ", Landscape={1}"), ", Margins={2}"), ", PaperSize={3}"), ", PaperSource={4}"), ", PrinterResolution={5}"), "]"), this.color, this.landscape, this.margins, this.paperSize, this.paperSource, this.printerResolution);
    }
}
