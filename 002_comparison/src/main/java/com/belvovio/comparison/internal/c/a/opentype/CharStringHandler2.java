/*
 * Runs one interpreter step per DICT token. Integer and real operands are pushed onto
 * operandStack, and operator names go to the context's applyOperator. When the context is
 * Toggleable, the bytes the reader consumed for the token are then copied into the context's
 * output, unless handling the operator set the toggle to show it wrote a replacement.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.external.engine.system.runtime.helpers.BitOps;

class CharStringHandler2 extends PsInterpreter {
    @Override
    protected void process(SequenceCursor source) {
        DictOperandReader reader = (DictOperandReader) source;
        Toggleable toggle = BitOps.castTo(getContext(), Toggleable.class);

        // Captured before decoding so that left and right bound exactly the bytes the reader
        // consumed for this token.
        int left = reader.getIndex();
        // The flag is cleared per token so it reflects only this token's operator. A value left
        // over from an earlier operator would suppress copying of every later token.
        if (toggle != null) {
            toggle.setToggled(false);
        }

        // 0: operator, 1: integer, 2: real
        switch (reader.peekOperandType()) {
            case 0: {
                String key = reader.readOperatorName();

                if (key == null) {
                    applyOperator(key);
                } else {
                    getContext().applyOperator(key);
                }

                break;
            }
            case 1: {
                operandStack.push(reader.readInt());
                break;
            }
            case 2: {
                operandStack.push(reader.readReal());
                break;
            }
        }

        // copy the raw bytes of this token unless a handler already wrote its own replacement
        int right = reader.getIndex();
        if (toggle != null && !toggle.isToggled()) {
            for (int i = left; i < right; i++) {
                toggle.getStyle().writeByte(reader.getSource().byteAt(i));
            }
        }
    }

    @Override
    protected SequenceCursor createReader(SegmentedBuffer input) {
        return new DictOperandReader(input);
    }
}
