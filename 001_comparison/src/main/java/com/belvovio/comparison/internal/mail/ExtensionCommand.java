/*
 * Builds a single request made of a parenthesised list of flag names taken from IntegerFlagCodes.
 * The list is followed by a title and by optional author and creation-date arguments. The reply's
 * names or numeric ids are then parsed into TagValue items. The constructor throws at once if the
 * client does not report the extension as supported, and it substitutes default options for null.
 * processResponse rebuilds the item list from status 1 responses, and getItems returns that same
 * list.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;
import com.belvovio.comparison.internal.enumsupport.EnumUtils;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.core.lib.mail.system.globalization.Culture;
import com.belvovio.comparison.internal.core.lib.mail.system.text.IntParser;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.core.lib.mail.system.types.BitMask;

class ExtensionCommand extends MemberBase {
    private final ProxyPortRange options;
    private final EmptyList<TagValue> items = new EmptyList<TagValue>();

    public ExtensionCommand(Connection2 task, ProxyPortRange options) {
        super(StringDecoder.decode(new byte[]{}), task);
        // A null support flag is treated the same as unsupported.
        if (getClient().getExtensionSupported() == null
                || !getClient().getExtensionSupported()) {
            throw new OperationException("'{0}' extension is not supported by server.",
                            ExtensionMessages.extensionNotSupported);
        }
        ProxyPortRange value = options;
        if (value == null) {
            value = new ProxyPortRange();
        }
        this.options = value;
    }

    @Override
    public void sendRequest() {
        CommandBuilder builder = new CommandBuilder();
        builder.append(getTag());
        builder.appendChar((char) 32);
        // Active options add a decoded prefix before the name. The same flag later makes
        // processResponse read tokens as names instead of ids.
        if (options.isActive()) {
            builder.append(StringDecoder.decode(new byte[]{}));
        }
        builder.append(getName());
        builder.appendChar((char) 32);
        builder.appendChar((char) 40);
        // Counts the flags written across both loops, so a space goes before every flag except the
        // first.
        int itemPresent = 0;
        int[] values = BitMask.castTo(EnumBase.getValues(BitMask.typeOf(IntegerFlagCodes.class)), int[].class);
        for (int value : values) {
            // First loop: each flag whose bit is set in getMinPort is written as its upper-cased
            // enum name. For example, a mask with two matching bits writes two names.
            if (((int) value & options.getMinPort()) > 0) {
                if (itemPresent++ > 0) {
                    builder.appendChar((char) 32);
                }
                builder.append(StringUtils.toUpperCase(EnumUtils.toString(IntegerFlagCodes.class, value)));
            }
        }
        for (int value : values) {
            // Second loop: flags set in getMaxPort but not in getMinPort are written with a
            // decoded prefix. A flag set in both masks is therefore written only once, by the
            // first loop.
            if (((int) value & options.getMaxPort()) > 0 && ((int) value & options.getMinPort()) == 0) {
                if (itemPresent++ > 0) {
                    builder.appendChar((char) 32);
                }
                builder.append(StringDecoder.decode(new byte[]{}))
                        .append(StringUtils.toUpperCase(EnumUtils.toString(IntegerFlagCodes.class, value)));
            }
        }
        builder.append(") ");
        String title = options.getTitle();
        if (title == null) {
            title = "";
        }
        // A null or blank title falls back to the name of the selected folder.
        builder.append(StringUtils.trim(title).length() > 0 ? options.getTitle()
                : getClient().getSelectedFolder().getName()).appendChar((char) 32);
        String args = "";
        String author = options.getAuthor();
        if (author == null) {
            author = "";
        }
        if (StringUtils.trim(author).length() > 0) {
            args = StringUtils.concat(args,
                    StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{options.getAuthor()}));
        }
        // The creation date is formatted with the invariant culture, so the output does not depend
        // on the locale.
        if (options.getCreated() != null) {
            args = StringUtils.concat(args,
                    StringUtils.concatAll(new String[]{StringDecoder.decode(new byte[]{}),
                            options.getCreatedValue().format(StringDecoder.decode(new byte[]{}), Culture.getInvariantCulture())}));
        }
        String args2 = args;
        if (args2 == null) {
            args2 = "";
        }
        // If neither author nor date was added, a decoded default replaces the empty arguments.
        if (StringUtils.trim(args2).length() == 0) {
            args = StringDecoder.decode(new byte[]{});
        }
        builder.append(StringUtils.trim(args));
        builder.appendRaw(NEWLINE);
        getTask().send(builder.toBytes());
        // Set right after the one send, because this command sends only one request.
        setCancelRequested(true);
    }

    @Override
    public void processResponse() {
        super.processResponse();
        // Cleared first so that a repeated parse does not keep items from an earlier one.
        items.clear();
        for (ServerResponse response : getResponses()) {
            if (response.getStatus() == 1) {
                if (StringUtils.startsWith(response.getMessage(), StringDecoder.decode(new byte[]{}))) {
                    String[] tokens = StringUtils.split(response.getMessage(), (char) 32);
                    // In a matching status 1 line, the first two space-separated tokens are
                    // skipped; each token after them becomes one TagValue.
                    for (int i = 2; i < tokens.length; i++) {
                        String name = tokens[i];
                        if (name == null) {
                            name = "";
                        }
                        name = StringUtils.trim(name);
                        TagValue tag = new TagValue();
                        tag.setNamed(options.isActive());
                        if (tag.isNamed()) {
                            tag.setName(name);
                        } else {
                            // When options are not active, each token is parsed as an integer id.
                            tag.setId(IntParser.parse(name));
                        }
                        items.addItem(tag);
                    }
                }
            }
        }
    }

    public final EmptyList<TagValue> getItems() {
        return items;
    }
}
