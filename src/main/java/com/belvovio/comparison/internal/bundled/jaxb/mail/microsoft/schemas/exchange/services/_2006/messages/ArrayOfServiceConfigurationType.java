package com.belvovio.comparison.internal.bundled.jaxb.mail.microsoft.schemas.exchange.services._2006.messages;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * This type describes an array of service configuration types.
 * <p>
 * <p>
 * <p>Java class for ArrayOfServiceConfigurationType complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="ArrayOfServiceConfigurationType">
 *   &lt;choice maxOccurs="unbounded">
 *     &lt;element name="ConfigurationName" type="{http://schemas.microsoft.com/exchange/services/2006/types}ArrayOfServiceConfigurationNameType"/>
 *     &lt;element name="WorkingHoursData" type="{http://schemas.microsoft.com/exchange/services/2006/types}WorkingHoursType"/>
 *     &lt;element name="MailTipsData" type="{http://schemas.microsoft.com/exchange/services/2006/types}MailTipsType"/>
 *   &lt;/choice>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfServiceConfigurationType", propOrder = {"configurationName"})
public class ArrayOfServiceConfigurationType
{
}
