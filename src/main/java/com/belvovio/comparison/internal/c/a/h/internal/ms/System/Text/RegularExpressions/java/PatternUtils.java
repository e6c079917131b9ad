/*
 * Rewrites a regex string so that \w matches Unicode letters, marks, decimal and letter numbers,
 * connector punctuation, and enclosed alphanumeric symbols. Every other character and escape is
 * copied unchanged. A two-state scan walks the code points: state 0 copies characters, and state 1
 * handles the character after a backslash.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.RegularExpressions.java;

public class PatternUtils{
    public static final String unicode_charclass(final String oldstr) {
        // Adding 100 per backslash leaves room in the buffer, since each \w expands to a long
        // character class.
        int len=oldstr.length();
        for (int i=0;i<oldstr.length();i++) {
          // up for large strings with back slashes
          if (oldstr.charAt(i) == '\\') len+=100; 
        };
        StringBuffer bs = new StringBuffer(len);
        int index=0;
        int state=0;

        while (index < oldstr.length()) {
            int ch = oldstr.codePointAt(index);

            // skip the low surrogate of a supplementary code point
            if (oldstr.codePointAt(index)>65535) index++;

            // output generator
            switch(state) {
                case 0:
                    if (ch=='\\') {
                        // skip because next char affects previous value
                        state=1;
                    } else {
                        bs.append(Character.toChars(ch));
                    }
                    break;
                case 1:
                    if (ch=='\\') {
                        // "\\" ==> "\\\\"
                        bs.append("\\\\");
                        state=0;
                        break;
                    }
                    switch (ch) {
                        case 'w':
                                // For example, \w+ becomes this bracketed class followed by +.
                                bs.append("[\\pL\\pM\\p{Nd}\\p{Nl}\\p{Pc}[\\p{InEnclosedAlphanumerics}&&\\p{So}]]");
                            break;
                        default:
                                // Any other escaped character, such as \d, is written back as a
                                // backslash plus that character.
                                bs.append('\\');
                                bs.append(Character.toChars(ch));
                            break;
                    }
                    state=0;
                    break;
            }
            index++;
        }

        // A lone trailing backslash leaves the scan in state 1, so it is written back at the end;
        // "a\" stays "a\".
        if (state!=0) bs.append('\\');
        return bs.toString();
    }
}
