/*
 * Holds a size that the constructor sets to 7.
 */
package com.belvovio.comparison.internal.layout5;

public class ConfigHolder2 extends Base{
	
	public ConfigHolder2() {
		
		setSize(7);
	}

	final void setSize(int value) {
		this.size = value;
	}

	private int size;
}
