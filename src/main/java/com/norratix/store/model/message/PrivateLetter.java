/*
 * Models a letter that fromJson fills from nine JSON keys and toJson writes back under the same
 * keys, so a letter passes through the round trip unchanged. Setters fill a letter built on this
 * side, whose id stays 0 because no setter writes it. The list getters all read the sender's
 * fields, several under more than one name, and equality switches from identity to id once an id
 * is present.
 */
package com.norratix.store.model.message;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A private letter: sender, receiver, text and time. The same JSON goes to the push hub
 * (toJson) and comes back from it and from the letter lists (fromJson).
 * The user id, name and head picture that lists show are the sender's.
 */
public class PrivateLetter implements Serializable {
    /**
     * 0 means no server id; equals and hashCode both branch on this.
     */
    private int id = 0;
    private int senderId = 0;
    private String senderNickName = "";
    private String senderHeadPic = "";
    private int receiveId = 0;
    private String receiverNickName = "";
    private String receiverHeadPic = "";
    private String content = "";
    private String createTime = "";

    public static PrivateLetter fromJson(JSONObject json) {
        PrivateLetter letter = new PrivateLetter();
        letter.id = json.optInt("id", 0);
        // Sender keys are prefixed "send" and receiver keys "receive"; any missing key leaves 0 or
        // an empty string.
        letter.senderId = json.optInt("senduserid", 0);
        letter.senderNickName = json.optString("sendnickname", "");
        letter.senderHeadPic = json.optString("sendheadpic", "");
        letter.receiveId = json.optInt("receiveuserid", 0);
        letter.receiverNickName = json.optString("receivenickname", "");
        letter.receiverHeadPic = json.optString("receiveheadpic", "");
        letter.content = json.optString("content", "");
        letter.createTime = json.optString("createtime", "");
        return letter;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("senduserid", senderId);
            json.put("sendnickname", senderNickName);
            json.put("sendheadpic", senderHeadPic);
            json.put("receiveuserid", receiveId);
            json.put("receivenickname", receiverNickName);
            json.put("receiveheadpic", receiverHeadPic);
            json.put("content", content);
            json.put("createtime", createTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * getUserId, getNickName, getUserName, getHeadPic and getAvatarUrl all answer for the sender;
     * the receiver's name and picture have setters but no getter here.
     */
    public int getUserId() {
        return senderId;
    }

    public String getNickName() {
        return senderNickName;
    }

    public String getUserName() {
        return senderNickName;
    }

    public String getHeadPic() {
        return senderHeadPic;
    }

    public String getAvatarUrl() {
        return senderHeadPic;
    }

    public int getReceiveId() {
        return receiveId;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * getCreateTime, getTime and getDate return the same raw createtime string, unparsed.
     */
    public String getTime() {
        return createTime;
    }

    public String getDate() {
        return createTime;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public void setSenderNickName(String senderNickName) {
        this.senderNickName = senderNickName;
    }

    public void setSenderHeadPic(String senderHeadPic) {
        this.senderHeadPic = senderHeadPic;
    }

    public void setReceiveId(int receiveId) {
        this.receiveId = receiveId;
    }

    public void setReceiverNickName(String receiverNickName) {
        this.receiverNickName = receiverNickName;
    }

    public void setReceiverHeadPic(String receiverHeadPic) {
        this.receiverHeadPic = receiverHeadPic;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Letters from the server are equal by id; a letter written here has no id yet and equals only itself.
     */
    @Override
    public boolean equals(Object o) {
        // A letter with id 5 equals any letter with id 5; a letter with id 0 falls to the identity
        // check, and a letter with id 5 never equals one with id 0 because 5 != 0.
        if (o instanceof PrivateLetter && id != 0) {
            return id == ((PrivateLetter) o).id;
        }
        return this == o;
    }

    @Override
    public int hashCode() {
        // Matches equals: letters with the same id share that id as hash, and id-0 letters use the
        // identity hash.
        return id != 0 ? id : super.hashCode();
    }
}
