/*
 * Hyperlink settings. The int action type, the external URL string and the target slide are
 * read-only. Target frame, tooltip, history, click highlight, stopping sound on click and the int
 * color source can be set as well as read.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
* Represents hyperlink.
* 
*/
public abstract interface IHyperlink
{

	public abstract int getActionType();

	public abstract String getExternalUrl();

	public abstract ISlide getTargetSlide();

	public abstract String getTargetFrame();

	public abstract void setTargetFrame(String value);

	public abstract String getTooltip();

	public abstract void setTooltip(String value);

	public abstract boolean getHistory();

	public abstract void setHistory(boolean value);

	public abstract boolean getHighlightClick();

	public abstract void setHighlightClick(boolean value);

	public abstract boolean getStopSoundOnClick();

	public abstract void setStopSoundOnClick(boolean value);

	public abstract int getColorSource();

	public abstract void setColorSource(int value);
}
