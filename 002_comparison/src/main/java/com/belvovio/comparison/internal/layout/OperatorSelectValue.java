package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.collections.List2;

public final class OperatorSelectValue extends OperationNode
{
    /** 
     Create a OperatorSelectValue with token and tokens.

     @param token The operator token.
     @param tokens The argument tokens.
    */
    public OperatorSelectValue(CssToken token, List2<CssToken> tokens)
    {
        super(50, token, tokens);
    }

    /** 
     Create a OperatorSelectValue with default operand css term.

     @param operand The operand css term.
    */
    public OperatorSelectValue(CssTerm operand)
    {
        super(50, operand);
    }

    private OperatorSelectValue()
    {
    }

    @Override
    protected final OperationNode<CssTerm> createEmpty()
    {
        return new OperatorSelectValue();
    }

    /**
     Creates the operand css term from the input tokens.

     @param tokens The input tokens.
     @return The output css term.
    */
    @Override
    public final CssValue2 evaluate(List2 tokens)
    {
        TokenReader reader = new TokenReader(this.token, tokens);
        reader.start();
        // The leading flag is read and stored before the value token is read, so valid is set even
        // if parsing then fails.
        boolean valid = reader.readFlag();
        this.valid = valid;
        CssToken token = reader.next();
        switch (token.type)
        {
            // These token types must parse as EnumKeyword. Every other type goes through
            // ValueParser.
            case 85:
            case 86:
            case 87:
                int[] val = {0};
                new EnumChecker();
                boolean success = EnumChecker.tryParse(EnumKeyword.class, token, val);
                if (!success)
                    throw new InvalidValueException(token);

                int key = val[0];
                CssTerm term = new CssTerm(token, key);
                return term;

            default:
                CssValueItem[] value = {null};
                ValueParser parser = new ValueParser();
                success = parser.tryParse(token, value);
                // An unparsable token throws InvalidValueException with that token, so the error
                // points at the offending value.
                if (!success)
                    throw new InvalidValueException(token);

                term = new CssTerm(token, value[0]);
                return term;
        }
    }

    /** 
     Creates the default operator.

     @return The instance of the default operator.
    */
    public static OperatorSelectValue createDefault()
    {
        // Built from the shared default CssTerm.
        OperatorSelectValue col = new OperatorSelectValue(CssTerm.defaultInstance());
        return col;
    }
}
