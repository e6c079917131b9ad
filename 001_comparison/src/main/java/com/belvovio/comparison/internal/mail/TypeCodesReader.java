/*
 * Reads one type-codes object. Index 2 of TokenReader2's token table fills the TypeCodes2 items
 * through FirstItemAppender, and index 3 fills its names through NameAppender. Unlike BlockReader,
 * the property name is looked up as given, without lowercasing.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.FunctionDelegate;
import com.belvovio.comparison.internal.mail.enumsupport.io.TextReader;

class TypeCodesReader extends FunctionDelegate {
	final TypeCodes2[] holder;
	final TextReader reader;
	final TokenReader2 outer;

	TypeCodesReader(TokenReader2 outer1, TypeCodes2[] holderParam, TextReader readerParam) {
		this.outer = outer1;
		this.holder = holderParam;
		this.reader = readerParam;
	}

	public boolean onProperty( String subToken) {
		// Each property gets a fresh slot, which NameAppender reuses across that array's items.
		String[] name = { null };
		if (holder[0] == null) {
			holder[0] = new TypeCodes2();
		}
		switch (TokenReader2.tokens.indexOf(subToken)) {
		case 2:
			outer.readArray(reader, new FirstItemAppender(this));
			break;
		case 3:
			outer.readArray(reader, new NameAppender(this, name));
			break;
		}
		return true;
	}

	@Override
	public boolean invoke( Object subTokenobj) {
		return onProperty((String) subTokenobj);
	}

}
