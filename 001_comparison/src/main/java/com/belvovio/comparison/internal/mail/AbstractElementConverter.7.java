/*
 * Turns a condition's key/value properties into a FilterCondition and builds search-expression
 * trees from it. parseOptions reads the name, operator, value and inverted flag, and leaves any
 * missing key at a default. The three builder methods then read the operator and value from that
 * FilterCondition. Each builder gets an integer code for the operator string from
 * propertyDescriptor.select and switches on codes 39 to 44, producing an existence test, a single
 * comparison against a constant, or a two-sided range that is grouped and may be negated. An
 * operator whose code matches no case throws an exception instead of returning null.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.engine.mail.core.protocol.model.xml.schema.elements.search.ComparisonExpression;
import com.belvovio.comparison.internal.engine.mail.core.protocol.model.xml.schema.elements.search.ConstantValue;
import com.belvovio.comparison.internal.engine.mail.core.protocol.model.xml.schema.elements.search.ExistsExpression;
import com.belvovio.comparison.internal.engine.mail.core.protocol.model.xml.schema.elements.search.GroupExpression;
import com.belvovio.comparison.internal.engine.mail.core.protocol.model.xml.schema.elements.search.IsEqualTo;
import com.belvovio.comparison.internal.engine.mail.core.protocol.model.xml.schema.elements.search.IsGreaterThan;
import com.belvovio.comparison.internal.engine.mail.core.protocol.model.xml.schema.elements.search.IsGreaterThanOrEqualTo;
import com.belvovio.comparison.internal.engine.mail.core.protocol.model.xml.schema.elements.search.IsLessThan;
import com.belvovio.comparison.internal.engine.mail.core.protocol.model.xml.schema.elements.search.IsLessThanOrEqualTo;
import com.belvovio.comparison.internal.engine.mail.core.protocol.model.xml.schema.elements.search.IsNotEqualTo;
import com.belvovio.comparison.internal.engine.mail.core.protocol.model.xml.schema.elements.search.NotExpression;
import com.belvovio.comparison.internal.engine.mail.core.protocol.model.xml.schema.elements.search.PropertyReference;
import com.belvovio.comparison.internal.engine.mail.core.protocol.model.xml.schema.elements.search.PropertyReferences;
import com.belvovio.comparison.internal.engine.mail.core.protocol.model.xml.schema.elements.search.SearchExpression;
import com.belvovio.comparison.internal.engine.mail.core.protocol.model.xml.schema.elements.search.ValueOperand;
import com.belvovio.comparison.internal.encoding.html.Condition;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BooleanParser;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.engine.mail.core.system.util.BitMask;
import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.engine.mail.core.types.exceptions.ArgumentException;

/**
 * None of propertyDescriptor, Keys, StringDecoder, FilterCondition or FormatException2 is
 * imported, so each resolves within this package or through ResourceBase.
 */
abstract class AbstractElementConverter extends ResourceBase {

	private static class Placeholder {

	}
	
	/**
	 * Returns null only when the condition has no property collection. Otherwise it always returns
	 * a FilterCondition, and any absent key leaves its field at StringUtils.DEFAULT, or at true
	 * for the inverted flag.
	 */
	private FilterCondition parseOptions(Condition condition) {
        if (condition.getProperties() != null) {
            String name = StringUtils.DEFAULT;
            String operator = StringUtils.DEFAULT;
            String value = StringUtils.DEFAULT;
            // Inverted defaults to true, so a condition without the inverted key yields an
            // inverted filter.
            boolean inverted = true;

            if (condition.getProperties().getItem(Keys.invertedKey) != null) {
            	// BooleanParser writes its result into the first slot of this array. Seeding the
            	// slot with true means true is read back if the parser leaves it untouched.
            	boolean[] parsed = new boolean[] {true};
            	BooleanParser.parseInto(condition.getProperties().getItem(Keys.invertedKey).getValue(), parsed);
            	inverted = parsed[0];
            }

            // Each lookup calls getItem twice, once for the null check and once for the value.
            // Whatever getValue returns for a present item is stored as is.
            if (condition.getProperties().getItem(Keys.nameKey) != null) {
                name = condition.getProperties().getItem(Keys.nameKey).getValue();
            }
            if (condition.getProperties().getItem(Keys.operatorKey) != null) {
                operator = condition.getProperties().getItem(Keys.operatorKey).getValue();
            }
            if (condition.getProperties().getItem(Keys.valueKey) != null) {
                value = condition.getProperties().getItem(Keys.valueKey).getValue();
            }

            // Arguments go in the order name, operator, value, inverted.
            return new FilterCondition(name, operator, value, inverted);
        }

        return null;
    }

