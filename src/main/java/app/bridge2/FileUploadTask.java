/*
 * Copies the files a user picked into a private upload directory and returns FileProvider URIs for
 * the copies. h builds a fresh instance through j and runs m on it. m rejects empty or oversized
 * selections, prunes old entries and totals what is already stored. It then copies each distinct
 * content URI into a new UUID-named batch directory under per-file, per-selection and total size
 * caps. On success the URIs are also added as strings to the selection's selectedUris set; any
 * failure hands the batch directory to the cleanup call used for old entries and rethrows.
 */
package app.bridge2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.core.content.FileProvider;

import ir.caldatec.app.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FileTreeWalk;
import kotlin.io.FileWalkDirection;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

public final class FileUploadTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final ArrayList files;
    public final Set allowedMimeTypes;

    public FileUploadTask(MainActivity mainActivity, ArrayList files, Set allowed, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
        this.files = files;
        this.allowedMimeTypes = allowed;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FileUploadTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ArrayList selected = this.files;
        return new FileUploadTask(this.activity, selected, this.allowedMimeTypes, continuation);
    }

    @Override
    public final Object invokeSuspend(Object resumed) {
        try {
            ResultKt.throwOnFailure(resumed);
            common.UploadSelection selection = this.activity.downloadHelper;
            if (selection == null) {
                Intrinsics.throwUninitializedPropertyAccessException("selectedUploads");
                throw null;
            }
            Context context = (MainActivity) selection.activity;
            ArrayList selected = this.files;
            Set allowed = this.allowedMimeTypes;
            // A list of 1 to 5 URIs is required, and duplicates count here. Six entries naming the
            // same file are rejected even though only one would be copied.
            if (selected.isEmpty() || selected.size() > 5) {
                throw new IOException("Invalid file selection");
            }
            File uploadDir = (File) selection.uploadDir;
            uploadDir.mkdirs();
            // Remove copies left over for more than a day.
            File[] existing = uploadDir.listFiles();
            if (existing != null) {
                ArrayList stale = new ArrayList();
                for (File file : existing) {
                    if (file.lastModified() < System.currentTimeMillis() - 86400000L) {
                        stale.add(file);
                    }
                }
                for (Object item : stale) {
                    File file = (File) item;
                    Intrinsics.checkNotNull(file);
                    FilesKt.deleteRecursively(file);
                }
            }
            // storedBytes sums the lengths of the files yielded by walking uploadDir through the
            // SmallFunction(3) filter, after stale entries are gone. It feeds the total storage cap
            // below.
            FileTreeWalk walk = FilesKt.walk(uploadDir, FileWalkDirection.TOP_DOWN);
            Sequence filteredWalk = SequencesKt.filter(walk, new SmallFunction(3));
            Iterator walkIterator = filteredWalk.iterator();
            long copiedBytes = 0L;
            long storedBytes = 0L;
            while (walkIterator.hasNext()) {
                storedBytes += ((File) walkIterator.next()).length();
            }
            // Each call copies into its own new directory, so names from separate selections never
            // collide.
            File batchDir = new File(uploadDir, UUID.randomUUID().toString());
            if (!batchDir.mkdir()) {
                throw new IOException("Cannot prepare selected files");
            }
            ArrayList result = new ArrayList();
            try {
                // The LinkedHashSet drops repeated URIs while keeping pick order, so a file chosen
                // twice is copied once.
                Iterator iterator = CollectionsKt.toList(new LinkedHashSet(selected)).iterator();
                while (iterator.hasNext()) {
                    Uri uri = (Uri) iterator.next();
                    // Only content URIs are accepted. A file URI or any other scheme fails the
                    // whole selection.
                    if (!Intrinsics.areEqual(uri.getScheme(), "content")) {
                        throw new IOException("Only picker content is accepted");
                    }
                    String type = context.getContentResolver().getType(uri);
                    if (type == null) {
                        throw new IOException("Selected file type is unavailable");
                    }
                    // Lowercasing and mapping image/jpg to image/jpeg lets one allowed entry cover
                    // both spellings. The type must then be in the caller's allowed set and also
                    // be one of the six known types.
                    String mimeType = type.toLowerCase(Locale.ROOT);
                    if (mimeType.equals("image/jpg")) {
                        mimeType = "image/jpeg";
                    }
                    if (!allowed.contains(mimeType)) {
                        throw new IOException("Unsupported selected file");
                    }
                    String extension;
                    switch (mimeType) {
                        case "video/webm":
                            extension = "webm";
                            break;
                        case "image/jpeg":
                            extension = "jpg";
                            break;
                        case "image/webp":
                            extension = "webp";
                            break;
                        case "application/pdf":
                            extension = "pdf";
                            break;
                        case "image/png":
                            extension = "png";
                            break;
                        case "video/mp4":
                            extension = "mp4";
                            break;
                        default:
                            throw new IOException("Unsupported selected file");
                    }
                    // Per-file limits: 10 MB for images, 20 MB for PDFs, 50 MB otherwise.
                    long sizeLimit = mimeType.startsWith("image/") ? 10485760L
                            : mimeType.equals("application/pdf") ? 20971520L : 52428800L;
                    String baseName = "file";
                    String displayName = "file";
                    // displayName stays "file" when the provider returns no cursor, no row or a
                    // null name.
                    Cursor cursor = context.getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
                    if (cursor != null) {
                        try (Cursor nameCursor = cursor) {
                            if (nameCursor.moveToFirst() && !nameCursor.isNull(0)) {
                                displayName = StringsKt.take(nameCursor.getString(0), 160);
                            }
                        }
                    }
                    // When the name has a dot, it is cut at the last one. The
                    // stored extension therefore always comes from the MIME type, never from the
                    // provider's name.
                    int dotIndex = displayName.lastIndexOf('.');
                    if (dotIndex != -1) {
                        displayName = displayName.substring(0, dotIndex);
                    }
                    // Replace control characters, path separators and bidi overrides.
                    Pattern pattern = Pattern.compile("[\\p{Cntrl}/\\\\\\u202a-\\u202e\\u2066-\\u2069]");
                    String sanitized = pattern.matcher(displayName).replaceAll("_");
                    String shortened = StringsKt.take(sanitized, 80);
                    // baseName keeps the default "file" when the shortened name is blank.
                    if (!StringsKt.isBlank(shortened)) {
                        baseName = shortened;
                    }
                    File target = new File(batchDir, baseName + "." + extension);
                    // On a name clash, the suffix starts at the number of files already copied plus
                    // one and counts up to a free name. A second scan.jpg after one copy becomes scan-2.jpg.
                    for (int suffix = result.size() + 1; target.exists(); suffix++) {
                        target = new File(batchDir, baseName + "-" + suffix + "." + extension);
                    }
                    InputStream input = context.getContentResolver().openInputStream(uri);
                    if (input == null) {
                        throw new IOException("Selected file is unreadable");
                    }
                    try (InputStream in = input; FileOutputStream out = new FileOutputStream(target)) {
                        // At most 100 MB per selection and 256 MB stored in total.
                        long selectionRemaining = 104857600L - copiedBytes;
                        long storageRemaining = 268435456L - storedBytes - copiedBytes;
                        // The smallest of the three limits is passed to LimitedCopy.copy, and its return
                        // value is added to copiedBytes. Example with 240 MB stored, 10 MB copied
                        // and a PDF next: the PDF limit is 20971520 and the selection has 94371840
                        // left. Storage has 268435456 - 251658240 - 10485760 = 6291456 left, so
                        // the cap is 6291456.
                        copiedBytes += LimitedCopy.copy(in, out, Math.min(sizeLimit, Math.min(selectionRemaining, storageRemaining)));
                    }
                    // The authority is the package name plus ".camera", so a FileProvider with
                    // that authority must cover the upload directory.
                    Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".camera", target);
                    result.add(contentUri);
                }
                // URIs are recorded only after every file has been copied, so a failed selection
                // adds nothing to selectedUris.
                ConcurrentHashMap.KeySetView selectedUris = (ConcurrentHashMap.KeySetView) selection.selectedUris;
                ArrayList uriStrings = new ArrayList(CollectionsKt.collectionSizeOrDefault(result, 10));
                for (Object item : result) {
                    uriStrings.add(((Uri) item).toString());
                }
                selectedUris.addAll(uriStrings);
                return (Uri[]) result.toArray(new Uri[0]);
            } catch (Exception e) {
                // Any failure mid-batch hands batchDir to deleteRecursively, the call also used for stale
                // entries, and then rethrows. Partial copies are never returned.
                FilesKt.deleteRecursively(batchDir);
                throw e;
            }
        } catch (Throwable thrown) {
            // Every Throwable, including the checked IOExceptions thrown above, leaves m unchanged
            // through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
