/*
 * Decodes trailer code values in which codes 280 through 289 take one raw byte each; all other
 * codes use the inherited decoding.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.lib.cad.core.versions.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadBinaryCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;

class CadBinaryCodeReader extends CadCodeValueReader
{
	public CadBinaryCodeReader(byte[] data, ObjectContext context)
	{
		super(data, context);
	}
	
	@Override
	public CadCodeValue decodeValue(int attribute)
	{
		// A code such as 285 takes a single byte b and stores it as the two-byte array {b, 0} with
		// size 2; if no byte is left it returns null.
		if (attribute >= 280 && attribute <= 289)
		{
			if (!hasBytes(1))
				return null;
			return new CadBinaryCodeValue(attribute, new byte[]{ data[offset++], 0 }, 2);
		}
		return super.decodeValue(attribute);
	}
}
