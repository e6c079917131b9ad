package com.belvovio.comparison.internal.layout5;

class StringConstants
{
	static final String VALUE_1 = StringDecoder.decode(new byte[]{});
	static final String VALUE_2 = StringDecoder.decode(new byte[]{});
	static final String VALUE_3 = StringDecoder.decode(new byte[]{});
	static final String VALUE_4 = StringDecoder.decode(new byte[]{});
	static final String VALUE_5 = StringDecoder.decode(new byte[]{});
	static final String VALUE_6 = StringDecoder.decode(new byte[]{});
}
