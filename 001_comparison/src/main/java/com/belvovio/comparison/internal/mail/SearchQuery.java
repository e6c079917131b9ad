/*
 * Evaluates a tree of Condition nodes against one source, whose date, text, search format and
 * three address lists are read through the delegating getters. matches is the entry point: a node
 * with an operator attribute combines its children through matchesAll or matchesAny, which call
 * matches again on each child. A node with only a field attribute goes to matchesField, which
 * compares source values through ComparisonOperators, using the shared operators selector to turn
 * names into switch indexes.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.core.collections.EncodingSelector;
import com.belvovio.comparison.internal.mail.core.globalization.Options;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BooleanParser;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.encoding.html.Condition;
import com.belvovio.comparison.internal.mail.system.DateTime;
import com.belvovio.comparison.internal.exceptions.FormatException2;
import java.util.Iterator;

public class SearchQuery
{
    private final RenderPaint source;

    private final String expression;

    private final String options;

    // Maps operator and field names to the switch indexes used below
    private static final EncodingSelector operators = new EncodingSelector(StringDecoder.decode(new byte[] {}), "",
            StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), "", "",
            StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}));

    
    SearchQuery(RenderPaint source, String expression, String options)
    {
        this.source = source;
        this.expression = expression;
        this.options = options;
    }

    DateTime getRootContext()
    {
        return source.getDate();
    }

    public final AddressEntry getSearchFormat()
    {
        return source.getSearchFormat();
    }
    
    public final String getText()
    {
        return source.getText();
    }

    
    public final AddressList getFirstValue()
    {
        return source.getFirstValue();
    }

    
    public final AddressList getSecondValue()
    {
        return source.getSecondValue();
    }

    
    public final AddressList getThirdValue()
    {
        return source.getThirdValue();
    }

    final boolean matches(Condition condition)
    {
        // A null node, or one with no attribute map, never matches; inside matchesAll and
        // matchesAny this makes such a child count as a failure.
        if (condition == null || condition.getAttributes() == null)
            return false;

        // The operator attribute is checked first, so a node that has both an operator and a field
        // is treated as a group and its field is ignored.
        if (condition.getAttributes().getNamedItem(Keys.OPERATOR_KEY) != null)
        {
            String operator = condition.getAttributes().getNamedItem(Keys.OPERATOR_KEY).getValue();

            // Index 0 requires all children to match and index 1 requires any one; every other
            // index leaves the switch and ends at the final false.
            switch (operators.indexOf(operator))
            {
                case 0: 
                    return matchesAll(condition);
                case 1: 
                    return matchesAny(condition);
            }
        }
        else if (condition.getAttributes().getNamedItem(Keys.FIELD_KEY) != null)
        {
            return matchesField(condition);
        }

        return false;
    }

    private boolean matchesAny(Condition condition)
    {
        // Returns on the first matching child, so a node with no children yields false; each child
        // must be a Condition, or the cast throws.
        Iterator iterator = condition.getChildNodes().iterator();

        while (iterator.hasNext())
        {
            Condition child = (Condition) iterator.next();

            if (matches(child))
                return true;
        }

        return false;
    }

    private boolean matchesAll(Condition condition)
    {
        // Stops at the first failing child; with no children the loop never runs and the result is
        // true.
        Iterator iterator = condition.getChildNodes().iterator();

        while (iterator.hasNext())
        {
            Condition child = (Condition) iterator.next();

            if (!matches(child))
                return false;
        }

        return true;
    }

    private boolean matchesField(Condition condition)
    {
        if (condition.getAttributes() == null)
            return false;

        boolean caseSensitive = false;
        String field = ComparisonOperators.getValue(condition, Keys.FIELD_KEY);
        String pattern = ComparisonOperators.getValue(condition, Keys.PATTERN_KEY);
        String option = ComparisonOperators.getValue(condition, Keys.OPTION_KEY);

        if (condition.getAttributes().getNamedItem(Keys.CASE_SENSITIVE_KEY) != null)
            caseSensitive = BooleanParser.parse(condition.getAttributes().getNamedItem(Keys.CASE_SENSITIVE_KEY).getValue());

        // A missing or empty field or pattern makes the node fail quietly instead of throwing.
        if (!StringUtils.isNullOrEmpty(field) && !StringUtils.isNullOrEmpty(pattern))
        {
            switch (operators.indexOf(field))
            {
                case 8: 
                    return matchesPattern(pattern, option);
                case 2: 
                    // Tries the text, then the search format, then the first address list,
                    // stopping at the first hit.
                    return (ComparisonOperators.compareStrings(getText(), pattern, option, caseSensitive) || ComparisonOperators.compareStrings(getSearchFormat().toString(), pattern, option, caseSensitive)) || ComparisonOperators.compareStrings(getFirstValue().toString(), pattern, option, caseSensitive);
                case 3: 
                    return ComparisonOperators.compareStrings(getText(), pattern, option, caseSensitive);
                case 4: 
                    return ComparisonOperators.compareStrings(getFirstValue().toString(), pattern, option, caseSensitive);
                case 5: 
                    return ComparisonOperators.compareStrings(getSecondValue().toString(), pattern, option, caseSensitive);
                case 6: 
                    return ComparisonOperators.compareStrings(getThirdValue().toString(), pattern, option, caseSensitive);
                case 7: 
                    return ComparisonOperators.compareStrings(getSearchFormat().toString(), pattern, option, caseSensitive);
            }

            // Reached for a non-empty field name whose index has no case above, such as -1 for an
            // unknown name; that name is formatted into the exception message.
            throw new FormatException2(StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { field }));
        }

        return false;
    }

    private boolean matchesPattern(String value, String pattern)
    {
        // A source dated at DateTime.MIN_VALUE never matches a date condition.
        if (DateTime.areEqual(getRootContext(), DateTime.MIN_VALUE))
            return false;

        // The second argument, which matchesField fills from the option attribute, is the string
        // parsed as the date here; the first argument carries the condition's pattern text and is
        // passed to compareDates.
        DateTime fixed = DateTime.parse(pattern, Options.getFormatProvider()).getDate();
        // A date string longer than 12 characters sets exact to 1, otherwise 0; for example, 16
        // characters give 1 and 8 characters give 0.
        int exact = pattern.length() > 12 ? 1 : 0;

        return ComparisonOperators.compareDates(getRootContext().getDate(), value, fixed.getDate(), exact);
    }

}
