/*
 * Loads mail messages from a server by item identifier, turns each returned item into a
 * MailMessage2, and pages through folder contents to collect raw items. loadFirst, loadByIds and
 * loadMessages all lead into loadWithProperties. That method calls fetchMessages, which sends one
 * GetItem request asking for all properties plus MIME content through createRequest and hands each
 * successful response's items to convertItems. convertItems decodes each item's body into a
 * message, then lays the server-side properties, address list, headers, priority and attachment
 * names over it. fetchItems and fetchItemsInto gather items folder by folder through fetchPage,
 * optionally descending into subfolders until a limit is reached.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.mail.enumsupport.io.ByteStream;
import com.belvovio.comparison.internal.mail.enumsupport.io.FileSink;
import com.belvovio.comparison.internal.soap.messages.FindItem;
import com.belvovio.comparison.internal.soap.messages.GetItem;
import com.belvovio.comparison.internal.soap.messages.ItemInfoResponseMessage;
import com.belvovio.comparison.internal.mail.exchange.ews.schema.model.soap.messages.ResponseEnvelope;
import com.belvovio.comparison.internal.mail.exchange.ews.schema.model.soap.types.AltItemRecord;
import com.belvovio.comparison.internal.mail.exchange.ews.schema.model.soap.types.AttachmentType;
import com.belvovio.comparison.internal.mail.exchange.ews.schema.model.soap.types.BodyContent;
import com.belvovio.comparison.internal.mail.exchange.ews.schema.model.soap.types.IndexedPageItemView;
import com.belvovio.comparison.internal.mail.exchange.ews.schema.model.soap.types.ItemEntry;
import com.belvovio.comparison.internal.mail.exchange.ews.schema.model.soap.types.ItemId;
import com.belvovio.comparison.internal.mail.exchange.ews.schema.model.soap.types.ItemRecord;
import com.belvovio.comparison.internal.mail.exchange.ews.schema.model.soap.types.ItemRootFolder;
import com.belvovio.comparison.internal.mail.exchange.ews.schema.model.soap.types.ItemShape;
import com.belvovio.comparison.internal.mail.exchange.ews.schema.model.soap.types.KnownProperty;
import com.belvovio.comparison.internal.mail.exchange.ews.schema.model.soap.types.PropertyEntry;
import com.belvovio.comparison.internal.mail.exchange.ews.schema.model.soap.types.PropertyItem;
import com.belvovio.comparison.internal.mail.exchange.ews.schema.model.soap.types.PropertyTag;
import com.belvovio.comparison.internal.mail.exchange.ews.schema.model.soap.types.ResponseClassType;
import com.belvovio.comparison.internal.mail.exchange.ews.schema.model.soap.types.ShapeKind;
import com.belvovio.comparison.internal.mail.runtime.encoding.Encodings;
import com.belvovio.comparison.internal.mail.runtime.io.PathHelper;
import com.belvovio.comparison.internal.mail.runtime.io.PathUtils;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.runtime.transforms.BlockDecoder;
import com.belvovio.comparison.internal.mail.runtime.types.BitMask;

import java.util.Iterator;
import java.util.List;

/**
 * Methods for working with Exchange Web Service item collections.
 */
abstract class AbstractElementConverter extends ResourceBase {
    /**
     * Charset name passed to convertValue for every item property in convertItems, so its value
     * when messages are loaded affects how property values are decoded.
     */
    String defaultCharset;
    private int mode;

    /**
     * Pairs a loaded message with the server item it was built from.
     */
    private static class ColumnBinding {
        /**
         * Message decoded from the item's body, with all server-side overlays already applied
         * before the binding is created.
         */
        private MailMessage2 column;
        /**
         * Raw server item the message was decoded from.
         */
        private ItemEntry item;

        public final MailMessage2 getColumn() {
            return column;
        }

        private void setColumn(MailMessage2 column) {
            this.column = column;
        }

        private void setItem(ItemEntry item) {
            this.item = item;
        }

        public ColumnBinding(MailMessage2 message, ItemEntry item) {
            setColumn(message);
            setItem(item);
        }
    }

    private static class Marker {}

