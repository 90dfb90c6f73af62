/*
 * Stand-in for androidx.activity's result contracts, by kind: 1 creates a document (input: the
 * suggested name; result: the picked Uri or null), 2 requests several permissions (input: a
 * String[]; result: a Map of permission to granted), 3 requests one permission (input: a String;
 * result: a Boolean), 4 starts an activity for a result (input: an Intent; result: an e.a_2).
 */
package b0;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.LinkedHashMap;
import java.util.Map;

public final class E_2 {
    public final int kind;

    public E_2(int kind) {
        this.kind = kind;
    }

    public void launch(Activity activity, int requestCode, Object input, e.b_2 callback) {
        switch (kind) {
            case 1:
                activity.startActivityForResult(new Intent(Intent.ACTION_CREATE_DOCUMENT)
                        .addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
                        .putExtra(Intent.EXTRA_TITLE, (String) input), requestCode);
                return;
            case 2:
            case 3: {
                String[] permissions = kind == 2 ? (String[]) input : new String[]{(String) input};
                boolean allGranted = true;
                for (String permission : permissions) {
                    allGranted &= activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
                }
                if (allGranted) {
                    int[] results = new int[permissions.length];
                    callback.a(parsePermissions(permissions, results));
                } else {
                    activity.requestPermissions(permissions, requestCode);
                }
                return;
            }
            default:
                activity.startActivityForResult((Intent) input, requestCode);
        }
    }

    public Object parseResult(int resultCode, Intent data) {
        if (kind == 1) {
            return resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        }
        return new e.a_2(resultCode, data);
    }

    public Object parsePermissions(String[] permissions, int[] results) {
        if (kind == 3) {
            return results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED;
        }
        Map<String, Boolean> granted = new LinkedHashMap<>();
        for (int index = 0; index < permissions.length && index < results.length; index++) {
            granted.put(permissions[index], results[index] == PackageManager.PERMISSION_GRANTED);
        }
        return granted;
    }
}
