/*
 * Declares the NonEmptyArrayOfFoldersType XML type with field access; the body defines nothing, so
 * unmarshalled instances keep no folder content.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NonEmptyArrayOfFoldersType", propOrder = {
    "folderOrCalendarFolderOrContactsFolder"
})
public class NonEmptyArrayOfFoldersType  {

}
