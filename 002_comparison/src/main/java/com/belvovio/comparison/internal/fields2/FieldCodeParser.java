/*
 * Splits a field code into successive arguments and switches, one item per advance call.
 * Characters come from a TokenSource, which is either a TokenIterator over document nodes or a
 * StringTokenSource over a string. They are gathered in two TextAccumulators: resultText holds the
 * argument and pendingText holds a switch being read. When one call ends with both filled, it
 * returns the argument, and the next call returns the switch through useSecondary. Quote, escape
 * and ignore-quotes state persist across calls, and quote openings and closings are reported to
 * the optional QuoteListener.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;

final class FieldCodeParser
{
	private TokenSource tokenizer;
	private TextAccumulator resultText;
	private TextAccumulator pendingText;
	/**
	 * True once anything has been appended to the current item; whitespace, breaks and type 4
	 * tokens end an item only after that.
	 */
	private boolean sawToken;

	private boolean inQuote;
	private NodePosition quoteStart;
	private boolean ignoreQuotes;
	private boolean useSecondary;
	private boolean finished;
	private FieldSwitchProvider switchClassifier;
	/**
	 * Offsets of the first plain character read in main mode; they stay -1 until then and are
	 * never reset between items.
	 */
	private int startPosition;
	private int endPosition;
	private QuoteListener ruleListener;

	FieldCodeParser(Field field, FieldSwitchProvider switchProvider) throws Exception
	{
		this(new TokenIterator(field, true), field.getParent(), switchProvider);
	}

	FieldCodeParser(String code, FieldSwitchProvider switchProvider)
	{
		this((TokenSource)(new StringTokenSource(code, true)), (QuoteListener)null, switchProvider);
	}

	private FieldCodeParser(FieldValue value) throws Exception {
		this(new TokenIterator(value, true));
		// A literal value starts with quotes ignored, so quote characters and whitespace are read
		// as text until a type 6 token turns this off.
		if(value.isLiteral()) {
			this.ignoreQuotes = true;
			this.sawToken = true;
		}

	}

	private FieldCodeParser(FieldDataNode start, TypedField field) throws Exception {
		this(new TokenIterator(start, field, true));
	}

	private FieldCodeParser(TokenSource source) {
		this(source, (QuoteListener)null, (FieldSwitchProvider)null);
		// Both offsets are preset to 1024 so that advance, which writes them only while they are
		// -1, never records them.
		this.startPosition = 1024;
		this.endPosition = 1024;
	}

	private FieldCodeParser(TokenSource source, QuoteListener listener, FieldSwitchProvider switchProvider) {
		this.resultText = new TextAccumulator();
		this.pendingText = new TextAccumulator();
		this.sawToken = false;
		this.inQuote = false;
		this.ignoreQuotes = false;
		this.useSecondary = false;
		this.finished = false;
		this.startPosition = -1;
		this.endPosition = -1;
		this.tokenizer = source;
		this.ruleListener = listener;
		this.switchClassifier = switchProvider;
	}

	static String extractText(FieldDataNode start, TypedField field) throws Exception {
		FieldCodeParser parser;
		// Returns the first item's text, or an empty string when there is none; later items are
		// left unread.
		return (parser = new FieldCodeParser(start, field)).advance(false)?parser.getActive().getText():"";
	}

	static String extractSimpleText(FieldValue value) throws Exception {
		FieldCodeParser parser;
		if(!(parser = new FieldCodeParser(value)).advance(false)) {
			return "";
		} else {
			String text = parser.getActive().getText();
			// The value must yield exactly one item; a second item raises IllegalStateException.
			if(parser.advance(false)) {
				throw new IllegalStateException();
			} else {
				return text;
			}
		}
	}

	static boolean isQuoteChar(char value) {
		if(value == '"') {
			return true;
		} else {
			switch(value) {
				case '“':
				case '”':
				case '„':
				case '‟':
					return true;

				default:
					return false;
			}
		}
	}

	// Reads the next argument or switch; returns false once the code is exhausted.
	final boolean advance(boolean simpleMode) throws Exception {
		if(this.finished) {
			return false;
		} else if(!this.useSecondary && this.pendingText.hasContent()) {
			this.useSecondary = true;
			return true;
		} else {
			this.resultText.clear();
			this.pendingText.clear();
			this.sawToken = false;
			this.useSecondary = false;
			boolean escaped = false;
			// When the previous call returned while a quote was still open, the current token is
			// carried into the new item first.
			if(this.inQuote) {
				this.appendCurrent();
			}

			// Simple mode ignores quoting and escapes. It keeps whitespace only between pieces of
			// text, so leading and trailing runs are dropped. A backslash starts a switch only
			// when it is the first non-whitespace token.
			if(simpleMode) {
				boolean first = true;
				boolean seenText = false;
				TextAccumulator whiteSpace = new TextAccumulator();
				boolean switchFound;

				while(true) {
					if(this.tokenizer.isAtEnd()) {
						this.captureToken();
						switchFound = false;
						break;
					}

					if(!this.isBreakToken()) {
						if(this.tokenizer.getCurrentToken() == 0 && CharUtil.isWhiteSpace(this.tokenizer.getCurrentChar())) {
							if(seenText) {
								whiteSpace.appendToken(this.tokenizer);
							}
						} else {
							seenText = true;
							if(first && this.tokenizer.getCurrentToken() == 0 && this.tokenizer.getCurrentChar() == '\\') {
								this.startSwitch();
							} else {
								if(whiteSpace.hasContent()) {
									this.resultText.appendFrom(whiteSpace);
								}

								if(this.tryEndSwitch()) {
									switchFound = true;
									break;
								}
							}

							first = false;
						}
					}

					this.tokenizer.moveNext();
				}

				if(switchFound) {
					return true;
				}

				this.finished = true;
				return this.resultText.hasContent();
			} else {
				// In main mode, each non-ignorable token is first tested for ending the item; type
				// 0 tokens then go through whitespace, quote, backslash and switch handling.
				while(!this.tokenizer.isAtEnd()) {
					boolean done;
					if(!this.isBreakToken()) {
						boolean endsArgument;
						switch(this.tokenizer.getCurrentToken()) {
							case 0:
								endsArgument = false;
								break;

							case 1:
								this.appendCurrent();
								endsArgument = false;
								break;

							case 2:
								// A non-ignorable type 2 or 3 token adds a carriage return or form
								// feed inside quotes, and otherwise ends an item that has started.
								endsArgument = !this.tokenizer.isIgnorable()?this.handleBreak('\r'):false;
								break;

							case 3:
								endsArgument = !this.tokenizer.isIgnorable()?this.handleBreak('\f'):false;
								break;

							case 4:
								endsArgument = this.sawToken && !this.inQuote;
								break;

							case 5:
								this.ignoreQuotes = true;
								endsArgument = false;
								break;

							case 6:
								// Type 5 turns quote-ignoring on; type 6 turns it off and ends the
								// item unless a quote is open.
								this.ignoreQuotes = false;
								endsArgument = !this.inQuote;
								break;

							default:
								throw new IllegalArgumentException();
						}

						if(endsArgument) {
							// The pending switch is merged into the argument and the ends are
							// captured. The ending token is consumed, so the next call starts
							// after it.
							this.flushPending();
							this.captureToken();
							this.tokenizer.moveNext();
							return true;
						}

						if(this.tokenizer.getCurrentToken() == 0) {
							boolean wasEscaped = escaped;
							if(this.startPosition == -1) {
								this.startPosition = this.tokenizer.getStartOffset();
							}

							if(this.endPosition == -1) {
								this.endPosition = this.tokenizer.getEndOffset();
							}

							char current;
							if(CharUtil.isWhiteSpace(current = this.tokenizer.getCurrentChar())) {
								// Quoted whitespace is kept as text and leading whitespace is
								// skipped. Otherwise whitespace ends the item without being
								// consumed, so the next call skips it as leading whitespace.
								if(this.isQuoted()) {
									this.appendCurrent();
									done = false;
								} else if(!this.sawToken) {
									done = false;
								} else {
									this.flushPending();
									this.captureToken();
									done = true;
								}
							} else if(isQuoteChar(current)) {
								// A quote in another block than the opening one is taken as plain text.
								boolean quoteElsewhere = this.quoteStart != null && BorderWriter.getOwnerBlock(this.quoteStart.getNode()) != BorderWriter.getOwnerBlock(this.tokenizer.getCurrentPosition().getNode());
								if(!quoteElsewhere) {
									this.flushPending();
									// After text, an unescaped quote outside ignore mode ends the
									// item. A closing quote is kept and consumed; any other quote
									// is left for the next call, where it opens a quote and is
									// kept. Read as plain characters, ab"c d" gives ab and then "c
									// d" with both quotes.
									if(this.sawToken) {
										if(!wasEscaped && !this.ignoreQuotes) {
											if(this.inQuote) {
												this.appendCurrent();
												this.inQuote = false;
												if(this.ruleListener != null) {
													this.ruleListener.setInQuote(false);
												}

												this.quoteStart = null;
												this.advanceAndCapture();
											} else {
												this.captureToken();
											}

											done = true;
										} else {
											this.appendCurrent();
											done = false;
										}
									} else {
										this.appendCurrent();
										this.inQuote = true;
										if(this.ruleListener != null) {
											this.ruleListener.setInQuote(true);
										}

										this.quoteStart = this.tokenizer.getCurrentPosition();
										done = false;
									}
								} else {
									done = false;
								}
							} else if(current == '\\') {
								this.flushPending();
								// An unescaped backslash outside quotes captures the ends of any
								// text so far and starts a switch in pendingText; an escaped or
								// quoted backslash is plain text.
								if(!wasEscaped) {
									if(!this.isQuoted()) {
										if(this.resultText.hasContent()) {
											this.captureToken();
										}

										this.startSwitch();
									} else {
										this.appendCurrent();
									}
								} else {
									this.appendCurrent();
								}

								done = false;
							} else {
								done = this.tryEndSwitch();
							}

							if(done) {
								return true;
							}

							// An escape covers only the next plain token: after two backslashes,
							// the following character is unescaped again.
							escaped = !this.ignoreQuotes && !escaped && this.tokenizer.getCurrentChar() == '\\';
						} else {
							// Other token types first merge any pending switch into the argument.
							// Type 4 may then start the second range, and types 5 and 6 mark the
							// item as started without adding characters.
							this.flushPending();
							switch(this.tokenizer.getCurrentToken()) {
								case 4:
									TextAccumulator target = this.pendingText.hasContent()?this.pendingText:this.resultText;
									target.captureSecondStart(this.tokenizer);
									break;

								case 5:
								case 6:
									this.appendCurrent();
							}
						}
					}

					this.tokenizer.moveNext();
				}

				// At the end of input the ends are captured before the pending switch is merged,
				// and the result is whether anything was gathered.
				this.captureToken();
				this.finished = true;
				this.flushPending();
				return this.resultText.hasContent();
			}
		}
	}

	/**
	 * Appends the current token, then checks any pending switch. A name of at most three
	 * characters, counting the backslash and lowercased, ends the item if the classifier gives it
	 * a non-zero type, so \h is tested at two characters. A longer name is merged back into the
	 * argument. useSecondary is set when no argument precedes the switch, so this call returns the
	 * switch itself.
	 */
	private boolean tryEndSwitch() {
		this.appendCurrent();
		if(!this.pendingText.hasContent()) {
			return false;
		} else {
			if(this.pendingText.getLength() <= 3) {
				boolean isSwitch = this.switchClassifier != null && this.switchClassifier.getSwitchType(this.pendingText.getText().toLowerCase()) != 0;
				if(isSwitch) {
					this.useSecondary = !this.resultText.hasContent();
					this.advanceAndCapture();
					return true;
				}
			} else {
				this.flushPending();
			}

			return false;
		}
	}

	private boolean handleBreak(char value) {
		if(this.isQuoted()) {
			this.resultText.appendChar(value);
			return false;
		} else {
			return this.sawToken;
		}
	}

	/**
	 * Writes to pendingText while a switch is pending, else to resultText, and marks the item
	 * started even for tokens that add no character.
	 */
	private void appendCurrent() {
		TextAccumulator target = this.pendingText.hasContent()?this.pendingText:this.resultText;
		target.appendToken(this.tokenizer);
		this.sawToken = true;
	}

	private void advanceAndCapture() {
		this.tokenizer.moveNext();
		this.captureToken();
	}

	private void captureToken() {
		TextAccumulator target = this.pendingText.hasContent()?this.pendingText:this.resultText;
		target.captureEnds(this.tokenizer);
	}

	private void startSwitch() {
		this.pendingText.clear();
		this.pendingText.appendToken(this.tokenizer);
		this.sawToken = true;
	}

	private void flushPending() {
		this.resultText.appendFrom(this.pendingText);
	}

	final Range getFirstRange() {
		return this.getActive().getFirstRange();
	}

	final Range getSecondRange() {
		return this.getActive().getSecondRange();
	}

	private boolean isBreakToken() {
		return this.tokenizer.getCurrentToken() == 0 && this.tokenizer.isIgnorable();
	}

	private boolean isQuoted() {
		return this.inQuote || this.ignoreQuotes;
	}

	private TextAccumulator getActive() {
		return !this.useSecondary?this.resultText:this.pendingText;
	}

	final String getText2() {
		return this.getActive().getText();
	}

	final boolean isSecondary() {
		return this.useSecondary;
	}

	/**
	 * Stays -1 when no plain character was read in main mode, and is 1024 for parsers built by the
	 * static helpers.
	 */
	final int getStartPosition() {
		return this.startPosition;
	}

	final int getEndPosition() {
		return this.endPosition;
	}
}
