/*
 * Parser state that reads one selector byte and chooses the next state: six selectors skip ahead
 * to the next colon, eleven pass the following byte to DispatchState, and any other byte ends
 * parsing with EndState(true).
 */
package com.belvovio.comparison.internal.c.a.cd.f.states;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;

/**
 * Represents an escape select state.
 */
class EscapeSelectState extends ParserState {

    EscapeSelectState(ParserContext context) {
        super(context);
    }

    @Override
    public boolean isTerminal() {
        return false;
    }

    @Override
    public void parse(ByteReader reader) {
        // The byte is cast to char before the switch, so -1 at end of stream becomes a char that
        // matches no case and reaches the default.
        switch ((char) reader.readByte()) {
            case '@':
            case 'H':
            case 'I':
            case 'M':
            case 'N':
            case 'P':
                // Skip ahead to the next colon.
                this.getContext().transitionTo(new SkipToColonState(this.getContext()));
                break;
            // These selectors consume one further byte, which becomes DispatchState's starting
            // byte; at end of stream that byte is -1.
            case '(':
            case ')':
            case 'B':
            case 'E':
            case 'J':
            case 'K':
            case 'L':
            case 'O':
            case 'R':
            case 'Y':
            case 'Z':
                // Transition to main escape dispatch state.
                this.getContext().transitionTo(new DispatchState(this.getContext(), reader.readByte()));
                break;
            default:
                // Unknown command, end parsing.
                this.getContext().transitionTo(new EndState(this.getContext(), true));
                break;
        }
    }
}
