/*
 * Turns a textual query and an order-by string into XML for an XmlWriter. buildQueryDocument scans
 * the text one character at a time. An optional leading keyword becomes a root attribute,
 * parentheses open and close group elements, and '&' or '|' outside quotes add operator
 * attributes. At each ')', addCondition splits the collected text into field, value, option and
 * comparison attributes. Single quotes mark quoted values, and a doubled quote stands for a
 * literal one. writeQueryXml copies the root's attributes and inner XML onto the writer, and
 * equality looks only at the query and order-by strings.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.thirdparty.messaging.email.internal.core.ObjectComparer;
import com.belvovio.comparison.internal.thirdparty.messaging.email.internal.core.StringHelper;
import com.belvovio.comparison.internal.thirdparty.messaging.email.internal.text.StringAccumulator;
import com.belvovio.comparison.internal.thirdparty.messaging.email.internal.util.MediaTypeMap;
import com.belvovio.comparison.internal.thirdparty.messaging.email.internal.util.ObjectCasts;
import com.belvovio.comparison.internal.thirdparty.messaging.email.internal.xml.XmlAttribute;
import com.belvovio.comparison.internal.thirdparty.messaging.email.internal.xml.XmlDocument;
import com.belvovio.comparison.internal.thirdparty.messaging.email.internal.xml.XmlNode;
import com.belvovio.comparison.internal.thirdparty.messaging.email.internal.xml.XmlWriter;
import com.belvovio.comparison.internal.thirdparty.messaging.email.system.collections.generic.Dictionary;
import com.belvovio.comparison.internal.thirdparty.messaging.email.system.collections.generic.KeyValuePair;
import com.belvovio.comparison.internal.thirdparty.messaging.email.system.collections.generic.List;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentNullException;

import java.util.Map;

/**
 * Represents a query for mail messages.
 */
