/*
 * Abstract holder that exposes a ByteEncodings value through a getter and setter pair.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.runtime.text.ByteEncodings;

abstract class Holder
{
	abstract ByteEncodings getEncodings();

	abstract void setEncodings(ByteEncodings value);

}
