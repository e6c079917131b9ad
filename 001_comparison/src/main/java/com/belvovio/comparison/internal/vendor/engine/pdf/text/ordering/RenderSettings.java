/*
 * Holds rendering options for a PdfDocument target and, on top of HandlerHolder, passes each
 * handler it receives on to that target. The constructor sets the defaults: zoom 1, keepLines and
 * wrapText off, a red left border and a magenta right border.
 */
package com.belvovio.comparison.internal.vendor.engine.pdf.text.ordering;

import com.belvovio.comparison.internal.vendor.engine.pdf.internal.licensing.ValueHolder;
import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.PdfColor;
import com.belvovio.comparison.internal.pdf.PdfDocument;
import com.belvovio.comparison.internal.c.a.pd.diff.formatters.HandlerHolder;

public class RenderSettings extends HandlerHolder
{
	private int zoomLevel;

	public final void setZoomLevel(int value)
	{
		zoomLevel = value;
	}
	private boolean keepLines;

	public final void setKeepLines(boolean value)
	{
		keepLines = value;
	}
	private boolean wrapText;

	public final void setWrapText(boolean value)
	{
		wrapText = value;
	}
	private PdfColor leftBorder;

	public final void setLeftBorder(PdfColor value)
	{
		leftBorder = value;
	}
	private PdfColor rightBorder;

	public final void setRightBorder(PdfColor value)
	{
		rightBorder = value;
	}

	/**
	 * setHandler passes this field, as it stands, to PdfBridge.setMetadata.
	 */
	PdfDocument target;

	public RenderSettings()
	{
		setZoomLevel(1);
		setKeepLines(false);
		setWrapText(false);
		setLeftBorder(PdfColor.red());
		setRightBorder(PdfColor.magenta());
	}

	@Override
	public final void setHandler(ValueHolder value)
	{
		// Stores the handler in the base class first, then forwards it with the target to
		// PdfBridge.
		super.setHandler(value);
		PdfBridge.setMetadata(target, value);
	}
}
