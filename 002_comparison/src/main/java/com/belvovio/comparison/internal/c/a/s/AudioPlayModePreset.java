/*
 * Registers named integer constants for audio play modes with ConstantEnumBase: Mixed is -1, Auto
 * 0, OnClick 1 and AllSlides 2. The private constructor keeps the class a holder of these values
 * only.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/// <summary>
/// Audio Play Mode Preset.
/// </summary>
public final class AudioPlayModePreset extends ConstantEnumBase
{
    static
    {
        register(new ConstantEnumBase.ConstantEnumDescriptor(AudioPlayModePreset.class, Integer.class)
        {
            {
                addConstant("Mixed", -1L);
                addConstant("Auto", 0L);
                addConstant("OnClick", 1L);
                addConstant("AllSlides", 2L);
            }
        });
    }

    private AudioPlayModePreset()
    {
    }
}
