/*
 * Typed getters and setters over PropertyContainer, with each property stored under its own
 * numeric key. getInstance hands the base class one shared PageSettings, built by createDefaults
 * in the static initializer, that holds a value for every key used here. String setters check the
 * value with TypeUtil.requireNotNull and cut it to a per-property maximum length; getLayout
 * creates a LayoutInfo on first use and stores it.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.TypeUtil;

final class PageSettings extends PropertyContainer
{
	/**
	 * Shared defaults object; while createDefaults runs this field is still null, so the defaults
	 * object's own getInstance returns null.
	 */
	private static PageSettings instance;
	
	@Override
	protected final PropertyContainer getInstance() {
		return PageSettings.instance;
	}
	
	final String getValue() {
		return (String)this.getProperty(21120);
	}
	
	final void setValue(final String s) {
		TypeUtil.requireNotNull(s, "value");
		// Kept to at most 20 characters, so a 25-character value is stored as its first 20.
		this.setProperty(21120, truncate(s, 20));
	}
	
	final boolean isEnabled() {
		// Unboxing throws NullPointerException if the property value is null; the defaults set
		// this key to true.
		return (boolean)this.getProperty(21080);
	}
	
	final void setEnabled(final boolean b) {
		this.setProperty(21080, b);
	}
	
	final boolean isHidden() {
		return (boolean)this.getProperty(21000);
	}
	
	final void setHidden(final boolean b) {
		this.setProperty(21000, b);
	}
	
	final String getLabel() {
		return (String)this.getProperty(21090);
	}
	
	final void setLabel(final String s) {
		TypeUtil.requireNotNull(s, "value");
		// Label and caption are both capped at 32 characters.
		this.setProperty(21090, truncate(s, 32));
	}
	
	final String getCaption() {
		return (String)this.getProperty(21100);
	}
	
	final void setCaption(final String s) {
		TypeUtil.requireNotNull(s, "value");
		this.setProperty(21100, truncate(s, 32));
	}
	
	final boolean isLocked() {
		return (boolean)this.getProperty(21112);
	}
	
	final void setLocked(final boolean b) {
		this.setProperty(21112, b);
	}
	
	final String getDescription() {
		return (String)this.getProperty(21110);
	}
	
	final void setDescription(final String s) {
		TypeUtil.requireNotNull(s, "value");
		// Description and footer allow up to 255 characters, the longest limits here.
		this.setProperty(21110, truncate(s, 255));
	}
	
	final boolean isVisible() {
		return (boolean)this.getProperty(21132);
	}
	
	final void setVisible(final boolean b) {
		this.setProperty(21132, b);
	}
	
	final String getTitle() {
		return (String)this.getProperty(21130);
	}
	
	final void setTitle(final String s) {
		TypeUtil.requireNotNull(s, "value");
		// Title is capped at 138 characters.
		this.setProperty(21130, truncate(s, 138));
	}
	
	final int getWidth() {
		return (int)this.getProperty(21160);
	}
	
	final void setWidth(final int n) {
		this.setProperty(21160, n);
	}
	
	final int getHeight() {
		return (int)this.getProperty(21170);
	}
	
	final void setHeight(final int n) {
		this.setProperty(21170, n);
	}
	
	final String getFooter() {
		return (String)this.getProperty(21140);
	}
	
	final void setFooter(final String s) {
		TypeUtil.requireNotNull(s, "value");
		this.setProperty(21140, truncate(s, 255));
	}
	
	final String getHeader() {
		return (String)this.getProperty(21150);
	}
	
	final void setHeader(final String s) {
		TypeUtil.requireNotNull(s, "value");
		// Header is capped at 64 characters.
		this.setProperty(21150, truncate(s, 64));
	}
	
	final boolean isShowGrid() {
		return (boolean)this.getProperty(21040);
	}
	
	final void setShowGrid(final boolean b) {
		this.setProperty(21040, b);
	}
	
	final int getMargin() {
		return (int)this.getProperty(21030);
	}
	
	final void setMargin(final int n) {
		this.setProperty(21030, n);
	}
	
	final boolean isPrintable() {
		return (boolean)this.getProperty(21020);
	}
	
	final void setPrintable(final boolean b) {
		this.setProperty(21020, b);
	}
	
	final boolean isEditable() {
		return (boolean)this.getProperty(21010);
	}
	
	final void setEditable(final boolean b) {
		this.setProperty(21010, b);
	}
	
	final int getOrientation() {
		return (int)this.getProperty(21050);
	}
	
	final void setOrientation(final int n) {
		this.setProperty(21050, n);
	}
	
	final int getScale() {
		return (int)this.getProperty(21070);
	}
	
	final void setScale(final int n) {
		this.setProperty(21070, n);
	}
	
	final LayoutInfo getLayout() {
		LayoutInfo layoutInfo;
		// The default for this key is null, so the first call creates a LayoutInfo and stores it
		// under the key for later calls to read.
		if ((layoutInfo = (LayoutInfo)this.getProperty(21060)) == null) {
			layoutInfo = new LayoutInfo();
			this.setProperty(21060, layoutInfo);
		}
		return layoutInfo;
	}
	
	/**
	 * Cuts to the first i chars as counted by String.length in UTF-16 units; strings no longer
	 * than i are returned as they are.
	 */
	private static String truncate(final String s, final int i) {
		if (s.length() > i) {
			return s.substring(0, 0 + i);
		}
		return s;
	}
	
	/**
	 * In the defaults, the flags at 21000, 21010, 21020, 21112 and 21132 start false, 21040 and
	 * 21080 start true, the margin is 20, the other ints are 0, the string keys are empty and the
	 * layout is null.
	 */
	private static PageSettings createDefaults() {
		final PageSettings pageSettings;
		(pageSettings = new PageSettings()).setDefaultProperty(21000, false);
		pageSettings.setDefaultProperty(21010, false);
		pageSettings.setDefaultProperty(21020, false);
		pageSettings.setDefaultProperty(21030, 20);
		pageSettings.setDefaultProperty(21040, true);
		pageSettings.setDefaultProperty(21050, 0);
		pageSettings.setDefaultProperty(21060, null);
		pageSettings.setDefaultProperty(21070, 0);
		pageSettings.setDefaultProperty(21080, true);
		pageSettings.setDefaultProperty(21090, "");
		pageSettings.setDefaultProperty(21100, "");
		pageSettings.setDefaultProperty(21110, "");
		pageSettings.setDefaultProperty(21112, false);
		pageSettings.setDefaultProperty(21120, "");
		pageSettings.setDefaultProperty(21130, "");
		pageSettings.setDefaultProperty(21132, false);
		pageSettings.setDefaultProperty(21140, "");
		pageSettings.setDefaultProperty(21150, "");
		pageSettings.setDefaultProperty(21160, 0);
		pageSettings.setDefaultProperty(21170, 0);
		return pageSettings;
	}
	
	static {
		PageSettings.instance = createDefaults();
	}
}
