/*
 * Finds the first part whose content is a DataMashup XML element, Base64-decodes that element's
 * text and splits the result into length-prefixed byte blocks stored on the DataMashup. It then
 * parses the formula text from the package block into queries and formulas. Next it reads the
 * metadata block's items to attach entry lists and group ids to those queries. Finally it reorders
 * the queries by group. readDataMashup fixes the order of these steps, and they pass results to
 * each other only through the instance fields. Formula text is split by a line-based scanner that
 * tracks brackets, quotes, let/in nesting and separators rather than by a full grammar.
 */
package com.belvovio.comparison.internal.formula.functions;

import com.belvovio.comparison.internal.cells.model.core.system.collections.lookup.NameTable;
import com.belvovio.comparison.internal.cells.model.core.system.util.Base64Codec;
import com.belvovio.comparison.internal.cells.model.core.system.util.ByteArrayInput;
import com.belvovio.comparison.internal.cells.model.core.system.util.ShortBytes;
import com.belvovio.comparison.internal.cells.model.core.system.util.StringUtils;
import com.belvovio.comparison.internal.cells.model.core.system.util.Text;
import com.belvovio.comparison.internal.cells.model.core.system.util.io.BinaryReader;
import com.belvovio.comparison.internal.cells.model.core.system.util.io.LineReader;
import com.belvovio.comparison.internal.cells.model.core.system.util.io.LineSource;
import com.belvovio.comparison.internal.cells.model.core.packaging.PackageParts;
import com.belvovio.comparison.internal.cells.model.core.packaging.PackageReader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Fields are filled during readDataMashup, so an instance holds the state of the last parse and is
 * meant for one call.
 */
class DataMashupParser {
	private Options options;
	private DataMashup mashup;
	/**
	 * Receives every formula and query built by parseFormulas; it is the same list object as
	 * mashup.formulas until organizeQueryGroups replaces mashup.formulas with a regrouped list.
	 */
	private QueryList queries;
	private QueryGroup rootGroup;
	/**
	 * Keys are "s" followed by the decoded group id, so they can be compared directly with the raw
	 * QueryGroupID entry values stored in Query.groupId.
	 */
	private HashMap groupsById;
	/**
	 * Index positions are the switch cases used below: 0 ItemLocation, 1 StableEntries, 2 Type, 3
	 * Value, 4 ItemType, 5 ItemPath.
	 */
	private static final NameTable ELEMENT_NAMES = new NameTable("ItemLocation", "StableEntries", "Type", "Value",
			"ItemType", "ItemPath");

	DataMashupParser(Options options) {
		this.options = options;
	}

	/**
	 * Returns null when there are no parts or no part starts with a DataMashup element; the first
	 * matching part wins, is marked used, and ends the search.
	 */
	DataMashup readDataMashup() throws Exception {
		PartCollection parts = this.options.parts;
		if (parts == null) {
			return null;
		}
		for (int i = 0; i < parts.getCount(); i++) {
			Part part = parts.get(i);
			byte[] data = part.getData();
			if (data != null) {
				BinaryReader reader = new BinaryReader(data);
				try {
					new LineReader(reader);
					ResponseLine response = new ResponseLine(reader);
					// Content whose first character is not '<' cannot be the XML element, so the
					// part is skipped without further parsing.
					if (response.chars[0] != '<') {
						continue;
					}
					response.skipTagOpen();
					if (!"DataMashup".equals(response.readName())) {
						continue;
					}
					this.mashup = new DataMashup();
					this.mashup.id = response.getAttribute("id", null);
					this.mashup.sqmId = response.getAttribute("sqmid", null);
					String text = response.readValue();
					part.used = true;
					// Order matters: the header split fills packageBytes and metadataBytes, and
					// readItems matches metadata paths against queries that readPackageParts has
					// already created. readItems also builds the groups that organizeQueryGroups
					// needs.
					readHeaderParts(Base64Codec.decode(text));
					readPackageParts();
					readItems();
					organizeQueryGroups();
					return this.mashup;
				} finally {
					if (reader != null) {
						reader.close();
					}
				}
			}
		}
		return null;
	}

