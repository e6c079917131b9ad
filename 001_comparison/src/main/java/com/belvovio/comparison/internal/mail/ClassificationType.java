/*
 * Declares two classification constants, Focused as 0 and Other as 1, and registers both values
 * with EnumBase as a standard Integer-valued enum when the class loads.
 */
package com.belvovio.comparison.internal.mail;

public final class ClassificationType extends com.belvovio.comparison.internal.enumsupport.EnumBase {
	public final static int Focused = 0;
	
	public final static int Other = 1;
	
	static {
		com.belvovio.comparison.internal.enumsupport.EnumBase.register(new com.belvovio.comparison.internal.enumsupport.EnumBase.StandardEnumInfo(ClassificationType.class, Integer.class) {{
			addValue(Jf.a(new byte[]{}), 0L);
			addValue(Jf.a(new byte[]{}), 1L);
		}});
	}
	
	private ClassificationType() {
	}
}
