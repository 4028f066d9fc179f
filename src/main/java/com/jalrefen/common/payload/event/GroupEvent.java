/*
 * Group event message named "Group". It carries the Group concerned, a groupState code and
 * free-text content under the JSON names Group, GroupState and Content.
 */
package com.jalrefen.common.payload.event;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalrefen.common.payload.Group;

public class GroupEvent extends EventBase {

    public static final int GROUP_CREATE = 0;
    public static final int GROUP_INVITE = 1;
    public static final int GROUP_LEAVE = 2;
    public static final int GROUP_DISPOSE = 3;
    public static final int GROUP_CHANGE_NAME = 4;
    public static final int GROUP_KICKOUT = 5;
    public static final int GROUP_QUERY_USERS = 6;
    public static final int GROUP_CHANGE_USERNAME = 7;

    @JsonProperty("Group")
    private Group messageGroup;

    /**
     * The GROUP_ constants run 0 to 7. groupState defaults to 0, which equals GROUP_CREATE, and
     * setGroupState accepts any int.
     */
    @JsonProperty("GroupState")
    private int groupState;

    @JsonProperty("Content")
    private String content;

    /**
     * messageGroup and content start null until set.
     */
    public GroupEvent(String from, String to) {
        super(from, to, EventBase.EVENT_GROUP);
    }

    public Group getMessageGroup() {
        return messageGroup;
    }

    public void setMessageGroup(Group messageGroup) {
        this.messageGroup = messageGroup;
    }

    public int getGroupState() {
        return groupState;
    }

    public void setGroupState(int groupState) {
        this.groupState = groupState;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
