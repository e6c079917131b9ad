/*
 * Builds a page layout from the available page sources. The constructor attaches a new ViewHolder
 * and stops when SourceSettings reports no sources. Otherwise it derives layoutBounds from the
 * page size of the holder's source view and stores them with width at least as large as height.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.support.drawing.FloatSize;
import com.belvovio.comparison.internal.layout5.support.pages.PageSize;
import com.belvovio.comparison.internal.layout5.support.pages.SourceSettings;
import com.belvovio.comparison.internal.layout5.support.types.Formatter2;
import com.belvovio.comparison.internal.layout5.support.units.UnitConverter;

public class PageLayout extends BaseOptions implements Marker
{
	private FloatSize layoutBounds = new FloatSize();
	private ViewHolder document;

	public PageLayout()
	{
		// The holder must be set before recalculateLayout runs, because applyScaledBounds reads
		// the page size through getDocument().
		setDocument(new ViewHolder());

		// With zero available sources the constructor throws FormatException2, and the layout is
		// never computed.
		if (currentCount() == 0)
		{
			throw new FormatException2(StringDecoder.decode(new byte[] { (byte)161, (byte)108, (byte)0, (byte)240, (byte)31, (byte)161, (byte)27, (byte)241, (byte)215, (byte)96, (byte)183, (byte)207, (byte)30, (byte)208, (byte)204, (byte)201, (byte)16, (byte)212, (byte)155, (byte)210, (byte)134, (byte)36, (byte)12, (byte)236, (byte)9, (byte)245, (byte)27, (byte)239, (byte)222, (byte)37, (byte)189, (byte)142, (byte)30, (byte)225, (byte)218, (byte)196, (byte)94, (byte)193, (byte)222, (byte)208, (byte)135, (byte)109, (byte)11, (byte)246, (byte)31, (byte)243, (byte)90, (byte)234, (byte)220, (byte)96, (byte)170, (byte)217, (byte)77, (byte)212, (byte)219, (byte)205, (byte)94, (byte)193, (byte)144, (byte)196, (byte)213, (byte)112, (byte)23, (byte)251, (byte)90, (byte)224, (byte)29, (byte)226, (byte)219, (byte)46, (byte)247 }));
		}

		recalculateLayout();
	}

	private int currentCount()
	{
		return computeCount();
	}

	int computeCount()
	{
		return SourceSettings.getAvailableSources().size();
	}

	final void setLayoutBounds(FloatSize value)
	{
		layoutBounds = value.copy();
	}

	final PageSize getPageSize()
	{
		return getDocument().getSourceView().getPageSize();
	}

	final ViewHolder getDocument()
	{
		return document;
	}

	final void setDocument(ViewHolder value)
	{
		document = value;
	}

	private void recalculateLayout()
	{
		applyScaledBounds();
	}

	void applyScaledBounds()
	{
		// With no holder set, the method returns early and layoutBounds stays the FloatSize
		// created when the field was initialised.
		if (getDocument() == null)
		{
			return;
		}

		// For each side, the page size is divided by 100, passed through UnitConverter.convert,
		// rounded by Formatter2.round and narrowed to float.
		FloatSize bounds = new FloatSize();
		bounds.setWidth((float)Formatter2.round(UnitConverter.convert(getPageSize().getWidth() / 100.0)));
		bounds.setHeight((float)Formatter2.round(UnitConverter.convert(getPageSize().getHeight() / 100.0)));

		// Portrait sizes are turned sideways: 600 by 800 becomes 800 by 600, while 800 by 600 or a
		// square is kept as it is.
		FloatSize rebuiltBounds = bounds.getWidth() < bounds.getHeight() ? new FloatSize(bounds.getHeight(), bounds.getWidth()) : bounds;
		setLayoutBounds(rebuiltBounds.copy());
	}
}
