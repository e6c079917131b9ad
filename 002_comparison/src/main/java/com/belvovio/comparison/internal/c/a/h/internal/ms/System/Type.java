/*
 * Models a runtime type around a wrapped Java class for a reflection-style API. Subclasses supply
 * the Java class, the attribute bits, the base type and the lookups, and this class derives the
 * visibility, kind, subclass and assignability answers from them. Public lookup methods check
 * their arguments and fill in default binding flags and calling convention before handing off to
 * the protected Impl methods. The static getType resolves a name through Class.forName, falling
 * back to mapping System names and a table of array names, and getTypeCode turns primitive and
 * boxed classes into TypeCode numbers. Two types are equal when they wrap the same Java class.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection.Assembly;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection.Binder;
import com.belvovio.comparison.internal.compat.dotnet.runtime.internal.ms.System.Reflection.ConstructorInfo;
import com.belvovio.comparison.internal.compat.dotnet.runtime.internal.ms.System.Reflection.DefaultBinder;
import com.belvovio.comparison.internal.compat.dotnet.runtime.internal.ms.System.Reflection.FieldInfo;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection.IReflect;
import com.belvovio.comparison.internal.compat.dotnet.runtime.internal.ms.System.Reflection.MemberInfo;
import com.belvovio.comparison.internal.compat.dotnet.runtime.internal.ms.System.Reflection.MethodInfo;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection.ParameterModifier;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection.PropertyInfo;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Ref;

/**
 * Internal use.
 */
@SerializableAttribute
public abstract class Type extends MemberInfo implements IReflect
{
	public static char Delimiter = '.';
	/**
	 * Shared zero-length array, so every caller gets the same instance.
	 */
	public static Type[] EmptyTypes = new Type[0];

	protected Type()
	{

	}

	/**
	 * Equality, the declaring type and the type code are all computed from this class.
	 */
	public abstract java.lang.Class getJavaClass();

	/**
	 * Every flag test below reads these bits; for example, 0x81 has visibility 1 (public) and bit
	 * 0x80 set (abstract).
	 */
	public int getAttributes()
	{
		final int attr = getAttributeFlagsImpl();
		return attr;
	}

	protected abstract int getAttributeFlagsImpl();

	@Override
	public int getMemberType()
	{
		// MemberTypes.TypeInfo
		return 32;
	}

	/**
	 * Top-level Java classes have no declaring class, so this gives null and isNested answers
	 * false.
	 */
	@Override
	public Type getDeclaringType()
	{
		java.lang.Class declaringClass = getJavaClass().getDeclaringClass();
		return declaringClass == null ? null : Operators.typeOf(declaringClass);
	}

	@Override
	public Type getReflectedType()
	{
		return this;
	}

	public abstract String getFullName();

	/**
	 * Joins the two names with a comma, for example "A.B, Lib", so getAssembly must not return
	 * null.
	 */
	public String getAssemblyQualifiedName()
	{
		return StringExtensions.format("{0}, {1}", getFullName(), getAssembly().getFullName());
	}

	public abstract Assembly getAssembly();
	public abstract Type getBaseType();
	public abstract String getNamespace();
	// value types
	private final static Type valueTypeRef = Operators.typeOf(ValueType.class);
	/**
	 * Used together with valueTypeRef so that enums count as value types, and used by isEnum for a
	 * strict subclass test.
	 */
	private final static Type enumTypeRef = Operators.typeOf(Enum.class);

	public boolean isNested()
	{
		return getDeclaringType() != null;
	}

	public boolean isPublic()
	{
		// only looking at the 3 lowest bits
		return (getAttributes() & 7) == 1;
	}

	public boolean isNestedPublic()
	{
		// only looking at the 3 lowest bits
		return (getAttributes() & 7) == 2;
	}

	public boolean isNestedAssembly()
	{
		// only looking at the 3 lowest bits
		return (getAttributes() & 7) == 5;
	}

	/**
	 * Value types such as primitives and enums are left out even though their interface bit is
	 * clear, while ValueType and Enum themselves still count as classes.
	 */
	public boolean isClass()
	{
		// 0x20 marks an interface
		return (getAttributes() & 0x20) == 0 && !isValueType();
	}

	public boolean isInterface()
	{
		return (getAttributes() & 0x20) == 32;
	}

	public boolean isValueType()
	{
		return isValueTypeImpl();
	}

