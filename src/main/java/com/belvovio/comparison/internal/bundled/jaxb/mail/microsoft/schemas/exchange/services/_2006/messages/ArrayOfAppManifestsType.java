package com.belvovio.comparison.internal.bundled.jaxb.mail.microsoft.schemas.exchange.services._2006.messages;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * An array of application manifests
 * <p>
 * <p>
 * <p>Java class for ArrayOfAppManifestsType complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="ArrayOfAppManifestsType">
 *   &lt;sequence>
 *     &lt;element name="Manifest" type="{http://schemas.microsoft.com/exchange/services/2006/types}AppManifestType" maxOccurs="unbounded"/>
 *   &lt;/sequence>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfAppManifestsType", propOrder = {"manifest"})
public class ArrayOfAppManifestsType
{
}
