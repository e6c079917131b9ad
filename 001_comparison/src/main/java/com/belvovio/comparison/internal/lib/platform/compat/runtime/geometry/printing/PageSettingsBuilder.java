/*
 * Fills a PageSettings from a PrinterSettings and a javax.print PrintService. create stores both,
 * and build makes a fresh PageSettings from the printer settings. build then overwrites paper size
 * with printable area, orientation, resolution, colour and paper source, in that order.
 * getSettings returns the result, which is null until build has run. Paper size and printable area
 * are set together because the area is looked up for the chosen paper's media name. Several steps
 * query the PrintService, so build needs a non-null service.
 */
package com.belvovio.comparison.internal.lib.platform.compat.runtime.geometry.printing;

import com.belvovio.comparison.internal.ported.platform.framework.support.interop.helpers.printing.ByteStreamWrapper;
import com.belvovio.comparison.internal.ported.platform.framework.support.interop.helpers.printing.media.LayoutRenderer;
import com.belvovio.comparison.internal.c.a.b.a.geometry.FloatRectangle;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.ColorSupported;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.OrientationRequested;

public class PageSettingsBuilder
{

	public PageSettings getSettings()
	{
		return settings;
	}

	private PageSettingsBuilder(PrinterSettings docSettings, PrintService defaultPrintService)
	{
		source = docSettings;
		printService = defaultPrintService;
	}

	public static PageSettingsBuilder create(PrinterSettings docSettings, PrintService defaultPrintService)
	{
		return new PageSettingsBuilder(docSettings, defaultPrintService);
	}

	public PageSettingsBuilder build()
	{
		settings = new PageSettings(source);
		applyPaperSize();
		applyOrientation();
		applyDefaults();
		applyResolution();
		applyColor();
		applyPaperSource();

		return this;
	}

	private void applyPaperSource()
	{
		// Only the first source is used, and only when the collection reports items; otherwise the
		// value from the PageSettings constructor stays.
		PrinterSettings.PaperSourceCollection sourceCol = source.getPaperSources();
		if (ByteStreamWrapper.hasItems(sourceCol))
			settings.setPaperSource(sourceCol.getPaperSource(0));
	}

	private void applyColor()
	{
		// Colour is on only when the service reports SUPPORTED; an unreported attribute comes back
		// null and gives false.
		settings.setColor(ColorSupported.SUPPORTED.equals(printService.getAttribute(ColorSupported.class)));
	}

	private void applyResolution()
	{
		PrinterSettings.PrinterResolutionCollection resolutions = source.getResolutions();

		// A fallback of 200 by 200 is used when the printer lists no resolutions; otherwise the
		// first listed resolution replaces it.
		PrinterResolution res = new PrinterResolution(200, 200, -3);
		if (resolutions != null && resolutions.size() > 0)
		{
			res = resolutions.getResolution(0);
		}

		settings.setPrinterResolution(res);
	}


	private void applyDefaults()
	{
	}

	private void applyOrientation()
	{
		// Takes the first supported orientation; with none the value from the PageSettings
		// constructor is kept. Anything other than PORTRAIT means landscape.
		Object supportedAttr = printService.getSupportedAttributeValues(OrientationRequested.class, null, null);
		if (supportedAttr == null || ((OrientationRequested[]) supportedAttr).length == 0)
			return;
		OrientationRequested ori = ((OrientationRequested[]) supportedAttr)[0];

		if (OrientationRequested.PORTRAIT.equals(ori))
			settings.setLandscape(false);
		else
			settings.setLandscape(true);
	}

	private void applyPaperSize()
	{
		PaperSize2 paperSize = selectPaperSize(source.getPageSettingsCollection());
		settings.setPaperSize(paperSize);

		FloatRectangle printableArea = printableAreaFor(paperSize);
		settings.setPrintableArea(printableArea);
	}


	/**
	 * An entry flagged default is returned at once. Otherwise the smallest width times height
	 * wins, and ties keep the earlier entry. Example: 827x1167 (965,109) followed by 850x1100
	 * (935,000), with neither flagged default, picks the second. A null or empty collection gives
	 * an A4 paper of kind 9 marked default.
	 */
	private PaperSize2 selectPaperSize(PrinterSettings.PageSettingsCollection pages)
	{
		PaperSize2 best;
		if (pages == null || pages.size() < 1)
		{
			return new PaperSize2("A4", 827, 1167, 9, true);
		} else
			best = pages.getPageSetting(0);

		for (PaperSize2 ps : (Iterable<PaperSize2>) pages)
		{
			if (ps.isDefault())
				return ps;
			if (ps.getWidth() * ps.getHeight() <
					best.getWidth() * best.getHeight())
			{
				best = ps;
			}
		}

		return best;
	}

	private FloatRectangle printableAreaFor(PaperSize2 paper)
	{
		PrintRequestAttributeSet attr = new HashPrintRequestAttributeSet();

		// The query is narrowed to the media size that LayoutRenderer derives from the paper's
		// name.
		attr.add(LayoutRenderer.forPaperName(paper.getName()).getMediaSizeName());

		Object supportedAttr = printService.getSupportedAttributeValues(MediaPrintableArea.class, null, attr);
		// Without a reported area the whole sheet of the chosen size is used.
		if (supportedAttr == null || ((MediaPrintableArea[]) supportedAttr).length == 0
				|| ((MediaPrintableArea[]) supportedAttr)[0] == null)
			return new FloatRectangle(0, 0, paper.getWidth(), paper.getHeight());
		MediaPrintableArea pa = ((MediaPrintableArea[]) supportedAttr)[0];
		float[] area = pa.getPrintableArea(25400);

		// getPrintableArea(25400) returns x, y, width and height in inches, since 25400 is
		// MediaPrintableArea.INCH. Multiplying by 100 gives hundredths, so a 0.25 inch offset
		// becomes 25.
		return new FloatRectangle(area[0] * 100, area[1] * 100, area[2] * 100, area[3] * 100);
	}

	/**
	 * source and printService are fixed at creation; settings is replaced by each call to build.
	 */
	private PrinterSettings source;
	private PageSettings settings;
	private PrintService printService;

}
