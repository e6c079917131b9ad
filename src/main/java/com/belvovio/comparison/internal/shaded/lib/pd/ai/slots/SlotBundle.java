/*
 * Abstract holder of optional values, each kept in its own one-element array: seven Boolean flags,
 * an Integer, a TextAlignment2, a ButtonHighlightMode and two Doubles.
 */
package com.belvovio.comparison.internal.shaded.lib.pd.ai.slots;

import com.belvovio.comparison.internal.pdf.ButtonHighlightMode;
import com.belvovio.comparison.internal.pdf.TextAlignment2;

/**
 * Container for various optional property slots.
 */
public abstract class SlotBundle {

    /**
     * Every array element starts null, so an unset slot can be told apart from false, zero or any
     * real setting.
     */
    private Boolean[] flagA = new Boolean[1];
    private Boolean[] flagB = new Boolean[1];
    private Integer[] intSlots = new Integer[1];
    private TextAlignment2[] alignmentSlots = new TextAlignment2[1];
    private ButtonHighlightMode[] highlightModeSlots = new ButtonHighlightMode[1];
    private Boolean[] flagC = new Boolean[1];
    private Boolean[] flagD = new Boolean[1];
    private Boolean[] flagE = new Boolean[1];
    private Boolean[] flagF = new Boolean[1];
    private Boolean[] flagG = new Boolean[1];
    private Double[] doubleSlots = new Double[1];
    private Double[] doubleSlots2 = new Double[1];
}
