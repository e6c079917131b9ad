/*
 * Maps the SuppressReadReceiptType schema type for JAXB; it declares no members, so it binds only
 * what ReferenceItemResponseType defines.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SuppressReadReceiptType")
public class SuppressReadReceiptType
    extends ReferenceItemResponseType
{
}
