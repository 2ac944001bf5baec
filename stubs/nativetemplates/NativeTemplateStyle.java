// Stand-in for the native templates' style holder: field a is the template's background.
package nativetemplates;

import android.graphics.drawable.ColorDrawable;

public class NativeTemplateStyle {
    public ColorDrawable a;
}
