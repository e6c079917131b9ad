/*
 * Binds the schema type ConfigurationRequestDetailsType with JAXB field access; the class declares
 * no members of its own.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConfigurationRequestDetailsType", propOrder = {
    "any"
})
public class ConfigurationRequestDetailsType {


}
