/*
 * Answers reflective queries about one Java class: its fields, constructors, methods,
 * accessor-based properties, nested types and implemented interfaces, each filtered by a name and
 * a match mode. The constructor snapshots the members once through MemberTable, which walks the
 * superclass chain so that a method declared lower replaces the one it overrides. Each find method
 * filters that snapshot with NameFilter and wraps the hits with access flags from
 * RectangleKind.accessFlags. It then keeps the list in a per-kind BoundedCache keyed by the
 * requested name. Properties are built from the method list: accessors are cut to one per
 * signature, paired into CellRange entries and reduced to one per name.
 */
package com.belvovio.comparison.internal.reflection.metadata;

import com.belvovio.comparison.internal.compat.platform.base.runtime.collections.generic.Dictionary;
import com.belvovio.comparison.internal.collections.stack.ObjectList;
import com.belvovio.comparison.internal.compat.platform.base.util.ByteStreamWrapper;
import com.belvovio.comparison.internal.compat.platform.base.lang.ColorConverter;
import com.belvovio.comparison.internal.compat.platform.base.runtime.ItemBase;
import com.belvovio.comparison.internal.compat.platform.base.runtime.RuntimeType;
import com.belvovio.comparison.internal.compat.platform.base.runtime.StringUtils;
import com.belvovio.comparison.internal.runtime.UnsupportedFormatException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Iterator;

/**
 * One resolver serves one target class; its caches are instance fields, created lazily by the
 * first query of each kind.
 */
class MemberResolver {

    /**
     * Created by a field initializer before the constructor body runs, while targetType is still
     * null; it reads targetType only inside initialize.
     */
    private MemberTable members = new MemberTable();
    private Class targetType;
    /**
     * Every cache is keyed by the requested name alone, so the flags sent with a name shape its
     * list only when that list is first built, and a later call with the same name but other flags
     * gets the stored list.
     */
    private BoundedCache<ConstructorEntry> constructorCache;
    private BoundedCache<Cell> methodCache;
    private BoundedCache<FieldEntry> fieldCache;
    private BoundedCache<CellRange> propertyCache;

    private BoundedCache<RectangleKind> inheritedTypeCache;
    private BoundedCache<RectangleKind> nestedTypeCache;

    public MemberResolver(Class type) {
        this.targetType = type;
        // Must stay after the targetType assignment, because initialize reads targetType through
        // the enclosing instance.
        this.members.initialize();
    }

    /**
     * A null name is stored in the cache's separate null slot, while an empty name is stored under
     * the key "" even though both become a null filter; under mode 1 that filter accepts every
     * field with a non-null name.
     */
    public ObjectList<FieldEntry> findFields(final int flags, String name) {
        if (fieldCache == null)
            fieldCache = new BoundedCache<FieldEntry>();

        ObjectList<FieldEntry> result = fieldCache.get(name);
        if (result == null) {
            result = this.collectFields(new NameFilter(StringUtils.isNullOrEmpty(name) ? null : name, flags));
            fieldCache.put(name, result);
        }

        return result;
    }

    /**
     * Constructor.getName returns the declaring class's binary name, so under mode 1 a name
     * matches only when it is the full package-qualified class name, such as a.b.Foo.
     */
    public ObjectList<ConstructorEntry> findConstructors(final int flags, String name) {
        if (constructorCache == null)
            constructorCache = new BoundedCache<ConstructorEntry>();

        ObjectList<ConstructorEntry> result = constructorCache.get(name);
        if (result == null) {
            result = this.collectConstructors(new NameFilter(StringUtils.isNullOrEmpty(name) ? null : name, flags));
            constructorCache.put(name, result);
        }

        return result;
    }

    /**
     * collectProperties calls this with a null name, so the list in the null slot is shared by
     * method queries and property building.
     */
    public ObjectList<Cell> findMethods(final int flags, String name) {
        if (methodCache == null)
            methodCache = new BoundedCache<Cell>();

        ObjectList<Cell> result = methodCache.get(name);
        if (result == null) {
            NameFilter filter = new NameFilter(StringUtils.isNullOrEmpty(name) ? null : name, flags);
            result = collectMethods(filter);
            methodCache.put(name, result);
        }

        return result;
    }

