/*
 * Empty argument type passed to EventHandlerBase.invoke together with a sender.
 */
package com.belvovio.comparison.internal.exceptions;

public class EventArgs {
}
