package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.b.StringHelper;

/**
 * Represents category of an instant messenger address according to the service it was used.
 */

public class InstantMessengerCategory {
 
	public static final String GOOGLE_TALK_VALUE = StringDecoder.decode(new byte[] {});
 
	public static final String AIM_VALUE = StringDecoder.decode(new byte[] {});
 
	public static final String YAHOO_VALUE = StringDecoder.decode(new byte[] {});
 
	public static final String SKYPE_VALUE = StringDecoder.decode(new byte[] {});
 
	public static final String MSN_VALUE = StringDecoder.decode(new byte[] {});
 
	public static final String ICQ_VALUE = StringDecoder.decode(new byte[] {});
 
	public static final String JABBER_VALUE = StringDecoder.decode(new byte[] {});
 
	public static final String CUSTOM_VALUE = StringDecoder.decode(new byte[] {});

	public static final String IM_ADDRESS_1_VALUE = StringDecoder.decode(new byte[] {});
 
	public static final String IM_ADDRESS_2_VALUE = StringDecoder.decode(new byte[] {});

	public static final String IM_ADDRESS_3_VALUE = StringDecoder.decode(new byte[] {});

	private static final InstantMessengerCategory googleTalk = new InstantMessengerCategory(
			InstantMessengerCategory.GOOGLE_TALK_VALUE, StringHelper.EMPTY);

	/**
	 * Google Talk Instant Messaging.
	 * 
	 * @return the google talk.
	 */

	public static InstantMessengerCategory getGoogleTalk() {
		return googleTalk;
	}

	private static final InstantMessengerCategory aim = new InstantMessengerCategory(InstantMessengerCategory.AIM_VALUE,
			StringHelper.EMPTY);

	/**
	 * AOL Instant Messaging .
	 * 
	 * @return the aim.
	 */

	public static InstantMessengerCategory getAIM() {
		return aim;
	}

	private static final InstantMessengerCategory yahoo = new InstantMessengerCategory(
			InstantMessengerCategory.YAHOO_VALUE, StringHelper.EMPTY);

	/**
	 * Yahoo Instant Messaging.
	 * 
	 * @return the yahoo.
	 */

	public static InstantMessengerCategory getYahoo() {
		return yahoo;
	}

	private static final InstantMessengerCategory skype = new InstantMessengerCategory(
			InstantMessengerCategory.SKYPE_VALUE, StringHelper.EMPTY);

	/**
	 * Skype Instant Messaging.
	 * 
	 * @return the skype.
	 */

	public static InstantMessengerCategory getSkype() {
		return skype;
	}

	private static final InstantMessengerCategory qq = new InstantMessengerCategory("QQ", StringHelper.EMPTY);

	/**
	 * Tencent QQ Instant Messaging.
	 * 
	 * @return the QQ.
	 */

	public static InstantMessengerCategory getQQ() {
		return qq;
	}

	private static final InstantMessengerCategory msn = new InstantMessengerCategory(InstantMessengerCategory.MSN_VALUE,
			StringHelper.EMPTY);

	/**
	 * MSN Instant Messaging.
	 * 
	 * @return the MSN.
	 */

	public static InstantMessengerCategory getMSN() {
		return msn;
	}

	private static final InstantMessengerCategory icq = new InstantMessengerCategory(InstantMessengerCategory.ICQ_VALUE,
			StringHelper.EMPTY);

	/**
	 * ICQ Instant Messaging.
	 * 
	 * @return the ICQ.
	 */

	public static InstantMessengerCategory getICQ() {
		return icq;
	}

	private static final InstantMessengerCategory jabber = new InstantMessengerCategory(
			InstantMessengerCategory.JABBER_VALUE, StringHelper.EMPTY);

	/**
	 * Jabber Instant Messaging.
	 * 
	 * @return the jabber.
	 */

	public static InstantMessengerCategory getJabber() {
		return jabber;
	}

