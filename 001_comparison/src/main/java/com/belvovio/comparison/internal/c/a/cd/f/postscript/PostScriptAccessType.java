/*
 * Registers with EnumBase, when the class loads, an enum-like type with two Integer-backed
 * constants: Literal as 0 and Executable as 1. The private constructor prevents instances, so
 * these values exist only through that registration.
 */
package com.belvovio.comparison.internal.c.a.cd.f.postscript;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

@CadSerializable
public final class PostScriptAccessType extends EnumBase {
	static {
		EnumBase.register(new EnumBase.EnumDefinition(PostScriptAccessType.class, Integer.class) {
			{
				addConstant("Literal", 0L);
				addConstant("Executable", 1L);
			}
		});
	}

	private PostScriptAccessType() {
	}
}
