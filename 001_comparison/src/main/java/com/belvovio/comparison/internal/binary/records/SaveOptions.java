/*
 * Base holder for the options shared by every save format, plus createSaveOptions, which maps a
 * format code to the option subclass that VisioDocument.writeWith later casts to. The twelve Visio
 * codes get a VisioSaveOptions carrying that code, the six raster codes share Pair2, and each
 * other known code has its own class. The default font and warning callback are plain fields with
 * no checks.
 */
package com.belvovio.comparison.internal.binary.records;

/**
 * Base class for document save options. 
 * 
 */
public abstract class SaveOptions
{
	/**
	 * The constructor does not set this, so it stays 0, which equals SaveFileFormat.VDX, until
	 * setSaveFormat runs; VisioSaveOptions and SVGSaveOptions set it in their own constructors.
	 */
	private int saveFormat;
	private String defaultFont;
	private SeekableStream warningCallback = null;
	private boolean resolved = false;

	protected SaveOptions()
	{
	}

	public int getSaveFormat() throws Exception
	{
		return saveFormat;
	}

	/**
	 * Overridable; VisioSaveOptions overrides it to reject any code that is not one of the Visio
	 * formats.
	 */
	public void setSaveFormat(int value) throws Exception
	{
		saveFormat = value;
	}

	/**
	 * Defines the default font use in the saved document.
	 * 
	 */
	public String getDefaultFont()
	{
		return this.defaultFont;
	}

	public void setDefaultFont(String value)
	{
		this.defaultFont = value;
	}

	/**
	 * Callback that receives warnings.
	 * 
	 */
	public SeekableStream getWarningCallback()
	{
		return this.warningCallback;
	}

	public void setWarningCallback(SeekableStream value)
	{
		this.warningCallback = value;
	}

	boolean isResolved()
	{
		return this.resolved;
	}

	/**
	 * Example: GIF (0x0A) returns a Pair2 built with 0x0A, while 0x0D matches no case and falls
	 * through to ErrorThrower.fail. The trailing null is returned only if fail itself returns.
	 */
	public static SaveOptions createSaveOptions(int saveFormat) throws Exception
	{
		switch (saveFormat)
		{
		// vdx, vsx, vtx, vsdx, vssx, vstx, vsdm, vssm, vstm, visio,
		// visio stencil and visio template
		case SaveFileFormat.VDX:
		case SaveFileFormat.VSX:
		case SaveFileFormat.VTX:
		case SaveFileFormat.VSTX:
		case SaveFileFormat.VSDX:
		case SaveFileFormat.VSSX:
		case SaveFileFormat.VSTM:
		case SaveFileFormat.VSSM:
		case SaveFileFormat.VSDM:
		case SaveFileFormat.VSD:
		case SaveFileFormat.VSS:
		case SaveFileFormat.VST:
		{
			return new VisioSaveOptions(saveFormat);
		}

		case SaveFileFormat.TIFF:
		case SaveFileFormat.PNG:
		case SaveFileFormat.BMP:
		case SaveFileFormat.EMF:
		case SaveFileFormat.JPEG:
		case SaveFileFormat.GIF:
			return new Pair2(saveFormat);
		case SaveFileFormat.PDF:
			return new PdfSaveOptions();
		case SaveFileFormat.XPS:
			return new PdfXmlDocumentOptions();
		case SaveFileFormat.HTML:
			return new FrameOptions();
		case SaveFileFormat.CSV:
			return new CsvSaveOptions();
		case SaveFileFormat.SVG:
			return new SVGSaveOptions();
		case SaveFileFormat.XAML:
			return new ItemList();
		case SaveFileFormat.DRAWIO:
			return new DrawioSaveOptions();
		}

		ErrorThrower.fail(ResourceStrings.format("saveformaterr2", com.belvovio.comparison.internal.binary.records.common.system.LayerSet.toText(Integer.valueOf(saveFormat))));
		return null;
	}

	/**
	 * Fixed at 96 in this base class; being package-private, it is read only from within this
	 * package.
	 */
	float getResolution()
	{
		return 96;
	}
}