	/**
	 * A strict subclass of ValueType or Enum, or any primitive, is a value type, but the two roots
	 * are not; Enum answers false, while a type deriving from Enum answers true.
	 */
	protected boolean isValueTypeImpl()
	{
		Type impl = this;
		impl.getJavaClass();
		return  (impl != valueTypeRef) && (impl != enumTypeRef) && (impl.isSubclassOf(valueTypeRef) || impl.isSubclassOf(enumTypeRef)) || impl.isPrimitive();
	}

	public boolean isAbstract() {
		// 0x80 marks an abstract type
		return (getAttributes() & 0x80) != 0;
	}


	/**
	 * This is a strict subclass test, so the Enum root itself is not an enum.
	 */
	public boolean isEnum()
	{
		return isSubclassOf(enumTypeRef);
	}

	/**
	 * Object counts as serializable without any attribute, and any other type must report at least
	 * one SerializableAttribute from getCustomAttributes.
	 */
	public boolean isSerializable()
	{
		if (equals(ObjectType))
		{
			return true;
		}
		return getCustomAttributes(Operators.typeOf(SerializableAttribute.class), false).length != 0;
	}

	public boolean isArray() {
		return isArrayImpl();
	}

	protected abstract boolean isArrayImpl();

	public boolean isGenericType()
	{
		return false;
	}

	public boolean isGenericTypeDefinition()
	{
		return false;
	}

	public boolean isGenericParameter()
	{
		return false;
	}

	public boolean isByRef()
	{
		return false;
	}

	public boolean isPointer()
	{
		return false;
	}

	public boolean isPrimitive() {
		return isPrimitiveImpl();
	}

	protected abstract boolean isPrimitiveImpl();


	public boolean hasElementType() {
		return hasElementTypeImpl();
	}

	protected abstract boolean hasElementTypeImpl();


	public abstract Type getUnderlyingSystemType();

	public abstract Type getElementType();

	/**
	 * Throws here, so the array branch of isAssignableFrom reaches this unless a subclass
	 * overrides it.
	 */
	public int getArrayRank()
	{
		throw new InvalidOperationException("Derived classes must provide an implementation.");
	}

	public ConstructorInfo getConstructor(Type[] types)
	{
		// public instance members
		return getConstructor(20, null, types, null);
	}

	/**
	 * A null array and a null element throw with the same parameter name, and an empty array is
	 * passed on to getConstructorImpl unchanged.
	 */
	public ConstructorInfo getConstructor(int bindingAttr, Binder binder, Type[] types, ParameterModifier[] modifiers)
	{
		if (types == null)
		{
			throw new ArgumentNullException("types");
		}
		for (int i = 0; i < types.length; i++)
		{
			if (types[i] == null)
			{
				throw new ArgumentNullException("types");
			}
		}
		// any calling convention
		return getConstructorImpl(bindingAttr, binder, 3, types, modifiers);
	}

	protected abstract ConstructorInfo getConstructorImpl(int bindingAttr, Binder binder, int callConvention, Type[] types, ParameterModifier[] modifiers);

	/**
	 * Passes null types, so unlike the other overloads it gives getMethodImpl no parameter list
	 * and does no array check.
	 */
	public MethodInfo getMethod(String name)
	{
		if (name == null)
		{
			throw new ArgumentNullException("name");
		}
		// public static and instance members, any calling convention
		return getMethodImpl(name, 28, null, 3, null, null);
	}

	public MethodInfo getMethod(String name, Type[] types)
	{
		if (name == null)
		{
			throw new ArgumentNullException("name");
		}
		if (types == null)
		{
			throw new ArgumentNullException("types");
		}
		for (int i = 0; i < types.length; i++)
		{
			if (types[i] == null)
			{
				throw new ArgumentNullException("types");
			}
		}
		return getMethodImpl(name, 28, null, 3, types, null);
	}

	/**
	 * Validates the same way as getMethod(String, Type[]); the caller chooses the flags, binder
	 * and modifiers, but the calling convention stays 3.
	 */
	public MethodInfo getMethod(String name, int bindingAttr, Binder binder, Type[] types, ParameterModifier[] modifiers)
	{
		if (name == null)
		{
			throw new ArgumentNullException("name");
		}
		if (types == null)
		{
			throw new ArgumentNullException("types");
		}
		for (int i = 0; i < types.length; i++)
		{
			if (types[i] == null)
			{
				throw new ArgumentNullException("types");
			}
		}
		return getMethodImpl(name, bindingAttr, binder, 3, types, modifiers);
	}

