/*
 * Reads and writes the character formatting of one ElementContext, storing each property under an
 * integer run attribute key. Reads go through BorderWriter.fetchRunAttr or fetchRunFlag, while
 * writes go straight to the context with setRunAttr. Font names pass through FontNameHelper using
 * the document's theme fonts, and style properties use the document's style sheet. Sizes and
 * positions are kept in half-points and spacing in twips, so accessors convert values on the way
 * in and out.
 */
package com.belvovio.comparison.internal.fields2;

import java.awt.Color;
import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.datetime.ColorValue;
import com.belvovio.comparison.internal.datetime.DocumentContext;
import com.belvovio.comparison.internal.datetime.StringHelper;

public class FontFormat implements IRunFormat, IBorderSource
{
	private ElementContext context;
	private DocumentStyles styleSheet;
	private FontTable3 themeFonts;
	
	FontFormat(ElementContext context, DocumentBase document)
	{
		this.context = context;
		// A null document, as from the no-argument constructor, leaves styleSheet and themeFonts
		// null, so the style members need an instance built with a document.
		if (document != null)
		{
			styleSheet = document.getLists();
			themeFonts = document.createLayout();
		}
	}
	
	FontFormat()
	{
		// The no-argument form formats a fresh RunProperties with no document.
		this(new RunProperties(), null);
	}
	
	public void clearFormatting() throws Exception
	{
		context.clearRunAttrs();
	}
	
	public String getName() throws Exception
	{
		Run r;
		Object obj;
		// Only a Run with non-empty text can pick the far-east name, and only its first character
		// is classified. Class 1 always picks it, and class 0 picks it when direct attribute 400
		// is 1. Anything else falls through to the ASCII name.
		if ((r = CharUtil.castOrNull(context, Run.class)) != null && !StringHelper.isNullOrEmpty(r.getText()))
		{
			int chClass;
			if ((chClass = CharClassifier.classify(r.getText().charAt(0))) == 1)
			{
				return getNameFarEast();
			}
			else if (chClass == 0 && (obj = context.getDirectRunAttr(400)) != null && (int) obj == 1)
			{
				return getNameFarEast();
			}
		}
		
		return getNameAscii();
	}
	
	public void setName(String value) throws Exception
	{
		// The null check runs before any write, so a null name leaves all four name slots
		// untouched.
		CharUtil.checkNotNull(value, "value");
		setNameAscii(value);
		setNameBi(value);
		setNameFarEast(value);
		setNameOther(value);
	}
	
	public String getNameAscii() throws Exception
	{
		// The ASCII, bi, far-east and other name slots use keys 230, 270, 235 and 240, and each is
		// resolved against the theme fonts.
		return FontNameHelper.resolve(getRunAttr(230), themeFonts);
	}
	
	public void setNameAscii(String value) throws Exception
	{
		CharUtil.checkNotNull(value, "value");
		// Names are converted by FontNameHelper.toAttrValue before storing and resolved back by
		// FontNameHelper.resolve on read.
		context.setRunAttr(230, FontNameHelper.toAttrValue(value));
	}
	
	public String getNameBi() throws Exception
	{
		return FontNameHelper.resolve(getRunAttr(270), themeFonts);
	}
	
	public void setNameBi(String value) throws Exception
	{
		CharUtil.checkNotNull(value, "value");
		context.setRunAttr(270, FontNameHelper.toAttrValue(value));
	}
	
	public String getNameFarEast() throws Exception
	{
		return FontNameHelper.resolve(getRunAttr(235), themeFonts);
	}
	
	public void setNameFarEast(String value) throws Exception
	{
		CharUtil.checkNotNull(value, "value");
		context.setRunAttr(235, FontNameHelper.toAttrValue(value));
	}
	
	public String getNameOther() throws Exception
	{
		return FontNameHelper.resolve(getRunAttr(240), themeFonts);
	}
	
	public void setNameOther(String value) throws Exception
	{
		CharUtil.checkNotNull(value, "value");
		context.setRunAttr(240, FontNameHelper.toAttrValue(value));
	}
	
	public double getSize() throws Exception
	{
		// Sizes are stored as whole half-points, so a stored 23 reads as 11.5.
		int val = (int) getRunAttr(190);
		return (double) val / 2.0;
	}
	
	public void setSize(double value) throws Exception
	{
		// Points are converted to half-points by CharUtil.toHalfPoints before storing.
		context.setRunAttr(190, CharUtil.toHalfPoints(value));
	}
	
