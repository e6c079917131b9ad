/*
 * Models IMAP message flags as an immutable 64-bit set. The fixed system flags take the values 1
 * through 32, and keyword() hands out one bit per distinct custom keyword, starting at bit 10,
 * from a static registry shared by every instance. The op_ methods combine and compare sets by
 * their bits, so op_BitwiseOr(READ, DELETED) gives bits 9. getFlagNames and toString check the
 * system bits first and then walk the keyword registry to turn a set into text. A keyword
 * therefore has to be registered through keyword() before a set holding its bit can show its name.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.shaded.lib.email.internal.lang.ObjectCasts;
import com.belvovio.comparison.internal.shaded.lib.email.internal.text.StringAccumulator;
import com.belvovio.comparison.internal.shaded.lib.email.internal.util.PropertyIdFormatter;
import com.belvovio.comparison.internal.shaded.lib.email.internal.util.StringHelper;
import com.belvovio.comparison.internal.shaded.lib.email.system.collections.generic.Dictionary;
import com.belvovio.comparison.internal.shaded.lib.email.system.collections.generic.KeyValuePair;

public class ImapMessageFlags {
    ///
    /// Message has been answered.
    ///
    static final ImapMessageFlags ANSWERED = new ImapMessageFlags(2);
    ///
    /// Message is marked for deletion.
    ///
    static final ImapMessageFlags DELETED = new ImapMessageFlags(8);
    ///
    /// Message has been edited as part of a draft.
    ///
    static final ImapMessageFlags DRAFT = new ImapMessageFlags(16);
    ///
    /// Message is considered important.
    ///
    static final ImapMessageFlags FLAGGED = new ImapMessageFlags(4);
    ///
    /// Message is recent.
    ///
    static final ImapMessageFlags RECENT = new ImapMessageFlags(32);
    ///
    /// Message is read.
    ///
    static final ImapMessageFlags READ = new ImapMessageFlags(1);
    ///
    /// No flags.
    ///
    static final ImapMessageFlags EMPTY = new ImapMessageFlags(0);
    /**
     * Registry of custom keywords, shared by all instances. Each keyword's bit is fixed from the
     * registry size at the moment it is inserted under keywordLock.
     */
    static final Dictionary<String, ImapMessageFlags> keywords = new Dictionary<String, ImapMessageFlags>();
    static final Object keywordLock = new Object ();
    /**
     * Raw bit set. Two distinct objects with equal bits compare equal.
     */
    private final long bits;

    /**
     * Returns the stored instance for a repeated keyword. A new keyword gets bit 10 + n, where n
     * is the count already registered, so the first gets 1024 and the second 2048. Bits stay
     * distinct only while 10 + n stays below 64.
     */
    public static ImapMessageFlags keyword (String flag) {
        synchronized (keywordLock) {
            // each new keyword gets its own bit above the system flags
            if (!keywords.containsKey(flag))
                keywords.addItem(flag, new ImapMessageFlags(1L << (10 + keywords.size())));
            return keywords.get_Item(flag);
        }
    }

    ///
    /// Message has been answered.
    ///
    public static ImapMessageFlags getAnswered() {
        return ANSWERED;
    }

    ///
    /// Message is marked for deletion.
    ///
    public static ImapMessageFlags getDeleted() {
        return DELETED;
    }

    ///
    /// Message has been edited as part of a draft.
    ///
    public static ImapMessageFlags getDraft() {
        return DRAFT;
    }

    ///
    /// Message is considered important.
    ///
    public static ImapMessageFlags getFlagged() {
        return FLAGGED;
    }

    ///
    /// Message is recent.
    ///
    public static ImapMessageFlags getRecent() {
        return RECENT;
    }

    ///
    /// Message is read.
    ///
    public static ImapMessageFlags isRead() {
        return READ;
    }

    ///
    /// No flags.
    ///
    public static ImapMessageFlags getEmpty() {
        return EMPTY;
    }

    /**
     * Package-private, so outside code builds sets only from the constants, keyword() and the op_
     * methods.
     */
    ImapMessageFlags(long value) {
        this.bits = value;
    }

    @Override
    public int hashCode() {
        return PropertyIdFormatter.hash(this.bits);
    }

    @Override
    public boolean equals(Object obj) {
        // Goes through castOrNull so that the typed overload below does the comparison; a null
        // reaching that overload yields false.
        return equals(ObjectCasts.castOrNull(obj, ImapMessageFlags.class));
    }

    /**
     * Both arguments must be non-null, because their bits are read directly. For example, DELETED
     * | DRAFT gives 24.
     */
    public static ImapMessageFlags op_BitwiseOr(ImapMessageFlags a, ImapMessageFlags b) {
        return new ImapMessageFlags(a.bits | b.bits);
    }

    /**
     * Used to test membership. Bits 5 (READ and FLAGGED) AND READ give 1, which differs from
     * EMPTY, so the read bit is set.
     */
    public static ImapMessageFlags op_BitwiseAnd(ImapMessageFlags a, ImapMessageFlags b) {
        return new ImapMessageFlags(a.bits & b.bits);
    }

    /**
     * Null-aware: two nulls count as equal, a single null counts as unequal, and otherwise the
     * bits decide.
     */
    public static boolean op_Inequality(ImapMessageFlags a, ImapMessageFlags b) {
        if (a == null && b == null)
            return false;
        if (a == null || b == null)
            return true;
        return a.bits != b.bits;
    }

    /**
     * Mirror of op_Inequality with the same null rules.
     */
    public static boolean op_Equality(ImapMessageFlags a, ImapMessageFlags b) {
        if (a == null && b == null)
            return true;
        if (a == null || b == null)
            return false;
        return a.bits == b.bits;
    }

    /**
     * Builds space-separated text: one decoded name for each set system bit, then each matching
     * keyword followed by a space.
     */
    final String getFlagNames() {
        StringAccumulator sb = new StringAccumulator();
        if ((this.bits & ImapMessageFlags.this.ANSWERED.bits) != 0)
            sb.append(StringDecoder.decode(new byte[] {}));
        if ((this.bits & ImapMessageFlags.this.DELETED.bits) != 0)
            sb.append(StringDecoder.decode(new byte[] {}));
        if ((this.bits & ImapMessageFlags.this.DRAFT.bits) != 0)
            sb.append(StringDecoder.decode(new byte[] {}));
        if ((this.bits & ImapMessageFlags.this.FLAGGED.bits) != 0)
            sb.append(StringDecoder.decode(new byte[] {}));
        if ((this.bits & ImapMessageFlags.this.READ.bits) != 0)
            sb.append(StringDecoder.decode(new byte[] {}));
        for (KeyValuePair<String, ImapMessageFlags> item : ImapMessageFlags.keywords)
            if ((this.bits & item.getValue().bits) != 0)
                sb.append(StringHelper.concat(new String[] { item.getKey(), " " }));
        // Drops the last character, which is the separating space whenever a keyword was appended
        // last. A one-character result is kept as it is.
        if (sb.getLength() > 1)
            sb.setLength(sb.getLength() - 1);
        return sb.toString();
    }

    @Override
    public String toString() {
        String s = StringHelper.EMPTY;
        if ((this.bits & ImapMessageFlags.this.ANSWERED.bits) != 0)
            s = StringHelper.concat(s, StringDecoder.decode(new byte[] {}));
        if ((this.bits & ImapMessageFlags.this.DELETED.bits) != 0)
            s = StringHelper.concat(s, StringDecoder.decode(new byte[] {}));
        if ((this.bits & ImapMessageFlags.this.DRAFT.bits) != 0)
            s = StringHelper.concat(s, StringDecoder.decode(new byte[] {}));
        if ((this.bits & ImapMessageFlags.this.FLAGGED.bits) != 0)
            s = StringHelper.concat(s, StringDecoder.decode(new byte[] {}));
        if ((this.bits & ImapMessageFlags.this.RECENT.bits) != 0)
            s = StringHelper.concat(s, StringDecoder.decode(new byte[] {}));
        if ((this.bits & ImapMessageFlags.this.READ.bits) != 0)
            s = StringHelper.concat(s, StringDecoder.decode(new byte[] {}));
        // Keywords come after the system names, each prefixed by a separator, in the registry's
        // iteration order.
        for (KeyValuePair<String, ImapMessageFlags> item : ImapMessageFlags.keywords)
            if ((this.bits & item.getValue().bits) != 0)
                s = StringHelper.concat(s, StringHelper.concat(new String[] { "| ", item.getKey() }));
        return StringHelper.trimEnd(s, new char[] {});
    }

    /**
     * Returns false for null; otherwise compares the raw bits through
     * PropertyIdFormatter.areEqual.
     */
    public boolean equals(ImapMessageFlags other) {
        return other != null && PropertyIdFormatter.areEqual(this.bits, other.bits);
    }
}
