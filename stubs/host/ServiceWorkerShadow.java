/*
 * Stand-in for the WebView APK's service-worker controller: a Robolectric shadow of
 * android.webkit.ServiceWorkerController (registered in robolectric.properties), whose getInstance
 * otherwise fails because Robolectric has no WebView factory. One controller per process keeps the
 * service-worker settings the app sets.
 */
package host;

import android.webkit.ServiceWorkerClient;
import android.webkit.ServiceWorkerController;
import android.webkit.ServiceWorkerWebSettings;
import android.webkit.WebSettings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(ServiceWorkerController.class)
public class ServiceWorkerShadow {
    private static ServiceWorkerController instance;

    @Implementation
    protected static ServiceWorkerController getInstance() {
        if (instance == null) {
            instance = new Controller();
        }
        return instance;
    }

    @Resetter
    public static void reset() {
        instance = null;
    }

    private static final class Controller extends ServiceWorkerController {
        private final ServiceWorkerWebSettings settings = new Settings();
        private ServiceWorkerClient client;

        @Override
        public ServiceWorkerWebSettings getServiceWorkerWebSettings() {
            return settings;
        }

        /**
         * The client is only stored and nothing here calls it, whereas WebView sends
         * service-worker requests to its shouldInterceptRequest.
         */
        @Override
        public void setServiceWorkerClient(ServiceWorkerClient client) {
            this.client = client;
        }
    }

    /**
     * These values are only stored and change no load, unlike WebView's settings, which govern
     * service-worker fetches.
     */
    private static final class Settings extends ServiceWorkerWebSettings {
        private int cacheMode = WebSettings.LOAD_DEFAULT;
        private boolean allowContentAccess = true;
        private boolean allowFileAccess;
        private boolean blockNetworkLoads;

        @Override
        public void setCacheMode(int mode) {
            cacheMode = mode;
        }

        @Override
        public int getCacheMode() {
            return cacheMode;
        }

        @Override
        public void setAllowContentAccess(boolean allow) {
            allowContentAccess = allow;
        }

        @Override
        public boolean getAllowContentAccess() {
            return allowContentAccess;
        }

        @Override
        public void setAllowFileAccess(boolean allow) {
            allowFileAccess = allow;
        }

        @Override
        public boolean getAllowFileAccess() {
            return allowFileAccess;
        }

        @Override
        public void setBlockNetworkLoads(boolean block) {
            blockNetworkLoads = block;
        }

        @Override
        public boolean getBlockNetworkLoads() {
            return blockNetworkLoads;
        }
    }
}
