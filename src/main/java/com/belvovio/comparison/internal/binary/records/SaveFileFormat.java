package com.belvovio.comparison.internal.binary.records;

/**
 * Specifies the document format that will be used to write the document to a file. 
 * 
 */
public final class SaveFileFormat
{
	/**
	 * VDX format. 
	 */
	public static final int VDX = 0x00;
	/**
	 * VSX format. 
	 */
	public static final int VSX = 0x01;
	/**
	 * VTX format. 
	 */
	public static final int VTX = 0x02;
	/**
	 * TIFF (Tagged Image File Format). 
	 */
	public static final int TIFF = 0x03;
	/**
	 * PNG (Portable Network Graphics). 
	 */
	public static final int PNG = 0x04;
	/**
	 * BMP (Bitmap image). 
	 */
	public static final int BMP = 0x05;
	/**
	 * Enhanced Metafile format (EMF). 
	 */
	public static final int EMF = 0x06;
	/**
	 * JPEG (Joint Photographic Experts Group). 
	 */
	public static final int JPEG = 0x07;
	/**
	 * Portable Document Format (*.pdf). 
	 */
	public static final int PDF = 0x08;
	/**
	 * XPS (XML Paper Specification). 
	 */
	public static final int XPS = 0x09;
	/**
	 * GIF (Graphics Interchange Format). 
	 */
	public static final int GIF = 0x0A;
	/**
	 * HTML format. 
	 */
	public static final int HTML = 0x0B;
	/**
	 * SVG format. 
	 */
	public static final int SVG = 0x0C;
	/**
	 * XAML format. 
	 */
	public static final int XAML = 0x0E;
	/**
	 * VSDX format. 
	 */
	public static final int VSDX = 0x0F;
	/**
	 * VSTX format. 
	 */
	public static final int VSTX = 0x10;
	/**
	 * VSSX format. 
	 */
	public static final int VSSX = 0x11;
	/**
	 * VSDM format. 
	 */
	public static final int VSDM = 0x12;
	/**
	 * VSSM format. 
	 */
	public static final int VSSM = 0x13;
	/**
	 * VSTM format. 
	 */
	public static final int VSTM = 0x14;
	/**
	 * CSV format. 
	 */
	public static final int CSV = 0x15;
	/**
	 * VSD format. 
	 */
	public static final int VSD = 0x16;
	/**
	 * VSS format. 
	 */
	public static final int VSS = 0x17;
	/**
	 * VST format. 
	 */
	public static final int VST = 0x18;
	/**
	 * DrawIO format.
	 */
	public static final int DRAWIO = 0x19;

	/**
	 * Private constructor. Codes run from 0x00 to 0x19, but no constant has 0x0D, so do not treat
	 * them as contiguous.
	 */
	private SaveFileFormat()
	{
	}
}
