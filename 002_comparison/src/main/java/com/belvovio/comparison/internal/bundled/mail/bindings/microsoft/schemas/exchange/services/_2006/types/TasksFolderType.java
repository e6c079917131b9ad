/*
 * Maps the TasksFolderType schema type for JAXB, adding nothing to FolderType; with field access,
 * JAXB reads inherited fields directly.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TasksFolderType")
public class TasksFolderType
    extends FolderType
{
}
