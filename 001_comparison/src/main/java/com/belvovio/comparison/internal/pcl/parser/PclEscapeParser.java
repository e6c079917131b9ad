/*
 * Turns the bytes that follow an ESC into command strings and hands each one on as a token.
 * parseEscape reads the bytes after an ESC into a string. processCommand derives a lookup key from
 * that string, or picks a token type by its prefix, and the base class processes the token against
 * the same stream. The mode-switch sequences %0B, %1B and %-1B, and a leading 0x03 byte, pass
 * control to the HpglParser in commandProcessor, which keeps reading the same stream.
 * registerCommands fills the command map with the key shapes that processCommand builds. A key
 * that matches no rule is recorded as unmatched in both the parser and the context options.
 */
package com.belvovio.comparison.internal.pcl.parser;

import com.belvovio.comparison.internal.core.rendering.document.pcl.text.TextBuilder;
import com.belvovio.comparison.internal.core.rendering.document.pcl.regex.RegexMatcher;
import com.belvovio.comparison.internal.core.rendering.document.pcl.regex.RegexPattern;
import com.belvovio.comparison.internal.core.rendering.document.pcl.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.core.rendering.document.pcl.exceptions.parsing.ParserException;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.PclParser;
import com.belvovio.comparison.internal.core.rendering.document.pcl.vector.ArcSegmentCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.vector.BorderPatternCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.vector.ConnectedLinesCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.vector.ImageBorderCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.vector.MirrorFlagCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.vector.OffsetFlagCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.vector.PaperHeightCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.vector.PaperSourceCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.vector.PaperSourceSelectCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.vector.PaperWidthCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.vector.PageDimensionCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.vector.ParameterSeries;
import com.belvovio.comparison.internal.core.rendering.document.pcl.vector.PixelFormatCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.vector.RasterRotationCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.vector.TextRotationCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.vector.TransferUnitCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.vector.VectorAttributeCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.vector.VectorBezierCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.vector.VectorCurveCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.vector.VectorSpecialCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.vector.VectorWidthCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.layout.CursorCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.layout.FontIdCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.layout.FontSelectCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.layout.MarginCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.layout.PageAttributeCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.layout.PageHeightCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.layout.PageLengthCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.layout.PageWidthCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.layout.PatternCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.layout.PatternFillCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.layout.PatternOrientation;
import com.belvovio.comparison.internal.core.rendering.document.pcl.layout.PatternSize;
import com.belvovio.comparison.internal.core.rendering.document.pcl.layout.PrintQualityCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.layout.RectangleCode;
import com.belvovio.comparison.internal.rtf.control.CloseGroup;
import com.belvovio.comparison.internal.rtf.control.OpenGroup;
import com.belvovio.comparison.internal.core.rendering.document.pcl.fonts.CharacterExpansion;
import com.belvovio.comparison.internal.rtf.control.EmptyGroup;
import com.belvovio.comparison.internal.core.rendering.document.pcl.fonts.ColumnSpacingFlag;
import com.belvovio.comparison.internal.rtf.control.DrawingFlag;
import com.belvovio.comparison.internal.rtf.control.FontNameStyle;
import com.belvovio.comparison.internal.rtf.control.HiddenFlag;
import com.belvovio.comparison.internal.rtf.control.ShadingStyle;
import com.belvovio.comparison.internal.rtf.control.StrikeThroughStyle;
import com.belvovio.comparison.internal.rtf.control.SymbolCharacter;
import com.belvovio.comparison.internal.rtf.control.SymbolSetAction;
import com.belvovio.comparison.internal.rtf.control.UnderlineStyle;
import com.belvovio.comparison.internal.rtf.control.CharacterReference;
import com.belvovio.comparison.internal.rtf.control.PictureReference;
import com.belvovio.comparison.internal.core.rendering.document.pcl.fonts.SymbolWeight;
import com.belvovio.comparison.internal.core.rendering.document.pcl.fonts.FontWeight;
import com.belvovio.comparison.internal.core.rendering.document.pcl.fonts.DirectionFlag;
import com.belvovio.comparison.internal.core.rendering.document.pcl.fonts.SymbolWidthEnd;
import com.belvovio.comparison.internal.core.rendering.document.pcl.fonts.CharacterScale;
import com.belvovio.comparison.internal.core.rendering.document.pcl.fonts.EmptyPairGroup;
import com.belvovio.comparison.internal.core.rendering.document.pcl.fonts.SymbolStyleFlag;
import com.belvovio.comparison.internal.core.rendering.document.pcl.fonts.SymbolLevel;
import com.belvovio.comparison.internal.core.rendering.document.pcl.fonts.SymbolMode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.fonts.NoWrapFlag;
import com.belvovio.comparison.internal.core.rendering.document.pcl.units.ObjectGravityCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.units.LinePrintUnitCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.units.OrientationCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.units.LengthUnitCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.units.UnitDepthCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.units.VectorPolygonCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.units.NegativeSpacingCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.fontparams.FontTypeCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.fontparams.FontSpacingCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.color.ClipRegionCode;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.colors.ColorIndex;
import com.belvovio.comparison.internal.core.rendering.document.pcl.color.ColorSelection;
import com.belvovio.comparison.internal.core.rendering.document.pcl.color.ColorWeight;
import com.belvovio.comparison.internal.core.rendering.document.pcl.color.PatternRaster;
import com.belvovio.comparison.internal.core.rendering.document.pcl.color.VectorNode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.color.VectorOutline;
import com.belvovio.comparison.internal.core.rendering.document.pcl.color.VectorPattern;
import com.belvovio.comparison.internal.core.rendering.document.pcl.color.VectorTransform;
import com.belvovio.comparison.internal.core.rendering.document.pcl.printing.ByteParamCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.printing.SpacingCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.printing.RowCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.printing.ColumnSetCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.printing.LineIndexCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.printing.PageLengthLineCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.printing.PageSizeCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.printing.FormFeedCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.printing.TextPitchCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.printing.PrintOrientationCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.printing.CopyCountCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.printing.PageOffsetCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.printing.TopMarginCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.printing.BottomMarginCode;
import com.belvovio.comparison.internal.core.rendering.document.pcl.palette.PaletteSelect;
import com.belvovio.comparison.internal.core.rendering.document.pcl.palette.PaletteEntry;
import com.belvovio.comparison.internal.core.rendering.document.pcl.palette.PaletteComponent;
import com.belvovio.comparison.internal.core.rendering.document.pcl.palette.PaletteTransparent;
import com.belvovio.comparison.internal.core.rendering.document.pcl.palette.PaletteRotation;
import com.belvovio.comparison.internal.core.rendering.document.pcl.palette.PaletteFill;
import com.belvovio.comparison.internal.c.a.cd.f.geometry7.ParityFlag;
import com.belvovio.comparison.internal.c.a.cd.f.geometry7.KValue;
import com.belvovio.comparison.internal.c.a.cd.f.geometry7.LValue;
import com.belvovio.comparison.internal.c.a.cd.f.geometry7.CoordinateSet;
import com.belvovio.comparison.internal.c.a.cd.f.geometry7.XValue;
import com.belvovio.comparison.internal.c.a.cd.f.geometry7.TopMarker;
import com.belvovio.comparison.internal.c.a.cd.f.geometry7.BLevel;
import com.belvovio.comparison.internal.c.a.cd.f.geometry7.YValue;
import com.belvovio.comparison.internal.c.a.cd.f.markers2.BooleanToggle;
import com.belvovio.comparison.internal.c.a.cd.f.markers2.EndMarker;
import com.belvovio.comparison.internal.c.a.cd.f.markers2.ResetMarker;
import com.belvovio.comparison.internal.c.a.cd.f.commands.HexColorElement;
import com.belvovio.comparison.internal.core.rendering.document.pcl.diagnostics.UnmatchedKeyItem;
import com.belvovio.comparison.internal.core.rendering.document.pcl.bitmapcodec.SymbolTable;
import com.belvovio.comparison.internal.core.rendering.document.pcl.reflection.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.formatting.codes.AlignmentCode;
import com.belvovio.comparison.internal.formatting.codes.BoldOffCode;
import com.belvovio.comparison.internal.formatting.codes.BoldOnCode;
import com.belvovio.comparison.internal.formatting.codes.BorderStyleCode;
import com.belvovio.comparison.internal.formatting.codes.CellWidthCode;
import com.belvovio.comparison.internal.formatting.codes.ColumnCode;
import com.belvovio.comparison.internal.formatting.codes.FontSizeCode;
import com.belvovio.comparison.internal.formatting.codes.IndentCode;
import com.belvovio.comparison.internal.formatting.codes.LeftIndentCode;
import com.belvovio.comparison.internal.formatting.codes.LineSpacingCode;
import com.belvovio.comparison.internal.formatting.codes.PageNumberCode;
import com.belvovio.comparison.internal.formatting.codes.PageSetupCode;
import com.belvovio.comparison.internal.formatting.codes.RowHeightCode;
import com.belvovio.comparison.internal.formatting.codes.SectionCode;
import com.belvovio.comparison.internal.formatting.codes.TabStopCode;
import com.belvovio.comparison.internal.formatting.codes.TextLayoutCode;

