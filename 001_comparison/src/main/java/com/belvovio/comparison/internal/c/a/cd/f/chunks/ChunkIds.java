/*
 * Declares named integer identifiers for the chunks of a chunk-based binary format: material
 * settings and texture maps, mesh data, lights, cameras, keyframe tracks, and color and percentage
 * values. A nested EnumDefinition subclass adds every name-value pair in its constructor. A static
 * initializer hands one instance of it to register from EnumBase when the class is first
 * initialized. ChunkIds itself has no instances and no constant fields, so the pairs exist only in
 * the registered table.
 */
package com.belvovio.comparison.internal.c.a.cd.f.chunks;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/**
 * Has no fields for the constants, so each identifier exists only as an entry of the table
 * registered under this class.
 */
public final class ChunkIds extends EnumBase {
    static {
        // Runs once, when the JVM initializes this class, so registration happens before any other
        // code can use ChunkIds.
        register(new ChunkIdTable());
    }

    /**
     * Private so that no ChunkIds instances are created; the class only carries the registered
     * table.
     */
    private ChunkIds() {
    }

    /**
     * Builds the whole name-to-value table in its constructor; adding an identifier means adding
     * one addConstant call here, with a name and a value not used yet.
     */
    private static final class ChunkIdTable extends EnumDefinition {
        ChunkIdTable() {
            // Ties the table to ChunkIds and declares Integer as the value type of its constants.
            super(ChunkIds.class, Integer.class);
            // Values are written both as long literals (L suffix) and as int literals; every value
            // here is at most 0xB030, so all fit in 16 bits, and no two entries share a value.
            this.addConstant("MAIN_CHUNK", 0x4D4DL);
            this.addConstant("M3D_VERSION", 0x0002);
            this.addConstant("EDITOR_CHUNK", 0x3D3DL);
            this.addConstant("MESH_VERSION", 0x3D3EL);
            this.addConstant("VIEWPORT", 0x7001L);
            // Entries from here to MAP_B_COL are material settings; apart from BACKGROUND_COLOR
            // they all use values from 0xA000 upward.
            this.addConstant("MATERIAL_BLOCK", 0xAFFF);
            this.addConstant("MATERIAL_NAME", 0xA000);
            this.addConstant("AMBIENT_COLOR", 0xA010);
            this.addConstant("BACKGROUND_COLOR", 0x1200);
            this.addConstant("DIFFUSE_COLOR", 0xA020);
            this.addConstant("SPECULAR_COLOR", 0xA030);
            this.addConstant("SHININESS_PERCENT", 0xA040);
            this.addConstant("SHIN2PCT_PERCENT", 0xA041);
            this.addConstant("SHIN3PCT_PERCENT", 0xA042);
            this.addConstant("TRANSPARENCY_PERCENT", 0xA050);
            this.addConstant("TRANSP_FALLOF_PERCENT", 0xA052);
            this.addConstant("REFLECTION_BLUR_PERCENT", 0xA053);
            this.addConstant("SELF_ILLUM", 0xA080);
            this.addConstant("TWO_SIDE", 0xA081);
            this.addConstant("ADDITIVE", 0xA083);
            this.addConstant("WIREFRAME", 0xA085);
            this.addConstant("WIRESIZE", 0xA087);
            this.addConstant("SHADING", 0xA100);
            // Map and mask entries use 0xA2xx and 0xA3xx values, and the per-map parameters
            // MAP_TILING to MAP_B_COL run from 0xA351 to 0xA368.
            this.addConstant("TEXTURE_MAP_1", 0xA200);
            this.addConstant("SPECULAR_MAP", 0xA204);
            this.addConstant("OPACITY_MAP", 0xA210);
            this.addConstant("REFLECTION_MAP", 0xA220);
            this.addConstant("BUMP_MAP", 0xA230);
            this.addConstant("TEXTURE_MAP_2", 0xA33A);
            this.addConstant("SHININESS_MAP", 0xA33C);
            this.addConstant("TEXTURE_1_MASK", 0xA33E);
            this.addConstant("TEXTURE_2_MASK", 0xA340);
            this.addConstant("OPACITY_MASK", 0xA342);
            this.addConstant("BUMP_MASK", 0xA344);
            this.addConstant("SHININESS_MASK", 0xA346);
            this.addConstant("SPECULAR_MASK", 0xA348);
            this.addConstant("REFLECTION_MASK", 0xA34C);
            this.addConstant("MAT_BUMP_PERCENT", 0xA252);
            this.addConstant("MAPPING_FILENAME", 0xA300);
            this.addConstant("MAP_TILING", 0xA351);
            this.addConstant("MAP_TEXBLUR", 0xA353);
            this.addConstant("MAP_U_SCALE", 0xA354);
            this.addConstant("MAP_V_SCALE", 0xA356);
            this.addConstant("MAP_U_OFFSET", 0xA358);
            this.addConstant("MAP_V_OFFSET", 0xA35A);
            this.addConstant("MAP_ANGLE", 0xA35C);
            this.addConstant("MAP_COL1", 0xA360);
            this.addConstant("MAP_COL2", 0xA362);
            this.addConstant("MAP_R_COL", 0xA364);
            this.addConstant("MAP_G_COL", 0xA366);
            this.addConstant("MAP_B_COL", 0xA368);
            this.addConstant("MASTER_SCALE", 0x0100);
            this.addConstant("AMBIENT_LIGHT", 0x2100);
            // MESH and the mesh entries after it use 0x40xx and 0x41xx values, added out of
            // numeric order (0x4140 comes before 0x4120).
            this.addConstant("MESH", 0x4000);
            this.addConstant("MESH_DATA", 0x4100);
            this.addConstant("VERTICES_LIST", 0x4110);
            this.addConstant("MAPPING_COORDINATES_LIST", 0x4140);
            this.addConstant("FACES_LIST", 0x4120);
            this.addConstant("VERTEX_OPTIONS", 0x4111);
            this.addConstant("MESH_MATERIAL_GROUP", 0x4130);
            this.addConstant("SMOOTHING_GROUP_LIST", 0x4150);
            this.addConstant("LOCAL_COORDINATES_SYSTEM", 0x4160);
            this.addConstant("MESH_COLOR_VISIBLE", 0x4165);
            this.addConstant("MESH_TEXTURE_INFO", 0x4170);
            this.addConstant("BOX_MAP", 0x4190);
            // Light entries use 0x46xx values and camera entries 0x47xx.
            this.addConstant("LIGHT", 0x4600);
            this.addConstant("SPOTLIGHT", 0x4610);
            this.addConstant("ROLLOFF", 0x4656);
            this.addConstant("ASPECTRATIO", 0x4657);
            this.addConstant("SEE_CONE", 0x4650);
            this.addConstant("SHADOWED", 0x4630);
            this.addConstant("LOCAL_SHADOW2", 0x4641);
            this.addConstant("RAY_BIAS", 0x4658);
            this.addConstant("RAYSHAD", 0x4627);
            this.addConstant("LIGHT_OFF", 0x4620);
            this.addConstant("LIGHT_ATTENUATION", 0x4625);
            this.addConstant("INNER_RANGE", 0x4659);
            this.addConstant("OUTER_RANGE", 0x465A);
            this.addConstant("MULTIPLIER", 0x465B);
            this.addConstant("EXCLUDE", 0x4654);
            this.addConstant("CAMERA", 0x4700);
            this.addConstant("CAM_SEE_CONE", 0x4710);
            this.addConstant("CAM_RANGE", 0x4720);
            // Keyframe entries, from KEYFRAME_CHUNK to NODE_ID, all use 0xB0xx values.
            this.addConstant("KEYFRAME_CHUNK", 0xB000);
            this.addConstant("AMBIENT_NODE_TAG", 0xB001);
            this.addConstant("OBJECT_NODE_TAG", 0xB002);
            this.addConstant("CAMERA_NODE_TAG", 0xB003);
            this.addConstant("TARGET_NODE_TAG", 0xB004);
            this.addConstant("LIGHT_NODE_TAG", 0xB005);
            this.addConstant("LIGHT_TARGET_NODE_TAG", 0xB006);
            this.addConstant("SPOTLIGHT_NODE_TAG", 0xB007);
            this.addConstant("KEYFRAME_SEGMENT", 0xB008);
            this.addConstant("CURRENT_TIME", 0xB009);
            this.addConstant("KEYFRAME_HEADER", 0xB00A);
            this.addConstant("NODE_HEADER", 0xB010);
            this.addConstant("INSTANCE_NAME", 0xB011);
            this.addConstant("OBJECT_PIVOT_POINT", 0xB013);
            this.addConstant("BOUNDING_BOX", 0xB014);
            this.addConstant("MORPH_SMOOTH", 0xB015);
            this.addConstant("POSITION_TRACK", 0xB020);
            this.addConstant("ROTATION_TRACK", 0xB021);
            this.addConstant("SCALE_TRACK", 0xB022);
            this.addConstant("FOV_TRACK_TAG", 0xB023);
            this.addConstant("ROLL_TRACK_TAG", 0xB024);
            this.addConstant("COLOR_TRACK_TAG", 0xB025);
            this.addConstant("MORPH_TRACK_TAG", 0xB026);
            this.addConstant("HOTSPOT_TRACK_TAG", 0xB027);
            this.addConstant("FALLOFF_TRACK_TAG", 0xB028);
            this.addConstant("NODE_ID", 0xB030);
            // The last six entries are color and percentage value types, with values no higher
            // than 0x0031.
            this.addConstant("COLOR_F", 0x0010);
            this.addConstant("COLOR_24", 0x0011);
            this.addConstant("LIN_COLOR_24", 0x0012);
            this.addConstant("LIN_COLOR_F", 0x0013);
            this.addConstant("INT_PERCENTAGE", 0x0030);
            this.addConstant("FLOAT_PERCENTAGE", 0x0031);
        }
    }

}
