/*
 * Handles the center, flushleft and flushright begin and end tokens by changing the shared context
 * rather than building nodes. matches asks findType whether the value starts with one of six
 * tokens. parse then sets the horizontal and vertical alignment for a begin token, or restores
 * both from getAlignKind for an end token, and passes the text after the token on through
 * setRemaining.
 */
package com.belvovio.comparison.internal.latex.command;

import com.belvovio.comparison.internal.pdf.layout.style.Alignment;
import com.belvovio.comparison.internal.core.impl.pdf.engine.model.Node;

public class AlignmentHandler extends CommandHandler {

	@Override
	Node parse(String value) {
		// parse relies on matches having accepted the value, since findType returns null when no
		// token is a prefix.
		AlignmentType type = findType(value);
		// The paragraph is broken only when the list state is in neither a center block nor a
		// flush block.
		if (!context.getListState().isCenterBlock() && !context.getListState().isFlushBlock())
			context.breakParagraph();
		switch (type) {
		case BeginCenter:
			context.setHAlign(Alignment.AlignmentKind.Center);
			context.setVAlign(Alignment.AlignmentKind.Center);
			break;
		case BeginFlushright:
			context.setHAlign(Alignment.AlignmentKind.RightJustified);
			context.setVAlign(Alignment.AlignmentKind.RightJustified);
			break;
		case BeginFlushleft:
			context.setHAlign(Alignment.AlignmentKind.LeftJustified);
			context.setVAlign(Alignment.AlignmentKind.LeftJustified);
			break;
		case EndCenter:
		case EndFlushright:
		case EndFlushleft:
			// End tokens restore the horizontal and vertical alignment from getAlignKind.
			context.setHAlign(context.getAlignKind());
			context.setVAlign(context.getAlignKind());
			break;
		default:
			throw new IllegalArgumentException("Specified type is not maintained: " + type);
		}
		// For "\begin{center}Title" the remaining text is "Title".
		setRemaining(value.substring(type.getToken().length()));
		return null;
	}

	private AlignmentType findType(String value) {
		for (AlignmentType t : AlignmentType.copyValues()) {
			if (value.startsWith(t.getToken()))
				return t;
		}
		return null;
	}

	@Override
	public final boolean matches(String value) {
		return findType(value) != null;
	}

	private enum AlignmentType {
		BeginCenter("\\begin{center}"), BeginFlushleft("\\begin{flushleft}"), BeginFlushright(
				"\\begin{flushright}"),
		EndCenter("\\end{center}"), EndFlushleft("\\end{flushleft}"), EndFlushright("\\end{flushright}");

		private final String token;

	    public static AlignmentType[] copyValues() {
	        return values().clone();
	    }

	    AlignmentType(String token)	{
	        this.token = token;
	    }

	    private String getToken() {
	        return token;
	    }
	}
}
