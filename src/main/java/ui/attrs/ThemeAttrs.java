/*
 * Gives fixed integer arrays named positions, and does nothing else: thirty-nine public arrays,
 * STYLEABLE_1 to STYLEABLE_39, each trailed by int constants whose value k equals the position
 * they name, so callers read element k of STYLEABLE_n through STYLEABLE_n_INDEX_k rather than a
 * bare literal. No method, instance field or mutable state is declared; every member is static
 * final and set when the class initializes. The index constants are compile-time constants, so
 * Java copies their values into calling classes, which must be recompiled when one changes. Every
 * array lists its ids in strictly ascending order, with no repeats inside an array.
 */
package ui.attrs;

/**
 * Styleable attribute id arrays, each followed by the indices of its attributes within that array.
 */
public final class ThemeAttrs {

    /**
     * Eight ids, so valid positions run from 0 to 7, and a constant below names each of them. For
     * example, STYLEABLE_1[STYLEABLE_1_INDEX_3] yields 2130903363. The first element here is also
     * the first element of STYLEABLE_20.
     */
    public static final int[] STYLEABLE_1 = {16842964, 16843919, 16844096, 2130903363, 2130903384, 2130903597,
            2130903598, 2130903848};
    /**
     * Each constant equals its own position. If an id is inserted ahead of position k, every later
     * element shifts, and each constant from k on must rise by one or it will read the
     * neighbouring id.
     */
    public static final int STYLEABLE_1_INDEX_0 = 0;
    public static final int STYLEABLE_1_INDEX_1 = 1;
    public static final int STYLEABLE_1_INDEX_2 = 2;
    public static final int STYLEABLE_1_INDEX_3 = 3;
    public static final int STYLEABLE_1_INDEX_4 = 4;
    public static final int STYLEABLE_1_INDEX_5 = 5;
    public static final int STYLEABLE_1_INDEX_6 = 6;
    public static final int STYLEABLE_1_INDEX_7 = 7;

    /**
     * Two-element array; its constants 0 and 1 cover both positions.
     */
    public static final int[] STYLEABLE_2 = {2130903594, 2130903595};
    public static final int STYLEABLE_2_INDEX_0 = 0;
    public static final int STYLEABLE_2_INDEX_1 = 1;

    /**
     * Seven ids with positions 0 to 6 each named; index 6 selects 2130904009, the largest value in
     * the array.
     */
    public static final int[] STYLEABLE_3 = {2130903109, 2130903119, 2130903121, 2130903465, 2130903651,
            2130903712, 2130904009};
    public static final int STYLEABLE_3_INDEX_0 = 0;
    public static final int STYLEABLE_3_INDEX_1 = 1;
    public static final int STYLEABLE_3_INDEX_2 = 2;
    public static final int STYLEABLE_3_INDEX_3 = 3;
    public static final int STYLEABLE_3_INDEX_4 = 4;
    public static final int STYLEABLE_3_INDEX_5 = 5;
    public static final int STYLEABLE_3_INDEX_6 = 6;

    /**
     * Nine ids at positions 0 to 8; the named positions run from 1 to 8, so STYLEABLE_4_INDEX_1
     * selects 2130903455, the second element.
     */
    public static final int[] STYLEABLE_4 = {16843065, 2130903455, 2130903485, 2130903664, 2130903806, 2130903808,
            2130903987, 2130903990, 2130903992};
    public static final int STYLEABLE_4_INDEX_1 = 1;
    public static final int STYLEABLE_4_INDEX_2 = 2;
    public static final int STYLEABLE_4_INDEX_3 = 3;
    public static final int STYLEABLE_4_INDEX_4 = 4;
    public static final int STYLEABLE_4_INDEX_5 = 5;
    public static final int STYLEABLE_4_INDEX_6 = 6;
    public static final int STYLEABLE_4_INDEX_7 = 7;
    public static final int STYLEABLE_4_INDEX_8 = 8;

