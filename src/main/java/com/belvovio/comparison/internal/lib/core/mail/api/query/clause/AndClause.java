package com.belvovio.comparison.internal.lib.core.mail.api.query.clause;

/**
 * AND clause
 */
public final class AndClause extends QueryNode {

}
