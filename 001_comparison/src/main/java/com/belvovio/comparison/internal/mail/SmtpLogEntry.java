/*
 * Holds an immutable record of a reply code, its text and a level character, which toString
 * formats into one line.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.lib.net.mail.system.runtime.BitMask;
import com.belvovio.comparison.internal.lib.net.mail.system.text.IntConverter;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

class SmtpLogEntry {
    SmtpLogEntry(int code, String text, char level) {
        this.code = code;
        this.text = text;
        this.level = level;
    }

    final String getText() {
        return this.text;
    }

    final int getCode() {
        return this.code;
    }

    final char getLevel() {
        return this.level;
    }

    @Override
    public String toString() {
        // The format receives four arguments, boxed where needed: the code converted by
        // IntConverter, the raw code, the level and the text.
        return StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{BitMask.boxInt(IntConverter.convert(this.getCode())), BitMask.boxInt(this.getCode()), BitMask.boxChar(this.getLevel()), this.getText()});
    }

    private final String text;
    private final int code;
    private final char level;
}
