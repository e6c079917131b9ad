/*
 * Abstract delegate type whose implementations turn one MatchSlice into a string.
 */
package com.belvovio.comparison.internal.c.a.b.a.regex;

import com.belvovio.comparison.internal.core.ported.dotnet.system.DelegateBase;

public abstract class MatchEvaluator extends DelegateBase {

    public abstract String evaluate(MatchSlice match);

}
