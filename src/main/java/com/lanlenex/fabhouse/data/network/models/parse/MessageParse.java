/*
 * Maps one chat message onto a Parse "Message" object. Each accessor reads or writes one column
 * through ParseObject's key-value store, using the string constants below as keys. Flags and the
 * status code are plain columns, so an unset boolean reads false and an unset status reads 0. The
 * helpers have, haveMsgSupport and haveGroup each scan a list of messages that has already been
 * loaded. They check whether a conversation of a given kind is already present, and they use no
 * state of the instance they are called on.
 */
package com.lanlenex.fabhouse.data.network.models.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Records fetched from the Parse class named "Message" come back as this subclass once it is
 * registered with Parse.
 */
@ParseClassName("Message")
public class MessageParse extends ParseObject {

    /**
     * Column names as stored on the server. The spellings must stay exactly as they are, because
     * changing a value points every accessor at a different, empty column.
     */
    public static final String SENDER_ID_KEY = "senderId";
    public static final String RESIVER_ID_KEY = "reciverId";
    public static final String BODY_KEY = "body";
    public static final String IS_GROUP = "isGrpoup";
    public static final String GROUP_MEMBER = "group_member";
    public static final String STATUS_KEY = "status";
    public static final String DIDREAD_KEY = "didRead";
    public static final String GROUP_NAME = "group_name";
    public static final String REQUEST_SUPPORT_USER = "request_support_user";
    public static final String IS_SUPPORT = "is_support";
    public static final String IS_DELETED = "is_deleted";

    /**
     * Values kept in the status column. An unset column reads back as 0, the same as
     * STATUS_SENDING.
     */
    public static final int STATUS_SENDING = 0;
    public static final int STATUS_SENT = 1;
    public static final int STATUS_FAILD = 2;


    public String getSenderId() {
        return getString(SENDER_ID_KEY);
    }

    /**
     * Returns the didRead flag inverted. A missing flag reads false, so a message never marked
     * read counts as new until setRead(true) is applied.
     */
    public boolean isNew() {
        return !getBoolean(DIDREAD_KEY);
    }

    public void setRead(boolean read) {
        put(DIDREAD_KEY, read);
    }

    public String getBody() {
        return getString(BODY_KEY);
    }

    public void setSenderId(String senderId) {
        put(SENDER_ID_KEY, senderId);
    }

    public void setBody(String body) {
        put(BODY_KEY, body);
    }

    public void setStatus(int status) {
        put(STATUS_KEY, status);
    }

    public int getStatus() {
        return getInt(STATUS_KEY);
    }

    public void setReciver(String reciver) {
        put(RESIVER_ID_KEY, reciver);
    }

    public String getReciver() {
        return getString(RESIVER_ID_KEY);
    }

    public void setIsGroup(boolean isGroup) {
        put(IS_GROUP, isGroup);
    }

    public boolean isGroup() {
        return getBoolean(IS_GROUP);
    }

    /**
     * ParseObject.addAll appends to the stored array instead of replacing it. Calling this twice
     * with ["a","b"] leaves ["a","b","a","b"].
     */
    public void setGroupMember(List<String> groupEmail) {
        addAll(GROUP_MEMBER, groupEmail);
    }

    /**
     * Returns null when the field was never set.
     */
    public List<String> getGroupMember() {
        return getList(GROUP_MEMBER);
    }

    public String getGroupName() {
        return getString(GROUP_NAME);
    }

    public void setGroupName(String name) {
        put(GROUP_NAME, name);
    }

    public void setIsSupport(Boolean isSupport) {
        put(IS_SUPPORT, isSupport);
    }

    public ParseObject getRequestSupportUser() {
        return getParseObject(REQUEST_SUPPORT_USER);
    }

    public void setRequestSupportUser(ParseObject parseObject) {
        put(REQUEST_SUPPORT_USER, parseObject);
    }

    public boolean isSupport() {
        return getBoolean(IS_SUPPORT);
    }

    /**
     * True if any message in the list is between the current user and partnerId: the other party is
     * the receiver, or the sender when the current user is the receiver.
     */
    public boolean have(ArrayList<MessageParse> messageParseList, String partnerId) {
        String reciver;
        for (MessageParse m : messageParseList) {
            reciver = m.getReciver();
            // The receiver matches the current user's username only when the current user was
            // addressed, so the sender is then the other party. Example: receiver "ann", sender
            // "bob", current user "ann" makes the compared value "bob".
            if (reciver.equals(ParseUser.getCurrentUser().getUsername())) {
                reciver = m.getSenderId();
            }
            // Returns on the first match. An empty list falls through to false.
            if (reciver.equals(partnerId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True if the list holds a support message whose last group member is singleUserId; an empty
     * or missing member list compares as "" and never matches a non-empty id.
     */
    public boolean haveMsgSupport(ArrayList<MessageParse> messageParseList, String singleUserId) {
        String reciver;
        for (MessageParse m : messageParseList) {
            // Only the last entry of group_member is compared. For example, ["agent","kim"] yields
            // "kim", which matches singleUserId "kim" if the message is also flagged as support.
            reciver = m.getGroupMember() != null && m.getGroupMember().size() > 0 ? m.getGroupMember().get(m.getGroupMember().size() - 1) : "";
            if (m.isSupport() && reciver.equals(singleUserId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches on group name and member count only; the member values themselves are not compared.
     * A stored group "Team" with ["a","b","c"] matches groupName "Team" with groupMember
     * ["x","y","z"]. Messages without a member list are skipped before getGroupName is read.
     */
    public boolean haveGroup(ArrayList<MessageParse> messageParseList, String groupName, List<String> groupMember) {
        for (MessageParse m : messageParseList) {
            if (m.getGroupMember() != null && m.getGroupMember().size() == groupMember.size() && m.getGroupName().equals(groupName)) {
                return true;
            }
        }
        return false;
    }

    public boolean isDeleted() {
        return getBoolean(IS_DELETED);
    }

    public void setIsDeleted(Boolean isDeleted) {
        put(IS_DELETED, isDeleted);
    }
}
