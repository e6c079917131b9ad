/*
 * Wraps the XFA packets found under the AcroForm XFA entry and gives access to their template,
 * form, data and config nodes. The public accessors return null when the document has no XFA
 * entry. Field reads and writes go through XfaFieldLocator, and for static forms a write also
 * updates the matching AcroForm field first. A namespace manager binding the tpl, data and form
 * prefixes is built once and reused for XPath queries. Measurement and CaptionInfo turn template
 * measurement strings and caption nodes into point values and text for a page.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.utils.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.util.RegexUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.xfa.XfaFieldLocator;
import com.belvovio.comparison.internal.c.a.pd.internal.collections.SchemaMap;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.globalization.InvariantCulture;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlAttribute2;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlNamespaceManager;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlNode;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlNodeList;
import com.belvovio.comparison.internal.c.a.pd.internal.regex.RegexMatch;
import com.belvovio.comparison.internal.c.a.pd.internal.packets.PacketCollection;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

public final class XfaForm {
	private PacketCollection packets;
	private PdfDocument document;
	private SchemaMap<String, FormField> fieldCache = null;
	private XmlNamespaceManager namespaces = null;

	public XmlNode getTemplateNode() {
		if (this.packets != null)
			return this.packets.getTemplate();
		return null;
	}

	public XmlNode getFormNode() {
		if (this.packets != null)
			return this.packets.getForm();
		return null;
	}

	public XmlNode getDataNode() {
		if (this.packets != null)
			return this.packets.getData();
		return null;
	}

	public XmlNode getConfigNode() {
		if (this.packets != null)
			return this.packets.getConfig();
		return null;
	}

	public XmlDocument getPacketRoot() {
		if (this.packets != null)
			return this.packets.getRootDocument();
		return null;
	}

	/**
	 * packets stays null without an XFA entry; the package-level helpers that use packets without
	 * a null check must not be called in that case.
	 */
	XfaForm(PdfDocument pdf) {
		if (pdf.getStreamProvider().getCatalog().getAcroForm().containsKey("XFA")) {
			PdfObject xfaObject = pdf.getStreamProvider().getCatalog().getAcroForm().getEntry("XFA");
			this.packets = new PacketCollection(xfaObject);
		}

		this.document = pdf;
	}

	/**
	 * Returns false only for a non-empty XFA array; a missing entry, a stream of any length or any
	 * other object gives true.
	 */
	boolean isXfaEnabled() {
		if (!this.document.getStreamProvider().getCatalog().getAcroForm().containsKey("XFA"))
			return true;
		PdfObject xfaObject = this.document.getStreamProvider().getCatalog().getAcroForm().getEntry("XFA");
		if (xfaObject.getArray() != null && xfaObject.getArray().size() > 0) {
			return false;
		} else if (xfaObject.getStream() != null) {
			if (xfaObject.getStream().getData().getStream().getLength() > 0L)
				return true;
			return true;
		} else
			return true;
	}

	public String get_Item(String path) {
		XfaFieldLocator locator = XfaFieldLocator.locate(this, path);
		if (locator == null)
			return null;
		return locator.getValue();
	}

	/**
	 * For static forms the AcroForm field is updated first, and only when its value differs. The
	 * XFA node is then set through the locator, which is skipped when the path is not found.
	 */
	public void set_Item(String path, String value) {
		if (this.document.getForms().getFormType() == FormType.Static) {
			FormField field = TypeHelper.cast(this.document.getForms().getField(path), FormField.class);
			if (field != null) {
				if (!StringFormatter.equals(field.getValue(), value))
					field.setValue(value);
			}
		}

		XfaFieldLocator locator = XfaFieldLocator.locate(this, path);
		if (locator != null)
			locator.setValue(value);
	}

	public String[] getPacketNames() {
		return this.packets != null ? this.packets.getNames() : null;
	}

	public XmlNode findNode(String path) {
		XfaFieldLocator locator = XfaFieldLocator.locate(this, path);
		if (locator != null)
			return locator.getNode();
		return null;
	}

	/**
	 * Builds a namespace manager on each call, binding tpl to the template's own namespace, and
	 * selects every tpl:field element in the document; returns null without a template.
	 */
	public XmlNodeList getFieldTemplate() {
		if (this.getTemplateNode() == null) {
			return null;
		}
		XmlNamespaceManager templateNamespaces = new XmlNamespaceManager(this.getTemplateNode().getOwnerDocument().getNameTable());
		templateNamespaces.addNamespace("tpl", this.getTemplateNode().getNamespaceUri());
		return this.getTemplateNode().selectNodes("//tpl:field", templateNamespaces);
	}

	/**
	 * Built once and cached, and needs both a packet root and a template node. Without a data
	 * packet, data is bound to a fixed XFA data namespace URI; form is bound only when a form
	 * packet exists.
	 */
	public XmlNamespaceManager getRootNamespaces() {
		if (this.namespaces == null) {
			this.namespaces = new XmlNamespaceManager(this.getPacketRoot().getNameTable());
			this.namespaces.addNamespace("tpl", this.getTemplateNode().getNamespaceUri());
			if (this.getDataNode() != null)
				this.namespaces.addNamespace("data", this.getDataNode().getNamespaceUri());
			else
				this.namespaces.addNamespace("data", "http://www.xfa.org/schema/xfa-data/1.0/");
			if (this.getFormNode() != null)
				this.namespaces.addNamespace("form", this.getFormNode().getNamespaceUri());
		}

		return this.namespaces;
	}

	public XmlNamespaceManager getDefaultNamespaces() {
		return this.getRootNamespaces();
	}

	/**
	 * Creates the attribute if it is missing, then overwrites it, and ignores a null node;
	 * markHidden works the same way with presence.
	 */
	public static void markReadOnly(XmlNode node) {
		if (node != null) {
			XmlAttribute2 access = node.getAttributes().getNamedItem("access");
			if (access == null) {
				access = node.getOwnerDocument().createAttribute("access");
				node.getAttributes().setNamedItem(access);
			}

			access.setValue("readOnly");
		}

	}

	static void markHidden(XmlNode node) {
		if (node != null) {
			XmlAttribute2 presence = node.getAttributes().getNamedItem("presence");
			if (presence == null) {
				presence = node.getOwnerDocument().createAttribute("presence");
				node.getAttributes().setNamedItem(presence);
			}

			presence.setValue("hidden");
		}

	}

	XmlNode getPacket(String name) {
		return this.packets.getPacket(name);
	}

	public void initPackets() {
		if (this.packets != null)
			this.packets.initialize();
	}

	public void closePackets() {
		if (this.packets != null)
			this.packets.close();
	}

	/**
	 * Only drops the document reference, so later calls that read the document will fail.
	 */
	void dispose() {
		this.document = null;
	}

	/**
	 * Reads x and y of the first contentArea under pageSet/pageArea; a missing element or
	 * attribute leaves that coordinate at 0.
	 */
	Point2 getContentOrigin(Page2 page) {
		double x = 0.0D;
		double y = 0.0D;

		XmlNode contentArea = this.getTemplateNode().selectNode("//tpl:pageSet/tpl:pageArea/tpl:contentArea", this.getDefaultNamespaces());

		if (contentArea != null) {
			if (contentArea.getAttributes().getNamedItem("x") != null)
				x = (new Measurement(page, contentArea.getAttributes().getNamedItem("x").getValue())).toPoints();

			if (contentArea.getAttributes().getNamedItem("y") != null)
				y = (new Measurement(page, contentArea.getAttributes().getNamedItem("y").getValue())).toPoints();
		}

		return new Point2(x, y);
	}

	XmlNode getPacketElement(String name) {
		return this.packets.getPacketElement(name);
	}

	String getPacketText(String name) {
		return this.packets.getPacketText(name);
	}

	void setPacketText(String name, String text) {
		this.packets.setPacketText(name, text);
	}

	/**
	 * False both when the path cannot be located and when the locator reports the node absent.
	 */
	boolean hasField(String path) {
		XfaFieldLocator locator = XfaFieldLocator.locate(this, path);
		if (locator == null)
			return false;
		return locator.exists();
	}

	public final XfaFieldLocator findField(String path) {
		return XfaFieldLocator.locate(this, path);
	}

	/**
	 * Reads a node's tpl:caption, converting reserve to points and taking the value text; the
	 * defaults are 0 and the empty string.
	 */
	static class CaptionInfo {
		private double reserveWidth = 0.0D;
		private String value = StringFormatter.EMPTY;

		CaptionInfo(Page2 page, XmlNode node) {
			XmlNode caption = node.selectNode("tpl:caption", page.document.getForms().getXfaForm().getDefaultNamespaces());
			if (caption != null) {
				if (caption.getAttributes().getNamedItem("reserve") != null) {
					this.reserveWidth = (new Measurement(page, caption.getAttributes().getNamedItem("reserve").getValue())).toPoints();
				}

				XmlNode valueNode = caption.selectNode("tpl:value", page.document.getForms().getXfaForm().getDefaultNamespaces());
				if (valueNode != null) {
					this.value = valueNode.getInnerText();
				}
			}

		}

		double getReserveWidth() {
			return this.reserveWidth;
		}

		String getValue() {
			return this.value;
		}
	}

	/**
	 * Splits a leading number from a trailing word unit; for example "12.5mm" gives amount 12.5
	 * and unit "mm".
	 */
	static class Measurement {
		private double amount;
		private String unit;
		private Page2 context;

		Measurement(Page2 page, String value) {
			this.context = page;
			RegexMatch match = RegexUtils.createRegex("(\\d*(\\.\\d*)?)(\\w*)").match(value);
			if (match.getGroups().getCount() > 0) {
				this.amount = NumberFormatter.parseDouble(match.getGroups().get(1).getValue(), InvariantCulture.get());
				this.unit = match.getGroups().get(3).getValue();
			}

		}

		/**
		 * Only mm and in are scaled, and other units keep scale 1. Without a UserUnit, 10mm gives
		 * 10 × 72 / 25.4 ≈ 28.35 points and 2in gives 144. A UserUnit of 2 doubles pointsPerInch.
		 */
		double toPoints() {
			double scale = 1.0D;
			double pointsPerInch = 72.0D;
			if (this.context.getPageObject().getPageDictionary().getUserUnit() != null) {
				pointsPerInch = 72.0D * this.context.getPageObject().getPageDictionary().getUserUnit().toDouble();
			}

			if ("mm".equals(this.unit)) {
				scale = pointsPerInch / 25.4D;
			} else if ("in".equals(this.unit)) {
				scale = pointsPerInch;
			}

			return this.amount * scale;
		}
	}
}
