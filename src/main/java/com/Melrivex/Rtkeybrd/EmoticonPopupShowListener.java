/*
 * Declares no members of its own; an instance is set as the emoticon popup's show listener.
 */
package com.Melrivex.Rtkeybrd;

import popup.EmoticonPopup;

public final class EmoticonPopupShowListener implements EmoticonPopup.PopupShowListener {
}
