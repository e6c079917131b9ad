package com.belvovio.comparison.internal.lib.core.mail.api.query.clause;

/**
 * AS clause for aliases
 */
public final class AliasClause extends QueryNode {
}