/**
 * Builds on BaseParser, which supplies context, commandMap, unmatchedKeys, lookupCommand,
 * handleError and the processCommand(token, command, source) overload. This class keeps a second
 * parser, commandProcessor, for the streams it switches into.
 */
public class PclEscapeParser extends BaseParser
{
	/**
	 * Matches the extended mode-switch commands %0B, %1B and %-1B. After parseEscape has handled
	 * any of them, the bytes that follow belong to commandProcessor rather than to this parser.
	 */
	private static final RegexPattern modeSwitchPattern = new RegexPattern("%(0|1|-1)B");
	/**
	 * Matches an opening or closing bracket, then digits, then one letter from the class, e.g.
	 * "(8U" or ")10U". The '|' inside the brackets is a literal member of each class. A command
	 * that matches this is keyed by its bracket alone.
	 */
	private static final RegexPattern fontSymbolPattern = new RegexPattern("[\\(|\\)]\\d+[U|N|T|E|J|M|S|G|D|F|L|R|H|V]{1}");
	/**
	 * Matches "(" then digits then X, e.g. "(12X". It is checked after fontSymbolPattern, whose
	 * letter class has no X, so the two never apply to the same command.
	 */
	private static final RegexPattern fontIdPattern = new RegexPattern("[\\(]\\d+[X]{1}");
	
