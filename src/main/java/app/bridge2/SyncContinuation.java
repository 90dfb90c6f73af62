/*
 * Continuation object for TokenSync.resume: invokeSuspend stores the incoming result, sets the sign bit of
 * state and then re-enters resume with this same object.
 */
package app.bridge2;

import ir.caldatec.app.TokenSync;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuation extends ContinuationImpl {
   public Object result;
   public int state;
   public final TokenSync sync;

   public SyncContinuation(TokenSync sync, Continuation completion) {
      super(completion);
      this.sync = sync;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit changes state on every call to invokeSuspend while leaving the lower 31 bits as
      // they were.
      this.state |= Integer.MIN_VALUE;
      return this.sync.resume(this);
   }
}
