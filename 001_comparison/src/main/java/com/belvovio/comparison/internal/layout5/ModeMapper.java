/*
 * Maps a mode number to a surface value: 1 gives 0, 2 gives 2 and 3 gives 1. Mode 0 and any other
 * number give the default value of AdvancedShapeSurfaceType.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.drawing.AdvancedShapeSurfaceType;

class ModeMapper {
    static int mapMode(int mode)
    {
        switch (mode)
        {
            case 0:
                return AdvancedShapeSurfaceType.getInstance().getDefault().getValue();
            case 1:
                return 0;
            case 2:
                return 2;
            case 3:
                return 1;
            default:
                return AdvancedShapeSurfaceType.getInstance().getDefault().getValue();
        }

    }
}
