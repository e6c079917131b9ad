package com.belvovio.comparison.internal.pdf;

/**
 * Represents an enumeration of annotation types.
 */
public enum AnnotationType
{
	/**
 Represents a text annotation type ("Text")
	 */
		Text(0),
	/**
 Represents a circle annotation ("Circle")
	 */
		Circle(1),
	/**
 Represents a polygon annotation ("Polygon")
	 */
		Polygon(2),
	/**
 Represents a polyline annotation ("PolyLine")
	 */
		PolyLine(3),
	/**
 Represents a line annotation ("Line")
	 */
		Line(4),
	/**
 Represents a square annotation ("Square")
	 */
		Square(5),
	/**
 Represents a free-text annotation ("FreeText")
	 */
		FreeText(6),
	/**
 Represents a highlight annotation ("Highlight")
	 */
		Highlight(7),
	/**
 Represents an underline annotation ("Underline")
	 */
		Underline(8),
	/**
 Represents a squiggly underline annotation ("Squiggly")
	 */
		Squiggly(9),
	/**
 Represents a strikeout annotation type ("StrikeOut")
	 */
		StrikeOut(10),
	/**
 Represents a caret annotation ("Caret")
	 */
		Caret(11),
	/**
 Represents an ink annotation type ("Ink")
	 */
		Ink(12),
	/**
 Represents a link annotation type ("Link")
	 */
		Link(13),
	/**
 Represents a popup annotation type ("Popup")
	 */
		Popup(14),
	/**
 Represents a file attachment annotation ("FileAttachment")
	 */
		FileAttachment(15),
	/**
 Represents a sound annotation ("Sound")
	 */
		Sound(16),
	/**
 Represents a movie annotation ("Movie")
	 */
		Movie(17),
	/**
 Represents a screen annotation ("Screen")
	 */
		Screen(18),
	/**
 Represents a widget annotation ("Widget")
	 */
		Widget(19),
	/**
 Represents a watermark annotation ("Watermark")
	 */
		Watermark(20),
	/**
 Represents a trap net annotation ("TrapNet")
	 */
		TrapNet(21),
	/**
 Represents a printer mark annotation ("PrinterMark")
	 */
		PrinterMark(22),
	/**
 Represents a redaction annotation ("Redaction")
	 */
		Redaction(23),
	/**
 Represents a stamp annotation ("Stamp")
	 */
		Stamp(24),
	/**
 Represents a rich media annotation ("RichMedia")
	 */
		RichMedia(25),
	/**
 Represents an unknown annotation ("Unknown")
	 */
		Unknown(26),
	/**
 Represents an 3D annotation type ("PDF3D")
	 */
		PDF3D(27),
	/**
 Represents a color bar annotation ("ColorBar")
	 */
		ColorBar(28),
	/**
 Represents a trim mark annotation ("TrimMark")
	 */
		TrimMark(29),
	/**
 Represents a bleed mark annotation ("BleedMark")
	 */
		BleedMark(30),
	/**
 Represents a registration mark annotation ("RegistrationMark")
	 */
		RegistrationMark(31),
	/**
 Represents a page information annotation ("PageInformation")
	 */
		PageInformation(32);

	/**
	 * Each code equals the constant's declaration position, running from 0 for Text to 32 for
	 * PageInformation.
	 */
	private final int code;

/**
 * A new constant placed at the end takes the next free code, 33, so codes stay consecutive.
 */
AnnotationType(int code)
	{
		this.code = code;

	}
}
