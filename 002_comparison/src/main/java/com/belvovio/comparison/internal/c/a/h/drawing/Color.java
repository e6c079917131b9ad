/*
 * Color value that packs alpha, red, green and blue into one ARGB number and tags it with kind
 * bits declared in ColorKind: Known 1, ARGB 2, Named 4, System 8, with 0 meaning empty. Plain
 * colors come from the fromArgb overloads, which check that each component is in 0–255. Known and
 * system colors are built by fromNamed and fromSystemNamed, which take their name, and later their
 * ARGB value, from KnownColorTable. op_Equality, hashCode, getName and the java.awt conversion all
 * read the value through getArgb, so a known color is resolved on first use.
 */
package com.belvovio.comparison.internal.c.a.h.drawing;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.FlagsAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Struct;

@SerializableAttribute
public class Color extends Struct<Color> {

    /**
     * Packed ARGB value; zero together with the Known flag means it has not yet been loaded from
     * KnownColorTable (see getArgb).
     */
    private long argb;
	/**
	 * Bit set of ColorKind flags; 0 marks the empty color.
	 */
	short kind;
	short knownColor;
	/**
	 * Display name cache, filled by fromNamed or on the first getName call.
	 */
	String colorName;
	/**
	 * Default-constructed color with kind 0, so isEmpty() returns true.
	 */
	public static Color Empty = new Color();

    /**
     * getA, getR, getG and getB return signed bytes, so each is masked with 0xFF first; a red of
     * 200 is held as byte -56 and passed on as 200.
     */
    public java.awt.Color getNativeObject()
    {
        return new java.awt.Color(
                this.getR() & 0xFF,
                this.getG() & 0xFF,
                this.getB() & 0xFF,
                this.getA() & 0xFF);
    }

    /**
     * Goes through fromArgb so the components are validated and packed, then overwrites the ARGB
     * kind with Known|Named (5) and records the table index and its name.
     */
    static Color fromNamed(final int alpha, final int red, final int green, final int blue, final String name, final int knownColorIndex)
	{
		final Color color = Color.fromArgb(alpha, red, green, blue).Clone();
		 
		// Known | Named
		color.kind = 5;
		color.colorName = KnownColorTable.getName(knownColorIndex);
		color.knownColor = (short) knownColorIndex;
		 
		return color;
	}
	
	/**
	 * Same as fromNamed with the System bit added, giving kind 13.
	 */
	static Color fromSystemNamed(final int alpha, final int red, final int green, final int blue, final String name, final int knownColorIndex)
	{
		final Color color = Color.fromNamed(alpha, red, green, blue, name, knownColorIndex).Clone();
		 
		// System
		color.kind |= 8;
		 
		return color;
	}

    @SuppressWarnings({"SuspiciousGetterSetter"})
	public String getName()
	{
	    // The name is computed once and then reused from colorName.
	    if (this.colorName == null)
	    {
	    	if (this.isNamedColor())
	    	{
	    		this.colorName = KnownColorTable.nameOf(this.knownColor);
	    	}
	        else
	    	{
	    		// A color without the Known or Named bit is named by the hexadecimal form of its
	    		// packed ARGB value.
	    		this.colorName = StringExtensions.format("{0:x}", this.toArgb());
	    	}
	    }
	    return this.colorName;
	}
	
	public boolean isKnownColor()
	{
	    // Known
	    return (this.kind & 1) != 0;
	}
	
	public boolean isSystemColor()
	{
	    // System
	    return (this.kind & 8) != 0;
	}
	
	/**
	 * True when either the Known bit (1) or the Named bit (4) is set.
	 */
	public boolean isNamedColor()
	{
	    // Known | Named
	    return (this.kind & 5) != 0;
	}

	public long getArgb() {
        // A known color whose stored value is still 0 is loaded from the table and masked to the
        // low 32 bits; a table value of 0 is looked up again on each call.
        if(this.argb == 0 && isKnownColor())
            this.argb = KnownColorTable.fromKnownColor(this.knownColor).toArgb() & 0xFFFFFFFFL;
		return this.argb;
	}

    public void setArgb(long argb)
    {
        this.argb = argb;
    }

	public static Color fromArgb(final int red, final int green, final int blue)
	{
	    return Color.fromArgb(255, red, green, blue);
	}
	
	public static Color fromArgb(final int alpha, final int red, final int green, final int blue)
	{
	    Color.checkArgb(alpha, red, green, blue);

	    Color result = new Color();
	    // ARGB
	    result.kind = 2;
	    // For an alpha of 128 or more the int sum is negative and is stored sign-extended in the
	    // long; toArgb casts it back to the same int. For example (255, 0, 0, 255) packs to
	    // 0xFF0000FF.
	    result.setArgb((alpha << 24) + (red << 16) + (green << 8) + blue);
	    return result;
	}

	public int toArgb()
	{
	    return (int)getArgb();
	}

	public static Color fromArgb(final int argb)
	{
	    // Unsigned shifts split the int into four bytes, so 0x80FF0000 gives alpha 128, red 255,
	    // green 0 and blue 0 before validation.
	    return Color.fromArgb((argb >>> 24) & 0xFF, (argb >>> 16) & 0xFF, (argb >>> 8) & 0xFF, argb & 0xFF);
	}

