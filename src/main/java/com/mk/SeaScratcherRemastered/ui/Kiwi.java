/*
 * Opens the Kiwi wall by handing OfferwallActivity.onCreate the KIWIURL base instead of
 * OFFERWALLURL.
 */
package com.mk.SeaScratcherRemastered.ui;

import com.mk.SeaScratcherRemastered.OfferwallActivity;

// the Kiwi offerwall
public class Kiwi extends OfferwallActivity {
    @Override
    protected String WallUrl() {
        return Consts.KIWIURL;
    }
}
