package server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ccpay server's community, part of CcpayApi: the game's plate with its subjects (a notice, a
 * pinned one, a video one, an essence one, a plain one with a comment, and the ones posted; newest first) and each
 * subject's comments, oldest first, a page at a time; search over the subjects' titles and texts; the accounts that
 * follow the plate; new subjects and comments from logged-in accounts, with pictures uploaded to CcpayProfile
 * (served under /ccpay/image/ID). A subject or comment needs its text, and a subject its title. The video subject
 * has a plain cover (/ccpay/cover.png); its address names a video that the stand-in does not serve.
 */
public class CcpayCommunity {
    static class Subject {
        String id, title, content, uid = "0", userName, kind = "";
        long time = System.currentTimeMillis();
        final List<String> images = new ArrayList<>();
        final List<JSONObject> comments = new CopyOnWriteArrayList<>();
    }

    /** The game's plate. */
    static final String SECTION = "s1";

    private final CcpayApi api;
    /** The subjects, oldest first; kind is "notice", "top", "video", "essence" or "" (a plain one). */
    private final List<Subject> subjects = new CopyOnWriteArrayList<>();
    /** The uids of the accounts that follow the plate. */
    public final Set<String> followers = ConcurrentHashMap.newKeySet();

    CcpayCommunity(CcpayApi api) {
        this.api = api;
        addSubject("官方", "社区公约", "文明发言，友善交流。").kind = "notice";
        addSubject("官方", "新手攻略", "先做主线任务，再去领取每日礼包。").kind = "top";
        addSubject("小明", "首通副本视频", "第一章副本的打法。").kind = "video";
        addSubject("小红", "装备强化心得", "强化到+10之前不要用保护符。").kind = "essence";
        comment(post("小明", "每日任务做完了", "今天的每日任务半小时就做完了。"), "小红", "我也是！");
    }

    /** A plain subject of the plate, posted now; its id. */
    public String post(String userName, String title, String content) {
        return addSubject(userName, title, content).id;
    }

    /** A comment on the subject with that id, from that user, with no picture. */
    public void comment(String subjectId, String userName, String content) {
        try {
            Subject subject = subject(subjectId);
            subject.comments.add(floor("c" + subject.id + "-" + (subject.comments.size() + 1), "0", userName, content,
                    List.of(), ""));
        } catch (CcpayApi.Refused | JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private Subject addSubject(String userName, String title, String content) {
        Subject subject = new Subject();
        subject.id = "t" + (subjects.size() + 1);
        subject.userName = userName;
        subject.title = title;
        subject.content = content;
        subjects.add(subject);
        return subject;
    }

    /** The results of a community call, or null for a call of another part. */
    Object answer(String method, JSONObject params, String uid, String base) throws CcpayApi.Refused, JSONException {
        switch (method) {
            case "v3.forum.sectionList":
                if (params.optString("app_id").isEmpty()) {
                    throw new CcpayApi.Refused(1401, "版块不存在");
                }
                Calendar today = Calendar.getInstance();
                today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE), 0, 0, 0);
                int todayCount = 0;
                for (Subject subject : subjects) {
                    todayCount += subject.time >= today.getTimeInMillis() ? 1 : 0;
                }
                return new JSONObject().put("sectionId", SECTION).put("name", "本游戏社区").put("todayCount", todayCount)
                        .put("totalCount", subjects.size());
            case "v3.forum.sectionInfo":
                section(params.optString("section_id"));
                return new JSONObject().put("notices", list("notice", "", 1, 100, base))
                        .put("topics", list("top", "", 1, 100, base));
            case "v3.forum.subjectList":
                section(params.optString("section_id"));
                String type = params.optString("type");
                String kind = type.equals("v3-video-new") ? "video" : type.equals("v3-recommend-new") ? "essence" : "";
                return list(kind, "", params.optInt("page", 1), params.optInt("page_size", 10), base);
            case "v3.forum.searchSubject":
                String keyword = params.optString("keyword");
                if (keyword.isEmpty()) {
                    return new JSONArray();
                }
                return list(null, keyword, params.optInt("page", 1), params.optInt("page_size", 10), base);
            case "v3.forum.subjectDetail":
                Subject subject = subject(params.optString("subject_id"));
                return floor(subject.id, subject.uid, subject.userName, subject.content, subject.images,
                        base)
                        .put("videoUrl", subject.kind.equals("video") ? base + "video/" + subject.id + ".mp4" : "");
            case "v3.forum.commentList":
                List<JSONObject> comments = subject(params.optString("subject_id")).comments;
                return page(comments, params.optInt("page", 1), params.optInt("page_size", 10));
            case "v3.forum.postCommonSubject":
                return postSubject(api.accounts.loggedIn(uid), params);
            case "v3.forum.postSubjectComment":
                CcpayAccounts.Account account = api.accounts.loggedIn(uid);
                subject = subject(params.optString("subject_id"));
                String content = text(params, "comment_content", "请输入回复内容");
                JSONObject comment = floor("c" + subject.id + "-" + (subject.comments.size() + 1), account.uid,
                        account.userName, content, images(params.optString("comment_media_list")), base);
                subject.comments.add(comment);
                return comment;
            case "v3.forum.attention":
                api.accounts.loggedIn(uid);
                section(params.optString("section_id"));
                if (params.optInt("attention") == 1) {
                    followers.add(uid);
                } else {
                    followers.remove(uid);
                }
                return new JSONObject().put("attention", followers.contains(uid));
            default:
                return null;
        }
    }

