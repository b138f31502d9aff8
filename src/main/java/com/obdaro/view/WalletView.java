/*
 * Adds nothing to ResultView; only the inherited callbacks apply to implementers.
 */
package com.obdaro.view;

import com.obdaro.base.ResultView;

public interface WalletView extends ResultView {

}
