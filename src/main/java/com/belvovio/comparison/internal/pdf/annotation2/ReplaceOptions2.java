/*
 * Replace settings that keep an integer passed to the constructor and expose a replace adjustment
 * action.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

public final class ReplaceOptions2 extends SearchOptionsBase {

    public int getReplaceAdjustmentAction() {
        return replaceAdjustmentAction;
    }

    private int rawValue;
    private int replaceAdjustmentAction;
   	
   	public ReplaceOptions2(int rawValue) {
   		this.rawValue = rawValue;
	}
}