    /**
     * Builds a presence test on the token's element path. It returns the bare ExistsExpression
     * when the filter value equals the decoded constant, and otherwise returns that test wrapped
     * in a NotExpression. The operator is not consulted here.
     */
    private SearchExpression buildTokenNode(PropertyReference token, FilterCondition filter) {
        ExistsExpression sqlTokenId = new ExistsExpression();
        sqlTokenId.setPath(PropertyReferences.toElement(token));
        // The check is written as constant.equals(value), so a null filter value falls through to
        // the negated form instead of throwing.
        if (StringDecoder.decode(new byte[]{}).equals(filter.getValue())) {
            return sqlTokenId;
        }

        // The same ExistsExpression instance becomes the NotExpression's child, so this branch
        // yields a tree two levels deep.
        NotExpression openSubQuery = new NotExpression();
        openSubQuery.setExpression(sqlTokenId);

        return openSubQuery;
    }
   

    /**
     * Builds comparisons whose right-hand constant comes from the address list, not from the
     * filter value, which is never read here. propertyIdentifier sets the shape of that constant:
     * 0 uses the first three address parts and any other value uses the first five. Codes 39 to 42
     * give a single comparison, while 43 and 44 give a range.
     */
    private SearchExpression buildExpressionNode(final PropertyReference token, final FilterCondition filter, final AddressList addresses, int propertyIdentifier) {
    	SearchExpression sqlExpression = null;

    	// select maps the operator string to an int. Only codes 39 to 44 set sqlExpression; any
    	// other code leaves it null for the check after the switch.
    	switch (propertyDescriptor.select(filter.getOperator())) {
            case 39: {
                ConstantValue value = new ConstantValue();
                // Each address part passes through BitMask.encode before formatting. The
                // three-part and five-part forms each decode their own format string.
                if (propertyIdentifier == 0) {
                    value.setValue(StringUtils.format(StringDecoder.decode(new byte[]{}),
                            new Object[]{BitMask.encode(addresses.getFirst()),
                            BitMask.encode(addresses.getSecond()),
                            BitMask.encode(addresses.getThird())}));
                } else {
                    value.setValue(StringUtils.format(StringDecoder.decode(new byte[]{}),
                            new Object[]{BitMask.encode(addresses.getFirst()),
                            BitMask.encode(addresses.getSecond()),
                            BitMask.encode(addresses.getThird()),
                            BitMask.encode(addresses.getFourth()),
                            BitMask.encode(addresses.getFifth())}));
                }

                // The formatted text becomes the operand's constant, so for code 39 the token must
                // be greater than it.
                ValueOperand operand = new ValueOperand();
                operand.setConstant(value);
                IsGreaterThan comparison = new IsGreaterThan();
                comparison.setProperty(token);
                comparison.setOperand(operand);

                sqlExpression = comparison;
                break;
            }
            // Code 40 builds the constant exactly as code 39 does and differs only in producing
            // IsLessThan.
            case 40: {
                ConstantValue value = new ConstantValue();
                if (propertyIdentifier == 0) {
                    value.setValue(StringUtils.format(StringDecoder.decode(new byte[]{}),
                            new Object[]{BitMask.encode(addresses.getFirst()),
                            BitMask.encode(addresses.getSecond()),
                            BitMask.encode(addresses.getThird())}));
                } else {
                    value.setValue(StringUtils.format(StringDecoder.decode(new byte[]{}),
                            new Object[]{BitMask.encode(addresses.getFirst()),
                            BitMask.encode(addresses.getSecond()),
                            BitMask.encode(addresses.getThird()),
                            BitMask.encode(addresses.getFourth()),
                            BitMask.encode(addresses.getFifth())}));
                }

                ValueOperand operand = new ValueOperand();
                operand.setConstant(value);
                IsLessThan comparison = new IsLessThan();
                comparison.setProperty(token);
                comparison.setOperand(operand);

                sqlExpression = comparison;
                break;
            }
            // Code 41 yields token <= constant.
            case 41: {
                ConstantValue value = new ConstantValue();
                if (propertyIdentifier == 0) {
                    value.setValue(StringUtils.format(StringDecoder.decode(new byte[]{}),
                            new Object[]{BitMask.encode(addresses.getFirst()),
                            BitMask.encode(addresses.getSecond()),
                            BitMask.encode(addresses.getThird())}));
                } else {
                    value.setValue(StringUtils.format(StringDecoder.decode(new byte[]{}),
                            new Object[]{BitMask.encode(addresses.getFirst()),
                            BitMask.encode(addresses.getSecond()),
                            BitMask.encode(addresses.getThird()),
                            BitMask.encode(addresses.getFourth()),
                            BitMask.encode(addresses.getFifth())}));
                }

                ValueOperand operand = new ValueOperand();
                operand.setConstant(value);
                IsLessThanOrEqualTo comparison = new IsLessThanOrEqualTo();
                comparison.setProperty(token);
                comparison.setOperand(operand);

                sqlExpression = comparison;
                break;
            }
            // Code 42 yields token >= constant. The mapping of codes 39 to 42 to comparison
            // classes is the same one buildComparisonNode uses.
            case 42: {
                ConstantValue value = new ConstantValue();
                if (propertyIdentifier == 0) {
                    value.setValue(StringUtils.format(StringDecoder.decode(new byte[]{}),
                            new Object[]{BitMask.encode(addresses.getFirst()),
                            BitMask.encode(addresses.getSecond()),
                            BitMask.encode(addresses.getThird())}));
                } else {
                    value.setValue(StringUtils.format(StringDecoder.decode(new byte[]{}),
                            new Object[]{BitMask.encode(addresses.getFirst()),
                            BitMask.encode(addresses.getSecond()),
                            BitMask.encode(addresses.getThird()),
                            BitMask.encode(addresses.getFourth()),
                            BitMask.encode(addresses.getFifth())}));
                }

                ValueOperand operand = new ValueOperand();
                operand.setConstant(value);
                IsGreaterThanOrEqualTo comparison = new IsGreaterThanOrEqualTo();
                comparison.setProperty(token);
                comparison.setOperand(operand);

                sqlExpression = comparison;
                break;
            }
            // Codes 43 and 44 share one body. Whether the range is negated is decided later by
            // comparing the raw operator string with "=", not by the code.
            case 43:
            case 44: {
                // The lower bound uses >= and the upper bound uses <, giving a half-open range on
                // the token.
                ConstantValue lowerValue = new ConstantValue();
                if (propertyIdentifier == 0) {
                    lowerValue.setValue(StringUtils.format(StringDecoder.decode(new byte[]{}),
                            new Object[]{BitMask.encode(addresses.getFirst()),
                            BitMask.encode(addresses.getSecond()),
                            BitMask.encode(addresses.getThird())}));
                } else {
                    lowerValue.setValue(StringUtils.format(StringDecoder.decode(new byte[]{}),
                            new Object[]{BitMask.encode(addresses.getFirst()),
                            BitMask.encode(addresses.getSecond()),
                            BitMask.encode(addresses.getThird()),
                            BitMask.encode(addresses.getFourth()),
                            BitMask.encode(addresses.getFifth())}));
                }

                ValueOperand lowerOperand = new ValueOperand();
                lowerOperand.addConstant(lowerValue);
                IsGreaterThanOrEqualTo lowerBound = new IsGreaterThanOrEqualTo();
                lowerBound.setProperty(token);
                lowerBound.setOperand(lowerOperand);

                ConstantValue upperValue = new ConstantValue();
                if (propertyIdentifier == 0) {
                    upperValue.setValue(StringUtils.format(StringDecoder.decode(new byte[]{}),
                            new Object[]{BitMask.encode(addresses.getFirst()),
                            BitMask.encode(addresses.getSecond()),
                            BitMask.encode(addresses.getThird())}));
                } else {
                    upperValue.setValue(StringUtils.format(StringDecoder.decode(new byte[]{}),
                            new Object[]{BitMask.encode(addresses.getFirst()),
                            BitMask.encode(addresses.getSecond()),
                            BitMask.encode(addresses.getThird()),
                            BitMask.encode(addresses.getFourth()),
                            BitMask.encode(addresses.getFifth())}));
                }

                ValueOperand upperOperand = new ValueOperand();
                upperOperand.addConstant(upperValue);
                IsLessThan upperBound = new IsLessThan();
                upperBound.setProperty(token);
                upperBound.setOperand(upperOperand);

                // Both comparisons form one group; it is negated unless the operator is "="
                GroupExpression group = new GroupExpression();
                group.getItems().add(lowerBound);
                group.getItems().add(upperBound);

                // For example, an operator of "=" returns the group itself, so the token must meet
                // both bounds. Any other operator that reaches this case, such as one whose code
                // is 44, returns the group under a NotExpression.
                if ("=".equals(filter.getOperator())) {
                    sqlExpression = group;
                } 
                else {
                    NotExpression subQuery = new NotExpression();
                    subQuery.getItems().add(group);
                    sqlExpression = subQuery;
                }

                break;
            }
        }

        // This is reached for any unmatched code. The exception message is formatted with the
        // operator string, so the rejected operator appears in it.
        if (sqlExpression == null) {
            throw new ArgumentException(StringUtils.format(StringDecoder.decode(new byte[]{}),
                    new Object[]{filter.getOperator()}));
        }

        return sqlExpression;
    }