    /**
     * Fetches a single message by identifier.
     *
     * @param id message identifier.
     * @return loaded message, or {@code null} when no message is found.
     */
    public MailMessage2 loadFirst(String id) {
        // Blank identifiers are rejected before any request is built, so the server is contacted
        // only for a non-blank id.
        if (StringUtils.isBlank(id)) {
            throw new IdentifierException(StringDecoder.decode(new byte[]{}));
        }

        // Wraps the single id in a one-element list so the batch path can be reused; a null
        // property list means no extra properties are copied onto the result.
        Iterable<String> ids = ArrayUtils.toList(new String[]{id});
        MailMessageList messages = loadWithProperties(ids, null);
        // Only the first converted message is returned; when no item came back or none had a
        // usable body, the list is empty and null is returned.
        return messages.size() >= 1 ? messages.get_Item(0) : null;
    }

    /**
     * Load messages from given locations.
     *
     * @param messageIds locations.
     * @return collection of messages, loaded from each location.
     */
    public MailMessageList loadByIds(Iterable<DocumentState> messageIds) {
        if (messageIds == null) {
            throw new NullArgumentException(StringDecoder.decode(new byte[]{}));
        }
        EmptyList<String> ids = new EmptyList<String>();
        // Each DocumentState contributes its getTitle2 value as the identifier, in input order,
        // with no de-duplication.
        for (DocumentState messageId : messageIds) {
            ids.addItem(messageId.getTitle2());
        }
        // An input with no entries returns an empty list without contacting the server.
        if (ids.size() == 0) {
            return new MailMessageList();
        }
        return loadMessages(ids);
    }

    /**
     * Fetches messages from the specified identifiers.
     *
     * @param ids list of identifiers.
     * @return collection of strongly typed
     *         {@link MailMessage2} objects.
     */
    public MailMessageList loadMessages(Iterable<String> ids) {
        // An empty key list behaves like the null used by loadFirst: only the fixed keys from
        // buildPropertySet are requested and no caller properties are copied onto the messages.
        return loadWithProperties(ids, ArrayUtils.toList(new ValueType[0]));
    }

    /**
     * Fetches messages from the specified addresses, with extended
     * properties support.
     *
     * @param addresses     message addresses.
     * @param useProperties collection of property keys that should be preserved in received messages.
     * @return collection of strongly typed {@link MailMessage2} objects.
     */
    public MailMessageList loadWithProperties(Iterable<String> addresses, Iterable<ValueType> useProperties) {
        // Bindings come back in response order, and only the message half of each binding is kept.
        EmptyList<ColumnBinding> items = fetchMessages(addresses, useProperties);
        MailMessageList result = new MailMessageList();
        for (ColumnBinding item : items) {
            result.addItem(item.getColumn());
        }
        return result;
    }

    /**
     * Creates EWS structure for requesting items from mail server.
     *
     * @param ids collection of message identifiers.
     * @return request structure, that correspond to message identifiers.
     */
    private static GetItem buildPropertyRequest(ItemId[] ids) {
        // fetchMessages later adds extra properties to this shape, so the shape must be in place
        // before that step.
        GetItem request = new GetItem();
        request.setItemIds(ids);
        request.setItemShape(createAllPropertiesOptions());
        return request;
    }

    /**
     * Creates an item shape that requests all properties including MIME content.
     *
     * @return item shape for the request.
     */
    protected static ItemShape createAllPropertiesOptions() {
        ItemShape propertyOptions = new ItemShape();
        // Every property and the MIME content are requested in a single shape.
        propertyOptions.setProperties(ShapeKind.ALL_PROPERTIES);
        propertyOptions.setIncludeMimeContent(true);
        return propertyOptions;
    }

