/*
 * Turns a JSON array of comment records into CommentVo objects. When an element has a non-empty
 * newParentCommentVo, that parent is parsed as the CommentVo and the element itself is attached as
 * its only RepCommentVo reply, using its name, time, level and text. Otherwise the element maps
 * directly. A JSONException ends the loop, shows a data-error toast and returns the items parsed
 * so far.
 */
package com.sylefen.saas_reconfiguration.modules.comments.utils;

import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.RepCommentVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.ViewInject;

public class CourseNewCommentUtils {

    public static List<CommentVo> Conversion(String Result) {
        List<CommentVo> list = new ArrayList<>();
        JSONArray array = JsonUtils.getArray(Result);

        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                // getString throws JSONException when the key is missing, so one element without
                // this key stops parsing of all the later ones.
                String newParentCommentVo = obj.getString("newParentCommentVo");
                if (!Utils.isEmpty(newParentCommentVo)) {
                    ArrayList<RepCommentVo> comtReplyLs=new ArrayList<>();
                    CommentVo commentVo = JsonUtils.jsonToObject(newParentCommentVo, CommentVo.class);
                    RepCommentVo comtReply=new RepCommentVo();
                    comtReply.setUserName(obj.getString("userName"));
                    // getLong also throws when createTime is missing or not numeric, which ends
                    // the loop in the same way.
                    comtReply.setCreateTime(obj.getLong("createTime"));
                    comtReply.setLevel(obj.getString("level"));
                    comtReply.setReplyComment(obj.getString("commentRemark"));
                    comtReplyLs.add(comtReply);
                    commentVo.setComtReplyLs(comtReplyLs);
                    list.add(commentVo);
                } else {
                    CommentVo commentVo = JsonUtils.jsonToObject(obj.toString(), CommentVo.class);
                    list.add(commentVo);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            ViewInject.toast("数据错误");
        }

        return list;
    }
}
