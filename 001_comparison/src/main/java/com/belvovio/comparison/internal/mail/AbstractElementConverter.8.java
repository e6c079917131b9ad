/*
 * Builds contains-style search conditions and turns mail items into document-state results by
 * fetching their properties from the server in batches. createResults and fillItems get items from
 * fetchItems. buildDocumentList splits them with groupItems and sends one GetItem request per
 * batch, using a property list that buildPropertyList picks from the batch's resolved type. Each
 * fetched item is then converted with buildMessageProperties. The static property keys are shared
 * across instances and feed buildPropertyList. The listFolder variants validate the path, resolve
 * it with parseAddress and pass the folder and optional filter to listFolderItems.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.engine.core.system.runtime.TypeResolver;
import com.belvovio.comparison.internal.mail.engine.core.system.runtime.ResolvedType;
import com.belvovio.comparison.internal.mail.engine.core.system.TypeHelpers.BitMask;
import com.belvovio.comparison.internal.mail.engine.core.exchange.webservices.soap.schema.model.types.PropertyKey;
import com.belvovio.comparison.internal.mail.engine.core.exchange.webservices.soap.schema.model.types.PropertyName;
import com.belvovio.comparison.internal.mail.engine.core.exchange.webservices.soap.schema.model.types.SearchExpression;
import com.belvovio.comparison.internal.mail.engine.core.exchange.webservices.soap.schema.model.types.PropertyRef;
import com.belvovio.comparison.internal.mail.engine.core.exchange.webservices.soap.schema.model.types.ContainsExpression;
import com.belvovio.comparison.internal.mail.engine.core.exchange.webservices.soap.schema.model.types.FieldPathFactory;
import com.belvovio.comparison.internal.mail.engine.core.exchange.webservices.soap.schema.model.types.SearchValueHolder;
import com.belvovio.comparison.internal.mail.engine.core.exchange.webservices.soap.schema.model.types.ComparisonMode;
import com.belvovio.comparison.internal.mail.engine.core.exchange.webservices.soap.schema.model.types.MatchScope;
import com.belvovio.comparison.internal.mail.engine.core.exchange.webservices.soap.schema.model.types.NegatedExpression;
import com.belvovio.comparison.internal.mail.engine.core.exchange.webservices.soap.schema.model.types.MailItem;
import com.belvovio.comparison.internal.mail.engine.core.exchange.webservices.soap.schema.model.types.ItemReference;
import com.belvovio.comparison.internal.mail.engine.core.exchange.webservices.soap.schema.model.types.ItemShape;
import com.belvovio.comparison.internal.mail.engine.core.exchange.webservices.soap.schema.model.types.BasePropertyShape;
import com.belvovio.comparison.internal.mail.engine.core.exchange.webservices.soap.schema.model.types.ItemId;
import com.belvovio.comparison.internal.mail.engine.core.exchange.webservices.soap.schema.model.types.ResponseClassType;
import com.belvovio.comparison.internal.mail.engine.core.exchange.webservices.soap.schema.model.types.Exchange2013Plus;
import com.belvovio.comparison.internal.mail.engine.core.exchange.webservices.soap.schema.model.types.Exchange2010Plus;
import com.belvovio.comparison.internal.mail.engine.core.exchange.webservices.soap.schema.model.types.FolderRef;
import com.belvovio.comparison.internal.soap.messages.GetItem;
import com.belvovio.comparison.internal.soap.messages.ItemInfoResponseMessage;
import com.belvovio.comparison.internal.soap.messages.ResponseCode;
import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.exceptions.FormatException2;

import java.util.Iterator;
import java.util.List;

abstract class AbstractElementConverter extends ResourceBase {
    /**
     * Each key is built once, when the class loads, by createKey, and the same instance is reused
     * in every property list that buildPropertyList returns.
     */
    private static final PropertyKey messageIsRead = createKey(PropertyName.MESSAGE_IS_READ);
    private static final PropertyKey itemIsDraft = createKey(PropertyName.ITEM_IS_DRAFT);
    private static final PropertyKey itemIsFromMe = createKey(PropertyName.ITEM_IS_FROM_ME);
    private static final PropertyKey itemDateTimeCreated = createKey(PropertyName.ITEM_DATE_TIME_CREATED);
    private static final PropertyKey itemDateTimeReceived = createKey(PropertyName.ITEM_DATE_TIME_RECEIVED);
    private static final PropertyKey itemDateTimeSent = createKey(PropertyName.ITEM_DATE_TIME_SENT);
    private static final PropertyKey itemHasAttachments = createKey(PropertyName.ITEM_HAS_ATTACHMENTS);
    private static final PropertyKey itemIsUnmodified = createKey(PropertyName.ITEM_IS_UNMODIFIED);
    private static final PropertyKey itemItemClass = createKey(PropertyName.ITEM_ITEM_CLASS);
    private static final PropertyKey itemIsSubmitted = createKey(PropertyName.ITEM_IS_SUBMITTED);
    private static final PropertyKey itemIsResend = createKey(PropertyName.ITEM_IS_RESEND);
    private static final PropertyKey messageInternetMessageId = createKey(PropertyName.MESSAGE_INTERNET_MESSAGE_ID);
    private static final PropertyKey messageCcRecipients = createKey(PropertyName.MESSAGE_CC_RECIPIENTS);
    private static final PropertyKey itemDisplayCc = createKey(PropertyName.ITEM_DISPLAY_CC);
    private static final PropertyKey messageToRecipients = createKey(PropertyName.MESSAGE_TO_RECIPIENTS);
    private static final PropertyKey itemDisplayTo = createKey(PropertyName.ITEM_DISPLAY_TO);
    private static final PropertyKey messageBccRecipients = createKey(PropertyName.MESSAGE_BCC_RECIPIENTS);

    /**
     * Pairs a MailMessage2 column with its MailItem descriptor; both are set through the
     * constructor, and only the column can be read back.
     */
    private static class ColumnBinding {
        private MailMessage2 column;
        private MailItem descriptor;

        public final MailMessage2 getColumn() {
            return this.column;
        }

        private void setColumn(MailMessage2 value) {
            this.column = value;
        }

        private void setDescriptor(MailItem value) {
            this.descriptor = value;
        }

        public ColumnBinding(MailMessage2 column, MailItem descriptor) {
            this.setColumn(column);
            this.setDescriptor(descriptor);
        }
    }

    private static class Placeholder {
    }

    /**
     * Wraps the filter value in a contains expression on the given property; the operator code
     * then picks substring or full-string matching and whether to wrap the result in a
     * NegatedExpression. For example, code 46 gives NOT(substring contains), while 43 and 47 both
     * give a plain full-string match.
     */
    private SearchExpression buildCondition(PropertyRef property, FilterCondition filter) {
        ContainsExpression contains = new ContainsExpression();
        contains.setField(FieldPathFactory.fromProperty(property));
        contains.setSearchValue(new SearchValueHolder());
        contains.getSearchValue().setValue(filter.getValue4());
        // The inverted flag only switches the comparison from exact to ignoring case and
        // non-spacing characters; it does not negate the expression, which is decided by the
        // operator code alone.
        contains.setComparisonMode(filter.isInverted() ? ComparisonMode.IGNORE_CASE_AND_NON_SPACING_CHARACTERS :
                ComparisonMode.EXACT);

        switch (propertyDescriptor.codeOf(filter.getOperator())) {
            case 45:
                contains.setMatchScope(MatchScope.SUBSTRING);
                return contains;
            case 46: {
                contains.setMatchScope(MatchScope.SUBSTRING);
                NegatedExpression negated = new NegatedExpression();
                negated.setExpression(contains);
                return negated;
            }
            case 43:
            case 47:
                contains.setMatchScope(MatchScope.FULL_STRING);
                return contains;
            case 44:
            case 48: {
                contains.setMatchScope(MatchScope.FULL_STRING);
                NegatedExpression negated = new NegatedExpression();
                negated.setExpression(contains);
                return negated;
            }
            // Any operator code outside 43 to 48 is rejected with a FormatException2 that carries
            // the operator.
            default:
                throw new FormatException2(StringUtils.format(StringDecoder.decode(new byte[]{}),
                        new Object[]{filter.getOperator()}));
        }
    }

    /**
     * The container is sized by pageSize and is also passed as the comparison options, so the
     * fetch sees the same paging settings that hold the results.
     */
    public ResultContainer createResults(String folder, int pageSize) {
        ResultContainer result = new ResultContainer(pageSize);
        fillItems(result.getResults(), result, folder);
        return result;
    }

    /**
     * Same as the two-argument overload, but the container also receives the page number.
     */
    public ResultContainer createResults(String folder, int pageSize, int page) {
        ResultContainer result = new ResultContainer(pageSize, page);
        fillItems(result.getResults(), result, folder);
        return result;
    }

    /**
     * Fetches with no filter condition, passing null through to fetchItems.
     */
    private void fillItems(DocumentStateList results, ComparisonOptions options, String folder) {
        fillItems(results, null, options, folder);
    }

    private void fillItems(DocumentStateList results, FilterCriteria condition, ComparisonOptions options, String folder) {
        // The extra property list is built from an empty array, so only the properties that
        // buildPropertyList chooses per batch are requested.
        Iterator iterator = this.buildDocumentList(this.fetchItems(options, condition, folder), ArrayUtils.toList(new ValueType[0])).iterator();

        while (iterator.hasNext()) {
            results.addItem((DocumentState) iterator.next());
        }
    }

    /**
     * Returns an empty list for null input. Otherwise it fetches every item batch by batch,
     * collects the successful responses and converts each one into a DocumentState.
     */
    private DocumentStateList buildDocumentList(Iterable<MailItem> filteredItems, Iterable<ValueType> additionalProperties) {
        if (filteredItems == null) {
            return new DocumentStateList();
        } else {
            EmptyList<EmptyList<MailItem>> groups = groupItems(filteredItems);
            // groupItems returns a single empty group for an empty input, so checking the first
            // group is enough to detect that case; an empty iterable gives groups [[]] and an
            // empty result.
            if (groups.size() != 0 && groups.get_Item(0).size() != 0) {
                EmptyList<ValueType> additional = new EmptyList<>();
                if (additionalProperties != null) {
                    Iterator<ValueType> propertyIterator = additionalProperties.iterator();

                    while (propertyIterator.hasNext()) {
                        ValueType property = ((ValueType) propertyIterator.next());
                        additional.add(property);
                    }
                }

                EmptyList<MailItem> fetchedItems = new EmptyList<>();
                Iterator<EmptyList<MailItem>> groupIterator = groups.iterator();

                while (groupIterator.hasNext()) {
                    EmptyList<MailItem> batch = (EmptyList) groupIterator.next();

                    // Items that failed with a transient error stay in the batch and are requested again.
                    while (batch.size() > 0) {
                        GetItem request = new GetItem();
                        request.setItemIds(new ItemId[batch.size()]);
                        Iterator<MailItem> batchIterator = batch.iterator();

                        while (batchIterator.hasNext()) {
                            MailItem item = ((MailItem) batchIterator.next());
                            ItemReference reference = new ItemReference();
                            reference.setId(item.getItemId().getId());
                            request.getItemIds().add(reference);
                        }

                        request.setItemShape(new ItemShape());
                        // With the ID_ONLY base shape, only the listed additional properties come
                        // back besides the item id.
                        request.getItemShape().setBaseShape(BasePropertyShape.ID_ONLY);
                        // The property list is chosen from the first item's type. That choice fits
                        // the whole batch because groupItems never puts items of different
                        // resolved types into one batch.
                        request.getItemShape().setAdditionalProperties(this.mergeProperties(additional, this.buildPropertyList(TypeResolver.resolveType(batch.get_Item(0)))));

                        for (ItemInfoResponseMessage message : (List<ItemInfoResponseMessage>) (List) this.createRequest()
                                .execute(request).getResponse().getItems()) {
                            // Only the first item of each successful message is taken, and its id
                            // is removed from the batch. This is what lets the enclosing while
                            // loop end once every item has been returned.
                            if (message.getResponseClass() == ResponseClassType.SUCCESS) {
                                MailItem fetched = (MailItem) message.getItems().getItemList().get(0);
                                fetchedItems.addItem(fetched);
                                this.removeItem(batch, fetched.getItemId().getId());
                            } else if (message.getResponseCode() != ResponseCode.ERROR_INTERNAL_SERVER_TRANSIENT_ERROR) {
                                throw new DetectionException(StringUtils.format(StringDecoder.decode(new byte[]{}),
                                        new Object[]{message.getResponseCode(), message.getMessageText()}));
                            }
                        }
                    }
                }

                // Conversion runs only after all batches are fetched, so the result order follows
                // the order responses arrived in, batch by batch.
                DocumentStateList result = new DocumentStateList();
                Iterator<MailItem> fetchedIterator = fetchedItems.iterator();

                while (fetchedIterator.hasNext()) {
                    MailItem fetchedItem = (MailItem) fetchedIterator.next();
                    result.addItem(this.buildMessageProperties(fetchedItem));
                }

                return result;
            } else {
                return new DocumentStateList();
            }
        }
    }

    // Splits the items into batches of at most 1000 consecutive items of the same type.
    private EmptyList<EmptyList<MailItem>> groupItems(Iterable<MailItem> items) {
        EmptyList<EmptyList<MailItem>> groups = new EmptyList<>();
        EmptyList<MailItem> current = new EmptyList<MailItem>();
        int count = 0;
        ResolvedType previousType = null;
        Iterator<MailItem> iterator = items.iterator();

        // previousType is seeded from the first item so that item does not open a new group; the
        // iterator is then recreated so the loop walks the items from the start.
        MailItem first;
        if (iterator.hasNext()) {
            first = (MailItem) iterator.next();
            previousType = TypeResolver.resolveType(first);
        }

        iterator = items.iterator();

        while (iterator.hasNext()) {
            MailItem item = (MailItem) iterator.next();
            // A new batch starts when the current one holds 1000 items or the type changes. For
            // example, 2500 items of one type give batches of 1000, 1000 and 500, and types A, A,
            // B give [A, A] and [B].
            if (count >= 1000 || TypeResolver.resolveType(item) != previousType) {
                count = 0;
                groups.addItem(current);
                current = new EmptyList<MailItem>();
            }
            ++count;

            current.addItem(item);
            previousType = TypeResolver.resolveType(item);
        }

        // The last batch is added even when it is empty, which is how an empty input yields a
        // single empty group.
        groups.addItem(current);
        return groups;
    }

    /**
     * Starts every list with itemAttachments and then adds one of three tiers: 24 properties for
     * types matching Exchange2013Plus, 20 for Exchange2010Plus, and 17 otherwise. The recipient
     * and sender properties appear only in the higher tiers.
     */
    private EmptyList<PropertyRef> buildPropertyList(ResolvedType type) {
        EmptyList<PropertyRef> fields = new EmptyList<>();
        fields.addItem(itemAttachments);
        // The 2013 check runs first, so a type that matches both bit masks gets the larger list.
        if (BitMask.of(Exchange2013Plus.class).matches(type)) {
            fields.addAll(ArrayUtils.toList(new PropertyRef[]{itemDateTimeCreated, itemDateTimeReceived, itemDateTimeSent, itemIsDraft, itemIsFromMe, itemHasAttachments, itemIsUnmodified, itemItemClass, itemIsSubmitted, itemIsResend, itemDisplayCc, itemDisplayTo, itemAttachments, itemLastModifiedTime, itemSize, itemSubject, itemInternetMessageHeaders, messageIsRead, messageInternetMessageId, messageSender, messageCcRecipients, messageToRecipients, messageBccRecipients, messageFrom}));
        } else if (BitMask.of(Exchange2010Plus.class).matches(type)) {
            fields.addAll(ArrayUtils.toList(new PropertyRef[]{itemDateTimeCreated, itemDateTimeReceived, itemDateTimeSent, itemIsDraft, itemIsFromMe, itemHasAttachments, itemIsUnmodified, itemItemClass, itemIsSubmitted, itemIsResend, itemDisplayCc, itemDisplayTo, itemAttachments, itemLastModifiedTime, itemSize, itemSubject, itemInternetMessageHeaders, messageIsRead, messageInternetMessageId, messageFrom}));
        } else {
            fields.addAll(ArrayUtils.toList(new PropertyRef[]{itemDateTimeCreated, itemDateTimeReceived, itemDateTimeSent, itemIsDraft, itemIsFromMe, itemHasAttachments, itemIsUnmodified, itemItemClass, itemIsSubmitted, itemIsResend, itemDisplayCc, itemDisplayTo, itemAttachments, itemLastModifiedTime, itemSize, itemSubject, itemInternetMessageHeaders}));
        }

        return fields;
    }

    /**
     * Removes only the first item whose id string equals id and then stops; if no id matches, the
     * list is left unchanged.
     */
    private void removeItem(EmptyList<MailItem> items, String id) {
        for (int index = 0; index < items.size(); ++index) {
            MailItem item = items.get_Item(index);
            if (StringUtils.equals(item.getItemId().getId(), id)) {
                items.removeAt(index);
                return;
            }
        }
    }

    /**
     * Builds a key that carries only the property name.
     */
    private static PropertyKey createKey(PropertyName property) {
        PropertyKey key = new PropertyKey();
        key.setName(property);
        return key;
    }

    /**
     * Lists the folder with no guid and no filter.
     */
    public FileInfoCollection listFolder(String filePath) {
        return listFolder((String) null, filePath);
    }

    public FileInfoCollection listFolder(String guid, String filePath) {
        return listFolderImpl(guid, filePath, null);
    }

    /**
     * Lists with a filter string but no guid.
     */
    private FileInfoCollection listFilteredFolder(String filePath, String filter) {
        return listFolderImpl(null, filePath, filter);
    }

    private FileInfoCollection listFolderImpl(String guid, String filePath, String filter) {
        // A null or empty path is rejected with an IdentifierException before any address parsing
        // happens.
        if (StringUtils.isNullOrEmpty(filePath)) {
            throw new IdentifierException(StringDecoder.decode(new byte[]{}));
        } else {
            FolderRef folder = this.parseAddress(guid, filePath);
            return listFolderItems(folder, filter);
        }
    }
}
