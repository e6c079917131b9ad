package com.belvovio.comparison.internal.thirdparty.engine.markup.core.pathdata;

import com.belvovio.comparison.internal.thirdparty.engine.markup.core.lexer.Token;
import com.belvovio.comparison.internal.thirdparty.engine.markup.core.runtime.interop.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.engine.markup.core.runtime.system.Disposable;
import com.belvovio.comparison.internal.thirdparty.engine.markup.core.runtime.system.Size2;
import com.belvovio.comparison.internal.thirdparty.engine.markup.core.runtime.system.FloatComparer;
import com.belvovio.comparison.internal.thirdparty.engine.markup.core.runtime.system.StringUtils;
import com.belvovio.comparison.internal.thirdparty.engine.markup.core.runtime.system.ParameterKind;
import com.belvovio.comparison.internal.thirdparty.engine.markup.core.runtime.system.FloatFormatter;
import com.belvovio.comparison.internal.thirdparty.engine.markup.core.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.thirdparty.engine.markup.core.segments.SegmentCollection;
import com.belvovio.comparison.internal.engine.core.markup.impl.iterators.TokenIterator;
import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.drawing.shapes.PathSegment;

import java.util.Iterator;

public abstract class ShapeBase {
    /**
     * Parsed numbers and flags build up in read order, and subclasses index them from 0, so
     * clear() must run between segments.
     */
    protected ElementList<Float> values = new ElementList<Float>();
    protected ElementList<Boolean> flags = new ElementList<Boolean>();

    protected abstract PathSegment createShape();

    protected abstract ElementList<ParameterKind> createParameterTypes();
    /**
     * Creates a new instance of this class.
     */
    protected ShapeBase() {
    }

    /**
     * Clears this instance.
     */
    public void clear() {
        values.clear();
        flags.clear();
    }

    /**
     * Reads the parameters of the segment and adds the created segment to the target.
     *
     * @param tokens The current tokens enumerator.
     * @param target The target path.
     * @return True if all parameters were read and the segment was added.
     */
    public boolean applyTo(TokenIterator tokens, SegmentCollection target) {
        Iterator iterator = createParameterTypes().getEnumerator();
        try {
            while (iterator.hasNext()) {
                ParameterKind kind = (ParameterKind) iterator.next();
                // Advances before each parameter, so on entry the iterator must sit on the token
                // just before the first parameter.
                tokens.moveNext();
                boolean result = true;

                // Parameter kinds other than float and boolean read nothing and count as success.
                if (kind == TypeUtils.typeOf(float.class))
                    result = readValue(tokens);
                else if (kind == TypeUtils.typeOf(boolean.class)) {
                    result = readFlag(tokens);
                }

                // On failure, values and flags read so far for this segment stay in the lists and
                // nothing is added to target.
                if (!result) {
                    return false;
                }
            }
        } finally {
            // Runs in finally, so the iterator is disposed on the early false return as well.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Reached only when every declared parameter was read, so createShape can index all of its
        // items.
        target.add(createShape());
        return true;
    }

    /**
     * Reads the flag from the given stream.
     *
     * @param tokens The stream iterator.
     * @return True on success.
     */
    protected boolean readFlag(TokenIterator tokens) {
        // Only token types 36 and 37 are accepted, as false and true. Any other type fails without
        // adding a flag.
        switch (tokens.getCurrent().getType()) {
            case 36:
                flags.addItem(false);
                break;
            case 37:
                flags.addItem(true);
                break;
            default:
                return false;
        }

        return true;
    }

    /**
     * Reads the value from the given stream.
     *
     * @param tokens The stream iterator.
     * @return True on success.
     */
    protected boolean readValue(TokenIterator tokens) {

        float tmp;
        Token token = tokens.getCurrent();


        // Types 17 and 24 use different parsers, both with the invariant culture, so the decimal
        // separator does not follow the locale. Other types fail without adding a value.
        switch (token.getType()) {
            case 17:
                tmp = FloatComparer.parse(token.getText(), CssConstants.INVARIANT_CULTURE);
                break;
            case 24:
                tmp = Size2.parse(token.getText(), CssConstants.INVARIANT_CULTURE);
                break;

            default:
                return false;
        }

        // Looks at the following token. When it is not an exponent, movePrevious puts the iterator
        // back on the number, so the next moveNext lands on the next parameter.
        if (tokens.moveNext()) {
            Token uom = tokens.getCurrent();

            // An exponent token scales the value by a power of ten.
            if (uom.getType() == 15) {
                // The first character of the exponent text is dropped and the rest is parsed as a
                // power of ten: 2.5 with a power of 3 gives 2500. Large powers overflow the float
                // to infinity.
                tmp *= (float) FloatFormatter.pow(10.0, Size2.parse(StringUtils.substring(uom.getText(), 1), CssConstants.INVARIANT_CULTURE));
            } else {
                tokens.movePrevious();
            }
        }

        // Added only after any exponent is applied, so values never holds the unscaled number.
        values.addItem(tmp);
        return true;
    }


}
