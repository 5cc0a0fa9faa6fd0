/*
 * Sends the later screens' requests through HttpUtils and passes each reply to a RequestListener.
 * Each public method builds its parameters, mostly the org, user and optional person-group ids
 * that ids() or an equivalent map takes from SPUtils, and passes a callback made by wrap(). That
 * callback looks at the reply envelope first. A bare retCode reply is settled on the spot;
 * anything else has its totalCount kept and then goes through CommonCallback's own handling.
 * Whatever form a successful result arrives in, it reaches the listener once, as text with that
 * totalCount; failures arrive as a code and message.
 */
package app.api.endpoints;

import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.ApiUrls;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.SchoParams;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The later screens' calls, on HttpUtils + CommonCallback (the app's backend, ApiUrls.DOMAIN).
 */
public class HttpClient {

    /** One answer per request: the envelope's result as text plus its totalCount; the retCode replies too. */
    static CommonCallback wrap(final RequestListener listener) {
        // Each request gets its own callback, so done and totalCount hold only that request's
        // state: done lets the first success through and drops any later one, and totalCount is
        // read from the envelope before CommonCallback passes the result on.
        return new CommonCallback() {
            boolean done;
            int totalCount;

            @Override
            public void onSuccess(String t) {
                try {
                    JSONObject json = new JSONObject(t);
                    // A reply with retCode but no flag is settled here and never reaches
                    // CommonCallback: retCode "0" is a success carrying result and retMsg, and any
                    // other value is an error (optInt gives 0 for a non-numeric code). For
                    // example, {"retCode":"0","retMsg":"ok","result":"[]"} reaches the listener as
                    // ("[]", 0, "ok"); totalCount stays 0 because it is not read on this path.
                    if (!json.has("flag") && json.has("retCode")) {
                        // getCompetencyLsByCompyClassId answers {retCode, retMsg, result}
                        if ("0".equals(json.optString("retCode"))) {
                            onSuccessStr(json.optString("result"), json.optString("retMsg"));
                        } else {
                            onError(json.optInt("retCode"), json.optString("retMsg"));
                        }
                        return;
                    }
                    // Read before super.onSuccess so the value is already in place when the result
                    // reaches onSuccessStr; a missing totalCount gives 0.
                    totalCount = json.optInt("totalCount");
                } catch (Exception e) {
                    // CommonCallback reports the malformed reply
                }
                super.onSuccess(t);
            }

            @Override
            public void onSuccessStr(String result, String msg) {
                if (done) return;
                done = true;
                listener.onSuccess(result, totalCount, msg);
            }

            // The array and object forms are turned back into text, so every kind of result
            // reaches the listener through the single guarded onSuccessStr.
            @Override
            public void onSuccess(org.json.JSONArray ja, String msg) {
                onSuccessStr(ja.toString(), msg);
            }

            @Override
            public void onSuccess(JSONObject jo, String msg) {
                onSuccessStr(jo.toString(), msg);
            }

            @Override
            public void onError(int code, String msg) {
                listener.onFailure(code, msg);
            }

            // CommonCallback handles the network failure first, and then the listener hears of it
            // with the same code and message.
            @Override
            public void onNetworkError(int code, String msg) {
                super.onNetworkError(code, msg);
                listener.onFailure(code, msg);
            }
        };
    }

    /**
     * Shared ids for GET requests: orgId and userId fall back to "0" when nothing is stored, and
     * personGrpId is sent only when a non-empty value is stored.
     */
    static SchoParams ids() {
        SchoParams params = new SchoParams();
        params.put("orgId", SPUtils.getString("orgId", "0"));
        params.put("userId", SPUtils.getString("userid", "0"));
        if (!"".equals(SPUtils.getString("personGrpId", ""))) {
            params.put("personGrpId", SPUtils.getString("personGrpId", ""));
        }
        return params;
    }

    /** 能力是否可进入 (competencyId) */
    public static void checkCompetency(String competencyId, RequestListener listener) {
        SchoParams params = ids();
        params.put("competencyId", competencyId);
        HttpUtils.commonGet(ApiUrls.getBASEPATH() + "/search/checkCompetency", params, wrap(listener));
    }

    /** 能力分类 (CompetencyClassVo list) */
    public static void getCompetencyClasses(RequestListener listener) {
        HttpUtils.getPublicColumnLs(wrap(listener));
    }

    /** 课程栏目 (NewColumnVo list) */
    public static void getColumns(String reqParam, RequestListener listener) {
        HttpUtils.getColumnLs(reqParam, wrap(listener));
    }

    /** 按关键字和栏目搜索课程 (CourseItemBean list, totalCount) */
    public static void searchCourses(String keyword, long columnId, int page, int pageSize, RequestListener listener) {
        // Builds the same ids as ids() by hand, in a plain map for commonPost, with the paging
        // values sent as strings; for example, page 2 and pageSize 20 go out as "2" and "20".
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("orgId", SPUtils.getString("orgId", "0"));
        map.put("userId", SPUtils.getString("userid", "0"));
        map.put("titleLike", keyword);
        map.put("columnId", String.valueOf(columnId));
        map.put("pageNum", "" + page);
        map.put("pageSize", "" + pageSize);
        if (!"".equals(SPUtils.getString("personGrpId", ""))) {
            map.put("personGrpId", SPUtils.getString("personGrpId", ""));
        }
        HttpUtils.commonPost(ApiUrls.getUrlGetSearchcoursels(), map, wrap(listener));
    }

    /** 分类下的能力和子能力 (Competency4SearchLsVo list); parentId is not sent */
    public static void getCompetencyDetail(String compyClassId, long parentId, RequestListener listener) {
        HttpUtils.getPublicColumnLabel(compyClassId, wrap(listener));
    }

    /** 评论的回复列表 (NewCommentVo list, totalCount = 回复数) */
    public static void requestCommentList(int page, int pageSize, String objId, int objType, long rootCommentId, RequestListener listener) {
        SchoParams params = ids();
        params.put("objId", objId);
        params.put("objType", "" + objType);
        // The root comment's id goes out under the key commentId; what comes back is its replies.
        params.put("commentId", "" + rootCommentId);
        params.put("pageNum", "" + page);
        params.put("pageSize", "" + pageSize);
        HttpUtils.commonGet(ApiEndpoints.getReplyCommentLs(), params, wrap(listener));
    }

    /** 删除评论 */
    public static void requestDeleteComment(String commentId, RequestListener listener) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("commentId", commentId);
        map.put("userId", SPUtils.getString("userid", "0"));
        map.put("orgId", SPUtils.getString("orgId", "0"));
        HttpUtils.commonPost(ApiEndpoints.deleteCourseComment(), map, wrap(listener));
    }

    /** JSON body to url (params go on the query string; may be null) */
    public static void postRequest(String url, RequestParams params, String json, RequestListener listener) {
        HttpUtils.commonPost(url, params, json, wrap(listener));
    }
}
