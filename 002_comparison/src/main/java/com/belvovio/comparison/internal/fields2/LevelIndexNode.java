/*
 * Control-word handler that claims only nodes of type 121: reading stores the word's index, and
 * writing emits that stored index together with the word's value. The index is kept between the
 * two calls, so a write with no earlier read emits 0. Both methods ignore nodes of any other type.
 */
package com.belvovio.comparison.internal.fields2;

final class LevelIndexNode extends ControlHandler
{
    private int levelIndex;

    LevelIndexNode(final RtfParserContext context) {
        super(context);
    }

    @Override
    final void readControl(final RtfControlWord word) throws Exception {
        switch (this.getNode().getType()) {
            case 121: {
                this.levelIndex = word.getIndex();
                break;
            }
        }
    }

    @Override
    final void writeControl(final RtfControlWord word) {
        switch (this.getNode().getType()) {
            case 121: {
                this.output.write(this.levelIndex, word.getValue());
                break;
            }
        }
    }

    @Override
    final ControlHandler matchNode(final RtfNode node) {
        switch (node.getType()) {
            case 121: {
                return this;
            }
            default: {
                return null;
            }
        }
    }
}