    /**
     * Receives messages from server.
     *
     * @param addresses     addresses of requested messages.
     * @param useProperties set of attributes that should be returned for processing received
     *                      messages.
     * @return returns received messages.
     */
    private EmptyList<ColumnBinding> fetchMessages(Iterable<String> addresses, Iterable<ValueType> useProperties) {
        if (addresses == null) {
            throw new NullArgumentException(StringDecoder.decode(new byte[]{}));
        }

        // Each address is turned into a server item id by parseReference; an exception from it
        // stops the whole batch before anything is sent.
        EmptyList<ItemId> ids = new EmptyList<ItemId>();
        for (String address : addresses) {
            ids.addItem(parseReference(address));
        }
        // With no ids, an empty list is returned and nothing is sent.
        if (ids.size() == 0) {
            return new EmptyList<ColumnBinding>();
        }

        GetItem request = buildPropertyRequest((ItemId[]) ids.toArray(new ItemId[0]));
        // The paths already in the shape are turned into tags by formatItemId so buildPropertySet
        // can combine them with the caller's keys and the fixed keys that convertItems reads.
        request.getItemShape().setAdditionalProperties(buildPropertySet(formatItemId(request.getItemShape().getPropertyPaths()), useProperties));
        // One request is sent for the whole batch.
        ResponseEnvelope response = createRequest().send(request);
        EmptyList<ColumnBinding> result = new EmptyList<ColumnBinding>();
        // The raw item list is cast so that each entry is treated as an ItemInfoResponseMessage.
        for (ItemInfoResponseMessage message : (List<ItemInfoResponseMessage>) (List) response.getBody().getItems()) {
            // Any response that is not a success aborts the whole call with an exception built
            // from the response code and text, so messages already converted from earlier
            // responses are not returned.
            if (message.getResponseClass() != ResponseClassType.SUCCESS) {
                throw new DetectionException(StringUtils.format(StringDecoder.decode(new byte[]{}),
                        new Object[]{BitMask.toDisplayString(message.getResponseCode()), message.getMessageText()}));
            }
            // A successful response without items adds nothing rather than failing.
            if (message.getItems().getItems() != null) {
                result.appendAll(convertItems(message.getItems().getItems(), useProperties));
            }
        }
        return result;
    }

