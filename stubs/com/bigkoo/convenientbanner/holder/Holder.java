/*
 * Stand-in for ConvenientBanner's page holder (com.bigkoo.convenientbanner.holder.Holder), which
 * is not served. Written from its callers: ConvenientBanner asks a holder for one page's view and
 * then has it fill that view with the page's data.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    /** Builds the view of one page. */
    View createView(Context context);

    /** Fills the view made by the last createView with the data of the page at position. */
    void UpdateUI(Context context, int position, T data);
}
