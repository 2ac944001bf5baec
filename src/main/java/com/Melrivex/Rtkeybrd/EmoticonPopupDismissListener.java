/*
 * Declares no members of its own; an instance is set as the emoticon popup's dismiss listener.
 */
package com.Melrivex.Rtkeybrd;

import popup.EmoticonPopup;

public final class EmoticonPopupDismissListener implements EmoticonPopup.PopupDismissListener {
}