    /**
     * Eighteen ids at positions 0 to 17; the named positions stop at 16, which holds 2130903801.
     */
    public static final int[] STYLEABLE_5 = {16843039, 16843840, 2130903117, 2130903128, 2130903129, 2130903130,
            2130903131, 2130903132, 2130903134, 2130903135, 2130903136, 2130903445, 2130903724, 2130903726,
            2130903727, 2130903730, 2130903801, 2130903804};
    public static final int STYLEABLE_5_INDEX_0 = 0;
    public static final int STYLEABLE_5_INDEX_1 = 1;
    public static final int STYLEABLE_5_INDEX_2 = 2;
    public static final int STYLEABLE_5_INDEX_3 = 3;
    public static final int STYLEABLE_5_INDEX_4 = 4;
    public static final int STYLEABLE_5_INDEX_5 = 5;
    public static final int STYLEABLE_5_INDEX_6 = 6;
    public static final int STYLEABLE_5_INDEX_7 = 7;
    public static final int STYLEABLE_5_INDEX_8 = 8;
    public static final int STYLEABLE_5_INDEX_9 = 9;
    public static final int STYLEABLE_5_INDEX_10 = 10;
    public static final int STYLEABLE_5_INDEX_11 = 11;
    public static final int STYLEABLE_5_INDEX_12 = 12;
    public static final int STYLEABLE_5_INDEX_13 = 13;
    public static final int STYLEABLE_5_INDEX_14 = 14;
    public static final int STYLEABLE_5_INDEX_15 = 15;
    public static final int STYLEABLE_5_INDEX_16 = 16;

    /**
     * Thirteen ids; the single constant below names position 3, which holds 2130903173.
     */
    public static final int[] STYLEABLE_6 = {16843071, 16843072, 2130903171, 2130903172, 2130903173, 2130903175,
            2130903176, 2130903177, 2130903284, 2130903285, 2130903287, 2130903288, 2130903290};
    public static final int STYLEABLE_6_INDEX_3 = 3;

