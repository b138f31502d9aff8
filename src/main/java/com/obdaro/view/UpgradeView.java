/*
 * Callbacks for an upgrade flow: show the version, download from a URL, log out, or skip.
 */
package com.obdaro.view;

import com.obdaro.Bean.Versioninfo;
import com.obdaro.base.ResultView;

public interface UpgradeView extends ResultView {

    void showVersion(Versioninfo result);

    void downloadUpdate(String url);

    void logout();

    void skipUpdate();

}
