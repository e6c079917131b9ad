/*
 * Defines plot layout bit flags as short powers of two and registers each name and value with
 * EnumBase in a static initializer, so a stored short can be split into its named bits. The public
 * fields and the addConstant calls repeat the same pairs. Adding a flag means adding it in both
 * places, with the field value and the long literal kept equal.
 */
package com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts;

import com.belvovio.comparison.internal.imaging.core.cad.system.annotations.Flags;
import com.belvovio.comparison.internal.imaging.core.cad.lang.EnumBase;

/**
 * Plot layout flags
 */
@Flags
public final class CadPlotLayoutFlag extends EnumBase {
    /**
     * Plot viewport borders
     */
    public static final short PlotViewportBorders = 1;
    /**
     * Show plot styles
     */
    public static final short ShowPlotStyles = 2;
    /**
     * Plot centered
     */
    public static final short PlotCentered = 4;
    /**
     * Plot hidden
     */
    public static final short PlotHidden = 8;
    /**
     * Use standard scale
     */
    public static final short UseStandardScale = 16;
    /**
     * Plot plot styles
     */
    public static final short PlotPlotStyles = 32;
    /**
     * Scale line weights
     */
    public static final short ScaleLineWeights = 64;
    /**
     * Print line weights
     */
    public static final short PrintLineWeights = 128;
    /**
     * Draw viewports first
     */
    public static final short DrawViewportsFirst = 512;
    /**
     * Model type
     */
    public static final short ModelType = 1024;
    /**
     * Update paper
     */
    public static final short UpdatePaper = 2048;
    /**
     * Zoom to paper on update
     */
    public static final short ZoomToPaperOnUpdate = 4096;
    /**
     * Initializing
     */
    public static final short Initializing = 8192;
    /**
     * PrevPlotInit
     */
    public static final short PrevPlotInit = 16384;

    /**
     * The private constructor keeps the class from being instantiated; it serves only as a holder
     * of constants and as the class passed to ShortEnumType.
     */
    private CadPlotLayoutFlag() {}

    /**
     * PlotLayoutFlag registered type container.
     */
    static {
        EnumBase.register(new EnumBase.ShortEnumType(CadPlotLayoutFlag.class, Short.class) {
            {
                addConstant("PlotViewportBorders", 1L);
                addConstant("ShowPlotStyles", 2L);
                addConstant("PlotCentered", 4L);
                addConstant("PlotHidden", 8L);
                addConstant("UseStandardScale", 16L);
                addConstant("PlotPlotStyles", 32L);
                addConstant("ScaleLineWeights", 64L);
                addConstant("PrintLineWeights", 128L);
                // Value 256 is skipped, so bit 8 has no name; a short with that bit set, such as
                // 128 | 256 = 384, carries a bit that no constant covers.
                addConstant("DrawViewportsFirst", 512L);
                addConstant("ModelType", 1024L);
                addConstant("UpdatePaper", 2048L);
                addConstant("ZoomToPaperOnUpdate", 4096L);
                addConstant("Initializing", 8192L);
                // 16384 is the highest single bit a short holds as a positive constant; a next
                // flag of 32768 would not compile as a short field without a cast, because short
                // stops at 32767.
                addConstant("PrevPlotInit", 16384L);
            }
        });
    }
}
