/*
 * Turns filter criteria into an EWS FindItem request and runs it. buildRequest sets up a shallow,
 * ID-only search of one folder with a paged view. It then adds either a query string, when the
 * criteria are a QueryCriteria, or a Restriction, and may add a sort order. Restrictions and sort
 * orders are built the same way: the criteria write XML under a root element into an in-memory
 * stream, the stream is rewound and loaded into an XmlDocument, and a selected node is walked
 * recursively into SearchExpression or FieldOrder objects. Field names pick a branch through
 * propertyDescriptor.lookup and a property definition through propertyTypes, and sendRequest
 * unwraps the first response message.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.engine.mail.client.core.globalization.CultureSettings;
import com.belvovio.comparison.internal.engine.mail.client.core.runtime.BitMask;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.encoding.html.Condition;
import com.belvovio.comparison.internal.engine.mail.client.core.xml.XmlDocument;
import com.belvovio.comparison.internal.engine.mail.client.core.xml.XmlWriter;
import com.belvovio.comparison.internal.soap.messages.FindItem;
import com.belvovio.comparison.internal.engine.mail.client.ews.web.services.exchange.schema.messages.FindItemResponse;
import com.belvovio.comparison.internal.soap.messages.FindItemResponseMessage;
import com.belvovio.comparison.internal.soap.messages.QueryString;
import com.belvovio.comparison.internal.engine.mail.client.ews.web.services.exchange.schema.types.AndExpression;
import com.belvovio.comparison.internal.engine.mail.client.ews.web.services.exchange.schema.types.BaseShape;
import com.belvovio.comparison.internal.engine.mail.client.ews.web.services.exchange.schema.types.CalendarView;
import com.belvovio.comparison.internal.engine.mail.client.ews.web.services.exchange.schema.types.ExtendedPropertyPath;
import com.belvovio.comparison.internal.engine.mail.client.ews.web.services.exchange.schema.types.FieldOrder;
import com.belvovio.comparison.internal.engine.mail.client.ews.web.services.exchange.schema.types.FolderId;
import com.belvovio.comparison.internal.engine.mail.client.ews.web.services.exchange.schema.types.IndexedPageItemView;
import com.belvovio.comparison.internal.engine.mail.client.ews.web.services.exchange.schema.types.ItemRootFolder;
import com.belvovio.comparison.internal.engine.mail.client.ews.web.services.exchange.schema.types.ItemShape;
import com.belvovio.comparison.internal.engine.mail.client.ews.web.services.exchange.schema.types.ItemTraversal;
import com.belvovio.comparison.internal.engine.mail.client.ews.web.services.exchange.schema.types.ItemType;
import com.belvovio.comparison.internal.engine.mail.client.ews.web.services.exchange.schema.types.OffsetBase;
import com.belvovio.comparison.internal.engine.mail.client.ews.web.services.exchange.schema.types.OrExpression;
import com.belvovio.comparison.internal.engine.mail.client.ews.web.services.exchange.schema.types.PathFactory;
import com.belvovio.comparison.internal.engine.mail.client.ews.web.services.exchange.schema.types.PropertyDefinition;
import com.belvovio.comparison.internal.engine.mail.client.ews.web.services.exchange.schema.types.PropertyPath;
import com.belvovio.comparison.internal.engine.mail.client.ews.web.services.exchange.schema.types.ResponseClassType;
import com.belvovio.comparison.internal.engine.mail.client.ews.web.services.exchange.schema.types.Restriction;
import com.belvovio.comparison.internal.engine.mail.client.ews.web.services.exchange.schema.types.SearchExpression;
import com.belvovio.comparison.internal.engine.mail.client.ews.web.services.exchange.schema.types.SortDirection;
import com.belvovio.comparison.internal.engine.mail.client.ews.web.services.exchange.schema.types.SortOrder;
import com.belvovio.comparison.internal.engine.mail.client.system.AddressList;
import com.belvovio.comparison.internal.engine.mail.client.system.collections.generic.Dictionary;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.exceptions.InvalidOperationException2;
import com.belvovio.comparison.internal.engine.mail.client.system.io.ByteStream;

import java.util.Iterator;

// Converts filter criteria into search requests, restrictions and sort orders.
abstract class AbstractElementConverter extends ResourceBase {
    String text;
    /**
     * Maps field names from the criteria XML to the property definitions placed in PropertyPath
     * objects. Every named-field branch of the restriction and sort conversions reads it, and it
     * is not assigned anywhere in this class.
     */
    private Dictionary<String, PropertyDefinition> propertyTypes;

    // Switches the request to a calendar view when the criteria carry its parameters.
    private boolean applyCalendarView(FilterCriteria optional, FindItem request) {
        // Takes effect only when the parameters map holds the calendar key; otherwise the request
        // keeps its paged view and false is returned.
        if (optional != null && optional.getParameters() != null
                && optional.getParameters().containsKey(StringDecoder.decode(new byte[]{}))) {
            // The paged view is cleared so that the request carries only the calendar view, which
            // replaces the indexed page set by buildRequest.
            request.setFractionalPageItemView(null);
            request.setCalendarView(new CalendarView());
            // The cast unboxes the stored value, so a missing entry fails here with an exception
            // instead of falling back to a default.
            int maxEntries = (Integer) optional.getParameters()
                    .get(StringDecoder.decode(new byte[]{}));
            // Zero or a negative count leaves the maximum number of entries unset on the calendar
            // view.
            if (maxEntries > 0) {
                request.getCalendarView().setMaxEntriesReturned(maxEntries);
            }
            // The start and end dates come from two more parameters stored as AddressList values
            // and converted by DateConverter.
            request.getCalendarView().setStartDate(DateConverter.convert((AddressList) optional.getParameters()
                    .get(StringDecoder.decode(new byte[]{}))));
            request.getCalendarView().setEndDate(DateConverter.convert((AddressList) optional.getParameters()
                    .get(StringDecoder.decode(new byte[]{}))));
            return true;
        }
        return false;
    }

    /**
     * Builds a page window counted from the start of the result set: offset 20 with count 10 asks
     * for the eleven-to-twentieth items after the first twenty, that is, items 21 to 30.
     */
    private IndexedPageItemView createBeginningPosition(int offset, int count) {
        IndexedPageItemView fip = new IndexedPageItemView();
        fip.setOffset(offset);
        fip.setCount(count);
        fip.setBasePoint(OffsetBase.BEGINNING);
        return fip;
    }

    /**
     * Uses a shallow traversal, so only the folder's direct items are searched, and an ID-only
     * shape, so each result carries just its identifier. The given page view is attached before
     * any filtering is added.
     */
    private FindItem buildRequest(IndexedPageItemView position, FolderId folder, FilterCriteria optional) {

        FindItem request = new FindItem();
        request.setTraversal(ItemTraversal.SHALLOW);

        request.setItemShape(new ItemShape());
        request.getItemShape().setBaseShape(BaseShape.ID_ONLY);
        request.setParentFolderIds(new FolderId[]{folder});
        request.setFractionalPageItemView(position);

        // Null criteria give an unfiltered, unsorted request over the given page.
        if (optional != null) {

            // A QueryCriteria takes the query-string path, and its left formula is then ignored.
            // Any other criteria get a Restriction only when the left formula is non-empty.
            QueryCriteria bitmask = BitMask.castOrNull(optional, QueryCriteria.class);
            if (bitmask != null) {
                QueryString match = new QueryString();
                match.setResetCache(true);
                match.setValue(bitmask.getQueryText());
                request.setQueryString(match);
            } else {
                if (!StringUtils.isNullOrEmpty(optional.getLeftFormula())) {
                    request.setRestriction(buildDocument(optional));
                }
            }

            // Sorting does not depend on which filter path was taken. It is added whenever the
            // right formula is non-empty.
            if (!StringUtils.isNullOrEmpty(optional.getRightFormula())) {
                EmptyList<FieldOrder> orderBy = serializeToList(optional);
                request.setSortOrder(new SortOrder());
                // FieldOrders are appended in the order serializeToList returns them, which
                // follows the order of the written XML, so sort precedence follows that order.
                Iterator sbIterator = orderBy.iterator();
                while (sbIterator.hasNext()) {
                    FieldOrder sb = (FieldOrder) sbIterator.next();
                    request.getSortOrder().getFieldOrders().add(sb);
                }
            }
        }

        return request;
    }

    /**
     * Returns null both when the response has no messages and when the first message has no root
     * folder or item list, so callers must treat null as no result. A response class other than
     * success throws DetectionException carrying the response code and message text.
     */
    private ItemRootFolder sendRequest(FindItem request) {
        FindItemResponse response;
        {
            ServiceClient ewsClient = createRequest();
            response = ewsClient.findItem(request);
        }
        if (response.getResponseMessages().getItems() == null || response.getResponseMessages().getItems().size() < 1) {
            return null;
        }

        // Only the first message is inspected, matching the single parent folder that buildRequest
        // sets.
        FindItemResponseMessage findItem = (FindItemResponseMessage) response.getResponseMessages().getItems().get(0);

        if (findItem.getResponseClass() != ResponseClassType.SUCCESS) {
            throw new DetectionException(StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{findItem.getResponseCode(), findItem.getMessageText()}));
        }

        if (findItem.getRootFolder() == null || findItem.getRootFolder().getItemList() == null) {
            return null;
        }

        return findItem.getRootFolder();
    }

    /**
     * Expects a root folder from sendRequest, whose non-null result always has a non-null item
     * list. A null item array is replaced by an empty one so callers can loop without a check.
     */
    private ItemType[] extractItems(ItemRootFolder rootFolder) {
        ItemType[] items = rootFolder.getItemList().getItems();
        if (items == null) {
            items = new ItemType[]{};
        }

        return items;
    }

    private EmptyList<FieldOrder> serializeToList(FilterCriteria optional) {
        // The formatted path combines the root and item element names and is used to pick the node
        // that holds the written sort conditions.
        String xpath = StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{Keys.rootElement, Keys.itemElement});

        XmlDocument datagram = new XmlDocument();

        ByteStream ms = new ByteStream();
        try {
            XmlWriter writer = XmlWriter.create(ms);
            writer.writeStartElement(Keys.rootElement);
            // The criteria write their sort conditions inside the root element, so the whole
            // output forms one well-formed document.
            optional.writeSortOrder(writer);
            writer.writeEndElement();
            writer.flush();
            // The stream is rewound before loading; without this the document would start reading
            // at the end of what was just written.
            ms.seek(0, 0);
            datagram.load(ms);
            writer.close();
        } finally {
            // The stream is disposed in the finally block even when writing or loading throws.
            if (ms != null) {
                ms.dispose();
            }
        }

        // If the path matches no node, the null result is rejected by parseItems with
        // ArgumentNullException.
        return this.parseItems(datagram.selectSingleNode(xpath));
    }

    /**
     * Walks a condition node recursively. A node with the group attribute merges the sort fields
     * of all its children, and a node with the field attribute yields at most one FieldOrder. A
     * node without attributes, or with neither of the two, yields an empty list.
     */
    private EmptyList<FieldOrder> parseItems(Condition expression) {

        if (expression == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        EmptyList<FieldOrder> orderFields = new EmptyList<FieldOrder>();
        if (expression.getAttributes() == null) {
            return orderFields;
        }

        if (expression.getAttributes().getNamedItem(Keys.groupAttribute) != null) {
            String name = expression.getAttributes().getNamedItem(Keys.groupAttribute).getValue();

            // Lookup codes 10 and 11 both recurse into the children in the same way; any other
            // group name adds nothing, so its children are dropped.
            switch (propertyDescriptor.lookup(name)) {
                case 10: {
                    Iterator cIterator = expression.getChildNodes().iterator();
                    while (cIterator.hasNext()) {
                        Condition c = (Condition) cIterator.next();
                        orderFields.addRange(this.parseItems(c));
                    }
                    break;
                }
                case 11: {
                    Iterator cIterator = expression.getChildNodes().iterator();
                    while (cIterator.hasNext()) {
                        Condition c = (Condition) cIterator.next();
                        orderFields.addRange(parseItems(c));
                    }
                    break;
                }
                default:
                    break;
            }
        } else if (expression.getAttributes().getNamedItem(Keys.fieldAttribute) != null) {

            FilterCondition options = parseOptions(expression);

            // Only field conditions whose operator equals the size tag become sort fields; all
            // others are skipped.
            if (StringUtils.areEqual(options.getOperator(), TagNames.sizeTag)) {
                FieldOrder order = new FieldOrder();
                // The value is lower-cased before the comparison, so the ascending keyword matches
                // in any letter case; any other value sorts descending.
                if (StringUtils.areEqual(StringUtils.toLower(options.getValue4()), StringDecoder.decode(new byte[]{}))) {
                    order.setOrder(SortDirection.ASCENDING);
                } else {
                    order.setOrder(SortDirection.DESCENDING);
                }

                PropertyPath property = new PropertyPath();
                // The sorted property is the one that propertyTypes holds for the condition's
                // field name.
                property.setProperty(propertyTypes.get_Item(options.getName7()));

                order.setPath(PathFactory.create(property));
                orderFields.addItem(order);
            }
        }

        return orderFields;
    }

    /**
     * Performs the same XML round trip as serializeToList, but through writeRestriction. The
     * selected node becomes the restriction's single top-level expression.
     */
    protected Restriction buildDocument(FilterCriteria optional) {
        String xpath = StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{Keys.rootElement, Keys.itemElement});
        Restriction restriction = new Restriction();

        XmlDocument datagram = new XmlDocument();

        ByteStream ms = new ByteStream();
        try {
            XmlWriter writer = XmlWriter.create(ms);
            writer.writeStartElement(Keys.rootElement);
            optional.writeRestriction(writer);
            writer.writeEndElement();
            writer.flush();
            ms.seek(0, 0);
            datagram.load(ms);
            writer.close();
        } finally {
            if (ms != null) {
                ms.dispose();
            }
        }

        restriction.setExpression(parseElement(datagram.selectSingleNode(xpath)));
        return restriction;

    }

    /**
     * Returns null for a node without attributes, for a group node whose name matches neither
     * group, and for a node with neither attribute. A field node that parses to null throws
     * InvalidOperationException2 instead.
     */
    private SearchExpression parseElement(Condition expression) {

        if (expression == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        SearchExpression element = null;
        if (expression.getAttributes() == null) {
            return element;
        }

        if (expression.getAttributes().getNamedItem(Keys.groupAttribute) != null) {
            String name = expression.getAttributes().getNamedItem(Keys.groupAttribute).getValue();

            EmptyList<SearchExpression> items = new EmptyList<SearchExpression>();
            // An AND group parses each child recursively and keeps the results in child order. A
            // child that parses to null is stored as a null entry.
            if (Keys.andGroup.equals(name)) {
                element = new AndExpression();
                Iterator cIterator = expression.getChildNodes().iterator();
                while (cIterator.hasNext()) {
                    Condition c = (Condition) cIterator.next();
                    items.addItem(parseElement(c));
                }
                ((AndExpression) element).setItems((SearchExpression[]) items.toArray(new SearchExpression[0]));
            }

            // The other recognised group name builds an OrExpression from its children in the same
            // way.
            if ("".equals(name)) {
                element = new OrExpression();
                Iterator cIterator = expression.getChildNodes().iterator();
                while (cIterator.hasNext()) {
                    Condition c = (Condition) cIterator.next();
                    items.addItem(parseElement(c));
                }
                ((OrExpression) element).setItems((SearchExpression[]) items.toArray(new SearchExpression[0]));
            }

        } else if (expression.getAttributes().getNamedItem(Keys.fieldAttribute) != null) {

            element = parseSingleElement(expression);

            if (element == null) {
                throw new InvalidOperationException2(StringDecoder.decode(new byte[]{}));
            }
        }

        return element;
    }

    /**
     * Dispatches on the lookup code of the field name. Known codes pick a builder and take their
     * property from propertyTypes, while unknown names fall through to an extended property parsed
     * from the condition itself.
     */
    private SearchExpression parseSingleElement(Condition expression) {

        if (expression == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        FilterCondition options = parseOptions(expression);

        SearchExpression element = null;
        // Returns null when the condition lacks a field name or an operator, and parseElement
        // turns that null into an exception.
        if (options == null || StringUtils.isNullOrEmpty(options.getName7())
                || StringUtils.isNullOrEmpty(options.getOperator())) {
            return element;
        }

        switch (propertyDescriptor.lookup(options.getName7())) {
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            // These known fields are built as value nodes on a plain property path.
            case 0x34: {
                PropertyPath property = new PropertyPath();
                property.setProperty(propertyTypes.get_Item(options.getName7()));
                element = buildValueNode(property, options);
                return element;
            }
            // This field is matched against two properties at once: the same condition is applied
            // to the primary and secondary key properties, and a match on either one satisfies it.
            case 0x17: {
                SearchExpression[] items = new SearchExpression[]{buildValueNode(toPropertyRecord(PropertyKeys.primaryKey), options),
                        buildValueNode(toPropertyRecord(PropertyKeys.secondaryKey), options)};
                OrExpression set = new OrExpression();
                set.setItems(items);
                element = set;
                return element;
            }
            case 0x18:
            case 0x19:
            case 0x1a:
            case 0x1b:
            case 0x1c:
            case 0x33: {
                PropertyPath property = new PropertyPath();
                property.setProperty(propertyTypes.get_Item(options.getName7()));

                // The value is parsed with the invariant culture, so the result does not depend on
                // the locale of the machine.
                AddressList list = AddressList.parse(options.getValue4(), CultureSettings.getInvariantCulture()).normalize();
                // A value longer than 12 characters selects syntax 1 and a shorter one selects 0;
                // for example, a 10-character value gives 0 and a 19-character value gives 1.
                int syntax = options.getValue4().length() > 12 ? 1 : 0;
                element = buildExpressionNode(property, options, list.normalize(), syntax);
                return element;
            }
            case 0x1d:
            case 0x1e:
            case 0x1f:
            case 0x20:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37: {
                PropertyPath property = new PropertyPath();
                property.setProperty(propertyTypes.get_Item(options.getName7()));
                // These fields pass the condition unchanged to buildSimpleNode.
                element = buildSimpleNode(property, options);
                return element;
            }
            case 38: {
                PropertyPath property = new PropertyPath();
                property.setProperty(propertyTypes.get_Item(options.getName7()));
                // For this field the condition's value is normalised before the simple node is
                // built from it.
                options.normalizeValue();
                element = buildSimpleNode(property, options);
                return element;
            }
            default: {

                // The one-element array acts as an out parameter: tryParseKeys stores the parsed
                // type in it and returns whether parsing succeeded.
                ValueType[] tempVar = new ValueType[1];
                boolean parseCheck = options.tryParseKeys(tempVar);
                ValueType nPropType = tempVar[0];

                if (parseCheck) {

                    ExtendedPropertyPath property = toPropertyRecord(nPropType);
                    // The flags operator takes precedence over the type code and is handled by
                    // buildTokenNode for every property type.
                    if (TagNames.flagsTag.equals(options.getOperator())) {
                        element = buildTokenNode(property, options);
                        return element;
                    }

                    // The effective type code chooses the builder, and any code not listed throws
                    // OperationException.
                    switch (nPropType.getEffectiveTypeCode())
                    {
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 11:
                        case 20:
                        case 258: {
                            element = buildSimpleNode(property, options);
                            return element;
                        }
                        case 0x1e:
                        case 0x1f: {
                            element = buildValueNode(property, options);
                            return element;
                        }
                        case 64: {
                            // Uses the same invariant-culture parsing and length-based syntax
                            // choice as the known fields above.
                            AddressList list = AddressList.parse(options.getValue4(), CultureSettings.getInvariantCulture()).normalize();
                            int syntax = options.getValue4().length() > 12 ? 1 : 0;
                            element = buildExpressionNode(property, options, list.normalize(), syntax);
                            return element;
                        }
                        default: {
                            throw new OperationException();
                        }
                    }
                } else {
                    // A name that is neither a known field nor parseable as an extended property
                    // throws, and the name is included in the message.
                    throw new InvalidOperationException2(StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{options.getName7()}));
                }
            }
        }
    }

    private static class Placeholder {

    }

    /**
     * Pairs a message with an item type. Only the message can be read back, through getColumn, and
     * both values are set once in the constructor.
     */
    private static class ColumnBinding {
        private MailMessage2 column;

        public final MailMessage2 getColumn() {
            return column;
        }

        private void setColumn(MailMessage2 value) {
            column = value;
        }

        private ItemType descriptor;

        private void setDescriptor(ItemType value) {
            descriptor = value;
        }

        public ColumnBinding(MailMessage2 column, ItemType descriptor) {
            setColumn(column);
            setDescriptor(descriptor);
        }
    }
}
