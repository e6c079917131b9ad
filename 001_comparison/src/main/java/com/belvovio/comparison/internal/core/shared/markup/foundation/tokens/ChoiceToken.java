/*
 * A token whose text form wraps its text in braces with a choice marker, and a nested format that
 * reports the name "choice".
 */
package com.belvovio.comparison.internal.core.shared.markup.foundation.tokens;

import com.belvovio.comparison.internal.core.shared.markup.foundation.runtime.system.StringUtils;

/**
 * Token for the "choice" format.
 */
public class ChoiceToken implements TokenRegistry.Token {
    private String text;
    
    private static String CHOICE_PATTERN = "\\{([^\\}]+)\\}";

    @Override
	public String toString() {
		// For example, text "n" prints as {n,choice, ....}.
		return StringUtils.concat("{", text, ",choice, ....}");
	}
	
    public static class ChoiceFormat implements TokenRegistry.Format {
        @Override
        public String getFormat() {
            // This name is the format's lookup key.
            return "choice";
        }
    }
}
