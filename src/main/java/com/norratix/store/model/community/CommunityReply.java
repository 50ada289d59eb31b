/*
 * Gives reply-style names to the topic head's poster and body: getUser returns getCommentUser and
 * getBody returns getCommentBody.
 */
package com.norratix.store.model.community;

/**
 * A topic head row read as a reply row: its author and its text.
 */
public class CommunityReply extends CommunityItem {

    public CommentUser getUser() {
        return getCommentUser();
    }

    public CommentBody getBody() {
        return getCommentBody();
    }
}
