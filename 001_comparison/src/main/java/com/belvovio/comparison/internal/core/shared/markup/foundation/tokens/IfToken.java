/*
 * A token whose text form wraps its text in braces with an if marker, and a nested format that
 * reports the name "if", under which TokenRegistry registers it.
 */
package com.belvovio.comparison.internal.core.shared.markup.foundation.tokens;

import com.belvovio.comparison.internal.core.shared.markup.foundation.runtime.system.StringUtils;

/**
 * Token for the "if" format.
 */
public class IfToken implements TokenRegistry.Token {
    protected String text;

    @Override
	public String toString() {
		// For example, text "x" prints as {x, if...}.
		return StringUtils.concat("{", text, ", if...}");
	}
    
    public static class IfFormat implements TokenRegistry.Format {
        @Override
        public String getFormat() {
            return "if";
        }
    }
}
