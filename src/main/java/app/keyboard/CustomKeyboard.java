package app.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

/**
 * Keyboard built from OffsetKeys; the key whose first code is 10 is remembered as enterKey.
 */
public final class CustomKeyboard extends Keyboard {
    public OffsetKey enterKey;

    public static final class OffsetKey extends Key {
        public OffsetKey(Resources resources, Row row, int i, int i2, XmlResourceParser xmlResourceParser) {
            super(resources, row, i, i2, xmlResourceParser);
        }

        /**
         * The y coordinate is shifted before delegating. For example, a touch at y=100 is tested
         * as y=90 for code -3 keys.
         */
        public final boolean isInside(int i, int i2) {
            // Keys with code -3 get their touch area shifted up by 10 pixels
            boolean isInside = super.isInside(i, this.codes[0] == -3 ? i2 - 10 : i2);
            return isInside;
        }
    }

    public CustomKeyboard(Context context, int i) {
        super(context, i);
    }

    public final Key createKeyFromXml(Resources resources, Row row, int i, int i2, XmlResourceParser xmlResourceParser) {
        OffsetKey offsetKey = new OffsetKey(resources, row, i, i2, xmlResourceParser);
        // Only the first code is checked, and a later key with code 10 replaces an earlier one.
        if (offsetKey.codes[0] == 10) {
            this.enterKey = offsetKey;
        }
        return offsetKey;
    }
}
