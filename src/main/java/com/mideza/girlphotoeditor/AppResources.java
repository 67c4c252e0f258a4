/*
 * Holds fixed tables of integer attribute identifiers, one public static final int array per named
 * group inside a nested styleable holder, with no methods and no other state. Each table is meant
 * to be read by position, so inserting, removing or reordering an entry shifts the index of every
 * later entry. The final modifier fixes only each array reference; any code that can see an array
 * can still overwrite its elements at run time.
 */
package com.mideza.girlphotoeditor;

/**
 * Declared final and holding only the nested table class; every table is reached through
 * AppResources.styleable.
 */
public final class AppResources {
    public static final class styleable {
        /**
         * Some identifiers recur in other tables: five of the six in attrsSelectable and the
         * second entry of attrsHeader also sit here, so a change to a shared value must be made in
         * each table that holds it.
         */
        public static final int[] attrsMain = {2130771970, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019,
                2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027,
                2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035,
                2130772036, 2130772037, 2130772040, 2130772041, 2130772114};
        /**
         * Its one entry equals the first entry of attrsLabel.
         */
        public static final int[] attrsSingle = {16842931};
        public static final int[] attrsPreferred = {16843071};
        /**
         * Has zero entries, so reading any index throws ArrayIndexOutOfBoundsException; a caller
         * must check the length first.
         */
        public static final int[] noAttrs = new int[0];
        public static final int[] attrsSelectable = {2130771970, 2130772019, 2130772020, 2130772024, 2130772026, 2130772042};
        public static final int[] attrsPair = {2130772043, 2130772044};
        public static final int[] attrsGroup = {16842994, 2130772048, 2130772049, 2130772050, 2130772051, 2130772052};
        public static final int[] attrsHeader = {16842964, 2130772040};
        /**
         * The second entry matches the last entry of attrsAction.
         */
        public static final int[] attrsBadge = {16842804, 2130772060};
        public static final int[] attrsOrigin = {16842828};
        public static final int[] attrsFrame = {16842927, 16842948, 16843046, 16843047, 16843048, 2130772023, 2130772228,
                2130772229, 2130772230};
        public static final int[] attrsLabel = {16842931, 16842996, 16842997, 16843137};
        public static final int[] attrsSpacing = {16843436, 16843437};
        /**
         * Five of these six values also appear in attrsToolbar; the last, 16843232, does not,
         * because attrsToolbar moves on to 16843233.
         */
        public static final int[] attrsBorder = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        public static final int[] attrsToolbar = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233,
                16843234, 16843235, 16843236, 16843237, 16843375, 2130772236, 2130772237, 2130772238, 2130772239};
        public static final int[] attrsCheck = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130772244};
        public static final int[] attrsRange = {16843126, 2130772246};
        public static final int[] attrsIcon = {2130772247};
        public static final int[] attrsSlider = {16842970, 16843039, 16843296, 16843364, 2130772250, 2130772251, 2130772252,
                2130772253, 2130772254, 2130772255, 2130772256, 2130772257, 2130772258, 2130772259, 2130772260,
                2130772261, 2130772262};
        public static final int[] attrsTab = {16843044, 16843045, 16843074, 2130772268, 2130772271, 2130772272, 2130772273,
                2130772274, 2130772275, 2130772276};
        public static final int[] attrsAction = {16842901, 16842902, 16842903, 16842904, 2130772060};
        /**
         * Values rise but skip numbers; for example, 2130772106 is followed by 2130772108. An
         * entry's index therefore cannot be worked out from its value minus the first value.
         */
        public static final int[] attrsMenu = {16842839, 16842926, 2130772067, 2130772068, 2130772069, 2130772070, 2130772071,
                2130772072, 2130772073, 2130772074, 2130772075, 2130772076, 2130772077, 2130772078, 2130772079,
                2130772080, 2130772081, 2130772082, 2130772083, 2130772084, 2130772085, 2130772086, 2130772087,
                2130772088, 2130772089, 2130772090, 2130772091, 2130772092, 2130772093, 2130772094, 2130772095,
                2130772096, 2130772097, 2130772098, 2130772099, 2130772100, 2130772101, 2130772102, 2130772103,
                2130772104, 2130772105, 2130772106, 2130772108, 2130772109, 2130772110, 2130772111, 2130772112,
                2130772113, 2130772114, 2130772115, 2130772116, 2130772117, 2130772118, 2130772119, 2130772120,
                2130772121, 2130772122, 2130772123, 2130772124, 2130772125, 2130772126, 2130772127, 2130772128,
                2130772129, 2130772131, 2130772132, 2130772133, 2130772134, 2130772135, 2130772136, 2130772137,
                2130772138, 2130772139, 2130772140, 2130772141, 2130772142, 2130772144, 2130772145, 2130772146,
                2130772147, 2130772148, 2130772149, 2130772150, 2130772151, 2130772152, 2130772153, 2130772154,
                2130772155, 2130772156, 2130772159, 2130772160, 2130772161, 2130772162, 2130772163, 2130772164,
                2130772165, 2130772166, 2130772167, 2130772168, 2130772169, 2130772170, 2130772171, 2130772172,
                2130772173, 2130772174, 2130772178, 2130772179};
        /**
         * Entries are in ascending order, as the framework's attribute lookup needs.
         */
        public static final int[] attrsList = {16842927, 16843072, 2130772015, 2130772018, 2130772034, 2130772035, 2130772036,
                2130772037, 2130772041, 2130772277, 2130772278, 2130772280, 2130772281, 2130772282,
                2130772283, 2130772284, 2130772285, 2130772287, 2130772288, 2130772289, 2130772290};
        public static final int[] attrsText = {16842752, 16842970, 2130772294, 2130772295, 2130772296, 2130772297, 2130772298};
        /**
         * Its first entry, 16842960, also appears in attrsBorder and attrsToolbar.
         */
        public static final int[] attrsImage = {16842960, 16842994, 16842995};
    }
}
