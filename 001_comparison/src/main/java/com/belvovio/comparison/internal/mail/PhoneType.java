/*
 * Defines eighteen named PhoneType singletons, each reachable through a static getter, and
 * compares them by their text form. The constructor derives the text from the uri, joining it with
 * the prefix only for the first name, and caches its hash. equals, equalsName and equalsOrBothNull
 * all come down to comparing that text. Every singleton is built with an empty prefix, so each
 * one's text equals its uri.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.shaded.engine.mail.common.runtime.BitMask;
import com.belvovio.comparison.internal.shaded.engine.mail.common.system.ClassMarker;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

@ClassMarker
public class PhoneType
{
	/**
	 * The names are decoded once during class initialisation. They must exist before the INSTANCE
	 * fields below, because the constructor reads NAME_0, and static initialisers running in
	 * textual order guarantee this.
	 */
	public static final String NAME_0 = EncodedStrings.decode(new byte[] {
	});
	public static final String NAME_1 = EncodedStrings.decode(new byte[] {
	});
	public static final String NAME_2 = EncodedStrings.decode(new byte[] {
	});
	public static final String NAME_3 = EncodedStrings.decode(new byte[] {
	});
	public static final String NAME_4 = EncodedStrings.decode(new byte[] {
	});
	public static final String NAME_5 = EncodedStrings.decode(new byte[] {
	});
	public static final String NAME_6 = EncodedStrings.decode(new byte[] {
	});
	public static final String NAME_7 = EncodedStrings.decode(new byte[] {
	});
	public static final String NAME_8 = EncodedStrings.decode(new byte[] {
	});
	public static final String NAME_9 = EncodedStrings.decode(new byte[] {
	});
	public static final String NAME_10 = EncodedStrings.decode(new byte[] {
	});
	public static final String NAME_11 = EncodedStrings.decode(new byte[] {
	});
	public static final String NAME_12 = EncodedStrings.decode(new byte[] {
	});
	public static final String NAME_13 = EncodedStrings.decode(new byte[] {
	});
	public static final String NAME_14 = EncodedStrings.decode(new byte[] {
	});
	public static final String NAME_15 = EncodedStrings.decode(new byte[] {
	});
	public static final String NAME_16 = EncodedStrings.decode(new byte[] {
	});
	public static final String NAME_17 = EncodedStrings.decode(new byte[] {
	});
	
	private final String uri;
	private final String prefix;
	private final String text;
	private final int hash;
	
	/**
	 * Singletons are created after all names exist; the getters return these same objects, so
	 * every caller shares them.
	 */
	private static final PhoneType INSTANCE_0 = new PhoneType(NAME_0, StringUtils.EMPTY);
	private static final PhoneType INSTANCE_1 = new PhoneType(NAME_1, StringUtils.EMPTY);
	private static final PhoneType INSTANCE_2 = new PhoneType(NAME_2, StringUtils.EMPTY);
	private static final PhoneType INSTANCE_3 = new PhoneType(NAME_3, StringUtils.EMPTY);
	private static final PhoneType INSTANCE_4 = new PhoneType(NAME_4, StringUtils.EMPTY);
	private static final PhoneType INSTANCE_5 = new PhoneType(NAME_5, StringUtils.EMPTY);
	private static final PhoneType INSTANCE_6 = new PhoneType(NAME_7, StringUtils.EMPTY);
	private static final PhoneType INSTANCE_7 = new PhoneType(NAME_6, StringUtils.EMPTY);
	private static final PhoneType INSTANCE_8 = new PhoneType(NAME_8, StringUtils.EMPTY);
	private static final PhoneType INSTANCE_9 = new PhoneType(NAME_9, StringUtils.EMPTY);
	private static final PhoneType INSTANCE_10 = new PhoneType(NAME_10, StringUtils.EMPTY);
	private static final PhoneType INSTANCE_11 = new PhoneType(NAME_11, StringUtils.EMPTY);
	private static final PhoneType INSTANCE_12 = new PhoneType(NAME_12, StringUtils.EMPTY);
	private static final PhoneType INSTANCE_13 = new PhoneType(NAME_13, StringUtils.EMPTY);
	private static final PhoneType INSTANCE_14 = new PhoneType(NAME_14, StringUtils.EMPTY);
	private static final PhoneType INSTANCE_15 = new PhoneType(NAME_15, StringUtils.EMPTY);
	private static final PhoneType INSTANCE_16 = new PhoneType(NAME_16, StringUtils.EMPTY);
	private static final PhoneType INSTANCE_17 = new PhoneType(NAME_17, StringUtils.EMPTY);
	
	public static PhoneType getInstance0()
	{
		return INSTANCE_0;
	}
	
	public static PhoneType getInstance1()
	{
		return INSTANCE_1;
	}
	
	public static PhoneType getInstance2()
	{
		return INSTANCE_2;
	}
	
	public static PhoneType getInstance3()
	{
		return INSTANCE_3;
	}
	
	public static PhoneType getInstance4()
	{
		return INSTANCE_4;
	}
	
	public static PhoneType getInstance5()
	{
		return INSTANCE_5;
	}
	
	public static PhoneType getInstance7()
	{
		return INSTANCE_7;
	}
	
	public static PhoneType getInstance6()
	{
		return INSTANCE_6;
	}
	
	public static PhoneType getInstance8()
	{
		return INSTANCE_8;
	}
	
	public static PhoneType getInstance9()
	{
		return INSTANCE_9;
	}
	
	public static PhoneType getInstance10()
	{
		return INSTANCE_10;
	}
	
	public static PhoneType getInstance11()
	{
		return INSTANCE_11;
	}
	
	public static PhoneType getInstance12()
	{
		return INSTANCE_12;
	}
	
	public static PhoneType getInstance13()
	{
		return INSTANCE_13;
	}
	
	public static PhoneType getInstance14()
	{
		return INSTANCE_14;
	}
	
	public static PhoneType getInstance15()
	{
		return INSTANCE_15;
	}
	
	public static PhoneType getInstance16()
	{
		return INSTANCE_16;
	}
	
	public static PhoneType getInstance17()
	{
		return INSTANCE_17;
	}
	
	/**
	 * The uri must be non-null: NAME_0.equals(null) is false, so text becomes null and
	 * text.hashCode() throws NullPointerException. The hash is taken from text rather than from
	 * uri so that it agrees with equalsName, which compares text.
	 */
	PhoneType(String uri, String prefix)
	{
		this.uri = uri;
		this.prefix = prefix;
		// only the first name is combined with a non-empty prefix
		if ((!NAME_0.equals(uri)))
		{
			this.text = uri;
		}
		else
		{
			this.text = StringUtils.isNullOrEmpty(this.prefix) ? uri : StringUtils.format(EncodedStrings.decode(new byte[] {}), new Object[] { NAME_0, this.prefix });
		}
		this.hash = this.text.hashCode();
	}
	
	/**
	 * Returns the uri as given, which differs from toString when NAME_0 is paired with a non-empty
	 * prefix.
	 */
	public final String getUri()
	{
		return this.uri;
	}
	
	@Override
	public String toString()
	{
		return this.text;
	}
	
	@Override
	public int hashCode()
	{
		return this.hash;
	}
	
	/**
	 * Returns false when BitMask.asType gives null for obj. Otherwise equality is by text, so
	 * instances with different uri or prefix are equal whenever their texts match.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (obj == null)
		{
			return false;
		}
		PhoneType instance = BitMask.asType(obj, PhoneType.class);
		return instance != null && equalsName(instance);
	}
	
	/**
	 * Compares two instances or NULL for equality.
	 */
	public static boolean equalsOrBothNull(PhoneType instance1, PhoneType instance2)
	{
		// Two nulls are equal, a single null is unequal, and two instances fall through to
		// equalsName. ElementCollection relies on this to treat entries without a parent as one
		// group.
		return (instance1 == null && instance2 == null) ? true : ((instance1 == null || instance2 == null) ? false : instance1.equalsName(instance2));
	}
	
	/**
	 * Compares the text forms of both instances.
	 */
	public boolean equalsName(PhoneType instance)
	{
		// toString returns the cached text, so no formatting happens here; this is the single
		// comparison behind equals and equalsOrBothNull.
		return (instance == null) ? false : StringUtils.areEqual(this.toString(), instance.toString());
	}
}
