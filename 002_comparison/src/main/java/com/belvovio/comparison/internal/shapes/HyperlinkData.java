/*
 * Mutable bag of hyperlink attributes that HyperlinkUtils fills on import and reads on export.
 * HyperlinkConverter checks its target URL for the "*" no-action case.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.EffectContainer;

class HyperlinkData extends AbstractMarker
{
	private String action = null;
	private String customShow = null;
	/**
	 * A value of "*" makes both HyperlinkUtils export and HyperlinkConverter write a no-action
	 * link.
	 */
	private String targetUrl = null;
	private String targetFrame = null;
	/**
	 * Set by HyperlinkUtils to a slide found by its name when settings run in mode 1.
	 */
	private Slide actionImage = null;
	private String tooltip = null;
	private String sound = null;
	/**
	 * History defaults to true, while the other flags start false and the references start null.
	 */
	private boolean history = true;
	private boolean highlightClick;
	private boolean stopSoundOnClick;
	private EffectContainer soundReference;

	public String getAction()
	{
		return action;
	}

	public void setAction(String value)
	{
		action = value;
	}

	public String getCustomShow()
	{
		return customShow;
	}

	public void setCustomShow(String value)
	{
		customShow = value;
	}

	public String getTargetUrl()
	{
		return targetUrl;
	}

	public void setTargetUrl(String value)
	{
		targetUrl = value;
	}

	public String getTargetFrame()
	{
		return targetFrame;
	}

	public void setTargetFrame(String value)
	{
		targetFrame = value;
	}

	public Slide getActionImage()
	{
		return actionImage;
	}

	public void setActionImage(Slide value)
	{
		actionImage = value;
	}

	public String getTooltip()
	{
		return tooltip;
	}

	public void setTooltip(String value)
	{
		tooltip = value;
	}

	public String getSound()
	{
		return sound;
	}

	public void setSound(String value)
	{
		sound = value;
	}

	public boolean getHistory()
	{
		return history;
	}

	public void setHistory(boolean value)
	{
		history = value;
	}

	public boolean getHighlightClick()
	{
		return highlightClick;
	}

	public void setHighlightClick(boolean value)
	{
		highlightClick = value;
	}

	public boolean getStopSoundOnClick()
	{
		return stopSoundOnClick;
	}

	public void setStopSoundOnClick(boolean value)
	{
		stopSoundOnClick = value;
	}

	public EffectContainer getSoundReference()
	{
		return soundReference;
	}

	public void setSoundReference(EffectContainer value)
	{
		soundReference = value;
	}
}
