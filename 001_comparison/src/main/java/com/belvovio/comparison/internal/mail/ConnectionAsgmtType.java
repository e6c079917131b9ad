package com.belvovio.comparison.internal.mail;

/**
 * The connection assignment type.
 */
public final class ConnectionAsgmtType extends com.belvovio.comparison.internal.enumsupport.EnumBase {
	/**
	 * Specifies that the main assignment should be used if set and the default assignment otherwise.
	 */
	public final static int UseMainOrDefault = 0;
	
	/**
	 * Specifies that the main connection assignment should be used.
	 */
	public final static int UseMain = 1;
	
	/**
	 * Specifies that the default connection assignment should be used.
	 */
	public final static int UseDefault = 2;
	
	static {
		com.belvovio.comparison.internal.enumsupport.EnumBase.register(new com.belvovio.comparison.internal.enumsupport.EnumBase.StandardEnumInfo(ConnectionAsgmtType.class, Integer.class) {{
			addValue(Jf.a(new byte[]{}), 0L);
			addValue(Jf.a(new byte[]{}), 1L);
			addValue(Jf.a(new byte[]{}), 2L);
		}});
	}
	
	private ConnectionAsgmtType() {
	}
}
