/*
 * Registers the ICC tag signature codes as named constants of an Integer-backed enum, so a raw
 * signature can be mapped to a name, as TagInfo.toString does through Enum.getName. The table is
 * filled once, in the static initializer, when the class is first loaded. Several names share one
 * value, so a lookup by value cannot tell those names apart.
 */
package com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.core.System.Drawing.imagecodecs.core.icc;

public final class TagSignature extends com.belvovio.comparison.internal.thirdparty.vendor.imaging.internal.ms.System.Enum {
    static {
        // The anonymous SimpleEnum subclass adds its constants in an instance initializer, and
        // register then passes the filled table to the Enum base class.
        register(new SimpleEnum(TagSignature.class, Integer.class) {
            {
                // Some values are written as long literals with an L suffix and others as int
                // literals; the numeric value is the same either way. Every value here is below
                // 0x7FFFFFFF, so each fits in a signed int.
                addConstant("AToB0Tag", 0x41324230L);
                addConstant("AToB1Tag", 0x41324231L);
                addConstant("AToB2Tag", 0x41324232L);
                // BlueColorantTag and BlueMatrixColumnTag hold the same value, 0x6258595A. The
                // Green and Red pairs below repeat this pattern, so each pair maps to one code.
                addConstant("BlueColorantTag", 0x6258595AL);
                addConstant("BlueMatrixColumnTag", 0x6258595AL);
                addConstant("BlueTRCTag", 0x62545243L);
                addConstant("BToA0Tag", 0x42324130L);
                addConstant("BToA1Tag", 0x42324131L);
                addConstant("BToA2Tag", 0x42324132L);
                addConstant("CalibrationDateTimeTag", 0x63616C74L);
                addConstant("CharTargetTag", 0x74617267);
                addConstant("ChromaticAdaptationTag", 0x63686164L);
                addConstant("ChromaticityTag", 0x6368726DL);
                addConstant("ColorantOrderTag", 0x636C726FL);
                addConstant("ColorantTableTag", 0x636C7274L);
                addConstant("ColorantTableOutTag", 0x636c6f74L);
                addConstant("ColorimetricIntentImageStateTag", 0x63696973L);
                addConstant("CopyrightTag", 0x63707274L);
                addConstant("CrdInfoTag", 0x63726469L);
                addConstant("DataTag", 0x64617461L);
                addConstant("DateTimeTag", 0x6474696DL);
                addConstant("DeviceMfgDescTag", 0x646D6E64L);
                addConstant("DeviceModelDescTag", 0x646D6464L);
                addConstant("DeviceSettingsTag", 0x64657673L);
                addConstant("DToB0Tag", 0x44324230L);
                addConstant("DToB1Tag", 0x44324231L);
                addConstant("DToB2Tag", 0x44324232L);
                addConstant("DToB3Tag", 0x44324233L);
                addConstant("BToD0Tag", 0x42324430L);
                addConstant("BToD1Tag", 0x42324431L);
                addConstant("BToD2Tag", 0x42324432L);
                addConstant("BToD3Tag", 0x42324433L);
                // The underscore is only a digit separator, so this literal equals 0x67616D74.
                addConstant("GamutTag", 0x6761_6D74);
                addConstant("GrayTRCTag", 0x6b545243);
                addConstant("GreenColorantTag", 0x6758595AL);
                addConstant("GreenMatrixColumnTag", 0x6758595AL);
                addConstant("GreenTRCTag", 0x67545243L);
                addConstant("LuminanceTag", 0x6c756d69L);
                addConstant("MeasurementTag", 0x6D656173L);
                addConstant("MediaBlackPointTag", 0x626B7074L);
                addConstant("MediaWhitePointTag", 0x77747074L);
                addConstant("NamedColor2Tag", 0x6E636C32L);
                addConstant("OutputResponseTag", 0x72657370L);
                addConstant("PerceptualRenderingIntentGamutTag", 0x72696730);
                addConstant("Preview0Tag", 0x70726530L);
                addConstant("Preview1Tag", 0x70726531L);
                addConstant("Preview2Tag", 0x70726532L);
                addConstant("PrintConditionTag", 0x7074636EL);
                addConstant("ProfileDescriptionTag", 0x64657363);
                addConstant("ProfileSequenceDescTag", 0x70736571L);
                // Callers that refer to this constant by name must use the spelling
                // ProfileSequceIdTag exactly as it stands.
                addConstant("ProfileSequceIdTag", 0x70736964);
                addConstant("Ps2CRD0Tag", 0x70736430L);
                addConstant("Ps2CRD1Tag", 0x70736431L);
                addConstant("Ps2CRD2Tag", 0x70736432L);
                addConstant("Ps2CRD3Tag", 0x70736433L);
                addConstant("Ps2CSATag", 0x70733273L);
                addConstant("Ps2RenderingIntentTag", 0x70733269L);
                addConstant("RedColorantTag", 0x7258595A);
                addConstant("RedMatrixColumnTag", 0x7258595AL);
                addConstant("RedTRCTag", 0x72545243);
                addConstant("SaturationRenderingIntentGamutTag", 0x72696732);
                addConstant("ScreeningDescTag", 0x73637264);
                addConstant("ScreeningTag", 0x7363726EL);
                addConstant("TechnologyTag", 0x74656368);
                addConstant("UcrBgTag", 0x62666420L);
                addConstant("ViewingCondDescTag", 0x76756564);
                addConstant("ViewingConditionsTag", 0x76696577L);
            }
        });
    }

    /**
     * The private constructor stops instances being made; the class serves only as the key type
     * for the registered constants.
     */
    private TagSignature() {
    }
}