    /**
     * The slow pairing step runs at most once per resolver, because the null slot stays filled
     * once set; each new name only re-filters that stored list.
     */
    public ObjectList<CellRange> findProperties(int flags, String name) {
        if (propertyCache == null)
            propertyCache = new BoundedCache<CellRange>();

        ObjectList<CellRange> result = propertyCache.get(name);
        if (result != null) {
            return result;
        }

        // the unfiltered property list is kept under the null key
        result = propertyCache.get(null);
        if (result == null) {
            result = this.collectProperties(flags);
            propertyCache.put(null, result);
        }

        // Runs on every miss for a new name; the filtered list is cached under that name, and for
        // a null name it overwrites the null slot.
        NameFilter filter = new NameFilter(StringUtils.isNullOrEmpty(name) ? null : name, flags);
        result = filterProperties(filter, result);
        propertyCache.put(name, result);
        return result;
    }

    public ObjectList<EventEntry> findEvents(final int flags, String name) {
        return new ObjectList<EventEntry>();
    }

    private ObjectList<CellRange> collectProperties(int flags) {
        // Uses the caller's flags with a null name; under mode 1 a null filter admits every method
        // whose name is non-null.
        ObjectList<Cell> mths = this.findMethods(flags, null);

        ObjectList<Cell> getters = filterMethods(mths, new ItemBase<Cell>() {
            @Override
            public boolean invoke(Cell item) {
                return isReadable(item);
            }

            public boolean isReadable(Cell x) {
                return x.isPropertyAccessor() && x.readable;
            }
        });


        ObjectList<Cell> setters = filterMethods(mths, new ItemBase<Cell>() {
            @Override
            public boolean invoke(Cell item) {
                return isWritable(item);

            }

            public boolean isWritable(Cell x) {
                return x.isPropertyAccessor() && x.writable;
            }
        });

        // Each list is cut to at most one method per name and parameter types before pairing; a
        // getter that still matches two setters makes combineProperties throw
        // AmbiguousMatchException.
        getters = this.removeOverloads(getters);
        setters = this.removeOverloads(setters);

        return combineProperties(getters, setters);
    }


    /**
     * Compares every ordered pair of the list with itself and offers a candidate to
     * addMethodUnique, which keeps one entry per signature. Example: Base.getX() and
     * Derived.getX() leave only Derived.getX(). A one-element list returns that element, since a
     * method never matches itself, and an empty list returns an empty list.
     */
    private ObjectList<Cell> removeOverloads(ObjectList<Cell> methods) {
        ObjectList<Cell> result = new ObjectList<Cell>();

        Iterator<Cell> iterator1 = methods.iterator();
        for (; iterator1.hasNext(); ) {
            Cell cell = iterator1.next();
            Iterator<Cell> iterator2 = methods.iterator();

            while (iterator2.hasNext()) {
                Cell curr2 = iterator2.next();

                if (sameSignature(cell, curr2)) {
                    // The cell wins only when its declaring type is a subtype of curr2's; for
                    // unrelated declarers curr2 is offered.
                    addMethodUnique(result, cell.getDeclaringType().isSubtypeOf(curr2.getDeclaringType()) ? cell : curr2);
                } else {
                    addMethodUnique(result, curr2);
                }
            }
        }

        return result;
    }

    /**
     * A method whose signature matches a listed one replaces it only when its declaring type is a
     * subtype of the listed one's; otherwise it is dropped, so between unrelated declarers the
     * first one added stays.
     */
    private void addMethodUnique(ObjectList<Cell> list, Cell method) {
        if (!list.containsItem(method)) {
            Cell match = null;
            Iterator<Cell> iterator = list.iterator();

            while (iterator.hasNext()) {
                Cell curr = iterator.next();

                if (sameSignature(curr, method)) {
                    match = curr;
                    break;
                }
            }

            if (match != null) {
                if (method.getDeclaringType().isSubtypeOf(match.getDeclaringType())) {
                    list.removeItem(match);
                    list.addItem(method);
                }
            } else {
                list.addItem(method);
            }
        }
    }

    /**
     * The identity check stops a method from matching itself, which removeOverloads relies on when
     * comparing a list against itself.
     */
    private boolean sameSignature(Cell a, Cell b) {
        return StringUtils.equals(a.getName(), b.getName()) && ByteStreamWrapper.sameParameterTypes(a.method, b.method.getParameterTypes()) && a != b;
    }

