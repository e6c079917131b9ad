/*
 * Builds the text of a fetch request from one of three target forms: a list of names, a single
 * value, or a pair of values. Each constructor fills only the fields of its form, and buildCommand
 * picks its branch from which of those fields are non-null. The text is assembled in a fixed
 * order: target, a space, an optional parenthesised size clause, a keyword chosen by kind, and
 * finally the escaped meta tags.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumUtils;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.shaded.vendor.mail.system.text.ParamBuilder;

class FetchCommand extends BaseCommand
{
    private final long timeoutMillis;

    private volatile Iterable<String> names;

    private volatile String firstValue;

    private volatile String secondValue;

    private final TagSet meta;

    private final int kind;

    public FetchCommand(Connection2 connection, Iterable<String> names, int kind, TagSet meta, long timeoutMillis)
    {
        // The value 2 is passed unchanged to BaseCommand for every form.
        super(connection, 2);
        this.names = names;
        this.meta = meta;
        this.kind = kind;
        this.timeoutMillis = timeoutMillis;
    }

    public FetchCommand(Connection2 connection, String firstValue, int kind, TagSet meta, long timeoutMillis)
    {
        super(connection, 2);
        this.firstValue = firstValue;
        this.meta = meta;
        this.kind = kind;
        this.timeoutMillis = timeoutMillis;
    }

    public FetchCommand(Connection2 connection, String firstValue, String secondValue, int kind, TagSet meta, long timeoutMillis)
    {
        super(connection, 2);
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.meta = meta;
        this.kind = kind;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public String buildCommand()
    {
        ParamBuilder qx = new ParamBuilder();
        ParamBuilder sx = new ParamBuilder();
        // Names are joined with commas and no spaces. For example, names a, b and c give "a,b,c",
        // and an empty iterable gives an empty target.
        if (names != null)
        {
            String value = "";
            for (String item : names)
            {
                if (value.length() > 0)
                {
                    value += ",";
                }
                value += item;
            }
            qx.append(value);
        }
        else if (firstValue != null && secondValue == null)
        {
            qx.append(firstValue);
        }
        else
        {
            qx.append(StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{firstValue, secondValue}));
        }
        qx.append(" ");
        // The size clause is added only when the session reports size support as non-null and true
        // and timeoutMillis is positive. A null capability is treated like false.
        if (getSession().getCapabilities().supportsSize() != null && getSession().getCapabilities().supportsSize() && timeoutMillis > 0L)
        {
            sx.append(StringDecoder.decode(new byte[]{})).appendLong(timeoutMillis);
        }
        // An empty builder means no clause, so the parentheses are written only when the size
        // clause was added.
        if (sx.length() > 0)
        {
            qx.append("(").append(sx.toString()).append(") ");
        }

        // Only kinds 0, 1 and 2 are accepted. Any other value raises MimeException naming the
        // FetchMode constant, and nothing is returned.
        switch (kind)
        {
            case 0:
                qx.append(StringDecoder.decode(new byte[]{}));
                break;
            case 1:
                qx.append(StringDecoder.decode(new byte[]{}));
                break;
            case 2:
                qx.append(StringDecoder.decode(new byte[]{}));
                break;
            default:
                throw new MimeException(StringUtils.format("Unexpected value is discovered: {0}", new Object[]{EnumUtils.toString(FetchMode.class, kind)}));
        }

        // The meta tags always come last, after the kind keyword.
        qx.add(StringDecoder.decode(new byte[]{}), meta.toEscapedString());
        return qx.toString();
    }

}
