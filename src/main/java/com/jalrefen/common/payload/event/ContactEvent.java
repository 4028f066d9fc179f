/*
 * Contact event message: an EventBase named "Contact" that carries a user's display name, mobile,
 * user ID, header image and a status code, all under the given JSON names. The status constants
 * run 0 to 3, then jump to 100 for confirmed.
 */
package com.jalrefen.common.payload.event;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ContactEvent extends EventBase {

    public static final int CONTACT_NO_STATUS = 0;
    public static final int CONTACT_CONFIRMING = 1;
    public static final int CONTACT_REJECT = 2;
    public static final int CONTACT_DELETE = 3;
    public static final int CONTACT_CONFIRMED = 100;

    @JsonProperty("DisplayName")
    private String name;

    @JsonProperty("Mobile")
    private String mobile;

    @JsonProperty("UserID")
    private String aliasId;

    /**
     * An int defaulting to 0, which equals CONTACT_NO_STATUS until setStatus is called; setStatus
     * accepts any int.
     */
    @JsonProperty("Status")
    private int status;

    @JsonProperty("UserHeader")
    private String userHeader;

    /**
     * from and to pass through to MessageBase, and the String fields start null.
     */
    public ContactEvent(String from, String to) {
        super(from, to, EventBase.EVENT_CONTACT);
    }

    public String getAliasId() {
        return aliasId;
    }

    public void setAliasId(String aliasId) {
        this.aliasId = aliasId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserHeader() {
        return userHeader;
    }

    public void setUserHeader(String userHeader) {
        this.userHeader = userHeader;
    }
}