	public double getSizeBi() throws Exception
	{
		int val = (int) getRunAttr(350);
		return (double) val / 2.0;
	}
	
	public void setSizeBi(double value) throws Exception
	{
		context.setRunAttr(350, CharUtil.toHalfPoints(value));
	}
	
	public boolean getBold() throws Exception
	{
		return getRunFlag(60);
	}
	
	public void setBold(boolean value) throws Exception
	{
		setRunFlag(60, value);
	}
	
	public boolean getBoldBi() throws Exception
	{
		return getRunFlag(250);
	}
	
	public void setBoldBi(boolean value) throws Exception
	{
		setRunFlag(250, value);
	}
	
	public boolean getItalic() throws Exception
	{
		return getRunFlag(70);
	}
	
	public void setItalic(boolean value) throws Exception
	{
		setRunFlag(70, value);
	}
	
	public boolean getItalicBi() throws Exception
	{
		return getRunFlag(260);
	}
	
	public void setItalicBi(boolean value) throws Exception
	{
		setRunFlag(260, value);
	}
	
	final int getStyleBits() throws Exception
	{
		// Bold sets bit 1 and italic sets bit 2, so bold italic gives 3 and neither gives 0.
		int i = 0;
		if (getBold())
		{
			i |= 1;
		}
		
		if (getItalic())
		{
			i |= 2;
		}
		
		return i;
	}
	
	public Color getColor() throws Exception
	{
		return getColorValue().toColor();
	}
	
	public void setColor(Color value) throws Exception
	{
		setColorValue(ColorValue.fromColor(value));
	}
	
	final ColorValue getColorValue() throws Exception
	{
		return (ColorValue) getRunAttr(160);
	}
	
	final void setColorValue(ColorValue value) throws Exception
	{
		// Writing a color also removes any direct value under keys 500, 510 and 520. Each removal
		// happens only when a direct value exists.
		context.setRunAttr(160, value);
		if (context.getDirectRunAttr(500) != null)
		{
			context.removeRunAttr(500);
		}
		
		if (context.getDirectRunAttr(510) != null)
		{
			context.removeRunAttr(510);
		}
		
		if (context.getDirectRunAttr(520) != null)
		{
			context.removeRunAttr(520);
		}
		
	}
	
	public boolean getStrikeThrough() throws Exception
	{
		return getRunFlag(80);
	}
	
	public void setStrikeThrough(boolean value) throws Exception
	{
		setRunFlag(80, value);
	}
	
	public boolean getDoubleStrikeThrough() throws Exception
	{
		return getRunFlag(300);
	}
	
	public void setDoubleStrikeThrough(boolean value) throws Exception
	{
		setRunFlag(300, value);
	}
	
	public boolean getShadow() throws Exception
	{
		return getRunFlag(100);
	}
	
	public void setShadow(boolean value) throws Exception
	{
		setRunFlag(100, value);
	}
	
	public boolean getOutline() throws Exception
	{
		return getRunFlag(90);
	}
	
	public void setOutline(boolean value) throws Exception
	{
		setRunFlag(90, value);
	}
	
	public boolean getEmboss() throws Exception
	{
		return getRunFlag(170);
	}
	
	public void setEmboss(boolean value) throws Exception
	{
		setRunFlag(170, value);
	}
	
	public boolean getEngrave() throws Exception
	{
		return getRunFlag(180);
	}
	
	public void setEngrave(boolean value) throws Exception
	{
		setRunFlag(180, value);
	}
	
	public boolean getSuperscript() throws Exception
	{
		// Superscript and subscript share one vertical alignment value: 1 is superscript, 2 is
		// subscript and 0 is neither.
		return getVerticalAlignment() == 1;
	}
	
	public void setSuperscript(boolean value) throws Exception
	{
		// Clearing superscript while subscript is active is ignored, so it cannot reset alignment
		// 2 to 0.
		if (!value && getSubscript())
		{
			return;
		}
		
		setVerticalAlignment(value ? 1 : 0);
	}
	
	public boolean getSubscript() throws Exception
	{
		return getVerticalAlignment() == 2;
	}
	
	public void setSubscript(boolean value) throws Exception
	{
		// Likewise, clearing subscript leaves an active superscript in place.
		if (!value && getSuperscript())
		{
			return;
		}
		
		setVerticalAlignment(value ? 2 : 0);
	}
	
