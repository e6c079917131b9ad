package com.belvovio.comparison.internal.lib.core.mail.api.query.clause;

/**
 * Parameter clause
 */
public final class ParamClause extends QueryNode {
}