	protected abstract MethodInfo getMethodImpl(String name, int bindingAttr, Binder binder, int callConvention, Type[] types, ParameterModifier[] modifiers);

	/**
	 * Uses the same default flags, 28, as getMethod and getMember.
	 */
	public MethodInfo[] getMethods()
	{
		return getMethods(28);
	}

	public abstract MethodInfo[] getMethods(int bindingAttr);

	public abstract FieldInfo getField(String name, int bindingAttr);

	public abstract FieldInfo[] getFields(int bindingAttr);

	/**
	 * The lookup is case-sensitive because ignoreCase is passed as false.
	 */
	public Type getInterface(String name)
	{
		return getInterface(name, false);
	}

	public abstract Type getInterface(String name, boolean ignoreCase);

	public abstract Type[] getInterfaces();

	public abstract PropertyInfo[] getProperties(int bindingAttr);

	public MemberInfo[] getMember(String name)
	{
		return getMember(name, 28);
	}

	public MemberInfo[] getMember(String name, int bindingAttr)
	{
		// all member types
		return getMember(name, 191, bindingAttr);
	}

	/**
	 * Throws here, so both shorter getMember overloads also throw unless a subclass overrides this
	 * three-argument form.
	 */
	public MemberInfo[] getMember(String name, int type, int bindingAttr)
	{
		throw new NotSupportedException("Derived classes must provide an implementation.");
	}

	public Type[] getGenericArguments()
	{
		throw new NotSupportedException("Derived classes must provide an implementation.");
	}

	public Type getGenericTypeDefinition()
	{
		throw new NotSupportedException("Derived classes must provide an implementation.");
	}

	/**
	 * Walks getBaseType upward starting at the parent, so no type is its own subclass; if the
	 * chain ends without a match, Object still counts as a base of every type except Object
	 * itself.
	 */
	public boolean isSubclassOf(Type type)
	{
		if (type == null)
		{
			throw new ArgumentNullException("type");
		}
		for (Type baseType = getBaseType(); baseType != null; baseType = baseType.getBaseType())
		{
			if (baseType.equals(type))
			{
				return true;
			}
		}
		return type.equals(Operators.typeOf(java.lang.Object.class)) && !type.equals(this);
	}

	/**
	 * For class types the walk starts at the runtime type of o, so an exact match counts, and o
	 * must not be null because its class is read. Interfaces are found by simple name through
	 * getInterface, and any other kind, such as a value type, answers false.
	 */
	public boolean isInstanceOfType(Object o)
	{
		Type currentType = Operators.typeOf(o.getClass());
		if (this.isClass())
		{
			for (Type type = currentType; type != null; type = type.getBaseType())
			{
				if (type.equals(this))
				{
					return true;
				}
			}
		}
		else if (this.isInterface())
		{
			return currentType.getInterface(this.getName()) != null;
		}
		return false;
	}

	/**
	 * Checks run in order: null, equality, subclassing, an interface found by simple name, then
	 * arrays, whose element types must be equal rather than merely compatible and whose ranks must
	 * match.
	 */
	public boolean isAssignableFrom(Type c)
	{
		if (c == null) return false;
		if(c.equals(this)) return true;
		if (c.isSubclassOf(this)) return true;

		if (this.isInterface() && c.getInterface(this.getName()) != null)
		{
			return true;
		}

		if (c.isArray() && this.isArray())
		{
			return c.getElementType().equals(this.getElementType()) && c.getArrayRank() == this.getArrayRank();
		}

		return false;
	}

	@Override
	public String toString()
	{
		return StringExtensions.format("Name = {0}, FullName = {1}", this.getName(), this.getFullName());
	}

	/**
	 * Any argument that is not a Type is unequal, and a Type argument is compared by its wrapped
	 * Java class.
	 */
	@Override
	public boolean equals(Object o)
	{
		return o instanceof Type && this.equals((Type)o);

	}

	/**
	 * Two distinct Type objects that wrap the same Java class are equal.
	 */
	public boolean equals(Type o)
	{
		return this.getJavaClass().equals(o.getJavaClass());
	}

	/**
	 * A type whose underlying system type is a different object hashes as that type, and any other
	 * type uses the inherited hashCode.
	 */
	@Override
	public int hashCode()
	{
		Type underlyingSystemType = this.getUnderlyingSystemType();

		if (underlyingSystemType != this)
		{
			return underlyingSystemType.hashCode();
		}

		return super.hashCode();
	}

