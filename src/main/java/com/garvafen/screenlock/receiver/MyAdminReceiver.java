/*
 * Declares a device admin receiver that adds no behaviour of its own.
 */
package com.garvafen.screenlock.receiver;

import android.app.admin.DeviceAdminReceiver;

public class MyAdminReceiver extends DeviceAdminReceiver {
}