	/**
	 * Created once per instance and reused for every switch into its mode. Callers can reach the
	 * same instance through getCommandProcessor.
	 */
	private HpglParser commandProcessor;
	
	/**
	 * Leaves context to the base class's no-argument constructor, so the HpglParser is built with
	 * whatever context that constructor sets.
	 */
	public PclEscapeParser()
	{
		initialize3();
	}
	
	/**
	 * super(context) must run before initialize3, because initialize3 passes context on to the new
	 * HpglParser.
	 */
	public PclEscapeParser(PclParser context)
	{
		super(context);
		
		initialize3();
	}
	
	/**
	 * Gives the HpglParser the same context as this parser, so both share options and
	 * unmatched-item lists.
	 */
	private void initialize3()
	{
		commandProcessor = new HpglParser(context);
	}
	
	public HpglParser getCommandProcessor()
	{
		return commandProcessor;
	}
	
	/**
	 * Reads one escape sequence after the given code byte and dispatches it. It returns true on
	 * every path that returns, including after a ParserException. The only exception it raises
	 * itself is ArgumentException2, thrown when code is not ESC and the 0x03 start case does not
	 * apply.
	 */
	public boolean parseEscape(int code, InputSource2 source)
	{
		// Captured before any byte is read, so the control-byte branch below can rewind to exactly
		// this point.
		long position = source.getPosition();
		// A 0x03 byte right at the start of the stream hands it over to the command processor.
		if (position == 1 && code == 0x03)
		{
			// As an extended command, "%-1B" gets the key "%B" (first and last characters), which
			// registerCommands maps to BLevel. The token then runs before the processor starts.
			processCommand("%-1B", source, true);
			Token token = commandProcessor.lookupCommand("PS");
			// Feeds the processor a PS command with a fixed parameter string before it parses, so
			// its state is set without any PS in the stream.
			commandProcessor.processCommand(token, "PS9600,7100", source);
			// Passing 0 as the current code lets the processor start from the stream's current
			// position with no pending byte.
			commandProcessor.parse(0, source);
			
			return true;
		}
		if (code != 0x1B)
		{
			throw new ArgumentException2("Character must be equal to 27 (Escape).");
		}
		
		TextBuilder builder = new TextBuilder();
		try
		{
			// The first byte after ESC decides the branch: 0x30–0x7E is a one-character command,
			// 0x21–0x2F starts a parameterized sequence, and anything else is a control byte,
			// space, DEL or higher, or end of stream.
			int sc = source.readByte();
			builder.appendChar((char) sc);
			if (sc > 0x2F && sc < 0x7F)
			{
				// '(' and ')' are 0x28 and 0x29 and so never reach this test. Within this range,
				// only E, 9 and = go on to processCommand as one-character commands, keyed "E",
				// "9" and "=" in registerCommands.
				if (sc != "E".charAt(0) && sc != "9".charAt(0) && sc != "=".charAt(0) && sc != "(".charAt(0) && sc != ")".charAt(0))
				{
					// Steps back one byte, so any other character in this range is not consumed
					// and the caller reads it again as ordinary data.
					source.seek(source.getPosition() - 1, 0);
					return true;
				}
			}
			else if (sc > 0x20 && sc < 0x30)
			{
				// Collects bytes until a terminating character, an ESC or end of stream (readByte
				// gives -1). Lowercase letters and digits do not stop the loop, so combined forms
				// like "&l1o2A" are read whole up to their uppercase final letter.
				boolean stop = false;
				while (!stop && sc != -1)
				{
					sc = source.readByte();					
					builder.appendChar((char) sc);
					// Stops on 0x40–0x5E (@, A–Z and [ \ ] ^), or on '-' directly after a digit.
					// Traced: "&l1O" stops at 'O' (0x4F). In "%-1B" the '-' follows '%', not a
					// digit, so reading goes on to 'B'.
					if (sc > 0x3F && sc < 0x5F || (sc == 0x2D && builder.length() > 1 && CharClassifier.isDigit(builder.charAt(builder.length() - 2))))
					{
						stop = true;
					}
					else if (sc == 0x1B)
					{
						stop = true;
						// Drops the ESC from the command text and rewinds onto it, so the next
						// parseEscape call begins with that ESC as its code byte.
						builder.deleteRange(builder.length() - 1, 1);
						source.seek(source.getPosition() - 1, 0);
					}
				}
				// find() looks anywhere in the collected string, so any sequence containing %0B,
				// %1B or %-1B switches mode. It is then keyed as an extended command, e.g. "%B".
				if (modeSwitchPattern.matcher(builder.toString()).find())
				{
					processCommand(builder.toString(), source, true);
					// The byte after the switch is passed to the processor as its starting code. A
					// ';' at that point is passed as 0, as if no byte were pending.
					int ncode = source.readByte();
					if (ncode == 0x3B)
					{
						ncode = 0;
					}
					commandProcessor.parse(ncode, source);
					
					return true;
				}
			}
			else
			{
				if (sc == 0x1B)
				{
					// A second ESC straight after the first rewinds to the entry position so that
					// ESC is read again. The builder holding it still goes on to processCommand as
					// a one-character command.
					source.seek(position, 0);
				}
				else
				{
					// Any other control byte, space, byte of 0x7F or above, or end of stream ends
					// the sequence; the byte just read stays consumed.
					return true;
				}
			}
			
			// Reached for the single characters E, 9 and = and for every collected sequence that
			// was not a mode switch.
			processCommand(builder.toString(), source, false);
		}
		catch (ParserException ex)
		{
			// Parse errors go to the base class's handler instead of propagating, and the method
			// still returns true.
			handleError(ex);
		}
		return true;
	}
	
