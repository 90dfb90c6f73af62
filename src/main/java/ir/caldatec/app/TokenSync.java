/*
 * The push registration worker, run by WorkManager as the unique work "payad_push_registration".
 * resume is its suspend doWork: it runs PushTokenRegistration through SyncContinuation
 * and returns that result. retryOrFail asks for a retry while attempts remain (three runs in all)
 * and fails after that.
 */
package ir.caldatec.app;

import android.content.Context;

import app.bridge2.PushTokenRegistration;
import app.bridge2.SyncContinuation;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

public final class TokenSync extends androidx.work.CoroutineWorker {
    private static final int MAX_ATTEMPTS = 3;

    public final Context context;

    public TokenSync(Context context, int runAttemptCount) {
        super(runAttemptCount);
        this.context = context;
    }

    @Override
    public final Object resume(Continuation continuation) {
        SyncContinuation frame;
        if (continuation instanceof SyncContinuation
                && (((SyncContinuation) continuation).state & Integer.MIN_VALUE) != 0) {
            frame = (SyncContinuation) continuation;
            frame.state -= Integer.MIN_VALUE;
        } else {
            frame = new SyncContinuation(this, continuation);
        }
        Object result = frame.result;
        Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.state) {
            case 0:
                ResultKt.throwOnFailure(result);
                frame.state = 1;
                result = new PushTokenRegistration(this).invoke(frame);
                if (result == suspended) {
                    return suspended;
                }
                return result;
            case 1:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    public static Object retryOrFail(TokenSync sync) {
        if (sync.getRunAttemptCount() + 1 < MAX_ATTEMPTS) {
            return new y0.r_2();
        }
        return new y0.q_2();
    }
}
