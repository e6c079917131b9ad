/*
 * Serializes a setting into record type 267. The constructor sizes a byte array from the kind of
 * setting, then writes a flags byte, the mapped property id, a type code, the name and finally the
 * payload. The sizing pass and the writing pass branch on the same three cases: type 1 with its
 * link source, raw bytes when storageType is 0, and otherwise a typed value. The two passes must
 * stay in step.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.cells.sheet.layout.system.common.ByteConverter;

class PropertyRecord extends RecordBase
{
    PropertyRecord(EmailType setting) throws Exception
    {
        this.recordType = 267;

        // Reserves 12 fixed bytes plus two bytes per name character. Every string is budgeted as 4
        // bytes plus two per character, so the name "ab" with a Boolean value gives 12 + 4 + 1 =
        // 17 bytes.
        int length = 12 + setting.name.length() * 2;

        int propertyType = 0;
        byte propertyFlags;
        String str = null;

        byte[] bytes = null;

        if (setting.getType() == 1)
        {
            propertyFlags = 0;
            str = setting.getLinkSource();
            if (str != null)
            {
                propertyType = 1;
                length = length + 4 + str.length() * 2;
            }

        }
        else if (setting.storageType == 0)
        {
            propertyFlags = 2;

            bytes = (byte[])setting.rawValue;
            length = length + bytes.length;
        }
        else
        {
            propertyFlags = 1;

            if (setting.getValue() instanceof Boolean)
            {
                propertyType = 4;
                length++;
            }
            else if (setting.getValue() instanceof Double)
            {
                propertyType = 1;
                length = length + 8;
            }
            else if (setting.getValue() instanceof Integer)
            {
                propertyType = 2048;
                length = length + 8;
            }
            else if (setting.getValue() instanceof String)
            {
                propertyType = 2;
                length = length + 4 + ((String)setting.getValue()).length() * 2;
            }
        }

        this.data = new byte[length];

        int index = 0;

        // The value 8 is ORed onto whichever flags the branch chose, so 2 becomes 10 for flagged
        // raw bytes.
        if (setting.flagged)
        {
            propertyFlags = (byte)(propertyFlags | 8);
        }

        data[index] = propertyFlags;
        // The flags take one byte, but the next field starts at offset 2, so byte 1 stays zero as
        // created by the new array.
        index = index + 2;

        byte[] temp = ByteConverter.getBytes(PropertyIds.toRecordId(setting.propertyId));
        System.arraycopy(temp, 0, this.data, index, 2);
        index = index + 2;

        temp = ByteConverter.getBytes(propertyType);
        System.arraycopy(temp, 0, this.data, index, 4);
        index = index + 4;

        // writeString returns the offset just past the name, which is where the payload starts.
        index = ByteWriter.writeString(this.data, index, setting.name);

        if (setting.getType() == 1)
        {
            if (str != null)
            {
                ByteWriter.writeString(this.data, index, str);
            }

        }
        else if (setting.storageType == 0)
        {
            System.arraycopy(bytes, 0, this.data, index, bytes.length);
        }
        else
        {
            if (setting.getValue() instanceof Boolean)
            {
                this.data[index] = (byte)((boolean) setting.getValue() ? 1 : 0);
            }
            else if (setting.getValue() instanceof Double)
            {
                temp = ByteConverter.getBytes((double)setting.getValue());
                System.arraycopy(temp, 0, this.data, index, 8);
            }
            else if (setting.getValue() instanceof Integer)
            {
                temp = ByteConverter.getBytes((int)setting.getValue());
                System.arraycopy(temp, 0, this.data, index, 8);
            }
            else if (setting.getValue() instanceof String)
            {
                ByteWriter.writeString(this.data, index, (String)setting.getValue());
            }
        }
    }
}
