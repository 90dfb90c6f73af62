/*
 * Stand-in for Material's BottomSheetDialog on android.app.Dialog: the content goes into a bottom
 * sheet (o, id 2131296384, design_bottom_sheet) at the bottom of a full-window container; a tap
 * outside the sheet cancels when cancelable. l is the sheet's behavior (h creates container, sheet
 * and behavior when missing), s the edge-to-edge insets callback the container's insets listener (a
 * ProxyHolder) keeps registered. The window draws edge to edge, so those insets reach it.
 */
package z1;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import app.bridge.ProxyHolder;

public class e_2 extends android.app.Dialog {
    public c_2 l;
    public d_2 s;
    public FrameLayout o;
    private FrameLayout container;
    private boolean cancelable = true;

    public e_2(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        window.setStatusBarColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= 30) {
            window.setDecorFitsSystemWindows(false);
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    public void h() {
        if (container != null) {
            return;
        }
        Context context = getContext();
        container = new FrameLayout(context);
        View outside = new View(context);
        outside.setOnClickListener(v -> {
            if (cancelable && isShowing()) {
                cancel();
            }
        });
        container.addView(outside, new FrameLayout.LayoutParams(-1, -1));
        o = new FrameLayout(context);
        o.setId(2131296384);
        // Touches on the sheet stay on the sheet instead of reaching the outside view below it.
        o.setOnTouchListener((v, event) -> true);
        container.addView(o, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        l = new c_2(o);
        l.W.add(new a_2() {
            @Override
            public void a(View sheet, int state) {
                if (state == 5) {
                    cancel();
                }
            }
        });
        M.B_2.l(container, new ProxyHolder(0, this));
    }

    @Override
    public void setContentView(int layoutResId) {
        h();
        o.removeAllViews();
        getLayoutInflater().inflate(layoutResId, o, true);
        super.setContentView(container);
    }

    @Override
    public void setContentView(View view) {
        h();
        o.removeAllViews();
        o.addView(view);
        super.setContentView(container);
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        cancelable = flag;
    }
}
