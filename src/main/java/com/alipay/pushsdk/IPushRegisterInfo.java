/*
 * Parcelable push registration entry that reports an integer type code.
 */
package com.alipay.pushsdk;

import android.os.Parcelable;

public interface IPushRegisterInfo extends Parcelable {
	int getType();
}
