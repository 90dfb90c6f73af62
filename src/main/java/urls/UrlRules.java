/*
 * The app's URL rules. An app URL is https on the app host, on its default port, with no user
 * info, under /app. A web URL is any https URL with a host. parse gives null for text that is not
 * a URI, and normalize turns a deep link into its normal app URL, or null when it is none.
 */
package urls;

import java.net.URI;
import java.util.Objects;

public final class UrlRules {
    private UrlRules() {
    }

    public static URI parse(String url) {
        if (url == null) {
            return null;
        }
        try {
            return new URI(url);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isWebUrl(String url) {
        return isWeb(parse(url));
    }

    public static boolean isAppUrl(String url) {
        URI uri = parse(url);
        if (!isWeb(uri) || !Objects.equals(uri.getHost(), "app-host.example")
                || (uri.getPort() != -1 && uri.getPort() != 443)) {
            return false;
        }
        String path = uri.getPath();
        return path != null && (path.equals("/app") || path.startsWith("/app/"));
    }

    public static String normalize(String url) {
        if (!isAppUrl(url)) {
            return null;
        }
        String normalized = parse(url).normalize().toString();
        return isAppUrl(normalized) ? normalized : null;
    }

    private static boolean isWeb(URI uri) {
        return uri != null && "https".equals(uri.getScheme()) && uri.getHost() != null && !uri.getHost().isEmpty()
                && uri.getRawUserInfo() == null;
    }
}
