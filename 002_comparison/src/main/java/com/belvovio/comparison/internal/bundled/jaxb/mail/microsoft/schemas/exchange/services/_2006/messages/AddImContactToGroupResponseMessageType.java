package com.belvovio.comparison.internal.bundled.jaxb.mail.microsoft.schemas.exchange.services._2006.messages;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * This type describes the response containing an ImContact object, which was originally requested through AddImContactToGroup
 * call
 * <p>
 * <p>
 * <p>Java class for AddImContactToGroupResponseMessageType complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="AddImContactToGroupResponseMessageType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://schemas.microsoft.com/exchange/services/2006/messages}ResponseMessageType">
 *       &lt;sequence>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AddImContactToGroupResponseMessageType")
public class AddImContactToGroupResponseMessageType extends ResponseMessageType
{
}