	public boolean getSmallCaps() throws Exception
	{
		return getRunFlag(110);
	}
	
	public void setSmallCaps(boolean value) throws Exception
	{
		setRunFlag(110, value);
	}
	
	public boolean getAllCaps() throws Exception
	{
		return getRunFlag(120);
	}
	
	public void setAllCaps(boolean value) throws Exception
	{
		setRunFlag(120, value);
	}
	
	public boolean getHidden() throws Exception
	{
		return getRunFlag(130);
	}
	
	public void setHidden(boolean value) throws Exception
	{
		setRunFlag(130, value);
	}
	
	public int getUnderline() throws Exception
	{
		return (int) getRunAttr(140);
	}
	
	public void setUnderline(int value) throws Exception
	{
		context.setRunAttr(140, value);
	}
	
	public Color getUnderlineColor() throws Exception
	{
		return getUnderlineColorValue().toColor();
	}
	
	public void setUnderlineColor(Color value) throws Exception
	{
		setUnderlineColorValue(ColorValue.fromColor(value));
	}
	
	final ColorValue getUnderlineColorValue() throws Exception
	{
		return (ColorValue) getRunAttr(450);
	}
	
	final void setUnderlineColorValue(ColorValue value) throws Exception
	{
		context.setRunAttr(450, value);
	}
	
	public int getScaling() throws Exception
	{
		return (int) getRunAttr(290);
	}
	
	public void setScaling(int value) throws Exception
	{
		context.setRunAttr(290, value);
	}
	
	public double getSpacing() throws Exception
	{
		// Spacing is stored in twips, 20 per point, so a stored 30 reads as 1.5.
		int i = (int) getRunAttr(150);
		return (double) i / 20.0;
	}
	
	public void setSpacing(double value) throws Exception
	{
		// Point spacing is converted to twips by CharUtil.toTwips and stored through
		// setSpacingTwips.
		setSpacingTwips(CharUtil.toTwips(value));
	}
	
	final void setSpacingTwips(int value) throws Exception
	{
		context.setRunAttr(150, value);
	}
	
	public double getPosition() throws Exception
	{
		int val = (int) getRunAttr(200);
		return (double) val / 2.0;
	}
	
	public void setPosition(double value) throws Exception
	{
		context.setRunAttr(200, CharUtil.toHalfPoints(value));
	}
	
	public void setKerning(double value) throws Exception
	{
		context.setRunAttr(220, CharUtil.toHalfPoints(value));
	}
	
	final ColorValue getShadingColorValue() throws Exception
	{
		return (ColorValue) getRunAttr(20);
	}
	
	final void setShadingColorValue(ColorValue value) throws Exception
	{
		context.setRunAttr(20, value);
	}
	
	public boolean getBidi() throws Exception
	{
		return getRunFlag(265);
	}
	
	public void setBidi(boolean value) throws Exception
	{
		setRunFlag(265, value);
	}
	
	public boolean getComplexScript() throws Exception
	{
		return getRunFlag(268);
	}
	
	public int getLocaleId() throws Exception
	{
		return (int) getRunAttr(380);
	}
	
	public void setLocaleId(int value) throws Exception
	{
		context.setRunAttr(380, value);
	}
	
	public int getLocaleIdBi() throws Exception
	{
		return (int) getRunAttr(340);
	}
	
	public void setLocaleIdBi(int value) throws Exception
	{
		context.setRunAttr(340, value);
	}
	
	public int getLocaleIdFarEast() throws Exception
	{
		return (int) getRunAttr(390);
	}
	
	public void setLocaleIdFarEast(int value) throws Exception
	{
		context.setRunAttr(390, value);
	}
	
	public LineFormat getBorderSet() throws Exception
	{
		LineFormat lf;
		// The border set is created and stored as a direct attribute on first access, so later
		// calls return the same LineFormat.
		if ((lf = (LineFormat) context.getDirectRunAttr(360)) == null)
		{
			lf = new LineFormat(this, 360);
			context.setRunAttr(360, lf);
		}
		
		return lf;
	}
	
	public Shading getShadingSet() throws Exception
	{
		Shading sh;
		// Uses the same lazy creation as the border set, under key 370.
		if ((sh = (Shading) context.getDirectRunAttr(370)) == null)
		{
			sh = new Shading(this, 370);
			context.setRunAttr(370, sh);
		}
		
		return sh;
	}
	
