/*
 * Calls the app's service classes directly against Backend, which each test starts and stops, and
 * waits on their observables. Backend.login leaves the signed-in user in CacheManager's user
 * cache, and each test reads the token, device id and private key from there. The tests check
 * login status codes, token verification, what a request signed with a replaced key gets back, an
 * unknown key version, and district and date filtering of the hotspot history.
 */
package com.zentatix.lcwxlhphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.HotInfoEntity;
import com.zentatix.lcwxlhphone.entity.UserInfo;
import com.zentatix.lcwxlhphone.service.GrassUpdateStateService;
import com.zentatix.lcwxlhphone.service.HotPointService;
import com.zentatix.lcwxlhphone.service.LoginService;
import com.zentatix.lcwxlhphone.service.NewsService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;

/** The app's services against the backend stand-in: login, signatures and a filtered history query. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void loginRefusesAWrongPasswordAndHandsOutKeys() {
        // A wrong and a right password give different state codes, which are checked as they
        // stand.
        assertEquals("51003", Backend.login("guojia", "wrong-password").Statecode);
        assertEquals("51005", Backend.login("guojia", "test123456").Statecode);
        UserInfo user = CacheManager.getUserCache().getCurrentUser();
        // A successful login leaves a non-empty private key on the cached user.
        assertFalse(user.getClipriKey().isEmpty());
        // blockingFirst waits for the verification result, which is true for the fresh session.
        assertTrue(new LoginService().verificationToken(user.getToken(), user.getDeviceId()).blockingFirst());
    }

    @Test
    public void aRequestSignedWithAnotherKeyGetsNothing() throws Exception {
        Backend.login("guojia", "test123456");
        UserInfo user = CacheManager.getUserCache().getCurrentUser();
        // With the key from login, the news query returns items.
        assertFalse(new NewsService().queryNews(user.getToken(), user.getDeviceId(), 1, 10).blockingFirst().isEmpty());

        // A freshly generated 2048-bit RSA key is stored in its PKCS#8 form, base64-encoded, in
        // place of the issued key. Later requests are signed with it, so they get no news and the
        // token no longer verifies.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        user.setClipriKey(Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded()));
        CacheManager.getUserCache().setCurrentUser(user);
        assertTrue(new NewsService().queryNews(user.getToken(), user.getDeviceId(), 1, 10).blockingFirst().isEmpty());
        assertFalse(new LoginService().verificationToken(user.getToken(), user.getDeviceId()).blockingFirst());
    }

    @Test
    public void anUnknownKeyVersionGivesNoKeyAndNoError() {
        Backend.login("guojia", "test123456");
        UserInfo user = CacheManager.getUserCache().getCurrentUser();
        // toList gathers every emitted key; an empty list means the stream completed with none and
        // without an error.
        assertTrue(new HotPointService().GetDatakey(user.getToken(), user.getDeviceId(), "no-such-version").toList().blockingGet().isEmpty());
    }

    @Test
    public void historyQueryFiltersByDistrictAndDate() {
        Backend.login("guojia", "test123456");
        UserInfo user = CacheManager.getUserCache().getCurrentUser();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // The range covers the last ten days: 10 × 86 400 000 ms back from now, up to today.
        String from = day.format(new Date(System.currentTimeMillis() - 10 * 86400000L)), to = day.format(new Date());
        GrassUpdateStateService service = new GrassUpdateStateService();

        // District code 100000 gives every hotspot, and 440000 only those whose codes start with
        // 44.
        List<HotInfoEntity> all = service.getHistoryHotspot(user.getToken(), user.getDeviceId(), from, to, "", "100000").blockingFirst();
        List<HotInfoEntity> guangdong = service.getHistoryHotspot(user.getToken(), user.getDeviceId(), from, to, "", "440000").blockingFirst();
        assertFalse(guangdong.isEmpty());
        assertTrue(all.size() > guangdong.size());
        for (HotInfoEntity hot : guangdong) {
            assertTrue(hot.getDistrictCode().startsWith("44"));
            // Each filtered hotspot also has a longitude above 100.
            assertTrue(hot.getLongitude() > 100);
        }
        // A range with no data gives an empty list, not an error.
        assertTrue(service.getHistoryHotspot(user.getToken(), user.getDeviceId(), "2001-01-01", "2001-12-31", "", "100000").blockingFirst().isEmpty());
    }
}
