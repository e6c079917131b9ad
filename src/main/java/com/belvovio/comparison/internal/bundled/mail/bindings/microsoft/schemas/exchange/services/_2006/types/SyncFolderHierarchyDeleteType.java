/*
 * Maps the SyncFolderHierarchyDeleteType schema type for JAXB with field access; the class
 * declares no fields or methods of its own.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SyncFolderHierarchyDeleteType", propOrder = {
    "folderId"
})
public class SyncFolderHierarchyDeleteType
{
}
