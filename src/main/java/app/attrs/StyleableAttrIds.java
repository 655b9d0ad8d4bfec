/*
 * Defines a set of fixed int arrays as public static final fields, with no methods and no state
 * other than the arrays themselves. Every use is a direct static read such as
 * StyleableAttrIds.attrIdsLowerA[0]; there is no constructor to call, and being abstract the class
 * cannot be created with new. Values fall in two numeric bands, one starting 0x010 and one
 * starting 0x7f03. Where an array holds both, the 0x010 entries come first. Every value is below
 * 0x80000000, so Java's signed int comparison orders them exactly as their hex digits read. The
 * final modifier fixes only each array reference: elements can still be assigned, and because
 * every reader shares the one instance, a write through any field is seen everywhere.
 */
package app.attrs;

/**
 * StyleableAttrIds包含所有的在styleable中用到的attr的值的数组
 */
 public abstract class StyleableAttrIds {

     /**
      * Holds 29 values in ascending order. Arrays.binarySearch(attrIdsLowerA, 0x7f030299)
      * therefore returns 13, yet the same value sits at index 3 of attrIdsLowerE, so an index
      * means something only against the array it was taken from.
      */
     public static final int[] attrIdsLowerA =
             new int[] {
                     0x7f03005f, 0x7f030066, 0x7f030067, 0x7f030162, 0x7f030163, 0x7f030164, 0x7f030165, 0x7f030166,
                     0x7f030167, 0x7f0301b8, 0x7f0301e7, 0x7f0301e8, 0x7f030213, 0x7f030299, 0x7f0302a1, 0x7f0302a7,
                     0x7f0302a8, 0x7f0302ac, 0x7f0302c0, 0x7f0302df, 0x7f030366, 0x7f0303eb, 0x7f030437, 0x7f03044a,
                     0x7f03044b, 0x7f0304fe, 0x7f030502, 0x7f030593, 0x7f0305a1
             };
     /**
      * A single value, so 0 is its only valid index. The same value also opens attrIdsLowerA0,
      * attrIdsUpperL0 and attrIdsLowerX1, each a separate array object.
      */
     public static final int[] attrIdsLowerB =
             new int[] {
                     0x10100b3
             };
     /**
      * One value, which is also index 0 of attrIdsUpperE and appears further in within
      * attrIdsUpperT, attrIdsUpperU, attrIdsUpperX, attrIdsUpperY and attrIdsUpperC2.
      */
     public static final int[] attrIdsLowerC =
             new int[] {
                     0x101013f
             };
     /**
      * Empty, with length 0: a loop over it runs zero times, and reading index 0 throws
      * ArrayIndexOutOfBoundsException, so check length before indexing. attrIdsLowerP,
      * attrIdsUpperD0, attrIdsUpperE0 and attrIdsUpperF0 are empty in the same way.
      */
     public static final int[] attrIdsLowerD =
             new int[] {

             };
     /**
      * Six ascending values, and every one except 0x7f03010b also occurs in attrIdsLowerA at
      * another position. For example, 0x7f0305a1 is index 5 here but index 28 there.
      */
     public static final int[] attrIdsLowerE =
             new int[] {
                     0x7f03005f, 0x7f030066, 0x7f03010b, 0x7f030299, 0x7f030502, 0x7f0305a1
             };
     /**
      * Two values, so the valid indices are 0 and 1, and its length is 2.
      */
     public static final int[] attrIdsLowerF =
             new int[] {
                     0x7f030233, 0x7f0302cc
             };
     public static final int[] attrIdsLowerG =
             new int[] {
                     0x7f030035, 0x7f030037
             };
     /**
      * One value, which is absent from the long lists below even though neighbours such as
      * 0x7f030047 appear in them.
      */
     public static final int[] attrIdsLowerH =
             new int[] {
                     0x7f030046
             };
     /**
      * Eight ascending values. The first, 0x10100f2, also leads attrIdsUpperG1, attrIdsUpperH1 and
      * attrIdsUpperU1, and is index 1 of attrIdsUpperJ2 and attrIdsLowerU2.
      */
     public static final int[] attrIdsLowerI =
             new int[] {
                     0x10100f2, 0x7f0300ad, 0x7f0300b0, 0x7f03035b, 0x7f03035c, 0x7f0303e7, 0x7f0304bb, 0x7f0304c3
             };
     /**
      * Six values equal element by element to attrIdsLowerL2. They remain two distinct arrays, so
      * == between them is false while java.util.Arrays.equals is true, and writing into one leaves
      * the other unchanged.
      */
     public static final int[] attrIdsLowerJ =
             new int[] {
                     0x101011c, 0x1010194, 0x1010195, 0x1010196, 0x101030c, 0x101030d
             };
     /**
      * Two values. The second, 0x1010199, is also index 0 of attrIdsLowerL and the only entry of
      * attrIdsLowerM2.
      */
     public static final int[] attrIdsLowerK =
             new int[] {
                     0x10100d0, 0x1010199
             };
     /**
      * Four ascending values, all in the 0x010 band, with 0x1010199 at index 0.
      */
     public static final int[] attrIdsLowerL =
             new int[] {
                     0x1010199, 0x1010449, 0x101044a, 0x101044b
             };
     /**
      * Nine values. 0x7f030213 sits at index 3, after three 0x010-band entries, and it is also the
      * whole content of attrIdsLowerH0.
      */
     public static final int[] attrIdsLowerM =
             new int[] {
                     0x10100d4, 0x101048f, 0x1010540, 0x7f030213, 0x7f030235, 0x7f030350, 0x7f030351, 0x7f030352,
                     0x7f0304f3
             };
     /**
      * Four values with a gap between 0x7f0304eb and 0x7f0304ef. The two values inside that gap,
      * 0x7f0304ed and 0x7f0304ee, make up attrIdsUpperZ0, so the two arrays share nothing.
      */
     public static final int[] attrIdsLowerN =
             new int[] {
                     0x7f0304ea, 0x7f0304eb, 0x7f0304ef, 0x7f0304f0
             };
     /**
      * Three consecutive values from 0x7f03034c, so here the value minus 0x7f03034c equals the
      * index. For example, 0x7f03034e is index 2, but that relation does not carry over to other
      * arrays.
      */
     public static final int[] attrIdsLowerO =
             new int[] {
                     0x7f03034c, 0x7f03034d, 0x7f03034e
             };
     /**
      * Also length 0; the indexing rule given for attrIdsLowerD applies here too.
      */
     public static final int[] attrIdsLowerP =
             new int[] {

             };
     /**
      * Four values. Its first and second entries, 0x1010119 and 0x7f0304de, are also the first and
      * last entries of attrIdsLowerM0.
      */
     public static final int[] attrIdsLowerQ =
             new int[] {
                     0x1010119, 0x7f0304de, 0x7f030590, 0x7f030591
             };
     /**
      * Index 0, 0x1010142, reappears at index 2 of attrIdsLowerQ2. The remaining three values run
      * consecutively from 0x7f030589 to 0x7f03058b.
      */
     public static final int[] attrIdsLowerR =
             new int[] {
                     0x1010142, 0x7f030589, 0x7f03058a, 0x7f03058b
             };
     /**
      * Seven ascending values, all in the 0x010 band, with none from the 0x7f03 range.
      */
     public static final int[] attrIdsLowerS =
             new int[] {
                     0x1010034, 0x101016d, 0x101016e, 0x101016f, 0x1010170, 0x1010392, 0x1010393
             };
     /**
      * Holds 22 values. Index 0 holds 0x1010034, the same value that opens attrIdsLowerS,
      * attrIdsUpperJ, attrIdsUpperS1, attrIdsUpperT1, attrIdsUpperA2, attrIdsUpperC2 and
      * attrIdsLowerF1.
      */
     public static final int[] attrIdsLowerT =
             new int[] {
                     0x1010034, 0x7f030058, 0x7f030059, 0x7f03005a, 0x7f03005b, 0x7f03005c, 0x7f0301fd, 0x7f0301fe,
                     0x7f0301ff, 0x7f030200, 0x7f030202, 0x7f030203, 0x7f030204, 0x7f030205, 0x7f030217, 0x7f03025d,
                     0x7f030281, 0x7f03028b, 0x7f0302fe, 0x7f030354, 0x7f030534, 0x7f03056b
             };
     /**
      * Holds 127 ascending values, so Arrays.binarySearch finds positions directly; for example,
      * 0x7f0305e9 is index 126. 0x7f03001d is skipped between 0x7f03001c and 0x7f03001e, and that
      * value occurs instead in attrIdsLowerJ1.
      */
     public static final int[] attrIdsLowerU =
             new int[] {
                     0x1010057, 0x10100ae, 0x7f030010, 0x7f030011, 0x7f030012, 0x7f030013, 0x7f030014, 0x7f030015,
                     0x7f030016, 0x7f030017, 0x7f030018, 0x7f030019, 0x7f03001a, 0x7f03001b, 0x7f03001c, 0x7f03001e,
                     0x7f03001f, 0x7f030020, 0x7f030021, 0x7f030022, 0x7f030023, 0x7f030024, 0x7f030025, 0x7f030026,
                     0x7f030027, 0x7f030028, 0x7f030029, 0x7f03002a, 0x7f03002b, 0x7f03002c, 0x7f03002d, 0x7f03002e,
                     0x7f03002f, 0x7f030030, 0x7f030036, 0x7f03003a, 0x7f03003b, 0x7f03003c, 0x7f03003d, 0x7f030056,
                     0x7f030092, 0x7f0300a5, 0x7f0300a6, 0x7f0300a7, 0x7f0300a8, 0x7f0300a9, 0x7f0300b2, 0x7f0300b3,
                     0x7f0300d0, 0x7f0300db, 0x7f030118, 0x7f030119, 0x7f03011a, 0x7f03011c, 0x7f03011d, 0x7f03011e,
                     0x7f03011f, 0x7f030138, 0x7f03013a, 0x7f030150, 0x7f030171, 0x7f0301de, 0x7f0301e3, 0x7f0301e4,
                     0x7f0301ea, 0x7f0301ef, 0x7f03020a, 0x7f03020b, 0x7f03020f, 0x7f030210, 0x7f030212, 0x7f0302a7,
                     0x7f0302ba, 0x7f030357, 0x7f030358, 0x7f030359, 0x7f03035a, 0x7f03035d, 0x7f03035e, 0x7f03035f,
                     0x7f030360, 0x7f030361, 0x7f030362, 0x7f030363, 0x7f030364, 0x7f030365, 0x7f03040c, 0x7f03040d,
                     0x7f03040e, 0x7f030436, 0x7f030438, 0x7f030454, 0x7f030456, 0x7f030457, 0x7f030458, 0x7f030480,
                     0x7f030485, 0x7f030487, 0x7f030488, 0x7f0304d0, 0x7f0304d1, 0x7f03050f, 0x7f03054b, 0x7f03054d,
                     0x7f03054e, 0x7f03054f, 0x7f030551, 0x7f030552, 0x7f030553, 0x7f030554, 0x7f03055f, 0x7f030560,
                     0x7f0305a4, 0x7f0305a5, 0x7f0305a7, 0x7f0305a8, 0x7f0305d1, 0x7f0305e0, 0x7f0305e1, 0x7f0305e2,
                     0x7f0305e3, 0x7f0305e4, 0x7f0305e5, 0x7f0305e6, 0x7f0305e7, 0x7f0305e8, 0x7f0305e9
             };
     /**
      * Two values. 0x7f030487 at index 1 is also in attrIdsLowerU, at index 97.
      */
     public static final int[] attrIdsLowerV =
             new int[] {
                     0x101030e, 0x7f030487
             };
     /**
      * Holds 27 ascending values, none from the 0x010 band. 0x7f03006a through 0x7f03006e are
      * consecutive at indices 2 to 6, but 0x7f03006f is absent.
      */
     public static final int[] attrIdsLowerW =
             new int[] {
                     0x7f030054, 0x7f030060, 0x7f03006a, 0x7f03006b, 0x7f03006c, 0x7f03006d, 0x7f03006e, 0x7f030070,
                     0x7f030071, 0x7f030072, 0x7f030073, 0x7f030074, 0x7f030075, 0x7f030076, 0x7f030077, 0x7f030078,
                     0x7f030079, 0x7f03007a, 0x7f0302a9, 0x7f0302aa, 0x7f0302fb, 0x7f0303a1, 0x7f0303a5, 0x7f0303f2,
                     0x7f0303f4, 0x7f0305cf, 0x7f0305d0
             };
     /**
      * Twelve values. 0x7f030091 at index 3 also sits in attrIdsLowerN0, and 0x7f030179 at index 4
      * also sits in attrIdsUpperT0.
      */
     public static final int[] attrIdsLowerX =
             new int[] {
                     0x7f03008c, 0x7f03008d, 0x7f03008e, 0x7f030091, 0x7f030179, 0x7f03025a, 0x7f0302fc, 0x7f0302fd,
                     0x7f03036e, 0x7f030469, 0x7f0304b1, 0x7f0304dc
             };
     /**
      * Ten values, led by the single 0x010-band entry 0x1010139 at index 0.
      */
     public static final int[] attrIdsLowerY =
             new int[] {
                     0x1010139, 0x7f03029e, 0x7f0302c2, 0x7f0302ca, 0x7f0303af, 0x7f0304b2, 0x7f0304b4, 0x7f0305b0,
                     0x7f0305b3, 0x7f0305ba
             };
     /**
      * Holds 17 values. 0x7f030403, 0x7f030405 and 0x7f030406 at indices 13 to 15 also appear
      * together in attrIdsUpperB and attrIdsUpperA0.
      */
     public static final int[] attrIdsLowerZ =
             new int[] {
                     0x7f030038, 0x7f030068, 0x7f030213, 0x7f030247, 0x7f030248, 0x7f030249, 0x7f03024a, 0x7f03024c,
                     0x7f03024d, 0x7f03024e, 0x7f0302a2, 0x7f0303aa, 0x7f0303ea, 0x7f030403, 0x7f030405, 0x7f030406,
                     0x7f030462
             };
     /**
      * Five values ending with the pair 0x7f03048f and 0x7f030497, which is also the whole content
      * of attrIdsLowerC1 and the tail of several other arrays.
      */
     public static final int[] attrIdsUpperA =
             new int[] {
                     0x1010140, 0x7f030158, 0x7f0302d9, 0x7f03048f, 0x7f030497
             };
     /**
      * Holds 24 values. It contains every entry of attrIdsUpperA0 except 0x7f030408, so the two
      * arrays cannot be swapped for each other.
      */
     public static final int[] attrIdsUpperB =
             new int[] {
                     0x101011f, 0x1010120, 0x1010440, 0x7f030068, 0x7f030081, 0x7f030082, 0x7f030083, 0x7f030084,
                     0x7f030085, 0x7f030087, 0x7f030088, 0x7f030089, 0x7f03008a, 0x7f030293, 0x7f03036b, 0x7f03036c,
                     0x7f03036d, 0x7f030403, 0x7f030405, 0x7f030406, 0x7f03040a, 0x7f03048f, 0x7f030497, 0x7f0304b0
             };
     /**
      * One value, so a length check of 1 is the only guard needed before reading index 0.
      */
     public static final int[] attrIdsUpperC =
             new int[] {
                     0x7f030042
             };
     public static final int[] attrIdsUpperD =
             new int[] {
                     0x7f030452, 0x7f0304ae
             };
     /**
      * Thirteen values. The first two, 0x101013f and 0x1010140, are the 0x010-band ones, and later
      * entries 0x7f030168 to 0x7f03016e skip 0x7f03016a and 0x7f03016d, which attrIdsUpperW1 does
      * include.
      */
     public static final int[] attrIdsUpperE =
             new int[] {
                     0x101013f, 0x1010140, 0x7f0300b6, 0x7f0300b7, 0x7f0300b8, 0x7f0300ba, 0x7f0300bb, 0x7f0300bc,
                     0x7f030168, 0x7f030169, 0x7f03016b, 0x7f03016c, 0x7f03016e
             };
     /**
      * Eleven consecutive values from 0x7f0300bf to 0x7f0300c9, so index equals value minus
      * 0x7f0300bf; for example, 0x7f0300c9 is index 10.
      */
     public static final int[] attrIdsUpperF =
             new int[] {
                     0x7f0300bf, 0x7f0300c0, 0x7f0300c1, 0x7f0300c2, 0x7f0300c3, 0x7f0300c4, 0x7f0300c5, 0x7f0300c6,
                     0x7f0300c7, 0x7f0300c8, 0x7f0300c9
             };
     /**
      * Thirteen ascending values, all in the 0x7f03 band, from 0x7f0300be to 0x7f0304cd.
      */
     public static final int[] attrIdsUpperG =
             new int[] {
                     0x7f0300be, 0x7f03021a, 0x7f0302c1, 0x7f0302c6, 0x7f0302c7, 0x7f0302c8, 0x7f0302cb, 0x7f030463,
                     0x7f03046e, 0x7f03048c, 0x7f03048d, 0x7f0304c7, 0x7f0304cd
             };
     /**
      * Six values. attrIdsLowerS2 holds all six plus 0x101036b, 0x101036c, 0x7f030511 and
      * 0x7f030512, which shifts 0x7f0301e6 from index 3 here to index 5 there.
      */
     public static final int[] attrIdsUpperH =
             new int[] {
                     0x10101ef, 0x10101f0, 0x10101f1, 0x7f0301e6, 0x7f030508, 0x7f030509
             };
     /**
      * Four values. 0x1010108 leads, followed by the consecutive run 0x7f0300cd to 0x7f0300cf.
      */
     public static final int[] attrIdsUpperI =
             new int[] {
                     0x1010108, 0x7f0300cd, 0x7f0300ce, 0x7f0300cf
             };
     /**
      * Holds 42 ascending values. The leading seven, 0x1010034 through 0x10101e5, are from the
      * 0x010 band, and the pair 0x7f03048f and 0x7f030497 sits at indices 37 and 38.
      */
     public static final int[] attrIdsUpperJ =
             new int[] {
                     0x1010034, 0x1010095, 0x1010098, 0x10100ab, 0x101011f, 0x101014f, 0x10101e5, 0x7f0300d3,
                     0x7f0300d4, 0x7f0300d8, 0x7f0300d9, 0x7f0300dc, 0x7f0300dd, 0x7f0300de, 0x7f0300e0, 0x7f0300e1,
                     0x7f0300e2, 0x7f0300e3, 0x7f0300e4, 0x7f0300e5, 0x7f0300e6, 0x7f0300eb, 0x7f0300ec, 0x7f0300ed,
                     0x7f0300ef, 0x7f030104, 0x7f030105, 0x7f030106, 0x7f030107, 0x7f030108, 0x7f030109, 0x7f03010a,
                     0x7f030226, 0x7f03029f, 0x7f0302ad, 0x7f0302b2, 0x7f030465, 0x7f03048f, 0x7f030497, 0x7f0304b7,
                     0x7f030561, 0x7f030570
             };
     /**
      * Seven values. 0x7f03048a and 0x7f0304c6 also appear in attrIdsUpperU0.
      */
     public static final int[] attrIdsUpperK =
             new int[] {
                     0x7f0300d2, 0x7f0300e7, 0x7f0300e8, 0x7f0300e9, 0x7f03048a, 0x7f0304c4, 0x7f0304c6
             };
     /**
      * Four consecutive values from 0x7f0300f8, so index equals value minus 0x7f0300f8.
      */
     public static final int[] attrIdsUpperL =
             new int[] {
                     0x7f0300f8, 0x7f0300f9, 0x7f0300fa, 0x7f0300fb
             };
     public static final int[] attrIdsUpperM =
             new int[] {
                     0x7f0302c3, 0x7f0302c5, 0x7f0302c9
             };
     /**
      * Two values, 0x7f030100 and 0x7f030103. The values between them, 0x7f030101 and 0x7f030102,
      * are in attrIdsUpperO and attrIdsLowerG1.
      */
     public static final int[] attrIdsUpperN =
             new int[] {
                     0x7f030100, 0x7f030103
             };
     /**
      * Three values. 0x7f03038b at index 1 is also the sole entry of attrIdsUpperM1.
      */
     public static final int[] attrIdsUpperO =
             new int[] {
                     0x7f030101, 0x7f03038b, 0x7f03048b
             };
     /**
      * Holds 24 ascending values. 0x7f030237 to 0x7f03023e form a consecutive run at indices 4 to
      * 11.
      */
     public static final int[] attrIdsUpperP =
             new int[] {
                     0x7f03010f, 0x7f030110, 0x7f030111, 0x7f03016f, 0x7f030237, 0x7f030238, 0x7f030239, 0x7f03023a,
                     0x7f03023b, 0x7f03023c, 0x7f03023d, 0x7f03023e, 0x7f030246, 0x7f03028d, 0x7f0303a4, 0x7f030470,
                     0x7f030472, 0x7f0304f4, 0x7f030593, 0x7f030595, 0x7f030596, 0x7f03059d, 0x7f0305a0, 0x7f0305a3
             };
     /**
      * Two consecutive values, 0x7f030307 and 0x7f030308.
      */
     public static final int[] attrIdsUpperQ =
             new int[] {
                     0x7f030307, 0x7f030308
             };
     /**
      * Five values. 0x10101a5 at index 0 is also index 0 of attrIdsLowerW0 and index 2 of
      * attrIdsLowerU1.
      */
     public static final int[] attrIdsUpperR =
             new int[] {
                     0x10101a5, 0x101031f, 0x1010647, 0x7f030043, 0x7f0302f7
             };
     /**
      * Four values. The first two, 0x1010107 and 0x7f0300aa, also open attrIdsUpperY0, and
      * 0x7f0300b4 is index 0 of attrIdsLowerB1.
      */
     public static final int[] attrIdsUpperS =
             new int[] {
                     0x1010107, 0x7f0300aa, 0x7f0300b4, 0x7f0300b5
             };
     /**
      * Holds 124 values that overlap heavily with attrIdsUpperX and attrIdsUpperY but not position
      * for position. 0x7f03030c is index 55 here, 54 in attrIdsUpperX because that array has no
      * 0x7f03015e, and 59 in attrIdsUpperY, so an index from one cannot be used on another.
      */
     public static final int[] attrIdsUpperT =
             new int[] {
                     0x10100c4, 0x10100d0, 0x10100dc, 0x10100f4, 0x10100f5, 0x10100f7, 0x10100f8, 0x10100f9,
                     0x10100fa, 0x101011f, 0x1010120, 0x101013f, 0x1010140, 0x101031f, 0x1010320, 0x1010321,
                     0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327, 0x1010328, 0x10103b5,
                     0x10103b6, 0x10103fa, 0x1010440, 0x7f030047, 0x7f03004a, 0x7f03007c, 0x7f03007d, 0x7f03007e,
                     0x7f0300cb, 0x7f03015d, 0x7f03015e, 0x7f0301fc, 0x7f03026d, 0x7f03026e, 0x7f03026f, 0x7f030270,
                     0x7f030271, 0x7f030272, 0x7f030273, 0x7f030274, 0x7f030275, 0x7f030276, 0x7f030277, 0x7f030278,
                     0x7f030279, 0x7f03027b, 0x7f03027c, 0x7f03027d, 0x7f03027e, 0x7f03027f, 0x7f030295, 0x7f03030c,
                     0x7f03030d, 0x7f03030e, 0x7f03030f, 0x7f030310, 0x7f030311, 0x7f030312, 0x7f030313, 0x7f030314,
                     0x7f030315, 0x7f030316, 0x7f030317, 0x7f030318, 0x7f030319, 0x7f03031a, 0x7f03031b, 0x7f03031c,
                     0x7f03031d, 0x7f03031e, 0x7f03031f, 0x7f030320, 0x7f030321, 0x7f030322, 0x7f030323, 0x7f030324,
                     0x7f030325, 0x7f030326, 0x7f030327, 0x7f030328, 0x7f030329, 0x7f03032a, 0x7f03032b, 0x7f03032c,
                     0x7f03032d, 0x7f03032e, 0x7f03032f, 0x7f030330, 0x7f030331, 0x7f030332, 0x7f030333, 0x7f030334,
                     0x7f030335, 0x7f030336, 0x7f030337, 0x7f030338, 0x7f030339, 0x7f03033b, 0x7f03033c, 0x7f03033d,
                     0x7f03033e, 0x7f03033f, 0x7f030340, 0x7f030341, 0x7f030342, 0x7f030343, 0x7f030347, 0x7f03034f,
                     0x7f0303e1, 0x7f0303e2, 0x7f030414, 0x7f03042e, 0x7f030434, 0x7f03044d, 0x7f03044e, 0x7f03044f,
                     0x7f0305bd, 0x7f0305bf, 0x7f0305c1, 0x7f0305d6
             };
     /**
      * Opens with 0x10100c4 like attrIdsUpperT, but then lists 0x10100d5 through 0x10100d9 instead
      * of 0x10100d0. From index 1 on, its positions therefore do not line up with the related
      * arrays.
      */
     public static final int[] attrIdsUpperU =
             new int[] {
                     0x10100c4, 0x10100d5, 0x10100d6, 0x10100d7, 0x10100d8, 0x10100d9, 0x10100dc, 0x10100f4,
                     0x10100f5, 0x10100f6, 0x10100f7, 0x10100f8, 0x10100f9, 0x10100fa, 0x101011f, 0x1010120,
                     0x101013f, 0x1010140, 0x10103b3, 0x10103b4, 0x10103b5, 0x10103b6, 0x1010440, 0x101053b,
                     0x101053c, 0x7f03007c, 0x7f03007d, 0x7f03007e, 0x7f0300cb, 0x7f0300f3, 0x7f0300f4, 0x7f0300f5,
                     0x7f0300f6, 0x7f0300f7, 0x7f03015a, 0x7f03015d, 0x7f03015e, 0x7f03026d, 0x7f03026e, 0x7f03026f,
                     0x7f030270, 0x7f030271, 0x7f030272, 0x7f030273, 0x7f030274, 0x7f030275, 0x7f030276, 0x7f030277,
                     0x7f030278, 0x7f030279, 0x7f03027b, 0x7f03027c, 0x7f03027d, 0x7f03027e, 0x7f03027f, 0x7f030295,
                     0x7f030301, 0x7f03030c, 0x7f03030d, 0x7f03030e, 0x7f03030f, 0x7f030310, 0x7f030311, 0x7f030312,
                     0x7f030313, 0x7f030314, 0x7f030315, 0x7f030316, 0x7f030317, 0x7f030318, 0x7f030319, 0x7f03031a,
                     0x7f03031b, 0x7f03031c, 0x7f03031d, 0x7f03031e, 0x7f03031f, 0x7f030320, 0x7f030321, 0x7f030322,
                     0x7f030323, 0x7f030324, 0x7f030325, 0x7f030326, 0x7f030327, 0x7f030328, 0x7f030329, 0x7f03032a,
                     0x7f03032b, 0x7f03032c, 0x7f03032d, 0x7f03032e, 0x7f03032f, 0x7f030330, 0x7f030331, 0x7f030332,
                     0x7f030333, 0x7f030334, 0x7f030335, 0x7f030336, 0x7f030337, 0x7f030338, 0x7f030339, 0x7f03033b,
                     0x7f03033c, 0x7f03033d, 0x7f03033e, 0x7f03033f, 0x7f030340, 0x7f030341, 0x7f030342, 0x7f030343,
                     0x7f030347, 0x7f030348, 0x7f03034f
             };
     /**
      * Four consecutive values from 0x7f030459 to 0x7f03045c, so index equals value minus
      * 0x7f030459.
      */
     public static final int[] attrIdsUpperV =
             new int[] {
                     0x7f030459, 0x7f03045a, 0x7f03045b, 0x7f03045c
             };
     /**
      * Two values, 0x7f030160 and 0x7f030433.
      */
     public static final int[] attrIdsUpperW =
             new int[] {
                     0x7f030160, 0x7f030433
             };
     /**
      * Holds 108 values. It drops several entries that attrIdsUpperT has, such as 0x7f03015e and
      * 0x7f03030f, and adds 0x7f0303e3, so any membership test must use this array itself.
      */
     public static final int[] attrIdsUpperX =
             new int[] {
                     0x10100c4, 0x10100d0, 0x10100dc, 0x10100f4, 0x10100f5, 0x10100f7, 0x10100f8, 0x10100f9,
                     0x10100fa, 0x101011f, 0x1010120, 0x101013f, 0x1010140, 0x101031f, 0x1010320, 0x1010321,
                     0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327, 0x1010328, 0x10103b5,
                     0x10103b6, 0x10103fa, 0x1010440, 0x7f030047, 0x7f03004a, 0x7f03007c, 0x7f03007d, 0x7f03007e,
                     0x7f0300cb, 0x7f03015d, 0x7f0301fc, 0x7f03026d, 0x7f03026e, 0x7f03026f, 0x7f030270, 0x7f030271,
                     0x7f030272, 0x7f030273, 0x7f030274, 0x7f030275, 0x7f030276, 0x7f030277, 0x7f030278, 0x7f030279,
                     0x7f03027b, 0x7f03027c, 0x7f03027d, 0x7f03027e, 0x7f03027f, 0x7f030295, 0x7f03030c, 0x7f03030d,
                     0x7f03030e, 0x7f030312, 0x7f030316, 0x7f030317, 0x7f030318, 0x7f03031b, 0x7f03031c, 0x7f03031d,
                     0x7f03031e, 0x7f03031f, 0x7f030320, 0x7f030321, 0x7f030322, 0x7f030323, 0x7f030324, 0x7f030325,
                     0x7f030326, 0x7f030329, 0x7f03032e, 0x7f03032f, 0x7f030332, 0x7f030333, 0x7f030334, 0x7f030335,
                     0x7f030336, 0x7f030337, 0x7f030338, 0x7f030339, 0x7f03033b, 0x7f03033c, 0x7f03033d, 0x7f03033e,
                     0x7f03033f, 0x7f030340, 0x7f030341, 0x7f030342, 0x7f030343, 0x7f030347, 0x7f03034f, 0x7f0303e1,
                     0x7f0303e2, 0x7f0303e3, 0x7f030414, 0x7f03042e, 0x7f030434, 0x7f03044d, 0x7f03044e, 0x7f03044f,
                     0x7f0305bd, 0x7f0305bf, 0x7f0305c1, 0x7f0305d6
             };
     /**
      * Shares its first 13 values, up to 0x1010140, with attrIdsUpperT. At index 13 it holds
      * 0x10101b5 where attrIdsUpperT holds 0x101031f, and every later position is offset from
      * there.
      */
     public static final int[] attrIdsUpperY =
             new int[] {
                     0x10100c4, 0x10100d0, 0x10100dc, 0x10100f4, 0x10100f5, 0x10100f7, 0x10100f8, 0x10100f9,
                     0x10100fa, 0x101011f, 0x1010120, 0x101013f, 0x1010140, 0x10101b5, 0x10101b6, 0x101031f,
                     0x1010320, 0x1010321, 0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327,
                     0x1010328, 0x10103b5, 0x10103b6, 0x10103fa, 0x1010440, 0x7f030047, 0x7f03004a, 0x7f03007c,
                     0x7f03007d, 0x7f03007e, 0x7f0300cb, 0x7f030159, 0x7f03015d, 0x7f03015e, 0x7f0301dd, 0x7f0301fc,
                     0x7f03026d, 0x7f03026e, 0x7f03026f, 0x7f030270, 0x7f030271, 0x7f030272, 0x7f030273, 0x7f030274,
                     0x7f030275, 0x7f030276, 0x7f030277, 0x7f030278, 0x7f030279, 0x7f03027b, 0x7f03027c, 0x7f03027d,
                     0x7f03027e, 0x7f03027f, 0x7f030295, 0x7f03030c, 0x7f03030d, 0x7f03030e, 0x7f03030f, 0x7f030310,
                     0x7f030311, 0x7f030312, 0x7f030313, 0x7f030314, 0x7f030315, 0x7f030316, 0x7f030317, 0x7f030318,
                     0x7f030319, 0x7f03031a, 0x7f03031b, 0x7f03031c, 0x7f03031d, 0x7f03031f, 0x7f030320, 0x7f030321,
                     0x7f030322, 0x7f030323, 0x7f030324, 0x7f030325, 0x7f030326, 0x7f030327, 0x7f030328, 0x7f030329,
                     0x7f03032a, 0x7f03032b, 0x7f03032c, 0x7f03032d, 0x7f03032e, 0x7f03032f, 0x7f030330, 0x7f030331,
                     0x7f030332, 0x7f030333, 0x7f030334, 0x7f030336, 0x7f030337, 0x7f030338, 0x7f030339, 0x7f03033b,
                     0x7f03033c, 0x7f03033d, 0x7f03033e, 0x7f03033f, 0x7f030340, 0x7f030341, 0x7f030342, 0x7f030343,
                     0x7f030347, 0x7f03034f, 0x7f0303e1, 0x7f0303e2, 0x7f030414, 0x7f03042e, 0x7f030434, 0x7f03044f,
                     0x7f0305bf, 0x7f0305c1
             };
     /**
      * Two values, 0x7f0302f6 and 0x7f0304f2.
      */
     public static final int[] attrIdsUpperZ =
             new int[] {
                     0x7f0302f6, 0x7f0304f2
             };
     /**
      * Seven values. Index 0 is 0x10100b3, the sole entry of attrIdsLowerB, followed by six 0x7f03
      * entries.
      */
     public static final int[] attrIdsLowerA0 =
             new int[] {
                     0x10100b3, 0x7f030304, 0x7f030305, 0x7f030306, 0x7f03033a, 0x7f030345, 0x7f030346
             };
     /**
      * Nineteen consecutive values from 0x7f0301bc to 0x7f0301ce, so index equals value minus
      * 0x7f0301bc; for example, 0x7f0301ce is index 18.
      */
     public static final int[] attrIdsLowerB0 =
             new int[] {
                     0x7f0301bc, 0x7f0301bd, 0x7f0301be, 0x7f0301bf, 0x7f0301c0, 0x7f0301c1, 0x7f0301c2, 0x7f0301c3,
                     0x7f0301c4, 0x7f0301c5, 0x7f0301c6, 0x7f0301c7, 0x7f0301c8, 0x7f0301c9, 0x7f0301ca, 0x7f0301cb,
                     0x7f0301cc, 0x7f0301cd, 0x7f0301ce
             };
     /**
      * Holds 40 values. Index 0 is 0x7f03017a, and indices 1 to 39 are the consecutive run
      * 0x7f030186 to 0x7f0301ac, so for those the index equals value minus 0x7f030185.
      */
     public static final int[] attrIdsLowerC0 =
             new int[] {
                     0x7f03017a, 0x7f030186, 0x7f030187, 0x7f030188, 0x7f030189, 0x7f03018a, 0x7f03018b, 0x7f03018c,
                     0x7f03018d, 0x7f03018e, 0x7f03018f, 0x7f030190, 0x7f030191, 0x7f030192, 0x7f030193, 0x7f030194,
                     0x7f030195, 0x7f030196, 0x7f030197, 0x7f030198, 0x7f030199, 0x7f03019a, 0x7f03019b, 0x7f03019c,
                     0x7f03019d, 0x7f03019e, 0x7f03019f, 0x7f0301a0, 0x7f0301a1, 0x7f0301a2, 0x7f0301a3, 0x7f0301a4,
                     0x7f0301a5, 0x7f0301a6, 0x7f0301a7, 0x7f0301a8, 0x7f0301a9, 0x7f0301aa, 0x7f0301ab, 0x7f0301ac
             };
     /**
      * Eleven values. 0x7f0301b2 to 0x7f0301bb appear in order apart from 0x7f0301b8, which is in
      * attrIdsLowerA instead.
      */
     public static final int[] attrIdsLowerD0 =
             new int[] {
                     0x7f030053, 0x7f0301b2, 0x7f0301b3, 0x7f0301b4, 0x7f0301b5, 0x7f0301b6, 0x7f0301b7, 0x7f0301b9,
                     0x7f0301ba, 0x7f0301bb, 0x7f0303ac
             };
     /**
      * Twelve values. They open with six consecutive 0x010-band entries, 0x10101f2 to 0x10101f7,
      * at indices 0 to 5.
      */
     public static final int[] attrIdsLowerE0 =
             new int[] {
                     0x10101f2, 0x10101f3, 0x10101f4, 0x10101f5, 0x10101f6, 0x10101f7, 0x7f0301df, 0x7f0301e0,
                     0x7f0301e1, 0x7f0301e5, 0x7f0303ee, 0x7f030439
             };
     /**
      * Nine values. Indices 0 to 5 are 0x7f0301f0 to 0x7f0301f5, then 0x7f0301f8, 0x7f03044c and
      * 0x7f030489 follow.
      */
     public static final int[] attrIdsLowerF0 =
             new int[] {
                     0x7f0301f0, 0x7f0301f1, 0x7f0301f2, 0x7f0301f3, 0x7f0301f4, 0x7f0301f5, 0x7f0301f8, 0x7f03044c,
                     0x7f030489
             };
     /**
      * Eight ascending values, none from the 0x010 band.
      */
     public static final int[] attrIdsLowerG0 =
             new int[] {
                     0x7f030050, 0x7f030051, 0x7f03007b, 0x7f030117, 0x7f030201, 0x7f030292, 0x7f0304cf, 0x7f030576
             };
     /**
      * One value, 0x7f030213, which also appears in attrIdsLowerA, attrIdsLowerM, attrIdsLowerZ,
      * attrIdsLowerK0 and attrIdsLowerN0, among others.
      */
     public static final int[] attrIdsLowerH0 =
             new int[] {
                     0x7f030213
             };
     /**
      * One value, which is also the last entry, index 4, of attrIdsUpperO0.
      */
     public static final int[] attrIdsLowerI0 =
             new int[] {
                     0x7f0305cd
             };
     /**
      * Six values. 0x7f0302ac at index 2 and 0x7f030593 at index 5 are both also in attrIdsLowerA.
      */
     public static final int[] attrIdsLowerJ0 =
             new int[] {
                     0x7f03004b, 0x7f030234, 0x7f0302ac, 0x7f0302ce, 0x7f0304e1, 0x7f030593
             };
     /**
      * Seven values, with 0x7f030213 at index 1.
      */
     public static final int[] attrIdsLowerK0 =
             new int[] {
                     0x7f03010e, 0x7f030213, 0x7f03023f, 0x7f030240, 0x7f03029f, 0x7f0304b7, 0x7f0304bc
             };
     /**
      * Two consecutive values. The first, 0x7f03007f, is the whole content of attrIdsLowerO0.
      */
     public static final int[] attrIdsLowerL0 =
             new int[] {
                     0x7f03007f, 0x7f030080
             };
     /**
      * Seven values. Indices 2 to 5 are the consecutive run 0x7f030250 to 0x7f030253.
      */
     public static final int[] attrIdsLowerM0 =
             new int[] {
                     0x1010119, 0x7f03024b, 0x7f030250, 0x7f030251, 0x7f030252, 0x7f030253, 0x7f0304de
             };
     /**
      * Holds 17 values. 0x101000e at index 0 also opens attrIdsUpperU0, attrIdsLowerE2 and
      * attrIdsLowerZ2.
      */
     public static final int[] attrIdsLowerN0 =
             new int[] {
                     0x101000e, 0x7f030068, 0x7f030069, 0x7f030091, 0x7f030213, 0x7f030226, 0x7f03024f, 0x7f030254,
                     0x7f03029f, 0x7f0302ab, 0x7f0303a3, 0x7f030448, 0x7f030465, 0x7f03048f, 0x7f030497, 0x7f0304b7,
                     0x7f0305c9
             };
     /**
      * One value, equal to index 0 of attrIdsLowerL0.
      */
     public static final int[] attrIdsLowerO0 =
             new int[] {
                     0x7f03007f
             };
     public static final int[] attrIdsLowerP0 =
             new int[] {
                     0x7f0302ea, 0x7f030355
             };
     /**
      * Seven consecutive values from 0x7f030283 to 0x7f030289, so index equals value minus
      * 0x7f030283.
      */
     public static final int[] attrIdsLowerQ0 =
             new int[] {
                     0x7f030283, 0x7f030284, 0x7f030285, 0x7f030286, 0x7f030287, 0x7f030288, 0x7f030289
             };
     /**
      * Ten values. Five 0x010-band entries come first, then 0x7f030280 begins the 0x7f03 band at
      * index 5.
      */
     public static final int[] attrIdsLowerR0 =
             new int[] {
                     0x1010532, 0x1010533, 0x101053f, 0x101056f, 0x1010570, 0x7f030280, 0x7f03028a, 0x7f03028b,
                     0x7f03028c, 0x7f0305c6
             };
     public static final int[] attrIdsLowerS0 =
             new int[] {
                     0x1010109, 0x1010200, 0x7f03028f
             };
     /**
      * Three values. attrIdsLowerU0 is the same list without 0x10100d0, so 0x10100d1 is index 2
      * here but index 1 there.
      */
     public static final int[] attrIdsLowerT0 =
             new int[] {
                     0x1010003, 0x10100d0, 0x10100d1
             };
     public static final int[] attrIdsLowerU0 =
             new int[] {
                     0x1010003, 0x10100d1
             };
     /**
      * Twelve ascending values, all in the 0x010 band.
      */
     public static final int[] attrIdsLowerV0 =
             new int[] {
                     0x101019d, 0x101019e, 0x10101a1, 0x10101a2, 0x10101a3, 0x10101a4, 0x1010201, 0x101020b,
                     0x1010510, 0x1010511, 0x1010512, 0x1010513
             };
     /**
      * Two values, both in the 0x010 band; 0x10101a5 matches index 0 of attrIdsUpperR.
      */
     public static final int[] attrIdsLowerW0 =
             new int[] {
                     0x10101a5, 0x1010514
             };
     public static final int[] attrIdsLowerX0 =
             new int[] {
                     0x7f03003e, 0x7f030155, 0x7f030156, 0x7f0303fe, 0x7f03046a, 0x7f03046b, 0x7f0305ca
             };
     /**
      * Fourteen values. Indices 0 to 6 are 0x10100f4 to 0x10100fa, and this run includes
      * 0x10100f6, which attrIdsUpperT does not contain.
      */
     public static final int[] attrIdsLowerY0 =
             new int[] {
                     0x10100f4, 0x10100f5, 0x10100f6, 0x10100f7, 0x10100f8, 0x10100f9, 0x10100fa, 0x7f030309,
                     0x7f03030a, 0x7f03030b, 0x7f030344, 0x7f030349, 0x7f03034a, 0x7f03034b
             };
     /**
      * Fourteen ascending values. 0x7f0302bb to 0x7f0302be are consecutive at indices 5 to 8.
      */
     public static final int[] attrIdsLowerZ0 =
             new int[] {
                     0x7f030045, 0x7f03008b, 0x7f0300a4, 0x7f030170, 0x7f0301ad, 0x7f0302bb, 0x7f0302bc, 0x7f0302bd,
                     0x7f0302be, 0x7f030401, 0x7f030467, 0x7f030468, 0x7f03046c, 0x7f0305d8
             };
     /**
      * Eight values. 0x7f03036b to 0x7f03036d lead, followed by 0x7f030403, 0x7f030405,
      * 0x7f030406, 0x7f030408 and 0x7f03040a.
      */
     public static final int[] attrIdsUpperA0 =
             new int[] {
                     0x7f03036b, 0x7f03036c, 0x7f03036d, 0x7f030403, 0x7f030405, 0x7f030406, 0x7f030408, 0x7f03040a
             };
     /**
      * Holds 19 values. It contains the full 0x101031f to 0x1010328 run, which attrIdsUpperC0 and
      * attrIdsUpperH0 only partly repeat.
      */
     public static final int[] attrIdsUpperB0 =
             new int[] {
                     0x101031f, 0x1010320, 0x1010321, 0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326,
                     0x1010327, 0x1010328, 0x10103fa, 0x1010440, 0x7f0301b1, 0x7f030291, 0x7f0303e1, 0x7f0303e3,
                     0x7f0305bd, 0x7f0305bf, 0x7f0305c1
             };
     /**
      * Holds 21 values and matches attrIdsUpperH0 at indices 0 to 15. After that, this array runs
      * from 0x7f0305da to 0x7f0305de while attrIdsUpperH0 runs from 0x7f0305d9 to 0x7f0305dd, so
      * 0x7f0305da is index 16 here and 17 there.
      */
     public static final int[] attrIdsUpperC0 =
             new int[] {
                     0x101031f, 0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327, 0x1010328,
                     0x10103fa, 0x1010440, 0x7f0301b1, 0x7f030291, 0x7f0303e1, 0x7f0303e3, 0x7f0305bf, 0x7f0305c1,
                     0x7f0305da, 0x7f0305db, 0x7f0305dc, 0x7f0305dd, 0x7f0305de
             };
     /**
      * Length 0, like attrIdsLowerD; guard any index read with a length check.
      */
     public static final int[] attrIdsUpperD0 =
             new int[] {

             };
     /**
      * Length 0 as well.
      */
     public static final int[] attrIdsUpperE0 =
             new int[] {

             };
     /**
      * Length 0 as well.
      */
     public static final int[] attrIdsUpperF0 =
             new int[] {

             };
     /**
      * Twelve values. 0x7f030416 to 0x7f030419 form a consecutive run at indices 6 to 9.
      */
     public static final int[] attrIdsUpperG0 =
             new int[] {
                     0x7f0301b1, 0x7f0301fc, 0x7f030291, 0x7f0302f4, 0x7f0303e3, 0x7f030414, 0x7f030416, 0x7f030417,
                     0x7f030418, 0x7f030419, 0x7f0304c8, 0x7f0305bf
             };
     /**
      * Holds 21 values; its differences from attrIdsUpperC0 begin at index 16.
      */
     public static final int[] attrIdsUpperH0 =
             new int[] {
                     0x101031f, 0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327, 0x1010328,
                     0x10103fa, 0x1010440, 0x7f0301b1, 0x7f030291, 0x7f0303e1, 0x7f0303e3, 0x7f0305bf, 0x7f0305c1,
                     0x7f0305d9, 0x7f0305da, 0x7f0305db, 0x7f0305dc, 0x7f0305dd
             };
     /**
      * Thirteen ascending values, all in the 0x7f03 band.
      */
     public static final int[] attrIdsUpperI0 =
             new int[] {
                     0x7f030291, 0x7f0303e3, 0x7f0303e4, 0x7f0303e5, 0x7f0303f5, 0x7f0303f7, 0x7f0303f8, 0x7f0305c3,
                     0x7f0305c4, 0x7f0305c5, 0x7f0305d3, 0x7f0305d4, 0x7f0305d5
             };
     /**
      * Holds 76 values. The run from 0x7f03030c onward skips 0x7f03032e between 0x7f03032d and
      * 0x7f03032f, although attrIdsUpperT includes that value.
      */
     public static final int[] attrIdsUpperJ0 =
             new int[] {
                     0x10100c4, 0x10100f4, 0x10100f5, 0x10100f7, 0x10100f8, 0x10100f9, 0x10100fa, 0x10103b5,
                     0x10103b6, 0x7f03007c, 0x7f03007d, 0x7f03007e, 0x7f0300cb, 0x7f03015d, 0x7f03015e, 0x7f030295,
                     0x7f03030c, 0x7f03030d, 0x7f03030e, 0x7f03030f, 0x7f030310, 0x7f030311, 0x7f030312, 0x7f030313,
                     0x7f030314, 0x7f030315, 0x7f030316, 0x7f030317, 0x7f030318, 0x7f030319, 0x7f03031a, 0x7f03031b,
                     0x7f03031c, 0x7f03031d, 0x7f03031e, 0x7f03031f, 0x7f030320, 0x7f030321, 0x7f030322, 0x7f030323,
                     0x7f030324, 0x7f030325, 0x7f030326, 0x7f030327, 0x7f030328, 0x7f030329, 0x7f03032a, 0x7f03032b,
                     0x7f03032c, 0x7f03032d, 0x7f03032f, 0x7f030330, 0x7f030331, 0x7f030332, 0x7f030333, 0x7f030334,
                     0x7f030335, 0x7f030336, 0x7f030337, 0x7f030338, 0x7f030339, 0x7f03033b, 0x7f03033c, 0x7f03033d,
                     0x7f03033e, 0x7f03033f, 0x7f030340, 0x7f030341, 0x7f030342, 0x7f030343, 0x7f030347, 0x7f03034f,
                     0x7f0303a2, 0x7f0303a7, 0x7f0303ae, 0x7f0303b2
             };
     /**
      * Nine values. 0x1010126 to 0x1010128 are consecutive at indices 2 to 4.
      */
     public static final int[] attrIdsUpperK0 =
             new int[] {
                     0x10100af, 0x10100c4, 0x1010126, 0x1010127, 0x1010128, 0x7f0301e8, 0x7f0301ed, 0x7f0303a8,
                     0x7f0304b5
             };
     /**
      * Four values, all in the 0x010 band.
      */
     public static final int[] attrIdsUpperL0 =
             new int[] {
                     0x10100b3, 0x10100f4, 0x10100f5, 0x1010181
             };
     /**
      * Three values. The last, 0x7f0305b9, is also the last entry of attrIdsLowerA2.
      */
     public static final int[] attrIdsUpperM0 =
             new int[] {
                     0x7f0302bf, 0x7f0302c4, 0x7f0305b9
             };
     public static final int[] attrIdsUpperN0 =
             new int[] {
                     0x10102ac, 0x10102ad
             };
     /**
      * Five values. The first four equal attrIdsLowerT1 in the same order, and the fifth is the
      * sole entry of attrIdsLowerI0.
      */
     public static final int[] attrIdsUpperO0 =
             new int[] {
                     0x10100b2, 0x10101f8, 0x7f030227, 0x7f030228, 0x7f0305cd
             };
     public static final int[] attrIdsUpperP0 =
             new int[] {
                     0x7f0300f0, 0x7f0302b8, 0x7f0302b9
             };
     /**
      * Five values. 0x7f030061 to 0x7f030064 are consecutive at indices 0 to 3, then 0x7f030068
      * follows.
      */
     public static final int[] attrIdsUpperQ0 =
             new int[] {
                     0x7f030061, 0x7f030062, 0x7f030063, 0x7f030064, 0x7f030068
             };
     /**
      * Six consecutive values from 0x7f03036f to 0x7f030374, so index equals value minus
      * 0x7f03036f.
      */
     public static final int[] attrIdsUpperR0 =
             new int[] {
                     0x7f03036f, 0x7f030370, 0x7f030371, 0x7f030372, 0x7f030373, 0x7f030374
             };
     /**
      * Seven values. 0x7f0304bf to 0x7f0304c2 are consecutive at indices 3 to 6.
      */
     public static final int[] attrIdsUpperS0 =
             new int[] {
                     0x1010220, 0x101048c, 0x7f030209, 0x7f0304bf, 0x7f0304c0, 0x7f0304c1, 0x7f0304c2
             };
     /**
      * Holds 22 values. 0x10101b7 to 0x10101ba at indices 1 to 4 also lead attrIdsUpperW0, at
      * indices 0 to 3.
      */
     public static final int[] attrIdsUpperT0 =
             new int[] {
                     0x10100d4, 0x10101b7, 0x10101b8, 0x10101b9, 0x10101ba, 0x10101e5, 0x7f030068, 0x7f030069,
                     0x7f030179, 0x7f030213, 0x7f0302ac, 0x7f0302ae, 0x7f0302af, 0x7f0302b0, 0x7f0302b3, 0x7f0302b4,
                     0x7f030465, 0x7f03048f, 0x7f030497, 0x7f0304f6, 0x7f0304f7, 0x7f0305a2
             };
     /**
      * Four values, beginning with 0x101000e and ending with 0x7f0304c6.
      */
     public static final int[] attrIdsUpperU0 =
             new int[] {
                     0x101000e, 0x7f0300d1, 0x7f03048a, 0x7f0304c6
             };
     /**
      * Eleven values. 0x7f0301d0 to 0x7f0301d3 are consecutive at indices 2 to 5, and 0x7f0305ea
      * to 0x7f0305ec close the list.
      */
     public static final int[] attrIdsUpperV0 =
             new int[] {
                     0x101020d, 0x7f030068, 0x7f0301d0, 0x7f0301d1, 0x7f0301d2, 0x7f0301d3, 0x7f0303f1, 0x7f030455,
                     0x7f0305ea, 0x7f0305eb, 0x7f0305ec
             };
     /**
      * Ten values. The four 0x010-band entries come first, then six 0x7f03 entries.
      */
     public static final int[] attrIdsUpperW0 =
             new int[] {
                     0x10101b7, 0x10101b8, 0x10101b9, 0x10101ba, 0x7f0302d7, 0x7f0302e3, 0x7f0302e4, 0x7f0302eb,
                     0x7f0302ec, 0x7f0302f1
             };
     /**
      * Thirteen values, ending with 0x7f0304f6 and 0x7f0304f7, which also appear in
      * attrIdsUpperT0.
      */
     public static final int[] attrIdsUpperX0 =
             new int[] {
                     0x10101e5, 0x7f0300b9, 0x7f0300d3, 0x7f0300d5, 0x7f0300d6, 0x7f0300d7, 0x7f0300d8, 0x7f030465,
                     0x7f03048f, 0x7f030497, 0x7f0304ec, 0x7f0304f6, 0x7f0304f7
             };
     /**
      * Eleven values. It shares 0x1010107, 0x7f0300aa and 0x7f0300b4 with attrIdsUpperS and ends
      * with 0x7f0305cc.
      */
     public static final int[] attrIdsUpperY0 =
             new int[] {
                     0x1010107, 0x7f0300aa, 0x7f0300ac, 0x7f0300ae, 0x7f0300af, 0x7f0300b4, 0x7f0300ca, 0x7f0300da,
                     0x7f030229, 0x7f030230, 0x7f0305cc
             };
     /**
      * Two consecutive values, 0x7f0304ed and 0x7f0304ee, which fill the gap inside attrIdsLowerN.
      */
     public static final int[] attrIdsUpperZ0 =
             new int[] {
                     0x7f0304ed, 0x7f0304ee
             };
     /**
      * Five values, all in the 0x7f03 band.
      */
     public static final int[] attrIdsLowerA1 =
             new int[] {
                     0x7f0301e9, 0x7f0301eb, 0x7f0301ec, 0x7f0301ee, 0x7f0302ff
             };
     /**
      * Two values. The second, 0x7f0305cc, is the sole entry of attrIdsLowerR2.
      */
     public static final int[] attrIdsLowerB1 =
             new int[] {
                     0x7f0300b4, 0x7f0305cc
             };
     /**
      * The pair 0x7f03048f and 0x7f030497, which also appears inside many larger arrays, such as
      * attrIdsUpperA, attrIdsUpperJ and attrIdsLowerN0.
      */
     public static final int[] attrIdsLowerC1 =
             new int[] {
                     0x7f03048f, 0x7f030497
             };
     /**
      * Seven values. 0x7f03057a to 0x7f03057d and 0x7f0305b4 to 0x7f0305b6 form two consecutive
      * runs.
      */
     public static final int[] attrIdsLowerD1 =
             new int[] {
                     0x7f03057a, 0x7f03057b, 0x7f03057c, 0x7f03057d, 0x7f0305b4, 0x7f0305b5, 0x7f0305b6
             };
     /**
      * Three values. It differs from attrIdsLowerF1 only at index 0, which holds 0x10104b6 here
      * and 0x1010034 there.
      */
     public static final int[] attrIdsLowerE1 =
             new int[] {
                     0x10104b6, 0x101057f, 0x7f030354
             };
     public static final int[] attrIdsLowerF1 =
             new int[] {
                     0x1010034, 0x101057f, 0x7f030354
             };
     /**
      * Three values, with 0x7f030068 at index 0.
      */
     public static final int[] attrIdsLowerG1 =
             new int[] {
                     0x7f030068, 0x7f030102, 0x7f0302f5
             };
     public static final int[] attrIdsLowerH1 =
             new int[] {
                     0x7f030367, 0x7f030369, 0x7f0303ea, 0x7f0304ff, 0x7f030594
             };
     /**
      * Six ascending values, all in the 0x010 band.
      */
     public static final int[] attrIdsLowerI1 =
             new int[] {
                     0x101000e, 0x10100d0, 0x1010194, 0x10101de, 0x10101df, 0x10101e0
             };
     /**
      * Holds 23 values. 0x7f03001d at index 13 is the value that attrIdsLowerU skips.
      */
     public static final int[] attrIdsLowerJ1 =
             new int[] {
                     0x1010002, 0x101000e, 0x10100d0, 0x1010106, 0x1010194, 0x10101de, 0x10101df, 0x10101e1,
                     0x10101e2, 0x10101e3, 0x10101e4, 0x10101e5, 0x101026f, 0x7f03001d, 0x7f030031, 0x7f030033,
                     0x7f030044, 0x7f030161, 0x7f0302b3, 0x7f0302b4, 0x7f0303f3, 0x7f0304b3, 0x7f0305aa
             };
     /**
      * Nine values. 0x101012c to 0x1010131 are consecutive at indices 1 to 6.
      */
     public static final int[] attrIdsLowerK1 =
             new int[] {
                     0x10100ae, 0x101012c, 0x101012d, 0x101012e, 0x101012f, 0x1010130, 0x1010131, 0x7f030447,
                     0x7f0304f8
             };
     /**
      * Six consecutive values from 0x7f0303b3 to 0x7f0303b8, so index equals value minus
      * 0x7f0303b3.
      */
     public static final int[] attrIdsLowerL1 =
             new int[] {
                     0x7f0303b3, 0x7f0303b4, 0x7f0303b5, 0x7f0303b6, 0x7f0303b7, 0x7f0303b8
             };
     /**
      * Ten ascending values, all in the 0x7f03 band.
      */
     public static final int[] attrIdsLowerM1 =
             new int[] {
                     0x7f030047, 0x7f03004a, 0x7f0301fc, 0x7f0303e0, 0x7f0303e2, 0x7f030414, 0x7f03044d, 0x7f03044e,
                     0x7f03044f, 0x7f0305bf
             };
     /**
      * Eight consecutive values from 0x7f0303d6 to 0x7f0303dd, so index equals value minus
      * 0x7f0303d6.
      */
     public static final int[] attrIdsLowerN1 =
             new int[] {
                     0x7f0303d6, 0x7f0303d7, 0x7f0303d8, 0x7f0303d9, 0x7f0303da, 0x7f0303db, 0x7f0303dc, 0x7f0303dd
             };
     public static final int[] attrIdsLowerO1 =
             new int[] {
                     0x7f0303f6, 0x7f0303f9
             };
     /**
      * Holds 25 values. Nine 0x010-band entries come first, so 0x7f03008f is index 9.
      */
     public static final int[] attrIdsLowerP1 =
             new int[] {
                     0x1010095, 0x1010096, 0x1010097, 0x1010098, 0x10100af, 0x101014f, 0x1010164, 0x10103ac,
                     0x1010535, 0x7f03008f, 0x7f030090, 0x7f03046d, 0x7f03055a, 0x7f03055b, 0x7f03055c, 0x7f03055d,
                     0x7f03055e, 0x7f03056c, 0x7f03056d, 0x7f03056e, 0x7f03056f, 0x7f030571, 0x7f030572, 0x7f030573,
                     0x7f030574
             };
     /**
      * Six ascending values, from 0x7f03004e to 0x7f0304b8.
      */
     public static final int[] attrIdsLowerQ1 =
             new int[] {
                     0x7f03004e, 0x7f0301ae, 0x7f030301, 0x7f0303b9, 0x7f0303e1, 0x7f0304b8
             };
     public static final int[] attrIdsLowerR1 =
             new int[] {
                     0x7f0301d4, 0x7f030302
             };
     /**
      * Three consecutive values, 0x7f030531 to 0x7f030533. The next lower value, 0x7f030530, sits
      * instead in attrIdsLowerY1.
      */
     public static final int[] attrIdsLowerS1 =
             new int[] {
                     0x7f030531, 0x7f030532, 0x7f030533
             };
     /**
      * Four values, identical to the first four of attrIdsUpperO0; it is a separate array, so its
      * length is 4, not 5.
      */
     public static final int[] attrIdsLowerT1 =
             new int[] {
                     0x10100b2, 0x10101f8, 0x7f030227, 0x7f030228
             };
     /**
      * Five values, ending with 0x7f03048f but without 0x7f030497.
      */
     public static final int[] attrIdsLowerU1 =
             new int[] {
                     0x1010155, 0x1010159, 0x10101a5, 0x7f03036a, 0x7f03048f
             };
     /**
      * Sixteen ascending values, from 0x7f030034 to 0x7f0303a9.
      */
     public static final int[] attrIdsLowerV1 =
             new int[] {
                     0x7f030034, 0x7f030068, 0x7f030213, 0x7f0302d5, 0x7f0302d6, 0x7f0302db, 0x7f0302dc, 0x7f0302e0,
                     0x7f0302e1, 0x7f0302e2, 0x7f0302ee, 0x7f0302ef, 0x7f0302f0, 0x7f0302f1, 0x7f0302fa, 0x7f0303a9
             };
     /**
      * Eight values, ending with the pair 0x7f03048f and 0x7f030497.
      */
     public static final int[] attrIdsLowerW1 =
             new int[] {
                     0x7f030298, 0x7f0302de, 0x7f0303ab, 0x7f030403, 0x7f030408, 0x7f03040a, 0x7f03048f, 0x7f030497
             };
     /**
      * Holds 36 values. Four 0x010-band entries lead, so 0x7f030094 is index 4, and 0x7f0302e2 to
      * 0x7f0302e9 form a consecutive run.
      */
     public static final int[] attrIdsLowerX1 =
             new int[] {
                     0x10100b3, 0x10100d4, 0x10100dd, 0x101011f, 0x7f030094, 0x7f0301eb, 0x7f0301ec, 0x7f030207,
                     0x7f030213, 0x7f030298, 0x7f0302d6, 0x7f0302d8, 0x7f0302da, 0x7f0302db, 0x7f0302dc, 0x7f0302dd,
                     0x7f0302e2, 0x7f0302e3, 0x7f0302e4, 0x7f0302e5, 0x7f0302e6, 0x7f0302e7, 0x7f0302e8, 0x7f0302e9,
                     0x7f0302ed, 0x7f0302ef, 0x7f0302f1, 0x7f0302f2, 0x7f0303a9, 0x7f03048f, 0x7f030497, 0x7f0304f9,
                     0x7f0304fa, 0x7f0304fb, 0x7f0304fc, 0x7f0305ab
             };
     /**
      * Two values, 0x7f0300fe and 0x7f030530.
      */
     public static final int[] attrIdsLowerY1 =
             new int[] {
                     0x7f0300fe, 0x7f030530
             };
     /**
      * Holds 19 values. 0x7f0304d7 to 0x7f0304db are consecutive at indices 11 to 15.
      */
     public static final int[] attrIdsLowerZ1 =
             new int[] {
                     0x7f030055, 0x7f0301f9, 0x7f0301fa, 0x7f0301fb, 0x7f030353, 0x7f03039e, 0x7f0303a6, 0x7f0303e6,
                     0x7f0303ef, 0x7f0303fb, 0x7f030466, 0x7f0304d7, 0x7f0304d8, 0x7f0304d9, 0x7f0304da, 0x7f0304db,
                     0x7f0305ac, 0x7f0305ad, 0x7f0305ae
             };
     /**
      * Holds 17 values. After three 0x010-band entries, 0x7f030000 to 0x7f03000d run consecutively
      * from index 3, so for those the index equals value minus 0x7f030000 plus 3.
      */
     public static final int[] attrIdsUpperA1 =
             new int[] {
                     0x1010130, 0x1010152, 0x101038c, 0x7f030000, 0x7f030001, 0x7f030002, 0x7f030003, 0x7f030004,
                     0x7f030005, 0x7f030006, 0x7f030007, 0x7f030008, 0x7f030009, 0x7f03000a, 0x7f03000b, 0x7f03000c,
                     0x7f03000d
             };
     /**
      * One value, 0x7f0303ff.
      */
     public static final int[] attrIdsUpperB1 =
             new int[] {
                     0x7f0303ff
             };
     /**
      * Eighteen consecutive values from 0x7f03041c to 0x7f03042d, so index equals value minus
      * 0x7f03041c.
      */
     public static final int[] attrIdsUpperC1 =
             new int[] {
                     0x7f03041c, 0x7f03041d, 0x7f03041e, 0x7f03041f, 0x7f030420, 0x7f030421, 0x7f030422, 0x7f030423,
                     0x7f030424, 0x7f030425, 0x7f030426, 0x7f030427, 0x7f030428, 0x7f030429, 0x7f03042a, 0x7f03042b,
                     0x7f03042c, 0x7f03042d
             };
     /**
      * Three values; two are from the 0x010 band and one, 0x7f030400, from the 0x7f03 band.
      */
     public static final int[] attrIdsUpperD1 =
             new int[] {
                     0x1010176, 0x10102c9, 0x7f030400
             };
     public static final int[] attrIdsUpperE1 =
             new int[] {
                     0x7f0304e9
             };
     /**
      * Holds 36 values. Sixteen 0x010-band entries lead, so 0x7f03003f is index 16.
      */
     public static final int[] attrIdsUpperF1 =
             new int[] {
                     0x1010002, 0x101000d, 0x101000e, 0x10100f2, 0x10101e1, 0x10101e6, 0x10101e8, 0x10101e9,
                     0x10101ea, 0x10101eb, 0x10101ec, 0x10101ed, 0x10101ee, 0x10102e3, 0x101055c, 0x1010561,
                     0x7f03003f, 0x7f030041, 0x7f0301d9, 0x7f0301dc, 0x7f030218, 0x7f03021b, 0x7f030290, 0x7f0302ac,
                     0x7f0302b1, 0x7f0302d4, 0x7f0302f3, 0x7f030300, 0x7f0303fc, 0x7f03041b, 0x7f030486, 0x7f0304af,
                     0x7f0304c5, 0x7f030507, 0x7f030593, 0x7f0305df
             };
     /**
      * Four values equal element by element to attrIdsUpperH1, but held in a different array
      * object.
      */
     public static final int[] attrIdsUpperG1 =
             new int[] {
                     0x10100f2, 0x1010129, 0x101012a, 0x7f030040
             };
     /**
      * Four values; == against attrIdsUpperG1 is false even though Arrays.equals is true.
      */
     public static final int[] attrIdsUpperH1 =
             new int[] {
                     0x10100f2, 0x1010129, 0x101012a, 0x7f030040
             };
     public static final int[] attrIdsUpperI1 =
             new int[] {
                     0x10101e7, 0x7f0302cd, 0x7f0303fd
             };
     /**
      * Four values. 0x7f0303a2 and 0x7f0303a7 also appear, in the same order, in attrIdsUpperJ0.
      */
     public static final int[] attrIdsUpperJ1 =
             new int[] {
                     0x101011f, 0x1010120, 0x7f0303a2, 0x7f0303a7
             };
     /**
      * Holds 17 values. 0x7f03043a to 0x7f030443 form a consecutive run at indices 4 to 13.
      */
     public static final int[] attrIdsUpperK1 =
             new int[] {
                     0x7f0300cc, 0x7f0301e2, 0x7f03020c, 0x7f030211, 0x7f03043a, 0x7f03043b, 0x7f03043c, 0x7f03043d,
                     0x7f03043e, 0x7f03043f, 0x7f030440, 0x7f030441, 0x7f030442, 0x7f030443, 0x7f030484, 0x7f03050d,
                     0x7f03050e
             };
     /**
      * Five values, ending with 0x7f0305d6.
      */
     public static final int[] attrIdsUpperL1 =
             new int[] {
                     0x10100dc, 0x101031f, 0x7f03032e, 0x7f0303e1, 0x7f0305d6
             };
     /**
      * One value, also found at index 1 of attrIdsUpperO.
      */
     public static final int[] attrIdsUpperM1 =
             new int[] {
                     0x7f03038b
             };
     public static final int[] attrIdsUpperN1 =
             new int[] {
                     0x7f0303b0, 0x7f0305ce
             };
     public static final int[] attrIdsUpperO1 =
             new int[] {
                     0x7f030402, 0x7f030409
             };
     /**
      * Twelve values. 0x7f030255 to 0x7f030259 are consecutive at indices 3 to 7.
      */
     public static final int[] attrIdsUpperP1 =
             new int[] {
                     0x10100c4, 0x10100eb, 0x10100f1, 0x7f030255, 0x7f030256, 0x7f030257, 0x7f030258, 0x7f030259,
                     0x7f030303, 0x7f030464, 0x7f0304ce, 0x7f0304df
             };
     public static final int[] attrIdsUpperQ1 =
             new int[] {
                     0x7f0302cf
             };
     public static final int[] attrIdsUpperR1 =
             new int[] {
                     0x7f030086
             };
     /**
      * Thirteen values. It opens with 0x1010034, 0x101014f and 0x1010150, which also appear, with
      * 0x10100da and 0x101011f between them, in attrIdsUpperT1.
      */
     public static final int[] attrIdsUpperS1 =
             new int[] {
                     0x1010034, 0x101014f, 0x1010150, 0x7f030068, 0x7f0301d5, 0x7f0301d7, 0x7f030213, 0x7f03028e,
                     0x7f0302a0, 0x7f0303ea, 0x7f0304f6, 0x7f0304f7, 0x7f030592
             };
     /**
      * Holds 29 ascending values. Seven 0x010-band entries lead, so 0x7f030048 is index 7.
      */
     public static final int[] attrIdsUpperT1 =
             new int[] {
                     0x1010034, 0x10100da, 0x101011f, 0x101014f, 0x1010150, 0x1010220, 0x1010264, 0x7f030048,
                     0x7f030049, 0x7f030057, 0x7f03005e, 0x7f030068, 0x7f030104, 0x7f030157, 0x7f0301d6, 0x7f030294,
                     0x7f030298, 0x7f0302a0, 0x7f0302b5, 0x7f030300, 0x7f030450, 0x7f030451, 0x7f03047d, 0x7f03047e,
                     0x7f03047f, 0x7f0304fd, 0x7f030506, 0x7f0305cb, 0x7f0305d7
             };
     /**
      * Seven values. 0x10100f2 and 0x1010136 lead.
      */
     public static final int[] attrIdsUpperU1 =
             new int[] {
                     0x10100f2, 0x1010136, 0x7f030039, 0x7f0303ad, 0x7f030483, 0x7f0304b9, 0x7f0305c8
             };
     /**
      * Ten values. The list runs 0x7f030174 to 0x7f030178, then 0x7f03017b to 0x7f03017f, skipping
      * 0x7f030179 and 0x7f03017a, which appear in attrIdsLowerX and attrIdsLowerC0.
      */
     public static final int[] attrIdsUpperV1 =
             new int[] {
                     0x7f030174, 0x7f030175, 0x7f030176, 0x7f030177, 0x7f030178, 0x7f03017b, 0x7f03017c, 0x7f03017d,
                     0x7f03017e, 0x7f03017f
             };
     /**
      * Eleven values. 0x7f030168 to 0x7f03016e are consecutive at indices 0 to 6, then 0x7f03048f,
      * 0x7f030497, 0x7f0304f6 and 0x7f0304f7 follow.
      */
     public static final int[] attrIdsUpperW1 =
             new int[] {
                     0x7f030168, 0x7f030169, 0x7f03016a, 0x7f03016b, 0x7f03016c, 0x7f03016d, 0x7f03016e,
                     0x7f03048f, 0x7f030497, 0x7f0304f6, 0x7f0304f7
             };
     /**
      * Twenty consecutive values from 0x7f03049a to 0x7f0304ad, so index equals value minus
      * 0x7f03049a; for example, 0x7f0304ad is index 19.
      */
     public static final int[] attrIdsUpperX1 =
             new int[] {
                     0x7f03049a, 0x7f03049b, 0x7f03049c, 0x7f03049d, 0x7f03049e, 0x7f03049f, 0x7f0304a0,
                     0x7f0304a1, 0x7f0304a2, 0x7f0304a3, 0x7f0304a4, 0x7f0304a5, 0x7f0304a6, 0x7f0304a7,
                     0x7f0304a8, 0x7f0304a9, 0x7f0304aa, 0x7f0304ab, 0x7f0304ac, 0x7f0304ad
             };
     /**
      * Eight values. They share the opening 0x101011f, 0x1010120 and 0x1010440 with attrIdsUpperB.
      */
     public static final int[] attrIdsUpperY1 =
             new int[] {
                     0x101011f, 0x1010120, 0x1010440, 0x7f030068, 0x7f030081, 0x7f030173, 0x7f03048f, 0x7f030497
             };
     /**
      * Three values, all in the 0x7f03 band.
      */
     public static final int[] attrIdsUpperZ1 =
             new int[] {
                     0x7f0300b1, 0x7f030140, 0x7f03046f
             };
     /**
      * Holds 30 values. It ends with 0x7f0305b9, which is also the last entry of attrIdsUpperM0.
      */
     public static final int[] attrIdsLowerA2 =
             new int[] {
                     0x101000e, 0x1010024, 0x1010146, 0x10102de, 0x10102df, 0x7f030296, 0x7f030297, 0x7f0302f8,
                     0x7f0302f9, 0x7f0303b1, 0x7f030577, 0x7f030578, 0x7f030579, 0x7f03057e, 0x7f03057f, 0x7f030580,
                     0x7f030584, 0x7f030585, 0x7f030586, 0x7f030587, 0x7f030588, 0x7f03058c, 0x7f03058d, 0x7f03058e,
                     0x7f0305b0, 0x7f0305b1, 0x7f0305b2, 0x7f0305b7, 0x7f0305b8, 0x7f0305b9
             };
     /**
      * Three consecutive values, 0x7f0304ca to 0x7f0304cc.
      */
     public static final int[] attrIdsLowerB2 =
             new int[] {
                     0x7f0304ca, 0x7f0304cb, 0x7f0304cc
             };
     /**
      * Ten values. 0x101011f is the only 0x010-band entry, at index 0.
      */
     public static final int[] attrIdsLowerC2 =
             new int[] {
                     0x101011f, 0x7f030032, 0x7f03004c, 0x7f030065, 0x7f030068, 0x7f030069, 0x7f030213, 0x7f03039f,
                     0x7f03048f, 0x7f030497
             };
     public static final int[] attrIdsLowerD2 =
             new int[] {
                     0x10100d4, 0x7f0300ff
             };
     /**
      * Eleven values. After 0x101000e, 0x7f030473 to 0x7f03047c run consecutively, so for those
      * the index equals value minus 0x7f030472.
      */
     public static final int[] attrIdsLowerE2 =
             new int[] {
                     0x101000e, 0x7f030473, 0x7f030474, 0x7f030475, 0x7f030476, 0x7f030477, 0x7f030478, 0x7f030479,
                     0x7f03047a, 0x7f03047b, 0x7f03047c
             };
     public static final int[] attrIdsLowerF2 =
             new int[] {
                     0x10100b2, 0x1010176, 0x101017b, 0x1010262, 0x7f030437
             };
     public static final int[] attrIdsLowerG2 =
             new int[] {
                     0x7f030449, 0x7f030481, 0x7f030482
             };
     /**
      * Seven values ending with 0x7f0304d2 to 0x7f0304d5; attrIdsLowerI2 ends with the same four.
      */
     public static final int[] attrIdsLowerH2 =
             new int[] {
                     0x7f0300fc, 0x7f03025b, 0x7f03025c, 0x7f0304d2, 0x7f0304d3, 0x7f0304d4, 0x7f0304d5
             };
     /**
      * Five values. Its last four match the tail of attrIdsLowerH2, where they sit at indices 3 to
      * 6 instead of 1 to 4.
      */
     public static final int[] attrIdsLowerI2 =
             new int[] {
                     0x7f03042f, 0x7f0304d2, 0x7f0304d3, 0x7f0304d4, 0x7f0304d5
             };
     /**
      * Nine values. The middle seven equal attrIdsUpperL2, shifted one place right.
      */
     public static final int[] attrIdsLowerJ2 =
             new int[] {
                     0x7f0301cf, 0x7f0301f0, 0x7f0301f1, 0x7f0301f2, 0x7f0301f4, 0x7f0301f5, 0x7f0301f6, 0x7f0301f7,
                     0x7f0304f5
             };
     /**
      * Two values. 0x7f03015f at index 1 is index 0 of attrIdsUpperF2.
      */
     public static final int[] attrIdsLowerK2 =
             new int[] {
                     0x10100d0, 0x7f03015f
             };
     /**
      * Same six values as attrIdsLowerJ, in a separate array object.
      */
     public static final int[] attrIdsLowerL2 =
             new int[] {
                     0x101011c, 0x1010194, 0x1010195, 0x1010196, 0x101030c, 0x101030d
             };
     /**
      * One value, 0x1010199, also found in attrIdsLowerK and attrIdsLowerL.
      */
     public static final int[] attrIdsLowerM2 =
             new int[] {
                     0x1010199
             };
     public static final int[] attrIdsLowerN2 =
             new int[] {
                     0x7f0301d8
             };
     /**
      * Six ascending values, from 0x7f030052 to 0x7f0305ed.
      */
     public static final int[] attrIdsLowerO2 =
             new int[] {
                     0x7f030052, 0x7f03040b, 0x7f030453, 0x7f0304dd, 0x7f03058f, 0x7f0305ed
             };
     public static final int[] attrIdsLowerP2 =
             new int[] {
                     0x7f03050a
             };
     /**
      * Fourteen values. 0x1010142 at index 2 matches index 0 of attrIdsLowerR.
      */
     public static final int[] attrIdsLowerQ2 =
             new int[] {
                     0x1010124, 0x1010125, 0x1010142, 0x7f0304ba, 0x7f0304d6, 0x7f03050b, 0x7f03050c, 0x7f030510,
                     0x7f030581, 0x7f030582, 0x7f030583, 0x7f0305af, 0x7f0305bb, 0x7f0305bc
             };
     public static final int[] attrIdsLowerR2 =
             new int[] {
                     0x7f0305cc
             };
     /**
      * Ten values, equal element by element to attrIdsLowerT2.
      */
     public static final int[] attrIdsLowerS2 =
             new int[] {
                     0x10101ef, 0x10101f0, 0x10101f1, 0x101036b, 0x101036c, 0x7f0301e6, 0x7f030508, 0x7f030509,
                     0x7f030511, 0x7f030512
             };
     /**
      * Same ten values as attrIdsLowerS2 in a distinct array, so a write into one does not reach
      * the other.
      */
     public static final int[] attrIdsLowerT2 =
             new int[] {
                     0x10101ef, 0x10101f0, 0x10101f1, 0x101036b, 0x101036c, 0x7f0301e6, 0x7f030508, 0x7f030509,
                     0x7f030511, 0x7f030512
             };
     public static final int[] attrIdsLowerU2 =
             new int[] {
                     0x1010002, 0x10100f2, 0x101014f
             };
     /**
      * Holds 27 values. 0x7f030513 to 0x7f030528 run consecutively at indices 0 to 21, then
      * 0x7f03052a, 0x7f03052b and 0x7f03052d to 0x7f03052f follow, skipping 0x7f030529 and
      * 0x7f03052c.
      */
     public static final int[] attrIdsLowerV2 =
             new int[] {
                     0x7f030513, 0x7f030514, 0x7f030515, 0x7f030516, 0x7f030517, 0x7f030518, 0x7f030519, 0x7f03051a,
                     0x7f03051b, 0x7f03051c, 0x7f03051d, 0x7f03051e, 0x7f03051f, 0x7f030520, 0x7f030521, 0x7f030522,
                     0x7f030523, 0x7f030524, 0x7f030525, 0x7f030526, 0x7f030527, 0x7f030528, 0x7f03052a, 0x7f03052b,
                     0x7f03052d, 0x7f03052e, 0x7f03052f
             };
     /**
      * Sixteen values. Twelve 0x010-band entries lead, so 0x7f030281 is index 12.
      */
     public static final int[] attrIdsLowerW2 =
             new int[] {
                     0x1010095, 0x1010096, 0x1010097, 0x1010098, 0x101009a, 0x101009b, 0x1010161, 0x1010162,
                     0x1010163, 0x1010164, 0x10103ac, 0x1010585, 0x7f030281, 0x7f03028b, 0x7f030534, 0x7f03056b
             };
     /**
      * Fourteen values. Nine 0x010-band entries lead, so 0x7f03008f is index 9.
      */
     public static final int[] attrIdsLowerX2 =
             new int[] {
                     0x1010095, 0x1010096, 0x1010097, 0x101014f, 0x1010161, 0x1010162, 0x1010163, 0x1010164,
                     0x10103ac, 0x7f03008f, 0x7f030090, 0x7f030562, 0x7f03056c, 0x7f03056d
             };
     public static final int[] attrIdsLowerY2 =
             new int[] {
                     0x7f030566
             };
     /**
      * Holds 74 ascending values. Seven 0x010-band entries lead, and 0x7f030099 to 0x7f0300a3 then
      * run consecutively at indices 7 to 17.
      */
     public static final int[] attrIdsLowerZ2 =
             new int[] {
                     0x101000e, 0x101009a, 0x101011f, 0x101013f, 0x1010150, 0x1010157, 0x101015a, 0x7f030099,
                     0x7f03009a, 0x7f03009b, 0x7f03009c, 0x7f03009d, 0x7f03009e, 0x7f03009f, 0x7f0300a0, 0x7f0300a1,
                     0x7f0300a2, 0x7f0300a3, 0x7f030180, 0x7f030181, 0x7f030182, 0x7f030183, 0x7f030184, 0x7f030185,
                     0x7f0301af, 0x7f0301b0, 0x7f03021c, 0x7f03021d, 0x7f03021e, 0x7f03021f, 0x7f030220, 0x7f030221,
                     0x7f030222, 0x7f030223, 0x7f03022a, 0x7f03022b, 0x7f03022c, 0x7f03022d, 0x7f03022e, 0x7f03022f,
                     0x7f030231, 0x7f030232, 0x7f030236, 0x7f03029a, 0x7f03029b, 0x7f03029c, 0x7f03029d, 0x7f0302a3,
                     0x7f0302a4, 0x7f0302a5, 0x7f0302a6, 0x7f03040f, 0x7f030410, 0x7f030411, 0x7f030412, 0x7f030413,
                     0x7f030430, 0x7f030431, 0x7f030432, 0x7f030444, 0x7f030445, 0x7f030446, 0x7f03048f, 0x7f030497,
                     0x7f0304e2, 0x7f0304e3, 0x7f0304e4, 0x7f0304e5, 0x7f0304e6, 0x7f0304e7, 0x7f0304e8, 0x7f030503,
                     0x7f030504, 0x7f030505
             };
     /**
      * Three values. After 0x1010034, 0x7f030224 and 0x7f030225 follow as a consecutive pair.
      */
     public static final int[] attrIdsUpperA2 =
             new int[] {
                     0x1010034, 0x7f030224, 0x7f030225
             };
     /**
      * Holds 30 values. 0x7f030162 to 0x7f030167 at indices 5 to 10 also appear consecutively in
      * attrIdsLowerA.
      */
     public static final int[] attrIdsUpperB2 =
             new int[] {
                     0x10100af, 0x1010140, 0x7f0300ab, 0x7f03010c, 0x7f03010d, 0x7f030162, 0x7f030163, 0x7f030164,
                     0x7f030165, 0x7f030166, 0x7f030167, 0x7f030366, 0x7f030368, 0x7f0303a0, 0x7f0303a9, 0x7f0303e8,
                     0x7f0303e9, 0x7f030437, 0x7f0304fe, 0x7f030500, 0x7f030501, 0x7f030593, 0x7f030597, 0x7f030598,
                     0x7f030599, 0x7f03059a, 0x7f03059b, 0x7f03059c, 0x7f03059e, 0x7f03059f
             };
     /**
      * Nine values. Seven 0x010-band entries lead, then 0x7f030068 and 0x7f0304b6.
      */
     public static final int[] attrIdsUpperC2 =
             new int[] {
                     0x1010034, 0x1010098, 0x10100d5, 0x10100f6, 0x101013f, 0x1010140, 0x101014f, 0x7f030068,
                     0x7f0304b6
             };
     /**
      * Twelve values. The 0x1010320 to 0x1010328 run fills indices 0 to 8.
      */
     public static final int[] attrIdsUpperD2 =
             new int[] {
                     0x1010320, 0x1010321, 0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327,
                     0x1010328, 0x10103fa, 0x1010440, 0x7f0305bd
             };
     public static final int[] attrIdsUpperE2 =
             new int[] {
                     0x10100d0, 0x7f03005d, 0x7f03015b, 0x7f03015c, 0x7f03020d, 0x7f030302, 0x7f0303de, 0x7f030414,
                     0x7f0304e0, 0x7f0305be, 0x7f0305c0
             };
     /**
      * Five values. After 0x7f03015f, 0x7f03045e to 0x7f030461 run consecutively.
      */
     public static final int[] attrIdsUpperF2 =
             new int[] {
                     0x7f03015f, 0x7f03045e, 0x7f03045f, 0x7f030460, 0x7f030461
             };
     /**
      * Five values, opening with 0x1010000, the lowest value held by any array here.
      */
     public static final int[] attrIdsUpperG2 =
             new int[] {
                     0x1010000, 0x10100da, 0x7f030404, 0x7f030407, 0x7f030575
             };
     public static final int[] attrIdsUpperH2 =
             new int[] {
                     0x10100d4, 0x7f030068, 0x7f030069
             };
     public static final int[] attrIdsUpperI2 =
             new int[] {
                     0x10100c4
             };
     /**
      * Three values; 0x10100f2 and 0x10100f3 are consecutive at indices 1 and 2.
      */
     public static final int[] attrIdsUpperJ2 =
             new int[] {
                     0x10100d0, 0x10100f2, 0x10100f3
             };
     /**
      * Fifteen values. 0x7f03000e and 0x7f03000f at indices 1 and 2 continue the run that ends at
      * 0x7f03000d in attrIdsUpperA1.
      */
     public static final int[] attrIdsUpperK2 =
             new int[] {
                     0x10100d0, 0x7f03000e, 0x7f03000f, 0x7f0300fd, 0x7f03020d, 0x7f0302b6, 0x7f0302b7, 0x7f0303de,
                     0x7f0303e3, 0x7f0303fa, 0x7f030414, 0x7f03048e, 0x7f0305be, 0x7f0305c7, 0x7f0305d2
             };
     /**
      * Seven values, equal to indices 1 to 7 of attrIdsLowerJ2, so the same value sits one index
      * lower here.
      */
     public static final int[] attrIdsUpperL2 =
             new int[] {
                     0x7f0301f0, 0x7f0301f1, 0x7f0301f2, 0x7f0301f4, 0x7f0301f5, 0x7f0301f6, 0x7f0301f7
             };
     /**
      * One value, 0x7f03015a, which also appears in attrIdsUpperU.
      */
     public static final int[] attrIdsUpperM2 =
             new int[] {
                     0x7f03015a
             };
 }