	/**
	 * The raw name is tried as a Java class first, and only a ClassNotFoundException starts the
	 * fallback; for example, "System.Int32, mscorlib" fails at first and then resolves as
	 * java.lang.Integer.
	 */
	public static Type getType(String typeName, boolean throwOnError) {
		try
		{
			return Operators.typeOf(java.lang.Class.forName(typeName));
		}
		catch (ClassNotFoundException e)
		{
			//try to map system types
			try
			{
				// Keeps only the text before the first comma, which drops the assembly part of a
				// qualified name.
				String typeNamePart = StringExtensions.split(typeName, ',')[0];
				typeNamePart = mapSystemTypeName(typeNamePart);
				java.lang.Class typeClass;
				Ref<java.lang.Class> classRef = new Ref<java.lang.Class>(null);
				if (StringExtensions.contains(typeNamePart, "[]"))
				{
					// A name containing "[]" that is not in the table still gets a forName
					// attempt.
					if (!tryGetArrayType(typeNamePart, classRef))
					{
						typeClass = java.lang.Class.forName(typeNamePart);
					}
					else
					{
						typeClass = classRef.value;
					}
				}
				else
				{
					typeClass = java.lang.Class.forName(typeNamePart);
				}
				return Operators.typeOf(typeClass);
			}
			catch (ClassNotFoundException e2)
			{
				// A second miss gives TypeLoadException naming the original string, or without
				// throwOnError falls through to return null.
				if (throwOnError)
				{
					throw new TypeLoadException(StringExtensions.format("Type '{0}' is not found", typeName));
				}
			}
			return null;
		}
	}

	/**
	 * Matches exactly and case-sensitively: lowercase names give primitive arrays and capitalized
	 * ones give boxed arrays, for example "int[]" gives int[].class and "Integer[]" gives
	 * Integer[].class. Unknown names return false and leave classRef unset.
	 */
	private static boolean tryGetArrayType(String typeNamePart, Ref<java.lang.Class> classRef)
	{
		if (StringExtensions.equals(typeNamePart, "byte[]"))
		{
			classRef.value = byte[].class;
			return true;
		}
		if (StringExtensions.equals(typeNamePart, "Byte[]"))
		{
			classRef.value = java.lang.Byte[].class;
			return true;
		}
		if (StringExtensions.equals(typeNamePart, "boolean[]"))
		{
			classRef.value = boolean[].class;
			return true;
		}
		if (StringExtensions.equals(typeNamePart, "Boolean[]"))
		{
			classRef.value = java.lang.Boolean[].class;
			return true;
		}
		if (StringExtensions.equals(typeNamePart, "char[]"))
		{
			classRef.value = char[].class;
			return true;
		}
		if (StringExtensions.equals(typeNamePart, "Character[]"))
		{
			classRef.value = java.lang.Character[].class;
			return true;
		}
		if (StringExtensions.equals(typeNamePart, "short[]"))
		{
			classRef.value = short[].class;
			return true;
		}
		if (StringExtensions.equals(typeNamePart, "Short[]"))
		{
			classRef.value = java.lang.Short[].class;
			return true;
		}
		if (StringExtensions.equals(typeNamePart, "int[]"))
		{
			classRef.value = int[].class;
			return true;
		}
		if (StringExtensions.equals(typeNamePart, "Integer[]"))
		{
			classRef.value = java.lang.Integer[].class;
			return true;
		}
		if (StringExtensions.equals(typeNamePart, "long[]"))
		{
			classRef.value = long[].class;
			return true;
		}
		if (StringExtensions.equals(typeNamePart, "Long[]"))
		{
			classRef.value = java.lang.Long[].class;
			return true;
		}
		if (StringExtensions.equals(typeNamePart, "float[]"))
		{
			classRef.value = float[].class;
			return true;
		}
		if (StringExtensions.equals(typeNamePart, "Float[]"))
		{
			classRef.value = java.lang.Float[].class;
			return true;
		}
		if (StringExtensions.equals(typeNamePart, "double[]"))
		{
			classRef.value = double[].class;
			return true;
		}
		if (StringExtensions.equals(typeNamePart, "Double[]"))
		{
			classRef.value = java.lang.Double[].class;
			return true;
		}
		if (StringExtensions.equals(typeNamePart, "Object[]"))
		{
			classRef.value = Object[].class;
			return true;
		}
		return false;
	}

