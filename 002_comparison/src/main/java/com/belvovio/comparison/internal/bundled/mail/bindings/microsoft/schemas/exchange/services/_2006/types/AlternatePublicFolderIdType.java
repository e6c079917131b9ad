/*
 * Maps the AlternatePublicFolderIdType XML complex type to Java and adds no fields to those of
 * AlternateIdBaseType.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AlternatePublicFolderIdType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AlternatePublicFolderIdType")
@XmlSeeAlso({
    // Registers the subclass with the JAXB context, so its instances can be marshalled and
    // unmarshalled where this type is expected.
    AlternatePublicFolderItemIdType.class
})
public class AlternatePublicFolderIdType
    extends AlternateIdBaseType
{


}
