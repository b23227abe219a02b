package com.seldeto.getride.utilities;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;

public class TextManager {

    /**
     * Stays null until initialize() runs, so getInstance() returns null before that.
     */
    private static TextManager instance; //Singleton instance of TextManager class
    private final boolean isUnicode;
    private final Map<String, String> zaw2uni;
    private final Map<String, String> uni2zaw;

    private TextManager(Context context) {
        // Determines whether the phone renders Unicode or not: a stacked consonant
        // takes the same width as a single one only when Unicode is rendered
        TextView measureView = new TextView(context);
        measureView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        measureView.setText("က");
        measureView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int originalWidth = measureView.getMeasuredWidth();
        measureView.setText("က္က");
        measureView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int stackedWidth = measureView.getMeasuredWidth();
        // Equal widths mean the stack rendered as one glyph, so the text renders as Unicode.
        // Unequal widths mean Zawgyi-style rendering, and text is converted.
        isUnicode = originalWidth == stackedWidth;

        uni2zaw = convertFromAsset(context, "uni2zaw.json");
        zaw2uni = convertFromAsset(context, "zaw2uni.json");

    }

    private String convert(@Nullable String text, Map<String, String> mapping) {
        if (text == null) {
            return null;
        }

        // Because "null" is used as a delimiter we change the original "null" to something else before
        // replacing and then changing it back after we are done replacing
        text = text.replace("null", "\uFFFF\uFFFF");

        // The rules are applied in the order of the mapping file. Keys are
        // regular expressions and values are replacement strings, where $ and \ are special.
        for (String key : mapping.keySet()) {
            text = text.replaceAll(key, mapping.get(key))
                    .replaceAll("null", "");
        }

        return text.replace("\uFFFF\uFFFF", "null");
    }

    private Map<String, String> convertFromAsset(
            Context context,
            String mappingFileName
    ) {
        Map<String, String> conversionMap = new LinkedHashMap<>();
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(mappingFileName, Context.MODE_PRIVATE);

            JsonParser jsonParser = new JsonParser();
            JsonArray rules = jsonParser
                    .parse(new InputStreamReader(inputStream))
                    .getAsJsonArray();

            for (int i = 0; i < rules.size(); i++) {
                JsonObject line = rules.get(i).getAsJsonObject();
                // If a "from" value repeats, the later entry replaces the earlier one.
                conversionMap.put(line.get("from").getAsString(), line.get("to").getAsString());
            }
        } catch (IOException e) {
            // keep whatever was read before the failure
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return conversionMap;
    }

    public static TextManager getInstance() {
        return instance;
    }

    public static void initialize(Context context) {
        // Each call builds a new instance, measuring again and reloading both mapping files.
        instance = new TextManager(context);
    }

    public CharSequence convert(@Nullable CharSequence text) {
        // Only plain String values are converted. Other CharSequence types, such as styled text,
        // are returned unchanged.
        if (!isUnicode && text != null && text instanceof String) {
            return convert(text.toString(), uni2zaw);
        } else
            return text;
    }

    public String convert(@Nullable String text) {
        // Converts Unicode to Zawgyi only when the device does not render Unicode. Otherwise, or
        // for null, the text is returned as is.
        return !isUnicode && text != null ? convert(text, uni2zaw) : text;
    }

    public boolean isUnicode() {
        return isUnicode;
    }
}