    /**
     * Converts attributes of message to internal representation. Attributes are raw-data that is used by exchange server.
     *
     * @param items         set of properties of element.
     * @param useProperties set of parameters that will be copied to representing message object.
     * @return set of message objects.
     */
    private EmptyList<ColumnBinding> convertItems(ItemEntry[] items, Iterable<ValueType> useProperties) {
        EmptyList<ColumnBinding> result = new EmptyList<ColumnBinding>();
        for (ItemEntry messageItem : items) {
            // The item is viewed through both record types so the body can later be taken from
            // whichever view is present.
            ItemRecord messageOptions = BitMask.as(messageItem, ItemRecord.class);
            AltItemRecord altMessageOptions = BitMask.as(messageItem, AltItemRecord.class);

            // Entries decoded from the ADDRESS_LIST property collect here and may later replace
            // the message's own list.
            AddressList overrideAddresses = new AddressList();
            overrideAddresses.setEncoding(Encodings.defaultEncoding());
            String priority = null;
            String headers = null;

            // Copy of the caller's keys, so indexOf can test each property key for membership.
            EmptyList<ValueType> properties = new EmptyList<ValueType>();
            if (useProperties != null) {
                for (ValueType propertyTag : useProperties) {
                    properties.add(propertyTag);
                }
            }
            // Values for caller-requested keys only; they are added to the message's property
            // dictionary after the body is decoded.
            Dictionary2<ValueType, Object> restoredProperties = new Dictionary2<ValueType, Object>();
            if (messageItem.getProperties().size() > 0) {
                for (PropertyItem property : messageOptions.getProperties()) {
                    // Every property is converted with defaultCharset whether or not the caller
                    // asked for it, because the address-list and header branches below use the
                    // converted value.
                    ValueType tag = readProperty(property.getKeyType());
                    Object value = convertValue(tag, property.getItem(), defaultCharset);
                    // A key is kept for the message only when it is in the caller's list; the
                    // fixed keys are handled below and are stored only if the caller also asked
                    // for them.
                    if (properties.indexOf(tag) != -1) {
                        restoredProperties.addItem(tag, value);
                    }
                    // The address-list value is encoded to bytes with the default encoding and
                    // read as a document, using an empty ContentSource when no document is
                    // produced, and each entry it yields is appended to overrideAddresses.
                    if (ValueType.matches(tag, PropertyKeys.ADDRESS_LIST)) {
                        byte[] ref = Encodings.defaultEncoding().getBytes(value.toString());
                        ByteStream stream = new ByteStream(ref);
                        ParsedContent document = new ResourceReader(stream).read();
                        RenderPaint builder = new RenderPaint(document != null ? document.getContent() : new ContentSource());
                        if (builder.getItems() != null) {
                            Iterator iterator = builder.getItems().iterator();
                            while (iterator.hasNext()) {
                                overrideAddresses.addEntry((AddressEntry) iterator.next());
                            }
                        }
                    } else if (ValueType.matches(tag, PropertyKeys.PRIORITY)) {
                        // Priority is read from the raw item value and trimmed rather than from
                        // the converted value; if several properties match, the last one wins.
                        priority = StringUtils.trim(property.getItem().toString());
                    } else if (ValueType.matches(tag, PropertyKeys.HEADER_BLOCK)) {
                        // The converted header value is cast to a byte array, loaded, and its text
                        // is kept for a header added later.
                        byte[] resourceData = (byte[]) value;
                        SignatureInfo header = new SignatureInfo();
                        header.load(resourceData);

                        headers = header.getText();
                    }
                }
            }
            // The ItemRecord view takes precedence over AltItemRecord; an item with neither yields
            // no body and is left out of the result.
            BodyContent body = null;
            if (messageOptions != null) {
                body = messageOptions.getBody();
            } else if (altMessageOptions != null) {
                body = altMessageOptions.getBody();
            }

            if (body != null) {
                MailMessage2 retVal = null;
                try {
                    // The body text is turned into bytes by BytesToString.decode and parsed in
                    // memory.
                    byte[] bodyData = BytesToString.decode(body.getValue());
                    retVal = MailMessage2.read(new ByteStream(bodyData));
                } catch (OutOfMemoryError error) {
                    retVal = decodeBody(body);
                }
                // A null message is skipped, and the item is not added.
                if (retVal != null) {
                    for (ValueType key : restoredProperties.keys()) {
                        Object value = restoredProperties.get_Item(key);
                        retVal.getProperties().addItem(key, value);
                    }
                    // The server list replaces the parsed one only when the message has none or
                    // has no more entries; e.g. 2 parsed against 3 server entries copies, 4
                    // against 3 keeps the parsed list.
                    if (overrideAddresses != null) {
                        if (retVal.getAddressList() == null ||
                                retVal.getAddressList().size() <= overrideAddresses.size()) {
                            retVal.copyFrom(overrideAddresses);
                        }
                    }
                    if (headers != null) {
                        // The text from the header-block property is added as one header.
                        retVal.getHeaders().add(StringDecoder.decode(new byte[]{}), headers);
                    }
                    // Each entry with a non-blank key in the item's attachments collection becomes
                    // a header unless the message already has that header, so headers parsed from
                    // the body take precedence.
                    if (messageItem.getAttachments() != null && messageItem.getAttachments().size() > 0) {
                        for (PropertyEntry attach : messageItem.getAttachments().getEntries()) {
                            if (attach != null && !StringUtils.isBlank(attach.getKey()) &&
                                    !retVal.getHeaders().containsKey(attach.getKey())) {
                                retVal.getHeaders().set_Item(attach.getKey(), attach.getValue());
                            }
                        }
                    }

                    if (!StringUtils.isBlank(messageItem.getName())) {
                        // A non-blank item name is added as a header whose name comes from
                        // ContentTypeTable.
                        retVal.getHeaders().add(ContentTypeTable.nameOf(40), messageItem.getName());
                    }

                    if (!StringUtils.isBlank(priority)) {
                        // A non-blank priority from the PRIORITY property is added the same way.
                        retVal.getHeaders().add(ContentTypeTable.nameOf(41), priority);
                    }
                    // Flag and priority come only from the ItemRecord view; the flag is set only
                    // when the record reports both flagged and hidden, and AltItemRecord items
                    // keep the values parsed from the body.
                    if (messageOptions != null) {
                        retVal.setFlagged(messageOptions.isFlagged() && messageOptions.isHidden());
                        retVal.setPriority(messageOptions.getPriority());
                    }
                    // Blank attachment file names are filled from placeholder names by position,
                    // and only when the counts match; e.g. 2 placeholders against 3 attachments
                    // changes nothing.
                    if (messageItem.getPlaceholders() != null &&
                            messageItem.getPlaceholders().getList() != null && messageItem.getPlaceholders().getList().size() > 0) {
                        if (messageItem.getPlaceholders().getList().size() == retVal.getAttachments().size()) {
                            for (int i = 0; i < messageItem.getPlaceholders().getList().size(); i++) {
                                if (StringUtils.isBlank(((MessageAttachment) retVal.getAttachments().get_Item(i)).getFileName2())) {
                                    ((MessageAttachment) retVal.getAttachments().get_Item(i))
                                            .setFileName2(((AttachmentType) messageItem.getPlaceholders().getList().get(i)).getName());
                                }
                            }
                        }
                    }
                    // The binding is added only after every overlay has been applied.
                    result.addItem(new ColumnBinding(retVal, messageItem));
                }
            }
        }
        return result;
    }

