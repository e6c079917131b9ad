/*
 * Describes a serializable type by the names and types of its members, taken from a
 * SerializationInfo, and writes that description and the member values to a BinaryWriter with help
 * from an ObjectWriter. The constructor fills two parallel arrays, so index i in both describes
 * the same member. matches compares two descriptions, and each write method emits one part of the
 * output.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Runtime.Serialization.Formatters.Binary;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.BinaryWriter;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Runtime.Serialization.SerializationInfo;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Runtime.Serialization.SerializationInfoEnumerator;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Type;

class SerializableTypeMetadata extends TypeMetadata {
    private Type[] memberTypes;
    private String[] memberNames;

    public SerializableTypeMetadata(Type itype, SerializationInfo info) {
        memberTypes = new Type[info.getMemberCount()];
        memberNames = new String[info.getMemberCount()];

        int i = 0;
        for (SerializationInfoEnumerator enumerator = info.iterator(); enumerator.hasNext(); i++) {
            memberTypes[i] = enumerator.getObjectType();
            memberNames[i] = enumerator.getName();
        }
        assemblyName = info.getAssemblyName();
        fullTypeName = info.getFullTypeName();
    }

    @Override
    public boolean matches(TypeMetadata metadata) {
        if (!(metadata instanceof SerializableTypeMetadata)) {
            return false;
        }
        SerializableTypeMetadata metadata1 = (SerializableTypeMetadata) metadata;

        if (memberTypes.length != metadata1.memberTypes.length) {
            return false;
        }

        if (!StringExtensions.equals(assemblyName, metadata1.assemblyName)) {
            return false;
        }

        if (!StringExtensions.equals(fullTypeName, metadata1.fullTypeName)) {
            return false;
        }

        for (int i = 0; i < memberTypes.length; i++) {
            if (memberTypes[i] != metadata1.memberTypes[i]) {
                return false;
            }
            if (!StringExtensions.equals(memberNames[i], metadata1.memberNames[i])) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void writeAssemblies(ObjectWriter writer, BinaryWriter binaryWriter) {
        for (Type type : memberTypes) {
            // Strips each array level, so a member of type int[][] writes the assembly of int.
            while (type.isArray()) {
                type = type.getElementType();
            }

            writer.writeAssembly(binaryWriter, type.getAssembly());
        }
    }

    @Override
    public void writeMetadata(ObjectWriter writer, BinaryWriter binaryWriter, boolean isRegister) {
        binaryWriter.writeInt32(memberTypes.length);

        for (String str : memberNames) {
            binaryWriter.write(str);
        }

        for (Type type : memberTypes) {
            ObjectWriter.writeTypeCode(binaryWriter, type);
        }

        for (Type type : memberTypes) {
            writer.writeTypeSpec(binaryWriter, type);
        }
    }

    @Override
    public void writeValues(ObjectWriter writer, BinaryWriter binaryWriter, Object value) {
        // A value that is not a SerializationInfo throws ClassCastException. Values follow
        // enumeration order, so they line up with the names from writeMetadata only when this info
        // has the same members in the same order.
        SerializationInfo info = ((SerializationInfo) value);

        for (SerializationInfoEnumerator enumerator = info.iterator(); enumerator.hasNext(); ) {
            writer.writeValue(binaryWriter, enumerator.getObjectType(), enumerator.getValue());
        }
    }

    @Override
    public boolean hasFixedLayout() {
        return true;
    }
}
