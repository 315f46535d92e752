/*
 * Callback that reports a user action, its result, and optional data that may be null.
 */
package com.zentetra.orisoft.common;

import android.support.annotation.Nullable;

import com.zentetra.orisoft.model.ActionResultEnum;
import com.zentetra.orisoft.model.UserActionEnum;

public interface OnActionHelperListener {
    public void OnAction(UserActionEnum actionType, ActionResultEnum resultDto, @Nullable Object actionData);
}
