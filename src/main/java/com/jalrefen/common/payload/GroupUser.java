/*
 * Group member record that Jackson serializes under the names GroupID, UserID, Username, Mobile
 * and GroupOwner. toMap builds a HashMap with the same names, so the map and JSON forms share
 * keys.
 */
package com.jalrefen.common.payload;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public class GroupUser {
    @JsonProperty("GroupID")
    private String groupId;

    /**
     * aliasId appears as UserID both in JSON and in toMap.
     */
    @JsonProperty("UserID")
    private String aliasId;

    /**
     * Username and Mobile default to empty strings, not null, so a member built from ids alone
     * still carries string values for them.
     */
    @JsonProperty("Username")
    private String name = "";

    @JsonProperty("Mobile")
    private String mobile = "";

    /**
     * Defaults to "N"; setGroupOwner and toMap pass through whatever string is set.
     */
    @JsonProperty("GroupOwner")
    private String groupOwner = "N";

    public GroupUser() {

    }

    public GroupUser(String groupId, String userId) {
        this.groupId = groupId;
        this.aliasId = userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getAliasId() {
        return aliasId;
    }

    public void setAliasId(String aliasId) {
        this.aliasId = aliasId;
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

    public Map toMap() {
        Map map = new HashMap<>();
        map.put("GroupID", groupId);
        map.put("UserID", aliasId);
        map.put("Username", name);
        map.put("Mobile", mobile);
        map.put("GroupOwner", groupOwner);
        return map;
    }

    public String getGroupOwner() {
        return groupOwner;
    }

    public void setGroupOwner(String groupOwner) {
        this.groupOwner = groupOwner;
    }
}
