/*
 * Declares the named method-attribute flags and registers them with the Enum base as a FlaggedEnum
 * over Integer when the class is first initialized. The private constructor means no instance is
 * made. MethodBase tests the Static, Virtual, Abstract and SpecialName values against
 * getAttributes.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.FlagsAttribute;

/**
 * The MethodAttributes enumeration provides attributes that can be assigned
 * to a method.
 **/
@FlagsAttribute
public final class MethodAttributes
		extends
		com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum {

	private MethodAttributes() {
	}

	static
	{
		register(new FlaggedEnum(MethodAttributes.class, Integer.class) {
			{
				// The access levels 0 to 6 are whole values inside the low three bits, not
				// separate bits, so (attrs & 7) == 6 means Public.
				addConstant("MemberAccessMask", 7L);
				addConstant("PrivateScope", 0L);
				addConstant("Private", 1L);
				addConstant("FamANDAssem", 2L);
				addConstant("Assembly", 3L);
				addConstant("Family", 4L);
				addConstant("FamORAssem", 5L);
				addConstant("Public", 6L);
				addConstant("Static", 16L);
				addConstant("Final", 32L);
				addConstant("Virtual", 64L);
				addConstant("HideBySig", 128L);
				addConstant("VtableLayoutMask", 256L);
				addConstant("CheckAccessOnOverride", 512L);
				// ReuseSlot is 0 and NewSlot shares 256 with VtableLayoutMask, so the slot choice
				// is read as attrs & 256.
				addConstant("ReuseSlot", 0L);
				addConstant("NewSlot", 256L);
				addConstant("Abstract", 1024L);
				addConstant("SpecialName", 2048L);
				addConstant("PinvokeImpl", 8192L);
				addConstant("UnmanagedExport", 8L);
				addConstant("RTSpecialName", 4096L);
				addConstant("ReservedMask", 53248L);
				addConstant("HasSecurity", 16384L);
				addConstant("RequireSecObject", 32768L);
			}
		});
	}
}
