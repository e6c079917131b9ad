/*
 * Enumeration type with two registered constants, UriLink = 0 and JumpLink = 1, backed by Integer;
 * the private constructor blocks other instances.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paths;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

@CadSerializable
public final class LinkType extends EnumBase
{
	static
	{
		register(new EnumBase.EnumDefinition(LinkType.class, Integer.class)
		{
			{
				addConstant("UriLink", 0L);
				addConstant("JumpLink", 1L);
			}
		});
	}


	private LinkType()
	{
	}

}
