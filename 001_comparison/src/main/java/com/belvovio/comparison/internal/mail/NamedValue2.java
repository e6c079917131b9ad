/*
 * Serializable name and value pair whose text form joins the two with a colon and a space, e.g.
 * name "a" and value "b" give "a: b".
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.core.lib.mail.util.runtime.SerializableType;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

@SerializableType
public class NamedValue2 {
    private String name;

    private String value;

    @Override
    public String toString() {
        return StringUtils.concat(new String[]{name, ": ", value});
    }
}
