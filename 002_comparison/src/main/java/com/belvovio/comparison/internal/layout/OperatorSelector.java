/*
 * Turns a selector's argument tokens into selection operators. apply splits the tokens into
 * comma-separated groups and adds one name, value or object operator per group, chosen by the
 * group's first token type. Each new operator gets the selector's own token plus that group's
 * tokens, and apply appends them to the list it is given and returns that same list.
 * defaultOperators builds a new list holding one default operator of each kind.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.collections.List2;

public final class OperatorSelector extends OperatorBase
{
    /**
     Creates the selector from its token and argument tokens.
    */
    public OperatorSelector(CssToken token, List2<CssToken> tokens)
    {
        super(47, token, tokens);
    }

    private OperatorSelector()
    {
    }

    @Override
    protected final OperationNode<OperandNode> createEmpty()
    {
        return new OperatorSelector();
    }

    @Override
    protected final NodeList apply(List2<CssToken> tokens, NodeList operators)
    {
        // An empty argument list is reported against the selector's own token, because there is no
        // argument token to blame.
        if (tokens.size() == 0)
        {
            throw new InvalidValueException(this.token);
        }

        for (List2<CssToken> items : TokenTypes.groupByComma(tokens))
        {
            CssToken token = items.get_Item(0);
            // the type of the first token decides which operator handles the group
            switch (token.type)
            {
                case 2:
                case 68:
                    operators.add(new OperatorSelectName(this.token, items));
                    break;

                case 51:
                case 52:
                case 53:
                case 54:
                case 55:
                case 56:
                case 57:
                case 58:
                case 85:
                case 86:
                case 87:
                    // Types 85 to 87 are the ones OperatorSelectValue.evaluate parses as enum
                    // keywords; the other types here go through its ValueParser branch.
                    operators.add(new OperatorSelectValue(this.token, items));
                    break;

                case 70:
                case 88:
                case 89:
                case 90:
                case 91:
                case 92:
                case 93:
                case 94:
                case 95:
                case 96:
                    operators.add(new OperatorSelectObject(this.token, items));
                    break;

                // An unknown first token type aborts the whole selector, but operators already
                // built for earlier groups stay in the caller's list.
                default:
                    throw new InvalidValueException(token);
            }
        }

        return operators;
    }

    @Override
    protected final NodeList defaultOperators()
    {
        NodeList operators = new NodeList();

        // The defaults are added in the order value, name, object, which differs from the case
        // order in apply.
        operators.add(OperatorSelectValue.createDefault());
        operators.add(OperatorSelectName.createDefault());
        operators.add(OperatorSelectObject.createDefault());

        return operators;
    }
}
