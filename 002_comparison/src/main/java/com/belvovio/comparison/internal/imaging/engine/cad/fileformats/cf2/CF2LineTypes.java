package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.cf2;

import com.belvovio.comparison.internal.imaging.engine.cad.system.ConstantsBase;

/**
 * Line type codes are int constants rather than an enum, so a lineType field can hold a code
 * outside this set.
 */
public final class CF2LineTypes extends ConstantsBase
{
    /// <summary>
    /// Marking points for the work file
    /// </summary>
    public static final int AlignmentMark = 0;

    /// <summary>
    /// Cutting Element
    /// </summary>
    public static final int Cutting = 1;

    /// <summary>
    /// scoring element
    /// </summary>
    public static final int Scoring = 2;

    /// <summary>
    /// Perforator punching ruler
    /// </summary>
    public static final int PunchingRuler = 3;

    /// <summary>
    /// compound cutting strip element
    /// </summary>
    public static final int CombinedCuttingStrip = 4;

    /// <summary>
    /// instruction using a complex strip element
    /// </summary>
    public static final int InstructionsUseCSElements = 40;

    /// <summary>
    /// corner punching knife
    /// </summary>
    public static final int CornerPunchingKnife = 41;

    /// <summary>
    /// punching knife
    /// </summary>
    public static final int PunchingKnife = 42;

    /// <summary>
    /// unburned but applied
    /// </summary>
    public static final int AppliedButNotBurned = 43;

    /// <summary>
    /// burned, but not carrying rulers
    /// </summary>
    public static final int BurnedButNotCarryRulers = 44;

    /// <summary>
    /// wavy knife with symmetric wave
    /// </summary>
    public static final int WavyKnifeWithSymmetricWave = 45;

    /// <summary>
    /// dimensions (same size)
    /// </summary>
    public static final int Dimensions = 46;

    /// <summary>
    /// perforator
    /// </summary>
    public static final int Perforator = 99;

    /**
     * Private constructor, so no instances can be created. Only the static constants are used.
     */
    private CF2LineTypes() {
    }

    static
    {
        // Each constant is registered by name with its Integer value. A new constant must be added
        // both above and here, or the registry will not list it.
        register(new Entry(CF2LineTypes.class, Integer.class)
        {{
            addConstant("AlignmentMark", AlignmentMark);
            addConstant("Cutting", Cutting);
            addConstant("Scoring", Scoring);
            addConstant("PunchingRuler", PunchingRuler);
            addConstant("CombinedCuttingStrip", CombinedCuttingStrip);
            addConstant("InstructionsUseCSElements", InstructionsUseCSElements);
            addConstant("CornerPunchingKnife", CornerPunchingKnife);
            addConstant("PunchingKnife", PunchingKnife);
            addConstant("AppliedButNotBurned", AppliedButNotBurned);
            addConstant("BurnedButNotCarryRulers", BurnedButNotCarryRulers);
            addConstant("WavyKnifeWithSymmetricWave", WavyKnifeWithSymmetricWave);
            addConstant("Dimensions", Dimensions);
            addConstant("Perforator", Perforator);
        }});
    }
}
