/*
 * Force-logout event message named ForceLogout, with a DeviceID field that this class never
 * assigns.
 */
package com.jalrefen.common.payload.event;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ForceLogoutEvent extends EventBase {

    @JsonProperty("DeviceID")
    private String deviceId;

    public ForceLogoutEvent(String from, String to) {
        super(from, to, EventBase.EVENT_FORCE_LOGOUT);
    }
}