	public Style2 getStyle() throws Exception
	{
		// Looks up the style by the run's style id, with 10 as the fixed second argument.
		return styleSheet.findStyle(getStyleId(), 10);
	}
	
	public void setStyle(Style2 value) throws Exception
	{
		// Checks run in order: null first, then a style from another document, then any type other
		// than 2, which is rejected as not a character style.
		if (value == null)
		{
			throw new NullPointerException("value");
		}
		else if (value.getDocument() != styleSheet.getDocument())
		{
			throw new IllegalArgumentException("This style belongs to a different document.");
		}
		else if (value.getType() != 2)
		{
			throw new IllegalArgumentException("This style is not a character style.");
		}
		else
		{
			setStyleId(value.getStyleId());
		}
	}
	
	public int getStyleIdentifier() throws Exception
	{
		return getStyle().getStyleIdentifier();
	}
	
	public void setStyleIdentifier(int value) throws Exception
	{
		// The identifier is looked up first, and the result is then validated by setStyle like any
		// other style.
		setStyle(styleSheet.getStyleByIdentifier(value));
	}
	
	final int getStyleId() throws Exception
	{
		Object styleId;
		// Only the directly set id is read, with no inheritance. When it is absent, the default
		// for key 50 from RunProperties is used.
		return ((styleId = context.getDirectRunAttr(50)) != null ? (int) styleId : (int) RunProperties.getDefaultValue(50));
	}
	
	final void setStyleId(int value) throws Exception
	{
		context.setRunAttr(50, value);
	}
	
	final int getVerticalAlignment() throws Exception
	{
		return (int) getRunAttr(210);
	}
	
	private void setVerticalAlignment(int value) throws Exception
	{
		context.setRunAttr(210, value);
	}
	
	final String getFontName(int index) throws Exception
	{
		// Maps a script index to a name slot: 1 is far-east, 2 is bi, 3 is ASCII, and any other
		// index uses the other slot.
		switch (index)
		{
			case 1:
				return getNameFarEast();
			case 2:
				return getNameBi();
			case 3:
				return getNameAscii();
			default:
				return getNameOther();
		}
	}
	
	final int getLocaleIdForScript(int charClass) throws Exception
	{
		// Script class 1 selects the far-east locale, 2 selects the bi locale, and anything else
		// selects the plain locale.
		switch (charClass)
		{
			case 1:
				return getLocaleIdFarEast();
			case 2:
				return getLocaleIdBi();
			default:
				return getLocaleId();
		}
	}
	
	final float getFontSize(boolean halfSize) throws Exception
	{
		double val = getSize();
		// Raised or lowered text is scaled by 0.62, so a 10-point size gives about 6.2.
		if (getSubscript() || getSuperscript())
		{
			val *= 0.62f;
		}
		
		return (float) val;
	}
	
	final Object getRunAttr(int attrKey) throws Exception
	{
		return BorderWriter.fetchRunAttr(context, attrKey);
	}
	
	private boolean getRunFlag(int attrKey) throws Exception
	{
		return BorderWriter.fetchRunFlag(context, attrKey);
	}
	
	private void setRunFlag(int attrKey, boolean value) throws Exception
	{
		// Flags are stored as the value BooleanAttr.fromBoolean returns and are read back through
		// BorderWriter.fetchRunFlag.
		context.setRunAttr(attrKey, BooleanAttr.fromBoolean(value));
	}
	
	final ElementContext getRunProperties()
	{
		return context;
	}
	
	@Override
	@Deprecated
    public Object getDirectBorderAttr(int attrKey) throws Exception {
        // These IBorderSource members route border and shading access to the run attributes of the
        // same context, including inherited lookups through fetchInheritedRunAttr.
        return context.getDirectRunAttr(attrKey);
    }

	@Override
	@Deprecated
    public Object fetchInheritedBorderAttr(int attrKey) throws Exception {
        return context.fetchInheritedRunAttr(attrKey);
    }

	@Override
	@Deprecated
    public void setBorderAttr(int attrKey, Object value) throws Exception {
        context.setRunAttr(attrKey, value);
    }

	@Override
	@Deprecated
    public DocumentContext getDocumentContext() {
		return null;
    }

	@Override
	@Deprecated
	public Object fetchInheritedShadingAttr(int attrKey) throws Exception {
		return context.fetchInheritedRunAttr(attrKey);
	}
}
