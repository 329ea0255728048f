// Stand-in for the app's backend: the data it keeps (loaded from one JSON file) and what each endpoint answers.
package com.zentatix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.zentatix.stub.BackendServer.Reply;
import com.zentatix.stub.BackendServer.Req;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * In-memory state. Records are kept as JSON objects with the keys the app parses; coordinates are
 * kept plain and encrypted on the way out. Users see the records under their own district.
 */
final class Backend {
    /** OPEN: no envelope check; QUERY: a failed check answers unsigned; STATUS: signed 51007 when the session is known */
    static final int OPEN = 0, QUERY = 1, STATUS = 2;

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static final class Route {
        final int kind;
        final String[] params;
        final Handler handler;

        Route(int kind, String[] params, Handler handler) {
            this.kind = kind;
            this.params = params;
            this.handler = handler;
        }
    }

    static final class Session {
        String token, account, deviceId;
        PublicKey clientKey;
        PrivateKey serverKey;
        /** what the last daily list / delta sent, per Id, for FireCase/GetLatest and Monitoring/GetLatest */
        final Map<String, String> grassSeen = new HashMap<>(), hotSeen = new HashMap<>();
    }

    private static final class Stored {
        String name, owner, time;
        byte[] bytes;
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern MACRO = Pattern.compile("(now|today)(?:-(\\d+)([mhdy]))?");
    private static final String DL = "/File/Download/";
    private static final double AROUND_KM = 50;
    private static final Set<String> URL_KEYS = new HashSet<>(Arrays.asList(
            "FileUrl", "DocUrl", "ImgUrl", "Thumbnail1", "Thumbnail2", "Thumbnail3", "FilePath"));
    private static final String[] HOT_KEYS = {"Id", "ContinueId", "HotspotNo", "Flag", "MonitoringFlag", "ContinueFlag",
            "FindTime", "ReportTime", "FireType", "FireTypeName", "FeedbackTypeName", "FireState", "FireEndTime", "FireName",
            "DistrictCode", "DistrictName", "Address", "NationalForestFlag", "ReportCountryFlag", "LandType", "SmokeFlag",
            "SiteDetail", "PolygonGeometry"};
    private static final String[] FB_KEYS = {"Id", "HotspotNo", "ContinueId", "FireName", "FireType", "FireTypeName",
            "ReportTime", "FindTime", "FireEndTime", "FireState", "FireReason", "FireReasonExplain", "FireTypeExplain",
            "FireReport", "FireFightingReport", "LossReport", "OtherReport", "Address", "DistrictCode", "DistrictName",
            "NationalForestFlag", "ReportCountryFlag", "UploadDepartment", "UploadUserName", "FeedbackTypeName",
            "FeedbackOrganName", "FeedBackExplain", "EncryptedLongitude", "EncryptedLatitude"};
    private static final String[] FB_NUMS = {"AreaSize", "AffecteGrassLandArea", "AffectedForestArea", "FireForestArea",
            "longitude", "latitude"};
    private static final String[] DANGER_KEYS = {"title", "type", "content", "longitude", "latitude", "commitTime",
            "address", "districtCode", "districtName", "fileList"};
    /** feedback types and the StatisCountInfo field each is counted in */
    private static final String[] STAT_TYPES = {"林火", "灌木火", "草原火", "计划烧除", "农事用火", "炼厂火", "工矿用火", "其它",
            "境外火", "未发现", "未反馈", "核查中"};
    private static final String[] STAT_KEYS = {"ForestNum", "ShrubfireNum", "PrairieNum", "PrescribedNum", "AgriculturalNum",
            "RefiningNum", "MineNum", "OtherNum", "OverseasNum", "NotFoundNum", "NotFeedbackNum", "CheckNum"};
    private static final String[] ATT_KEYS = {"Id", "FileName", "FileExt", "FileUrl", "FileSize", "MaskCode"};

    final Map<String, Route> routes = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    private final int deviceLimit;
    private final Map<String, Set<String>> devices = new HashMap<>();
    private final Map<String, String> districts = new LinkedHashMap<>();
    private final Map<String, JsonObject> organs = new LinkedHashMap<>(), users = new LinkedHashMap<>();
    private final Map<String, String> dataKeys = new LinkedHashMap<>();
    private String keyVersion;
    private final Map<String, Stored> files = new HashMap<>();
    /** fire cases: ContinueId -> its work order (no FireType yet) and submissions in arrival order */
    private final Map<String, List<JsonObject>> cases = new LinkedHashMap<>();
    private final Set<String> deletedCases = new HashSet<>();
    private final List<JsonObject> hotspots, feedback, dangers, notices, news, documents, fireRisk, lightning, warnings,
            baseData, history, apks, advice = new ArrayList<>();
    private final JsonArray dictionary, categories;
    private final JsonObject nearWarnings;

