/*
 * Binds the schema type PostReplyItemBaseType as a ResponseObjectType subclass with no members.
 * The XmlSeeAlso entry makes JAXB also register PostReplyItemType whenever this class is bound.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="PostReplyItemBaseType")
@XmlSeeAlso({PostReplyItemType.class})
public class PostReplyItemBaseType extends ResponseObjectType
{
}
