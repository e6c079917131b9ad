/*
 * Formats a context's text as a labeled block. The first line goes through a format pattern
 * together with the label, which is the string form of the context's value. Each later line is
 * preceded by spaces as wide as the label, then a tab. The result is cached in the context under
 * this formatter and returned on later calls. Header and footer are both empty.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.core.lib.mail.runtime.text.ParamBuilder;

public class IndentedDumpFormatter extends DefaultProvider2
{

    @Override
    public String format(FormatContext context)
    {
        if (context.cache.containsKey(this))
        {
            return context.cache.get_Item(this);
        }
        ParamBuilder formatBuilder = new ParamBuilder();
        String label = context.getValue().toString();
        // Continuation lines are indented by the width of the label.
        char[] prefix = new char[label.length()];
        for (int i = 0; i < prefix.length; i++)
        {
            prefix[i] = ' ';
        }
        // Removing carriage returns before splitting makes CRLF and LF text split alike; e.g.
        // "a\r\nb" yields "a" and "b".
        String[] lines =
            StringUtils.split(StringUtils.replace(context.getText(), "\r", ""), '\n');
        int lineIndex = 0;
        for (String line : lines)
        {
            if (lineIndex++ == 0)
            {
                formatBuilder.appendFormat(StringDecoder.decode(new byte[] {}), new Object[] {
                    label, line });
            }
            else
            {
                formatBuilder.appendPadding(prefix);
                formatBuilder.appendText("\t");
                formatBuilder.appendLine(line);
            }
        }
        String result = formatBuilder.toString();
        context.cache.addItem(this, result);
        return result;
    }

    @Override
    public String getHeader()
    {
        return StringUtils.EMPTY;
    }

    @Override
    public String getFooter()
    {
        return StringUtils.EMPTY;
    }
}