	public static boolean op_Equality(Color left, Color right)
	{
		// Compares the resolved ARGB values and each flag test; names are compared only when the
		// left color is named.
		if (left.getArgb() != right.getArgb())
		{
			return false;
		}
		if (left.isNamedColor() != right.isNamedColor())
		{
			return false;
		}
		if (left.isSystemColor() != right.isSystemColor())
		{
			return false;
		}
		if (left.isEmpty() != right.isEmpty())
		{
			return false;
		}
		//noinspection SimplifiableIfStatement,RedundantIfStatement
		if (left.isNamedColor() && !StringExtensions.equals(left.getName(), right.getName()))
		{
			return false;
		}
		return true;
	}

	public static boolean op_Inequality(Color left,Color right)
	{
		return !Color.op_Equality(left, right);
	}

	public boolean isEmpty()
	{
		return this.kind == 0;
	}

	public byte getA()
	{
		return (byte) ((getArgb() >> 24) & 0xFF);
	}

	public byte getR()
	{
		return (byte) ((getArgb() >> 16) & 0xFF);
	}

	public byte getG()
	{
		return (byte) ((getArgb() >> 8) & 0xFF);
	}

	public byte getB()
	{
		return (byte) (getArgb() & 0xFF);
	}

	@Override
	public int hashCode()
	{
		//noinspection UnnecessaryLocalVariable
		final int result = (int)(this.getArgb() ^ (this.getArgb() >> 32)
			^ (int) this.kind ^ (((int) this.knownColor) >> 16));
		if (this.isNamedColor())
		{
			return result ^ this.getName().hashCode();
		}
		return result;
	}

	@Override
	public String toString()
	{
		if (this.isEmpty())
		{
			return "Color [Empty]";
		}
		if (this.isNamedColor())
		{
			return "Color [" + this.getName() + "]";
		}
		return StringExtensions.format("Color [A={0}, R={1}, G={2}, B={3}]", this.getA() & 0xff, this.getR() & 0xff, this.getG() & 0xff, this.getB() & 0xff);
	}

	private static void checkRgb(final int red, final int green, final int blue)
	{
		// Each component must lie in 0..255 inclusive. The first one out of range, checked red,
		// then green, then blue, raises an ArgumentException naming it; green = 256 reports
		// 'green'.
		if (red > 255 || red < 0)
		{
			throw Color.componentException(red, "red");
		}
		if (green > 255 || green < 0)
		{
			throw Color.componentException(green, "green");
		}
		if (blue > 255 || blue < 0)
		{
			throw Color.componentException(blue, "blue");
		}
	}

	private static ArgumentException componentException(final int argb, final String component)
	{
		return new ArgumentException(StringExtensions.format("'{0}' is not a valid value for '{1}'. '{1}' should be greater or equal to 0 and less than or equal to 255.", argb, component));
	}

	private static void checkArgb(final int alpha, final int red, final int green, final int blue)
	{
		// Alpha is checked before the RGB components.
		if (alpha > 255 || alpha < 0)
		{
			throw Color.componentException(alpha, "alpha");
		}
		Color.checkRgb(red, green, blue);
	}

	public static Color getTransparent()
	{
		// These accessors return the KnownColorTable entry at a fixed index.
		return KnownColorTable.fromKnownColor(27);
	}

	public static Color getBlack()
	{
		return KnownColorTable.fromKnownColor(35);
	}

	public static Color getBlue()
	{
		return KnownColorTable.fromKnownColor(37);
	}

	public static Color getWhite()
	{
		return KnownColorTable.fromKnownColor(164);
	}

	public void CloneTo(final Color that)
	{
		// Also copies the ARGB value and name already worked out, so a clone keeps any lazy
		// resolution done so far.
		that.argb = this.argb;
		that.kind = this.kind;
		that.knownColor = this.knownColor;
        that.colorName = this.colorName;
	}

	@Override
	public Color Clone()
	{
		Color that = new Color();
		CloneTo(that);
		return that;
	}

    @Override
    public Object clone() { return Clone(); }

	private boolean sameAs(final Color obj)
	{
		//noinspection SimplifiableIfStatement
		if (obj.argb == this.argb && obj.kind == this.kind && obj.knownColor == this.knownColor)
		{
			return ObjectExtensions.equals(obj.getName(), this.getName());
		}
		return false;
	}

	@Override
	public boolean equals(final Object obj)
	{
		assert obj != null;
		
		if (ObjectExtensions.referenceEquals(null, obj))
		{
			return false;
		}
		if (ObjectExtensions.referenceEquals(this, obj))
		{
			return true;
		}
		if (!(obj instanceof Color))
		{
			return false;
		}
		return this.sameAs((Color)obj);
	}

	public static boolean equals(final Color obj1,final Color obj2)
	{
		return obj1.equals(obj2);
	}

    public static java.awt.Color toJava(Color color)
    {
        // A null color maps to null; any other color maps to the AWT color from getNativeObject.
        return color == null ? null : color.getNativeObject();
    }

    @FlagsAttribute
	public static final class ColorKind
    {
    	static {
			// Registered as a flags enum backed by Short, which matches the short kind field.
			com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.FlaggedEnum(ColorKind.class, Short.class) { {
	    		addConstant("Empty", 0L);
	    		addConstant("Known", 1L);
	    		addConstant("ARGB", 2L);
	    		addConstant("Named", 4L);
	    		addConstant("System", 8L);
    		}});
    	}
    }
}
