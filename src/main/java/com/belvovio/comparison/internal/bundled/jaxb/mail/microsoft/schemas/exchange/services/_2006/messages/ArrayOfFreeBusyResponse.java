package com.belvovio.comparison.internal.bundled.jaxb.mail.microsoft.schemas.exchange.services._2006.messages;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Array of free/busy response objects.
 * <p>
 * <p>
 * <p>Java class for ArrayOfFreeBusyResponse complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="ArrayOfFreeBusyResponse">
 *   &lt;sequence>
 *     &lt;element name="FreeBusyResponse" type="{http://schemas.microsoft.com/exchange/services/2006/messages}FreeBusyResponse" maxOccurs="unbounded"/>
 *   &lt;/sequence>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfFreeBusyResponse", propOrder = {"freeBusyResponse"})
public class ArrayOfFreeBusyResponse
{
}
