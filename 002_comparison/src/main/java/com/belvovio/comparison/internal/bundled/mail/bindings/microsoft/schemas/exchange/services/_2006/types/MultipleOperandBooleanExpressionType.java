/*
 * Abstract search-expression base for boolean expressions that combine several operands; it
 * extends SearchExpressionType and declares no fields itself.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MultipleOperandBooleanExpressionType", propOrder = {
    "searchExpression"
})
@XmlSeeAlso({
    // XmlSeeAlso registers OrType and AndType with the JAXB context, so either can be bound where
    // this abstract type appears.
    OrType.class,
    AndType.class
})
public abstract class MultipleOperandBooleanExpressionType
    extends SearchExpressionType
{

}
