/*
 * Base for event messages. It passes sender and recipient to MessageBase with the event message
 * type and keeps an event name serialized as Event.
 */
package com.jalrefen.common.payload.event;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalrefen.common.payload.pojos.MessageBase;
import com.jalrefen.common.payload.pojos.PojosConstants;

public class EventBase extends MessageBase {
    /**
     * Subclasses pass one of these names to the constructor; the name has no setter.
     */
    public static String EVENT_LOCATION = "Location";
    public static String EVENT_CONTACT = "Contact";
    public static String EVENT_FORCE_LOGOUT = "ForceLogout";
    public static String EVENT_GROUP = "Group";

    @JsonProperty("Event")
    private String event;

    public EventBase(String from, String to, String event) {
        super(from, to, PojosConstants.MESSAGE_TYPE_EVENT);
        this.event = event;
    }

    public String getEvent() {
        return event;
    }
}
