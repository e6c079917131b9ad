package com.belvovio.comparison.internal.lib.core.mail.api.query.clause;

/**
 * Function call clause
 */
public final class FunctionClause extends QueryNode {
}
