/*
 * Parses a formula by recursive descent over tokens from FormulaTokenizer, keeping one lookahead
 * token in currentToken and the last consumed one in previousToken. expect advances past a token
 * of the required type. recordToken then appends that token to the rebuilt text and files it in
 * the top-level list or, inside a function call, in the argument being collected. Calls push onto
 * functionStack and each argument onto argumentStack, so a nested call lands in its enclosing
 * argument.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.engine.core.fields.runtime.collections.NodeLookup;
import com.belvovio.comparison.internal.engine.core.fields.runtime.collections.NodeStack;
import com.belvovio.comparison.internal.engine.core.fields.runtime.collections.ObjectList;
import com.belvovio.comparison.internal.engine.core.fields.runtime.common.StringUtils;
import com.belvovio.comparison.internal.engine.core.fields.runtime.exceptions.ParserException;
import com.belvovio.comparison.internal.engine.core.fields.runtime.lang.BitUtils;
import com.belvovio.comparison.internal.engine.core.fields.runtime.text.TextBuilder;

/**
 * Recursive-descent parser that records the tokens of a formula and rebuilds its text.
 */
abstract class FormulaParser {
	private Token currentToken;
	private Token previousToken;
	private TextBuilder output;
	private NodeLookup<Token> tokens;
	private NodeStack<FunctionToken> functionStack;
	private NodeStack<ElementList> argumentStack;
	protected FormulaSource source;
	/**
	 * A single message covers every parse failure, so callers cannot tell the causes apart.
	 */
	public static final String errorMessage = StringDecoder.decode(new byte[] { 
			116, 72, 89, 115, 40, 81, 70, 14, 
			19, 14, 87, 17, 83, 10, 67, 18, 
			0, 91, 87, 94, 0, 65, 28, 32, 
			55, 80, 64, 2, 30, 66, 83, 67, 
			66, 10, 95, 72 });
	private FormulaTokenizer lexer;

	/**
	 * Parsing runs inside this constructor, so a subclass's isSeparator and parseSubExpression are
	 * called before that subclass's own fields are initialized. A null source skips parsing and
	 * leaves both results null.
	 */
	protected FormulaParser(FormulaSource source) {
		this.source = source;

		if (source != null) {
			this.parse();
		}
	}

	/**
	 * Returns null before any parse, after a failed one, or when the rebuilt text is empty.
	 */
	public String getResult() {
		if (output != null && !StringUtils.areEqual(output.toString(), StringUtils.EMPTY)) {
			return output.toString();
		}
		return null;
	}

	public NodeLookup<Token> getTokens() {
		return tokens;
	}

	public abstract boolean isSeparator(char c);

	protected abstract IntValue parseSubExpression(String value);

	public void parse() {
		resetState();

		try {
			lexer = new FormulaTokenizer(source.toString(), this);
			currentToken = lexer.nextToken();

			if (currentToken != null) {
				parseTerms();
			}

			// Trailing type-30 tokens are allowed, but any other leftover token means the input
			// was not fully consumed.
			skipWhitespace();
			if (currentToken != null) {
				throw new ParserException(errorMessage);
			}
		} catch (ParserException ex) {
			output = null;
			tokens = null;

			throw new ParserException(errorMessage);
		} catch (NullPointerException ex) {
			output = null;
			tokens = null;

			throw new ParserException(errorMessage);
		}
	}

	private boolean hasPendingArguments() {
		return functionStack.size() > 0 && argumentStack.size() > 0;
	}

	private void resetState() {
		output = new TextBuilder();
		tokens = new ObjectList<Token>();
		functionStack = new NodeStack<FunctionToken>();
		argumentStack = new NodeStack<ElementList>();
	}

	private void parseTerms() {
		parseValue();
		parseOperators();
	}

	private void parseOperators() {
		if (currentToken == null) return;
		if (BitUtils.isInstance(currentToken, FormulaOperator.class)) {
			// An operator that directly follows another operator other than type 5 is handed to
			// parsePrimary as the start of an operand.
			if (BitUtils.isInstance(previousToken, FormulaOperator.class) && previousToken.getType() != 5) {
				parsePrimary();
			} else if (currentToken.getType() == 6) {
				skipBracketOpen();
				parseTerms();
			} else if (currentToken.getType() == 7) {
				skipBracketClose();
				parseTerms();
			} else if (currentToken.getType() != 5) {
				consumeCurrent();
				parseTerms();
			}
		} else if (currentToken.getType() == 30) {
			expect(30);
			recordToken();
			parseOperators();
		}
	}

	private void parseValue() {
		skipWhitespace();
		parsePrimary();
		skipWhitespace();
		parseSuffix();
	}

	private void parseSuffix() {
		if (currentToken == null) return;
		if (currentToken.getType() == 9) {
			skipPostfixNine();
			parsePrimary();
		} else if (currentToken.getType() == 8) {
			skipPostfixEight();
			parsePrimary();
		} else if (currentToken.getType() == 12) {
			skipPostfixTwelve();
			parsePrimary();
		} else if (currentToken.getType() == 13) {
			skipPostfixThirteen();
			parsePrimary();
		} else if (currentToken.getType() == 11) {
			skipPostfixEleven();
			parsePrimary();
		}
	}

