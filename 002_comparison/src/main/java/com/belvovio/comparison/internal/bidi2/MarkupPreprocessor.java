/*
 * Rewrites and scans XML-like markup. normalizeComments copies a character stream into a new
 * in-memory stream, rewriting the bracketed and hyphenated sections that follow "<!" into "-- ...
 * --" bodies, but copying sections that start with "<![C" unchanged. processMarkup and
 * processMarkupCore read markup once, keeping open elements on an ElementStack together with their
 * namespace, Ignorable and ProcessContent declarations. Instead of changing the input, they record
 * deletions and insertions in a SegmentMap, as reader positions in the scanned stream.
 * Choice/Fallback selection and the fate of ignorable elements are settled when the matching close
 * tag is read.
 */
package com.belvovio.comparison.internal.bidi2;

import com.belvovio.comparison.internal.core.document.shapes.system.util.BitOps;
import com.belvovio.comparison.internal.core.document.shapes.system.util.NameIndex;
import com.belvovio.comparison.internal.core.document.shapes.system.lang.BinaryUtil;
import com.belvovio.comparison.internal.core.document.shapes.system.lang.InvalidElementException;
import com.belvovio.comparison.internal.core.document.shapes.system.lang.StringUtil;
import com.belvovio.comparison.internal.core.document.shapes.system.lang.io.BinaryReader;
import com.belvovio.comparison.internal.core.document.shapes.system.lang.io.InputOutputStream;
import com.belvovio.comparison.internal.core.document.shapes.system.lang.io.MarkupReader;
import com.belvovio.comparison.internal.core.document.shapes.system.lang.io.NumberHelper;
import com.belvovio.comparison.internal.core.document.shapes.system.lang.text.Encoding;
import com.belvovio.comparison.internal.core.document.shapes.system.lang.text.NameCodec;
import com.belvovio.comparison.internal.core.document.shapes.system.lang.text.TextBuilder;

public final class MarkupPreprocessor 
{
	/**
	 * indexOf maps "Choice" to 0 and "Fallback" to 1, the two cases of the switch on a
	 * markup-compatibility element's local name; any other result matches no case.
	 */
	private static final NameIndex choiceFallbackNames = new NameIndex("Choice", "Fallback");

