/*
 * Parses a server reply made of three groups into NamespaceEntry objects tagged 0, 1 or 2 by group
 * position. Each group is either NIL or a parenthesised list of ("name" "value") pairs.
 * processResponse checks that each type-1 line starts with the decoded keyword, strips the keyword
 * and passes the rest to parseList, which calls parseEntries once per group. parseEntries uses
 * parseEntry for each pair, and parseEntry uses parseQuoted for each string. All helpers share a
 * one-element int array as a read cursor that each step advances, and a malformed line raises
 * MimeException.
 */
package com.belvovio.comparison.internal.mail;

class ImapListParser extends MemberBase
{
    public ImapListParser(Connection2 connection)
    {
        // The command text is decoded from a byte table and handed, together with the connection,
        // to MemberBase.
        super(StringDecoder.decode(new byte[] {  }), connection);
    }

    @Override
    public void processResponse()
    {
        super.processResponse();
        for (ServerResponse line : this.getResponses())
        {
            // Only type-1 lines are parsed; if several appear, each setEntries call replaces the
            // previous one, so the last line wins.
            if (line.getType() == 1)
            {
                String response = com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.trim(line.getText());

                String keyword = StringDecoder.decode(new byte[] {  });
                // A blank line, or one that lacks the keyword, is rejected before any parsing.
                if (com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.isNullOrEmpty(response)
                        || !com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.startsWith(response, keyword))
                {

                    throw new MimeException("Imap server returned an invalid response.");
                }

                char[] list = com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils
                        .toCharArray(com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.remove(response,
                                0, keyword.length()));
                com.belvovio.comparison.internal.collections.dictionary.EmptyList<NamespaceEntry> entries = new com.belvovio.comparison.internal.collections.dictionary.EmptyList<NamespaceEntry>();
                if (!this.parseList(list, entries))
                {

                    throw new MimeException(
                            com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.concat(new String[] { "Imap server returned an invalid response.", "\n", line.getText() }));
                }
                setEntries(entries.toArray(new NamespaceEntry[0]));
            }
        }
    }

    /**
     * Example: the remainder (("A." ".")) NIL NIL yields one type-0 entry with name A. and value
     * ., and the two NIL groups add nothing. A failure in any group returns false, with entries
     * from earlier groups already added.
     */
    private boolean parseList(char[] data, com.belvovio.comparison.internal.collections.dictionary.EmptyList<NamespaceEntry> entries)
    {
        int[] pos = { 0 };

        boolean firstOk = parseEntries(data, pos, 0, entries);
        int index = pos[0];
        if (!(firstOk))
        {
            return false;
        }

        pos[0] = index;
        boolean secondOk = parseEntries(data, pos, 1, entries);
        int index2 = pos[0];
        if (!(secondOk))
        {
            return false;
        }

        pos[0] = index2;
        boolean thirdOk = parseEntries(data, pos, 2, entries);
        int index3 = pos[0];
        if (!(thirdOk))
        {
            return false;
        }

        return true;
    }

