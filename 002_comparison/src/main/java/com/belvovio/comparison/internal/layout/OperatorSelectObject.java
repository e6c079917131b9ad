package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.collections.List2;

public final class OperatorSelectObject extends FunctionBase<FunctionResult>
{
    /// <summary> 
    /// Initializes the operator from its token and argument tokens.
    /// </summary>
    public OperatorSelectObject(CssToken token, List2<CssToken> tokens)
    {
        super(49, token, tokens);
    }

    private OperatorSelectObject()
    {
    }

    private OperatorSelectObject(int i)
    {
        // The int argument only selects this overload and is otherwise ignored.
        super(49, 0);
    }

    @Override
    protected final OperationNode<PropertyKeywordValue> createEmpty()
    {
        return new OperatorSelectObject();
    }

    /// <summary> 
    /// Creates the default operator.
    /// </summary>
    public static OperatorSelectObject createDefault()
    {
        // Returned when no arguments are given.
        return new OperatorSelectObject(0);
    }
}
