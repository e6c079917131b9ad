package com.belvovio.comparison.internal.bundled.jaxb.mail.microsoft.schemas.exchange.services._2006.messages;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * An array of MailTipsResponseMessageType responses.
 * <p>
 * <p>
 * <p>Java class for ArrayOfMailTipsResponseMessageType complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="ArrayOfMailTipsResponseMessageType">
 *   &lt;sequence>
 *     &lt;element name="MailTipsResponseMessageType" type="{http://schemas.microsoft.com/exchange/services/2006/messages}MailTipsResponseMessageType" maxOccurs="unbounded"/>
 *   &lt;/sequence>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfMailTipsResponseMessageType", propOrder = {"mailTipsResponseMessageType"})
public class ArrayOfMailTipsResponseMessageType
{
}
