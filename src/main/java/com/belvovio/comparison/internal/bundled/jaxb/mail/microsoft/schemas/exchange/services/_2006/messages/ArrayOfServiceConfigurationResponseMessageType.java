package com.belvovio.comparison.internal.bundled.jaxb.mail.microsoft.schemas.exchange.services._2006.messages;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * This type describes an array of service configuration response messages. For information about using this type, see the
 * documentation for the implementing message class.
 * <p>
 * <p>
 * <p>Java class for ArrayOfServiceConfigurationResponseMessageType complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="ArrayOfServiceConfigurationResponseMessageType">
 *   &lt;sequence>
 *     &lt;element name="ServiceConfigurationResponseMessageType" type="{http://schemas.microsoft.com/exchange/services/2006/messages}ServiceConfigurationResponseMessageType" maxOccurs="unbounded"/>
 *   &lt;/sequence>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfServiceConfigurationResponseMessageType", propOrder = {"serviceConfigurationResponseMessageType"})
public class ArrayOfServiceConfigurationResponseMessageType
{
}
