/*
 * ChangeInfo with an added integer index, which the constructor sets to 0.
 */
package com.belvovio.comparison.document;

import com.belvovio.comparison.result.ChangeInfo;

public class IndexedChangeInfo extends ChangeInfo {
	private int index;
	
	public IndexedChangeInfo() {
		this.setIndex(0);
	}
	
	public final int getIndex() {
		return index;
	}
	
	public final void setIndex(int value) {
		index = value;
	}
}
