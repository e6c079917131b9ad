/*
 * Placeholder subtype that adds only a public no-argument constructor.
 */
package com.belvovio.comparison.internal.mail;

public class MailPart2 extends AbstractPlaceholder
{
	public MailPart2()
	{
	}

    
}
