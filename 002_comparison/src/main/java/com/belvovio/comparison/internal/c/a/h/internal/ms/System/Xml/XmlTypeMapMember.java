/*
 * Binds one serialized member to a field or property of a target type and reads or writes its
 * value by reflection. The member is looked up by name on first use and cached, together with an
 * optional companion member, named with a Specified suffix, that records whether the value is
 * present. Static overloads do the same read and write by name without caching. Enum-typed fields
 * convert numbers on write and, when they hold null, yield a zero-valued enum on read.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Xml;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Convert;
import com.belvovio.comparison.internal.c.a.w.net.System.Data.DBNull;
import com.belvovio.comparison.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection.FieldInfo;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection.MemberInfo;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection.PropertyInfo;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Type;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

class XmlTypeMapMember
{
    private int flags;
	private MemberInfo memberInfo;
    private MemberInfo specifiedMemberInfo;
    private TypeData typeData;
    private String memberName;
    private int globalIndex = -1;
    private int index;
    /**
     * At -1 the Specified member is used. Any other value makes getValueSpecified and
     * setValueSpecified treat the object as an Object array and use this slot.
     */
    private int specifiedArrayIndex = -1;
    /**
     * Starts as DBNull.Value rather than null, so an unset default does not read back as null.
     */
    private Object defaultValue = DBNull.Value;

    public XmlTypeMapMember()
    {
    }

    public Object getDefaultValue()
    {
		return defaultValue;
    }

    /**
     * Resolves the member against the given type on the first call. A property without a setter is
     * read-only, while a field never counts as read-only here.
     */
    public boolean isReadOnly(Type type)
    {
		if (memberInfo == null)
		{
			resolveMember(type);
		}
		return ((memberInfo instanceof PropertyInfo) && !((PropertyInfo)memberInfo).canWrite());
    }

	/**
	 * Looks the member up on every call with no caching. The first match wins, and anything that
	 * is not a property is treated as a field. If no member has that name, indexing the empty
	 * array throws.
	 */
	public static Object getValue(Object ob, String name)
    {
		// 20 = instance | public
		MemberInfo[] minfo = ObjectExtensions.getType(ob).getMember(name, 20);
		if (minfo[0] instanceof PropertyInfo)
		{
			return ((PropertyInfo)minfo[0]).getValue(ob, null);
		}
		else
		{
			return ((FieldInfo)minfo[0]).getValue(ob);
		}
    }


    /**
     * Unlike getActualValue, a null enum-typed field is replaced by the enum constant whose value
     * parses from "0", so callers receive no null for such a field.
     */
    public Object getValue(Object ob)
    {
		if (memberInfo == null)
		{
			resolveMember(ObjectExtensions.getType(ob));
		}

		if (memberInfo instanceof PropertyInfo)
		{
			return ((PropertyInfo)memberInfo).getValue(ob, null);
		}
		else
		{
			Object value = ((FieldInfo)memberInfo).getValue(ob);
			Type fieldType = ((FieldInfo)memberInfo).getFieldType();
			if ((value == null) && fieldType.isSubclassOf(Operators.typeOf(com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.ObjectEnum.class)))
			{
				long val = com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.ObjectEnum.parse(fieldType, "0");
				return com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.ObjectEnum.getEnum(fieldType.getJavaClass(), val);
			}
			return ((FieldInfo)memberInfo).getValue(ob);
		}
    }

    /**
     * Returns the raw property or field value and never substitutes anything for null.
     */
    public Object getActualValue(Object ob)
    {
		if (memberInfo == null)
		{
			resolveMember(ObjectExtensions.getType(ob));
		}

		if (memberInfo instanceof PropertyInfo)
		{
			return ((PropertyInfo)memberInfo).getValue(ob, null);
		}
		else
		{
			return ((FieldInfo)memberInfo).getValue(ob);
		}
    }

	/**
	 * For an enum field, a value of another type is converted before it is stored. For example, an
	 * Integer 3 becomes 3L through Convert.toInt64 and is replaced by the registered constant with
	 * that value. A value already of the field's type is stored as is.
	 */
	public void setValue(Object ob, Object value)
    {
		if (memberInfo == null)
		{
			resolveMember(ObjectExtensions.getType(ob));
		}

		if (memberInfo instanceof PropertyInfo)
		{
			((PropertyInfo)memberInfo).setValue(ob, value, null);
		}
		else if (((FieldInfo)memberInfo).getFieldType().isEnum() && !((FieldInfo)memberInfo).getFieldType().equals(Operators.typeOf(value.getClass())))
		{
			Type fieldType = ((FieldInfo)memberInfo).getFieldType();
			long longValue = Convert.toInt64(value);
			com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.ObjectEnum val = com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.ObjectEnum.getEnum(fieldType.getJavaClass(), longValue);
			((FieldInfo)memberInfo).setValue(ob, val);
		}
		else
		{
			((FieldInfo)memberInfo).setValue(ob, value);
		}
    }

    /**
     * Static by-name counterpart. Unlike the instance overload, it converts every value for an
     * enum field, even one already of that type, and accepts only numbers that the enum defines.
     */
    public static void setValue(Object ob, String name, Object value)
    {
		MemberInfo[] minfo = ObjectExtensions.getType(ob).getMember(name, 20);
		if (minfo[0] instanceof PropertyInfo)
		{
			((PropertyInfo)minfo[0]).setValue(ob, value, null);
		}
		else if (((FieldInfo)minfo[0]).getFieldType().isEnum())
		{
			Type fieldType = ((FieldInfo)minfo[0]).getFieldType();
			long longValue = Convert.toInt64(value);
			if (!com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.isDefined(fieldType.getJavaClass(), longValue))
			{
				throw new NotImplementedException();
			}
			com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.ObjectEnum val = com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.ObjectEnum.getEnum(fieldType.getJavaClass(), longValue);
			((FieldInfo)minfo[0]).setValue(ob, val);
		}
		else
		{
			((FieldInfo)minfo[0]).setValue(ob, value);
		}
    }

    /**
     * Caches the first public instance member named memberName; the lookup throws if none exists.
     * The member named memberName plus "Specified", for example countSpecified for count, is kept
     * only if present and, when it is a property, writable. Because the result is cached, later
     * calls with a different type still use the first type's member.
     */
    private void resolveMember(Type type)
    {
		memberInfo = type.getMember(memberName, 20)[0];
		MemberInfo[] sinfo = type.getMember(StringExtensions.concat(new String[]{memberName, "Specified"}), 20);
		if (sinfo.length > 0)
		{
			specifiedMemberInfo = sinfo[0];
		}
		if ((specifiedMemberInfo instanceof PropertyInfo) && !((PropertyInfo)specifiedMemberInfo).canWrite())
		{
			specifiedMemberInfo = null;
		}
    }

	public TypeData getTypeData()
	{
		return typeData;
	}

	public int getIndex()
	{
		return index;
	}

	public int getGlobalIndex()
	{
		return globalIndex;
	}

    /**
     * Reads only bit 0 of flags and ignores the other bits.
     */
    public boolean isOptionalValueType()
    {
		return (flags & 1) != 0;
    }

    /**
     * Either reads the Boolean at specifiedArrayIndex of an Object array, or reads the resolved
     * Specified property or field. The array path gives false when the array is too short, for
     * example index 3 of a length-2 array. This method never resolves the member itself, so
     * resolution must already have happened.
     */
    public boolean getValueSpecified(Object ob)
    {
		if (specifiedArrayIndex != -1)
		{
			Object[] specArray = (Object[])ob;
			return (specifiedArrayIndex < specArray.length) ? (Boolean)specArray[specifiedArrayIndex] : false;
		}

		if (specifiedMemberInfo instanceof PropertyInfo)
		{
			return (Boolean)((PropertyInfo)specifiedMemberInfo).getValue(ob, null);
		}

		return (Boolean)((FieldInfo)specifiedMemberInfo).getValue(ob);
    }

    /**
     * Chooses the same array slot or Specified member as getValueSpecified. The slot is written
     * directly, so the array must be long enough.
     */
    public void setValueSpecified(Object ob, boolean value)
    {
		if (specifiedArrayIndex != -1)
		{
			((Object[])ob)[specifiedArrayIndex] = value;
		}
		else if (specifiedMemberInfo instanceof PropertyInfo)
		{
			((PropertyInfo)specifiedMemberInfo).setValue(ob, value, null);
		}
		else
		{
			((FieldInfo)specifiedMemberInfo).setValue(ob, Boolean.valueOf(value));
		}
    }
}