	/**
	 * Descends two element levels (the root, then its first container) and handles each Item child
	 * in turn; any other sibling element is skipped whole.
	 */
	private void readItems() throws Exception {
		BinaryReader reader = new BinaryReader(this.mashup.metadataBytes);
		try {
			ResponseLine response = new ResponseLine(reader);
			response.skipTagOpen();
			response.enterElement();
			response.enterElement();
			while (XmlCursor.hasNext(response)) {
				if ("Item".equals(response.readName())) {
					readItem(response);
					continue;
				}
				response.skipElement();
			}
		} finally {
			if (reader != null) {
				reader.close();
			}
		}
	}

	/**
	 * With no groups the queries keep their parsed order. Otherwise the list is drained into the
	 * groups and rebuilt depth first. A query whose group id matches no known group lands in the
	 * root group.
	 */
	private void organizeQueryGroups() {
		if (this.rootGroup.children.size() == 0) {
			return;
		}
		QueryList queries1 = this.mashup.getQueries();
		// The index never advances: each pass moves the first remaining query into its group.
		for (int i = 0; i < queries1.getCount(); i--, i++) {
			Query query1 = queries1.get(i);
			if (query1.groupId == null) {
				this.rootGroup.items.add(query1);
			} else {
				QueryGroup group1 = (QueryGroup) this.groupsById.get(query1.groupId);
				if (group1 != null) {
					query1.groupName = group1.name;
					group1.items.add(query1);
				} else {
					this.rootGroup.items.add(query1);
				}
			}
			queries1.removeAt(i);
		}
		// A new list replaces mashup.formulas, so this.queries still refers to the old list, which
		// is empty after the loop.
		this.mashup.formulas = new QueryList(this.mashup);
		addGroupQueries(this.rootGroup, this.mashup.formulas);
	}

	/**
	 * Recurses into child groups before adding the group's own queries, so queries of nested
	 * groups come before those of their parent. Children are visited in the order they were added.
	 */
	private void addGroupQueries(QueryGroup group, QueryList list) {
		Iterator iterator = group.children.iterator();
		while (iterator.hasNext()) {
			addGroupQueries((QueryGroup) iterator.next(), list);
		}
		Iterator iterator1 = group.items.iterator();
		while (iterator1.hasNext()) {
			list.add((Query) iterator1.next());
		}
	}

	/**
	 * Always creates a fresh root group and map, even when no QueryGroups entry exists, so
	 * organizeQueryGroups then sees a root without children.
	 */
	private void parseQueryGroups(ArrayList list) {
		this.groupsById = new HashMap();
		this.rootGroup = new QueryGroup(null);
		String queryGroupsId = null;
		for (Entry entry : (ArrayList<Entry>) list) {
			if ("QueryGroups".equals(entry.name)) {
				// The first character of the value is dropped before Base64 decoding; if several
				// QueryGroups entries exist, the last one wins.
				queryGroupsId = entry.value.substring(1);
			}
		}
		if (queryGroupsId == null) {
			return;
		}
		byte[] bytes = Base64Codec.decode(queryGroupsId);
		int offset = 0;
		// A leading 4-byte integer is read and ignored. Each following record holds an ignored
		// int, a 16-byte id, a length-prefixed name, a further length-prefixed field that is
		// skipped, a parent flag byte, an optional 16-byte parent id and a 4-byte order.
		ShortBytes.readInt(bytes, offset);
		offset += 4;
		while (offset < bytes.length) {
			ShortBytes.readInt(bytes, offset);
			offset += 4;
			byte[] idBytes = new byte[16];
			System.arraycopy(bytes, offset, idBytes, 0, 16);
			String id = Text.read(new ByteArrayInput(idBytes));
			offset += 16;
			// Masking makes the byte unsigned, so name lengths range from 0 to 255.
			int nameLength = bytes[offset] & 0xff;
			offset++;
			String name2 = Encodings.getDefault().decode(bytes, offset, nameLength);
			String name3 = name2;
			QueryGroup group1 = new QueryGroup(name2);
			int offset2 = offset + nameLength;
			// Skips the length byte at offset2 plus the bytes it counts. Example: name length 5
			// read at offset 20 places the name at 21..25 and offset2 at 26; if bytes[26] is 3,
			// offset becomes 26 + 4 = 30.
			offset = offset2 + (1 + (bytes[offset2] & 0xff));
			int hasParent = bytes[offset] != 0 ? 1 : 0;
			offset++;
			if (hasParent != 0) {
				byte[] parentBytes = new byte[16];
				System.arraycopy(bytes, offset, parentBytes, 0, 16);
				String parentId = Text.read(new ByteArrayInput(parentBytes));
				offset += 16;
				group1.parentId = parentId;
			} else {
				this.rootGroup.addChild(group1);
			}
			group1.order = ShortBytes.readInt(bytes, offset);
			offset += 4;
			this.groupsById.put("s" + id, group1);
		}
		// Parents are linked only after every record is read, so a child record may come before
		// its parent in the byte stream.
		for (QueryGroup group1 : (Collection<QueryGroup>) this.groupsById.values()) {
			if (group1.parentId != null) {
				((QueryGroup) this.groupsById.get("s" + group1.parentId)).addChild(group1);
			}
		}
		// Paths are computed once the whole tree exists, starting from the nameless root.
		this.rootGroup.updatePaths((String) null);
	}