    private boolean parseEntries(char[] data, int[] pos, int type,
            com.belvovio.comparison.internal.collections.dictionary.EmptyList<NamespaceEntry> entries)
    {
        // Either a NIL token or an opening parenthesis of the entry list
        scan:
        for (int signature = 0; pos[0] < data.length; pos[0]++)
        {
            switch (data[pos[0]])
            {
                case 'n':
                case 'N':
                {
                        if (signature == 0)
                        {
                            signature++;
                            break;
                        }

                        return false;
                }

                case 'i':
                case 'I':
                {
                        if (signature == 1)
                        {
                            signature++;
                            break;
                        }

                        pos[0]--;
                        return false;
                }

                case 'l':
                case 'L':
                {
                        if (signature == 2)
                        {
                            // The loop increment is skipped on return, so the cursor is stepped
                            // past the L here.
                            pos[0]++;
                            return true;
                        }

                        pos[0] -= 2;
                        return false;
                }

                case '(':
                {
                    // The parenthesis is consumed by hand because breaking out of the labelled
                    // loop skips its increment.
                    pos[0]++;

                    break scan;
                }

                default:
                {
                    // Whitespace before the group is skipped; any other character, such as a bare
                    // quote, fails the group.
                    if (com.belvovio.comparison.internal.runtime.system.CharUtils.isWhiteSpace(data[pos[0]]))
                    {
                        break;
                    }

                    return false;
                }
            }
        }

        // Entries are read until parseEntry fails, which on a closing parenthesis happens without
        // moving the cursor off it.
        while (true)
        {
            NamespaceEntry entry = null;

            NamespaceEntry[] holder = {entry};
            boolean found = this.parseEntry(data, pos, type, holder);
            entry = holder[0];
            if (!(found))
            {
                break;
            }

            entries.addItem(entry);
        }

        // After the entries, only whitespace may come before the closing parenthesis; running out
        // of data also fails.
        while (pos[0] < data.length)
        {
            if (com.belvovio.comparison.internal.runtime.system.CharUtils.isWhiteSpace(data[pos[0]]))
            {
                pos[0]++;
            }
            else if (data[pos[0]] == ')')
            {
                pos[0]++;
                return true;
            }
            else
            {
                return false;
            }
        }

        return false;
    }

    /**
     * Reads one ("name" "value" ...) item into entries[0], which stays null on failure. Returns
     * false at once when the next non-whitespace character is not an opening parenthesis.
     */
    private boolean parseEntry(char[] data, int[] pos, int type, NamespaceEntry[] entries)
    {
        entries[0] = null;
        String name = null, value = null;
        while (pos[0] < data.length)
        {
            if (com.belvovio.comparison.internal.runtime.system.CharUtils.isWhiteSpace(data[pos[0]]))
            {
                pos[0]++;
            }
            else if (data[pos[0]] == '(')
            {
                pos[0]++;
                break;
            }
            else
            {
                return false;
            }
        }

        String[] nameHolder = { name };

        boolean hasName = parseQuoted(data, pos, nameHolder);
        String namex = nameHolder[0];
        if (!(hasName))
        {
            return false;
        }

        String[] valueHolder = { value };

        boolean hasValue = parseQuoted(data, pos, valueHolder);
        String valuex = valueHolder[0];
        if (!(hasValue))
        {
            return false;
        }

        // Anything after the value, up to the item's closing parenthesis, is skipped unread.
        entries[0] = new NamespaceEntry(type, namex, valuex);
        while (pos[0] < data.length)
        {
            if (data[pos[0]] == ')')
            {
                pos[0]++;
                return true;
            }
            else
            {
                pos[0]++;
            }
        }

        return false;
    }

    /**
     * Reads one double-quoted string into result[0], copying characters verbatim up to the next
     * quote.
     */
    private boolean parseQuoted(char[] data, int[] pos, String[] result)
    {
        com.belvovio.comparison.internal.runtime.text.ParamBuilder sb = new com.belvovio.comparison.internal.runtime.text.ParamBuilder();
        result[0] = "";
        for (int state = 0; pos[0] < data.length; pos[0]++)
        {
            switch (state)
            {
                case 0:
                {
                        if (com.belvovio.comparison.internal.runtime.system.CharUtils.isWhiteSpace(data[pos[0]]))
                        {
                            break;
                        }

                        if (data[pos[0]] == '\"')
                        {
                            state = 1;
                            break;
                        }

                        // A token that does not start with a quote counts as an empty string and
                        // is not consumed, so an item like ("A" NIL) still parses, with value "".
                        result[0] = "";
                        return true;
                }

                case 1:
                {
                        if (data[pos[0]] == '\"')
                        {
                            pos[0]++;
                            result[0] = sb.toString();
                            return true;
                        }

                        sb.append(data[pos[0]]);

                        break;
                }
            }
        }

        // The data ended before a closing quote: the partial text is kept, but false is returned.
        result[0] = sb.toString();

        return false;
    }

}
