/*
 * Joins a named list's header values into one comma-separated string and formats it together with
 * the list's name. Values whose text is null or empty are skipped. A list with no non-empty values
 * yields the empty string rather than a formatted header.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.common.core.mail.system.builders.ParamBuilder;

import java.util.Iterator;

public class HeaderValueList extends NamedReference {
    private final Dictionary2<String, HeaderValue> values = new Dictionary2<>();

    HeaderValueList(String name, MailMessage3 message) {
        super(name, message);
    }

    @Override
    public String toString() {
        ParamBuilder builder = new ParamBuilder();
        Iterator iterator = this.values.getValues().iterator();

        while (iterator.hasNext()) {
            HeaderValue value = (HeaderValue) iterator.next();
            String text = value.toString();
            if (!StringUtils.isNullOrEmpty(text)) {
                // The comma goes before every kept value except the first; for example, values
                // "a", "" and "b" give "a,b".
                if (builder.length() > 0) {
                    builder.append(",");
                }

                builder.append(text);
            }
        }

        // The pattern gets the list name as argument 0 and the joined builder as argument 1.
        return builder.length() == 0 ? "" : StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{this.name, builder});
    }
}
