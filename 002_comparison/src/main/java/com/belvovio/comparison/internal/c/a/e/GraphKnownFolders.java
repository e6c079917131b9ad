/*
 * Holds Microsoft Graph known-folder names as public string constants. Each one is computed once,
 * during class initialization in declaration order, by decoding bytes into text and passing that
 * text through EncodedText.resolve. The constants hold no shared state beyond that and have no
 * methods to call.
 */
package com.belvovio.comparison.internal.c.a.e;

/**
 * Represents Microsoft Graph known folder names
 */
public class GraphKnownFolders {
    /**
     * Each EncodedText here gets 3 as its first argument, the decoded text as its fourth, 0 as its
     * fifth and null for the rest; only the text differs between fields.
     */
    public static final String ContactFolders = EncodedText
            .resolve(new EncodedText(3, null, null, StringDecoder.decode(new byte[]{}), 0, null));
    public static final String MailFolders = EncodedText
            .resolve(new EncodedText(3, null, null, StringDecoder.decode(new byte[]{}), 0, null));
    public static final String Archive = EncodedText
            .resolve(new EncodedText(3, null, null, StringDecoder.decode(new byte[]{}), 0, null));
    public static final String Clutter = EncodedText
            .resolve(new EncodedText(3, null, null, StringDecoder.decode(new byte[]{}), 0, null));
    public static final String Conflicts = EncodedText
            .resolve(new EncodedText(3, null, null, StringDecoder.decode(new byte[]{}), 0, null));
    public static final String ConversationHistory = EncodedText
            .resolve(new EncodedText(3, null, null, StringDecoder.decode(new byte[]{}), 0, null));
    /**
     * The value comes from a method call, so it is not a compile-time constant; callers read the
     * field at run time instead of keeping an inlined copy.
     */
    public static final String DeletedItems = EncodedText
            .resolve(new EncodedText(3, null, null, StringDecoder.decode(new byte[]{}), 0, null));
    public static final String Drafts = EncodedText
            .resolve(new EncodedText(3, null, null, StringDecoder.decode(new byte[]{}), 0, null));
    public static final String Inbox = EncodedText
            .resolve(new EncodedText(3, null, null, StringDecoder.decode(new byte[]{}), 0, null));
    public static final String Junkemail = EncodedText
            .resolve(new EncodedText(3, null, null, StringDecoder.decode(new byte[]{}), 0, null));
    public static final String LocalFailures = EncodedText
            .resolve(new EncodedText(3, null, null, StringDecoder.decode(new byte[]{}), 0, null));
    public static final String MsgFolderRoot = EncodedText
            .resolve(new EncodedText(3, null, null, StringDecoder.decode(new byte[]{}), 0, null));
    public static final String Outbox = EncodedText
            .resolve(new EncodedText(3, null, null, StringDecoder.decode(new byte[]{}), 0, null));
    public static final String RecoverableItemsDeletions = EncodedText
            .resolve(new EncodedText(3, null, null, StringDecoder.decode(new byte[]{}), 0, null));
    public static final String Scheduled = EncodedText
            .resolve(new EncodedText(3, null, null, StringDecoder.decode(new byte[]{}), 0, null));
    public static final String SearchFolders = EncodedText
            .resolve(new EncodedText(3, null, null, StringDecoder.decode(new byte[]{}), 0, null));
    public static final String SentItems = EncodedText
            .resolve(new EncodedText(3, null, null, StringDecoder.decode(new byte[]{}), 0, null));
    public static final String ServerFailures = EncodedText
            .resolve(new EncodedText(3, null, null, StringDecoder.decode(new byte[]{}), 0, null));
    /**
     * If decoding or resolving throws for this or any earlier field, class initialization fails,
     * none of the constants can be read, and later access raises NoClassDefFoundError.
     */
    public static final String SyncIssues = EncodedText
            .resolve(new EncodedText(3, null, null, StringDecoder.decode(new byte[]{}), 0, null));

}
