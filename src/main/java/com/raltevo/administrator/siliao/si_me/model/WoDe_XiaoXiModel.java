/*
 * Carries one system message as plain fields with a getter and setter each. The type string
 * chooses where a tap leads, and type_id names the target within that kind.
 */
package com.raltevo.administrator.siliao.si_me.model;

/**
 * One system message (/api/member/message). type "order" opens the order type_id, "expert" the expert page.
 */
public class WoDe_XiaoXiModel {

    private int id;
    private String title;
    private String content;
    /**
     * Time stamp held in a 32-bit int; this class applies no unit or conversion.
     */
    private int add_time;
    /**
     * Number kept as given; this class enforces no set of allowed values.
     */
    private int is_read;
    private String type;
    /**
     * Has meaning only together with type, for example as the order id to open when type is
     * "order".
     */
    private int type_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }
}