	/**
	 * Derives a key from the command text, then either looks it up in commandMap or, for long
	 * combined commands, picks a token type by prefix. It returns 0 when no token is found or the
	 * command was handled in pieces. Otherwise it returns the result of the base overload, which
	 * processes the token with the full command text. StringUtils.substring here takes a start and
	 * a length.
	 */
	private int processCommand(String command, InputSource2 source, boolean isExtendedCommand)
	{
		Token obj = null;
		// Also the final key for one-character commands, e.g. "E", "9" or "=".
		String key = StringUtils.substring(command, 0, 1);
		if (command.length() > 1)
		{
			if (isExtendedCommand)
			{
				// Extended commands keep the first and last characters: "%-1B" becomes "%B".
				key = StringUtils.join(new String[] { StringUtils.substring(command, 0, 1), StringUtils.substringFrom(command, command.length() - 1) });
			}
			else
			{
				// Normal commands keep the two-character prefix plus the final character: "&l1O"
				// becomes "&lO", and "*c300A" becomes "*cA".
				key = StringUtils.join(new String[] { StringUtils.substring(command, 0, 2), StringUtils.substringFrom(command, command.length() - 1) });
				// A final digit means the sequence was cut off by an ESC or end of stream rather
				// than a letter. For "&l12" the derived key "&l2" would drop digits, so the whole
				// command becomes the key.
				if (CharClassifier.isDigit(key.charAt(key.length() - 1)))
				{
					key = command;
				}
				if (fontSymbolPattern.matcher(command).find())
				{
					// For font-symbol forms such as "(8U" the key shrinks to the lone bracket.
					key = StringUtils.substring(command, 0, 1);
				}
				if (fontIdPattern.matcher(command).find())
				{
					// Turns "(12X" into "(X", which registerCommands maps to SymbolCharacter.
					key = StringUtils.join(new String[] { StringUtils.substring(command, 0, 1), StringUtils.substringFrom(command, command.length() - 1) });
				}
			}
		}
		// Commands of four characters or fewer always go through the key lookup below. Only longer
		// ones can be combined sequences that need dispatch by prefix.
		if (command.length() > 4)
		{
			// With more than two command letters, several parameter groups share one prefix. The
			// key keeps only the final letter, so the prefix selects a token type that handles the
			// whole command text instead.
			if (hasMoreThanTwoLetters(command))
			{
				if (StringUtils.startsWith(command, "&l"))
					obj = new PageLengthLineCode();
				else if (StringUtils.startsWith(command, "(s") || StringUtils.startsWith(command, ")s"))
					obj = new EmptyPairGroup();
				else if (StringUtils.startsWith(command, "*b"))
					obj = new PageSetupCode();
				else if (StringUtils.startsWith(command, "*p"))
					obj = new PatternCode();
				else if (StringUtils.startsWith(command, "&f"))
				{
					// A combined &f command that ends in X is split into one token per parameter,
					// so no single token is built for it.
					if (command.charAt(command.length() - 1) == 'X')
					{
						processFontParameters(command);					
						return 0;
					}
					else
					{
						obj = new FontSelectCode();
					}
				}
				else if (StringUtils.startsWith(command, "&p"))
					obj = new PaperSourceCode();
				else if (StringUtils.startsWith(command, "*r"))
					obj = new SectionCode();
				else if (StringUtils.startsWith(command, "*t"))
					obj = new TextLayoutCode();
				else if (StringUtils.startsWith(command, "&a"))
				{
					// Uses the orientation pattern defined on PrintOrientationCode to decide
					// between the flagged orientation token and the general page-attribute token.
					if (PrintOrientationCode.orientationPattern.matcher(command).find())
					{
						obj = new PrintOrientationCode(true);
					}
					else
					{
						obj = new PageAttributeCode();
					}
				}
				else if (StringUtils.startsWith(command, "*v"))
				{
					char c = command.charAt(command.length() - 1);
					// A final character at or below 'I' in character order, or 'S', means the
					// command holds parameter series. Any other final character makes the whole
					// command one VectorPattern token.
					if (c <= 'I' || c == 'S')
					{
						// Process each leading parameter series of the combined command separately.
						RegexPattern pattern = new RegexPattern("\\*v\\d+a\\d+b\\d+c\\d+[i|I](\\d[s|S])?");
						// The pattern is four numbers ended by a, b, c and i or I, with an
						// optional digit and s or S after them.
						RegexMatcher matcher = pattern.matcher(command);
						while (matcher.find())
						{
							String group = matcher.group();
							// Keeps "*v" plus the text after the matched group, which this code
							// takes to sit at the start of the command. Traced:
							// "*v1a2b3c4i5a6b7c8I" matches "*v1a2b3c4i" (10 characters) and leaves
							// "*v5a6b7c8I", which matches whole and leaves "*v".
							command = StringUtils.format("{0}{1}", new Object[] { "*v", StringUtils.substring(command, group.length(), command.length() - group.length()) });
							// Each matched group becomes its own ParameterSeries token, processed
							// with just that group as its command text.
							processCommand(new ParameterSeries(), group, source);
							// The matcher must be rebuilt because command now holds only the text
							// left over.
							matcher = pattern.matcher(command);
						}
						
						// Text left after the last match is not passed to any token.
						return 0;
					}
					else
					{
						obj = new VectorPattern();
					}
				}
				else if (StringUtils.startsWith(command, "*c"))
				{
					char c = command.charAt(command.length() - 1);
					// Combined *c commands ending in Q, G or W become a ColorSelection. Those
					// ending in H, V, A, B or P become a PaletteTransparent, and all others a
					// CoordinateSet. Short *c forms instead go through the single-letter keys in
					// registerCommands.
					if (c != 'Q' && c != 'G' && c != 'W')
					{
						if (c == 'H' || c == 'V' || c == 'A' || c == 'B' || c == 'P')
						{
							obj = new PaletteTransparent();
						}
						else
						{
							obj = new CoordinateSet();
						}
					}
					else
					{
						obj = new ColorSelection();
					}
				}
				else
				{
					// For any other prefix, a rewritten command is tried once more through this
					// same method, with the same extended flag.
					String newKey = normalizeSymbolKey(command);
					if (newKey != null)
					{
						return processCommand(newKey, source, isExtendedCommand);
					}
					else
					{
						// With no rewrite, the key is recorded both in this parser's unmatchedKeys
						// and in the context options' unmatched items. obj stays null, so the
						// method returns 0.
						unmatchedKeys.addItem(key);
						context.getOptions().getUnmatchedItems().addItem(new UnmatchedKeyItem(key));
					}
				}
			}
			else
			{
				// Long commands with two command letters or fewer, such as "*c300A", are resolved
				// by the derived key.
				obj = lookupCommand(key);
			}
		}
		else
		{
			// Since the command is at most four characters here, this holds only when the command
			// is exactly "&apP". It gets the flagged PrintOrientationCode rather than the "&aP"
			// map entry.
			if (StringUtils.endsWith(command, "&apP"))
				obj = new PrintOrientationCode(true);
			else
			{
				// Non-extended keys are at most three characters, so this rewrites exactly "&vS"
				// to the registered "*vS".
				if (StringUtils.endsWith(key, "&vS"))
					key = "*vS";
				obj = lookupCommand(key);
			}
		}
		// Covers unmatched keys and lookups that return no token. The caller of parseEscape does
		// not see this result.
		if (obj == null)
			return 0;
		
		// The base-class overload does the per-token processing with the full command text and the
		// stream.
		return processCommand(obj, command, source);
	}
	