	/**
	 * Byte and SByte both map to java.lang.Byte. Any other name starting with "System." gets this
	 * package root, which ends in "ms.", prepended, and names without that prefix pass through
	 * unchanged.
	 */
	private static String mapSystemTypeName(String typeNamePart)
	{
		if (typeNamePart.equals("System.String"))
		{
			return "java.lang.String";
		}
		if (typeNamePart.equals("System.Boolean"))
		{
			return "java.lang.Boolean";
		}
		if (typeNamePart.equals("System.Byte") || typeNamePart.equals("System.SByte"))
		{
			return "java.lang.Byte";
		}
		if (typeNamePart.equals("System.Char"))
		{
			return "java.lang.Character";
		}
		if (typeNamePart.equals("System.Double"))
		{
			return "java.lang.Double";
		}
		if (typeNamePart.equals("System.Single"))
		{
			return "java.lang.Float";
		}
		if (typeNamePart.equals("System.Int32"))
		{
			return "java.lang.Integer";
		}
		if (typeNamePart.equals("System.Int64"))
		{
			return "java.lang.Long";
		}
		if (typeNamePart.equals("System.Int16"))
		{
			return "java.lang.Short";
		}
		if (typeNamePart.equals("System.Object"))
		{
			return "java.lang.Object";
		}
		if (typeNamePart.startsWith("System."))
		{
			return "com.belvovio.comparison.internal.c.a.h.internal.ms." + typeNamePart;
		}
		return typeNamePart;
	}

	public static Type getType(String typeName)
	{
		return getType(typeName, false);
	}

	/**
	 * Null gives 0 without calling resolveTypeCode.
	 */
	public static int getTypeCode(Type type)
	{
		if (type == null)
		{
			// TypeCode.Empty
			return 0;
		}
		return type.resolveTypeCode();
	}

	// values follow the constants registered in TypeCode
	int resolveTypeCode()
	{
		// The primitive and boxed forms share a code, so int and Integer both give 9. Byte gives 6
		// because no class here maps to 5, and any class not listed, including Object and arrays,
		// falls back to 1.
		java.lang.Class currentType = this.getJavaClass();
		if (currentType.equals(java.lang.Boolean.class) || currentType.equals(java.lang.Boolean.TYPE))
		{
			return 3;
		}
		if (currentType.equals(java.lang.Character.class) || currentType.equals(java.lang.Character.TYPE))
		{
			return 4;
		}
		if (currentType.equals(java.lang.Byte.class) || currentType.equals(java.lang.Byte.TYPE))
		{
			return 6;
		}
		if (currentType.equals(java.lang.Short.class) || currentType.equals(java.lang.Short.TYPE))
		{
			return 7;
		}
		if (currentType.equals(java.lang.Integer.class) || currentType.equals(java.lang.Integer.TYPE))
		{
			return 9;
		}
		if (currentType.equals(com.belvovio.comparison.internal.compat.dotnet.runtime.internal.ms.System.UInt64.class))
		{
			return 12;
		}
		if (currentType.equals(java.lang.Long.class) || currentType.equals(java.lang.Long.TYPE))
		{
			return 11;
		}
		if (currentType.equals(com.belvovio.comparison.internal.compat.dotnet.runtime.internal.ms.System.Decimal.class))
		{
			return 15;
		}
		if (currentType.equals(java.lang.Double.class) || currentType.equals(java.lang.Double.TYPE))
		{
			return 14;
		}
		if (currentType.equals(java.lang.Float.class) || currentType.equals(java.lang.Float.TYPE))
		{
			return 13;
		}
		if (currentType.equals(com.belvovio.comparison.internal.compat.dotnet.runtime.internal.ms.System.DateTime.class))
		{
			return 16;
		}
		if (currentType.equals(java.lang.String.class))
		{
			return 18;
		}
		return 1;
	}

	/**
	 * Created on the first call and reused by every later call.
	 */
	public static Binder getDefaultBinder() {
		if (defaultBinder == null)
		{
			defaultBinder = new DefaultBinder();
		}
		return defaultBinder;
	}


	private static Binder defaultBinder;
	/**
	 * Declared as Object although it holds a Type; isSerializable compares against it through
	 * equals(Object).
	 */
	public final static Object ObjectType = Operators.typeOf(java.lang.Object.class);
	public final static Object ClassType = Operators.typeOf(java.lang.Class.class);
}
