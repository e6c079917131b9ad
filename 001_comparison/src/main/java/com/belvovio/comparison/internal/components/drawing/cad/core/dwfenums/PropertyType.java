/*
 * Registers thirty-six property names with EnumBase as consecutive Integer codes from 0 through
 * 35, in declaration order. Unlike the single-bit enumerations beside it, these codes are plain
 * indexes, so they cannot be combined as flags and the first name takes 0.
 */
package com.belvovio.comparison.internal.components.drawing.cad.core.dwfenums;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/**
 * DWF 파일에 정의된 속성값 리스트
 *
 */
public final class PropertyType extends EnumBase
{
    /**
     * Private, so no instances are created; callers use the registered names and codes.
     */
    private PropertyType()
    {
    }

    /**
     * Runs once, when the class is first initialized.
     */
    static
    {
        // The constants are added in the anonymous subclass's instance initializer, so the
        // definition is fully populated before register receives it.
        register(new EnumDefinition(PropertyType.class, Integer.class) {
            {
                // Counting starts at 0 here, while the other enumerations in this package start at
                // 1.
                addConstant("FileOffset", 0L);
                addConstant("BlockSize", 1L);
                addConstant("BlockGuid", 2L);
                addConstant("CreationTime", 3L);
                addConstant("ModificationTime", 4L);
                addConstant("Encryption", 5L);
                addConstant("Validity", 6L);
                addConstant("Visibility", 7L);
                addConstant("BlockMeaning", 8L);
                addConstant("ParentBlockGuid", 9L);
                addConstant("RelatedOverlayHdrBlockGuid", 10L);
                addConstant("SheetPrintSequence", 11L);
                addConstant("PrintSequenceModifiedTime", 12L);
                addConstant("PlansAndSpecsWebsiteGuid", 13L);
                addConstant("LastSyncTime", 14L);
                addConstant("FlagMiniDwf", 15L);
                addConstant("ModifiedBlockTimestamp", 16L);
                addConstant("DwfcontainerGuid", 17L);
                addConstant("ContainerModifiedTime", 18L);
                addConstant("DwfDisciplineGuid", 19L);
                addConstant("DwfDisciplineModifiedTime", 20L);
                addConstant("ValueZ", 21L);
                addConstant("ScanFlag", 22L);
                addConstant("MirrorFlag", 23L);
                addConstant("Inversionflag", 24L);
                addConstant("PaperScale", 25L);
                addConstant("Orientation", 26L);
                addConstant("Rotation", 27L);
                addConstant("Alignment", 28L);
                addConstant("InkedArea", 29L);
                addConstant("DpiResolution", 30L);
                addConstant("PaperOffset", 31L);
                addConstant("ClipRectangle", 32L);
                addConstant("Password", 33L);
                addConstant("ImageRepresentation", 34L);
                addConstant("TargetedMatrixRep", 35L);
            }
        });
    }
}