public class MailQuery {
    private String queryString;
    private String orderByString;
    private Map<String, Object> parameters;
    /**
     * Optional keyword that may open the query; its argument is stored as a root attribute named
     * after the keyword.
     */
    private static final String PREFIX_KEYWORD =
            StringDecoder.decode(new byte[]{});
    private static final String RESERVED_KEYWORD = StringDecoder.decode(new byte[]{});
    private static final String SPARE_KEYWORD = StringDecoder.decode(new byte[]{});
    /**
     * Recognised option names; the position of a parameter's name in this map decides which option
     * attribute it fills.
     */
    private static final MediaTypeMap PARAMETER_NAMES = new MediaTypeMap(
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}));

    MailQuery() {
    }

    void writeXml(XmlWriter writer) {
        this.writeQueryXml(writer, this.queryString);
    }

    void writeOrderByXml(XmlWriter writer) {
        this.writeQueryXml(writer, this.orderByString);
    }

    /**
     * Rejects a null writer. It then writes the root element's attributes onto whatever element
     * the writer has open, followed by the root's children as raw XML, so the root element itself
     * is not written.
     */
    private void writeQueryXml(XmlWriter writer, String query) {
        if (writer == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        } else {
            XmlNode doc = this.buildQueryDocument(query);
            if (doc != null) {
                XmlNode and = doc.selectSingleNode(QueryXmlNames.ROOT_ELEMENT);
                for (XmlAttribute comp : (Iterable<XmlAttribute>) and.getAttributes()) {
                    writer.writeAttributeString(comp.getName(), comp.getValue());
                }

                writer.writeRaw(and.getInnerXml());
            }

        }
    }

    String getQueryString() {
        return this.queryString;
    }

    public final String getOrderByString() {
        return this.orderByString;
    }

    Map<String, Object> getParameters() {
        return this.parameters;
    }

    /**
     * Two queries match when both query strings and both order-by strings are equal; parameters
     * are not compared.
     */
    public final boolean equals(MailQuery other) {
        if (ObjectComparer.referenceEquals(null, other)) {
            return false;
        } else if (ObjectComparer.referenceEquals(this, other)) {
            return true;
        } else {
            return StringHelper.areEqual(this.getQueryString(), other.getQueryString())
                    && StringHelper.areEqual(this.getOrderByString(), other.getOrderByString());
        }
    }

    /**
     * Returns the same value for every instance, which keeps it consistent with equals whatever
     * the strings hold.
     */
    @Override
    public int hashCode() {
        return 1;
    }

    @Override
    public String toString() {
        return this.queryString;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectComparer.referenceEquals(null, obj)) {
            return false;
        } else if (ObjectComparer.referenceEquals(this, obj)) {
            return true;
        } else {
            MailQuery that = ObjectCasts
                    .tryCast(obj, MailQuery.class);
            return that != null && this.equals(that);
        }
    }

    /**
     * Splits the parameter text into parts and each part into a name and a value, both trimmed.
     * Null or empty text adds nothing and returns true. A part that does not yield exactly two
     * pieces stops the scan and returns false, leaving the pairs already added in result.
     */
    private static boolean parseParameters(String parameterString, Dictionary<String, String> result) {
        if (StringHelper.isNullOrEmpty(parameterString)) {
            return true;
        } else {
            String[] parts =
                    StringHelper.split(parameterString, new char[]{}, (short) 1);
            for (String part : parts) {
                String[] pair =
                        StringHelper.split(StringHelper.trim(part),
                                new char[]{}, (short) 1);
                if (pair.length != 2) {
                    return false;
                }

                result.addItem(StringHelper.trim(pair[0]),
                        StringHelper.trim(pair[1]));
            }

            return true;
        }
    }

    /**
     * Returns the document node, and callers select the root element from it. The current node,
     * and, moves down on '(' and back up on ')', so nesting in the text becomes nesting of group
     * elements.
     */
    private XmlNode buildQueryDocument(String queryString) {
        XmlDocument doc = new XmlDocument();
        doc.createXmlDeclaration(StringDecoder.decode(new byte[]{}),
                StringDecoder.decode(new byte[]{}), StringHelper.EMPTY);
        XmlNode and = doc.appendChild((XmlNode) doc.createElement(QueryXmlNames.ROOT_ELEMENT));
        StringAccumulator condStr = new StringAccumulator(StringHelper.EMPTY);
        int index = 0;
        String tempQuery = queryString == null ? "" : queryString;
        // A leading keyword and its argument become an attribute of the root element.
        if (StringHelper.startsWith(tempQuery, PREFIX_KEYWORD)) {
            String dateStr = StringHelper.splitOn(tempQuery, ' ')[1];
            XmlAttribute attr = doc.createAttribute(PREFIX_KEYWORD);
            attr.setValue(dateStr);
            and.getAttributes().append(attr);
            // index covers the keyword, one space, the argument and one more separator. A
            // 4-character keyword with a 10-character argument gives 16, so characters 0 to 15 are
            // skipped below.
            index = PREFIX_KEYWORD.length() + dateStr.length() + 2;
        }

        // inCondition is true inside a quoted value. qCount counts quotes seen since the value
        // opened, and isClosingQuote uses it to tell an escaped quote from a closing one.
        boolean inCondition = false;
        int position = 0;
        int qCount = 0;

        for (int i = 0; i < tempQuery.length(); ++i) {
            char ch = tempQuery.charAt(i);
            // Characters consumed by the leading keyword are skipped.
            if (position++ >= index) {
                switch (ch) {
                    case '&':
                    case '|':
                        // Outside quotes an operator adds an attribute to the current node and is
                        // not kept in the condition text; inside quotes it is ordinary text.
                        if (!inCondition) {
                            if (and != null && and.getAttributes() != null) {
                                and.getAttributes().append(doc.createAttribute(QueryXmlNames.OPERATOR_ATTRIBUTE))
                                        .setValue(ch == '&' ? QueryXmlNames.AND_OPERATOR : "");
                            }
                        } else {
                            condStr.appendChar(ch);
                        }
                        break;
                    case '(':
                        if (!inCondition) {
                            if (and != null) {
                                and = and.appendChild(doc.createElement(QueryXmlNames.GROUP_ELEMENT));
                            }
                        } else {
                            condStr.appendChar(ch);
                        }
                        break;
                    case ')':
                        if (!inCondition) {
                            if (and != null) {
                                // The text gathered since the previous ')' becomes this node's
                                // condition. The current node then moves back to its parent and
                                // the buffer is cleared.
                                this.addCondition(and, doc,
                                        StringHelper.trim(condStr.toString()));
                                and = and.getParentNode();
                            }

                            condStr = new StringAccumulator(StringHelper.EMPTY);
                        } else {
                            condStr.appendChar(ch);
                        }
                        break;
                    default:
                        // A quote opens a value unless it is the final character, and closes one
                        // when isClosingQuote agrees. Quotes are kept in the condition text either
                        // way, so addCondition can split on them.
                        if (ch == '\'') {
                            ++qCount;
                            if (!inCondition && i + 1 < tempQuery.length()
                                    || inCondition && isClosingQuote(tempQuery, i, qCount)) {
                                inCondition = !inCondition;
                                if (!inCondition) {
                                    qCount = 0;
                                }
                            }
                        }

                        condStr.appendChar(ch);
                        break;
                }
            }
        }

        return doc;
    }

    /**
     * A quote is closing at the end of the text or when the character before it is not a quote,
     * and not closing when another quote follows. For the value 'it''s': the quote after it has a
     * quote next, so it is not closing (count 2). The next quote has a quote before it and an odd
     * count of 3, so it is not closing either. The quote after s has a plain character before it,
     * so it closes (count 4).
     */
    private boolean isClosingQuote(String query, int i, int quoteCount) {
        if (i + 1 >= query.length()) {
            return true;
        } else if (i + 1 < query.length() && query.charAt(i + 1) == '\'') {
            return false;
        } else if (query.charAt(i - 1) != '\'') {
            return true;
        } else {
            return i - 1 >= 0 && query.charAt(i - 1) == '\'' && quoteCount % 2 == 0;
        }
    }

    /**
     * Splits the condition text at single quotes into trimmed tokens and drops empty ones. The
     * first token becomes the field attribute, and the second is split into the value and an
     * optional parameter string. A third token, if present, becomes the comparison attribute,
     * which is empty when there are only two tokens.
     */
    private void addCondition(XmlNode where, XmlDocument doc, String conditionStr) {
        if (where == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        } else if (doc == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        } else if (!StringHelper.isNullOrEmpty(conditionStr)) {
            List<String> tokenList = new List<String>();
            StringAccumulator token = new StringAccumulator();
            boolean inCondition = false;

            for (int i = 0; i < conditionStr.length(); ++i) {
                char ch = conditionStr.charAt(i);
                if (ch == '\'') {
                    if (i + 1 < conditionStr.length() && conditionStr.charAt(i + 1) == '\''
                            && inCondition) {
                        // Skips the second quote of a doubled pair inside a value; the first is
                        // then appended below as a literal quote.
                        ++i;
                    } else {
                        inCondition = !inCondition;
                        String tokenStr = StringHelper.trim(token.toString());
                        if (!StringHelper.isNullOrEmpty(tokenStr)) {
                            tokenList.addItem(tokenStr);
                        }

                        token.setLength(0);
                        continue;
                    }
                }

                token.appendChar(ch);
            }

            String[] subConditions = (String[]) tokenList.toArray(new String[0]);
            // Without an attribute collection nothing is written for this condition.
            if (where.getAttributes() == null) {
                return;
            }

            where.getAttributes().append(doc.createAttribute(QueryXmlNames.FIELD_ATTRIBUTE))
                    .setValue(subConditions[0]);
            XmlAttribute valueAttrs =
                    where.getAttributes().append(doc.createAttribute(QueryXmlNames.VALUE_ATTRIBUTE));
            String[] valueStr =
                    StringHelper.split(StringHelper.trim(subConditions[1]),
                            new char[]{}, (short) 1);
            valueAttrs.setValue(StringHelper.trim(valueStr[0]));
            if (valueStr.length > 1) {
                Dictionary prms = new Dictionary<>();
                parseParameters(StringHelper.trim(valueStr[1]), prms);

                for (KeyValuePair sPair : (Iterable<KeyValuePair>) prms) {
                    // Only parameters whose names sit at position 0 or 1 of PARAMETER_NAMES are
                    // written; any others are ignored.
                    switch (PARAMETER_NAMES.indexOf((String) sPair.getKey())) {
                        case 0:
                            where.getAttributes().append(doc.createAttribute(QueryXmlNames.FIRST_OPTION_ATTRIBUTE))
                                    .setValue((String) sPair.getValue());
                            break;
                        case 1:
                            where.getAttributes().append(doc.createAttribute(QueryXmlNames.SECOND_OPTION_ATTRIBUTE))
                                    .setValue((String) sPair.getValue());
                            break;
                        default:
                            break;
                    }
                }
            }

            where.getAttributes().append(doc.createAttribute(QueryXmlNames.COMPARISON_ATTRIBUTE))
                    .setValue(subConditions.length == 2 ? StringHelper.EMPTY : subConditions[2]);
        }
    }
}
