/*
 * Wraps a parsed reply so it can sit in a mixed row list; its view type stays 0 unless set.
 */
package com.norratix.store.model.community;

/**
 * A reply as a row of a topic's list.
 */
public class ReplyWrapper extends ListItem {
    private ReplyEntry reply;

    public ReplyWrapper(ReplyEntry reply) {
        this.reply = reply;
    }

    public ReplyEntry getReply() {
        return reply;
    }
}
