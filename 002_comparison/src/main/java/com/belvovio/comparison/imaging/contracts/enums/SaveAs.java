/*
 * Declares seven image save formats as int constants from 0 to 6. A static block registers the
 * same names and values with the enum base class, so each addConstant entry must stay in step with
 * its field.
 */
package com.belvovio.comparison.imaging.contracts.enums;

import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

/**
 * The enum allows to specify image format, required to save in.
 */
@Deprecated
@Public
public final class SaveAs extends com.belvovio.comparison.internal.c.a.m.System.Enum {
	
	public static final int Bmp = 0;
	public static final int Gif = 1;
	public static final int Jpeg2000 = 2;
	public static final int Pdf = 3;
	public static final int Png = 4;
	public static final int Psd = 5;
	public static final int Jpeg = 6;

    /**
     * Private constructor prevents the class from being instantiated.
     */
    private SaveAs() {
    }

    static {
        // Runs once when the class loads; the long literals here repeat the int field values.
        register(new SimpleEnum(SaveAs.class, Integer.class) {
            {
                addConstant("Bmp", 0L);
                addConstant("Gif", 1L);
                addConstant("Jpeg2000", 2L);
                addConstant("Pdf", 3L);
                addConstant("Png", 4L);
                addConstant("Psd", 5L);
                addConstant("Jpeg", 6L);
            }
        });
    }
}
