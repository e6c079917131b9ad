/*
 * Represents a CSS function call as a name and an ordered array of argument values. getCSSText
 * writes the name, parentheses and comma-separated arguments into a StringWriter, hands each
 * argument to CssValueSerializer, and disposes the writer in a finally block. Equality requires
 * the same name and element-wise equal arguments. The text cannot be set: setCSSText goes to
 * DOMExceptions.throwUnsupported rather than the read-only error the sibling values use.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.cssvalues;

import com.belvovio.comparison.internal.c.a.pd.internal.html.DOMExceptions;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.css.CSSValue;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Protected;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.StringWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ObjectHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.ElementCast;

@ApiMarker
@DocReferenceAttribute(lf = "T:Aspose.Html.Dom.Css.Engine.Values.FunctionValue")
public class FunctionValue extends CSSValue {
    @Override
    @PropertyAttribute
    @ApiMarker
    @NodeProperty
    @DocReferenceAttribute(lf = "P:Aspose.Html.Dom.Css.Engine.Values.FunctionValue.CSSText")
    public String getCSSText() {
        // A fresh writer and serializer are made on each call, and the finally block runs dispose
        // whether serialization returns or throws.
        StringWriter writer = new StringWriter();
        try {
            com.belvovio.comparison.internal.c.a.pd.internal.serialization.CssValueSerializer serializer = new com.belvovio.comparison.internal.c.a.pd.internal.serialization.CssValueSerializer();
            writer.write(functionName);
            writer.write('(');

            // write parameters
            if (parameters.length != 0) {
                // The first argument is written without a separator, so commas go only between
                // arguments. Name "f" with arguments a and b gives "f(a, b)", and an empty array
                // gives "f()".
                serializer.write(parameters[0], writer);

                for (int i = 1; i < parameters.length; i++) {
                    writer.write(", ");
                    serializer.write(parameters[i], writer);
                }
            }
            writer.write(')');
            return writer.getStringBuilder().toString();
        } finally {
            if (writer != null) {
                writer.dispose();
            }
        }
    }

    @Override
    @PropertyAttribute
    @ApiMarker
    @NodeProperty
    @DocReferenceAttribute(lf = "P:Aspose.Html.Dom.Css.Engine.Values.FunctionValue.CSSText")
    public void setCSSText(String value) {
        DOMExceptions.throwUnsupported();
    }

    @FieldAttribute
    @DocReferenceAttribute(lf = "F:Aspose.Html.Dom.Css.Engine.Values.FunctionValue.functionName")
    private String functionName;

    /**
     * Kept as the array passed in, and getParameters returns this same array, so changes made
     * through it alter both the text and equality.
     */
    @FieldAttribute
    @DocReferenceAttribute(lf = "F:Aspose.Html.Dom.Css.Engine.Values.FunctionValue.parameters")
    private CSSValue[] parameters;

    @ConstructorAttribute
    @DocReferenceAttribute(lf = "M:Aspose.Html.Dom.Css.Engine.Values.FunctionValue.#ctor(string,CSSValue[])")
    public FunctionValue(String functionName, CSSValue... parameters) {
        // With no varargs the array is empty rather than null; an explicit null array makes
        // getCSSText fail at parameters.length.
        super(3);
        this.functionName = functionName;
        this.parameters = parameters;
    }

    @Override
    @NodeProperty
    @DocReferenceAttribute(lf = "M:Aspose.Html.Dom.Css.Engine.Values.FunctionValue.Equals(CSSValue)")
    @Protected
    protected boolean equals(CSSValue obj) {
        FunctionValue other = ElementCast.cast(obj, FunctionValue.class);
        if (ObjectHelper.referenceEquals(null, other)) {
            return false;
        }

        if (ObjectHelper.referenceEquals(this, other)) {
            return true;
        }

        // Arrays.equals compares lengths and then each pair in order with equals, so the same
        // arguments in another order are unequal.
        return StringConstants.areEqual(functionName, other.functionName)
                && java.util.Arrays.equals(parameters, other.parameters);
    }

    @DocReferenceAttribute(lf = "M:Aspose.Html.Dom.Css.Engine.Values.FunctionValue.GetFunctionName()")
    @ApiMarker
    public final String getFunctionName() {
        return functionName;
    }

    @DocReferenceAttribute(lf = "M:Aspose.Html.Dom.Css.Engine.Values.FunctionValue.GetParameters()")
    @ApiMarker
    public final CSSValue[] getParameters() {
        return this.parameters;
    }
}
