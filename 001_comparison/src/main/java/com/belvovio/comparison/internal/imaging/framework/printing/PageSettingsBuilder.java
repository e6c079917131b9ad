/*
 * Builds a PageSettings from a PrinterSettings' capability collections and a javax.print
 * PrintService. Call configure before getPageSettings, which returns null until then; each
 * configure call creates a fresh instance and then applies paper size with its printable area,
 * orientation, margins, resolution, color and paper source in that order. Collection-backed steps
 * read through PrinterSettings getters, which throw InvalidPrinterException when the printer is
 * not installed, so configure does too; service-backed steps query supported attribute values and
 * keep a fallback when the service lists none.
 */
package com.belvovio.comparison.internal.imaging.framework.printing;

import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.imaging.framework.media.PaperFormats;
import com.belvovio.comparison.internal.imaging.framework.printservices.PrintCollections;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.ColorSupported;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.OrientationRequested;

public class PageSettingsBuilder {
    private final PrinterSettings printerSettings;
    private final PrintService printService;
    /**
     * Null until configure runs; replaced by a new instance on each configure call.
     */
    private PageSettings pageSettings;

    private PageSettingsBuilder(PrinterSettings printerSettings, PrintService printService) {
        this.printerSettings = printerSettings;
        this.printService = printService;
    }

    public static PageSettingsBuilder create(PrinterSettings printerSettings, PrintService printService) {
        return new PageSettingsBuilder(printerSettings, printService);
    }

    public PageSettingsBuilder configure() {
        // The constructor copies the printer's existing page settings if it has any; during
        // PrinterSettings construction it has none, so the steps below start from defaults.
        pageSettings = new PageSettings(printerSettings);
        applyPaperSize();
        applyOrientation();
        applyDefaultMargins();
        applyPrinterResolution();
        applyColorSetting();
        applyPaperSource();
        return this;
    }

    private void applyPaperSource() {
        // getPaperSources throws InvalidPrinterException when the printer is not installed.
        PrinterSettings.PaperSourceCollection paperSourceCollection = printerSettings.getPaperSources();
        if (PrintCollections.hasItems(paperSourceCollection)) {
            // Only the first listed source is used; the step is skipped when
            // PrintCollections.hasItems rejects the collection, leaving the source unchanged.
            pageSettings.setPaperSource(paperSourceCollection.getPaperSourceAt(0));
        }
    }

    public PageSettings getPageSettings() {
        return pageSettings;
    }

    private void applyColorSetting() {
        // True only for ColorSupported.SUPPORTED; a service that returns null for the attribute
        // gives false because equals(null) is false.
        pageSettings.setColor(ColorSupported.SUPPORTED.equals(printService.getAttribute(ColorSupported.class)));
    }

    private void applyPrinterResolution() {
        PrinterSettings.PrinterResolutionCollection printerResolutionCollection = printerSettings.getPrinterResolutions();
        // Fallback of 200 by 200 with kind -3, used when the printer lists no resolutions.
        PrinterResolution printerResolution = new PrinterResolution(200, 200, -3);
        // see if this printer provides resolution information directly
        if (printerResolutionCollection != null && printerResolutionCollection.size() > 0) {
            // The first listed resolution wins; later entries are not considered.
            printerResolution = printerResolutionCollection.getResolutionAt(0);
        }
        pageSettings.setPrinterResolution(printerResolution);
    }

    private void applyDefaultMargins() {
    }

    /**
     * Sets landscape unless the first orientation the print service supports is portrait.
     */
    private void applyOrientation() {
        // With no orientation listed the value from the PageSettings constructor is kept.
        OrientationRequested[] orientations = (OrientationRequested[]) printService.getSupportedAttributeValues(OrientationRequested.class, null, null);
        if (orientations == null || orientations.length == 0) {
            return;
        }
        OrientationRequested orientation = orientations[0];
        // Worked cases: a first value of PORTRAIT gives false, while LANDSCAPE, REVERSE_LANDSCAPE
        // and REVERSE_PORTRAIT all give true.
        pageSettings.setLandscape(!OrientationRequested.PORTRAIT.equals(orientation));
    }

    /**
     * Applies the selected paper size and its printable area.
     */
    private void applyPaperSize() {
        // The printable area is computed from the same format that was chosen, so the two stay
        // consistent.
        CadFormat format = selectPaperSize(printerSettings.getPaperSizes());
        // setPaperSize ignores null, so a null choice leaves the previous size in place.
        pageSettings.setPaperSize(format);
        pageSettings.setPrintableArea(createPrintableArea(format));
    }

    private CadFormat selectPaperSize(PrinterSettings.PaperSizeCollection paperSizeCollection) {
        if (paperSizeCollection == null || paperSizeCollection.size() < 1) {
            // A null or empty collection falls back to an A4 format of 827 by 1167.
            return new CadFormat("A4", 827, 1167, 9, true);
        }

        // pick the smallest paper size unless a default one is found
        CadFormat result = paperSizeCollection.getPaperSizeAt(0);
        // A default entry returns at once even if larger; otherwise the smallest area wins, ties
        // keep the earlier one. Example: 850x1100 (935000) then 500x700 (350000) picks 500x700.
        for (Object obj : paperSizeCollection) {
            CadFormat sz = (CadFormat) obj;
            // return the default paper size if it exists
            if (sz.isDefault()) {
                return sz;
            }
            int newArea = sz.getWidth() * sz.getHeight();
            int resultArea = result.getWidth() * result.getHeight();
            if (newArea < resultArea) {
                result = sz;
            }
        }
        return result;
    }

    private Box createPrintableArea(CadFormat format) {
        PrintRequestAttributeSet printRequestAttributeSet = new HashPrintRequestAttributeSet();
        // The chosen size's paper name is mapped to a javax.print media name so the service
        // reports areas for that media only.
        printRequestAttributeSet.add(PaperFormats.forName(format.getPaperName()).getMediaSizeName());
        MediaPrintableArea[] mediaPrintableAreas = (MediaPrintableArea[]) printService
                .getSupportedAttributeValues(MediaPrintableArea.class, null, printRequestAttributeSet);
        // Without a reported area the whole sheet of the chosen size is used.
        if (mediaPrintableAreas == null || mediaPrintableAreas.length == 0 || mediaPrintableAreas[0] == null) {
            return new Box(0.0F, 0.0F, format.getWidth(), format.getHeight());
        }
        MediaPrintableArea mediaPrintableArea = mediaPrintableAreas[0];
        // Only the first reported area is used. getPrintableArea returns x, y, width and height in
        // inches; scaling by 100 turns e.g. 0.25 into 25 and 8.0 into 800.
        float[] area = mediaPrintableArea.getPrintableArea(MediaPrintableArea.INCH);
        // in hundredths of an inch
        return new Box(area[0] * 100.0F, area[1] * 100.0F,
                area[2] * 100.0F, area[3] * 100.0F);
    }
}
