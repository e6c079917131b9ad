/*
 * Maps the UrlEntityType schema type for JAXB as a subclass of EntityType, with field access and
 * an empty class body.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UrlEntityType", propOrder = {
    "url"
})
public class UrlEntityType
    extends EntityType
{
}
