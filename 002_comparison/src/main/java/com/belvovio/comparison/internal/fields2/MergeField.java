/*
 * Evaluates a condition built from the field's arguments and yields either the true or the false
 * argument node, or an error text when evaluation fails. parseCondition must run before anything
 * that reads fieldResult; createResult clears it afterwards, while accept leaves it set. Each
 * access to a branch node builds a fresh FieldCondition from the code parser, so the branches are
 * found again every time. The merge-field methods treat a "0 = 0" condition as a plain merge field
 * named by the true branch's text.
 */
package com.belvovio.comparison.internal.fields2;

public class MergeField extends Field implements IMergeFieldSource
{
    /**
     * Latest evaluation outcome; null before the first parse and again after createResult.
     */
    private TextReader fieldResult;

    @Override
    final FieldResult createResult() throws Exception
    {
        parseCondition();
        // The result is chosen before fieldResult is cleared, because getResultValue also reads
        // it.
        FieldResult result = !fieldResult.isError()
                ? new ValueResult(this, getResultValue())
                : new ErrorResult(this, fieldResult.getValueString());

        fieldResult = null;
        return result;
    }

    @Override
    final int accept(DocumentNode node) throws Exception
    {
        parseCondition();

        // Nodes are compared by reference with the two branch nodes. In mode 0 a branch node gives
        // 1 and any other node gives 0. In mode 1 other nodes give 1, the chosen branch of a
        // successful evaluation gives 0, and the remaining branch gives 3. Any other mode throws.
        switch (getParent().getMode())
        {
            case 0:
                if (node != getTrueValue() && node != getFalseValue())
                    return 0;
                return 1;
            case 1:
                if (node != getTrueValue() && node != getFalseValue())
                    return 1;
                if (!fieldResult.isError() && node == getResultValue())
                    return 0;
                return 3;
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    final void refresh() throws Exception
    {
        // A separator is ensured before the base refresh runs.
        ensureSeparator(true);
        super.refresh();
    }

    private void parseCondition() throws Exception
    {
        fieldResult = ConditionParser.evaluate(this, createParser());
    }

    private FieldCondition createParser() throws Exception
    {
        return new FieldCondition(getCodeParser());
    }

    @Override
    @Deprecated
    public String getMergeFieldName() throws Exception
    {
        // Example: a true branch whose normalized text is "{Name}" gives "Name".
        String fieldName = getTrueValue().getText();
        fieldName = FieldTextUtil.normalize(fieldName);
        fieldName = com.belvovio.comparison.internal.datetime.StringCompare.trimStart(fieldName, '{');
        fieldName = com.belvovio.comparison.internal.datetime.StringCompare.trimEnd(fieldName, '}');
        return fieldName;
    }

    @Override
    @Deprecated
    public boolean canWorkAsMergeField() throws Exception
    {
        // Allowed only when the document's merge options permit non-merge fields and the condition
        // reads exactly "0", "=", "0".
        if (!getBegin().getDocument().getMergeOptions().getUseNonMergeFields())
            return false;

        FieldCondition parser = createParser();
        if (!"0".equals(parser.getLeftExpression())
                || !"=".equals(parser.getComparisonOperator())
                || !"0".equals(parser.getRightExpression()))
            return false;

        return true;
    }

    @Override
    @Deprecated
    public boolean isMergeValueRequired()
    {
        return false;
    }

    @Override
    final boolean isNested()
    {
        return hasNestedField();
    }

    private HookContext getResultValue() throws Exception
    {
        return fieldResult.isTrue() ? getTrueValue() : getFalseValue();
    }

    private HookContext getTrueValue() throws Exception
    {
        FieldCondition parser = createParser();
        return parser.getTrueValue();
    }

    private HookContext getFalseValue() throws Exception
    {
        FieldCondition parser = createParser();
        return parser.getFalseValue();
    }

    final static class FieldCondition implements ComparisonExpression
    {
        private ConditionPart con;

        FieldCondition(FieldArguments field) throws Exception
        {
            // Arguments 0 to 2 give the two operands and the operator as text, and arguments 3 and
            // 4 give the true and false nodes.
            ConditionPart parsed = new ConditionPart(
                    field.getArgumentText(0, false),
                    field.getArgumentText(1, false),
                    field.getArgumentText(2, false),
                    field.getArgumentNode(3),
                    field.getArgumentNode(4));

            // This needs at least two arguments, with the second not an operator. Then a first
            // argument that is an operator, or in the next check any first argument not made only
            // of digits, collapses the condition to "" = "" with argument 1 as both branches, so
            // either outcome yields it. Example: "abc def" makes both branches "def", while "5
            // def" keeps the parsed form.
            con = field.getArguments().size() < 2 ? null
                    : ConditionParser.isOperator(parsed.getComparisonOperator()) ? null
                    : !ConditionParser.isOperator(parsed.getLeftExpression()) ? null
                    : new ConditionPart("", "=", "", field.getArgumentNode(1), field.getArgumentNode(1));

            if (con == null)
                con = field.getArguments().size() < 2 ? null
                        : ConditionParser.isOperator(parsed.getComparisonOperator()) ? null
                        : numericPattern.isMatch(parsed.getLeftExpression()) ? null
                        : new ConditionPart("", "=", "", field.getArgumentNode(1), field.getArgumentNode(1));

            // Otherwise the condition is used as it was parsed.
            if (con == null)
                con = parsed;
        }

        /**
         * Matches one or more ASCII digits only: "12" matches, while "-1" and "" do not.
         */
        private static com.belvovio.comparison.internal.datetime.RegexPattern numericPattern = new com.belvovio.comparison.internal.datetime.RegexPattern("^[0-9]+$", 0);

        @Override
        public final String getLeftExpression()
        {
            return con.getLeftExpression();
        }

        @Override
        public final String getComparisonOperator()
        {
            return con.getComparisonOperator();
        }

        @Override
        public final String getRightExpression()
        {
            return con.getRightExpression();
        }

        final HookContext getTrueValue()
        {
            return con.getTrueValue();
        }

        final HookContext getFalseValue()
        {
            return con.getFalseValue();
        }

        /**
         * Holds the parsed pieces exactly as given; the values are never changed after
         * construction.
         */
        final static class ConditionPart
        {
            private String leftExpression;
            private String operator;
            private String rightExpression;
            private HookContext trueValue;
            private HookContext falseValue;

            ConditionPart(String leftExpression, String operator, String rightExpression,
                          HookContext trueValue, HookContext falseValue)
            {
                this.leftExpression = leftExpression;
                this.operator = operator;
                this.rightExpression = rightExpression;
                this.trueValue = trueValue;
                this.falseValue = falseValue;
            }

            final String getLeftExpression()
            {
                return leftExpression;
            }

            final String getComparisonOperator()
            {
                return operator;
            }

            final String getRightExpression()
            {
                return rightExpression;
            }

            final HookContext getTrueValue()
            {
                return trueValue;
            }

            final HookContext getFalseValue()
            {
                return falseValue;
            }
        }
    }
}
