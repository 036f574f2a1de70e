package com.ixnevex.matrixnum.ui;

import com.pelnelix.ventures.base.TMFragment;

/**
 * Base of the matrix pages shown in a pager: a page loads its data in loadLazyData(), which runs
 * the first time the page is shown to the user rather than when the pager builds it.
 */
public abstract class LazyFragment extends TMFragment {
}
