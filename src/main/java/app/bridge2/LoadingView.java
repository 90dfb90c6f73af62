/*
 * Draws a full-screen loading splash: a background fill, a radial gradient from the top-left
 * corner, a rounded icon and a row of four bouncing dots below it. onSizeChanged builds the
 * gradient for the current size. onDraw lays everything out from the width in dp and schedules its
 * own next frame. onWindowVisibilityChanged restarts drawing when the window becomes visible
 * again. The animated flag chooses between two background colours and two gradient start colours.
 */
package app.bridge2;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;

import ir.caldatec.app.R;
import java.util.Objects;

import ir.caldatec.app.MainActivity;

public final class LoadingView extends View {
   public final boolean animated;
   public final int backgroundColor;
   public final float density;
   public RadialGradient gradient;
   public final Drawable icon;
   public final Paint paint;
   public final Path path;
   public final long startTime;

   public LoadingView(MainActivity activity, boolean animated) {
      super(activity);
      this.animated = animated;
      // Paint flag 1 is ANTI_ALIAS_FLAG.
      this.paint = new Paint(1);
      Drawable icon = activity.getDrawable(R.drawable.splash_icon);
      // Fails at once with NullPointerException if the drawable cannot be loaded.
      Objects.requireNonNull(icon);
      this.icon = icon;
      this.path = new Path();
      // startTime anchors each dot's phase; uptimeMillis is used for both ends so the elapsed time
      // stays monotonic.
      this.startTime = SystemClock.uptimeMillis();
      this.density = this.getResources().getDisplayMetrics().density;
      int color;
      if (animated) {
         color = -16644585;
      } else {
         color = -1;
      }

      this.backgroundColor = color;
      this.setContentDescription(activity.getString(R.string.loading));
      this.setImportantForAccessibility(1);
      // Clickable so that touches on the splash are consumed instead of reaching the views beneath
      // it.
      this.setClickable(true);
   }

   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      canvas.drawColor(this.backgroundColor);
      Paint paint = this.paint;
      // gradient stays null until onSizeChanged sees a positive size; the shader is removed again
      // afterwards so the dots are drawn in solid colour.
      paint.setShader(this.gradient);
      canvas.drawRect(0.0F, 0.0F, (float)this.getWidth(), (float)this.getHeight(), paint);
      paint.setShader(null);

      float density = this.density;
      float widthDp = (float)this.getWidth() / density;
      float dotsWidth;
      // Width of the dot row by breakpoint: for example, at density 2 and a width of 720 px (360
      // dp) it is min(840, 504) = 504 px.
      if (widthDp >= 1200.0F) {
         dotsWidth = 320.0F * density;
      } else if (widthDp >= 768.0F) {
         dotsWidth = 260.0F * density;
      } else {
         dotsWidth = Math.min(420.0F * density, (float)this.getWidth() * 0.7F);
      }

      // Icon and dots are centred together, separated by a fixed gap.
      float iconSize = 64.0F * density;
      float gap = 20.0F * density;
      // The dot block gets a height equal to dotsWidth, with the row at its middle. For example,
      // with height 1280, density 2 and dotsWidth 504: top = (1280 - 128 - 40 - 504) / 2 = 304.
      float top = ((float)this.getHeight() - iconSize - gap - dotsWidth) / 2.0F;
      float left = ((float)this.getWidth() - iconSize) / 2.0F;
      float bottom = iconSize + top;
      RectF iconRect = new RectF(left, top, left + iconSize, bottom);
      Path path = this.path;
      path.reset();
      float radius = 22.0F * density;
      path.addRoundRect(iconRect, radius, radius, Path.Direction.CW);
      // save and restore limit the rounded-corner clip to the icon, so the dots are not clipped.
      canvas.save();
      canvas.clipPath(path);
      Drawable icon = this.icon;
      icon.setBounds((int)iconRect.left, (int)iconRect.top, (int)iconRect.right, (int)iconRect.bottom);
      icon.draw(canvas);
      canvas.restore();

      // Dots are placed in a 1920-unit design space scaled to dotsWidth; the centres sit at 782,
      // 902, 1022 and 1142 units, near the middle of that space.
      float scale = dotsWidth / 1920.0F;
      float centerY = dotsWidth / 2.0F + (gap + bottom);
      boolean animatorsEnabled = ValueAnimator.areAnimatorsEnabled();

      // Four dots bounce in turn, each 80 ms behind the previous one within an 800 ms cycle.
      for(int dot = 0; dot < 4; ++dot) {
         long elapsed = SystemClock.uptimeMillis() - this.startTime - (long)(dot * 80);
         if (elapsed < 0L) {
            elapsed = 0L;
         }

         float phase = (float)(elapsed % 800L) / 800.0F;
         float bounce;
         if (!animatorsEnabled) {
            // When animators are disabled, for example with the animation scale set to off, every
            // dot is drawn frozen halfway up.
            bounce = 0.5F;
         } else if (phase < 0.2F) {
            // The bounce rises along smoothstep 3t² - 2t³ during the first fifth of the cycle,
            // falls back during the second fifth and then rests. For example, 100 ms gives phase
            // 0.125, t 0.625 and bounce (3 - 1.25) × 0.390625 ≈ 0.684.
            float t = phase / 0.2F;
            bounce = (3 - t * 2.0F) * (t * t);
         } else if (phase < 0.4F) {
            float t = (phase - 0.2F) / 0.2F;
            bounce = 1 - (3 - t * 2.0F) * (t * t);
         } else {
            bounce = 0.0F;
         }

         paint.setColor(-15376663);
         // Alpha goes from 63 at rest (0.25 × 255, truncated) to 255 at the peak; the radius grows
         // from 30 to 45 units and the dot rises by up to 40 units.
         paint.setAlpha((int)((0.75F * bounce + 0.25F) * 255.0F));
         canvas.drawCircle((float)(dot * 120 + 782) * scale + ((float)this.getWidth() - dotsWidth) / 2.0F, centerY - 40.0F * scale * bounce, (15.0F * bounce + 30.0F) * scale, paint);
      }

      paint.setAlpha(255);
      // Redraws every frame only while attached and visible; otherwise the loop stops until
      // onWindowVisibilityChanged invalidates again.
      if (animatorsEnabled && this.isAttachedToWindow() && this.getWindowVisibility() == 0) {
         this.postInvalidateOnAnimation();
      }

   }

   public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
      super.onSizeChanged(width, height, oldWidth, oldHeight);
      // A zero size is skipped and the previous gradient, or null, is kept.
      if (width > 0 && height > 0) {
         int color;
         if (this.animated) {
            color = 806706921;
         } else {
            color = 387276521;
         }

         // The radius is 0.6 of the diagonal; for example, 720 × 1280 gives about 881 px.
         this.gradient = new RadialGradient(0.0F, 0.0F, (float)Math.hypot((double)width, (double)height) * 0.6F, color, 1400553, Shader.TileMode.CLAMP);
      }

   }

   public final void onWindowVisibilityChanged(int visibility) {
      super.onWindowVisibilityChanged(visibility);
      if (visibility == 0) {
         this.invalidate();
      }

   }
}
