/*
 * Base fragment type that adds nothing to the support Fragment.
 */
package com.zentetra.orisoft;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
