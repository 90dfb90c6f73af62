/*
 * Continuation object for TokenSync.resume: m stores the incoming result, sets the sign bit of
 * state and then re-enters resume with this same object.
 */
package app.bridge2;

import ir.caldatec.app.TokenSync;

public final class SyncContinuation extends B2.c_2 {
   public Object result;
   public int state;
   public final TokenSync sync;

   public SyncContinuation(TokenSync sync, B2.c_2 completion) {
      super(completion);
      this.sync = sync;
   }

   @Override
   public final Object m(Object result) {
      this.result = result;
      // Setting the sign bit changes state on every call to m while leaving the lower 31 bits as
      // they were.
      this.state |= Integer.MIN_VALUE;
      return this.sync.resume(this);
   }
}
