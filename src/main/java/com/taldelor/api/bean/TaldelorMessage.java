/*
 * Abstract base for messages. It stores an id, a creation time, a sender and a target typed as
 * TaldelorTargetable, which both TaldelorUser and TaldelorGroup implement. It also holds an
 * optional record id. The constructor sets everything except the record id, and every field has a
 * plain getter and setter.
 */
package com.taldelor.api.bean;

import java.io.Serializable;

/**
 * Serializable requires target and sender to be serializable too, yet TaldelorUser and TaldelorGroup do
 * not declare it here.
 */
public abstract class TaldelorMessage implements Serializable{
    private String messageId;
    private long createTime;
    private TaldelorTargetable target;
    private TaldelorUser sender;
    /**
     * Not set by the constructor, so it stays null until setRecordID is called.
     */
    private String recordId;

    public TaldelorMessage(String messageId, long createTime, TaldelorTargetable target, TaldelorUser sender) {
        this.messageId = messageId;
        this.createTime = createTime;
        this.target = target;
        this.sender = sender;
    }
    public String getMessageID() {
        return messageId;
    }
    public void setMessageID(String messageId) {
        this.messageId = messageId;
    }
    public long getCreateTime() {
        return createTime;
    }
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
    public TaldelorTargetable getTarget() {
        return target;
    }
    public void setTarget(TaldelorTargetable target) {
        this.target = target;
    }
    public TaldelorUser getSender() {
        return sender;
    }
    public void setSender(TaldelorUser sender) {
        this.sender = sender;
    }
    /**
     * Not final, so subclasses may override it. The record id is left out of the printed string.
     */
    @Override
    public String toString() {
        return "TaldelorMessage [messageID=" + messageId + ", createTime="
                + createTime + ", target=" + target + ", sender=" + sender
                + "]";
    }

    public String getRecordID() {
        return recordId;
    }
    public void setRecordID(String recordID) {
        this.recordId = recordID;
    }
}
