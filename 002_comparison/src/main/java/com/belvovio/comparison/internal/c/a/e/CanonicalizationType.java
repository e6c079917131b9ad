package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.c.EnumBase;

/** 
 The canonicalization types.
*/
public final class CanonicalizationType extends com.belvovio.comparison.internal.c.a.e.c.EnumBase
{
	/** 
	 Canonicalize using the Simple Canonicalization Algorithm.
	*/
	public static final int Simple = 0;
	/** 
	 Canonicalize using the Relaxed Canonicalization Algorithm.
	*/
	public static final int Relaxed = 1;

	static
	{
		EnumBase.register(new SimpleEnum(CanonicalizationType.class, Integer.class) {{
				addConstant(Iu.a(new byte[]{}), (long)Simple);
				addConstant(Iu.a(new byte[]{}), (long)Relaxed);
		}});
	}

	private CanonicalizationType()
	{
	}
}
