/*
 * Registers four named constants, Standard 0, Landscape 1, Portrait 2 and NightScene 3, with the
 * EnumBase registry when the class initializes, using Integer as value type.
 */
package com.belvovio.comparison.internal.imaging.pixels.transform.exif.tags;

import com.belvovio.comparison.internal.runtime.EnumBase;

public final class SceneType extends EnumBase {
    static {
        EnumBase.register(new EnumBase.Definition(com.belvovio.comparison.internal.imaging.pixels.transform.exif.tags.SceneType.class, Integer.class) {
            {
                addConstant("Standard", 0L);
                addConstant("Landscape", 1L);
                addConstant("Portrait", 2L);
                addConstant("NightScene", 3L);
            }
        });
    }

    private SceneType() {
    }
}
