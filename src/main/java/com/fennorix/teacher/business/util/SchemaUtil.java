/*
 * Turns a custom URI into an activity target set on the given intent and reports whether the URI
 * was recognised. The scheme must be "bhteacher", the host picks the feature and the path picks
 * the page. The intent is changed only when true is returned.
 */
package com.fennorix.teacher.business.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fennorix.teacher.business.home.activity.TeacherHomeActivity;
import com.fennorix.teacher.business.myinfo.yaoyue.TeaYaoyueActivity;
import com.fennorix.teacher.business.teacherspeak.articleinfo.TeacherTalkArticleInfoActivity;

/**
 * schema解析类
 * 专门用来解析自定义scheme协议指令
 */
public class SchemaUtil
{

    /**
     * 根据自定义协议指令，设置intent要启动的activity
     * 
     * @return 是否识别了该指令
     */
    public static boolean handleSchemaUri(Context context, Intent intent, String scheme)
    {
        if (scheme == null || "".equals(scheme))
        {
            return false;
        }

        Uri newsUri = Uri.parse(scheme);
        String type = newsUri.getScheme();
        if (type == null || "".equals(type))
        {
            return false;
        }

        String supFlag = "bhteacher";
        if (!supFlag.equals(type))
        {
            return false;
        }

        String action = newsUri.getHost();
        String subAction = newsUri.getPath();
        // Invitation is matched on the host alone, so any path is accepted.
        if ("invitation".equals(action))
        {
            intent.setClass(context, TeaYaoyueActivity.class);
        }
        else if ("teachertalk".equals(action) && "/home".equals(subAction))
        {
            intent.setClass(context, TeacherHomeActivity.class);
            // Tab index 2 opens the home screen on a specific tab; the teaching/home case below
            // sets no tab extra.
            intent.putExtra("tabIndex", 2);
        }
        else if ("teaching".equals(action) && "/home".equals(subAction))
        {
            intent.setClass(context, TeacherHomeActivity.class);
        }
        else if ("teachertalk".equals(action) && "/detail".equals(subAction))
        {
            // postId must be present and numeric. A missing or non-numeric value means
            // the instruction is not recognised.
            long postId;
            try
            {
                postId = Long.valueOf(newsUri.getQueryParameter("postId"));
            }
            catch (NumberFormatException e)
            {
                return false;
            }
            intent.setClass(context, TeacherTalkArticleInfoActivity.class);
            // Stored as a long extra, so the receiving activity must read it as a long.
            intent.putExtra("postId", postId);
        }
        else
        {
            return false;
        }
        return true;
    }
}
