/*
 * A Material TextInputEditText for Myanmar input. It always uses a font file picked by whether
 * MDetect reports the device as Unicode. It adds getTextUnicode, which converts Zawgyi input to
 * Unicode, and setTextUnicode, which passes text through MDetect before display.
 */
package com.seldeto.getride.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;
import com.seldeto.getride.utilities.MyanmarZawgyiConverter;

import me.myatminsoe.mdetect.MDetect;
import me.myatminsoe.mdetect.Rabbit;

public class MMCustomTextInputEditText extends TextInputEditText {
    public MMCustomTextInputEditText(Context context) {
        super(context);
    }

    public MMCustomTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MMCustomTextInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads the Typeface from assets again on each call instead of caching it.
     */
    private Typeface getTypeFaceCustom() {
        return Typeface.createFromAsset(getContext().getAssets(), (MDetect.INSTANCE.isUnicode()) ? "fonts/census.ttf" : "fonts/SmartZawgyiPro.ttf");
    }

    /**
     * Converts with Rabbit only when the text is detected as Zawgyi. Unicode or undetected text is
     * returned as typed.
     */
    public String getTextUnicode() {
        String text = getText().toString();
        return (MyanmarZawgyiConverter.isZawgyiEncoded(text)) ? Rabbit.zg2uni(text) : text;
    }

    /**
     * A null value clears the field through setText(null) and skips MDetect.
     */
    public void setTextUnicode(String text) {
        setText(text == null ? null: MDetect.INSTANCE.getText(text));
    }

    /**
     * The typeface passed in is discarded, so the custom font wins over any other source.
     */
    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(getTypeFaceCustom());
    }

    /**
     * The requested style is still forwarded, so bold or italic applies on top of the custom font.
     */
    @Override
    public void setTypeface(Typeface tf, int style) {
        super.setTypeface(getTypeFaceCustom(), style);
    }
}
