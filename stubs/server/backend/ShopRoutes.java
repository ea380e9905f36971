/*
 * Part of the stand-in backend (no part of the app): shop, orders, merchants.
 */
package backend;

import static backend.Backend.array;
import static backend.Backend.now;
import static backend.Backend.obj;
import static backend.Backend.on;
import static backend.Backend.page;
import static backend.Req.check;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Goods and their comments, the cart, orders (status as the order screens show it: 0 unpaid, 1 paid,
 * 3 awaiting shipment, 4 shipped, 5 refund asked, 6 refunded, 7 cancelled, 8 received, 9 reviewed;
 * each order keeps its goods lines, its steps in "logistics", and a "deadline" in seconds, given in
 * seed.json relative to the start), delivery addresses, and merchants with their distance.
 */
class ShopRoutes {
    static final String[] STATUS = {"待付款", "已付款", "", "待发货", "待收货", "退款中", "已退款", "已取消", "待评价", "已完成"};
    /** Status codes per order_type of the order list. */
    static final JSONObject FILTERS = obj("all", "\\d", "unpayed", "0", "unshipped", "1|3", "shipped", "4", "uncommented", "8");

    static void register() {
        for (JSONObject o : Backend.store().table("orders")) {
            o.put("deadline", now() + o.getIntValue("deadline"));
        }
        on("/api/goods/item", r -> {
            JSONObject g = goods(r.st, r.i("goods_id"));
            int id = g.getIntValue("id");
            List<JSONObject> comments = Store.desc(r.st.where("goods_comments", "goods_id", id), "add_time");
            int cart = 0;
            for (JSONObject c : r.st.where("cart", "user_id", r.viewer())) {
                cart += c.getIntValue("count");
            }
            int pictures = 0;
            for (JSONObject c : comments) {
                pictures += c.getJSONArray("imgs").isEmpty() ? 0 : 1;
            }
            JSONObject data = obj("goods_id", id, "is_collect", r.st.has("collects", "user_id", r.viewer(), "type", "goods", "collect_id", id),
                    "cart_count", cart, "goods_imgs", imgs(g.getJSONArray("goods_imgs")), "good_num", r.st.where("goods_comments", "goods_id", id, "star", 3).size(),
                    "millde_num", r.st.where("goods_comments", "goods_id", id, "star", 2).size(), "bad_num", r.st.where("goods_comments", "goods_id", id, "star", 1).size(),
                    "pictrue_num", pictures, "comment", comments.isEmpty() ? null : comment(r.st, comments.get(0)));
            for (String key : new String[] {"goods_name", "goods_price", "unit", "goods_thumb", "seller_num", "is_show"}) {
                data.put(key, g.get(key));
            }
            return obj("data", data);
        });
        on("/api/goods/goodscomment", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : Store.desc(r.st.where("goods_comments", "goods_id", r.i("goods_id")), "add_time")) {
                int type = r.i("type");
                if (type == 0 || type == 4 && !c.getJSONArray("imgs").isEmpty() || type < 4 && c.getIntValue("star") == type) {
                    out.add(comment(r.st, c));
                }
            }
            return page(r, out, "data");
        });
        on("/api/cart", r -> {
            JSONArray ids = array(r.s("cart_id"));
            JSONArray out = new JSONArray();
            for (JSONObject c : r.st.where("cart", "user_id", r.uid())) {
                if (ids.isEmpty() || ids.contains(c.getIntValue("id"))) {
                    JSONObject g = r.st.row("goods", c.get("goods_id"));
                    out.add(obj("id", c.get("id"), "goods_id", c.get("goods_id"), "count", c.get("count"),
                            "goods", obj("goods_name", g.get("goods_name"), "goods_price", g.get("goods_price"), "goods_thumb", g.get("goods_thumb"))));
                }
            }
            return out;
        });
        on("/api/cart/operation", r -> {
            int uid = r.uid();
            JSONObject c = r.st.first("cart", "user_id", uid, "goods_id", r.i("goods_id"));
            String type = r.s("type");
            if (type.equals("plus")) {
                check(goods(r.st, r.i("goods_id")).getIntValue("is_show") == 1, "商品已下架");
                if (c == null) {
                    c = r.st.insert("cart", "user_id", uid, "goods_id", r.i("goods_id"), "count", 0);
                }
                c.put("count", c.getIntValue("count") + Math.max(r.i("count"), 1));
            } else {
                check(c != null, "购物车里没有这件商品");
                check(type.matches("reduce|change"), "参数错误");
                check(type.equals("change") || c.getIntValue("count") > 1, "不能再少了");
                if (type.equals("change")) {
                    r.st.table("cart").remove(c);
                } else {
                    c.put("count", c.getIntValue("count") - 1);
                }
            }
            return null;
        });
        on("/api/order/save", r -> {
            int uid = r.uid();
            List<JSONObject> rows = new ArrayList<>();
            for (Object id : array(r.s("cart_arr"))) {
                JSONObject c = r.st.first("cart", "id", id, "user_id", uid);
                check(c != null, "购物车商品不存在");
                rows.add(c);
            }
            check(!rows.isEmpty(), "请选择商品");
            JSONObject o = order(r, uid, rows);
            r.st.table("cart").removeAll(rows);
            return obj("order_id", o.getString("id"));
        });
        on("/api/order/buy", r -> {
            check(r.i("goods_count") > 0, "请选择数量");
            JSONObject o = order(r, r.uid(), Arrays.asList(obj("goods_id", r.i("goods_id"), "count", r.i("goods_count"))));
            return obj("order_id", o.getString("id"));
        });
        on("/api/order/go_payed", r -> obj("data", detail(mine(r, 0))));
        on("/api/order/orderinfo", r -> obj("data", detail(mine(r, -1))));
        on("/api/order/order_lists", r -> {
            int uid = r.uid();
            String filter = FILTERS.getString(r.s("order_type"));
            check(filter != null, "参数错误");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject o : Store.desc(r.st.where("orders", "user_id", uid), "add_time")) {
                if (String.valueOf(sweep(o).get("status_code")).matches(filter)) {
                    out.add(detail(o));
                }
            }
            return page(r, out, "data");
        });
        on("/api/order/cancel", r -> {
            move(mine(r, 0), 7, "订单已取消").put("cancel_remark", r.s("cancel_remark"));
            return null;
        });
        on("/api/order/del", r -> {
            JSONObject o = mine(r, -1);
            check(o.getString("status_code").matches("[679]"), "该订单不能删除");
            r.st.table("orders").remove(o);
            return null;
        });
        on("/api/order/remind", r -> {
            JSONObject o = mine(r, 3);
            check(o.getIntValue("is_remind") == 0, "已经提醒过了");
            o.put("is_remind", 1);
            return null;
        });
        on("/api/order/received", r -> {
            move(mine(r, 4), 8, "已确认收货");
            return null;
        });
        on("/api/order/comment", r -> {
            JSONObject o = mine(r, 8);
            for (Object line : o.getJSONArray("goods")) {
                int gid = ((JSONObject) line).getIntValue("goods_id");
                List<String> imgs = new ArrayList<>();
                r.files.forEach((field, path) -> {
                    if (field.startsWith("imgs_" + gid + "[")) {
                        imgs.add(path);
                    }
                });
                r.st.insert("goods_comments", "goods_id", gid, "user_id", o.get("user_id"), "order_id", o.get("id"), "star", Math.min(Math.max(r.i("star_" + gid), 1), 3),
                        "content", r.s("content_" + gid), "imgs", imgs, "add_time", now());
            }
            move(o, 9, "已评价").putAll(obj("shiped_star", r.i("shiped_star"), "server_star", r.i("server_star"), "goods_star", r.i("goods_star")));
            return null;
        });
        on("/api/address/lists", r -> obj("data", r.st.where("addresses", "user_id", r.uid())));
        on("/api/address/setDefault", r -> {
            JSONObject a = address(r);
            r.st.where("addresses", "user_id", a.get("user_id")).forEach(x -> x.put("is_default", 0));
            a.put("is_default", 1);
            return null;
        });
        on("/api/address/del", r -> {
            JSONObject a = address(r);
            r.st.table("addresses").remove(a);
            List<JSONObject> left = r.st.where("addresses", "user_id", a.get("user_id"));
            if (a.getIntValue("is_default") == 1 && !left.isEmpty()) {
                left.get(0).put("is_default", 1);
            }
            return null;
        });
        on("/api/address/operation", r -> {
            int uid = r.uid();
            check(!r.s("name").isEmpty(), "请输入收货人");
            check(r.s("mobile").matches("1\\d{10}"), "手机号格式不正确");
            check(r.st.row("areas", r.s("area")) != null, "请选择地区");
            check(!r.s("address").isEmpty(), "请输入详细地址");
            JSONObject a = r.s("id").isEmpty() ? r.st.insert("addresses", "user_id", uid) : address(r);
            boolean first = r.st.where("addresses", "user_id", uid).size() == 1;
            if (r.i("is_default") == 1 || first) {
                r.st.where("addresses", "user_id", uid).forEach(x -> x.put("is_default", 0));
            }
            a.putAll(obj("name", r.s("name"), "mobile", r.s("mobile"), "area", r.s("area"), "area_info", r.s("area_info"), "address", r.s("address"),
                    "is_default", r.i("is_default") == 1 || first ? 1 : a.getIntValue("is_default")));
            return null;
        });
        on("/api/address/info", r -> {
            JSONObject a = (JSONObject) address(r).clone();
            JSONArray chain = new JSONArray();
            for (JSONObject x = r.st.row("areas", a.get("area")); x != null; x = r.st.row("areas", x.get("parentid"))) {
                chain.add(0, x);
            }
            a.put("area_array", chain);
            return a;
        });
        on("/api/merchant/cate", r -> r.st.table("shop_cates"));
        on("/api/merchant/lists", r -> {
            check(!r.s("lat").isEmpty() && !r.s("lng").isEmpty(), "参数错误");
            double lat = Double.parseDouble(r.s("lat"));
            double lng = Double.parseDouble(r.s("lng"));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject s : r.st.table("shops")) {
                double dLat = Math.toRadians(s.getDoubleValue("lat") - lat);
                double dLng = Math.toRadians(s.getDoubleValue("lng") - lng);
                double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(s.getDoubleValue("lat"))) * Math.pow(Math.sin(dLng / 2), 2);
                int juli = (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
                if ((r.i("round") == 0 || juli <= r.i("round")) && (r.s("cate_id").isEmpty() || r.s("cate_id").equals(s.getString("cate_id")))) {
                    out.add(obj("shop_id", s.get("id"), "shop_name", s.get("shop_name"), "shop_logo", s.get("shop_logo"), "descrition", s.get("descrition"), "juli", juli));
                }
            }
            out.sort((a, b) -> (r.s("order").equals("desc") ? -1 : 1) * Integer.compare(a.getIntValue("juli"), b.getIntValue("juli")));
            return page(r, out, "result");
        });
        on("/api/merchant", r -> {
            JSONObject s = r.st.row("shops", r.i("shop_id"));
            check(s != null, "商家不存在");
            JSONObject o = (JSONObject) s.clone();
            o.putAll(obj("is_collect", r.st.has("collects", "user_id", r.viewer(), "type", "shop", "collect_id", s.get("id")),
                    "is_mine", r.viewer() != 0 && r.viewer() == s.getIntValue("user_id") ? 1 : 0, "banner", imgs(s.getJSONArray("banner"))));
            return o;
        });
    }

    static JSONObject goods(Store st, int id) {
        JSONObject g = st.row("goods", id);
        check(g != null, "商品不存在");
        return g;
    }

    static JSONArray imgs(JSONArray paths) {
        JSONArray out = new JSONArray();
        for (Object p : paths) {
            out.add(obj("img", p, "type", 0, "action", "", "title", ""));
        }
        return out;
    }

    static JSONObject comment(Store st, JSONObject c) {
        JSONObject u = st.user(c.getIntValue("user_id"));
        return obj("nickname", u.get("nickname"), "head_img", u.get("head_img"), "add_time", c.get("add_time"), "content", c.get("content"),
                "star", c.get("star"), "imgs", imgs(c.getJSONArray("imgs")));
    }

    /** A new unpaid order of the goods lines (goods_id, count), to the request's address. */
    static JSONObject order(Req r, int uid, List<JSONObject> rows) {
        JSONObject a = r.st.first("addresses", "id", r.i("address_id"), "user_id", uid);
        check(a != null, "请选择收货地址");
        JSONArray lines = new JSONArray();
        double total = 0;
        for (JSONObject c : rows) {
            JSONObject g = goods(r.st, c.getIntValue("goods_id"));
            check(g.getIntValue("is_show") == 1, g.getString("goods_name") + "已下架");
            lines.add(obj("goods_id", g.get("id"), "goods_name", g.get("goods_name"), "goods_price", g.get("goods_price"),
                    "goods_count", c.get("count"), "goods_thumb", g.get("goods_thumb")));
            total += Double.parseDouble(g.getString("goods_price")) * c.getIntValue("count");
        }
        double freight = r.s("freight").isEmpty() ? 0 : Double.parseDouble(r.s("freight"));
        double discount = r.s("discount").isEmpty() ? 0 : Double.parseDouble(r.s("discount"));
        return move(r.st.insert("orders", "user_id", uid, "order_sn", String.valueOf(1000000000L + now() % 100000000L), "status_code", 0,
                "add_time", now(), "deadline", now() + 1800, "consignee_name", a.get("name"), "consignee_mobile", a.get("mobile"),
                "consignee_address", a.getString("area_info") + a.getString("address"), "remarks", r.s("remarks"),
                "goods_amount", money(total), "freight", money(freight), "discount", money(discount), "order_amount", money(total + freight - discount),
                "is_remind", 0, "cancel_remark", "", "payment_name", "", "shipping_code", "", "express_name", "",
                "logistics", new JSONArray(), "goods", lines), 0, "订单已提交");
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    /** Moves an order whose time ran out: unpaid ones are cancelled, shipped ones count as received. */
    static JSONObject sweep(JSONObject o) {
        if (o.getIntValue("deadline") < now() && o.getString("status_code").matches("[04]")) {
            move(o, o.getIntValue("status_code") == 0 ? 7 : 8, o.getIntValue("status_code") == 0 ? "超时未付款，订单已取消" : "已自动确认收货");
        }
        return o;
    }

    /** Sets the order's status and adds the step to its timeline (logistics). */
    static JSONObject move(JSONObject o, int status, String message) {
        o.put("status_code", status);
        o.getJSONArray("logistics").add(obj("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), "message", message));
        return o;
    }

    /** The caller's order of the request, which must have that status (-1 for any). */
    static JSONObject mine(Req r, int status) {
        JSONObject o = r.st.first("orders", "id", r.i("order_id"), "user_id", r.uid());
        check(o != null, "订单不存在");
        check(status < 0 || sweep(o).getIntValue("status_code") == status, "订单状态已改变");
        return o;
    }

    /** An order as the lists, the payment screen and the detail read it. */
    static JSONObject detail(JSONObject o) {
        int status = sweep(o).getIntValue("status_code");
        int left = Math.max(o.getIntValue("deadline") - now(), 0);
        JSONArray lines = new JSONArray();
        for (Object line : o.getJSONArray("goods")) {
            JSONObject l = (JSONObject) ((JSONObject) line).clone();
            l.put("order_id", o.get("id"));
            lines.add(l);
        }
        JSONObject out = (JSONObject) o.clone();
        out.putAll(obj("order_id", o.get("id"), "message", obj("status_code", status, "status_name", STATUS[status]),
                "auto_cancel_time", status == 0 ? left : 0, "auto_complete_time", status == 4 ? left : 0,
                "express", o.getString("express_name").isEmpty() ? null : obj("express_name", o.get("express_name")), "order_detail", lines));
        out.remove("goods");
        return out;
    }

    static JSONObject address(Req r) {
        JSONObject a = r.st.first("addresses", "id", r.i("id"), "user_id", r.uid());
        check(a != null, "地址不存在");
        return a;
    }
}
