// Stand-in for the HUAWEI Meeting SDK (com.huawei): the meeting service, kept in memory for this process.
package com.huawei.hwmbiz;

import android.text.TextUtils;

import com.huawei.cloudlink.openapi.api.IHwmOpenApi;
import com.huawei.cloudlink.openapi.api.param.CallParam;
import com.huawei.cloudlink.openapi.api.param.CreateConfParam;
import com.huawei.cloudlink.openapi.api.param.JoinConfParam;
import com.huawei.cloudlink.openapi.api.param.PasswordJoinConfParam;
import com.huawei.hwmbiz.eventbus.LoginResult;
import com.huawei.hwmbiz.login.api.AppIdAuthParam;
import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmconf.sdk.model.conf.entity.BookConfParam;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfBaseInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfDetailModel;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfRole;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.huawei.hwmconf.presentation.error.ErrorMessageFactory.*;

/** Answers every call through its callback on the main thread, like the SDK; getConfList is synchronous. */
class ConfService implements IBizOpenApi, IHwmOpenApi {
    /** Length of an instant meeting, which has no duration of its own. */
    private static final long INSTANT_SECONDS = 2 * 60 * 60;

    private static class Conf {
        String id, subject, guestPwd, chairmanPwd, hostId, hostName;
        long start, end;
        final Set<String> members = new HashSet<>();
    }

    /**
     * Meetings live only in this map for the life of the process, so none survives a restart or is
     * seen by another device, unlike the real SDK, where the cloud meeting service keeps them.
     */
    private final Map<String, Conf> confs = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private String userId, userName;

    @Override
    public synchronized void loginByAppId(AppIdAuthParam p, HwmCallback<LoginResult> cb) {
        // The signature is only checked for being non-empty and is never verified as the real
        // service does, so any non-empty signature with no expiry or a future expireTime signs in.
        if (p == null || TextUtils.isEmpty(p.thirdUserId) || TextUtils.isEmpty(p.signature)
                || (p.expireTime != 0 && p.expireTime < now())) {
            fail(cb, AUTH_FAILED);
            return;
        }
        boolean again = p.thirdUserId.equals(userId);
        userId = p.thirdUserId;
        userName = TextUtils.isEmpty(p.userName) ? p.thirdUserId : p.userName;
        ok(cb, again ? null : new LoginResult());
    }

    @Override
    public synchronized void logout(HwmCallback<Void> cb) {
        userId = userName = null;
        ok(cb, null);
    }

    @Override
    public synchronized void createConf(CreateConfParam p, HwmCancelableCallBack<ConfInfo> cb) {
        if (userId == null) fail(cb, NOT_LOGGED_IN);
        else if (p == null || TextUtils.isEmpty(p.subject)) fail(cb, INVALID_PARAM);
        else ok(cb, info(add(p.subject, now(), now() + INSTANT_SECONDS, p.needPassword, p.attendees)));
    }

    @Override
    public synchronized void bookConf(BookConfParam p, HwmCallback<ConfInfo> cb) {
        if (userId == null) fail(cb, NOT_LOGGED_IN);
        else if (p == null || TextUtils.isEmpty(p.subject) || p.duration <= 0 || p.startTime < now() - 60) fail(cb, INVALID_PARAM);
        else ok(cb, info(add(p.subject, p.startTime, p.startTime + p.duration * 60L, p.needConfPwd, p.attendees)));
    }

    @Override
    public synchronized void joinConf(JoinConfParam p, HwmCancelableCallBack<Void> cb) {
        Conf c = p == null ? null : confs.get(p.confId);
        String pwd = p instanceof PasswordJoinConfParam ? ((PasswordJoinConfParam) p).password : null;
        if (userId == null) fail(cb, NOT_LOGGED_IN);
        else if (c == null) fail(cb, CONF_NOT_EXIST);
        else if (c.end < now()) fail(cb, CONF_ENDED);
        else if (!userId.equals(c.hostId) && !c.guestPwd.isEmpty() && !c.guestPwd.equals(pwd) && !c.chairmanPwd.equals(pwd))
            fail(cb, WRONG_PASSWORD);
        else {
            // Joining only records the user as a member, and no media session starts as it would
            // with the real SDK.
            c.members.add(userId);
            ok(cb, null);
        }
    }

    @Override
    public synchronized void startCall(CallParam p, HwmCancelableCallBack<Void> cb) {
        // Only the arguments are checked before success is reported, and unlike the real SDK no
        // call is placed.
        if (userId == null) fail(cb, NOT_LOGGED_IN);
        else if (p == null || TextUtils.isEmpty(p.thirdAccountId)) fail(cb, INVALID_PARAM);
        else ok(cb, null);
    }

    /** Meetings not yet ended that the user hosts or is invited to, by start time. */
    @Override
    public synchronized List<ConfBaseInfo> getConfList() {
        List<ConfBaseInfo> list = new ArrayList<>();
        if (userId == null) return list;
        for (Conf c : confs.values())
            if (c.end >= now() && (userId.equals(c.hostId) || c.members.contains(userId))) list.add(info(c));
        java.util.Collections.sort(list, (a, b) -> Long.compare(a.getStartTime(), b.getStartTime()));
        return list;
    }

    @Override
    public synchronized void cancelConf(String confId, HwmCallback<Integer> cb) {
        Conf c = confs.get(confId);
        if (userId == null) fail(cb, NOT_LOGGED_IN);
        else if (c == null) fail(cb, CONF_NOT_EXIST);
        else if (!userId.equals(c.hostId)) fail(cb, NO_PERMISSION);
        else {
            confs.remove(confId);
            ok(cb, 0);
        }
    }

    @Override
    public synchronized void getConfDetail(String confId, HwmCallback<ConfDetailModel> cb) {
        Conf c = confs.get(confId);
        if (userId == null) fail(cb, NOT_LOGGED_IN);
        else if (c == null) fail(cb, CONF_NOT_EXIST);
        else ok(cb, new ConfDetailModel(c.id, c.guestPwd, userId.equals(c.hostId) ? c.chairmanPwd : ""));
    }

    private Conf add(String subject, long start, long end, boolean needPwd, List<AttendeeModel> attendees) {
        Conf c = new Conf();
        do c.id = digits(9); while (c.id.charAt(0) == '0' || confs.containsKey(c.id));
        c.subject = subject;
        c.start = start;
        c.end = end;
        c.guestPwd = needPwd ? digits(6) : "";
        c.chairmanPwd = digits(6);
        c.hostId = userId;
        c.hostName = userName;
        for (AttendeeModel a : attendees) if (a != null && a.thirdUserId != null) c.members.add(a.thirdUserId);
        confs.put(c.id, c);
        return c;
    }

    private ConfInfo info(Conf c) {
        return new ConfInfo(c.id, c.subject, c.start, c.end, c.guestPwd, c.hostName,
                userId != null && userId.equals(c.hostId) ? ConfRole.ROLE_HOST : ConfRole.ROLE_ATTENDEE);
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    private static <T> void ok(final HwmCallback<T> cb, final T result) {
        if (cb != null) HwmContext.getInstance().runOnMainThread(() -> cb.onSuccess(result));
    }

    private static void fail(final HwmCallback<?> cb, final int code) {
        if (cb != null) HwmContext.getInstance().runOnMainThread(() -> cb.onFailed(code, create(null, code)));
    }
}
