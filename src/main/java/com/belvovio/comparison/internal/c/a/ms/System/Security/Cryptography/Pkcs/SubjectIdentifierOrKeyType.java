package com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.Pkcs;

/**
 * The SubjectIdentifierOrKeyType enumeration defines the type of recipient identifier that is used to
 * identify a recipient of a PKCS #7 message.
 */
public final class SubjectIdentifierOrKeyType extends com.belvovio.comparison.internal.c.a.ms.System.Enum
{
	static
	{
		// Registers the four Integer-backed names; codes 1 and 2 match SubjectIdentifierType, but
		// code 3 means something different there.
		com.belvovio.comparison.internal.c.a.ms.System.Enum.register(new com.belvovio.comparison.internal.c.a.ms.System.Enum.SimpleEnum(SubjectIdentifierOrKeyType .class, Integer.class)
		{
			{
				addConstant("Unknown", 0L);
				addConstant("IssuerAndSerialNumber", 1L);
				addConstant("SubjectKeyIdentifier", 2L);
				addConstant("PublicKeyInfo", 3L);
			}
		});
	}

	private SubjectIdentifierOrKeyType()
	{
	}

}