	// Copies the input, turning "<![...]" and "<!-..." sections (except those starting with "<![C") into "-- ... --" text.
	public static InputOutputStream normalizeComments(InputOutputStream input)
	{
		MarkupReader reader = new MarkupReader(input);
		Encoding encoding = reader.getEncoding();
		
		BinaryReader output = new BinaryReader();
		// Every character read goes through this writer into the in-memory output, so text outside
		// the rewritten sections is copied as read.
		NumberHelper writer = new NumberHelper(output, encoding);
		
		for(;;)
		{
			int ch;
			if ((ch = reader.read()) < 0)
				break;
			
			// Each character is written before it is tested, so '<' and the character after it are
			// already in the output when a section is recognized, and rewritten sections keep
			// their leading "<!".
			writer.writeChar(BitOps.mask(ch, 9));
			if (ch == '<')
			{
				ch = reader.read();
				
				writer.writeChar(BitOps.mask(ch, 9));
				if (ch == '!')
				{
					ch = reader.read();
					
					if (ch < 0)
						break;
					else if (ch == '[')
					{
						int next;
						if ((next = reader.read()) < 0)
						{
							writer.writeChar(BitOps.mask(ch, 9));
							break;
						}
						else if (next == 'C')
						{
							// Copies verbatim up to "]]". prevhyphen marks that the previous
							// character was ']' and starts true, so a ']' right after "<![C" also
							// ends the copy. For "<![CDATA[x]]>" the loop writes "DATA[x]]" and
							// stops, leaving '>' to the main loop.
							boolean prevhyphen = true;
							
							writer.writeChar(BitOps.mask(ch, 9));
							writer.writeChar(BitOps.mask(next, 9));
							
							while ((ch = reader.read()) >= 0)
							{
								writer.writeChar(BitOps.mask(ch, 9));
								if (ch == ']')
								{
									if (prevhyphen)
										break;
									else
										prevhyphen = true;
								}
								else
									prevhyphen = false;
							}
						}
						else
						{
							// Collects the section from '[' through the first ']', plus any
							// whitespace or hyphens after it, which are consumed and become part
							// of the rewritten body.
							TextBuilder buf = new TextBuilder();
							
							buf.append(BitOps.mask(ch, 9));
							buf.append(BitOps.mask(next, 9));
							
							char last = ' ';
							while (last != ']' && (ch = reader.read()) >= 0)
							{
								buf.append(BitOps.mask(ch, 9));
								last = BitOps.mask(ch, 9);
							}
							
							// peek leaves the first other character, usually '>', in the reader,
							// so the main loop writes it after the closing " --".
							while ((ch = reader.peek()) >= 0 && (ch <= 0x20 || ch == '-'))
							{
								reader.read();
								buf.append(BitOps.mask(ch, 9));
							}
							
							// With "<!" already written, "<![if x]>" becomes "<!-- ", then "[if
							// x]" passed through NameCodec lookup and BinaryUtil.toText, then "
							// -->".
							writer.writeString("-- ");
							String str = NameCodec.getInstance().lookup(buf.toString());
							str = BinaryUtil.toText(str);
							writer.writeString(str);
							writer.writeString(" --");
						}
					}
					else if (ch == '-')
					{
						// buf starts with the hyphen, the next character and any whitespace up to
						// the first visible character, which decides between a bracketed section
						// and a plain comment.
						TextBuilder buf = new TextBuilder();
						
						buf.append(BitOps.mask(ch, 9));
						
						if ((ch = reader.read()) < 0)
							break;
						
						buf.append(BitOps.mask(ch, 9));
						
						while ((ch = reader.read()) >= 0)
						{
							buf.append(BitOps.mask(ch, 9));
							if (ch > 0x20)
								break;
						}
						
						// Same rewrite as the "<![" branch, but the scan also stops at '-'. For
						// "<!--[if x]>", buf holds "--[if x]".
						if (ch == '[')
						{
							char last = ' ';
							while (last != ']' && last != '-' && (ch = reader.read()) >= 0)
							{
								buf.append(BitOps.mask(ch, 9));
								last = BitOps.mask(ch, 9);
							}
							
							while ((ch = reader.peek()) >= 0 && (ch <= 0x20 || ch == '-'))
							{
								reader.read();
								buf.append(BitOps.mask(ch, 9));
							}
							
							writer.writeString("-- ");
							String str = NameCodec.getInstance().lookup(buf.toString());
							str = BinaryUtil.toText(str);
							writer.writeString(str);
							writer.writeString(" --");
						}
						else
						{
							// len counts the hyphens just read in a row; the comment ends at the
							// first '>' preceded by at least two. For "<!-- a -->", buf holds "--
							// a --", and the '>' is not appended but written after " --".
							int len = 0;
							
							while ((ch = reader.read()) >= 0)
							{
								if (ch == '>' && len >= 2)
								{
									break;
								}
								buf.append(BitOps.mask(ch, 9));
								if (ch == '-')
									++len;
								else
									len = 0;
							}
							
							writer.writeString("-- ");
							String str = NameCodec.getInstance().lookup(buf.toString());
							str = BinaryUtil.toText(str);
							writer.writeString(str);
							writer.writeString(" --");
							
							// ch is negative only when the input ended before a closing '>' was
							// found.
							if (ch >= 0)
								writer.writeChar(BitOps.mask(ch, 9));
						}
					}
				}
			}
		}
		
		writer.flush();
		
		// Rewinds the buffer so the caller reads the normalized text from its start.
		output.seek(0L, 0);
		return output;
	}
	
