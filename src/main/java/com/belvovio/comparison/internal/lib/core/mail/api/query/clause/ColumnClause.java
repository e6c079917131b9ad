package com.belvovio.comparison.internal.lib.core.mail.api.query.clause;

/**
 * Column reference clause
 */
public final class ColumnClause extends QueryNode {

}
