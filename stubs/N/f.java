/*
 * Stand-in for androidx.core's framework node provider (AccessibilityNodeProviderApi19) as the
 * app names it: the framework provider that answers from a compat provider, here a
 * ProxyHolder of kind 6.
 */
package N;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import app.bridge.ProxyHolder;

public final class f extends AccessibilityNodeProvider {
    public final ProxyHolder a;

    public f(ProxyHolder compat) {
        this.a = compat;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        e_2 node = a.getChildPageAt(virtualViewId);
        return node == null ? null : node.a;
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        e_2 node = a.getPopupItem(focus);
        return node == null ? null : node.a;
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return a.performAction(virtualViewId, action, arguments);
    }
}