    /**
     * Looks only at classes declared directly in the target, matched on simple names; nested
     * classes of superclasses are not collected.
     */
    public ObjectList<RectangleKind> findNestedTypes(final int flags, String name) {
        if (nestedTypeCache == null)
            nestedTypeCache = new BoundedCache<RectangleKind>();

        ObjectList<RectangleKind> result = nestedTypeCache.get(name);
        if (result == null) {
            final NameFilter filter = new NameFilter(StringUtils.isNullOrEmpty(name) ? null : name, flags);
            ObjectList list = new ObjectList();
            this.collectDeclaredTypes(filter, this.targetType, list);

            result = list;
            nestedTypeCache.put(name, result);
        }

        return result;
    }

    /**
     * The result holds interfaces only, because collectInheritedTypes adds a type only when it is
     * an interface; superclasses are walked but never listed.
     */
    public ObjectList<RectangleKind> findInheritedTypes(final int flags, String name) {
        if (inheritedTypeCache == null)
            inheritedTypeCache = new BoundedCache<RectangleKind>();

        ObjectList<RectangleKind> result = inheritedTypeCache.get(name);
        if (result == null) {
            NameFilter filter = new NameFilter(StringUtils.isNullOrEmpty(name) ? null : name, flags);
            ObjectList<RectangleKind> array = new ObjectList<RectangleKind>();

            this.collectInheritedTypes(filter, this.targetType, array);
            result = array;
            inheritedTypeCache.put(name, result);
        }

        return result;
    }

    /**
     * The second access argument is true for fields declared in a superclass; the snapshot holds
     * all of the target's own fields plus non-private superclass fields.
     */
    private ObjectList<FieldEntry> collectFields(final NameFilter filter) {
        ObjectList<FieldEntry> result = new ObjectList<FieldEntry>();
        for (Field item : members.getFields()) {
            if (filter.matchesName(item.getName())) {
                int mods = item.getModifiers();
                int access = RectangleKind.accessFlags(Modifier.isPublic(mods), !item.getDeclaringClass().equals(targetType), Modifier.isStatic(mods));

                result.addItem(new FieldEntry(item, access));

            }
        }

        return result;
    }

    private ObjectList<ConstructorEntry> collectConstructors(final NameFilter filter) {
        ObjectList<ConstructorEntry> result = new ObjectList<ConstructorEntry>();
        for (Constructor item : members.getConstructors()) {
            if (filter.matchesName(item.getName())) {
                int mods = item.getModifiers();
                // Constructors cannot be static in Java, so the static argument is false here, and
                // the snapshot holds only the target's own declared constructors.
                int access = RectangleKind.accessFlags(Modifier.isPublic(mods), false, Modifier.isStatic(mods));
                result.addItem(new ConstructorEntry(item, access));
            }
        }

        return result;
    }


    private ObjectList<Cell> collectMethods(NameFilter filter) {
        ObjectList<Cell> result = new ObjectList<Cell>();

        for (Method method : members.getMethods()) {
            if (filter.matchesName(method.getName())) {
                int mods = method.getModifiers();
                // Unlike collectFields, an inherited method still gets false as the second access
                // argument.
                int access = RectangleKind.accessFlags(Modifier.isPublic(mods), false, Modifier.isStatic(mods));

                result.addItem(new Cell(method, access));
            }
        }

        return result;
    }

    /**
     * Each getter takes the single setter that samePropertyAccessor accepts, and that setter is
     * removed from the list passed in so it cannot also become a write-only entry; two or more
     * matches throw AmbiguousMatchException.
     */
    private ObjectList<CellRange> combineProperties(ObjectList<Cell> getters, ObjectList<Cell> setters) {
        ObjectList<CellRange> result = new ObjectList<CellRange>();

        Iterator<Cell> iterator = getters.iterator();

        while (iterator.hasNext()) {
            Cell nextProperty = iterator.next();
            ObjectList<Cell> settersMatch = this.matchingMethods(nextProperty, setters);

            if (settersMatch.size() > 1) {
                throw new AmbiguousMatchException();
            }

            Cell set = (settersMatch.size() == 1) ? settersMatch.get_Item(0) : null;

            if (set != null) {
                setters.removeItem(set);
            }

            // The index comes from the getter here and from the setter for the write-only entries
            // built below.
            int index = nextProperty.getIndex();

            result.addItem(new CellRange(nextProperty, set, index));
        }

        // setters left without a getter become write-only properties
        iterator = setters.iterator();

        while (iterator.hasNext()) {
            Cell property = iterator.next();
            int index = property.getIndex();

            result.addItem(new CellRange(null, property, index));
        }

        // Entries that share a getName value, from separate getter and setter pairings, are cut to
        // one by dedupeProperties.
        return this.dedupeProperties(result);
    }

