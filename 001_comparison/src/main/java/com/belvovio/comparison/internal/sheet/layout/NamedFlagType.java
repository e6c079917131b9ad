/*
 * Format matcher tied to one function's index and name, deciding whether a numeric code or a name
 * refers to it. The constructor fixes the code and the built-in flag once. The match methods then
 * compare a code against them, keeping built-in and custom lookups disjoint. Entries marked hidden
 * fail to match whenever the settings are restricted.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.common.text.TextUtil;

class NamedFlagType extends FormatMatcher {
    private final int formatCode;
    private final String formatName;
    private final boolean hidden;
    private final boolean builtin;

    NamedFlagType(ExpressionNode format, TokenReader code, boolean defaultFormat, FunctionInfo writer, boolean section, boolean transparency) {
        super(format, code, defaultFormat, transparency);
        int n = writer.getIndex();
        this.formatName = writer.getName();
        this.hidden = section;
        // Index 255 is never built-in. Otherwise built-in needs an index below 384 plus the
        // built-in attribute. Indexes above the limit for the reader (476 legacy, 485 otherwise)
        // collapse to 255. For example, a legacy 480 becomes 255 and counts as unknown, while a
        // non-legacy 480 stays as a custom code.
        if (n == 255) {
            this.builtin = false;
        } else if (code.isLegacy()) {
            this.builtin = (n < 384 && writer.getAttributes().isBuiltIn());
            if (n > 476)
                n = 255;
        } else {
            this.builtin = (n < 384 && writer.getAttributes().isBuiltIn());
            if (n > 485)
                n = 255;
        }
        this.formatCode = n;
    }

    private NamedFlagType(NamedFlagType rhs) {
        super(rhs);
        this.formatCode = rhs.formatCode;
        this.formatName = rhs.formatName;
        this.hidden = rhs.hidden;
        this.builtin = rhs.builtin;
    }

    @Override
    FormatMatcher copy() {
        return new NamedFlagType(this);
    }

    @Override
    protected boolean matchesBuiltIn(int code) {
        return (this.builtin && this.formatCode == code && (!this.hidden || !settings.isRestricted()));
    }

    @Override
    protected boolean matchesCustom(int code) {
        return (!this.builtin && this.formatCode == code && (!this.hidden || !settings.isRestricted()));
    }

    @Override
    protected boolean matchesName(String text) {
        // Only the incoming text is normalized; the stored name is compared as it was captured at
        // construction.
        return TextUtil.areEqual(this.formatName, FunctionInfo.normalize(text));
    }

    @Override
    protected boolean isUnknown() {
        return (!this.builtin && this.formatCode == 255);
    }

    @Override
    protected boolean isAvailable() {
        return (!this.hidden || !settings.isRestricted());
    }
}
