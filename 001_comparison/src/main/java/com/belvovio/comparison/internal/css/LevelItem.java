/*
 * Attribute of type 3 whose level sits under key 15030; setLevel passes n != 1 as the third
 * argument.
 */
package com.belvovio.comparison.internal.css;

final class LevelItem extends AttributeBase
{
	@Override
	final int getType() {
		return 3;
	}
	
	final int getLevel() {
		return (int)this.getAttribute(15030);
	}
	
	final void setLevel(final int n) {
		this.setAttribute(15030, n, n != 1);
	}
}