    /**
     * Creates the set of additional properties requested for each item.
     *
     * @param bindTags      property paths already requested.
     * @param useProperties caller-requested property keys.
     * @return set of built properties.
     */
    protected static PropertyTag[] buildPropertySet(Iterable<PropertyTag> bindTags, Iterable<ValueType> useProperties) {
        // Internet message headers and draft status are always requested as extra entries.
        PropertyTag[] entries = new PropertyTag[]{
                buildSimpleNode(KnownProperty.ITEM_INTERNET_MESSAGE_HEADERS),
                buildSimpleNode(KnownProperty.ITEM_IS_DRAFT)
        };

        EmptyList<ValueType> properties = new EmptyList<ValueType>();
        if (useProperties != null) {
            for (ValueType propertyTag : useProperties) {
                properties.add(propertyTag);
            }
        }
        // The caller's keys come first, followed by the three fixed keys convertItems reads; keys
        // that appear in both are not removed here.
        properties.appendAll(ArrayUtils.toList(new ValueType[]{
                PropertyKeys.PRIORITY,
                PropertyKeys.HEADER_BLOCK,
                PropertyKeys.ADDRESS_LIST
        }));

        // Combining is left to convertTags, which receives the keys, the existing paths and the
        // two fixed entries.
        return convertTags(properties, bindTags, ArrayUtils.toList(entries));
    }


    /**
     * Decodes the message body through a temporary file, used when decoding it in memory fails.
     *
     * @param body encoded message body.
     * @return {@link MailMessage2} decoded message.
     */
    private static MailMessage2 decodeBody(BodyContent body) {
        // Temporary file path; the outer finally deletes the file on every exit, including when an
        // exception is thrown.
        String file = PathHelper.getTempFileName();
        try {
            // Write phase: the body string goes through BlockDecoder in blocks of 256 characters,
            // each character converted to one byte.
            FileSink outputStream = PathUtils.openWrite(file);
            try {
                BlockDecoder decoder = new BlockDecoder(0);
                byte[] buffer = new byte[256];
                byte[] input = new byte[256];
                int srcIndex = 0;
                // Full blocks run only while more than 256 characters remain past srcIndex, so the
                // final block, even a full one, goes to finish; e.g. 600 characters give two
                // blocks (512) and a tail of 88.
                while (srcIndex + input.length < body.getValue().length()) {
                    int i = 0;
                    for (i = 0; i < input.length; i++) {
                        input[i] = BytesToString.toByte(body.getValue().charAt(srcIndex++));
                    }
                    // transform writes into the separate buffer and returns how many bytes to
                    // write.
                    int decoded = decoder.transform(input, 0, i, buffer, 0);
                    outputStream.write(buffer, 0, decoded);
                }
                {
                    int i = 0;
                    // The tail, at most 256 characters, is passed to finish as the last, possibly
                    // partial, block.
                    while (srcIndex < body.getValue().length() && i < input.length) {
                        input[i++] = BytesToString.toByte(body.getValue().charAt(srcIndex++));
                    }
                    byte[] buf = decoder.finish(input, 0, i);
                    outputStream.write(buf, 0, buf.length);
                }

                decoder.close();
            } finally {
                // The output file is disposed before it is reopened for reading.
                if (outputStream != null)
                    outputStream.dispose();
            }

            // Read phase: the message is parsed from the file and given the default encoding.
            FileSink s = PathUtils.openRead(file);
            try {
                MailMessage2 m = MailMessage2.read(s);
                m.setEncoding(Encodings.defaultEncoding());
                return m;
            } finally {
                if (s != null)
                    s.dispose();
            }
        } finally {
            PathUtils.delete(file);
        }
    }

    /**
     * Reads one folder level, with no limit and no subfolders, starting at the given folder.
     */
    protected EmptyList<ItemEntry> fetchItems(ComparisonOptions options, FilterCriteria filter, String cursor) {
        EmptyList<ItemEntry> result = new EmptyList<ItemEntry>();
        fetchItemsInto(result, options, null, cursor, 0, filter, false);
        return result;
    }

