// Stand-in for the UnionPay payment SDK (billing service, not rebuilt here): it asks the package
// manager for the wallet app, and startPay starts no payment; it only keeps what it was given.
package com.unionpay;

import android.content.Context;
import android.content.pm.PackageManager;

public class UPPayAssistEx {
    private static final String WALLET_PACKAGE = "com.unionpay";
    public static String lastTn;
    public static String lastMode;

    public static boolean checkWalletInstalled(Context context, String mode, String merchantInfo) {
        try {
            context.getPackageManager().getPackageInfo(WALLET_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Unlike UnionPay's SDK, opens no payment screen.
     */
    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        lastTn = tn;
        lastMode = mode;
        return 0;
    }
}
