/*
 * Keeps a list of record entries; each instance starts with its own empty list.
 */
package com.belvovio.comparison.internal.c.a.h.f.events;

import com.belvovio.comparison.internal.c.a.h.f.a.a.a.a.ElementList;

public class EventDispatcher implements HeaderOnlyRecordData {

    private ElementList<HeaderOnlyRecordData> listeners = new ElementList<HeaderOnlyRecordData>();

}
