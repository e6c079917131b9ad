package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.bidi2.LogMessage;

// Logs a warning whenever a palette record is met, since such brush data cannot be rendered.
class BrushErrorHandler implements com.belvovio.comparison.internal.core.render.shared.metafile.records.RecordPredicate
{
	private final HookContext brushData;
	
	public BrushErrorHandler(HookContext brushData)
	{
		this.brushData = brushData;
	}
	
	@Override
	public boolean handleEvent(com.belvovio.comparison.internal.core.render.shared.metafile.records.RecordBase rec)
	{
		if (rec instanceof com.belvovio.comparison.internal.core.render.shared.metafile.records.PaletteRecord)
		{
			// When there is no context or no logger, nothing is logged.
			if (brushData != null && brushData.getLogger() != null)
			{
				(new LogMessage("Brush data cannot be rendered", 1)).log(brushData.getLogger());
			}
		}
		// Returns true for every record, whether or not it is a palette record.
		return true;
	}

}
