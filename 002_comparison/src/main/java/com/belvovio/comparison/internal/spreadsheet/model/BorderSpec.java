/*
 * Holds one border definition: three optional flags read as attributes, plus up to seven edge
 * children (left, right, top, bottom, diagonal, vertical, horizontal), each parsed into its own
 * BorderEdge. readContent reads the attributes first, then walks the children, building a
 * BorderEdge for each known name and skipping anything else. write emits only the attributes that
 * differ from their defaults, then the edges that are present. One name table serves both the
 * children (indices 0 to 6) and the attributes (7 to 9), and each reading method handles only its
 * own range.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.formats.ooxml.base.util.NameIndex;
import com.belvovio.comparison.internal.office.formats.ooxml.base.core.ElementBase;
import com.belvovio.comparison.internal.office.formats.ooxml.base.core.StringUtil;
import com.belvovio.comparison.internal.office.formats.ooxml.base.core.xml.ValueConverter;
import com.belvovio.comparison.internal.office.formats.ooxml.base.core.xml.XmlReader;
import com.belvovio.comparison.internal.office.formats.ooxml.base.core.xml.XmlWriter;

public class BorderSpec extends FormElementBase
{
	/**
	 * Uses -1 for "not set", in which case write leaves the attribute out; any other value is
	 * written as "1" when it equals 1 and as "0" otherwise.
	 */
	private byte _diagonalUp;
	private byte _diagonalDown;
	private boolean _outline;
	/**
	 * Each edge stays null unless a child element of that name was read; a second child with the
	 * same name replaces the first.
	 */
	private BorderEdge _left;
	private BorderEdge _right;
	private BorderEdge _top;
	private BorderEdge _bottom;
	private BorderEdge _diagonal;
	private BorderEdge _vertical;
	private BorderEdge _horizontal;
	private BorderEdge.BorderEdgeFactory _leftFactory;
	private BorderEdge.BorderEdgeVisitor _leftVisitor;
	private BorderEdge.BorderEdgeFactory _rightFactory;
	private BorderEdge.BorderEdgeVisitor _rightVisitor;
	private BorderEdge.BorderEdgeFactory _topFactory;
	private BorderEdge.BorderEdgeVisitor _topVisitor;
	private BorderEdge.BorderEdgeFactory _bottomFactory;
	private BorderEdge.BorderEdgeVisitor _bottomVisitor;
	private BorderEdge.BorderEdgeFactory _diagonalFactory;
	private BorderEdge.BorderEdgeVisitor _diagonalVisitor;
	private BorderEdge.BorderEdgeFactory _verticalFactory;
	private BorderEdge.BorderEdgeVisitor _verticalVisitor;
	private BorderEdge.BorderEdgeFactory _horizontalFactory;
	private BorderEdge.BorderEdgeVisitor _horizontalVisitor;
	
	@Override
	protected void readContent(final XmlReader reader)
	{
		final String end = reader.getLocalName();
		readAttributes(reader);
		if (reader.isEmptyElement() == true)
		{
			return;
		}
		boolean isRecovering = false;
		// after skip() the reader already stands on the next node, so read() is only needed otherwise
		while ((isRecovering == true && reader.isEof() == false) ||
				reader.read() == true)
		{
			isRecovering = false;
			if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), end))
			{
				break;
			}
			if (reader.getNodeType() != 1)
			{
				continue;
			}
			// Indices 7 to 9 are attribute names, so a child element called diagonalUp,
			// diagonalDown or outline reaches default and is skipped.
			switch (NAMES.indexOf(reader.getLocalName()))
			{
				case 0:
					// The BorderEdge constructor reads the child from the reader, so the loop
					// moves on without calling skip.
					_left = new BorderEdge(reader);
					continue;
				case 1:
					_right = new BorderEdge(reader);
					continue;
				case 2:
					_top = new BorderEdge(reader);
					continue;
				case 3:
					_bottom = new BorderEdge(reader);
					continue;
				case 4:
					_diagonal = new BorderEdge(reader);
					continue;
				case 5:
					_vertical = new BorderEdge(reader);
					continue;
				case 6:
					_horizontal = new BorderEdge(reader);
					continue;
				default:
					reader.skip();
					isRecovering = true;
					continue;
			}
		}
	}
	
	private void readAttributes(final XmlReader reader)
	{
		while (reader.moveToNextAttribute() == true)
		{
			if ("xmlns".equals(reader.getPrefix()))
			{
				continue;
			}
			// Child names at indices 0 to 6 match no case here, so an attribute named, for
			// example, left is ignored.
			switch (NAMES.indexOf(getAttributeName(reader)))
			{
				case 7:
					_diagonalUp = parseBoolean(reader.getValue());
					break;
				case 8:
					_diagonalDown = parseBoolean(reader.getValue());
					break;
				case 9:
					_outline = ValueConverter.toBoolean(reader.getValue());
					break;
				default:
					break;
			}
		}
		reader.moveToElement();
	}
	
	public BorderSpec(final XmlReader reader)
	{
		readElement(reader);
	}
	
	public BorderSpec()
	{
		init();
	}
	
	@Override
	protected void resetDefaults()
	{
		// With -1 in both flags, a freshly reset BorderSpec writes neither diagonalUp nor
		// diagonalDown; one holding 0 writes diagonalUp="0".
		_diagonalUp = -1;
		_diagonalDown = -1;
		_outline = true;
	}
	
	@Override
	protected void initChildren()
	{
		_leftFactory = new BorderEdge.BorderEdgeFactory()
		{
		};
		_leftVisitor = new BorderEdge.BorderEdgeVisitor()
		{
		};
		_rightFactory = new BorderEdge.BorderEdgeFactory()
		{
		};
		_rightVisitor = new BorderEdge.BorderEdgeVisitor()
		{
		};
		_topFactory = new BorderEdge.BorderEdgeFactory()
		{
		};
		_topVisitor = new BorderEdge.BorderEdgeVisitor()
		{
		};
		_bottomFactory = new BorderEdge.BorderEdgeFactory()
		{
		};
		_bottomVisitor = new BorderEdge.BorderEdgeVisitor()
		{
		};
		_diagonalFactory = new BorderEdge.BorderEdgeFactory()
		{
		};
		_diagonalVisitor = new BorderEdge.BorderEdgeVisitor()
		{
		};
		_verticalFactory = new BorderEdge.BorderEdgeFactory()
		{
		};
		_verticalVisitor = new BorderEdge.BorderEdgeVisitor()
		{
		};
		_horizontalFactory = new BorderEdge.BorderEdgeFactory()
		{
		};
		_horizontalVisitor = new BorderEdge.BorderEdgeVisitor()
		{
		};
	}
	
	@Override
	protected void initLinks()
	{
	}
	
	@Override
	public void write(final String prefix, final XmlWriter writer, final String name)
	{
		writer.writeStartElement(prefix, name, null);
		if (_diagonalUp != -1)
		{
			writer.writeAttributeString("diagonalUp", (_diagonalUp == 1) ? "1" : "0");
		}
		if (_diagonalDown != -1)
		{
			writer.writeAttributeString("diagonalDown", (_diagonalDown == 1) ? "1" : "0");
		}
		// outline defaults to true, so only false is written, as "0".
		if (!_outline)
		{
			writer.writeAttributeString("outline", _outline ? "1" : "0");
		}
		// Edges are always written with the ssml prefix, whatever prefix was passed in. They
		// follow the fixed order left, right, top, bottom, diagonal, vertical, horizontal, no
		// matter what order they were read in.
		if (_left != null)
		{
			_left.write("ssml", writer, "left");
		}
		if (_right != null)
		{
			_right.write("ssml", writer, "right");
		}
		if (_top != null)
		{
			_top.write("ssml", writer, "top");
		}
		if (_bottom != null)
		{
			_bottom.write("ssml", writer, "bottom");
		}
		if (_diagonal != null)
		{
			_diagonal.write("ssml", writer, "diagonal");
		}
		if (_vertical != null)
		{
			_vertical.write("ssml", writer, "vertical");
		}
		if (_horizontal != null)
		{
			_horizontal.write("ssml", writer, "horizontal");
		}
		writer.writeEndElement();
	}
	
	public abstract static class BorderVisitor extends ElementBase
	{
	}
	
	public abstract static class BorderFactory extends ElementBase
	{
	}
	
	public abstract static class BorderHandler extends ElementBase
	{
	}
	
	private static final NameIndex NAMES = new NameIndex(new String[]
	{
		"left",
		"right",
		"top",
		"bottom",
		"diagonal",
		"vertical",
		"horizontal",
		"diagonalUp",
		"diagonalDown",
		"outline"
	});
}
