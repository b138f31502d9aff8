/*
 * Callbacks that show Versioninfo, then either download the update from a URL or skip it.
 */
package com.obdaro.view;

import com.obdaro.Bean.Versioninfo;
import com.obdaro.base.ResultView;

public interface VersionView extends ResultView {
    /**
     * 展示版本信息
     */
    void showVersion(Versioninfo versioninfo);

    void downloadUpdate(String url);

    void skipUpdate();
}
