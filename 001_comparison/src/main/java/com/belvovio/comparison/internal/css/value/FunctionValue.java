/*
 * A generic CSS function value: a name plus an argument array, under node kind 3. getCSSText
 * writes the name, a parenthesized argument list joined by comma and space, and serializes each
 * argument through CssSerializer. Equality needs equal names and element-wise equal argument
 * arrays. getArguments returns the stored array itself, so changes made through it alter this
 * value.
 */
package com.belvovio.comparison.internal.css.value;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.ext.lib.html.impl.errors.ErrorFactory;
import com.belvovio.comparison.internal.ext.lib.html.impl.port.system.DomUtils;
import com.belvovio.comparison.internal.ext.lib.html.impl.port.system.StringUtils;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.CssWriter;
import com.belvovio.comparison.internal.ext.lib.html.impl.port.util.TypeUtils;
import com.belvovio.comparison.internal.css.serialize.CssSerializer;

public class FunctionValue extends CssValue
{
    private String name;
    private CssValue[] arguments;
    
    /**
     * The varargs array is kept as passed. A call with no arguments stores an empty array, which
     * serializes as "name()".
     */
    public FunctionValue(final String name, final CssValue... arguments) {
        super(3);
        this.name = name;
        this.arguments = arguments;
    }
    
    public String getName() {
        return this.name;
    }
    
    public CssValue[] getArguments() {
        return this.arguments;
    }
    
    /**
     * Example: name calc with two arguments gives "calc(" followed by the first argument, ", ",
     * the second argument and ")". One shared serializer writes every argument into the same
     * writer.
     */
    @Override
    public String getCSSText() {
        final CssWriter writer = new CssWriter();
        try {
            final CssSerializer serializer = new CssSerializer();
            writer.write(this.name);
            writer.write('(');
            // This guard skips the first-argument write for an empty array; the loop from index 1
            // then adds a separator before each later argument.
            if (this.arguments.length != 0) {
                serializer.serialize(this.arguments[0], writer);
                for (int i = 1; i < this.arguments.length; ++i) {
                    writer.write(", ");
                    serializer.serialize(this.arguments[i], writer);
                }
            }
            writer.write(')');
            return writer.getBuffer().toString();
        }
        finally {
            if (writer != null) {
                writer.dispose();
            }
        }
    }
    
    @Override
    public void setCSSText(String value) {
        throw ErrorFactory.unsupportedAssignment();
    }
    
    /**
     * Names and arguments are compared, so f(1) and f(2) are not equal.
     */
    @Override
    protected boolean setContext(final CssValue context) {
        final FunctionValue that = TypeUtils.cast(context, FunctionValue.class);
        if (DomUtils.isSameRef(null, that)) {
            return false;
        }
        if (DomUtils.isSameRef(this, that)) {
            return true;
        }
        // Arrays.equals calls each element's equals in order, and also handles null arrays.
        return StringUtils.equalsText(this.name, that.name)
                && java.util.Arrays.equals(this.arguments, that.arguments);
    }    
}
