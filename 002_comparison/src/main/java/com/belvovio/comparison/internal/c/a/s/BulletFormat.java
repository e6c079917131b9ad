/*
 * Presents a paragraph bullet's settings, reading and writing them through an effective-data
 * object of type cr obtained from the inherited catch__2() holder. Each scalar getter reads that
 * object when catch__2().do__4() is true and otherwise reads the shared cr.do__4 defaults. Each
 * setter first passes the default and the new value to catch__2().do__6 and writes to the data
 * object only when do__4() is true. The picture, numbering and font sub-objects are owned by this
 * instance, and the combining methods call for__3() before delegating to cr.
 */
package com.belvovio.comparison.internal.c.a.s;

public class BulletFormat extends PVIObject implements IBulletFormat
{
	/**
	 * Starts as the shared ColorFormat.if__4 placeholder and is swapped for an owned ColorFormat
	 * by ensureColor, so callers never get the shared one through getColor.
	 */
	private ColorFormat color;
	private Picture picture;
	private ct numbering;
	private cu bulletFont;

	BulletFormat(sk parentImmediate)
	{
		super(parentImmediate);
	}

	/**
	 * Creates the sub-objects with this as their parent; color is left on the shared placeholder
	 * until first needed.
	 */
	@Override
	void do__4()
	{
		this.color = ColorFormat.if__4;
		this.picture = new Picture(this);
		this.numbering = new ct(this);
		this.bulletFont = new cu(this);
	}

	/**
	 * ensureColor runs first so the new cr is built with this format's own ColorFormat rather than
	 * the shared placeholder.
	 */
	@Override
	Object if__4()
	{
		ensureColor();
		return new cr(getParent_Immediate(), this.color, this.picture,
				this.numbering, this.bulletFont);
	}

	final cr getEffectiveData()
	{
		return (cr)catch__2().if__3();
	}

	@Override
	public final byte getType()
	{
		if (catch__2().do__4())
			return getEffectiveData().getType();
		else
			return cr.do__4.getType();
	}

	@Override
	public final void setType(byte value)
	{
		catch__2().do__6(cr.do__4.getType(), value);
		if (catch__2().do__4())
			getEffectiveData().setType(value);
	}

	@Override
	public final char getChar()
	{
		if (catch__2().do__4())
			return getEffectiveData().getChar();
		else
			return cr.do__4.getChar();
	}

	/**
	 * Besides the stored char, the font name is also set to the text t.do__6 makes from a
	 * one-element array holding that char, so the two are written together.
	 */
	@Override
	public final void setChar(char value)
	{
		catch__2().do__6(cr.do__4.getChar(), value);
		if (catch__2().do__4())
			getEffectiveData().setChar(value);

		setFontName(com.belvovio.comparison.internal.c.a.s.ms.System.t.do__6(new char[]{value}));
	}

	final String getFontName()
	{
		if (catch__2().do__4())
			return getEffectiveData().do__4();
		else
			return cr.do__4.do__4();
	}

	final void setFontName(String value)
	{
		catch__2().do__6(cr.do__4.do__4(), value);
		if (catch__2().do__4())
			getEffectiveData().do__5(value);
	}

	@Override
	public final IFontData getFont()
	{
		if (catch__2().do__4())
			return getEffectiveData().getFont();
		else
			return cr.do__4.getFont();
	}

	@Override
	public final void setFont(IFontData value)
	{
		catch__2().do__6(cr.do__4.getFont(), value);
		if (catch__2().do__4())
			getEffectiveData().setFont(value);
	}

	@Override
	public final float getHeight()
	{
		if (catch__2().do__4())
			return getEffectiveData().getHeight();
		else
			return cr.do__4.getHeight();
	}

	@Override
	public final void setHeight(float value)
	{
		catch__2().do__6(cr.do__4.getHeight(), value);
		if (catch__2().do__4())
			getEffectiveData().setHeight(value);
	}

	@Override
	public final IColorFormat getColor()
	{
		ensureColor();
		catch__2().int__3();
		return this.color;
	}

	@Override
	public final short getNumberedBulletStartWith()
	{
		if (catch__2().do__4())
			return getEffectiveData().getNumberedBulletStartWith();
		else
			return cr.do__4.getNumberedBulletStartWith();
	}

	@Override
	public final void setNumberedBulletStartWith(short value)
	{
		catch__2().do__6(cr.do__4
				.getNumberedBulletStartWith(), value);
		if (catch__2().do__4())
			getEffectiveData().setNumberedBulletStartWith(value);
	}

	@Override
	public final byte getNumberedBulletStyle()
	{
		if (catch__2().do__4())
			return getEffectiveData().getNumberedBulletStyle();
		else
			return cr.do__4.getNumberedBulletStyle();
	}