	/**
	 * Consumes a type-2, a type-1 and a closing type-4 token. When type-30 tokens follow the name,
	 * the pieces are joined: type-1 A, a type-30 token and type-1 B become one text, passed once
	 * to parseSubExpression, while the pieces reach output directly.
	 */
	private void parseReference() {
		expect(2);
		recordToken();
		expect(1);
		if (currentToken.getType() == 30) {
			TextBuilder builder = new TextBuilder(previousToken.toString());
			output.append(builder);
			while (currentToken.getType() == 30) {
				expect(30);
				builder.append(previousToken);
				output.append(previousToken);
				// A type-29 token here is retyped as type 1 so that the next expect accepts it.
				if (currentToken.getType() == 29) {
					currentToken = new Token(1, currentToken.getText());
				}
				expect(1);
				builder.append(previousToken);
				output.append(previousToken);
			}
			if (hasPendingArguments()) {
				argumentStack.peek().getItems().add(parseSubExpression(builder.toString()));
			} else {
				tokens.add(parseSubExpression(builder.toString()));
			}
		} else {
			// The token list receives the parsed subexpression in place of the raw name.
			previousToken = parseSubExpression(previousToken.toString());
			recordToken();
		}
		expect(4);
		recordToken();
	}

	private void parsePrimary() {
		if (currentToken == null) return;
		if (currentToken.getType() == 30) {
			expect(30);
			recordToken();
			parsePrimary();
		} else if (currentToken.getType() == 3) {
			parseOpenParen();
			parseTerms();
			parseCloseParen();
		} else if (StringDecoder.decode(new byte[] {11}).equals(currentToken.toString())) {
			currentToken = new FormulaOperator(23, StringDecoder.decode(new byte[] {11}), 1);
			expect(23);
			recordToken();
			parsePrimary();
		} else if (StringDecoder.decode(new byte[] {13}).equals(currentToken.toString())) {
			currentToken = new FormulaOperator(24, StringDecoder.decode(new byte[] {13}), 1);
			expect(24);
			recordToken();
			parsePrimary();
		} else if (currentToken.getType() == 22) {
			currentToken = new FormulaOperator(22, currentToken.getText(), 1);
			expect(22);
			recordToken();
			parsePrimary();
		} else if (BitUtils.isInstance(currentToken, DoubleValue.class)) {
			expect(25);
			recordToken();
		} else if (currentToken.getType() == 28) {
			// Two consecutive type-28 tokens are required, and only the first is recorded.
			expect(28);
			recordToken();
			expect(28);
		} else if (currentToken.getType() == 26) {
			expect(26);
			recordToken();
		} else if (currentToken.getType() == 31) {
			expect(31);
			recordToken();
		} else if (currentToken.getType() == 32) {
			expect(32);
			recordToken();
		} else if (currentToken.getType() == 2) {
			parseReference();
		} else if (currentToken.getType() == 29) {
			parseFunctionCall();
		} else {
			throw new ParserException(errorMessage);
		}
	}

	private void parseFunctionCall() {
		expect(29);
		// Pushing before recordToken means the function token is filed in an open enclosing
		// argument if there is one, otherwise in the top-level list.
		functionStack.push((FunctionToken) previousToken);
		recordToken();

		skipWhitespace();
		expect(3);
		// Parentheses go into the text only, never into a token list.
		output.append(previousToken);
		skipWhitespace();
		parseArguments();
		skipWhitespace();
		expect(5);
		output.append(previousToken);
		FunctionToken list = functionStack.pop();

		list.setSeparator(isSeparator(',') ? ',' : ';');

		// Fewer arguments than getCount is an error: a count of 2 with one argument throws, while
		// extra arguments are accepted.
		if (list.getCount() > list.getItems().size()) {
			throw new ParserException(errorMessage);
		}
	}

	private void parseArguments() {
		if (currentToken.getType() != 5) {
			argumentStack.push(new ElementList());
			parseTerms();
			functionStack.peek().getItems().addLast(argumentStack.pop());
			parseMoreArguments();
		}
	}

	private void parseMoreArguments() {
		if (currentToken == null) return;
		skipWhitespace();
		if (currentToken.getType() == 27) {
			expect(27);
			// The list is pushed before recording, and recordToken skips type 27, so the separator
			// reaches the text but no argument list.
			argumentStack.push(new ElementList());
			recordToken();
			parseTerms();
			functionStack.peek().getItems().addLast(argumentStack.pop());
			parseMoreArguments();
		}
	}

	private void parseOpenParen() {
		expect(3);
		recordToken();
	}

	private void parseCloseParen() {
		expect(5);
		recordToken();
	}

	private void skipBracketOpen() {
		expect(6);
		recordToken();
	}

	private void skipBracketClose() {
		expect(7);
		recordToken();
	}

	private void skipPostfixNine() {
		expect(9);
		recordToken();
	}

	private void skipPostfixEight() {
		expect(8);
		recordToken();
	}

	private void skipPostfixTwelve() {
		expect(12);
		recordToken();
	}

	private void skipPostfixThirteen() {
		expect(13);
		recordToken();
	}

	private void skipPostfixEleven() {
		expect(11);
		recordToken();
	}

	private void expect(int type) {
		if (currentToken == null) {
			throw new ParserException(errorMessage);
		}

		previousToken = currentToken;

		if (type == currentToken.getType()) {
			currentToken = lexer.nextToken();
		} else {
			throw new ParserException(errorMessage);
		}
	}

	private void consumeCurrent() {
		// Always matches, so this just consumes and records whatever the lookahead is.
		expect(currentToken.getType());
		recordToken();
	}

	private void skipWhitespace() {
		// Skipped tokens are still recorded, so they remain in the text and the token lists.
		while (currentToken != null && currentToken.getType() == 30) {
			expect(30);
			recordToken();
		}
	}

	// Appends the consumed token to the text and to the current argument or the token list.
	private void recordToken() {
		// Type-27 tokens stay out of argument lists but enter the top-level list when no argument
		// is open.
		output.append(previousToken);
		if (hasPendingArguments()) {
			if (previousToken.getType() != 27) {
				argumentStack.peek().getItems().add(previousToken);
			}
		} else {
			tokens.add(previousToken);
		}
	}
}