    Backend(Path dataFile, int deviceLimit) throws IOException {
        this.deviceLimit = deviceLimit;
        JsonObject d = macros(JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)))
                .getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : d.getAsJsonObject("districts").entrySet()) {
            districts.put(e.getKey(), e.getValue().getAsString());
        }
        for (JsonObject o : list(d, "organs")) {
            organs.put(s(o, "id"), o);
        }
        for (JsonObject o : list(d, "users")) {
            users.put(s(o, "account"), o);
        }
        for (Map.Entry<String, JsonElement> e : d.getAsJsonObject("dataKeys").entrySet()) {
            dataKeys.put(e.getKey(), e.getValue().getAsString());
            keyVersion = e.getKey();
        }
        for (JsonObject f : list(d, "files")) {
            String path = f.has("path") ? s(f, "path") : DL + s(f, "mask");
            store(path, f.has("name") ? s(f, "name") : path.substring(path.lastIndexOf('/') + 1), f.has("base64")
                    ? Base64.getMimeDecoder().decode(s(f, "base64")) : s(f, "text").getBytes(StandardCharsets.UTF_8), "");
        }
        dictionary = d.getAsJsonArray("dictionary");
        categories = d.getAsJsonArray("categories");
        nearWarnings = d.getAsJsonObject("nearWarnings");
        hotspots = list(d, "hotspots");
        feedback = list(d, "feedback");
        for (JsonObject f : feedback) {
            f.add("AttachmentList", seedFiles(f.get("AttachmentList")));
        }
        for (JsonObject c : list(d, "fireCases")) {
            c.add("AttachmentList", seedFiles(c.get("AttachmentList")));
            cases.computeIfAbsent(s(c, "ContinueId"), k -> new ArrayList<>()).add(c);
        }
        for (JsonElement e : d.getAsJsonArray("deletedCases")) {
            deletedCases.add(e.getAsString());
        }
        dangers = list(d, "hiddenDangers");
        for (JsonObject o : dangers) {
            o.add("fileList", seedFiles(o.get("fileList")));
        }
        notices = list(d, "notices");
        for (JsonObject n : notices) {
            for (String k : new String[]{"rectificationNoticeWord", "rectificationReportWord"}) {
                if (n.has(k)) {
                    n.add(k, seedFiles(array(n.get(k))).get(0));
                }
            }
        }
        news = list(d, "news");
        documents = list(d, "documents");
        for (JsonObject o : documents) {
            o.addProperty("KindName", s(category(categories, s(o, "Kind")), "KindName"));
            o.addProperty("DepartmentName", s(organs.get(s(o, "DepartmentId")), "name"));
        }
        fireRisk = list(d, "fireRisk");
        lightning = list(d, "lightning");
        warnings = list(d, "warnings");
        baseData = list(d, "baseData");
        history = list(d, "historyToday");
        apks = list(d, "apks");
        routes();
    }

    // ---------------------------------------------------------------- endpoints

    private void routes() {
        route(OPEN, "Account/LogOn", this::logOn);
        route(OPEN, "Account/LogOff", this::logOff);
        route(OPEN, "Account/ChangePassword", this::changePassword);
        route(OPEN, "Common/SaveAdvice", this::saveAdvice);
        route(OPEN, "App/CheckApkUpdate", this::checkApkUpdate);
        route(OPEN, "App/DownloadLatestAppFile", r -> {
            JsonObject apk = latestApk(r.get("apptype"));
            return apk == null ? notFound() : download(DL + s(apk, "mask"));
        });
        route(OPEN, "grepalarm/latestgrepalarm.json", r -> Reply.json(obj("url", "~" + nearWarningFile()).toString()));
        route(STATUS, "Account/VerificationToken", r -> status("51005"));
        route(STATUS, "Account/GetNeedReview", r -> {
            JsonObject o = status("51005");
            o.addProperty("NeedReview", "1".equals(s(user(r), "needReview")) ? "1" : "0");
            return o;
        });
        route(QUERY, "Account/GetDatakey", r -> dataKeys.containsKey(r.get("version"))
                ? obj("DataKey", dataKeys.get(r.get("version"))) : null, "Version");

        route(QUERY, "Common/ClientDataDictionary", r -> obj("CodeValue", dictionary.toString()));
        route(QUERY, "Common/DataDistrict", r -> {
            JsonObject m = new JsonObject();
            for (Map.Entry<String, String> e : districts.entrySet()) {
                if (e.getKey().equals(parentDistrict(e.getKey())) || !nz(r.get("districtcode")).equals(parentDistrict(e.getKey()))) {
                    continue;
                }
                m.addProperty(e.getKey(), e.getValue());
            }
            return obj("District", m.toString());
        }, "Districtcode");
        route(QUERY, "Common/DataOrganList", r -> {
            JsonObject m = new JsonObject();
            for (JsonObject o : organs.values()) {
                if (s(o, "parent").equals(nz(r.get("organid")))) {
                    m.addProperty(s(o, "id"), s(o, "name"));
                }
            }
            return obj("Organ", m.toString());
        }, "organId");
        route(QUERY, "Common/DataOrganPersannelList", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject o : organs.values()) {
                if (s(o, "parent").isEmpty()) {
                    a.add(organTree(o));
                }
            }
            return a;
        });

        route(QUERY, "Monitoring/GetAllDailyLatest", r -> {
            List<JsonObject> l = hotItems(r);
            for (String cid : cases.keySet()) {
                if (live(cid) && hotspot(cid) == null) {
                    l.add(caseItem(cid, true));
                }
            }
            return out(today(visible(r, l)));
        });
        route(QUERY, "FireCase/GetDailyLatest", r -> daily(r.s.grassSeen, today(grassItems(r))));
        route(QUERY, "Monitoring/GetDailyLatest", r -> daily(r.s.hotSeen, today(hotItems(r))));
        route(QUERY, "FireCase/GetLatest", r -> {
            JsonArray deleted = new JsonArray();
            JsonArray changed = delta(r.s.grassSeen, today(grassItems(r)), deleted);
            return obj("FireCaseList", changed.toString(), "DeleteHotspotIds", deleted.toString());
        });
        route(QUERY, "Monitoring/GetLatest", r -> {
            JsonObject o = new JsonObject();
            JsonArray deleted = new JsonArray();
            o.add("HotspotList", delta(r.s.hotSeen, today(hotItems(r)), deleted));
            o.add("DeleteHotspotIds", deleted);
            return o;
        });
        route(QUERY, "FireCase/QueryFireCases", r -> out(historyFilter(r, grassItems(r), false)),
                "startDate", "endDate", "feedbackTypes", "districtCode");
        route(QUERY, "Monitoring/GetHistoryHotspot", r -> out(historyFilter(r, hotItems(r), true)),
                "startDate", "endDate", "feedbackTypes", "districtCode");
        route(QUERY, "FireCase/GetLastFireCase", this::lastFireCase, "continueId", "monitoringFlag");
        route(QUERY, "FireCase/GetFireCaseList", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject f : cases.getOrDefault(nz(r.get("continueid")), new ArrayList<>())) {
                if (!s(f, "FireType").isEmpty()) { // a work order nobody has reported on is no report
                    a.add(fbOut(f.deepCopy()));
                }
            }
            return a;
        }, "ContinueId", "monitoringFlag");
        route(QUERY, "Monitoring/GetHotspotFeedbackList", r -> feedbackList(r.get("continueid")), "ContinueId", "monitoringFlag");
        route(QUERY, "Monitoring/GetFeedbacks", r -> feedbackList(r.get("continueid")), "ContinueId");
        route(STATUS, "Monitoring/AuditFeedback", r -> {
            for (JsonObject f : feedback) {
                if (s(f, "Id").equals(nz(r.get("feedbackid")))) {
                    f.addProperty("Audited", "1");
                    return status("51000");
                }
            }
            return status("51002");
        }, "FeedbackId");
        route(STATUS, "FireCase/SubmitFireCase", this::submitFireCase, "data", "monitoringFlag");
        route(STATUS, "FireCase/ReportCountry", this::reportCountry, "id");
        route(QUERY, "Monitoring/StatAllDailyLatest", this::statDaily);
        route(QUERY, "Monitoring/GetDailyReport", this::dailyReport);
        route(QUERY, "Monitoring/HotspotStatistics", this::hotspotStatistics, "DistrictCode", "StartDate", "EndDate");

        route(QUERY, "File/UploadFile", r -> {
            JsonArray a = new JsonArray();
            for (BackendServer.Upload u : r.files) {
                String mask = uuid();
                store(DL + mask, u.name, u.bytes, r.s.account);
                a.add(mask);
            }
            return a;
        });

        route(STATUS, "HiddenDanger/CommitHiddenDanger", this::commitHiddenDanger, "data");
        route(QUERY, "HiddenDanger/QueryHiddenDanger", r -> {
            Set<String> organIds = subtree(nz(r.get("departmentid")));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : dangers) {
                if (organIds.contains(s(o, "organId"))) {
                    l.add(o);
                }
            }
            return paged(sorted(l, "commitTime"), r);
        }, "departmentId", "pageNum", "pageSize");
        route(QUERY, "HiddenDanger/QueryRectificationNotice", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject n : sorted(notices, "commitTime")) {
                if (s(n, "rectificationDepartmentId").equals(nz(r.get("departmentid")))) {
                    l.add(noticeOut(n));
                }
            }
            return paged(l, r);
        }, "departmentId", "pageNum", "pageSize");
        route(QUERY, "HiddenDanger/RectificationNoticeDetail", r -> {
            JsonObject n = notice(r.get("id"));
            return n == null ? null : noticeOut(n);
        }, "id");
        route(STATUS, "HiddenDanger/CommitRectificationReport", r -> {
            JsonObject n = notice(r.get("rectificationnoticeid"));
            JsonObject a = n == null ? null : attachment(parseObject(r.get("data")));
            if (a == null) {
                return status("51002");
            }
            n.add("rectificationReportWord", a);
            return status("51000");
        }, "rectificationNoticeId", "data");

        route(QUERY, "FireNews/QueryFireNews", r -> paged(sorted(news, "NewsTime"), r), "pageNum", "pageSize");
        route(QUERY, "FireHistoryDay/QueryHistoryDayFireNews", r -> {
            String day = nz(r.get("fireday"));
            JsonArray a = new JsonArray();
            for (JsonObject h : history) {
                String date = s(h, "date");
                if (day.length() >= 10 && date.length() >= 10 && date.substring(5, 10).equals(day.substring(5, 10))) {
                    LocalDate t = LocalDate.parse(date.substring(0, 10));
                    a.add(obj("time", t.getYear() + "年" + t.getMonthValue() + "月" + t.getDayOfMonth() + "日",
                            "content", s(h, "content")));
                }
            }
            return a;
        }, "fireDay");
        route(QUERY, "Document/CategoryList", r -> categories);
        route(QUERY, "Document/DocumentList", this::documentList,
                "kind", "keyWord", "departmentId", "startDate", "endDate", "pageNum", "pageSize");
        route(QUERY, "ForestRanger/QueryFireRiskForecast", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : sorted(fireRisk, "ReportTime")) {
                if (nz(r.get("type")).isEmpty() || s(o, "Kind").equals(r.get("type"))) {
                    l.add(o);
                }
            }
            return paged(l, r);
        }, "type", "pageNum", "pageSize");
        route(QUERY, "ForestRanger/QueryFireLightning", r -> paged(sorted(lightning, "ReportTime"), r), "pageNum", "pageSize");
        route(QUERY, "FireWarning/QueryFireWarnings", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject w : sorted(warnings, "publishdate")) {
                // warnings for the user's area, for areas inside it, and for the areas that contain it
                if (visible(r, s(w, "districtCode")) || s(organ(r), "district").startsWith(prefix(s(w, "districtCode")))) {
                    a.add(w);
                }
            }
            return a;
        });
        route(QUERY, "FireOrgan/QueryFireOrgan", this::fireOrgan, "organId");
        route(QUERY, "BaseData/QueryBaseDataByKind", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject b : baseData) {
                String code = s(b, "DistrictCode");
                if (s(b, "Kind").equals(r.get("kind")) && visible(r, code) && code.startsWith(prefix(r.get("districtcode")))) {
                    l.add(b);
                }
            }
            return paged(l, r);
        }, "districtCode", "kind", "pageNum", "pageSize");
        route(QUERY, "BaseData/QueryBaseDataListByArea", r -> {
            double lon = parse(nz(r.get("longitude"))), lat = parse(nz(r.get("latitude")));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject b : baseData) {
                if (s(b, "Kind").equals(r.get("kind")) && !s(b, "Longitude").isEmpty() && visible(r, s(b, "DistrictCode"))
                        && km(lon, lat, b) <= AROUND_KM) {
                    l.add(b);
                }
            }
            l.sort(Comparator.comparingDouble(b -> km(lon, lat, b)));
            return toArray(l);
        }, "kind", "longitude", "latitude");
    }

    private void route(int kind, String path, Handler h, String... params) {
        String[] lower = new String[params.length];
        for (int i = 0; i < params.length; i++) {
            lower[i] = params[i].toLowerCase();
        }
        routes.put(path.toLowerCase(), new Route(kind, lower, h));
    }

    private Reply logOn(Req r) {
        JsonObject in = r.body.length > 0 && r.body[0] == '{'
                ? parseObject(new String(r.body, StandardCharsets.UTF_8)) : new JsonObject();
        String name = str(in, "UserName", r.get("username")).trim(), device = str(in, "DeviceId", r.get("deviceid"));
        JsonObject u = users.get(name), reply = new JsonObject();
        Set<String> known = u == null ? null : devices.computeIfAbsent(name, k -> new HashSet<>());
        if (u == null || !s(u, "password").equalsIgnoreCase(str(in, "Password", r.get("password")))) {
            reply.addProperty("Statecode", "51003");
        } else if (u.has("mustChangePassword") && u.get("mustChangePassword").getAsBoolean()) {
            reply.addProperty("Statecode", "51006");
        } else if (device.isEmpty()) {
            reply.addProperty("Statecode", "51002");
        } else if (!known.contains(device) && known.size() >= deviceLimit) {
            reply.addProperty("Statecode", "51004");
        } else {
            known.add(device);
            sessions.values().removeIf(x -> x.account.equals(name) && x.deviceId.equals(device));
            KeyPair client = Crypto.newKeyPair(), server = Crypto.newKeyPair();
            Session s = new Session();
            s.token = uuid();
            s.account = name;
            s.deviceId = device;
            s.clientKey = client.getPublic();
            s.serverKey = server.getPrivate();
            sessions.put(s.token, s);
            JsonObject organ = organs.get(s(u, "organ"));
            boolean hasChild = false;
            for (JsonObject o : organs.values()) {
                hasChild |= s(o, "parent").equals(s(organ, "id"));
            }
            JsonObject result = obj("Token", s.token, "HasChildOrgan", hasChild ? "Y" : "N", "OrganName", s(organ, "name"),
                    "OrganId", s(organ, "id"), "MapRange", s(organ, "mapRange"), "Organlevel", s(organ, "level"),
                    "DistrictCode", s(organ, "district"), "DistrictName", districts.getOrDefault(s(organ, "district"), ""),
                    "SerPubKey", Crypto.base64(server.getPublic().getEncoded()),
                    "CliPriKey", Crypto.base64(client.getPrivate().getEncoded()),
                    "NeedReview", "1".equals(s(u, "needReview")) ? "1" : "0");
            reply.addProperty("Statecode", "51005");
            reply.addProperty("LogonResult", result.toString());
        }
        return Reply.json(reply.toString());
    }

    /** The session named by the Token inside the signed Data text, or null */
    private Session dataSession(Req r) {
        JsonObject d = parseObject(r.get("data"));
        Session s = sessions.get(str(d, "Token", null));
        return s != null && s.deviceId.equals(str(d, "DeviceId", null))
                && Crypto.verify(r.get("data"), r.get("signature"), s.clientKey) ? s : null;
    }

    private Reply logOff(Req r) {
        Session s = dataSession(r);
        if (s == null) {
            return BackendServer.envelope(status("51007"), sessions.get(str(parseObject(r.get("data")), "Token", null)), r);
        }
        sessions.remove(s.token);
        return BackendServer.envelope(status("51000"), s, r);
    }

    private Reply saveAdvice(Req r) {
        Session s = dataSession(r);
        JsonObject d = parseObject(r.get("data"));
        String message = s == null ? "验证未通过" : str(d, "Content", null).trim().isEmpty() ? "参数为空" : "反馈成功";
        if (s != null && message.equals("反馈成功")) {
            advice.add(obj("time", now(), "account", s.account, "organId", str(d, "OrganID", null),
                    "organName", str(d, "OrganName", null), "content", str(d, "Content", null)));
        }
        return Reply.json(obj("message", message).toString());
    }

    private Reply changePassword(Req r) {
        String msg = "";
        if (r.method.equalsIgnoreCase("POST")) {
            String name = nz(r.get("username")).trim(), pwd = nz(r.get("newpassword")).trim();
            JsonObject u = users.get(name);
            if (u == null || !s(u, "password").equalsIgnoreCase(Crypto.md5(name + nz(r.get("oldpassword")).trim()))) {
                msg = "用户名或原密码不正确";
            } else if (pwd.length() < 6 || pwd.equals(nz(r.get("oldpassword")).trim())) {
                msg = "新密码至少6位，且不能与原密码相同";
            } else {
                u.addProperty("password", Crypto.md5(name + pwd));
                u.addProperty("mustChangePassword", false);
                return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>修改密码</title></head>"
                        + "<body><p>密码已修改，请返回应用重新登录。</p></body></html>");
            }
        }
        return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>修改密码</title></head><body><h3>修改密码</h3><p>" + msg + "</p>"
                + "<form method=\"post\" action=\"ChangePassword\"><p>用户名 <input name=\"UserName\"></p>"
                + "<p>原密码 <input type=\"password\" name=\"OldPassword\"></p>"
                + "<p>新密码 <input type=\"password\" name=\"NewPassword\"></p>"
                + "<p><button type=\"submit\">确定</button></p></form></body></html>");
    }

    private Reply checkApkUpdate(Req r) {
        JsonObject apk = latestApk(r.get("apptype")), data = new JsonObject();
        data.addProperty("IsUpdate", apk != null && compareVersions(s(apk, "VersionNo"), nz(r.get("versionno"))) > 0);
        JsonObject version = new JsonObject();
        if (apk != null) {
            for (String k : new String[]{"VersionNo", "ReleaseTime", "UpdateLog", "ApkName"}) {
                version.addProperty(k, s(apk, k));
            }
            version.addProperty("IsForce", apk.has("IsForce") && apk.get("IsForce").getAsBoolean());
        }
        data.addProperty("AppVersion", apk == null ? "" : version.toString());
        return Reply.json(obj("StateCode", "51000", "Data", data.toString()).toString());
    }

    private JsonObject lastFireCase(Req r) {
        String cid = nz(r.get("continueid"));
        JsonObject sub = latest(cid), h = hotspot(cid), f;
        if (sub != null) {
            f = sub.deepCopy();
        } else {
            f = new JsonObject();
            f.addProperty("ContinueId", cid);
            if (h != null) {
                for (String k : new String[]{"Id", "HotspotNo", "FindTime", "Address", "DistrictCode", "DistrictName", "NationalForestFlag"}) {
                    f.addProperty(k, s(h, k));
                }
                f.addProperty("longitude", num(h, "Longitude"));
                f.addProperty("latitude", num(h, "Latitude"));
            } else {
                f.addProperty("DistrictCode", s(organ(r), "district"));
                f.addProperty("DistrictName", districts.getOrDefault(s(organ(r), "district"), ""));
            }
        }
        return fbOut(f);
    }

    private JsonObject submitFireCase(Req r) {
        JsonObject in = parseObject(r.get("data")), f = new JsonObject();
        for (String k : FB_KEYS) {
            copy(in, f, k);
        }
        for (String k : FB_NUMS) {
            copy(in, f, k);
        }
        String cid = s(f, "ContinueId");
        if (cid.isEmpty() || s(f, "Id").isEmpty() || s(f, "DistrictCode").isEmpty() || s(f, "FireName").isEmpty()
                || s(f, "FindTime").isEmpty() || (s(f, "FireType").isEmpty() && s(f, "FireTypeName").isEmpty())) {
            return status("51002");
        }
        if (deletedCases.contains(cid)) {
            return status("51011");
        }
        JsonArray files = attachments(ci(in, "AttachmentList"));
        if (files == null) {
            return status("51002");
        }
        f.add("AttachmentList", files);
        if (s(f, "FireType").isEmpty()) {
            f.addProperty("FireType", dictCode("3", s(f, "FireTypeName")));
        } else if (s(f, "FireTypeName").isEmpty()) {
            f.addProperty("FireTypeName", dictName("3", s(f, "FireType")));
        }
        // The app sends the position as plain decimal text in the Encrypted* fields
        f.addProperty("longitude", parse(s(f, "EncryptedLongitude")));
        f.addProperty("latitude", parse(s(f, "EncryptedLatitude")));
        f.remove("EncryptedLongitude");
        f.remove("EncryptedLatitude");
        f.addProperty("DistrictName", districts.getOrDefault(s(f, "DistrictCode"), s(f, "DistrictName")));
        f.addProperty("ReportTime", now());
        f.addProperty("UploadUserName", r.s.account);
        f.addProperty("UploadDepartment", s(organ(r), "name"));
        f.addProperty("MonitoringFlag", nz(r.get("monitoringflag")).isEmpty() ? "0" : r.get("monitoringflag"));
        if (hotspot(cid) != null) {
            f.addProperty("HotspotNo", s(hotspot(cid), "HotspotNo"));
        }
        if (!"1".equals(s(f, "ReportCountryFlag"))) {
            f.addProperty("ReportCountryFlag", "0");
        }
        cases.computeIfAbsent(cid, k -> new ArrayList<>()).add(f);
        return status("51000");
    }

    private JsonObject reportCountry(Req r) {
        String id = nz(r.get("id"));
        if (id.isEmpty()) {
            return status("51002");
        }
        JsonObject target = null;
        String cid = id.startsWith("fc-") ? id.substring(3) : null;
        for (Map.Entry<String, List<JsonObject>> e : cases.entrySet()) {
            for (JsonObject f : e.getValue()) {
                if (s(f, "Id").equals(id)) {
                    cid = e.getKey();
                    target = f;
                }
            }
        }
        if (cid == null || !live(cid)) {
            return status("51011");
        }
        (target != null ? target : latest(cid)).addProperty("ReportCountryFlag", "1");
        return status("51000");
    }

    private JsonObject statDaily(Req r) {
        int fire = 0, lh = 0, cyh = 0, fireCase = 0, lclh = 0, lccyh = 0;
        for (JsonObject h : today(hotItems(r))) {
            String code = dictCode("3", s(h, "FeedbackTypeName"));
            fire++;
            lh += forest(code) ? 1 : 0;
            cyh += code.equals("3") ? 1 : 0;
        }
        List<JsonObject> l = new ArrayList<>();
        for (String cid : cases.keySet()) {
            if (live(cid)) {
                l.add(caseItem(cid, false));
            }
        }
        for (JsonObject c : today(visible(r, l))) {
            fireCase++;
            lclh += forest(s(c, "FireType")) ? 1 : 0;
            lccyh += s(c, "FireType").equals("3") ? 1 : 0;
        }
        return obj("fireNum", "" + fire, "lh", "" + lh, "cyh", "" + cyh, "fireCaseNum", "" + fireCase,
                "lclh", "" + lclh, "lccyh", "" + lccyh);
    }

    /** the daily report: the last 24 hours' satellite hotspots by their latest feedback; 超时 = none an hour after found */
    private JsonObject dailyReport(Req r) {
        LocalDateTime now = LocalDateTime.now();
        String late = now.minusHours(1).format(TIME);
        int all = 0, lh = 0, cyh = 0, wfk = 0, hcz = 0, csfk = 0;
        for (JsonObject h : today(hotItems(r))) {
            String type = s(h, "FeedbackTypeName"), code = dictCode("3", type);
            all++;
            lh += forest(code) ? 1 : 0;
            cyh += code.equals("3") ? 1 : 0;
            hcz += type.equals("核查中") ? 1 : 0;
            wfk += type.equals("未反馈") ? 1 : 0;
            csfk += type.equals("未反馈") && s(h, "FindTime").compareTo(late) < 0 ? 1 : 0;
        }
        JsonObject o = obj("StartTime", now.minusHours(24).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        o.addProperty("jrRdCount", all);
        o.addProperty("lhCount", lh);
        o.addProperty("cyhCount", cyh);
        o.addProperty("wfkCount", wfk);
        o.addProperty("hczCount", hcz);
        o.addProperty("csfkCount", csfk);
        return o;
    }

    /** hotspot counts of a district between two days (yyyy-MM-dd, inclusive), by their latest feedback */
    private JsonObject hotspotStatistics(Req r) {
        List<JsonObject> l = historyFilter(r, hotItems(r), true);
        JsonObject o = new JsonObject();
        o.addProperty("HotspotCount", l.size());
        for (JsonObject h : l) {
            int i = Arrays.asList(STAT_TYPES).indexOf(s(h, "FeedbackTypeName"));
            if (i >= 0) {
                String key = STAT_KEYS[i];
                o.addProperty(key, (o.has(key) ? o.get(key).getAsInt() : 0) + 1);
            }
        }
        return o;
    }

    private JsonObject commitHiddenDanger(Req r) {
        JsonObject in = parseObject(r.get("data")), d = new JsonObject();
        for (String k : DANGER_KEYS) {
            copy(in, d, k);
        }
        JsonArray files = attachments(d.get("fileList"));
        if (s(d, "title").isEmpty() || s(d, "content").isEmpty() || s(d, "commitTime").isEmpty()
                || !s(d, "type").matches("\\d+") || files == null) {
            return status("51002");
        }
        d.add("fileList", files);
        d.addProperty("id", uuid());
        d.addProperty("commitPeople", s(user(r), "name"));
        d.addProperty("organId", s(organ(r), "id"));
        dangers.add(d);
        return status("51000");
    }

    private JsonArray documentList(Req r) {
        Set<String> kinds = new HashSet<>();
        JsonObject category = category(categories, nz(r.get("kind")));
        if (category != null) {
            kinds.add(s(category, "Kind"));
            for (JsonElement c : array(category.get("Children"))) {
                kinds.add(s(c.getAsJsonObject(), "Kind"));
            }
        }
        Set<String> organIds = nz(r.get("departmentid")).isEmpty() ? null : subtree(r.get("departmentid"));
        String from = nz(r.get("startdate")), to = nz(r.get("enddate")), word = nz(r.get("keyword")).trim();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : sorted(documents, "DocDate")) {
            String day = s(o, "DocDate");
            if ((nz(r.get("kind")).isEmpty() || kinds.contains(s(o, "Kind"))) && s(o, "DocName").contains(word)
                    && (organIds == null || organIds.contains(s(o, "DepartmentId")))
                    && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || (day.length() > 10 ? day.substring(0, 10) : day).compareTo(to) <= 0)) {
                l.add(o);
            }
        }
        return toArray(page(l, r));
    }

    private JsonObject fireOrgan(Req r) {
        JsonObject organ = organs.get(nz(r.get("organid")));
        if (organ == null) {
            return null;
        }
        JsonObject o = organ.has("institution") ? organ.getAsJsonObject("institution").deepCopy()
                : obj("UnitName", s(organ, "name"), "Address", "", "Longitude", "0", "Latitude", "0", "StaffingNum", "0",
                "StaffingName", "", "WatchPhone", "", "Fax", "");
        if (!o.has("PersonnelModelList")) {
            JsonArray people = new JsonArray();
            for (JsonObject u : users.values()) {
                if (s(u, "organ").equals(s(organ, "id"))) {
                    people.add(obj("Name", s(u, "name"), "Duty", s(u, "duty"), "GradeName", "", "Sex", "",
                            "OfficePhone", s(u, "phone"), "FixedTelephone", "", "IntoYear", "", "StaffingName", ""));
                }
            }
            o.add("PersonnelModelList", people);
        }
        return o;
    }

    // ---------------------------------------------------------------- hotspots and fire cases

    /** each satellite hotspot visible to the user, its fire case as Dto */
    private List<JsonObject> hotItems(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject h : hotspots) {
            l.add(hotItem(h, true));
        }
        return visible(r, l);
    }

    /** 林草 view: fire cases, and satellite hotspots nobody has reported yet */
    private List<JsonObject> grassItems(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (String cid : cases.keySet()) {
            if (live(cid)) {
                l.add(caseItem(cid, true));
            }
        }
        for (JsonObject h : hotspots) {
            if (!live(s(h, "ContinueId"))) {
                JsonObject o = hotItem(h, false);
                o.addProperty("Flag", "0");
                o.addProperty("FireType", "");
                o.addProperty("FireTypeName", "");
                o.addProperty("ReportTime", "");
                l.add(o);
            }
        }
        return visible(r, l);
    }

    private JsonObject hotItem(JsonObject h, boolean withDto) {
        JsonObject o = h.deepCopy();
        String cid = s(h, "ContinueId");
        List<JsonObject> fb = feedbackOf(cid);
        JsonObject sub = live(cid) ? latest(cid) : null;
        o.addProperty("Flag", "1");
        o.addProperty("MonitoringFlag", s(h, "MonitoringFlag").isEmpty() ? "1" : s(h, "MonitoringFlag"));
        o.addProperty("ContinueFlag", s(h, "ContinueFlag").isEmpty() ? "否" : s(h, "ContinueFlag"));
        o.addProperty("FeedbackTypeName", fb.isEmpty() ? "未反馈" : s(fb.get(0), "FeedbackTypeName"));
        o.addProperty("ReportTime", sub == null ? "" : s(sub, "ReportTime"));
        o.addProperty("FireType", s(sub, "FireType"));
        o.addProperty("FireTypeName", s(sub, "FireTypeName"));
        String state = fb.isEmpty() ? "" : s(fb.get(0), "FireState");
        o.addProperty("FireState", !state.isEmpty() ? state : sub != null && !s(sub, "FireState").isEmpty() ? s(sub, "FireState") : "0");
        if (withDto && sub != null) {
            o.add("Dto", caseItem(cid, false));
        }
        return fill(o);
    }

    /** the fire case of a ContinueId as one list item, shown with its newest submission */
    private JsonObject caseItem(String cid, boolean withDto) {
        JsonObject sub = latest(cid), h = hotspot(cid), o = new JsonObject();
        o.addProperty("Id", "fc-" + cid);
        o.addProperty("ContinueId", cid);
        o.addProperty("HotspotNo", h != null ? s(h, "HotspotNo") : s(sub, "HotspotNo"));
        o.addProperty("Flag", "0");
        o.addProperty("MonitoringFlag", s(sub, "MonitoringFlag").isEmpty() ? "0" : s(sub, "MonitoringFlag"));
        o.addProperty("ContinueFlag", h != null && !s(h, "ContinueFlag").isEmpty() ? s(h, "ContinueFlag") : "否");
        o.addProperty("FireArea", h != null ? (int) num(h, "FireArea") : 0);
        for (String k : new String[]{"FindTime", "ReportTime", "FireType", "FireTypeName", "FireState", "FireEndTime",
                "FireName", "DistrictCode", "DistrictName", "Address", "NationalForestFlag"}) {
            o.addProperty(k, s(sub, k));
        }
        if (s(o, "FindTime").isEmpty() && h != null) {
            o.addProperty("FindTime", s(h, "FindTime"));
        }
        String flag = "0";
        for (JsonObject f : cases.get(cid)) {
            flag = "1".equals(s(f, "ReportCountryFlag")) ? "1" : flag;
        }
        o.addProperty("ReportCountryFlag", flag);
        List<JsonObject> fb = feedbackOf(cid);
        o.addProperty("FeedbackTypeName", fb.isEmpty() ? "未反馈" : s(fb.get(0), "FeedbackTypeName"));
        boolean own = num(sub, "longitude") > 0;
        o.addProperty("Longitude", own ? num(sub, "longitude") : num(h, "Longitude"));
        o.addProperty("Latitude", own ? num(sub, "latitude") : num(h, "Latitude"));
        for (String k : new String[]{"LandType", "SmokeFlag", "SiteDetail", "PolygonGeometry"}) {
            o.addProperty(k, s(h, k));
        }
        if (withDto && h != null) {
            o.add("Dto", hotItem(h, false));
        }
        return fill(o);
    }

    private static JsonObject fill(JsonObject o) {
        for (String k : HOT_KEYS) {
            if (!o.has(k) || o.get(k).isJsonNull()) {
                o.addProperty(k, "");
            }
        }
        if (!o.has("FireArea")) {
            o.addProperty("FireArea", 0);
        }
        return o;
    }

    /** the list as sent: newest first, coordinates encrypted */
    private JsonArray out(List<JsonObject> items) {
        items.sort((a, b) -> s(b, "FindTime").compareTo(s(a, "FindTime")));
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(encrypt(o, "Longitude", "Latitude", false));
        }
        return a;
    }

    /**
     * Puts the coordinates into EncryptedLongitude/EncryptedLatitude under the current key version.
     * A top-level item drops its plain values; a nested Dto keeps them, since some app paths never decrypt it.
     */
    private JsonObject encrypt(JsonObject o, String lonKey, String latKey, boolean keepPlain) {
        double lon = num(o, lonKey), lat = num(o, latKey);
        boolean has = lon > 0 && lat > 0;
        String key = dataKeys.get(keyVersion);
        o.addProperty("EncryptedLongitude", has ? Crypto.aesEncrypt(String.valueOf(lon), key) : "");
        o.addProperty("EncryptedLatitude", has ? Crypto.aesEncrypt(String.valueOf(lat), key) : "");
        o.addProperty("EncryptKeyVersion", has ? keyVersion : "");
        if (has && !keepPlain) {
            o.addProperty(lonKey, 0);
            o.addProperty(latKey, 0);
        }
        if (o.has("Dto")) {
            encrypt(o.getAsJsonObject("Dto"), lonKey, latKey, true);
        }
        return o;
    }

    private JsonObject fbOut(JsonObject f) {
        for (String k : FB_KEYS) {
            if (!f.has(k)) {
                f.addProperty(k, "");
            }
        }
        for (String k : FB_NUMS) {
            if (!f.has(k)) {
                f.addProperty(k, 0);
            }
        }
        if (!f.has("AttachmentList")) {
            f.add("AttachmentList", new JsonArray());
        }
        return encrypt(f, "longitude", "latitude", false);
    }

    private JsonArray feedbackList(String cid) {
        JsonArray a = new JsonArray();
        for (JsonObject f : feedbackOf(nz(cid))) {
            a.add(fbOut(f.deepCopy()));
        }
        return a;
    }

    /** emergency feedback of a hotspot, newest first */
    private List<JsonObject> feedbackOf(String cid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject f : feedback) {
            if (s(f, "ContinueId").equals(cid)) {
                l.add(f);
            }
        }
        return sorted(l, "ReportTime");
    }

    private JsonObject latest(String cid) {
        JsonObject last = null;
        for (JsonObject f : cases.getOrDefault(cid, new ArrayList<>())) {
            last = last == null || s(f, "ReportTime").compareTo(s(last, "ReportTime")) >= 0 ? f : last;
        }
        return last;
    }

    private boolean live(String cid) {
        return cases.containsKey(cid) && !deletedCases.contains(cid);
    }

    /** a satellite hotspot found after start (JSON as in the data file's "hotspots", time macros allowed) */
    void addHotspot(String json) {
        hotspots.add(macros(JsonParser.parseString(json)).getAsJsonObject());
    }

    /** a document published after start (JSON as in the data file's "documents", time macros allowed) */
    void addDocument(String json) {
        documents.add(macros(JsonParser.parseString(json)).getAsJsonObject());
    }

    private JsonObject hotspot(String cid) {
        for (JsonObject h : hotspots) {
            if (s(h, "ContinueId").equals(cid)) {
                return h;
            }
        }
        return null;
    }

    /** items found, reported or given feedback within the last 24 hours */
    private List<JsonObject> today(List<JsonObject> items) {
        String since = LocalDateTime.now().minusHours(24).format(TIME);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : items) {
            List<JsonObject> fb = feedbackOf(s(o, "ContinueId"));
            if (s(o, "FindTime").compareTo(since) >= 0 || s(o, "ReportTime").compareTo(since) >= 0
                    || (!fb.isEmpty() && s(fb.get(0), "ReportTime").compareTo(since) >= 0)) {
                l.add(o);
            }
        }
        return l;
    }

    /** a daily list: remembers what was sent for the next delta */
    private JsonArray daily(Map<String, String> seen, List<JsonObject> items) {
        seen.clear();
        for (JsonObject o : items) {
            seen.put(s(o, "Id"), o.toString());
        }
        return out(items);
    }

    /** items new or changed since the last daily list / delta, and the Ids no longer in it */
    private JsonArray delta(Map<String, String> seen, List<JsonObject> items, JsonArray deleted) {
        Map<String, String> now = new LinkedHashMap<>();
        List<JsonObject> changed = new ArrayList<>();
        for (JsonObject o : items) {
            now.put(s(o, "Id"), o.toString());
            if (!o.toString().equals(seen.get(s(o, "Id")))) {
                changed.add(o);
            }
        }
        for (String id : seen.keySet()) {
            if (!now.containsKey(id)) {
                deleted.add(id);
            }
        }
        seen.clear();
        seen.putAll(now);
        return out(changed);
    }

    /** startDate/endDate (yyyy-MM-dd, inclusive) on FindTime, districtCode, feedbackTypes ("" all, "wfk", type-3 codes) */
    private List<JsonObject> historyFilter(Req r, List<JsonObject> items, boolean hot) {
        String from = nz(r.get("startdate")), to = nz(r.get("enddate")), area = prefix(r.get("districtcode"));
        List<String> types = new ArrayList<>();
        for (String t : nz(r.get("feedbacktypes")).split(",")) {
            if (!t.trim().isEmpty()) {
                types.add(t.trim());
            }
        }
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : items) {
            String day = s(o, "FindTime").length() >= 10 ? s(o, "FindTime").substring(0, 10) : s(o, "FindTime");
            String name = s(o, hot ? "FeedbackTypeName" : "FireTypeName");
            boolean typeOk = types.isEmpty();
            for (String t : types) {
                typeOk |= t.equals("wfk") ? name.isEmpty() || name.equals(hot ? "未反馈" : "未上报")
                        : hot ? name.equals(dictName("3", t)) : s(o, "FireType").equals(t);
            }
            if (typeOk && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)
                    && s(o, "DistrictCode").startsWith(area)) {
                l.add(o);
            }
        }
        return l;
    }

    // ---------------------------------------------------------------- other records

    private JsonObject notice(String id) {
        for (JsonObject n : notices) {
            if (s(n, "id").equals(id)) {
                return n;
            }
        }
        return null;
    }

    private JsonObject noticeOut(JsonObject n) {
        JsonObject o = n.deepCopy();
        JsonArray list = new JsonArray();
        for (JsonElement id : array(o.remove("hiddenDangerIds"))) {
            for (JsonObject d : dangers) {
                if (s(d, "id").equals(id.getAsString())) {
                    list.add(d);
                }
            }
        }
        o.add("hiddenDangerList", list);
        return o;
    }

    private JsonObject organTree(JsonObject organ) {
        JsonArray people = new JsonArray(), children = new JsonArray();
        for (JsonObject u : users.values()) {
            if (s(u, "organ").equals(s(organ, "id"))) {
                people.add(obj("UserName", s(u, "name"), "UserAccount", s(u, "account")));
            }
        }
        for (JsonObject o : organs.values()) {
            if (s(o, "parent").equals(s(organ, "id"))) {
                children.add(organTree(o));
            }
        }
        JsonObject t = obj("OrganName", s(organ, "name"));
        t.add("PersonnelList", people);
        t.add("Organlist", children);
        return t;
    }

    /** an organ and all organs below it */
    private Set<String> subtree(String id) {
        Set<String> ids = new HashSet<>();
        if (nz(id).isEmpty()) {
            return ids;
        }
        ids.add(id);
        for (boolean grew = true; grew; ) {
            grew = false;
            for (JsonObject o : organs.values()) {
                grew |= ids.contains(s(o, "parent")) && ids.add(s(o, "id"));
            }
        }
        return ids;
    }

    private JsonObject latestApk(String appType) {
        JsonObject best = null;
        for (JsonObject a : apks) {
            if (s(a, "appType").equals(appType) && (best == null || compareVersions(s(a, "VersionNo"), s(best, "VersionNo")) > 0)) {
                best = a;
            }
        }
        return best;
    }

    /** "V1.4.0" against "V1.3.12": numeric parts after the V */
    private static int compareVersions(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\."), y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0,
                    i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /** path of the current near-warning file under /grepalarm, named after its newest issue time */
    private String nearWarningFile() {
        String newest = "0";
        for (Map.Entry<String, JsonElement> e : nearWarnings.entrySet()) {
            for (JsonElement w : e.getValue().getAsJsonArray()) {
                String t = s(w.getAsJsonObject(), "issuetime").replaceAll("\\D", "");
                newest = t.compareTo(newest) > 0 ? t : newest;
            }
        }
        return "/data/" + newest + ".json";
    }

    /** stored files by path, the current near-warning file, or 404 */
    Reply file(Req r) {
        if (r.path.equals("/grepalarm" + nearWarningFile())) {
            return Reply.json(nearWarnings.toString());
        }
        return download(r.path);
    }

    private Reply download(String path) {
        Stored f = files.get(path);
        return f == null ? notFound() : new Reply(200, contentType(f.name), f.bytes);
    }

    private static Reply notFound() {
        return new Reply(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private void store(String path, String name, byte[] bytes, String owner) {
        Stored f = new Stored();
        f.name = name;
        f.bytes = bytes;
        f.owner = owner;
        f.time = now();
        files.put(path, f);
    }

    /** Attachment list as sent: each MaskCode resolved to its stored file; null when one is unknown */
    private JsonArray attachments(JsonElement list) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array(list)) {
            JsonObject a = e.isJsonObject() ? attachment(e.getAsJsonObject()) : null;
            if (a == null) {
                return null;
            }
            out.add(a);
        }
        return out;
    }

    private JsonArray seedFiles(JsonElement list) {
        JsonArray a = attachments(list);
        if (a == null) {
            throw new IllegalArgumentException("data file: attachment with unknown MaskCode in " + list);
        }
        return a;
    }

    private JsonObject attachment(JsonObject in) {
        JsonObject a = new JsonObject();
        for (String k : ATT_KEYS) {
            copy(in, a, k);
        }
        Stored f = files.get(DL + s(a, "MaskCode"));
        if (f != null) {
            a.addProperty("FileUrl", DL + s(a, "MaskCode"));
            a.addProperty("FileSize", String.valueOf((f.bytes.length + 1023) / 1024));
            a.addProperty("FileExt", ext(f.name));
            if (s(a, "FileName").isEmpty()) {
                a.addProperty("FileName", f.name);
            }
        } else if (s(a, "FileUrl").isEmpty()) {
            return null;
        }
        if (s(a, "Id").isEmpty()) {
            a.addProperty("Id", uuid());
        }
        for (String k : ATT_KEYS) {
            if (!a.has(k)) {
                a.addProperty(k, k.equals("FileSize") ? "0" : "");
            }
        }
        return a;
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject user(Req r) {
        return users.get(r.s.account);
    }

    private JsonObject organ(Req r) {
        return organs.get(s(user(r), "organ"));
    }

    /** "440000" -> "44", "510100" -> "5101"; national codes and empty -> "" (everything) */
    private static String prefix(String code) {
        String c = nz(code);
        if (c.equals("100000") || c.equals("000000")) {
            return "";
        }
        while (c.endsWith("00")) {
            c = c.substring(0, c.length() - 2);
        }
        return c;
    }

    private static String parentDistrict(String code) {
        return code.equals("100000") ? code : code.endsWith("0000") ? "100000"
                : code.endsWith("00") ? code.substring(0, 2) + "0000" : code.substring(0, 4) + "00";
    }

    private boolean visible(Req r, String districtCode) {
        return districtCode.startsWith(prefix(s(organ(r), "district")));
    }

    private List<JsonObject> visible(Req r, List<JsonObject> items) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : items) {
            if (visible(r, s(o, "DistrictCode"))) {
                l.add(o);
            }
        }
        return l;
    }

    private String dictName(String type, String code) {
        for (JsonElement e : dictionary) {
            JsonObject d = e.getAsJsonObject();
            if (s(d, "TypeId").equals(type) && s(d, "Code").equals(code)) {
                return s(d, "Name");
            }
        }
        return "";
    }

    private String dictCode(String type, String name) {
        for (JsonElement e : dictionary) {
            JsonObject d = e.getAsJsonObject();
            if (s(d, "TypeId").equals(type) && s(d, "Name").equals(name)) {
                return s(d, "Code");
            }
        }
        return "";
    }

    /** fire-type codes the app counts as forest fire */
    private static boolean forest(String code) {
        return code.equals("1") || code.equals("7");
    }

    private static JsonObject category(JsonArray list, String kind) {
        for (JsonElement e : array(list)) {
            JsonObject c = e.getAsJsonObject();
            JsonObject found = s(c, "Kind").equals(kind) ? c : category(array(c.get("Children")), kind);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static double km(double lon, double lat, JsonObject b) {
        double dLat = Math.toRadians(num(b, "Latitude") - lat), dLon = Math.toRadians(num(b, "Longitude") - lon);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(num(b, "Latitude"))) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    private static List<JsonObject> sorted(List<JsonObject> l, String timeKey) {
        List<JsonObject> c = new ArrayList<>(l);
        c.sort((a, b) -> s(b, timeKey).compareTo(s(a, timeKey)));
        return c;
    }

    private static List<JsonObject> page(List<JsonObject> l, Req r) {
        int num = Math.max(1, (int) parse(r.get("pagenum"))), size = (int) parse(r.get("pagesize"));
        size = size > 0 ? size : 20;
        long from = (long) (num - 1) * size;
        return from >= l.size() ? new ArrayList<>() : l.subList((int) from, (int) Math.min(l.size(), from + size));
    }

    /** {"list":[...],"total":N} */
    private static JsonObject paged(List<JsonObject> l, Req r) {
        JsonObject o = new JsonObject();
        o.add("list", toArray(page(l, r)));
        o.addProperty("total", l.size());
        return o;
    }

    private static JsonArray toArray(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) {
            a.add(o);
        }
        return a;
    }

    static JsonObject status(String code) {
        return obj("Statecode", code);
    }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        }
        return o;
    }

    private static List<JsonObject> list(JsonObject d, String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : array(d.get(key))) {
            l.add(e.getAsJsonObject());
        }
        return l;
    }

    private static JsonArray array(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return new JsonArray();
        }
        if (e.isJsonArray()) {
            return e.getAsJsonArray();
        }
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    /** string value, "" for missing or null */
    private static String s(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    private static double num(JsonObject o, String key) {
        return parse(s(o, key));
    }

    private static double parse(String text) {
        try {
            return Double.parseDouble(nz(text).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** member looked up without regard to case (the app's entity classes decide the case it sends) */
    private static JsonElement ci(JsonObject o, String key) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key) && !e.getValue().isJsonNull()) {
                return e.getValue();
            }
        }
        return null;
    }

    private static void copy(JsonObject from, JsonObject to, String key) {
        JsonElement v = ci(from, key);
        if (v != null) {
            to.add(key, v);
        }
    }

    private static String str(JsonObject o, String key, String fallback) {
        JsonElement v = ci(o, key);
        return v != null && v.isJsonPrimitive() ? v.getAsString() : nz(fallback);
    }

    private static JsonObject parseObject(String text) {
        try {
            JsonElement e = JsonParser.parseString(nz(text));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** null, and the text "null" the app signs for a value Retrofit left out, become "" */
    private static String nz(String v) {
        return v == null || v.equals("null") ? "" : v;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static String uuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String ext(String name) {
        return name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase();
    }

    private static String contentType(String name) {
        switch (ext(name)) {
            case "html":
            case "htm":
                return "text/html; charset=utf-8";
            case "json":
                return "application/json; charset=utf-8";
            case "txt":
                return "text/plain; charset=utf-8";
            case "png":
                return "image/png";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "mp4":
                return "video/mp4";
            case "pdf":
                return "application/pdf";
            case "doc":
            case "docx":
                return "application/msword";
            case "apk":
                return "application/vnd.android.package-archive";
            default:
                return "application/octet-stream";
        }
    }

    /** relative server URLs ("/File/Download/..") made absolute with the host the request came to */
    static JsonElement absolute(JsonElement e, String base) {
        JsonElement c = e.deepCopy();
        fixUrls(c, base);
        return c;
    }

    private static void fixUrls(JsonElement e, String base) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                fixUrls(x, base);
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                JsonElement v = x.getValue();
                if (URL_KEYS.contains(x.getKey()) && v.isJsonPrimitive() && v.getAsString().startsWith("/")) {
                    x.setValue(new JsonPrimitive(base + v.getAsString()));
                } else {
                    fixUrls(v, base);
                }
            }
        }
    }

    /** data-file times relative to start: "now", "now-3h" (also m, d, y) -> yyyy-MM-dd HH:mm:ss; "today", "today-2d" -> yyyy-MM-dd */
    private static JsonElement macros(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                x.setValue(macros(x.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, macros(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = MACRO.matcher(e.getAsString());
            if (m.matches()) {
                LocalDateTime t = LocalDateTime.now();
                long n = m.group(2) == null ? 0 : Long.parseLong(m.group(2));
                String unit = m.group(3) == null ? "m" : m.group(3);
                t = unit.equals("m") ? t.minusMinutes(n) : unit.equals("h") ? t.minusHours(n)
                        : unit.equals("d") ? t.minusDays(n) : t.minusYears(n);
                return new JsonPrimitive(m.group(1).equals("now") ? t.format(TIME) : t.toLocalDate().toString());
            }
        }
        return e;
    }
}
