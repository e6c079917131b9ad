/*
 * Registers three named integer constants through Enum.register when the class loads: Unknown 0,
 * KeyTransport 1 and KeyAgreement 2. The private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.Pkcs;

/**
 * Defines the type of recipient information in a PKCS #7 message.
 */
public final class RecipientInfoType extends com.belvovio.comparison.internal.c.a.ms.System.Enum
{
	static
	{
		com.belvovio.comparison.internal.c.a.ms.System.Enum.register(new com.belvovio.comparison.internal.c.a.ms.System.Enum.SimpleEnum(RecipientInfoType .class, Integer.class)
		{
			{
				addConstant("Unknown", 0L);
				addConstant("KeyTransport", 1L);
				addConstant("KeyAgreement", 2L);
			}
		});
	}

	private RecipientInfoType()
	{
	}

}
