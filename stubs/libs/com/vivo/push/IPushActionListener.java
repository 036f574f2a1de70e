/* Stand-in for the vivo push SDK (not served): com.vivo.push.IPushActionListener. state 0 means
   success. */
package com.vivo.push;

public interface IPushActionListener {

    void onStateChanged(int state);
}
