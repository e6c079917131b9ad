/*
 * Registers the ICC tag type signature codes as named constants of an Integer-backed enum, filled
 * once in the static initializer when the class loads. It is kept apart from TagSignature, so a
 * code such as 0x6368726D can name both a tag and a type without clashing.
 */
package com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.core.System.Drawing.imagecodecs.core.icc;

public final class TagTypeSignature extends com.belvovio.comparison.internal.thirdparty.vendor.imaging.internal.ms.System.Enum {
    static {
        register(new SimpleEnum(TagTypeSignature.class, Integer.class) {
            {
                addConstant("ChromaticityType", 0x6368726DL);
                addConstant("ColorantOrderType", 0x636C726FL);
                addConstant("ColorantTableType", 0x636C7274L);
                addConstant("CrdInfoType", 0x63726469L);
                addConstant("CurveType", 0x63757276L);
                addConstant("DataType", 0x64617461L);
                addConstant("DictType", 0x64696374L);
                addConstant("DateTimeType", 0x6474696DL);
                addConstant("DeviceSettingsType", 0x64657673L);
                addConstant("Lut16Type", 0x6d667432L);
                addConstant("Lut8Type", 0x6d667431L);
                addConstant("LutAtoBType", 0x6d414220);
                addConstant("LutBtoAType", 0x6d424120);
                addConstant("MeasurementType", 0x6D656173L);
                addConstant("MultiLocalizedUnicodeType", 0x6D6C7563);
                addConstant("MultiProcessElementType", 0x6D706574);
                addConstant("NamedColor2Type", 0x6E636C32L);
                addConstant("ParametricCurveType", 0x70617261L);
                addConstant("ProfileSequenceDescType", 0x70736571L);
                addConstant("ProfileSequceIdType", 0x70736964);
                addConstant("ResponseCurveSet16Type", 0x72637332);
                addConstant("S15Fixed16ArrayType", 0x73663332);
                addConstant("ScreeningType", 0x7363726eL);
                addConstant("SignatureType", 0x73696720);
                addConstant("TextType", 0x74657874);
                // TextDescriptionType has the same value as ProfileDescriptionTag in TagSignature,
                // one of several codes shared between the two enums.
                addConstant("TextDescriptionType", 0x64657363);
                addConstant("U16Fixed16ArrayType", 0x75663332);
                addConstant("UcrBgType", 0x62666420L);
                addConstant("UInt16ArrayType", 0x75693136);
                addConstant("UInt32ArrayType", 0x75693332);
                addConstant("UInt64ArrayType", 0x75693634);
                addConstant("UInt8ArrayType", 0x75693038);
                addConstant("ViewingConditionsType", 0x76696577L);
                // XyzType and XyzArrayType hold the same value, 0x58595A20, so a lookup by value
                // cannot tell which of the two was meant.
                addConstant("XyzType", 0x58595A20);
                addConstant("XyzArrayType", 0x58595A20);
            }
        });
    }

    /**
     * Private, so no instances exist; only the registered constants are used.
     */
    private TagTypeSignature() {
    }
}
