/*
 * Registers the VT_ variant type codes as integer constants with the shared enum registry when the
 * class loads. The base codes run from 0 to 72, and three larger constants are single bits above
 * every base code.
 */
package com.belvovio.comparison.internal.runtime;

public final class VariantType extends EnumBase {
	static {
		EnumBase.register(new EnumBase.Registration(VariantType.class, Integer.class) {
			{
				addConstant("VT_EMPTY", 0L);
				addConstant("VT_NULL", 1L);
				addConstant("VT_I2", 2L);
				addConstant("VT_I4", 3L);
				addConstant("VT_R4", 4L);
				addConstant("VT_R8", 5L);
				addConstant("VT_CY", 6L);
				addConstant("VT_DATE", 7L);
				addConstant("VT_BSTR", 8L);
				addConstant("VT_DISPATCH", 9L);
				addConstant("VT_ERROR", 10L);
				addConstant("VT_BOOL", 11L);
				addConstant("VT_VARIANT", 12L);
				addConstant("VT_UNKNOWN", 13L);
				addConstant("VT_DECIMAL", 14L);
				// No constant has the value 15; numbering starts again at 16.
				addConstant("VT_I1", 16L);
				addConstant("VT_UI1", 17L);
				addConstant("VT_UI2", 18L);
				addConstant("VT_UI4", 19L);
				addConstant("VT_I8", 20L);
				addConstant("VT_UI8", 21L);
				addConstant("VT_INT", 22L);
				addConstant("VT_UINT", 23L);
				addConstant("VT_VOID", 24L);
				addConstant("VT_HRESULT", 25L);
				addConstant("VT_PTR", 26L);
				addConstant("VT_SAFEARRAY", 27L);
				addConstant("VT_CARRAY", 28L);
				addConstant("VT_USERDEFINED", 29L);
				addConstant("VT_LPSTR", 30L);
				addConstant("VT_LPWSTR", 31L);
				// Values 32 to 35 and 37 to 63 have no constant.
				addConstant("VT_RECORD", 36L);
				addConstant("VT_FILETIME", 64L);
				addConstant("VT_BLOB", 65L);
				addConstant("VT_STREAM", 66L);
				addConstant("VT_STORAGE", 67L);
				addConstant("VT_STREAMED_OBJECT", 68L);
				addConstant("VT_STORED_OBJECT", 69L);
				addConstant("VT_BLOB_OBJECT", 70L);
				addConstant("VT_CF", 71L);
				addConstant("VT_CLSID", 72L);
				// 4096, 8192 and 16384 are each a single bit above 72, the largest base code. If
				// one is ORed onto a base code, the base stays readable in the low bits, for
				// example 4096 | 3 == 4099.
				addConstant("VT_VECTOR", 4096L);
				addConstant("VT_ARRAY", 8192L);
				addConstant("VT_BYREF", 16384L);
			}
		});
	}
}
