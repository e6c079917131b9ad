/*
 * Converts mail web service responses into this program's local mailbox, message and folder
 * records. loadFolderInfo sends a single GetFolder request for twelve well-known folders and
 * matches each reply to the folder asked for at the same position, filling a MailboxFolderIds
 * record and a running size total. buildMessageProperties turns one ItemType into a ProfileData,
 * using toMailboxList for recipient lists and fillAttachmentInfo for attachments, with
 * defaultCharset applied to extended property values. findItem looks an item up either by a
 * resolvable id or by path under the configured root folder, and processItems passes each entry of
 * a collection to writeFolderRecursive.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.core.lib.mail.base.DateTime;
import com.belvovio.comparison.internal.core.lib.mail.base.io.RandomAccessSource;
import com.belvovio.comparison.internal.soap.messages.FolderInfoResponseMessage;
import com.belvovio.comparison.internal.soap.messages.GetFolder;
import com.belvovio.comparison.internal.core.lib.mail.exchange.web.services.core.data.messages.ResponseEnvelope;
import com.belvovio.comparison.internal.core.lib.mail.exchange.web.services.core.data.messages.ResponseMessage;
import com.belvovio.comparison.internal.core.lib.mail.exchange.web.services.core.data.types.AttachmentType;
import com.belvovio.comparison.internal.core.lib.mail.exchange.web.services.core.data.types.BaseFolderId;
import com.belvovio.comparison.internal.core.lib.mail.exchange.web.services.core.data.types.BasePropertyRecord;
import com.belvovio.comparison.internal.core.lib.mail.exchange.web.services.core.data.types.BaseShape;
import com.belvovio.comparison.internal.core.lib.mail.exchange.web.services.core.data.types.CalendarItemType;
import com.belvovio.comparison.internal.core.lib.mail.exchange.web.services.core.data.types.ContactItemType;
import com.belvovio.comparison.internal.core.lib.mail.exchange.web.services.core.data.types.DistinguishedFolderId;
import com.belvovio.comparison.internal.core.lib.mail.exchange.web.services.core.data.types.DistinguishedFolderIdName;
import com.belvovio.comparison.internal.core.lib.mail.exchange.web.services.core.data.types.EmailAddressType;
import com.belvovio.comparison.internal.core.lib.mail.exchange.web.services.core.data.types.ExchangeVersion;
import com.belvovio.comparison.internal.core.lib.mail.exchange.web.services.core.data.types.ExtendedProperty;
import com.belvovio.comparison.internal.core.lib.mail.exchange.web.services.core.data.types.Folder;
import com.belvovio.comparison.internal.core.lib.mail.exchange.web.services.core.data.types.FolderResponseShape;
import com.belvovio.comparison.internal.core.lib.mail.exchange.web.services.core.data.types.InternetHeader;
import com.belvovio.comparison.internal.core.lib.mail.exchange.web.services.core.data.types.ItemIdType;
import com.belvovio.comparison.internal.core.lib.mail.exchange.web.services.core.data.types.ItemType;
import com.belvovio.comparison.internal.core.lib.mail.exchange.web.services.core.data.types.MessageType;
import com.belvovio.comparison.internal.core.lib.mail.exchange.web.services.core.data.types.PostItemType;
import com.belvovio.comparison.internal.core.lib.mail.exchange.web.services.core.data.types.RequestServerVersion;
import com.belvovio.comparison.internal.core.lib.mail.exchange.web.services.core.data.types.ResponseClass;
import com.belvovio.comparison.internal.core.lib.mail.exchange.web.services.core.data.types.ServerVersionInfo;
import com.belvovio.comparison.internal.core.lib.mail.exchange.web.services.core.data.types.TaskItemType;
import com.belvovio.comparison.internal.core.lib.mail.runtime.lang.BitMask;
import com.belvovio.comparison.internal.core.lib.mail.runtime.text.ParamBuilder;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.LongParser;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

import java.util.Iterator;
import java.util.List;

abstract class AbstractElementConverter extends ResourceBase {
    /**
     * Charset passed to convertValue when extended property values are decoded in
     * buildMessageProperties; it is package-private so other code in this package can set it.
     */
    String defaultCharset;
    /**
     * Backing value for getItemCount.
     */
    private int itemCount;

    private static class Marker {}

    /**
     * Results come back through single-element arrays: convertData[0] receives a new
     * MailboxFolderIds and headerSize[0] receives the size total, so the caller must pass arrays
     * of at least length one.
     */
    private void loadFolderInfo(String id, MailboxFolderIds[] convertData, long[] headerSize)
    {
        convertData[0] = new MailboxFolderIds();
        DistinguishedFolderId[] arr = new DistinguishedFolderId[12];

        // Every folder id is built the same way; when id is non-empty it is attached as the
        // mailbox address of each folder id, otherwise no mailbox is set on any of them.
        for (int i = 0; i < arr.length; i++)
        {
            arr[i] = new DistinguishedFolderId();
            if (!StringUtils.isNullOrEmpty(id))
            {
                arr[i].setMailbox(new EmailAddressType());
                arr[i].getMailbox().setEmailAddress(id);
            }
        }

        // The position of each name matters, because the response loop finds the folder for a
        // reply by reading arr at the reply's index.
        arr[0].setId(DistinguishedFolderIdName.MSGFOLDERROOT);
        arr[1].setId(DistinguishedFolderIdName.CALENDAR);
        arr[2].setId(DistinguishedFolderIdName.CONTACTS);
        arr[3].setId(DistinguishedFolderIdName.DELETEDITEMS);
        arr[4].setId(DistinguishedFolderIdName.DRAFTS);
        arr[5].setId(DistinguishedFolderIdName.INBOX);
        arr[6].setId(DistinguishedFolderIdName.JOURNAL);
        arr[7].setId(DistinguishedFolderIdName.NOTES);
        arr[8].setId(DistinguishedFolderIdName.OUTBOX);
        arr[9].setId(DistinguishedFolderIdName.SENTITEMS);
        arr[10].setId(DistinguishedFolderIdName.TASKS);
        arr[11].setId(DistinguishedFolderIdName.JUNKEMAIL);

        GetFolder fold = new GetFolder();
        fold.setFolderIds(arr);
        fold.setFolderShape(new FolderResponseShape());
        // Only ids are requested, plus the SIZE property, so the first extended property of each
        // returned folder is read as that size.
        fold.getFolderShape().setBaseShape(BaseShape.ID_ONLY);
        fold.getFolderShape().setAdditionalProperties(new BasePropertyRecord[] { toPropertyRecord(PropertyKeys.SIZE) });

        ResponseEnvelope r = createRequest().execute(fold);
        int errors = 0;
        // headerSize[0] is reset here so the sum below starts from zero whatever the caller passed
        // in.
        headerSize[0] = 0;
        ParamBuilder errorMsg = new ParamBuilder(StringDecoder.decode(new byte[] {}));
        // Starts at -1 because it is incremented at the top of each pass, making the first reply
        // index 0.
        int i = -1;

        // With no response items, errors stays 0, nothing is thrown and convertData[0] keeps every
        // folder id unset.
        if (r.getResponseMessages().getItems() != null)
        {
            // Replies are assumed to arrive in request order and to number no more than
            // arr.length; reply n is matched to arr[n].
            for (FolderInfoResponseMessage resp : (List<FolderInfoResponseMessage>) (List) r.getResponseMessages()
                    .getItems())
            {
                i++;

                DistinguishedFolderIdName folderName = arr[i].getId();

                // A failed folder adds a line to errorMsg and is skipped, leaving its id in
                // convertData[0] unset; the other folders are still processed.
                if (resp.getResponseClass() != ResponseClass.SUCCESS)
                {
                    errorMsg.appendFormat(StringDecoder.decode(new byte[] {}),
                               BitMask.enumName(folderName),
                               resp.getMessageText());
                    errors++;
                    continue;
                }

                if (resp.getFolders() != null && resp.getFolderArray().length > 0)
                {
                    Folder folder = resp.getFolderArray()[0];
                    String fid = formatItemId(folder.getFolderId());
                    if (folder.getExtendedProperties() != null && folder.getExtendedPropertyArray().length > 0)
                    {
                        // Each successful folder's size is added to the total; together with the
                        // INBOX assignment below this gives, for sizes root 100, inbox 40 and
                        // tasks 5 in array order, 100 after root, 40 after inbox (add then
                        // overwrite) and 45 after tasks.
                        headerSize[0] += LongParser.parse(folder.getExtendedPropertyArray()[0].getItem().toString());
                    }
                    // Routes the formatted id to the setter for the folder that was requested at
                    // this position.
                    switch (folderName)
                    {
                        case MSGFOLDERROOT:
                            convertData[0].setRootFolderId(fid);
                            break;
                        case CALENDAR:
                            convertData[0].setCalendarFolderId(fid);
                            break;
                        case CONTACTS:
                            convertData[0].setContactsFolderId(fid);
                            break;
                        case DELETEDITEMS:
                            convertData[0].setDeletedItemsFolderId(fid);
                            break;
                        case DRAFTS:
                            convertData[0].setDraftsFolderId(fid);
                            break;
                        case INBOX:
                            convertData[0].setInboxFolderId(fid);
                            if (folder.getExtendedProperties() != null && folder.getExtendedPropertyArray().length > 0)
                            {
                                // The INBOX value replaces the running total rather than adding to
                                // it, discarding whatever was accumulated from folders before it.
                                headerSize[0] = LongParser.parse(folder.getExtendedPropertyArray()[0].getItem().toString());
                            }
                            break;
                        case JOURNAL:
                            convertData[0].setJournalFolderId(fid);
                            break;
                        case NOTES:
                            convertData[0].setNotesFolderId(fid);
                            break;
                        case OUTBOX:
                            convertData[0].setOutboxFolderId(fid);
                            break;
                        case SENTITEMS:
                            convertData[0].setSentItemsFolderId(fid);
                            break;
                        case TASKS:
                            convertData[0].setTasksFolderId(fid);
                            break;
                        case JUNKEMAIL:
                            convertData[0].setJunkEmailFolderId(fid);
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        // The exception is raised only when every one of the twelve folders failed, and it carries
        // all collected error lines; any partial failure returns normally.
        if (errors == arr.length)
        {
            throw new DetectionException(errorMsg.toString());
        }
    }

    /**
     * Maps the server's major and minor version numbers to an ExchangeVersion and wraps it in a
     * RequestServerVersion.
     */
    private RequestServerVersion resolveExchangeVersion(ServerVersionInfo v)
    {
        // Stays null when the major version is missing, is not 8, 14 or 15, or has no minor
        // version; the returned object then has a null version.
        ExchangeVersion ver = null;

        if (v.isMajorVersionSpecified())
        {
            switch (v.getMajorVersion())
            {
                case 8:
                    if (v.isMinorVersionSpecified())
                    {
                        switch (v.getMinorVersion())
                        {
                            // For major 8, minor 0 gives EXCHANGE_2007 and any other minor,
                            // including values outside 1 to 4, gives EXCHANGE_2007_SP_1.
                            case 0:
                                ver = ExchangeVersion.EXCHANGE_2007;
                                break;
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            default:
                                ver = ExchangeVersion.EXCHANGE_2007_SP_1;
                                break;
                        }
                    }
                    break;
                case 14:
                    if (v.isMinorVersionSpecified())
                    {
                        // For major 14, minor 0 gives EXCHANGE_2010, minor 1 gives SP_1 and
                        // anything else gives SP_2; for example 14.3 and 14.9 both become
                        // EXCHANGE_2010_SP_2.
                        switch (v.getMinorVersion())
                        {
                            case 0:
                                ver = ExchangeVersion.EXCHANGE_2010;
                                break;
                            case 1:
                                ver = ExchangeVersion.EXCHANGE_2010_SP_1;
                                break;
                            case 2:
                            case 3:
                            case 4:
                            default:
                                ver = ExchangeVersion.EXCHANGE_2010_SP_2;
                                break;
                        }
                    }
                    break;
                case 15:
                    if (v.isMinorVersionSpecified())
                    {
                        // For major 15 every minor value reaches the same branch, so 15.0 and 15.7
                        // both give EXCHANGE_2013.
                        switch (v.getMinorVersion())
                        {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            default:
                                ver = ExchangeVersion.EXCHANGE_2013;
                                break;
                        }
                    }
                    break;
            }
        }

        RequestServerVersion requestVersion = new RequestServerVersion();

        requestVersion.setVersion(ver);
        return requestVersion;
    }

    /**
     * Builds a single string from three values passed to the format pattern: the id's length, the
     * id itself and its change key; loadFolderInfo uses it for folder ids.
     */
    private static String formatItemId(ItemIdType msgId)
    {
        return StringUtils.format(StringDecoder.decode(new byte[] {}),
                               new Object[] {BitMask.box(msgId.getId().length()),
                                                 msgId.getId(),
                                                 msgId.getChangeKey()});
    }

    /**
     * Wraps a non-null address in a one-element array; a null address stays null so the array
     * overload falls back to the display name.
     */
    private static AddressList toMailboxList(EmailAddressType address,
                                               String name)
    {
        return toMailboxList(address != null ? new EmailAddressType[] { address } : null, name);
    }

    /**
     * Always returns a list, never null; with no addresses the result holds either one name-only
     * entry or nothing.
     */
    private static AddressList toMailboxList(EmailAddressType[] addresses,
                                               String name)
    {
        AddressList list = new AddressList();

        // A null or empty array uses the display name instead; for To null and display text "A; B"
        // the list gets one entry whose address is empty and whose name is the whole "A; B"
        // string.
        if (addresses == null || addresses.length == 0)
        {
            if (name != null)
            {
                // When name is also null the returned list is empty, which is the case for Bcc
                // since it never passes a name.
                list.add(new AddressEntry("", name, true));
            }
        }
        else
        {
            // Each address becomes one entry with its email address and name, in array order; the
            // name argument is ignored in this case.
            for (int i = 0; i < addresses.length; i++)
            {
                list.add(new AddressEntry(addresses[i].getEmailAddress(),
                                             addresses[i].getName(),
                                             true));
            }
        }

        return list;
    }

    /**
     * Builds a ProfileData from any item kind; common fields come first, then fields specific to
     * messages or posts, then extended properties and attachments.
     */
    private ProfileData buildMessageProperties(ItemType respMessage)
    {
        ProfileData props = new ProfileData();

        if (respMessage.getInternetMessageHeaders() != null)
        {
            // Every internet header is copied in order, so repeated header names are each passed
            // to headers.add.
            for (InternetHeader value : respMessage.getInternetMessageHeaders().getHeaderList())
            {
                props.headers.add(value.getHeaderName(), value.getValue());
            }
        }

        // The item's Subject field is used only when props has no subject at this point; otherwise
        // the existing value is kept.
        if (StringUtils.isNullOrEmpty(props.getSubject()))
        {
            props.setSubject(respMessage.getSubject());
        }

        // Both views are taken up front; the branches further down use respMsg first, so the post
        // fields are read only when respMsg is null.
        MessageType respMsg = BitMask.as(respMessage, MessageType.class);
        PostItemType postMsg = BitMask.as(respMessage, PostItemType.class);

        // Calendar items store their id after toEntryId conversion; every other kind stores the
        // raw id string.
        props.setEntryId(BitMask.is(respMessage, CalendarItemType.class) ? toEntryId(respMessage.getItemId()) : respMessage.getItemId().getId());
        props.setChangeKey(respMessage.getItemId().getChangeKey());
        props.setRead(respMessage.isReadSpecified() && respMessage.isRead());
        // The size is narrowed to int and then widened to long; an unspecified size gives 0.
        props.setSize(respMessage.isSizeSpecified() ? respMessage.getSize().intValue() : 0L);
        // Unspecified dates fall back to DateTime.MIN_VALUE.copy() rather than null, so callers
        // always get a date value.
        props.setReceivedDate(respMessage.isDateTimeReceivedSpecified() ? DateConverter.toDateTime(respMessage.getDateTimeReceived()) : DateTime.MIN_VALUE.copy());

        // Tests run in a fixed order and the first match sets the code: calendar 3, contact 2,
        // message 1, post 4, task 5, and 0 for anything else.
        if (BitMask.is(respMessage, CalendarItemType.class))
        {
            props.setItemKind(3);
        }
        else if (BitMask.is(respMessage, ContactItemType.class))
        {
            props.setItemKind(2);
        }
        else if (BitMask.is(respMessage, MessageType.class))
        {
            props.setItemKind(1);
        }
        else if (BitMask.is(respMessage, PostItemType.class))
        {
            props.setItemKind(4);
        }
        else if (BitMask.is(respMessage, TaskItemType.class))
        {
            props.setItemKind(5);
        }
        else
        {
            props.setItemKind(0);
        }

        props.setItemClass(respMessage.getItemClass());

        if (respMsg != null)
        {
            if (respMsg.getSender() != null)
            {
                props.setSender(new AddressEntry(respMsg.getSender().getMailbox().getEmailAddress(),
                                              respMsg.getSender().getMailbox().getName(),
                                              true));
            }

            // The display-To text is the fallback when no To addresses are present; see
            // toMailboxList.
            props.setToRecipients(toMailboxList(respMsg.getToRecipients(),
                            respMsg.getDisplayTo()));

            // Bcc has no display fallback, so with no Bcc addresses the list is empty.
            props.setBccRecipients(toMailboxList(respMsg.getBccRecipients(), null));
            props.setCcRecipients(toMailboxList(respMsg.getCcRecipients(),
                            respMsg.getDisplayCc()));

            if (respMsg.getFrom() != null && respMsg.getFrom().getMailbox() != null)
            {
                // From holds a single mailbox, so only the first entry of the one-entry list is
                // kept.
                props.setFrom(AddressEntry.firstOf(toMailboxList(respMsg.getFrom().getMailbox(), null)));
            }

            // Sent and created dates use the same MIN_VALUE fallback as the received date when
            // unspecified.
            props.setSentDate(respMsg.isDateTimeSentSpecified() ? DateConverter.toDateTime(respMsg.getDateTimeSent()) : DateTime.MIN_VALUE.copy());
            props.setCreatedDate(respMsg.isDateTimeCreatedSpecified() ? DateConverter.toDateTime(respMsg.getDateTimeCreated()) : DateTime.MIN_VALUE.copy());

            props.setConversationTopic(respMsg.getConversationTopic());
            props.setReadReceiptRequested(respMsg.isReadReceiptRequested());
            props.setImportance(respMsg.getImportance());

            props.setLocaleId(respMsg.getLocaleId());
            props.setSensitivity(respMsg.getSensitivity());
            props.setPriority(respMsg.getPriority());
            props.setFlagStatus(respMsg.getFlagStatus());
        }
        else if (postMsg != null)
        {
            if (postMsg.getSender() != null && postMsg.getSender().getMailbox() != null)
            {
                props.setSender(new AddressEntry(postMsg.getSender().getMailbox().getEmailAddress(), postMsg.getSender().getMailbox().getName(), true));
            }

            // Posts have no recipient arrays here, so a null array is passed and To and Cc come
            // only from the display strings.
            props.setToRecipients(toMailboxList(BitMask.cast(null, EmailAddressType[].class), postMsg.getDisplayTo()));
            props.setCcRecipients(toMailboxList(BitMask.cast(null, EmailAddressType[].class), postMsg.getDisplayCc()));

            props.setSentDate(DateConverter.toDateTime(postMsg.getDateTimeSent()));

            props.setConversationTopic(postMsg.getConversationTopic());
            props.setReadReceiptRequested(postMsg.isReadReceiptRequested());

            props.setImportance(postMsg.getImportance());

            props.setLocaleId(postMsg.getLocaleId());
            props.setSensitivity(postMsg.getSensitivity());
            props.setPriority(postMsg.getPriority());
            props.setFlagStatus(postMsg.getFlagStatus());
        }

        // Each extended property is typed from its property path, decoded with defaultCharset and
        // then stored twice: in the extended properties collection and in the property bag keyed
        // by that type.
        if (respMessage.getExtendedProperties() != null && respMessage.getExtendedProperties().size() > 0)
        {
            for (ExtendedProperty eprop : respMessage.getExtendedProperties())
            {
                ValueType valType = getTypeCode(eprop.getPropertyPath());
                Object value = convertValue(valType, eprop.getItem(), defaultCharset);

                props.getExtendedProperties().addItem(valType, value);
                props.getPropertyBag().put(valType, value);
            }
        }

        if (respMessage.getAttachments() != null && respMessage.getAttachments().size() > 0)
        {
            // fillAttachmentInfo returns false for null entries, so those are skipped and only
            // filled infos are added.
            for (AttachmentType att : respMessage.getAttachments().getAttachmentList())
            {
                AttachmentInfo[] attachment = new AttachmentInfo[] { null };
                boolean result = fillAttachmentInfo(att, attachment);

                if (result)
                {
                    props.getAttachments().addItem(attachment[0]);
                }
            }
        }

        return props;
    }

    /**
     * Returns the new AttachmentInfo through attachment[0]; a null input clears that slot and
     * returns false.
     */
    private static boolean fillAttachmentInfo(AttachmentType att, AttachmentInfo[] attachment)
    {
        if (att == null)
        {
            attachment[0] = null;
            return false;
        }

        attachment[0] = new AttachmentInfo();
        // name receives the attachment id, not the file name, and value receives the display name.
        attachment[0].name = att.getAttachmentId().getId();
        attachment[0].value = att.getName();

        // count is set only when a size is present; otherwise it keeps AttachmentInfo's default.
        if (att.isSizeSpecified())
        {
            attachment[0].count = att.getSize();
        }

        return true;
    }

    public int getItemCount()
    {
        return itemCount;
    }

    /**
     * Writes the first item found for id into the given source after both arguments have been
     * checked.
     */
    public void setProperty(String id, RandomAccessSource _value)
    {
        if (StringUtils.isNullOrEmpty(id))
        {
            throw new IdentifierException(StringDecoder.decode(new byte[] {}));
        }

        if (_value == null)
        {
            throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
        }

        // When no item matches, nothing is written and no error is raised.
        MessageItem item = loadFirst(id);

        if (item != null)
        {
            item.saveTo(_value);
        }
    }

    /**
     * Returns a folder description for an id, first trying to read it as a folder id and then
     * falling back to a path search under the root folder.
     */
    public FileInfo findItem(String id)
    {
        if (StringUtils.isNullOrEmpty(id))
        {
            throw new IdentifierException(StringDecoder.decode(new byte[] {}));
        }

        GetFolder getFolder = new GetFolder();
        BaseFolderId[] iids = new BaseFolderId[] { null };

        // tryResolve returns the folder id through iids[0]; the direct request is used only when
        // it succeeds.
        if (tryResolve(id, iids))
        {
            getFolder.setFolderIds(iids);
            getFolder.setFolderShape(new FolderResponseShape());
            // All properties are requested, plus SIZE added to the additional property list.
            getFolder.getFolderShape().setBaseShape(BaseShape.ALL_PROPERTIES);
            getFolder.getFolderShape().setAdditionalProperties(new BasePropertyRecord[] {});
            getFolder.getFolderShape().getAdditionalProperties().add(toPropertyRecord(PropertyKeys.SIZE));
            ResponseEnvelope respEnvelope = createRequest().execute(getFolder);

            // Only the first response message is checked; a failure throws with the response code
            // name and message text.
            if (((ResponseMessage) respEnvelope.getResponseMessages().getItems().get(0)).getResponseClass()
                    != ResponseClass.SUCCESS)
            {
                throw new DetectionException(
                        StringUtils.format(
                                StringDecoder.decode(new byte[] {}),
                                new Object[] {
                                        BitMask.enumName(
                                                ((ResponseMessage) respEnvelope.getResponseMessages().getItems().get(0)).getResponseCode()),
                                        ((ResponseMessage) respEnvelope.getResponseMessages().getItems().get(0)).getMessageText()
                                }));
            }

            // The first folder of the first response is converted and returned.
            return toFileInfo(((FolderInfoResponseMessage) respEnvelope.getResponseMessages().getItems().get(0)).getFolderArray()[0]);
        }

        // Fallback when the id cannot be resolved: search by path starting at the configured root
        // folder URI.
        FileInfoCollection folder = findItemsByPath(getSettings().getRootFolderUri(), id);

        // No match throws; with several matches only the first is returned.
        if (folder.size() == 0)
        {
            throw new IdentifierException(StringDecoder.decode(new byte[] {}));
        }

        return folder.get_Item(0);
    }

    /**
     * Both arguments must be non-null; an empty collection returns without doing anything.
     */
    private void processItems(FileInfoCollection fileInfo,
                                                 DocumentSession rootInfo,
                                                 int parentId)
    {
        if (fileInfo == null)
        {
            throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
        }

        if (rootInfo == null)
        {
            throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
        }

        if (fileInfo.size() == 0)
        {
            return;
        }

        Iterator iterator = fileInfo.iterator();
        while (iterator.hasNext())
        {
            // Each entry is passed with the same rootInfo and parentId and a null third argument,
            // so every entry is written under one parent.
            writeFolderRecursive((FileInfo) iterator.next(), rootInfo, null, parentId);
        }
    }
}
