/*
 * Holds a paragraph's bullet formatting and exposes it through IBulletFormat. readFrom overlays
 * values from a BulletFormat2, taking only those not marked unset (-1, or an unset height), so
 * several sources can be layered on one instance. copyFrom copies the read values as they are.
 * accept resolves the bullet font against a style sheet, and visit passes render options on to the
 * color and font info. equalsBullet compares field by field, using the resolved font rather than
 * bulletFont.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.platform.util.BitOps;
import com.belvovio.comparison.internal.shapes.platform.core.BoundsChecker;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;

import java.awt.Color;

class BulletProperties extends AbstractDataItem implements IBulletFormat {
	/**
	 * A type of 0 means the paragraph has no bullet; see hasBullet.
	 */
	byte type;

	@Override
	public byte getType() {
		return this.type;
	}

	short charCode;

	@Override
	public char getChar() {
		return BitOps.toChar(this.charCode, 7);
	}

	/**
	 * bulletFont is the raw font from the source. resolvedFont is set only in accept, so getFont
	 * returns null until accept has run.
	 */
	FontFamily bulletFont;
	private FontFamily resolvedFont;

	@Override
	public FontDescriptor getFont() {
		return this.resolvedFont;
	}

	float height;

	@Override
	public float getHeight() {
		return this.height;
	}

	short numberedStartWith;

	@Override
	public short getNumberedBulletStartWith() {
		return this.numberedStartWith;
	}

	byte numberedStyle;

	@Override
	public byte getNumberedBulletStyle() {
		return this.numberedStyle;
	}

	ColorSource colorSource = new ColorSource(this);

	@Override
	public Color getColor() {
		return StrokeFactory.toColor(this.getColorModel());
	}

	StrokeFactory getColorModel() {
		return this.colorSource.getColorModel();
	}

	ImageFrame fontInfo = new ImageFrame();

	ImageFrame getFontInfo() {
		return this.fontInfo;
	}

	boolean bulletHardColor;

	boolean hasBulletHardColor() {
		return this.bulletHardColor;
	}

	boolean bulletHardFont;

	boolean hasBulletHardFont() {
		return this.bulletHardFont;
	}

	// Specifies if the paragraph owner has a bullet
	boolean hasBullet() {
		if (this.getType() == 0)
			return false;
		else
			return true;
	}

	BulletProperties(ShapeOwner owner) {
	}

	/**
	 * resolvedFont is not copied here; it is set by accept.
	 */
	void copyFrom(BulletProperties source) {
		this.type = source.type;
		this.charCode = source.charCode;
		this.bulletFont = source.bulletFont;
		this.height = source.height;
		this.numberedStartWith = source.numberedStartWith;
		this.numberedStyle = source.numberedStyle;
		this.colorSource.copyFrom(source.colorSource);
		this.fontInfo.copyFrom(source.fontInfo);
		this.bulletHardColor = source.bulletHardColor;
		this.bulletHardFont = source.bulletHardFont;

	}

	void readFrom(BulletFormat2 t) {
		super.readFromObject(t);

		// A non-bulleted source whose data source is a SlideItem forces type 0. An explicit type
		// below, anything other than -1, still overrides this.
		if (BitOps.isInstance(t.getDataSource(), SlideItem.class) && !t.isBulleted())
			this.type = 0;

		if (t.getType() != -1)
			this.type = t.getType();

		if (t.getStyleInfo().getCharCode() != -1)
			this.charCode = t.getStyleInfo().getCharCode();

		if (t.getFont() != null)
			this.bulletFont = (FontFamily) t.getFont();

		if (!BoundsChecker.isUnset(t.getHeight()))
			this.height = t.getHeight();

		if (t.getNumberedBulletStartWith() != -1)
			this.numberedStartWith = t.getNumberedBulletStartWith();

		if (t.getNumberedBulletStyle() != -1)
			this.numberedStyle = t.getNumberedBulletStyle();

		if (t.getColorFormat().getColorType() != -1)
			this.colorSource.setColor((IColorFormatOwner) t.getColorFormat());

		if (t.getFontInfoView().getImageData() != null)
			this.fontInfo.copyFrom(t.getFontInfoLocked());

		// The hard flags are tri-state in the source: -1 leaves the current value, 1 means true,
		// and any other value means false.
		if (t.isBulletHardColor() != -1)
			this.bulletHardColor = (t.isBulletHardColor() == 1);

		if (t.isBulletHardFont() != -1)
			this.bulletHardFont = (t.isBulletHardFont() == 1);

	}

	@Override
	void visit(IStyleSheet p, RenderOptions options) {
		// With a hard bullet color, the color source is visited with empty options, so inherited
		// options do not reach it. The font info always gets the original options.
		RenderOptions modifiedOptions = bulletHardColor
				? new RenderOptions(null, null)
				: options;

		this.colorSource.visit(p, modifiedOptions);
		this.fontInfo.visit(p, options);
	}

	@Override
	void accept(IStyleSheet p) {
		// Without a style sheet or a bullet font the font falls back to FontFamily.DEFAULT.
		if (p != null && bulletFont != null) {
			StyleSheet sheet = (StyleSheet) p.getStyleRoot();
			this.resolvedFont = bulletFont.resolve(sheet);
		} else {
			this.resolvedFont = FontFamily.DEFAULT;
		}

		this.fontInfo.accept(p);
	}

	boolean equalsBullet(BulletProperties fw) {
		if (fw == null)
			return false;

		// Fonts are compared after resolution, so accept should have run on both instances.
		// Heights are compared with ChecksumFormat.equalFloats rather than !=.
		if (this.type != fw.type || this.charCode != fw.charCode || !ChecksumFormat.equalValues(this.resolvedFont, fw.resolvedFont)
				|| !ChecksumFormat.equalFloats(this.height, fw.height) || this.numberedStartWith != fw.numberedStartWith
				|| this.numberedStyle != fw.numberedStyle || !this.colorSource.equalsColor(fw.colorSource)
				|| !this.fontInfo.equalsFrame(fw.fontInfo) || this.bulletHardColor != fw.bulletHardColor
				|| this.bulletHardFont != fw.bulletHardFont)
			return false;

		return true;
	}

	@Override
	boolean isEqualTo(AbstractDataItem ec) {
		// The argument is cast to BulletProperties, so another AbstractDataItem subclass throws
		// ClassCastException. A null argument returns false.
		return equalsBullet((BulletProperties) ec);
	}

	@Override
	void readFromObject(Object o) {
		readFrom((BulletFormat2) o);
	}

	@Override
	void copyFromBase(AbstractDataItem ec) {
		copyFrom((BulletProperties) ec);
	}

}
