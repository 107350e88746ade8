// Stand-in for ARCore's availability and install check (com.google.ar:core's ArCoreApk), which asks the AR
// services app that this host lacks: it answers as a device that cannot run AR does, checkAvailability with
// UNSUPPORTED_DEVICE_NOT_CAPABLE and requestInstall with UnavailableDeviceNotCompatibleException, so the scan
// falls back to its manual scan. It takes the place of the served class (the app's classes come first on the
// class path), with the members the app calls; ARCore's other classes are used as served.
package com.google.ar.core;

import android.app.Activity;
import android.content.Context;
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;

public class ArCoreApk {
    private static final ArCoreApk INSTANCE = new ArCoreApk();

    protected ArCoreApk() {}

    public static ArCoreApk getInstance() {
        return INSTANCE;
    }

    public Availability checkAvailability(Context context) {
        return Availability.UNSUPPORTED_DEVICE_NOT_CAPABLE;
    }

    public InstallStatus requestInstall(Activity activity, boolean userRequestedInstall)
            throws UnavailableDeviceNotCompatibleException {
        throw new UnavailableDeviceNotCompatibleException();
    }

    public InstallStatus requestInstall(Activity activity, boolean userRequestedInstall,
            InstallBehavior installBehavior, UserMessageType messageType) throws UnavailableDeviceNotCompatibleException {
        throw new UnavailableDeviceNotCompatibleException();
    }

    public enum Availability {
        UNKNOWN_ERROR, UNKNOWN_CHECKING, UNKNOWN_TIMED_OUT, UNSUPPORTED_DEVICE_NOT_CAPABLE,
        SUPPORTED_NOT_INSTALLED, SUPPORTED_APK_TOO_OLD, SUPPORTED_INSTALLED
    }

    public enum InstallStatus { INSTALLED, INSTALL_REQUESTED }

    public enum InstallBehavior { REQUIRED }

    public enum UserMessageType { FEATURE }
}
