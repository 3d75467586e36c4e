package com.valdarel.partbuilding;

import com.valdarel.partbuilding.sdk.base.app.Constants;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import stubserver.StubServer;

/**
 * Robolectric host part. Robolectric runs Test&lt;Application&gt; from the test class path in place of
 * the manifest's application, so the start and the tests come here first: the stand-in server is
 * started (once per JVM) and Constants (and the stand-in IM and emoji clients) point at it, and
 * ARouter's route classes are installed the way a device would give them (ARouter reads its route
 * map from its own cache when it can't scan a DEX file). Then the app's own PartyApplication runs
 * unchanged.
 */
public class TestPartyApplication extends PartyApplication {
    private static final String ROUTES_PACKAGE = "com.alibaba.android.arouter.routes";
    public static StubServer server;

    @Override
    public void onCreate() {
        if (server == null) {
            server = StubServer.start(Integer.getInteger("stub.port", 0));
        }
        String base = server.baseUrl();
        Constants.ApiBaseUrl = base + "BYpartyBuilding/";
        Constants.FILE_PREVIEW_URL = base + "file/";
        Constants.API_SHARE_URL = base + "BYpartyBuilding/app/shareApp";
        Constants.WEB_PREVIEW_BASEURL = base.substring(0, base.length() - 1);
        Constants.FILE_CONVERT_URL = base + "BYpartyBuilding/dcs.web/onlinefile";
        com.yuntongxun.ecsdk.ECDevice.setServerAddress(Constants.ApiBaseUrl);
        com.ixdetec.sop.api.client.ApiClient.setHost(Constants.ApiBaseUrl + "ixdetec");
        installRouteMap();
        newProcess();
        com.baidu.location.LocationClient.setLocation(deviceLocation());
        super.onCreate();
    }

    /**
     * A device starts each launch in a new process, while Robolectric makes a new application in
     * the same JVM for each test: the libraries' process-wide state is set as a new process has
     * it (Glide's one-time view tag id, ButterKnife's click debounce, ARouter's init with its
     * context and route warehouse).
     */
    private static void newProcess() {
        setStatic(com.alibaba.android.arouter.launcher.ARouter.class, "hasInit", Boolean.FALSE);
        try {
            java.lang.reflect.Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        setStatic(com.bumptech.glide.request.target.ViewTarget.class, "tagId", null);
        setStatic(com.bumptech.glide.request.target.ViewTarget.class, "isTagUsedAtLeastOnce", Boolean.FALSE);
        setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", Boolean.TRUE);
    }

    private static void setStatic(Class<?> owner, String name, Object value) {
        try {
            java.lang.reflect.Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The device's location fix (-Dlat/-Dlng pick another point). */
    private static com.baidu.location.BDLocation deviceLocation() {
        com.baidu.location.BDLocation location = new com.baidu.location.BDLocation();
        location.setLatitude(Double.parseDouble(System.getProperty("lat", "39.9087")));
        location.setLongitude(Double.parseDouble(System.getProperty("lng", "116.3975")));
        location.setProvince("北京市");
        location.setCity("北京市");
        location.setDistrict("东城区");
        location.setAddrStr("北京市东城区东长安街");
        location.setLocationDescribe("在天安门附近");
        return location;
    }

    private void installRouteMap() {
        Set<String> classes = new HashSet<>();
        try {
            Enumeration<URL> dirs = getClassLoader().getResources(ROUTES_PACKAGE.replace('.', '/'));
            while (dirs.hasMoreElements()) {
                URL url = dirs.nextElement();
                if ("file".equals(url.getProtocol())) {
                    for (String name : new File(url.toURI()).list()) {
                        if (name.endsWith(".class")) {
                            classes.add(ROUTES_PACKAGE + "." + name.substring(0, name.length() - 6));
                        }
                    }
                }
            }
            android.content.pm.PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit()
                    .putStringSet("ROUTER_MAP", classes)
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .commit();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
