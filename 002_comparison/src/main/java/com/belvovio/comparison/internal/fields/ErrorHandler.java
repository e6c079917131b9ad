/*
 * Base for handlers that turn a parse failure on an entity into a result object.
 */
package com.belvovio.comparison.internal.fields;

public abstract class ErrorHandler extends com.belvovio.comparison.internal.fields.runtime.system.StringValue
{
    public abstract Object handle(Object entity, ParseFailure parseFailure);
}
