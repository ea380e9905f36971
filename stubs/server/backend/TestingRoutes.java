package backend;

import com.alibaba.fastjson.JSONObject;

class TestingRoutes {
    static void register() {
    }

    static JSONObject latest(Store st, int uid) {
        return null;
    }

    static JSONObject card(Store st, JSONObject e) {
        return e;
    }
}
