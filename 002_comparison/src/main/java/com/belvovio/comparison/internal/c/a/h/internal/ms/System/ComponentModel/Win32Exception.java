/*
 * Error carrying a native error code, whose text is built when getMessage is called rather than
 * when it is constructed. The code is either given directly or read from f.getLastWin32Error().
 * The text comes from getErrorMessage for that code. A fixed list of regex rewrites then turns its
 * placeholders into java.util.Formatter syntax, and the result is formatted with any arguments set
 * through setArgs.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Runtime.InteropServices.ExternalException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Runtime.InteropServices.f;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.b_2;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class Win32Exception extends ExternalException {
	
	private final int nativeErrorCode;

	static class Replacement {
	    /**
	     * Reads its arguments as pattern/replacement pairs at even/odd positions, so it needs an
	     * even count; with an odd count, str[i+1] throws ArrayIndexOutOfBoundsException.
	     */
	    static List<Replacement> create(String ...str) {
	        List<Replacement> list = new ArrayList<Replacement>();
	        String pattern = "";
	        String replacement = "";
	        for (int i=0; i<str.length; i+=2) {
	            pattern = str[i];
	            replacement = str[i+1];
	            list.add(new Replacement(pattern, replacement));
	        }
	        return list;
	    }

	    Replacement(String pattern, String replacement) {
	        this.pattern = pattern;
	        this.replacement = replacement;
	    }
	    
	    public String pattern() {
	        return pattern;
	    }
	    
	    public String replacement() {
	        return replacement;
	    }
	    	    
	    String pattern;
	    String replacement;
	}

	private Object[] args;

// @formatter:off
	private static List<Replacement> replacements = null;
	static { replacements = Replacement.create(
        // pairs of (regex, replacement) turning Win32 message placeholders into java.util.Formatter syntax
        "(\\%\\d+)(!s!|!hs!)",    "$1\\$s",
        "(\\%\\d+)(!lx!)",        "$1\\$x",
        "(\\%\\d+)(!d!|!ld!)",    "$1\\$d",
        "(\\%\\d+)(]|\\))",       "$1\\$s$2",
        "(\\%\\d+)(\\s|,|\\.)",   "$1\\$s$2",
        "(\\%)(wZ)",            "$1s",
        "(0x)(\\%\\d+)(!)(\\d+)(lx!|x!)",    "$1$2\\$$4X",
        "(\\%\\d+)([^dsx\\$\\]\\)\\w]|$)",   "$1\\$s$2"
    );
	}
// @formatter:on

	public Win32Exception() {
		// Constructors without an explicit code take it from f.getLastWin32Error() at construction
		// time.
		this(f.getLastWin32Error());
	}

	public Win32Exception(int error) {
		nativeErrorCode = error;
	}

	public Win32Exception(String message) {
		this(f.getLastWin32Error(), message);
	}

    public Win32Exception(int error, String message) {
        super(message);
        this.nativeErrorCode = error;
    }

    public Win32Exception(String message, Throwable cause) {
		super(message, cause);
		nativeErrorCode = f.getLastWin32Error();
	}

	@Override
	public String getMessage() {
		// The result depends only on nativeErrorCode and the current args, so calling setArgs
		// before getMessage changes the output.
		return format(com.belvovio.comparison.internal.c.a.h.internal.ms.core.a.b.getErrorMessage(nativeErrorCode));
	}
	
	public int getNativeErrorCode() {
		return nativeErrorCode;
	}
	
	public void setArgs(final Object... args) {
		this.args = args;
	}

	public Object[] getArgs() {
		// Turns a null array into an empty one, so Formatter always receives an array. A template
		// that still has placeholders then throws MissingFormatArgumentException.
		if (args == null) {
			args = new Object[] {};
		}
		return args;
	}

	/**
	 * Finalizes a string with some replacement rules
	 */
	
	String applyReplacements(String input) {
	    String result = input;
		for (Replacement replacement : replacements) {
			result = result.replaceAll(replacement.pattern(), replacement.replacement());
		}
		return result;
	}

	String format(String format) {
		String formatWithReplacements = applyReplacements(format);

		StringBuilder sb = new StringBuilder();
		Formatter formatter = new Formatter(sb);
		// Numbers are formatted using the JVM's default locale.
		formatter.format(Locale.getDefault(), formatWithReplacements, getArgs());
		formatter.close();
		b_2.sBu.println("result string = " + sb.toString());
		return sb.toString();
	}
}
