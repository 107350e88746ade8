/*
 * Checks whether a nullable device map holds an entry with the given device's fid and name; map
 * keys are ignored, and a null map gives false.
 */
package no.melbetra.app.data

import no.melbetra.app.data.models.User

fun HashMap<String, User.Device>?.userHasDevice(device: User.Device): Boolean {
    if(this != null) {
        for(d in this) {
            if (d.value.fid == device.fid && d.value.deviceName == device.deviceName) {
                return true
            }
        }
    }
    return false
}