    /**
     * Forty-two ids at positions 0 to 41. Positions 37 and 38 hold 2130903801 and 2130903804, the
     * same pair that makes up STYLEABLE_27.
     */
    public static final int[] STYLEABLE_7 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237,
            2130903193, 2130903194, 2130903197, 2130903198, 2130903200, 2130903201, 2130903202, 2130903204,
            2130903205, 2130903206, 2130903207, 2130903208, 2130903209, 2130903210, 2130903215, 2130903216,
            2130903217, 2130903219, 2130903233, 2130903234, 2130903235, 2130903236, 2130903237, 2130903238,
            2130903239, 2130903375, 2130903456, 2130903468, 2130903472, 2130903783, 2130903801, 2130903804,
            2130903810, 2130903929, 2130903938};
    /**
     * These constants move in step with the array; for example, STYLEABLE_7_INDEX_32 picks
     * 2130903375.
     */
    public static final int STYLEABLE_7_INDEX_0 = 0;
    public static final int STYLEABLE_7_INDEX_1 = 1;
    public static final int STYLEABLE_7_INDEX_2 = 2;
    public static final int STYLEABLE_7_INDEX_3 = 3;
    public static final int STYLEABLE_7_INDEX_4 = 4;
    public static final int STYLEABLE_7_INDEX_5 = 5;
    public static final int STYLEABLE_7_INDEX_6 = 6;
    public static final int STYLEABLE_7_INDEX_7 = 7;
    public static final int STYLEABLE_7_INDEX_8 = 8;
    public static final int STYLEABLE_7_INDEX_9 = 9;
    public static final int STYLEABLE_7_INDEX_10 = 10;
    public static final int STYLEABLE_7_INDEX_11 = 11;
    public static final int STYLEABLE_7_INDEX_12 = 12;
    public static final int STYLEABLE_7_INDEX_13 = 13;
    public static final int STYLEABLE_7_INDEX_14 = 14;
    public static final int STYLEABLE_7_INDEX_15 = 15;
    public static final int STYLEABLE_7_INDEX_16 = 16;
    public static final int STYLEABLE_7_INDEX_17 = 17;
    public static final int STYLEABLE_7_INDEX_18 = 18;
    public static final int STYLEABLE_7_INDEX_19 = 19;
    public static final int STYLEABLE_7_INDEX_20 = 20;
    public static final int STYLEABLE_7_INDEX_21 = 21;
    public static final int STYLEABLE_7_INDEX_22 = 22;
    public static final int STYLEABLE_7_INDEX_23 = 23;
    public static final int STYLEABLE_7_INDEX_24 = 24;
    public static final int STYLEABLE_7_INDEX_25 = 25;
    public static final int STYLEABLE_7_INDEX_26 = 26;
    public static final int STYLEABLE_7_INDEX_27 = 27;
    public static final int STYLEABLE_7_INDEX_28 = 28;
    public static final int STYLEABLE_7_INDEX_29 = 29;
    public static final int STYLEABLE_7_INDEX_30 = 30;
    public static final int STYLEABLE_7_INDEX_31 = 31;
    public static final int STYLEABLE_7_INDEX_32 = 32;
    public static final int STYLEABLE_7_INDEX_33 = 33;
    public static final int STYLEABLE_7_INDEX_34 = 34;
    public static final int STYLEABLE_7_INDEX_35 = 35;
    public static final int STYLEABLE_7_INDEX_36 = 36;
    public static final int STYLEABLE_7_INDEX_37 = 37;
    /**
     * STYLEABLE_7_INDEX_39 selects 2130903810, the element just after the STYLEABLE_27 pair.
     */
    public static final int STYLEABLE_7_INDEX_39 = 39;
    public static final int STYLEABLE_7_INDEX_40 = 40;
    /**
     * Index 41 is the last position of the forty-two-element array and holds 2130903938; using any
     * larger index on STYLEABLE_7 throws ArrayIndexOutOfBoundsException.
     */
    public static final int STYLEABLE_7_INDEX_41 = 41;

    /**
     * Seven ids with every position from 0 to 6 named; 2130903798 and 2130903817 sit here at
     * positions 4 and 6, and in STYLEABLE_21 at positions 1 and 2.
     */
    public static final int[] STYLEABLE_8 = {2130903192, 2130903211, 2130903212, 2130903213, 2130903798,
            2130903816, 2130903817};
    public static final int STYLEABLE_8_INDEX_0 = 0;
    public static final int STYLEABLE_8_INDEX_1 = 1;
    public static final int STYLEABLE_8_INDEX_2 = 2;
    public static final int STYLEABLE_8_INDEX_3 = 3;
    public static final int STYLEABLE_8_INDEX_4 = 4;
    public static final int STYLEABLE_8_INDEX_5 = 5;
    public static final int STYLEABLE_8_INDEX_6 = 6;

    /**
     * Three ids, each position named.
     */
    public static final int[] STYLEABLE_9 = {2130903486, 2130903488, 2130903489};
    public static final int STYLEABLE_9_INDEX_0 = 0;
    public static final int STYLEABLE_9_INDEX_1 = 1;
    public static final int STYLEABLE_9_INDEX_2 = 2;

    /**
     * Two ids, both positions named.
     */
    public static final int[] STYLEABLE_10 = {2130903229, 2130903232};
    public static final int STYLEABLE_10_INDEX_0 = 0;
    public static final int STYLEABLE_10_INDEX_1 = 1;

    /**
     * Three ids; its middle value, 2130903643, is also the only element of STYLEABLE_31.
     */
    public static final int[] STYLEABLE_11 = {2130903230, 2130903643, 2130903799};
    public static final int STYLEABLE_11_INDEX_0 = 0;
    public static final int STYLEABLE_11_INDEX_1 = 1;
    public static final int STYLEABLE_11_INDEX_2 = 2;

    /**
     * Two consecutive ids; its first, 2130903126, is the only element of STYLEABLE_14.
     */
    public static final int[] STYLEABLE_12 = {2130903126, 2130903127};
    public static final int STYLEABLE_12_INDEX_0 = 0;
    public static final int STYLEABLE_12_INDEX_1 = 1;

    /**
     * Seventeen ids at positions 0 to 16. Index 0 selects 16842766, the same value that opens
     * STYLEABLE_38, and index 4 selects 2130903363, which STYLEABLE_1 holds at its index 3.
     */
    public static final int[] STYLEABLE_13 = {16842766, 2130903117, 2130903118, 2130903140, 2130903363, 2130903375,
            2130903401, 2130903402, 2130903456, 2130903466, 2130903654, 2130903760, 2130903783, 2130903801,
            2130903804, 2130903810, 2130904006};
    public static final int STYLEABLE_13_INDEX_0 = 0;
    public static final int STYLEABLE_13_INDEX_1 = 1;
    public static final int STYLEABLE_13_INDEX_2 = 2;
    public static final int STYLEABLE_13_INDEX_3 = 3;
    public static final int STYLEABLE_13_INDEX_4 = 4;
    public static final int STYLEABLE_13_INDEX_5 = 5;
    public static final int STYLEABLE_13_INDEX_6 = 6;
    public static final int STYLEABLE_13_INDEX_7 = 7;
    public static final int STYLEABLE_13_INDEX_8 = 8;
    public static final int STYLEABLE_13_INDEX_9 = 9;
    public static final int STYLEABLE_13_INDEX_10 = 10;
    public static final int STYLEABLE_13_INDEX_11 = 11;
    public static final int STYLEABLE_13_INDEX_12 = 12;
    /**
     * Index 15 selects 2130903810 and index 16 selects 2130904006, the last element; positions 13
     * and 14 hold the STYLEABLE_27 pair.
     */
    public static final int STYLEABLE_13_INDEX_15 = 15;
    public static final int STYLEABLE_13_INDEX_16 = 16;

    /**
     * Single-element array, so 0 is the only valid index.
     */
    public static final int[] STYLEABLE_14 = {2130903126};
    public static final int STYLEABLE_14_INDEX_0 = 0;

    /**
     * Two ids, both positions named.
     */
    public static final int[] STYLEABLE_15 = {2130903511, 2130903601};
    public static final int STYLEABLE_15_INDEX_0 = 0;
    public static final int STYLEABLE_15_INDEX_1 = 1;

    /**
     * Three ids with each position named; as in every array here, the two smaller values come
     * first.
     */
    public static final int[] STYLEABLE_16 = {16843017, 16843264, 2130903442};
    public static final int STYLEABLE_16_INDEX_0 = 0;
    public static final int STYLEABLE_16_INDEX_1 = 1;
    public static final int STYLEABLE_16_INDEX_2 = 2;

    /**
     * Two ids, both positions named.
     */
    public static final int[] STYLEABLE_17 = {2130903483, 2130903487};
    public static final int STYLEABLE_17_INDEX_0 = 0;
    public static final int STYLEABLE_17_INDEX_1 = 1;

    /**
     * Four consecutive ids from 2130903110 to 2130903113, so position k holds 2130903110 + k; for
     * example, index 3 gives 2130903113.
     */
    public static final int[] STYLEABLE_18 = {2130903110, 2130903111, 2130903112, 2130903113};
    public static final int STYLEABLE_18_INDEX_0 = 0;
    public static final int STYLEABLE_18_INDEX_1 = 1;
    public static final int STYLEABLE_18_INDEX_2 = 2;
    public static final int STYLEABLE_18_INDEX_3 = 3;

    /**
     * One id; index 0 is the only position.
     */
    public static final int[] STYLEABLE_19 = {16843296};
    public static final int STYLEABLE_19_INDEX_0 = 0;

    /**
     * Twenty-one ids at positions 0 to 20. Positions 1 to 4 hold the same four values that
     * STYLEABLE_23 holds at positions 0 to 3, so index 2 here and index 1 there both select
     * 16842904... rather, both select 16843192.
     */
    public static final int[] STYLEABLE_20 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237,
            2130903117, 2130903118, 2130903300, 2130903363, 2130903467, 2130903469, 2130903470, 2130903471,
            2130903473, 2130903474, 2130903783, 2130903801, 2130903804, 2130903850, 2130903851};
    public static final int STYLEABLE_20_INDEX_0 = 0;
    public static final int STYLEABLE_20_INDEX_1 = 1;
    public static final int STYLEABLE_20_INDEX_2 = 2;
    public static final int STYLEABLE_20_INDEX_3 = 3;
    public static final int STYLEABLE_20_INDEX_4 = 4;
    public static final int STYLEABLE_20_INDEX_5 = 5;
    public static final int STYLEABLE_20_INDEX_6 = 6;
    public static final int STYLEABLE_20_INDEX_7 = 7;
    public static final int STYLEABLE_20_INDEX_8 = 8;
    public static final int STYLEABLE_20_INDEX_9 = 9;
    public static final int STYLEABLE_20_INDEX_10 = 10;
    public static final int STYLEABLE_20_INDEX_11 = 11;
    public static final int STYLEABLE_20_INDEX_12 = 12;
    public static final int STYLEABLE_20_INDEX_13 = 13;
    public static final int STYLEABLE_20_INDEX_14 = 14;
    public static final int STYLEABLE_20_INDEX_15 = 15;
    public static final int STYLEABLE_20_INDEX_16 = 16;
    /**
     * Index 19 selects 2130903850 and index 20 selects 2130903851, the last element; positions 17
     * and 18 hold the STYLEABLE_27 pair.
     */
    public static final int STYLEABLE_20_INDEX_19 = 19;
    public static final int STYLEABLE_20_INDEX_20 = 20;

    /**
     * Three ids; its last two also appear in STYLEABLE_8.
     */
    public static final int[] STYLEABLE_21 = {2130903191, 2130903798, 2130903817};
    public static final int STYLEABLE_21_INDEX_0 = 0;
    public static final int STYLEABLE_21_INDEX_1 = 1;
    public static final int STYLEABLE_21_INDEX_2 = 2;

    /**
     * Ten ids at positions 0 to 9; the named positions are 1 to 4 and 6 to 9, so
     * STYLEABLE_22_INDEX_6 selects 2130903769.
     */
    public static final int[] STYLEABLE_22 = {16843277, 2130903325, 2130903326, 2130903327, 2130903328,
            2130903711, 2130903769, 2130904034, 2130904035, 2130904036};
    public static final int STYLEABLE_22_INDEX_1 = 1;
    public static final int STYLEABLE_22_INDEX_2 = 2;
    public static final int STYLEABLE_22_INDEX_3 = 3;
    public static final int STYLEABLE_22_INDEX_4 = 4;
    public static final int STYLEABLE_22_INDEX_6 = 6;
    public static final int STYLEABLE_22_INDEX_7 = 7;
    public static final int STYLEABLE_22_INDEX_8 = 8;
    public static final int STYLEABLE_22_INDEX_9 = 9;

    /**
     * Ten ids with every position from 0 to 9 named; index 4 selects 2130903495, the first value
     * after the four it shares with STYLEABLE_20.
     */
    public static final int[] STYLEABLE_23 = {16843191, 16843192, 16843193, 16843194, 2130903495, 2130903504,
            2130903505, 2130903512, 2130903513, 2130903517};
    public static final int STYLEABLE_23_INDEX_0 = 0;
    public static final int STYLEABLE_23_INDEX_1 = 1;
    public static final int STYLEABLE_23_INDEX_2 = 2;
    public static final int STYLEABLE_23_INDEX_3 = 3;
    public static final int STYLEABLE_23_INDEX_4 = 4;
    public static final int STYLEABLE_23_INDEX_5 = 5;
    public static final int STYLEABLE_23_INDEX_6 = 6;
    public static final int STYLEABLE_23_INDEX_7 = 7;
    public static final int STYLEABLE_23_INDEX_8 = 8;
    public static final int STYLEABLE_23_INDEX_9 = 9;

    /**
     * Twelve ids at positions 0 to 11; positions 7 and 8 hold the STYLEABLE_27 pair, and position
     * 9 holds 2130903844.
     */
    public static final int[] STYLEABLE_24 = {16843237, 2130903174, 2130903193, 2130903195, 2130903196,
            2130903197, 2130903783, 2130903801, 2130903804, 2130903844, 2130903850, 2130903851};
    public static final int STYLEABLE_24_INDEX_0 = 0;
    public static final int STYLEABLE_24_INDEX_1 = 1;
    public static final int STYLEABLE_24_INDEX_2 = 2;
    public static final int STYLEABLE_24_INDEX_3 = 3;
    public static final int STYLEABLE_24_INDEX_4 = 4;
    public static final int STYLEABLE_24_INDEX_5 = 5;
    public static final int STYLEABLE_24_INDEX_6 = 6;
    /**
     * Index 10 selects 2130903850 and index 11 selects 2130903851, the same two values that end
     * STYLEABLE_20.
     */
    public static final int STYLEABLE_24_INDEX_10 = 10;
    public static final int STYLEABLE_24_INDEX_11 = 11;

    /**
     * Holds the same two ids as STYLEABLE_26 in the same order, so matching index constants select
     * equal values; the two are still separate array objects, and comparing them with == gives
     * false.
     */
    public static final int[] STYLEABLE_25 = {2130903169, 2130904007};
    public static final int STYLEABLE_25_INDEX_0 = 0;
    public static final int STYLEABLE_25_INDEX_1 = 1;

    /**
     * Has its own initializer rather than referring to STYLEABLE_25, so the two fields never point
     * to the same array.
     */
    public static final int[] STYLEABLE_26 = {2130903169, 2130904007};
    public static final int STYLEABLE_26_INDEX_0 = 0;
    public static final int STYLEABLE_26_INDEX_1 = 1;

    /**
     * This pair also appears adjacent and in this order in STYLEABLE_5, STYLEABLE_7, STYLEABLE_13,
     * STYLEABLE_20, STYLEABLE_24 and STYLEABLE_38. A position here is not the position there:
     * STYLEABLE_27_INDEX_1 is 1, while the same id sits at position 38 of STYLEABLE_7.
     */
    public static final int[] STYLEABLE_27 = {2130903801, 2130903804};
    public static final int STYLEABLE_27_INDEX_0 = 0;
    public static final int STYLEABLE_27_INDEX_1 = 1;

    /**
     * Three ids; its last two, 16844159 and 2130903600, also end STYLEABLE_29, so indices 1 and 2
     * select the same values in both arrays.
     */
    public static final int[] STYLEABLE_28 = {16843958, 16844159, 2130903600};
    public static final int STYLEABLE_28_INDEX_0 = 0;
    public static final int STYLEABLE_28_INDEX_1 = 1;
    public static final int STYLEABLE_28_INDEX_2 = 2;

    /**
     * Differs from STYLEABLE_28 only at position 0, which holds 16842804, the value that also
     * opens STYLEABLE_7 and STYLEABLE_39.
     */
    public static final int[] STYLEABLE_29 = {16842804, 16844159, 2130903600};
    public static final int STYLEABLE_29_INDEX_0 = 0;
    public static final int STYLEABLE_29_INDEX_1 = 1;
    public static final int STYLEABLE_29_INDEX_2 = 2;

    /**
     * Three ids, each position named.
     */
    public static final int[] STYLEABLE_30 = {2130903706, 2130903855, 2130903964};
    public static final int STYLEABLE_30_INDEX_0 = 0;
    public static final int STYLEABLE_30_INDEX_1 = 1;
    public static final int STYLEABLE_30_INDEX_2 = 2;

    /**
     * One id, which STYLEABLE_11 also holds at its index 1.
     */
    public static final int[] STYLEABLE_31 = {2130903643};
    public static final int STYLEABLE_31_INDEX_0 = 0;

    /**
     * One id; index 0 is the only valid position.
     */
    public static final int[] STYLEABLE_32 = {2130903133};
    public static final int STYLEABLE_32_INDEX_0 = 0;

    /**
     * Ten ids in two runs of five consecutive values, 2130903295 to 2130903299 and 2130903301 to
     * 2130903305, so index 5 selects 2130903301 rather than 2130903300.
     */
    public static final int[] STYLEABLE_33 = {2130903295, 2130903296, 2130903297, 2130903298, 2130903299,
            2130903301, 2130903302, 2130903303, 2130903304, 2130903305};
    public static final int STYLEABLE_33_INDEX_0 = 0;
    public static final int STYLEABLE_33_INDEX_1 = 1;
    public static final int STYLEABLE_33_INDEX_2 = 2;
    public static final int STYLEABLE_33_INDEX_3 = 3;
    public static final int STYLEABLE_33_INDEX_4 = 4;
    public static final int STYLEABLE_33_INDEX_5 = 5;
    public static final int STYLEABLE_33_INDEX_6 = 6;
    public static final int STYLEABLE_33_INDEX_7 = 7;
    public static final int STYLEABLE_33_INDEX_8 = 8;
    public static final int STYLEABLE_33_INDEX_9 = 9;

    /**
     * Eight ids with each position from 0 to 7 named; index 6 selects 2130903363, the id that
     * STYLEABLE_1 holds at index 3 and STYLEABLE_13 holds at index 4.
     */
    public static final int[] STYLEABLE_34 = {16843039, 2130903077, 2130903093, 2130903114, 2130903117,
            2130903118, 2130903363, 2130903649};
    public static final int STYLEABLE_34_INDEX_0 = 0;
    public static final int STYLEABLE_34_INDEX_1 = 1;
    public static final int STYLEABLE_34_INDEX_2 = 2;
    public static final int STYLEABLE_34_INDEX_3 = 3;
    public static final int STYLEABLE_34_INDEX_4 = 4;
    public static final int STYLEABLE_34_INDEX_5 = 5;
    public static final int STYLEABLE_34_INDEX_6 = 6;
    public static final int STYLEABLE_34_INDEX_7 = 7;

    /**
     * Twenty-six ids at positions 0 to 25. Positions 0 to 22 run consecutively from 2130903868 to
     * 2130903890, and positions 23 to 25 hold 2130903892 to 2130903894. So from index 23 on, the
     * value is 2130903869 + k instead of 2130903868 + k; for example, index 23 gives 2130903892.
     */
    public static final int[] STYLEABLE_35 = {2130903868, 2130903869, 2130903870, 2130903871, 2130903872,
            2130903873, 2130903874, 2130903875, 2130903876, 2130903877, 2130903878, 2130903879, 2130903880,
            2130903881, 2130903882, 2130903883, 2130903884, 2130903885, 2130903886, 2130903887, 2130903888,
            2130903889, 2130903890, 2130903892, 2130903893, 2130903894};
    /**
     * Index constants 0 to 25 cover every position in STYLEABLE_35.
     */
    public static final int STYLEABLE_35_INDEX_0 = 0;
    public static final int STYLEABLE_35_INDEX_1 = 1;
    public static final int STYLEABLE_35_INDEX_2 = 2;
    public static final int STYLEABLE_35_INDEX_3 = 3;
    public static final int STYLEABLE_35_INDEX_4 = 4;
    public static final int STYLEABLE_35_INDEX_5 = 5;
    public static final int STYLEABLE_35_INDEX_6 = 6;
    public static final int STYLEABLE_35_INDEX_7 = 7;
    public static final int STYLEABLE_35_INDEX_8 = 8;
    public static final int STYLEABLE_35_INDEX_9 = 9;
    public static final int STYLEABLE_35_INDEX_10 = 10;
    public static final int STYLEABLE_35_INDEX_11 = 11;
    public static final int STYLEABLE_35_INDEX_12 = 12;
    public static final int STYLEABLE_35_INDEX_13 = 13;
    public static final int STYLEABLE_35_INDEX_14 = 14;
    public static final int STYLEABLE_35_INDEX_15 = 15;
    public static final int STYLEABLE_35_INDEX_16 = 16;
    public static final int STYLEABLE_35_INDEX_17 = 17;
    public static final int STYLEABLE_35_INDEX_18 = 18;
    public static final int STYLEABLE_35_INDEX_19 = 19;
    public static final int STYLEABLE_35_INDEX_20 = 20;
    public static final int STYLEABLE_35_INDEX_21 = 21;
    public static final int STYLEABLE_35_INDEX_22 = 22;
    public static final int STYLEABLE_35_INDEX_23 = 23;
    public static final int STYLEABLE_35_INDEX_24 = 24;
    public static final int STYLEABLE_35_INDEX_25 = 25;

    /**
     * Sixteen ids at positions 0 to 15; the named positions are 0 to 10, 12 and 14, so index 12
     * selects 2130903430 and index 14 selects 2130903899.
     */
    public static final int[] STYLEABLE_36 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907,
            16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903430, 2130903439, 2130903899,
            2130903933};
    public static final int STYLEABLE_36_INDEX_0 = 0;
    public static final int STYLEABLE_36_INDEX_1 = 1;
    public static final int STYLEABLE_36_INDEX_2 = 2;
    public static final int STYLEABLE_36_INDEX_3 = 3;
    public static final int STYLEABLE_36_INDEX_4 = 4;
    public static final int STYLEABLE_36_INDEX_5 = 5;
    public static final int STYLEABLE_36_INDEX_6 = 6;
    public static final int STYLEABLE_36_INDEX_7 = 7;
    public static final int STYLEABLE_36_INDEX_8 = 8;
    public static final int STYLEABLE_36_INDEX_9 = 9;
    public static final int STYLEABLE_36_INDEX_10 = 10;
    public static final int STYLEABLE_36_INDEX_12 = 12;
    public static final int STYLEABLE_36_INDEX_14 = 14;

    /**
     * One id; index 0 is the only valid position.
     */
    public static final int[] STYLEABLE_37 = {2130903931};
    public static final int STYLEABLE_37_INDEX_0 = 0;

    /**
     * The largest array, with sixty-five ids at positions 0 to 64. Several runs are consecutive;
     * for example, positions 5 to 15 hold 2130903146 to 2130903156, so STYLEABLE_38_INDEX_10
     * selects 2130903151.
     */
    public static final int[] STYLEABLE_38 = {16842766, 16842906, 16843039, 16843071, 16843088, 2130903146,
            2130903147, 2130903148, 2130903149, 2130903150, 2130903151, 2130903152, 2130903153, 2130903154,
            2130903155, 2130903156, 2130903306, 2130903307, 2130903308, 2130903309, 2130903310, 2130903311,
            2130903367, 2130903368, 2130903369, 2130903370, 2130903371, 2130903372, 2130903376, 2130903377,
            2130903378, 2130903379, 2130903380, 2130903381, 2130903382, 2130903385, 2130903451, 2130903452,
            2130903453, 2130903454, 2130903459, 2130903460, 2130903461, 2130903462, 2130903734, 2130903735,
            2130903736, 2130903737, 2130903738, 2130903747, 2130903748, 2130903749, 2130903756, 2130903757,
            2130903758, 2130903801, 2130903804, 2130903836, 2130903837, 2130903838, 2130903839, 2130903840,
            2130903859, 2130903860, 2130903861};
    /**
     * Constants 0 to 4 select the five smallest ids, which come before every larger value in the
     * array.
     */
    public static final int STYLEABLE_38_INDEX_0 = 0;
    public static final int STYLEABLE_38_INDEX_1 = 1;
    public static final int STYLEABLE_38_INDEX_2 = 2;
    public static final int STYLEABLE_38_INDEX_3 = 3;
    public static final int STYLEABLE_38_INDEX_4 = 4;
    public static final int STYLEABLE_38_INDEX_5 = 5;
    public static final int STYLEABLE_38_INDEX_6 = 6;
    public static final int STYLEABLE_38_INDEX_7 = 7;
    public static final int STYLEABLE_38_INDEX_8 = 8;
    public static final int STYLEABLE_38_INDEX_9 = 9;
    public static final int STYLEABLE_38_INDEX_10 = 10;
    public static final int STYLEABLE_38_INDEX_11 = 11;
    public static final int STYLEABLE_38_INDEX_12 = 12;
    public static final int STYLEABLE_38_INDEX_13 = 13;
    public static final int STYLEABLE_38_INDEX_14 = 14;
    public static final int STYLEABLE_38_INDEX_15 = 15;
    public static final int STYLEABLE_38_INDEX_16 = 16;
    public static final int STYLEABLE_38_INDEX_17 = 17;
    public static final int STYLEABLE_38_INDEX_18 = 18;
    public static final int STYLEABLE_38_INDEX_19 = 19;
    public static final int STYLEABLE_38_INDEX_20 = 20;
    public static final int STYLEABLE_38_INDEX_21 = 21;
    public static final int STYLEABLE_38_INDEX_22 = 22;
    public static final int STYLEABLE_38_INDEX_23 = 23;
    public static final int STYLEABLE_38_INDEX_24 = 24;
    public static final int STYLEABLE_38_INDEX_25 = 25;
    public static final int STYLEABLE_38_INDEX_26 = 26;
    public static final int STYLEABLE_38_INDEX_27 = 27;
    public static final int STYLEABLE_38_INDEX_28 = 28;
    public static final int STYLEABLE_38_INDEX_29 = 29;
    public static final int STYLEABLE_38_INDEX_30 = 30;
    public static final int STYLEABLE_38_INDEX_31 = 31;
    public static final int STYLEABLE_38_INDEX_32 = 32;
    public static final int STYLEABLE_38_INDEX_33 = 33;
    public static final int STYLEABLE_38_INDEX_34 = 34;
    public static final int STYLEABLE_38_INDEX_35 = 35;
    public static final int STYLEABLE_38_INDEX_36 = 36;
    public static final int STYLEABLE_38_INDEX_37 = 37;
    public static final int STYLEABLE_38_INDEX_38 = 38;
    public static final int STYLEABLE_38_INDEX_39 = 39;
    public static final int STYLEABLE_38_INDEX_40 = 40;
    public static final int STYLEABLE_38_INDEX_41 = 41;
    public static final int STYLEABLE_38_INDEX_42 = 42;
    public static final int STYLEABLE_38_INDEX_43 = 43;
    public static final int STYLEABLE_38_INDEX_44 = 44;
    public static final int STYLEABLE_38_INDEX_45 = 45;
    public static final int STYLEABLE_38_INDEX_46 = 46;
    public static final int STYLEABLE_38_INDEX_47 = 47;
    public static final int STYLEABLE_38_INDEX_48 = 48;
    public static final int STYLEABLE_38_INDEX_49 = 49;
    public static final int STYLEABLE_38_INDEX_50 = 50;
    public static final int STYLEABLE_38_INDEX_51 = 51;
    public static final int STYLEABLE_38_INDEX_52 = 52;
    public static final int STYLEABLE_38_INDEX_53 = 53;
    public static final int STYLEABLE_38_INDEX_54 = 54;
    /**
     * Index 57 selects 2130903836, the first of five consecutive values that run to index 61,
     * which holds 2130903840; positions 55 and 56 hold the STYLEABLE_27 pair.
     */
    public static final int STYLEABLE_38_INDEX_57 = 57;
    public static final int STYLEABLE_38_INDEX_58 = 58;
    public static final int STYLEABLE_38_INDEX_59 = 59;
    public static final int STYLEABLE_38_INDEX_60 = 60;
    public static final int STYLEABLE_38_INDEX_61 = 61;
    public static final int STYLEABLE_38_INDEX_62 = 62;
    public static final int STYLEABLE_38_INDEX_63 = 63;
    /**
     * Index 64 names the final element, 2130903861; any larger index is out of bounds for this
     * array.
     */
    public static final int STYLEABLE_38_INDEX_64 = 64;

    /**
     * Three ids; its first, 16842804, also opens STYLEABLE_7 and STYLEABLE_29, and its other two
     * are consecutive values.
     */
    public static final int[] STYLEABLE_39 = {16842804, 2130903373, 2130903374};
    public static final int STYLEABLE_39_INDEX_0 = 0;
    public static final int STYLEABLE_39_INDEX_1 = 1;
    public static final int STYLEABLE_39_INDEX_2 = 2;

}