	private static final InstantMessengerCategory custom = new InstantMessengerCategory(
			InstantMessengerCategory.CUSTOM_VALUE, StringHelper.EMPTY);

	/**
	 * Custom Instant Messaging.
	 * 
	 * @return the custom.
	 */

	public static InstantMessengerCategory getCustom() {
		return custom;
	}

	private static final InstantMessengerCategory imAddress1 = new InstantMessengerCategory(
			InstantMessengerCategory.IM_ADDRESS_1_VALUE, StringHelper.EMPTY);

	/**
	 * First instant messenger usage item.
	 * 
	 * @return the IMAddress 1.
	 */

	public static InstantMessengerCategory getImAddress1() {
		return imAddress1;
	}

	private static final InstantMessengerCategory imAddress2 = new InstantMessengerCategory(
			InstantMessengerCategory.IM_ADDRESS_2_VALUE, StringHelper.EMPTY);

	/**
	 * Second instant messenger usage item.
	 * 
	 * @return the IMAddress 2.
	 */

	public static InstantMessengerCategory getImAddress2() {
		return imAddress2;
	}

	private static final InstantMessengerCategory imAddress3 = new InstantMessengerCategory(
			InstantMessengerCategory.IM_ADDRESS_3_VALUE, StringHelper.EMPTY);

	/**
	 * Third instant messenger usage item.
	 * 
	 * @return the IMAddress 3.
	 */

	public static InstantMessengerCategory getImAddress3() {
		return imAddress3;
	}

	private final String value;

	/**
	 * A string containing literal value of category itself.
	 * 
	 * @return the value.
	 */

	public final String getValue() {
		return value;
	}

	private final String description;
	private final int hash;
	private final String displayText;

	InstantMessengerCategory(String value, String description) {
		this.value = value;
		this.description = description;

		if (!CUSTOM_VALUE.equals(value)) {
			this.displayText = value;
		} else {
			if (StringHelper.isNullOrEmpty(description)) {
				this.displayText = value;
			} else {
				this.displayText = StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] {
						CUSTOM_VALUE, description });
			}
		}

		hash = displayText.hashCode();
	}

	/**
	 * Initializes new instance of InstantMessengerCategory class with Custom category and specified description.
	 * 
	 * @param description
	 *            A string containing category description of the address.
	 */

	public InstantMessengerCategory(String description) {
		this(CUSTOM_VALUE, description);
	}

	/**
	 * Returns string representation of category.
	 * 
	 * @return the string.
	 */

	@Override
	public String toString() {
		return this.displayText;
	}

	/**
	 * Returns a hash code for this category.
	 * 
	 * @return the int.
	 */

	@Override
	public int hashCode() {
		return hash;
	}

	/**
	 * Returns a value indicating whether this instance is equal to a specified object.
	 * 
	 * @param obj
	 *            An object to compare to this instance.
	 * @return the boolean.
	 */

	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;

		InstantMessengerCategory imCat = com.belvovio.comparison.internal.c.a.e.internal.hu.ObjectCasts.as(obj,
				InstantMessengerCategory.class);
		return imCat != null && equals(imCat);
	}

	/**
	 * Determines whether two specified InstantMessengerCategory objects have the same value.
	 * 
	 * @param value1
	 *            The first InstantMessengerCategory to compare.
	 * @param value2
	 *            The second InstantMessengerCategory to compare.
	 * @return the boolean.
	 */

	public static boolean op_Equality(InstantMessengerCategory value1, InstantMessengerCategory value2) {
		if (value1 == null && value2 == null)
			return true;
		else if (value1 != null && value2 != null)
			return value1.equals(value2);
		else
			return false;
	}

	/**
	 * Indicates whether the current object is equal to another object of the same type.
	 * 
	 * @param other
	 *            An object to compare with this object.
	 * @return the boolean.
	 */

	public boolean equals(InstantMessengerCategory other) {
		return other != null && StringHelper.equals(this.toString(), other.toString());
	}
}
