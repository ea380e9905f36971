/*
 * Describes one backend request for http.HttpUtils. Each builder method sets the endpoint under
 * HOST, the model class and whether the reply is a list, then appends its form fields. HttpUtils
 * then reads getUrl, getParams and parse. Fields from several builder calls on one instance
 * accumulate, while url and model come from the last call. The constructor ignores its context.
 */
package com.raltevo.administrator.siliao.base;

import android.content.Context;

import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.entity.BangZhuZhongXinModel;
import com.raltevo.administrator.siliao.entity.DangAnListModel;
import com.raltevo.administrator.siliao.entity.DanganDuibiModel;
import com.raltevo.administrator.siliao.entity.QinYouDanganModel;
import com.raltevo.administrator.siliao.entity.WuzangCeshiModel;
import com.raltevo.administrator.siliao.entity.YuWoXiangGuanModel;
import com.raltevo.administrator.siliao.entity.ZiceListModel;
import com.raltevo.administrator.siliao.si_other.model.AddImageModel;
import com.raltevo.administrator.siliao.si_testing.model.JiuxingJieguoModel;
import com.raltevo.administrator.siliao.utils.JsonUtils;

import java.io.File;
import java.util.List;

/**
 * One backend request of the older screens for http.HttpUtils: its path, its form fields and
 * files, and the model its data is parsed into (a list for the archive and history lists).
 */
public class RequestBuilder {

    private static final String HOST = "https://www.app-service.example";

    private String url;
    /**
     * Created per instance by HttpHelper.createParams; builder methods only add to it.
     */
    private final com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
    private Class<?> model;
    private boolean list;

    public RequestBuilder(Context context) {
    }

    public String getUrl() {
        return url;
    }

    public com.lidroid.xutils.http.RequestParams getParams() {
        return params;
    }

    /**
     * The reply's data as the model this request names; null when it names none.
     */
    public Object parse(String data) {
        // Delete, upload and publish requests name no model, so their callers receive null.
        if (model == null) {
            return null;
        }
        // history and relatives parse to a list of the model; every other request parses to a
        // single object.
        return list ? JsonUtils.parseArray(data, model) : JsonUtils.parseObject(data, model);
    }

    /**
     * Replaces url, model and list flag, but appends to params; returns this so a builder method
     * can end with it.
     */
    private RequestBuilder request(String path, Class<?> model, boolean list, String token, String userId) {
        this.url = HOST + path;
        this.model = model;
        this.list = list;
        // Only the help list passes a null token and so sends no access_token or user_id fields.
        if (token != null) {
            params.addBodyParameter("access_token", token);
            params.addBodyParameter("user_id", userId);
        }
        return this;
    }

    public RequestBuilder getArchiveList(String userId, String token) {
        // The entries arrive inside one DangAnListModel, not as a top-level list.
        return request("/api/archives/uploaded", DangAnListModel.class, false, token, userId);
    }

    public RequestBuilder deleteArchive(String userId, String token, String id) {
        request("/api/archives/uploaded_del", null, false, token, userId);
        // Names the archive entry to delete.
        params.addBodyParameter("id", id);
        return this;
    }

    public RequestBuilder buildUploadArchive(String token, String userId, String title, String remarks, List<File> files) {
        request("/api/archives/upload", null, false, token, userId);
        params.addBodyParameter("title", title);
        params.addBodyParameter("remarks", remarks);
        for (int i = 0; i < files.size(); i++) {
            // Files are sent as imgs[0], imgs[1] and so on, in list order; e.g. three files use
            // indexes 0 to 2, and an empty list sends none.
            params.addBodyParameter("imgs[" + i + "]", files.get(i));
        }
        return this;
    }

    /**
     * ids is a JSON array of one or two test record ids.
     */
    public RequestBuilder compare(String token, String userId, String ids) {
        // The reply parses into DanganDuibiModel.
        request("/api/testing/compare", DanganDuibiModel.class, false, token, userId);
        params.addBodyParameter("ids", ids);
        return this;
    }

    public RequestBuilder history(String token, String userId) {
        // A list request: the reply's data is an array of ZiceListModel.
        return request("/api/testing/history", ZiceListModel.class, true, token, userId);
    }

    public RequestBuilder getRelativeArchives(String token, String userId) {
        // A list request: the reply's data is an array of QinYouDanganModel.
        return request("/api/testing/relatives", QinYouDanganModel.class, true, token, userId);
    }

    public RequestBuilder buildQuestionsRequest(String token, String userId, String cid, String parId, String sex,
                                                String isMine, String testName, String testLabel) {
        // All six fields are sent as the strings given.
        request("/api/testing/organ", WuzangCeshiModel.class, false, token, userId);
        params.addBodyParameter("cid", cid);
        params.addBodyParameter("par_id", parId);
        params.addBodyParameter("sex", sex);
        params.addBodyParameter("is_mine", isMine);
        params.addBodyParameter("test_name", testName);
        params.addBodyParameter("test_label", testLabel);
        return this;
    }

    /**
     * answers is a JSON array of {id, score}; isRecover "1" replaces the record of the current
     * cycle, "2" keeps it.
     */
    public RequestBuilder buildSubmitRequest(String token, String userId, String parId, String sex, String isMine,
                                             String testName, String testLabel, String isRecover, String memberId,
                                             String answers, String latitude, String longitude) {
        // The reply parses into JiuxingJieguoModel.
        request("/api/testing/organ_compute", JiuxingJieguoModel.class, false, token, userId);
        params.addBodyParameter("par_id", parId);
        params.addBodyParameter("sex", sex);
        params.addBodyParameter("is_mine", isMine);
        params.addBodyParameter("test_name", testName);
        params.addBodyParameter("test_label", testLabel);
        params.addBodyParameter("is_recover", isRecover);
        params.addBodyParameter("member_id", memberId);
        params.addBodyParameter("answers", answers);
        // Coordinates travel as strings under lat and lng.
        params.addBodyParameter("lat", latitude);
        params.addBodyParameter("lng", longitude);
        return this;
    }

    /**
     * The reply's img is the stored path; key comes back as sent.
     */
    public RequestBuilder uploadImage(String token, String userId, String key, File file) {
        // The image goes up as the file field img, next to the key.
        request("/api/article/upload_img", AddImageModel.class, false, token, userId);
        params.addBodyParameter("key", key);
        params.addBodyParameter("img", file);
        return this;
    }

    /**
     * type "3" publishes a question, "" an article.
     */
    public RequestBuilder publishArticle(String token, String userId, String title, String content, String type) {
        // The reply is not parsed.
        request("/api/article/release", null, false, token, userId);
        params.addBodyParameter("title", title);
        params.addBodyParameter("content", content);
        params.addBodyParameter("type", type);
        return this;
    }

    public RequestBuilder getRelatedMessages(String token, String userId, String pageSize, String page) {
        request("/api/member/related", YuWoXiangGuanModel.class, false, token, userId);
        // The page size travels under the field name pagenum.
        params.addBodyParameter("pagenum", pageSize);
        params.addBodyParameter("page", page);
        return this;
    }

    public RequestBuilder getHelpList() {
        // The one request built without user credentials.
        return request("/api/home/help", BangZhuZhongXinModel.class, false, null, null);
    }
}
