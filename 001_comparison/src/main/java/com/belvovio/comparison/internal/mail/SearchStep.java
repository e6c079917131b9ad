/*
 * Builds and sends a single server command, then parses the server's untagged replies into a tree
 * of TagValue entries. The constructor rejects servers that lack the extension. writeCommand
 * appends the tag, the command name, a value from the server's supported list, an encoding name
 * and an optional criteria/date tail. parseEntries must run after the responses arrive. It clears
 * results and walks each matching reply with the recursive parseEntry, which uses readToken and
 * isEntryStart and shares a one-element index array as its cursor.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.mail.system.globalization.FormatCulture;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.IntFormatter;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

class SearchStep extends MemberBase {
    private final SearchStepOptions options;
    private final com.belvovio.comparison.internal.collections.dictionary.EmptyList<TagValue> results = new com.belvovio.comparison.internal.collections.dictionary.EmptyList<TagValue>();

    public SearchStep(CommandConnection connection, SearchStepOptions options) {
        super(StringDecoder.decode(new byte[]{}), connection);
        // isExtensionSupported returns a Boolean, and checking it for null first avoids an
        // unboxing error. Both null and false lead to the exception.
        if (getServerInfo().isExtensionSupported() != null && getServerInfo().isExtensionSupported()) {

            // Null options are replaced by defaults, so the rest of the class can read options
            // without null checks.
            this.options = (options != null ? options : new SearchStepOptions());
        } else {
            throw new OperationException("'{0}' extension is not supported by server.", Capabilities.searchStepExtension);
        }
    }

    @Override
    public void writeCommand() {
        CommandBuilder command = new CommandBuilder();

        command.appendText(getTag());
        command.appendChar((char) 32);

        if (options.isNamed()) {
            command.appendText(StringDecoder.decode(new byte[]{}));
        }
        command.appendText(getCommandName());
        command.appendChar((char) 32);

        com.belvovio.comparison.internal.collections.dictionary.EmptyList<String> keys =
                new com.belvovio.comparison.internal.collections.dictionary.EmptyList<String>(
                        ArrayUtils.toCollection(getServerInfo().getSupportedValues()));
        String s4;
        s4 = options.getName();

        if (s4 == null) {
            s4 = "";
        }

        // A blank name, or one that is not in the server's supported list, falls back to the first
        // supported value. For example, a name of "  " trims to length 0 and is replaced by
        // getSupportedValues()[0].
        if ((StringUtils.trim(s4).length() <= 0) ||
                (!keys.containsItem(options.getName()))) {
            // This check keeps the [0] index below from running on an empty list.
            if (keys.size() == 0) {
                throw new ValueEmptyException("Value '{0}' cann't be empty.", StringDecoder.decode(new byte[]{}));
            }
            command.appendText(getServerInfo().getSupportedValues()[0]);
        } else {
            command.appendText(options.getName());
        }

        command.appendChar((char) 32);

        String s3;
        s3 = options.getEncodingName();

        if (s3 == null) {
            s3 = "";
        }

        // A blank encoding name falls back to the name of the server's default encoding.
        // appendText returns the builder, so the separating space can be chained.
        command.appendText(
                ((StringUtils.trim(s3).length() <= 0))
                        ? getServerInfo().getDefaultEncoding().getName()
                        : options.getEncodingName()).appendChar((char) 32);

        String tail = "";


        String s2;
        s2 = options.getCriteria();

        if (s2 == null) {
            s2 = "";
        }

        // The criteria are added only when they are non-blank after trimming.
        if ((StringUtils.trim(s2).length() > 0)) {
            tail = StringUtils.concat(tail,
                    StringUtils.format(StringDecoder.decode(new byte[]{}),
                            new Object[]{options.getCriteria()}));
        }


        // The null test uses getNullableDate, but the value is formatted through getDate with the
        // invariant culture, so the text does not depend on the local culture.
        if ((options.getNullableDate() != null)) {
            tail = StringUtils.concat(tail,
                    StringUtils.concat(new String[]{
                            StringDecoder.decode(new byte[]{}),
                            options.getDate().format(StringDecoder.decode(new byte[]{}), FormatCulture.getInvariant())}));
        }

        String s1;
        s1 = tail;
        if (s1 == null) {
            s1 = "";
        }
        // A tail that is blank after trimming is replaced by a fixed text, so this part of the
        // command is never empty.
        tail = ((StringUtils.trim(s1).length() == 0))
                ? StringDecoder.decode(new byte[]{})
                : tail;

        command.appendText(StringUtils.trim(tail));
        command.appendEnding(lineEnding);
        getWriter().send(command.build());
        // The step is marked as sent only after send returns, so if send throws it stays unsent.
        setSent(true);
    }

    @Override
    public void parseEntries() {
        super.parseEntries();

        // Clearing first means that calling parseEntries again does not add duplicate entries.
        results.clear();

        for (ServerResponse imapItem : getResponses()) {
            if ((imapItem.getStatus() == 1) &&
                    (StringUtils.startsWith(imapItem.getMessage(), StringDecoder.decode(new byte[]{})))) {


                // Removes the first 8 characters of the reply and trims the rest, so parsing
                // starts at index 0 of the remaining text.
                String string = StringUtils.trim(StringUtils.remove(imapItem.getMessage(), 0, 8));
                int[] index;
                // parseEntry moves index[0] forward, and the loop resumes there while the next
                // character is '(' or a space.
                for (int i = 0; (isEntryStart(string, i)); i = index[0]) {
                    index = new int[]{i};
                    parseEntry(string, index, results, null);
                }
            }
        }
    }

    // Parses one entry and its nested entries; returns false when no token is left.
    private boolean parseEntry(String s, int[] index, com.belvovio.comparison.internal.collections.dictionary.EmptyList<TagValue> entries, TagValue parent) {
        char c;
        int i = 0;

        String string = null;
        char[] cArray;

        String[] stringArray;

        cArray = new char[]{0};

        stringArray = new String[]{string};

        boolean flag;

        // readToken stops on a delimiter without consuming it. cArray receives that delimiter, or
        // 0 once the text is exhausted.
        flag = readToken(s, index, cArray, stringArray);

        c = cArray[0];
        string = stringArray[0];

        if (c == 0) {
            return false;
        }

        // index[0] now points at the delimiter. A '(' opens a group whose closing character is
        // skipped after the children are read.
        boolean flag2 = (s.charAt(index[0]) == '(');
        boolean flag3 = (s.charAt(index[0]) == ' ');

        if ((flag2 || flag3)) {
            // Example with "(1 (2))": the first token is empty at '(', so the index moves to 1 and
            // "1" is read up to the space.
            index[0] += 1;

            cArray = new char[]{c};
            stringArray = new String[]{string};

            flag = readToken(s, index, cArray, stringArray);

            char c2 = cArray[0];
            string = stringArray[0];

            // A space followed directly by '(' means the group starts after the space. In "(1
            // (2))", the child call reads "2" here and later skips the ')' at index 5.
            if (flag3 && !flag && c2 == '(') {
                flag2 = true;
                index[0] += 1;

                cArray = new char[]{c2};
                stringArray = new String[]{string};

                flag = readToken(s, index, cArray, stringArray);

                char c3 = cArray[0];
                string = stringArray[0];

            }
        }

        // An entry is created even when no token was read, in which case its name or id stays
        // unset.
        TagValue entry = new TagValue();
        entry.setParent(parent);
        entry.setNamed(options.isNamed());

        // A child goes into its parent's children rather than into the top-level list, so "(1
        // (2))" yields one root entry, 1, with child 2.
        if ((parent != null)) {
            parent.getChildren().addItem(entry);
        } else {
            entries.addItem(entry);
        }
        if (flag) {
            if (options.isNamed()) {
                entry.setName(string);
            } else {
                // In unnamed mode the token text is parsed as an integer id.
                entry.setId(IntFormatter.parse(string));
            }
        }

        // Child entries keep being read while the next character is '(' or a space, and each child
        // moves the shared index forward.
        while (isEntryStart(s, index[0])) {
            parseEntry(s, index, entries, entry);
        }

        if (flag2) {
            // Skips the character that closes this entry's group.
            index[0] += 1;
        }

        return true;
    }

    private boolean isEntryStart(String text, int index) {
        // The bounds test comes first, so an index equal to the length returns false instead of
        // reading past the end.
        return ((index < text.length()) && ((text.charAt(index) == '(') || (text.charAt(index) == ' ')));
    }

    private boolean readToken(String text, int[] index, char[] lastchar, String[] result) {
        com.belvovio.comparison.internal.mail.system.text.ParamBuilder str = new com.belvovio.comparison.internal.mail.system.text.ParamBuilder();

        while (index[0] < text.length()) {
            char local = text.charAt(index[0]);
            switch (local) {
                case 0:
                case '\r':
                case '\n':
                case ' ':
                case ')':
                case '(':
                    lastchar[0] = local;
                    result[0] = str.toString();
                    // The token is returned only when it is non-empty. A delimiter at the start
                    // gives an empty token and false.
                    return str.length() > 0;
                default:
                    str.append(local);
                    index[0] += 1;
                    break;
            }
        }

        // A 0 in lastchar tells parseEntry that the end of the text was reached.
        lastchar[0] = 0;
        result[0] = str.toString();

        return str.length() > 0;
    }

    public final com.belvovio.comparison.internal.collections.dictionary.EmptyList<TagValue> getEntries() {
        // This is the live list that parseEntries clears and refills on each call.
        return results;
    }
}