    /**
     * Retrieves collection of messages based on passed parameters.
     *
     * @param retVal    collection where received messages will be placed.
     * @param options   paging state; when set, a single page is fetched.
     * @param container mailbox part of the folder address.
     * @param cursor    folder part of the folder address.
     * @param limit     limit of received messages.
     * @param filter    retrieval filter.
     * @param nested    indicates if messages from sub folders should be retrieved.
     */
    protected void fetchItemsInto(EmptyList<ItemEntry> retVal,
                                  ComparisonOptions options, String container, String cursor, int limit, FilterCriteria filter, boolean nested) {
        // Paging options and nested retrieval together are rejected with an exception.
        if (options != null && nested)
            throw new FormattedException(StringUtils.concat(new String[]{"Inadmissible combination of parameters. ",
                    StringDecoder.decode(new byte[]{})}));

        // Items from the current folder are appended before any subfolder is visited.
        retVal.addRange(fetchPage(options, container, cursor, limit, filter));

        // Subfolders are visited only without paging state, with nesting requested, and while the
        // limit (0 or less meaning none) is not yet met.
        if ((options == null) && ((limit <= 0) || (retVal.size() < limit)) && nested) {
            Iterator iterator = listFolders(container, cursor).iterator();
            while (iterator.hasNext()) {
                // Each child folder gets the remaining budget; e.g. limit 50 with 20 collected
                // gives 30, and with limit 0 the budget goes negative, which still means no limit.
                fetchItemsInto(retVal, null, null, ((FolderEntry) iterator.next()).getFolderId(), limit - retVal.size(), filter, true);
                // Sibling folders are skipped as soon as the limit is met.
                if ((limit > 0) && (retVal.size() >= limit)) return;
            }
        }
    }

    private ItemEntry[] fetchPage(ComparisonOptions options, String container, String cursor, int limit, FilterCriteria filter) {
        IndexedPageItemView position;
        FindItem request;
        ItemEntry[] retVal;

        if (options != null) {
            // With paging state, exactly one page is requested, its position built from the
            // state's start and end values.
            position = createBeginningPosition(options.getStart(), options.getEnd() * options.getStart());
            request = buildRequest(position, parseAddress(container, cursor), filter);
            applyOptions(filter, request);
            ItemRootFolder items = sendRequest(request);

            if (items != null) {
                retVal = extractItems(items);
                // The enabled flag follows the server's last-page indicator when paging
                // information is present.
                if (items.isPagingSet()) {
                    options.setEnabled(items.isLastPage());
                }

                if (items.hasTotal()) {
                    options.setCount(items.getTotal());
                    // The flag is also forced on once offset plus returned items reach the total;
                    // e.g. offset 40 with 10 items and a total of 50.
                    if (position.getOffset() + retVal.length >= options.getCount()) {
                        options.setEnabled(true);
                    }
                }

                return retVal;
            } else {
                // A missing response yields an empty page and leaves the paging state unchanged.
                return new ItemEntry[0];
            }
        } else {
            // Without paging state, the folder is read page after page, and a limit of 0 or less
            // means no limit.
            int adjustedLimit = (limit <= 0) ? Integer.MAX_VALUE : limit;
            // pageOffset starts at the limit and then takes the size of the previous batch;
            // pagePosition starts at 0 and follows the server's next offset.
            int pageOffset = adjustedLimit;
            int pagePosition = 0;
            EmptyList<ItemEntry> records = new EmptyList<ItemEntry>();
            do {
                position = createBeginningPosition(pageOffset, pagePosition);
                request = buildRequest(position, parseAddress(container, cursor), filter);
                boolean isOptimized = applyOptions(filter, request);
                ItemRootFolder items = sendRequest(request);
                if (items != null) {
                    // A batch is added only while fewer records than the limit are held, and it is
                    // not trimmed, so the count can pass the limit.
                    if (records.size() < adjustedLimit) {
                        ItemEntry[] batch = extractItems(items);
                        records.addRange(batch);
                        // Without a next offset from the server, pagePosition keeps its previous
                        // value.
                        if (items.getNextOffset() != null) {
                            pagePosition = items.getNextOffset();
                        }
                        pageOffset = batch.length;
                    }
                    // Reading stops when applyOptions returned true, the count equals the limit or
                    // the server's total, or the server reports the last page; e.g. a total of 25
                    // in pages of 10 stops at 25.
                    if (isOptimized || (records.size() == adjustedLimit) ||
                            (items.hasTotal() && (records.size() == items.getTotal().intValue())) ||
                            (items.isPagingSet() && (items.isLastPage()))) {
                        return (ItemEntry[]) records.toArray(new ItemEntry[0]);
                    }
                }
            }
            while (true);
        }
    }

}
