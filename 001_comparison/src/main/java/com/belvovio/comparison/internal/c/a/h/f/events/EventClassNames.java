/*
 * Holds the full type names of the validation and layout event producer interfaces, resolved once
 * through TypeUtils when the class is initialized.
 */
package com.belvovio.comparison.internal.c.a.h.f.events;

import com.belvovio.comparison.internal.c.a.h.f.a.d.TypeUtils;
import com.belvovio.comparison.internal.svg.ValidationEventProducer;
import com.belvovio.comparison.internal.c.a.h.f.layout2.LayoutEventProducer;

public class EventClassNames implements HeaderOnlyRecordData {
    private static String reporterClassName = TypeUtils.typeOf(ValidationEventProducer.class).getFullName();
    private static String listenerClassName = TypeUtils.typeOf(LayoutEventProducer.class).getFullName();

}
