/*
 * Holds one contact field as label, kind, value and group strings, and checks a value against the
 * kind when it is set through setValue. The constructors store the value directly, without that
 * check. Only the group-and-value form, and the single-value form that delegates to it, reject a
 * null or empty value. setValue reads kind, so kind must be set before it for the kind-specific
 * rule to apply.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.engine.formats.mail.support.regex.RegexBuilder;
import com.belvovio.comparison.internal.exceptions.ArgumentException2;

public final class ContactField {
    private String label;
    private String kind;
    private String value;
    private String group;

    public ContactField()
    {
    }

    public ContactField(String label, String kind, String value)
    {
        this.label = label;
        this.value = value;
        this.kind = kind;
    }

    /**
     * Delegates with an empty group, so the same null-or-empty check applies.
     */
    public ContactField(String value)
    {
        this("", value);
    }

    /**
     * Leaves label and kind null; group and value are assigned only after the check passes.
     */
    public ContactField(String group, String value)
    {
        if (StringUtils.isNullOrEmpty(value))
        {
            throw new ArgumentException2(StringDecoder.decode(new byte[] {}));
        }

        this.group = group;
        this.value = value;
    }

    public final String getLabel(){
            return this.label;

    }

    public final void setLabel(String value){
        this.label = value;

    }

    public final String getKind(){
            return this.kind;

    }

    public final void setKind(String value){
        this.kind = value;

    }

    public final String getValue(){
            return this.value;

    }

    /**
     * A null or empty value skips every check below and is stored as given.
     */
    public final void setValue(String value){
        if (!StringUtils.isNullOrEmpty(value))
        {
            // Kind is compared case-insensitively, and the first matching branch picks the rule,
            // so the order of these tests decides which check runs.
            if (StringUtils.compare(kind, StringDecoder.decode(new byte[] {}), true) == 0)
            {
                // Spaces and dots are removed only for matching: "12 34.5" is tested as "12345",
                // while the stored value keeps them.
                String stripped = StringUtils.replace(StringUtils.replace(value, " ", StringUtils.EMPTY), ".", StringUtils.EMPTY);
                String pattern = StringDecoder.decode(new byte[] {});
                if (!RegexBuilder.isMatch(stripped, pattern))
                {
                    throw new ArgumentException2(StringDecoder.decode(new byte[] {}));
                }
            }
            else if (StringUtils.compare(kind, StringDecoder.decode(new byte[] {}), true) == 0)
            {
                // Here and in the final fallback the value must pass PropertyType.isValid.
                // Otherwise ArgumentException2 is thrown before assignment, so the previous value
                // stays.
                if (!PropertyType.isValid(value))
                {
                    throw new ArgumentException2(StringDecoder.decode(new byte[] {}));
                }
            }
            else
            {
                if (StringUtils.compare(kind, "", true) == 0)
                {
                    if (!RegexBuilder.isMatch(value, StringDecoder.decode(new byte[] {})))
                    {
                        throw new ArgumentException2(StringDecoder.decode(new byte[] {}));
                    }

                }
                else
                {
                    if (!PropertyType.isValid(value))
                    {
                        throw new ArgumentException2(StringDecoder.decode(new byte[] {}));
                    }
                }
            }
        }

        // Reached only when the value is null or empty or has passed its check.
        this.value = value;
    }
}
