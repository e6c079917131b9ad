/*
 * Feeds each character of a string to a Handler, flagging whether that character is protected by a
 * double-quote span or a preceding backslash, and stops as soon as the handler returns false.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.Defaults;

class QuoteScanner {
    private final Handler handler;

    QuoteScanner(Handler handler) {
        this.handler = handler;
    }

    final void scan(String payload) {
        boolean inQuote = false;
        boolean escaped = false;
        for (int i = 0; i < payload.length(); i++) {
            char ch = payload.charAt(i);
            // The flag is true for an escaped character and for characters inside quotes other
            // than the quote itself, so in a"b"c only b is flagged.
            if (!accept(ch, escaped || (inQuote && ch != '\"')))
                break;
            // A backslash escapes only outside quotes and cannot itself be escaped twice over, so
            // in \\" the second backslash is flagged but the quote is not.
            escaped = (!escaped && !inQuote && ch == '\\');
            if (ch == '\"')
                inQuote = !inQuote;
        }
    }

    protected boolean accept(char ch, boolean inQuote) {
        return handler.handle(ch, inQuote);
    }

    abstract static class Handler extends Defaults.Base {
        public abstract boolean handle(char ch, boolean inQuote);
    }
}
