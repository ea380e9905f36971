/*
 * A flat bean for one message, holding who sent it, what kind it is, its content and the sender's
 * display data, all as received.
 */
package com.raltevo.administrator.siliao.si_expert.model;

/**
 * One consult message. sender "A" is the user, "B" the expert; log_type "text" or "img".
 */
public class ZixunListModel {

    private int id;
    /**
     * sender and log_type are Strings, so compare them with equals, not ==; each stays null when
     * it was never set.
     */
    private String sender;
    private String log_type;
    /**
     * content is a single String for either log_type; telling text from img is left to log_type.
     */
    private String content;
    private String nickname;
    private String head_img;
    private int add_time;
    /**
     * send_id and id are two separate ints, both 0 when unset.
     */
    private int send_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getLog_type() {
        return log_type;
    }

    public void setLog_type(String log_type) {
        this.log_type = log_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public int getSend_id() {
        return send_id;
    }

    public void setSend_id(int send_id) {
        this.send_id = send_id;
    }
}
