package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exif.enums;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;

/**
 * Represents how a camera image sensor presents data to the camera's
 * Analog to Digital (A/D) Converter.
 */
public final class ExifSensingMethod extends Enum
{
static {
// Numbering starts at 1, and no constant is registered for 6: the values jump from 5 to 7.
Enum.register(new SimpleEnum(ExifSensingMethod.class, Integer.class) {
{
addConstant("Notdefined", 1L);
addConstant("OneChipColorArea", 2L);
addConstant("TwoChipColorArea", 3L);
addConstant("ThreeChipColorArea", 4L);
addConstant("Colorsequentialarea", 5L);
addConstant("Trilinearsensor", 7L);
addConstant("Colorsequentiallinear", 8L);
}
});
}

private ExifSensingMethod()
{
}
}
