/*
 * Fixes GenericHolder's element type to CalendarEntry and declares no members of its own.
 */
package com.belvovio.comparison.internal.mail;

class CalendarEntryVector extends GenericHolder<CalendarEntry> {
}
