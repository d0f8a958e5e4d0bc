/*
 * Fixed integer constants in two groups: four result codes whose values equal the numbers in their
 * names, and layout ids whose names spell out their values in hexadecimal. They are plain literals
 * rather than R fields or getIdentifier lookups, so nothing in this class keeps them matched to
 * the current resource table.
 */
package com.zenreren.sdk.aip.ui;

/**
 * Each field is a static final int with a constant initializer, so Java copies the value into
 * every class that reads it; a changed value reaches those classes only once they are recompiled.
 */
public final class ResourceIds {

    /**
     * The values run from 100000 to 100003, one apart and equal to their names.
     */
    public final static class ResultCodes {
        public final static int RESULT_CODE_100000 = 100000;
        public final static int RESULT_CODE_100001 = 100001;
        public final static int RESULT_CODE_100002 = 100002;
        public final static int RESULT_CODE_100003 = 100003;
    }

    /**
     * The naming rule holds for every entry: 0x7F0C002D is 2131492909, so a suffix and its value
     * must change together.
     */
    public final static class LayoutIds {
        /**
         * Listed out of numeric order: 002D sits here, while its neighbours 002C and 002E appear
         * further down.
         */
        public final static int ID_7F0C002D = 2131492909;
        public final static int ID_7F0C0065 = 2131492965;
        public final static int ID_7F0C0066 = 2131492966;
        public final static int ID_7F0C009F = 2131493023;
        /**
         * Suffix 100B, value 2131496971, lies far above its neighbours: 0x100B is 4107, against
         * 101 for the 0065 entry above it.
         */
        public final static int ID_7F0C100B = 2131496971;
        /**
         * From here to 009E the entries form an unbroken run, each one above the line before; 009F
         * is the entry listed earlier.
         */
        public final static int ID_7F0C0067 = 2131492967;
        public final static int ID_7F0C0068 = 2131492968;
        public final static int ID_7F0C0069 = 2131492969;
        public final static int ID_7F0C006A = 2131492970;
        public final static int ID_7F0C006B = 2131492971;
        public final static int ID_7F0C006C = 2131492972;
        public final static int ID_7F0C006D = 2131492973;
        public final static int ID_7F0C006E = 2131492974;
        public final static int ID_7F0C006F = 2131492975;
        public final static int ID_7F0C0070 = 2131492976;
        public final static int ID_7F0C0071 = 2131492977;
        public final static int ID_7F0C0072 = 2131492978;
        public final static int ID_7F0C0073 = 2131492979;
        public final static int ID_7F0C0074 = 2131492980;
        public final static int ID_7F0C0075 = 2131492981;
        public final static int ID_7F0C0076 = 2131492982;
        public final static int ID_7F0C0077 = 2131492983;
        public final static int ID_7F0C0078 = 2131492984;
        public final static int ID_7F0C0079 = 2131492985;
        public final static int ID_7F0C007A = 2131492986;
        public final static int ID_7F0C007B = 2131492987;
        public final static int ID_7F0C007C = 2131492988;
        public final static int ID_7F0C007D = 2131492989;
        public final static int ID_7F0C007E = 2131492990;
        public final static int ID_7F0C007F = 2131492991;
        public final static int ID_7F0C0080 = 2131492992;
        public final static int ID_7F0C0081 = 2131492993;
        public final static int ID_7F0C0082 = 2131492994;
        public final static int ID_7F0C0083 = 2131492995;
        public final static int ID_7F0C0084 = 2131492996;
        public final static int ID_7F0C0085 = 2131492997;
        public final static int ID_7F0C0086 = 2131492998;
        public final static int ID_7F0C0087 = 2131492999;
        public final static int ID_7F0C0088 = 2131493000;
        public final static int ID_7F0C0089 = 2131493001;
        public final static int ID_7F0C008A = 2131493002;
        public final static int ID_7F0C008B = 2131493003;
        public final static int ID_7F0C008C = 2131493004;
        public final static int ID_7F0C008D = 2131493005;
        public final static int ID_7F0C008E = 2131493006;
        public final static int ID_7F0C008F = 2131493007;
        public final static int ID_7F0C0090 = 2131493008;
        public final static int ID_7F0C0091 = 2131493009;
        public final static int ID_7F0C0092 = 2131493010;
        public final static int ID_7F0C0093 = 2131493011;
        public final static int ID_7F0C0094 = 2131493012;
        public final static int ID_7F0C0095 = 2131493013;
        public final static int ID_7F0C0096 = 2131493014;
        public final static int ID_7F0C0097 = 2131493015;
        public final static int ID_7F0C0098 = 2131493016;
        public final static int ID_7F0C0099 = 2131493017;
        public final static int ID_7F0C009A = 2131493018;
        public final static int ID_7F0C009B = 2131493019;
        public final static int ID_7F0C009C = 2131493020;
        public final static int ID_7F0C009D = 2131493021;
        public final static int ID_7F0C009E = 2131493022;
        /**
         * 00A0 follows 009F, which is declared near the top of the list rather than in this run.
         */
        public final static int ID_7F0C00A0 = 2131493024;
        /**
         * Second run, 0019 through 002C in steps of one; 002D is the entry at the head of the
         * class.
         */
        public final static int ID_7F0C0019 = 2131492889;
        public final static int ID_7F0C001A = 2131492890;
        public final static int ID_7F0C001B = 2131492891;
        public final static int ID_7F0C001C = 2131492892;
        public final static int ID_7F0C001D = 2131492893;
        public final static int ID_7F0C001E = 2131492894;
        public final static int ID_7F0C001F = 2131492895;
        public final static int ID_7F0C0020 = 2131492896;
        public final static int ID_7F0C0021 = 2131492897;
        public final static int ID_7F0C0022 = 2131492898;
        public final static int ID_7F0C0023 = 2131492899;
        public final static int ID_7F0C0024 = 2131492900;
        public final static int ID_7F0C0025 = 2131492901;
        public final static int ID_7F0C0026 = 2131492902;
        public final static int ID_7F0C0027 = 2131492903;
        public final static int ID_7F0C0028 = 2131492904;
        public final static int ID_7F0C0029 = 2131492905;
        public final static int ID_7F0C002A = 2131492906;
        public final static int ID_7F0C002B = 2131492907;
        public final static int ID_7F0C002C = 2131492908;
        public final static int ID_7F0C002E = 2131492910;
        public final static int ID_7F0C002F = 2131492911;
        /**
         * From here on the entries are scattered, for example 003A, 003D and then 003B; keep the
         * name-equals-hex rule when adding to this section.
         */
        public final static int ID_7F0C003A = 2131492922;
        public final static int ID_7F0C003D = 2131492925;
        public final static int ID_7F0C003B = 2131492923;
        public final static int ID_7F0C003E = 2131492926;
        public final static int ID_7F0C003F = 2131492927;
        public final static int ID_7F0C004A = 2131492938;
        public final static int ID_7F0C004B = 2131492939;
        public final static int ID_7F0C004C = 2131492940;
        public final static int ID_7F0C004D = 2131492941;
        public final static int ID_7F0C005A = 2131492954;
        public final static int ID_7F0C005B = 2131492955;
        public final static int ID_7F0C005C = 2131492956;
        public final static int ID_7F0C005D = 2131492957;
        /**
         * 010A to 010D form a block 0x100 above the main run, starting at value 2131493130.
         */
        public final static int ID_7F0C010A = 2131493130;
        public final static int ID_7F0C010B = 2131493131;
        public final static int ID_7F0C010C = 2131493132;
        public final static int ID_7F0C010D = 2131493133;
        /**
         * 100C and 100E join 100B in the highest block, with values 2131496972 and 2131496974.
         */
        public final static int ID_7F0C100C = 2131496972;
        public final static int ID_7F0C100E = 2131496974;
    }
}
