/*
 * Derives a PageSettings from a PrinterSettings and the PrintService it describes. createFor
 * stores both. configure builds a fresh PageSettings from the settings, then sets in turn the
 * paper size with its printable area, the orientation, the resolution, the color and the first
 * paper source. getPageSettings returns null until configure has run. Paper sizes, resolutions and
 * sources are read through PrinterSettings getters, which throw PrinterSettingsException when the
 * printer name has no text.
 */
package com.belvovio.comparison.internal.html.ported.runtime.system.drawing.printing;

import com.belvovio.comparison.internal.html.ported.runtime.support.bridge.platform.printing.CollectionChecks;
import com.belvovio.comparison.internal.html.ported.runtime.support.bridge.platform.printing.media.PaperKindMapper;
import com.belvovio.comparison.internal.html.ported.runtime.system.drawing.LayoutBounds;

import java.util.Iterator;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.OrientationRequested;

public class PrinterConfigurator {
	
	private PrinterSettings settings;
    private PrintService printService;
    private PageSettings pageSettings;

	private PrinterConfigurator(PrinterSettings settings, PrintService printService) {
		this.settings = settings;
		this.printService = printService;
    }

	public static PrinterConfigurator createFor(PrinterSettings settings, PrintService printService) {
        return new PrinterConfigurator(settings, printService);
    }

	/**
	 * Each call replaces the previous PageSettings; returning this lets
	 * createFor(...).configure().getPageSettings() chain.
	 */
	public PrinterConfigurator configure() {
        this.pageSettings = new PageSettings(settings);

        applyPaperSize();
        applyOrientation();
        applyCollate();
        applyResolution();
        applyColor();
        applyDefaultSource();
        return this;
    }

    private void applyDefaultSource() {
        PrinterSettings.PaperSourceCollection sources = settings.getSources();
        // Only the first source is used; with none, the paper source stays as the PageSettings
        // constructor left it.
        if (CollectionChecks.hasItems(sources)) {
            pageSettings.setPaperSource(sources.getSource(0));
        }
    }

    public PageSettings getPageSettings() {
        return pageSettings;
    }

    private void applyColor() {
        pageSettings.setColor(settings.isColor());
    }

    private void applyResolution() {
        PrinterSettings.ResolutionCollection resolutions = settings.getResolutions();
        // This fallback applies when the printer reports no resolutions. Otherwise only the first
        // listed resolution is taken, and a non-PrinterResolution item in that slot yields null.
        PrinterResolution resolution = new PrinterResolution(200, 200, -3);

        if (resolutions != null && resolutions.size() > 0) {
            resolution = resolutions.getResolution(0);
        }

        pageSettings.setPrinterResolution(resolution);
    }

    private void applyCollate() {
    }

    private void applyOrientation() {
        // Only the first supported value counts: PORTRAIT clears landscape and any other value
        // sets it. With no values, the PageSettings default stays.
        OrientationRequested[] orientationRequesteds = (OrientationRequested[]) printService.getSupportedAttributeValues(OrientationRequested.class, null, null);
        if (orientationRequesteds == null || orientationRequesteds.length == 0) {
            return;
        }
        OrientationRequested orientation = orientationRequesteds[0];
        if (OrientationRequested.PORTRAIT.equals(orientation)) {
            pageSettings.setLandscape(false);
        } else {
            pageSettings.setLandscape(true);
        }
    }

    private void applyPaperSize() {
        PaperSize2 paperSize = findPaperSize(settings.getPaperSizes());
        pageSettings.setPaperSize(paperSize);
        // The printable area is computed for the chosen size, so the size must be picked first.
        pageSettings.setPrintableArea(toMargins(paperSize));
    }

    /**
     * Returns the first default paper size, else the smallest one, else A4.
     */
    private PaperSize2 findPaperSize(PrinterSettings.PaperSizeCollection paperSizes) {
        // A size marked default wins at once. Otherwise the smallest width times height is kept,
        // with ties going to the earlier entry; for example, 850x1100 (935000) beats 827x1169
        // (966763).
        if (paperSizes != null && paperSizes.size() >= 1) {
            PaperSize2 minSize = paperSizes.getPaperSize(0);
            Iterator iterator = paperSizes.getEnumerator();
            while (iterator.hasNext()) {
                PaperSize2 pSize = (PaperSize2) iterator.next();
                if (pSize.isDefault()) {
                    return pSize;
                }
                int size = pSize.getWidth() * pSize.getHeight();
                int minTestedSize = minSize.getWidth() * minSize.getHeight();
                if (size < minTestedSize) {
                    minSize = pSize;
                }
            }
            return minSize;
        }
        // A null or empty collection falls back to a fixed A4 size.
        return new PaperSize2("A4", 827, 1167, 9, true);
    }

    private LayoutBounds toMargins(PaperSize2 paperSize) {
        PrintRequestAttributeSet set = new HashPrintRequestAttributeSet();
        // Limits the query to media of the chosen paper kind, so the reported areas belong to that
        // size.
        set.add(PaperKindMapper.fromKind(paperSize.getKind()).getMediaSizeName());
        MediaPrintableArea[] printAreas = (MediaPrintableArea[]) printService.getSupportedAttributeValues(MediaPrintableArea.class, null, set);
        float[] areas = null;
        // The first non-null area wins; a null result is treated as an empty array.
        for (MediaPrintableArea printArea : printAreas != null ? printAreas : new MediaPrintableArea[0]) {
            if (printArea != null) {
                areas = printArea.getPrintableArea(MediaPrintableArea.INCH);
                break;
            }
        }
        // Without a reported area the whole sheet of the chosen size is used.
        if (areas == null) {
            return new LayoutBounds(0, 0, paperSize.getWidth(), paperSize.getHeight());
        }
        // Inches times 100 give hundredths of an inch, so an area at x 0.25 with width 8.0 becomes
        // 25 and 800.
        return new LayoutBounds(
        		areas[0] * 100,
        		areas[1] * 100,
        		areas[2] * 100,
        		areas[3] * 100);
    }
}
