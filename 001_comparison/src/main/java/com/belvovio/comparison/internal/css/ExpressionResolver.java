/*
 * Callback contract that resolves item lists and named references within a context, and matches
 * single characters while building output.
 */
package com.belvovio.comparison.internal.css;

import java.util.ArrayList;

interface ExpressionResolver {
    ArrayList<Object> applyList(ArrayList<Object> items, ResolveContext context) throws Exception;

    ReferenceNode applyRef(ReferenceNode reference, ResolveContext context, String name);

    boolean matchChar(char ch, String text, int index, StringBuilder output);
}
