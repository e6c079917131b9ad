/*
 * Defines named variant-type codes and registers them with EnumBase when the class is initialized,
 * with Integer as the underlying type. Low codes run from 0 to 73 with gaps, and two larger
 * single-bit values stand apart from them. Every registered value is distinct.
 */
package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/**
 * Variant type codes registered by name.
 */
public final class VariantTypes extends EnumBase {

    /**
     * No constant is registered for codes 9, 13, 15, 24 to 29, or 32 to 63. VT_VECTOR_HEADER
     * (4096) and VT_ARRAY_HEADER (8192) are single bits above all of the low codes.
     */
    private static final class VariantTypeConstants extends EnumDefinition {
        VariantTypeConstants() {
            super(VariantTypes.class, Integer.class);
            addConstant("VT_EMPTY", 0L);
            addConstant("VT_NULL", 1L);
            addConstant("VT_I2", 2L);
            addConstant("VT_I4", 3L);
            addConstant("VT_R4", 4L);
            addConstant("VT_R8", 5L);
            addConstant("VT_CY", 6L);
            addConstant("VT_DATE", 7L);
            addConstant("VT_BSTR", 8L);
            addConstant("VT_ERROR", 10L);
            addConstant("VT_BOOL", 11L);
            addConstant("VT_DECIMAL", 14L);
            addConstant("VT_I1", 16L);
            addConstant("VT_UI1", 17L);
            addConstant("VT_UI2", 18L);
            addConstant("VT_UI4", 19L);
            addConstant("VT_I8", 20L);
            addConstant("VT_UI8", 21L);
            addConstant("VT_INT", 22L);
            addConstant("VT_UINT", 23L);
            addConstant("VT_LPSTR", 30L);
            addConstant("VT_LPWSTR", 31L);
            addConstant("VT_FILETIME", 64L);
            addConstant("VT_BLOB", 65L);
            addConstant("VT_STREAM", 66L);
            addConstant("VT_STORAGE", 67L);
            addConstant("VT_STREAMED_OBJECT", 68L);
            addConstant("VT_STORED_OBJECT", 69L);
            addConstant("VT_BLOB_OBJECT", 70L);
            addConstant("VT_CF", 71L);
            addConstant("VT_CLSID", 72L);
            addConstant("VT_VERSIONED_STREAM", 73L);
            addConstant("VT_VECTOR_HEADER", 4096L);
            addConstant("VT_ARRAY_HEADER", 8192L);
            addConstant("VT_VARIANT_VECTOR", 12L);
            // 8204 is 8192 | 12, the VT_ARRAY_HEADER bit combined with the VT_VARIANT_VECTOR code.
            addConstant("VT_VARIANT_ARRAY", 8204L);
        }
    }

    static {
        EnumBase.register(new VariantTypeConstants());
    }

    /**
     * Private, so the class cannot be instantiated from outside.
     */
    private VariantTypes() {

    }
}
