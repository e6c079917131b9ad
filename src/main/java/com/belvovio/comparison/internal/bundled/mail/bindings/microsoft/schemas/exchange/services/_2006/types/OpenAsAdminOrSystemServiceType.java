/*
 * Binds OpenAsAdminOrSystemServiceType with field access. Its one field gathers the XML attributes
 * that no other mapping claims.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="OpenAsAdminOrSystemServiceType", propOrder={"connectingSID"})
public class OpenAsAdminOrSystemServiceType
{
  // JAXB puts each attribute that has no other mapping into this map, keyed by its qualified name.
  // The map exists from construction onward, and it has no accessor in this class.
  @XmlAnyAttribute
  private Map<QName, String> otherAttributes = new HashMap<QName, String>();

}
