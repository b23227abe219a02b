/*
 * Reports whether a piece of text looks Zawgyi encoded by searching it for any of a fixed set of
 * character sequences. A single precompiled pattern holds every rule, and the one public method
 * simply asks whether that pattern occurs anywhere in the given text.
 */
package com.seldeto.getride.utilities;

import java.util.regex.Pattern;

/**
 * Utility for detecting Zawgyi encoded text.
 */

public class MyanmarZawgyiConverter {



    /**
     * One alternation of many independent branches, compiled once when the class loads and reused
     * by every call, so changing detection means editing this string. A hit on any single branch
     * makes the whole text count as Zawgyi. No flags are given, so ^ and $ anchor to the start and
     * end of the entire input rather than of each line, and branches using them only fire at those
     * positions.
     */
    private static final Pattern ZAWGYI_DETECT_PATTERN = Pattern.compile(
            "[\u105a\u1060-\u1097]|[\u1033\u1034]|\u1031\u108f|\u1031[\u103b-\u103e]|[\u102b-\u1030\u1032]\u1031|"
                    +" \u1031| \u103b|^\u1031|^\u103b|\u1038\u103b|\u1038\u1031|[\u102d\u102e\u1032]\u103b|"
                    +"\u1039[^\u1000-\u1021]|\u1039$|\u1004\u1039[\u1001-\u102a\u103f\u104e]|"
                    +"\u1039[^u1000-\u102a\u103f\u104e]|\u103c\u103b|\u103d\u103b|\u103e\u103b|\u103d\u103c|"
                    +"\u103e\u103c|\u103e\u103d|\u103b\u103c|[\u102f\u1030\u102b\u102c][\u102d\u102e\u1032]|"
                    +"[\u102b\u102c][\u102f\u102c]|[\u1040-\u1049][\u102b-\u103e\u102b-\u1030\u1032\u1036\u1037\u1038\u103a]|"
                    +"^[\u1040\u1047][^\u1040-\u1049]|[\u1000-\u102a\u103f\u104e]\u1039[\u101a\u101b\u101d\u101f\u1022-\u103f]|"
                    +"\u103a\u103e|\u1036\u102b]|\u102d[\u102e\u1032]|\u102e[\u102d\u1032]|\u1032[\u102d\u102e]|\u102f\u1030|"
                    +"\u1030\u102f|\u102b\u102c|\u102c\u102b|[\u1090-\u1099][\u102b-\u1030\u1032\u1037\u103a-\u103e]|"
                    +"[\u1000-\u10f4][\u1090-\u1099][\u1000-\u104f]|^[\u1090-\u1099][\u1000-\u102a\u103f\u104e\u104a\u104b]|"
                    +"[\u1000-\u104f][\u1090-\u1099]$|[\u105e-\u1060\u1062-\u1064\u1067-\u106d\u1071-\u1074\u1082-\u108d\u108f\u109a-\u109d]"
                    +"[\u102b-\u103e]|[\u1000-\u102a]\u103a[\u102d\u102e\u1032]|[\u102b-\u1030\u1032\u1036-\u1038\u103a]\u1031|"
                    +"[\u1087-\u108d][\u106e-\u1070\u1072-\u1074]|^[\u105e-\u1060\u1062-\u1064\u1067-\u106d\u1071-\u1074\u1082-\u108d\u108f\u109a-\u109d]|"
                    +"[ \u104a\u104b][\u105e-\u1060\u1062-\u1064\u1067-\u106d\u1071-\u1074\u1082-\u108d\u108f\u109a-\u109d]|"
                    +"[\u1036\u103a][\u102d-\u1030\u1032]|[\u1025\u100a]\u1039|[\u108e-\u108f][\u1050-\u108d]|"
                    +"\u102d-\u1030\u1032\u1036-\u1037]\u1039]|[\u1000-\u102a\u103f\u104e]\u1037\u1039|"
                    +"[\u1000-\u102a\u103f\u104e]\u102c\u1039[\u1000-\u102a\u103f\u104e]|[\u102b-\u1030\u1032][\u103b-\u103e]|"
                    +"\u1032[\u103b-\u103e]|\u101b\u103c|[\u1000-\u102a\u103f\u104e]\u1039[\u1000-\u102a\u103f\u104e]\u1039[\u1000-\u102a\u103f\u104e]|"
                    +"[\u1000-\u102a\u103f\u104e]\u1039[\u1000-\u102a\u103f\u104e][\u102b\u1032\u103d]|"
                    +"[\u1000\u1005\u100f\u1010\u1012\u1014\u1015\u1019\u101a]\u1039\u1021|"
                    +"[\u1000\u1010]\u1039\u1019|\u1004\u1039\u1000|\u1015\u1039[\u101a\u101e]|"
                    +"\u1000\u1039\u1001\u1036|\u1039\u1011\u1032|\u1037\u1032|\u1036\u103b|\u102f\u102f");

    /**
     * Tells if a text appears to be Zawgyi encoded.
     */
    public static Boolean isZawgyiEncoded(String text) {
        // find scans for the first occurrence anywhere in the text, unlike matches, which would
        // need the whole string to fit one branch. The primitive result is autoboxed to Boolean.
        // The text must not be null, because Pattern.matcher reads the input it is given.
        return ZAWGYI_DETECT_PATTERN.matcher(text).find();
    }
}
