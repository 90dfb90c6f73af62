package app.bridge2;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.database.*;
import android.net.Uri;
import android.os.*;
import android.util.Base64;
import android.webkit.*;

import host.PageShadow;
import ir.caldatec.app.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    static final String VIDEO = PermissionRequest.RESOURCE_VIDEO_CAPTURE, AUDIO = PermissionRequest.RESOURCE_AUDIO_CAPTURE;
    static final String KYC = "https://app-host.example/app/account/kyc";
    MainActivity activity;
    PageShadow page;
    int ids;

    /** The device's documents: content://docs/NAME is the file docs/NAME, shown as NAME decoded. */
    public static class Docs extends ContentProvider {
        static File dir;
        static File file(Uri uri) { return new File(dir, uri.getEncodedPath()); }
        public boolean onCreate() { return true; }
        public String getType(Uri uri) {
            String name = uri.getLastPathSegment();
            return name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".png") ? "image/png" : "text/plain";
        }
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name"});
            cursor.addRow(new Object[]{uri.getLastPathSegment()});
            return cursor;
        }
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
        }
        public Bundle call(String method, String arg, Bundle extras) { // DocumentsContract.deleteDocument
            file(extras.getParcelable("uri", Uri.class)).delete();
            return null;
        }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
    }

    static class Request extends PermissionRequest {
        final String[] resources;
        String answer;
        Request(String... resources) { this.resources = resources; }
        public Uri getOrigin() { return Uri.parse("https://app-host.example/"); }
        public String[] getResources() { return resources; }
        public void grant(String[] granted) { answer = "grant"; }
        public void deny() { answer = "deny"; }
    }

    static WebChromeClient.FileChooserParams accepts(String... types) {
        return new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN_MULTIPLE; }
            public String[] getAcceptTypes() { return types; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
    }

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = PageShadow.of(activity.webView);
        (Docs.dir = new File(activity.getFilesDir(), "docs")).mkdirs();
        Robolectric.setupContentProvider(Docs.class, "docs");
    }

    static void until(BooleanSupplier done) {
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            java.util.concurrent.locks.LockSupport.parkNanos(5_000_000);
        }
    }

    WebChromeClient chrome() {
        return shadowOf(activity.webView).getWebChromeClient();
    }

    static File doc(String name, byte[] bytes) throws Exception {
        return Files.write(new File(Docs.dir, name).toPath(), bytes).toFile();
    }

    /** The page posts a message; gives the number its reply will have. */
    int post(Object... pairs) throws Exception {
        JSONObject message = new JSONObject().put("id", ++ids);
        for (int i = 0; i < pairs.length; i += 2) {
            message.put((String) pairs[i], pairs[i + 1]);
        }
        int count = page.repliesToPage().size() + 1;
        page.postFromPage(message.toString());
        until(() -> true);
        return count;
    }

    /** Waits for reply number count; gives its transfer, "ok" or its error. */
    String answer(int count) throws Exception {
        until(() -> page.repliesToPage().size() >= count);
        JSONObject reply = new JSONObject(page.repliesToPage().get(count - 1));
        return reply.getBoolean("ok") ? reply.getJSONObject("data").optString("transfer", "ok") : reply.getString("error");
    }

    String send(Object... pairs) throws Exception {
        return answer(post(pairs));
    }

    String chunk(String transfer, String text) throws Exception {
        return send("type", "download-chunk", "transfer", transfer, "data", Base64.encodeToString(text.getBytes(), 0));
    }

    /** Starts a download; the user picks document (null: cancels). */
    String save(int size, String document) throws Exception {
        int count = post("type", "download-start", "name", "x", "size", size);
        result(document == null ? RESULT_CANCELED : RESULT_OK, document == null ? null : new Intent().setData(Uri.parse(document)));
        return answer(count);
    }

    void result(int code, Intent data) {
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, code, data);
    }

    /** The user picks the documents in the chooser; gives the page's answer. */
    Uri[] pick(WebChromeClient.FileChooserParams params, String... documents) {
        List<Uri[]> answers = new ArrayList<>();
        assertTrue(chrome().onShowFileChooser(activity.webView, answers::add, params));
        ClipData clip = ClipData.newRawUri("", Uri.parse("content://docs/" + documents[0]));
        for (int i = 1; i < documents.length; i++) {
            clip.addItem(new ClipData.Item(Uri.parse("content://docs/" + documents[i])));
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        result(RESULT_OK, picked);
        until(() -> !answers.isEmpty());
        return answers.get(0);
    }

    WebResourceResponse fetch(Uri url) {
        return shadowOf(activity.webView).getWebViewClient().shouldInterceptRequest(activity.webView, new WebResourceRequest() {
            public Uri getUrl() { return url; }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        });
    }

    Request ask(String... resources) {
        Request request = new Request(resources);
        chrome().onPermissionRequest(request);
        return request;
    }

    /** Android answers the permission request; gives the permissions asked. */
    String[] androidAnswers(int... results) {
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(activity).receiveResult(asked, RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        return names;
    }

    @Test
    public void pageSavesADownloadThroughTheSaveAsPicker() throws Exception {
        post("type", "download-start", "name", "a/b\u0001" + "x".repeat(120), "size", 5);
        Intent saveAs = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, saveAs.getAction());
        assertEquals("a_b_" + "x".repeat(96), saveAs.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("BUSY", send("type", "download-start", "name", "y", "size", 5));
        result(RESULT_OK, new Intent().setData(Uri.parse("content://docs/out.txt")));
        String transfer = answer(2);
        assertEquals("ok", chunk(transfer, "hel"));
        assertEquals("ok", chunk(transfer, "lo"));
        assertEquals("ok", send("type", "download-finish", "transfer", transfer));
        assertEquals("hello", Files.readString(Docs.dir.toPath().resolve("out.txt")));
    }

    @Test
    public void downloadStartRefusesBadSizesCancelledPicksAndPlainFiles() throws Exception {
        assertEquals("FILE_TOO_LARGE", send("type", "download-start", "name", "x", "size", 0));
        assertEquals("FILE_TOO_LARGE", send("type", "download-start", "name", "x", "size", 52428801));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("CANCELLED", save(52428800, null));
        assertEquals("FILE_FAILED", save(4, Uri.fromFile(new File(Docs.dir, "plain.txt")).toString()));
        assertEquals(0, Docs.dir.list().length);
    }

    @Test
    public void badTransferMessagesFailAndOnlyAFinishedFileStays() throws Exception {
        String transfer = save(4, "content://docs/a.txt");
        assertEquals("ok", chunk(transfer, "ab"));
        assertEquals("FILE_FAILED", chunk("another", "cd"));
        assertEquals("FILE_FAILED", chunk(transfer, "cd"));
        assertEquals("FILE_FAILED", chunk(save(4, "content://docs/b.txt"), "abcde"));
        transfer = save(4, "content://docs/c.txt");
        assertEquals("ok", chunk(transfer, "ab"));
        assertEquals("FILE_FAILED", send("type", "download-finish", "transfer", transfer));
        transfer = save(4, "content://docs/d.txt");
        assertEquals("ok", chunk(transfer, "ab"));
        assertEquals("ok", send("type", "download-cancel", "transfer", transfer));
        assertEquals(0, Docs.dir.list().length);
        transfer = save(4, "content://docs/e.txt");
        assertEquals("ok", chunk(transfer, "abcd"));
        assertEquals("ok", send("type", "download-finish", "transfer", transfer));
        assertEquals("FILE_FAILED", chunk(transfer, "e"));
        assertEquals("abcd", Files.readString(Docs.dir.toPath().resolve("e.txt")));
    }

    @Test
    public void pageDownloadsFromTheAllowedHostsAndMainSiteBlobsGoToSaveUrl() {
        for (String url : new String[]{"http://appsite.example/f", "https://other.example/f", "https://u@appsite.example/f",
                "blob:https://other.example/1", "https://api.appsite.example/f.pdf", "blob:https://appsite.example/1"}) {
            shadowOf(activity.webView).getDownloadListener().onDownloadStart(url, "", "", "", 3);
        }
        List<String> scripts = page.scripts().subList(page.scripts().size() - 3, page.scripts().size());
        assertFalse(scripts.get(0).contains("saveUrl"));
        assertEquals("window.PayadMobile?.saveUrl(\"https:\\/\\/api.appsite.example\\/f.pdf\",'فایل نمونه');", scripts.get(1));
        assertTrue(scripts.get(2).startsWith("window.PayadMobile?.saveUrl(\"blob:https:\\/\\/appsite.example\\/1\""));
    }

    @Test
    public void aCameraPhotoIsUploadedForThePageAndLoadsFromIt() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        List<Uri[]> answers = new ArrayList<>();
        assertTrue(chrome().onShowFileChooser(activity.webView, answers::add, accepts("application/pdf, image/jpeg")));
        Intent documents = shadowOf(activity).peekNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertArrayEquals(new String[]{"image/jpeg", "application/pdf"}, documents.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        assertTrue(activity.cameraImageUri.toString().startsWith("content://ir.caldatec.app.camera/camera/northwind-"));
        Files.write(new File(activity.getCacheDir(), "camera/" + activity.cameraImageUri.getLastPathSegment()).toPath(), "jpg".getBytes());
        result(RESULT_OK, null);
        until(() -> !answers.isEmpty());
        Uri upload = answers.get(0)[0];
        assertTrue(upload.toString().matches("content://ir\\.caldatec\\.app\\.camera/uploads/[-0-9a-f]{36}/northwind-.*\\.jpg"));
        assertEquals("jpg", new String(activity.getContentResolver().openInputStream(upload).readAllBytes()));
        assertNull(fetch(upload));
        assertEquals(403, fetch(Uri.parse(upload + "x")).getStatusCode());
    }

    @Test
    public void chooserStillOpensWhenNoCameraFileCanBeMade() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        assertTrue(new File(activity.getCacheDir(), "camera").createNewFile());
        doc("p.png", "1".getBytes());
        assertEquals("p.png", pick(accepts("image/*"), "p.png")[0].getLastPathSegment());
    }

    @Test
    public void chooserAnswersNullWhenItMayNotOpenOrIsCancelled() throws Exception {
        List<Uri[]> answers = new ArrayList<>();
        chrome().onShowFileChooser(new WebView(activity), answers::add, accepts());
        chrome().onShowFileChooser(activity.webView, answers::add, accepts("text/plain"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        File old = new File(activity.getCacheDir(), "camera/old.jpg");
        old.getParentFile().mkdirs();
        old.createNewFile();
        old.setLastModified(0);
        chrome().onShowFileChooser(activity.webView, answers::add, accepts("image/*"));
        assertNull(activity.cameraImageUri);
        chrome().onShowFileChooser(activity.webView, answers::add, accepts());
        result(RESULT_CANCELED, null);
        assertEquals(Arrays.asList(null, null, null, null), answers);
        assertFalse(old.exists());
    }

    @Test
    public void pickedDocumentsGetSafeDistinctNamesAndAFailedCopyKeepsNothing() throws Exception {
        doc("a%2Fb%E2%80%AE.pdf", "1".getBytes());
        doc("ok.pdf", "2".getBytes());
        doc("notes.txt", "3".getBytes());
        doc("big.png", new byte[10485761]);
        Uri[] uris = pick(accepts(), "a%2Fb%E2%80%AE.pdf", "a%2Fb%E2%80%AE.pdf?again", "ok.pdf");
        assertEquals("a_b_.pdf", uris[0].getLastPathSegment());
        assertEquals("a_b_-2.pdf", uris[1].getLastPathSegment());
        assertEquals("2", new String(activity.getContentResolver().openInputStream(uris[2]).readAllBytes()));
        for (String bad : new String[]{"notes.txt", "big.png"}) {
            assertNull(pick(accepts(), "ok.pdf", bad));
        }
        assertNull(pick(accepts("application/pdf"), "big.png"));
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(1, new File(activity.getCacheDir(), "uploads").list().length);
        assertEquals(3, activity.downloadHelper.selectedUris.size());
    }

    @Test
    public void kycPageGetsCameraAndMicrophoneOnceAndroidGrantsThem() {
        activity.state.bindIfMatch(activity.state.getGeneration(), "ab".repeat(16), null);
        activity.webView.loadUrl(KYC);
        Request request = ask(VIDEO, AUDIO);
        assertNull(request.answer);
        shadowOf(activity.getApplication()).grantPermissions(CAMERA, RECORD_AUDIO);
        assertArrayEquals(new String[]{CAMERA, RECORD_AUDIO}, androidAnswers(0, 0));
        assertEquals("grant", request.answer);
    }

    @Test
    public void otherCaptureRequestsAreDeniedOrDropped() {
        activity.webView.loadUrl(KYC);
        assertEquals("deny", ask(VIDEO).answer);
        activity.state.bindIfMatch(activity.state.getGeneration(), "ab".repeat(16), null);
        assertEquals("deny", ask(VIDEO, PermissionRequest.RESOURCE_MIDI_SYSEX).answer);
        Request first = ask(VIDEO);
        assertEquals("deny", ask(AUDIO).answer);
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        androidAnswers(0);
        assertEquals("grant", first.answer);
        Request cancelled = ask(AUDIO);
        chrome().onPermissionRequestCanceled(cancelled);
        androidAnswers(0);
        assertNull(cancelled.answer);
        Request refused = ask(AUDIO);
        androidAnswers(-1);
        assertEquals("deny", refused.answer);
        activity.webView.loadUrl("https://app-host.example/app/");
        assertEquals("deny", ask(VIDEO).answer);
    }
}
