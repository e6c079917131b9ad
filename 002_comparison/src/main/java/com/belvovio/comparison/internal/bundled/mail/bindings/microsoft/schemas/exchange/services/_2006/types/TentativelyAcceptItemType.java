/*
 * Maps the TentativelyAcceptItemType schema type for JAXB; its empty body means it binds only what
 * WellKnownResponseObjectType already defines.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TentativelyAcceptItemType")
public class TentativelyAcceptItemType
    extends WellKnownResponseObjectType
{
}
