/*
 * Reads one block object for TokenReader2.readBlock. Each property name is lowercased and looked
 * up in the shared token table, and index 2 or 4 starts an array read whose items go to
 * SecondItemAppender or ItemAddHandler. Block2 is created on the first property, inside the
 * caller's one-element holder array.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.enumsupport.FunctionDelegate;
import com.belvovio.comparison.internal.mail.enumsupport.io.TextReader;

class BlockReader extends FunctionDelegate {
	final Block2[] holder;
	final TextReader reader;
	final TokenReader2 outer;

	BlockReader(TokenReader2 outer1, Block2[] holderParam, TextReader readerParam) {
		this.outer = outer1;
		this.holder = holderParam;
		this.reader = readerParam;
	}

	public boolean onProperty( String subToken) {
		if (holder[0] == null) {
			holder[0] = new Block2();
		}
		switch (TokenReader2.tokens.indexOf(StringUtils.toLowerCase(subToken))) {
		case 2:
			outer.readArray(reader, new SecondItemAppender(this));
			break;
		case 4:
			outer.readArray(reader, new ItemAddHandler(this));
			break;
		}
		return true;
	}

	@Override
	public boolean invoke( Object subTokenobj) {
		return onProperty((String) subTokenobj);
	}

}
