/*
 * Maps an XML schema onto a DataSet: complex-typed elements become DataTables, attributes and
 * simple child elements become DataColumns, repeated simple elements get a child table linked by a
 * generated key, and identity constraints on the root element become unique and foreign-key
 * constraints. buildDataSet drives the whole run: it collects complex elements, maps each through
 * mapElement or mapTable, then adds constraints, then builds the relations queued during mapping.
 * Column building goes through the shared currentTable builder, which mapTable swaps in and
 * restores so nested tables can be built recursively. The static anyComplexType, set by the
 * constructor, is compared against element types throughout, so a mapper must be constructed
 * before buildDataSet runs.
 */
package com.belvovio.comparison.internal.crypto.internal;

import com.belvovio.comparison.internal.c.a.w.data.table.model.DataColumn;
import com.belvovio.comparison.internal.c.a.w.data.table.model.DataException;
import com.belvovio.comparison.internal.c.a.w.data.table.model.DataRelation;
import com.belvovio.comparison.internal.c.a.w.net.System.Data.DataSet;
import com.belvovio.comparison.internal.c.a.w.data.table.model.DataTable;
import com.belvovio.comparison.internal.c.a.w.data.table.model.ForeignKeyConstraint;
import com.belvovio.comparison.internal.c.a.w.data.table.model.InvalidConstraintException;
import com.belvovio.comparison.internal.c.a.w.data.table.model.UniqueConstraint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SchemaDataSetMapper
{
	/**
	 * The first schema of the set passed to buildDataSet; its top-level children drive the
	 * mapping.
	 */
	private XmlSchema schema;
	/**
	 * Builder for the table whose columns are being collected; mapTable replaces it for the
	 * duration of each table and restores the previous one afterwards.
	 */
	private DataSetDefinition.TableBuilder currentTable;
	private DataSet targetDataSet;
	private ElementDecl rootElement;
	/**
	 * Complex elements queued as tables; mapRelatedTable and mapNestedTable return early for any
	 * child already in it.
	 */
	private List<SchemaComponent> nestedElements = new ArrayList<SchemaComponent>();
	/**
	 * Relation definitions queued during mapping and turned into DataRelations only at the end of
	 * buildDataSet.
	 */
	private List<DataSetDefinition.RelationDef> relations = new ArrayList<DataSetDefinition.RelationDef>();
	/**
	 * Identity constraint definitions registered from the root element, read back when uniques and
	 * key references are added and checked by mapNestedTable.
	 */
	private Map<NamedComponent, DataSetDefinition.ConstraintDef> identityConstraints = new HashMap<NamedComponent, DataSetDefinition.ConstraintDef>();

	public SchemaDataSetMapper()
	{
		// Builds a throwaway schema with two attributes and one untyped element only to learn,
		// once references are resolved, which ComplexType an untyped element receives; that
		// instance goes into the static anyComplexType, so each new mapper overwrites it for every
		// instance.
		XmlSchema schema = new XmlSchema();
		AttributeDecl testFoo = null;
		testFoo = new AttributeDecl();
		testFoo.setName("testFoo");
		testFoo.setType(new XmlTypeRef("integer", "http://www.w3.org/2001/XMLSchema"));
		schema.getChildren().add(testFoo);
		AttributeDecl testBar = null;
		testBar = new AttributeDecl();
		testBar.setName("testBar");
		testBar.setType(new XmlTypeRef("decimal", "http://www.w3.org/2001/XMLSchema"));
		schema.getChildren().add(testBar);
		ElementDecl testFooBar = null;
		testFooBar = new ElementDecl();
		testFooBar.setName("testBar");
		schema.getChildren().add(testFooBar);
		schema.resolveReferences((XmlSchema) null);
		// An element without a declared type resolves to the generic complex type.
		anyComplexType = (ComplexType)testFooBar.getType();
	}

	public final void buildDataSet(SchemaSet schemaSet, DataSet targetDataSet) throws DataException, InvalidConstraintException
	{
		// Only the first schema of the set is mapped; an empty set is rejected before any field is
		// changed.
		if (schemaSet.getSchemas().isEmpty())
		{
			throw new IllegalArgumentException("SchemaSet cannot be empty.");
		}
		this.targetDataSet = targetDataSet;
		this.schema = (XmlSchema) schemaSet.getSchemas().get(0);
		int nestStart = 0;

		// Find root element.
		this.rootElement = null;
		// The first element accepted by SchemaMappingUtils.isRootElement becomes the root, and
		// every top-level element with a real complex type (not anyComplexType) is queued as a
		// table; the contains check keeps the queue free of duplicates.
		for (SchemaComponent t1 : schema.getChildren())
		{
			ElementDecl ed;
			if((ed = t1 instanceof ElementDecl ? (ElementDecl)t1 : null) != null)
			{
				if (this.rootElement == null && SchemaMappingUtils.isRootElement(ed, schema))
				{
					this.rootElement = ed;
				}
				if (ed.getType() instanceof ComplexType && ed.getType() != anyComplexType && !nestedElements.contains(t1))
				{
					nestedElements.add(t1);
				}
			}
		}

		if (this.rootElement != null)
		{
			// Register keys and uniques before key references.
			for (SchemaComponent t1 : this.rootElement.getConstraints())
			{
				// Registration fills identityConstraints keyed by component; the constraint loops
				// further down read their definitions back from this map.
				if (!(t1 instanceof IdentityKeyAttribute))
				{
					SchemaMappingUtils.registerNamed((NamedComponent)t1, identityConstraints);
				}
			}

			for (SchemaComponent t2 : this.rootElement.getConstraints())
			{
				if (t2 instanceof IdentityKeyAttribute)
				{
					SchemaMappingUtils.registerKey((IdentityKeyAttribute)t2, identityConstraints);
				}
			}
		}

		// Define tables.
		for (SchemaComponent t3 : schema.getChildren())
		{
			ElementDecl ed;
			if (t3 instanceof ElementDecl && (ed = (ElementDecl)t3).getType() instanceof ComplexType && ed.getType() != anyComplexType && !nestedElements.contains(t3))
			{
				nestedElements.add(t3);
			}
		}

		// For any elements inside complex types.
		for (SchemaComponent t4 : schema.getChildren())
		{
			ComplexType ct;
			ContentParticle contentPart;
			// Complex-typed elements declared directly in the content of top-level complex types
			// are queued too.
			if (t4 instanceof ComplexType && (contentPart = (ct = (ComplexType)t4).getContent()) != null)
			{
				for (SchemaComponent t41 : contentPart.getChildren())
				{
					ElementDecl ed;
					if (t41 instanceof ElementDecl && (ed = (ElementDecl)t41).getType() instanceof ComplexType && ed.getType() != anyComplexType && !nestedElements.contains(ed))
					{
						nestedElements.add(ed);
					}
				}
			}
		}

		// nestStart freezes the queue size, so only the elements collected above are passed to
		// mapElement; any entries past that index go through mapTable instead.
		nestStart = nestedElements.size();
		for (int i = 0; i < nestStart; ++i)
		{
			mapElement( (ElementDecl)nestedElements.get(i));
		}

		// Elements added while mapping become tables of their own.
		for (int i = nestStart; i < nestedElements.size(); ++i)
		{
			this.mapTable((ElementDecl)nestedElements.get(i));
		}

		// Process top-level identity scopes.
		for(SchemaComponent t: schema.getChildren())
		{
			if (t instanceof IdentityScope)
				processIdentityFields((IdentityScope)t, false);
		}

		// Map the root element's unique constraints before its key references.
		if (this.rootElement != null)
		{
			// Uniques go first because addKeyConstraint looks the referenced UniqueConstraint up
			// by name among the table's constraints and needs it to be there already.
			for (SchemaComponent t : this.rootElement.getConstraints())
			{
				if (!(t instanceof IdentityKeyAttribute))
				{
					this.addUniqueConstraint(identityConstraints.get((NamedComponent)t));
				}
			}

			for (SchemaComponent t : this.rootElement.getConstraints())
			{
				if (t instanceof IdentityKeyAttribute)
				{
					this.addKeyConstraint(rootElement, identityConstraints.get((NamedComponent)t));
				}
			}
		}

		// Create defined relations.
		for (DataSetDefinition.RelationDef r : relations)
		{
			// Built only now, after every table exists, since each definition names its parent and
			// child tables by identifier.
			this.targetDataSet.getRelations().add(SchemaMappingUtils.buildRelation(r, this.targetDataSet, rootElement));
		}
	}

	/**
	 * Turns a key reference into a ForeignKeyConstraint on the selector's table: each field path
	 * must name a column whose mapping matches the field kind (2 for attributes, 1 for simple
	 * elements), and the parent columns come from the referenced unique constraint. When
	 * isReference is false, a DataRelation carrying both constraints is added as well.
	 */
	private void addKeyConstraint(ElementDecl targetElement, DataSetDefinition.ConstraintDef c) throws DataException, InvalidConstraintException
	{
		String xpath = c.selectorXPath;
		DataTable table = targetDataSet.getTables().get(xpath);
		// A missing selector table throws here, whereas addUniqueConstraint just returns.
		if (table == null)
		{
			throw new IllegalStateException(StringFormatter.format("Invalid XPath selection inside selector. Cannot find: {0}", xpath));
		}

		DataColumn[] columns = new DataColumn[c.fieldXPaths.length];
		for (int i = 0; i < columns.length; ++i)
		{
			String fxp = c.fieldXPaths[i];
			boolean isAttr = c.fieldIsAttribute[i];
			DataColumn column = table.getColumns().get(fxp);
			if (isAttr && column.getColumnMapping() != 2)
			{
				throw new IllegalStateException("The XPath specified attribute field, but mapping type is not attribute.");
			}
			if (!isAttr && column.getColumnMapping() != 1)
			{
				throw new IllegalStateException("The XPath specified simple element field, but mapping type is not simple element.");
			}
			columns[i] = column;
		}

		UniqueConstraint constraint = findIdentityConstraint(c.refer, targetElement);
		ForeignKeyConstraint pk = new ForeignKeyConstraint(c.name, constraint.getColumns(), columns);
		table.getConstraints().add(pk);
		if (!c.isReference)
		{
			DataRelation refer = new DataRelation(c.name, constraint.getColumns(), columns, true);
			refer.setNested(c.refName);
			refer.setParentKeyConstraint(constraint);
			refer.setChildKeyConstraint(pk);
			this.targetDataSet.getRelations().add(refer);
		}
	}

	/**
	 * Builds a UniqueConstraint, primary when c.isPrimary is set, over the columns the field paths
	 * name in the selector's table. A selector naming no table leaves the data set unchanged,
	 * while an unknown field or a mapping that does not match the field kind throws.
	 */
	private void addUniqueConstraint(DataSetDefinition.ConstraintDef c) throws DataException, InvalidConstraintException
	{
		String xpath = c.selectorXPath;
		DataTable table = targetDataSet.getTables().get(xpath);
		if (table == null)
		{
			return;
		}

		DataColumn[] columns = new DataColumn[c.fieldXPaths.length];
		for (int i = 0; i < columns.length; ++i)
		{
			String fxp = c.fieldXPaths[i];
			boolean isAttr = c.fieldIsAttribute[i];
			DataColumn col;
			if ((col = table.getColumns().get(fxp)) == null)
			{
				throw new IllegalStateException(StringFormatter.format("Invalid XPath selection inside field. Cannot find: {0}", xpath));
			}
			if (isAttr && col.getColumnMapping() != 2)
			{
				throw new IllegalStateException("The XPath specified attribute field, but mapping type is not attribute.");
			}
			if (!isAttr && col.getColumnMapping() != 1)
			{
				throw new IllegalStateException("The XPath specified simple element field, but mapping type is not simple element.");
			}
			columns[i] = table.getColumns().get(fxp);
		}
		boolean isPrimary = c.isPrimary;
		String name = c.name;
		UniqueConstraint untyped = new UniqueConstraint(name, columns, isPrimary);
		table.getConstraints().add(untyped);
	}

	/**
	 * Maps one queued element: existing tables and non-complex elements are skipped; the root goes
	 * through beginTable, which names the data set and maps its nested tables, while any other
	 * element is recorded in deferredElements and mapped directly as a table.
	 */
	private void mapElement(ElementDecl elementDecl) throws DataException
	{
		// Skip elements whose table already exists.
		if (targetDataSet.getTables().contains(elementDecl.getQName().getName()))
		{
			return;
		}

		// Table must be declared as a complex element.
		if (!(elementDecl.getType() instanceof ComplexType))
		{
			return;
		}

		if (SchemaMappingUtils.isRootElement(elementDecl, schema))
		{
			this.beginTable(elementDecl);
		}
		else
		{
			// Non-root tables use the current locale when no locale was specified.
			if (!targetDataSet.isLocaleSpecified())
			{
				targetDataSet.setLocale(LocaleInfo.current().getLocale());
			}

			deferredElements.add(elementDecl);
			mapTable(elementDecl);
		}
	}

	/**
	 * Records each non-root element that mapElement maps as a table.
	 */
	private List<SchemaComponent> deferredElements = new ArrayList<SchemaComponent>();

	/**
	 * Takes the root element's name as the DataSet name and makes it rootElement. A Locale
	 * annotation sets the locale, and the current locale is applied only when there is no
	 * UseCurrentLocale annotation and no locale has been specified. Complex children of the root's
	 * content model are then mapped through mapNestedTables.
	 */
	private void beginTable(ElementDecl elementDecl) throws DataException
	{
		targetDataSet.setDataSetName(elementDecl.getName());
		this.rootElement = elementDecl;

		// Read the locale annotations.
		boolean useCurrentLocale = false;
		if (!elementDecl.getAnnotations().isEmpty())
		{
			for (Map.Entry annotation : elementDecl.getAnnotations().entrySet())
			{
				if ("UseCurrentLocale".equals(annotation.getKey()))
				{
					useCurrentLocale = true;
				}
				if ("Locale".equals(annotation.getKey()))
				{
					LocaleInfo info = new LocaleInfo((String) annotation.getValue());
					targetDataSet.setLocale(info.getLocale());
				}
			}
		}

		if (!useCurrentLocale && !targetDataSet.isLocaleSpecified())
		{
			// Use current locale if nothing else was specified.
			targetDataSet.setLocale(LocaleInfo.current().getLocale());
		}

		ComplexType type = (ComplexType)elementDecl.getType();
		ContentParticle complexContent;
		if((complexContent = type != null ? type.getContentModel() : null) != null)
		{
			mapNestedTables(complexContent);
		}
	}

	/**
	 * Creates one DataTable per complex element and fills its columns from attributes and content.
	 * The table is added to the data set before its columns are built, so a later call with the
	 * same identifier, including a recursive one, finds it and returns early.
	 */
	private void mapTable(ElementDecl elementDecl) throws DataException
	{
		// Check if the table already exists.
		String identifier = NameConverter.toIdentifier(elementDecl.getQName().getName());
		if (targetDataSet.getTables().contains(identifier))
		{
			return;
		}

		// Create table itself.
		DataTable table = new DataTable(identifier);

		// Map the table namespace.
		table.setNamespace(elementDecl.getQName().getNamespace());

		// Save the current table builder; it is restored at the end.
		DataSetDefinition.TableBuilder sb = currentTable;
		// currentTable is shared by addColumn, addPrimaryKeyColumn and the mapping helpers;
		// swapping in a fresh builder and restoring sb at the end lets mapNestedTable call
		// mapTable for a child without mixing the child's columns into the parent.
		currentTable = new DataSetDefinition.TableBuilder(table);

		// Update tables map.
		targetDataSet.getTables().add(table);
		// Every caller checks that the element's type is a ComplexType before calling, so this
		// cast holds.
		ComplexType type = (ComplexType)elementDecl.getType();

		// Map attributes.
		for (SchemaComponent t : type.getAttributeGroup().getAll())
		{
			addAttributeColumn((AttributeDecl)t);
		}

		// The content model may be a single element or a model group; any other content adds no
		// element columns.
		if (type.getContentModel() instanceof ElementDecl)
		{
			mapChildColumn(elementDecl, (ElementDecl)type.getContentModel());
		}
		else if (type.getContentModel() instanceof ModelGroup)
		{
			mapModelGroup(elementDecl, (ModelGroup)type.getContentModel());
		}

		switch(type.getContentKind())
		{
			// For content kind 0 an extra column is added, named after the element plus _text (an
			// element price gives price_text), typed from the type's valueClass and nullable when
			// minOccurs is 0.
			case 0:
			{
				// Content kind 0 gets an extra text column.
				String name = elementDecl.getQName().getName() + "_text";
				DataColumn column;
				(column = new DataColumn(name)).setAllowDBNull(elementDecl.minOccurs.intValue() == 0);
				column.setDataType(TypeMapper.map(type.valueClass));
				currentTable.getPendingColumns().add(column);
				break;
			}
			default:
				break;
		}

		// Columns that already had an ordinal are added first, through a MultiValueMap from
		// ordinal to column, and then the pending columns follow in the order they were queued.
		MultiValueMap ordered = new MultiValueMap<>();
		// Process the ordinal columns.
		for (Map.Entry entry : currentTable.getOrdinals().entrySet())
		{
			ordered.put(entry.getValue(), entry.getKey());
		}

		for (Object o : ordered.values())
		{
			table.getColumns().add((DataColumn)o);
		}

		// pending columns.
		for (DataColumn column : currentTable.getPendingColumns())
		{
			table.getColumns().add(column);
		}

		// Restore the table builder.
		currentTable = sb;
	}

	/**
	 * Walks a content particle tree depth first: model groups are recursed into, and a
	 * complex-typed element is mapped as a table unless its type reference is the very same object
	 * as its QName (an identity check, not equals).
	 */
	private void mapNestedTables(ContentParticle contentParticle) throws DataException
	{
		if (contentParticle instanceof ElementDecl)
		{
			ElementDecl element;
			if((element = (ElementDecl)contentParticle).getType() instanceof ComplexType && element.getTypeRef() !=  element.getQName())
			{
				mapTable(element);
			}
			return;
		}
		if (contentParticle instanceof ModelGroup)
		{
			ModelGroup group = (ModelGroup)contentParticle;
			for (SchemaComponent t : group.getChildren())
			{
				mapNestedTables((ContentParticle)t);
			}
		}
	}

	/**
	 * Builds a column for one attribute and queues it on currentTable through addColumn.
	 */
	private void addAttributeColumn(AttributeDecl attr)
	{

		DataColumn column = new DataColumn();
		column.setColumnName(attr.getQName().getName());
		SimpleType simpleType = attr.getSimpleType();
		column.setDataType(TypeMapper.map(SchemaMappingUtils.toClass(simpleType.valueClass)));

		// Columns without a specific type fall back to String.
		if (column.getDataType() == Object.class)
		{
			column.setDataType(String.class);
		}

		// Attribute use 2 gets column mapping 4; other uses get mapping 2 and a default value.
		if (attr.getUse() == 2)
		{
			column.setColumnMapping(4);
		}
		else
		{
			column.setColumnMapping(2);
			column.setDefaultValue(SchemaMappingUtils.defaultValue(schema, attr));
		}

		// Use 3 also makes the column non-nullable; it keeps mapping 2 and the default value set
		// above.
		if (attr.getUse() == 3)
		{
			column.setAllowDBNull(false);
		}

		// Facet errors, including the DataException for list or union types, are logged, so one
		// attribute cannot stop the whole mapping.
		try
		{
			SchemaDataSetMapper.applyLengthFacets(column, attr.getSimpleType());
		}
		catch(Exception e1)
		{
			ErrorLogger.log(e1);
		}

		attr.getQName();

		// apply any custom annotations to control how the data is mapped.
		applyColumnAnnotations(attr, column);

		// add the column to the ordinal or pending columns.
		addColumn(column);
	}

	/**
	 * Recurses through nested model groups, so every element at any depth is handed to
	 * mapChildColumn against the same parent element.
	 */
	private void mapModelGroup(ElementDecl elementDecl, ModelGroup modelGroup) throws DataException
	{
		for (SchemaComponent t : modelGroup.getChildren())
		{
			ElementDecl child;
			if((child = t instanceof ElementDecl ? (ElementDecl)t : null) != null)
			{
				mapChildColumn(elementDecl, child);
			}
			else if (t instanceof ModelGroup)
			{
				mapModelGroup(elementDecl, (ModelGroup)t);
			}
		}
	}

	/**
	 * Decides how one child element is represented: a real complex type becomes a nested table, a
	 * simple element with maxOccurs other than 1 becomes a related table, and any other element
	 * becomes a simple column. The resolved name and nullability (true when minOccurs is 0) are
	 * set first, though each branch may override them.
	 */
	private void mapChildColumn(ElementDecl elementDecl, ElementDecl child) throws DataException
	{
		DataColumn column = new DataColumn();
		column.setColumnName(SchemaMappingUtils.resolveColumnName(child, schema));
		column.setAllowDBNull(child.minOccurs.intValue() == 0);

		// if the child is a complex-type, add it as a child datatable;
		// otherwise add it as a new column.
		if (child.getType() instanceof ComplexType && child.getType() != anyComplexType)
		{
			mapNestedTable(elementDecl, child, column);
		}
		else
		{
			// Repeated simple elements get a related table of their own.
			if (child.maxOccurs.intValue() != 1)
			{
				mapRelatedTable(elementDecl, child, column);
			}

			else
			{
				mapSimpleColumn(child, column);
			}
		}
	}

	/**
	 * Applies recognised annotation keys one entry at a time; any other key is ignored. Seed and
	 * step go through Integer.parseInt, so a non-numeric value throws NumberFormatException, while
	 * AutoIncrement uses Boolean.parseBoolean, which gives false for anything but true in any
	 * letter case.
	 */
	private static void applyColumnAnnotations(SchemaComponent component, DataColumn column)
	{
		// apply any custom annotations to control how the data is
		// mapped.
		if (!component.getAnnotations().isEmpty())
		{
			for (Map.Entry annotation : component.getAnnotations().entrySet())
			{
				if ("Caption".equals(annotation.getKey()))
				{
					column.setCaption((String) annotation.getValue());
					continue;
				}
				if ("DataType".equals(annotation.getKey()))
				{
					String parserInfo = (String) annotation.getValue();
					// Callers apply annotations after setting the mapped type, so a DataType
					// annotation replaces it.
					column.setDataType(TypeParser.parseType(parserInfo));
					continue;
				}
				if ("AutoIncrement".equals(annotation.getKey()))
				{
					column.setAutoIncrement(Boolean.parseBoolean((String) annotation.getValue()));
					continue;
				}
				if ("AutoIncrementSeed".equals(annotation.getKey()))
				{
					column.setAutoIncrementSeed(Integer.parseInt((String) annotation.getValue()));
					continue;
				}
				if ("AutoIncrementStep".equals(annotation.getKey()))
				{
					column.setAutoIncrementStep(Integer.parseInt((String) annotation.getValue()));
					continue;
				}
				if ("ReadOnly".equals(annotation.getKey()))
				{
					column.setReadOnly(TypeParser.parseFlag((String) annotation.getValue()));
					continue;
				}
				annotation.getKey();
			}
		}
	}

	/**
	 * Copies length facets of a list item type into the column's max length. Without a simple type
	 * or an item type nothing happens; an item type that is not a ListSimpleType raises a
	 * DataException. Each length facet with a value overwrites the max length, so the last one
	 * wins, and a non-numeric value throws NumberFormatException.
	 */
	private static void applyLengthFacets(DataColumn column, SimpleType simpleType) throws DataException
	{
		if (simpleType == null || simpleType.getItemType() == null)
		{
			return;
		}
		ListSimpleType listSimpleType;
		if((listSimpleType = simpleType != null && simpleType.getItemType() instanceof ListSimpleType ? (ListSimpleType)simpleType.getItemType() : null) == null)
		{
			throw new DataException("DataSet does not support 'list' nor 'union' simple type.");
		}
		for (SchemaComponent t : listSimpleType.getFacets())
		{
			LengthFacetType lengthFacetType;
			if((lengthFacetType = t instanceof LengthFacetType ? (LengthFacetType)t : null) != null)
			{
				String av = ((FacetValue)lengthFacetType).getValue();
				if (av != null)
				{

					column.setMaxLength(Integer.parseInt(av));
				}
			}
		}
	}

	/**
	 * Finishes a single-occurrence simple child as a column with mapping 1: the name resolved
	 * earlier is replaced by the identifier of the element's own name. Length facets apply only
	 * when the element's type is a SimpleType; otherwise applyLengthFacets receives null and
	 * returns at once.
	 */
	private void mapSimpleColumn(ElementDecl child, DataColumn column) throws DataException
	{

		column.setColumnName(NameConverter.toIdentifier(child.getQName().getName()));

		// Map the element namespace.
		column.setNamespace( child.getQName().getNamespace());
		column.setColumnMapping(1);
		column.setDataType(TypeMapper.map(SchemaMappingUtils.toClass(child.getType())));

		// Take the length facet.
		SimpleType stype;
		SchemaDataSetMapper.applyLengthFacets(column, stype = child.getType() instanceof SimpleType ? (SimpleType)child.getType() : null);

		child.getQName();

		// Apply any custom annotations.
		applyColumnAnnotations(child, column);

		addColumn(column);
	}

	/**
	 * Maps a repeated simple child to its own table instead of a column. A key column is first
	 * ensured on the parent's table; the child table then gets a value column (mapping 3,
	 * non-null, typed from the element) and an int key column with mapping 4 named after the
	 * parent identifier plus _Id, so a parent whose identifier is Order gives Order_Id. The
	 * relation is queued with cascading update and delete.
	 */
	private void mapRelatedTable(ElementDecl parent, ElementDecl child, DataColumn column) throws DataException
	{

		// Elements already collected as nested elements are skipped.
		if (this.nestedElements.contains(child))
		{
			return;
		}

		this.addPrimaryKeyColumn(parent, child, column);
		// The parent side of the relation is the key column the builder holds after
		// addPrimaryKeyColumn.
		DataColumn pk = currentTable.getKeyColumn();
		String childTableName = NameConverter.toIdentifier(child.getQName().getName());
		String parentTableName = NameConverter.toIdentifier(parent.getQName().getName());

		// Create the child table.

		DataTable childTable = new DataTable();
		childTable.setTableName(childTableName);

		// Map the child namespace.
		childTable.setNamespace(child.getQName().getNamespace());

		// Create an id column in child table.
		DataColumn fk;
		(fk = new DataColumn()).setColumnName(parentTableName + "_Id");
		fk.setNamespace(parent.getQName().getNamespace());

		fk.setColumnMapping(4);
		fk.setDataType(int.class);

		// Create value column in child table.
		DataColumn value;
		(value = new DataColumn()).setColumnName(childTableName + "_Column");
		value.setNamespace(child.getQName().getNamespace());

		value.setColumnMapping(3);
		value.setAllowDBNull(false);
		value.setDataType(TypeMapper.map(SchemaMappingUtils.toClass(child.getType())));

		// Register the columns and the table.

		childTable.getColumns().add(value);
		childTable.getColumns().add(fk);
		targetDataSet.getTables().add(childTable);

		DataSetDefinition.RelationDef rd = new DataSetDefinition.RelationDef();
		rd.setParentTable(parentTableName);
		rd.setChildTable(childTable.getTableName());
		rd.setParentColumn(pk.getColumnName());
		rd.setChildColumn(fk.getColumnName());
		rd.setCascadeDelete(true);
		rd.setCascadeUpdate(true);
		relations.add(rd);
	}

	/**
	 * Links a complex child to its parent. If the child's identity scope holds a unique marker,
	 * its identity fields are processed instead of a generated key; otherwise, unless a constraint
	 * is registered under the child's identifier, a key column is added to the parent and a
	 * relation joining both tables on that column's name is queued. The child is mapped as a table
	 * here only when its type is anonymous.
	 */
	private void mapNestedTable(ElementDecl parent, ElementDecl child, DataColumn column) throws DataException
	{
		// Elements already collected as nested elements are skipped.
		if (this.nestedElements.contains(child))
		{
			return;
		}

		// A nested table must not have the same name as the DataSet.
		String identifier = NameConverter.toIdentifier(child.getQName().getName());
		// The DataSet name compared here is the one beginTable took from the root element.
		if (identifier.equals(targetDataSet.getDataSetName()))
		{
			throw new IllegalArgumentException("Nested element must not have the same name as DataSet's name.");
		}

		if (child.getIdentityScope() != null && SchemaDataSetMapper.hasUniqueMarker(child.getIdentityScope()))
		{
			// we map its identity fields (keys & uniques)
			this.processIdentityFields(child.getIdentityScope(), true);
		}
		else if (!SchemaMappingUtils.containsNamed(identifier, identityConstraints))
		{
			// Without a registered constraint the parent key links parent and child.
			this.addPrimaryKeyColumn(parent, child, column);

			DataSetDefinition.RelationDef rd = new DataSetDefinition.RelationDef();
			rd.setParentTable(NameConverter.toIdentifier(parent.getQName().getName()));
			rd.setChildTable(identifier);
			rd.setParentColumn(column.getColumnName());
			rd.setChildColumn(column.getColumnName());
			rd.setCascadeUpdate(true);
			rd.setCascadeDelete(true);
			relations.add(rd);
		}
		// An identity check against XmlTypeRef.ANONYMOUS, so a child with a named complex type is
		// not mapped as a table here.
		if (child.getTypeRef() ==  XmlTypeRef.ANONYMOUS)
		{
			this.mapTable(child);
		}
	}

	/**
	 * Gives the table being built a single generated key column and fills column with its
	 * settings; a table that already has primary key columns is rejected. When the builder has a
	 * key column, column copies its name, mapping, namespace, type, auto-increment and nullability
	 * and is not queued again; otherwise a new non-null auto-increment int column with mapping 4,
	 * named after the owner plus _Id, is queued and added to the builder.
	 */
	private void addPrimaryKeyColumn(ElementDecl owner, ElementDecl child, DataColumn column) throws DataException
	{
		// Prevent setting more than one primary key.
		if (currentTable.getTable().getPrimaryKey().length > 0)
		{
			throw new DataException(StringFormatter.format("There is already primary key columns in the table \"{0}\".", currentTable.getTable().getTableName()));
		}

		if (currentTable.getKeyColumn() != null)
		{
			// Reuse the existing key column.
			column.setColumnName(currentTable.getKeyColumn().getColumnName());
			column.setColumnMapping(currentTable.getKeyColumn().getColumnMapping());
			column.setNamespace(currentTable.getKeyColumn().getNamespace());
			column.setDataType(currentTable.getKeyColumn().getDataType());
			column.setAutoIncrement(currentTable.getKeyColumn().isAutoIncrement());
			column.setAllowDBNull(currentTable.getKeyColumn().getAllowDBNull());
			child.getQName();
			applyColumnAnnotations(child, column);
		}
		else
		{
			// create pk
			// Declare a virtual column to hold the ID.
			String keyColumnName = NameConverter.toIdentifier(owner.getQName().getName()) + "_Id";
			int count = 0;
			// Each clash appends an underscore and the counter to the current name, which keeps
			// growing: with Order_Id taken the next tries are Order_Id_0, then Order_Id_0_1.
			while (currentTable.containsColumn(keyColumnName))
			{
				keyColumnName = StringFormatter.format("{0}_{1}", keyColumnName, count++);
			}
			column.setColumnName(keyColumnName);
			column.setColumnMapping(4);
			column.setNamespace(owner.getQName().getNamespace());
			column.setDataType(int.class);
			column.setAutoIncrement(true);
			column.setAllowDBNull(false);

			child.getQName();
			applyColumnAnnotations(child, column);

			addColumn(column);

			currentTable.add(column);
		}
	}

	/**
	 * A negative ordinal means no position was assigned, so the column is queued as pending;
	 * otherwise it is stored with its ordinal and mapTable adds it ahead of the pending ones.
	 */
	private void addColumn(DataColumn column)
	{
		if (column.getOrdinal() < 0)
		{
			currentTable.getPendingColumns().add(column);
		}
		else
		{
			currentTable.getOrdinals().put(column, column.getOrdinal());
		}
	}

	/**
	 * True when any direct child of the scope is a UniqueMarker; a null scope gives false.
	 */
	private static boolean hasUniqueMarker(IdentityScope identityScope)
	{
		if (identityScope == null)
		{
			return false;
		}
		for(SchemaComponent t: identityScope.getChildren())
		{
			if (t instanceof UniqueMarker)
				return true;
		}
		return false;
	}

	private void processIdentityFields(IdentityScope identityScope, boolean nested)
	{
		for (SchemaComponent t : identityScope.getChildren())
		{
			UniqueMarker uniqueMarker;
			if((uniqueMarker = t instanceof UniqueMarker ? (UniqueMarker)t : null) != null)
			{
				for (ConstraintField fd : uniqueMarker.getFields())
				{
					// Field names are read but not mapped.
					ConstraintField f;
					(f = fd).getName();
					f.getName();
				}
			}
		}
	}

	/**
	 * Resolves a key reference's target: the first constraint on the element that is not an
	 * IdentityKeyAttribute and whose name equals refer. Its selector path, after stripXPath, picks
	 * the table, and the constraint is looked up there by its name, or by a ConstraintName
	 * annotation when one is present. No match throws IllegalStateException naming refer.
	 */
	private UniqueConstraint findIdentityConstraint(String refer, ElementDecl element)
	{
		for (SchemaComponent t : element.getConstraints())
		{
			NamedComponent named;
			if (!((named = (NamedComponent)t) instanceof IdentityKeyAttribute) && (named.getName().equals(refer)))
			{
				String xpath = SchemaMappingUtils.stripXPath(named.getXPathExpression().getXPath());
				DataTable table = targetDataSet.getTables().get(xpath);

				// The constraint name defaults to the component name.
				String constraintName = named.getName();
				if(named.getAnnotations() !=null) {
					for (Map.Entry as : named.getAnnotations().entrySet())
					{
						// custom constraint names if any.
						if ("ConstraintName".equals(as.getKey()))
						{
							constraintName = (String) as.getValue();
						}
					}
				}
				return (UniqueConstraint)table.getConstraints().get(constraintName);
			}
		}
		throw new IllegalStateException("Target identity constraint was not found: " + refer);
	}

	/**
	 * Shared by all mapper instances; element types are compared with it by identity, so elements
	 * without a declared type never become tables or nested tables.
	 */
	static ComplexType anyComplexType;
}
