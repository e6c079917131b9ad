package com.belvovio.comparison.internal.lib.core.mail.api.query.clause;

/**
 * OR clause
 */
public final class OrClause extends QueryNode {

}
