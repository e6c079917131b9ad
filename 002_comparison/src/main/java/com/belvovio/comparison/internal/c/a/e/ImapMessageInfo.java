/*
 * Holds one IMAP message's listing data. Sequence number, unique id, flags and extra parameters
 * live in fields, while internal date, read state and conversation id are stored as MapiProperty
 * entries in the properties inherited from MessageInfoBase. Each property setter updates the
 * existing entry or adds a new one. setFlags keeps the READ property in step with the read bit.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.shaded.lib.email.internal.text.LoadSettings;
import com.belvovio.comparison.internal.shaded.lib.email.internal.util.ByteArrays;
import com.belvovio.comparison.internal.shaded.lib.email.internal.util.StringHelper;
import com.belvovio.comparison.internal.shaded.lib.email.system.DateTime;
import com.belvovio.comparison.internal.shaded.lib.email.system.collections.generic.Dictionary;
import com.belvovio.comparison.internal.shaded.lib.email.system.collections.generic.IGenericDictionary;

///
/// Class represents message info placed into email folder.
///
public final class ImapMessageInfo extends MessageInfoBase {
    final void setMailboxName(String value) {
        mailboxName = value;
    }

    DateTime getInternalDate() {
        MapiProperty p;
        p = getProperties().get_Item(KnownPropertyList.IMAP_INTERNAL_DATE);
        // A missing property yields DateTime.MinValue rather than null.
        return p != null ? p.getDateTime() : DateTime.MinValue.Clone();
    }

    final void setInternalDate(DateTime value) {
        MapiProperty p;
        p = getProperties().get_Item(KnownPropertyList.IMAP_INTERNAL_DATE);
        if (p != null)
            p.setValue((Object) value.Clone());
        else
            getProperties().add(new MapiProperty(KnownPropertyList.IMAP_INTERNAL_DATE, value.Clone()));
    }

    final void setModificationSequence(long value) {
        modificationSequence = value;
    }

    public final ImapMessageFlags getFlags() {
        return flags;
    }

    final void setFlags(ImapMessageFlags value) {
        flags = value;
        // Read is true when the read bit survives the AND. Bits 3 (READ and ANSWERED) & 1 give 1,
        // which is not EMPTY, so the message counts as read.
        setRead(ImapMessageFlags.op_Inequality(ImapMessageFlags.op_BitwiseAnd(flags, ImapMessageFlags.isRead()), ImapMessageFlags.getEmpty()));
    }

    final void setRead(boolean value) {
        MapiProperty p;
        p = getProperties().get_Item(KnownPropertyList.READ);
        if (p != null)
            p.setValue((Object) value);
        else
            getProperties().add(new MapiProperty(KnownPropertyList.READ, value));
    }

    final void setConversationId(String value) {
        byte[] binValue = null;
        try {
            // Encodes with the default LoadSettings; any RuntimeException there falls back to
            // ByteArrays.toBytes.
            binValue = LoadSettings.getDefault().getBytes(value);
        } catch (RuntimeException ex) {
            binValue = ByteArrays.toBytes(value);
        }
        MapiProperty p;
        p = getProperties().get_Item(KnownPropertyList.CONVERSATION_ID);
        if (p != null)
            p.setValue((Object) binValue);
        else
            getProperties().add(new MapiProperty(KnownPropertyList.CONVERSATION_ID, binValue));
    }

    public final int getSequenceNumber() {
        return sequenceNumber;
    }

    public final String getUniqueId() {
        return uniqueId;
    }

    /**
     * Returns the live dictionary, so a caller's changes land in this object.
     */
    public final IGenericDictionary<String, String> getExtraParameters() {
        return extraParameters;
    }

    private final int sequenceNumber;
    String uniqueId;
    private String mailboxName;
    private long modificationSequence;
    private ImapMessageFlags flags;

    ImapMessageInfo(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
        // Flags start as EMPTY and are assigned directly, so no READ property exists until
        // setFlags or setRead runs.
        this.flags = ImapMessageFlags.getEmpty();
    }

    private final Dictionary<String, String> extraParameters = new Dictionary<String, String>();

    @Override
    public String toString() {
        return StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] { getSequenceNumber(), getUniqueId(), getSubject() });
    }
}
