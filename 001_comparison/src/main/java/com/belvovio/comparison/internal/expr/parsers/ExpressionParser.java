/*
 * Builds a list of Transform2 path items from a descriptor's sixth segment using a single
 * PathBuilder. The outer loop in parseExpression reads command tokens. For each of the six command
 * types it steps past the command, lets readOperands push the numeric operands into the builder's
 * pending store up to a 0x2f token, and then calls the matching add method, which consumes those
 * operands. The iterator and the builder are shared between the two methods, so the position
 * readOperands leaves behind decides where the outer loop resumes. Tokens of type 0x3e are
 * skipped, and any other type is an error.
 */
package com.belvovio.comparison.internal.expr.parsers;

import com.belvovio.comparison.internal.c.a.h.c.f.transform.Transform2;
import com.belvovio.comparison.internal.engine.core.css.expr.runtime.system.FloatComparer;
import com.belvovio.comparison.internal.engine.core.css.expr.runtime.system.Size2;
import com.belvovio.comparison.internal.engine.core.css.expr.runtime.system.StringUtils;
import com.belvovio.comparison.internal.engine.core.css.expr.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.chart.layout.ErrorFactory;
import com.belvovio.comparison.internal.engine.core.markup.impl.readers.AbstractReader;
import com.belvovio.comparison.internal.engine.core.markup.impl.readers.ResultHolder;
import com.belvovio.comparison.internal.engine.core.markup.impl.iterators.TokenIterator;
import com.belvovio.comparison.internal.c.a.h.f.values.PathBuilder;
import com.belvovio.comparison.internal.c.a.h.f.keys.TypeKey;
import com.belvovio.comparison.internal.engine.core.css.expr.tokens.TokenSequence;
import com.belvovio.comparison.internal.css.parser.SvgPathParser;
import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.dom.Document2;

public class ExpressionParser extends AbstractReader {

    @Override
    public ResultHolder<ElementList<Transform2>> createState(Document2 resolver) {
        return new PathBuilder(resolver);
    }

    // reads operand tokens until the closing token (0x2f) is reached
    private void readOperands(TokenIterator iterator, PathBuilder value) {
        // On a 0x2f token the method returns with the iterator still on that token. If the
        // sequence ends first, the loop stops at the last token and no 0x2f is required.
        do
        {
            switch (iterator.getCurrent().getType())
            {
                case 0x0f:
                    // As in the other parsers, the first character of the text is dropped before
                    // the integer is parsed, and the result goes to scale rather than to the
                    // pending operands.
                    long scale = Size2.parseNumber(StringUtils.substringFrom(iterator.getCurrent().getText(), 1), CssConstants.PARSE_CONTEXT);
                    value.scale(scale);

                    break;
                case 0x11:
                    float length = FloatComparer.parseFloat(iterator.getCurrent().getText(), CssConstants.PARSE_CONTEXT);
                    // Float and integer operands are both queued with addPending, in order, for
                    // the next add call to consume.
                    value.addPending(length);

                    break;
                case 0x18:
                    long val = Size2.parseNumber(iterator.getCurrent().getText(), CssConstants.PARSE_CONTEXT);
                    value.addPending(val);

                    break;
                case 0x2f:
                    // Leaving the iterator on the closing token matters: the outer loop's moveNext
                    // then steps past it onto the next command.
                    return;
                default:
                    throw ErrorFactory.createError();
            }

        } while (iterator.moveNext());
    }

    public ElementList<Transform2> parseExpression(Document2 resolver, SvgPathParser descriptor) {
        TokenSequence tokens = descriptor.sixthSegment();
        PathBuilder value = (PathBuilder) createState(resolver);

        // A null sixth segment is accepted only when the descriptor has no segments at all. In
        // that case the untouched builder's paths are returned; otherwise the call fails.
        if (tokens == null)
        {
            if (descriptor.getSegments().size() == 0){
                return value.getPaths();
            }

            throw ErrorFactory.createError();
        }

        TokenIterator iterator = TokenIterator.create(tokens);

        do
        {
            switch (iterator.getCurrent().getType())
            {
                // A 0x3e token is skipped without touching the builder or the pending operands.
                case 0x3e:
                    break;

                case 0x34:
                    // This steps from the command token to its first operand so that readOperands
                    // starts on a number. Its return value is not checked.
                    iterator.moveNext();
                    this.readOperands(iterator, value);

                    // The operands must be pending before addCubicCurve runs. The other five
                    // commands follow the same order: read operands first, then add.
                    value.addCubicCurve();
                    break;

                case 0x3a:
                    iterator.moveNext();

                    this.readOperands(iterator, value);

                    value.addSmoothCurve();
                    break;

                case 0x32:
                    iterator.moveNext();
                    this.readOperands(iterator, value);

                    value.addQuadratic();
                    break;

                case 0x2e:
                    iterator.moveNext();
                    this.readOperands(iterator, value);

                    value.addArc();
                    break;

                case 0x1e:
                    iterator.moveNext();
                    this.readOperands(iterator, value);

                    value.addHorizontalLine();
                    break;
                case 0x35:
                    iterator.moveNext();
                    this.readOperands(iterator, value);

                    value.addVerticalLine();
                    break;
                default:
                    throw ErrorFactory.createError();
            }

        } while (iterator.moveNext());

        return value.getPaths();
    }

    @Override
    public TypeKey getTypeDescriptor() {
        // The type descriptor is keyed on Transform2, the element type of the returned list.
        return TypeKey.forTypeWithFlag(Transform2.class);
    }

    @Override
    public Object parseValue(Document2 resolver, SvgPathParser descriptor) { return this.parseExpression(resolver, descriptor); }
}
