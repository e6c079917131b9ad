/*
 * Maps a tag type signature to a new, unread tag instance; that tag's read later requires the same
 * signature through checkType. An unsupported signature raises an IccException whose message shows
 * the signature as text.
 */
package com.belvovio.comparison.internal.icc;

import com.belvovio.comparison.internal.engine.core.shared.runtime.system.IccException;
import com.belvovio.comparison.internal.engine.core.shared.runtime.system.StringUtil;

/** 
 Factory to create tags
*/
class IccTagFactory
{
	/** 
	 Create tag by its signature
	 
	 @param signature Tag signature
	 @return Created tag
	*/
	public static IccTag create(int signature)
	{
		switch (signature)
		{
			case 0x58595A20:
				return new GraphicsRenderer();
			case 0x63757276:
				return new CurveTag();
			case 0x70617261:
				return new ParametricCurveTag();
			case 0x6D414220:
				return new LutAToBTag();
			case 0x6D667431:
				return new Lut8Tag();
			case 0x6D667432:
				return new Lut16Tag();
			case 0x6D424120:
				return new LutBaseTag();
			default:
				throw new IccException(StringUtil.format("Tag type {0} is not supported", IccUtil.signatureToString(signature)));
		}
	}
}