	/**
	 * Runs the scan with strictCompatibility set to true; this flag is only passed on to
	 * AttributeList.add.
	 */
	public static SegmentMap processMarkup(InputOutputStream input, boolean prependNsToRoot)
	{
		return processMarkupCore(input, prependNsToRoot, true);
	}

	// Scans the markup and records the ranges to delete or insert for markup-compatibility processing.
	static SegmentMap processMarkupCore(InputOutputStream output, boolean prependNsToRoot, boolean strictCompatibility)
{
	SegmentedReader reader = new SegmentedReader(output);
	SegmentMap intermediate = new SegmentMap();
	ElementStack elements = new ElementStack();
	AttributeList attrs = new AttributeList();

	while (true)
	{
		int next = reader.read();
		if (next < 0)
			break;
		else if (next == '<')
		{
			int ch1, ch2;
			// Position of the '<' just read; the start-tag and close-tag ranges below begin here.
			int startSeq = reader.getPosition() - 1;
			int processed = 0;
			new TextBuilder();
			char lastChar = ' ';

			char ch = BitOps.mask(reader.read(), 9);

			switch (ch)
			{
				// открывающий тэг
				default:
				{
					// Reads the name up to whitespace, '/', '>' or ':'; reaching the end of input
					// inside the name throws.
					TextBuilder buf = new TextBuilder();
					while (ch > 0x20 && ch != '/' && ch != '>' && ch != ':')
					{
						buf.append(ch);
						if ((next = reader.read()) < 0)
							throw new InvalidElementException("Error in element name.");
						ch = BitOps.mask(next, 9);
					}

					String prefix = null;
					String name = buf.toString();

					// A colon turns the text read so far into the prefix and the rest into the
					// local name, so "a:b" gives prefix "a" and name "b".
					if (ch == ':')
					{
						buf = new TextBuilder();
						ch = BitOps.mask(reader.read(), 9);
						prefix = name;

						while (ch > 0x20 && ch != '/' && ch != '>')
						{
							buf.append(ch);
							if ((next = reader.read()) < 0)
								throw new InvalidElementException("Error in element name.");
							ch = BitOps.mask(next, 9);
						}

						name = buf.toString();
					}

					// Only for the first start tag, while the stack is empty: the root namespace
					// declaration is inserted at the character that ended the name, right after
					// the root's name.
					if (prependNsToRoot)
					{
						if (elements.size() == 0)
							intermediate.insertChars(MarkupConstants.ROOT_NAMESPACE_DECL, reader.getPosition() - 1);
					}

					while (ch <= 0x20)
						ch = BitOps.mask(reader.read(), 9);

					ElementFrame frame = new ElementFrame(prefix, name);
					attrs.clear();

					// Each pass parses one attribute. start is its first name character,
					// valstart..valend spans the value without quotes, and endseq is the first
					// non-space character after the value, so [start, endseq) covers the attribute
					// and its trailing whitespace.
					while (ch != '/' && ch != '>')
					{
						String p1 = null;
						String name2;

						buf = new TextBuilder();
						int start = reader.getPosition() - 1;
						while (ch > 0x20 && ch != '=' && ch != ':')
						{
							buf.append(ch);
							if ((next = reader.read()) < 0)
								throw new InvalidElementException("Error in attribute name.");
							ch = BitOps.mask(next, 9);

						}
						
						name2 = buf.toString();

						if (ch == ':')
						{
							buf = new TextBuilder();
							ch = BitOps.mask(reader.read(), 9);

							p1 = name2;
							while (ch > 0x20 && ch != '=')
							{
								buf.append(ch);
								if ((next = reader.read()) < 0)
									throw new InvalidElementException("Error in attribute name.");
								ch = BitOps.mask(next, 9);
							}

							name2 = buf.toString();
						}

						while (ch <= 0x20)
							ch = BitOps.mask(reader.read(), 9);

						if (ch != '=')
							throw new InvalidElementException("Error in attribute syntax.");
						ch1 = BitOps.mask(reader.read(), 9);
						while (ch1 <= 0x20)
							ch1 = BitOps.mask(reader.read(), 9);

						// Either quote may open a value, and only the same quote closes it, so a
						// double quote can sit inside a single-quoted value.
						if (ch1 != '\'' && ch1 != '"')
							throw new InvalidElementException("Error in attribute syntax.");
						int valstart = reader.getPosition();
						buf = new TextBuilder();
						while ((ch2 = reader.read()) >= 0 && ch2 != ch1)
						{
							buf.append(BitOps.mask(ch2, 9));
						}
						if (ch2 != ch1)
							throw new InvalidElementException("Unexpected EOF in attribute value.");
						int valend = reader.getPosition() - 1;

						String value = buf.toString();
						ch = BitOps.mask(reader.read(), 9);
						while (ch <= 0x20)
							ch = BitOps.mask(reader.read(), 9);

						int endseq = reader.getPosition() - 1;

						// Only prefixed declarations such as xmlns:p reach this branch; a default
						// xmlns attribute has no prefix and goes into attrs like any other
						// attribute.
						if ("xmlns".equals(p1))
						{
							// For this one URI the value range is deleted and the constant is
							// inserted at the same position, replacing the value in place.
							if ("http://schemas.microsoft.com/office/powerpoint/2007/7/12/main".equals(value))
							{
								intermediate.deleteRange(valstart, valend - valstart);
								intermediate.insertChars(MarkupConstants.POWERPOINT_NAMESPACE_DECL, valstart);
							}

							frame.addNamespace(name2, value);
						}
						else {
							attrs.add(p1, name2, value, start, endseq, intermediate, strictCompatibility);
						}
					}

					// A self-closing tag sets processed, so the frame is popped at the end of this
					// case, since no close tag will follow.
					if (ch == '/')
					{
						if (reader.read() != '>')
							throw new InvalidElementException("Error in element.");
						else
							processed = 1;
					}

					// frame.start..frame.end covers the whole start tag, from '<' to just past
					// '>'.
					int endSeq = reader.getPosition();

					frame.start = startSeq;
					frame.end = endSeq;

					// Pushed before the prefix lookups below, so they see the stack with this
					// frame on top.
					elements.push(frame);

					if (frame.prefix != null && "http://schemas.openxmlformats.org/markup-compatibility/2006".equals(elements.resolvePrefix(frame.prefix)))
					{
						switch (choiceFallbackNames.indexOf(frame.name))
						{
							case 0: // Choice
							{
								// A nonzero parent.choiceState means an earlier Choice or Fallback
								// of the same AlternateContent was already selected, so this one
								// gets 0 and is removed at its close tag.
								ElementFrame parent = elements.ancestor(1);
								// элемент AlternateContent
								if (!"AlternateContent".equals(parent.name))
									throw new InvalidElementException("Choice element found not within AlternativeContent");
								else if (parent.choiceState != 0)
									frame.choiceState = 0;
								else
								{
									// For an unprefixed Requires attribute, the value is split at
									// whitespace, and every token must be a known prefix; one
									// unknown token clears choiceState. With Requires="a b" and b
									// unknown, both frames stay at 0, so a later sibling can still
									// be chosen; when all tokens are known, the parent is marked
									// as chosen.
									for (int ix = 0; ix < attrs.size(); ++ix)
									{
										ResourceInfo attr = attrs.get(ix);
										if (attr.label == null && "Requires".equals(attr.detail))
										{
											frame.choiceState = 1;
											int p1 = 0;

											while (p1 < attr.value.length())
											{
												while (p1 < attr.value.length() && attr.value.charAt(p1) <= 0x20)
													++p1;

												int p2 = p1;
												while (p1 < attr.value.length() && attr.value.charAt(p1) > 0x20)
													++p1;

												if (p1 > p2)
												{
													String str = StringUtil.substring(attr.value, p2, p1 - p2);
													if (!elements.isKnownPrefix(str))
													{
														frame.choiceState = 0;
														break;
													}
												}
											}

											if (frame.choiceState != 0)
												parent.choiceState = 1;
										}
									}
								}
							}
							break;
							case 1: // Fallback
							{
								ElementFrame parent = elements.ancestor(1);
								// A Fallback is selected only if no earlier sibling was; it then
								// marks the parent too, so later Choice or Fallback siblings get
								// 0.
								if (!"AlternateContent".equals(parent.name))
									throw new InvalidElementException("Fallback element found not within AlternativeContent");
								else if (parent.choiceState != 0)
									frame.choiceState = 0;
								else
									parent.choiceState = frame.choiceState = 1;
							}
							break;
						}
					}

					// This test runs before this tag's own mc attributes are read below. An
					// element with an ignorable prefix loses its start tag here; the close tag
					// decides what happens to its content.
					if (prefix != null)
					{
						if (elements.isIgnorablePrefix(prefix))
						{
							frame.ignorable = true;
							intermediate.deleteRange(frame.start, frame.end - frame.start);
						}
					}
					for (int ix = 0; ix < attrs.size(); ++ix)
					{
						ResourceInfo attr = attrs.get(ix);
						// A prefixed attribute whose prefix is ignorable is deleted together with
						// its trailing whitespace.
						if (attr.label != null)
						{
							if (elements.isIgnorablePrefix(attr.label))
								intermediate.deleteRange(attr.start, attr.end - attr.start);

							if (StringUtil.compare(elements.resolvePrefix(attr.label), "http://schemas.openxmlformats.org/markup-compatibility/2006", true) == 0)
							{
								// Ignorable lists prefixes separated by whitespace; each is
								// resolved to its namespace and stored on this frame.
								if ("Ignorable".equals(attr.detail))
								{
									int p1 = 0;
									while (p1 < attr.value.length())
									{
										while (p1 < attr.value.length() && attr.value.charAt(p1) <= 0x20)
											++p1;

										int p2 = p1;
										while (p1 < attr.value.length() && attr.value.charAt(p1) > 0x20)
											++p1;

										if (p1 > p2)
										{
											String str = elements.resolvePrefix(StringUtil.substring(attr.value, p2, p1 - p2));
											frame.addIgnorable(str);
										}
									}
								}
								else if ("ProcessContent".equals(attr.detail))
								{
									// ProcessContent tokens have the form prefix:local, where pe
									// is the colon's index and both parts must be non-empty. "w:*
									// v:x" adds (namespace of w, null) and (namespace of v, "x"),
									// since "*" becomes null.
									int p1 = 0;
									while (p1 < attr.value.length())
									{
										while (p1 < attr.value.length() && attr.value.charAt(p1) <= 0x20)
											++p1;

										int p2 = p1;
										while (p1 < attr.value.length() && attr.value.charAt(p1) > 0x20 && attr.value.charAt(p1) != ':')
											++p1;

										int pe = p1++;
										while (p1 < attr.value.length() && attr.value.charAt(p1) > 0x20)
											++p1;

										if (p1 > pe + 1 && pe > p2)
										{
											String localName = StringUtil.substring(attr.value, pe + 1, p1 - pe - 1);
											String prefixName = StringUtil.substring(attr.value, p2, pe - p2);
											frame.addProcessContent(elements.resolvePrefix(prefixName), "*".equals(localName) ? null : localName);
										}
									}
								}
							}
						}
					}

					if (processed != 0) // для xxx />
					{
						elements.pop();
					}
				}
				break;
				// комментарий
				case '!':
				{
					switch ((ch = BitOps.mask(reader.read(), 9)))
					{
						// Skips to the next '[', then runs to the first "]]"; the '>' after it is
						// left to the outer loop as text.
						case '[':
						{
							while ((ch1 = reader.read()) != '[' && ch1 > 0)
								;
							while (ch != ']' || lastChar != ']')
							{
								lastChar = ch;
								if ((next = reader.read()) < 0)
									throw new InvalidElementException("EOF in comment.");
								ch = BitOps.mask(next, 9);
							}
						}
						break;
						// Handles "<!!": two hyphens must follow, then the scan runs to the first
						// "--", which must be followed by '>', or an exception is thrown.
						case '!':
						{
							if (reader.read() == '-' && reader.read() == '-')
							{
								while (ch != '-' || lastChar != '-')
								{
									lastChar = ch;
									if ((next = reader.read()) < 0)
										throw new InvalidElementException("EOF in comment.");
									ch = BitOps.mask(next, 9);
								}
								if (reader.read() != '>')
									throw new InvalidElementException("Error in comment.");
							}
							else
								throw new InvalidElementException("Error in comment.");
						}
						break;
					}
				}
				break;
				// псевдотэг
				case '?':
				{
					// Runs to the first "?>". ch starts as the '?' after '<', so even "<?>" ends
					// here.
					while (true)
					{
						if (ch == '>' && lastChar == '?')
							break;
						lastChar = ch;
						if ((next = reader.read()) < 0)
							throw new InvalidElementException("EOF in processing directive.");
						ch = BitOps.mask(next, 9);
					}
				}
				break;
				// закрывающий тэг
				case '/':
				{
					// The close tag must spell the top frame's prefix, a colon and its name
					// exactly. Extra name characters fail the final '>' check; for example,
					// "</ab>" against name "a" throws.
					ElementFrame frame = elements.top();
					if (frame.prefix != null)
					{
						for (int ix = 0; ix < frame.prefix.length(); ++ix)
							if (reader.read() != frame.prefix.charAt(ix))
								throw new InvalidElementException(StringUtil.format("Non matching element close tag: expected </{0}:{1}>", frame.prefix, frame.name));

						if (reader.read() != ':')
							throw new InvalidElementException(StringUtil.format("Non matching element close tag: expected </{0}:{1}>", frame.prefix, frame.name));
					}

					for (int ix = 0; ix < frame.name.length(); ++ix)
						if (reader.read() != frame.name.charAt(ix))
							throw new InvalidElementException(StringUtil.format("Non matching element close tag: expected </{0}>", frame.name));

					ch = BitOps.mask(reader.read(), 9);
					while (ch <= 0x20)
						ch = BitOps.mask(reader.read(), 9);

					if (ch != '>')
						throw new InvalidElementException(StringUtil.format("Non matching element close tag: expected </{0}>", frame.name));

					int endSeq = reader.getPosition();

					// An unselected Choice or Fallback is removed whole, from its start tag to the
					// end of this close tag.
					if (frame.prefix != null && "http://schemas.openxmlformats.org/markup-compatibility/2006".equals(elements.resolvePrefix(frame.prefix)))
					{
						if (("Choice".equals(frame.name) || "Fallback".equals(frame.name)) && frame.choiceState == 0)
							intermediate.deleteRange(frame.start, endSeq - frame.start);
					}

					// An ignorable element that isKnownElement accepts keeps its content and loses
					// only its start and close tags; any other ignorable element is removed whole.
					if (frame.ignorable)
					{
						if (!elements.isKnownElement(frame.prefix, frame.name))
							intermediate.deleteRange(frame.start, endSeq - frame.start);
						else
						{
							intermediate.deleteRange(frame.start, frame.end - frame.start);
							intermediate.deleteRange(startSeq, endSeq - startSeq);
						}
					}

					elements.pop();
				}
				break;
			}
		}
	}

	// The map holds only the recorded edits; the input was read but not changed.
	return intermediate;
}
}
