/*
 * Four string constants, each set once when the class loads from StringSwitchMap.decode.
 */
package com.belvovio.comparison.internal.mail;

class TokenConstants
{
	public static final String FIRST_TOKEN = StringSwitchMap.decode(new byte[]{});

	public static final String SECOND_TOKEN = StringSwitchMap.decode(new byte[]{});

	public static final String THIRD_TOKEN = StringSwitchMap.decode(new byte[]{});

	public static final String FOURTH_TOKEN = StringSwitchMap.decode(new byte[]{});
}
