package com.garnorio.ccpay.feature.base;

import android.content.Context;
import android.support.v4.app.Fragment;

/** A page of a pager screen, which loads its data each time it is selected. */
public abstract class TabFragment extends Fragment {
    /**
     * BasePlateFragment casts this context to Activity, so it must be one there.
     */
    public abstract void loadData(Context context);
}
