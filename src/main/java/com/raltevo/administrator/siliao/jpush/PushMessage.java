/*
 * Holds the custom fields of a tapped notification as parsed from JSON; MyReceiver reads them only
 * through these getters, and getPushType returns the field named type.
 */
package com.raltevo.administrator.siliao.jpush;

public class PushMessage {
    public int type;//推送类型 1验证消息 3,4,5订单类型
    public int args;//type==3、4、5时 args则为对应订单的Id
    public String name;
    public int id;//type==99时 文章、视频或商品的id
    public int zixunId;
    public String typeName;//问题所属 类别
    public String kind;//视频、文章或者是商品

    public String getTypeName() {
        return typeName;
    }

    public int getZixunId() {
        return zixunId;
    }

    public int getId() {
        return id;
    }

    public String getKind() {
        return kind;
    }

    public String getName() {
        return name;
    }

    public int getPushType() {
        return type;
    }

    public int getArgs() {
        return args;
    }
}
