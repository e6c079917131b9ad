/*
 * Builds a list of distinct ids in the range 1 to 152 from the fields of a RecordReader3, leaving
 * out field 0, and returns them as an array that ends with -1. Each field is read either as an int
 * or as a name. A name is turned into an index by the static lookup map, and idOf turns that index
 * into an id. load resets count and the used flags, so one builder can be reused for many records.
 * getIds returns the same ids array each time, so the next load overwrites what an earlier caller
 * got.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.util.StringSwitchMap;

class IdListBuilder {
    private ProjectModel owner;

    private String[] names;
    /**
     * Passed to TaskFieldLookup.lookup at the start of every load.
     */
    private String key;
    /**
     * Holds the accepted ids in the order they were first seen; only the first count entries
     * belong to the current load.
     */
    private int[] ids;
    /**
     * Flags indexed by id that mark which ids the current load has already added, so duplicates
     * are dropped.
     */
    private boolean[] used;
    /**
     * Number of valid entries in ids; it is also the slot where getIds writes the -1 terminator.
     */
    private int count;

    IdListBuilder(ProjectModel owner) {
        this.key=StringDecoder.decode((new byte[]{ }));
        // The length 153 sets the upper bound that addId accepts, so only ids from 1 to 152 can be
        // stored.
        this.used = new boolean[153];
        // One slot more than used; id 0 is never stored, so count is at most 152 and the -1
        // written at ids[count] always fits.
        this.ids = new int[this.used.length + 1];
        this.names=new String[this.used.length];
        this.owner = owner;
    }

    void load(RecordReader3 reader, boolean bool) {
        this.names = TaskFieldLookup.lookup(this.key);
        // Resetting count drops the ids from the previous load; their values stay in the array but
        // sit after the new terminator.
        this.count = 0;
        // The flags must be cleared, or ids seen in an earlier load would be treated as duplicates
        // and skipped now.
        int size = this.used.length;
        for (int i = 0;i < size; i++){
            this.used[i] = false;
        }
        size = reader.size2();
        // Starts at 1 because field 0 is the value RecordReader3 parses as its position, not an
        // id.
        for (int i2 = 1; i2 < size; i2++) {
            // When bool is false each field is parsed as an int; when true it is treated as a name
            // and passed through idOf, where unknown names become 0 and addId then drops them.
            if (!bool) {
                addId(reader.getInt(i2));
            } else {
                addId(idOf(reader.getString(i2)));
            }
        }
    }

    // The returned array is terminated by -1.
    public int[] getIds() {
        // The terminator is written on every call, so callers must stop at the first -1 and not at
        // the array length, because stale ids from earlier loads can follow it.
        ids[count] = -1;
        return ids;
    }

    private void addId(int id) {
        // Out-of-range ids are dropped without an error: 200 or -1 is ignored, while 152 is kept.
        if(id >= 0 && id<used.length) {
            // 0 is skipped because idOf uses it for unknown names, and the used flag keeps only
            // the first copy of each id. For example, fields 5, 3, 5 give ids {5, 3, -1}.
            if (id != 0 && !used[id]) {
                used[id] = true;
                ids[count] = id;
                count++;
            }
        }
    }

    // Maps a field name to its id; unknown names give 0.
    private int idOf(String name) {
        // The case number is the entry's position in the lookup map, and ids are not contiguous.
        // Positions 0 to 15 give 1 to 16, position 16 gives 20, position 84 gives 110 and position
        // 112 gives 152. Any position outside 0 to 112 gives 0.
        switch (lookup.indexOf(name)) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 8;
            case 8:
                return 9;
            case 9:
                return 10;
            case 10:
                return 11;
            case 11:
                return 12;
            case 12:
                return 13;
            case 13:
                return 14;
            case 14:
                return 15;
            case 15:
                return 16;
            case 16:
                return 20;
            case 17:
                return 21;
            case 18:
                return 22;
            case 19:
                return 23;
            case 20:
                return 24;
            case 21:
                return 25;
            case 22:
                return 30;
            case 23:
                return 31;
            case 24:
                return 32;
            case 25:
                return 33;
            case 26:
                return 34;
            case 27:
                return 35;
            case 28:
                return 36;
            case 29:
                return 37;
            case 30:
                return 38;
            case 31:
                return 40;
            case 32:
                return 41;
            case 33:
                return 42;
            case 34:
                return 43;
            case 35:
                return 44;
            case 36:
                return 45;
            case 37:
                return 46;
            case 38:
                return 47;
            case 39:
                return 48;
            case 40:
                return 50;
            case 41:
                return 51;
            case 42:
                return 52;
            case 43:
                return 53;
            case 44:
                return 54;
            case 45:
                return 55;
            case 46:
                return 56;
            case 47:
                return 57;
            case 48:
                return 58;
            case 49:
                return 59;
            case 50:
                return 60;
            case 51:
                return 61;
            case 52:
                return 62;
            case 53:
                return 63;
            case 54:
                return 64;
            case 55:
                return 65;
            case 56:
                return 66;
            case 57:
                return 67;
            case 58:
                return 68;
            case 59:
                return 70;
            case 60:
                return 71;
            case 61:
                return 72;
            case 62:
                return 73;
            case 63:
                return 74;
            case 64:
                return 75;
            case 65:
                return 80;
            case 66:
                return 81;
            case 67:
                return 82;
            case 68:
                return 83;
            case 69:
                return 84;
            case 70:
                return 85;
            case 71:
                return 86;
            case 72:
                return 87;
            case 73:
                return 88;
            case 74:
                return 90;
            case 75:
                return 91;
            case 76:
                return 92;
            case 77:
                return 93;
            case 78:
                return 94;
            case 79:
                return 95;
            case 80:
                return 96;
            case 81:
                return 97;
            case 82:
                return 98;
            case 83:
                return 99;
            case 84:
                return 110;
            case 85:
                return 111;
            case 86:
                return 112;
            case 87:
                return 113;
            case 88:
                return 114;
            case 89:
                return 115;
            case 90:
                return 116;
            case 91:
                return 117;
            case 92:
                return 118;
            case 93:
                return 119;
            case 94:
                return 120;
            case 95:
                return 121;
            case 96:
                return 122;
            case 97:
                return 123;
            case 98:
                return 125;
            case 99:
                return 126;
            case 100:
                return 127;
            case 101:
                return 128;
            case 102:
                return 129;
            case 103:
                return 135;
            case 104:
                return 136;
            case 105:
                return 140;
            case 106:
                return 141;
            case 107:
                return 142;
            case 108:
                return 143;
            case 109:
                return 144;
            case 110:
                return 150;
            case 111:
                return 151;
            case 112:
                return 152;
            default:
                return 0;
        }
    }

    /**
     * The order of the arguments fixes the positions that idOf switches on, so inserting or moving
     * an entry shifts the id of every later entry unless the cases are changed with it.
     */
    private static final StringSwitchMap lookup = new StringSwitchMap(StringDecoder.decode((new byte[]{ })),StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),StringDecoder.decode((new byte[]{ })),StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ })),
            StringDecoder.decode((new byte[]{ }))
            );
}
