/*
 * Registers named integer constants for audio volume levels with ConstantEnumBase, from Mixed at
 * -1 through Mute 0, Low 1 and Medium 2 up to Loud 3; the private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/// <summary>
/// Audio Volume Mode.
/// </summary>
public final class AudioVolumeMode extends ConstantEnumBase
{
    static
    {
        register(new ConstantEnumBase.ConstantEnumDescriptor(AudioVolumeMode.class, Integer.class)
        {
            {
                addConstant("Mixed", -1L);
                addConstant("Mute", 0L);
                addConstant("Low", 1L);
                addConstant("Medium", 2L);
                addConstant("Loud", 3L);
            }
        });
    }

    private AudioVolumeMode()
    {
    }
}
