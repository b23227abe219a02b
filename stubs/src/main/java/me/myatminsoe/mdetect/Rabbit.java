/*
 * Stand-in for Rabbit (me.myatminsoe.mdetect.Rabbit), the outside Zawgyi-to-Unicode converter that
 * ships with MDetect; no registry serves it. Only zg2uni is called, on text that the app's
 * MyanmarZawgyiConverter has found to be Zawgyi. Written here from the two encodings: Zawgyi's own
 * code points are mapped to Unicode, then each syllable is put in Unicode's stored order (kinzi,
 * consonant, stacked consonant, medials ya-ra-wa-ha, vowel e, then the other signs), because
 * Zawgyi stores e and the ra medial before the consonant and kinzi after it.
 */
package me.myatminsoe.mdetect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Rabbit {

    /** Marks kinzi until it is moved in front of its consonant. */
    private static final char KINZI = '\uE000';

    private static final Map<Character, String> ZAWGYI = new HashMap<>();

    static {
        String[] pairs = {
                "\u1033", "\u102F", "\u1034", "\u1030",
                "\u1039", "\u103A", "\u103A", "\u103B", "\u103B", "\u103C", "\u103C", "\u103D", "\u103D", "\u103E",
                "\u105A", "\u102B\u103A",
                "\u1060", "\u1039\u1000", "\u1061", "\u1039\u1001", "\u1062", "\u1039\u1002", "\u1063", "\u1039\u1003",
                "\u1064", "" + KINZI,
                "\u1065", "\u1039\u1005", "\u1066", "\u1039\u1006", "\u1067", "\u1039\u1006", "\u1068", "\u1039\u1007",
                "\u1069", "\u1039\u1008", "\u106A", "\u1009", "\u106B", "\u100A", "\u106C", "\u1039\u100B",
                "\u106D", "\u1039\u100C", "\u106E", "\u100D\u1039\u100D", "\u106F", "\u100D\u1039\u100E",
                "\u1070", "\u1039\u100F", "\u1071", "\u1039\u1010", "\u1072", "\u1039\u1010", "\u1073", "\u1039\u1011",
                "\u1074", "\u1039\u1011", "\u1075", "\u1039\u1012", "\u1076", "\u1039\u1013", "\u1077", "\u1039\u1014",
                "\u1078", "\u1039\u1015", "\u1079", "\u1039\u1016", "\u107A", "\u1039\u1017", "\u107B", "\u1039\u1018",
                "\u107C", "\u1039\u1019", "\u107D", "\u103B",
                "\u107E", "\u103C", "\u107F", "\u103C", "\u1080", "\u103C", "\u1081", "\u103C", "\u1082", "\u103C",
                "\u1083", "\u103C", "\u1084", "\u103C",
                "\u1085", "\u1039\u101C", "\u1086", "\u103F", "\u1087", "\u103E", "\u1088", "\u103E\u102F",
                "\u1089", "\u103E\u1030", "\u108A", "\u103D\u103E", "\u108B", KINZI + "\u102D",
                "\u108C", KINZI + "\u102E", "\u108D", KINZI + "\u1036", "\u108E", "\u102D\u1036",
                "\u108F", "\u1014", "\u1090", "\u101B", "\u1091", "\u100F\u1039\u100D", "\u1092", "\u100B\u1039\u100C",
                "\u1093", "\u1039\u1018", "\u1094", "\u1037", "\u1095", "\u1037", "\u1096", "\u1039\u1010\u103D",
                "\u1097", "\u100B\u1039\u100B",
        };
        for (int i = 0; i < pairs.length; i += 2) {
            ZAWGYI.put(pairs[i].charAt(0), pairs[i + 1]);
        }
    }

    /** Unicode order of the signs that follow a syllable's vowel e. */
    private static final String SIGN_ORDER = "\u102D\u102E\u1032\u102F\u1030\u102B\u102C\u1036\u1037\u103A\u1038";

    private Rabbit() {
    }

    public static String zg2uni(String zawgyi) {
        if (zawgyi == null) {
            return null;
        }
        StringBuilder mapped = new StringBuilder();
        for (int i = 0; i < zawgyi.length(); i++) {
            char c = zawgyi.charAt(i);
            String unicode = ZAWGYI.get(c);
            mapped.append(unicode != null ? unicode : String.valueOf(c));
        }
        // U+1025 followed by asat is written with U+1009 in Unicode.
        String text = mapped.toString().replace("\u1025\u103A", "\u1009\u103A");

        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            boolean vowelE = false;
            boolean[] medials = new boolean[4]; // ya, ra, wa, ha: U+103B..U+103E
            int j = i;
            while (j < text.length() && (text.charAt(j) == '\u1031' || text.charAt(j) == '\u103C')) {
                if (text.charAt(j) == '\u1031') {
                    vowelE = true;
                } else {
                    medials[1] = true;
                }
                j++;
            }
            if (j == text.length() || !isBase(text.charAt(j))) {
                // Nothing to attach the marks to: kept as they stand.
                out.append(text, i, Math.min(j + 1, text.length()));
                i = j + 1;
                continue;
            }
            char base = text.charAt(j++);
            boolean kinzi = false;
            StringBuilder stacked = new StringBuilder();
            while (j < text.length()) {
                char c = text.charAt(j);
                if (c == KINZI) {
                    kinzi = true;
                    j++;
                } else if (c == '\u1039' && j + 1 < text.length() && isBase(text.charAt(j + 1))) {
                    stacked.append(c).append(text.charAt(j + 1));
                    j += 2;
                } else if (c == '\u103B' || c == '\u103D' || c == '\u103E') {
                    // Zawgyi puts e and the ra medial before the next consonant, so only these
                    // follow their own.
                    medials[c - '\u103B'] = true;
                    j++;
                } else {
                    break;
                }
            }
            List<Character> signs = new ArrayList<>();
            while (j < text.length() && SIGN_ORDER.indexOf(text.charAt(j)) >= 0) {
                signs.add(text.charAt(j++));
            }
            Collections.sort(signs, new Comparator<Character>() {
                @Override
                public int compare(Character a, Character b) {
                    return SIGN_ORDER.indexOf(a) - SIGN_ORDER.indexOf(b);
                }
            });

            if (kinzi) {
                out.append("\u1004\u103A\u1039");
            }
            out.append(base).append(stacked);
            for (int m = 0; m < medials.length; m++) {
                if (medials[m]) {
                    out.append((char) ('\u103B' + m));
                }
            }
            if (vowelE) {
                out.append('\u1031');
            }
            for (char sign : signs) {
                out.append(sign);
            }
            i = j;
        }
        return out.toString().replace(String.valueOf(KINZI), "\u1004\u103A\u1039");
    }

    /** Consonants, independent vowels and the great sa: what medials and signs attach to. */
    private static boolean isBase(char c) {
        return (c >= '\u1000' && c <= '\u102A') || c == '\u103F' || c == '\u104E';
    }
}
