/*
 * Registers the integer constants Unknown 0, IssuerAndSerialNumber 1, SubjectKeyIdentifier 2 and
 * NoSignature 3 through Enum.register in a static initialiser that runs once at class load. The
 * private constructor blocks instances.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.Pkcs;

/**
 * Defines the type of subject identifier in a PKCS #7 message.
 */
public final class SubjectIdentifierType extends com.belvovio.comparison.internal.c.a.ms.System.Enum
{
	static
	{
		com.belvovio.comparison.internal.c.a.ms.System.Enum.register(new com.belvovio.comparison.internal.c.a.ms.System.Enum.SimpleEnum(SubjectIdentifierType .class, Integer.class)
		{
			{
				addConstant("Unknown", 0L);
				addConstant("IssuerAndSerialNumber", 1L);
				addConstant("SubjectKeyIdentifier", 2L);
				addConstant("NoSignature", 3L);
			}
		});
	}

	private SubjectIdentifierType()
	{
	}

}
