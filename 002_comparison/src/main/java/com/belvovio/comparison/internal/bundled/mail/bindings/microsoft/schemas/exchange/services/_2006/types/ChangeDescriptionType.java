/*
 * Abstract JAXB base for change descriptions that cannot be instantiated itself; XmlSeeAlso adds
 * FolderChangeDescriptionType and ItemChangeDescriptionType to the same JAXB context as its
 * subclasses.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChangeDescriptionType", propOrder = {
    "path"
})
@XmlSeeAlso({
    FolderChangeDescriptionType.class,
    ItemChangeDescriptionType.class
})
public abstract class ChangeDescriptionType {


}
