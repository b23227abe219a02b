/*
 * An edit text for Myanmar text. It always uses a bundled font, picked by whether MDetect reports
 * the device as Unicode. Its text accessors convert between encodings: getTextUnicode returns
 * Unicode, and setTextUnicode hands text to MDetect to adapt for display.
 */
package com.seldeto.getride.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.seldeto.getride.utilities.MyanmarZawgyiConverter;

import me.myatminsoe.mdetect.MDetect;
import me.myatminsoe.mdetect.Rabbit;

public class MMCustomEditText extends AppCompatEditText {
    public MMCustomEditText(Context context) {
        super(context);
    }

    public MMCustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MMCustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds a new Typeface from assets on every call. The file depends on the encoding MDetect
     * detected for the device.
     */
    private Typeface getTypeFaceCustom(){
        return Typeface.createFromAsset(getContext().getAssets(), (MDetect.INSTANCE.isUnicode()) ? "fonts/census.ttf" : "fonts/SmartZawgyiPro.ttf");
    }

    /**
     * Text detected as Zawgyi is converted to Unicode with Rabbit. Any other text, including an
     * empty string, is returned unchanged.
     */
    public String getTextUnicode(){
        String text = getText().toString();
        return (MyanmarZawgyiConverter.isZawgyiEncoded(text)) ? Rabbit.zg2uni(text) : text;
    }

    /**
     * A null value is passed to setText as null. Any other text goes through MDetect before it is
     * shown.
     */
    public void setTextUnicode(String text){
        setText(text == null ? null: MDetect.INSTANCE.getText(text));
    }

    /**
     * The argument is ignored, so the bundled font replaces any typeface set by callers, styles or
     * XML attributes.
     */
    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(getTypeFaceCustom());
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        super.setTypeface(getTypeFaceCustom(), style);
    }
}
