/*
 * Builds a parenthesized list of key/value fetch items for a command and parses the matching
 * server reply back into a ConfigMap. buildCommand returns a decoded default when there are no
 * items. Otherwise it appends each entry with a separator chosen by its position. processResponse
 * reads each status-1 response and stores the parsed map both in the connection's folder cache and
 * as the task result, or clears both when it sees a particular prefix.
 */
package com.belvovio.comparison.internal.mail;

import java.util.Iterator;

import com.belvovio.comparison.internal.mail.base.collections.generic.DictionaryEntry;
import com.belvovio.comparison.internal.mail.runtime.text.ParamBuilder;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

class RangeSettings extends MemberBase
{
    /**
     * May be null; buildCommand treats null and an empty map alike.
     */
    private final ConfigMap fetchItems;

    public RangeSettings(Connection2 connection, ConfigMap fetchItems)
    {
        super("", connection);
        this.fetchItems = fetchItems;
    }

    @Override
    public String buildCommand()
    {
        final ParamBuilder builder = new ParamBuilder();

        if (this.fetchItems == null || this.fetchItems.getEntries().size() == 0)
        {
            return StringDecoder.decode(new byte[]{});
        }

        builder.append("(");
        int index = 0;
        for (Iterator iterator = this.fetchItems.getEntries().iterator(); iterator.hasNext();)
        {
            DictionaryEntry item = (DictionaryEntry) iterator.next();
            // Entry 0 gets one separator and every later entry another; with three entries, entry
            // 0 uses the first and entries 1 and 2 use the second.
            builder.appendPair ( index++ > 0
                ? StringDecoder.decode(new byte[]{})
                : StringDecoder.decode(new byte[]{}), item.getKey(), item.getValue());
        }

        builder.append(")");
        return builder.toString();
    }

    @Override
    public void processResponse()
    {
        super.processResponse();

        ConfigMap result = new ConfigMap();
        for (ServerResponse response : getResponses())
        {
            if (response.getStatus() == 1)
            {
                // The trimmed message must be non-empty and start with the expected prefix, or the
                // reply is rejected.
                String message = StringUtils.trim(response.getMessage());
                if (StringUtils.isNullOrEmpty(message) || !StringUtils.hasPrefix(message, StringDecoder.decode(new byte[]{})))
                {
                    throw new MimeException("Imap server returned an invalid response.");
                }

                // Only the first five characters of the message are used from here on, both for
                // the prefix test and for the pairs.
                String text = StringUtils.substring(message, 0, 5);
                if (StringUtils.hasPrefix(text, StringDecoder.decode(new byte[]{})))
                {
                    // This prefix clears both the folder cache and the result, and skips any
                    // remaining responses.
                    getConnection().getFolderCache().set((ConfigMap)null);
                    setResult((Object)null);
                    return;
                }

                // Strip the parentheses and read the remaining tokens as key/value pairs
                String[] pairs = StringUtils.split(StringUtils.replace(StringUtils.replace(text, "(", ""), ")", ""), new String[] {StringDecoder.decode(new byte[]{})}, 0);
                // Tokens are read two at a time and a trailing unpaired token is ignored; for
                // example, five tokens give two pairs.
                for (int index = 0; index+1 < pairs.length; index += 2)
                {
                    String key = StringUtils.trimChars(pairs[index], new char[]{});
                    String value = StringUtils.trimChars(pairs[index+1], new char[]{});
                    result.getEntries().addItem(key, value);
                }

                // result is created once before the loop, so each status-1 response stores a map
                // that also holds the pairs from earlier responses.
                getConnection().getFolderCache().set(result);
                setResult(result);
            }
        }
    }
}
