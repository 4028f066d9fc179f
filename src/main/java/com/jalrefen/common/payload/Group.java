/*
 * Group id and name, serialised by Jackson straight from the annotated private fields as GroupID
 * and GroupName.
 */
package com.jalrefen.common.payload;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Group {
    @JsonProperty("GroupID")
    private String groupId;

    @JsonProperty("GroupName")
    private String name;

    public Group(String groupId, String name) {
        this.groupId = groupId;
        this.name = name;
    }
}