    private JSONObject postSubject(CcpayAccounts.Account account, JSONObject params)
            throws CcpayApi.Refused, JSONException {
        section(params.optString("section_id"));
        String title = text(params, "subject_title", "请输入标题");
        String content = text(params, "subject_content", "请输入内容");
        List<String> images = images(params.optString("subject_media_list"));
        Subject subject = addSubject(account.userName, title, content);
        subject.uid = account.uid;
        subject.images.addAll(images);
        return new JSONObject();
    }

    private static String text(JSONObject params, String name, String refusal) throws CcpayApi.Refused {
        String text = params.optString(name).trim();
        if (text.isEmpty()) {
            throw new CcpayApi.Refused(1402, refusal);
        }
        return text;
    }

    /** The uploaded pictures that a media list names. */
    private List<String> images(String mediaList) throws CcpayApi.Refused {
        List<String> images = new ArrayList<>();
        for (String image : mediaList.split(",")) {
            if (!image.isEmpty() && !api.profile.images.containsKey(image)) {
                throw new CcpayApi.Refused(1403, "图片不存在");
            }
            if (!image.isEmpty()) {
                images.add(image);
            }
        }
        return images;
    }

    private static void section(String id) throws CcpayApi.Refused {
        if (!SECTION.equals(id)) {
            throw new CcpayApi.Refused(1401, "版块不存在");
        }
    }

    private Subject subject(String id) throws CcpayApi.Refused {
        for (Subject subject : subjects) {
            if (subject.id.equals(id)) {
                return subject;
            }
        }
        throw new CcpayApi.Refused(1404, "帖子不存在");
    }

    /** A page of the subjects of that kind (any kind when null) that hold the keyword, newest first. */
    private JSONArray list(String kind, String keyword, int page, int size, String base) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (int i = subjects.size() - 1; i >= 0; i--) {
            Subject subject = subjects.get(i);
            if ((kind == null || subject.kind.equals(kind))
                    && (subject.title.contains(keyword) || subject.content.contains(keyword))) {
                found.add(json(subject, base));
            }
        }
        return page(found, page, size);
    }

    private static JSONArray page(List<JSONObject> list, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return new JSONArray(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
    }

    private JSONObject json(Subject subject, String base) throws JSONException {
        JSONArray images = new JSONArray();
        for (String image : subject.images) {
            images.put(new JSONObject().put("imageUrl", base + "image/" + image));
        }
        boolean video = subject.kind.equals("video");
        return new JSONObject().put("subjectId", subject.id).put("title", subject.title)
                .put("content", subject.content).put("itemType", video ? 2 : subject.images.isEmpty() ? 0 : 1)
                .put("videoCover", video ? base + "cover.png" : "")
                .put("isEssence", subject.kind.equals("essence")).put("praiseCount", 0)
                .put("commentCount", subject.comments.size()).put("postTime", subject.time)
                .put("lastTime", subject.time).put("images", images)
                .put("user", new JSONObject().put("displayName", subject.userName).put("gradeName", "Lv.1"))
                .put("plate", new JSONObject().put("plateId", SECTION).put("plateName", "本游戏社区"));
    }

    /** A floor of a subject: its own text or a comment, with its pictures' addresses. */
    private static JSONObject floor(String id, String uid, String userName, String content, List<String> images,
            String base) throws JSONException {
        JSONArray urls = new JSONArray();
        for (String image : images) {
            urls.put(base + "image/" + image);
        }
        return new JSONObject().put("id", id).put("userId", uid).put("userName", userName).put("content", content).put("images", urls);
    }
}
