/*
 * Adapts a picture shape to the comparison node model. The constructor builds a text body and a
 * NodeStyle from the picture. getGetBytes and getText both read the picture's data, and the node
 * reports no child nodes. getText yields a short label built from the data rather than the raw
 * bytes, so the picture can still take part where nodes are compared by text.
 */
package com.belvovio.comparison.cells.nodes;

import com.belvovio.comparison.cells.contracts.nodes.ComparisonNodeBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonPictureBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonTextBodyBase;
import com.belvovio.comparison.cells.contracts.style.NodeStyleBase;
import com.belvovio.comparison.cells.style.NodeStyle;
import com.belvovio.comparison.internal.c.a.c.gh;
import com.belvovio.comparison.internal.c.a.m.System.Array;
import com.belvovio.comparison.internal.c.a.m.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.a.m.System.k.r;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

import java.util.List;

/**
 * Represents a picture shape.
 */
@Deprecated
public class ComparisonPicture extends ComparisonPictureBase {
	private final gh picture;
	private ComparisonTextBodyBase textBody;

	@Public
	public ComparisonPicture(gh picture) {
		this.picture = picture;

		// The text body and style are made once here. Later setTextBody or setStyle calls replace
		// them, and the getters return whatever was set last.
		textBody = new ComparisonTextBody(this.picture.HZ());
		setStyle(new NodeStyle(picture));
	}

	/**
	 * Gets image bytes.
	 */
	@Override
	@Public
	public byte[] getGetBytes() {
		return picture.getData();
	}

	/**
	 * Style of node
	 * */
	private NodeStyleBase style;

	@Override
	@Public
	public NodeStyleBase getStyle() {
		return style;
	}

	@Override
	@Public
	public void setStyle(NodeStyleBase value) {
		style = value;
	}

	@Override
	@Public
	public ComparisonTextBodyBase getTextBody() {
		return textBody;
	}

	@Override
	@Public
	public void setTextBody(ComparisonTextBodyBase value) {
		textBody = value;
	}

	/**
	 * Gets the type string of the node
	 */
	@Override
	@Public
	public String getTypeString() {return String.valueOf(picture.getType());}

	/**
	 * Return list of node's child nodes
	 */
	@Override
	@Public
	public List<ComparisonNodeBase> getChildNodes() {return n.e(collectChildNodes());}

	/**
	 * Nothing is ever added here, so getChildNodes gives an empty result on every call.
	 */
	n<ComparisonNodeBase> collectChildNodes() {return new n<ComparisonNodeBase>();}

	@Override
	public Object getAsposeObject() {return picture;}

	/**
	 * Gets text
	 */
	@Override
	@Public
	public String getText() {
		byte[] data = picture.getData();
		String dataStr = "few bytes";
		// Only data longer than 20 bytes goes into the label. For null data, or an array of 20
		// bytes or fewer (for example exactly 20), the text stays "few bytes" and the result is
		// built from "Image " and that placeholder.
		if (data != null && data.length > 20) {
			// The label text is made from this 20-byte buffer, so its input stays bounded at 20
			// bytes however large the image is.
			byte[] d = new byte[20];
			Array.a(Array.bm(data), Array.bm(d), 20);
			dataStr = r.bzX().bF(d);
		}

		return StringExtensions.X("Image ", dataStr);
	}

	/**
	 * Every call throws, so the label computed by getText can't be replaced.
	 */
	void setText(String value) throws Exception {
		throw new Exception("（╯°□°）╯︵┻━┻");
	}
}
