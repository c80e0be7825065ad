/*
 * Builds a themed Context for a view from its XML attributes. createThemedContext reads
 * materialThemeOverlay from the attributes and default style and wraps the context in a
 * ContextThemeWrapper with it, unless it is unset or the context is already wrapped with that same
 * theme. It then applies any android:theme or app:theme from the attributes on top of the wrapped
 * theme. Both helpers recycle their TypedArray after reading it.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public abstract class ThemeWrapper {

  /**
   * Order matters: index 0 (android:theme) is read before index 1 (app:theme).
   */
  private static final int[] THEME_ATTRS = {
    android.R.attr.theme, R.attr.theme,
  };
  private static final int[] OVERLAY_ATTRS = {
    R.attr.materialThemeOverlay,
  };

  private static int readThemeOverlay(Context context, AttributeSet attrs) {
    final TypedArray appearance = context.obtainStyledAttributes(attrs, THEME_ATTRS);
    final int overlayRes1 = appearance.getResourceId(0, 0);
    final int overlayRes2 = appearance.getResourceId(1, 0);
    appearance.recycle();

    // android:theme wins when both are set; 0 means neither is.
    return overlayRes1 != 0 ? overlayRes1 : overlayRes2;
  }

  private static int readStyleResource(Context context, AttributeSet attrs, int defStyleAttr,
                                       int defStyleRes) {
    TypedArray appearance =
      context.obtainStyledAttributes(attrs, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
    // 0 when neither the attributes nor the default style set the overlay.
    final int shapeAppearanceResourceId = appearance.getResourceId(0, 0);
    appearance.recycle();

    return shapeAppearanceResourceId;
  }

  public static Context createThemedContext(
    Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    final int shapeAppearanceResourceId = readStyleResource(context, attrs, defStyleAttr, defStyleRes);
    // Only an appcompat ContextThemeWrapper already holding the same theme counts as wrapped; any
    // other context is wrapped again.
    final boolean isWrapped = (context instanceof ContextThemeWrapper)
      && ((ContextThemeWrapper) context).getThemeResId() == shapeAppearanceResourceId;
    if (shapeAppearanceResourceId == 0 || isWrapped) {
      // No theme to apply, or already wrapped with it
      return context;
    }

    final Context wrappedContext = new ContextThemeWrapper(context, shapeAppearanceResourceId);

    // Read from the original context's attributes, not the wrapped one.
    final int themeOverlay = readThemeOverlay(context, attrs);
    if (themeOverlay != 0) {
      // force is true, so the theme from the attributes replaces overlay values that clash with
      // it.
      wrappedContext.getTheme().applyStyle(themeOverlay, true);
    }

    return wrappedContext;
  }

}
