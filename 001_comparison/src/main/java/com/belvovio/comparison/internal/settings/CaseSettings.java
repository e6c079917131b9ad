/*
 * Holds a single case-sensitivity flag, which is true for a new instance and can be changed
 * through the annotated setter.
 */
package com.belvovio.comparison.internal.settings;

import com.belvovio.comparison.internal.thirdparty.core.html.platform.runtime.helpers.AccessorAnnotation;

public class CaseSettings {
	
	private boolean caseSensitive;
	
	public CaseSettings() {
		this.setCaseSensitive(true);
	}
	
	@AccessorAnnotation("NamesAreCaseSensitive")
	public final void setCaseSensitive(boolean value) {
		caseSensitive = value;
	}
    
}
