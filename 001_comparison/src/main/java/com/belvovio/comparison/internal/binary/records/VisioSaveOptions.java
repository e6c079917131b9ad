package com.belvovio.comparison.internal.binary.records;

/**
 * Represents a group of options for saving Visio files.
 * 
 */
public class VisioSaveOptions extends SaveOptions
{

	/**
	 * Starts false. When true, writeWith fits every page to its shapes before writing.
	 */
	private boolean flagged = false;

	/**
	 * Initializes a new instance of the class.
	 * 
	 */
	public VisioSaveOptions() throws Exception
	{
		// Defaults to VDX.
		this.setSaveFormat(SaveFileFormat.VDX);
	}

	/**
	 * Initializes a new instance of the class with the given save format.
	 * 
	 */
	public VisioSaveOptions(int saveFormat) throws Exception
	{
		this.setSaveFormat(saveFormat);
	}

	/**
	 * Gets the save format.
	 * 
	 */
	@Override
	public int getSaveFormat() throws Exception
	{
		return super.getSaveFormat();
	}

	/**
	 * Sets the save format.
	 * Supported formats : vdx, vsx, vtx, vsdx, vssx, vstx, vsdm, vssm, vstm, visio, visio stencil, visio template.
	 * 
	 */
	@Override
	public void setSaveFormat(int value) throws Exception
	{
		// Only Visio-family codes are accepted, even from the constructors, which call this
		// override. Any other code fails with saveformaterr and leaves the stored format
		// unchanged.
		switch (value)
		{
		// vdx, vsx, vtx, vsdx, vssx, vstx, vsdm, vssm, vstm, visio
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
			super.setSaveFormat(value);
			break;
		}
		default:
			ErrorThrower.fail(ResourceStrings.get("saveformaterr"));
		}
	}

	/**
	 * When set, the pages are adjusted before the document is saved.
	 * 
	 */
	public boolean isFlagged()
	{
		return flagged;
	}

}
