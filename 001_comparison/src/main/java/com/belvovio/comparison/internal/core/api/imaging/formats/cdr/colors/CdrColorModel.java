/*
 * Lists the numeric codes that identify a CDR color model and registers each, under a display
 * name, with the EnumBase registry so codes and names can be mapped through it. The class holds
 * only constants and cannot be instantiated from outside.
 */
package com.belvovio.comparison.internal.core.api.imaging.formats.cdr.colors;

import com.belvovio.comparison.internal.core.api.imaging.system.EnumBase;

/**
 * CDR color model identifiers.
 */
public final class CdrColorModel extends EnumBase {

    /**
     * Some models have several codes: four for CMYK100, and two each for CMYK255 and Lab, told
     * apart by their hex code in both field and registered names.
     */
    public static final int CMYK100_01 = 0x01;
    public static final int CMYK100_02 = 0x02;
    public static final int CMYK100_14 = 0x14;
    public static final int CMYK100_15 = 0x15;
    public static final int CMYK255_03 = 0x03;
    public static final int CMYK255_11 = 0x11;
    public static final int CMY = 0x04;
    public static final int RGB100 = 0x05;
    public static final int HSB = 0x06;
    public static final int HLS = 0x07;
    public static final int BW = 0x08;
    public static final int GRAYSCALE = 0x09;
    public static final int YIQ255 = 0x0b;
    public static final int LAB_X12 = 0x12;
    public static final int LAB_X0C = 0x0c;
    public static final int RGB255 = 0xff;
    public static final int PALETTE_X19 = 0x19;
    public static final int PALETTE_X1E = 0x1e;
    public static final int MODEL_0X0E = 0x0e;

    static {
        // Runs once, at class initialization, registering all nineteen code and name pairs.
        register(new ColorModelEnum());
    }

    private CdrColorModel() {
    }

    private static final class ColorModelEnum extends EnumConstantWrapper {
        ColorModelEnum() {
            // Declares CdrColorModel as the enum type and Integer as its value type.
            super(CdrColorModel.class, Integer.class);
            // Registered names use their own spelling, e.g. CMYK100_01 is registered as
            // Cmyk100X01; all nineteen codes are distinct.
            addConstant("Cmyk100X01", CMYK100_01);
            addConstant("Cmyk100X02", CMYK100_02);
            addConstant("Cmyk100X14", CMYK100_14);
            addConstant("Cmyk100X15", CMYK100_15);
            addConstant("Cmyk255X03", CMYK255_03);
            addConstant("Cmyk255X11", CMYK255_11);
            addConstant("Cmy", CMY);
            addConstant("Rgb100", RGB100);
            addConstant("Hsb", HSB);
            addConstant("Hls", HLS);
            addConstant("Bw", BW);
            addConstant("Grayscale", GRAYSCALE);
            addConstant("Yiq255", YIQ255);
            addConstant("LabX12", LAB_X12);
            addConstant("LabX0C", LAB_X0C);
            addConstant("Rgb255", RGB255);
            addConstant("PaletteX19", PALETTE_X19);
            addConstant("PaletteX1E", PALETTE_X1E);
            addConstant("Model0x0e", MODEL_0X0E);
        }
    }
}
