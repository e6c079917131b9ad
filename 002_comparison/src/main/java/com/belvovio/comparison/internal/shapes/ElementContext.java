/*
 * Holds a named element's fill, border, text-effect and shadow parts, each built with this object
 * as owner, plus a lazily resolved settings host that supplies the font list. setName and
 * markChanged raise a version counter, and computeHash folds that counter together with the four
 * parts' own versions.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.helpers.BitOps;

public class ElementContext implements IElementContext, Nestable {
	private FontHost chartSettings;

	/**
	 * On first use, RelationshipLoader fills a one-element array that acts as an out slot. A null
	 * result is not cached, so the lookup runs again on the next call.
	 */
	FontHost getChartSettings() {
		if (chartSettings == null) {
			FontHost[] chartWrapper = { this.chartSettings };
			RelationshipLoader.resolve(parent, chartWrapper);
			chartSettings = chartWrapper[0];
		}
		return chartSettings;
	}

	private String name;

	String getName() {
		return name;
	}

	void setName(String value) {
		name = value;
		incrementVersion();
	}

	private FormatDefinition fillFormat;

	@Override
	public IFormatDefinition getFillFormat() {
		return fillFormat;
	}

	private BorderDefinition borderFormat;

	@Override
	public IBorderDefinition getBorderFormat() {
		return this.borderFormat;
	}

	private ShapeEffectsList textFormat;

	@Override
	public IShapeEffectsList getTextFormat() {
		return this.textFormat;
	}

	private FormatDefinition shadowFormat;

	@Override
	public IFormatDefinition getShadowFormat() {
		return shadowFormat;
	}

	ElementContext(Nestable parent) {
		this.parent = parent;
		fillFormat = new FormatDefinition(this);
		borderFormat = new BorderDefinition(this);
		textFormat = new ShapeEffectsList(this);
		shadowFormat = new FormatDefinition(this);
	}

	private Nestable parent;

	@Override
	public Nestable getParent() {
		return this.parent;
	}

	private long version;

	private void incrementVersion() {
		version++;
	}

	/**
	 * Each part's version passes through rotateLeft by 10 before it is added, and the running sum
	 * is rotated again after every addition. The fixed order of fill, border, text and shadow
	 * therefore sets where each part contributes.
	 */
	long computeHash() {
		long res = BitOps.rotateLeft(version, 10);
		res = BitOps.rotateLeft(res + BitOps.rotateLeft(fillFormat.getVersion(), 10), 10);
		res = BitOps.rotateLeft(res + BitOps.rotateLeft(borderFormat.getVersion(), 10), 10);
		res = BitOps.rotateLeft(res + BitOps.rotateLeft(textFormat.getVersion(), 10), 10);
		res = BitOps.rotateLeft(res + BitOps.rotateLeft(shadowFormat.getVersion(), 10), 10);
		return res;
	}

	void markChanged() {
		// The registry is notified before the version rises, so anything reading computeHash
		// during the notification still sees the old value.
		ChangeRegistry.notifyChanged(this);
		incrementVersion();
	}

	@Override
	public IStyleSheet getOwner() {
		return null;
	}

	@Override
	public ISettings getFontsList() {
		return getChartSettings().getFontsList();
	}
}
