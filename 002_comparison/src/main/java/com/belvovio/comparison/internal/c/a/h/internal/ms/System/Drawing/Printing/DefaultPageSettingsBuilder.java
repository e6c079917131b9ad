/*
 * Builds a PageSettings for one printer by combining its PrinterSettings with what the javax.print
 * PrintService reports. A caller gets an instance from loadDefaultPageSettingsBuilder, calls
 * buildDefaultPageSettings, then reads the result with getPageSettings, which returns null before
 * the first build. The build starts from a PageSettings that copies the printer's existing default
 * page settings. It then applies paper size with printable area, orientation, resolution, color
 * and paper source in that order, each step writing into the same pageSettings field.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Printing;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.RectangleF;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.Printing.CommonUtils;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.Printing.Converters.MediaSizePaperSizeConverter;

import java.util.Iterator;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.OrientationRequested;

public class DefaultPageSettingsBuilder {

    private PrinterSettings printerSettings;
    private PrintService printService;
    /**
     * Replaced by a new object on every build, so a PageSettings returned earlier is not changed
     * by a later build.
     */
    private PageSettings pageSettings;

    private DefaultPageSettingsBuilder(final PrinterSettings printerSettings, final PrintService printService) {
        this.printerSettings = printerSettings;
        this.printService = printService;
    }

    /**
     * Only way to get an instance, since the constructor is private. Neither argument is checked
     * here. printerSettings is dereferenced by the PageSettings constructor during the build, and
     * printService by the orientation and printable-area steps.
     */
    public static DefaultPageSettingsBuilder loadDefaultPageSettingsBuilder(
            final PrinterSettings printerSettings, final PrintService printService
    ) {
        return new DefaultPageSettingsBuilder(printerSettings, printService);
    }

    /**
     * Each call starts from a fresh PageSettings, so values from an earlier build do not carry
     * into this one. It returns this so that getPageSettings can be chained.
     */
    public DefaultPageSettingsBuilder buildDefaultPageSettings() {
        pageSettings = new PageSettings(printerSettings);
        // The printable area is computed from the size chosen just above, so the stored paper size
        // and area describe the same sheet.
        applyPaperSize();
        applyOrientation();
        applyDefaultSettings();
        applyPrinterResolution();
        applyColor();
        assignPaperSource();
        return this;
    }

    /**
     * Takes the first paper source only when CommonUtils.isNotEmpty accepts the collection.
     * Otherwise, or when that entry is null (setPaperSource ignores null), the source copied from
     * the printer's defaults remains.
     */
    private void assignPaperSource() {
        final PrinterSettings.PaperSourceCollection paperSources = printerSettings.getPaperSources();
        if (CommonUtils.isNotEmpty(paperSources)) {
            pageSettings.setPaperSource(paperSources.get_Item(0));
        }
    }

    public PageSettings getPageSettings() {
        return pageSettings;
    }

    private void applyColor() {
        // Color follows the printer's capability and overrides any color value copied from the
        // defaults.
        pageSettings.setColor(printerSettings.getSupportsColor());
    }

    private void applyPrinterResolution() {
        final PrinterSettings.PrinterResolutionCollection printerResolutions = printerSettings.getPrinterResolutions();
        // Fallback used when the printer reports no resolutions
        PrinterResolution printerResolution = new PrinterResolution(
                200, 200, -3
        );
        if (printerResolutions != null && printerResolutions.size() > 0) {
            // Only the first reported resolution is used. A null entry is ignored by
            // setPrinterResolution, which leaves the resolution copied from the defaults.
            printerResolution = printerResolutions.get_Item(0);
        }
        pageSettings.setPrinterResolution(printerResolution);
    }

    private void applyDefaultSettings() {
    }

    /**
     * Only the first supported orientation is looked at. PORTRAIT clears landscape; any other
     * value sets it. With none reported the value from the PageSettings constructor is kept.
     */
    private void applyOrientation() {
        // getSupportedAttributeValues returns Object, so this cast relies on the service answering
        // with an OrientationRequested array for this category, or null.
        final OrientationRequested[] orientations = (OrientationRequested[]) printService.getSupportedAttributeValues(
                OrientationRequested.class, null, null
        );
        if (orientations == null || orientations.length == 0) {
            return;
        }
        // Example: a service listing LANDSCAPE before PORTRAIT yields landscape true, because only
        // index 0 is compared.
        final OrientationRequested supportedAttributes = orientations[0];
        if (OrientationRequested.PORTRAIT.equals(supportedAttributes)) {
            pageSettings.setLandscape(false);
        } else {
            pageSettings.setLandscape(true);
        }
    }

    private void applyPaperSize() {
        final PaperSize size = selectPaperSize(printerSettings.getPaperSizes());
        pageSettings.setPaperSize(size);
        pageSettings.setPrintableArea(computePrintableArea(size));
    }

    // Picks the default paper size if one is marked, otherwise the one with the smallest area
    private PaperSize selectPaperSize(final PrinterSettings.PaperSizeCollection paperSizes) {
        // A null or empty list falls back to A4: 827 by 1167 hundredths of an inch, kind 9 (A4 in
        // PaperKind), marked as default.
        if (paperSizes == null || paperSizes.size() < 1) {
            return new PaperSize("A4", 827, 1167, 9, true);
        }
        // Seeding with item 0 means a tie on area keeps the earlier entry, because the comparison
        // below is strict. The loop revisits item 0 with no effect.
        PaperSize selected = paperSizes.get_Item(0);
        final Iterator iterator = paperSizes.iterator();
        while (iterator.hasNext()) {
            final PaperSize size = (PaperSize) iterator.next();
            // The first default entry reached is returned at once, even if a smaller size came
            // before it.
            if (size.isDefault()) {
                return size;
            }
            // Example with no defaults: 850x1100 then 827x1169 gives 850x1100, since 935000 is
            // less than 966763.
            if ((size.getWidth() * size.getHeight()) < (selected.getWidth() * selected.getHeight())) {
                selected = size;
            }
        }
        return selected;
    }

    // Printable area in hundredths of an inch
    private RectangleF computePrintableArea(final PaperSize paperSize) {
        final PrintRequestAttributeSet paperSizeAttrs = new HashPrintRequestAttributeSet();
        // The paper name is mapped to a media size name, which is the only request attribute, so
        // the service reports printable areas for that media.
        paperSizeAttrs.add(MediaSizePaperSizeConverter.convertToMediaSize(paperSize.getPaperName()).getMediaSizeName());
        final MediaPrintableArea[] supportedAttributes = (MediaPrintableArea[]) printService.getSupportedAttributeValues(
                MediaPrintableArea.class, null, paperSizeAttrs
        );
        float[] result = null;
        // A null array counts as empty and null entries are skipped, so the first non-null area
        // wins.
        for (MediaPrintableArea mediaPrintableArea : supportedAttributes != null ? supportedAttributes : new MediaPrintableArea[0]) {
            if (mediaPrintableArea != null) {
                // Returns x, y, width and height in the requested unit, here inches.
                result = mediaPrintableArea.getPrintableArea(MediaPrintableArea.INCH);
                break;
            }
        }
        // Without a reported area the whole sheet of the chosen size is used.
        if (result == null) {
            return new RectangleF(0.0F, 0.0F, paperSize.getWidth(), paperSize.getHeight());
        }
        // Multiplying inches by 100 gives hundredths, the unit PaperSize uses. For example, 0.25,
        // 0.25, 8.0, 10.5 inches becomes 25, 25, 800, 1050.
        return new RectangleF(result[0] * 100.0F, result[1] * 100.0F, result[2] * 100.0F, result[3] * 100.0F);
    }
}
