/*
 * Reads and writes normal-view settings: outline icons, splitter snapping, int bar states and a
 * single-view preference, plus two read-only restored records.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface INormalViewProperties
{
	boolean getShowOutlineIcons();

	void setShowOutlineIcons(boolean value);

	boolean getSnapVerticalSplitter();

	void setSnapVerticalSplitter(boolean value);

	int getVerticalBarState();

	void setVerticalBarState(int value);

	int getHorizontalBarState();

	void setHorizontalBarState(int value);

	boolean getPreferSingleView();

	void setPreferSingleView(boolean value);

	/**
	 * Both restored getters return INormalViewRestoredProperties, each holding a float size and an
	 * auto-adjust flag.
	 */
	INormalViewRestoredProperties getRestoredLeft();

	INormalViewRestoredProperties getRestoredTop();
}
