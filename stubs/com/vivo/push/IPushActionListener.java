// Stand-in for the vivo push SDK (device service, not rebuilt here).
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
