package com.belvovio.comparison.internal.bundled.jaxb.mail.microsoft.schemas.exchange.services._2006.messages;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * This class represents an array of BaseDelegateResponse messages.
 * <p>
 * <p>
 * <p>Java class for ArrayOfDelegateUserResponseMessageType complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="ArrayOfDelegateUserResponseMessageType">
 *   &lt;sequence>
 *     &lt;element name="DelegateUserResponseMessageType" type="{http://schemas.microsoft.com/exchange/services/2006/messages}DelegateUserResponseMessageType" maxOccurs="unbounded"/>
 *   &lt;/sequence>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfDelegateUserResponseMessageType", propOrder = {"delegateUserResponseMessageType"})
public class ArrayOfDelegateUserResponseMessageType
{
}