    /**
     * Builds a single comparison against the filter's own value, with no address formatting. Here
     * codes 43 and 44 map to equality and inequality instead of the range built by
     * buildExpressionNode.
     */
    private SearchExpression buildComparisonNode(PropertyReference token, FilterCondition filter) {
        ComparisonExpression comparison;
        switch (propertyDescriptor.select(filter.getOperator())) {
            case 39:
                comparison = new IsGreaterThan();
                break;
            case 40:
                comparison = new IsLessThan();
                break;
            case 41:
                comparison = new IsLessThanOrEqualTo();
                break;
            case 42:
                comparison = new IsGreaterThanOrEqualTo();
                break;
            case 43:
                comparison = new IsEqualTo();
                break;
            case 44:
                comparison = new IsNotEqualTo();
                break;
            default:
                // Unknown codes throw FormatException2 here, while buildExpressionNode throws
                // ArgumentException in the same situation, so callers that catch one type will not
                // catch the other.
                throw new FormatException2(StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{filter.getOperator()}));
        }
        // The token is attached after the switch, so every branch shares the same property,
        // operand and return path.
        comparison.setProperty(token);
        ConstantValue value = new ConstantValue();
        // The value is stored as the raw string from parseOptions, which is StringUtils.DEFAULT
        // when the condition had no value key.
        value.setValue(filter.getValue());
        ValueOperand operand = new ValueOperand();
        operand.setConstant(value);
        comparison.setOperand(operand);
        return comparison;
    }

}