	/**
	 * Counts characters that CharClassifier treats as command letters, anywhere in the command
	 * including its prefix.
	 */
	private static boolean hasMoreThanTwoLetters(String command)
	{
		int count = 0;
		char[] chars = StringUtils.toCharArray(command);
		for (char c : chars)
		{
			if (CharClassifier.isCommandLetter(c))
				count++;
		}
		
		return count > 2;
	}
	
	// Rebuilds the command when its second and third letters normalize to the same character.
	private static String normalizeSymbolKey(String command)
	{
		// Holds the second and third command letters; the first letter, counted as idx 0, is
		// skipped.
		char[] letters = new char[2];
		int idx = 0;
		char[] chars = StringUtils.toCharArray(command);
		for (char c : chars)
		{
			if (CharClassifier.isCommandLetter(c))
			{
				// The fourth letter (idx 3) is read but not stored. A fifth letter makes the
				// command too long to rewrite, so the method returns null. The only caller has
				// already checked for more than two letters, so both slots are filled whenever the
				// comparison runs.
				if (idx > 0 && idx < 3)
					letters[idx - 1] = c;
				else if (idx > 3)
					return null;
				idx++;
			}
		}
		
		// Letters that differ after normalization leave the command without a rewrite.
		if (CharClassifier.normalizeChar(letters[0]) == CharClassifier.normalizeChar(letters[1]))
		{
			TextBuilder builder = new TextBuilder(StringUtils.substring(command, 0, 2));
			// This is the first occurrence after the two-character prefix.
			int index = command.indexOf(letters[0], 2);
			// The length argument is one less than the rest of the string, so the command's final
			// character is dropped. The third letter is then appended as the new final letter. The
			// result is the prefix, the text after that letter minus the last character, and the
			// third letter.
			builder.appendString(StringUtils.substring(command, index + 1, command.length() - 2 - index));
			builder.appendChar(letters[1]);
			return builder.toString();
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Splits a combined &f command into single-parameter tokens. Digits build up until each
	 * command letter, and the letter closes one key. Traced, with y and X counting as command
	 * letters: "&f12y3X" gives "&f12y" as FontSpacingCode and "&f3X" as FontTypeCode.
	 */
	private void processFontParameters(String command)
	{
		// Drops the "&f" prefix, which each key puts back.
		String newCommand = StringUtils.substringFrom(command, 2);
		TextBuilder builder = new TextBuilder();
		for (char c : StringUtils.toCharArray(newCommand))
		{
			if (CharClassifier.isCommandLetter(c))
			{
				// The key is rebuilt in the same "&f<digits><letter>" shape, so each token sees a
				// one-parameter command.
				String key = StringUtils.join(new String[] { "&f", builder.toString(), CharClassifier.toCharString(c) });
				Value obj = null;
				if (c == 'x' || c == 'X')
					obj = new FontTypeCode();
				else if (c == 'y' || c == 'Y')
					obj = new FontSpacingCode();
				else if (c == 's' || c == 'S')
					obj = new PageLengthCode();
				if (obj != null)
				{
					// No stream is given, so these tokens work from their command text alone.
					processCommand(obj, key, null);
				}
				
				// The digits restart after every command letter, including letters other than x, y
				// and s, which produce no token. Characters that are neither letters nor digits
				// are skipped.
				builder = new TextBuilder();
			}
			else if (CharClassifier.isDigit(c))
			{
				builder.appendChar(c);
			}
		}
	}
	
	@Override
	void registerCommands()
	{
		// Keys here follow the same form, e.g. "&l1O" keys to "&lO" and gets the LineIndexCode
		// registered below.
		commandMap.addItem("&lS", TypeUtils.<Token> createFactory(OrientationCode.class));
		commandMap.addItem("&aG", TypeUtils.<Token> createFactory(ObjectGravityCode.class));
		commandMap.addItem("&lU", TypeUtils.<Token> createFactory(LinePrintUnitCode.class));
		commandMap.addItem("&lZ", TypeUtils.<Token> createFactory(LengthUnitCode.class));
		commandMap.addItem("&uD", TypeUtils.<Token> createFactory(UnitDepthCode.class));
		commandMap.addItem("&aN", TypeUtils.<Token> createFactory(PrintQualityCode.class));
		commandMap.addItem("%X", TypeUtils.<Token> createFactory(ResetMarker.class));
		commandMap.addItem("*lO", TypeUtils.<Token> createFactory(PatternFillCode.class));
		commandMap.addItem("*vP", TypeUtils.<Token> createFactory(VectorPolygonCode.class));
		commandMap.addItem("-bB", TypeUtils.<Token> createFactory(NegativeSpacingCode.class));
		commandMap.addItem("&lX", TypeUtils.<Token> createFactory(HexColorElement.class));
		// "9", "E" and "=" are the one-character commands that parseEscape passes through from the
		// 0x30–0x7E range.
		commandMap.addItem("9", TypeUtils.<Token> createFactory(ByteParamCode.class));
		commandMap.addItem("&kH", TypeUtils.<Token> createFactory(SpacingCode.class));
		commandMap.addItem("&aL", TypeUtils.<Token> createFactory(RowCode.class));
		commandMap.addItem("&lD", TypeUtils.<Token> createFactory(ColumnSetCode.class));
		commandMap.addItem("&lO", TypeUtils.<Token> createFactory(LineIndexCode.class));
		commandMap.addItem("&l", TypeUtils.<Token> createFactory(PageLengthLineCode.class));
		commandMap.addItem("&lA", TypeUtils.<Token> createFactory(PageSizeCode.class));
		commandMap.addItem("&lH", TypeUtils.<Token> createFactory(FormFeedCode.class));
		commandMap.addItem("&lL", TypeUtils.<Token> createFactory(TextPitchCode.class));
		commandMap.addItem("&aP", TypeUtils.<Token> createFactory(PrintOrientationCode.class));
		commandMap.addItem("&aM", TypeUtils.<Token> createFactory(CopyCountCode.class));
		commandMap.addItem("&lF", TypeUtils.<Token> createFactory(PageOffsetCode.class));
		commandMap.addItem("&lE", TypeUtils.<Token> createFactory(TopMarginCode.class));
		commandMap.addItem("&lC", TypeUtils.<Token> createFactory(BottomMarginCode.class));
		commandMap.addItem("&nW", TypeUtils.<Token> createFactory(NoWrapFlag.class));
		commandMap.addItem("*cE", TypeUtils.<Token> createFactory(CharacterExpansion.class));
		commandMap.addItem("(sW", TypeUtils.<Token> createFactory(SymbolWeight.class));
		commandMap.addItem("(fW", TypeUtils.<Token> createFactory(FontWeight.class));
		commandMap.addItem("&d@", TypeUtils.<Token> createFactory(DirectionFlag.class));
		commandMap.addItem("*cF", TypeUtils.<Token> createFactory(ColumnSpacingFlag.class));
		commandMap.addItem(")sW", TypeUtils.<Token> createFactory(SymbolWidthEnd.class));
		commandMap.addItem("*cD", TypeUtils.<Token> createFactory(CharacterScale.class));
		commandMap.addItem("()", TypeUtils.<Token> createFactory(EmptyPairGroup.class));
		commandMap.addItem("(sV", TypeUtils.<Token> createFactory(SymbolStyleFlag.class));
		commandMap.addItem("(sH", TypeUtils.<Token> createFactory(SymbolLevel.class));
		commandMap.addItem("&kS", TypeUtils.<Token> createFactory(SymbolMode.class));
		// Registers an opening and a closing bracket key for each character in SymbolTable. Each
		// Character is unboxed to a char by the loop.
		Character[] characters = SymbolTable.getSymbolCharacters();
		for (char c : characters)
		{
			commandMap.addItem(StringUtils.join(new Object[] { "(", Character.valueOf(c) }), TypeUtils.<Token> createFactory(OpenGroup.class));
			commandMap.addItem(StringUtils.join(new Object[] { ")", Character.valueOf(c) }), TypeUtils.<Token> createFactory(CloseGroup.class));
		}
		// Reached through the fontIdPattern rule, which reduces "(12X" to "(X".
		commandMap.addItem("(X", TypeUtils.<Token> createFactory(SymbolCharacter.class));
		commandMap.addItem("(3@", TypeUtils.<Token> createFactory(HiddenFlag.class));
		commandMap.addItem("(sP", TypeUtils.<Token> createFactory(UnderlineStyle.class));
		commandMap.addItem("(sB", TypeUtils.<Token> createFactory(ShadingStyle.class));
		commandMap.addItem("(sS", TypeUtils.<Token> createFactory(StrikeThroughStyle.class));
		commandMap.addItem("*cS", TypeUtils.<Token> createFactory(SymbolSetAction.class));
		commandMap.addItem("*cR", TypeUtils.<Token> createFactory(CharacterReference.class));
		commandMap.addItem("&pX", TypeUtils.<Token> createFactory(PictureReference.class));
		commandMap.addItem("(sT", TypeUtils.<Token> createFactory(FontNameStyle.class));
		commandMap.addItem("&dD", TypeUtils.<Token> createFactory(DrawingFlag.class));
		commandMap.addItem("(-", TypeUtils.<Token> createFactory(EmptyGroup.class));
		commandMap.addItem("*bM", TypeUtils.<Token> createFactory(BorderStyleCode.class));
		commandMap.addItem("*tV", TypeUtils.<Token> createFactory(FontSizeCode.class));
		commandMap.addItem("*tH", TypeUtils.<Token> createFactory(LineSpacingCode.class));
		commandMap.addItem("*rC", TypeUtils.<Token> createFactory(BoldOffCode.class));
		commandMap.addItem("*rB", TypeUtils.<Token> createFactory(BoldOnCode.class));
		commandMap.addItem("*b", TypeUtils.<Token> createFactory(PageSetupCode.class));
		commandMap.addItem("*rT", TypeUtils.<Token> createFactory(ColumnCode.class));
		commandMap.addItem("*r", TypeUtils.<Token> createFactory(SectionCode.class));
		commandMap.addItem("*t", TypeUtils.<Token> createFactory(TextLayoutCode.class));
		commandMap.addItem("*rF", TypeUtils.<Token> createFactory(IndentCode.class));
		commandMap.addItem("*tR", TypeUtils.<Token> createFactory(TabStopCode.class));
		commandMap.addItem("*rS", TypeUtils.<Token> createFactory(PageNumberCode.class));
		commandMap.addItem("*bY", TypeUtils.<Token> createFactory(LeftIndentCode.class));
		commandMap.addItem("*rA", TypeUtils.<Token> createFactory(AlignmentCode.class));
		commandMap.addItem("*bV", TypeUtils.<Token> createFactory(CellWidthCode.class));
		commandMap.addItem("*bW", TypeUtils.<Token> createFactory(RowHeightCode.class));
		commandMap.addItem("*v", TypeUtils.<Token> createFactory(VectorPattern.class));
		commandMap.addItem("*cQ", TypeUtils.<Token> createFactory(ClipRegionCode.class));
		// A short "*cG" command gets ColorIndex through this entry, while a combined *c command
		// ending in G becomes a ColorSelection in processCommand.
		commandMap.addItem("*cG", TypeUtils.<Token> createFactory(ColorIndex.class));
		commandMap.addItem("*vO", TypeUtils.<Token> createFactory(VectorOutline.class));
		commandMap.addItem("*vT", TypeUtils.<Token> createFactory(VectorTransform.class));
		commandMap.addItem("*pR", TypeUtils.<Token> createFactory(PatternRaster.class));
		commandMap.addItem("*vN", TypeUtils.<Token> createFactory(VectorNode.class));
		commandMap.addItem("*cW", TypeUtils.<Token> createFactory(ColorWeight.class));
		commandMap.addItem("*c", TypeUtils.<Token> createFactory(ColorSelection.class));
		commandMap.addItem("*cP", TypeUtils.<Token> createFactory(PaletteSelect.class));
		commandMap.addItem("*cH", TypeUtils.<Token> createFactory(PaletteEntry.class));
		commandMap.addItem("*cA", TypeUtils.<Token> createFactory(PaletteComponent.class));
		commandMap.addItem("*cV", TypeUtils.<Token> createFactory(PaletteRotation.class));
		commandMap.addItem("*cB", TypeUtils.<Token> createFactory(PaletteFill.class));
		commandMap.addItem("&a", TypeUtils.<Token> createFactory(PageAttributeCode.class));
		commandMap.addItem("*p", TypeUtils.<Token> createFactory(PatternCode.class));
		commandMap.addItem("=", TypeUtils.<Token> createFactory(MarginCode.class));
		commandMap.addItem("&aC", TypeUtils.<Token> createFactory(CursorCode.class));
		commandMap.addItem("&aH", TypeUtils.<Token> createFactory(PageHeightCode.class));
		commandMap.addItem("*pX", TypeUtils.<Token> createFactory(PatternSize.class));
		commandMap.addItem("&kG", TypeUtils.<Token> createFactory(FontIdCode.class));
		commandMap.addItem("&fS", TypeUtils.<Token> createFactory(PageLengthCode.class));
		commandMap.addItem("&aV", TypeUtils.<Token> createFactory(PageWidthCode.class));
		commandMap.addItem("&aR", TypeUtils.<Token> createFactory(RectangleCode.class));
		commandMap.addItem("*pY", TypeUtils.<Token> createFactory(PatternOrientation.class));
		commandMap.addItem("%A", TypeUtils.<Token> createFactory(ParityFlag.class));
		commandMap.addItem("*cX", TypeUtils.<Token> createFactory(XValue.class));
		commandMap.addItem("*cK", TypeUtils.<Token> createFactory(KValue.class));
		commandMap.addItem("*cL", TypeUtils.<Token> createFactory(LValue.class));
		commandMap.addItem("*cT", TypeUtils.<Token> createFactory(TopMarker.class));
		// Extended mode-switch commands such as "%-1B" key to "%B" and land here before control
		// passes to commandProcessor.
		commandMap.addItem("%B", TypeUtils.<Token> createFactory(BLevel.class));
		commandMap.addItem("*cY", TypeUtils.<Token> createFactory(YValue.class));
		commandMap.addItem("&sC", TypeUtils.<Token> createFactory(BooleanToggle.class));
		commandMap.addItem("E", TypeUtils.<Token> createFactory(EndMarker.class));
		commandMap.addItem("*vI", TypeUtils.<Token> createFactory(ConnectedLinesCode.class));
		commandMap.addItem("*vA", TypeUtils.<Token> createFactory(VectorAttributeCode.class));
		commandMap.addItem("*vB", TypeUtils.<Token> createFactory(VectorBezierCode.class));
		commandMap.addItem("*vC", TypeUtils.<Token> createFactory(VectorCurveCode.class));
		commandMap.addItem("*lW", TypeUtils.<Token> createFactory(ArcSegmentCode.class));
		commandMap.addItem("*vW", TypeUtils.<Token> createFactory(VectorWidthCode.class));
		commandMap.addItem("*mW", TypeUtils.<Token> createFactory(MirrorFlagCode.class));
		commandMap.addItem("*oW", TypeUtils.<Token> createFactory(OffsetFlagCode.class));
		commandMap.addItem("*bF", TypeUtils.<Token> createFactory(BorderPatternCode.class));
		// Also reached by "&vS", which processCommand rewrites to this key.
		commandMap.addItem("*vS", TypeUtils.<Token> createFactory(VectorSpecialCode.class));
		commandMap.addItem("*tI", TypeUtils.<Token> createFactory(TextRotationCode.class));
		commandMap.addItem("&bM", TypeUtils.<Token> createFactory(ImageBorderCode.class));
		commandMap.addItem("&p", TypeUtils.<Token> createFactory(PaperSourceCode.class));
		commandMap.addItem("&pC", TypeUtils.<Token> createFactory(PaperWidthCode.class));
		commandMap.addItem("&pI", TypeUtils.<Token> createFactory(PaperHeightCode.class));
		commandMap.addItem("*pP", TypeUtils.<Token> createFactory(PageDimensionCode.class));
		commandMap.addItem("*tJ", TypeUtils.<Token> createFactory(TransferUnitCode.class));
		commandMap.addItem("&pS", TypeUtils.<Token> createFactory(PaperSourceSelectCode.class));
		commandMap.addItem("*rU", TypeUtils.<Token> createFactory(RasterRotationCode.class));
		commandMap.addItem("*iW", TypeUtils.<Token> createFactory(PixelFormatCode.class));
		// Short &f commands such as "&f3X" reach this entry, "&fY" and "&fS" through lookup.
		// Combined &f commands ending in X build their tokens directly in processFontParameters.
		commandMap.addItem("&fX", TypeUtils.<Token> createFactory(FontTypeCode.class));
		commandMap.addItem("&fY", TypeUtils.<Token> createFactory(FontSpacingCode.class));
	}
}