    /**
     * Keeps one property per getName value, letting addPropertyUnique swap in a property whose
     * declaring type is a subtype of the one already kept.
     */
    private ObjectList<CellRange> dedupeProperties(ObjectList<CellRange> properties) {
        ObjectList<CellRange> result = new ObjectList<CellRange>();
        Iterator iterator = properties.iterator();

        while (iterator.hasNext()) {
            CellRange item = (CellRange) iterator.next();
            if (!result.containsItem(item))
                addPropertyUnique(result, item);
        }

        return result;
    }

    private void addPropertyUnique(ObjectList<CellRange> list, CellRange property) {
        if (!list.containsItem(property)) {
            CellRange match = null;
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                CellRange nextProperty = (CellRange) iterator.next();

                if (nextProperty.getName().equals(property.getName())) {
                    match = nextProperty;
                    break;
                }
            }

            if (match != null) {
                // Each CellRange from combineProperties has a getter or a setter, so one of the
                // two branches yields a declaring type.
                RuntimeType matchDeclaringType = match.getGetter() != null ? match.getGetter().getDeclaringType() : match.getSetter().getDeclaringType();
                RuntimeType nextPropertyDeclaringType = property.getGetter() != null ? property.getGetter().getDeclaringType() : property.getSetter().getDeclaringType();
                // The replacement is appended after removal, so a replaced property moves to the
                // end of the list.
                if (nextPropertyDeclaringType.isSubtypeOf(matchDeclaringType)) {
                    list.removeItem(match);
                    list.addItem(property);
                }
            } else {
                list.addItem(property);
            }
        }
    }

    /**
     * Returns every candidate that pairs with the given getter; callers treat more than one as
     * ambiguous.
     */
    private ObjectList<Cell> matchingMethods(Cell property, ObjectList<Cell> methods) {
        ObjectList<Cell> result = new ObjectList<Cell>();
        Iterator iterator = methods.iterator();
        while (iterator.hasNext()) {
            Cell nextMethod = (Cell) iterator.next();

            if (this.samePropertyAccessor(property, nextMethod)) {
                result.addItem(nextMethod);
            }
        }

        return result;
    }

    /**
     * Pairs a getter with a setter when their names agree after the four-character accessor prefix
     * and both have the same declaring type, compared by reference.
     */
    private boolean samePropertyAccessor(Cell left, Cell right) {
        String left_name = left.getName();
        String right_name = right.getName();

        // Names shorter than four characters make substring throw StringIndexOutOfBoundsException.
        // Example: get_Name and set_Name both reduce to Name and go on to the type checks.
        if (!StringUtils.equals(left_name.substring(4), right_name.substring(4))) {
            return false;
        } else if (left.getDeclaringType() != right.getDeclaringType()) {
            return false;
        } else {
            ParameterInfo leftSig = left.getSignature();
            ParameterInfo rightSig = right.getSignature();

            // These checks run only after names and declaring types agree, so a void getter or a
            // non-void setter with a matching name throws instead of being skipped.
            if (ColorConverter.forClass(void.class).isAssignableFrom(leftSig.getType())) {
                throw new UnsupportedFormatException("bad getter signature");
            } else if (!ColorConverter.forClass(void.class).isAssignableFrom(rightSig.getType())) {
                throw new UnsupportedFormatException("bad setter signature");
            } else {
                ParameterInfo[] leftParameterInfos = left.getParameters();

                // the setter must take the getter's parameters followed by the property type
                ObjectList<RuntimeType> rightParameterInfos = new ObjectList<RuntimeType>();

                int count = leftParameterInfos.length;

                int i;
                ParameterInfo leftParamInfo;

                for (i = 0; i < count; ++i) {
                    leftParamInfo = leftParameterInfos[i];
                    rightParameterInfos.addItem(leftParamInfo.getType());
                }

                // Example: a getter taking (int) whose signature type is String pairs only with a
                // setter taking exactly (int, String).
                rightParameterInfos.addItem(leftSig.getType());
                return ByteStreamWrapper.hasParameterTypes(right, (RuntimeType[]) rightParameterInfos.toArray(new RuntimeType[0]));
            }
        }
    }

    /**
     * Builds a new list, leaving the cached full list unchanged so later names filter the same
     * set.
     */
    private ObjectList<CellRange> filterProperties(final NameFilter filter, ObjectList<CellRange> properties) {


        ObjectList<CellRange> result = new ObjectList<CellRange>();
        Iterator iterator = properties.iterator();
        while (iterator.hasNext()) {
            CellRange nextProperty = (CellRange) iterator.next();

            if (filter.matchesName(nextProperty.getName()))
                result.addItem(nextProperty);
        }

        return result;
    }

    /**
     * Entries that containsItem already reports present are skipped, so a nested class is listed
     * once.
     */
    private void collectDeclaredTypes(NameFilter filter, Class type, ObjectList<RectangleKind> result) {
        for (Class dependent : type.getDeclaredClasses()) {
            if (filter.matchesName(dependent.getSimpleName())) {
                RectangleKind start = new RectangleKind(dependent);
                if (!result.containsItem(start))
                    result.addItem(start);
            }
        }
    }

    /**
     * Recurses into the superclass before the type itself and its interfaces, so ancestors'
     * interfaces come first. Example: C extends B implements I, with B implements J, yields [J,
     * I]; an interface reached twice is added once when containsItem finds it.
     */
    private void collectInheritedTypes(final NameFilter filter, final Class type, final ObjectList<RectangleKind> result) {
        if (type.getSuperclass() != null) {
            this.collectInheritedTypes(filter, type.getSuperclass(), result);
        }

        if (type.isInterface()) {
            if (filter.matchesName(type.getSimpleName())) {
                RectangleKind start = new RectangleKind(type);
                if (!result.containsItem(start))
                    result.addItem(start);
            }
        }

        for (Class interfaceType : type.getInterfaces()) {
            this.collectInheritedTypes(filter, interfaceType, result);
        }
    }

    /**
     * Keeps the input order and returns a new list; the input list is not changed.
     */
    private ObjectList<Cell> filterMethods(ObjectList<Cell> methods, ItemBase<Cell> predicate) {

        ObjectList<Cell> result = new ObjectList<Cell>();

        Iterator<Cell> iterator = methods.iterator();

        while (iterator.hasNext()) {
            Cell method = iterator.next();
            if (predicate.invoke(method))
                result.addItem(method);
        }

        return result;
    }


    /**
     * The mode is the raw flags value rather than a bit set: 1 means exact name match, 2 defers to
     * StringUtils.matches with mode argument 3, and any other value, such as 0 or 3, accepts every
     * name.
     */
    private static class NameFilter {
        private String nameFilter;
        private int mode;

        public NameFilter(String name, int flags) {
            this.mode = flags;
            this.nameFilter = name;
        }

        public boolean matchesName(String candidateName) {
            if (this.mode == 1) {
                // With a null filter, mode 1 accepts any non-null name; with a non-null filter it
                // accepts only names StringUtils.equals reports equal.
                return nameFilter == null && candidateName != null || StringUtils.equals(nameFilter, candidateName);
            }
            if (mode == 2) {
                return StringUtils.matches(nameFilter, candidateName, (short) 3);
            }

            return true;
        }
    }


    // Keeps the most recent named results, dropping the oldest; the null key has its own slot.
    private class BoundedCache<T> {
        /**
         * Guards each get and put on its own; a find call's lookup and later put are separate
         * steps, so two threads can both build a list, and the second put of that key is ignored.
         */
        private final Object lock = new Object();
        private final Dictionary<String, ObjectList<T>> entries = new Dictionary<String, ObjectList<T>>();
        private ObjectList<T> nullEntry = null;
        private final ObjectList<String> keys = new ObjectList<String>();
        private static final int MAX_ENTRIES = 10;

        /**
         * A key already present keeps its first list and its place in eviction order. Example:
         * after ten distinct names, putting an eleventh evicts the first name put, even if it was
         * read since. The null slot is overwritten and never evicted.
         */
        void put(String key, ObjectList<T> value) {
            if (key == null) {
                synchronized (lock) {
                    this.nullEntry = value;
                }
            } else {
                synchronized (lock) {
                    if (!entries.containsKey(key)) {
                        entries.addItem(key, value);
                        keys.addItem(key);
                        if (keys.size() > MAX_ENTRIES) {
                            String oldestKey = keys.get_Item(0);
                            entries.removeItemByKey(oldestKey);
                            keys.removeAt(0);
                        }
                    }
                }
            }
        }

        /**
         * Returns null for an absent key, which each find method treats as a miss; tryGetValue
         * writes its hit into the one-element array.
         */
        ObjectList<T> get(String key) {
            if (key == null) {
                synchronized (lock) {
                    return nullEntry;
                }
            } else {
                synchronized (lock) {
                    Object[] objectArr = new Object[]{null};
                    entries.tryGetValue(key, objectArr);
                    return (ObjectList<T>) objectArr[0];
                }
            }
        }
    }


    /**
     * Filled once by initialize; each getter falls back to targetType's public-member view only
     * while its array is still null.
     */
    private class MemberTable {
        Field[] fields;
        Constructor[] constructors;
        Method[] methods;


        void initialize() {
            ObjectList<Field> fieldsResult = new ObjectList<Field>();
            ObjectList<Method> methodResult = new ObjectList<Method>();
            this.collectMembers(targetType, fieldsResult, methodResult);
            fields = fieldsResult.toArray(new Field[0]);
            // Only the target's own constructors are taken, since constructors are not inherited.
            constructors = targetType.getDeclaredConstructors();
            methods = methodResult.toArray(new Method[0]);
        }


        // Walks from the topmost superclass down, so methods of subclasses replace the ones they override.
        private void collectMembers(Class type, ObjectList<Field> fields, ObjectList<Method> methods) {
            // Stops before Object, so Object's methods are absent unless the target is Object;
            // only the class chain is walked, and interfaces are not visited.
            if (type.getSuperclass() != null && type.getSuperclass() != Object.class) {
                this.collectMembers(type.getSuperclass(), fields, methods);
            }

            for (Field field : type.getDeclaredFields()) {
                // The target keeps its private fields; a subclass field hiding a superclass field
                // of the same name leaves both in the list.
                if (type.equals(targetType)) {
                    fields.addItem(field);
                } else if (!Modifier.isPrivate(field.getModifiers())) {
                    fields.addItem(field);
                }
            }

            for (Method method : type.getDeclaredMethods()) {
                if (Modifier.isPrivate(method.getModifiers()) && !type.equals(targetType)) {
                    continue;
                }
                if (method.isBridge()) {
                    continue;
                }

                Method[] overridenMethod = new Method[]{null};

                // Superclasses run first, so a match is an ancestor's method with the same name
                // and parameter types, which this declaration replaces; removal must succeed
                // because the match came from this same list.
                if (findOverridden(method, methods, overridenMethod)) {
                    if (!methods.removeItem(overridenMethod[0])) {
                        throw new IllegalStateException();
                    }
                }

                methods.addItem(method);
            }
        }

        /**
         * Reports the first listed method with the same name and parameter types through the
         * one-element array.
         */
        private boolean findOverridden(Method targetMethod, ObjectList<Method> methods, Method[] overridenMethod) {
            for (Method method : methods) {
                if (this.sameSignature(method, targetMethod)) {
                    overridenMethod[0] = method;
                    return true;
                }
            }
            return false;
        }

        private boolean sameSignature(Method a, Method b) {
            if (a.getName().equals(b.getName())) {
                return ByteStreamWrapper.sameParameterTypes(a, b.getParameterTypes());
            } else {
                return false;
            }
        }

        Field[] getFields() {
            if (fields == null) {
                this.fields = targetType.getFields();
            }
            return this.fields;
        }

        Constructor[] getConstructors() {
            if (constructors == null) {
                constructors = targetType.getConstructors();
            }
            return this.constructors;
        }

        Method[] getMethods() {
            if (methods == null) {
                this.methods = targetType.getMethods();
            }
            return this.methods;
        }
    }
}
