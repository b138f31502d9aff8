/*
 * An empty extension of ResultView, so implementers get only the inherited callbacks.
 */
package com.obdaro.view;

import com.obdaro.base.ResultView;

public interface CommentView extends ResultView {
}
