package popup;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Keeps the popup the size of the keyboard's input view (the anchor's parent) as it is laid out.
 */
public final class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final EmoticonPopup popup;

    public PopupLayoutListener(EmoticonPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onGlobalLayout() {
        View inputView = (View) popup.anchorView.getParent();
        // No parent means the anchor is not attached yet; equal sizes skip a resize on every
        // layout pass.
        if (inputView == null || (inputView.getWidth() == popup.getWidth() && inputView.getHeight() == popup.getHeight())) {
            return;
        }
        popup.setPopupSize(inputView.getWidth(), inputView.getHeight());
        // setWidth and setHeight only apply to the next show, so a visible popup is updated
        // directly.
        if (popup.isShowing()) {
            popup.update(inputView.getWidth(), inputView.getHeight());
        }
    }
}