	/**
	 * Collects ItemType into ss[0] and ItemPath into ss[1] together with the item's entry list,
	 * then decides where that list belongs.
	 */
	private void readItem(ResponseLine response) throws Exception {
		String[] ss = new String[2];
		ArrayList list = new ArrayList();
		response.enterElement();
		String s = null;
		while (XmlCursor.hasNext(response)) {
			switch (ELEMENT_NAMES.indexOf(response.readName())) {
			case 0:
				readItemProperties(response, ss);
				break;
			case 1:
				s = readEntries(response, list);
				break;
			default:
				response.skipElement();
			}
		}
		// The AllFormulas item carries mashup-wide entries, including the QueryGroups value that
		// defines the group tree.
		if ("AllFormulas".equals(ss[0])) {
			this.mashup.entries = list;
			parseQueryGroups(list);
		} else {
			// Example: "Section1/Sales" gives two segments and attaches the entries and group id
			// to query Sales. "Section1/Sales/Source" attaches the entries to Sales only if it has
			// a property named Source. A path that matches no query leaves the list unattached.
			String[] ss1 = StringUtils.split(ss[1], '/');
			ss1[1] = NameEscaper.unescape(ss1[1]);
			for (int i = 0; i < this.mashup.getQueries().getCount(); i++) {
				Query query1 = this.mashup.getQueries().get(i);
				if (StringUtils.sameName(query1.getName(), ss1[1])) {
					if (ss1.length == 2) {
						query1.entries = list;
						query1.groupId = s;
						return;
					}
					Iterator iterator = query1.getProperties().iterator();
					while (iterator.hasNext()) {
						if (StringUtils.sameName(((QueryProperty) iterator.next()).getName(), ss1[2])) {
							query1.entries = list;
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * An empty element is consumed and yields null. Otherwise each Entry's Type and Value children
	 * fill name and value, other children are ignored, and the entry is kept even if a field stays
	 * null.
	 */
	private String readEntries(ResponseLine response, ArrayList list) throws Exception {
		if (response.isEmpty()) {
			response.skipElement();
			return null;
		}
		response.enterElement();
		String groupId = null;
		while (XmlCursor.hasNext(response)) {
			if ("Entry".equals(response.readName())) {
				Entry entry = new Entry();
				if (response.openContent()) {
					while (response.nextChild()) {
						switch (ELEMENT_NAMES.indexOf(response.readName())) {
						case 2:
							entry.name = response.readText();
							continue;
						case 3:
							entry.value = response.readText();
							continue;
						default:
							continue;
						}
					}
				}
				// When several QueryGroupID entries exist, the last one becomes the returned group
				// id.
				if ("QueryGroupID".equals(entry.name)) {
					groupId = entry.value;
				}
				list.add(entry);
				continue;
			}
			response.skipElement();
		}
		return groupId;
	}

	/**
	 * An empty ItemPath element is skipped, leaving ss[1] as it was, null for a fresh item.
	 */
	private void readItemProperties(ResponseLine response, String[] ss) throws Exception {
		response.enterElement();
		while (XmlCursor.hasNext(response)) {
			switch (ELEMENT_NAMES.indexOf(response.readName())) {
			case 4:
				ss[0] = response.readValue();
				break;
			case 5:
				if (response.isEmpty()) {
					response.skipElement();
					break;
				}
				ss[1] = response.readValue();
				break;
			default:
				response.skipElement();
			}
		}
	}

	/**
	 * this.queries must be set before parseFormulas runs because every formula and query is
	 * appended to it; the configuration part is stored on the same list.
	 */
	private void readPackageParts() throws Exception {
		BinaryReader reader = new BinaryReader(this.mashup.packageBytes);
		try {
			PackageReader package1 = PackageReader.open(reader);
			byte[] bytes = PackageParts.read(package1, "/Formulas/Section1.m", false);
			this.queries = this.mashup.formulas = new QueryList(this.mashup);
			parseFormulas(bytes);
			this.queries.config = PackageParts.read(package1, "/Config/Package.xml", false);
		} finally {
			if (reader != null) {
				reader.close();
			}
		}
	}

	/**
	 * Builds a Formula for a definition whose value is a function. When withName is false, the
	 * following lines up to the matching in are first read into builder; the body is then stripped
	 * of its final line break and semicolon.
	 */
	private void addFormula(LineReader lineReader, String name, String text, String comments, StringBuilder builder,
			String description, boolean withName) throws Exception {
		Formula formula = new Formula(name, description);
		Object o = null;
		String letName;
		if (!withName) {
			letName = extractFormulaName(formula, text, false);
			readUntilIn(lineReader, builder, text, ";");
		} else {
			letName = extractFormulaName(formula, text, true);
		}
		// The body lines are always appended with "\r\n", so a trailing '\n' means two characters
		// are removed.
		if (builder.charAt(builder.length() - 1) == '\n') {
			builder.delete(builder.length() - 2, builder.length() - 2 + 2);
		}
		if (builder.charAt(builder.length() - 1) == ';') {
			builder.delete(builder.length() - 1, builder.length() - 1 + 1);
		}
		String s5 = Text.fromBuilder(builder);
		if (!StringUtils.isEmpty(comments)) {
			formula.body = comments + "\r\n" + s5;
		} else {
			formula.body = s5;
		}
		this.queries.add(formula);
		// The let name becomes a property whose value is the text after "name = ", or after
		// "name=" as a fallback. For example, letName fn with body text "fn = (x) => x" gives
		// property fn = "(x) => x"; if neither form occurs, the property value is null.
		if (letName != null) {
			String s6 = letName + " = ";
			int indexOf = s5.indexOf(letName + " = ");
			if (indexOf == -1) {
				s6 = letName + "=";
				indexOf = s5.indexOf(s6);
			}
			if (indexOf != -1) {
				formula.getProperties().add(letName, s5.substring(indexOf + s6.length()));
			} else {
				formula.getProperties().add(letName, null);
			}
		}
	}

	void parseFormulas(byte[] bytes) throws Exception {
		BinaryReader reader = new BinaryReader(bytes);
		try {
			// Parse line by line to separate formulas. Create a new formula for each
			// "shared" statement that ends with
			// "=>". Read the formula body until we find "in" statement.
			LineReader header = new LineReader(reader);
			// The header pass consumes the stream, so the reader is rewound and a second
			// LineReader parses the formulas from the start.
			this.queries.header = header.readHeader();
			reader.seek(0L, 0);
			LineReader lines = new LineReader(reader);
			Query query1 = null;
			StringBuilder builder = new StringBuilder();
			int i = 0;
			StringBuilder comments = new StringBuilder();
			String description = null;
			while (lines.available() != -1) {
				String line = lines.readLine();
				String trimmed = line.trim();
				// Section declaration lines carry no formula and are dropped.
				if (trimmed.startsWith("section ")) {
					continue;
				}
				if (!StringUtils.isEmpty(trimmed) && !trimmed.startsWith("//")) {
					// A definition line ending in a comment moves that comment and any following
					// comment lines into comments, then joins the next code line to the text
					// before the comment. Example: "Foo = // note" followed by "let" becomes "Foo
					// = let".
					int indexOf = trimmed.indexOf("= //");
					if (indexOf != -1) {
						comments.append(trimmed.substring(indexOf + "=".length()));
						comments.append("\r\n");
						while (lines.available() != -1) {
							String rawLine = lines.readLine();
							String trimmedLine = rawLine.trim();
							if (!StringUtils.isEmpty(trimmedLine) && !trimmedLine.startsWith("//")) {
								String s5 = trimmed.substring(0, 0 + (indexOf + 2));
								trimmed = s5 + trimmedLine;
								break;
							}
							comments.append(rawLine);
							comments.append("\r\n");
						}
					}
					// A leading bracketed attribute is cut off the line; a Description attribute
					// is kept, without surrounding quotes, for the next query or formula.
					if (trimmed.startsWith("[")) {
						int indexOf1 = trimmed.indexOf(93);
						if (indexOf1 != -1) {
							String[] ss = splitNameAndExpression(trimmed.substring(1, 1 + (indexOf1 - 1)), 0);
							if ("Description".equals(ss[0])) {
								if (ss[1].startsWith("\"")) {
									ss[1] = ss[1].substring(1, 1 + (ss[1].length() - 2));
								}
								description = ss[1];
							}
							trimmed = trimmed.substring(indexOf1 + 1);
						}
						if (StringUtils.isEmpty(trimmed)) {
							continue;
						}
					}
					// letFlag marks a non-shared "name = let" line that opens a query only when no
					// query is currently open.
					boolean shared = trimmed.startsWith("shared ");
					int letFlag = !shared
							&& query1 == null && (trimmed.endsWith("= let")
									|| trimmed.endsWith("=let")) ? 1 : 0;
					// A shared definition ending in "=>" is a function: any open query's body is
					// finalised and addFormula reads the whole function body.
					if (shared && trimmed.endsWith("=>")) {
						i = 0;
						if (query1 != null && builder.length() != 0) {
							query1.body = Text.fromBuilder(builder);
						}
						StringBuilder builder2 = new StringBuilder();
						String[] ss = splitNameAndExpression(trimmed, "shared ".length());
						builder2.append(ss[1] + "\r\n");
						addFormula(lines, ss[0], ss[1], Text.fromBuilder(comments), builder2, description, false);
						description = null;
						comments = new StringBuilder();
						builder = new StringBuilder();
						query1 = null;
					} else {
						if (!shared && letFlag == 0) {
							// A bare in line sets i, so the next line ending in ';' closes the
							// current query.
							if ("in".equals(trimmed)) {
								i = 1;
								builder.append(line + "\r\n");
							} else {
								// Bracketed lines seen while no query is open are kept as section
								// attributes instead of being added to a body.
								if (query1 == null
										&& trimmed.charAt(0) == '['
										&& trimmed.charAt(trimmed.length() - 1) == ']') {
									if (this.mashup.sectionAttributes == null) {
										this.mashup.sectionAttributes = new ArrayList();
									}
									this.mashup.sectionAttributes.add(trimmed);
								} else {
									// A line containing '=' inside a let is a step; the step text
									// is extended until a top-level comma before it is stored as a
									// property.
									if (trimmed.indexOf(61) != -1
											&& !trimmed.startsWith("[ Description")) {
										builder.append(line + "\r\n");
										Object o = null;
										if (!trimmed.endsWith(",")) {
											String s3 = trimmed;
											// A step whose value is a function turns the whole
											// query into a Formula: its remaining lines are read
											// up to the in and separator, and addFormula appends
											// the Formula.
											if (query1 != null && (!trimmed.endsWith("=>") && !trimmed.endsWith("=> let") ? 0
													: 1) != 0) {
												readUntilIn(lines, builder, Text.fromBuilder(builder), ";");
												addFormula(lines, query1.getName(), s3, query1.comments, builder,
														query1.description, true);
												comments = new StringBuilder();
												description = null;
												if (query1 != null) {
													// query2 is the open query and query3 the Formula
													// just appended. Copying properties backwards to
													// index 0 keeps their original order ahead of the
													// Formula's own, then the Query is removed.
													Query query2 = this.queries.get(this.queries.getCount() - 2);
													Query query3 = this.queries.get(this.queries.getCount() - 1);
													if (query2 != null && query2.getProperties() != null) {
														for (int i2 = query2.getProperties().getCount() - 1; i2 >= 0; i2--) {
															QueryProperty property1 = query2.getProperties().get(i2);
															query3.getProperties().insert(0, property1);
														}
													}
													this.queries.removeAt(this.queries.getCount() - 2);
												}
												query1 = null;
											} else {
												StringBuilder builder3 = new StringBuilder();
												// No trailing comma, so the step continues on later
												// lines until a top-level comma. A returned in line
												// means the let has ended, so i is set.
												String s4 = readUntilSeparator(lines, builder3, ',', builder,
														trimmed);
												trimmed = trimmed + "\r\n"
														+ StringUtils.trimLine(Text.fromBuilder(builder3));
												i = s4 != null ? 1 : 0;
											}
										} else {
											// The trailing comma sits inside brackets, for example
											// "x = f(a,", so reading continues until a comma at
											// depth zero.
											if (!hasTopLevelComma(trimmed)) {
												StringBuilder builder3 = new StringBuilder();
												builder3.append(trimmed);
												builder3.append("\r\n");
												String s3 = readUntilSeparator(lines, builder3, ',', builder, trimmed);
												trimmed = StringUtils.trimLine(Text.fromBuilder(builder3));
												i = s3 != null ? 1 : 0;
											}
										}
										if (query1 != null) {
											String[] ss = splitNameAndExpression(trimmed, 0);
											query1.getProperties().add(ss[0], ss[1]);
										}
										continue;
									}
									// After in, the line ending in ';' ends the query. If the body
									// contains "=>", its result name becomes the label. For
									// example, #"Changed Type" becomes Changed Type.
									if (trimmed.endsWith(";") && i != 0) {
										String s3 = StringUtils.trimLine(line);
										String s4 = s3.substring(0, 0 + (s3.length() - 1));
										builder.append(s4 + "\r\n");
										if (!StringUtils.isEmpty(s4) && Text.fromBuilder(builder).indexOf(
												"=>") != -1) {
											String s5 = s4.trim();
											if (s5.charAt(0) == '#') {
												s5 = s5.substring(2, 2 + (s5.length() - 3));
											}
											query1.label = s5.trim();
										}
										query1.body = Text.fromBuilder(builder);
										query1 = null;
									} else {
										builder.append(line + "\r\n");
									}
								}
							}
						} else {
							// A new shared or first let definition starts here, so the previous
							// query's body is finalised if not set yet and the buffer is reset.
							i = 0;
							if (query1 != null && query1.body == null) {
								query1.body = Text.fromBuilder(builder);
							}
							builder = new StringBuilder();
							String[] ss = splitNameAndExpression(trimmed, letFlag != 0 ? 0 : "shared ".length());
							// A non-let shared value must carry a meta record, otherwise parsing
							// fails with FormulaException. The value before " meta " is unquoted
							// only when the record declares Type="Text".
							if (!"let".equals(ss[1])) {
								int indexOf1 = ss[1].indexOf(" meta ");
								if (indexOf1 != -1) {
									String s3 = ss[1].substring(0, 0 + indexOf1);
									// The last character of the line, its terminator, is dropped
									// from the meta text.
									String s4 = ss[1].substring(indexOf1, indexOf1 + (ss[1].length() - indexOf1 - 1));
									if (s3.charAt(0) == '"' && s4.indexOf("Type=\"Text\"") != -1) {
										s3 = s3.substring(1, 1 + (s3.length() - 2));
									}
									this.queries.add(ss[0], s3, s4);
								} else {
									throw new FormulaException(6, "Invalid Power query formula definition.");
								}
							} else {
								// A let definition opens a Query that gathers the following lines
								// and takes the pending description and comments.
								builder.append("let\r\n");
								query1 = new Query(ss[0], description);
								query1.comments = Text.fromBuilder(comments);
								description = null;
								comments = new StringBuilder();
								this.queries.add(query1);
							}
						}
					}
				} else {
					builder.append(line + "\r\n");
				}
			}
			// A query still open at end of input gets whatever body text was accumulated.
			if (query1 != null && query1.body == null) {
				query1.body = Text.fromBuilder(builder);
			}
		} finally {
			if (reader != null) {
				reader.close();
			}
		}
		// A plain query whose only step is Source with a function value is replaced in place:
		// inserting at i and deleting i + 1 keeps its position in the list.
		for (int i = 0; i < this.queries.getCount(); i++) {
			Query query1 = this.queries.get(i);
			if (query1.getType() == 0 && query1.getProperties().getCount() == 1
					&& "Source".equals(query1.getProperties().get(0).getName())) {
				String value = query1.getProperties().get(0).getValue();
				int indexOf = value.indexOf("=>");
				if (indexOf != -1) {
					Formula formula = new Formula(query1.getName(), null);
					formula.expression = value.substring(0, 0 + indexOf).trim();
					formula.body = query1.getBody();
					formula.getProperties().add(query1.getProperties().get(0));
					this.queries.insert(i, formula);
					this.queries.deleteAt(i + 1);
				}
			}
		}
	}

	/**
	 * A leading "let name =" is cut off; with withName the text is split at its first '='. The
	 * expression is everything before " =>" or "=>", for example "(x as number)" from "(x as
	 * number) => x".
	 */
	private String extractFormulaName(Formula formula, String text, boolean withName) {
		String rest = text;
		String letName = null;
		if (rest.startsWith("let ")) {
			String[] ss = splitNameAndExpression(rest, "let ".length());
			letName = ss[0];
			rest = ss[1];
		} else if (withName) {
			String[] ss = splitNameAndExpression(rest, 0);
			letName = ss[0];
			rest = ss[1];
		}
		int arrow = rest.indexOf(" =>");
		formula.expression = rest.substring(0, 0 + (arrow != -1 ? arrow : rest.indexOf("=>")));
		formula.letName = letName;
		return letName;
	}

	/**
	 * Counts let/in nesting: one for text ending in let, one for text starting with let, plus one
	 * for each line starting with let, minus one for each in line. At zero, if that in line lacks
	 * the separator, reading continues until a top-level separator.
	 */
	String readUntilIn(LineSource source, StringBuilder builder, String text, String separator) throws Exception {
		int i = text.trim().endsWith("let") ? 1 : 0;
		if (text.startsWith("let")) {
			i++;
		}
		while (source.available() != -1) {
			String line = source.readLine();
			builder.append(line);
			builder.append("\r\n");
			String trimmed = line.trim();
			if (!"in".equals(trimmed) && !trimmed.startsWith("in ")) {
				if (trimmed.startsWith("let")) {
					i++;
				}
			} else if (--i != 0) {
				continue;
			} else {
				if (!trimmed.endsWith(separator)) {
					return readUntilSeparator(source, new StringBuilder(), separator.charAt(0), builder, null);
				}
				break;
			}
		}
		return null;
	}

	/**
	 * Tracks depth over parentheses and square brackets, skips double-quoted text and stops at a
	 * // comment; only a comma at depth zero counts.
	 */
	private boolean hasTopLevelComma(String s) {
		int i = 0;
		char[] cs = s.toCharArray();
		for (int i1 = 0; i1 < cs.length; i1++) {
			switch (cs[i1]) {
			case '"':
				i1++;
				for (; i1 < cs.length && cs[i1] != '"'; i1++) {
				}
				break;
			case '(':
			case '[':
				i++;
				break;
			case ')':
			case ']':
				i--;
				break;
			case '/':
				if (i1 + 1 < cs.length && cs[i1 + 1] == '/') {
					i1 = cs.length;
				}
				break;
			default:
				if (i == 0 && cs[i1] == ',') {
					return true;
				}
				break;
			}
		}
		return false;
	}

	/**
	 * Returns the in line that ends the let, or null when a top-level separator is found or input
	 * ends. Every line read goes into comments, while builder gets all lines except the in line.
	 * Depth carries over from the given text to later lines.
	 */
	String readUntilSeparator(LineSource source, StringBuilder builder, char separator, StringBuilder comments,
			String text) throws Exception {
		// A let-valued step must be read to its matching in, so the let/in counter is used instead
		// of the comma scan.
		if (text != null && (text.endsWith("= let") || text.endsWith("=let"))) {
			String s1 = readUntilIn(source, builder, text, ",");
			comments.append(builder);
			return s1;
		}
		int i = 0;
		if (text != null) {
			char[] cs = text.toCharArray();
			for (int i1 = 0; i1 < cs.length; i1++) {
				switch (cs[i1]) {
				case '"':
					int[] is = { i1 };
					// A literal may span lines; the scan resumes on the line where it closes, at
					// the index of the closing quote.
					cs = readStringLiteral(source, builder, comments, '"', cs, is);
					i1 = is[0];
					break;
				case '(':
				case '[':
					i++;
					break;
				case ')':
				case ']':
					i--;
					break;
				case '/':
					if (i1 + 1 < cs.length && cs[i1 + 1] == '/') {
						i1 = cs.length;
					}
					break;
				default:
					if (i == 0 && cs[i1] == separator) {
						return null;
					}
					break;
				}
			}
		}
		while (source.available() != -1) {
			String s1 = source.readLine();
			comments.append(s1);
			comments.append("\r\n");
			String s2 = s1.trim();
			if ("in".equals(s2) || s2.startsWith("in ")) {
				return s1;
			}
			builder.append(s1);
			char[] cs = s1.toCharArray();
			for (int i1 = 0; i1 < cs.length; i1++) {
				switch (cs[i1]) {
				case '"':
					int[] is = { i1 };
					cs = readStringLiteral(source, builder, comments, '"', cs, is);
					i1 = is[0];
					break;
				case '(':
				case '[':
					i++;
					break;
				case ')':
				case ']':
					i--;
					break;
				case '/':
					if (i1 + 1 < cs.length && cs[i1 + 1] == '/') {
						i1 = cs.length;
					}
					break;
				default:
					if (i == 0 && cs[i1] == separator) {
						return null;
					}
					break;
				}
			}
			builder.append("\r\n");
		}
		return null;
	}

	/**
	 * index is an in/out cursor. When the closing quote is on the current line, the original array
	 * is returned; otherwise further lines are consumed into both builders until one contains the
	 * quote.
	 */
	private char[] readStringLiteral(LineSource source, StringBuilder builder, StringBuilder comments, char quote,
			char[] chars, int[] index) throws Exception {
		char[] cs1 = chars;
		int i = 0;
		index[0]++;
		while (index[0] < cs1.length) {
			if (cs1[index[0]] == quote) {
				i = 1;
				break;
			}
			index[0]++;
		}
		if (i != 0) {
			return cs1;
		}
		while (source.available() != -1) {
			String s = source.readLine();
			builder.append(s);
			builder.append("\r\n");
			comments.append(s);
			comments.append("\r\n");
			cs1 = s.toCharArray();
			index[0] = 0;
			while (index[0] < cs1.length) {
				if (cs1[index[0]] == quote) {
					i = 1;
					break;
				}
				index[0]++;
			}
			if (i != 0) {
				return cs1;
			}
		}
		return cs1;
	}

	/**
	 * Scans from start + 1 for the first '=' outside quotes. Example: #"My Step" = T(a), gives
	 * name My Step (from the #"..." form) and expression T(a), with the trailing comma dropped.
	 */
	private String[] splitNameAndExpression(String s, int start) {
		char[] cs = s.toCharArray();
		int i1 = start + 1;
		int i2 = -1;
		for (; i1 < cs.length; i1++) {
			if (cs[i1] == '"') {
				i1++;
				for (; i1 < cs.length; i1++) {
					if (cs[i1] == '"') {
						i2 = i1;
						break;
					}
				}
			} else if (cs[i1] == '=') {
				break;
			}
		}
		String[] ss = new String[2];
		if (s.charAt(start) == '#') {
			ss[0] = s.substring(start + 2, start + 2 + (i2 - (start + 2)));
		} else {
			ss[0] = s.substring(start, start + (i1 - start)).trim();
		}
		if (cs[cs.length - 1] == ',') {
			ss[1] = s.substring(i1 + 1, i1 + 1 + (cs.length - 1 - (i1 + 1))).trim();
		} else {
			ss[1] = s.substring(i1 + 1).trim();
		}
		return ss;
	}

	/**
	 * Reads a leading ignored int, then length-prefixed package and permission blocks, an int
	 * followed by eight skipped bytes, then length-prefixed metadata, binding and data blocks.
	 * Example: a package length of 100 copies bytes 8..107, and the permission length is read at
	 * offset 108.
	 */
	private void readHeaderParts(byte[] bs) {
		int offset = 0;
		ShortBytes.readInt(bs, offset);
		offset += 4;
		int len1 = ShortBytes.readInt(bs, offset);
		offset += 4;
		this.mashup.packageBytes = new byte[len1];
		System.arraycopy(bs, offset, this.mashup.packageBytes, 0, len1);
		int offset1 = offset + len1;
		int len2 = ShortBytes.readInt(bs, offset1);
		offset1 += 4;
		this.mashup.permissionBytes = new byte[len2];
		System.arraycopy(bs, offset1, this.mashup.permissionBytes, 0, len2);
		int offset2 = offset1 + len2;
		ShortBytes.readInt(bs, offset2);
		offset2 += 8;
		int len3 = ShortBytes.readInt(bs, offset2);
		int lengthCopy = len3;
		offset2 += 4;
		this.mashup.metadataBytes = new byte[len3];
		System.arraycopy(bs, offset2, this.mashup.metadataBytes, 0, len3);
		int offset3 = offset2 + len3;
		int len4 = ShortBytes.readInt(bs, offset3);
		offset3 += 4;
		this.mashup.bindingBytes = new byte[len4];
		System.arraycopy(bs, offset3, this.mashup.bindingBytes, 0, len4);
		int offset4 = offset3 + len4;
		int len5 = ShortBytes.readInt(bs, offset4);
		offset4 += 4;
		this.mashup.dataBytes = new byte[len5];
		System.arraycopy(bs, offset4, this.mashup.dataBytes, 0, len5);
		int offset5 = offset4 + len5;
	}
}
