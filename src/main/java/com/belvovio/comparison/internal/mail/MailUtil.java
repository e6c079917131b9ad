/*
 * Final class whose package-private constructor limits creating instances to this package.
 */
package com.belvovio.comparison.internal.mail;

final public class MailUtil
{
	MailUtil()
	{
	}

    
}
