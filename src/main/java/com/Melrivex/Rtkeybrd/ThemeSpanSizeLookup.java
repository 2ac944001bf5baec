/*
 * Gives position 4 both columns of a two-span grid and every other position one column.
 */
package com.Melrivex.Rtkeybrd;

import androidx.recyclerview.widget.GridLayoutManager;

public final class ThemeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public final int getSpanSize(int position) {
        return position == 4 ? 2 : 1;
    }
}
