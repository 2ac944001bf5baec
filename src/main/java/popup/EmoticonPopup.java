package popup;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * The emoticon panel shown over the keyboard. The service sets the three listeners each time it
 * shows the popup; the panel reads emoticonSelectedListener when an emoticon is tapped.
 */
public class EmoticonPopup extends PopupWindow {
    /**
     * These two types have no methods; the fields below only hold what the service sets.
     */
    public interface PopupShowListener {
    }

    public interface PopupDismissListener {
    }

    public final View anchorView;
    public EmoticonPanel.OnEmoticonSelectedListener emoticonSelectedListener;
    public PopupShowListener showListener;
    public PopupDismissListener dismissListener;

    public EmoticonPopup(View anchorView, Context context) {
        super(context);
        this.anchorView = anchorView;
        // The panel is built once and reads this popup's listener field, so it serves every show.
        setContentView(new EmoticonPanel(context, this));
    }

    /**
     * A showing popup keeps its old size until update() is called.
     */
    public void setPopupSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }
}
