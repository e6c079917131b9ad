/*
 * A property kind is identified by a derived text. Each of the fourteen shared kinds takes its
 * name from kindText1 to kindText14, while kind15 and every kind made by the public constructor
 * are named kindTextDefault. When the name is not kindTextDefault, the text is the name itself.
 * When it is, the text comes from the description. Equality, sameKind and the hash all use that
 * text, and the hash is computed once because all the fields are final.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.core.lang.TypeAttribute;
import com.belvovio.comparison.internal.mail.core.operators.BitMask;

@TypeAttribute
public class PropertyKind
{
	/**
	 * These strings must stay declared above kind1 to kind15, because static initializers run in
	 * textual order and the constructor reads kindTextDefault; declared later, they would still be
	 * null at that point.
	 */
	public static final String kindText1 = StringDecoder.decode(new byte[] {});
	public static final String kindText2 = StringDecoder.decode(new byte[] {});
	public static final String kindText3 = StringDecoder.decode(new byte[] {});
	public static final String kindText4 = StringDecoder.decode(new byte[] {});
	public static final String kindText5 = StringDecoder.decode(new byte[] {});
	public static final String kindText6 = StringDecoder.decode(new byte[] {});
	public static final String kindText7 = StringDecoder.decode(new byte[] {});
	public static final String kindText8 = StringDecoder.decode(new byte[] {});
	public static final String kindText9 = StringDecoder.decode(new byte[] {});
	public static final String kindText10 = StringDecoder.decode(new byte[] {});
	public static final String kindText11 = StringDecoder.decode(new byte[] {});
	public static final String kindText12 = StringDecoder.decode(new byte[] {});
	public static final String kindText13 = StringDecoder.decode(new byte[] {});
	public static final String kindText14 = StringDecoder.decode(new byte[] {});
	public static final String kindTextDefault = StringDecoder.decode(new byte[] {});
	/**
	 * Shared instances; each has an empty description, so its text is its name unless that name
	 * equals kindTextDefault.
	 */
	private static final PropertyKind kind1 = new PropertyKind(PropertyKind.kindText1, StringUtils.EMPTY);
	private static final PropertyKind kind2 = new PropertyKind(PropertyKind.kindText2, StringUtils.EMPTY);
	private static final PropertyKind kind3 = new PropertyKind(PropertyKind.kindText3, StringUtils.EMPTY);
	private static final PropertyKind kind4 = new PropertyKind(PropertyKind.kindText4, StringUtils.EMPTY);
	private static final PropertyKind kind5 = new PropertyKind(PropertyKind.kindText5, StringUtils.EMPTY);
	private static final PropertyKind kind6 = new PropertyKind(PropertyKind.kindText6, StringUtils.EMPTY);
	private static final PropertyKind kind7 = new PropertyKind(PropertyKind.kindText7, StringUtils.EMPTY);
	private static final PropertyKind kind8 = new PropertyKind(PropertyKind.kindText8, StringUtils.EMPTY);
	private static final PropertyKind kind9 = new PropertyKind(PropertyKind.kindText9, StringUtils.EMPTY);
	private static final PropertyKind kind10 = new PropertyKind(PropertyKind.kindText10, StringUtils.EMPTY);
	private static final PropertyKind kind11 = new PropertyKind(PropertyKind.kindText11, StringUtils.EMPTY);
	private static final PropertyKind kind12 = new PropertyKind(PropertyKind.kindText12, StringUtils.EMPTY);
	private static final PropertyKind kind13 = new PropertyKind(PropertyKind.kindText13, StringUtils.EMPTY);
	private static final PropertyKind kind14 = new PropertyKind(PropertyKind.kindText14, StringUtils.EMPTY);
	private static final PropertyKind kind15 = new PropertyKind(PropertyKind.kindTextDefault, StringUtils.EMPTY);
	private final String name;
	private final String description;
	/**
	 * Hash of text, fixed at construction; this holds only because text never changes afterwards.
	 */
	private final int cachedHash;
	private final String text;

	public static PropertyKind getKind1()
	{
		return kind1;
	}

	public static PropertyKind getKind2()
	{
		return kind2;
	}

	public static PropertyKind getKind3()
	{
		return kind3;
	}

	public static PropertyKind getKind4()
	{
		return kind4;
	}

	public static PropertyKind getKind5()
	{
		return kind5;
	}

	public static PropertyKind getKind6()
	{
		return kind6;
	}

	public static PropertyKind getKind7()
	{
		return kind7;
	}

	public static PropertyKind getKind8()
	{
		return kind8;
	}

	public static PropertyKind getKind9()
	{
		return kind9;
	}

	public static PropertyKind getKind10()
	{
		return kind10;
	}

	public static PropertyKind getKind11()
	{
		return kind11;
	}

	public static PropertyKind getKind12()
	{
		return kind12;
	}

	public static PropertyKind getKind13()
	{
		return kind13;
	}

	public static PropertyKind getKind14()
	{
		return kind14;
	}

	/**
	 * Package-private, so only code in this package can choose the name; outside callers get the
	 * default name through the public constructor.
	 */
	PropertyKind(String name, String description)
	{
		this.name = name;
		this.description = description;
		// For a name other than kindTextDefault, the name becomes the text and the description
		// affects neither equality nor the hash.
		if (!PropertyKind.kindTextDefault.equals(name))
		{
			this.text = name;
		}
		else
		{
			// With the default name, a blank description leaves the text equal to the name;
			// otherwise the text is formatted from kindTextDefault and the description, so
			// equality then depends on the description.
			this.text = StringUtils.isBlank(description)
					? name
					: StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] {PropertyKind.kindTextDefault, description});
		}

		// Runs after text is set in either branch; a null text here, which a null name other than
		// the default would give, throws NullPointerException.
		this.cachedHash = this.text.hashCode();
	}

	/**
	 * Any kind made with this constructor is named kindTextDefault, and its text is shaped by the
	 * caller's description.
	 */
	public PropertyKind(String description)
	{
		this(PropertyKind.kindTextDefault, description);
	}

	/**
	 * Returns the raw name; equality and the hash use the derived text from toString instead.
	 */
	public final String getName()
	{
		return this.name;
	}

	@Override
	public String toString()
	{
		return this.text;
	}

	@Override
	public int hashCode()
	{
		return this.cachedHash;
	}

	/**
	 * A null argument, or one for which castAs gives null, is not equal; otherwise the comparison
	 * goes through sameAs on the text.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (obj == null)
		{
			return false;
		}

		PropertyKind other = BitMask.castAs(obj, PropertyKind.class);
		if (other == null)
		{
			return false;
		}

		return this.sameAs(other);
	}

	/**
	 * Comparison that accepts nulls, used by EntryList2: two nulls count as the same kind and
	 * exactly one null as different, so sameKind(null, getKind1()) is false.
	 */
	public static boolean sameKind(PropertyKind kind1, PropertyKind kind2)
	{
		boolean b1 = kind1 == null;
		boolean b2 = kind2 == null;
		if (b1 && b2)
		{
			return true;
		}

		if (b1 || b2)
		{
			return false;
		}

		return kind1.sameAs(kind2);
	}

	/**
	 * Compares the two toString texts with StringUtils.equalsText; a null other gives false.
	 */
	public boolean sameAs(PropertyKind other)
	{
		return other != null && StringUtils.equalsText(this.toString(), other.toString());
	}
}