	@Override
	public final void setNumberedBulletStyle(byte value)
	{
		catch__2().do__6(cr.do__4
				.getNumberedBulletStyle(), value);
		if (catch__2().do__4())
			getEffectiveData().setNumberedBulletStyle(value);
	}

	@Override
	public final byte isBulletHardColor()
	{
		if (catch__2().do__4())
			return getEffectiveData().isBulletHardColor();
		else
			return cr.do__4.isBulletHardColor();
	}

	@Override
	public final void setBulletHardColor(byte value)
	{
		catch__2().do__6(cr.do__4.isBulletHardColor(),
				value);
		if (catch__2().do__4())
			getEffectiveData().setBulletHardColor(value);
	}

	@Override
	public final byte isBulletHardFont()
	{
		if (catch__2().do__4())
			return getEffectiveData().isBulletHardFont();
		else
			return cr.do__4.isBulletHardFont();
	}

	@Override
	public final void setBulletHardFont(byte value)
	{
		catch__2().do__6(cr.do__4.isBulletHardFont(),
				value);
		if (catch__2().do__4())
			getEffectiveData().setBulletHardFont(value);
	}

	/**
	 * The sub-object getters call catch__2().int__3() before returning the field.
	 */
	@Override
	public final ISlidesPicture getPicture()
	{
		catch__2().int__3();
		return this.picture;
	}

	final ct getNumbering()
	{
		catch__2().int__3();
		return this.numbering;
	}

	final cu getBulletFont()
	{
		catch__2().int__3();
		return this.bulletFont;
	}

	final Picture getPictureObject()
	{
		catch__2().int__3();
		return this.picture;
	}

	/**
	 * Without do__4() being true neither numbering nor font counts as set, so these return false.
	 */
	final boolean isNumberingSet()
	{
		if (catch__2().do__4())
			return getEffectiveData().new__3();
		else
			return false;
	}

	final boolean isFontSet()
	{
		if (catch__2().do__4())
			return getEffectiveData().try__2();
		else
			return false;
	}

	/**
	 * Nothing is done when neither this format nor the argument reports do__4(); the argument must
	 * be a PVIObject, or the cast throws ClassCastException. Otherwise for__3() runs before the
	 * data object is fetched and updated.
	 */
	final void applyFrom(IBulletFormat bulletFormat)
	{
		if ((!catch__2().do__4())
				&& (!((PVIObject)(bulletFormat)).catch__2().do__4()))
			return;

		catch__2().for__3();

		getEffectiveData().do__6(bulletFormat);
	}

	final void mergeFrom(IBulletFormat bulletFormat)
	{
		if ((!catch__2().do__4())
				&& (!((PVIObject)(bulletFormat)).catch__2().do__4()))
			return;

		catch__2().for__3();

		getEffectiveData().if__4(bulletFormat);
	}

	/**
	 * Unlike applyFrom, there is no early return: for__3() always runs.
	 */
	final void applyParagraphSettings(cp settings)
	{
		catch__2().for__3();

		getEffectiveData().do__7(settings);
	}

	/**
	 * Two formats that both report do__4() as false count as equal without consulting cr.
	 */
	final boolean isEqualTo(IBulletFormat bulletFormat)
	{
		if ((!catch__2().do__4())
				&& (!((PVIObject)(bulletFormat)).catch__2().do__4()))
			return true;

		catch__2().for__3();

		return getEffectiveData().for__4(bulletFormat);
	}

	final void copyFrom(IBulletFormat bulletFormat)
	{
		if ((!catch__2().do__4())
				&& (!((PVIObject)(bulletFormat)).catch__2().do__4()))
			return;

		catch__2().for__3();

		getEffectiveData().int__4(bulletFormat);
	}

	final void replaceFrom(IBulletFormat bulletFormat)
	{
		if ((!catch__2().do__4())
				&& (!((PVIObject)(bulletFormat)).catch__2().do__4()))
			return;

		catch__2().for__3();

		getEffectiveData().new__4(bulletFormat);
	}

	final void applyEffectiveData(IBulletFormatEffectiveData data)
	{
		catch__2().for__3();

		getEffectiveData().do__8(data);
	}

	final void applyFormats(IBulletFormat bulletFormat, IBulletFormat paragraphBulletFormat)
	{
		catch__2().for__3();

		getEffectiveData().do__9(bulletFormat, paragraphBulletFormat);
	}

	/**
	 * Uses h.if__3 to detect the shared placeholder, so an owned ColorFormat is created once and
	 * then kept.
	 */
	private void ensureColor()
	{
		if (com.belvovio.comparison.internal.c.a.s.ms.System.h.if__3(this.color, ColorFormat.if__4))
			this.color = new ColorFormat(this);
	}
}
