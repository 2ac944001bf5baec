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
        public OffsetKey(Resources resources, Row row, int x, int y, XmlResourceParser parser) {
            super(resources, row, x, y, parser);
        }

        /**
         * The y coordinate is shifted before delegating. For example, a touch at y=100 is tested
         * as y=90 for KEYCODE_CANCEL keys.
         */
        public final boolean isInside(int x, int y) {
            // KEYCODE_CANCEL keys get their touch area shifted up by 10 pixels
            return super.isInside(x, this.codes[0] == KEYCODE_CANCEL ? y - 10 : y);
        }
    }

    public CustomKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    public final Key createKeyFromXml(Resources resources, Row row, int x, int y, XmlResourceParser parser) {
        OffsetKey offsetKey = new OffsetKey(resources, row, x, y, parser);
        // Only the first code is checked, and a later key with code 10 replaces an earlier one.
        if (offsetKey.codes[0] == 10) {
            this.enterKey = offsetKey;
        }
        return offsetKey;
    }
}
