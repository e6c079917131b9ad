/*
 * Filter that accepts an element whose name equals the target name, compared with
 * StringUtil.areEqual.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.system.StringUtil;

class NameMatcher implements Filter {
	
	public NameMatcher(String name) {
		this.targetName = name;
	}

	private final String targetName;

	public final boolean matches(CellTarget element) {
		return StringUtil.areEqual(element.getName(),
				this.targetName);
	}

	@Override
	public boolean accept(Object obj) {
		// Any object that isn't a CellTarget throws ClassCastException here.
		return matches((CellTarget) obj );
	}
}
