/*
 * Registers with Reference the set of property type codes that PropertyTable checks through
 * Reference.isDefined before decoding a value or array element. The static block runs when the
 * class is initialized, and the private constructor prevents instances.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.base.Reference;

final class PropertyTypes
{
	static
	{
		Reference.register(new Reference.Values(PropertyTypes.class, Integer.class) {{
	        add(XorStringDecoder.decode(new byte[]{}), 0L);
	        add(XorStringDecoder.decode(new byte[]{}), 2L);
	        add(XorStringDecoder.decode(new byte[]{}), 3L);
	        add(XorStringDecoder.decode(new byte[]{}), 5L);
	        add(XorStringDecoder.decode(new byte[]{}), 11L);
	        add(XorStringDecoder.decode(new byte[]{}), 19L);
	        add(XorStringDecoder.decode(new byte[]{}), 30L);
	        add(XorStringDecoder.decode(new byte[]{}), 64L);
	        add(XorStringDecoder.decode(new byte[]{}), 65L);
	        add(XorStringDecoder.decode(new byte[]{}), 4108L);
	        add(XorStringDecoder.decode(new byte[]{}), 4126L);
	    }});
	}

	private PropertyTypes() {}
}
