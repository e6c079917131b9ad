package com.belvovio.comparison.internal.bundled.jaxb.mail.microsoft.schemas.exchange.services._2006.messages;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * This class describes a message that is used to deliver the response to an AddDelegate request
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AddDelegateResponseMessageType")
public class AddDelegateResponseMessageType extends BaseDelegateResponseMessageType
{
}
