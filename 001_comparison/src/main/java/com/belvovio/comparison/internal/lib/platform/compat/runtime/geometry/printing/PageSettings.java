package com.belvovio.comparison.internal.lib.platform.compat.runtime.geometry.printing;

import com.belvovio.comparison.internal.runtime.ICloneable;
import com.belvovio.comparison.internal.ported.platform.framework.system.PublicApi;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.internal.c.a.b.a.geometry.FloatRectangle;

/**
 * PageSettings specifies paper size, paper source, paper orientation (landscape or
 * portrait) and printer resolution of a single printed page.
 * <p>
 */
@PublicApi
public class PageSettings implements ICloneable {

	/**
	 * Initializes a new instance of the {@link PageSettings} class using a new
	 * {@link PrinterSettings} instance.
	 * <p>
	 */
	public PageSettings() {
		this(new PrinterSettings());
	}

	/**
	 * Initializes a new instance of the {@link PageSettings} class using the
	 * printer settings defined in the specified {@link PrinterSettings} instance.
	 * <p>
	 * 
	 * @param printerSettings A {@link PrinterSettings} indicating the printer's
	 *                        default settings.
	 * 
	 */
	public PageSettings(PrinterSettings printerSettings) {
		// Values are copied from the print controller when one exists; otherwise fields keep their
		// defaults (false, null). A null printerSettings throws NullPointerException.
		source = printerSettings;
		if (printerSettings.getPrintController() != null) {
			color = printerSettings.getPrintController().color;
			landscape = printerSettings.getPrintController().landscape;
			paperSize = printerSettings.getPrintController().paperSize;
			paperSource = printerSettings.getPrintController().paperSource;
			printerResolution = printerSettings.getPrintController().printerResolution;
			printableArea = printerSettings.getPrintController().printableArea;
		}
	}

	/**
	 * @param printerSettings   PrinterSettings
	 * @param color             boolean
	 * @param landscape         boolean
	 * @param paperSize         PaperSize2
	 * @param paperSource       PaperSource
	 * @param printerResolution PrinterResolution
	 */
	PageSettings(PrinterSettings printerSettings, boolean color, boolean landscape, PaperSize2 paperSize,
			PaperSource paperSource, PrinterResolution printerResolution) {
		setSource(printerSettings);
		this.color = color;
		this.landscape = landscape;
		this.paperSize = paperSize;
		this.paperSource = paperSource;
		this.printerResolution = printerResolution;

		this.printableArea = getPrintableArea();
	}

	/**
	 * Sets a value indicating whether to print in color.
	 * <p>
	 * 
	 * @param value boolean
	 */
	public void setColor(boolean value) {
		color = value;
	}

	/**
	 * Sets a value indicating whether the page layout is landscape (true)
	 * or portrait (false).
	 * <p>
	 * 
	 * @param value boolean
	 */
	public void setLandscape(boolean value) {
		landscape = value;
	}

	/**
	 * Sets the margins for this page.
	 * <p>
	 * 
	 * @param value Margins
	 */
	public void setMargins(Margins value) {
		margins = value;
	}

	/**
	 * Sets the paper size for the paper; null is ignored.
	 * <p>
	 * 
	 * @param value PaperSize2
	 */
	public void setPaperSize(PaperSize2 value) {
		if (value != null)
			paperSize = value;
	}

	/**
	 * Sets the paper source; null is ignored.
	 * <p>
	 * 
	 * @param value PaperSource
	 */
	public void setPaperSource(PaperSource value) {
		if (value != null)
			paperSource = value;
	}

	/**
	 * Sets the printer resolution for the page; null is ignored.
	 * <p>
	 * 
	 * @param value PrinterResolution
	 */
	public void setPrinterResolution(PrinterResolution value) {
		if (value != null)
			printerResolution = value;
	}

	/**
	 * Sets the source of printer settings for this context.
	 * <p>
	 * 
	 * @param value PrinterSettings
	 */
	public void setSource(PrinterSettings value) {
		source = value;
	}

	/**
	 * @return FloatRectangle
	 */
	public FloatRectangle getPrintableArea() {
		return printableArea;
	}

	/**
	 * @param area FloatRectangle
	 */
	void setPrintableArea(FloatRectangle area) {
		// Package-private; the builder sets it from the print service's printable area, in
		// hundredths of an inch.
		printableArea = area;
	}

	private boolean color;

	private boolean landscape;

	/**
	 * Zero margins by default, unlike the 100 used by the Margins() constructor.
	 */
	private Margins margins = new Margins(0, 0, 0, 0);

	private float hintX = 1600 / 100f;

	private float hintY = 1600 / 100f;

	private FloatRectangle printableArea;

	private PaperSize2 paperSize;

	private PaperSource paperSource;

	private PrinterResolution printerResolution;

	private PrinterSettings source;

	/**
	 * Returns a clone of this object.
	 * <p>
	 */
	@Override
	public Object deepClone() {
		// Resolution, paper source and paper size get fresh copies, while source is shared with
		// the clone.
		PrinterResolution printRes = null;
		if (printerResolution != null)
			printRes = new PrinterResolution(printerResolution.getX(), printerResolution.getY(),
					printerResolution.getKind());

		PaperSource papSource = null;
		if (paperSource != null)
			papSource = new PaperSource(paperSource.getSourceName(), paperSource.getKind());

		PaperSize2 papSize = null;
		if (paperSize != null) {
			// The three-argument constructor leaves isDefault false, so the copy is never marked
			// default. getKind() maps kinds above 118 to 0, so those copy as 0.
			papSize = new PaperSize2(paperSize.getName(), paperSize.getWidth(), paperSize.getHeight());
			papSize.setKind(paperSize.getKind());
		}

		PageSettings pageSettings = new PageSettings(source, color, landscape, papSize, papSource, printRes);
		// Margins are cloned so that edits on the copy do not reach this instance.
		pageSettings.setMargins((Margins) margins.deepClone());
		pageSettings.setPrintableArea(printableArea);

		return pageSettings;
	}

	/**
	 * Returns the name and value of the {@link PageSettings} properties as a
	 * formatted string.
	 * <p>
	 */
	@Override
	public String toString() {
		// Builds the pattern "[PageSettings: Color={0}, Landscape={1}, ...
		// PrinterResolution={5}]", then StringUtil.format fills the six placeholders in argument
		// order.
		final StringBuilder strOutput = new StringBuilder(270);
		strOutput.append("[PageSettings: Color={");
		strOutput.append(0);
		strOutput.append('}');
		strOutput.append(", Landscape={");
		strOutput.append(1);
		strOutput.append('}');
		strOutput.append(", Margins={");
		strOutput.append(2);
		strOutput.append('}');
		strOutput.append(", PaperSize={");
		strOutput.append(3);
		strOutput.append('}');
		strOutput.append(", PaperSource={");
		strOutput.append(4);
		strOutput.append('}');
		strOutput.append(", PrinterResolution={");
		strOutput.append(5);
		strOutput.append('}');
		strOutput.append("]");
		return StringUtil.format(strOutput.toString(), Boolean.valueOf(color), Boolean.valueOf(landscape), margins, paperSize,
				paperSource, printerResolution);
	}
}
