/*
 * Turns parsed IFC records into populated entity objects by reflection. The constructor picks an
 * entity factory and a type factory from the schema name. loadEntities keeps the id-to-record map
 * and sends each record through toEntity, which returns any entity the store already holds for
 * that id or builds one, defaults its null enum fields and fills it from the record's rules.
 * populateFromRules pairs an object's attributes with those rules in order and passes them to
 * applyRule, which dispatches on the rule kind and recurses through populate for nested values.
 * References resolve through that map, so loadEntities must run first.
 */
package com.belvovio.comparison.internal.c.a.cd.f.ifcwriter;

import com.belvovio.comparison.internal.external.vendor.cad.common.exceptions.ArgumentException;
import com.belvovio.comparison.internal.external.vendor.cad.core.accessors.RecordAccessor;
import com.belvovio.comparison.internal.external.vendor.cad.core.accessors.ReferenceParser;
import com.belvovio.comparison.internal.external.vendor.cad.core.accessors.ValueParser;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodCheck;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodOption;
import com.belvovio.comparison.internal.external.vendor.cad.core.annotations.MethodType;
import com.belvovio.comparison.internal.external.vendor.cad.core.annotations.MethodValue;
import com.belvovio.comparison.internal.external.vendor.cad.core.errors.CadFormatException;
import com.belvovio.comparison.internal.external.vendor.cad.core.factories.LayoutRenderer;
import com.belvovio.comparison.internal.external.vendor.cad.core.factories.RenderingSettings;
import com.belvovio.comparison.internal.external.vendor.cad.core.ifc2x3.ContentSource;
import com.belvovio.comparison.internal.external.vendor.cad.core.ifc2x3.Ifc2x3TypeFactory;
import com.belvovio.comparison.internal.external.vendor.cad.core.ifc4.Ifc4EntityFactory;
import com.belvovio.comparison.internal.external.vendor.cad.core.ifc4.Ifc4TypeFactory;
import com.belvovio.comparison.internal.external.vendor.cad.core.ifc4x3.Ifc4x3EntityFactory;
import com.belvovio.comparison.internal.external.vendor.cad.core.ifc4x3.Ifc4x3TypeFactory;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GeometryHandle;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ScriptInvoker;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.external.vendor.cad.core.lists.BasicList;
import com.belvovio.comparison.internal.ifc.entities.IfcEntityStore;
import com.belvovio.comparison.internal.ifc.entities.ModelImpl;
import com.belvovio.comparison.internal.components.graphics.imaging.core.schema.SchemaName;
import com.belvovio.comparison.internal.external.vendor.cad.core.queues.PsObjectDeque;
import com.belvovio.comparison.internal.external.vendor.cad.core.reflection.BaseRecord;
import com.belvovio.comparison.internal.c.a.cd.f.rules.Rule;
import com.belvovio.comparison.internal.external.vendor.cad.core.runtime.KeyIndex;
import com.belvovio.comparison.internal.external.vendor.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcEntity;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcSelect;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection2D;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollectionA;
import com.belvovio.comparison.internal.external.vendor.cad.fileformats.ifc.header.IIfcHeaderItem;
import com.belvovio.comparison.internal.collections3.CadMap;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class IfcPopulator {
    /**
     * Only used to report reflective access failures while defaulting enum fields.
     */
    private static final Logger logger = Logger.getLogger(IfcPopulator.class.getName());
    /**
     * Holds converted entities by id and serves as the cache toEntity consults; the constructor
     * sets its name from the schema, and it is also assigned to attributes tagged MethodOption.
     */
    public final IfcEntityStore schema = new ModelImpl();
    /**
     * Id-to-record map supplied by loadEntities; resolveEntity reads it, so lookups cannot work
     * until loadEntities has stored it.
     */
    private CadMap<Integer, SchemaName> entities;
    /**
     * Lists an object's attribute records and writes values, the store or the record index into
     * them.
     */
    private final RecordAccessor accessors = new RecordAccessor();
    /**
     * Entity and type factories for the detected schema; both stay null when the constructor's
     * schema name matches none of the three prefixes.
     */
    private LayoutRenderer entityFactory;
    private RenderingSettings typeFactory;
    /**
     * Exact schema names for isSupportedSchema, whose positions 0 to 2 are the cases it accepts.
     */
    private static final KeyIndex schemaNames = new KeyIndex("IFC2X3", "IFC4", "IFC4X3");

    /**
     * Initializes a new instance of the {@link IfcPopulator} class.
     */
    public IfcPopulator() {
        // Delegates with StringUtils.title as the schema name, so the factories chosen depend on
        // that value.
        this(StringUtils.title);
    }

    /**
     * Initializes a new instance of the {@link IfcPopulator} class.
     *
     * @param elementKey Schema name of the IFC file.
     */
    public IfcPopulator(String elementKey) {
        // IFC4X3 is tested before IFC4, since a name beginning with IFC4X3 also begins with IFC4
        // and would otherwise get the IFC4 factories; IFC4X3 sets the store name to 4X3, while
        // IFC4 alone reaches the last branch and sets 4.
        if (StringUtils.startsWith(elementKey, "IFC2", (short) 5)) {
            this.entityFactory = new ContentSource();
            this.typeFactory = new Ifc2x3TypeFactory();
            this.schema.setName("2X3");
        } else if (StringUtils.startsWith(elementKey, "IFC4X3", (short) 5)) {
            this.entityFactory = new Ifc4x3EntityFactory();
            this.typeFactory = new Ifc4x3TypeFactory();
            this.schema.setName("4X3");
        } else if (StringUtils.startsWith(elementKey, "IFC4", (short) 5)) {
            this.entityFactory = new Ifc4EntityFactory();
            this.typeFactory = new Ifc4TypeFactory();
            this.schema.setName("4");
        }
    }

    private Object instantiate(GeometryHandle itemId) {
        return ScriptInvoker.createInstance(itemId, true);
    }

    /**
     * Passes the item class as the single creation argument, which is how collections receive
     * their item type.
     */
    private Object instantiateOfType(GeometryHandle itemId, Class itemsType) {
        return ScriptInvoker.createInstanceWithArgs(itemId, new Object[]{itemsType});
    }

    /**
     * Resolves the IFC entity with the specified id.
     *
     * @param id Id of entity.
     * @return The entity, or null if no entity has this id.
     */
    private IIfcEntity resolveEntity(int id) {
        // Looks the id up in the record map and converts a hit through toEntity, so a repeated id
        // returns the stored entity; an id absent from the map yields null.
        SchemaName value = null;
        {
            // A single-element array acts as the out parameter of tryGetValue.
            SchemaName[] tempRef_value = {value};
            boolean tempVar = entities.tryGetValue(id, tempRef_value);
            value = tempRef_value[0];
            if (tempVar) {
                return this.toEntity(value);
            }
        }
        return null;
    }

    /**
     * Converts IfcEntity into humanly readable IfcObject.
     *
     * @param entity Entity to convert.
     * @return Human readable object.
     */
    private IIfcEntity toEntity(SchemaName entity) {
        // The record index is the store key, both for the lookup below and for the insert at the
        // end.
        int id = entity.getIndex();
        IIfcEntity result = null;
        {
            IIfcEntity[] tempRef_result = {result};
            // A true result means the store already has an entity under this id; returning it
            // keeps one object per id across all references.
            boolean tempVar = this.schema.addEntities(id, tempRef_result);
            result = tempRef_result[0];
            if (tempVar) {
                return result;
            }
        }

        // Null enums are filled before population so every enum attribute has a value even when no
        // rule sets it; the record index is passed on for attributes tagged MethodValue.
        result = this.entityFactory.createEntity(entity.getName());
        this.defaultEnumFields(result);
        this.populateFromRules(result, entity.getLinks(), entity.getIndex());

        // Stored after population, so later calls for this id return it from the check above.
        this.schema.insertEntity(id, result);
        return result;
    }

    /**
     * Populates the specified element via rule.
     *
     * @param element Element to populate.
     * @param rule    Rule of population.
     */
    public final void populate(Object element, List<Rule> rule) {
        // The index is null here, so the element must have no attribute tagged MethodValue.
        populateFromRules(element, ItemList.fromJava(rule), null);
    }

    /**
     * Populates the specified element via rule.
     *
     * @param element Element to populate.
     * @param rule    Rule of population.
     */
    public void populateFromRules(Object element, ItemList<Rule> rule, Integer index) {
        // Reflected attribute records of the element's runtime type; their order decides which
        // rule each attribute receives.
        BaseRecord[] recordFields = this.accessors.getRecords(ObjectUtils.getType(element));
        // Rules are consumed front to back, one per attribute that reaches applyRule: with tags
        // MethodOption, MethodType, MethodCheck, MethodType and rules r0, r1, the first attribute
        // gets the store, the second r0, the third is skipped and the fourth gets r1.
        PsObjectDeque<Rule> ruleExtractor = new PsObjectDeque(rule);
        for (BaseRecord record : recordFields) {
            Annotation[] customAttributes = null;
            // Annotations come from the property member when the record has one, otherwise from
            // its field.
            if (record.getProperty() != null) {
                customAttributes = record.getProperty().getMember().getAnnotations();
            } else {
                customAttributes = record.getField().getMember().getAnnotations();
            }
            boolean isNoEntity = false;
            boolean isEntity = false;
            boolean isValue = false;
            boolean isType = false;
            if (customAttributes != null && customAttributes.length > 0) {
                // Every annotation is checked without stopping; when several tags are present, the
                // order of the tests below sets precedence, with MethodCheck skipping the
                // attribute outright.
                for (int i = 0; i < customAttributes.length; i++) {
                    Annotation ca = customAttributes[i];
                    if (TypeUtils.isInstanceOf(ca, MethodCheck.class)) {
                        isNoEntity = true;
                    } else if (TypeUtils.isInstanceOf(ca, MethodOption.class)) {
                        isEntity = true;
                    } else if (TypeUtils.isInstanceOf(ca, MethodValue.class)) {
                        isValue = true;
                    } else if (TypeUtils.isInstanceOf(ca, MethodType.class)) {
                        isType = true;
                    }
                }
            }
            if (isNoEntity) {
                continue;
            }
            // MethodOption and MethodValue attributes take no rule; other attributes take the next
            // rule only if tagged MethodType or if the element is an IFC type or header item, and
            // are left untouched otherwise.
            if (isEntity) {
                this.accessors.setModel(element, record, schema);
            } else if (isValue) {
                // Unboxing throws NullPointerException when index is null, as it is for calls
                // through populate.
                this.accessors.setIndex(element, record, (int) index);
            } else if (isType || TypeUtils.isInstanceOf(element, IIfcType.class) || TypeUtils.isInstanceOf(element, IIfcHeaderItem.class)) {
                this.applyRule(element, record, ruleExtractor.dequeue(), null);
            }
        }
    }

    /**
     * Keys are null for plain attributes and carry the item index when the target is a
     * collection's Item record.
     */
    private void applyRule(Object element, BaseRecord record, Rule rule, Object[] keys) {
        String name = rule.getName();
        // In IFC STEP data '$' marks an unset and '*' a derived attribute; both leave the member
        // as it is, although the rule was already consumed.
        if ("$".equals(name) || "*".equals(name)) {
            return;
        }
        GeometryHandle itemId = record.getMemberType();
        // Kind 0 holds a literal, 3 a reference, 1 a list of child rules and 2 a typed value; any
        // other kind does nothing.
        switch (rule.getKind()) {
            case 0:
                // The literal is first parsed as the member type; if that gives null, the member
                // type may be an IFC wrapper, so an instance is built and the same rule fills its
                // own attribute.
                Object value = ValueParser.parse(name, itemId);
                if (value != null) {
                    this.accessors.setValue(element, record, value, keys);
                } else {
                    // A member type that cannot be instantiated, such as a primitive, throws here
                    // and the throwable is swallowed; like an instance that is not an IFC type, it
                    // leaves the member unset.
                    try {
                        value = ScriptInvoker.createInstance(record.getMemberType(), true);
                        this.defaultEnumFields(value);
                        if (TypeUtils.isInstanceOf(value, IIfcType.class)) {
                            this.accessors.setValue(element, record, value, keys);
                            ItemList<Rule> fromList = new ItemList<Rule>();
                            fromList.addItem(rule);
                            this.populate(value, fromList);
                        }
                    } catch (Throwable e) {
                        /* Fail for simply types and primitives. */
                    }
                }
                break;
            case 3: /* Referenced entity is IFC entity. */
                Object typedReference = null;
                // If the member type is a concrete class whose new instance is an IFC type, that
                // instance wraps the reference: it is assigned and given this same rule, and the
                // break skips the id lookup.
                if (!itemId.isInterface()) {
                    typedReference = ScriptInvoker.createInstance(record.getMemberType(), true);
                    this.defaultEnumFields(typedReference);
                    if (TypeUtils.isInstanceOf(typedReference, IIfcType.class)) {
                        this.accessors.setValue(element, record, typedReference, keys);
                        ItemList<Rule> fromList = new ItemList<Rule>();
                        fromList.addItem(rule);
                        this.populate(typedReference, fromList);
                        break;
                    }
                }

                // Interfaces and non-IFC types resolve by id; an unknown id gives null, which is
                // still assigned.
                Object targetType = resolveEntity(ReferenceParser.parseId(name));
                this.accessors.setValue(element, record, targetType, keys);
                break;
            case 1:
                // An IFC type holding the list is assigned, then receives a rebuilt kind-1 rule
                // with the same name and children, so populate hands the whole list to the
                // wrapper's own rule-taking attribute.
                if (TypeUtils.typeOf(IIfcType.class).isAssignableFrom(record.getMemberType())) {
                    Object rootElement = instantiate(record.getMemberType());
                    this.accessors.setValue(element, record, rootElement, keys);

                    ItemList<Rule> fromList = new ItemList<Rule>();
                    fromList.addItem(new Rule(rule.getName(), 1, rule.getChildren()));
                    this.populate(instantiate(record.getMemberType()), fromList);
                    this.populate(rootElement, fromList);
                } else {
                    boolean isNewImplementation = false;
                    GeometryHandle schemeTypeId = ObjectUtils.getType(element);
                    Class originalElementType = element.getClass();
                    // A generic 2D collection as the element means this member is one inner list,
                    // whose item type is that collection's own T.
                    boolean bis2D = schemeTypeId.isGeneric() &&
                            schemeTypeId == TypeUtils.typeOf(IfcCollection2D.class);
                    if (bis2D) {
                        originalElementType = ((IfcCollection) element).getTypeOfT();
                    } else {
                        // Otherwise a MethodClassTag on the member overrides the item type and
                        // marks the collection as a new implementation; without it the item type
                        // stays the element's class.
                        Annotation[] ca = null;
                        if (record.getProperty() != null) {
                            ca = record.getProperty().getMember().getAnnotations();
                        } else {
                            ca = record.getField().getMember().getAnnotations();
                        }
                        if (ca != null && ca.length > 0) {
                            for (int i = 0; i < ca.length; i++) {
                                Annotation attr = ca[i];
                                if (TypeUtils.isInstanceOf(attr, MethodClassTag.class)) {
                                    originalElementType = TypeUtils.castAs(attr, MethodClassTag.class).targetType();
                                    isNewImplementation = true;
                                    break;
                                }
                            }
                        }
                    }
                    GeometryHandle originalElementTypeId = TypeUtils.typeOf(originalElementType);
                    // The collection is built with the item type and assigned before items are
                    // added; a 2D parent gets a plain IfcCollection instead of the member type.
                    IfcCollection implElement = (IfcCollection) instantiateOfType(bis2D
                            ? TypeUtils.typeOf(IfcCollection.class)
                            : record.getMemberType(), originalElementType);
                    this.accessors.setValue(element, record, implElement, keys);
                    // The collection's Item record is the target for index-keyed assignments to
                    // its children.
                    BaseRecord childrenRecord = ObjectUtils
                            .getType(implElement).getRecord("Item");

                    // Runtime typeId of instantiating element, for detect 2D collections.
                    GeometryHandle itemType = TypeUtils.typeOf(isNewImplementation ? IfcCollection.class : originalElementType);
                    // Possible new implementation of IfcCollection<...>.
                    for (int i = 0; i < rule.getChildren().size(); i++) {
                        // Each child rule gives at most one item, tried as nested collection,
                        // primitive, string, entity reference, then IFC type; primitives that
                        // parse to null are dropped by addCollectionItem, so the list can be
                        // shorter than its rules.
                        Rule subRule = rule.getChildren().get_Item(i);
                        if (isNewImplementation && itemType.isGeneric() && TypeUtils.isInstanceOf(implElement, IfcCollection2D.class)) {
                            // Create implied collection.
                            Object itemElement = instantiateOfType(itemType, originalElementType);
                            addCollectionItem(implElement, itemElement);
                            // Make population on child attributes.
                            this.applyRule(implElement, childrenRecord, subRule,
                                    new Object[]{Integer.valueOf(i)});
                        } else if (originalElementTypeId.isPrimitive()) {
                            // It is a primitive type.
                            addCollectionItem(implElement, ValueParser.parse(subRule.getName(), originalElementTypeId));
                        } else if (originalElementTypeId == TypeUtils.typeOf(String.class)) {
                            /* String type. */
                            if (TypeUtils.isInstanceOf(element, IIfcHeaderItem.class)) {
                                /* A IFC header usual collection to string values. */
                                addCollectionItem(implElement, ValueParser.parse(subRule.getName(),
                                        originalElementTypeId));
                            } else {
                                /* A usual collection to string values. */
                                Object item = instantiate(originalElementTypeId);
                                // Strings outside header items are added first, then set by the
                                // child rule through the Item record at index i; header string
                                // lists take the parsed value directly.
                                addCollectionItem(implElement, item);
                                this.applyRule(implElement, childrenRecord, subRule,
                                        new Object[]{Integer.valueOf(i)});
                            }
                        } else if (TypeUtils.typeOf(IIfcEntity.class).isAssignableFrom(originalElementTypeId)) {
                            // Unknown ids resolve to null and are dropped; for child ids 5 and 99
                            // with only 5 loaded, the list receives one entity.
                            addCollectionItem(implElement, this.resolveEntity(ReferenceParser.parseId(subRule.getName())));
                        } else if (TypeUtils.typeOf(IIfcType.class).isAssignableFrom(originalElementTypeId)) {
                            // IFC type items get enum defaults, are added, then filled by populate
                            // with the child rule as their only rule.
                            Object item = instantiate(originalElementTypeId);
                            this.defaultEnumFields(item);
                            addCollectionItem(implElement, item);
                            // This is an IFC value.
                            ItemList<Rule> fromList = new ItemList<Rule>();
                            fromList.addItem(subRule);
                            this.populate(item, fromList);
                        } else {
                            // Any other item type cannot be built from a rule.
                            throw new CadFormatException();
                        }
                    }
                }
                break;
            case 2: { // Leaf object for common entity.
                // The name carries a type name and the rules for that type's attributes; the
                // factory builds the type and populate fills it.
                IIfcType node =
                        this.typeFactory.createType(ReferenceParser.parseTypeName(name));
                this.populate(node, ReferenceParser.parseRules(name));
                Object rootElement = instantiate(record.getMemberType());
                this.defaultEnumFields(rootElement);
                // A member type that is an IFC type of a different runtime class is treated as a
                // select wrapper and receives the built value inside it, which requires it to
                // implement IIfcSelect; otherwise the value is assigned directly.
                if (TypeUtils.isInstanceOf(rootElement, IIfcType.class) && ObjectUtils.getType(rootElement) != ObjectUtils.getType(node)) {
                    ((IIfcSelect) rootElement).setValue(node);
                    this.accessors.setValue(element, record, rootElement, keys);
                } else {
                    this.accessors.setValue(element, record, node, keys);
                }

                break;
            }
        }
    }

    /**
     * Null items are skipped silently; a non-null item the collection refuses raises
     * ArgumentException naming its full type name.
     */
    private static void addCollectionItem(IfcCollectionA collection, Object item) {
        if (item == null) {
            return;
        }
        if (!collection.tryAddItemAsObject(item)) {
            throw new ArgumentException(
                    StringUtils.format(
                            "The type {0} cannot be used in this generic collection.",
                            new Object[]{ObjectUtils.getType(item).getFullName()}));
        }
    }

    /**
     * Fills all undefined enums in specified object to first member of enum.
     */
    private void defaultEnumFields(Object subject) {
        // Walks from the runtime class up to, but not including, Object, collecting declared
        // fields of every level, private ones included.
        Class tableTypeId = subject.getClass();
        List<Field> fields = new BasicList();
        while (tableTypeId != Object.class) {
            /* We can pick up not only public fields. */
            Collections
                    .addAll(fields, tableTypeId.getDeclaredFields());
            tableTypeId = tableTypeId.getSuperclass();
        }
        for (Field f : fields) {
            // Only enum fields still null change, each to its first declared constant; an enum
            // with no constants makes the [0] lookup throw ArrayIndexOutOfBoundsException.
            if (f.getType().isEnum()) {
                Field field = f;
                // Needed because non-public fields are collected too.
                field.setAccessible(true);
                Object value = null;
                try {
                    value = field.get(subject);
                    if (value == null) {
                        /* Set to first value in enum. */
                        value = field.getType().getEnumConstants()[0];
                        field.set(subject, value);
                    }
                } catch (IllegalAccessException ex) {
                    // An access failure is logged and the loop moves on, leaving that field null.
                    logger.log(Level.SEVERE, ex.getMessage(), ex);
                }
            }
        }
    }

    /**
     * Loads all IFC entities into the IFC schema.
     */
    public final void loadEntities(CadMap<Integer, SchemaName> entities) {
        // The map is stored before iterating so references met while converting one record can
        // resolve records not yet visited.
        this.entities = entities;
        Iterator<SchemaName> iterator = entities.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                SchemaName schemaItem = iterator.next();
                // Records already built as references come back from the store and are not
                // rebuilt.
                this.toEntity(schemaItem);
            }
        } finally {
            // Disposal sits in finally, so the iterator is released even when a conversion throws.
            if (TypeUtils.canCast(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Determines is the specified schema name is supported.
     *
     * @param schemaName A string that represents a schema name of IFC file.
     * @return Returns true if schema is supported.
     */
    public static boolean isSupportedSchema(String schemaName) {
        // The three exact names are supported; any other result falls through to the prefix
        // checks.
        switch (schemaNames.indexOf(schemaName)) {
            case 0:
            case 1:
            case 2:
                return true;
        }
        // Names outside the exact list still pass when StringUtils.getTypeName accepts them
        // against IFC2 or IFC4.
        if (StringUtils.getTypeName(schemaName, "IFC2") ||
                StringUtils.getTypeName(schemaName, "IFC4")) {
            return true;
        }
        return false;
    }
}
